/*
 * Renders one row of an address form from a component description. bindComponent first hides every
 * sub-view through hideComponentStatus, then shows a title, a separator, a default-address
 * checkbox or a text input depending on the component name. initViews runs from the constructor
 * and fills the view fields that the binding and accessor methods rely on. After binding, callers
 * read the row back through isInputValid, getInputValue, getCbSetAsDefault and getData. Tooltip
 * taps on input rows go to the TooltipListener set on the view.
 */
package com.solneno.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solneno.R;
import com.solneno.manager.CiderDialogManager;
import com.solneno.ui.activity.account.address.country.AddressDetailFragment;
import com.solneno.ui.bean.AddressComponents;

import app.util2.AppUtils;

public class CiderAddressItemView extends LinearLayout {

    public View titleLayout;
    public CiderEditTextViewForAddress mEtAddressInput;
    public TextView mTvName;
    public CheckBox mCbSetAsDefault;
    public View mLabelView;
    public View mToolTipView;
    public View mGooglePinView;
    public LinearLayout mLlAddressItemSetAsDefault;
    public TextView mTvGooglePin;
    public TextView mTvRemindContent;
    public View line_separator;

    public LinearLayout getLlAddressItemSetAsDefault() {
        return mLlAddressItemSetAsDefault;
    }

    public Context mContext;

    /**
     * Holds the component data only while a title row with googlePin is bound; it is null
     * otherwise, because hideComponentStatus clears it on each bind.
     */
    public AddressComponents.AddressComponentsBean.DataBean currentData;

    public View getGooglePinView() {
        return mGooglePinView;
    }

    public AddressComponents.AddressComponentsBean.DataBean getData() {
        return currentData;
    }

    public boolean isInit = false;

    /**
     * Name of the last bound component; stays empty until bindComponent receives a non-null
     * component.
     */
    public String addressItemType = "";

    public String getAddressItemType() {
        return addressItemType;
    }

    public CiderAddressItemView(Context context) {
        this(context, null);
    }

    public CiderAddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    public final void initViews() {
        // Inflated with attachToRoot true, so view is this layout itself and each findViewById
        // below searches its children.
        View view = LayoutInflater.from(mContext).inflate(2131559265, this, true);
        titleLayout = view.findViewById(R.id.title_content_layout);
        mLabelView = view.findViewById(R.id.label_view);
        mTvName = (TextView) view.findViewById(R.id.tv_address_item_name);
        mToolTipView = view.findViewById(R.id.iv_address_item_tooltip);
        mTvRemindContent = (TextView) view.findViewById(R.id.tv_address_item_content);
        mGooglePinView = view.findViewById(R.id.fl_address_item_google_pin);
        mTvGooglePin = (TextView) view.findViewById(R.id.tv_address_item_google_pin);
        line_separator = view.findViewById(R.id.line_separator);
        mLlAddressItemSetAsDefault = (LinearLayout) view.findViewById(R.id.ll_address_item_set_as_diefault);
        mEtAddressInput = (CiderEditTextViewForAddress) view.findViewById(R.id.et_address_item_content);
    }

    /**
     * Each call starts from a fully hidden row, so rebinding this view with a different component
     * leaves nothing from the earlier one visible; a null component leaves the row hidden and
     * keeps the previous addressItemType.
     */
    public void bindComponent(AddressComponents.AddressComponentsBean component, AddressDetailFragment.SheetActionListener listener) {
        hideComponentStatus();
        if (component == null)
            return;
        String name = component.name;
        addressItemType = name;
        if (mEtAddressInput != null) {
            mEtAddressInput.setAddressItemType(name);
            // required uses 1 for true; any other value marks the field optional.
            mEtAddressInput.setIsRequired(component.required == 1);
        }
        // Names other than title, separator and defaultAddress all fall to an input row, e.g. a
        // component named city is shown as a text field.
        switch (name) {
            case "title":
                // The tooltip and remind content are nested under this check, so a title with an
                // empty label shows neither, even when they are set.
                if (component.data != null && !TextUtils.isEmpty(component.data.label)) {
                    titleLayout.setVisibility(VISIBLE);
                    mLabelView.setVisibility(VISIBLE);
                    mTvName.setVisibility(VISIBLE);
                    mTvName.setText(component.data.label.toUpperCase());
                    if (!TextUtils.isEmpty(component.data.tooltip)) {
                        mToolTipView.setVisibility(VISIBLE);
                        mToolTipView.setOnClickListener(null);
                        mToolTipView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is anchored to the tooltip icon and is 240 dp wide;
                                // the tooltip text is read from component when the tap happens.
                                CiderDialogManager.getInstance().createTextPopup(mToolTipView, "",
                                        component.data.tooltip, AppUtils.dpToPx(240.0F), 0);
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(component.remindContent)) {
                        mTvRemindContent.setVisibility(VISIBLE);
                        mTvRemindContent.setText(component.remindContent);
                    }
                }
                //show the Google pin entry
                if (component.data != null && component.data.googlePin) {

                    // This check is separate from the label check, so the pin shows even when the
                    // label is empty. currentData is set to component data only here.
                    mGooglePinView.setVisibility(VISIBLE);
                    currentData = component.data;
                    mTvGooglePin.setText(currentData.googlePinName);
                    // setFlags replaces all paint flags with underline alone, which is why
                    // anti-aliasing is switched back on right after.
                    mTvGooglePin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    mTvGooglePin.getPaint().setAntiAlias(true);//抗锯齿
                }
                break;
            case "separator":
                line_separator.setVisibility(VISIBLE);
                break;
            case "defaultAddress":
                bindDefaultAddressRow(component);
                break;
            default:
                bindInputRow(component, listener);
                break;
        }

    }

