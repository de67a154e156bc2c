/*
 * Binds each CategoryChildContent row of the category page. A row has a left cell and an optional
 * right cell, each with an image, a title and an optional tag image, plus a section header that
 * shows only at the first row of a run of equal titles. While binding it reports exposures through
 * CompanyReportPointManager and AnalyticsTracker, and it sets each cell's hasExposured flag so
 * that cell's card exposure goes out once per data object. A click builds an OperationInfo, adds
 * isFromCategory=1 to the link, hands both to the UrlRouter listeners and then reports the click.
 */
package com.solneno.ui.activity.main.fragment.category

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.CategoryChildContent
import com.solneno.ui.bean.kt.CategoryChildContentBean
import com.solneno.widget.fonts.FontsTextView
import com.google.android.material.imageview.ShapeableImageView

/**
 * categoryIndex is the first part of every cell's operation position: index 2 and cell position 5
 * give "2-5". findRightTitleIndex is called with the row's title, with SafeValues standing in for
 * a null title. Its result becomes the header's operation position and list source.
 */
class CategoryChildContentAdapter(
    private var categoryIndex: Int,
    private val findRightTitleIndex: (String) -> Int
) : BaseQuickAdapter<CategoryChildContent, QuickViewHolder>() {
    /**
     * Only the row at position 0 reads this flag. Position 0 has no previous row to compare titles
     * with, so its header shows exactly when this is true.
     */
    private var showTopDivider: Boolean = false

    /**
     * The setter does not notify the adapter. Rows already bound keep their header state until
     * they are bound again.
     */
    fun setShowTopDivider(show: Boolean) {
        this.showTopDivider = show
    }

    /**
     * The order is: left exposure and image, both tag images, left styling and click, then the
     * right cell, then the section header, and last the once-only card exposures. Every listener
     * set here closes over this bind's item, categoryIndex and position.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CategoryChildContent?) {
        val leftContainer = holder.getView<LinearLayout>(R.id.llLeftContainer)
        val rightContainer = holder.getView<LinearLayout>(R.id.llRightContainer)
        val ivLeft = holder.getView<ShapeableImageView>(R.id.iv_img_left)
        val ivRight = holder.getView<ShapeableImageView>(R.id.iv_img_right)
        val tvTitleLeft = holder.getView<FontsTextView>(R.id.tv_title_left)
        val tvTitleRight = holder.getView<FontsTextView>(R.id.tv_title_right)
        val ivTagLeft = holder.getView<ShapeableImageView>(R.id.iv_tag_left)
        val ivTagRight = holder.getView<ShapeableImageView>(R.id.iv_tag_right)

        //lefts
        CompanyReportPointManager.getInstance().reportOperationPositionExposure(
            CompanyReportPointManager.getInstance().buildCacheKey(
                "tjt5lW", "8q1p4b", SafeValues.intOrZero(item?.leftContent?.sort ).toString()
            ),
            CompanyReportPointManager.getInstance().buildContainerKey(
                "tjt5lW", SafeValues.nonNullString(item?.leftContent?.scmId)
            ),
            hashMapOf<String, Any>().apply {
                // Every report in this method builds its strategy string from null and uses the
                // same two fixed keys. Only sort and scmId tell the reports apart.
                this["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
            }
        )

        // The left exposure above is sent on every bind, even when leftContent is null. In that
        // case SafeValues stands in for sort and scmId. The image request asks for a third of the
        // screen width, for example 360 on a screen 1080 pixels wide.
        ImageLoader.loadWithDefaultSize(
            context, ImageUrlUtils.buildWidthRangeUrl(item?.leftContent?.imgUrl, ScreenUtils.getScreenWidth(context) / 3), ivLeft
        )
        // The title and content description are set even when leftContent is null. Passing null
        // text to a TextView shows an empty title.
        tvTitleLeft.text = item?.leftContent?.categoryName
        leftContainer.contentDescription = item?.leftContent?.categoryName

        // Both tag images are bound here, ahead of the right-cell branch. So the right tag is
        // handled whether or not the right container ends up visible.
        bindTagImage(ivTagLeft, item?.leftContent)
        bindTagImage(ivTagRight, item?.rightContent)

        // Styling and click setup run only when leftContent exists.
        item?.leftContent?.let { leftContent ->
            tvTitleLeft.setBackgroundColor(Color.TRANSPARENT)
            tvTitleLeft.setTextColor(Color.BLACK)
            tvTitleLeft.setTextFont(1)
            // The right title's font and top padding are set inside the left branch. They
            // therefore apply only on rows that have a left cell.
            tvTitleRight.setTextFont(1)
            tvTitleLeft.setPadding(0, DensityUtils.dpToPx(4f), 0, 0)
            tvTitleRight.setPadding(0, DensityUtils.dpToPx(4f), 0, 0)

            // A blank link clears the listener, so a recycled view does not keep the previous
            // row's click.
            if (leftContent.linkUrl.isNullOrBlank()) {
                leftContainer.setOnClickListener(null)
            } else {
                leftContainer.setOnClickListener {
                    // The click report uses the same cache key and container key as the left
                    // exposure, so the two events carry matching identifiers.
                    CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                        CompanyReportPointManager.getInstance().buildCacheKey(
                            "tjt5lW", "8q1p4b", SafeValues.intOrZero(item.leftContent?.sort).toString()
                        ),
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "tjt5lW", SafeValues.nonNullString(item.leftContent?.scmId)
                        ),
                        hashMapOf<String, Any>().apply {
                            this["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
                        }
                    )
                    // The operation position joins categoryIndex and the cell position with a
                    // dash, for example "1-3". The image is the cell's own imgUrl.
                    val leftFlashBean = OperationInfo(
                        "category_page_category",
                        leftContent.linkUrl,
                        "category_page",
                        "$categoryIndex-${leftContent.position}",
                        "category",
                        "",
                        leftContent.categoryName,
                        leftContent.imgUrl
                    )
                    // For cell position 3 this gives "category_page;other;3".
                    leftFlashBean.listSource = "category_page;other;" + leftContent.position
                    val leftUrl =
                        UrlUtils.setQueryParam(leftContent.linkUrl, "isFromCategory", "1")
                    // Routing happens before tracking. The router gets the link with
                    // isFromCategory=1 added, while both trackers get the original linkUrl.
                    UrlRouter.getInstance().notifyListeners(context, leftUrl, leftFlashBean)

                    // [AnalyticsTracker] widget click 点击统计
                    AnalyticsTracker.getInstance().trackWidgetClick(leftContent.categoryName, leftContent.linkUrl)
                    // [AnalyticsTracker] operation_event 点击统计
                    AnalyticsTracker.getInstance()
                        .trackOperationEventWithFlag(leftContent.linkUrl, leftFlashBean.operationPageTitle,
                            leftFlashBean.operationPosition, leftFlashBean.operationType,
                            leftFlashBean.operationContent, leftFlashBean.operationImage, true, SessionState.getInstance().lastUpdateTime.toString())
                }
            }
        }
        //rights
        if (item?.rightContent?.imgUrl.isNullOrBlank()) {
            // INVISIBLE rather than GONE means the layout still reserves the right cell's space.
            rightContainer.visibility = View.INVISIBLE
            rightContainer.setOnClickListener(null)
        } else {
            // Whether the right cell shows depends only on a non-blank imgUrl. A right cell
            // without an image never shows and never gets a listener.
            item?.rightContent?.let { rightContent ->
                rightContainer.visibility = View.VISIBLE
                // Unlike the left cell, the right exposure is sent only when the right cell is
                // visible.
                CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                    CompanyReportPointManager.getInstance().buildCacheKey(
                        "tjt5lW", "8q1p4b", SafeValues.intOrZero(item.rightContent?.sort).toString()
                    ),
                    CompanyReportPointManager.getInstance().buildContainerKey(
                        "tjt5lW", SafeValues.nonNullString(item.rightContent?.scmId)
                    ),
                    hashMapOf<String, Any>().apply {
                        this["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
                    }
                )

                // The image uses the same one-third screen width as the left image.
                ImageLoader.loadWithDefaultSize(
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(item.rightContent?.imgUrl, ScreenUtils.getScreenWidth(context) / 3),
                    ivRight
                )
                tvTitleRight.text = rightContent.categoryName
                rightContainer.contentDescription = rightContent.categoryName
                tvTitleRight.setBackgroundColor(Color.TRANSPARENT)
                tvTitleRight.setTextColor(Color.BLACK)

                // A blank link clears any listener left over from recycling, the same way the left
                // cell does.
                if (rightContent.linkUrl.isNullOrBlank()) {
                    rightContainer.setOnClickListener(null)
                } else {
                    rightContainer.setOnClickListener {
                        // The keys match the right exposure above.
                        CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                            CompanyReportPointManager.getInstance().buildCacheKey(
                                "tjt5lW", "8q1p4b", SafeValues.intOrZero(item.rightContent?.sort).toString()
                            ),
                            CompanyReportPointManager.getInstance().buildContainerKey(
                                "tjt5lW", SafeValues.nonNullString(item.rightContent?.scmId)
                            ),
                            hashMapOf<String, Any>().apply {
                                this["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
                            }
                        )
                        // Same field layout as the left OperationInfo, filled from rightContent.
                        val rightFlashBean = OperationInfo(
                            "category_page_category",
                            rightContent.linkUrl,
                            "category_page",
                            "$categoryIndex-${rightContent.position}",
                            "category",
                            "",
                            rightContent.categoryName,
                            rightContent.imgUrl
                        )
                        // The list source ends in the right cell's position.
                        rightFlashBean.listSource = "category_page;other;" + rightContent.position
                        val rightUrl =
                            UrlUtils.setQueryParam(rightContent.linkUrl, "isFromCategory", "1")
                        // The routed URL gets isFromCategory=1, while both trackers below get the
                        // plain linkUrl.
                        UrlRouter.getInstance().notifyListeners(context, rightUrl, rightFlashBean)

                        // [AnalyticsTracker] widget click 点击统计
                        AnalyticsTracker.getInstance().trackWidgetClick(rightContent.categoryName, rightContent.linkUrl)
                        // [AnalyticsTracker] operation_event 点击统计
                        AnalyticsTracker.getInstance()
                            .trackOperationEventWithFlag(rightContent.linkUrl, rightFlashBean.operationPageTitle,
                                rightFlashBean.operationPosition, rightFlashBean.operationType,
                                rightFlashBean.operationContent, rightFlashBean.operationImage, true, SessionState.getInstance().lastUpdateTime.toString())
                    }
                }
            }
        }

        // 标题和 more
        val llMore = holder.getView<LinearLayout>(R.id.ll_more)

        // tvTitleParent is the header row and the target for clicks. llTitleParent is the view
        // with id v_divider_title_top, and it is shown and hidden together with the header.
        val tvTitleParent = holder.getView<LinearLayout>(R.id.llTitleParent)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val llTitleParent = holder.getView<View>(R.id.v_divider_title_top)

        // Header rule, for titles [A, A, B]: position 0 shows its header only if showTopDivider is
        // set, position 1 hides it because it matches position 0, and position 2 shows it. The
        // comparison uses ==, so two null titles count as equal.
        if (position > 0 && item?.title == getItem(position - 1)?.title) {
            tvTitleParent.visibility = View.GONE;
            llTitleParent.visibility = View.GONE;
        } else if (position > 0 || showTopDivider) {
            tvTitleParent.visibility = View.VISIBLE;
            llTitleParent.visibility = View.VISIBLE;
            // A header exposure is sent on every bind where the header is visible. It is keyed by
            // categorySort and categoryScmId rather than by a cell's sort.
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                CompanyReportPointManager.getInstance().buildCacheKey(
                    "tjt5lW", "8q1p4b", SafeValues.intOrZero(item?.categorySort ).toString()
                ),
                CompanyReportPointManager.getInstance().buildContainerKey(
                    "tjt5lW", item?.categoryScmId
                ),
                hashMapOf<String, Any>().apply {
                    this["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
                }
            )
            tvTitle.text = SafeValues.nonNullString(item?.title)
            val links = SafeValues.nonNullString(item?.linkUrl)
            // rightIndex is computed once per bind and captured by the click listener below.
            val rightIndex = findRightTitleIndex.invoke(SafeValues.nonNullString(item?.title))
            // Without a link the "more" view is hidden and the header's listener is cleared.
            if (TextUtils.isEmpty(links)) {
                llMore.visibility = View.GONE
                tvTitleParent.setOnClickListener(null)
            } else {
                llMore.visibility = View.VISIBLE
                tvTitleParent.setOnClickListener {
                    // 点击时按当前位置重新取数据
                    CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                        CompanyReportPointManager.getInstance().buildCacheKey(
                            "tjt5lW", "8q1p4b", SafeValues.intOrZero(getItem(position)?.categorySort).toString()
                        ),
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "tjt5lW", getItem(position)?.categoryScmId
                        ),
                        hashMapOf<String, Any>().apply {
                            this["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)
                        }
                    )
                    if (!TextUtils.isEmpty(links)) {
                        // The operation position is just rightIndex, for example "4", without the
                        // categoryIndex prefix that cells use. The image is the left cell's
                        // imgUrl.
                        val gridBean = OperationInfo(
                            "category_page_category_title",
                            links,
                            "category_page",
                            "$rightIndex",
                            "category_title",
                            "",
                            getItem(position)?.title,
                            SafeValues.nonNullString(getItem(position)?.leftContent?.imgUrl)
                        )
                        // Both the list source and the operation position come from rightIndex.
                        gridBean.listSource = "category_page;other;" + rightIndex
                        val url = UrlUtils.setQueryParam(links, "isFromCategory", "1")
                        // As with the cells, the router gets the URL with isFromCategory=1 and the
                        // trackers get the raw link.
                        UrlRouter.getInstance().notifyListeners(context, url, gridBean)
                        // [AnalyticsTracker] widget click 点击统计
                        AnalyticsTracker.getInstance()
                            .trackWidgetClick(getItem(position)?.title, links)
                        // [AnalyticsTracker] operation_event 点击统计
                        AnalyticsTracker.getInstance()
                            .trackOperationEventWithFlag(
                                links,
                                gridBean.operationPageTitle,
                                gridBean.operationPosition,
                                gridBean.operationType,
                                gridBean.operationContent,
                                gridBean.operationImage,
                                true,
                                SessionState.getInstance().lastUpdateTime.toString(),
                            )
                    }
                }
            }

            // This header card report has no hasExposured guard. It repeats on every bind where
            // the header is visible, even when the link is empty.
            AnalyticsTracker.getInstance()
                .trackOperationCard(links, "category_page", "$rightIndex",
                    "category_title",item?.title,
                    SafeValues.nonNullString(item?.leftContent?.imgUrl), SessionState.getInstance().lastUpdateTime.toString()
                )
        } else {
            // This branch is reached only at position 0 when showTopDivider is false.
            tvTitleParent.visibility = View.GONE
            llTitleParent.visibility = View.GONE
        }

        // hasExposured lives on the data bean, not the view. Rebinding the same object skips this
        // report, while a newly loaded list of fresh beans reports again.
        if (item?.leftContent != null && !SafeValues.booleanOrFalse(item.leftContent?.hasExposured)) {
            item.leftContent?.hasExposured = true
            AnalyticsTracker.getInstance()
                .trackOperationCard(
                    SafeValues.nonNullString(item.leftContent?.linkUrl), "category_page", "$categoryIndex-${item.leftContent?.position}",
                    "category",SafeValues.nonNullString(item.leftContent?.categoryName),
                    SafeValues.nonNullString(item.leftContent?.imgUrl), SessionState.getInstance().lastUpdateTime.toString()
                )
        }

        // This check depends on rightContent existing, not on imgUrl. So it runs whether or not
        // the right container is visible.
        if (item?.rightContent != null && !SafeValues.booleanOrFalse(item.rightContent?.hasExposured)) {
            item.rightContent?.hasExposured = true
            AnalyticsTracker.getInstance()
                .trackOperationCard(
                    SafeValues.nonNullString(item.rightContent?.linkUrl), "category_page", "$categoryIndex-${item.rightContent?.position}",
                    "category",item.rightContent?.categoryName,
                    item.rightContent?.imgUrl, SessionState.getInstance().lastUpdateTime.toString()
                )
        }
    }

    /**
     * The view is hidden when it or the bean is null or the tag URL is blank. Otherwise it is
     * shown and loaded.
     */
    fun bindTagImage(imageView: ShapeableImageView?, contentBean: CategoryChildContentBean?) {
        if (imageView == null || contentBean == null || contentBean.tagImageUrl.isNullOrBlank()) {
            imageView?.visibility = View.GONE
        } else {
            // Sizing happens only when both stored dimensions are positive. Otherwise the layout
            // params keep their current size, which may be the size set for an earlier row.
            if(SafeValues.intOrZero(contentBean.tagImageWidth) > 0 && SafeValues.intOrZero(contentBean.tagImageHeight) > 0) {
                // 高度固定为12dp，根据原始图片宽高计算等比例宽度
                val targetHeight = DensityUtils.dpToPx(12f)
                // The height is fixed at 12dp and the width keeps the tag's aspect ratio. If
                // dpToPx gives 36 and the tag is 60 by 20, the width is 60 * 36 / 20 = 108.
                // Integer division drops any remainder.
                val targetWidth = SafeValues.intOrZero(contentBean.tagImageWidth) * targetHeight / SafeValues.intOrZero(contentBean.tagImageHeight)

                // 动态设置 ImageView 的 LayoutParams
                val layoutParams = imageView.layoutParams
                layoutParams.height = targetHeight
                layoutParams.width = targetWidth
                imageView.layoutParams = layoutParams
            }

            imageView.visibility = View.VISIBLE
            // A width of 0 is passed to buildWidthRangeUrl for the tag image.
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(contentBean.tagImageUrl, 0), imageView)
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Every view type inflates the same row layout, item_category_child_content.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_category_child_content, parent)
    }
}
