/*
 * A compound address input row. It inflates a layout holding a title, subtitle, description, input
 * box, error text, right icon, autofill button, a left-text row and a policy checkbox, and each
 * setter shows or hides its part. Text changes and focus changes drive validation: validateInput
 * runs the regex rules against the trimmed text and calls setError on the first mismatch, and
 * setNormalStatus undoes that. The flags freshInput, focused, addressItemType, startToFilter,
 * isGermanyInput and germanyZipcodeCheck decide whether an edit validates, is filtered to digits,
 * or is skipped. Constructors run initViews before initStyle because initStyle styles
 * inputContainer, which initViews assigns.
 */
package com.solneno.widget;

import com.solneno.R;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.account.address.country.AddressDetailFragment;
import com.solneno.ui.bean.AddressComponents;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.InputValidator;

/**
 * Input views in AddressDetail
 */
public class CiderEditTextViewForAddress extends LinearLayout {
    public LinearLayout policyCheckBox;
    public TextView leftText;
    public EditText editText;
    public TextView autofillButton;
    public ImageView rightIcon;
    public LinearLayout inputContainer;
    public TextView errorText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descText;
    public RelativeLayout policyInfoLayout;
    public CheckBox policyCheckBox2;
    public TextView policyText;
    /**
     * Notified only when focus is lost after the field had focus, and after validateInput has run.
     */
    public CiderEditTextViewForCard.FocusChangeListener outOfFocusListener;

    public String title, hintString, descString;
    public String editType;

    public Drawable normalBackground, errorBackground, focusBackground;

    public List<AddressComponents.AddressComponentsBean.CheckRegMsgBean> checkRegMsgs;

    /**
     * Set to false when setOnClickSelectListener turns the field into a dropdown; reset sets it
     * back to true.
     */
    public boolean editable = true;
    /**
     * Focus state from the previous focus change, so the focus listener can tell a real focus loss
     * from an initial unfocused event.
     */
    public boolean focused = false;

    /**
     * When true, getText and validateInput drop every whitespace character, so " 12 34 " becomes
     * "1234".
     */
    public boolean needDeleteSpace = false;
    /**
     * Stays true until the text first becomes non-empty or focus changes. While it is true, text
     * changes only restyle and clear errors, so emptying an untouched field shows no error.
     */
    public boolean freshInput = true;
    /**
     * Lets a masked phone number pass validateInput once; after that the masked value goes through
     * the regex rules like any other input.
     */
    public boolean phoneNeedsCheck = true;
    public String addressItemType = "";
    public boolean isGermanyInput = false;
    public boolean startToFilter = false;
    /**
     * While false, text changes in a German zip code field skip validation.
     */
    public boolean germanyZipcodeCheck = false;

    /**
     * When false, empty input passes validateInput without any regex check.
     */
    public boolean required = false;
    public boolean hasError = false;

    public Context context;

    public CiderEditTextViewForAddress(Context context) {
        this(context, null);
    }

