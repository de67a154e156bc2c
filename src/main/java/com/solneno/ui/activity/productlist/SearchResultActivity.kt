/*
 * Acts as a short-lived screen between a search entry and its outcome. On creation it shows the
 * keyword as the toolbar title over a loading skeleton and asks SearchResultVM for a one-item
 * product query. The observed result comes back through onSearchResult, which then does one of two
 * things. It either follows a server-supplied route jump or opens the product list route. It
 * records the search in history and tracking, and finishes this activity in both the success and
 * failure paths. SessionState is shared with other screens: the fetched list and lastBrandId are
 * written here, and lastSortOrder is read.
 */
package com.solneno.ui.activity.productlist

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.ethanhua.skeleton.Skeleton
import router.RouterManager
import app.router.UrlRouter
import app.util.SafeValues
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.databinding.AcProductSearchResultBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SearchTrendingBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.fonts.FontsTextView
import com.google.gson.Gson

@Route(path = "/cider/productSearchResult")
class SearchResultActivity : BaseVMActivity<SearchResultVM, AcProductSearchResultBinding>() {
    /**
     * Chooses tracking labels and ids: 1 Trending, 2 Recent, 3 Guess, 4 Explore, and any other
     * value Normal.
     */
    @Autowired(name = "search_source")
    @JvmField
    var searchSource: Int = 0

    /**
     * Appears in listSource only for sources 1 to 3.
     */
    @Autowired(name = "search_position")
    @JvmField
    var searchPosition: Int = 0

    /**
     * Incoming operation info; jumpToProductList copies some of its fields onto a freshly built
     * one.
     */
    @Autowired(name = "operation_info_key")
    @JvmField
    var operationInfo: OperationInfo? = null

    var searchEditText: EditText? = null
    var titleView: FontsTextView? = null

    /**
     * The search text, annotated for ARouter injection; it becomes the toolbar title, the q
     * filter, the list page title and the history entry.
     */
    @Autowired(name = "search_key_word")
    @JvmField
    var keyWord: String = ""


    companion object {
        /**
         * Static, so the observer lambda passes the activity explicitly. A non-null product list
         * counts as success even if an exception is also present. A null result.data leaves all
         * three parts null and goes to onSearchFailed.
         */
        @JvmStatic
        fun onSearchResult(activity: SearchResultActivity, result: DataResult<Triple<String?, ProductList?, ResultException?>>) {
            val triple = result.data
            val keyword = triple?.first
            val productList = triple?.second
            val exception = triple?.third
            if (productList != null) {
                activity.openProductList(productList, SafeValues.nonNullString(keyword))
            } else {
                activity.onSearchFailed(exception?.msg, keyword)
            }
        }
    }

