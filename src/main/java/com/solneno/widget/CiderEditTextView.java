/*
 * Wraps an EditText in a titled input box with an optional left label, subtitle and right icon,
 * and a message line below that shows either an error or a tip. The constructor inflates the
 * layout in initViews and only then applies XML attributes in readAttributes, which needs those
 * views. Errors set through setError or setErrorAndContentRed are cleared by setNormalStatus,
 * which the text watcher calls on every edit. Typing after an error therefore restores the normal
 * background and brings back any tip.
 */
package com.solneno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;

public class CiderEditTextView extends LinearLayout {
    public EditText editText;
    public TextView subtitleView;
    public TextView errorText;
    public Context context;

    public TextView titleView;
    public Drawable normalBackground;
    public Drawable errorBackground;
    public ImageView rightIcon;
    public android.widget.LinearLayout leftContainer;

    public LinearLayout inputContainer;
    public TextView leftText;
    /**
     * Becomes false once setOnClickSelectListener turns the field into a selector; nothing here
     * sets it back.
     */
    public boolean editable = true;
    public boolean hasError = false;
    /**
     * Kept so that setNormalStatus can show it again after an error has replaced it in errorText.
     */
    public String tip;
    public String hint;
    public String title;
    public String hintKey;
    public String titleKey;

    public CiderEditTextView(Context context) {
        this(context, null);
    }

    public CiderEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // Must follow initViews, because readAttributes writes into inputContainer, editText and
        // titleView.
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CiderEditTextView);
        hint = typedArray.getString(1);
        title = typedArray.getString(4);
        hintKey = typedArray.getString(2);
        titleKey = typedArray.getString(5);

        // When a key is given, the hint goes through TranslationManager with the plain hint
        // attribute as the default; without a key the plain attribute is used as is.
        if (!TextUtils.isEmpty(hintKey)) {
            hint = TranslationManager.getTranslationOrDefault(hintKey, hint);
        }

        if (!TextUtils.isEmpty(titleKey)) {
            title = TranslationManager.getTranslationOrDefault(titleKey, title);
        }

        normalBackground = typedArray.getDrawable(0);
        // recycle comes after the last read from typedArray; the fallback below reads from
        // resources instead.
        typedArray.recycle();
        if (normalBackground == null) {
            normalBackground = context.getResources().getDrawable(2131231290);
        }

        inputContainer.setBackground(normalBackground);

        errorBackground = context.getResources().getDrawable(2131231293);

        editText.setHint(hint);

        // An empty title hides the title line rather than leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(2131558568, this, true);
        leftContainer = view.findViewById(R.id.leftContainer);
        leftText = (TextView) view.findViewById(R.id.leftText);
        editText = (EditText) view.findViewById(R.id.editText);
        rightIcon = view.findViewById(R.id.rightIcon);
        inputContainer = view.findViewById(R.id.editTextContainer);
        errorText = (TextView) view.findViewById(R.id.errorText);
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including a programmatic setText, clears an error state.
                setNormalStatus();

                // Text weight marks a filled field: an empty field shows the hint in normal
                // weight, and any text is bold.
                if (null == s || TextUtils.isEmpty(s.toString())) {
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public EditText getEtInputView() {
        return editText;
    }

    public ImageView getRightView() {
        return rightIcon;
    }

    /**
     * Calls that arrive before initViews has set inputContainer, such as from the superclass
     * constructor, apply to the view itself; afterwards the background goes to the input box only.
     */
    @Override
    public void setBackground(Drawable background) {
        if (inputContainer == null) {
            super.setBackground(background);
            return;
        }
        inputContainer.setBackground(background);
    }

    /**
     * The message shares errorText with the tip, so an error hides or replaces a tip until
     * setNormalStatus restores it; an empty reason still switches to the error background.
     */
    public void setError(String errorReason) {
        hasError = true;
        inputContainer.setBackground(errorBackground);
        if (!TextUtils.isEmpty(errorReason)) {
            errorText.setVisibility(VISIBLE);
            errorText.setTextColor(ContextCompat.getColor(getContext(), 2131099964));
            errorText.setText(errorReason);
        } else {
            errorText.setVisibility(GONE);
        }
    }

    /**
     * Same as setError, but it also colours the typed text; with an empty reason the typed text
     * returns to the normal colour that setNormalStatus uses.
     */
    public void setErrorAndContentRed(String errorReason) {
        hasError = true;
        inputContainer.setBackground(errorBackground);
        if (!TextUtils.isEmpty(errorReason)) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(errorReason);
            errorText.setTextColor(ContextCompat.getColor(getContext(), 2131099964));
            editText.setTextColor(ContextCompat.getColor(getContext(), 2131099964));
        } else {
            errorText.setVisibility(GONE);
            editText.setTextColor(ContextCompat.getColor(getContext(), 2131099792));
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }


    /**
     * Turns the field into a tap-to-choose control: the whole box takes the click, typing is
     * disabled and any text is cleared. A null listener changes nothing.
     */
    public void setOnClickSelectListener(OnClickListener onClickListener) {
        if (null != onClickListener) {
            inputContainer.setOnClickListener(onClickListener);
            editText.setEnabled(false);
            editText.setClickable(false);
            editText.setText(null);
            rightIcon.setVisibility(VISIBLE);
            editable = false;
        }
    }

    public void setInputType(int flags) {
        editText.setInputType(flags);
    }

    /**
     * An empty tip hides errorText even if it was showing an error; hasError and the background
     * stay as they are.
     */
    public void setTip(String tip) {
        this.tip = tip;
        if (!TextUtils.isEmpty(tip)) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(tip);
            errorText.setTextColor(ContextCompat.getColor(getContext(), 2131101208));
        } else {
            errorText.setVisibility(GONE);
        }
    }

    /**
     * The listener is attached even when drawable is null and the icon is hidden.
     */
    public void setRightIcon(Drawable drawable, OnClickListener clickListener) {
        if (drawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(drawable);
        } else {
            rightIcon.setVisibility(GONE);
        }

        rightIcon.setOnClickListener(clickListener);
    }

    public void setLeftText(String leftText) {
        if (TextUtils.isEmpty(leftText)) {
            leftContainer.setVisibility(GONE);
        } else {
            leftContainer.setVisibility(VISIBLE);
            this.leftText.setText(leftText);
        }
    }

    /**
     * An empty title hides the line but keeps the previous value in the title field.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Unlike setHintString, this does not update the hint field.
     */
    public void setHintSpannableString(SpannableString hint) {
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    public void setHintString(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
            editText.setHint(hint);
        }
    }

    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Does nothing unless an error is set, so the watcher calling it on every keystroke resets
     * only once; the tip, if there is one, is shown again in errorText.
     */
    public void setNormalStatus() {
        if (hasError) {
            hasError = false;
            inputContainer.setBackground(normalBackground);
            if (errorText.getVisibility() == VISIBLE) {
                errorText.setVisibility(GONE);
            }
            editText.setTextColor(context.getResources().getColor(2131099792));

            if (!TextUtils.isEmpty(tip)) {
                setTip(tip);
            }
        }
    }

}
