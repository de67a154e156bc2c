package model

/**
 * A third-party sign-in method shown on the login screen: its key, title and icons.
 */
data class LoginMethodItem(
    val key: String?,
    val titleRes: Int?,
    val iconRes: Int?,
    val verticalIconRes: Int?
)
