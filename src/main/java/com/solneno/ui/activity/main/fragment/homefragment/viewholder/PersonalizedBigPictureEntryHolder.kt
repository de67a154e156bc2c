/*
 * Binds a full-span home row built around the first collection item. It shows a main picture sized
 * to the screen width minus the row's horizontal padding, plus up to two product thumbnails.
 * bindData lays out and loads the images, attaches the click handler to the main picture and
 * reports an exposure once per bean. The companion click handler routes to the item's link and
 * reports the click with the same cache and container keys the exposure uses. It then stores those
 * keys as session credentials and sends two TrackingFacade events.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import java.util.HashMap

class PersonalizedBigPictureEntryHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    var container: ConstraintLayout = itemView.findViewById(R.id.container)
    var mainImage: ImageView = itemView.findViewById(R.id.main_img)
    var productImage1: ImageView = itemView.findViewById(R.id.img1)
    var productImage2: ImageView = itemView.findViewById(R.id.img2)

    init {
        val lp = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        )

        lp.isFullSpan = true

        itemView.layoutParams = lp
    }

    override fun bindData(
        fragment: BaseFragment?,
        bean: ItemListBean?,
        position: Int?
    ) {
        if (fragment == null || bean == null) return

        context = fragment.context

        val collectionItems = bean.collectionItems
        // With no items the method returns before touching any view.
        if (collectionItems.isNullOrEmpty()) return

        var extraData = bean.extraData
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            // The 12 on each side is only a default for beans without extraData; a bean's own
            // extraData is used as it is.
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
        }

        ItemPaddingHelper.applyPadding(context, container, extraData)

        // Example: 12 + 12 = 24 dp; if that converts to 72 px on a 1080 px screen, imgWidth is
        // 1008. coerceAtLeast keeps the width at 0 or more when the padding is wider than the
        // screen.
        val horizontalPadding = AppUtils.dpToPx(extraData.paddingLeft + extraData.paddingRight)
        val imgWidth = 0.coerceAtLeast(ScreenUtils.getScreenWidth(context) - horizontalPadding)

        val model = collectionItems[0]

        // 计算主图高度
        val coverHeight = model.height
        val coverWidth = model.width
        // The result is truncated to Int: a 750x500 cover at width 1008 gives 672, and a missing
        // size falls back to 1008*196/375 = 526 by integer division.
        val imgHeight = if (coverHeight > 0f && coverWidth > 0f) {
            (imgWidth * coverHeight / coverWidth).toInt()
        } else {
            imgWidth * 196 / 375 // 回退默认高度
        }

        // 设置主图
        mainImage.layoutParams = ViewGroup.LayoutParams(imgWidth, imgHeight)
        ImageLoader.loadFragmentDefault(
            fragment,
            ImageUrlUtils.appendWidthRangeUrl(model.showUrl, imgWidth),
            mainImage
        )

        // Only the first two product entries are shown, each loaded at 75 dp; one entry hides the
        // second thumbnail, and none hides both.
        val list = model.componentProductInfoList
        if (list.isNullOrEmpty()) {
            productImage1.visibility = View.GONE
            productImage2.visibility = View.GONE
        } else {
            ImageLoader.loadFragmentDefault(
                fragment,
                ImageUrlUtils.appendWidthRangeUrl(list[0].productImgUrl, AppUtils.dpToPx(75f)),
                productImage1
            )
            productImage1.visibility = View.VISIBLE

            if (list.size >= 2) {
                ImageLoader.loadFragmentDefault(
                    fragment,
                    ImageUrlUtils.appendWidthRangeUrl(list[1].productImgUrl, AppUtils.dpToPx(75f)),
                    productImage2
                )
                productImage2.visibility = View.VISIBLE
            } else {
                productImage2.visibility = View.GONE
            }
        }

        // 设置图片点击
        this@PersonalizedBigPictureEntryHolder.mainImage.setOnClickListener {
            onPictureClick(bean, model, this@PersonalizedBigPictureEntryHolder, fragment, it)
        }

        // The flag is stored on the bean, so rebinding the same bean object reports the exposure
        // only once.
        if (!bean.hasExposured) {
            bean.hasExposured = true

            // The position is always 1 because only the first collection item is shown.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1001419", bean.blockId, "1")
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey("1001419", model.scmId)
            val paramsEx: MutableMap<String, Any?> = HashMap()
            paramsEx["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(cacheKey, containerKey, paramsEx)

            // The position string repeats the row's sort, so sort 5 gives 5-5; the content is
            // showUrl unless it is empty, in which case it is mainTitle or an empty string.
            TrackingFacade.getInstance().trackOperationCard(model.linkUrl, "homepage", "${bean.sort}-${bean.sort}", "homepage_${bean.title}",
                bean.businessType, if (TextUtils.isEmpty(model.showUrl)) model.mainTitle ?: "" else model.showUrl,
                SessionState.getInstance().lastUpdateTime.toString())
        }
    }

    companion object {

        private fun onPictureClick(
            bean: ItemListBean,
            item: CollectionItemsBean,
            holder: PersonalizedBigPictureEntryHolder,
            fragment: BaseFragment,
            view: View?
        ) {
            val sort = bean.sort

            val info = OperationInfo(
                "homepage_homepage_${bean.title}",
                item.linkUrl,
                "homepage",
                "$sort-$sort",
                "homepage_${bean.title}",
                bean.businessType,
                item.mainTitle ?: "",
                item.showUrl
            )

            // A bean with id 42 and sort 5 gives homepage;home_42;5-5.
            info.listSource = "homepage;home_${bean.id};$sort-$sort" // 列表来源

            UrlRouter.getInstance().notifyListeners(holder.context, item.linkUrl, info)

            // These keys match those built for the exposure in bindData, so the click and the
            // exposure share one cache key and one container key.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1001419", bean.blockId, "1")
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey("1001419", item.scmId)
            val paramsEx: MutableMap<String, Any?> = HashMap()
            paramsEx["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, paramsEx)

            SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)

            TrackingFacade.getInstance().trackCollectionExposure(item, bean)

            TrackingFacade.getInstance().trackOperationBanner(
                item.linkUrl,
                info.operationPageTitle,
                info.operationPosition,
                info.operationType,
                info.operationTag,
                info.operationContent,
                info.operationImage,
                false,
                ""
            )
        }
    }
}
