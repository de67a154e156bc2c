package com.solneno.ui.activity.pdp

import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import app.util2.AppUtils
import app.util2.RichTextBuilder
import app.util.ImageLoader
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt as ViewClickUtils

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0L

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    lateinit var header: AcPdpHeaderBinding

    var stateFlag = false


    // Product Combination
    var combinationHidden = false // 是否隐藏 Combination 推荐（VIDEO 模式下不展示）


    // Product media
    var mediaAdapter: ProductMediaAdapter? = null

    var selectedColorIndex = 0
    var hasLoaded = false
    var flag = false
    var hasLoaded2 = false

    // 颜色 swatches 滚动
    var colorStyleAdapter: ColorStyleAdapter? = null
    var colorStyleAdapter2: SetColorStyleAdapter? = null
    var currency = ""
    var country = ""
    val series = ArrayList<String>()

    fun bindMediaList(media: List<ProductMediaBeanV2>?, position: Int) {
        if (media.isNullOrEmpty()) return

        // The position is clamped to the last index so a stale position cannot overrun a shorter
        // list. For example, 3 items with position 5 gives index 2.
        val currentPosition = position.coerceAtMost(media.size - 1)
        val curItem = media[currentPosition]

        // 判断当前是视频 指定在视频进行，隐藏Combination
        if (curItem.type == "VIDEO") { // 隐藏 combination View
            // A video page hides both combination containers and records that in
            // combinationHidden.
            header.constraintContainerV.isVisible = false
            header.constraintContainerT.isVisible = false
            combinationHidden = true
        } else {
            val combinationList = viewModel.combination?.recommendList
            val isVisible =
                !combinationList.isNullOrEmpty()
            // Each container shows only when it has content: the recommend list and the bundle
            // images respectively.
            header.constraintContainerV.isVisible =
                isVisible

            val tt =
                viewModel.bundleProducts?.productPageBundleModule?.productImages
            header.constraintContainerT.isVisible =
                !tt.isNullOrEmpty()


        }

        // The adapter and its listeners are created only on the first call. Later calls just
        // resubmit data, so listeners are never attached twice.
        if (mediaAdapter == null) {
            mediaAdapter = ProductMediaAdapter(bitmapUrl)
            header.viewPager.adapter = mediaAdapter
            setupMediaPageListener()  // 监听图片变化
            setupMediaClickListener() // 点击视频和图片的响应
        }

        mediaAdapter?.submitList(media)
        mediaAdapter?.pid = pid
        mediaAdapter?.market = viewModel.selectedCountry

        // Passing false jumps straight to the page with no scroll animation.
        header.viewPager.setCurrentItem(currentPosition, false)


        // 设置指示器
        if (media.size > 1) {
            // The indicator is bound and shown only when there is more than one page to swipe.
            header.pageIndicator.setViewPager2(header.viewPager)
            header.pageIndicator.isVisible = true
        } else {
            header.pageIndicator.isVisible = false
        }

        header.imageViewJ.isVisible = true

        // Tracking looks at the first media item, not the one at currentPosition.
        val item = media.first()
        if (item.type == "IMAGE") {
            item?.let {
                val key = it.imgUrl
                if (!key.isNullOrEmpty()) {
                    // Each image URL is reported once while its key stays in the session map.
                    // Writing the key right after the call stops repeat reports.
                    if (SessionState.instance.reportImageViewMap.containsKey(key).not()) {
                        TrackingFacade.instance.trackProductFavorite(
                            "1",
                            it.imgUrl,
                            it.imageTypeName,
                            viewModel.selectedCountry,
                            viewModel.styleId2
                        )
                        SessionState.instance.reportImageViewMap[key] = true
                    }
                }
            }
        }

        // 设置 X 的显示
        val productDetailUrl = viewModel.productDetail?.run {
            // unisexUrl wins over curveIconUrl. If both are null or empty the result is "", and
            // the X icon is hidden.
            if (unisexUrl.isNullOrEmpty()) {
                if (!curveIconUrl.isNullOrEmpty()) curveIconUrl
                else
                    ""
            } else {
                unisexUrl
            }
        } ?: ""
        if (productDetailUrl.isNotEmpty()) {
            header.imageViewX.isVisible = true
            ImageLoader.loadNormalPriority(this, productDetailUrl, header.imageViewX)
        } else {
            header.imageViewX.isVisible = false // 隐藏控件
        }
    }

    /**
     * 构建尺码切换按钮
     */
    fun buildSizeSwitch(
        container: LinearLayout,
        isSelected: Boolean
    ) {

        // Every call rebuilds the switch from scratch. Layout is requested once at the end, after
        // both children are added.
        container.removeAllViewsInLayout()
        val params = container.layoutParams

        // hasLoaded limits this tracking call to once per activity instance.
        if (!hasLoaded) {
            TrackingFacade.instance.trackCollectionClick("4")
            hasLoaded = true
        }

        val maxWidth = AppUtils.dpToPx(220f)
        val uniSizeText = TranslationManager.getTranslationOrResource(
            "detail.sizeSwitch.ciderSize",
            R.string.detail_sizeSwitch_ciderSize
        )
        val tvUni = TextView(mActivity)
        tvUni.text = uniSizeText
        // Both widths use tvUni's paint before its text size is set to 12dp below. At density 2, a
        // 100px label gives 100 + 32 = 132px.
        val uniWidth = tvUni.paint.measureText(uniSizeText)
            .toInt() + AppUtils.dpToPx(16f).toInt() // 16为内边距左右各 8
        val actualSizeText = viewModel.sizeSwitchLabel
        val tvReal = TextView(mActivity)
        tvReal.text = actualSizeText
        // 文本宽度 + padding(16dp) + marginStart(4dp)
        val realTextWidth = tvUni.paint.measureText(actualSizeText)
            .toInt() + AppUtils.dpToPx(16f).toInt() +
                AppUtils.dpToPx(4f).toInt()
        // The right width adds 16dp padding plus the icon's 4dp margin. If the total exceeds 220dp
        // (440px at density 2), the container is pinned to that width.
        val totalTextWidth = uniWidth + realTextWidth

        val needEllipsize = totalTextWidth > maxWidth.toInt()
        if (needEllipsize) {
            // 超出最大宽度，启用省略并将容器宽度直接设定为最大宽度
            params.width = maxWidth.toInt()
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        }


        container.layoutParams = params

        var leftText: SpannableStringBuilder? = null
        // 左边文本 UNI SIZE
        if (isSelected) { // UNI SIZE 被选中
            leftText =
                RichTextBuilder.create(
                    TranslationManager.getTranslationOrResource(
                        "detail.sizeSwitch.ciderSize",
                        R.string.detail_sizeSwitch_ciderSize
                    )
                )
                    .color(Color.parseColor("#000000"))
                    .build()
            // A selected cider size gets black text on a white background. Unselected gets #666666
            // on grey. The right side uses the opposite pairing.
            tvUni.setBackgroundResource(R.drawable.bg_white_r2_f6f6f6)
        } else { // UNI SIZE 未被选中
            leftText =
                RichTextBuilder.create(
                    TranslationManager.getTranslationOrResource(
                        "detail.sizeSwitch.ciderSize",
                        R.string.detail_sizeSwitch_ciderSize
                    )
                )
                    .color(Color.parseColor("#666666"))
                    .build()
            tvUni.setBackgroundResource(R.drawable.bg_f6f6f6_r2_bg_f6f6f6)
        }
        tvUni.gravity = Gravity.CENTER
        tvUni.setPadding(
            AppUtils.dpToPx(8f).toInt(),
            AppUtils.dpToPx(2f).toInt(),
            AppUtils.dpToPx(8f).toInt(),
            AppUtils.dpToPx(2f).toInt()
        )
        tvUni.text = leftText
        tvUni.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        tvUni.isVisible = true
        tvUni.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        tvUni.setOnClickListener { onCiderSizeClick(this@PDPActivity, container, it) }
        container.addView(tvUni)

        // 右边文本 实际尺码
        if (viewModel.sizeSwitchLabel.isNotEmpty()) {

            // The right half is built only when there is a size label. Its weight of 1 lets it
            // take the width left over after the left text.
            val layout = LinearLayout(mActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    AppUtils.dpToPx(8f).toInt(),
                    AppUtils.dpToPx(2f).toInt(),
                    AppUtils.dpToPx(8f).toInt(),
                    AppUtils.dpToPx(2f).toInt()
                )
                layoutParams = (LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ))
            }

            var rightText: SpannableStringBuilder? = null
            // 尺码文本
            val imageView = ImageView(mActivity)
            if (!isSelected) { // 黑色字体
                rightText = RichTextBuilder.create(viewModel.sizeSwitchLabel)
                    .color(Color.BLACK)
                    .build()
                imageView.setImageResource(R.drawable.ic_arrow_right_regular_dark)
                layout.setBackgroundResource(R.drawable.bg_white_r2_f6f6f6)
            } else { // 灰色字体
                rightText = RichTextBuilder.create(viewModel.sizeSwitchLabel)
                    .color(Color.parseColor("#666666"))
                    .build()
                imageView.setImageResource(R.drawable.ic_info_circle_regular_enabled)
                layout.setBackgroundResource(R.drawable.bg_f6f6f6_r2_bg_f6f6f6)
            }
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            ).apply {
                // The 12x12dp icon with a 4dp start margin matches the 4dp counted in
                // realTextWidth above.
                width = AppUtils.dpToPx(12f).toInt()
                height = AppUtils.dpToPx(12f).toInt()
                marginStart = AppUtils.dpToPx(4f).toInt()
            }.also {
                imageView.layoutParams = it
            }

            tvReal.text = rightText
            tvReal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)


            // Only an overflowing switch is forced to one line with a trailing ellipsis. Otherwise
            // the text wraps freely.
            if (needEllipsize) { // 超出尺寸
                tvReal.ellipsize = TextUtils.TruncateAt.END
                tvReal.setLines(1)
            }

            // A weight of 1 lets the label shrink first, so the 12dp icon stays fully visible when
            // the width is pinned.
            tvReal.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            tvReal.isVisible = true

            layout.addView(tvReal)
            layout.addView(imageView)

            // 右边文本 点击回调事件，有尺寸数据时才响应
            val items = viewModel.productCountrySizeList
            // The right half responds only when size data exists. Taps within 2000ms of the
            // previous one are ignored.
            if (!items.isNullOrEmpty()) {
                ViewClickUtils.setOnSingleClickListener(layout, 2000L) {
                    onActualSizeClick(this, container, it)
                }
            }

            // 右边文本 addView
            container.addView(layout)
        }

        // 设置容器属性
        container.requestLayout()
        container.setBackgroundResource(R.drawable.bg_4c000000_r2)// 灰色半透明背景
    }

    /**
     * 更新尺码标签（根据 SKU 和 SKC 模式）
     */
    fun refreshSizeLabel() {
        val productStyles = viewModel.isSkcMode
        if (productStyles) {
            val colorSizeText = viewModel.buildColorSizeText(
                flag, hasLoaded2, selectedColorIndex
            )
            header.textViewN0.text = colorSizeText
            // An empty country shows the translated select-sizes prompt in regular weight.
            // Otherwise it shows the built color/size text in bold.
            if (country.isEmpty() && country.isEmpty()) {
                header.textViewY00.setTranslatedText(
                    "pdp.set.selectSizes",
                    R.string.pdp_set_selectSizes
                )
                header.textViewY00.setTextTypeRegular()
            } else {
                header.textViewY00.text = colorSizeText
                header.textViewY00.setTextTypeBold()
            }
        } else {
            val colorText = viewModel.getColorLabel(viewModel.styleName)
            header.textViewN0.text = colorText
            updateSizeLabel()
        }
    }

    fun refreshSizeNotice() {}

    fun setColorStyleAdapter() {
        // This method runs repeatedly, and decorations accumulate. Adding one only while none is
        // present keeps the spacing from stacking.
        if (header.recyclerViewN0.itemDecorationCount == 0) {
            header.recyclerViewN0.addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        // Items at positions 0, 5, 10 and so on start a row and get no left gap.
                        // All others get 8dp.
                        val spanCount = 5
                        // 左侧间距，每行最左侧为0
                        if (position % spanCount != 0) {
                            outRect.left = AppUtils.dpToPx(8f).toInt()
                        }
                    }
                })
        }

        // Set 模式
        if (viewModel.isSkcMode) {
            // With an empty skcList nothing here changes, including the visibility of
            // linearContainerU.
            if (!viewModel.skcList.isNullOrEmpty()) {
                header.linearContainerU.isVisible = true
                // An existing adapter gets the selection before the resubmit. A new adapter
                // receives it through its constructor instead.
                colorStyleAdapter2?.setSelectedPosition(selectedColorIndex)
                if (colorStyleAdapter2 != null) {
                    colorStyleAdapter2!!.submitList(viewModel.skcList)
                } else {
                    colorStyleAdapter2 =
                        SetColorStyleAdapter(
                            selectedColorIndex
                        )
                    colorStyleAdapter2!!.submitList(viewModel.skcList)
                    // The click listener is attached only when the adapter is created. The
                    // isOneSize captured for onColorItemClick is therefore the value from that
                    // first call.
                    colorStyleAdapter2?.setOnItemClickListener { adapter, view, position ->
                        onSetColorItemClick(
                            this,
                            adapter,
                            view,
                            position
                        )
                    }
                    header.recyclerViewN0.adapter = colorStyleAdapter2
                }
            }
        } else { // 普通模式
            if (!viewModel.styleList.isNullOrEmpty()) {
                colorStyleAdapter?.setSelectedPosition(selectedColorIndex)
                // The one-size check uses only the first style's skuInfo. When it holds, that
                // style's first SKU is selected up front.
                val skuInfo = viewModel.styleList?.get(0)?.skuInfo
                val isOneSize = viewModel.isOneSize(skuInfo)
                if (isOneSize) {// 单个尺码 则默认选中
                    viewModel.setSkuInfo(skuInfo?.get(0))
                }
                if (colorStyleAdapter != null) {
                    colorStyleAdapter!!.submitList(viewModel.styleList)
                } else {
                    colorStyleAdapter =
                        ColorStyleAdapter(
                            SafeValues.booleanOrFalse(viewModel.productDetail?.oneSizeFlag),
                            selectedColorIndex
                        )
                    colorStyleAdapter!!.submitList(viewModel.styleList)
                    colorStyleAdapter?.setOnItemClickListener { adapter, view, position ->
                        onColorItemClick(
                            this,
                            isOneSize,
                            adapter,
                            view,
                            position
                        )
                    }
                    header.recyclerViewN0.adapter = colorStyleAdapter
                }


                // The color row shows for several styles, or for a single one-size style. It is
                // hidden only for a single style that has multiple sizes.
                if (SafeValues.intOrZero(viewModel.styleList?.size) > 1) {
                    header.linearContainerU.isVisible =
                        true // 颜色列表容器
                } else {
                    if (viewModel.isOneSize(viewModel.styleList?.get(0)?.skuInfo)) {
                        header.linearContainerU.isVisible =
                            true
                    } else {
                        header.linearContainerU.isVisible = false // 隐藏颜色列表容器
                    }
                }
            }


        }
    }
}
