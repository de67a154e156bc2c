package com.solneno.ui.activity.account.address.country;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.core.CiderApplication;
import com.solneno.databinding.ItemGermanyAddressAutoflllListBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.account.address.AddShoppingAddressView;
import com.solneno.ui.activity.account.address.AddShoppingInteractor;
import com.solneno.ui.activity.account.address.AddShoppingPresenter;
import com.solneno.ui.activity.account.address.adapter.GermanyZipcodeAutofillAdapter;
import com.solneno.ui.activity.order.address.Address1AutoFillContentAdapter;
import com.solneno.ui.activity.order.pay.SelectCountryOrStateCityDialog;
import com.solneno.ui.bean.AddAddressResult;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AddressComponents;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.TranslationEntry;
import com.solneno.ui.bean.VerifyAddressResult;
import com.solneno.ui.bean.kt.AddressChangeCountryBean;
import com.solneno.ui.bean.kt.GermanyZipCodeAutoFillBean;
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill;
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.CiderAddressItemView;
import com.solneno.widget.CiderEditTextViewForAddress;
import com.solneno.widget.CiderEditTextViewForCard;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.BaseViewBottomDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import router.RouterManager;

import java.util.ArrayList;
import java.util.List;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import app.util.LocaleUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.comments.CountdownFinishedEvent;
import com.solneno.ui.event.AddressAutofillEvent;
import app.comments.SelectedLocation;
import app.comments.TranslationEvent;

import app.util2.AppUtils;
import app.util2.InputValidator;
import app.util2.Logger2;
import app.util2.RichTextBuilder;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements two view contracts: AddShoppingAddressView receives form, list, verification and save
 * results from AddShoppingPresenter, and AddressChangeCountryView receives the outcome of a
 * country switch started by requestCountryChange.
 */
public class AddressDetailFragment extends BaseFragment implements AddShoppingAddressView, AddressChangeCountryView {
    private boolean inCheckout;
    /**
     * Cart ids from the "cardIds" argument; forwarded to the presenter, to countryChangeBean and
     * to the payment route opened after a checkout save.
     */
    private ArrayList<String> cardIds;
    /**
     * Passed unchanged to mPresenter.saveAddress when an existing address is edited;
     * newInstanceForCheckout supplies -1.
     */
    public int addressType = 0;
    private String orderId;
    private AddressBean originalAddress;
    private boolean fromOrderDetail;
    /**
     * Stays empty unless onCreate sets it to PAYMENT_SOURCE_PAYMENT_SUCCESS or
     * PAYMENT_SOURCE_PAYMENT; every loadAddressComponents call sends it.
     */
    private String paymentSource = "";
    /**
     * Static, so every instance shares one value; onCreate writes it only when inCheckout,
     * billingAddress or fromAddressList is set, and it is sent with both save calls and stored in
     * countryChangeBean.
     */
    public static int changeAddressSource;
    private String addressEntry;

    private boolean fromPaySuccess;

    /**
     * The three codes default to "0" and are replaced by setPaymentCodes; they go to the payment
     * route and, through submitWithCurrentCodes, to the presenter.
     */
    private String couponId = "0";
    private String giftCardCode = "0";
    private String storeCreditCode = "0";
    /**
     * When this is null, notifyAddressSaved finishes the host activity instead of reporting the
     * saved address.
     */
    private AddressFlowListener mResultListener;

    /**
     * Set only by chooseAddress; once true, openLocationPicker opens the picker at latitude and
     * longitude rather than at the component's coordinates.
     */
    private boolean locationSelected = false;
    private double latitude;
    private double longitude;

    /**
     * All four rollback values are captured by requestCountryChange just before it clears the
     * stored country, and restoreCountryCache writes them back.
     */
    private int savedCountryId; // 切换地址国家 需要回滚的Id
    private String savedCountryCode; // 切换地址国家 需要回滚的Code
    private String savedSimpleCode; // 切换地址国家 需要回滚的simpleCode
    private String savedCountryName; // 切换地址国家 需要回滚的Name

    private CiderEditTextViewForAddress mFirstNameInput;
    private CiderEditTextViewForAddress mLastNameInput;
    private CiderEditTextViewForAddress mTaxInput;
    private CiderEditTextViewForAddress mEmailInput;
    private CiderEditTextViewForAddress mPhoneInput;
    private CiderEditTextViewForAddress mStandbyPhoneInput;
    private CiderEditTextViewForAddress mAddressLine1Input;
    private CiderEditTextViewForAddress mAddressLine2Input;
    private CiderEditTextViewForAddress mCountryInput;
    private CiderEditTextViewForAddress mShortCodeInput;
    private CiderEditTextViewForAddress mStateInput;
    private CiderEditTextViewForAddress mCityInput;
    private CiderEditTextViewForAddress mZipCodeInput;
    private CheckBox mDefaultCheckBox;
    private LinearLayout mContainerLayout;
    /**
     * 1 means save as default and 0 means not; the checkbox listener keeps it in step with the
     * box, and both save calls receive it.
     */
    public int mDefaultFlag = 1;

    private LinearLayout setAsDefaultLayout;

    /**
     * These string fields mirror the form; readInputFields refreshes them from the inputs before
     * every save, and the verification dialogs may overwrite some of them before saveAddress reads
     * them.
     */
    private String mAddressLine1;
    private String mAddressLine2;
    private String mCountry;
    private String mState;
    /**
     * Ids are kept as text; "", "0" or a non-numeric value all end up as id 0 when
     * cacheDraftAddress parses them.
     */
    private String mStateId;
    private String mCity;
    private String mCityId;

    private String mEmail;
    private String mAddressShortCode;
    private String mFirstName;
    private String mLastName;
    private String mTaxNumber;
    private String mSimpleCode;
    private String mZipCode;
    private String mPhoneCode;
    private String mPhoneNumber;
    private String mStandbyPhoneNumber;
    /**
     * Only "1" or "0", taken from the phone input's policy checkbox in readInputFields.
     */
    private String mAgreePhonePolicy;//0 dont agree, 1 agree

    private AddShoppingPresenter mPresenter;
    /**
     * True until the first setupAddressView; it makes the first onAddressComponents load countries
     * instead of rendering, detaches watchers during the first prefill, and limits page-view
     * tracking to one report.
     */
    private boolean mFirstLoad = true;
    /**
     * Never null after initView, but findAddressByName may replace it with null in
     * onAddressListLoaded; the country selector returns early when that happens.
     */
    private PreOrderCountryListBean.GroupsBean.AddressListBean mSelectedCountry;
    /**
     * The presenter's country id as text, refreshed by readInputFields and parsed for the draft
     * and the country-change bean.
     */
    private String countryIdText;

    private AddressChangeCountryPresenter countryChangePresenter;
    /**
     * Set in saveAddress when the submitted country name differs from defaultCountryName on a
     * non-billing form; onAddressEdited and onAddressAdded use it to decide whether to start the
     * app-wide country switch.
     */
    private boolean countryChanged = false;
    /**
     * Set by the country selector when a different country is picked; it makes
     * fillFieldsFromAddress clear the address fields after prefilling, so the new country's form
     * starts blank.
     */
    private boolean countryChanged2 = false;
    /**
     * Collects order id, cart ids, source, payment codes and the modify flag; it travels with the
     * save request and comes back for requestCountryChange and onCountryChanged.
     */
    private AddressChangeCountryBean countryChangeBean = new AddressChangeCountryBean();


    /**
     * Read once in initView from stored settings; saveAddress compares the submitted country name
     * to it, and the country dialog receives it.
     */
    private String defaultCountryName; // 默认当前APP配置的国家名

    /**
     * Draft shown when no order address is given; in the edit flow initView points it at the same
     * object as originalAddress, so writes through either field affect both.
     */
    private AddressBean cachedAddress;

    /**
     * Callback from the state/city dialog's city request; onAddressBookLoaded hands it the next
     * address list that arrives.
     */
    private SelectCountryOrStateCityDialog.AddressListCallback countryListCallback;
    View autofillPopupView;
    private Address1AutoFillContentAdapter addressAutofillAdapter;
    private PopupWindow addressPopup;
    private LinearLayout autofillListLayout;

    private QueryItemListener queryItemListener;

    private View googlePinView;

    private TextWatcher line1Watcher;

    /**
     * Mirrors whether the addressLine1 component asked for autofill; applyFillBean and
     * fillFieldsFromAddress re-attach line1Watcher only when it is true.
     */
    private boolean line1AutofillEnabled = false;
    /**
     * Once a line-1 autofill result has been applied, validateAndSubmit skips US address
     * verification.
     */
    private boolean fillApplied = false;

    private ItemGermanyAddressAutoflllListBinding germanyAutofillBinding;
    private com.solneno.ui.activity.account.address.adapter.GermanyZipcodeAutofillAdapter germanyZipcodeAutofillAdapter;
    private PopupWindow germanyZipcodeAutofillPopup;
    private TextWatcher zipCodeWatcher;
    private boolean zipAutofillEnabled = false;
    private List<GermanyZipCodeAutoFillBean> germanyAutofillBeanList;
    /**
     * Last postcode text the zip watcher processed; the watcher ignores calls whose text equals
     * it, and the postcode list click presets it so filling the field does not start another
     * lookup.
     */
    private String lastZipCodeText = null;

    private AddressComponents.AddressComponentsBean.DataBean locationData; // 位置数据
    /**
     * Tracking label for the page; renderComponents reassigns it on the first render from
     * inCheckout, billingAddress or originalAddress, in that order.
     */
    private String pageSource = PAGE_SOURCE_EDIT;

    private static final String PAGE_SOURCE_CHECKOUT = "checkout";
    private static final String PAGE_SOURCE_BILLING = "billing_address";
    private static final String PAGE_SOURCE_ADD = "add_address";
    private static final String PAGE_SOURCE_EDIT = "edit_address";

    private String autofillFields = "";
    /**
     * line1Autofilled and postcodeAutofilled feed trackAutofillEvent; choosing a different country
     * resets both together with the shown-tracking flags below.
     */
    private boolean line1Autofilled;
    private boolean postcodeAutofilled;
    private static final String AUTOFILL_POSTCODE = "postcode";

    private boolean postcodeTracked;
    private boolean line1Tracked;

    private boolean fromAddressList;

    /**
     * Set when the error or suggestion dialog is shown; afterwards validateAndSubmit saves without
     * verifying again.
     */
    private boolean errorDialogShown;
    private boolean billingAddress;
    private static final String PAYMENT_SOURCE_PAYMENT = "payment";
    private static final String PAYMENT_SOURCE_PAYMENT_SUCCESS = "paymentSuccess";
    /**
     * True until the phone field's first focus clears a masked number; validation also skips the
     * phone item while it is still true and unchanged, and clearAllFields sets it back to true.
     */
    private boolean phoneAllowed = true;
    private BottomSheetDialog countryBottomSheet;
    /**
     * Set when any rendered component asks for the zipcode button; reported as "1" or "0" in the
     * KR page-view and submit tracking.
     */
    private boolean zipcodeButtonShown;
    /**
     * These KR flags make each KR tracking call happen at most once per fragment; koAutofilled
     * records that a fill from the bottom web dialog was applied.
     */
    private boolean koAutofilled;
    private boolean koAddressReported;
    private boolean koAutofillReported;
    private boolean koSubmitReported;
    private boolean koSubmitStarted;

    private static final String LOQATE_SOURCE = "line1_loqate";

    /**
     * Clears state and city on both address objects so a newly chosen country does not keep the
     * previous region; when both fields hold the same object, it is simply cleared twice.
     */
    private void clearStateAndCity() {
        if (originalAddress != null) {
            originalAddress.stateId = 0;
            originalAddress.state = "";
            originalAddress.city = "";
        }
        if (cachedAddress != null) {
            cachedAddress.stateId = 0;
            cachedAddress.state = "";
            cachedAddress.city = "";
        }
    }

