package app.comments

/**
 * Posted on a double tap on a post video; carries no data.
 */
class DoubleTapEvent
