/*
 * Adapts a single s_2 module to the ProductApi interface so that it can be injected.
 * createLauncher passes its scope, config, callback, activity result launcher, flag and card brand
 * filter unchanged to module.b and returns whatever launcher that gives back.
 */
package app.googlepay;

import androidx.activity.result.ActivityResultLauncher;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2;
import com.stripe.android.googlepaylauncher.s_2;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GooglePayLauncherFactory implements ProductApi {
    public final s_2 module;

    public GooglePayLauncherFactory(s_2 module) {
        this.module = module;
    }

    /**
     * The adapter is made here and wrapped in InstanceFactory, so every get on the returned
     * provider yields this one object.
     */
    public static Provider<ProductApi> create(s_2 module) {
        return InstanceFactory.create(new GooglePayLauncherFactory(module));
    }

    @Override
    public GooglePayPaymentMethodLauncher createLauncher(CoroutineScope scope, GooglePayPaymentMethodLauncher.Config config, GooglePayPaymentMethodLauncher.b_2 callback, ActivityResultLauncher<GooglePayPaymentMethodLauncherContractV2.Args> launcher, boolean flag, CardBrandFilter cardBrandFilter) {
        return module.b(scope, config, callback, launcher, flag, cardBrandFilter);
    }
}