    /**
     * Shows the text input and configures it first from component.data and then from fields on
     * component itself. The data-based settings are skipped entirely when data is null, but edit
     * type, required marker, hint, reminder and validation still apply.
     */
    public final void bindInputRow(AddressComponents.AddressComponentsBean component, AddressDetailFragment.SheetActionListener listener) {
        mEtAddressInput.setVisibility(VISIBLE);
        if (component.data != null) {
            if (!TextUtils.isEmpty(component.data.label)) {
                mEtAddressInput.setTitle(component.data.label);
            }
            if (!TextUtils.isEmpty(component.data.tooltip)) {
                mEtAddressInput.setRightIcon(ContextCompat.getDrawable(mContext, 2131755340), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // tooltipListener is read at tap time, so it may be set after binding;
                        // while it is null a tap does nothing.
                        if (tooltipListener != null)
                            tooltipListener.onTooltipClick(component.data.tooltip);
                    }
                });
            }


            // The hint text needs both a non-empty hintInfo and hintShow; hintCheck is passed
            // through as the second argument.
            if (!TextUtils.isEmpty(component.data.hintInfo) && component.data.hintShow) {

                mEtAddressInput.setAgreeWithPolicyInfo(component.data.hintInfo, component.data.hintCheck);
            }
            //show or hide the zip code autofill button
            if (component.data.showZipcodeButton) {
                // The sheet listener from bindComponent reaches the input only on this path.
                mEtAddressInput.setAutofillBtnShow(component.data.findAddressUrl, listener);
            } else {
                mEtAddressInput.setAutofillBtnHide();
            }
        }

        //set easyinputview edittype
        mEtAddressInput.setEditType(component.type);

        //mark required fields
        if (1 == component.required) {
            mEtAddressInput.setSubtitle(mContext.getResources().getString(2131954017));
        }
        //set hint info
        if (!TextUtils.isEmpty(component.bootstrapContent)) {
            mEtAddressInput.setHintString(component.bootstrapContent);
        }
        //set reminder info
        if (!TextUtils.isEmpty(component.remindContent)) {
            mEtAddressInput.setDescString(component.remindContent);
        }

        //set validateparams
        if (component.checkRegMsg != null && component.checkRegMsg.size() > 0) {
            // Rules are pushed only when the list has entries; isInputValid later asks the input
            // to validate.
            mEtAddressInput.setCheckRegMsg(component.checkRegMsg);
        }

    }

    /**
     * Resets the visibility of every optional part, and currentData; mCbSetAsDefault keeps its
     * last value, and input text, title and listeners are not cleared here.
     */
    public final void hideComponentStatus() {
        titleLayout.setVisibility(GONE);
        mLabelView.setVisibility(GONE);
        mTvName.setVisibility(GONE);
        mToolTipView.setVisibility(GONE);
        mTvRemindContent.setVisibility(GONE);
        line_separator.setVisibility(GONE);
        mLlAddressItemSetAsDefault.setVisibility(GONE);
        mEtAddressInput.setVisibility(GONE);
        mGooglePinView.setVisibility(GONE);
        currentData = null;

    }

    /**
     * Looks up the checkbox on each bind and stores it, so getCbSetAsDefault returns null until a
     * defaultAddress component has been bound. The label is replaced only when non-empty;
     * otherwise the layout's own text stays.
     */
    public final void bindDefaultAddressRow(final AddressComponents.AddressComponentsBean component) {
        mLlAddressItemSetAsDefault.setVisibility(VISIBLE);
        mCbSetAsDefault = (CheckBox) mLlAddressItemSetAsDefault.findViewById(R.id.cb_address_item_set_default);
        TextView mTvDefaultAddress = (TextView) mLlAddressItemSetAsDefault.findViewById(R.id.tv_address_item_set_default_text);
        if (component.data != null && !TextUtils.isEmpty(component.data.label))
            mTvDefaultAddress.setText(component.data.label);
    }

    /**
     * Rows without a visible input, such as title, separator and default-address rows, always
     * count as valid.
     */
    public boolean isInputValid() {
        if (mEtAddressInput.getVisibility() == VISIBLE) {
            return mEtAddressInput.validateInput();
        } else return true;
    }

    /**
     * Leading and trailing whitespace is dropped, e.g. "  12 Main St " becomes "12 Main St".
     */
    public String getInputValue() {
        return mEtAddressInput.getText().trim();
    }

    public CheckBox getCbSetAsDefault() {
        return mCbSetAsDefault;
    }

    public CiderEditTextViewForAddress getInputView() {
        return mEtAddressInput;
    }

    public void setNeedDeleteSpaceinStr(boolean is) {
        mEtAddressInput.setNeedDeleteSpaceinStr(is);
    }

    public TooltipListener tooltipListener;

    public void setTooltipListener(TooltipListener tooltipListener) {
        this.tooltipListener = tooltipListener;
    }

    /**
     * Implemented by the owner to show an input row's tooltip; it is called with
     * component.data.tooltip.
     */
    public interface TooltipListener {
        void onTooltipClick(String content);
    }
}
