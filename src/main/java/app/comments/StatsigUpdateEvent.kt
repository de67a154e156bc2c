package app.comments

/**
 * Posted after the feature-flag user is refreshed; carries no data.
 */
class StatsigUpdateEvent
