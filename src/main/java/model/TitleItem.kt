package model

import android.view.View

/**
 * One icon of the title bar: a drawable (or -1 and an image URL), its badge text and background,
 * its type (1 is the cart), and what a tap does (a route, else the listener).
 */
data class TitleItem(
    val iconRes: Int? = -1,
    val imageUrl: String? = "",
    var text: String? = "",
    val type: Int = 0,
    val badgeBg: Int? = 0,
    val route: String? = "",
    val clickListener: View.OnClickListener? = null,
    val useCircle: Boolean? = false
)
