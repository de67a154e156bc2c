/*
 * Loads the shopping bag count and the category navigation data, and publishes each as a success
 * or error DataResult. loadCategories can first fire a separate config request whose observer
 * stores category activities globally. It then fetches the navigation bar, records its update time
 * in AppConfig, and parses its valueContent JSON into a CategoryList. The parsed list and the raw
 * bean are then posted together.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import androidx.lifecycle.LiveData

import com.solneno.base.CiderGlobalManager as AppConfig
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.kt.CategoryLinkData
import com.google.gson.Gson

import app.util2.ToastUtils

/**
 * Exposes request results only as read-only LiveData of DataResult.
 */
class CategoryVM : BaseViewModel() {
    private val shoppingBagNum = CiderLiveData<String>()
    private val shoppingBagNumState: LiveData<DataResult<String>> = shoppingBagNum

    private val categoryLinks = CiderLiveData<CategoryLinkData>()
    private val categoryLinksState: LiveData<DataResult<CategoryLinkData>> = categoryLinks
    fun getShoppingBagNumState(): LiveData<DataResult<String>> {
        return shoppingBagNumState
    }

    fun getShoppingBagNum() {
        NetworkRequests.getShoppingBagNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                shoppingBagNum.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                shoppingBagNum.postError(re)
            }

        })
    }

    /**
     * The config request and the navigation request run independently, and nothing here orders
     * their results.
     */
    fun loadCategories(isCategory: Boolean, operationId: Int) {
        if (isCategory) {
            NetworkRequests.getBaseConfigByKey("categoryActivities", lifecycleOwner, CategoryActivitiesObserver())
        }

        NetworkRequests.getNavigationBar(operationId, lifecycleOwner, object : CiderObserver<NavigationBarBean>() {
            override fun onNext(t: NavigationBarBean) {
                // The update time is stored even when the content later fails to parse.
                AppConfig.getInstance().operationUpdateTime = t.operationUpdateTime
                // A parse failure is caught and leaves categoryList null, which is handled below.
                var categoryList: CategoryList? = null
                try {
                    categoryList = Gson().fromJson(t.valueContent, CategoryList::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (categoryList != null) {
                    categoryLinks.postSuccess(data = CategoryLinkData(t, categoryList))
                } else {
                    // When the content cannot be parsed, nothing is posted to categoryLinks, so
                    // observers receive neither a success nor an error; only a toast is shown.
                    ToastUtils.show("The data is invalidate")
                }
            }

            override fun onCustomError(re: ResultException) {
                categoryLinks.postError(e = re)
            }

        })
    }

    fun getCategoryLinksState(): LiveData<DataResult<CategoryLinkData>> {
        return categoryLinksState
    }
}
