package app.comments

/**
 * Posted when the related order products of a post change; carries no data.
 */
class OrderChangedEvent
