/*
 * Drives the similar-products screen. It shows loading, hands each request to SimilarInteractor
 * with itself as the listener, and on each callback hides loading before forwarding the result to
 * the view. After a successful bag add it shows a translated toast and sends one add-to-bag report
 * for each returned cart entry, using tracking data the caller passed in.
 */
package com.solneno.ui.activity.main.similar

import android.text.TextUtils

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value

import com.solneno.R
import com.solneno.base.BasePresenter
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.utils.ToastUtil

class SimilarPresenter : BasePresenter<SimilarView, SimilarInteractor>,
    SimilarInteractor.ISimilarList, SimilarInteractor.AddToBagListener {
    private val similarView: SimilarView
    private val mInteractor: SimilarInteractor

    constructor(similarView: SimilarView, mInteractor: SimilarInteractor) : super(similarView, mInteractor) {
        this.similarView = similarView
        this.mInteractor = mInteractor
    }

    /**
     * The parameter order differs from the interactor's: styleId comes second here and last there,
     * and the call below reorders them. Loading is shown only when first is true, yet both
     * callbacks hide it on every page.
     */
    fun getSimilarList(
        productId: String,
        styleId: Long,
        page: Int,
        pageSize: Int,
        first: Boolean
    ) {
        if (first) {
            similarView.showLoading()
        }
        mInteractor.getSimilarList(productId, page, pageSize, styleId, this)
    }

    override fun getSimilarListSuccess(productList: ProductList) {
        similarView.hideLoading()
        similarView.getSimilarListSuccess(productList)
    }

    override fun getSimilarListFailed() {
        similarView.hideLoading()
        similarView.getSimilarListFailed()
    }

    fun addItemToBag(
        bean: ProductListBean,
        spm: String,
        tempParams: MutableMap<String, Any>,
        skuId: Long,
        listSource: String?,
        size: String?,
        listTitle: String?,
        index: String?,
        page: String?,
        source: String?,
        businessTracking: String?
    ) {
        similarView.showLoading()
        mInteractor.addItemToBag(
            bean,
            spm,
            tempParams,
            skuId,
            listSource,
            size,
            listTitle,
            index,
            page,
            source,
            businessTracking,
            this
        )
    }

    override fun addToBagSuccess(
        addCartResult: AddCartResult,
        bean: ProductListBean,
        spm: String,
        tempParams: MutableMap<String, Any>
    ) {
        similarView.hideLoading()
        ToastUtil.showToast(
            TranslationManager.getInstance().getTranslationByKey(
                "bag.add.addsuccess",
                R.string.added_to_bag_successfully
            )
        )
        // Each res entry with a non-empty cartId yields one report, and entries without one are
        // skipped. For example, two entries with cartIds "12" and "" give a single report.
        if (addCartResult.res != null && addCartResult.res!!.isNotEmpty()) {
            for (bean1 in addCartResult.res!!) {
                if (!TextUtils.isEmpty(bean1.cartId)) {
                    val url =
                        CompanyReportPointManager.getInstance().getCurrentScmStr(
                            bean.containerName,
                            "CART-" + (bean1.cartId).value()
                        )
                    // tempParams is the caller's map and is changed in place across iterations, so
                    // keys from earlier entries stay. skuId is overwritten for each entry, and a
                    // skuId key in pointTracking, merged next, replaces it.
                    tempParams["skuId"] = (bean1.skuId).getValue()
                    if (bean.pointTracking != null && bean.pointTracking!!.isNotEmpty()) {
                        tempParams.putAll(bean.pointTracking!!)
                    }
                    CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(
                        spm,
                        url,
                        tempParams
                    )
                }
            }
        }
    }

    override fun addToBagFailed(msg: String?) {
        similarView.hideLoading()
        // Loading is hidden on every failure, but a toast appears only when the message is
        // non-null and non-empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }
}
