/*
 * Binds image-and-text cells of an activity page component. Each cell gets a height from its
 * item's dp value, an optional image, and a title placed according to its TitleStyle, and it opens
 * its link when tapped. Binding also reports a product exposure and an operation-map entry through
 * TrackingFacade. A click reports a share event. All of these are built from one OperationInfo
 * plus the list bean. handleTitleSetting places the title: it first removes earlier alignment
 * rules through clearAlignRules, then sets rules directly for type 1, or through
 * applyHorizontalGravity and resolveVerticalRule for type 0.
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.HtmlSpanStyler
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.activities.TitleStyle
import com.solneno.widget.fonts.FontsTextView

/**
 * 文本控件
 */
class ImageTextAdapter(private var extraData: ItemListBean.ExtraDataBean, private var listBean: ItemListBean?) : BaseQuickAdapter<CollectionItemsBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CollectionItemsBean?) {
        val relLayContent = holder.getView<RelativeLayout>(R.id.rel_lay_content)
        val tvText = holder.getView<FontsTextView>(R.id.tv_text)
        val ivImageView = holder.getView<ImageView>(R.id.iv_imageView)
        val mainTitle: String? = item?.mainTitle
        val imgUrl: String? = item?.showUrl
        val titleStyle: TitleStyle? = item?.titleStyle
        val imgLinkUrl: String? = item?.linkUrl


        // 处理标题
        handleTitleSetting(tvText, mainTitle, titleStyle)

        // 设置控件高度
        val itemHeight = AppUtils.dpToPx(item?.height ?: 0f)
        val layoutParams: ViewGroup.LayoutParams = relLayContent.layoutParams
        layoutParams.height = itemHeight
        relLayContent.setLayoutParams(layoutParams)

        // 图片，只在 hasImg=1 且 imgUrl 非空时显示
        val hasImg = item?.hasImg == "1"
        if (hasImg && !imgUrl.isNullOrBlank()) {
            ivImageView.visibility = View.VISIBLE
            ImageLoader.loadWithDefaultSize(context, imgUrl, ivImageView)
        } else {
            ivImageView.visibility = View.GONE
        }


        // 给新曝光埋点设置信息
        val operationInfo = OperationInfo(
            "",
            item?.linkUrl,
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            listBean?.sort.toString(),
            "activity_page_" + listBean?.title,
            listBean?.businessType,
            "",
            item?.showUrl,

            )

        // 调用public曝光埋点方法
        TrackingFacade.getInstance().trackProductExposure(
            SafeValues.longOrZero(item?.productId),
            SafeValues.nonNullString(listBean?.listTitle),
            SafeValues.nonNullString(listBean?.listId.toString()),
            SafeValues.nonNullString(item?.productName),
            SafeValues.nonNullString(item?.salePrice),
            SafeValues.nonNullString(item?.collectionId),
            SafeValues.intOrZero(item?.moduleId),
            SafeValues.nonNullString(item?.spuCode),
            SafeValues.intOrZero(listBean?.listType),
            1,
            0,
            SafeValues.nonNullString(item?.listSource),
            SafeValues.intOrZero(position),
            item?.businessTracking
        )

        
        // 添加操作日志追踪
        TrackingFacade.getInstance().trackOperationMap(
            operationInfo.linkUrl,
            operationInfo.operationPageTitle,
            operationInfo.operationPosition,
            operationInfo.operationType,
            operationInfo.operationContent,
            operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
            )

        // The listener is replaced on every bind, so it always routes to the linkUrl of the item
        // currently bound.
        relLayContent.setOnClickListener {
            UrlRouter.getInstance().dispatch(context, imgLinkUrl)
            TrackingFacade.getInstance().trackShareEvent(
                imgLinkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }

    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_image_text_layout, parent)
    }


    /**
     * A blank or null title hides the view and returns before any layout params change. The view
     * is made visible again only when a title exists.
     */
    fun handleTitleSetting(view: FontsTextView, title: String?, titleStyle: TitleStyle?) {
        if (title.isNullOrBlank()) {
            view.visibility = View.GONE
            return
        }
        // The cast requires the title view's layout params to be RelativeLayout params. Clearing
        // the rules first stops alignment from an earlier bind carrying over into a recycled view.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        clearAlignRules(params)
        // With no style, the title is centred both ways with zero margins.
        if (titleStyle == null) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.setMargins(0, 0, 0, 0)
            view.layoutParams = params
            view.gravity = Gravity.CENTER
            view.visibility = View.VISIBLE
            view.text = HtmlSpanStyler.parseHtml(title)
            return
        }
        // Type "1" pins the title to the top-left, with per-side margins taken from the style and
        // converted from dp.
        if (SafeValues.nonNullString(titleStyle.type) == "1") {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            view.gravity = Gravity.START
            params.setMargins(
                AppUtils.dpToPx(titleStyle.leftMargin),
                AppUtils.dpToPx(titleStyle.topMargin),
                AppUtils.dpToPx(titleStyle.rightMargin),
                AppUtils.dpToPx(titleStyle.bottomMargin)
            )
        } else if (SafeValues.nonNullString(titleStyle.type) == "0") {
            // 水平方向的规则
            val horizontalRule = applyHorizontalGravity(titleStyle.titleLevelStyle, view)

            // 垂直方向的规则
            val verticalRule = resolveVerticalRule(titleStyle.titleVerticalStyle)

            // Type "0" combines one horizontal rule with one vertical rule and zero margins. For
            // example, level style "right" with vertical style "bottom" gives ALIGN_PARENT_END
            // plus ALIGN_PARENT_BOTTOM, and the text gravity is END.
            params.addRule(horizontalRule)
            params.addRule(verticalRule)
            params.setMargins(0, 0, 0, 0)
        }
        // A type other than "0" or "1" adds no rules after clearing, so the title takes the
        // RelativeLayout's default top-start position.
        view.layoutParams = params
        view.visibility = View.VISIBLE
        view.text = HtmlSpanStyler.parseHtml(title)

    }

    /**
     * Only "bottom" and "middle" are recognised; null or any other value aligns the title to the
     * top.
     */
    private fun resolveVerticalRule(style: String?): Int {
        return when (style) {
            "bottom" -> RelativeLayout.ALIGN_PARENT_BOTTOM
            "middle" -> RelativeLayout.CENTER_VERTICAL
            else -> RelativeLayout.ALIGN_PARENT_TOP
        }
    }

    /**
     * Sets the text gravity as a side effect and returns the matching parent rule. A null or
     * unknown style falls back to start alignment.
     */
    fun applyHorizontalGravity(titleLevelStyle: String?, view: FontsTextView): Int {
        return when (titleLevelStyle) {
            "middle" -> {
                view.gravity = Gravity.CENTER; RelativeLayout.CENTER_HORIZONTAL
            }

            "right" -> {
                view.gravity = Gravity.END; RelativeLayout.ALIGN_PARENT_END
            }

            else -> {
                view.gravity = Gravity.START; RelativeLayout.ALIGN_PARENT_START
            }
        }
    }


    /**
     * Removes every rule that handleTitleSetting can add, plus CENTER_IN_PARENT, so each bind
     * starts with none of these alignment rules set.
     */
    fun clearAlignRules(params: RelativeLayout.LayoutParams) {
        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        params.removeRule(RelativeLayout.CENTER_VERTICAL)
        params.removeRule(RelativeLayout.CENTER_IN_PARENT)
    }

}
