// Stand-in for Google Pay's client library (com.google.android.gms:play-services-wallet, which no registry here
// serves), with only the members that Adyen's Google Pay component (com.adyen.checkout:googlepay) calls.
// Billing service: a plain stand-in. Nothing is ever paid: isReadyToPay answers false and loadPaymentData fails.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {
            private int environment = 1;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