    /**
     * Copies the current form into cachedAddress and stores it under the "addressDataCache" key
     * that initView and fillFieldsFromAddress read back. Nothing is written when every checked
     * field is empty; email and short code are not part of that check. Ids go through
     * AppUtils.isDigitsOnly before parsing, so text it rejects, such as "abc", becomes 0, while
     * "12" becomes 12.
     */
    public void cacheDraftAddress() {
        // Refreshes the string fields first, so the draft reflects what is on screen now rather
        // than what was read at the last submit.
        readInputFields();

        boolean allEmpty = TextUtils.isEmpty(mFirstName)
                && TextUtils.isEmpty(mLastName)
                && TextUtils.isEmpty(mTaxNumber)
                && TextUtils.isEmpty(mAddressLine1)
                && TextUtils.isEmpty(mAddressLine2)
                && TextUtils.isEmpty(mCountry)
                && TextUtils.isEmpty(mState)
                && TextUtils.isEmpty(mCity)
                && TextUtils.isEmpty(mZipCode)
                && TextUtils.isEmpty(mPhoneNumber)
                && TextUtils.isEmpty(mStandbyPhoneNumber);
        if (!allEmpty) {
            // A new bean is created only for the first non-empty draft; later calls overwrite the
            // same object, which may also be originalAddress.
            if (cachedAddress == null) {
                cachedAddress = new AddressBean();
            }
            cachedAddress.firstName = mFirstName;
            cachedAddress.lastName = mLastName;
            cachedAddress.taxNumber = mTaxNumber;
            cachedAddress.addressLine1 = mAddressLine1;
            cachedAddress.addressLine2 = mAddressLine2;
            cachedAddress.simpleCode = mSimpleCode;
            cachedAddress.country = mCountry;

            cachedAddress.countryId = AppUtils.isDigitsOnly(countryIdText) ? Integer.parseInt(countryIdText) : 0;
            cachedAddress.state = mState;
            cachedAddress.city = mCity;
            cachedAddress.cityId = AppUtils.isDigitsOnly(mCityId) ? Integer.parseInt(mCityId) : 0;
            cachedAddress.stateId = AppUtils.isDigitsOnly(mStateId) ? Integer.parseInt(mStateId) : 0;
            cachedAddress.zipCode = mZipCode;
            cachedAddress.phoneCode = mPhoneCode;
            cachedAddress.phoneNumber = mPhoneNumber;
            cachedAddress.agreePhonePolicy = mAgreePhonePolicy;
            cachedAddress.standbyPhoneNumber = mStandbyPhoneNumber;
            cachedAddress.email = mEmail;
            cachedAddress.addressShortCode = mAddressShortCode;

            MMKVSettingHelper.getInstance().putObject("addressDataCache", cachedAddress);

        }
    }

    /**
     * Makes the KR address-search click tracking fire only on the first sheet action.
     */
    private boolean koCountryPrompted;
    /**
     * Given to every item view through bindComponent; a sheet action opens a bottom web dialog for
     * the supplied code and keeps it in countryBottomSheet so inputKoAutofill can close it when
     * its result arrives.
     */
    private SheetActionListener sheetListener = new SheetActionListener() {
        @Override
        public void onSheetAction(View view, String countryCode) {
            if (!koCountryPrompted) {
                if (TextUtils.equals("KR", MMKVSettingHelper.getInstance().getCountryCode())) {
                    koCountryPrompted = true;
                    TrackingFacade.getInstance().trackKrAddressSearchClick();
                }
            }
            countryBottomSheet = CiderDialogManager.getInstance().showBottomWebDialog(mActivity, countryCode);
        }
    };

    /**
     * Reads the arguments written by newInstanceForType into fields that initView and saveAddress
     * use later, then derives paymentSource and changeAddressSource and copies order id, cart ids
     * and source into countryChangeBean.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            inCheckout = arguments.getBoolean("inCheckout");
            cardIds = arguments.getStringArrayList("cardIds");
            addressType = arguments.getInt("addressType");
            orderId = arguments.getString("oid");
            originalAddress = arguments.getParcelable("oriAddressBean");
            fromOrderDetail = arguments.getBoolean("isFromOrderDetail");
            addressEntry = arguments.getString("addressEntry");

            fromPaySuccess = arguments.getBoolean("isFromPaySuccess");

            billingAddress = arguments.getBoolean("isBillingAddress");
            fromAddressList = arguments.getBoolean("isFromAddressList");

            // Order detail and payment success take precedence: with fromPaySuccess and
            // billingAddress both true, paymentSource becomes PAYMENT_SOURCE_PAYMENT_SUCCESS.
            if (fromOrderDetail || fromPaySuccess) {
                paymentSource = PAYMENT_SOURCE_PAYMENT_SUCCESS;
            } else if (billingAddress) {
                paymentSource = PAYMENT_SOURCE_PAYMENT;
            }

        }

        // Checkout wins over billing, and billing over address list; with inCheckout and
        // fromAddressList both true the source is 1. Source 2 later forces an app restart in
        // onCountryChanged.
        if (inCheckout) {
            changeAddressSource = 1;
        } else if (billingAddress) {
            changeAddressSource = 2;
        } else if (fromAddressList) {
            changeAddressSource = 3;
        }

        countryChangeBean.setOid(orderId);
        countryChangeBean.setCartIds(cardIds);
        countryChangeBean.setChangeAddressSource(changeAddressSource);

    }

    /**
     * Checkout entry point: no order, no original address and addressType -1, so saving takes the
     * addNewAddress branch of saveAddress.
     */
    public static AddressDetailFragment newInstanceForCheckout(
            boolean inCheckout,
            ArrayList<String> cartIds,
            String addressEntry) {
        return newInstanceForCards(
                inCheckout,
                cartIds,
                -1,
                "",
                null,
                false,
                addressEntry,
                false,
                false
        );
    }

    /**
     * Same as the full factory with isFromAddressList fixed to false.
     */
    public static AddressDetailFragment newInstanceForCards(
            boolean inCheckout,
            ArrayList<String> cartIds,
            int addressType,
            String orderId,
            AddressBean addressBean,
            boolean isFromOrderDetail,
            String addressEntry,
            boolean isFromPaySuccess,
            boolean isBillingAddress
    ) {
        return newInstanceForType(
                inCheckout,
                cartIds,
                addressType,
                orderId,
                addressBean,
                isFromOrderDetail,
                addressEntry,
                isFromPaySuccess,
                isBillingAddress,
                false
        );
    }

    /**
     * Non-checkout entry point; passes false for inCheckout and null cart ids, so onCreate picks a
     * source only from ib or isFromAddressList.
     */
    public static AddressDetailFragment newInstanceForType(
            int addressType,
            String orderId,
            AddressBean addressBean,
            boolean isFromOrderDetail,
            String ae,
            boolean isFromPaySuccess,
            boolean ib,
            boolean isFromAddressList
    ) {
        return newInstanceForType(
                false,
                null,
                addressType,
                orderId,
                addressBean,
                isFromOrderDetail,
                ae,
                isFromPaySuccess,
                ib,
                isFromAddressList
        );
    }

