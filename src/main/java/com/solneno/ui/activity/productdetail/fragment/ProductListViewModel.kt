/*
 * Loads recommended products for a product page one page at a time, and adds single items to the
 * bag. Every response adds only products whose id has not been seen before to one growing list,
 * which the fragment's adapter reads directly. The whole response is then posted so observers can
 * read the page info. The page number starts at 1 and advances only on success, so a failed
 * request is retried for the same page. A successful add-to-bag posts its result and broadcasts
 * UpdateBagNumEvent.
 */
package com.solneno.ui.activity.productdetail.fragment

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import org.greenrobot.eventbus.EventBus

class ProductListViewModel:BaseViewModel() {

    private val _productListLiveData = CiderLiveData<ProductList>()
    val productListLiveData: LiveData<DataResult<ProductList>> = _productListLiveData

    private val _addBagLiveData = CiderLiveData<AddCartResult>()
    val addToBagLiveData = _addBagLiveData

    /**
     * Next page to request.
     */
    private var page = 1
    private val pageSize = 10

    /**
     * Ids already appended. For example, if page 2 repeats id 42 from page 1, that item is
     * skipped.
     */
    private val duplicateRemovalSet : HashSet<Long> = HashSet()
    private val productBeanList : ArrayList<ProductListBean> = ArrayList()
    /**
     * Returns the backing list itself, so callers see later appends.
     */
    val productList: ArrayList<ProductListBean>
        get() = productBeanList


    fun getRecommendList(productId: Long) {
        NetworkManager.getInstance().productDetailRecommendList(page, pageSize, productId, lifecycleOwner, object : CiderObserver<ProductList>() {
            override fun onCustomError(re: ResultException) {
                ToastUtil.showToast(re.msg)
                _productListLiveData.postError(re)
            }

            override fun onNext(productList: ProductList) {
                page++

                productList.productList?.forEach {
                    if (!duplicateRemovalSet.contains(it.productId)) {
                        // Each new item is passed, together with its response, to
                        // transProductListParams and marked as a recommendation before it is
                        // stored.
                        Util.transProductListParams(it, productList)
                        it.isRecommend = true
                        duplicateRemovalSet.add(it.productId)
                        productBeanList.add(it)
                    }
                }

                // Posts the full response rather than only the new items; the fragment works out
                // the new rows from the change in list size.
                _productListLiveData.postSuccess(productList)
            }
        })
    }

    fun addItemToBag(
        skuId: Long,
        listSource: String?,
        size: String?,
        listTitle: String?,
        index: String?,
        page: String?,
        source: String?,
        businessTracking: String?
    ) {
        // On success the result is posted and a bag-count update event is broadcast; on error only
        // the exception is posted.
        NetworkManager.getInstance().addItem(skuId.toString(), listSource, 0, "", size, "", "", "", "", "", "", "", "", "", "", "", listTitle, "", index, page, "", source, businessTracking, lifecycleOwner, object : CiderObserver<AddCartResult>() {
            override fun onNext(addCartResult: AddCartResult) {
                _addBagLiveData.postSuccess(addCartResult)
                EventBus.getDefault().post(UpdateBagNumEvent())
            }

            override fun onCustomError(re: ResultException) {
                _addBagLiveData.postError(re)
            }
        })
    }
}
