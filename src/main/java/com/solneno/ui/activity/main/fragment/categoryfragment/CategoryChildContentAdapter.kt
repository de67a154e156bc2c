/*
 * Binds one group of a category page as rows of two category tiles, where each row has a left
 * tile, an optional right tile and a group header. onBindViewHolder loads tile images and titles,
 * sets or clears click listeners, and shows the header only where a row's title differs from the
 * row before it. Exposure is reported twice: once through CompanyReportPointManager on every bind,
 * and once through AppManager, where a per-bean hasExposured flag limits tile reports to one per
 * bean. The companion click handlers report the click, build an OperationInfo, route to the link
 * with isFromCategory=1 appended, and then report the click again through AppManager with the
 * unmodified link.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState as AppConfig
import com.solneno.manager.AppManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.CategoryChildContent
import com.solneno.ui.bean.kt.CategoryChildContentBean
import com.solneno.widget.fonts.FontsTextView
import com.google.android.material.imageview.ShapeableImageView
import app.util.ImageLoader
import app.util.SafeValues as NullSafeUtils
import com.solneno.router.CRouter as Router
import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils as ImageUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import java.util.HashMap

/**
 * groupIndex is mutable and the click handlers read it when a click happens, not when the row is
 * bound, so changing it later alters the event names of rows already on screen.
 * findRightTitleIndex maps a header title to the index used in header click and exposure reports,
 * and it is called on every header bind.
 */
class CategoryChildContentAdapter(var groupIndex: Int, private val findRightTitleIndex: (String?) -> Int) : BaseQuickAdapter<CategoryChildContent, QuickViewHolder>() {
    /**
     * This only affects the header of the row at position 0; later rows decide by comparing
     * titles. Setting it does not rebind anything, so it must be set before the rows are bound.
     */
    private var showHeader = false

    fun setShowHeader(show: Boolean) {
        showHeader = show
    }

    /**
     * The tag image is given a fixed height of 12dp and a width that keeps the tag's aspect ratio.
     * For example, with tagImageWidth 40 and tagImageHeight 20 on a density-3 screen, dp2px(12)
     * gives 36, so the width is 36*40/20 = 72. A null bean or a blank URL hides the view with
     * GONE.
     */
    fun bindTagImage(tagImage: ShapeableImageView?, bean: CategoryChildContentBean?) {
        bean?.let {
            if (tagImage != null && !bean.tagImageUrl.isNullOrBlank()) {
                // Both sizes must be positive, which also avoids dividing by zero. If either size
                // is missing, the layout params are left untouched and keep whatever size the
                // recycled view had before.
                if (NullSafeUtils.orZero(bean.tagImageWidth) > 0 && NullSafeUtils.orZero(bean.tagImageHeight) > 0) {
                    val height = DensityUtils.dp2px(12f)
                    // Multiplying before dividing keeps integer precision; the result is still
                    // truncated toward zero.
                    val width = height * NullSafeUtils.orZero(bean.tagImageWidth) / NullSafeUtils.orZero(bean.tagImageHeight)
                    val layoutParams = tagImage.layoutParams
                    layoutParams.height = height
                    layoutParams.width = width
                    tagImage.setLayoutParams(layoutParams)
                }
                tagImage?.setVisibility(View.VISIBLE)
                ImageLoader.loadImage(context, ImageUrlUtil.getSizedUrl(bean.tagImageUrl, 0), tagImage)
                tagImage?.setVisibility(View.VISIBLE)
                return
            }
        }
        tagImage?.setVisibility(View.GONE)
    }

