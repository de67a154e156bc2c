/*
 * Adapter for size chips that shows each item's i18nName and gives the chip whose sizeName equals
 * the stored selection a black border, while every other chip gets a grey one. setSelectSize only
 * stores the name, so rows that are already visible keep their border until the adapter rebinds
 * them.
 */
package com.solneno.ui.activity.productdetail

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.SimpleSizeSubscribeBean

/**
 * 尺码适配器
 */
class SizeSubscribeAdapter(data: MutableList<SimpleSizeSubscribeBean>) :
  BaseQuickAdapter<SimpleSizeSubscribeBean, BaseViewHolder>(R.layout.item_layout_simple_size, data) {

  /**
   * An empty string selects no chip, except one whose sizeName is also empty.
   */
  private var currentSelectSize = ""

  override fun convert(holder: BaseViewHolder, item: SimpleSizeSubscribeBean) {
    holder.setText(R.id.tvSizeName, item.i18nName)
    // The match uses sizeName, not the i18nName shown on screen.
    if (TextUtils.equals(currentSelectSize, item.sizeName)) {
      holder.getView<View>(R.id.clSizeContainer).setBackgroundResource(R.drawable.shape_solid_trans_border_black_regular)
    } else {
      holder.getView<View>(R.id.clSizeContainer).setBackgroundResource(R.drawable.shape_solid_trans_border_gray_regular)
    }
  }

  fun setSelectSize(sizeName: String) {
    currentSelectSize = sizeName
  }
}
