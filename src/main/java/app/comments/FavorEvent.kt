package app.comments

import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder

/**
 * A wish-list change. Each constructor fills one payload: comma-separated ids, a list of ids, or a
 * map of product id to its new isFavor value; the others keep their empty defaults.
 */
class FavorEvent private constructor(
    val action: ProductHolder.Action?,
    val ids: String,
    val idList: List<Long>?,
    val favorMap: HashMap<Long, Int>?
) {
    constructor(action: ProductHolder.Action?, ids: String?) : this(action, ids ?: "", null, null)

    constructor(action: ProductHolder.Action?, idList: List<Long>?) : this(action, "", idList, null)

    constructor(action: ProductHolder.Action?, favorMap: HashMap<Long, Int>?) : this(action, "", null, favorMap)

    /** The comma-separated ids, as given to the first constructor. */
    val productId: String
        get() = ids
}
