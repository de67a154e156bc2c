/*
 * Shows one cart item's promotion in a bottom sheet, with an optional countdown that closes the
 * sheet when it reaches zero. The constructor inflates the binding, then `setupWindow` styles the
 * sheet. `setCartItem` stores the item and calls `bindPromotion`, which fills the texts and
 * buttons. When under 48 hours remain, `bindPromotion` seeds `secondsLeft` and calls
 * `updateCountdown`. That call draws the time and posts `countdownRunnable` one second later; each
 * tick decrements `secondsLeft` and calls `updateCountdown` again. The loop stops when the count
 * reaches zero or `dismiss` removes the pending callback.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.comments.CountdownFinishedEvent
import task.ActionWrapper
import task.CountdownTick
import app.util.SafeValues
import app.util2.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.databinding.DialogCartPromotionViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.Promotion
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus

/**
 * 购物袋商品项的“加价购/促销”提示弹窗视图（继承自BottomSheetDialog）。
 *
 * 该类负责将 [CartItem] 中的促销信息展示到UI上，并提供交互：
 * - “ADD”按钮：跳转到促销商品列表页。
 * - “GET”按钮：关闭弹窗并埋点。
 * - 倒计时：当剩余时间 < 48 小时（172800 秒）时显示“距离活动结束”倒计时。
 *
 * 数据来源：
 * - [setCartItem] 注入 [CartItem] 后调用 [bindPromotion] 完成渲染。
 *
 * 关闭或消失时的处理：
 * - [dismiss] 会移除 Handler 中未执行的回调（[countdownRunnable]）。
 */
class AddMorePromotionDialog : BottomSheetDialog {
    private lateinit var binding: DialogCartPromotionViewBinding

    /**
     * Holds the constructor's Context; `setupWindow` uses it to resolve the transparent background
     * colour.
     */
    private val context: Context

    // / 主线程 Handler，用于轮询倒计时。
    private val handler = Handler(Looper.getMainLooper())

    // / 当前展示的商品项数据（用于刷新倒计时与文案）。
    private var cartItem: CartItem? = null

    // / 每秒触发一次的倒计时回调任务。
    private val countdownRunnable = ActionWrapper(
        CountdownTick {
            // / 手动更新剩余秒数
            secondsLeft--

            if (secondsLeft > 0) {
                // Redrawing here also reschedules the runnable, because `updateCountdown` ends
                // with `postDelayed`; this is what keeps the one-second loop going.
                updateCountdown(secondsLeft)
            } else {
                // Reached when the decrement hits zero, e.g. `secondsLeft` 1 becomes 0;
                // `updateCountdown` is not called, so no further tick is posted, and
                // `CountdownFinishedEvent` is posted after the sheet closes.
                dismiss()
                EventBus.getDefault().post(CountdownFinishedEvent())
            }
        }
    )

    // / 当前倒计时剩余秒数。
    private var secondsLeft: Long = 0

