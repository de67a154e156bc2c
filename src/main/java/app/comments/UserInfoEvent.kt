package app.comments

/**
 * Posted after the user info changes; carries no data.
 */
class UserInfoEvent
