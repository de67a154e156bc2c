package app.comments

/**
 * Closes the loading screen. Type 1 only closes it; any other type opens the main screen first.
 */
data class ExitAppEvent(val type: Int)
