/*
 * Renders a title row from the first entry of the item's collectionItems: a title, an optional
 * subtitle and an optional "see all" link that routes and reports a click. When there are no
 * entries, the whole title container is hidden. The first bind of each entry bean sends exposure
 * reports once, guarded by the bean's hasExposured flag. When dateType is 1, a countdown
 * registered with CountDownManager takes the place of the subtitle. Its listener is kept in the
 * container's view tag so that the next bind of the same holder can unregister it. The context and
 * the event info come from onCreate and setStagEventInfo.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.TimeUtils as DateUtil
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.widget.fonts.FontsTextView

import java.util.LinkedHashMap

class Type8TitleListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Set in onCreate and used by the padding helper and by routing in the click handler.
     */
    private lateinit var context: Context
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr = ""

    /**
     * Returns this for chaining. The stored values are read only when a click or exposure report
     * is built.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container: String): Type8TitleListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_title_item, parent)
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // Defaults when extraData is null: 12 on each side, 24 on top and 12 at the bottom.
        var paddingBean = item?.extraData
        if (paddingBean == null) {
            paddingBean = ItemListBean.ExtraDataBean()
            paddingBean.paddingLeft = 12f
            paddingBean.paddingRight = 12f
            paddingBean.paddingTop = 24f
            paddingBean.paddingBottom = 12f
        }

        // Only a bottom of exactly 20 is changed, giving 16. The default of 12 is left as it is.
        if (20f == paddingBean.paddingBottom)// 针对前端各种逻辑 ，type 8的paddingBottom是20，等内容进去后，再减4
            paddingBean.paddingBottom -= 4f

        DensityUtil.setViewPadding(context, holder.getView(R.id.llTitleContainer), paddingBean)

        // Looked up outside the entry branch because the countdown code below also shows and hides
        // the subtitle.
        val tvSubTitle: FontsTextView = holder.getView(R.id.tvSubTitle)

        var collectionBean: CollectionItemsBean? = null
        // Only the first entry drives this row; any later entries are ignored.
        if (item?.collectionItems != null && item.collectionItems!!.size > 0) {
            holder.setGone(R.id.llTitleContainer, false)

            collectionBean = item.collectionItems!![0]

            val tvTitle: FontsTextView = holder.getView(R.id.tvTitle)

            val llSeeAll = holder.getView<LinearLayout>(R.id.llSeeAll)
            // An empty mainTitle falls back to the translated our_top_picks string.
            setTextViewValue(
                holder.getView(R.id.tvTitle),
                collectionBean.mainTitle,
                "home.header.ourTopPicks",
                R.string.our_top_picks
            )
            // Applied after the text is set, so both the server title and the fallback are shown
            // in upper case.
            tvTitle.toUpperCase()
            // With an empty key and -1, an empty subtitle hides the view instead of showing a
            // fallback.
            setTextViewValue(tvSubTitle, collectionBean.subTitle, "", -1)

            val seeAllLink = collectionBean.seeMore
            // Visibility is set in both branches because the holder is reused, so a row without
            // seeMore must not keep a link shown for an earlier row.
            if (!TextUtils.isEmpty(seeAllLink)) {
                llSeeAll.visibility = View.VISIBLE

                val tvSeeAll: FontsTextView = holder.getView(R.id.tvSeeAll)
                tvSeeAll.setText("static.common.seeAllCapitalized", R.string.see_all)
                tvSeeAll.toUpperCase()
                llSeeAll.setOnClickListener {
                    // The position field is "rowSort-entrySort", with the entry's own sort, for
                    // example "2-1".
                    val operationInfo = OperationInfo(
                        "",
                        collectionBean.seeMore,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        item.sort.toString() + "-" + collectionBean.sort,
                        "activity_page_" + item.title,
                        item.businessType,
                        collectionBean.mainTitle,
                        collectionBean.showUrl
                    )

                    operationInfo.listSource = "activity_page-${CiderGlobalManager.getInstance().currentActivityId};activity_${item.id};${item.sort}-${collectionBean.sort}"
                    // Routing to seeMore happens before the reports are sent.
                    CRouter.getInstance().route(context, collectionBean.seeMore)

                    //C端上报入口
                     val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", item.blockId, (item.collectionItems.indexOf(collectionBean) + 1).toString())
                     // The spm above uses the first entry's 1-based place, which is normally 1.
                     val scm = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionBean.scmId)
                     val stagEventInfoMap = hashMapOf<String, Any>()
                     val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                     stagEventInfoMap["stagEventInfo"] = stagEventInfo
                     CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spm, scm, stagEventInfoMap)

                    // Second click report, sent separately from the one above, with seeMore as the
                    // link.
                    ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                        collectionBean.seeMore,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        CiderGlobalManager.getInstance().currentActivityId
                    )
                }
            } else {
                llSeeAll.visibility = View.GONE
            }

            // The flag lives on the bean and is set before reporting, so scrolling away and
            // binding the same bean again sends no second exposure.
            if (!collectionBean.hasExposured) {
                collectionBean.hasExposured = true

                //C端上报入口
                val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", item.blockId, (item.collectionItems.indexOf(collectionBean) + 1).toString())
                val scm = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionBean.scmId)
                val stagEventInfoMap = hashMapOf<String, Any>()
                val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                stagEventInfoMap["stagEventInfo"] = stagEventInfo
                CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spm, scm, stagEventInfoMap)

                // The content field uses showUrl, or mainTitle when showUrl is empty.
                ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                    collectionBean.linkUrl,
                    "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                    item.sort.toString() + "-" + collectionBean.sort,
                    "activity_page_" + item.title,
                    item.businessType,
                    if (TextUtils.isEmpty(collectionBean.showUrl)) collectionBean.mainTitle else collectionBean.showUrl,
                    CiderGlobalManager.getInstance().currentActivityId
                )
            }
        } else {
            // Hides title, subtitle and see-all together when there is no entry.
            holder.setGone(R.id.llTitleContainer, true)
        }

        //倒计时
        val countDownContainer = holder.getView<LinearLayout>(R.id.llCountDownContainer)
        (countDownContainer.getTag(R.id.llCountDownContainer) as? CiderCountDownTimer.OnCountDownListener)?.let {
            // Runs on every bind, before the new row is set up, so an earlier row's ticks can no
            // longer write into this recycled view.
            CiderCountDownTimer.getInstance().removeListener(it)
        }
        // Cleared so that a row without a countdown keeps no listener reference in the tag.
        countDownContainer.setTag(R.id.llCountDownContainer, null)
        // Any other dateType, or a null item, takes the else branch and hides the countdown.
        if (item != null && 1 == item.dateType) {
            // endDate is treated as the milliseconds left at the moment getDataDate was taken. For
            // example, endDate 60000 with data loaded 45000 ms ago leaves 15000, so the countdown
            // is shown. At 0 or below, the subtitle comes back and nothing is registered.
            if ((item.endDate - (System.currentTimeMillis() - item.getDataDate) <= 0)) {
                setTextViewValue(tvSubTitle, collectionBean?.subTitle, "", -1)
                countDownContainer.visibility = View.GONE
                return
            }

            // While counting, the countdown replaces the subtitle.
            tvSubTitle.visibility = View.GONE
            countDownContainer.visibility = View.VISIBLE
            // Declared as a nullable var first so that the lambda can refer to itself and
            // unregister on expiry.
            var onCountDownListener: CiderCountDownTimer.OnCountDownListener? = null
            onCountDownListener = CiderCountDownTimer.OnCountDownListener {
                // Worked out again from the wall clock on each tick rather than counted down, so
                // missed ticks do not make it drift.
                val currentTimeMillis = item.endDate - (System.currentTimeMillis() - item.getDataDate)
                if (currentTimeMillis > 0) {
                    val map = hashMapOf<String, String>()
                    // Integer division drops the remaining milliseconds: 15999 ms is shown as 15
                    // seconds.
                    map["time"] = DateUtil.seconds2TimeStr(currentTimeMillis / 1000)
                    // The translated template has the formatted time put into its "time"
                    // placeholder.
                    holder.getView<FontsTextView>(R.id.tvCountDownTime).text = TranslationManager.getInstance().getStringDynamic("static.common.endsIn", R.string.ends_in_time, map)
                } else {
                    // On expiry the countdown is hidden, the subtitle comes back and the listener
                    // removes itself, so it stops getting ticks.
                    countDownContainer.visibility = View.GONE
                    setTextViewValue(tvSubTitle, collectionBean?.subTitle, "", -1)
                    CiderCountDownTimer.getInstance().removeListener(onCountDownListener)
                }
            }
            // A new listener is registered on every bind, and it is removed when the time reaches
            // zero or when this holder is bound again.
            CiderCountDownTimer.getInstance().addActivityListener(onCountDownListener)
            countDownContainer.setTag(R.id.llCountDownContainer, onCountDownListener)
        } else {
            // Without a countdown, the subtitle is shown again only when there is an entry to take
            // it from.
            countDownContainer.visibility = View.GONE
            if (collectionBean != null) {
                setTextViewValue(tvSubTitle, collectionBean.subTitle, "", -1)
            }
        }
    }

    /**
     * Shows value if it is not empty. Otherwise it shows the translation of transKey with
     * defaultID as the fallback, but only when defaultID is not -1 and transKey is not empty.
     * Otherwise the view is hidden. Passing "" and -1 means "hide when empty".
     */
    private fun setTextViewValue(textView: FontsTextView?, value: String?, transKey: String?, defaultID: Int) {
        if (!TextUtils.isEmpty(value)) {
            textView?.visibility = View.VISIBLE
            textView?.text = value
        } else if (-1 != defaultID && !TextUtils.isEmpty(transKey)) {
            textView?.visibility = View.VISIBLE
            textView?.setText(transKey, defaultID)
        } else {
            textView?.visibility = View.GONE
        }
    }
}
