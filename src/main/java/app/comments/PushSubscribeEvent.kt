package app.comments

/**
 * Posted when a push subscription needs notifications turned on first; carries no data.
 */
class PushSubscribeEvent
