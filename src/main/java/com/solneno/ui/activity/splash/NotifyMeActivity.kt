/*
 * Shows a notification opt-in screen with Allow and Skip buttons over a blurred background and a
 * faded image. On Android 13+, Allow requests POST_NOTIFICATIONS through the PermissionActivity
 * callbacks; on older versions it hands off to the notification access helper. onResume closes the
 * screen once notifications are enabled. Grant, denial, skip and that resume check all store
 * NOTICE as true before calling finish. The finish override then posts GoNextEvent on every call,
 * so the next step can continue.
 */
package com.solneno.ui.activity.splash

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ImageLoader2
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.DeviceUtils
import cider.lib.base.PermissionActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.databinding.AcNotifyMeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.GoNextEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path, so the screen can be opened by path string.
 */
@Route(path = "/cider/notify_me")
class NotifyMeActivity : BaseBindingActivity<AcNotifyMeBinding>(), PermissionActivity.PermissionCallback {

    override fun isAutonomousLayout(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // Tablets get a 15dp top margin on Skip. The unchecked cast requires the parent to supply
        // MarginLayoutParams, or it throws.
        if (AppUtils.isTablet(this)) {
            binding.tvSkip.layoutParams = binding.tvSkip.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                topMargin = DeviceUtils.dpToPx(15f)
            }
        }
        // 埋点
        TrackingFacade.instance.trackLibraryView()

        // 设置背景图片
        with(ImageLoader2) { binding.ivBg.loadTransformed(this@NotifyMeActivity, R.drawable.img_sale_bg, 25, 5) }

        adjustButtonMargin()

        binding.tvNext.setOnClickListener(::onAllowClick)
        binding.tvSkip.setOnClickListener(::onSkipClick)

        setupBackgroundImage()
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). The translated tip,
     * the value 2 and this activity as callback go to performCodeWithPermission. The outcome
     * arrives in onPermissionGranted or onPermissionDenied.
     */
    private fun onAllowClick(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            performCodeWithPermission(
                TranslationManager.getTranslationOrResource(
                    "googlePin.authority.tip",
                    R.string.string_authority_tip
                ),
                2,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                this
            )
        } else {
            grantNotificationFallback()
        }
    }

    /**
     * Sets the same session values as onPermissionGranted but does not finish. If notifications
     * are enabled by the time the activity resumes, onResume finishes it.
     */
    fun grantNotificationFallback() {
        SessionState.instance.apply {
            isPolicyLoaded = true
            countryCode = "app_push_notify"
        }
        // 埋点
        TrackingFacade.instance.trackPullRefresh()
        ActivityResumeHelper.requestNotificationAccess(mActivity)
    }

    private fun onSkipClick(view: View) {
        // 埋点
        TrackingFacade.instance.trackInviteView()
        MMKVSettingHelper.instance.putBoolean("NOTICE", true)
        finish()
    }

    override fun initBinding(inflater: LayoutInflater): AcNotifyMeBinding =
        AcNotifyMeBinding.inflate(inflater)

    /**
     * Tracks the same event as Skip, but stores no NOTICE flag here.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPress() {
        super.onBackPress()
        // 埋点
        TrackingFacade.instance.trackInviteView()
    }

    // ========== 工具方法 ==========
    /**
     * 动态调整按钮外边距（考虑底部虚拟键）
     */
    fun adjustButtonMargin() {
        // Adds 20dp to the existing bottom margin rather than setting it. It must run once per
        // inflated layout, or the margin grows with each call.
        if (ImmersionBar.hasNavigationBar(this)) {  // 是否存在导航栏
            val originalMargin = (binding.tvNext.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val params = binding.tvNext.layoutParams as? ViewGroup.MarginLayoutParams
            val extraMargin = DeviceUtils.dpToPx(20f)
            params?.bottomMargin = originalMargin + extraMargin
            binding.tvNext.layoutParams = params
        }
    }

    /**
     * 设置带渐变效果的背景图
     */
    fun setupBackgroundImage() {
        // Decodes the same drawable used for the blurred background, then shows its faded copy in
        // ivFade.
        val originalBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_sale_bg)
        binding.ivFade.setImageBitmap(applyGradientFade(originalBitmap))
    }

    /**
     * 应用渐变透明效果到Bitmap
     */
    fun applyGradientFade(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height).apply {
            bitmap.getPixels(this, 0, width, 0, 0, width, height)
        }
        // 计算从下半部分开始淡化
        val maxAlpha = 255f
        val startFadeRatio = 0.5f  // 从图片高度的50%开始淡化
        var alphaPercent = 100f
        var currentAlpha = maxAlpha * 100f / 100 // 初始透明度
        val alphaDecrement = 100f / (height / 2.2f) // 每行减少的透明度
        // 根据比例计算淡化开始行
        val startFadeRow = height - (height * startFadeRatio).toInt()

        for (i in width * startFadeRow until pixels.size) {
            // 每改变一行，减少一次不透明度
            if (i % width == 0) {
                alphaPercent -= alphaDecrement
                alphaPercent = if (alphaPercent <= 0f) 0f else alphaPercent
                currentAlpha = alphaPercent * maxAlpha / 100
            }
            // 清除原像素的alpha通道（高8位），应用新的alpha值
            pixels[i] = (currentAlpha.toInt() shl 24) or (pixels[i] and 0x00FFFFFF)
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Empty override, so the base class's implementation is not run for this screen.
     */
    override fun setLayoutDirection() {
    }

    /**
     * Makes the system bars transparent, so the full-screen background shows behind them.
     */
    override fun performTranslucent() {
        ImmersionBar.with(this)
            .transparentBar()
            .init()
    }

    /**
     * Applies the same session values and tracking as grantNotificationFallback, plus
     * handlePermissionGranted. NOTICE is then stored and the screen closes.
     */
    override fun onPermissionGranted(permissions: List<String>) {
        SessionState.instance.apply {
            isPolicyLoaded = true
            countryCode = "app_push_notify"
        }
        // 埋点
        TrackingFacade.instance.trackPullRefresh()
        ActivityResumeHelper.handlePermissionGranted(this)
        MMKVSettingHelper.instance.putBoolean("NOTICE", true)
        finish()
    }

    /**
     * Denial, whether temporary or permanent, stores NOTICE and closes the screen like Skip, but
     * without tracking.
     */
    override fun onPermissionDenied(
        permissions: List<String>,
        deniedPermissions: List<String>,
        isForever: Boolean?
    ) {
        MMKVSettingHelper.instance.putBoolean("NOTICE", true)
        finish()
    }

    /**
     * The no-op transition closes the screen without animation. GoNextEvent is posted on each
     * call, whichever handler made it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_no_anim)
        EventBus.getDefault().post(GoNextEvent())
    }

    override fun onResume() {
        super.onResume()
        // The isFinishing check prevents a second finish and a duplicate GoNextEvent after a
        // handler has already closed the screen.
        if (!isFinishing && ActivityResumeHelper.isNotificationEnabled(mActivity)) {
            MMKVSettingHelper.instance.putBoolean("NOTICE", true)
            finish()
        }
    }

}
