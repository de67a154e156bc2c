package app.comments

/**
 * Posted to close the tax-info screens after payment; carries no data.
 */
class CloseEvent
