package app.comments

/**
 * Posted to ask the home page to request its in-app popup again; carries no data.
 */
class InAppRefreshEvent
