package events

/**
 * Posted when a share method is chosen in the share sheet; method is the chosen share type.
 */
data class ShareEvent(val method: String?)
