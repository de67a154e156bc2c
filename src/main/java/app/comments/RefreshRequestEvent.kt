package app.comments

/**
 * Posted when the web page asks to refresh the request info; carries no data.
 */
class RefreshRequestEvent
