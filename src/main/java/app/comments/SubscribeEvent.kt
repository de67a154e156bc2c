package app.comments

/**
 * Posted to show the size subscribe dialog; carries no data.
 */
class SubscribeEvent
