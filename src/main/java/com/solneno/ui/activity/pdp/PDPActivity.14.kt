package com.solneno.ui.activity.pdp

import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.comments.FinishEvent2
import app.comments.TranslationEvent
import app.util.ColorParser
import app.util.ImageLoader
import app.util.LocaleUtils
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt as ViewClickUtils
import app.util2.AppUtils
import app.util2.BitmapUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.RichTextBuilder
import app.util2.SpannableFactory
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.ItemLayoutShippinginfoBinding
import com.solneno.databinding.ItemLayoutShippinginfoSecondarymenuBinding
import com.solneno.databinding.ItemTextLayoutBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.dialog.TransInfoDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import task.ActionWrapper
import router.RouterManager
import java.util.Locale

@Route(path = "/product/detail")
class PDPActivity() :
    BaseVMActivity<PDPVM, AcPdpBinding?>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean?> {

    @JvmField @Autowired(name = "needNewComer")
    @JvmField
    var needNewComer: Boolean = false

    var flag: Boolean = false

    /**
     * 业务埋点参数
     */
    @JvmField @Autowired(name = "businessTracking")
    @JvmField
    var businessTracking: String? = null
    var extraFlag: Boolean = false
    var bottomSheetDialog: BottomSheetDialog? = null
    lateinit var header: AcPdpHeaderBinding

    var imageView: ImageView? = null

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0

    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0

    @JvmField
    @Autowired(name = "productUniqueName")
    var productUniqueName: String? = null

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    /**
     * 商品列表标题
     */
    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    /**
     * 列表模版ID
     */
    @JvmField
    @Autowired(name = "listType")
    var listType: Int = 0

    /**
     * 模块标题
     */
    @JvmField
    @Autowired(name = "moduleTitle")
    var moduleTitle: Int = 0

    /**
     * 模块ID
     */
    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    /**
     * 商品位置 下标
     */
    @JvmField
    @Autowired(name = "index")
    var index: Int = 0
    var enabled: Boolean = true
    var favorLoading: Boolean = false
    var cartAnimating: Boolean = false
    var bundleHandler: ActionWrapper? = null

    var bnplVisible: Boolean = false
    var countryCode: String = ""
    var areaCode2: String = ""
    fun showSizeRecommendDialog() {
        // 曝光事件
        TrackingFacade.getInstance().trackExchangeView()
        val yesPlease: String
        val second: String
        // A logged-in user gets "no thanks" as the second button; a guest gets a login prompt
        // there instead. Both labels are uppercased with Locale.ROOT, so the casing does not
        // depend on the device locale.
        if (UserSession.getInstance().isLoggedIn) {
            yesPlease = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.yesplease", R.string.T3582_detail_sizeRecommend_Yesplease_049
            ).uppercase(Locale.ROOT)

            second = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.nothanks", R.string.T3585_detail_sizeRecommend_Nothanks_099
            ).uppercase(
                Locale.ROOT
            )
        } else { // 未登录
            yesPlease = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.yesplease", R.string.T3582_detail_sizeRecommend_Yesplease_049
            ).uppercase(Locale.ROOT)

            second = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.login", R.string.T3623_detail_sizeRecommend_Login_746
            ).uppercase(
                Locale.ROOT
            )
        }
        val activity = this
        // The primary button confirms, the secondary button leads to login, and cancel only
        // dismisses. All three handlers receive this activity.
        TransInfoDialog.TransInfoBuilder(this)
            .setContent(
                TranslationManager.getTranslationOrResource(
                    "detail.sizeRecommend.windowcontent", R.string.T1source_detail_sizeRec_windowcontent_790
                )
            ) // 内容
            .setOkText(yesPlease) //主按钮 文字
            .setOkBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_secondary)) // 主按钮 背景
            .setOkTextColor(ContextCompat.getColor(mActivity, R.color.color_ffffff)) // 主按钮 颜色
            .setOkStyle(1) // 主按钮 样式
            .setOkClickListener { dialog, view -> onMeasurementDialogConfirm(activity, dialog, view) } // 主按钮 点击事件
            .setCancelText(second) // 次按钮 文字
            .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_9F9F9F))  // 次按钮 颜色
            .setCancelStyle(2) // 次按钮 样式
            .setCancelBackground(null) // 次按钮 背景
            .setSecondaryClickListener { dialog, view -> onMeasurementDialogLogin(activity, dialog, view) } // 次按钮 点击事件
            .setCancelClickListener { dialog, view ->
                dismissMeasurementDialog(dialog, view)
            } // 取消事件
            .build()
            .show()
    }

    /**
     * This does not handle a click. It installs a debounced listener on the view, and that
     * listener calls onNotifyMeClick.
     */
    fun onDebouncedViewClick(view: View) {
        val activity = this
        ViewClickUtils.setDebouncedClickListener(
            view,
            methodAction = { view -> onNotifyMeClick(activity, view) })
    }

    fun refreshTranslationsAndNavigate() {
        // This is evaluated before the translation state below is switched. It compares the stored
        // language code with viewModel.sizeText2, and the result picks between restarting at the
        // main screen and reloading this page.
        val isLanguageChanged = LocaleUtils.isRtlLanguage(
            MMKVSettingHelper.getInstance().languageCode,
            viewModel.sizeText2
        )
        TranslationManager.setLanguage(viewModel.sizeText2, viewModel.scmParams)
        TranslationManager.setRegion(SafeValues.nonNullString(viewModel.translation?.lastUpdateTime))
        TranslationManager.setTranslations(viewModel.translation?.translationMap)
        // Posted only after language, region and translation map are all set, so receivers redraw
        // with the new texts.
        org.greenrobot.eventbus.EventBus.getDefault().post(TranslationEvent()) // 切换语言后需要刷新界面

        if (isLanguageChanged) {
            // Other screens are told to finish first, then the main screen is opened with the pop
            // animations.
            org.greenrobot.eventbus.EventBus.getDefault().post(FinishEvent2())
            RouterManager.getInstance().build("/cider/main").withTransition(
                R.anim.ny_pop_enter,
                R.anim.ny_pop_exit
            ).navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    // This page finishes only once navigation has arrived, so the user never sees
                    // an empty gap between screens.
                    this@PDPActivity.finish()
                }
            })
        } else {
            // When the check above is false, the page stays open and reloads its data in place.
            initData()
        }
    }

    fun bindShippingInfo(bean: ShippingInfoBean?) {
        // A null bean leaves the shipping views as they were.
        if (bean == null) {
            return
        }
        // 1. 获取所有的menuGroup
        val shippingMenuGroups = bean.shippingMenuGroups
        // With no groups, only the link row is hidden, and the method returns before the group
        // container is rebuilt.
        if (null == shippingMenuGroups || shippingMenuGroups.isEmpty()) {
            header.shippingInfo.shippingLinkLayout.setVisibility(View.GONE)
            return
        }
        val groupName = FeatureFlagManager.getInstance().pdpDeliveryConfig?.let { it.groupName }
        Logger2.logLocation("groupName = $groupName")
        // The "control" group shows the full group list. Any other name, including null when
        // pdpDeliveryConfig is absent, shows the condensed link row built from the first group
        // only.
        if (groupName == "control") {
            header.shippingInfo.shippingLinkLayout.setVisibility(View.GONE)
            header.shippingInfo.shippingGroupContainer.setVisibility(View.VISIBLE)
        } else {
            header.shippingInfo.shippingLinkLayout.setVisibility(View.VISIBLE)
            header.shippingInfo.shippingGroupContainer.setVisibility(View.GONE)
            // 取第一个menuGroup
            val bean1 = shippingMenuGroups[0]

            //第二行文本
            if (groupName == "shipping_time") {
                // shipping time
                val secondaryMenus = bean1.getSecondaryMenus()
                val secondaryMenusTextsBeans = secondaryMenus?.getOrNull(0)?.getTexts()
                // This latches on the first text marked isFlashShipping. A type 6 text sets
                // secondaryText only while the latch is 0, and the flash text itself still sets
                // it. Example: type 6 texts A, B (flash), C show B. A null isFlashShipping counts
                // as not flash.
                var flashIcoAdd = 0
                if (null != secondaryMenusTextsBeans) {
                    for (secondaryMenusTextsBean in secondaryMenusTextsBeans) {
                        if (null == secondaryMenusTextsBean.contentType) {
                            continue
                        }
                        if (secondaryMenusTextsBean.contentType == 6) {
                            if (0 == flashIcoAdd) {
                                header.shippingInfo.secondaryText
                                    .setText(secondaryMenusTextsBean.content?.uppercase(Locale.ROOT))
                            }
                            // 设置是否flash，这个变量可能为空
                            val flashShipping = secondaryMenusTextsBean.isFlashShipping()
                            if (null != flashShipping) {
                                if (flashShipping) {
                                    flashIcoAdd = 1
                                }
                            }
                        }
                    }
                }
            } else if (groupName == "free_shipping") {
                // free shipping
                val secondaryMenus = bean1.getSecondaryMenus()
                val secondaryMenusTextsBeans = secondaryMenus?.getOrNull(0)?.getTexts()
                if (null != secondaryMenusTextsBeans) {
                    for (secondaryMenusTextsBean in secondaryMenusTextsBeans) {
                        if (null == secondaryMenusTextsBean.contentType) {
                            continue
                        }
                        // No latch is used here, so the last text with contentType 3 is the one
                        // left shown.
                        if (secondaryMenusTextsBean.contentType == 3) {
                            header.shippingInfo.secondaryText
                                .setText(secondaryMenusTextsBean.content?.uppercase(Locale.ROOT))
                        }
                    }
                }
            }


            // 这里开始展示
            if (null == bean1.shippingTitle || bean1.shippingTitle!!.length == 0) {
                header.shippingInfo.shippingTitleText.visibility = View.GONE
            } else {
                // The trailing space keeps the title apart from the country text that follows it.
                header.shippingInfo.shippingTitleText.text = bean1.shippingTitle + " "
            }
            if (!bean1.countryName.isNullOrEmpty()) {
                val builder = RichTextBuilder.create("")
                // The state name is added only when shippingEdtDisplayFlag is exactly TRUE; null
                // counts as false.
                if (java.lang.Boolean.TRUE == bean1.shippingEdtDisplayFlag) {
                    if (null != bean1.shippingStateName && bean1.shippingStateName!!.length != 0) {
                        builder.append(bean1.shippingStateName).setUnderline()
                            .append(", ").setUnderline()
                    }
                }
                // This repeats the countryName check made above, so a non-empty name is always
                // appended, underlined.
                if (null != bean1.countryName && bean1.countryName!!.length != 0) {
                    builder.append(bean1.countryName).setUnderline()
                }
                header.shippingInfo.countryText.text = builder.build()
                val activity = this
                header.shippingInfo.countryText.setOnClickListener { view ->
                    onShippingEditClick(activity, bean1, view)
                }
            }
            // The edit button gets its listener in every non-control case, even when no country
            // text was built.
            run {
                val activity = this
                header.shippingInfo.editButton.setOnClickListener { view ->
                    showAlternateHeader(
                        activity,
                        view
                    )
                }
            }
        }
        // The container is cleared so repeated binds do not stack duplicate groups. Groups are
        // rebuilt for every group name, even when the container is GONE.
        header.shippingInfo.shippingGroupContainer.removeAllViews()
        // 2. 每个menuGroup的容器
        val menuGroupSize = shippingMenuGroups.size
        // One item is inflated per menu group, in list order.
        for (i in 0..<menuGroupSize) {
            val menuGroupsBean = shippingMenuGroups[i]
            val itemBinding: ItemLayoutShippinginfoBinding =
                ItemLayoutShippinginfoBinding.inflate(layoutInflater)
            if (menuGroupsBean.shippingTitle.isNullOrEmpty()) {
                itemBinding.titleText.visibility = View.GONE
            } else {
                itemBinding.titleText.text = menuGroupsBean.shippingTitle!!.uppercase(Locale.ROOT)
            }
            if (!menuGroupsBean.countryName.isNullOrEmpty()) {
                val builder = RichTextBuilder.create("")
                if (java.lang.Boolean.TRUE == menuGroupsBean.shippingEdtDisplayFlag) {
                    if (!menuGroupsBean.shippingStateName.isNullOrEmpty()) {
                        builder.append(menuGroupsBean.shippingStateName!!.uppercase(Locale.ROOT))
                            .setUnderline()
                            .append(", ").setUnderline()
                    }
                }
                if (!menuGroupsBean.countryName.isNullOrEmpty()) {
                    builder.append(menuGroupsBean.countryName!!.uppercase(Locale.ROOT))
                        .setUnderline()
                }
                itemBinding.countryText.text = builder.build()
                val activity = this
                itemBinding.countryText.setOnClickListener { view ->
                    onShippingInfoEditClick(
                        activity,
                        itemBinding,
                        menuGroupsBean,
                        view
                    )
                }
            }
            // Outside the control group the icon is shown, because the condensed row above
            // replaces the title row.
            if (groupName != "control") {
                itemBinding.editIcon.visibility = View.VISIBLE
            } else {
                itemBinding.editIcon.visibility = View.GONE
            }
            val activity = this
            itemBinding.editIcon.setOnClickListener { view -> showMainHeader(activity, view) }
            val secondaryMenuses = menuGroupsBean.getSecondaryMenus()
            // 3. shipping项目容器，图标文本描述
            if (!secondaryMenuses.isNullOrEmpty()) {
                val secondaryMenusSize = secondaryMenuses.size
                for (j in 0..<secondaryMenusSize) {
                    val secondaryMenus = secondaryMenuses[j]
                    val secondaryMenusBinding =
                        ItemLayoutShippinginfoSecondarymenuBinding.inflate(
                            layoutInflater
                        )
                    secondaryMenusBinding.clickArea.setOnClickListener { view ->
                        onSecondaryMenuClick(secondaryMenus, view)
                    }
                    // The icon URL is resized to the pixel size of 12dp, which matches the small
                    // icon slot.
                    ImageLoader.loadImage(
                        mActivity,
                        ImageUrlUtils.resizeUrl(
                            secondaryMenus.prefixImg,
                            AppUtils.dp2px(12f)
                        ),
                        secondaryMenusBinding.prefixImage
                    )
                    secondaryMenusBinding.menuNameText.text = secondaryMenus.menuName
                    secondaryMenusBinding.menuNameText.visibility = View.VISIBLE
                    val texts = secondaryMenus.getTexts()
                    if (texts.isNullOrEmpty()) {
                        secondaryMenusBinding.textContainer.visibility = View.GONE
                    } else {
                        val textsSize = texts.size
                        for (k in 0..<textsSize) {
                            val secondaryMenusTextsBean = texts[k]

                            //如果文本类型是size文本，则把abTest的结果存储起来
                            if (1 == secondaryMenusTextsBean.contentType) {
                                if (secondaryMenusTextsBean.abTestResultName != null && secondaryMenusTextsBean.abTestResultName!!.length != 0) {
                                    val oldSizeId = viewModel.sizeText
                                    if (oldSizeId == null || oldSizeId.length == 0) {
                                        viewModel.setCurrentSizeId(secondaryMenusTextsBean.abTestResultName)
                                    }
                                }
                            }

                            // An empty content adds no row, but any size id has already been
                            // stored above.
                            if (secondaryMenusTextsBean.content.isNullOrEmpty()) {
                                continue
                            }
                            val resultName = SafeValues.nonNullString(secondaryMenusTextsBean.abTestResultName)
                            val trim = resultName.trim()
                            // 确保 size 文本是测试类型
                            if ((1 == secondaryMenusTextsBean.contentType) && !"test".equals(
                                    trim,
                                    ignoreCase = true
                                )
                            ) {
                                continue
                            }
                            val textBinding = ItemTextLayoutBinding.inflate(layoutInflater)
                            // The divider depends on the index in texts, not on how many views
                            // were added. So if the first text is skipped, the next one shown
                            // still gets a divider.
                            if (k > 0) {
                                textBinding.divider.visibility = View.VISIBLE
                            } else {
                                textBinding.divider.visibility = View.GONE
                            }
                            if (secondaryMenusTextsBean.iconUrl.isNullOrEmpty()) {
                                textBinding.imageView.visibility = View.GONE
                            } else {
                                textBinding.imageView.visibility = View.VISIBLE
                                ImageLoader.loadImage(
                                    mActivity,
                                    ImageUrlUtils.resizeUrl(
                                        secondaryMenusTextsBean.iconUrl,
                                        AppUtils.dp2px((12f))
                                    ),
                                    textBinding.imageView
                                )
                            }
                            val titleText = SpannableFactory.create("")
                                .append(SafeValues.nonNullString(secondaryMenusTextsBean.content))
                                .applySpan()
                            if (!secondaryMenusTextsBean.tipMsg.isNullOrEmpty()) {
                                // The tip icon is decoded and scaled to 13dp square for each text
                                // that has a tipMsg, and then appended after a space.
                                val originalBitmap = BitmapFactory.decodeResource(
                                    resources,
                                    R.mipmap.icon_tip_trans
                                )
                                val scaledBitmap = BitmapUtils.scaleBitmap(
                                    bmObj = originalBitmap,
                                    width = AppUtils.dp2px(13f),
                                    height = AppUtils.dp2px(13f)
                                )
                                titleText.appendSpace().applySpan().appendImage(mActivity, scaledBitmap).applySpan()
                            }
                            textBinding.titleText.setText(titleText.build())
                            // Colour and size are set in code so every text row looks the same,
                            // whatever the inflated layout specifies.
                            textBinding.titleText.setTextColor(ColorParser.parseColor("#000000"))
                            textBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            val abTestResultName =
                                SafeValues.nonNullString(secondaryMenusTextsBean.abTestResultName)
                            val abTestResultNameTrim = abTestResultName.trim()
                            val isAbTestOrigin = "test".equals(
                                abTestResultNameTrim,
                                ignoreCase = true
                            )

                            if (isAbTestOrigin) {
                                // size trans 埋点
                                if (1 == secondaryMenusTextsBean.contentType) {
                                    // The exposure event fires only for size texts whose result
                                    // name is "test".
                                    TrackingFacade.getInstance().trackSectionView("PDP")
                                }
                            }
                            if (!secondaryMenusTextsBean.tipMsg.isNullOrEmpty()) {
                                // The flag is copied per text, so each click listener keeps the
                                // value from its own iteration.
                                val flag = isAbTestOrigin
                                textBinding.titleText.setOnClickListener { view ->
                                    showTipDialog(
                                        flag,
                                        secondaryMenusTextsBean,
                                        textBinding,
                                        view
                                    )
                                }
                            }
                            secondaryMenusBinding.textContainer.addView(textBinding.getRoot())
                        }
                        // Relayout is requested after all rows are added, not once per row.
                        secondaryMenusBinding.textContainer.requestLayout()
                    }
                    val layoutParamsWrapContent: ViewGroup.MarginLayoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // A 12dp top margin separates stacked secondary menus. MATCH_PARENT width lets
                    // each menu fill the group.
                    layoutParamsWrapContent.setMargins(
                        0,
                        AppUtils.dp2px((12f)), 0, 0
                    )
                    secondaryMenusBinding.getRoot().setLayoutParams(layoutParamsWrapContent)
                    itemBinding.secondaryContainer.addView(secondaryMenusBinding.getRoot())
                }
            }
            itemBinding.secondaryContainer.requestLayout()
            header.shippingInfo.shippingGroupContainer.addView(itemBinding.getRoot())
        }
        header.shippingInfo.shippingGroupContainer.requestLayout()
    }


    /**
     * The tracking call and navigation happen only when productDetail is loaded. Otherwise the
     * method logs an error and does nothing.
     */
    fun openCommentList() {
        val productDetailBeanV2 = viewModel.productDetail
        if (null != productDetailBeanV2) {
            TrackingFacade.getInstance().trackLoginResult(
                false,
                productDetailBeanV2.spuCode,
                productDetailBeanV2.productName
            )
            // pid comes from the route extras, not from productDetail. The paging state and the
            // stored country size are passed along so the list can continue from them.
            RouterManager.getInstance().build("/cider/comment_list").withLong(
                "pid",
                pid
            ).withString("spuCode", productDetailBeanV2.spuCode)
                .withParcelable(
                    "comment_list_bean",
                    viewModel.commentPaging
                ).withString(
                    "choose_country_size",
                    MMKVSettingHelper.getInstance().userSelectCountrySize
                )
                .withString(
                    "businessTracking",
                    businessTracking
                ).navigation()
        } else {
            Logger2.logError("productDetailBean is null!")
        }
    }

}
