/*
 * A code-entry view: a single EditText, etCode, holds the real input, and a row of TextView cells
 * mirrors it one character per cell, with a blinking cursor on the next empty cell. Each edit
 * passes through the TextWatcher: setCodeText fills the cells, setCodeState moves the cursor, the
 * error look is cleared, and the listener learns whether the input is full. Focus changes swap the
 * container background and show or hide the cursor. Cells are built in a posted runnable once the
 * container has a width, so the cell lists stay empty until then.
 */
package com.solneno.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.util2.AppUtils
import app.util2.Logger2
import com.solneno.R
import com.solneno.databinding.LayoutCodeItemBinding
import com.solneno.databinding.LayoutInputCodeBinding

class CodeInputText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private lateinit var binding: LayoutInputCodeBinding

    @DrawableRes
    private var unfocusedBackground = R.drawable.bg_code_unfocus

    @DrawableRes
    private var focusedBackground = R.drawable.bg_code_focus

    @DrawableRes
    private var errorBackground = R.drawable.bg_code_error

    private var textColor = Color.BLACK

    private var errorTextColor = Color.parseColor("#fc2222")

    private var tipText = ""
    /**
     * Read once in init; it sets the input length filter, the number of cells and the completion
     * test together.
     */
    private var codeLength = 6

    /**
     * Index i of codeViews and of cursorViews both belong to cell i; populateCodeViews fills both
     * lists.
     */
    private val codeViews = arrayListOf<TextView>()
    private val cursorViews = arrayListOf<View>()

    private var alwaysTip = false

    private var autoFocus = false

    /**
     * Only one cursor blinks at a time: hideCursors cancels the running animator before
     * setCodeState starts a new one.
     */
    private var cursorAnimator: ObjectAnimator? = null

    private var inputListener: CodeInputListener? = null

    /**
     * Set by showErrorState and cleared on any text change; it stops onFocusChange from replacing
     * the error background.
     */
    private var errorShown = false

    init {
        // Each attribute is read by its index in the CodeTextView styleable, and the field's
        // current value is the fallback when the attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.CodeTextView).apply {
            unfocusedBackground = getResourceId(2, unfocusedBackground)
            focusedBackground = getResourceId(4, focusedBackground)
            errorBackground = getResourceId(3, errorBackground)
            codeLength = getInt(6, codeLength)
            textColor = getColor(1, textColor)
            errorTextColor = getColor(0, errorTextColor)
            alwaysTip = getBoolean(5, alwaysTip)
            autoFocus = getBoolean(7, autoFocus)
            recycle()
        }

        // Must run after the attributes are read, because initView uses codeLength and the
        // backgrounds.
        initView()
    }

    fun getText() = binding.etCode.text.toString()

    fun hideCursors() {
        cursorViews.forEach {
            it.visibility = View.GONE
        }

        cursorAnimator?.cancel()
    }

    /**
     * Making etCode unfocusable keeps taps from refocusing it until requestCodeFocus restores
     * focusability; with hideKeyboard true, the context must be an Activity or the cast throws.
     */
    fun clearFocusAndHideKeyboard(hideKeyboard: Boolean = false) {
        binding.etCode.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            clearFocus()
        }

        if (hideKeyboard) {
            AppUtils.hideKeyboardIfActive(context as Activity)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinitely repeating cursor animation once the view leaves the window.
        cursorAnimator?.cancel()
        cursorAnimator = null

        super.onDetachedFromWindow()
    }

    /**
     * An empty tipText always hides the tip; otherwise the default hides it and passing false
     * shows tipText.
     */
    fun updateTipVisibility(hideTip: Boolean = true) {
        if (TextUtils.isEmpty(tipText)) {
            binding.codeTextView.visibility = GONE
        } else {
            if (hideTip) {
                binding.codeTextView.visibility = GONE
            } else {
                binding.codeTextView.text = tipText
                binding.codeTextView.visibility = VISIBLE
            }
        }
    }

    private fun initView() {
        binding = LayoutInputCodeBinding.inflate(LayoutInflater.from(context))

        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        binding.containerLayout.setBackgroundResource(unfocusedBackground)

        // Posted so the container has been laid out and its width is known; e.g. width 600 with
        // codeLength 6 gives cells 100 wide.
        binding.containerLayout.post {
            populateCodeViews()
        }

        binding.etCode.apply {
            // Caps the input at codeLength characters, so a text index never goes past the last
            // cell.
            filters = arrayOf(InputFilter.LengthFilter(codeLength))

            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                onFocusChange(v, hasFocus)
            }

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val input = s.toString()
                    setCodeText(input)
                    setCodeState(input.length)

                    // Unless alwaysTip is set, any edit hides the tip, including one shown by
                    // showErrorState.
                    if (!alwaysTip) updateTipVisibility()

                    errorShown = false
                    binding.containerLayout.setBackgroundResource(focusedBackground)
                    // Reports true only when the input is exactly codeLength long; a delete after
                    // completion reports false.
                    inputListener?.onCodeComplete(input.length == codeLength)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

        if (autoFocus) {
            postDelayed({
                requestFocusDelayed()
            }, 500)
        }
    }

    fun setAlwaysTip(alwaysTip: Boolean = false) {
        this.alwaysTip = alwaysTip
    }

    fun setInputListener(listener: CodeInputListener) {
        this.inputListener = listener
    }

    fun setTipText(tip: String) {
        tipText = tip
    }

    /**
     * The error look lasts until the next text change; setCodeText then restores the normal text
     * color.
     */
    fun showErrorState() {
        errorShown = true
        binding.containerLayout.setBackgroundResource(errorBackground)
        codeViews.forEach {
            it.setTextColor(errorTextColor)
        }

        updateTipVisibility(false)
    }

    /**
     * Restores the focusability that clearFocusAndHideKeyboard removed; without it, requestFocus
     * would fail.
     */
    fun requestCodeFocus() {
        binding.etCode.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }

        AppUtils.showKeyboard(binding.etCode)
    }

    private fun populateCodeViews() {
        binding.containerLayout.removeAllViews()

        // Integer division, so any leftover pixels go unused: a width of 605 with 6 cells gives
        // 100 per cell.
        val codeWidth = binding.containerLayout.width / codeLength
        val codeHeight = binding.containerLayout.measuredHeight

        for (i in 0 until codeLength) {
            val layoutInflater = LayoutCodeItemBinding.inflate(LayoutInflater.from(context))

            // The last cell's firstDivider stays hidden; every other cell shows it.
            if (i == codeLength - 1) {
                layoutInflater.firstDivider.visibility = View.GONE
            } else {
                layoutInflater.firstDivider.visibility = View.VISIBLE
            }

            codeViews.add(layoutInflater.titleText)
            cursorViews.add(layoutInflater.secondDivider)

            // A tap on any cell refocuses etCode and opens the keyboard, whichever cell was
            // tapped.
            layoutInflater.root.setOnClickListener { v ->
                onCodeItemClick(v)
            }

            binding.containerLayout.addView(layoutInflater.root, codeWidth, codeHeight)
        }
    }

    private fun onCodeItemClick(view: View) {
        requestCodeFocus()
    }

    private fun onFocusChange(v: View, hasFocus: Boolean) {
        Logger2.logLocation("hasFocus = $hasFocus")

        if (!hasFocus) {
            // -1 fails the first guard in setCodeState, so all cursors stay hidden while
            // unfocused.
            setCodeState(-1)
            binding.containerLayout.setBackgroundResource(unfocusedBackground)
        } else {
            // The cursor goes in the cell indexed by the text length: "123" puts it in the fourth
            // cell.
            setCodeState(binding.etCode.text.toString().length)
            // While the error state is shown, regaining focus leaves the current background as it is.
            if (!errorShown) binding.containerLayout.setBackgroundResource(focusedBackground)
        }
    }

    private fun requestFocusDelayed() {
        requestCodeFocus()
    }

    // Steps between the two colors so the cursor blinks instead of fading
    private fun selectAnimatedValue(fraction: Float, startValue: Any?, endValue: Any?): Any? {
        return if (fraction <= 0.5f) {
            startValue
        } else {
            endValue
        }
    }

    private fun setCodeState(currentPosition: Int) {
        hideCursors()

        // Full input (length equal to codeLength) and cells not yet populated both leave no cursor
        // shown.
        if (currentPosition < 0) return
        if (currentPosition >= codeLength) return
        if (cursorViews.isEmpty()) return
        if (cursorViews.size <= currentPosition) return

        val currentCursor = cursorViews[currentPosition]
        currentCursor.visibility = View.VISIBLE

        setCursorView(currentCursor)
    }

    private fun setCodeText(input: String) {
        // Pads with spaces to codeLength so every cell gets a character: "12" with 6 cells fills
        // four blank cells.
        val text = input.toMutableList()

        for (i in text.size until codeLength) {
            text.add(' ')
        }

        codeViews.forEachIndexed { index, textView ->
            textView.text = text[index].toString()
            // Resetting the color here is what undoes the error text color from showErrorState.
            textView.setTextColor(textColor)
        }
    }

    private fun setCursorView(cursorView: View) {
        // Animates the cursor's background from black to transparent every 1000 ms, restarting
        // endlessly; the custom evaluator holds black for the first half and transparent for the
        // second.
        cursorAnimator = ObjectAnimator.ofInt(
            cursorView,
            "backgroundColor",
            Color.BLACK,
            Color.TRANSPARENT
        ).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            setEvaluator { fraction, startValue, endValue ->
                selectAnimatedValue(
                    fraction, startValue, endValue
                )
            }
            start()
        }
    }

    /**
     * Called after every text change with whether the input has reached codeLength.
     */
    interface CodeInputListener {
        fun onCodeComplete(complete: Boolean)
    }

}
