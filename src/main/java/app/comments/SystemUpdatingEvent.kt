package app.comments

/**
 * Posted when the server answers that the system is being updated; carries no data.
 */
class SystemUpdatingEvent
