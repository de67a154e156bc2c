package app.comments

/**
 * Posted when the report request id changes; carries no data.
 */
class RequestIdChangeEvent
