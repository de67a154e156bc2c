package app.comments

/**
 * Posted when a promotion countdown ends or the cart must be reloaded; carries no data.
 */
class CountdownFinishedEvent
