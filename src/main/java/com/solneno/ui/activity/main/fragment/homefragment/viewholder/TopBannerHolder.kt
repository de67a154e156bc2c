/*
 * Shows a full-width looping strip at the top of the home feed, built from policy bars and
 * notification entries held in SessionState, and routes taps on it. bindData reads both lists and
 * hides the whole row when neither has content. Otherwise it puts one synthetic policy-bar entry
 * first, followed by the notification entries. The first bind creates a HomeTopBannerLoopAdapter
 * with a BannerClickListener and attaches it to the banner; later binds reuse that adapter,
 * resubmit the list and jump back to page 0. A tap on a non-policy entry records tracking and
 * report-point events, stores the report keys in SessionState, then hands the entry's link to
 * UrlRouter.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.HomeTopBannerLoopAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.LoopBanner
import java.util.HashMap

class TopBannerHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    @JvmField
    var autoLoop: Boolean = false
    lateinit var container: FrameLayout
    lateinit var banner: LoopBanner
    lateinit var indicatorLayout: LinearLayout

    init {
        val lp = StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
        //让ViewHodler填充满
        lp.isFullSpan = true
        itemView.layoutParams = lp
        // The item layout must have a FrameLayout root, or this cast throws; its height is later
        // set to the computed banner height.
        container = itemView as FrameLayout
        banner = itemView.findViewById(R.id.convenient_banner_linear)
        indicatorLayout = itemView.findViewById(R.id.ll_indicator)
    }

    override fun bindData(fragment: BaseFragment?, bean: ItemListBean?, position: Int?) {
        // Without a fragment or row bean nothing is bound, and the view keeps whatever state an
        // earlier bind left.
        if(fragment == null || bean == null) return
        context = fragment.context
        val notificationBean = SessionState.getInstance().notification
        val notificationFlag =
            (notificationBean != null) && AppUtils.isListNotEmpty(notificationBean.list)
        val policyBarList = SessionState.getInstance().policyBars
        val policyFlag = AppUtils.isListNotEmpty(policyBarList)

        // The row bean's own fields play no part in this decision; the strip's content comes only
        // from SessionState.
        if(!(notificationFlag || policyFlag))
        {
            container.visibility = View.GONE
            return
        }

        val data = mutableListOf<NotificationBean.ListBean>()
        // All policy bars are wrapped in a single entry flagged isPolicyBar, so together they fill
        // one page, and that page always comes before any notification.
        if (policyFlag) {
            val policies = NotificationBean.ListBean()
            policies.isPolicyBar = true
            policies.policyBarList = policyBarList
            data.add(policies)
        }
        if (notificationFlag) {
            // notificationFlag is true only when notificationBean is non-null, so the !! cannot
            // fail here.
            data.addAll(notificationBean!!.list)
        }
        if(data.size == 0) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        // The height keeps a 30:375 ratio to the screen width using integer division, e.g. a 1080
        // px wide screen gives 1080 * 30 / 375 = 86 px.
        val bannerHeight = ScreenUtils.getScreenWidth(context) * 30 / 375
        // On this reuse path the adapter keeps the click listener from its first bind, which still
        // holds the ItemListBean and fragment passed at that time.
        if (banner.getAdapter() != null && banner.getAdapter() is HomeTopBannerLoopAdapter) {
            val adapter = banner.getAdapter() as HomeTopBannerLoopAdapter
            container.layoutParams.height = bannerHeight
            adapter.setBannerHeight(bannerHeight)
            //刷新数据
            adapter.submitList(data)
            // Jumping to page 0 without animation restarts the strip at the policy-bar entry when
            // one is present.
            banner.setCurrentItem(0, false)
        } else {
            val adapter = HomeTopBannerLoopAdapter()
            adapter.submitList(data)
            adapter.setFragmentAndHeight(fragment, bannerHeight)
            adapter.setOnItemClickListener(BannerClickListener(adapter,bean, fragment))
            container.layoutParams.height = bannerHeight
            adapter.setBannerHeight(bannerHeight)
            banner.setAdapter(adapter)
            // Indicators are hidden only on this first-bind path; the reuse path leaves their
            // visibility unchanged.
            indicatorLayout.visibility = View.GONE
        }
    }

    fun setAutoLoop(autoLoop: Boolean) {
        this.autoLoop = autoLoop
        if (autoLoop) {
            banner.stopLoop()
        } else {
            banner.startLoop()
        }
    }

    /**
     * Holds the adapter to resolve tapped positions, plus the row bean and fragment whose blockId
     * and stag event map feed the click report.
     */
    class BannerClickListener(
        val homeAdapter: HomeTopBannerLoopAdapter,
        val itemBean: ItemListBean,
        val fragment: BaseFragment
        ) : BaseQuickAdapter.OnItemClickListener<NotificationBean.ListBean> {
        override fun onClick(
            baseQuickAdapter: BaseQuickAdapter<NotificationBean.ListBean, *>,
            view: View,
            position: Int
        ) {
            // The position comes from the looping adapter, so it is resolved through getRealItem;
            // a null result still goes ahead, with null content, image and link.
            val item = homeAdapter.getRealItem(position)
            // Policy-bar pages are not clickable: no tracking, report or navigation happens for
            // them.
            if(item != null && item.isPolicyBar)
                return
            val operationInfo = OperationInfo(
                "homepage_homepage_tips",
                "",
                "homepage",
                position.toString(),
                "top_tips",
                "",
                item?.content,
                item?.backgroundUrl
            )
            TrackingFacade.getInstance().trackOperationBanner(
                "",
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                false,
                ""
            )

            // The raw adapter position, not a 1-based index, becomes the last part of the key.
            val scmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "1001419",
                itemBean.blockId,
                SafeValues.intOrZero(position).toString()
            )
            val scmContainerKey =
                CompanyReportPointManager.getInstance().buildContainerKey("1001419", item?.content)
            val eventMap = HashMap<String, Any>()
            val stagEventMap = fragment.getStagEventMap()
            eventMap["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                scmCacheKey, scmContainerKey, eventMap
            )

            // The keys are stored before routing, so they are already in the session when the
            // router's listeners handle the link.
            SessionState.getInstance().setSessionCredentials(
                scmCacheKey, scmContainerKey
            )
            UrlRouter.getInstance().notifyListeners(
                homeAdapter.context,
                item?.linkUrl,
                operationInfo
            )
        }

    }
}
