/*
 * Fetches the similar-products recommendation list and adds a SKU to the shopping bag through
 * network calls tied to the inherited lifecycleOwner. Results go to the two callback interfaces
 * declared below, which the presenter implements. Each request takes its listener as an argument
 * and reports back from the observer's onNext or onCustomError override. A successful bag add also
 * posts an UpdateBagNumEvent on the default EventBus.
 */
package com.solneno.ui.activity.main.similar

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt.getOrderDetailRecommendList
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class SimilarInteractor : BaseInteractor<SimilarView>() {

    fun getSimilarList(
        productId: String, page: Int, pageSize: Int, styleId: Long,
        listener: ISimilarList
    ) {
        // The recommendation call takes a list of product ids, and here that list always holds
        // only the one productId.
        val list: MutableList<String> = mutableListOf()
        list.add(productId)
        getOrderDetailRecommendList(
            page,
            pageSize,
            list,
            "YOU_MAY_ALSO_LIKE_SIMILAR",
            styleId,
            lifecycleOwner,
            object :
                CiderObserver<ProductList>() {
                // The server message is toasted here, so the presenter's failure path only hides
                // loading and informs the view.
                override fun onCustomError(re: ResultException) {
                    ToastUtil.showToast(re.msg)
                    listener.getSimilarListFailed()
                }

                override fun onNext(productList: ProductList) {
                    listener.getSimilarListSuccess(productList)
                }
            })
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
        businessTracking: String?,
        listener: AddToBagListener
    ) {
        // Arguments are positional. skuId goes as a string, and the 0 and the empty strings fill
        // fixed slots, so adding or dropping one shifts every later value.
        NetworkManager.getInstance()
            .addItem(
                skuId.toString(),
                listSource,
                0,
                "",
                size,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                listTitle,
                "",
                index,
                page,
                "",
                source,
                businessTracking,
                lifecycleOwner,
                object :
                    CiderObserver<AddCartResult>() {
                    // bean, spm and tempParams are not sent with the request; they are handed back
                    // unchanged so the presenter can report the add event.
                    override fun onNext(addCartResult: AddCartResult) {
                        listener.addToBagSuccess(addCartResult, bean, spm, tempParams)
                        // Any EventBus subscriber to UpdateBagNumEvent learns that the bag
                        // changed, and this happens after the listener has run.
                        EventBus.getDefault().post(UpdateBagNumEvent())
                    }

                    override fun onCustomError(re: ResultException) {
                        // Unlike the list failure, nothing is toasted here; the presenter decides
                        // whether to show msg.
                        listener.addToBagFailed(re.msg)
                    }
                })
    }

    interface ISimilarList {
        fun getSimilarListSuccess(productList: ProductList)
        fun getSimilarListFailed()
    }

    interface AddToBagListener {
        fun addToBagSuccess(
            addCartResult: AddCartResult,
            bean: ProductListBean,
            spm: String,
            tempParams: MutableMap<String, Any>
        )

        fun addToBagFailed(msg: String?)
    }

}
