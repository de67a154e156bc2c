/*
 * Shows a status panel with an icon, a title, a content line, two extra text lines and a button,
 * for the empty, successful, failed and error states. The panel is inflated from a layout into
 * this ConstraintLayout. The initial title and content come from XML attributes, and a non-blank
 * translation of an i18n key overrides the literal string. Every public show method funnels into
 * showView, which remembers the last non-blank title and content so that later calls without them
 * reuse the earlier text. clearTitle and clearContent only reset the stored values, so their
 * effect appears on the next show call.
 */
package com.solneno.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cider.lib.utils.ViewExpandKt as ViewClickUtils
import app.util2.AppUtils
import com.solneno.R
import com.solneno.databinding.LayoutGlobalLoadStatusBinding
import com.solneno.i18n.TranslationManager
import kotlin.Deprecated

@SuppressLint("Recycle")
class LoadStatusView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the root attaches the layout's children directly to this view, and bind then
     * looks them up. The field is declared before the init block, so the views exist when init
     * writes to them.
     */
    private val binding: LayoutGlobalLoadStatusBinding =
        LayoutGlobalLoadStatusBinding.bind(
            inflate(
                context,
                R.layout.layout_global_load_status,
                this
            )
        )

    /**
     * Starts as Empty and is replaced by the XML status only when that integer matches a
     * LoadStatus entry.
     */
    private var mLoadStatus = LoadStatus.Empty
    /**
     * Last non-blank title. showView keeps it whenever a call passes a null or blank title.
     */
    private var mStrTitle: String? = null
    /**
     * i18n key for the title, read once in init. It is only reset afterwards by clearTitle and
     * goneViewClear.
     */
    private var mStrTitleI18nKey: String? = null
    /**
     * Last non-blank content text, remembered across show calls in the same way as the title.
     */
    private var mStrContent: String? = null
    private var mStrContentI18nKey: String? = null

    init {
        // The typed array must be recycled before the translations are looked up. Every attribute
        // is copied out into fields first.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LoadStatusView)
        // Indices into R.styleable.LoadStatusView: 0 status, 1 content, 2 content key, 3 title, 4 title key
        mStrTitle = ta.getString(3)
        mStrTitleI18nKey = ta.getString(4)
        mStrContent = ta.getString(1)
        mStrContentI18nKey = ta.getString(2)
        // The default is Empty's own code, so a missing attribute leaves the status unchanged.
        val loadStatus = ta.getInt(0, mLoadStatus.status)
        ta.recycle()
        // An integer that matches no entry also falls back to the current status instead of
        // failing.
        mLoadStatus = LoadStatus.entries.firstOrNull { it.status == loadStatus } ?: mLoadStatus
        // A translation wins only when it is non-blank. A missing key or a blank translation keeps
        // the literal title attribute.
        mStrTitle = TranslationManager.getTranslation(mStrTitleI18nKey)?.takeIf { it.isNotBlank() }
            ?: mStrTitle
        mStrContent =
            TranslationManager.getTranslation(mStrContentI18nKey)?.takeIf { it.isNotBlank() }
                ?: mStrContent
        // When the title is blank it is hidden with GONE so that it takes no space. Otherwise it
        // is shown upper-cased.
        if (!mStrTitle.isNullOrBlank()) {
            binding.fifthText.visibility = View.VISIBLE
            binding.fifthText.text = mStrTitle
            binding.fifthText.toUpperCaseText()
        } else {
            binding.fifthText.visibility = View.GONE
        }
        // The content line follows the same visible-or-GONE rule as the title, without
        // upper-casing.
        if (!mStrContent.isNullOrBlank()) {
            binding.secondText.visibility = View.VISIBLE
            binding.secondText.text = mStrContent
        } else {
            binding.secondText.visibility = View.GONE
        }
    }

    fun setEmptyStatusIcon(@DrawableRes icon: Int) {
        binding.iconImage.setImageResource(icon)
    }
    @JvmOverloads
    fun showEmpty(@DrawableRes icon: Int? = null,
                  title: String? = null,
                  content: String? = null,
                  fourthText: String? = null,
                  thirdText: String? = null,
                  buttonText: String? = null,
                  listener: OnClickListener? = null) {
        showView(LoadStatus.Empty, icon,title, content,fourthText, thirdText,buttonText, listener)
    }

    fun showSuccessful(@DrawableRes icon: Int? = null,
                  title: String? = null,
                  content: String? = null,
                  fourthText: String? = null,
                  thirdText: String? = null,
                  buttonText: String? = null,
                  listener: OnClickListener? = null) {
        showView(LoadStatus.Successful, icon, title, content, fourthText, thirdText, buttonText, listener)
    }

    fun showFailed(@DrawableRes icon: Int? = null,
                   title: String? = null,
                   content: String? = null,
                   fourthText: String? = null,
                   thirdText: String? = null,
                   buttonText: String? = null,
                   listener: OnClickListener? = null) {
        showView(LoadStatus.Failed, icon, title, content, fourthText, thirdText, buttonText, listener)
    }

    fun showError(@DrawableRes icon: Int? = null,
                  title: String? = null,
                  content: String? = null,
                  fourthText: String? = null,
                  thirdText: String? = null,
                  buttonText: String? = null, listener: OnClickListener? = null) {
        showView(LoadStatus.Error, icon, title, content, fourthText, thirdText, buttonText, listener)
    }

    /**
     * Shared body of the show methods. For example, after the title "T" is shown,
     * showError(content = "x") keeps "T" and shows "x". The fourth line, the third line and the
     * button text are not remembered, so each call hides them unless they are passed again.
     */
    private fun showView(
        status: LoadStatus = LoadStatus.Empty, @DrawableRes icon: Int? = null,
        title: String? = null,
        content: String? = null,
        fourthText: String? = null,
        thirdText: String? = null,
        buttonText: String? = null,
        listener: OnClickListener? = null
    ) {
        mStrTitle = (title?.takeIf { it.isNotBlank() }) ?: mStrTitle
        mStrContent = (content?.takeIf { it.isNotBlank() }) ?: mStrContent
        mLoadStatus = status
        // Makes the panel visible again even if goneView hid it.
        visibility = View.VISIBLE
        binding.fifthText.isVisible = !mStrTitle.isNullOrBlank()
        binding.secondText.isVisible = !mStrContent.isNullOrBlank()
        binding.fourthText.isVisible = !fourthText.isNullOrBlank()
        binding.thirdText.isVisible = !thirdText.isNullOrBlank()
        binding.firstText.isVisible = !buttonText.isNullOrBlank()
        binding.fifthText.text = mStrTitle
        binding.fifthText.toUpperCaseText()
        binding.secondText.text = mStrContent
        binding.fourthText.text = fourthText
        binding.thirdText.text = thirdText
        binding.firstText.text = buttonText
        binding.firstText.toUpperCaseText()
        // Mutates the existing LayoutParams object. Reassigning it after the when block makes the
        // new size take effect.
        val lp = binding.iconImage.layoutParams
        // Successful and Failed use a 60×60 dp icon, while Empty and Error use a 160×80 dp icon. A
        // null icon selects the state's default drawable resource. Loading and Normal leave the
        // icon and its size as they were.
        when (status) {
            LoadStatus.Successful -> {
                binding.iconImage.setImageResource(icon ?: 2131755311)
                lp.width = AppUtils.dpToPx(60f)
                lp.height = AppUtils.dpToPx(60f)
            }

            LoadStatus.Empty -> {
                binding.iconImage.setImageResource(icon ?: 2131755168)
                lp.width = AppUtils.dpToPx(160f)
                lp.height = AppUtils.dpToPx(80f)
            }

            LoadStatus.Error -> {
                binding.iconImage.setImageResource(icon ?: 2131755168)
                lp.width = AppUtils.dpToPx(160f)
                lp.height = AppUtils.dpToPx(80f)
            }

            LoadStatus.Failed -> {
                binding.iconImage.setImageResource(icon ?: 2131755233)
                lp.width = AppUtils.dpToPx(60f)
                lp.height = AppUtils.dpToPx(60f)
            }

            LoadStatus.Loading, LoadStatus.Normal -> {}
        }
        binding.iconImage.layoutParams = lp
        // A null listener skips this call, so any listener set on the button by an earlier call
        // stays in place.
        listener?.let {
            ViewClickUtils.setThrottledClickListener(binding.firstText, 1000L, it)
        }
    }

    /**
     * Returns this so it can be chained, for example clearTitle().clearContent().showEmpty().
     * After clearing, a show call without content leaves the content hidden.
     */
    fun clearContent(): LoadStatusView {
        mStrContent = null
        mStrContentI18nKey = null
        return this
    }

    fun clearTitle(): LoadStatusView {
        mStrTitle = null
        mStrTitleI18nKey = null
        return this
    }

    /**
     * Marks the status as Normal and hides the panel. The stored text is kept for the next show
     * call.
     */
    fun goneView() {
        mLoadStatus = LoadStatus.Normal
        visibility = View.GONE
    }

    /**
     * Also drops the stored text and keys, so the next show call displays only what it is given.
     */
    fun goneViewClear() {
        goneView()
        mStrTitle = null
        mStrContent = null
        mStrTitleI18nKey = null
        mStrContentI18nKey = null
    }

    /**
     * The override only adds the deprecation marker. Behaviour is the same as the superclass.
     */
    @Deprecated("")
    @Suppress("RedundantOverride")
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

}
