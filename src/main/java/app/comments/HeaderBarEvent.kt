package app.comments

/**
 * Header bar the web page asks for: its text, type and link.
 */
class HeaderBarEvent {
    @JvmField
    var title: String? = null

    @JvmField
    var type: String? = null

    @JvmField
    var url: String? = null
}
