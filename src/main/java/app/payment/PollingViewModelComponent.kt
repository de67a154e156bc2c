/*
 * Per-screen Dagger subcomponent that builds a PollingViewModel from a SavedStateHandle and a
 * PollingViewModel.a_2, both bound through its builder.
 */
package app.payment

import androidx.lifecycle.SavedStateHandle
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent
internal interface PollingViewModelComponent {

    val viewModel: PollingViewModel

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun setSavedStateHandle(savedStateHandle: SavedStateHandle): Builder

        @BindsInstance
        fun setViewModelFactory(viewModelFactory: PollingViewModel.a_2): Builder

        /**
         * Both setters must run first; the parent's application, d_2.a_2 and dispatcher are also
         * available here.
         */
        fun build(): PollingViewModelComponent
    }
}
