/*
 * Runs favor add and remove requests for the product list screen and reports each outcome through
 * a LiveData that carries the list position rather than the item. On success, each request hides
 * the loading state, sends tracking records built from the response, posts the position and
 * broadcasts a FavorEvent on EventBus with the action and the id string. On error, it posts the
 * error and shows a toast with its message. reportFavorChange is shared by both paths and only
 * differs by the action code.
 */
package com.solneno.ui.activity.activities

import androidx.lifecycle.LiveData
import app.comments.FavorEvent
import app.util.SafeValues
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.FavorResBean
import com.solneno.ui.bean.kt.OptionFavorResBean
import android.text.TextUtils as TextUtil
import org.greenrobot.eventbus.EventBus

class ComponentProductListVM : BaseViewModel() {
    /**
     * Written only through postData and postError in this class, and exposed to the activity as
     * read-only LiveData of DataResult.
     */
    private val addFavorData: CiderLiveData<Int?> = CiderLiveData<Int?>()
    private val addFavorLiveData: LiveData<DataResult<Int?>> = addFavorData
    private val removeFavorData: CiderLiveData<Int?> = CiderLiveData<Int?>()
    private val removeFavorLiveData: LiveData<DataResult<Int?>> = removeFavorData

    fun getAddFavorLiveData(): LiveData<DataResult<Int?>> = addFavorLiveData

    fun getRemoveFavorLiveData(): LiveData<DataResult<Int?>> = removeFavorLiveData

    /**
     * productIds may hold several comma-separated ids, and blank pieces are dropped. For example,
     * "12,,34" yields two FavorProduct entries, 12 and 34, while an empty string still sends an
     * empty list. iPositon is only echoed back through the LiveData and tracking.
     */
    fun addFavor(pageId: String, blockingId: String, productIds: String, iPositon: Int) {
        showLoading()
        val productList: MutableList<FavorProduct> = ArrayList<FavorProduct>()
        if (!TextUtil.isEmpty(productIds)) {
            val idArray: List<String> = productIds.split(",")
            for (pid: String in idArray) {
                if (!TextUtil.isEmpty(pid)) {
                    val productBean: FavorProduct = FavorProduct()
                    productBean.productId = pid
                    productList.add(productBean)
                }
            }
        }
        ProductApi.addUserFavor(
            productList,
            lifecycleOwner,
            object : CiderObserver<OptionFavorResBean>() {
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    addFavorData.postError(re)
                    ToastUtils.showShortToast(re.msg)
                }

                override fun onNext(bean: OptionFavorResBean) {
                    hideLoading()
                    // Only the add path shows a success toast; removeFavor succeeds silently.
                    ToastUtils.showTranslatedToast("cart.moveToWishlist.toast", R.string.add_product_to_favi)
                    reportFavorChange(true, bean, pageId, blockingId, iPositon)
                    addFavorData.postData(iPositon)
                    // The event carries the raw productIds string as passed in, not the ids split
                    // out above.
                    EventBus.getDefault().post(FavorEvent(ProductHolder.Action.ADD_FAVOR, productIds))
                }
            })
    }

    // Sends one tracking record per changed favor item
    fun reportFavorChange(
        isAdd: Boolean,
        bean: OptionFavorResBean,
        pageId: String,
        blockingId: String,
        position: Int
    ) {
        // Builds one tracking map per entry in the response's res list, with action 1 for add and
        // 2 for remove. The parent key comes from the page, block and list position, and the child
        // key from the page and "FAVOR-" plus the entry id.
        val reportList: ArrayList<MutableMap<String?, Any?>?> = ArrayList<MutableMap<String?, Any?>?>()
        val res: List<FavorResBean>? = bean.res
        if (res != null) {
            for (resBean: FavorResBean in res) {
                val parentScm: String =
                    CompanyReportPointManager.getInstance().buildCacheKey(pageId, blockingId, position.toString())
                val childScm: String = CompanyReportPointManager.getInstance()
                    .buildContainerKey(pageId, "FAVOR-" + SafeValues.intOrZero(resBean.id))
                val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                if (isAdd) {
                    params.put("action", 1)
                } else {
                    params.put("action", 2)
                }
                params.put("skcId", SafeValues.intOrZero(resBean.skcId))
                params.put("productId", SafeValues.longOrZero(resBean.productId))
                params.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret())
                params.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey())
                params.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(null))
                reportList.add(
                    CompanyReportPointManager.getInstance().buildScmParams(parentScm, childScm, params)
                )
            }
        }

        // A null or empty res produces no records, and then no report call is made.
        if (!reportList.isEmpty()) {
            CompanyReportPointManager.getInstance().reportProductFavorList(reportList)
        }
    }

    /**
     * Unlike addFavor, pid is sent as given without splitting on commas, and the same string goes
     * into the REMOVE_FAVOR event.
     */
    fun removeFavor(pageId: String, blockingId: String, pid: String, position: Int) {
        showLoading()
        ProductApi.removeUserFavor(
            pid,
            lifecycleOwner,
            object : CiderObserver<OptionFavorResBean>() {
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    removeFavorData.postError(re)
                    ToastUtils.showShortToast(re.msg)
                }

                override fun onNext(bean: OptionFavorResBean) {
                    hideLoading()
                    reportFavorChange(false, bean, pageId, blockingId, position)
                    removeFavorData.postData(position)
                    EventBus.getDefault().post(FavorEvent(ProductHolder.Action.REMOVE_FAVOR, pid))
                }
            })
    }
}
