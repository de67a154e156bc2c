package app.comments

/**
 * Posted to show the video feed tip; carries no data.
 */
class PostTipEvent