    /**
     * Every item uses the same layout whatever its viewType, so one holder always contains both
     * tiles and the header.
     */
    public override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_category_child_content, parent)
    }

    public override fun onBindViewHolder(holder: QuickViewHolder, position: Int, model: CategoryChildContent?) {
        val leftContainer = holder.getView<LinearLayout>(R.id.ll_left)
        val rightContainer = holder.getView<LinearLayout>(R.id.ll_right)
        val leftImage = holder.getView<ShapeableImageView>(R.id.iv_image_left)
        val rightImage = holder.getView<ShapeableImageView>(R.id.iv_image_right)
        val leftTitle = holder.getView<FontsTextView>(R.id.tv_product_title_left)
        val rightTitle = holder.getView<FontsTextView>(R.id.tv_product_title_right)
        val tagImageLeft = holder.getView<ShapeableImageView>(R.id.iv_tag_image_url_left)
        val tagImageRight = holder.getView<ShapeableImageView>(R.id.iv_tag_image_url_right)

        // All the reads below go through getItem(position), so content may be null, and each
        // access is null-safe.
        val content = getItem(position)
        // This exposure for the left tile fires on every bind, including rebinds after scrolling.
        // A missing sort is sent as 0 and a missing scmId as an empty string.
        CompanyReportPointManager.getInstance().buildSortCode("tjt5lW", "8q1p4b", NullSafeUtils.orZero(content?.leftContent?.sort).toString()).let { sortCode ->
            CompanyReportPointManager.getInstance().buildScmCode("tjt5lW", NullSafeUtils.orEmpty(content?.leftContent?.scmId)).let { scmCode ->
                val stagPararm = HashMap<String, Any>()
                stagPararm["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
                CompanyReportPointManager.getInstance().reportExposure(sortCode, scmCode, stagPararm)
            }
        }
        // The image is requested at a third of the screen width.
        ImageLoader.loadImage(context, ImageUrlUtil.getSizedUrl(content?.leftContent?.imgUrl, ScreenUtils.getScreenWidth(context) / 3), leftImage)
        val leftProductTitle: String? = content?.leftContent?.categoryName
        leftTitle.setText(leftProductTitle)
        bindTagImage(tagImageLeft, content?.leftContent)
        // The right tag is bound even when the right tile is made invisible further down.
        bindTagImage(tagImageRight, content?.rightContent)

        // The styling here includes the right title's font and padding, so the right title gets
        // them only when a left bean exists. The listener is set to null when there is no link, so
        // a recycled holder does not keep the previous row's click target.
        content?.leftContent?.let { contentLeftBean ->
            leftTitle.setBackgroundColor(Color.TRANSPARENT)
            leftTitle.setTextColor(Color.BLACK)
            leftTitle.setTextFont(Typeface.BOLD)
            rightTitle.setTextFont(Typeface.BOLD)
            leftTitle.setPadding(0, DensityUtils.dp2px(4f), 0, 0)
            rightTitle.setPadding(0, DensityUtils.dp2px(4f), 0, 0)
            if (!contentLeftBean.linkUrl.isNullOrBlank()){
                leftContainer.setOnClickListener { onLeftContentClick(content, contentLeftBean, this, it) }
            } else {
                leftContainer.setOnClickListener(null)
            }
        }

        // The right tile is shown only when its image URL is non-blank. Otherwise it is made
        // INVISIBLE, which keeps its space in the row, and its listener is cleared.
        if (!content?.rightContent?.imgUrl.isNullOrBlank()) {
            content?.rightContent?.let { contentRightBean ->
                rightContainer.setVisibility(View.VISIBLE)
                CompanyReportPointManager.getInstance().buildSortCode("tjt5lW", "8q1p4b", NullSafeUtils.orZero(content?.rightContent?.sort).toString()).let { sortCode ->
                    CompanyReportPointManager.getInstance().buildScmCode("tjt5lW", NullSafeUtils.orEmpty(content?.rightContent?.scmId)).let { scmCode ->
                        val stagPararm = HashMap<String, Any>()
                        stagPararm["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
                        CompanyReportPointManager.getInstance().reportExposure(sortCode, scmCode, stagPararm)
                    }
                }
                ImageLoader.loadImage(context, ImageUrlUtil.getSizedUrl(content?.rightContent?.imgUrl, ScreenUtils.getScreenWidth(context) / 3), rightImage)
                val rightProductTitle: String? = contentRightBean.categoryName
                rightTitle.setText(rightProductTitle)
                rightTitle.setBackgroundColor(Color.TRANSPARENT)
                rightTitle.setTextColor(Color.BLACK)
                if (!contentRightBean.linkUrl.isNullOrBlank()){
                    // The lambda captures content and contentRightBean from this bind. A click
                    // therefore routes to the bean that was bound here.
                    rightContainer.setOnClickListener { onRightContentClick(content, contentRightBean, this, it) }
                } else {
                    rightContainer.setOnClickListener(null)
                }
            }
        } else {
            rightContainer.setVisibility(View.INVISIBLE)
            rightContainer.setOnClickListener(null)
        }

        val titleLayout = holder.getView<LinearLayout>(R.id.ll_title)
        val titleTv = holder.getView<FontsTextView>(R.id.tv_group_title)
        val moreTv = holder.getView<LinearLayout>(R.id.iv_more_img)
        val titleLine = holder.getView<View>(R.id.v_line)

        run titleBlock@{
            // rows of the same group share one header, shown only on the first row
            if (position > 0 && getItem(position)?.title == getItem(position - 1)?.title) {
                titleLayout.setVisibility(View.GONE)
                titleLine.setVisibility(View.GONE)
                return@titleBlock
            }

            // For example, with titles A, A, B: position 0 shows a header only when showHeader is
            // true, position 1 hides it because its title matches the row before, and position 2
            // shows header B.
            if (position == 0 && !showHeader) {
                titleLayout.setVisibility(View.GONE)
                titleLine.setVisibility(View.GONE)
            } else {
                titleLayout.setVisibility(View.VISIBLE)
                titleLine.setVisibility(View.VISIBLE)

                // The header exposure uses the group's categorySort and categoryScmId rather than
                // a tile's. categoryScmId is passed as it is, without the empty-string default the
                // tiles use.
                CompanyReportPointManager.getInstance().buildSortCode("tjt5lW", "8q1p4b", NullSafeUtils.orZero(getItem(position)?.categorySort).toString()).let { sortCode ->
                    CompanyReportPointManager.getInstance().buildScmCode("tjt5lW", getItem(position)?.categoryScmId).let { scmCode ->
                        val stagPararm = HashMap<String, Any>()
                        stagPararm["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
                        CompanyReportPointManager.getInstance().reportExposure(sortCode, scmCode, stagPararm)
                    }
                }

                titleTv.setText(NullSafeUtils.orEmpty(getItem(position)?.title))
                val url = NullSafeUtils.orEmpty(getItem(position)?.linkUrl)
                // The index is computed once per bind and used both by the click listener and by
                // the exposure report below.
                val index = findRightTitleIndex(NullSafeUtils.orEmpty(getItem(position)?.title))
                // Without a link, the "more" view is hidden and the header cannot be clicked.
                if (TextUtils.isEmpty(url)) {
                    moreTv.setVisibility(View.GONE)
                    titleLayout.setOnClickListener(null)
                } else {
                    moreTv.setVisibility(View.VISIBLE)
                    // The lambda captures this bind's position, and onTitleClick looks the item up
                    // again at that position when the header is clicked.
                    titleLayout.setOnClickListener { onTitleClick(this, position, url, index, it) }
                }
                // Unlike the tile reports below, this header exposure has no flag, so it is sent
                // each time a visible header is bound.
                AppManager.getInstance().reportOperationExposure(url,
                        "category_page", index.toString(),
                        "category_title",
                        getItem(position)?.title,
                        NullSafeUtils.orEmpty(getItem(position)?.leftContent?.imgUrl),
                        AppConfig.getInstance().lastUpdateTime.toString())
            }
        }
        /** report data  */
        getItem(position)?.leftContent?.let {
            // The flag lives on the data bean rather than on the view, so it survives recycling.
            // As long as the same bean objects stay in the list, this report is sent once per
            // bean. The position sent is groupIndex and the tile position joined by a dash; for
            // example, group 2 and tile 5 give "2-5".
            if (!NullSafeUtils.orFalse(it.hasExposured)) {
                getItem(position)?.leftContent?.hasExposured = true
                AppManager.getInstance().reportOperationExposure(
                        getItem(position)?.leftContent?.linkUrl,
                        "category_page", "$groupIndex-${getItem(position)?.leftContent?.position}", "category",
                        NullSafeUtils.orEmpty(getItem(position)?.leftContent?.categoryName),
                        NullSafeUtils.orEmpty(getItem(position)?.leftContent?.imgUrl),
                        AppConfig.getInstance().lastUpdateTime.toString())
            }
        }
        // This runs whenever rightContent is non-null, so a right tile that was hidden for a blank
        // image URL is still reported. Its name and image are passed without empty-string
        // defaults.
        getItem(position)?.rightContent?.let {
            if (!NullSafeUtils.orFalse(it.hasExposured)) {
                getItem(position)?.rightContent?.hasExposured = true
                AppManager.getInstance().reportOperationExposure(
                        getItem(position)?.rightContent?.linkUrl,
                        "category_page", "$groupIndex-${getItem(position)?.rightContent?.position}", "category",
                        getItem(position)?.rightContent?.categoryName,
                        getItem(position)?.rightContent?.imgUrl,
                        AppConfig.getInstance().lastUpdateTime.toString())
            }
        }
    }

    companion object {
        @JvmStatic
        fun onLeftContentClick(content: CategoryChildContent?, bean: CategoryChildContentBean, adapter: CategoryChildContentAdapter,v:View) {
            // Sort and scmId are read from content's left bean, not from the bean parameter.
            CompanyReportPointManager.getInstance().buildSortCode("tjt5lW", "8q1p4b", NullSafeUtils.orZero(content?.leftContent?.sort).toString()).let { sortCode ->
                CompanyReportPointManager.getInstance().buildScmCode("tjt5lW", NullSafeUtils.orEmpty(content?.leftContent?.scmId)).let  { scmCode ->
                    val stagPararm = HashMap<String, Any>()
                    stagPararm["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
                    CompanyReportPointManager.getInstance().reportClick(sortCode, scmCode, stagPararm)
                }
            }

            // groupIndex is read from the adapter at click time.
            val eventName = adapter.groupIndex.toString() + "-" + bean.position
            val elementTitle:String? = bean.categoryName
            val info = OperationInfo("category_page_category",
                    bean.linkUrl,
                    "category_page",
                    eventName,
                    "category",
                    "",
                    elementTitle,
                    bean.imgUrl)
            info.listSource = "category_page;other;" + bean.position
            // Only the routed URL gets isFromCategory=1. Both AppManager reports below receive the
            // original bean.linkUrl.
            var linkUrl = UrlUtils.appendParam(bean.linkUrl, "isFromCategory", "1")
            // Routing uses the adapter's context, so the adapter must still be attached when the
            // click arrives.
            Router.getInstance().route(adapter.context, linkUrl, info)
            AppManager.getInstance().reportCategoryClick(bean.categoryName, bean.linkUrl)
            AppManager.getInstance().reportOperationClick(
                    bean.linkUrl,
                    info.operationPageTitle,
                    info.operationPosition,
                    info.operationType,
                    info.operationContent,
                    info.operationImage,
                    true,
                    AppConfig.getInstance().lastUpdateTime.toString())
        }

        @JvmStatic
        fun onRightContentClick(content: CategoryChildContent?, bean: CategoryChildContentBean, adapter: CategoryChildContentAdapter, v: View) {
            CompanyReportPointManager.getInstance().buildSortCode("tjt5lW", "8q1p4b", NullSafeUtils.orZero(content?.rightContent?.sort).toString()).let { sortCode ->
                CompanyReportPointManager.getInstance().buildScmCode("tjt5lW", NullSafeUtils.orEmpty(content?.rightContent?.scmId)).let { scmCode ->
                    val stagPararm = HashMap<String, Any>()
                    stagPararm["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
                    CompanyReportPointManager.getInstance().reportClick(sortCode, scmCode, stagPararm)
                }
            }

            // The same dash format is used for the event name, for example "1-4" for group 1 and
            // tile position 4.
            val eventName = adapter.groupIndex.toString() + "-" + bean.position
            val elementTitle:String? = bean.categoryName
            val info = OperationInfo("category_page_category",
                    bean.linkUrl,
                    "category_page",
                    eventName,
                    "category",
                    "",
                    elementTitle,
                    bean.imgUrl)
            info.listSource = "category_page;other;" + bean.position
            var linkUrl = UrlUtils.appendParam(bean.linkUrl, "isFromCategory", "1")
            Router.getInstance().route(adapter.context, linkUrl, info)
            AppManager.getInstance().reportCategoryClick(bean.categoryName, bean.linkUrl)
            AppManager.getInstance().reportOperationClick(
                    bean.linkUrl,
                    info.operationPageTitle,
                    info.operationPosition,
                    info.operationType,
                    info.operationContent,
                    info.operationImage,
                    true,
                    AppConfig.getInstance().lastUpdateTime.toString())
        }

        @JvmStatic
        fun onTitleClick(adapter: CategoryChildContentAdapter, position: Int, url: String, index: Int, v: View) {
            CompanyReportPointManager.getInstance().buildSortCode("tjt5lW", "8q1p4b", NullSafeUtils.orZero(adapter.getItem(position)?.categorySort).toString()).let { sortCode ->
                CompanyReportPointManager.getInstance().buildScmCode("tjt5lW", adapter.getItem(position)?.categoryScmId).let { scmCode ->
                    val stagPararm = HashMap<String, Any>()
                    stagPararm["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
                    CompanyReportPointManager.getInstance().reportClick(sortCode, scmCode, stagPararm)
                }
            }

            if (!TextUtils.isEmpty(url)) {
                val eventName = index.toString()
                val elementTitle:String? = adapter.getItem(position)?.title
                // The image field of the OperationInfo is the left tile's tag image URL, sent as
                // an empty string when it is absent.
                val info = OperationInfo("category_page_category_title",
                        url,
                        "category_page",
                        eventName,
                        "category_title",
                        "",
                        elementTitle,
                        NullSafeUtils.orEmpty(adapter.getItem(position)?.leftContent?.tagImageUrl))
                // The index from findRightTitleIndex forms both the position and the list source;
                // for example, index 4 gives the event name "4" and the listSource
                // "category_page;other;4".
                info.listSource = "category_page;other;" + index
                // As with the tiles, only the routed URL carries isFromCategory=1, and the reports
                // below use the plain url.
                var linkUrl = UrlUtils.appendParam(url, "isFromCategory", "1")
                Router.getInstance().route(adapter.context, linkUrl, info)
                AppManager.getInstance().reportCategoryClick(adapter.getItem(position)?.title, url)
                AppManager.getInstance().reportOperationClick(
                        url,
                        info.operationPageTitle,
                        info.operationPosition,
                        info.operationType,
                        info.operationContent,
                        info.operationImage,
                        true,
                        AppConfig.getInstance().lastUpdateTime.toString())
            }
        }
    }
}
