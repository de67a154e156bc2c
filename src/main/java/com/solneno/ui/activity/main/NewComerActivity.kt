/*
 * Shows a new-customer popup whose content comes from a routed NewCustomerVOBean: routing injects
 * the bean and entry flags, and onNewIntent re-reads them when the activity is reused. updateViews
 * picks a text or image layout from showType and login state, then writes the coupon expiry line.
 * Unreadable input ends the popup through finish: no bean, or no usable expiry day count. The two
 * button handlers record analytics and route to a link or to login. They also set SessionState
 * flags and post EventBus events before closing.
 */
package com.solneno.ui.activity.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.databinding.AcNewcomerBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.mmkv.UserCache
import com.gyf.immersionbar.ImmersionBar
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.NewComerEvent
import app.util.ImageLoader
import app.util.SafeValues
import app.route.RouterHelper
import app.router.UrlRouter
import router.RouterManager
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils

@Route(path = "/cider/new_comer")
class NewComerActivity : BaseDialogActivity<AcNewcomerBinding>() {
    @JvmField
    @Autowired(name = "newCustomerVO")
    var newCustomer: PopupViewBean.NewCustomerVOBean? = null

    /**
     * True when opened from home; onCloseClick counts closes only when this is set.
     */
    @JvmField
    @Autowired(name = "from_home")
    var fromHome: Boolean = false

    /**
     * True when opened from the web-to-app path; a logged-in CTA tap then just closes instead of
     * following the link.
     */
    @JvmField
    @Autowired(name = "fromWeb2App")
    var fromWeb: Boolean = false


    /**
     * Left empty, so anything the base class sends through this hook does nothing here; the popup
     * is left through the CTA or close button.
     */
    override fun onBackPress() {
    }

