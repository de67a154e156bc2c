package com.klarna.mobile.sdk.core.payments

import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.analytics.model.payload.payments.PaymentActionPayload
import com.klarna.mobile.sdk.core.constants.PaymentsActions
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.createAnalyticsEvent
import com.klarna.mobile.sdk.core.di.sendAnalyticsEvent
import com.klarna.mobile.sdk.core.log.logError
import com.klarna.mobile.sdk.core.log.logWarning
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate
import com.klarna.mobile.sdk.core.util.formatName

/**
 * A simple state manager for actions called on the Payments API.
 */
internal class PaymentsActionStateManager(parentComponent: SdkComponent?) : SdkComponent {

    /** The current state of the actions called on Payments API. */
    private val actionStates: MutableMap<PaymentsActions, PaymentsActionState> = PaymentsActions.values().associateWith {
        // Every enum value starts as IDLE, so each action has an entry from construction on and no
        // entry is ever removed here.
        PaymentsActionState.IDLE
    }.toMutableMap()

    /** A delegation to manage the weak reference of parent. */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Updates the state of [action] to [newState]. Does nothing for an action without a known state.
     * Requesting [PaymentsActionState.PENDING] while the action is already pending logs a warning
     * and sends an analytics event before the state is stored.
     */
    fun updateActionState(action: PaymentsActions, newState: PaymentsActionState) {
        // synchronize the access to rapidly modify shared state
        synchronized(actionStates) {
            try {
                // Returning here leaves the synchronized block without storing newState.
                val currentState = actionStates[action] ?: return
                if (currentState == PaymentsActionState.PENDING && newState == PaymentsActionState.PENDING) {
                    // warn that the same method was called twice while its result is pending
                    logWarning(
                        "Northwind's ${action.name.formatName()}() method was called multiple times while its result is pending."
                    )

                    // A repeated PENDING request is only reported, not rejected; the state is
                    // still written below.
                    val pendingEvent = createAnalyticsEvent(Analytics.Event.PAYMENT_ACTION_REQUEST_PENDING)
                    sendAnalyticsEvent(pendingEvent.addPayload(PaymentActionPayload.create(action)))
                }
                // Written for every transition, including PENDING to PENDING, with no check on the
                // order of states.
                actionStates[action] = newState
            } catch (error: Throwable) {
                // Any failure is logged and swallowed, so the caller never sees it and the stored
                // state may be unchanged.
                logError("Failed to update action state. Error: ${error.message}")
            }
        }
    }
}
