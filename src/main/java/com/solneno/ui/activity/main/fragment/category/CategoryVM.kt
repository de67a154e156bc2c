/*
 * Loads the data for the category page through ProductApi and publishes the results as LiveData:
 * the cart count, the navigation bar parsed into CategoryLinkData, and filtered search tips. Each
 * public loader starts a request bound to lifecycleOwner. Its CiderObserver posts either the data
 * or the ResultException into a private CiderLiveData, which is exposed only as read-only
 * LiveData<DataResult<...>>. Two writes go to the shared SessionState: the navigation bar's
 * operation update time and the popup notification from the category activities config.
 */
package com.solneno.ui.activity.main.fragment.category

import androidx.lifecycle.LiveData
import app.util2.ToastUtils
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.FeatureFlagManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.kt.CategoryLinkData
import com.solneno.ui.bean.kt.QListItem
import com.solneno.ui.bean.kt.SearchTips
import com.google.gson.Gson

/**
 * Description:分类页面逻辑
 */
class CategoryVM : BaseViewModel() {
    /**
     * Mutable source kept private. The public LiveData below is the same object with a read-only
     * type, so only this class posts to it.
     */
    private val shoppingBagNumSource = CiderLiveData<String>()
    var shoppingBagNumLiveData: LiveData<DataResult<String>> = shoppingBagNumSource
    private val categoryLinkSource: CiderLiveData<CategoryLinkData> = CiderLiveData()
    var categoryLinkLiveData: LiveData<DataResult<CategoryLinkData>> = categoryLinkSource
    private val searchTipsSource: CiderLiveData<SearchTips> = CiderLiveData()
    val searchTipsLiveData: LiveData<DataResult<SearchTips>> = searchTipsSource
    /**
     * 查询购物车数量
     */
    fun getShoppingBagNum() {
        // The count string is posted unchanged. Errors go into the same LiveData, so observers
        // tell the two cases apart through DataResult.
        ProductApi.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            /**
             * observer请求出错
             *
             * @param re 异常错误信息
             */
            override fun onCustomError(re: ResultException) {
                shoppingBagNumSource.postError(re)
            }

            override fun onNext(t: String) {
                shoppingBagNumSource.postData(t)
            }
        })
    }

    /**
     * 加载分类页面标签内容
     * @param fetchActivities 是否加载分类活动配置
     * @param navigationType 分类类型
     */
    fun loadNavigationBar(fetchActivities: Boolean, navigationType: Int) {
        // The activities config is fetched only when the caller asks for it and the search entry
        // flag is off. It runs alongside the navigation bar request, and neither waits for the
        // other.
        if (fetchActivities && !FeatureFlagManager.getInstance().isSearchEntryEnabled) {
            ProductApi.fetchNotificationBar(
                "categoryActivities",
                lifecycleOwner, ActivitiesObserver()
            )
        }
        ProductApi.getNavigationBar(
            navigationType,
            lifecycleOwner, object : CiderObserver<NavigationBarBean>() {
                override fun onNext(bean: NavigationBarBean) {
                    // Stored before parsing, so the update time is kept even when the content
                    // below fails to parse.
                    SessionState.getInstance().lastUpdateTime = bean.operationUpdateTime
                    var categoryList: CategoryList? = null
                    // valueContent holds a JSON string. A parse exception is only printed and
                    // leaves categoryList null.
                    try {
                        categoryList = Gson().fromJson(
                            bean.valueContent, CategoryList::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A null result comes from a parse failure, or from Gson getting null or empty
                    // content. It shows a toast instead of posting, so observers get neither data
                    // nor an error in that case.
                    categoryList?.let {
                        categoryLinkSource.postData(CategoryLinkData(bean, it))
                    } ?: run {
                        ToastUtils.showShortToast("The data is invalidate")
                    }
                }

                /**
                 * observer请求出错
                 *
                 * @param re 异常错误信息
                 */
                override fun onCustomError(re: ResultException) {
                    categoryLinkSource.postError(re)
                }
            })
    }

    fun loadSearchTips() {
        ProductApi.getSiteSearchTips(lifecycleOwner,
            object : CiderObserver<SearchTips>() {
                override fun onNext(t: SearchTips) {
                    // With the search entry flag on, an item with a non-empty jumpUrl is kept
                    // whatever its q is. Any other item is kept only if q is non-empty. Example:
                    // {jumpUrl="x", q=""} is kept with the flag on and dropped with it off.
                    val list = t.qlist
                    val newList: MutableList<QListItem> = ArrayList()
                    val searchEntryEnabled = FeatureFlagManager.getInstance().isSearchEntryEnabled
                    if (list != null) {
                        for (listItem in list) {
                            if (searchEntryEnabled) {
                                if (!listItem.jumpUrl.isNullOrEmpty()) {
                                    newList.add(listItem)
                                    continue
                                }
                            }
                            if (!listItem.q.isNullOrEmpty()) {
                                newList.add(listItem)
                            }
                        }
                    }
                    // qlist is replaced even when the server sent none, so observers receive an
                    // empty list rather than null.
                    t.qlist = newList
                    searchTipsSource.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    searchTipsSource.postError(re)
                }
            })
    }

    /**
     * An error is ignored, so a failed request leaves the previous popupNotification in
     * SessionState unchanged.
     */
    private class ActivitiesObserver : CiderObserver<BaseConfigByKeyBean>() {
        override fun onNext(bean: BaseConfigByKeyBean) {
            SessionState.getInstance().popupNotification = bean.categoryActivities
        }

        override fun onCustomError(re: ResultException) {
            //ignore
        }
    }
}
