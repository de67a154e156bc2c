package app.comments

/**
 * Posted to close the login screens after a login step ends; carries no data.
 */
class FinishEvent
