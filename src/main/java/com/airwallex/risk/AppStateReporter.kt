/*
 * When its callback completes, builds a risk event and adds it to the event queue.
 */
package com.airwallex.risk

internal class AppStateReporter(
    private val repository: EventQueue,
    private val riskContext: RiskContext
) : Callback {

    override fun onComplete() {
        // An enabled context records "open"; otherwise it records "installation".
        val eventType = if (riskContext.isEnabled) "open" else "installation"
        val event = riskContext.createEvent(eventType)
        repository.add(event)
    }
}
