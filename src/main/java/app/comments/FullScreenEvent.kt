package app.comments

/**
 * Posted to switch the main screen back to full screen; carries no data.
 */
class FullScreenEvent
