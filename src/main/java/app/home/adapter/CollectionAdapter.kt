/*
 * Binds a collection header row in a multi-type list. The title, subtitle and optional see-more
 * link come from the first collection item, and a live ends-in countdown is added when the row's
 * dateType is 1. onCreate must run before any bind, because it stores the Context that openSeeMore
 * later routes with. setTrackingInfo supplies the params and container used in the exposure and
 * click reports. Countdown ticks come from the shared CountDownManager, and countdownTasks records
 * each holder's current task so that a rebind can unregister the old task before adding a new one.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.fonts.FontsTextView
import app.router.UrlRouter
import app.support.CountDownManager
import app.util2.ItemPaddingHelper
import app.util2.TimeUtils
import java.util.WeakHashMap

class CollectionAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Set in onCreate. Because it is lateinit, reading it before the first onCreate throws.
     */
    private lateinit var context: Context
    /**
     * Passed to buildStrategyString for both the exposure and the click report; it stays null
     * until setTrackingInfo is called.
     */
    private var params: LinkedHashMap<String, String>? = null
    private var container: String = ""
    /**
     * Weak keys let the entry for a holder go once nothing else references that holder. The value
     * is the callback last registered for that holder.
     */
    private val countdownTasks = WeakHashMap<QuickViewHolder, CountDownManager.Callback?>()
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindCollection(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_type_37_collection, parent)
    }

    /**
     * Returns this so it can be chained after construction. The values apply to binds and clicks
     * that happen afterwards.
     */
    fun setTrackingInfo(params: LinkedHashMap<String, String>?, container: String)
            : CollectionAdapter {
        this.params = params
        this.container = container
        return this
    }

    // Shows the text, else the translation key with its fallback resource, else hides the view
    fun setTextOrHide(view: FontsTextView?, text: String?, key: String?, resId: Int) {
        if (text.isNullOrEmpty()) {
            // A resId of -1 or an empty key means there is no fallback, so the subtitle calls with
            // "" and -1 just hide the view when their text is empty.
            if (-1 == resId || key.isNullOrEmpty()) {
                view?.setVisibility(View.GONE)
            } else {
                view?.setVisibility(View.VISIBLE)
                view?.setTextOrResource(key, resId)
            }
        } else {
            view?.setVisibility(View.VISIBLE)
            view?.setText(text)
        }
    }

    private fun bindCollection(holder: QuickViewHolder, i: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // With no extraData, a fresh default of 12 left, 12 right, 24 top and 12 bottom is built
        // on each bind.
        val eachUtmData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
            paddingTop = 24f
            paddingBottom = 12f
        }
        // This check mutates the item's own extraData. A bottom padding of 20 becomes 16, and
        // later binds of the same item see 16 and leave it unchanged.
        if (20f == eachUtmData.paddingBottom) {
            eachUtmData.paddingBottom -= 4
        }
        ItemPaddingHelper.applyPadding(
            context, holder.getView<View>(R.id.groupHeader), eachUtmData)

        val subtitle: FontsTextView = holder.getView<FontsTextView>(R.id.tvCollectionSubtitle)
        val collectionItems: MutableList<CollectionItemsBean>? = item?.collectionItems
        var firstCollectionItem: CollectionItemsBean? = null

        // The header group is hidden when there is no item or no collection items.
        // firstCollectionItem then stays null, and the countdown branch below must cope with that.
        if (item == null || collectionItems == null || collectionItems.size <= 0) {
            holder.setGone(R.id.groupHeader, true)
        } else {
            holder.setGone(R.id.groupHeader, false)
            firstCollectionItem = collectionItems[0]
            val tvCollectionTitle = holder.getView<FontsTextView>(R.id.tvCollectionTitle)
            val seeMore: LinearLayout = holder.getView<LinearLayout>(R.id.llMore)
            // When mainTitle is empty, the title falls back to the ourTopPicks translation, and
            // the result is upper-cased on the next line.
            this.setTextOrHide(
                holder.getView<FontsTextView>(R.id.tvCollectionTitle),
                firstCollectionItem.mainTitle, "home.header.ourTopPicks", R.string
                    .home_target_heading_ourTopPicks
            )
            tvCollectionTitle.toUpperCaseText()
            this.setTextOrHide(subtitle, firstCollectionItem.subTitle, "", -1)
            if (firstCollectionItem.seeMore.isNullOrEmpty()) {
                seeMore.setVisibility(View.GONE)
            } else {
                seeMore.setVisibility(View.VISIBLE)
                val tvSeeMore: FontsTextView = holder.getView<FontsTextView>(R.id.tvSeeMore)
                tvSeeMore.setTextOrResource("static.common.seeAllCapitalized", R.string.common_see_all_uppercase)
                tvSeeMore.toUpperCaseText()
                // A val copy is taken so the click listener keeps the item that was current at
                // bind time.
                val finalFirstCollectionItem: CollectionItemsBean = firstCollectionItem
                seeMore.setOnClickListener { v ->
                    openSeeMore(
                        finalFirstCollectionItem,
                        item,
                        this,
                        v
                    )
                }
            }

            // hasExposured is stored on the bean itself, so the exposure report and the tracking
            // call run on the first bind of that item only, not on every rebind while scrolling.
            if (!firstCollectionItem.hasExposured) {
                firstCollectionItem.hasExposured = true
                // The slot index is 1-based: indexOf returns 0 for the first item, so "1" is
                // passed.
                val cacheKey: String = CompanyReportPointManager.getInstance().buildCacheKey(
                    "eEmZzM",
                    item.blockId, (collectionItems.indexOf(firstCollectionItem) + 1)
                        .toString()
                )
                val containerKey: String = CompanyReportPointManager.getInstance().buildContainerKey(
                    container,
                    firstCollectionItem.scmId
                )
                val extKey =
                    HashMap<String, Any>()
                extKey["stagEventInfo"] = CompanyReportPointManager.getInstance()
                    .buildStrategyString(params)
                CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                    cacheKey,
                    containerKey,
                    extKey
                )

                // The position string joins the row sort and the item sort, so a row sort of 3 and
                // an item sort of 1 give "3-1". The content is showUrl, or mainTitle when showUrl
                // is empty.
                TrackingFacade.getInstance().trackOperationMap(
                    firstCollectionItem.linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    item.sort.toString() + "-" + firstCollectionItem.sort,
                    "activity_page_" + item.title,
                    item.businessType,
                    if (firstCollectionItem.showUrl.isNullOrEmpty()) firstCollectionItem.mainTitle else firstCollectionItem.showUrl,
                    SessionState.getInstance().lastCategoryId
                )
            }
        }

        val llCountdown: LinearLayout = holder.getView<LinearLayout>(R.id.llCountDownCollection)
        // Any task an earlier bind registered for this holder is unregistered first, so a recycled
        // holder never has two tasks writing into it.
        countdownTasks.remove(holder)?.let { CountDownManager.getInstance().removeCallback(it) }

        // The countdown shows only when dateType is 1. Otherwise the subtitle is restored, because
        // an earlier bind of this recycled holder may have hidden it.
        if (item == null || 1 != item.dateType) {
            llCountdown.setVisibility(View.GONE)
            if (firstCollectionItem != null) {
                setTextOrHide(subtitle, firstCollectionItem.subTitle, "", -1)
            }
        } else {
            // Remaining time is endDate minus the time elapsed since getDataDate. For example,
            // endDate 60000, getDataDate 1000 and now 31000 give 60000 - 30000 = 30000 ms.
            val countdown: Long = item.endDate - (System.currentTimeMillis() - item.getDataDate)
            if (countdown <= 0) {
                setTextOrHide(subtitle, firstCollectionItem?.subTitle, "", -1)
                llCountdown.setVisibility(View.GONE)
            } else {
                // The subtitle and the countdown take turns in the same slot: the subtitle stays
                // hidden while time remains.
                subtitle.setVisibility(View.GONE)
                llCountdown.setVisibility(View.VISIBLE)

                // The task needs a reference to itself to unregister once the time is up
                var task: CountDownManager.Callback? = null
                task = CountDownManager.Callback {
                    updateEndsIn(item, holder, llCountdown, this@CollectionAdapter, subtitle,
                        firstCollectionItem, task)
                }
                // A new task is registered on every bind that still has time left. Each task
                // removes itself when its own countdown reaches zero, or is removed when its
                // holder is bound again.
                CountDownManager.getInstance().addCallback(task)
                countdownTasks[holder] = task
            }
        }
    }

    companion object {
        /**
         * Runs on each CountDownManager tick. At zero or below, it hides the countdown, restores
         * the subtitle and unregisters task, which must be the non-null callback that called it.
         * Otherwise it formats the remaining whole seconds with formatHms and puts them into the
         * ends-in translation under the time placeholder. For example, 30000 ms becomes
         * formatHms(30).
         */
        fun updateEndsIn(
            item: ItemListBean,
            holder: QuickViewHolder,
            llCountdown: LinearLayout,
            collectionAdapter: CollectionAdapter,
            subtitle: FontsTextView,
            firstCollectionItem: CollectionItemsBean?,
            task: CountDownManager.Callback?
        ) {
            val countdown: Long = item.endDate - (System.currentTimeMillis() - item.getDataDate)
            if (countdown <= 0) {
                llCountdown.setVisibility(View.GONE)
                collectionAdapter.setTextOrHide(subtitle, firstCollectionItem?.subTitle, "", -1)
                CountDownManager.getInstance().removeCallback(task!!)
            } else {
                val placeholders: MutableMap<String, String> = HashMap()
                placeholders["time"] = TimeUtils.formatHms(countdown / 1000)
                holder.getView<FontsTextView>(R.id.tvCollectionCountdownText)
                    .setText(
                        TranslationManager.formatTranslation(
                            "static.common.endsIn",
                            R.string.common_ends_in_placeholder,
                            placeholders
                        )
                    )
            }
        }

        /**
         * Handles the see-more click. It routes to seeMore using the adapter's context, then sends
         * a click report and a tracking event describing the same slot that bindCollection
         * reported as exposed.
         */
        fun openSeeMore(
            collectionItem: CollectionItemsBean,
            item: ItemListBean,
            collectionAdapter: CollectionAdapter,
            v: View?
        ) {
            val operationInfo = OperationInfo(
                "", collectionItem.seeMore,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                item.sort.toString() + "-" + collectionItem.sort,
                "activity_page_" + item.title,
                item.businessType,
                collectionItem.mainTitle,
                collectionItem.showUrl
            )
            // Joins page, category, row id and the sort pair with semicolons. Category 5, id 9,
            // row sort 3 and item sort 1 give "activity_page-5;activity_9;3-1".
            operationInfo.listSource = ("activity_page" + "-"
                    + SessionState.getInstance().lastCategoryId
                    + ";activity_" + item.id + ";" + item.sort + "-" + collectionItem.sort)
            UrlRouter.getInstance().dispatch(collectionAdapter.context, collectionItem.seeMore)

            // Built from the same inputs as the exposure key in bindCollection, including the
            // 1-based index of this item in collectionItems.
            val cacheKey: String = CompanyReportPointManager.getInstance().buildCacheKey(
                "eEmZzM",
                item.blockId, (item.collectionItems.indexOf(collectionItem) + 1)
                    .toString()
            )
            val containerKey: String =
                CompanyReportPointManager.getInstance().buildContainerKey(collectionAdapter.container,
                    collectionItem.scmId)
            val extKey =
                HashMap<String, Any>()
            extKey["stagEventInfo"] = CompanyReportPointManager.getInstance()
                .buildStrategyString(collectionAdapter.params)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                cacheKey,
                containerKey,
                extKey
            )
            TrackingFacade.getInstance().trackShareEvent(
                collectionItem.seeMore, operationInfo.operationPageTitle, operationInfo.operationPosition,
                operationInfo.operationType, operationInfo.operationTag,
                operationInfo.operationContent, operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }
    }
}
