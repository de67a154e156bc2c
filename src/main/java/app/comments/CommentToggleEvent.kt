package app.comments

/**
 * Posted on a tap in the comment media preview to show or hide the comment.
 */
class CommentToggleEvent
