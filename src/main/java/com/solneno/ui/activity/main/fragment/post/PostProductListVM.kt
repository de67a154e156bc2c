/*
 * Sends wishlist add and remove requests for the post product screen and reports their results. On
 * success, each request reports the affected items and posts a FavorEvent on EventBus, which the
 * activity uses to update its rows. On error, it only shows the server message as a toast.
 * productList and id are set by the activity and are read only when building report keys.
 */
package com.solneno.ui.activity.main.fragment.post

import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.PostProduct
import app.comments.FavorEvent
import app.util.SafeValues
import app.util2.ToastUtils
import org.greenrobot.eventbus.EventBus

class PostProductListVM : BaseViewModel() {
    var productList: List<PostProduct>? = null
    var id: Long = 0

    /**
     * productIds is the id string placed in the FavorEvent so subscribers can match it against
     * product ids; favorProducts is what the server receives. Only the add path shows a success
     * toast.
     */
    fun addUserFavor(productIds: String, favorProducts: List<FavorProduct>) {
        ApiRequests.addUserFavor(
            favorProducts,
            this.lifecycleOwner,
            object : CiderObserver<OptionFavorResBean>() {
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                }

                override fun onNext(bean: OptionFavorResBean) {
                    ToastUtils.showTranslatedToast(
                        "cart.moveToWishlist.toast",
                        R.string.cart_moveToWishlist_toast
                    )
                    reportFavorEvent(true, bean)
                    EventBus.getDefault().post(
                        FavorEvent(
                            ProductHolder.Action.ADD_FAVOR,
                            productIds
                        )
                    )
                }
            })
    }

    /**
     * Removal sends only the product id string and reuses it in the FavorEvent.
     */
    fun removeUserFavor(pid: String) {
        ApiRequests.removeUserFavor(
            pid,
            this.lifecycleOwner,
            object : CiderObserver<OptionFavorResBean>() {
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                }

                override fun onNext(bean: OptionFavorResBean) {
                    reportFavorEvent(false, bean)
                    EventBus.getDefault().post(
                        FavorEvent(
                            ProductHolder.Action.REMOVE_FAVOR,
                            pid
                        )
                    )
                }
            })
    }

    /**
     * Builds one report record per entry in the server result and sends them in one batch; a null
     * or empty res sends nothing. action is 1 for add and 2 for remove. The cache key carries the
     * product's index in productList, or -1 when it is absent. The container key joins the post id
     * and the favor entry id, for example "POST-55" and "FAVOR-9".
     */
    fun reportFavorEvent(favor: Boolean, bean: OptionFavorResBean) {
        val scmLists = arrayListOf<Map<String, Any>>()
        bean.res?.forEach {
            val cacheKey = CompanyReportPointManager.instance.buildCacheKey(
                "dE8o3s", "qqDhZE",
                getProductIndex(SafeValues.longOrZero(it.productId)).toString()
            )
            val containerKey =
                CompanyReportPointManager.instance.buildContainerKey(
                    "POST-" + SafeValues.longOrZero(id),
                    "FAVOR-" + SafeValues.intOrZero(it.id)
                )

            val scmParams = HashMap<String, Any>()
            if (favor) scmParams["action"] = 1
            else scmParams["action"] = 2
            scmParams["skcId"] = SafeValues.intOrZero(it.skcId)
            scmParams["productId"] = SafeValues.longOrZero(it.productId)
            scmParams["lastHomeOperationScm"] = SessionState.instance.sessionSecret
            scmParams["lastHomeOperationSpm"] = SessionState.instance.sessionKey
            scmParams["stagEventInfo"] =
                CompanyReportPointManager.instance.buildStrategyString(null)

            scmLists.add(
                CompanyReportPointManager.instance.buildScmParams(
                    cacheKey,
                    containerKey,
                    scmParams
                )
            )
        }

        if (scmLists.isNotEmpty()) {
            CompanyReportPointManager.instance.reportProductFavorList(scmLists)
        }
    }

    /**
     * Finds the product's position in productList by comparing ids. The loop does not stop at a
     * match, so with duplicate ids the last match wins; -1 means no match or no list.
     */
    private fun getProductIndex(productId: Long?): Int {
        var index = -1
        productList?.forEachIndexed { i, product ->
            if (SafeValues.longOrZero(productId) == SafeValues.longOrZero(product.productId)) {
                index = i
            }
        }
        return index
    }
}
