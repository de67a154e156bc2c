/*
 * Loads pages of similar products from the network and keeps an accumulated, de-duplicated list
 * that the fragment's adapter reads directly. On success getSimilarList advances the page counter,
 * appends products not seen before and then posts the page result, so observers see the list
 * already grown. resetData clears the counter, the id set and the list before a fresh load.
 * addItemToBag posts its own success or error and broadcasts a bag-count update.
 */
package com.solneno.ui.activity.productdetail.fragment

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt.getOrderDetailRecommendList
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import org.greenrobot.eventbus.EventBus

/**
 * Similar列表相关ViewModel
 */
class SimilarListViewModel : BaseViewModel() {
    private val _productListLiveData = CiderLiveData<ProductList>()
    val productListLiveData: LiveData<DataResult<ProductList>> = _productListLiveData
    private val _addBagLiveData = CiderLiveData<AddCartResult>()
    val addToBagLiveData = _addBagLiveData
    /**
     * Next page to request. It starts at 1 and rises only in onNext, so a failed request retries
     * the same page.
     */
    private var page = 1
    private val pageSize = 10

    /**
     * Product ids already appended; products repeated on later pages are skipped.
     */
    private val duplicateRemovalSet = HashSet<Long>()   //去重使用
    private var productBeanList = arrayListOf<ProductListBean>()     //商品列表数据
    //商品列表数据
    val productList: ArrayList<ProductListBean>
        get() = productBeanList

    //重置数据，用于重新请求时
    fun resetData() {
        // Also clears the id set, so products seen before the reset can be added again.
        page = 1
        duplicateRemovalSet.clear()
        productBeanList.clear()
    }

    fun getSimilarList(productId: Long, styleId: Long) {
        // The product id goes in as a one-element string list, along with the fixed similar-list
        // key and the style id.
        getOrderDetailRecommendList(page, pageSize, arrayListOf("$productId"), "YOU_MAY_ALSO_LIKE_SIMILAR", styleId,
                lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onCustomError(re: ResultException) {
                    ToastUtil.showToast(re.msg)
                    // Shows the message and posts an error; the fragment then keeps load-more on.
                    _productListLiveData.postError(re);
                }

                override fun onNext(productList: ProductList) {
                    // Incremented before filtering, so a page made only of duplicates still moves
                    // the counter on.
                    page++
                    val list = productList.productList
                    if (list != null) {
                        for (productBean in list) {
                            if (!duplicateRemovalSet.contains(productBean.productId)) {
                                // Each new bean is filled from the page result and marked as a
                                // recommendation before it is stored.
                                Util.transProductListParams(productBean, productList)
                                productBean.isRecommend = true
                                duplicateRemovalSet.add(productBean.productId)
                                productBeanList.add(productBean)
                            }
                        }
                    }
                    // Posted after the list has grown, so the fragment's notify sees the new size;
                    // the whole page, including pageInfo, is passed on.
                    _productListLiveData.postSuccess(productList);
                }
            })
    }

    /**
     * Fills addItem's positional arguments with the given values, and with empty strings and a 0
     * where it supplies none.
     */
    fun addItemToBag(skuId: Long, listSource: String, size: String, listTitle: String, index: String, page: String, source: String, businessTracking: String) {
        NetworkManager.getInstance().addItem(skuId.toString(), listSource, 0, "", size, "", "", "", "", "", "", "", "", "", "", "",
                listTitle, "", index, page, "", source, businessTracking,
                lifecycleOwner, object : CiderObserver<AddCartResult>() {
            override fun onNext(addCartResult: AddCartResult) {
                // Success is posted before UpdateBagNumEvent goes out, so the bag count refreshes
                // only after a successful add.
                _addBagLiveData.postSuccess(addCartResult)
                EventBus.getDefault().post(UpdateBagNumEvent())
            }

            override fun onCustomError(re: ResultException) {
                _addBagLiveData.postError(re)
            }
        })
    }
}