    /**
     * The list is put in SessionState before either navigation. jumpType 1 means follow the
     * server's jumpUrl: the keyword is kept as lastBrandId and a history entry of type route
     * points at that URL. Any other case opens the normal product list route. Either way a search
     * report with the source label and keyword is sent, and the activity finishes.
     */
    private fun openProductList(productList: ProductList, keyword: String) {
        SessionState.getInstance().productList = productList
        val searchJump = productList.searchJump
        if (searchJump != null && 1 == searchJump.jumpType) {
            SessionState.getInstance().lastBrandId = keyword
            UrlRouter.getInstance().dispatch(this, searchJump.jumpUrl)
            val bean = SearchTrendingBean()
            bean.target = searchJump.jumpUrl
            bean.trandingShowName = keyword
            bean.trandingType = "route"
            MMKVSettingHelper.getInstance().addSearchHistory(Gson().toJson(bean))
            TrackingFacade.getInstance().trackRemoveItem(searchSource, keyword, "operation")
        } else {
            jumpToProductList()
        }
        val trackPageType = when (searchSource) {
            1 -> "Trending"
            2 -> "Recent"
            3 -> "Guess"
            4 -> "Explore"
            else -> "Normal"
        }
        // The report also carries the session values from SessionState and a strategy string built
        // with no input.
        val reportCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("aDegOc", "poaYSQ", "0")
        val extParams: MutableMap<String, Any?> = HashMap()
        extParams["lastHomeOperationScm"] = SessionState.getInstance().getSessionSecret()
        extParams["lastHomeOperationSpm"] = SessionState.getInstance().getSessionKey()
        extParams["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
        extParams["search_type"] = trackPageType
        extParams["search_content"] = if (TextUtils.isEmpty(keyword)) "" else keyword
        CompanyReportPointManager.getInstance().reportSearch(reportCacheKey, "", extParams)

        finish()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcProductSearchResultBinding {
        return AcProductSearchResultBinding.inflate(layoutInflater)
    }

    /**
     * Builds the product list navigation. The new OperationInfo starts from fixed search values.
     * Its operationId and listSource are then always replaced by values derived from searchSource,
     * so only title, content and type carry over from the incoming info.
     */
    fun jumpToProductList() {
        val filterIdMap: MutableMap<String, String> = HashMap()
        filterIdMap["q"] = keyWord
        val operationInfo = OperationInfo("search_search_word", "", "search", "0", "search_word", "", keyWord, "")
        if (this.operationInfo != null) {
            operationInfo.operationPageTitle = this.operationInfo?.operationPageTitle
            operationInfo.operationContent = this.operationInfo?.operationContent
            operationInfo.operationType = this.operationInfo?.operationType
            operationInfo.listSource = this.operationInfo?.listSource
        }
        // Example: searchSource 2 with searchPosition 5 gives operationId
        // search-search_history_word and listSource search;search_history_word;5.
        operationInfo.operationId = when (searchSource) {
            1 -> "search_search_hot_word"
            2 -> "search-search_history_word"
            3 -> "search_search_recommend_word"
            4 -> "search_search_explore_word"
            else -> "search_search_word"
        }
        operationInfo.listSource = when (searchSource) {
            1 -> "search;search_hot_word;$searchPosition"
            2 -> "search;search_history_word;$searchPosition"
            3 -> "search;search_recommend_word;$searchPosition"
            // Source 4 reads lastBrandId and lastSortOrder here, before lastBrandId is overwritten
            // with the keyword below, so it sees the value left by an earlier search.
            4 -> "search_result-" + SessionState.getInstance().lastBrandId + ";search_explore_word;" + SessionState.getInstance().lastSortOrder
            else -> "search;search_word;" + 0
        }
        val trackPageType = when (searchSource) {
            1 -> "Trending"
            2 -> "Recent"
            3 -> "Guess"
            4 -> "Explore"
            else -> "Normal"
        }
        // Set only after listSource is built, which keeps the Explore case above on the previous
        // value.
        SessionState.getInstance().lastBrandId = keyWord
        val scmMap: MutableMap<String, String> = HashMap()
        scmMap["search_type"] = trackPageType
        scmMap["search_content"] = SafeValues.nonNullString(keyWord)
        RouterManager.getInstance().build("/product/list")
            .withString("pageTitle", SafeValues.nonNullString(keyWord))
            .withString("searchType", trackPageType)
            .withBoolean("isSearch", true)
            .withString("source_type", "search")
            .withObject("source_scm", scmMap)
            .withInt("key_word_index", 0)
            .withTransition(0, 0)
            .withObject("filterIdMap", filterIdMap)
            .withParcelable("operation_info_key", operationInfo)
            .navigation(this)
        // Saves the keyword as a search-type history entry serialized with Gson, then tracks it
        // with the source.
        val bean = SearchTrendingBean()
        bean.target = SafeValues.nonNullString(keyWord)
        bean.trandingShowName = SafeValues.nonNullString(keyWord)
        bean.trandingType = "search"
        MMKVSettingHelper.getInstance().addSearchHistory(Gson().toJson(bean))
        TrackingFacade.getInstance().trackRemoveItem(searchSource, SafeValues.nonNullString(keyWord), "search")
    }

    /**
     * Requests page 1 with page size 1 under the Normal sort. The response is used for its
     * searchJump and to fill SessionState, not to show products here.
     */
    fun requestSearchResults() {
        val filterIdMap: HashMap<String, String> = HashMap()
        filterIdMap["q"] = keyWord
        val viewModel = getViewModel()
        viewModel.requestProductList(1, 1, "Normal", filterIdMap, keyWord)
    }

    /**
     * The custom toolbar has to be set before its edit text and title are looked up. The skeleton
     * is shown before the request, so it covers the content while the result is pending.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, true)
        getTopBar().setCustomView(R.layout.search_layout_toolbar, true, null)
        searchEditText = getTopBar().findViewById(R.id.cheap_query_et)
        searchEditText?.visibility = View.GONE
        titleView = getTopBar().findViewById(R.id.toolbar_title)
        titleView?.visibility = View.VISIBLE
        titleView?.text = keyWord
        Skeleton.bind(getBinding().contentView).load(R.layout.sd_search_result_loading).shimmer(false).color(R.color.color_F5F5F5).angle(30).show()
        requestSearchResults()
    }

    /**
     * Each posted result drives navigation and finish through onSearchResult.
     */
    override fun startObserver() {
        val data = getViewModel().resultData
        data.observe(this) { result -> onSearchResult(this, result) }
    }

    /**
     * Ignores msg and keyword and opens the product list with the activity's own keyWord, then
     * finishes.
     */
    fun onSearchFailed(msg: String?, keyword: String?) {
        jumpToProductList()
        finish()
    }

}
