package event

/**
 * The site-message count sent from Flutter: the unread letter count and its count type.
 */
data class SiteMessageReloadEvent(val globalLetterCount: Int, val globalCountType: String)
