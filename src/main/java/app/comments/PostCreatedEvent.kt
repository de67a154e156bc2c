package app.comments

/**
 * Posted after a post is created so post lists reload; carries no data.
 */
class PostCreatedEvent
