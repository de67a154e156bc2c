package com.lanlatia.risk

class EventQueue {
    private val events = mutableListOf<Event>()

    fun add(event: Event) {
        events.add(event)
    }

    fun addAll(events: List<Event>) {
        this.events.addAll(events)
    }

    /**
     * Returns a copy of the queued events and removes them, so the queue ends empty.
     */
    fun drain(): List<Event> {
        val eventsToDrain = ArrayList(events)
        events.removeAll(eventsToDrain)
        return eventsToDrain
    }
}
