/*
 * Shows recommended products in a dialog-style screen opened through the router path. The list and
 * its tracking values arrive as @Autowired extras. setupViews stamps listType, page and listTitle
 * onto every item before handing the list to CombinationAdapter, which reads them for exposure
 * reports. A tap on a product reports the click and opens its detail page; a tap on the heart icon
 * reports an add-to-cart and opens the quick add-to-cart flow. Both close this screen.
 */
package com.solneno.ui.activity.pdp.combination

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcPdpCombinationBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.ui.bean.RecommendListBean
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper

import app.route.RouterHelper
import router.RouterManager
import app.util.SafeValues
import app.util2.CartTipManager
import app.util2.ScreenSize as ScreenUtils

@Route(path = "/product/detailCombination")
class CombinationActivity : BaseDialogActivity<AcPdpCombinationBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<RecommendListBean>, BaseQuickAdapter.OnItemClickListener<RecommendListBean> {
    @Autowired(name = "combination_title")
    @JvmField
    var combinationTitle: String? = null

    @Autowired(name = "page")
    @JvmField
    var pageNumber: Int = 0

    @Autowired(name = "listType")
    @JvmField
    var listType: Int = 0

    private var combinationAdapter: CombinationAdapter? = null

    /**
     * setupViews changes these items in place, so the same objects carry the tracking values into
     * the adapter.
     */
    @Autowired(name = "combination_list")
    @JvmField
    var combinationList: ArrayList<RecommendListBean> = ArrayList()

    @Autowired(name = "listTitle")
    @JvmField
    var listTitle: String = ""

    override fun initBinding(layoutInflater: LayoutInflater): AcPdpCombinationBinding {
        return AcPdpCombinationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleText.setText(combinationTitle)
        setupViews()
    }

    private fun setupViews() {
        // Taps on the background and on the image both finish with a fade instead of the default
        // transition.
        binding.contentLayout.setOnClickListener {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        binding.image.setOnClickListener {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // Runs before submitList, so every bean already carries listType, page and listSource when
        // CombinationAdapter first binds it and reports exposure. listId is forced to 0.
        for (item in combinationList) {
            item.listType = this.listType
            item.listId = 0
            item.listSource = listTitle
            item.page = this.pageNumber
        }
        // The null check keeps a single adapter and a single set of listeners if this method runs
        // again.
        if (combinationAdapter == null) {
            combinationAdapter = CombinationAdapter()
            combinationAdapter!!.submitList(this.combinationList)
            combinationAdapter?.addOnItemChildClickListener(R.id.favorite_heart_img, this)
            combinationAdapter?.setOnItemClickListener(this)
        }
        binding.recyclerView.setAdapter(combinationAdapter)
        // Each row gets a 20dp top gap, and the last row also gets a 40dp bottom gap. With no
        // adapter, itemCount falls back to 0, so no row matches.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                outRect.top = ScreenUtils.dp2px(20.0f)
                val position =
                    (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

                if (position == SafeValues.intOrZero(combinationAdapter?.itemCount) - 1) {
                    outRect.bottom = ScreenUtils.dp2px(40.0f)
                }
            }
        })
    }

    override fun onClick(
        adapter: BaseQuickAdapter<RecommendListBean, *>,
        view: View,
        position: Int
    ) {
        // Products without a positive id are ignored.
        val item = adapter.getItem(position)
        val bean = item as RecommendListBean
        if (SafeValues.longOrZero(bean.productId) > 0) {
            // The reported index is 1-based: row 0 reports "1".
            val childIndex = (position + 1).toString()
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "BmFS6z", childIndex)
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                "1044264,P-" + SafeValues.longOrZero(
                    bean.productId
                ), "P-" + SafeValues.longOrZero(bean.productId)
            )
            val stagEventInfoMap: MutableMap<String, Any> = HashMap()
            stagEventInfoMap.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
            )
            // pointTracking entries are added after stagEventInfo, so a key of the same name in
            // pointTracking replaces it.
            if (bean.pointTracking != null && !bean.pointTracking!!.isEmpty()) {
                if (bean.pointTracking != null) {
                    stagEventInfoMap.putAll(bean.pointTracking!!)
                }
            }
            CompanyReportPointManager.getInstance()
                .reportProductClickScm(cacheKey, containerKey, stagEventInfoMap)
            // Opens the detail page with the name, prices and pid from the bean and styleId 0,
            // then closes this screen.
            RouterManager.getInstance().build("/product/detail")
                .withBoolean("is_from_product_list", true)
                .withString("product_name", SafeValues.nonNullString(bean.productName))
                .withString("product_sale_price", SafeValues.nonNullString(bean.salePrice))
                .withString(
                    "product_original_price",
                    SafeValues.nonNullString(bean.originalPrice)
                )
                .withLong("pid", SafeValues.longOrZero(bean.productId))
                .withString("businessTracking", bean.businessTracking)
                .withLong("styleId", 0)
                .navigation()
            finish()
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<RecommendListBean, *>,
        view: View,
        position: Int
    ) {
        // Acts only when the tapped child is the heart icon, the one child id registered in
        // setupViews.
        if (view.id == R.id.favorite_heart_img) {
            val item = adapter.getItem(position)
            // The add-to-cart report uses quantity 1 and the stored currency.
            CompanyReportPointManager.getInstance()
                .uploadProductData(
                    "product_cart",
                    ProductData(
                        MMKVSettingHelper.getInstance().currency,
                        item?.productId.toString(),
                        item?.productName,
                        1,
                        item?.salePrice
                    )
                )
            FacebookEventLogger.logAddToCart(
                this,
                item?.productId.toString(),
                item?.salePrice
            )
            // The quick add-to-cart flow gets the 1-based position and the list titles. The cart
            // tip type is set to this class's simple name before the flow opens.
            if (item != null) {
                CartTipManager.setCurrentTipType(CombinationActivity::class.java.simpleName)
                RouterHelper.openQuickAddCartWithDefault(
                    0,
                    this.pageNumber, position + 1, SafeValues.longOrZero(item.productId), 0, 1, 4,
                    "product_detail",
                    "0",
                    listTitle,
                    item.listSource,
                    item.productName,
                    item.businessTracking,
                    ""
                )
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