    public CiderEditTextViewForAddress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderEditTextViewForAddress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initStyle(attrs);
    }

    public void setOutOfFocusListener(CiderEditTextViewForCard.FocusChangeListener listener){
        outOfFocusListener = listener;
    }

    /**
     * Returns the trimmed text, or "" when the editable is null. When needDeleteSpace is set, all
     * inner spaces are also removed.
     */
    public String getText(){
        Editable editable = editText.getText();
        String res = "";
        if(editable != null){
            res = editable.toString().trim();
        }
        if(needDeleteSpace) {
            res = res.replaceAll("\\s*", "");
        }
        return res;
    }

    public void setNeedDeleteSpaceinStr(boolean need){
        needDeleteSpace = need;
    }

    public void setText(String s){
        editText.setText(s);
    }

    /**
     * A null drawable hides the icon. The listener is set either way, so passing null clears any
     * earlier click handler.
     */
    public void setRightIcon(Drawable drawable, OnClickListener onClickListener){
        if(drawable != null){
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageDrawable(drawable);
        }else{
            rightIcon.setVisibility(View.GONE);
        }
        rightIcon.setOnClickListener(onClickListener);
    }

    /**
     * Takes effect only when editType is "DROPDOWN", so setEditType must be called first. The text
     * box is made non-focusable, so no keyboard opens, and clicks on it or on the container go to
     * the listener. In any other case reset() runs, which also clears the text.
     */
    public void setOnClickSelectListener(View.OnClickListener onClickListener){
        if(onClickListener != null && TextUtils.equals("DROPDOWN",editType)){
            inputContainer.setOnClickListener(onClickListener);
            inputContainer.setBackground(normalBackground);
            editText.setFocusable(false);
            editText.setOnClickListener(onClickListener);
            rightIcon.setVisibility(View.VISIBLE);
            editable = false;
        }else{
            reset();
        }
    }

    public boolean isEditable(){
        return editable;
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            this.title = title;
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }else{
            titleText.setVisibility(View.GONE);
        }
    }

    public void setSubtitle(String subtitle) {
        // The subtitle shows only while the title is visible, so setTitle must come first.
        if(!TextUtils.isEmpty(subtitle) && titleText.getVisibility() == View.VISIBLE){
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }else{
            subtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * An empty value hides the view but keeps the stored descString, so setError and
     * setNormalStatus can later restore the last non-empty description.
     */
    public void setDescString(String descString) {
        if(TextUtils.isEmpty(descString)){
            descText.setVisibility(View.GONE);
        }else{
            this.descString = descString;
            descText.setVisibility(View.VISIBLE);
            descText.setText(descString);
        }
    }

    /**
     * An empty hint leaves the current hint in place.
     */
    public void setHintString(String hintString) {
        if(!TextUtils.isEmpty(hintString)){
            this.hintString = hintString;
            editText.setHint(hintString);
        }
    }

    public void setLeftText(String leftString) {
        // The row assigned from cb_policy contains leftText; an empty string hides the whole row.
        if(TextUtils.isEmpty(leftString)){
            policyCheckBox.setVisibility(View.GONE);
        }else{
            policyCheckBox.setVisibility(View.VISIBLE);
            leftText.setText(leftString);
        }
    }

    /**
     * Returns false and shows the message of the first rule that fails. A passing result does not
     * clear an earlier error by itself; callers call setNormalStatus for that.
     */
    public boolean validateInput(){
        Editable inputE = editText.getText();
        String input = "";
        if(inputE != null){
            input = inputE.toString().trim();
        }
        if(needDeleteSpace) {
            input = input.replaceAll("\\s*", "");
        }
        // Comes before the empty and regex checks, so an accepted masked phone number skips them.
        if(InputValidator.isMaskedNumber(input) && phoneNeedsCheck && TextUtils.equals(addressItemType,"phoneNumber")){
            phoneNeedsCheck = false;
            return true;
        }
        // Empty required input falls through to the regex rules; if no rules are set it still
        // returns true.
        if(TextUtils.isEmpty(input) && !required){
            return true;
        }
        if(checkRegMsgs != null && checkRegMsgs.size()>0){
            for (AddressComponents.AddressComponentsBean.CheckRegMsgBean checkRegMsg : checkRegMsgs) {
                // find() accepts a match anywhere in the input. For example, the rule "\\d{5}"
                // passes "D-12345" because the substring "12345" matches.
                Pattern pattern = Pattern.compile(checkRegMsg.reg);
                Matcher matcher = pattern.matcher(input);

                if (!matcher.find()) {
                    setError(checkRegMsg.msg);
                    hasError = true;
                    return false;
                }
            }
        }
        return true;
    }

    public void setAddressItemType(String type){
        addressItemType = type;
    }

    public void setIsGermanyInput(boolean isGermanyInput){
        this.isGermanyInput = isGermanyInput;
    }

    public void setIsStartToFilter(boolean startToFilter){
        this.startToFilter = startToFilter;
    }

    public void setIsGermanyZipcodeStartTocheck(boolean isGermanyZipcodeCheck){
        this.germanyZipcodeCheck = isGermanyZipcodeCheck;
    }

    public void setIsRequired(boolean isRequired){
        required = isRequired;
    }

    /**
     * An empty message still sets hasError and the error background, but shows no text, restores
     * the description and keeps the normal text colour.
     */
    public void setError(String error) {
        hasError = true;
        inputContainer.setBackground(errorBackground);
        if(!TextUtils.isEmpty(error)){
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
            descText.setVisibility(View.GONE);
            editText.setTextColor(context.getResources().getColor(R.color.error));
        }else{
            errorText.setVisibility(View.GONE);
            setDescString(descString);
            editText.setTextColor(context.getResources().getColor(R.color.title_color));
        }
    }

    public void setCheckRegMsg(List<AddressComponents.AddressComponentsBean.CheckRegMsgBean> checkRegMsgs){
        this.checkRegMsgs = checkRegMsgs;
    }

    /**
     * Does nothing unless hasError is set, so calling it repeatedly on every keystroke is cheap.
     */
    public void setNormalStatus(){
        if(hasError){
            hasError = false;
            inputContainer.setBackground(normalBackground);
            if(errorText.getVisibility() == View.VISIBLE){
                errorText.setVisibility(View.GONE);
            }
            editText.setTextColor(context.getResources().getColor(R.color.title_color));
            setDescString(descString);
        }
    }

    /**
     * An empty string hides the layout and leaves the checkbox state as it was.
     */
    public void setAgreeWithPolicyInfo(String s, boolean clickStatus){
        if(TextUtils.isEmpty(s)){
            policyInfoLayout.setVisibility(GONE);
        }else{
            policyInfoLayout.setVisibility(VISIBLE);
            policyText.setText(s);
            policyCheckBox2.setChecked(clickStatus);
        }
    }

    public boolean getAgreeWithPolicy(){
        return policyCheckBox2.isChecked();
    }

    public void setAgreeWithPolicyChecked(boolean isChecked){
        policyCheckBox2.setChecked(isChecked);
    }


    public void setAutofillBtnHide(){
        autofillButton.setVisibility(View.GONE);
    }

    /**
     * The button label comes from the translation key, not from s. s is passed to the listener on
     * each click, and the null check runs at click time.
     */
    public void setAutofillBtnShow(String s, AddressDetailFragment.SheetActionListener listener){
        if(TextUtils.isEmpty(s)){
            autofillButton.setVisibility(View.GONE);
        }else{
            autofillButton.setText(TranslationManager.getTranslationOrResource("address.findCode.button", R.string.address_findCode_button));
            autofillButton.setVisibility(View.VISIBLE);
                autofillButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSheetAction(v, s);
                        }
                    }
                });
        }
    }

    /**
     * Sends the background to the input box instead of this layout. The superclass constructor
     * runs before initViews, so inputContainer can still be null here.
     */
    @Override
    public void setBackground(Drawable background){
        if(inputContainer != null){
            inputContainer.setBackground(background);
        }
    }

    /**
     * Loads the three state drawables once and applies the normal one. The title stays hidden
     * until setTitle is called with text.
     */
    public final void initStyle(AttributeSet attrs){
        normalBackground = context.getResources().getDrawable(R.drawable.edit_text_bg_card);
        inputContainer.setBackground(normalBackground);
        errorBackground = context.getResources().getDrawable(R.drawable.edit_text_bg_card_error);
        focusBackground = context.getResources().getDrawable(R.drawable.edit_text_bg_card_focused);
        titleText.setVisibility(View.GONE);
    }

    public void initViews(){
        // Attaching to this makes the returned view this layout, so every findViewById searches
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_view_address, this, true);
        policyCheckBox= view.findViewById(R.id.cb_policy);
        leftText = view.findViewById(R.id.tv_autofill);
        editText= view.findViewById(R.id.et_input);
        autofillButton = view.findViewById(R.id.btn_autofill);
        rightIcon = view.findViewById(R.id.iv_rightIcon);
        inputContainer = view.findViewById(R.id.ll_input_container);
        errorText = view.findViewById(R.id.tv_error_desc);
        titleText = view.findViewById(R.id.tv_title);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        descText = view.findViewById(R.id.tv_desc);
        policyInfoLayout = view.findViewById(R.id.layout_ciderPolicyinfoLayou);
        policyCheckBox2 = view.findViewById(R.id.cb_ciderPolicy);
        policyText = view.findViewById(R.id.tv_ciderPolicy);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any earlier error on every change, including text set from code through
                // setText.
                setNormalStatus();
                if (s!=null && !TextUtils.isEmpty(s.toString())) {
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // The first non-empty text ends the fresh state, so that same change is already
                // validated.
                if(freshInput && !TextUtils.isEmpty(s.toString())){
                    freshInput = false;
                }
                if(freshInput){
                    return;
                }
                // setText inside this callback calls onTextChanged again with digits-only text.
                // That text equals its filtered form, so the nested call stops without another
                // setText.
                if(TextUtils.equals(addressItemType,"phoneNumber") && startToFilter && s != null){
                    setInputValueIfNeedFilter(s.toString());
                }
                // For a German zip code field, validation is deferred until germanyZipcodeCheck is
                // switched on.
                if(TextUtils.equals(addressItemType,"zipCode") && isGermanyInput && !germanyZipcodeCheck ){
                    return;
                }
                validateInput();
                // validateInput only reports failure, so on success the normal styling is applied
                // here.
                if(!hasError){
                    setNormalStatus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change ends the fresh state, so later empty edits are validated.
                freshInput = false;
                if(hasFocus){
                    setNormalStatus();
                    inputContainer.setBackground(focusBackground);
                }else{
                    inputContainer.setBackground(normalBackground);
                    //out of focus listener
                    if(focused){
                        validateInput();
                        if(outOfFocusListener != null)
                            outOfFocusListener.onFocusLost();
                    }
                }
                // Updated last so the focus-loss check above sees the previous state.
                focused = hasFocus;
            }
        });
    }

    private void setInputValueIfNeedFilter(String originInput){
        if(originInput == null){
            return;
        }
        // Strips everything but ASCII digits; for example "+49 151-2" becomes "491512".
        String newOutput = originInput.replaceAll("[^0-9]","");
        if(!TextUtils.equals(originInput,newOutput)){
            editText.setText(newOutput);
            // setText moves the caret, so it is put back at the end of the filtered text.
            editText.setSelection(newOutput.length());
        }
    }

    /**
     * Undoes the dropdown setup and clears the text; setText(null) fires onTextChanged like any
     * other edit.
     */
    public void reset(){
        inputContainer.setOnClickListener(null);
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setOnClickListener(null);
        editText.setClickable(true);
        editText.setText(null);
        rightIcon.setVisibility(View.GONE);
        editable = true;
    }

    public EditText getEtInputView() {
        return editText;
    }

    public ImageView getRightView(){
        return rightIcon;
    }

    public String getEditType(){
        return editType;
    }

    public void setEditType(String type){
        editType = type;
    }

    public String getTitle(){
        // Returns "" instead of null when no title was stored.
        return TextUtils.isEmpty(title)?"":title;
    }

    public String getHintString(){
        return TextUtils.isEmpty(hintString)?"":hintString;
    }

}
