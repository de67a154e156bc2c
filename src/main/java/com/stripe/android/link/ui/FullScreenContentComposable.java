/*
 * Packages a fixed set of screen inputs into a two-argument function object, so the full-screen
 * content can be run later with just a Composer and an integer. The constructor stores each of the
 * eighteen inputs once in a final field. invoke then reads them all and forwards them, together
 * with its own two arguments, to FullScreenContentKt.FullScreenContent. Nothing is reassigned
 * after construction, so repeated invocations pass identical inputs.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.LinkViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

public final class FullScreenContentComposable implements Function2 {
    public final SharedFlow $events;
    public final EventReporter $eventReporter;
    public final StripeBottomSheetState $formSheetState;
    public final int $formTitleId;
    public final Function0 $onBack;
    public final Function0 $onClose;
    public final Function1 $onDone;
    public final Function1 $onDrawerStateChanged;
    public final Function1 $onError;
    public final Function0 $onLinkClick;
    public final Function0 $onPrimaryButtonStateChanged;
    public final Function0 $onRetry;
    public final Function0 $onDismiss;
    public final int $errorTextRes;
    public final LinkViewModel $linkViewModel;
    public final LinkUiState $linkUiState;
    public final Modifier $modifier;
    public final Function2 $primaryButton;

    /**
     * Every argument is stored unchanged. The order here matches the order in which invoke
     * forwards them, but the fields are declared in a different order, so keep the constructor,
     * the fields and the forwarding call in step when adding a parameter.
     */
    public FullScreenContentComposable(Modifier modifier, StripeBottomSheetState formSheetState, LinkViewModel linkViewModel, LinkUiState linkUiState, EventReporter eventReporter, Function0 onBack, Function0 onClose, Function0 onLinkClick, Function1 onDone, SharedFlow events, Function1 onError, Function2 primaryButton, Function0 onPrimaryButtonStateChanged, Function1 onDrawerStateChanged, Function0 onRetry, Function0 onDismiss, int errorTextRes, int formTitleId) {
        this.$modifier = modifier;
        this.$formSheetState = formSheetState;
        this.$linkViewModel = linkViewModel;
        this.$linkUiState = linkUiState;
        this.$eventReporter = eventReporter;
        this.$onBack = onBack;
        this.$onClose = onClose;
        this.$onLinkClick = onLinkClick;
        this.$onDone = onDone;
        this.$events = events;
        this.$onError = onError;
        this.$primaryButton = primaryButton;
        this.$onPrimaryButtonStateChanged = onPrimaryButtonStateChanged;
        this.$onDrawerStateChanged = onDrawerStateChanged;
        this.$onRetry = onRetry;
        this.$onDismiss = onDismiss;
        this.$errorTextRes = errorTextRes;
        this.$formTitleId = formTitleId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to Composer and p2 to Integer, so arguments of other types throw
        // ClassCastException at this line. The two ints errorTextRes and formTitleId are forwarded
        // just before them.
        return FullScreenContentKt.FullScreenContent(this.$modifier, this.$formSheetState, this.$linkViewModel, this.$linkUiState, this.$eventReporter, this.$onBack, this.$onClose, this.$onLinkClick, this.$onDone, this.$events, this.$onError, this.$primaryButton, this.$onPrimaryButtonStateChanged, this.$onDrawerStateChanged, this.$onRetry, this.$onDismiss, this.$errorTextRes, this.$formTitleId, (Composer) p1, (Integer) p2);
    }
}
