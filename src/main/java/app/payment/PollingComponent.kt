/*
 * Parent Dagger graph for polling: its builder binds the application, a d_2.a_2 and a dispatcher,
 * all of which the view-model subcomponent can inject.
 */
package app.payment

import android.app.Application
import com.stripe.android.polling.d_2
import dagger.BindsInstance
import dagger.Component
import kotlinx.coroutines.CoroutineDispatcher

@Component
internal interface PollingComponent {

    val pollingViewModelBuilder: PollingViewModelComponent.Builder

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setApplication(application: Application): Builder

        @BindsInstance
        fun setPollingBuilder(pollingBuilder: d_2.a_2): Builder

        @BindsInstance
        fun setDispatcher(dispatcher: CoroutineDispatcher): Builder

        /**
         * Every setter above must be called first, since the generated build throws if any bound
         * instance was left unset.
         */
        fun build(): PollingComponent
    }
}
