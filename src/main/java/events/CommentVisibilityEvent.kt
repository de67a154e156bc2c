package events

/**
 * Posted on a tap in the comment pictures pager; the pictures screen flips the comment's visibility.
 */
class CommentVisibilityEvent
