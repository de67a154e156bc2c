package app.comments

/**
 * Posted when the web page asks to close the current screen; the type is the whole message.
 */
class ActivityCloseEvent
