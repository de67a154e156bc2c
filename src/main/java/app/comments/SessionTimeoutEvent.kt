package app.comments

/**
 * Posted when the app comes back after the session time has run out; carries no data.
 */
class SessionTimeoutEvent
