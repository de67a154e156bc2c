package app.comments

/**
 * Posted to start loading similar products; carries no data.
 */
class SimilarProductEvent
