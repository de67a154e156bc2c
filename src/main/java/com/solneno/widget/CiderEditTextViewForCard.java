/*
 * Builds a card-number form field: an icon and brand picker on the left, a text input, title,
 * subtitle and error label, all inflated into this layout. Styled attributes supply the hint, the
 * title and the normal background, and the other state backgrounds come from resources. The inner
 * background container shows the current state: normal, editing on focus, error through setError,
 * and disabled or highlighted on request. Typing or gaining focus clears an error through
 * setNormalStatus. A list of card brands passed to setLeftIconData sets the left icon and
 * curCardBrand, and with two or more brands a tap opens a popup where the user picks one.
 */
package com.solneno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.R;
import com.solneno.databinding.LayoutUpWhitePopupBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.CiderPopupWindow;
import com.solneno.ui.activity.order.pay.EUCardTypeAdapter;
import com.solneno.ui.bean.raw.CardDirectCardInfoBean;

import java.util.List;

import app.util.ImageLoader;
import app.util.LocaleUtils;

import app.util2.AppUtils;
import app.util2.ImageUrlUtils;

public class CiderEditTextViewForCard extends LinearLayout {

    public Context context;

    public ImageView leftIconView;
    public ImageView arrowIconView;
    public EditText inputView;
    public ImageView rightIconView;
    public LinearLayout leftContainer;
    public LinearLayout backgroundContainer;
    public TextView errorView;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Holds the input's focus state from the last focus callback, so a loss is reported only after
     * a gain was recorded.
     */
    public boolean focused;
    public Drawable normalBackground;
    public Drawable errorBackground;
    public Drawable editingBackground;
    public Drawable disabledBackground;
    public Drawable highlightBackground;
    public FocusChangeListener focusListener;
    /**
     * Set false by the select and disabled modes below and never set back to true within this
     * class.
     */
    public boolean editable = true;
    /**
     * Tells setNormalStatus whether there is an error look to undo; only setError sets it.
     */
    public boolean inError = false;
    public String hint;
    public String title;
    public String titleKey;
    public String hintKey;
    public String subtitle;
    /**
     * Held by reference, so the popup's changes to defaultSelected are made on the caller's brand
     * objects.
     */
    public List<CardDirectCardInfoBean.CardBrand> cardBrands;
    public CardDirectCardInfoBean.CardBrand curCardBrand;

    /**
     * Callers subclass this and register it with setCiderFocusChangeListener; onFocusGained does
     * nothing by default, while the base onFocusLost throws a NullPointerException, so a listener
     * that can see a focus loss overrides it.
     */
    public static class FocusChangeListener {

        public void onFocusGained() {}
        public void onFocusLost() {
            // Not meant to be called on the base class.
            throw null;
        }
    }

    public CiderEditTextViewForCard(Context context) {
        this(context, null);
    }