    /**
     * Packs every parameter into the argument bundle under the keys onCreate reads; the cart ids
     * are stored under "cardIds", so that spelling must match on both sides.
     */
    public static AddressDetailFragment newInstanceForType(
            boolean inCheckout,
            ArrayList<String> cartIds,
            int addressType,
            String orderId,
            AddressBean addressBean,
            boolean isFromOrderDetail,
            String ae,
            boolean isFromPaySuccess,
            boolean ib,
            boolean isFromAddressList

    ) {

        Bundle args = new Bundle();
        args.putBoolean("inCheckout", inCheckout);
        args.putStringArrayList("cardIds", cartIds);
        args.putInt("addressType", addressType);
        args.putString("oid", orderId);
        args.putParcelable("oriAddressBean", addressBean);
        args.putBoolean("isFromOrderDetail", isFromOrderDetail);
        args.putString("addressEntry", ae);
        args.putBoolean("isFromPaySuccess", isFromPaySuccess);
        args.putBoolean("isBillingAddress", ib);
        args.putBoolean("isFromAddressList", isFromAddressList);

        AddressDetailFragment fragment = new AddressDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getResID() {
        return R.layout.fragment_address_detail;
    }

    /**
     * Creates both presenters and both text watchers before any component loads, because
     * addComponentView attaches the watchers while rendering. It then picks the starting country:
     * from originalAddress, falling back field by field to stored settings when the id is 0 or a
     * name is empty; otherwise from the stored draft; otherwise from stored settings. Finally it
     * requests address detail and components, whose results arrive in onAddressComponents.
     */
    @Override
    public void initView() {
        countryChangePresenter = new AddressChangeCountryPresenter(this, new AddressChangeCountryInteractor());

        mContainerLayout = mView.findViewById(R.id.container);

        mContainerLayout.setOnClickListener(v -> {
            if (addressPopup != null && addressPopup.isShowing()) {
                addressPopup.dismiss();
            }
            if (mAddressLine1Input != null && mAddressLine1Input.hasFocus()) {
                mAddressLine1Input.clearFocus();
                AppUtils.hideKeyboardIfActive(mActivity);
            }
        });

        line1Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    if (addressPopup != null && addressPopup.isShowing()) {
                        addressPopup.dismiss();
                    }
                    return;
                }
                // Kept so that tapping a "Container" suggestion can query again with the same text
                // plus the container's place id.
                mAddressLine1Text = s.toString();
                mPresenter.autofillAddress(String.valueOf(mSelectedCountry.id),
                        mSelectedCountry.simpleCode,
                        mSelectedCountry.name, s.toString(), null, autofillType, "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        zipCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.logLocation("德国地址页:  " + s + "    " + start + "   " + before + "    " + count);
                // Setting the field to its own text, as the zip focus handler does, fires this
                // watcher again; comparing with lastZipCodeText turns that into a no-op.
                if (s == null || TextUtils.equals(lastZipCodeText, s.toString())) {
                    return; // 文本无实际变化，直接返回
                }
                String currentText = s.toString();
                // The text is remembered before the length check, so returning to a previously
                // rejected value is still ignored until the text actually changes.
                lastZipCodeText = currentText; // 更新最后一次处理的文本

                // 如果文本为空，直接返回
                if (TextUtils.isEmpty(currentText)) {
                    return;
                }

                int length = currentText.length();
                // 只在长度为3到5之间时才发起请求
                if (length >= 3 && length <= 5) {
                    mPresenter.loadGermanyZipCode(String.valueOf(mSelectedCountry.id),
                            String.valueOf(mSelectedCountry.name),
                            currentText);
                } else {
                    // 如果长度不在范围内并且弹窗正在显示，则关闭弹窗
                    if (germanyZipcodeAutofillPopup != null && germanyZipcodeAutofillPopup.isShowing()) {
                        germanyZipcodeAutofillPopup.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mPresenter = new AddShoppingPresenter(this, new AddShoppingInteractor());
        // The refresh flag follows inCheckout, and the cart ids go to the presenter before any
        // load starts.
        mPresenter.setNeedRefresh(inCheckout);
        mPresenter.setAddressNames(cardIds);

        mSelectedCountry = new PreOrderCountryListBean.GroupsBean.AddressListBean();
        if (originalAddress != null) {
            mPresenter.setAddressId(originalAddress.stateId);
            // A countryId of 0 counts as unset and falls back to the stored app country id; empty
            // simple code or country name fall back the same way.
            mSelectedCountry.id = originalAddress.countryId == 0
                    ? MMKVSettingHelper.getInstance().getCountryId()
                    : originalAddress.countryId;
            mSelectedCountry.simpleCode = TextUtils.isEmpty(originalAddress.simpleCode)
                    ? MMKVSettingHelper.getInstance().getSimpleCode()
                    : originalAddress.simpleCode;
            mSelectedCountry.name = TextUtils.isEmpty(originalAddress.country)
                    ? MMKVSettingHelper.getInstance().getCountryName()
                    : originalAddress.country;
            // Shares the order address object with the draft field, so the country selector's
            // updates to cachedAddress also change originalAddress.
            cachedAddress = originalAddress;
        } else {
            // Restores a draft saved by cacheDraftAddress under the same key; its country becomes
            // the form's country.
            cachedAddress = MMKVSettingHelper.getInstance().getObject("addressDataCache", AddressBean.class);
            if (cachedAddress == null) {
                mSelectedCountry.id = MMKVSettingHelper.getInstance().getCountryId();
                mSelectedCountry.simpleCode = MMKVSettingHelper.getInstance().getSimpleCode();
                mSelectedCountry.name = MMKVSettingHelper.getInstance().getCountryName();
            } else {
                mSelectedCountry.id = cachedAddress.countryId;
                mSelectedCountry.simpleCode = cachedAddress.simpleCode;
                mSelectedCountry.name = cachedAddress.country;
            }
        }

        // Snapshot of the app's configured country taken before any change; saveAddress compares
        // the submitted country against it.
        defaultCountryName = MMKVSettingHelper.getInstance().getCountryName();
        mPresenter.setSelectedAddress(mSelectedCountry);
        mPresenter.setCountryId(mSelectedCountry.id);
        // Address detail and the component layout are both requested for the chosen country;
        // onAddressComponents handles the components reply.
        mPresenter.loadAddressDetail(mSelectedCountry.simpleCode, mSelectedCountry.name);
        mPresenter.loadAddressComponents(String.valueOf(mSelectedCountry.id),
                mSelectedCountry.simpleCode,
                mSelectedCountry.name,
                paymentSource);
    }

    /**
     * Click handler that setupAddressView attaches to the pin view.
     */
    public void onLocationClick(View view) {
        openLocationPicker();
    }

    /**
     * Starts the picker at (0, 0), replaced by the title component's coordinates when they exist
     * and by the user's last pick when there is one; with locationData at (48.1, 11.5) and no pick
     * yet, the picker opens at (48.1, 11.5).
     */
    private void openLocationPicker() {
        double defaultLatitude = 0;
        double defaultLongitude = 0;

        // 优先使用地址中的坐标
        if (locationData != null) {
            defaultLatitude = locationData.lat;
            defaultLongitude = locationData.lon;
        }

        // 如果用户已经选择了location，使用用户选择的
        if (locationSelected) {
            defaultLatitude = latitude;
            defaultLongitude = longitude;
        }

        TrackingFacade.getInstance().trackSelectLocationClick();
        // The picker route receives the starting coordinates and whether a location was already
        // picked; its choice comes back as a SelectedLocation event handled by chooseAddress.
        RouterManager.getInstance().build("/cider/SelectLocation")
                .withDouble("default_latitude", defaultLatitude)
                .withDouble("default_longitude", defaultLongitude)
                .withBoolean("select_address", locationSelected)
                .navigation();
    }

    /**
     * Reports the saved address id to the listener, or finishes the host activity when no listener
     * is set; the source and bean arguments are not forwarded.
     */
    public void notifyAddressSaved(String addressId, int changeAddressSource, AddressChangeCountryBean bean) {
        if (mResultListener != null) {
            mResultListener.onAddressSaved(addressId);
        } else {
            mActivity.finish();
        }
    }

    /**
     * The country information load after a save failed, so the stored country values cleared by
     * requestCountryChange are put back before the spinner is hidden.
     */
    @Override
    public void onLoadFailed() {
        restoreCountryCache();
        hideLoading();
    }

    /**
     * Runs after the new country's information has loaded: it stores the new country, closes
     * activities above this one, posts refresh events, then either restarts at the main screen or
     * closes this flow with the saved address id.
     */
    @Override
    public void onCountryChanged(@NonNull AddressChangeCountryBean bean) {
        // 修改国家
        updateCountryInfo(bean);

        // From the address list and with more than three activities, the top three references are
        // finished; otherwise the top two when more than two exist. With four activities opened
        // from the list, entries 3, 2 and 1 close and only entry 0 remains; with exactly three,
        // none close.
        List<Activity> extraActivities = new ArrayList<>();
        int num = CiderApplication.getActivityReferences().size();
        if (fromAddressList) {
            if (num > 3) {
                extraActivities.add(CiderApplication.getActivityReferences().get(num - 1).get());
                extraActivities.add(CiderApplication.getActivityReferences().get(num - 2).get());
                extraActivities.add(CiderApplication.getActivityReferences().get(num - 3).get());
            }
        } else {
            if (num > 2) {
                extraActivities.add(CiderApplication.getActivityReferences().get(num - 1).get());
                extraActivities.add(CiderApplication.getActivityReferences().get(num - 2).get());

            }
        }
        CiderApplication.finishExtraActivities(extraActivities);
        // Three events are posted so that subscribers elsewhere can react to the change of
        // country.
        EventBus.getDefault().post(new TranslationEvent());
        EventBus.getDefault().post(new TranslationEntry());
        EventBus.getDefault().post(new CountdownFinishedEvent());
        // A restart is required when the bean asks for it or when the change came from a billing
        // address (source 2).
        if (bean.isStartAppNeed() || bean.getChangeAddressSource() == 2) {
            Logger2.logLocation("地址页切换国家:   需要重启APP --> changeAddressSource =  " + bean.getChangeAddressSource());

            restartApp(bean);
        } else {
            // Edits, and changes made from the address list, only close the flow and report the
            // address id.
            boolean needChangeDeliveryOfOldOrder = bean.isModify() || fromAddressList;
            if (needChangeDeliveryOfOldOrder) {
                Logger2.logLocation("地址页切换国家:   不需要重启APP --> 关闭页面 ");
                notifyAddressSaved(bean.getAddAddressResult() != null ? bean.getAddAddressResult().addressId : "", bean.getChangeAddressSource(), bean);

            } else {
                Logger2.logLocation("地址页切换国家:   不需要重启APP --> 新增地址  changeAddressSource =  " + bean.getChangeAddressSource());

                // From checkout, the payment screen is reopened with the same cart ids and payment
                // codes before the flow is closed.
                if (bean.getChangeAddressSource() == 1 /*from checkout*/) {
                    RouterManager.getInstance().build("/cider/payment")
                            .withStringArrayList("cartIds", cardIds)
                            .withString("couponId", couponId)
                            .withString("storeCreditCode", storeCreditCode)
                            .withString("giftCardCode", giftCardCode)
                            .withBoolean("do_not_report", true)
                            .navigation();
                }
                notifyAddressSaved(bean.getAddAddressResult() != null ? bean.getAddAddressResult().addressId : "", bean.getChangeAddressSource(), bean);


            }

        }
    }

    /**
     * Finishes every other activity, opens the main route with fade animations, and finishes this
     * fragment's activity only once navigation arrives, so the app always has a visible screen.
     */
    private void restartApp(AddressChangeCountryBean bean) {

        CiderApplication.finishOtherActivities(mActivity);
        RouterManager.getInstance().build("/cider/main")
                .withTransition(com.solneno.R.anim.fade_in, com.solneno.R.anim.fade_out).navigation(mActivity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        mActivity.finish();
                    }
                });
    }


    /**
     * Keeps the codes both in fields, used by the payment route and submitWithCurrentCodes, and in
     * countryChangeBean, which carries them through a country switch.
     */
    public void setPaymentCodes(String couponId, String storeCreditCode, String giftCardCode) {
        this.couponId = couponId;
        this.storeCreditCode = storeCreditCode;
        this.giftCardCode = giftCardCode;
        countryChangeBean.setCouponId(couponId);
        countryChangeBean.setGcCode(giftCardCode);
        countryChangeBean.setScCode(storeCreditCode);
    }

    public void setResultListener(AddressFlowListener listener) {
        this.mResultListener = listener;
    }

    /**
     * Handles the loaded country list. hideEmail is stored before rendering because
     * addComponentView reads it. For a new address, the selected country is matched to the list by
     * simple code, swapped for the presenter's entry with the same name, and its name, code, phone
     * code and id are copied into the draft; the first match ends the search. It then renders the
     * components the presenter already holds and fills the fields.
     */
    @Override
    public void onAddressListLoaded(boolean hideEmail, List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressListBeans) {
        this.hideEmail = hideEmail;
        if (mEmailInput != null && hideEmail == false) {
            mEmailInput.setVisibility(View.VISIBLE);
        }
        // Skipped for edits, so an existing address keeps the country it was opened with.
        if (originalAddress == null &&  AppUtils.isListNotEmpty(addressListBeans) && mSelectedCountry != null) {
            for (PreOrderCountryListBean.GroupsBean.AddressListBean addressListBean : addressListBeans) {
                if (TextUtils.equals(mSelectedCountry.simpleCode,addressListBean.simpleCode) ) {
                    mSelectedCountry = mPresenter.findAddressByName(addressListBean.name);
                    if (mSelectedCountry != null) {
                        if (cachedAddress == null) {
                            cachedAddress = new AddressBean();
                        }
                        cachedAddress.country = mSelectedCountry.name;
                        cachedAddress.simpleCode = mSelectedCountry.simpleCode;
                        cachedAddress.phoneCode = mSelectedCountry.phoneCode;
                        cachedAddress.countryId = mSelectedCountry.id;
                    }
                    break;
                }
            }
        }
        // Uses the components cached by the presenter from the earlier onAddressComponents, since
        // that first callback deferred rendering until the country list arrived.
        AddressComponents addressComponents = mPresenter.getAddressComponents();
        renderComponents(addressComponents);
        setupAddressView();
    }

    /**
     * Handles the state list for the current country. A non-empty list makes the state field open
     * the state selector, while an empty one resets it. On the first load the order address's
     * state is shown. The current state text is then matched by name or id; if nothing matches,
     * state and city are cleared, so a state left over from another country does not survive.
     */
    @Override
    public void onAddressListRefreshed(List<PreOrderCountryListBean.GroupsBean.AddressListBean> stateList, boolean isReload) {
        if (AppUtils.isListNotEmpty(stateList)) {
            if (mStateInput != null) {
                mStateInput.setOnClickSelectListener(view -> showSelector(2));
            }
        } else {
            if (mStateInput != null) {
                mStateInput.reset();
            }
        }
        // Reloads skip the prefill so a state the user already changed is not replaced by the
        // original one.
        if (!isReload) {
            if (originalAddress != null && !TextUtils.isEmpty(originalAddress.state) && !TextUtils.isEmpty(String.valueOf(originalAddress.stateId))) {
                if (mStateInput != null) {
                    mStateInput.setText(originalAddress.state);
                    mStateId = String.valueOf(originalAddress.stateId);
                }
            }
        }
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> states = mPresenter.getGroupAddresses();
        if (AppUtils.isListNotEmpty(states)) {
            String stateText = mStateInput.getText();
            if (!TextUtils.isEmpty(stateText)) {
                boolean found = false;
                for (int i = 0; i < states.size(); i++) {
                    PreOrderCountryListBean.GroupsBean.AddressListBean state = states.get(i);
                    // There is no break, so every entry is checked and the last one matching
                    // either the name or the id is the one applied.
                    if (TextUtils.equals(stateText, state.name) || TextUtils.equals(mStateId, "" + state.id)) {
                        mState = state.name;
                        mStateId = "" + state.id;
                        mStateInput.setText(state.name);
                        found = true;
                    }
                }
                // 当前州不在列表中时，清空州和城市
                if (!found) {
                    mState = "";
                    // An unmatched state ends with id "0" while the city id becomes "".
                    mStateId = "0";
                    mStateInput.setText("");
                    mCityInput.setText("");
                    mCityId = "";
                }
            }
        }
    }

    /**
     * On the first load the components are held back until the country list has loaded
     * (onAddressListLoaded renders them); later, after a country change, they are rendered at
     * once. An empty or null reply only hides the spinner.
     */
    @Override
    public void onAddressComponents(AddressComponents addressComponents) {
        if (addressComponents != null && AppUtils.isListNotEmpty(addressComponents.addressComponents)) {

            if (mFirstLoad) {
                mPresenter.loadCountries();
            } else {
                renderComponents(addressComponents);
                setupAddressView();
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Opens the country selector with the list the presenter delivered.
     */
    @Override
    public void onCountryListLoaded(List<PreOrderCountryListBean.GroupsBean.AddressListBean> countryList) {
        showSelector(1, countryList);
    }

    /**
     * Order address updates report autofill usage and end loading before handing the result to the
     * listener.
     */
    @Override
    public void onOrderAddressUpdated(UpdateOrderAddressResultBean delivery) {

        trackAutofillEvent();
        hideLoading();
        if (mResultListener != null) {
            mResultListener.onOrderAddressUpdated(delivery);
        }
    }

    /**
     * After an edit is saved: if the submitted country differed from the app's country, the saved
     * address is attached and the app country switch starts; otherwise the listener gets the
     * updated address.
     */
    @Override
    public void onAddressEdited(AddressBean addressBean, int addressId, AddressChangeCountryBean changeCountryBean) {
        trackAutofillEvent();
        hideLoading();
        if (countryChanged) {
            changeCountryBean.setAddressBean(addressBean);
            requestCountryChange(addressBean, addressId, changeCountryBean);
        } else {
            if (mResultListener != null) {
                mResultListener.onAddressUpdated(addressBean);
            }
        }
    }

    /**
     * After a new address is saved: a changed country starts the switch with a null address, so
     * requestCountryChange takes the country code from the bean filled in saveAddress. Otherwise
     * checkout reopens the payment screen and the flow reports the new address id.
     */
    @Override
    public void onAddressAdded(AddAddressResult result, int addressId, AddressChangeCountryBean changeCountryBean) {
        trackAutofillEvent();
        hideLoading();

        if (countryChanged) {
            changeCountryBean.setAddAddressResult(result);
            requestCountryChange(null, addressId, changeCountryBean);
        } else {

            if (inCheckout) {
                RouterManager.getInstance().build("/cider/payment")
                        .withStringArrayList("cartIds", cardIds)
                        .withString("couponId", couponId)
                        .withString("storeCreditCode", storeCreditCode)
                        .withString("giftCardCode", giftCardCode)
                        .withBoolean("do_not_report", true)
                        .navigation();
            }
            // A null result reports an empty address id.
            notifyAddressSaved(result != null ? result.addressId : "", addressId, changeCountryBean);
        }

    }

    /**
     * A non-empty message is shown as an error under the email field; an empty one changes
     * nothing.
     */
    @Override
    public void onAddressIdSaved(String error) {
        if (mEmailInput != null) {
            if (!TextUtils.isEmpty(error)) {
                mEmailInput.setError(error);
            }

        }
    }

    /**
     * Answers the city request that onCityListRequested stored; lists arriving before any such
     * request are dropped.
     */
    @Override
    public void onAddressBookLoaded(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressLists, boolean isAutofullFeatureEnabled) {
        if (countryListCallback != null) {
            countryListCallback.onAddressListReady(addressLists);
        }
    }

    /**
     * Save failures end loading and go to the listener; without one the user only sees the spinner
     * disappear.
     */
    @Override
    public void onSaveError(ResultException e) {
        hideLoading();
        if (mResultListener != null) {
            mResultListener.onError(e);
        }
    }

    @Override
    public void onCountryError(ResultException e) {
        hideLoading();
    }

    @Override
    public void onAddressListError(ResultException e) {
        ToastUtils.show(e.getMsg());
    }

    /**
     * A failed verification request falls through to saving, so verification problems never block
     * the save.
     */
    @Override
    public void onAddressError(ResultException e) {
        saveAddress();
    }

    @Override
    public void onAddressVerified(long code, VerifyAddressResult result) {
        if (100L == code && result == null) {
            hideLoading();
            showAddressErrorDialog();
            return;
        }
        if (result != null && result.verifications != null && result.verifications.delivery != null) {
            if (result.verifications.delivery.success) {
                applyRecommendation(result.recommendations, true);
                saveAddress();
                return;
            }
            hideLoading();
            showSuggestionDialog(result.recommendations);
            return;
        }
        saveAddress();
    }


    @Override
    public void onAutofillResult(AddressAutofillBean addressAutofillBean) {
        if (addressAutofillBean.fill == null) {
            List<AddressAutofillBean.QueryBean> query = addressAutofillBean.query;
            if (query != null && query.size() > 0) {
                // The popup is skipped when the visible line-1 text is already empty, for example
                // when the user cleared it before the reply arrived.
                showAutofillPopup(mAddressLine1Input.getEtInputView(), 0, -1, getInputText(mAddressLine1Input, "cetBoxAddress_autofill"), addressAutofillBean.query, new QueryItemListener() {
                    @Override
                    public void onQuerySelected(AddressAutofillBean.QueryBean queryBean) {
                        if (queryBean == null) {
                            return;
                        }
                        AddressAutofillBean.QueryBean clickedItem = queryBean;
                        if(TextUtils.equals("Container", clickedItem.type)){
                            mPresenter.autofillAddress(String.valueOf(mSelectedCountry.id),
                                    mSelectedCountry.simpleCode,
                                    mSelectedCountry.name, mAddressLine1Text, null, autofillType, clickedItem.placeId);
                        }else{
                            mPresenter.autofillAddress(String.valueOf(mSelectedCountry.id),
                                    mSelectedCountry.simpleCode,
                                    mSelectedCountry.name, null, clickedItem.placeId, autofillType, "");
                        }
                        addressPopup.dismiss();
                    }
                });
                mAddressLine1Input.setOutOfFocusListener(new CiderEditTextViewForCard.FocusChangeListener() {
                    @Override
                    public void onFocusLost() {
                        if (addressPopup != null && addressPopup.isShowing()) {
                            addressPopup.dismiss();
                        }
                    }
                });
            }
        } else {
            // Marking the fill makes later submits skip US verification.
            fillApplied = true;
            applyFillBean(addressAutofillBean.fill);
            line1Autofilled = true;
        }
    }

    /**
     * Shows the suggestion list under the anchor. The view, adapter and popup are built once and
     * reused, so later calls only swap the list, resize it and keep the listener for item taps.
     * The list height is min(count, 5) × 40 + 2 dp: three items give 122 dp and eight give 202 dp.
     * The shown event is tracked once per country, because choosing a different country resets
     * line1Tracked.
     */
    public void showAutofillPopup(View anchor, int xOffset, int yOffset, String addressLine1, List<AddressAutofillBean.QueryBean> autoFillBeanList, QueryItemListener queryItemListener) {

        if (TextUtils.isEmpty(addressLine1)) {
            return;
        }
        this.queryItemListener = queryItemListener;
        if (autofillPopupView == null) {
            autofillPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_address_autofill, null, true);
            autofillListLayout = autofillPopupView.findViewById(R.id.autofill_list_layout);
            RecyclerView recyclerView = autofillPopupView.findViewById(R.id.rv_address_autofill);

            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            addressAutofillAdapter = new Address1AutoFillContentAdapter();
            addressAutofillAdapter.setOnItemClickListener((adapter, view, position) -> {
                AddressDetailFragment.this.onAutofillItemClick(adapter, view, position);
            });
            recyclerView.setAdapter(addressAutofillAdapter);
        }

        if (addressPopup == null) {
            // Non-focusable, so the line-1 field keeps focus and the keyboard stays up while
            // suggestions update.
            addressPopup = new PopupWindow(autofillPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            addressPopup.setAnimationStyle(R.style.language_pop_win_anm);
            addressPopup.setTouchable(true);
            // Returning false lets touches reach the list unchanged.
            addressPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            addressPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // INPUT_METHOD_NEEDED keeps the popup working alongside the open keyboard.
            addressPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }

        if (autofillListLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) autofillListLayout.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(((autoFillBeanList.size() <= 5 ? autoFillBeanList.size() : 5)) * 40 + 2);
            autofillListLayout.setLayoutParams(layoutParams);
        }

        if (addressAutofillAdapter != null) {
            addressAutofillAdapter.setProvider(autofillType);
            addressAutofillAdapter.submitList(autoFillBeanList);
        }

        // An already visible popup is only refreshed, so it does not animate in again on every
        // keystroke.
        if (!addressPopup.isShowing()) {

            addressPopup.showAsDropDown(anchor, AppUtils.dpToPx(xOffset), AppUtils.dpToPx(yOffset));

            if (!line1Tracked) {
                line1Tracked = true;
                TrackingFacade.getInstance().trackAutofillShown(pageSource, LOQATE_SOURCE, mSelectedCountry.simpleCode);

            }

        }
    }

    private void applyFillBean(AddressAutofillBean.FillBean fillBean) {
        if (!TextUtils.isEmpty(fillBean.addressLine1)) {
            if (mAddressLine1Input != null) {
                mAddressLine1Input.getEtInputView().removeTextChangedListener(line1Watcher);
                mAddressLine1Input.setText(fillBean.addressLine1);
                if (line1AutofillEnabled) {
                    mAddressLine1Input.getEtInputView().addTextChangedListener(line1Watcher);

                }
            }
        }

        if (!TextUtils.isEmpty(fillBean.cityName)) {
            if (mCityInput != null) {
                mCityInput.setText(fillBean.cityName);
                mCityId = fillBean.cityId;
            }
        }
        if (!TextUtils.isEmpty(fillBean.addressLine2)) {
            if (mAddressLine2Input != null) {
                mAddressLine2Input.setText(fillBean.addressLine2);
            }
        }
        if (!TextUtils.isEmpty(fillBean.postZipCode)) {
            if (mZipCodeInput != null) {
                mZipCodeInput.setText(fillBean.postZipCode);
            }
        }
        mPresenter.selectAddressById(fillBean.stateProvinceName);
        if (!TextUtils.isEmpty(fillBean.stateProvinceName) && !TextUtils.isEmpty(fillBean.stateProvinceId) && !TextUtils.equals("0", fillBean.stateProvinceId)) {
            if (mStateInput != null) {
                mStateInput.setText(fillBean.stateProvinceName);
                mStateId = fillBean.stateProvinceId;
            }
        }
    }

    /**
     * Rebuilds the form: removes the old views, adds one item view per component in the given
     * order, then wires selectors, focus handlers and the default checkbox. Input references are
     * reassigned by addComponentView during this loop, so the wiring that follows applies to the
     * new views. Tracking of the page view and the source label happens only on the first render.
     */
    private void renderComponents(AddressComponents type) {
        if (type == null || type.addressComponents == null || type.addressComponents.isEmpty()) return;

        // 清除旧视图
        mContainerLayout.removeAllViews();

        List<AddressComponents.AddressComponentsBean> components = type.addressComponents;

        for (int i = 0; i < components.size(); i++) {
            AddressComponents.AddressComponentsBean component = components.get(i);

            addComponentView(component);
        }
        // Reports the KR address page view once, with "1" or "0" for whether the zipcode button
        // appeared.
        if (!koAddressReported) {
            if (TextUtils.equals("KR", MMKVSettingHelper.getInstance().getCountryCode())) {
                koAddressReported = true;
                TrackingFacade.getInstance().trackKrAddressPageView(zipcodeButtonShown ? "1" : "0");

            }
        }
        if (mCityInput != null) {
            mCityInput.setOnClickSelectListener(view -> {
                showSelector(3);
            });
        }


        // Changing an order's address after ordering or payment adds a note at the end of the
        // form.
        if (fromOrderDetail || fromPaySuccess) {
            // 如果是订单退款页面或支付成功页面，添加相应的提示文本
            View warningView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.address_warning_info, null);
            TextView warningTextView = warningView.findViewById(R.id.address_warning_text);
            warningTextView.setText(TranslationManager.getTranslationOrResource("order.cancel.changeAddressNote", R.string.order_cancel_note));
            mContainerLayout.addView(warningView);
        }

        // For order address changes the country is locked and greyed, because updateOrder always
        // sends the original address's simple code; otherwise tapping it opens the country list.
        if (mCountryInput != null) {
            boolean shouldSetRegisterCountry = ((fromOrderDetail || fromPaySuccess));
            if (shouldSetRegisterCountry) {
                mCountryInput.clearFocus();
                mCountryInput.getEtInputView().setEnabled(false);
                mCountryInput.getEtInputView().setClickable(false);
                mCountryInput.getEtInputView().setBackgroundColor(getResources().getColor(R.color.c_f8f8f8));
                mCountryInput.getEtInputView().setTextColor(getResources().getColor(R.color.c_121212));
            } else {
                mCountryInput.requestFocus();
                mCountryInput.getEtInputView().setEnabled(true);
                mCountryInput.getEtInputView().setClickable(true);
                mCountryInput.getEtInputView().setTextColor(getResources().getColor(R.color.c_525252));
                mCountryInput.setOnClickSelectListener(view -> {
                    mPresenter.showCachedAddresses();
                });
            }
        }

        // On first focus, a phone number that InputValidator reports as masked is cleared so the
        // user can type a full one; phoneAllowed then stays false, so later focus keeps what the
        // user entered.
        if (mPhoneInput != null) {
            mPhoneInput.getEtInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mPhoneInput.setIsStartToFilter(true);
                        if (InputValidator.isMaskedNumber(mPhoneInput.getEtInputView().getText() != null ? mPhoneInput.getEtInputView().getText().toString().trim() : "")) {
                            if (phoneAllowed) {
                                mPhoneInput.setText("");
                                phoneAllowed = false;
                            }
                        }
                    }
                }
            });
        }


        // Only German forms with postcode autofill react to zip focus. Gaining focus turns the
        // custom check off, re-sets the text (the watcher ignores it because the text is
        // unchanged) and queries when the code has 3 to 5 characters. Losing focus turns the check
        // back on and closes the postcode popup; other countries keep the check on.
        if (mZipCodeInput != null) {
            mZipCodeInput.getEtInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (TextUtils.equals(mSelectedCountry.simpleCode, "DE") && zipAutofillEnabled) {
                        if (hasFocus) {
                            mZipCodeInput.setIsGermanyZipcodeStartTocheck(false);
                            mZipCodeInput.setText(mZipCodeInput.getText());
                            if (mZipCodeInput.getText().length() >= 3 && mZipCodeInput.getText().length() <= 5) {
                                mPresenter.loadGermanyZipCode(String.valueOf(mSelectedCountry.id),
                                        String.valueOf(mSelectedCountry.name),
                                        mZipCodeInput.getText());
                            }
                        } else {
                            mZipCodeInput.setIsGermanyZipcodeStartTocheck(true);
                            mZipCodeInput.setText(mZipCodeInput.getText());
                            if (germanyZipcodeAutofillPopup != null && germanyZipcodeAutofillPopup.isShowing()) {
                                germanyZipcodeAutofillPopup.dismiss();
                            }
                        }
                    } else {
                        mZipCodeInput.setIsGermanyZipcodeStartTocheck(true);
                    }

                }
            });
        }

        // Keeps mDefaultFlag in step with the box. mDefaultCheckBox is used here without a null
        // check, so the components must include a "defaultAddress" entry.
        mDefaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDefaultFlag = 1;
                } else {
                    mDefaultFlag = 0;
                }
            }
        });
        // Re-rendering keeps the user's previous choice; fillFieldsFromAddress may then override
        // it with the address's own default flag.
        mDefaultCheckBox.setChecked(1 == mDefaultFlag);

        // Order address changes cannot set a default address, so that row is hidden for them.
        if ((fromOrderDetail || fromPaySuccess)) {
            if (setAsDefaultLayout != null) {
                setAsDefaultLayout.setVisibility(View.GONE);
            }
        } else {
            if (setAsDefaultLayout != null) {
                setAsDefaultLayout.setVisibility(View.VISIBLE);
            }
        }

        if (mPhoneInput != null) {
            mPhoneInput.getEtInputView().setInputType(EditorInfo.TYPE_CLASS_PHONE);
        }

        // The German input mode is only switched on here; a later render for another country
        // leaves it as set on these new views only.
        if (mPhoneInput != null && TextUtils.equals(mSelectedCountry.simpleCode, "DE")) {
            mPhoneInput.setIsGermanyInput(true);
        }

        if (mZipCodeInput != null && TextUtils.equals(mSelectedCountry.simpleCode, "DE")) {
            mZipCodeInput.setIsGermanyInput(true);
        }


        // Everything below runs only on the first render, so the page view is reported once even
        // after country changes.
        if (!mFirstLoad) {
            return;
        }
        Logger2.logLocation("德国地址页: 地址页曝光");
        // 通过首次加载标志位，确保曝光埋点只上报一次。
        if (inCheckout) {
            TrackingFacade.getInstance().trackAddressPageView(PAGE_SOURCE_CHECKOUT, mSelectedCountry.simpleCode);
            pageSource = PAGE_SOURCE_CHECKOUT;
        } else if (billingAddress) {
            TrackingFacade.getInstance().trackAddressPageView(PAGE_SOURCE_BILLING, mSelectedCountry.simpleCode);
            pageSource = PAGE_SOURCE_BILLING;
        } else if (originalAddress != null) {
            TrackingFacade.getInstance().trackAddressPageView(PAGE_SOURCE_EDIT, mSelectedCountry.simpleCode);
            pageSource = PAGE_SOURCE_EDIT;
        } else {
            TrackingFacade.getInstance().trackAddressPageView(PAGE_SOURCE_ADD, mSelectedCountry.simpleCode);
            pageSource = PAGE_SOURCE_ADD;

        }
    }

    /**
     * Set in onAddressListLoaded before rendering; addComponentView hides the email item when it
     * is true.
     */
    private boolean hideEmail;

    /**
     * Creates the item view for one component, binds it with sheetListener, and stores the input
     * it exposes in the matching field. The title component supplies the location data and pin
     * view, zipCode and addressLine1 attach autofill watchers when their data says "1", and phone
     * fields get tooltips. Names not listed are dropped and never added to the container.
     */
    private void addComponentView(AddressComponents.AddressComponentsBean component) {
        if (component == null) return;

        CiderAddressItemView itemView = new CiderAddressItemView(mActivity);
        itemView.bindComponent(component, sheetListener);
        if (component.data != null) {
            if (component.data.showZipcodeButton) {
                zipcodeButtonShown = true;
            }
        }
        String type = component.name;
        switch (type) {
            case "title":
                locationData = itemView.getData();
                googlePinView = itemView.getGooglePinView();
                break;
            case "firstName":
                mFirstNameInput = itemView.getInputView();
                break;
            case "lastName":
                mLastNameInput = itemView.getInputView();
                break;
            case "taxNumber":
                mTaxInput = itemView.getInputView();
                if (component.data != null) {
                    setupFormatTemplate(component.data.formatTemplate, mTaxInput);
                }
                break;
            case "phoneNumber":
                mPhoneInput = itemView.getInputView();
                // In right-to-left layouts the phone field is forced left to right so the number
                // reads in digit order.
                if (LocaleUtils.isRtlLayout()) {
                    mPhoneInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    mPhoneInput.getEtInputView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    mPhoneInput.getEtInputView().setTextDirection(View.TEXT_DIRECTION_INHERIT);
                    mPhoneInput.getEtInputView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                itemView.setTooltipListener(new CiderAddressItemView.TooltipListener() {
                    @Override
                    public void onTooltipClick(String text) {
                        CiderDialogManager.getInstance().showTooltip(mPhoneInput.getRightView(), "", text, AppUtils.dpToPx(240), 2);
                    }
                });
                itemView.setNeedDeleteSpaceinStr(true);

                break;
            case "zipCode":
                mZipCodeInput = itemView.getInputView();

                if (component.data != null) {
                    setupFormatTemplate(component.data.formatTemplate, mZipCodeInput);
                }
                // The watcher is attached only when the component enables autofill;
                // zipAutofillEnabled also tells fillFieldsFromAddress whether to re-attach it
                // after prefilling.
                if (component.data != null && TextUtils.equals("1", component.data.autofill)) {

                    zipAutofillEnabled = true;
                    mZipCodeInput.getEtInputView().addTextChangedListener(zipCodeWatcher);
                } else {
                    zipAutofillEnabled = false;
                }
                break;
            case "city":
                mCityInput = itemView.getInputView();
                break;
            case "email":
                mEmailInput = itemView.getInputView();
                if (hideEmail) {
                    mEmailInput.setVisibility(View.GONE);
                } else {
                    mEmailInput.setVisibility(View.VISIBLE);

                }
                break;
            case "state":
                mStateInput = itemView.getInputView();
                break;
            case "addressShortCode":
                mShortCodeInput = itemView.getInputView();
                break;
            case "addressLine1":
                mAddressLine1Input = itemView.getInputView();
                if (component.data != null && TextUtils.equals("1", component.data.autofill)) {
                    line1AutofillEnabled = true;
                    // autofillType is sent with every line-1 query and decides the provider the
                    // suggestion adapter displays.
                    autofillType = component.data.autofillType;

                    mAddressLine1Input.getEtInputView().addTextChangedListener(line1Watcher);
                } else {
                    line1AutofillEnabled = false;
                }
                break;
            case "addressLine2":
                mAddressLine2Input = itemView.getInputView();
                break;
            case "defaultAddress":
                mDefaultCheckBox = itemView.getCbSetAsDefault();
                setAsDefaultLayout = itemView.getLlAddressItemSetAsDefault();
                break;
            case "country":
                mCountryInput = itemView.getInputView();
                break;
            case "standbyPhoneNumber":
                mStandbyPhoneInput = itemView.getInputView();
                if (LocaleUtils.isRtlLayout()) {
                    mStandbyPhoneInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    mStandbyPhoneInput.getEtInputView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    mStandbyPhoneInput.getEtInputView().setTextDirection(View.TEXT_DIRECTION_LTR);
                    mStandbyPhoneInput.getEtInputView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                itemView.setTooltipListener(new CiderAddressItemView.TooltipListener() {
                    @Override
                    public void onTooltipClick(String text) {
                        CiderDialogManager.getInstance().showTooltip(mStandbyPhoneInput.getRightView(), "", text, AppUtils.dpToPx(240), 2);
                    }
                });
                itemView.setNeedDeleteSpaceinStr(true);
                break;
            default:
                // 未知类型不添加到页面
                itemView = null;
                break;
        }

        if (itemView != null) {
            mContainerLayout.addView(itemView);
        }
    }

    /**
     * Passed to every item view through bindComponent; the fragment's implementation opens a
     * bottom web dialog for the given code.
     */
    public interface SheetActionListener {
        void onSheetAction(View view, String actionType);
    }

    /**
     * Installs an input mask on the field when a template is given, using that template as the
     * only format and PREFIX affinity; an empty template leaves the field unmasked.
     */
    private void setupFormatTemplate(String formatTemplate, CiderEditTextViewForAddress editTextView) {
        if (editTextView == null) return;
        if (!TextUtils.isEmpty(formatTemplate)) {
            List<String> slices = new ArrayList<>();
            slices.add(formatTemplate);
            MaskedTextChangedListener.Companion.installOn(editTextView.getEtInputView(), formatTemplate, slices, AffinityCalculationStrategy.PREFIX,
                    AddressDetailFragment::onLoqateResult
            );
        }
    }

    /**
     * Value listener required by the mask installation; its body is empty, so mask completion has
     * no effect here.
     */
    public static void onLoqateResult(boolean complete, String enteredValue, String claimedValue) {

    }

    /**
     * Last non-empty line-1 text sent for suggestions; reused when a "Container" suggestion is
     * tapped.
     */
    private String mAddressLine1Text;

    /**
     * Fills the fields, then asks the presenter for the country data again: the first call passes
     * false and clears mFirstLoad, later calls pass true. The pin click needs a rendered "title"
     * component, because googlePinView comes only from it.
     */
    private void setupAddressView() {

        fillFieldsFromAddress();
        if (mFirstLoad) {
            mFirstLoad = false;
            mPresenter.reloadCountries(false);
        } else {
            mPresenter.reloadCountries(true);

        }
        googlePinView.setOnClickListener(this::onLocationClick);

    }

    /**
     * Picks the address to show: the order address first; otherwise the in-memory draft when a
     * stored draft exists, else the presenter's address detail, else the draft. On the first load
     * the line-1 and zip watchers are detached while text is set, so prefilling does not trigger
     * autofill lookups. If the user picked a different country, the address fields are cleared
     * afterwards, leaving names and country filled.
     */
    private void fillFieldsFromAddress() {

        AddressBean addressModel = originalAddress;
        if (addressModel == null) {
            AddressBean addressBean = MMKVSettingHelper.getInstance().getObject("addressDataCache", AddressBean.class);
            if (addressBean != null) {
                // The stored copy is only checked for existence; the in-memory draft is shown
                // because the country selector may have updated it since it was stored.
                addressModel = cachedAddress;
            } else {
                addressModel = mPresenter.getAddressDetail();
            }

            if (addressModel == null && cachedAddress != null) {
                addressModel = cachedAddress;
            }
        }
        if (addressModel != null) {
            Logger2.logLocation(addressModel.toString());

            if (mFirstNameInput != null) {
                mFirstNameInput.setText(addressModel.firstName);
            }
            if (mLastNameInput != null) {
                mLastNameInput.setText(addressModel.lastName);
            }
            if (mTaxInput != null) {
                mTaxInput.setText(addressModel.taxNumber);
            }
            if (mShortCodeInput != null) {
                mShortCodeInput.setText(addressModel.addressShortCode);
            }
            if (mAddressLine1Input != null) {
                if (mFirstLoad) {
                    mAddressLine1Input.getEtInputView().removeTextChangedListener(line1Watcher);

                }
                mAddressLine1Input.setText(addressModel.addressLine1);
                if (mFirstLoad) {
                    if (line1AutofillEnabled) {
                        mAddressLine1Input.getEtInputView().addTextChangedListener(line1Watcher);

                    }
                }
            }
            if (mAddressLine2Input != null) {
                mAddressLine2Input.setText(addressModel.addressLine2);
            }
            if (mCountryInput != null) {
                mCountryInput.setText(addressModel.country);
            }
            if (mStateInput != null) {
                mStateInput.setText(addressModel.state);
                mStateId = String.valueOf(addressModel.stateId);
            }
            if (mCityInput != null) {
                mCityInput.setText(addressModel.city);
                mCityId = String.valueOf(addressModel.cityId);
            }
            if (mZipCodeInput != null) {
                if (mFirstLoad) {
                    mZipCodeInput.getEtInputView().removeTextChangedListener(zipCodeWatcher);
                }
                mZipCodeInput.setText(addressModel.zipCode);
                if (mFirstLoad) {
                    if (zipAutofillEnabled) {
                        mZipCodeInput.getEtInputView().addTextChangedListener(zipCodeWatcher);

                    }
                }
            }
            if (mPhoneInput != null) {
                // The left label joins simple code and phone code with no separator.
                mPhoneInput.setLeftText(addressModel.simpleCode + addressModel.phoneCode);
            }
            if ((mPhoneInput != null)) {
                mPhoneInput.setText(addressModel.phoneNumber);
                mPhoneInput.setAgreeWithPolicyChecked(1 == addressModel.receiveSms);
            }
            if (mStandbyPhoneInput != null) {
                mStandbyPhoneInput.setLeftText(addressModel.simpleCode + addressModel.phoneCode);
            }
            if (mStandbyPhoneInput != null) {
                mStandbyPhoneInput.setText(addressModel.standbyPhoneNumber);
            }
            // The address's own default flag overrides the checkbox set during rendering.
            mDefaultCheckBox.setChecked(addressModel.isDefault);
        }


        if (countryChanged2) {
            clearAllFields();
        }
    }

    /**
     * Clears the address, phone, tax, email and short-code fields and their ids; first name, last
     * name, country and the standby phone are kept. phoneAllowed returns to true so a masked
     * number can again be cleared on focus.
     */
    private void clearAllFields() {
        if (mStateInput != null) {
            mStateInput.setText("");
            mStateId = "";
        }
        if (mCityInput != null) {
            mCityInput.setText("");
            mCityId = "";
        }

        if (mTaxInput != null) {
            mTaxInput.setText("");
        }

        if (mPhoneInput != null) {
            mPhoneInput.setText("");
            phoneAllowed = true;
        }
        if (mAddressLine1Input != null) {
            mAddressLine1Input.setText("");
        }

        if (mAddressLine2Input != null) {
            mAddressLine2Input.setText("");
        }
        if (mZipCodeInput != null) {
            mZipCodeInput.setText("");
        }

        if (mEmailInput != null) {
            mEmailInput.setText("");
        }

        if (mShortCodeInput != null) {
            mShortCodeInput.setText("");
        }
    }


    /**
     * Submits with the codes stored by setPaymentCodes.
     */
    public void submitWithCurrentCodes() {

        validateAndSubmit(couponId, storeCreditCode, giftCardCode);

    }

    /**
     * Gives the presenter the payment codes, validates every rendered item, and stops on the first
     * failed pass. isInputValid is called before the && so every item is checked and can show its
     * error even after an earlier one failed. The phone item is skipped while it still shows the
     * original address's masked number. Valid forms are copied into the string fields and sent
     * either straight to saveAddress or first to US verification. KR submit tracking runs once per
     * fragment.
     */
    public void validateAndSubmit(String couponId, String storeCreditCode, String giftCardCode) {
        mPresenter.setAddressFields(couponId, storeCreditCode, giftCardCode);
        int count = mContainerLayout.getChildCount();
        // Nothing is rendered yet, so there is nothing to submit.
        if (count == 0) {
            return;
        }
        boolean validate = true;
        for (int i = 0; i < count; i++) {
            View child = mContainerLayout.getChildAt(i);
            if (child instanceof CiderAddressItemView) {
                CiderAddressItemView item = (CiderAddressItemView) child;
                String type = item.getAddressItemType();
                String value = item.getInputValue();
                boolean isPhone = TextUtils.equals(type, "phoneNumber");

                // Skips validating the phone only when editing an address that has a stored phone
                // and the field still holds an untouched masked number, so the user can save
                // without retyping it.
                if (!(isPhone && phoneAllowed && InputValidator.isMaskedNumber(value) && (originalAddress != null && !TextUtils.isEmpty(originalAddress.phoneNumber)))) {
                    validate = item.isInputValid() && validate;
                }
            }
        }
        if (!validate) {
            return;
        }

        readInputFields();

        showLoading();
        // Only a first-time US submit without an applied line-1 fill is verified: "DE" saves at
        // once, and so does "US" after the error dialog or an autofill fill.
        if (!TextUtils.equals("US", mSimpleCode) || errorDialogShown || fillApplied) {
            saveAddress();
        } else {
            mPresenter.verifyAddress(
                    mFirstName,
                    mLastName,
                    mAddressLine1,
                    mAddressLine2,
                    mCountry,
                    mState,
                    mCity,
                    mZipCode,
                    mPhoneNumber
            );
        }
        // Records the KR submit once, plus an autofill submit when a fill from the bottom web
        // dialog was applied first.
        if (!koSubmitStarted) {
            if (TextUtils.equals("KR", MMKVSettingHelper.getInstance().getCountryCode())) {
                if (koAutofilled) {
                    if (!koSubmitReported) {
                        koSubmitReported = true;
                        TrackingFacade.getInstance().trackKrAutofillSubmit();
                    }
                }
                koSubmitStarted = true;
                TrackingFacade.getInstance().trackKrAddressSubmit(zipcodeButtonShown ? "1" : "0");

            }
        }

    }

    /**
     * Reads every field into the string members; missing or hidden inputs read as "", so they
     * submit empty values. The phone code comes from the order address, then from the draft,
     * otherwise stays "". An empty email falls back to the order address's email.
     */
    private void readInputFields() {
        mFirstName = getInputText(mFirstNameInput, "cetFirstName");
        mLastName = getInputText(mLastNameInput, "cetLastName");
        mTaxNumber = getInputText(mTaxInput, "cetTax");
        mAddressShortCode = getInputText(mShortCodeInput, "cetShortCode");

        mAddressLine1 = getInputText(mAddressLine1Input, "cetBoxAddress");
        mAddressLine2 = getInputText(mAddressLine2Input, "cetAddress2");

        // The simple code follows the selected country, not the text of the country field.
        mSimpleCode = (mSelectedCountry != null ? mSelectedCountry.simpleCode : originalAddress.simpleCode);
        mCountry = getInputText(mCountryInput, "cetCountry");
        countryIdText = String.valueOf(mPresenter.getCountryId());

        mState = getInputText(mStateInput, "cetState");
        mCity = getInputText(mCityInput, "cetCity");
        mZipCode = getInputText(mZipCodeInput, "cetZipCode");

        mPhoneCode = "";
        if (originalAddress != null) {
            mPhoneCode = originalAddress.phoneCode;
        } else {
            if (cachedAddress != null) {
                mPhoneCode = cachedAddress.phoneCode;
            }
        }

        mPhoneNumber = getInputText(mPhoneInput, "cetPhone");

        mAgreePhonePolicy = mPhoneInput != null && mPhoneInput.getAgreeWithPolicy() ? "1" : "0";

        mStandbyPhoneNumber = getInputText(mStandbyPhoneInput, "cetstandbyPhone");

        mEmail = getInputText(mEmailInput, "cetEmail").trim();
        if (TextUtils.isEmpty(mEmail)) {
            if (originalAddress != null) {
                mEmail = originalAddress.email;
            }
        }
    }

    /**
     * Returns text only from an input that exists and is visible; otherwise "".
     */
    private String getInputText(CiderEditTextViewForAddress view, String source) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return view.getText();
        } else {
            return "";
        }
    }

    /**
     * Sends the form down one of three paths: an order address change goes to updateOrder, an edit
     * to saveAddress with the address id, and a new address to addNewAddress. For the last two,
     * countryChanged records whether the submitted country name differs from the app's country on
     * a non-billing form; the save callbacks then decide from it whether to switch the app
     * country.
     */
    private void saveAddress() {
        if (originalAddress != null) {
            if (fromOrderDetail || fromPaySuccess) {
                TrackingFacade.getInstance().trackUpdateOrderAddress(orderId);
                mPresenter.updateOrder(
                        mEmail,
                        mPhoneNumber,
                        mAgreePhonePolicy,
                        mStandbyPhoneNumber,
                        mFirstName,
                        mLastName,
                        mAddressLine1,
                        mAddressLine2,
                        mState,
                        mCountry,
                        originalAddress.simpleCode,
                        mCity,
                        mZipCode,
                        mPhoneCode,
                        orderId
                );

            } else {
                // 判断是否需要切换国家
                countryChanged = !TextUtils.equals(mCountry, defaultCountryName) && !billingAddress;

                // Marks the bean as an edit, so onCountryChanged closes the flow instead of
                // opening payment.
                countryChangeBean.setModify(true);
                Logger2.logLocation("地址页切换国家:  " + "country = " + mCountry + "    mDefaultCountryName = " + defaultCountryName);

                mPresenter.saveAddress(
                        orderId, addressType,
                        mFirstName, mLastName, mTaxNumber, mAddressShortCode,
                        mAddressLine1, mAddressLine2,
                        mSimpleCode, mCountry,
                        countryIdText,
                        mState, mStateId, mCity, mCityId,
                        mZipCode, mPhoneCode, mPhoneNumber,
                        mAgreePhonePolicy,
                        mStandbyPhoneNumber, mEmail,
                        originalAddress.id, mDefaultFlag, changeAddressSource, countryChangeBean
                );


            }
        } else {
            // New addresses carry the country id, name and code in the bean, because
            // onAddressAdded passes no AddressBean and requestCountryChange and updateCountryInfo
            // read the country from these bean fields.
            countryChanged = !TextUtils.equals(mCountry, defaultCountryName) && !billingAddress;

            countryChangeBean.setCountryId(AppUtils.parseIntOrZero(countryIdText));
            countryChangeBean.setCountryName(mCountry);
            countryChangeBean.setSimpleCode(mSimpleCode);
            countryChangeBean.setModify(false);

            Logger2.logLocation("地址页切换国家:  " + "country = " + mCountry + "    mDefaultCountryName = " + defaultCountryName);

            mPresenter.addNewAddress(
                    mFirstName, mLastName, mTaxNumber, mAddressShortCode,
                    mAddressLine1, mAddressLine2, mCountry,
                    countryIdText,
                    mState, mStateId, mCity, mCityId,
                    mZipCode, mPhoneNumber, mAgreePhonePolicy,
                    mStandbyPhoneNumber, mEmail, mDefaultFlag, addressEntry, mSimpleCode, changeAddressSource, countryChangeBean
            );

        }

    }

    /**
     * Builds the autofill label from what the user accepted, then tracks the submit: both gives
     * the line-1 source and "postcode" joined by a comma, only the postcode gives "postcode", none
     * gives "".
     */
    public void trackAutofillEvent() {
        if (line1Autofilled && postcodeAutofilled) {
            autofillFields = LOQATE_SOURCE + "," + AUTOFILL_POSTCODE;
        } else if (line1Autofilled) {
            autofillFields = LOQATE_SOURCE;
        } else if (postcodeAutofilled) {
            autofillFields = AUTOFILL_POSTCODE;
        } else {
            autofillFields = "";
        }
        TrackingFacade.getInstance().trackAddressSubmit(pageSource, autofillFields, mSelectedCountry.simpleCode);

    }

    /**
     * Writes back the country values saved by requestCountryChange. The tracking line is sent only
     * when the saved code is longer than two characters.
     */
    public void restoreCountryCache() {
        MMKVSettingHelper.getInstance().setCountryId(savedCountryId);
        MMKVSettingHelper.getInstance().setSimpleCode(savedSimpleCode);
        MMKVSettingHelper.getInstance().setCountry(savedCountryCode, savedCountryName);


        if (!TextUtils.isEmpty(savedCountryCode)) {
            if (savedCountryCode.length() > 2) {
                TrackingFacade.getInstance().trackCountryInfo("ADF#resetCountryInfo-" + savedCountryCode + "-" + savedCountryName);
            }
        }
    }

    /**
     * Stores the new app country: from the saved address after an edit, otherwise from the bean
     * fields set in saveAddress for a new address. A simple code longer than two characters is
     * also tracked.
     */
    private void updateCountryInfo(AddressChangeCountryBean bean) {
        if (bean.getAddressBean() != null) {
            AddressBean addressBean = bean.getAddressBean();
            MMKVSettingHelper.getInstance().setCountryId(addressBean.countryId);
            MMKVSettingHelper.getInstance().setSimpleCode(addressBean.simpleCode);
            MMKVSettingHelper.getInstance().setCountry(addressBean.simpleCode, addressBean.country);
            if (!TextUtils.isEmpty(addressBean.simpleCode)) {
                if (addressBean.simpleCode.length() > 2) {
                    TrackingFacade.getInstance().trackCountryInfo("ADF#updateCountryInfo#if-" + addressBean.simpleCode + "-" + addressBean.country);
                }
            }
        } else {
            MMKVSettingHelper.getInstance().setCountryId(bean.getCountryId());
            MMKVSettingHelper.getInstance().setSimpleCode(bean.getSimpleCode());
            MMKVSettingHelper.getInstance().setCountry(bean.getSimpleCode(), bean.getCountryName());
            if (!TextUtils.isEmpty(bean.getSimpleCode())) {
                if (bean.getSimpleCode().length() > 2) {
                    TrackingFacade.getInstance().trackCountryInfo("ADF#updateCountryInfo#else-" + bean.getSimpleCode() + "-" + bean.getCountryName());
                }
            }

        }
    }

    /**
     * Provider type from the addressLine1 component data; "" until a component enables autofill.
     */
    private String autofillType = "";

    /**
     * Tracks the click and forwards the tapped suggestion to the listener passed to the latest
     * showAutofillPopup; with no listener the tap is ignored.
     */
    private void onAutofillItemClick(
            @NonNull BaseQuickAdapter<?, ?> adapter,
            @NonNull View itemView,
            int position
    ) {
        AddressAutofillBean.QueryBean item = (AddressAutofillBean.QueryBean) adapter.getItem(position);
        if (queryItemListener != null) {
            TrackingFacade.getInstance().trackAutofillClick(pageSource, LOQATE_SOURCE, mSelectedCountry.simpleCode);

            queryItemListener.onQuerySelected(item);
        }
    }

    /**
     * Opens the state or city selector without a country list; showSelector(1) needs the list
     * passed by onCountryListLoaded.
     */
    private void showSelector(int selectType) {
        showSelector(selectType, null);
    }

    // selectType: 1 国家，2 州，3 城市
    private void showSelector(int selectType, List<PreOrderCountryListBean.GroupsBean.AddressListBean> countryList) {
        SelectCountryOrStateCityDialog.CountrySelectionListener selectListener = new SelectCountryOrStateCityDialog.CountrySelectionListener() {
            @Override
            public void onAddressSelected(int level, PreOrderCountryListBean.GroupsBean.AddressListBean selected,
                    PreOrderCountryListBean.GroupsBean.AddressListBean selectedCity) {
                if (selected == null) {
                    return;
                }
                String name = selected.name;
                int id = selected.id;
                // Switching from "Germany" to "France" sets countryChanged2 so the next prefill
                // clears the address; picking the same name again does not.
                if (selectType == 1) {
                    if (mSelectedCountry != null && !TextUtils.equals(mSelectedCountry.name, name)) {
                        countryChanged2 = true;
                        line1Tracked = false;
                        line1Autofilled = false;
                        postcodeTracked = false;
                        postcodeAutofilled = false;
                    } else {
                        countryChanged2 = false;
                    }
                    // The dialog's entry is replaced by the presenter's entry of the same name; if
                    // none exists, nothing else changes.
                    mSelectedCountry = mPresenter.findAddressByName(name);
                    if (mSelectedCountry == null) {
                        return;
                    }
                    mPresenter.loadAddressDetail(mSelectedCountry.simpleCode, mSelectedCountry.name);
                    mPresenter.loadAddressComponents(String.valueOf(mSelectedCountry.id),
                            mSelectedCountry.simpleCode,
                            mSelectedCountry.name,
                            paymentSource);
                    // The draft is preferred; in an edit it is the same object as originalAddress,
                    // so both see the new country.
                    if (cachedAddress != null) {
                        cachedAddress.countryId = mSelectedCountry.id;
                        cachedAddress.country = mSelectedCountry.name;
                        cachedAddress.simpleCode = mSelectedCountry.simpleCode;
                        cachedAddress.phoneCode = mSelectedCountry.phoneCode;
                    } else if (originalAddress != null) {
                        originalAddress.countryId = mSelectedCountry.id;
                        originalAddress.country = mSelectedCountry.name;
                        originalAddress.simpleCode = mSelectedCountry.simpleCode;
                        originalAddress.phoneCode = mSelectedCountry.phoneCode;
                    }
                    clearStateAndCity();
                    mPresenter.resetState();
                    mCityInput.setText("");
                    mStateInput.setText("");
                    mCityId = "";
                    mStateId = "";
                } else if (selectType == 2 || selectType == 3) {
                    mPresenter.selectAddressById(name);
                    if (mStateInput != null) {
                        mStateInput.setText(name);
                        mStateId = String.valueOf(id);
                    }
                    if (selectedCity != null) {
                        mPresenter.selectAddressByName(selectedCity.name);
                        if (mCityInput != null) {
                            mCityInput.setText(selectedCity.name);
                            mCityId = String.valueOf(selectedCity.id);
                        }
                    }
                }
            }

            @Override
            public void onCityListRequested(int level, PreOrderCountryListBean.GroupsBean.AddressListBean state,
                    SelectCountryOrStateCityDialog.AddressListCallback callback) {
                if (state == null) {
                    return;
                }
                countryListCallback = callback;
                mPresenter.selectAddressById(state.name);
                if (mStateInput != null) {
                    mStateInput.setText(state.name);
                    mStateId = String.valueOf(state.id);
                    mCityInput.setText("");
                    mCityId = "";
                }
                mPresenter.refreshAddressList();
            }
        };
        String selectedName = "";
        String title;
        String selectedCityName;
        String cityTitle;
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> firstList;
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> secondList;
        // Country mode uses the passed list only; state and city modes take both levels from the
        // presenter, with the current field texts marked as selected.
        if (selectType == 1) {
            selectedName = getInputText(mCountryInput, "");
            title = TranslationManager.getTranslationOrResource("address.edit.chooseCountry", 2131951920);
            firstList = countryList;
            secondList = new ArrayList<>();
            selectedCityName = "";
            cityTitle = "";
        } else if (selectType == 2 || selectType == 3) {
            selectedName = getInputText(mStateInput, "");
            title = TranslationManager.getTranslationOrResource("address.edit.chooseState", 2131952081);
            selectedCityName = getInputText(mCityInput, "");
            cityTitle = TranslationManager.getTranslationOrResource("address.edit.chooseCity", 2131951919);
            secondList = mPresenter.getAddressList();
            firstList = mPresenter.getGroupAddresses();
        } else {
            firstList = new ArrayList<>();
            secondList = new ArrayList<>();
            title = "";
            selectedCityName = "";
            cityTitle = "";
        }
        CiderDialogManager.getInstance().showCountryStateDialog(mActivity, selectType, selectedName, title, firstList,
                selectedCityName, cityTitle, secondList, !mCityInput.isEditable(), defaultCountryName,
                selectType == 1, billingAddress, selectListener);
    }

    /**
     * Shows German postcode matches under the zip field. The binding, adapter and popup are
     * created once and reused, while the list is replaced on each reply. Tapping a row fills
     * postcode, state and city and tracks the click. Height is count × 40 dp up to four rows; five
     * or more give 4.5 × 40 = 180 dp, showing four and a half rows. The shown event is tracked
     * once per country.
     */
    @Override
    public void onGermanyZipAutofill(GermanyZipCoidAutoFill germanyZipCodeAutofillResponse) {
        if (!AppUtils.isListNotEmpty(germanyZipCodeAutofillResponse.getResults())) {
            return;
        }
        germanyAutofillBeanList = germanyZipCodeAutofillResponse.getResults();

        // 1. “惰性初始化”绑定和Adapter
        if (germanyAutofillBinding == null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            germanyAutofillBinding = ItemGermanyAddressAutoflllListBinding.inflate(inflater, null, false);
            germanyAutofillBinding.list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

            germanyZipcodeAutofillAdapter = new com.solneno.ui.activity.account.address.adapter.GermanyZipcodeAutofillAdapter();
            // 设置点击监听器
            germanyZipcodeAutofillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<GermanyZipCodeAutoFillBean>() {
                @Override
                public void onClick(@NonNull BaseQuickAdapter<GermanyZipCodeAutoFillBean, ?> baseQuickAdapter, @NonNull View view, int position) {
                    // The position indexes the latest reply's list, because
                    // germanyAutofillBeanList is replaced before the adapter receives the same
                    // list.
                    if (position >= 0 && position < germanyAutofillBeanList.size()) {
                        autofillFields = AUTOFILL_POSTCODE;
                        GermanyZipCodeAutoFillBean clickedItem = germanyAutofillBeanList.get(position);
                        if (clickedItem != null) {
                            // Presetting lastZipCodeText stops the watcher from running another
                            // lookup when the chosen postcode is written into the field.
                            lastZipCodeText = clickedItem.getPostZipCode();
                            // 将选中的邮编填充到输入框
                            mZipCodeInput.setText(clickedItem.getPostZipCode());
                            // Moves the cursor to the end of the filled postcode.
                            mZipCodeInput.getEtInputView().setSelection(mZipCodeInput.getText().length());
                            mStateInput.setText(clickedItem.getStateProvinceName());
                            mCityInput.setText(clickedItem.getCityName());
                            // 填充成功后，关闭弹窗
                            if (germanyZipcodeAutofillPopup != null && germanyZipcodeAutofillPopup.isShowing()) {
                                germanyZipcodeAutofillPopup.dismiss();
                            }
                        }
                        // Marked and tracked even when the row's bean is null, as long as the
                        // position is inside the list.
                        postcodeAutofilled = true;
                        TrackingFacade.getInstance().trackAutofillClick(pageSource, AUTOFILL_POSTCODE, mSelectedCountry.simpleCode);

                    }
                }

            });

            germanyAutofillBinding.list.setAdapter(germanyZipcodeAutofillAdapter);
        }

        // 2. 更新数据列表
        germanyZipcodeAutofillAdapter.submitList(germanyAutofillBeanList);
        // 3. “惰性初始化”PopupWindow，确保它只被创建一次
        if (germanyZipcodeAutofillPopup == null) {
            germanyZipcodeAutofillPopup = new PopupWindow(
                    germanyAutofillBinding.getRoot(),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    false
            );
            // 设置动画
            germanyZipcodeAutofillPopup.setAnimationStyle(R.style.language_pop_win_anm);
            germanyZipcodeAutofillPopup.setTouchable(true);
            germanyZipcodeAutofillPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            germanyZipcodeAutofillPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            germanyZipcodeAutofillPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }

        // 4. 根据条目数设置列表高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) germanyAutofillBinding.layout.getLayoutParams();
        layoutParams.height = AppUtils.dpToPx(
                (germanyAutofillBeanList.size() > 4
                        ? 4.5f
                        : germanyAutofillBeanList.size()) * 40
        );
        germanyAutofillBinding.layout.setLayoutParams(layoutParams);

        // 5. 显示弹窗
        if (!germanyZipcodeAutofillPopup.isShowing()) {
            // 显示在邮编输入框的下方
            germanyZipcodeAutofillPopup.showAsDropDown(mZipCodeInput, AppUtils.dpToPx(0), AppUtils.dpToPx(0));
            if (!postcodeTracked) {
                postcodeTracked = true;
                TrackingFacade.getInstance().trackAutofillShown(pageSource, AUTOFILL_POSTCODE, mSelectedCountry.simpleCode);

            }
        }

    }

    /**
     * Saves the current app country so restoreCountryCache can roll back, clears the stored
     * country, and asks the country presenter for the new country's information using the saved
     * address's code, or the bean's code for a new address. Success leads to onCountryChanged and
     * failure to onLoadFailed.
     */
    private void requestCountryChange(AddressBean addressBean, int addressId, AddressChangeCountryBean changeCountryBean) {
        savedCountryId = MMKVSettingHelper.getInstance().getCountryId(-1);
        savedSimpleCode = MMKVSettingHelper.getInstance().getSimpleCode();
        savedCountryCode = MMKVSettingHelper.getInstance().getCountryCode();
        savedCountryName = MMKVSettingHelper.getInstance().getCountryName();
        MMKVSettingHelper.getInstance().clearCountryCache();
        showLoading();
        if (addressBean != null) {
            countryChangePresenter.loadCountryInfo(addressBean.simpleCode, addressId, changeCountryBean);
        } else {
            countryChangePresenter.loadCountryInfo(changeCountryBean.getSimpleCode(), addressId, changeCountryBean);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAddress(SelectedLocation event) {
        // 接收选择的location
        mAddressLine1Input.setText(event.getAddress());
        latitude = event.getLatitude();
        longitude = event.getLongitude();
        locationSelected = true;
    }

    private void showAddressErrorDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(2131558911, null);
        TextView addressTitle = contentView.findViewById(2131364299);
        TextView addressContent = contentView.findViewById(2131364298);
        addressTitle.setText(TranslationManager.getTranslationOrResource("checkout.address.errorPopupAddressTitle", 2131952261));
        addressContent.setText(
                (TextUtils.isEmpty(mAddressLine1) ? "" : mAddressLine1 + "\n") +
                        (TextUtils.isEmpty(mAddressLine2) ? "" : mAddressLine2 + "\n") +
                        mCity + ", " + mState + ", " + mZipCode
        );
        new TransInfoDialog.Builder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("checkout.address.errorPopupTitle", 2131952263))
                .setContent(TranslationManager.getTranslationOrResource("checkout.address.errorPopupContent", 2131952260))
                .setContentView(contentView)
                .setNegativeText("")
                .setPositiveText(TranslationManager.getTranslationOrResource("checkout.address.errorPopupButtonChange", 2131952262).toUpperCase())
                .setButtonLayout(1)
                .setPositiveBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setPositiveTextColor(ContextCompat.getColor(mActivity, 2131101259))
                .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setNegativeText(TranslationManager.getTranslationOrResource("checkout.address.errorPopupButtonSave", 2131952259).toUpperCase())
                .setCancelClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        showLoading();
                        saveAddress();
                        dialog.dismiss();
                    }
                })
                .setCloseClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
        errorDialogShown = true;
        TrackingFacade.getInstance().trackAddressErrorDialogShown();
    }

    /**
     * Offers the typed address or the recommended one. The recommended option is preselected by
     * applying it before show, so confirming without a choice saves the recommendation. The
     * original option and closing both restore the string fields from the inputs. Confirm calls
     * saveAddress before dismissing, because the dismiss listener also restores the fields from
     * the inputs and would otherwise undo the applied recommendation.
     */
    private void showSuggestionDialog(VerifyAddressResult.RecommendationsDTO recommendations) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_suggest_address_popup, null);
        View lineButton = contentView.findViewById(R.id.line);
        View suggestButton = contentView.findViewById(R.id.suggest);
        ImageView lineIcon = contentView.findViewById(R.id.line_icon);
        ImageView suggestIcon = contentView.findViewById(R.id.suggest_icon);
        TextView ariginalTitle = contentView.findViewById(R.id.addr_title);
        TextView ariginalContent = contentView.findViewById(R.id.addr_content);
        TextView suggestTitle = contentView.findViewById(R.id.address_suggestion_title);
        TextView suggestContent = contentView.findViewById(R.id.address_suggestion_content);

        // Restores the typed values, so confirming after choosing this option saves what the user
        // entered.
        View.OnClickListener lineClickLister = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineButton.setBackgroundResource(R.drawable.background_suggest_address_radius4_line);
                suggestButton.setBackgroundResource(R.drawable.background_suggest_address_radius4_gray);
                lineIcon.setImageResource(R.mipmap.pay_check);
                suggestIcon.setImageResource(R.mipmap.pay_check_no);
                refreshAddressFromInputs();
            }
        };


        lineButton.setOnClickListener(lineClickLister);

        suggestButton.setOnClickListener(v -> {
            lineButton.setBackgroundResource(R.drawable.background_suggest_address_radius4_gray);
            suggestButton.setBackgroundResource(R.drawable.background_suggest_address_radius4_line);
            lineIcon.setImageResource(R.mipmap.pay_check_no);
            suggestIcon.setImageResource(R.mipmap.pay_check);
            applyRecommendation(recommendations, false);
        });

        ariginalTitle.setText(TranslationManager.getTranslationOrResource(
                "checkout.address.suggestPopupAddressTitleOri",
                R.string.suggest_address_addr_title_ori
        ));

        ariginalContent.setText(
                (TextUtils.isEmpty(mAddressLine1) ? "" : mAddressLine1 + "\n") +
                        (TextUtils.isEmpty(mAddressLine2) ? "" : mAddressLine2 + "\n") +
                        mCity + ", " + mState + ", " + mZipCode
        );
        suggestTitle.setText(TranslationManager.getTranslationOrResource(
                "checkout.address.suggestPopupAddressTitleSug",
                R.string.suggest_address_addr_title_sug
        ));

        // With no recommendations, the suggestion text stays empty.
        if (recommendations != null) {
            suggestContent.setText(buildRecommendationText(recommendations).build());
        }


        BaseViewBottomDialog baseViewBottomDialog =
                new TransInfoDialog.Builder(mActivity).setTitle(TranslationManager.getTranslationOrResource(
                        "checkout.address.suggestPopupTitle",
                        R.string.suggest_address_title
                )).setContent(TranslationManager.getTranslationOrResource(
                        "checkout.address.suggestPopupContent",
                        R.string.suggest_address_content
                )).setContentView(contentView)
                        .setNegativeText("")
                        .setPositiveText(TranslationManager.getTranslationOrResource(
                                "checkout.address.suggestPopupButton",
                                R.string.suggest_address_button
                        )).setButtonLayout(1).setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(Dialog dialog, View view) {
                                showLoading();
                                saveAddress();
                                dialog.dismiss();
                            }
                        }).setCloseClickListener(new BaseBottomDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(Dialog dialog, View view) {
                                refreshAddressFromInputs();
                                dialog.dismiss();
                            }
                        }).build();
        baseViewBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshAddressFromInputs();
            }
        });
        applyRecommendation(recommendations, false);
        baseViewBottomDialog.show();
        // Any later submit now saves without verifying again.
        errorDialogShown = true;
        TrackingFacade.getInstance().trackAddressSuggestDialogShown();

    }

    /**
     * Rereads the address parts from the inputs, undoing an applied recommendation. The city id is
     * cleared and the state id comes from the presenter's current selection.
     */
    private void refreshAddressFromInputs() {
        mAddressLine1 = getInputText(mAddressLine1Input, "cetBoxAddress");
        mAddressLine2 = getInputText(mAddressLine2Input, "cetAddress2");
        mCity = getInputText(mCityInput, "cetCity");
        mCityId = "";
        mState = getInputText(mStateInput, "cetState");
        mStateId = String.valueOf(mPresenter.getAddressId());
        mZipCode = getInputText(mZipCodeInput, "cetZipCode");
    }

    /**
     * Builds the recommended address in the same layout as the typed one, highlighting each part
     * that differs.
     */
    private RichTextBuilder.Builder buildRecommendationText(VerifyAddressResult.RecommendationsDTO recommendations) {
        RichTextBuilder.Builder builder = RichTextBuilder.create("");

        if (recommendations == null) {
            return builder;
        }
        appendAddressPart(builder, mAddressLine1, recommendations.addressLine1, "\n");
        appendAddressPart(builder, mAddressLine2, recommendations.addressLine2, "\n");
        appendAddressPart(builder, mCity, recommendations.city, ", ");
        appendAddressPart(builder, mState, recommendations.stateName, ", ");
        appendAddressPart(builder, mZipCode, recommendations.zipCode, "");
        return builder;
    }

    private void appendAddressPart(
            RichTextBuilder.Builder builder,
            String originalValue,
            String recommendedValue,
            String separator
    ) {
        if (!TextUtils.isEmpty(recommendedValue)) {
            builder.append(recommendedValue);
            if (!originalValue.equalsIgnoreCase(recommendedValue)) {
                // 字體顏色：綠色
                builder.setForegroundColor(getResources().getColor(com.solneno.R.color.c_009171))
                        // 字體粗体：加粗
                        .bold()
                        // 添加下划线
                        .setUnderline();
            }
        } else if (!TextUtils.isEmpty(originalValue)) {
            builder.append(originalValue);
        }
        if ((!TextUtils.isEmpty(originalValue) || !TextUtils.isEmpty(recommendedValue)) && !TextUtils.isEmpty(separator)) {
            builder.append(separator);
        }
    }


    private void applyRecommendation(VerifyAddressResult.RecommendationsDTO recommendations, boolean isOriginalConfirmed) {
        if (recommendations != null) {
            // 始终应用推荐的 addressLine1
            if (!TextUtils.isEmpty(recommendations.addressLine1)) {
                mAddressLine1 = recommendations.addressLine1;
            }
            // 始终应用推荐的 city
            if (!TextUtils.isEmpty(recommendations.city)) {
                mCity = recommendations.city;
                if (!TextUtils.isEmpty(recommendations.cityId)) {
                    mCityId = recommendations.cityId;
                } else {
                    mCityId = "";
                }
            }
            // 始终应用推荐的 state
            if (!TextUtils.isEmpty(recommendations.stateName) && !TextUtils.isEmpty(recommendations.stateId)) {
                mState = recommendations.stateName;
                mStateId = recommendations.stateId;
            }
            // 仅在非 "USE_ORIGINAL" 模式下应用推荐的 addressLine2 和 zipCode
            if (!isOriginalConfirmed) {
                if (!TextUtils.isEmpty(recommendations.addressLine2)) {
                    mAddressLine2 = recommendations.addressLine2;
                }
                if (!TextUtils.isEmpty(recommendations.zipCode)) {
                    mZipCode = recommendations.zipCode;
                }
            }
        }
    }

    /**
     * Receives a fill from the bottom web dialog on the main thread: applies it, notes it for KR
     * submit tracking, reports the first one when the app country is KR, and closes the dialog if
     * it is still open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inputKoAutofill(AddressAutofillEvent result) {
        if (result != null && result.fillBean != null) {
            applyFillBean(result.fillBean);
            koAutofilled = true;
            if (!koAutofillReported) {
                if (TextUtils.equals("KR", MMKVSettingHelper.getInstance().getCountryCode())) {
                    koAutofillReported = true;
                    TrackingFacade.getInstance().trackKrAutofillApplied();

                }
            }
        }
        if (countryBottomSheet != null && countryBottomSheet.isShowing()) {
            countryBottomSheet.dismiss();
        }
    }

    /**
     * Results a host can receive from this form; a missing listener changes what
     * notifyAddressSaved does.
     */
    public interface AddressFlowListener {
        void onAddressUpdated(AddressBean addressBean);

        void onError(ResultException e);

        void onOrderAddressUpdated(UpdateOrderAddressResultBean delivery);

        void onAddressSaved(String addressId);
    }

    /**
     * Receives the suggestion chosen in the line-1 popup; onAutofillResult supplies the
     * implementation that runs the follow-up lookup.
     */
    public interface QueryItemListener {
        void onQuerySelected(AddressAutofillBean.QueryBean queryBean);
    }
}
