package com.solneno.ui.activity.main.fragment.homefragment.feedviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ProductListBean

/**
 * Feed 源 Holder 基类
 */
abstract class AbstractFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 绑定数据
     */
    abstract fun bind(f: BaseFragment?, data: ProductListBean?, position: Int)
}
