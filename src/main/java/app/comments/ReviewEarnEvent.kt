package app.comments

/**
 * Posted to show the review-earn hint; carries no data.
 */
class ReviewEarnEvent