    /**
     * Must run after bindClickListeners has wired the buttons and after newCustomer is set; it is
     * called again from onNewIntent with the new bean.
     */
    private fun updateViews() {
        if (this.newCustomer == null) {
            finish()
            return
        }
        // An empty discount message clears the text rather than keeping stale text from an earlier
        // bean.
        if (newCustomer!!.discountMsg != null && newCustomer!!.discountMsg.length != 0) {
            binding.discountText.text = newCustomer!!.discountMsg
        } else {
            binding.discountText.text = ""
        }
        // showType 2 also puts a translucent mask behind the content; types 0 and 1 keep the
        // layout's own background.
        if (newCustomer != null && newCustomer!!.showType == 2) {
            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorMask30
                )
            )
        }
        // Both branches show a title layout for showType 0 and an image for types 1 and 2.
        // Logged-in users also get the subtitle, and only guests get the image description. The
        // CTA fallback text and the close icon differ by branch.
        if (UserSession.getInstance().isLoggedIn()) {
            if (newCustomer != null && newCustomer!!.showType == 0) {
                binding.centerImage.visibility = View.GONE
                binding.titleLayout.visibility = View.VISIBLE
                binding.subTitleLayout.visibility = View.VISIBLE
                binding.titleText.text = newCustomer!!.titleMsg
                binding.subTitleText.text = newCustomer!!.subTitleMsg
            } else if ((newCustomer != null && newCustomer!!.showType == 1) ||
                (newCustomer != null && newCustomer!!.showType == 2)
            ) {
                binding.centerImage.visibility = View.VISIBLE
                binding.titleLayout.visibility = View.GONE
                // The image is requested at the screen width minus 76dp; with 1080px and a density
                // of 3 that is 1080 - 228 = 852px.
                val maxWidth: Int =
                    ScreenUtils.getScreenWidth(this@NewComerActivity) - DeviceUtils.dp2px(76f)
                // Height over width sets the view's aspect, e.g. 300/600 gives 0.5.
                val scale: Float = SafeValues.intOrZero(newCustomer!!.imageHeight)
                    .toFloat() / SafeValues.intOrZero(newCustomer!!.imageWidth).toFloat()
                binding.centerImage.setRatio(scale)
                ImageLoader.loadImage(
                    this@NewComerActivity,
                    ImageUrlUtils.resizeUrl(newCustomer!!.centerImage, maxWidth),
                    binding.centerImage
                )
                // Type 2 hides the expiry line, but the text below is still set.
                if (newCustomer != null && newCustomer!!.showType == 2) {
                    binding.expiryText.visibility = View.GONE
                }
            }
            // A server button text wins; otherwise the translation for the key, with the string
            // resource as fallback.
            if (newCustomer!!.buttonMsg != null && newCustomer!!.buttonMsg.length != 0) {
                binding.ctaText.text = newCustomer!!.buttonMsg
            } else {
                binding.ctaText.setTextOrResource("login.registered.cta", R.string.login_registered_cta)
            }
            binding.closeIcon.setImageResource(R.mipmap.icon_dialog_close_black)
        } else {
            // Guests see only the title for showType 0; the subtitle stays hidden.
            if (newCustomer != null && newCustomer!!.showType == 0) {
                binding.centerImage.visibility = View.GONE
                binding.titleLayout.visibility = View.VISIBLE
                binding.subTitleLayout.visibility = View.GONE
                binding.titleText.text = newCustomer!!.titleMsg
            } else if ((newCustomer != null && newCustomer!!.showType == 1) ||
                (newCustomer != null && newCustomer!!.showType == 2)
            ) {
                binding.centerImage.visibility = View.VISIBLE
                binding.titleLayout.visibility = View.GONE
                val maxWidth: Int =
                    ScreenUtils.getScreenWidth(this@NewComerActivity) - DeviceUtils.dp2px(76f)
                val scale: Float = SafeValues.intOrZero(newCustomer!!.imageHeight)
                    .toFloat() / SafeValues.intOrZero(newCustomer!!.imageWidth).toFloat()
                binding.centerImage.setRatio(scale)
                ImageLoader.loadImage(
                    this@NewComerActivity,
                    ImageUrlUtils.resizeUrl(newCustomer!!.centerImage, maxWidth),
                    binding.centerImage
                )
                binding.centerImage.contentDescription = newCustomer!!.centerImageVoiceOver
                if (newCustomer != null && newCustomer!!.showType == 2) {
                    binding.expiryText.visibility = View.GONE
                }
            }
            if (newCustomer!!.buttonMsg != null && newCustomer!!.buttonMsg.length != 0) {
                binding.ctaText.text = newCustomer!!.buttonMsg
            } else {
                binding.ctaText.setTextOrResource("login.guest.cta", R.string.login_guest_cta)
            }
            binding.closeIcon.setImageResource(R.mipmap.ic_close)
        }
        // The day count is passed as a string into the translation template.
        val data: MutableMap<String, String> = HashMap()
        data.put("couponDateLimitDay", "" + newCustomer!!.couponDateLimitDay)
        // More than one day uses the plural text and exactly one uses the singular. Zero, a
        // negative count or a missing count closes the popup. finish does not return, so the
        // tracking step below still runs.
        if (SafeValues.intOrZero(newCustomer!!.couponDateLimitDay) > 1) {
            val rtb = RichTextBuilder.create(
                TranslationManager.formatTranslation(
                    "login.guest.expday.plural",
                    R.string.login_guest_expday_plural, data
                )
            )
            rtb.setUnderline()
            binding.expiryText.text = rtb.build()
        } else if (newCustomer != null && newCustomer!!.couponDateLimitDay == 1) {
            val rtb = RichTextBuilder.create(
                TranslationManager.formatTranslation(
                    "login.guest.expday.single",
                    R.string.login_guest_expday_single, data
                )
            )
            rtb.setUnderline()
            binding.expiryText.text = rtb.build()
        } else {
            finish()
        }
        // The flag keeps this event to one report while SessionState keeps isBannerLoaded set.
        if (!SessionState.getInstance().isBannerLoaded) {
            AnalyticsTracker.getInstance().trackAudioPlay()
            SessionState.getInstance().isBannerLoaded = true
        }
    }

    private fun initView() {
        // On tablets the content gets a quarter of the screen width as margin on each side, e.g.
        // 1200px gives 300px per side and leaves 600px.
        if (AppUtils.isTablet(this)) {
            val lp = binding.contentLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
            val margin: Int = ScreenUtils.getScreenWidth(this@NewComerActivity) / 4
            lp.setMarginStart(margin)
            lp.setMarginEnd(margin)
            binding.contentLayout.setLayoutParams(lp)
        }
        bindClickListeners()
        updateViews()
    }

    /**
     * Ignores the passed inflater and inflates with the activity's own layoutInflater.
     */
    override fun initBinding(layoutInflater: LayoutInflater): AcNewcomerBinding {
        return AcNewcomerBinding.inflate(this.layoutInflater)
    }

    /**
     * The handlers live in the companion object and get the activity passed in, so they read its
     * fields and call its finish.
     */
    fun bindClickListeners() {
        binding.ctaButton.setOnClickListener { v: View? -> onCtaClick(this, v) }
        binding.closeButton.setOnClickListener { v: View? -> onCloseClick(this, v) }
    }

    /**
     * initView uses binding, so it runs only after super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored first so the router injection below reads its extras rather
        // than the old ones.
        setIntent(intent)
        RouterManager.getInstance().inject(this)
        // The bean is also read directly; API 33 and up uses the typed getParcelableExtra, and
        // older versions use the untyped overload.
        newCustomer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "newCustomerVO",
                PopupViewBean.NewCustomerVOBean::class.java
            )
        } else {
            intent.getParcelableExtra<PopupViewBean.NewCustomerVOBean>(
                "newCustomerVO"
            )
        }
        updateViews()
    }

    /**
     * Sets up the system bars: white status bar with light text, transparent navigation bar with
     * light icons, window content fitted inside the system bars, and keyboard handling off.
     */
    override fun performTranslucent() {
        ImmersionBar.with(this)
            .keyboardEnable(false)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.white)
            .transparentNavigationBar()
            .navigationBarDarkIcon(false)
            .init()
    }

    companion object {
        /**
         * Logged-in users close the popup, or follow ctaLinkUrl if one is set and the entry was
         * not from web; each of these paths sets isCartLoaded. Guests follow the link when
         * skipLogin is true and go to login otherwise; both guest paths set isCategoryLoaded.
         */
        fun onCtaClick(activity: NewComerActivity, view: View?) {
            AnalyticsTracker.getInstance().trackQuestionnaire()
            if (UserSession.getInstance().isLoggedIn()) {
                if (activity.fromWeb) {
                    SessionState.getInstance().isCartLoaded = true
                    activity.finish()
                } else if (activity.newCustomer?.ctaLinkUrl != null && activity.newCustomer!!.ctaLinkUrl
                        .length != 0
                ) {
                    var url: String?
                    if (SafeValues.nonNullString(activity.newCustomer?.ctaLinkUrl)
                            .contains("product/list")
                    ) {
                        url = UrlUtils.setQueryParam(
                            activity.newCustomer?.ctaLinkUrl,
                            "isFromNewComeCollection",
                            "1"
                        )
                    } else {
                        url = activity.newCustomer?.ctaLinkUrl
                    }
                    UrlRouter.getInstance().dispatch(activity.mActivity, url)
                    SessionState.getInstance().isCartLoaded = true
                    activity.finish()
                } else {
                    SessionState.getInstance().isCartLoaded = true
                    activity.finish()
                }
            } else {
                // Only an explicit true skips login; false or a missing bean or value leads to the
                // login screen.
                if (activity.newCustomer?.skipLogin == true) {
                    RouterHelper.openLink(activity.newCustomer?.ctaLinkUrl)
                } else {
                    RouterHelper.toLogin(
                        activity.mActivity,
                        false,
                        false,
                        false,
                        true
                    )
                    AnalyticsTracker.getInstance().trackCheckoutStart()
                }
                SessionState.getInstance().isCategoryLoaded = true
                activity.finish()
            }
        }

        /**
         * Closing also posts CustomerVoUpdateEvent(true) and sets isCartLoaded from login state,
         * so guests get false here.
         */
        fun onCloseClick(activity: NewComerActivity, view: View?) {
            if (UserSession.getInstance().isLoggedIn() && activity.fromHome) {
                val cache: UserCache = UserCache.getInstance()
                cache.incrementCloseNewComerCount()
                val count: Int = cache.getCloseNewComerCount()
                // Notify once the popup has been closed for the third time
                if (count == 3) {
                    EventBus.getDefault().post(NewComerEvent())
                }
            }
            // Guests also get isCategoryLoaded set, matching the guest CTA path.
            if (!UserSession.getInstance().isLoggedIn()) {
                SessionState.getInstance().isCategoryLoaded = true
            }
            SessionState.getInstance().isCartLoaded = UserSession.getInstance().isLoggedIn()
            EventBus.getDefault().post(CustomerVoUpdateEvent(true))
            activity.finish()
        }
    }
}
