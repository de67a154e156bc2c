package app.comments

/**
 * Posted to close the main screen before it is opened again; carries no data.
 */
class FinishEvent2
