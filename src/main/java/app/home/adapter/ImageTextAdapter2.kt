/*
 * Connects the multi-item adapter to Type21ImageTextHolder: onCreate inflates the
 * type_20_21_imagetext_view layout with the context, and onBind passes each row's possibly null
 * ItemListBean to holder.bind, which does all view work.
 */
package app.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type21ImageTextHolder
import com.solneno.ui.bean.ItemListBean

class ImageTextAdapter2 : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type21ImageTextHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type21ImageTextHolder {
        return Type21ImageTextHolder(R.layout.type_20_21_imagetext_view, parent, context)
    }

    override fun onBind(holder: Type21ImageTextHolder, position: Int, item: ItemListBean?) {
        holder.bind(item)
    }
}
