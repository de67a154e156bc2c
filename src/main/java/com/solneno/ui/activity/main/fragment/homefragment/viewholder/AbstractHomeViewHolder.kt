/*
 * Base for home-list holders. Subclasses implement bindData with nullable fragment, item and
 * position, and may store a context for their own use.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ItemListBean

abstract class AbstractHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(fragment: BaseFragment?, item: ItemListBean?, position: Int?)
    var context: Context? = null
}
