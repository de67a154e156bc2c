/*
 * A synchronized event buffer: callers add events, and drain takes out and returns everything
 * queued so far.
 */
package com.airwallex.risk

class EventQueue {
    private val events = mutableListOf<Event>()

    @Synchronized
    fun add(event: Event) {
        events.add(event)
    }

    @Synchronized
    fun addAll(events: List<Event>) {
        this.events.addAll(events)
    }

    @Synchronized
    fun drain(): List<Event> {
        // The contents are copied before removal, so the returned list holds what was removed. The
        // copy and the removal run under the same lock, so no add can land between them.
        val eventsToDrain = ArrayList(events)
        events.removeAll(eventsToDrain)
        return eventsToDrain
    }
}
