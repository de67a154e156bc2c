package app.comments

import com.solneno.ui.bean.ItemListBean

/**
 * A home countdown block whose time ran out; the home page updates that item.
 */
class RefreshBlockEvent(@JvmField val item: ItemListBean?)