    public CiderEditTextViewForCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderEditTextViewForCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.focused = false;
        this.context = context;
        // initViews must run first because initAttributes writes backgrounds, hint and title into
        // the inflated children.
        initViews();
        initAttributes(attrs);
    }

    public void initViews() {
        // With attachToRoot true the returned view is this layout, so the lookups below search the
        // newly added children.
        View view = LayoutInflater.from(context).inflate(2131558565, this, true);
        leftContainer = view.findViewById(R.id.left_container);
        leftIconView = view.findViewById(R.id.iv_left_icon);
        arrowIconView = view.findViewById(R.id.iv_left_arrow);
        inputView = view.findViewById(R.id.et_input);
        rightIconView = view.findViewById(R.id.iv_right_icon);
        backgroundContainer = view.findViewById(R.id.background_container);
        errorView = view.findViewById(R.id.tv_error);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);

        inputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears a shown error, so the red state disappears as soon as the user
                // starts correcting the value.
                setNormalStatus();

                // The style follows emptiness: typing the first character switches to bold, and
                // deleting the last one switches back to normal, so the hint stays in the normal
                // weight.
                if (null == s || TextUtils.isEmpty(s.toString())) {
                    inputView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    inputView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The error is cleared before the editing background is applied, because
                    // setNormalStatus would otherwise overwrite that background with the normal
                    // one.
                    setNormalStatus();
                    backgroundContainer.setBackground(editingBackground);
                    if (focusListener != null) {
                        focusListener.onFocusGained();
                    }
                } else {
                    backgroundContainer.setBackground(normalBackground);
                    // Skips onFocusLost when no gain was recorded before, for example a loss
                    // reported before any focus.
                    if (focused && focusListener != null) {
                        focusListener.onFocusLost();
                    }
                }
                // Updated after the listeners run, so the check above sees the previous state.
                focused = hasFocus;
            }
        });
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches setLeftIconData, which shows the arrow only for more than one brand, so
                // a single brand never opens the picker.
                if(arrowIconView.getVisibility() != GONE && cardBrands != null && cardBrands.size() >= 2){
                    showCardTypePopup();
                }
            }
        });


    }

    /**
     * Opens the brand picker as a popup anchored to the left icon and fills it with cardBrands
     * through an EUCardTypeAdapter.
     */
    public final void showCardTypePopup() {
        int[] location = new int[2];
        leftIconView.getLocationOnScreen(location);
        LayoutUpWhitePopupBinding upWhitePopupBinding = LayoutUpWhitePopupBinding.inflate(LayoutInflater.from(context));
        CiderPopupWindow popupWindow = new CiderPopupWindow(upWhitePopupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // The horizontal offset depends on layout direction: for a 40px icon at 3px per dp, RTL
        // gives 20 + 12 = 32px and LTR gives 20 - 75 = -55px, with both lifted by 12px.
        if (LocaleUtils.isRtlLayout()){
            popupWindow.showWithOffset(leftIconView,2,4, leftIconView.getMeasuredWidth()/2 + AppUtils.dpToPx(4.0F), -AppUtils.dpToPx(4.0F));
        }else{
            popupWindow.showWithOffset(leftIconView,2,3,leftIconView.getMeasuredWidth()/2 - AppUtils.dpToPx(25.0F), -AppUtils.dpToPx(4.0F));
        }

        EUCardTypeAdapter cardTypeAdapter = new EUCardTypeAdapter();
        upWhitePopupBinding.listView.setAdapter(cardTypeAdapter);
        cardTypeAdapter.submitList(cardBrands);
        cardTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<CardDirectCardInfoBean.CardBrand>() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter<CardDirectCardInfoBean.CardBrand, ?> adapter, @NonNull View view, int position) {
                // Every flag is cleared first so that at most one brand ends up marked as selected
                // after the click.
                for (CardDirectCardInfoBean.CardBrand cardBrand : cardBrands) {
                    cardBrand.defaultSelected = false;
                }
                // An out-of-range position leaves every brand unselected and curCardBrand
                // unchanged, but the list is still redrawn and the popup still closes.
                if (position >= 0 && position < cardBrands.size()) {
                    curCardBrand = cardBrands.get(position);
                    cardBrands.get(position).defaultSelected = true;
                    ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(
                            cardBrands.get(position).cardIcon, 0), leftIconView);
                }
                // Redraws the rows so they show the new defaultSelected flags before the popup is
                // dismissed.
                cardTypeAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Reads the CiderEditTextView styleable by index; a non-empty translation key replaces the
     * literal hint or title, and the literal is kept as the fallback when no translation exists.
     */
    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CiderEditTextView);
        hint = typedArray.getString(1);
        title = typedArray.getString(4);
        hintKey = typedArray.getString(2);
        titleKey = typedArray.getString(5);
        if (!TextUtils.isEmpty(hintKey)) {
            hint = TranslationManager.getTranslationOrDefault(hintKey, hint);
        }
        if (!TextUtils.isEmpty(titleKey)) {
            title = TranslationManager.getTranslationOrDefault(titleKey, title);
        }
        subtitle = typedArray.getString(3);
        normalBackground = typedArray.getDrawable(0);
        // The attribute may be absent, so a resource drawable is used instead, and the container
        // always starts with some normal background.
        if (normalBackground == null) {
            normalBackground = context.getResources().getDrawable(2131231290);
        }
        backgroundContainer.setBackground(normalBackground);

        errorBackground = context.getResources().getDrawable(2131231293);
        editingBackground = context.getResources().getDrawable(2131231286);
        disabledBackground = context.getResources().getDrawable(2131231292);
        highlightBackground = context.getResources().getDrawable(2131231295);

        inputView.setHint(hint);
        // An empty or missing title hides the title row rather than leaving an empty gap.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            setSubtitle(subtitle);
        }
        // Recycled only after every read, because the array cannot be used once it has been
        // returned.
        typedArray.recycle();
    }

    /**
     * Turns the field into a read-only display: it keeps the current text, removes the click
     * handlers and shows the right icon.
     */
    public void setStatusSelectDefault() {
        backgroundContainer.setOnClickListener(null);
        backgroundContainer.setBackground(normalBackground);
        inputView.setFocusable(false);
        inputView.setOnClickListener(null);
        rightIconView.setVisibility(VISIBLE);
        rightIconView.setImageDrawable(getResources().getDrawable(2131755225));
        editable = false;
    }

    /**
     * Unlike setStatusSelectDefault, this clears the text, uses the disabled background and
     * replaces the visible hint with holder without updating the stored hint.
     */
    public void setStatusSelectUnable(String holder) {
        backgroundContainer.setOnClickListener(null);
        backgroundContainer.setBackground(disabledBackground);
        inputView.setFocusable(false);
        inputView.setOnClickListener(null);
        inputView.setText(null);
        inputView.setHint(holder);
        rightIconView.setVisibility(VISIBLE);
        rightIconView.setImageDrawable(getResources().getDrawable(2131755225));
        editable = false;
    }

    /**
     * An empty argument is ignored, so the previous hint stays visible.
     */
    public void setHintString(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
            inputView.setHint(hint);
        }
    }

    /**
     * Does nothing unless setError ran, so calling it on every keystroke is cheap; otherwise it
     * restores the background, hides the label and resets the text color.
     */
    public void setNormalStatus() {
        if (inError) {
            inError = false;
            backgroundContainer.setBackground(normalBackground);
            if (errorView.getVisibility() == VISIBLE) {
                errorView.setVisibility(GONE);
            }
            inputView.setTextColor(context.getResources().getColor(2131099792));
        }
    }

    public void setEditingStatus() {
        backgroundContainer.setBackground(editingBackground);
    }

    public void setOutOfEditingStatus() {
        backgroundContainer.setBackground(normalBackground);
    }

    /**
     * The error background is always applied; only a non-empty message shows the label and
     * recolors the text, while an empty message keeps the normal text color.
     */
    public void setError(String errorStr) {
        inError = true;
        backgroundContainer.setBackground(errorBackground);
        if (!TextUtils.isEmpty(errorStr)) {
            errorView.setVisibility(VISIBLE);
            errorView.setText(errorStr);
            inputView.setTextColor(context.getResources().getColor(2131099964));
        } else {
            errorView.setVisibility(GONE);
            inputView.setTextColor(context.getResources().getColor(2131099792));
        }
    }

    public void setInputType(int inputType) {
        inputView.setInputType(inputType);
    }

    public void setText(String text) {
        inputView.setText(text);
    }

    public void setRightIcon(Drawable rightIcon) {
        // A null drawable hides the icon instead of clearing it.
        if (rightIcon != null) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageDrawable(rightIcon);
        } else {
            rightIconView.setVisibility(GONE);
        }
    }

    /**
     * Once the children exist, this targets the inner container. setHighLightBackground and the
     * state methods rely on it rather than the view's own background.
     */
    @Override
    public void setBackground(Drawable background) {
        // During the superclass constructor the container is not yet inflated, so any background
        // applied then goes to this view itself.
        if (backgroundContainer == null) {
            super.setBackground(background);
            return;
        }
        backgroundContainer.setBackground(background);
    }

    /**
     * Makes the whole field act as a picker: the same listener is put on the container and on the
     * unfocusable input, so a tap anywhere opens it without a keyboard; a null listener changes
     * nothing.
     */
    public void setOnClickSelectListener(OnClickListener onClickListener, boolean showRightIcon) {
        if (onClickListener != null) {
            backgroundContainer.setOnClickListener(onClickListener);
            backgroundContainer.setBackground(normalBackground);
            inputView.setFocusable(false);
            inputView.setOnClickListener(onClickListener);
            rightIconView.setVisibility(showRightIcon ? VISIBLE : GONE);
            editable = false;
        }
    }

    public void setOnClickSelectListener(OnClickListener onClickListener) {
        setOnClickSelectListener(onClickListener, true);
    }

    public void setRightIcon(Drawable rightIcon, OnClickListener onClickListener) {
        if (rightIcon != null) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageDrawable(rightIcon);
        } else {
            rightIconView.setVisibility(GONE);
        }
        // The listener is set even when the icon is hidden, and passing null removes an earlier
        // one.
        rightIconView.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        // An empty title hides the row but leaves the stored title as it was.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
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

    public void setLeftCardType(String leftIcon) {
        // An empty icon URL hides the whole left container, arrow included.
        if (TextUtils.isEmpty(leftIcon)) {
            leftContainer.setVisibility(GONE);
        } else {
            leftContainer.setVisibility(VISIBLE);
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(
                    leftIcon, 0), leftIconView);
        }
    }

    public void setCiderFocusChangeListener(FocusChangeListener listener) {
        this.focusListener = listener;
    }

    public EditText getEtInputView(){
        return inputView;
    }

    public ImageView getRightView(){
        return  rightIconView;
    }
    public String getText(){
        return inputView.getText().toString();
    }
    public void setHighLightBackground() {
        // Goes through the overridden setBackground, so it styles the inner container once the
        // views exist.
        setBackground(this.highlightBackground);
    }

    /**
     * Stores the list and picks the current brand. For example, [A(false), B(true)] shows the
     * arrow and B's icon. With several brands and none flagged, curCardBrand and the icon keep
     * their previous values. A single unflagged brand, a null list or an empty list clears
     * curCardBrand.
     */
    public void setLeftIconData(List<CardDirectCardInfoBean.CardBrand> cardBrands) {
        this.cardBrands = cardBrands;

        if (null != cardBrands && cardBrands.size() > 1) {
            arrowIconView.setVisibility(VISIBLE);
            for (CardDirectCardInfoBean.CardBrand cardBrand : cardBrands) {
                if (cardBrand.defaultSelected) {
                    ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(
                            cardBrand.cardIcon, 0), leftIconView);
                    curCardBrand = cardBrand;
                    break;
                }
            }
        } else if(null != cardBrands && cardBrands.size() == 1 && cardBrands.get(0).defaultSelected) {
            curCardBrand = cardBrands.get(0);
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(
                    cardBrands.get(0).cardIcon, 0), leftIconView);
            arrowIconView.setVisibility(GONE);
        } else {
            curCardBrand = null;
            arrowIconView.setVisibility(GONE);
        }
    }

    public CardDirectCardInfoBean.CardBrand getCurCardBrand() {
        return curCardBrand;
    }

    public void setLeftCardDefault() {
        // Shows a fixed drawable in place of a brand icon without changing curCardBrand.
        leftContainer.setVisibility(VISIBLE);
        Drawable drawable = getResources().getDrawable(2131755112);
        leftIconView.setImageDrawable(drawable);
    }

}