    /**
     * The binding must be inflated and set as content before `setupWindow` runs, because
     * `setupWindow` reads and rewrites the root view's layout params.
     */
    constructor(mContext: Context, themeResId: Int) : super(mContext, themeResId) {
        this.context = mContext
        binding = DialogCartPromotionViewBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding!!.getRoot())
        setupWindow()
    }

    /**
     * 绑定促销内容到UI：
     * - 结束按钮：直接关闭弹窗。
     * - 文本：显示促销标题、折扣提示、日期文案；根据规则决定是否展示倒计时。
     * - Add 按钮：若有效则跳转到促销商品列表页，并触发埋点。
     * - Get 按钮：关闭弹窗并触发埋点。
     */
    private fun bindPromotion() {
        binding.imageIcon.setOnClickListener {
            this.dismiss()
        }

        // 标题
        val promotionTitle: String? = cartItem?.promotion?.promotionTitle
        val hasTitle: Boolean = !promotionTitle.isNullOrEmpty()
        if (hasTitle) {
            binding.textNote.text = promotionTitle
            binding.textNote.visibility = View.VISIBLE
        } else {
            binding.textNote.visibility = View.GONE
        }

        // 折扣提示
        val discountTips: String? = cartItem?.promotion?.discountTips
        val hasDiscountTips: Boolean = !discountTips.isNullOrEmpty()
        if (hasDiscountTips) {
            binding.textHint.visibility = View.VISIBLE
            binding.textHint.text = discountTips
        } else {
            binding.textHint.visibility = View.GONE
        }

        // 日期文案
        val message: String? = TranslationManager.getTranslationByKey(
            "filter.key.date",
            R.string.brand_store_check_other_item_btn
        )
        binding.textPrice.text = message

        // 剩余时间小于 48 小时时显示倒计时，否则显示活动时间
        val secondsRemaining: Long? = cartItem?.promotion?.secondsRemaining
        // The countdown is shown only for 0 < remaining < 172800 seconds; e.g. 3600 starts a
        // countdown, while 172800 exactly, 0 or null falls to the else branch and shows
        // `activityTimeRange` instead.
        if (secondsRemaining != null && SafeValues.longOrZero(secondsRemaining) > 0 && SafeValues.longOrZero(secondsRemaining) < 48 * 3600) {
            // Seeds the counter that `countdownRunnable` decrements, so the first tick shows one
            // second less than the value drawn right below.
            secondsLeft = (SafeValues.longOrZero(secondsRemaining))
            binding.layoutContent.visibility = View.VISIBLE
            binding.textSubtitle.visibility = View.GONE
            // Draws the starting time immediately and schedules the first tick one second later.
            updateCountdown(secondsRemaining)
        } else {
            binding.layoutContent.visibility = View.GONE
            binding.textSubtitle.visibility = View.VISIBLE
            binding.textSubtitle.text = cartItem?.promotion?.activityTimeRange
        }

        // 有使用限制时显示
        val couponUsageTips: String? = cartItem?.promotion?.couponUsageTips
        val hasCouponUsageTips: Boolean = !couponUsageTips.isNullOrEmpty()
        if (hasCouponUsageTips) {
            binding.textLabel.visibility = View.VISIBLE
            binding.textCounter.visibility = View.VISIBLE
            binding.textLabel.text = TranslationManager.getTranslationByKey(
                "cart.coupon.restrictions", R.string.cart_b_restrictions
            )
            binding.textCounter.text = couponUsageTips
        } else {
            binding.textLabel.visibility = View.GONE
            binding.textCounter.visibility = View.GONE
        }

        // Add按钮
        val addJump: Boolean? = cartItem?.promotion?.addJump
        // A null or false `addJump` hides the ADD button; this method never sets it back to
        // visible, although the label and click listener below are still assigned.
        if (addJump != true) {
            // 无添加可用，隐藏按钮
            binding.textTitle.visibility = View.GONE
        }

        val str: String =
            TranslationManager.getTranslationByKey("static.common.add", R.string.common_add)
        binding.textTitle.text = str.uppercase()
        // The sheet closes and the click is tracked before navigation, so a missing promotion id
        // still closes the sheet, just without opening the list page.
        binding.textTitle.setOnClickListener {
            dismiss()
            TrackingFacade.getInstance().trackAddMorePromotionClick()

            val promotion: Promotion? = cartItem?.promotion
            val promotionId: Int? = promotion?.promotionId
            val promotionTitle1: String? = cartItem?.promotion?.promotionTitle
            // Navigation needs a positive id; null, 0 or negative ids skip the router call.
            if (promotionId != null && promotionId > 0) {
                ARouter.getInstance().build("/product/list_promotion")
                    .withString("promotion_source", "cart_add_more_promotion")
                    .withInt("promotionId", promotionId).withString("promotionTitle", promotionTitle1)
                    .navigation()
            }
        }

        // Get按钮
        val get =
            TranslationManager.getTranslationByKey("point.productDetailReview.get", R.string.point_rule_2)
        binding.textDiscount.text = get.uppercase()
        binding.textDiscount.setOnClickListener {
            dismiss()
            TrackingFacade.getInstance().trackFollowView()
        }

        //主动请求埋点
        TrackingFacade.getInstance().trackWelcome()
    }

    /**
     * 注入购物车商品项并刷新UI。
     *
     * @param cartItem 当前购物车商品项。
     */
    fun setCartItem(cartItem: CartItem?) {
        this.cartItem = cartItem
        bindPromotion()
    }

    /**
     * 配置Bottom Sheet窗口的视觉样式：
     * - 设置状态栏透明的flag；
     * - 调整 background 颜色；
     * - 禁止“拖拽隐藏”。
     */
    private fun setupWindow() {
        // Window flags are applied only when the dialog already has a window.
        if (getWindow() != null) {
            getWindow()!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (getWindow() != null) {
            getWindow()!!.setDimAmount(0.1f) // 减少dim暗背景的深浅程度
        }

        //设置普通背景色
        val designBottomSheet: View? = delegate
            .findViewById(com.google.android.material.R.id.design_bottom_sheet)
        // The sheet container is found through the delegate; if it is absent the safe call skips
        // the colour change.
        designBottomSheet?.setBackgroundColor(context.resources.getColor(R.color.transparent))

        // The root's layout params exist only because `setContentView` has already attached the
        // root to a parent; width is forced to full screen and height to content size.
        val params: ViewGroup.LayoutParams = binding!!.getRoot().getLayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        binding!!.getRoot().setLayoutParams(params)

        // Posted so it runs after the content is attached and laid out, when `design_bottom_sheet`
        // can be found; the `!!` requires that view to exist at that point.
        binding!!.getRoot().post(Runnable {
            // 禁止通过手势隐藏
            val bottomSheet: View? = findViewById(com.google.android.material.R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from<View>(bottomSheet!!)
            behavior.setHideable(false)
        })
        // Dragging cannot hide the sheet, but it stays cancelable, so a back press can still close
        // it.
        setCancelable(true)
    }

    /**
     * 关闭弹窗并移除挂起的倒计时任务，避免资源占用。
     */
    override fun dismiss() {
        // Every close path (icon, ADD, GET and the countdown reaching zero) goes through here, so
        // removing the callback stops ticks after the sheet is gone.
        super.dismiss()
        // 清除handler回调
        handler.removeCallbacks(countdownRunnable)
    }

    /**
     * 更新“距离结束时间”的倒计时文案并安排下一轮tick。
     *
     * @param seconds 剩余秒数，为空时按 0 处理。
     */
    fun updateCountdown(seconds: Long?) {
        // The seconds split into hours, minutes and seconds; e.g. 3725 gives 1, 2 and 5, and hours
        // are not wrapped, so values up to 47 can appear.
        val hours: Int = (SafeValues.longOrZero(seconds) / 3600).toInt()
        val minutes: Int = ((SafeValues.longOrZero(seconds) / 60) % 60).toInt()
        val secs: Int = (SafeValues.longOrZero(seconds) % 60).toInt()

        (TranslationManager.getTranslationByKey(
            "static.common.countDownEndsIn",
            R.string.common_countdown_end_in
        ).also {
            binding.textOriginalPrice.text = it
        })
        binding.textCode.text = TimeUtils.padTwoDigits(hours)
        binding.textExpiry.text = ":"

        binding.textDescription.text = TimeUtils.padTwoDigits(minutes)
        binding.textAction.text = ":"

        binding.textValue.text = TimeUtils.padTwoDigits(secs)

        // 继续轮询
        handler.postDelayed(countdownRunnable, 1000)
    }
}
