package app.comments

/**
 * Posted after the custom share info is stored so screens refresh it; carries no data.
 */
class ShareInfoEvent
