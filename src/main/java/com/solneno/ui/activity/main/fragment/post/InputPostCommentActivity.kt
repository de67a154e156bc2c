/*
 * Lets the user type or edit a post comment, prefilled from the "comment_content" route argument.
 * The screen closes on a top-area tap, on submit, or when the keyboard goes away. Every close goes
 * through finish, which returns RESULT_OK with the text and a save_comment flag. The caller can
 * therefore tell a submit (true) from a dismissal (false) while still getting the draft text.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.AppUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcSendPostCommentBinding

@Route(path = "/cider/input_post_comment")
class InputPostCommentActivity : BaseDialogActivity<AcSendPostCommentBinding>(), View.OnClickListener {
    @Autowired(name = "comment_content")
    @JvmField
    var commentContent = ""
    /**
     * Set to true only by the submit button, just before finishing.
     */
    private var send = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initBinding(inflater: LayoutInflater): AcSendPostCommentBinding {
        return AcSendPostCommentBinding.inflate(inflater)
    }

    private fun initView() {
        binding.etContent.setText(commentContent)
        val text = binding.etContent.text.toString()
        // Puts the cursor after the prefilled text.
        binding.etContent.setSelection(text.length)
        binding.submitText.isEnabled = text.isNotEmpty()
        mainHandler.postDelayed({
            binding.etContent.isFocusable = true
            binding.etContent.isFocusableInTouchMode = true
            binding.etContent.requestFocus()
            AppUtils.showKeyboard(binding.etContent)
            // The insets listener is attached only after the keyboard has been requested, because
            // any inset pass with zero keyboard height closes the screen.
            monitorSoftInputState()
        }, 100)
        binding.topView.setOnClickListener(this)
        binding.submitText.setOnClickListener(this)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The text is not trimmed, so input made only of spaces also enables submit.
                val trimText = s.toString()
                binding.submitText.isEnabled = trimText.isNotEmpty()
            }

        })
    }

    private fun monitorSoftInputState() {
        val decorView = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (imeHeight == 0) {
                // Zero keyboard height means the keyboard was dismissed, which ends the screen and
                // still returns the draft with save_comment false.
                finish()
            } else {
                val layoutParams = binding.bottomView.layoutParams
                // The bottom spacer takes the keyboard's height, keeping the input just above the
                // keyboard.
                layoutParams.height = imeHeight
                binding.bottomView.layoutParams = layoutParams
            }
            // The insets are returned unchanged so other views still receive them.
            insets
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A tap outside the input closes the screen; the text is still returned, with send
            // left false.
            R.id.top_view -> finish()
            R.id.submit_text -> {
                send = true
                finish()
            }
        }
    }

    private fun saveData() {
        val intent = Intent()
        intent.putExtra("comment_content", binding.etContent.text.toString())
        intent.putExtra("save_comment", send)
        setResult(RESULT_OK, intent)
    }

    override fun finish() {
        // setResult must run before super.finish for the result to reach the caller, so the result
        // is set here for every way the screen closes.
        saveData()
        AppUtils.hideKeyboardIfActive(this)
        super.finish()
    }

}
