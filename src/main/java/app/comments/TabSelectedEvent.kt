package app.comments

/**
 * Posted when a drop-down menu tab is selected; carries no data.
 */
class TabSelectedEvent
