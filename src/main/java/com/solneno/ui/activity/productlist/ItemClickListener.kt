/*
 * Handles a tap on one hot word inside a trending stage. Taps on null or isEmpty items, or on
 * items missing target, show name or type, do nothing. Otherwise it logs an operation event,
 * builds an OperationInfo carrying the list source, and stores the show name in SessionState. A
 * "search" item then opens the product list with the word as its query. A "route" item instead
 * passes its target and the OperationInfo to the UrlRouter listeners, using the outer adapter's
 * context.
 */
package com.solneno.ui.activity.productlist

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.SearchTrendingBean
import router.RouterManager
import java.util.HashMap
import app.router.UrlRouter
import app.comments.SearchEvent2
import org.greenrobot.eventbus.EventBus

/**
 * rankPosition is the stage index that TopAreaAdapter gives when it builds this listener, and it
 * forms the first half of the tracking slot; topAreaAdapter is used only for its context.
 */
class ItemClickListener(
    private val rankPosition: Int,
    private val topAreaAdapter: TopAreaAdapter
) : BaseQuickAdapter.OnItemClickListener<SearchTrendingBean> {
    override fun onClick(
        adapter: BaseQuickAdapter<SearchTrendingBean, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        if (item != null && !item.isEmpty) {
            // All three fields must be non-empty. A type other than "search" or "route" still logs
            // the event and sets lastBrandId but navigates nowhere.
            if (!TextUtils.isEmpty(item.target) && !TextUtils.isEmpty(item.trandingShowName) && !TextUtils.isEmpty(
                    item.trandingType
                )
            ) {
                // The slot joins stage and row, so word 4 in stage 1 is logged as "1-4".
                TrackingFacade.getInstance().trackOperationEvent(
                    item.target,
                    "search",
                    "$rankPosition-$position",
                    "search_hot_word_list",
                    item.trandingShowName,
                    item.imgUrl
                )
                //搜索结果列表加入列表来源和坑位，来源值为```search;search_hot_word;KeyWord所处坑位```
                val searchTermInfo = OperationInfo(
                    "search_search_hot_word",
                    if ("route" == item.trandingType) item.target else "",
                    "search",
                    position.toString(),
                    "search_hot_word",
                    "",
                    item.trandingShowName,
                    ""
                )

                // The second OperationInfo argument keeps the target only for route items. Search
                // items pass an empty string, because their word travels in filterIdMap instead.
                searchTermInfo.listSource = "search;search_hot_word;$position"
                // Set before branching so that both navigation paths already see the tapped word.
                SessionState.getInstance().lastBrandId = item.trandingShowName
                if ("search" == item.trandingType) {
                    val map = ArrayMap<String, Any?>()
                    map["q"] = item.target // query的key是q，
                    val scanMap = HashMap<String, Any>()
                    scanMap["search_type"] = "Trending"
                    scanMap["search_content"] = if (TextUtils.isEmpty(item.target)) "" else item.target
                    // withTransition(0,0) passes no enter or exit animation, and navigation uses
                    // the outer adapter's context because this listener holds none of its own.
                    RouterManager.getInstance()
                        .build("/product/list")
                        .withString("pageTitle", item.target)
                        .withString("searchType", "Trending")
                        .withBoolean("isSearch", true)
                        .withString("source_type", "search")
                        .withObject("source_scm", scanMap)
                        .withInt("key_word_index", position)
                        .withObject("filterIdMap", map)
                        .withParcelable("operation_info_key", searchTermInfo)
                        .withTransition(0,0)
                        .navigation(topAreaAdapter.context)
                    // Posted only after navigation to the list page has been started.
                    EventBus.getDefault().post(SearchEvent2(""))
                    // The last argument separates the two paths in tracking: "search" here and
                    // "operation" for route items.
                    TrackingFacade.getInstance().trackDetailTab(position, item.trandingShowName, "search")
                } else if ("route" == item.trandingType) {
                    SessionState.getInstance().lastBrandId = item.trandingShowName
                    // The target is handed on as a URL together with searchTermInfo, so the opened
                    // page receives the same list source.
                    UrlRouter.getInstance().notifyListeners(topAreaAdapter.context, item.target, searchTermInfo)
                    TrackingFacade.getInstance().trackDetailTab(position, item.trandingShowName, "operation")
                }
            }
        }
    }
}
