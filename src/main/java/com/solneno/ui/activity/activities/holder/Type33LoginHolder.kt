/*
 * A list-row holder that shows a banner image with an HTML title, taken from the first collection
 * item when the user is logged out and from the second item once they are logged in. `bind` caches
 * the needed item fields, sizes the image, renders the current login state and wires the click. A
 * logged-out tap marks the login as pending, queues `refreshTask` on the shared `SessionState`
 * upload queue and opens login. When `refreshTask` runs, it redraws the logged-in state and may
 * jump to the after-login URL. `bind` must run before any other method, because it assigns the
 * `lateinit` views and `layoutParams`.
 */
package com.solneno.ui.activity.activities.holder

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.activities.TitleStyle
import com.solneno.widget.fonts.FontsTextView
import app.route.RouterHelper
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.HtmlSpanStyler
import app.util2.ItemPaddingHelper
import app.util2.Logger2
import app.util2.ScreenSize

/**
 * 登录组件 Holder
 */
class Type33LoginHolder(
    private val viewType: Int,
    private val parent: ViewGroup,
    context: Context
) : QuickViewHolder(viewType, parent) {

    private lateinit var rlContainer: RelativeLayout
    private lateinit var ivLoginPic: ImageView
    private lateinit var tvDesc: FontsTextView
    /**
     * This is tvDesc's own params object, mutated in place by both title methods, so rules added
     * in one pass stay until `clearLayoutRules` removes them.
     */
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    /**
     * The second item feeds the logged-in state; the first item feeds the logged-out state.
     */
    private var secondItem: CollectionItemsBean? = null
    private var secondTitleStyle: TitleStyle? = null
    private var firstItem: CollectionItemsBean? = null
    private var firstTitleStyle: TitleStyle? = null

    private var itemBean: ItemListBean? = null
    private var context: Context = context

    /**
     * These cached copies are read later by `refreshTask` and the title methods. `"0"` in a
     * `HasImg` field keeps the image hidden.
     */
    private var secondTitle = ""
    private var secondShowUrl = ""
    private var secondHasImg = "0"
    private var firstTitle = ""
    private var firstShowUrl = ""
    private var firstHasImg = "0"
    /**
     * This is true only when the last tap started a login; `refreshTask` needs it to decide
     * whether to jump.
     */
    private var loginPending = false
    private var afterLoginUrl: String? = ""
    private var afterLoginFlag: String? = ""

    fun bind(itemBean: ItemListBean?) {
        this.itemBean = itemBean

        // 初始化控件
        rlContainer = getView(R.id.rl_container)
        ivLoginPic = getView(R.id.iv_login_pic)
        tvDesc = getView(R.id.tv_desc)

        // 设置内边距
        var extraData = itemBean?.extraData
        // Missing extra data falls back to 20 horizontal and 0 vertical padding, and the same
        // object drives the width calculation below.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean().apply {
                paddingLeft = 20f
                paddingRight = 20f
                paddingTop = 0f
                paddingBottom = 0f
            }
        }
        ItemPaddingHelper.applyPadding(context, rlContainer, extraData)

        // 设置图片尺寸
        val coverWidthValue = SafeValues.floatOrZero(itemBean?.coverWidth)
        val coverHeightValue = SafeValues.floatOrZero(itemBean?.coverHeight)
        // Without cover sizes the ratio is 375:316. Example: a 1080 px screen with 40 dp
        // horizontal padding, where `dpToPx(40f)` returns 120, gives imgW 960 and imgH 960*316/375
        // = 808.96, which `toInt` truncates to 808.
        val baseWidth: Float = if (coverWidthValue > 0) coverWidthValue else 375f
        val baseHeight: Float = if (coverHeightValue > 0) coverHeightValue else 316f
        val paddingH = extraData.paddingLeft + extraData.paddingRight
        val screenW = ScreenSize.getScreenWidth()
        val imgW = screenW - AppUtils.dpToPx(paddingH)
        val imgH = imgW * baseHeight / baseWidth

        val lp = ivLoginPic.layoutParams
        lp.width = imgW
        lp.height = imgH.toInt()
        ivLoginPic.layoutParams = lp

        // 初始化配置
        afterLoginUrl = itemBean?.afterLoginJumpUrl
        afterLoginFlag = itemBean?.afterLoginJumpFlag
        val cItems = itemBean?.collectionItems
        // `intOrZero` turns a null list size into 0, so a null or empty list leaves `firstItem`
        // null.
        firstItem = if (SafeValues.intOrZero(cItems?.size) > 0) cItems!![0] else null
        val fts = firstItem?.titleStyle
        firstTitleStyle = fts
        // The second item exists only when the list has at least two entries.
        secondItem = if (SafeValues.intOrZero(itemBean?.collectionItems?.size) > 1) itemBean!!.collectionItems!![1] else null
        val sts = secondItem?.titleStyle
        secondTitleStyle = sts

        // 文本
        firstTitle = if (firstItem != null) firstItem?.mainTitle ?: "" else ""
        secondTitle = if (secondItem != null) secondItem?.mainTitle ?: "" else ""
        firstShowUrl = if (firstItem != null) firstItem?.showUrl ?: "" else ""
        secondShowUrl = if (secondItem != null) secondItem?.showUrl ?: "" else ""
        firstHasImg = if (firstItem != null) firstItem?.hasImg ?: "0" else "0"
        secondHasImg = if (secondItem != null) secondItem?.hasImg ?: "0" else "0"

        Logger2.logLocation("登录组件 loginStyle = $sts")

        // layoutParams
        layoutParams = tvDesc.layoutParams as RelativeLayout.LayoutParams

        // 按当前登录状态展示
        bindLoginState()

        // 绑定点击
        bindClickListener()
    }

    private fun bindLoginState() {
        // Login state is read once at bind time; a later login is reflected only through
        // `refreshTask` or a rebind.
        if (UserSession.instance.isLoggedIn) {
            // 已登录：显示 secondItem 图片
            loadLoginPic(secondShowUrl, secondHasImg)
            applyLoggedInTitle()
        } else {
            // 未登录：显示 firstItem 图片
            loadLoginPic(firstShowUrl, firstHasImg)
            applyLoggedOutTitle()
        }
    }

    fun applyLoggedInTitle() {
        // A blank title hides the text and leaves the layout rules untouched.
        if (secondTitle.isBlank()) {
            tvDesc.visibility = View.GONE
            return
        }
        // A recycled holder keeps its earlier rules, so clearing first stops old and new anchors
        // from conflicting.
        clearLayoutRules()
        val style = secondTitleStyle
        if (style != null) {
            // Type `"1"` pins the text top-start with margins from the style in dp. Type `"0"`
            // uses named alignments with zero margins. Any other type adds no rule and keeps the
            // previous gravity and margins.
            if (SafeValues.nonNullString(style.type) == "1") {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                tvDesc.gravity = Gravity.START
                layoutParams.setMargins(
                    AppUtils.dpToPx(style.leftMargin),
                    AppUtils.dpToPx(style.topMargin),
                    AppUtils.dpToPx(style.rightMargin),
                    AppUtils.dpToPx(style.bottomMargin)
                )
            } else if (SafeValues.nonNullString(style.type) == "0") {
                layoutParams.addRule(resolveHorizontalRule(style.titleLevelStyle))
                layoutParams.addRule(resolveVerticalRule(style.titleVerticalStyle))
                layoutParams.setMargins(0, 0, 0, 0)
            }
        } else {
            // With no style at all, the text is centered in both directions with no margins.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            tvDesc.gravity = Gravity.CENTER
            layoutParams.setMargins(0, 0, 0, 0)
        }
        // Reassigning the params makes the view apply the changed rules.
        tvDesc.layoutParams = layoutParams
        tvDesc.visibility = View.VISIBLE
        tvDesc.text = HtmlSpanStyler.parseHtml(secondTitle)
    }

    fun applyLoggedOutTitle() {
        if (firstTitle.isBlank()) {
            tvDesc.visibility = View.GONE
            return
        }
        clearLayoutRules()
        val style = firstTitleStyle
        if (style != null) {
            if (SafeValues.nonNullString(style.type) == "1") {
                // This branch anchors with `ALIGN_PARENT_LEFT` rather than `START`;
                // `clearLayoutRules` removes both.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                tvDesc.gravity = Gravity.START
                layoutParams.setMargins(
                    AppUtils.dpToPx(style.leftMargin),
                    AppUtils.dpToPx(style.topMargin),
                    AppUtils.dpToPx(style.rightMargin),
                    AppUtils.dpToPx(style.bottomMargin)
                )
            } else if (SafeValues.nonNullString(style.type) == "0") {
                layoutParams.addRule(resolveHorizontalRule(style.titleLevelStyle))
                layoutParams.addRule(resolveVerticalRule(style.titleVerticalStyle))
                layoutParams.setMargins(0, 0, 0, 0)
            }
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            tvDesc.gravity = Gravity.CENTER
            layoutParams.setMargins(0, 0, 0, 0)
        }
        tvDesc.layoutParams = layoutParams
        tvDesc.visibility = View.VISIBLE
        tvDesc.text = HtmlSpanStyler.parseHtml(firstTitle)
    }

    /**
     * Besides returning the rule, this sets tvDesc's gravity to match. Null or unknown values fall
     * to start alignment.
     */
    fun resolveHorizontalRule(titleLevelStyle: String?): Int {
        return when (titleLevelStyle) {
            "middle" -> {
                tvDesc.gravity = Gravity.CENTER
                RelativeLayout.CENTER_HORIZONTAL
            }
            "right" -> {
                tvDesc.gravity = Gravity.END
                RelativeLayout.ALIGN_PARENT_END
            }
            else -> {
                tvDesc.gravity = Gravity.START
                RelativeLayout.ALIGN_PARENT_START
            }
        }
    }

    /**
     * Null or unknown values fall to top alignment.
     */
    fun resolveVerticalRule(titleVerticalStyle: String?): Int {
        return when (titleVerticalStyle) {
            "bottom" -> RelativeLayout.ALIGN_PARENT_BOTTOM
            "middle" -> RelativeLayout.CENTER_VERTICAL
            else -> RelativeLayout.ALIGN_PARENT_TOP
        }
    }

    /**
     * This removes every rule the title methods add, plus `CENTER_IN_PARENT`.
     */
    fun clearLayoutRules() {
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    fun loadLoginPic(imgUrl: String?, hasImg: String?) {
        // Both a `"1"` flag and a non-blank URL are required; otherwise the image is `GONE` and
        // takes no space.
        if (hasImg == "1" && !imgUrl.isNullOrBlank()) {
            ivLoginPic.visibility = View.VISIBLE
            ImageLoader.loadWithDefaultSize(context, imgUrl, ivLoginPic)
        } else {
            ivLoginPic.visibility = View.GONE
        }
    }

    private fun bindClickListener() {
        // Login state is re-read at tap time, so it can differ from the state that was rendered at
        // bind.
        rlContainer.setOnClickListener {
            val isLoggedIn = UserSession.instance.isLoggedIn
            if (isLoggedIn) {
                // 跳到 secondItem 的链接
                loginPending = false
                // The last tracking argument differs by path: 3 here, 1 when login starts and 2 in
                // `refreshTask`.
                TrackingFacade.instance.trackProductClickPosition(
                    "activity", SessionState.instance.lastCategoryId,
                    itemBean?.id ?: 0, 3
                )
                jumpTo(secondItem?.linkUrl)
            } else {
                // 先登录
                loginPending = true
                TrackingFacade.instance.trackProductClickPosition(
                    "activity", SessionState.instance.lastCategoryId,
                    itemBean?.id ?: 0, 1
                )
                // Clearing first leaves this holder's `refreshTask` as the only queued entry,
                // replacing any other holder's task.
                SessionState.instance.uploadQueue.clear()
                SessionState.instance.uploadQueue.add(refreshTask)
                RouterHelper.openLogin(context)
            }
        }
    }

    /**
     * Property initializers run at construction, so this is ready before any click. It redraws the
     * logged-in state without re-checking the session. It jumps only when this holder started the
     * login and the after-login flag is `"1"`.
     */
    private val refreshTask = Runnable {
        TrackingFacade.instance.trackProductClickPosition(
            "activity", SessionState.instance.lastCategoryId,
            itemBean?.id ?: 0, 2
        )

        // 登录成功后刷新之前的图标和文字
        loadLoginPic(secondShowUrl, secondHasImg)
        applyLoggedInTitle()

        if (loginPending && afterLoginFlag == "1") {
            jumpTo(afterLoginUrl)
        }
    }

    /**
     * The URL, null included, goes to the router unchanged.
     */
    fun jumpTo(url: String?) {
        UrlRouter.instance.dispatch(context, url)
    }
}
