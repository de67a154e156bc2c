package events

/**
 * Posted by the reset button of an empty filtered comment list, so the screen clears its filters.
 */
class EmptyRetryEvent
