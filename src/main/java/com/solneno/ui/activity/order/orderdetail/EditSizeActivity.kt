/*
 * Lets the user pick another size for one order line. The line's ids and current size arrive as
 * named route extras, the presenter fetches the product, and refreshProductDetailData turns the
 * sizes of the matching style into radio rows. Taps keep the picked sku in the presenter, and
 * confirm asks it to apply the change. editProductSizeSuccess then posts a SizeEditEvent with the
 * picked sku and closes the page.
 */
package com.solneno.ui.activity.order.orderdetail

import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseActivity
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.EditSizeResultBean
import com.solneno.utils.ToastUtil
import event.SizeEditEvent
import org.greenrobot.eventbus.EventBus

/**
 * Changes the size of one order line (order detail -> the item's edit-size row): shows the line's current size,
 * lists the sizes of the same style and sends the picked sku. The order detail marks the line through SizeEditEvent.
 */
@Route(path = "/order/modify_size")
class EditSizeActivity : BaseActivity(), OrderEditSizeView {

    /**
     * The line's current sku: both the starting selection and the value the confirm button
     * compares against.
     */
    @Autowired(name = "skuId") @JvmField var skuId: String? = null
    /**
     * Stays 0 when no pid extra is given; it is also sent as text in SizeEditEvent.
     */
    @Autowired(name = "pid") @JvmField var pid: Long = 0
    @Autowired(name = "uniqueId") @JvmField var uniqueId: String? = null
    @Autowired(name = "oid") @JvmField var oid: String? = null
    @Autowired(name = "businessTracking") @JvmField var businessTracking: String? = null
    @Autowired(name = "productName") @JvmField var productName: String? = null
    @Autowired(name = "CURRENT_SIZE") @JvmField var currentSize: String? = null
    @Autowired(name = "CURRENT_INTERNATIONAL_SIZE") @JvmField var currentInternationalSize: String? = null
    @Autowired(name = "ORIGINAL_SIZE") @JvmField var originalSize: String? = null
    @Autowired(name = "ORIGINAL_INTERNATIONAL_SIZE") @JvmField var originalInternationalSize: String? = null
    @Autowired(name = "styleId") @JvmField var styleId: String? = null

    private lateinit var presenter: OrderEditSizePresenter
    private lateinit var sizeList: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_order_edit_size)
        presenter = OrderEditSizePresenter(this, OrderEditSizeInteractor())
        // Null extras become empty strings here and in the calls below, so the presenter gets no
        // null ids.
        presenter.setOrderIdAndUniqueId(oid.orEmpty(), uniqueId.orEmpty())
        presenter.setCurrSelectedId(skuId.orEmpty())
        findViewById<TextView>(R.id.tv_edit_size_title).text = getString(R.string.str_modify_size)
        // For example, productName "Dress" and currentSize "M" show "Dress M".
        findViewById<TextView>(R.id.tv_edit_size_current).text = "${productName.orEmpty()} ${currentSize.orEmpty()}"
        sizeList = findViewById(R.id.rg_edit_size_list)
        val confirm = findViewById<Button>(R.id.btn_edit_size_confirm)
        confirm.text = getString(R.string.confirm)
        // The line keeps its size until another one is picked.
        confirm.setOnClickListener { if (presenter.currSelectSkuId != skuId.orEmpty()) presenter.getEditSizeRes() }
        presenter.getProductDetail(pid, productName.orEmpty(), styleId.orEmpty())
    }

    override fun refreshProductDetailData(productDetailBean: ProductDetailBean?) {
        // Style ids are compared as text with the styleId extra; a null bean or no matching style
        // leaves the list as it was.
        val style = productDetailBean?.productStyle?.firstOrNull { it.styleId.toString() == styleId } ?: return
        // Cleared first so a repeated answer does not add the rows twice.
        sizeList.removeAllViews()
        for (sku in style.skuInfo.orEmpty()) {
            val row = RadioButton(this)
            // Falls back to size when skuStyleName is null.
            row.text = sku.skuStyleName ?: sku.size
            // A sold-out size cannot be picked.
            row.isEnabled = sku.soldOut == 0
            // Only the current sku starts checked; the RadioGroup keeps one row checked as others
            // are tapped.
            row.isChecked = sku.skuId.toString() == skuId
            row.setOnClickListener { presenter.setCurrSelectedId(sku.skuId.toString()) }
            sizeList.addView(row)
        }
    }

    override fun editProductSizeSuccess(bean: EditSizeResultBean) {
        // The sku sent is the presenter's current selection, not the skuId the page opened with.
        EventBus.getDefault().post(SizeEditEvent(oid, pid.toString(), uniqueId, presenter.currSelectSkuId))
        ToastUtil.showToast(bean.skuStyleName.orEmpty())
        finish()
    }
}
