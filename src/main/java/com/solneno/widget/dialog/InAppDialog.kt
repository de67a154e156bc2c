/*
 * Builds and runs a bottom or centered in-app message dialog from a list of template components. A
 * caller constructs it, may set a listener and page name, and calls renderTemplates to add coupon,
 * countdown, image, text and button views to one column. The caller then calls show, which sizes a
 * side icon to that column's measured height. A button click reports the click through
 * InAppManager and then acts by content type: a server request, a route, or a setting action. A
 * countdown component drives a main-thread Handler that lowers a shared timestamp on each tick and
 * closes the dialog at zero, and dismiss cancels that loop.
 */
package com.solneno.widget.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.solneno.R
import com.solneno.databinding.DialogBottomInappBinding
import com.solneno.databinding.LlCountDownBigBinding
import com.solneno.databinding.LlCountDownBinding
import com.solneno.databinding.LlInappCouponBinding
import com.solneno.manager.InAppManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.CptContentBean
import com.solneno.ui.bean.kt.InAppCta
import com.solneno.ui.bean.kt.InAppExtendDataBean
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.ui.bean.kt.InAppTemplateBean
import com.solneno.widget.fonts.FontsTextView
import app.comments.ChangeCountryEvent
import app.comments.CloseInAppEvent
import app.router.UrlRouter
import app.util.ColorParser
import app.util.ImageLoader
import app.util.ImageLoader2
import app.util.SafeValues
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import app.util2.SpannableFactory
import app.util2.TimeUtils
import app.util2.ToastUtils
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

/**
 * layoutType chooses the window placement once, in init: 2 gives a centered window, and any other
 * value gives a full-width window at the bottom. handleCta casts the context to LifecycleOwner and
 * to Activity, so those actions need an Activity that is also a LifecycleOwner.
 */
