package app.comments

/**
 * Posted when an in-app dialog is closed; carries no data.
 */
class CloseInAppEvent
