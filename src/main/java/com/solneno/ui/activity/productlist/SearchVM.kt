/*
 * Backs the search screen with three network calls: the cart item count, the ranked trending word
 * boards and keyword suggestions. Rank and suggestion results reach the UI through exposed
 * LiveData, with errors posted to the same holders. The cart count is instead written to MMKV
 * settings and announced with an EventBus ShoppingBagEvent. Suggestion requests share one
 * disposable, so a newer keyword cancels the previous request.
 */
package com.solneno.ui.activity.productlist

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.solneno.ui.event.ShoppingBagEvent
import org.greenrobot.eventbus.EventBus
import app.util.SafeValues
import app.util2.ParseUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SearchLenovoBean
import com.solneno.ui.bean.SearchTrendingBean
import com.solneno.ui.bean.kt.TopRank
import com.solneno.ui.mmkv.MMKVSettingHelper
import io.reactivex.rxjava3.disposables.Disposable

class SearchVM : BaseViewModel() {
    private var disposable: Disposable? = null
    private val trendingLiveData = CiderLiveData<List<SearchTrendingBean>>()
    val trendingData: MutableLiveData<DataResult<List<SearchTrendingBean>>> = trendingLiveData
    private val topRankLiveData = CiderLiveData<List<TopRank>>()
    val topRankData: MutableLiveData<DataResult<List<TopRank>>> = topRankLiveData
    private val lenovoLiveData = CiderLiveData<SearchLenovoBean>()
    val lenovoData: MutableLiveData<DataResult<SearchLenovoBean>> = lenovoLiveData
    private val productLiveData = CiderLiveData<ProductList>()
    val productData: MutableLiveData<DataResult<ProductList>> = productLiveData

    var keyword: String? = null

    fun getShoppingBagNum() {
        ProductApi.fetchTotalCartNum(this.lifecycleOwner, ShoppingBagNumObserver())
    }

    /**
     * Parses the count string through ParseUtils with its default fallback, persists it, then
     * posts the event; errors are ignored and leave the stored count unchanged.
     */
    private class ShoppingBagNumObserver : CiderObserver<String>() {
        override fun onNext(number: String) {
            val shoppingBagNum: Int = ParseUtils.parseIntOrDefault(number)
            MMKVSettingHelper.getInstance().setParamBagNum(shoppingBagNum)
            EventBus.getDefault().post(ShoppingBagEvent())
        }

        override fun onCustomError(re: ResultException) {
        }
    }

    fun loadTopRank() {
        ProductApi.getTopRank(lifecycleOwner, object : CiderObserver<List<TopRank>>() {
            override fun onNext(topRankList: List<TopRank>) {
                // A lone board is flagged with width set to true.
                if (SafeValues.intOrZero(topRankList.size) == 1) {
                    topRankList.first().width = true
                }
                //对齐数据
                var needAdjust = false
                // Every board is padded to the longest hotWordList. needAdjust turns true as soon
                // as any list is non-empty, so boards that are all empty are posted untouched.
                var maxDataSize = 0
                for (topRank in topRankList) {
                    val list: List<SearchTrendingBean> = topRank.data?.hotWordList ?: emptyList()
                    val size = SafeValues.intOrZero(list.size)
                    if (size > maxDataSize) {
                        needAdjust = true
                        maxDataSize = size
                    }
                }
                if (needAdjust) {
                    for (topRank in topRankList) {
                        // Pads in place with isEmpty placeholders. Example: sizes 3, 5 and 2 give
                        // maxDataSize 5, adding 2 and 3 placeholders. A null list still computes a
                        // gap, but list?.add adds nothing.
                        val list = topRank.data?.hotWordList as ArrayList<SearchTrendingBean>?
                        val adjustNum: Int = maxDataSize - SafeValues.intOrZero(list?.size)
                        if (adjustNum > 0) {
                            for (i in 0 until adjustNum) {
                                val emptyAdjustBean: SearchTrendingBean = SearchTrendingBean()
                                emptyAdjustBean.isEmpty = true
                                list?.add(emptyAdjustBean)
                            }
                        }
                    }
                }
                // Posted after padding, so observers receive the aligned lists.
                topRankLiveData.postData(topRankList)
            }

            override fun onCustomError(re: ResultException) {
                topRankLiveData.postError(re)
            }
        })
    }

    /**
     * The previous suggestion request is disposed even when key is empty, so clearing the text
     * cancels pending suggestions and posts nothing.
     */
    fun requestLenovo(key: String?) {
        disposable?.dispose()
        if (!TextUtils.isEmpty(key)) {
            ProductApi.querySearchSuggest(key, lifecycleOwner, object :
                CiderObserver<SearchLenovoBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onComplete() {
                    super.onComplete()
                    disposable = null
                }

                override fun onNext(searchLenovoBean: SearchLenovoBean) {
                    lenovoLiveData.postData(searchLenovoBean)
                }

                override fun onCustomError(re: ResultException) {
                    // Failures go to the same LiveData as results, through postError, and the
                    // handle is cleared as on completion.
                    lenovoLiveData.postError(re)
                    disposable = null
                }
            })
        }
    }

}