class InAppDialog(
    private val context: Context,
    themeResId: Int,
    private var layoutType: Int
) : AppCompatDialog(context, themeResId) {

    /**
     * btnWithFrame buttons call onFirstAction here and btn buttons call onSecondAction, each
     * before handleCta runs; when this is null, a click only runs handleCta.
     */
    private var listener: CtaListener? = null
    /**
     * The root layout is inflated without a parent, so its views exist before init wires the close
     * icon and installs it as content.
     */
    private val binding: DialogBottomInappBinding =
        DialogBottomInappBinding.inflate(LayoutInflater.from(context))

    /**
     * These three views point at the most recently rendered countdown component, and showCountdown
     * writes into them, so a later countdown template replaces an earlier one as the target.
     */
    private var dayText: TextView? = null
    private var hourText: TextView? = null
    private var minuteText: TextView? = null
    /**
     * renderTemplates and the timer Handler share this object: each tick decrements its timestamp
     * in place.
     */
    private var cptContent: CptContentBean? = null
    /**
     * Kept so the close icon and the timer's expiry report can include its strategyContentId.
     */
    private var pageStyle: InAppPushPageStyleBean? = null
    /**
     * Message code for the one-second countdown tick.
     */
    private val tickWhat = 1
    /**
     * Created only when a countdown has a positive timestamp; dismiss empties its queue and sets
     * it to null, so later null-safe sends do nothing.
     */
    private var timerHandler: Handler? = null
    /**
     * The close handler compares this with one page name; the default empty value never matches,
     * so the close event is posted only after setPageName passes that name.
     */
    private var pageName: String? = ""

    init {
        // The second icon works as a close button: it may post CloseInAppEvent, dismisses, and
        // then reports a fixed btn/closeBtn entry with the current strategyContentId.
        binding.secondIcon.setOnClickListener {
            if ("Home_RepCouponLose_Reminder" == pageName) {
                EventBus.getDefault()
                    .post(CloseInAppEvent())
            }
            dismiss()
            val ctaEventMap: MutableMap<String, Any?> = HashMap()
            ctaEventMap["ctaCptType"] = "btn"
            ctaEventMap["ctaCptName"] = "closeBtn"
            ctaEventMap["strategyContentId"] = pageStyle?.strategyContentId
            InAppManager.getInstance().reportInAppShown(ctaEventMap)
        }
        setContentView(binding.root)

        //设置弹窗view
        if (layoutType == 2) {
            // The width is the screen width minus 48dp, a 24dp gap on each side; for example, a
            // 1080px screen at a density of 3 gives 1080 - 144 = 936px.
            window?.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 48f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        } else {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
        }
        // The window behind is darkened by only 10 percent.
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.setDimAmount(0.1f)
        //设置底部弹窗的背景色
        getDelegate().findViewById<View>(R.id.design_bottom_sheet)?.run {
            setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(
                    this@InAppDialog.getContext(),
                    2131101213
                )
            )
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the queue after super.dismiss stops any pending countdown tick from running
        // once the dialog is closed.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    override fun show() {
        // This runs after super.show, so the column already holds every view that renderTemplates
        // added; if renderTemplates has not been called yet, the icon takes the empty column's
        // height.
        super.show()
        // Measuring without constraints gives the column's natural height, and that height becomes
        // the first icon's height so the two match.
        binding.linearLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val height = binding.linearLayout.measuredHeight
        val params: ViewGroup.LayoutParams? = binding.firstIcon.layoutParams
        // If the icon has no layout params, no height is applied.
        params?.height = height
        binding.firstIcon.setLayoutParams(params)
    }

    fun setListener(listener: CtaListener) {
        this.listener = listener
    }

    fun setPageName(name: String?) {
        this.pageName = name
    }

    /**
     * Reports the click first, then branches on cptContent.type; a null or unknown type does
     * nothing more and leaves the dialog open.
     */
    private fun handleCta(
        bean: InAppTemplateBean?,
        extendData: InAppExtendDataBean?,
        pageStyle: InAppPushPageStyleBean?
    ) {
        //CTA点击上报
        val ctaEventMap: MutableMap<String, Any?> = HashMap()
        ctaEventMap["ctaCptType"] = bean?.cptType
        ctaEventMap["ctaCptName"] = bean?.cptName
        ctaEventMap["strategyContentId"] = pageStyle?.strategyContentId
        InAppManager.getInstance().reportInAppShown(ctaEventMap)
        when (bean?.cptContent?.type) {
            "server" -> {
                //请服务端处理
                ApiRequests.fetchInAppCta(
                    pageStyle?.inappId,
                    pageStyle?.inappName,
                    pageStyle?.strategyContentId,
                    bean,
                    context as LifecycleOwner,
                    object : CiderObserver<InAppCta>() {
                        override fun onNext(t: InAppCta) {
                            // Only a successful result acts: the toast shows first, and routing
                            // needs both actionType and action to be non-empty, so a success with
                            // either missing shows only the toast.
                            if (t.success == true) {
                                ToastUtils.showShortToast(t.toastMsg)
                                if (t.actionType.isNullOrEmpty()) {
                                    return
                                }
                                if (t.action.isNullOrEmpty()) {
                                    return
                                }
                                UrlRouter.getInstance()
                                    .dispatch(
                                        context,
                                        t.action
                                    )
                            }
                        }

                        // A failure is shown only as a toast with the exception's message.
                        override fun onCustomError(re: ResultException) {
                            ToastUtils.showShortToast(re.msg)
                        }
                    })
                // The dialog closes as soon as the request is sent, without waiting for the result
                // handled above.
                dismiss()
            }
            "route" -> {
                //路由处理
                UrlRouter.getInstance()
                    .dispatch(context, bean?.cptContent?.cta)
                ToastUtils.showShortToast(bean?.cptContent?.copiedToast)
                AppUtils.copyToClipboard(context, bean?.cptContent?.copiedContent)
                dismiss()
            }
            "setting" -> {
                //设置类型处理
                when (bean?.cptContent?.cta) {
                    "openSubsSetting" -> {
                        ActivityResumeHelper.openSubscriptionSettings(context as Activity)
                        dismiss()
                    }
                    "switchSite" -> {
                        // Without extend data no country change event is posted, but the dialog
                        // still closes.
                        if (extendData != null) {
                            EventBus.getDefault()
                                .post(ChangeCountryEvent(extendData.targetCountryCode, extendData.targetCountryId))
                        }
                        dismiss()
                    }
                    "closeInApp" -> {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Splits the value with TimeUtils.splitDaysHoursMinutes and writes the entries at indices 0, 1
     * and 2 to the day, hour and minute views; if no countdown view was rendered, the null-safe
     * calls write nothing.
     */
    private fun showCountdown(totalMillis: Long) {
        val countDown = TimeUtils.splitDaysHoursMinutes(totalMillis)
        dayText?.text = countDown[0]
        hourText?.text = countDown[1]
        minuteText?.text = countDown[2]
    }

    /**
     * Adds one view per template to the column in list order, and skips types not listed here;
     * call it before show. Coupon, countdown, image and text views get a top margin of
     * componentSpacing dp, while buttons use fixed margins.
     */
    fun renderTemplates(
        templates: List<InAppTemplateBean>, extendBean: InAppExtendDataBean?,
        pageStyle: InAppPushPageStyleBean?
    ) {
        this.pageStyle = pageStyle
        // A missing componentSpacing falls back to 8dp.
        val spacing: Float = pageStyle?.styleData?.componentSpacing?.toFloat() ?: 8f
        templates.forEach {
            when (it.cptType) {
                "coupon" -> {
                    val couponBinding = LlInappCouponBinding.inflate(LayoutInflater.from(context))
                    couponBinding.contentText.text = it.cptContent?.content
                    couponBinding.subContentText.text = it.cptContent?.subContent
                    binding.linearLayout.addView(couponBinding.root)
                    (couponBinding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, DeviceUtils.dpToPx(spacing), 0, 0)
                    couponBinding.root.layoutParams = couponBinding.root.layoutParams
                }
                "countdown" -> {
                    cptContent = it.cptContent
                    // The timer starts only for a positive timestamp, but the time is shown either
                    // way, so a countdown at zero shows that value and never ticks.
                    if (SafeValues.longOrZero(cptContent?.timestamp) > 0L) {
                        //开启倒数
                        startCountdown()
                        timerHandler?.sendEmptyMessageDelayed(tickWhat, 1000)
                    }
                    val style = it.cptStyle
                    // "big" uses the large countdown layout, and any other or missing size uses
                    // the small one; both paths rebind the three text fields.
                    if (style?.size == "big") {
                        val bigBinding = LlCountDownBigBinding.inflate(LayoutInflater.from(context))
                        dayText = bigBinding.dayText
                        hourText = bigBinding.hourText
                        minuteText = bigBinding.minuteText
                        //显示时间
                        showCountdown(
                            SafeValues.longOrZero(cptContent?.timestamp)
                        )
                        binding.linearLayout.addView(bigBinding.root)
                        (bigBinding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, DeviceUtils.dpToPx(spacing), 0, 0)
                        bigBinding.root.layoutParams = bigBinding.root.layoutParams
                    } else {
                        val smallBinding = LlCountDownBinding.inflate(LayoutInflater.from(context))
                        dayText = smallBinding.dayText
                        hourText = smallBinding.hourText
                        minuteText = smallBinding.minuteText
                        //显示时间
                        showCountdown(
                            SafeValues.longOrZero(cptContent?.timestamp)
                        )
                        binding.linearLayout.addView(smallBinding.root)
                        (smallBinding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, DeviceUtils.dpToPx(spacing), 0, 0)
                        smallBinding.root.layoutParams = smallBinding.root.layoutParams
                    }
                }
                "image" -> {
                    val imageView = ImageView(context)
                    // Images are full width with a fixed 100dp height, and the content string is
                    // their image source.
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        DeviceUtils.dpToPx(100f)
                    )
                    params.setMargins(0, DeviceUtils.dpToPx(spacing), 0, 0)
                    imageView.layoutParams = params
                    ImageLoader2.loadImageWithFormat(
                        imageView,
                        context,
                        SafeValues.nonNullString(it.cptContent?.content),
                        2131101213
                    )
                    binding.linearLayout.addView(imageView)
                }
                "imageWithText" -> {
                    // This type fills views that already exist in the root layout instead of
                    // adding new ones, so a second imageWithText template overwrites the first; it
                    // also replaces the close icon's background and image.
                    binding.group.visibility = View.VISIBLE
                    binding.textView13.text = it.cptContent?.subContent
                    val url: String? = ImageUrlUtils.buildResizedUrl(it.cptContent?.content, 1)
                    ImageLoader.loadNormalPriority(
                        getContext(),
                        url,
                        binding.thirdIcon,
                    )
                    val style = it.cptStyle
                    // The size maps to line height and text size in dp: medium gives 24/16, big
                    // 36/28, huge 40/36, and anything else, null included, 14/10.
                    val (lineHeight, textSize) = when (style?.size) {
                        "medium" -> 24 to 16
                        "big" -> 36 to 28
                        "huge" -> 40 to 36
                        else -> 14 to 10
                    }
                    // Only "bold" selects font 1; every other value, null included, selects 2.
                    val style1 = when (style?.font) {
                        "bold" -> 1
                        "regular" -> 2
                        else -> 2
                    }
                    binding.textView13.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        textSize.toFloat()
                    )
                    binding.textView13.setLineHeight(DeviceUtils.dpToPx(lineHeight.toFloat()))
                    binding.textView13.setTextFont(style1)
                    binding.textView13.setTextColor(ColorParser.parseColor(style?.color))
                    binding.secondIcon.setBackgroundResource(2131230939)
                    binding.secondIcon.setImageResource(2131755189)
                }
                "text" -> {
                    val textView = FontsTextView(getContext())
                    val style = it.cptStyle
                    val (lineHeight, textSize) = when (style?.size) {
                        "medium" -> 24 to 16
                        "big" -> 36 to 28
                        "huge" -> 40 to 36
                        else -> 14 to 10
                    }
                    val style1 =
                        if ("bold" == style?.font) 1 else if ("regular" == style?.font) 2 else 2
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        textSize.toFloat()
                    )
                    textView.setLineHeight(DeviceUtils.dpToPx(lineHeight.toFloat()))
                    textView.gravity = Gravity.CENTER
                    // Bold fragments are tried only when extend data is present; without it the
                    // content is set as plain text.
                    if (extendBean != null) {
                        //将contentBold中的片段加粗显示
                        val list = it.cptContent?.contentBold
                        val text = SafeValues.nonNullString(
                            it.cptContent?.content
                        )
                        var content1Start = -1
                        var content2Start1 = -1
                        var content2Start2 = -1
                        var content1 = ""
                        var content2 = ""
                        if (list != null && list.size > 1) {
                            // A contentBold with at least two entries is read at index 0 and
                            // index 1.
                            content1 = SafeValues.nonNullString(list[0])
                            content2 = SafeValues.nonNullString(list[1])
                            // content1 is matched at its last occurrence, and content2 at both its
                            // first and last occurrence. A missing fragment gives -1, and a list
                            // with fewer than two entries leaves all three starts at -1, so the
                            // text is shown plain.
                            content1Start = text.lastIndexOf(content1)
                            content2Start1 = text.indexOf(content2)
                            content2Start2 = text.lastIndexOf(content2)
                        }
                        Logger2.logLocation("sourceStart = $content1Start targetStart1 = $content2Start1 targetStart2 = $content2Start2")
                        // Example: the text "Get 10% off, code ABC ends ABC" with ["10%", "ABC"]
                        // gives starts 4, 18 and 27 and ends 7, 21 and 30, so the pieces around
                        // the three bold runs are "Get ", " off, code ", " ends " and "".
                        if (content1Start < 0 || content2Start1 < 0 || content2Start2 < 0) {
                            textView.text = text
                        } else {
                            val end1 = content1Start + content1.length
                            val end2 = content2Start1 + content2.length
                            val end3 = content2Start2 + content2.length
                            // content1 must end before the first content2 starts, and the two
                            // content2 matches must not overlap; when content2 occurs only once,
                            // both starts are equal, end2 is greater than content2Start2, and the
                            // text stays plain.
                            if (end1 > content2Start1 || end2 > content2Start2 || end3 > text.length) {
                                textView.text = text
                            } else {
                                val segment1: String = text.substring(0, content1Start)
                                val segment2: String = text.substring(end1, content2Start1)
                                val segment3: String = text.substring(end2, content2Start2)
                                val segment4: String = text.substring(end3)

                                // The runs are added in text order, and bold is called only for
                                // the three matched fragments.
                                val builder = SpannableFactory.newBuilder("")
                                builder.setText(segment1)
                                builder.apply()
                                builder.setText(content1)
                                builder.bold()
                                builder.apply()
                                builder.setText(segment2)
                                builder.apply()
                                builder.setText(content2)
                                builder.bold()
                                builder.apply()
                                builder.setText(segment3)
                                builder.apply()
                                builder.setText(content2)
                                builder.bold()
                                builder.apply()
                                builder.setText(segment4)
                                builder.apply()
                                textView.text = builder.build()
                            }
                        }
                    } else {
                        textView.text = it.cptContent?.content
                    }
                    textView.setTextFont(style1)
                    textView.setTextColor(ColorParser.parseColor(style?.color))
                    val layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    )
                    layoutParams.setMargins(0, DeviceUtils.dpToPx(spacing), 0, 0)
                    textView.layoutParams = layoutParams
                    binding.linearLayout.addView(textView)
                }
                "btn" -> {
                    // The click lambda ignores its own parameter, so it inside refers to the
                    // template being rendered, and that template goes to handleCta.
                    val button = FontsTextView(getContext())
                    button.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14f
                    )
                    button.gravity = Gravity.CENTER
                    button.text = it.cptContent?.content
                    button.setTextFont(2)

                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        DeviceUtils.dpToPx(40f)
                    )
                    // btn buttons have no top margin and an 8dp bottom margin, so componentSpacing
                    // does not affect them.
                    params.setMargins(0, 0, 0, DeviceUtils.dpToPx(8f))
                    button.layoutParams = params
                    button.setOnClickListener { _ ->
                        listener?.onSecondAction()
                        handleCta(it, extendBean, pageStyle)
                    }
                    binding.linearLayout.addView(button)
                }
                "btnWithFrame" -> {
                    val button = FontsTextView(getContext())
                    button.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14f
                    )
                    button.gravity = Gravity.CENTER
                    button.text = it.cptContent?.content
                    // btnWithFrame text is upper-cased, uses font 1, and sits with 20dp above and
                    // 8dp below.
                    button.toUpperCaseText()
                    button.setTextFont(1)
                    button.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            2131099847
                        )
                    )
                    button.background = ContextCompat.getDrawable(
                        getContext(),
                        2131230923
                    )
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        DeviceUtils.dpToPx(40f)
                    )
                    params.setMargins(0, DeviceUtils.dpToPx(20f), 0, DeviceUtils.dpToPx(8f))
                    button.layoutParams = params
                    button.setOnClickListener { _ ->
                        listener?.onFirstAction()
                        handleCta(it, extendBean, pageStyle)
                    }
                    binding.linearLayout.addView(button)
                }
            }
        }
    }

    /**
     * Each tick subtracts 1 from the shared timestamp. While the timestamp stays positive, the
     * handler queues the next tick one second later and refreshes the views. Once it reaches zero
     * or below, the handler dismisses the dialog and reports the same btn/closeBtn keys as the
     * close icon.
     */
    private fun startCountdown() {
        timerHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                cptContent?.timestamp = cptContent?.timestamp?.minus(1L)
                if (SafeValues.longOrZero(cptContent?.timestamp) > 0L) {
                    //延时发送
                    timerHandler?.sendEmptyMessageDelayed(tickWhat, 1000)
                    //显示时间
                    showCountdown(
                        SafeValues.longOrZero(cptContent?.timestamp)
                    )
                } else {
                    dismiss()
                    val ctaEventMap: MutableMap<String, Any?> = HashMap()
                    ctaEventMap["ctaCptType"] = "btn"
                    ctaEventMap["ctaCptName"] = "closeBtn"
                    ctaEventMap["strategyContentId"] = SafeValues.intOrZero(pageStyle?.strategyContentId)
                    InAppManager.getInstance().reportInAppShown(ctaEventMap)
                }
            }
        }
    }

    /**
     * Callbacks for the two button kinds: btnWithFrame calls onFirstAction and btn calls
     * onSecondAction, each before handleCta.
     */
    interface CtaListener {
        //第1个Cta
        fun onFirstAction()

        //第2个Cta
        fun onSecondAction()
    }
}
