/*
 * Dagger bindings for the payment graph: the Application also serves as the Context from which the
 * payment configuration and a String lambda are built, plus a plain false Boolean and an empty
 * Set<String>.
 */
package app.payment

import android.app.Application
import android.content.Context
import com.stripe.android.PaymentConfiguration
import dagger.Module
import dagger.Provides

@Module
internal interface PaymentSheetModule {

    companion object {
        @Provides
        fun asContext(application: Application): Context {
            return application
        }

        @Provides
        fun getPaymentConfiguration(appContext: Context): PaymentConfiguration =
            PaymentConfiguration.getInstance(appContext)

        /**
         * The lambda looks up the configuration again on every call, so it reads the instance
         * current when invoked, not when injected.
         */
        @Provides
        fun publishableKeyProvider(appContext: Context): () -> String =
            { PaymentConfiguration.getInstance(appContext).c() }

        @Provides
        fun isFlowController(): Boolean = false

        @Provides
        fun emptyStringSet(): Set<String> = emptySet()
    }
}
