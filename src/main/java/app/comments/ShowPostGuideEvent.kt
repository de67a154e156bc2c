package app.comments

/**
 * Posted when a post video ends to move on to the next one; carries no data.
 */
class ShowPostGuideEvent
