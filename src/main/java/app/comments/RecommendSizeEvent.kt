package app.comments

/**
 * Posted to reload the recommended size data; carries no data.
 */
class RecommendSizeEvent
