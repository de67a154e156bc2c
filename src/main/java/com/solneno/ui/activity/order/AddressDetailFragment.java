/*
 * Renders a server-described address form, prefills it and saves it as a new address, an edit of a
 * saved one, or a change to an order's shipping address. initView picks the starting country and
 * requests the components; the first initAddressView asks for the country list, whose
 * initDefaultCountry callback builds and fills the items, while later country picks rebuild
 * straight from initAddressView. submitAddress validates items, snapshots field text into the
 * string fields, may run a US address check, and submitAddressInfo picks the request. A save into
 * a country other than the stored default then runs a country switch that can be rolled back on
 * failure.
 */
package com.solneno.ui.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import cider.lib.utils.RTLUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.core.CiderApplication;
import com.solneno.databinding.ItemGermanyAddressAutoflllListBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.account.address.AddShoppingAddressView;
import com.solneno.ui.activity.account.address.AddShoppingInteractor;
import com.solneno.ui.activity.account.address.AddShoppingPresenter;
import com.solneno.ui.activity.account.address.adapter.GermanyZipcodeAutofillAdapter;
import com.solneno.ui.activity.account.address.country.AddressChangeCountryInteractor;
import com.solneno.ui.activity.account.address.country.AddressChangeCountryPresenter;
import com.solneno.ui.activity.account.address.country.AddressChangeCountryView;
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
import com.solneno.ui.event.AddressAutofillEvent;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.event.MapAddressEvent;
import com.solneno.ui.event.RefreshCartListEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.InputValidator;
import app.util2.Logger2;
import app.util2.RichTextBuilder;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
import com.solneno.widget.CiderAddressItemView;
import com.solneno.widget.CiderEditTextViewForAddress;
import com.solneno.widget.CiderEditTextViewForCard;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.BaseViewBottomDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.fonts.DidotBoldFont;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建地址、编辑地址
 */
public class AddressDetailFragment extends BaseFragment implements AddShoppingAddressView, AddressChangeCountryView {
    /**
     * Holds one CiderAddressItemView per rendered component, plus the optional order tip view;
     * showComponents empties and refills it on every render, and submitAddress walks its children
     * to validate them.
     */
    private LinearLayout llAddressItemsContainer;
    /**
     * The cet* field references are assigned in addAddressItem only when a component with the
     * matching name arrives, so a field the server did not send for the current country stays null
     * on first render and most uses check for null.
     */
    private CiderEditTextViewForAddress cetFirstName;
    private CiderEditTextViewForAddress cetLastName;
    private CiderEditTextViewForAddress cetTax;
    private CiderEditTextViewForAddress cetBoxAddress;

    private CiderEditTextViewForAddress cetAddress2;
    private CiderEditTextViewForAddress cetCountry;
    private CiderEditTextViewForAddress cetState;
    private CiderEditTextViewForAddress cetCity;
    private CiderEditTextViewForAddress cetZipCode;
    private CiderEditTextViewForAddress cetPhone;
    private CiderEditTextViewForAddress cetstandbyPhone;
    private CiderEditTextViewForAddress cetEmail;
    /**
     * Assigned from the "defaultAddress" component; showComponents and setAddressInfo use it
     * without a null check, so the component list is expected to contain that item.
     */
    private CheckBox cbSelected;
    private LinearLayout llAddressItemSetAsDefault;
    /**
     * Created in initView; it performs every form request (components, country, state and city
     * lists, autofill, verify, add, modify, order update) and calls back through the
     * AddShoppingAddressView methods in this fragment.
     */
    private AddShoppingPresenter addShoppingPresenter;
    /**
     * Read in onCreate from the argument key "cardIds", although it is later forwarded as the
     * "cartIds" route extra to the payment screen.
     */
    private ArrayList<String> cartIds;
    /**
     * Coupon, store credit and gift card codes default to "0"; setCouponGCSC overrides them, and
     * they are passed to the presenter on submit and to the payment route after a checkout save.
     */
    private String couponId = "0";
    private String gcCode = "0";
    private String scCode = "0";
    /**
     * Working copy used to prefill and to cache drafts: when editing it is the same object as
     * oriAddressBean, otherwise the draft stored under "addressDataCache" or a bean created later
     * by initDefaultCountry or cacheAddress.
     */
    public AddressBean addressBean;

    //是否在地址列表页跳转过来
    public boolean isFromAddressList;
    //是否从订单详情页跳转
    public boolean isFromOrderDetail;
    //是否从支付成功等地方跳转
    public boolean isFromPaySuccess;
    //是否从结算页选中账单地址页面过来
    public boolean isBillingAddress;
    /**
     * Passed to modifyAddress unchanged; the short newInstance overloads pass -1 and onCreate
     * reads 0 if the argument is absent.
     */
    public int addressType = 0;
    public String oid;

    /**
     * A non-null value switches the fragment into edit mode: prefill comes from it,
     * submitAddressInfo modifies or updates instead of adding, and the map screen is not opened
     * automatically.
     */
    public AddressBean oriAddressBean; //orderDetail的时候 需要传递过来
    /**
     * Set in onCreate to "paymentSuccess" for order detail or pay success entries and to "payment"
     * for billing; otherwise it stays "" and is sent with every components request.
     */
    public String sourcePage = "";
    public String addressEntry;

    /**
     * When true the save goes through the checkout flow: the presenter is told in initView and,
     * after a plain add, the payment route is opened before finishing.
     */
    private boolean inCheckout;
    /**
     * Snapshot strings filled by getInfoFromInput on submit and then adjusted by the verify
     * helpers; submitAddressInfo and the verify dialogs read them, not the live fields, so they
     * must be refreshed before each request.
     */
    String firstName;
    String lastName;
    String taxNumber;
    String addressLine1;
    String addressLine2;
    String simpleCode;
    String phoneCode;
    String country;
    String countryId;
    String state;
    String city;
    String cityId;
    String stateId;
    String zipCode;
    String phoneNumber;
    String agreePhonePolicy;
    String standbyPhoneNumber;
    String email;
    /**
     * Sent as the default flag on add and modify; the checkbox listener in showComponents keeps it
     * at 1 when checked and 0 when unchecked.
     */
    private int isDefault = 1;  //1 设为默认地址  0不设

    /**
     * Host callbacks for finishing or reporting results; when null, finishActivity falls back to
     * finishing the host activity directly and the other results are only reflected by hiding the
     * loading state.
     */
    OnActivityActionListener onActivityActionListener;//页面销毁时

    /**
     * True until the first updateWithCountryChange; while true, initAddressView requests the
     * country list instead of rendering, setAddressInfo detaches the autofill watchers before
     * prefilling, and showComponents sends the page view report.
     */
    private boolean isInInitAddress = true;
    /**
     * Current country of the form; replaced in initDefaultCountry and on country selection with
     * the presenter's matching bean, and its id, simpleCode and name feed every autofill and
     * components request.
     */
    private PreOrderCountryListBean.GroupsBean.AddressListBean countryBean;
    /**
     * Map pin entry taken from the "title" component; updateWithCountryChange attaches the click
     * that opens the location picker, so that component must be present when rendering.
     */
    private View llGooglePin;
    private AddressComponents.AddressComponentsBean.DataBean googlePinData;
    private boolean emailExisted;
    private boolean isAutofill = false;
    private String autofillType = "";
    private boolean usedAutoComplate = false;
    private View mPopupViewForAutofill;

    public PopupWindow mPopupWindowForAutofill;
    private PopupWindow mPopupWindowForGermanyZipCodeAutofill;
    BaseQuickAdapter quickAdapter;
    private LinearLayout llAddressAutofillContainer;
    private ItemGermanyAddressAutoflllListBinding germanyZipCodeAutofillBinding;
    private GermanyZipcodeAutofillAdapter germanyZipcodeAutofillAdapter;
    /**
     * Last German zip code results; the popup click listener indexes into it, so it must stay in
     * step with what the adapter was given.
     */
    List<GermanyZipCodeAutoFillBean> germanyZipAutofillList;
    private TextWatcher zipAutofillTextChangeListener;
    private TextWatcher address1TextChangeListener;
    /**
     * Whether the zip code component asked for autofill; it gates attaching the zip watcher and
     * the German focus behaviour in showComponents.
     */
    private boolean isZipcodeAutoFill = false;
    private String zipAutoFillType = "";


    /**
     * Coordinates chosen on the map screen; once hasSelectLocation is true they take precedence
     * over the pin component's coordinates in selectAddress.
     */
    private double mapLatitude;
    private double mapLongitude;
    private boolean hasSelectLocation = false;
    /**
     * True while the phone field still shows the stored, possibly masked, number: submitAddress
     * skips validating it and the first focus clears it. Reset to true when the country changes.
     */
    private boolean isFirstVisit = true;

    /**
     * Computed in submitAddressInfo as "country name differs from the stored default and this is
     * not a billing address"; the success callbacks read it to choose between a country switch and
     * a plain finish.
     */
    private boolean mChangeCountryNeeded = false; //是否需要切换国家  需要切换 则请求 切换国家 接口
    /**
     * True after picking a country whose name differs from the current one; setAddressInfo then
     * blanks the address-specific fields and the autofill report flags were already reset.
     */
    private boolean isChangeDifferentCountry = false; //切换到不同的国家 统计自动填充功能

    /**
     * Static, so the value is shared by every instance; onCreate assigns it only when one of the
     * three flags is set, otherwise the last assigned value, initially 0, stays.
     */
    private static int mChangeAddressSource;
    /**
     * Collects everything the country switch needs (order id, cart ids, codes, source, chosen
     * country, add or modify result) and travels through the presenter back into addSuccess,
     * updateFinishActivity and changeCountrySucceed.
     */
    private AddressChangeCountryBean mChangeCountryNeedData = new AddressChangeCountryBean();
    //默认的国家id，简称以及国家名称
    private int mDefaultCountryID;
    /**
     * Captured from settings in initView; submitAddressInfo compares the submitted country name
     * against mDefaultCountryName to decide whether the stored country must be switched.
     */
    private String mDefaultCountrySimpleCode;
    private String mDefaultCountryName;

    /**
     * Source codes stored in mChangeCountryNeedData; the billing source always restarts the app
     * after a country switch and the checkout source reopens the payment screen after an add.
     */
    public static final int CHANGE_ADDRESS_SOURCE_CHECKOUT = 0x00000001;
    public static final int CHANGE_ADDRESS_SOURCE_BILLING = 0x00000002;
    public static final int CHANGE_ADDRESS_SOURCE_ADDRESS_LIST = 0x00000003;

    // 统计
    private String lastZipCode = null; // local temp store last zipCode
    /**
     * Page source values for the report calls; showComponents picks one on first render and stores
     * it in mCurReportPageSource.
     */
    public final String PAGE_SOURCE_CHECKOUT = "checkout";
    public final String PAGE_SOURCE_BILLING_ADDRESS = "billing_address";
    public final String PAGE_SOURCE_ADD_ADDRESS = "add_address";
    public final String PAGE_SOURCE_EDIT_ADDRESS = "edit_address";
    /**
     * Starts as the edit value and is overwritten inside the first-render report call in
     * showComponents; every later autofill and save report reuses it.
     */
    private String mCurReportPageSource = PAGE_SOURCE_EDIT_ADDRESS;

    /**
     * Report type tags; reportAddressSave joins both with a comma when both autofill kinds were
     * used.
     */
    public final String TYPE_LINE1_loqate = "line1_loqate";
    public final String TYPE_POSTCODE = "postcode";
    private String mCurReportType = "";

    /**
     * Per-country report flags: the "Use" pair records that a suggestion was applied, the
     * "ViewReport" pair that the popup view was already reported; selecting a different country
     * resets all four.
     */
    private boolean isAddressLine1AutoFillUse = false;
    private boolean isZipcodeAutoFillUse = false;
    private boolean isZipCoodeAutofillViewReport = false;
    private boolean isAddressLine1AutofillViewReport = false;

    /**
     * Set when either verification dialog is shown; submitAddress then skips verification so a
     * second save goes straight to submitAddressInfo.
     */
    boolean hadShowVerifyDialog = false;

    /**
     * Callback of the open state/city dialog, stored by chooseState so showSelectCityDialog can
     * hand the fetched cities back to that dialog.
     */
    SelectCountryOrStateCityDialog.CityListUpdateListener cityListUpdateListener;

    /**
     * Country switch presenter created in initView; its results arrive in changeCountrySucceed,
     * changeCountryFailed and resetCountryInfo.
     */
    private AddressChangeCountryPresenter mPresenter;

    /**
     * Checkout or plain add entry: addressType -1, empty order id, no address to edit, and all
     * source flags false except inCheckout as given.
     */
    public static AddressDetailFragment newInstance(boolean inCheckout, ArrayList<String> cardIds, String addressEntry) {
        return newInstance(inCheckout, cardIds, -1, "", null, false, addressEntry, false, false);
    }

    /**
     * Entry for editing an existing or order address; inCheckout is false and no cart ids are
     * passed.
     */
    public static AddressDetailFragment newInstance(int addressType, String oid, AddressBean oriAddressBean, boolean isFromOrderDetail, String addressEntry, boolean isFromPaySuccess, boolean isBillingAddress, boolean isFromAddressList) {
        return newInstance(false, null, addressType, oid, oriAddressBean, isFromOrderDetail, addressEntry, isFromPaySuccess, isBillingAddress, isFromAddressList);
    }

    public static AddressDetailFragment newInstance(boolean inCheckout, ArrayList<String> cardIds, int addressType, String oid, AddressBean oriAddressBean, boolean isFromOrderDetail, String addressEntry, boolean isFromPaySuccess, boolean isBillingAddress) {
        return newInstance(inCheckout, cardIds, addressType, oid, oriAddressBean, isFromOrderDetail, addressEntry, isFromPaySuccess, isBillingAddress, false);
    }

    /**
     * Every overload ends here; arguments go into the Bundle so onCreate can restore them,
     * including after the system recreates the fragment.
     */
    public static AddressDetailFragment newInstance(boolean inCheckout, ArrayList<String> cardIds, int addressType, String oid, AddressBean oriAddressBean, boolean isFromOrderDetail, String addressEntry, boolean isFromPaySuccess, boolean isBillingAddress, boolean isFromAddressList) {
        Bundle args = new Bundle();
        args.putBoolean("inCheckout", inCheckout);
        args.putStringArrayList("cardIds", cardIds);
        args.putInt("addressType", addressType);
        args.putString("oid", oid);
        args.putParcelable("oriAddressBean", oriAddressBean);
        args.putBoolean("isFromOrderDetail", isFromOrderDetail);
        args.putString("addressEntry", addressEntry);
        args.putBoolean("isFromPaySuccess", isFromPaySuccess);
        args.putBoolean("isBillingAddress", isBillingAddress);
        args.putBoolean("isFromAddressList", isFromAddressList);
        AddressDetailFragment fragment = new AddressDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments all flags keep their defaults, so the fragment behaves as a plain add
        // with no cart and no order.
        if (bundle != null) {
            inCheckout = bundle.getBoolean("inCheckout");
            cartIds = bundle.getStringArrayList("cardIds");
            addressType = bundle.getInt("addressType");
            oid = bundle.getString("oid");
            oriAddressBean = bundle.getParcelable("oriAddressBean");
            isFromOrderDetail = bundle.getBoolean("isFromOrderDetail");
            addressEntry = bundle.getString("addressEntry");
            isFromPaySuccess = bundle.getBoolean("isFromPaySuccess");
            isBillingAddress = bundle.getBoolean("isBillingAddress");
            isFromAddressList = bundle.getBoolean("isFromAddressList");
            // Order detail and pay success take precedence over billing when choosing sourcePage.
            if (isFromOrderDetail || isFromPaySuccess) {
                sourcePage = "paymentSuccess";
            } else if (isBillingAddress) {
                sourcePage = "payment";
            }
        }

        // The checks run in order, so inCheckout wins over billing, and billing over address list.
        if (inCheckout) {
            mChangeAddressSource = CHANGE_ADDRESS_SOURCE_CHECKOUT;
        } else if (isBillingAddress) {
            mChangeAddressSource = CHANGE_ADDRESS_SOURCE_BILLING;
        } else if (isFromAddressList) {
            mChangeAddressSource = CHANGE_ADDRESS_SOURCE_ADDRESS_LIST;
        }
        // Seeds the country switch payload now; coupon codes are added later by setCouponGCSC and
        // the chosen country by submitAddressInfo.
        mChangeCountryNeedData.setOid(oid);
        mChangeCountryNeedData.setCartIds(cartIds);
        mChangeCountryNeedData.setChangeAddressSource(mChangeAddressSource);

    }

    @Override
    public int getResID() {
        return R.layout.fragment_add_shopping_address;
    }

    @Override
    public void initView() {
        // Creates both presenters and the two autofill watchers, chooses the starting country and
        // fires the components request; the rest of the form is built in the callbacks, so field
        // references are null until then.
        mPresenter = new AddressChangeCountryPresenter(this, new AddressChangeCountryInteractor());
        llAddressItemsContainer = (LinearLayout) mView.findViewById(R.id.llAddressItemsContainer);
        llAddressItemsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mPopupWindowForAutofill != null && mPopupWindowForAutofill.isShowing()) {
                    mPopupWindowForAutofill.dismiss();
                }
                if (cetBoxAddress != null && cetBoxAddress.hasFocus()) {
                    cetBoxAddress.clearFocus();
                    AppUtils.hideSoftInputManager(mActivity);
                }
            }
        });

        address1TextChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    if (mPopupWindowForAutofill != null && mPopupWindowForAutofill.isShowing()) {
                        mPopupWindowForAutofill.dismiss();
                    }
                    return;
                }
                // Remembered so that drilling into a "Container" suggestion can repeat the query
                // with the same text.
                inputStr = charSequence.toString();
                addShoppingPresenter.addressAutofill(String.valueOf(countryBean.id), countryBean.simpleCode,
                        countryBean.name, charSequence.toString(), null, autofillType, "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Watches the zip field when zip autofill is on; identical text to lastZipCode is ignored,
        // and only lengths 3 to 5 query. For example "101" queries, "1" or "123456" dismiss the
        // popup.
        zipAutofillTextChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Logger2.d("德国地址页:  " + charSequence + "    " + start + "   " + before + "    " + count);
                if (charSequence == null || TextUtils.equals(lastZipCode, charSequence.toString())) {
                    return;
                }
                String zipCode = charSequence.toString();
                // Stored before the empty check, so an empty value also becomes the last value and
                // returns without dismissing the popup.
                lastZipCode = zipCode;
                if (TextUtils.isEmpty(zipCode)) {
                    return;
                }
                int length = zipCode.length();
                if (length >= 3 && length <= 5) {
                    addShoppingPresenter.germanyZipAddressAutofill(String.valueOf(countryBean.id), String.valueOf(countryBean.name),
                            zipCode);
                } else {
                    // dismiss
                    if (mPopupWindowForGermanyZipCodeAutofill != null && mPopupWindowForGermanyZipCodeAutofill.isShowing()) {
                        mPopupWindowForGermanyZipCodeAutofill.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        addShoppingPresenter = new AddShoppingPresenter(this, new AddShoppingInteractor());
        addShoppingPresenter.setInCheckout(inCheckout);
        addShoppingPresenter.setCartIds(cartIds);

        // Country priority: the passed address (each of id, code and name falls back to the stored
        // default when zero or empty), then the cached draft, then the stored defaults.
        countryBean = new PreOrderCountryListBean.GroupsBean.AddressListBean();
        if (oriAddressBean != null) {
            addShoppingPresenter.setStateId(oriAddressBean.stateId);
            // An id of 0 means the edited address carries no country, so the stored default
            // country id is used.
            countryBean.id = oriAddressBean.countryId == 0 ? MMKVSettingHelper.getInstance().getPDCountryId() : oriAddressBean.countryId;
            countryBean.simpleCode = TextUtils.isEmpty(oriAddressBean.simpleCode) ? MMKVSettingHelper.getInstance().getPdCountryCode() : oriAddressBean.simpleCode;
            countryBean.name = TextUtils.isEmpty(oriAddressBean.country) ? MMKVSettingHelper.getInstance().getCountryCodeName() : oriAddressBean.country;
            addressBean = oriAddressBean;
        } else {
            // Draft written by cacheAddress; when present it is also the source for prefilling in
            // setAddressInfo.
            addressBean = MMKVSettingHelper.getInstance().getParcelable("addressDataCache", AddressBean.class);
            if (addressBean == null) {
                countryBean.id = MMKVSettingHelper.getInstance().getPDCountryId();
                countryBean.simpleCode = MMKVSettingHelper.getInstance().getPdCountryCode();
                countryBean.name = MMKVSettingHelper.getInstance().getCountryCodeName();
            } else {
                countryBean.id = addressBean.countryId;
                countryBean.simpleCode = addressBean.simpleCode;
                countryBean.name = addressBean.country;
            }
        }
        //pd接口返回的默认国家  用在地址切换国家需要切换
        mDefaultCountryID = MMKVSettingHelper.getInstance().getPDCountryId();
        mDefaultCountrySimpleCode = MMKVSettingHelper.getInstance().getPdCountryCode();
        mDefaultCountryName = MMKVSettingHelper.getInstance().getCountryCodeName();

        addShoppingPresenter.setCountryBean(countryBean);
        addShoppingPresenter.setCountryId(countryBean.id);
        addShoppingPresenter.addAddressDefaultValue(countryBean.simpleCode, countryBean.name);
        // Starts the form build: the components response lands in initAddressView.
        addShoppingPresenter.addressComponents(String.valueOf(countryBean.id), countryBean.simpleCode, countryBean.name, sourcePage);
    }

    /**
     * Stores the codes for submitAddress and mirrors them into the country switch payload so the
     * payment route after a switch uses the same codes.
     */
    public void setCouponGCSC(String couponId, String scCode, String gcCode) {
        this.couponId = couponId;
        this.scCode = scCode;
        this.gcCode = gcCode;
        mChangeCountryNeedData.setCouponId(couponId);
        mChangeCountryNeedData.setGcCode(gcCode);
        mChangeCountryNeedData.setScCode(scCode);
    }

    public void submitAddress() {
        submitAddress(couponId, scCode, gcCode);
    }

    /**
     * Snapshots the fields and, if at least one of the listed fields is non-empty, writes them
     * into addressBean and stores it as the draft; email alone does not trigger a save.
     */
    public void cacheAddress() {
        getInfoFromInput();
        if (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName) || !TextUtils.isEmpty(taxNumber) ||
                !TextUtils.isEmpty(addressLine1) || !TextUtils.isEmpty(addressLine2) || !TextUtils.isEmpty(country) ||
                !TextUtils.isEmpty(state) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(zipCode) ||
                !TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(standbyPhoneNumber)) {

            if (addressBean == null) {
                addressBean = new AddressBean();
            }
            addressBean.firstName = firstName;
            addressBean.lastName = lastName;
            addressBean.taxNumber = taxNumber;
            addressBean.addressLine1 = addressLine1;
            addressBean.addressLine2 = addressLine2;
            addressBean.simpleCode = simpleCode;
            addressBean.country = country;
            // Ids are stored as ints: a numeric string such as "12" becomes 12, while "" or any
            // non-numeric text becomes 0.
            addressBean.countryId = AppUtils.isNumeric(countryId) ? Integer.parseInt(countryId) : 0;
            addressBean.state = state;
            addressBean.city = city;
            addressBean.cityId = AppUtils.isNumeric(cityId) ? Integer.parseInt(cityId) : 0;
            addressBean.stateId = AppUtils.isNumeric(stateId) ? Integer.parseInt(stateId) : 0;
            addressBean.zipCode = zipCode;
            addressBean.phoneCode = phoneCode;
            addressBean.phoneNumber = phoneNumber;
            addressBean.agreePhonePolicy = agreePhonePolicy;
            addressBean.standbyPhoneNumber = standbyPhoneNumber;
            addressBean.email = email;

            MMKVSettingHelper.getInstance().putParcelable("addressDataCache", addressBean);
        }
    }

    /**
     * Validates all visible items, snapshots the input, then either sends the US verification
     * request or submits directly; the KR save report runs once per fragment.
     */
    public void submitAddress(String couponId, String scCode, String gcCode) {
        addShoppingPresenter.setKnownParams(couponId, scCode, gcCode);
        int count = llAddressItemsContainer.getChildCount();
        // No rendered items means the components have not arrived, so nothing is validated or
        // sent.
        if (count == 0) {
            return;
        }
        boolean hasInValidInput = false;

        for (int i = 0; i < count; i++) {
            View view = llAddressItemsContainer.getChildAt(i);
            if (view instanceof CiderAddressItemView) {
                CiderAddressItemView itemView = (CiderAddressItemView) view;
                String type = itemView.getAddressItemType();
                String inputValue = itemView.getInputValue();
                if (TextUtils.equals(type, "phoneNumber")) {
                    // On first visit a phone value made of digits and asterisks is the stored
                    // number shown masked; when the edited address has a phone number it is not
                    // validated.
                    if (isFirstVisit && InputValidator.isNumericAndAsterisk(inputValue)) {
                        if (oriAddressBean != null && !TextUtils.isEmpty(oriAddressBean.phoneNumber)) {
                            //上次已输入 不再校验
                            continue;
                        }
                    }
                }
                // The loop continues after a failure so every invalid item shows its error at
                // once.
                if (!itemView.checkInput()) {
                    hasInValidInput = true;
                }
            }
        }
        if (hasInValidInput) {
            return;
        }

        getInfoFromInput();

        // Loading stays visible until a success, failure or dialog callback hides it.
        showLoading();
        if (TextUtils.equals("US", simpleCode) && !hadShowVerifyDialog && !usedAutoComplate) {
            //1 US国家
            //2 没有走过谷歌地图  包括加载不出 和 真是没用的情况。
            addShoppingPresenter.verifyAddress(
                    firstName,
                    lastName,
                    addressLine1,
                    addressLine2,
                    country,
                    state,
                    city,
                    zipCode,
                    phoneNumber
            );
        } else {
            submitAddressInfo();
        }


        // KR reports are tied to the app-level country code rather than the form's country, and
        // each fires at most once per fragment.
        if (!isReportedKOAddressSave) {
            if (TextUtils.equals("KR",MMKVSettingHelper.getInstance().getCountryCode())) {
                if (usedAutofillFromH5&&!isReportedAutofillCompleteSave){
                    isReportedAutofillCompleteSave=true;
                    ReportPointManager.getInstance().reportZipCodeBtnCompleteSave();
                }
                isReportedKOAddressSave=true;
                ReportPointManager.getInstance().reportZipCodeBtnSave(isKRAutoFillInExperiment?"1":"0");
            }
        }

    }

    /**
     * Copies the live fields into the snapshot strings; hidden or absent fields give "". stateId
     * and cityId are not read here, as they are kept current by the selection and autofill code.
     */
    private void getInfoFromInput() {
        firstName = getInputText(cetFirstName, "cetFirstName");
        lastName = getInputText(cetLastName, "cetLastName");
        taxNumber = getInputText(cetTax, "cetTax");
        addressLine1 = getInputText(cetBoxAddress, "cetBoxAddress");
        addressLine2 = getInputText(cetAddress2, "cetAddress2");
        // The form's current country code wins; the edited address code is used only when
        // countryBean is null.
        simpleCode = countryBean != null ? countryBean.simpleCode : oriAddressBean.simpleCode;
        country = getInputText(cetCountry, "cetCountry");
        countryId = String.valueOf(addShoppingPresenter.getCountryId());
        state = getInputText(cetState, "cetState");
        city = getInputText(cetCity, "cetCity");
        zipCode = getInputText(cetZipCode, "cetZipCode");

        phoneCode = "";
        // The phone prefix has no field of its own, so it comes from the edited address or the
        // working bean.
        if (oriAddressBean != null) {
            phoneCode = oriAddressBean.phoneCode;
        } else if (addressBean != null) {
            phoneCode = addressBean.phoneCode;
        }
        phoneNumber = getInputText(cetPhone, "cetPhone");

        // "1" only when the phone field exists and its policy box is checked.
        agreePhonePolicy = cetPhone != null && cetPhone.getAgreeWithPolicy() ? "1" : "0";
        standbyPhoneNumber = getInputText(cetstandbyPhone, "cetstandbyPhone");

        // Empty email falls back to the edited address's email, so an order update keeps the old
        // address when the email field is hidden.
        email = getInputText(cetEmail, "cetEmail").trim();
        if (TextUtils.isEmpty(email)) {
            if (oriAddressBean != null) {
                email = oriAddressBean.email;
            }
        }
    }

    @Override
    public void verifySuccess(long code, VerifyAddressResult data) {
        if (100 == code && data == null) {
            hideLoading();
            showCannotVerifyDialog();
        } else if (data == null || data.verifications == null || data.verifications.delivery == null) {
            submitAddressInfo();
        } else if (data.verifications.delivery.success) {
            updateInfoByRecommond(data.recommendations, true);
            submitAddressInfo();
        } else {
            hideLoading();
            showVerifyRecommDialog(data.recommendations);
        }
    }

    @Override
    public void verifyFailed(ResultException e) {
        // A failed verification request does not block saving; the snapshot is submitted unchanged
        // and loading stays on.
        submitAddressInfo();
    }

    @Override
    public void germanyZipAddressAutoFillSuccess(GermanyZipCoidAutoFill data) {
        // Empty results leave any open popup as it was.
        if (!AppUtils.notEmpty(data.getResults())) {
            return;
        }
        germanyZipAutofillList = data.getResults();
        // The binding, adapter and click handling are built once and reused for every later
        // result.
        if (germanyZipCodeAutofillBinding == null) {
            germanyZipCodeAutofillBinding = ItemGermanyAddressAutoflllListBinding.inflate(LayoutInflater.from(mActivity), null, false);
            germanyZipCodeAutofillBinding.rvGermanyAutoFill.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            germanyZipcodeAutofillAdapter = new GermanyZipcodeAutofillAdapter();
            germanyZipcodeAutofillAdapter.setOnItemClickListener(new com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener<GermanyZipCodeAutoFillBean>() {
                @Override
                public void onClick(@NonNull com.chad.library.adapter4.BaseQuickAdapter<GermanyZipCodeAutoFillBean, ?> baseQuickAdapter, @NonNull View view, int i) {
                    // The position is checked against the stored list, which is what submitList
                    // was last given.
                    if (i < 0 || i >= germanyZipAutofillList.size()) {
                        return;
                    }
                    mCurReportType = TYPE_POSTCODE;
                    GermanyZipCodeAutoFillBean bean = germanyZipAutofillList.get(i);
                    if (bean != null) {
                        // Set before setText so the zip watcher sees the same text and does not
                        // query again for the chosen value.
                        lastZipCode = bean.getPostZipCode();
                        cetZipCode.setText(bean.getPostZipCode());
                        cetZipCode.getEtInputView().setSelection(cetZipCode.getText().length());

                        cetState.setText(bean.getStateProvinceName());
                        cetCity.setText(bean.getCityName());

                        if (mPopupWindowForGermanyZipCodeAutofill != null && mPopupWindowForGermanyZipCodeAutofill.isShowing()) {
                            mPopupWindowForGermanyZipCodeAutofill.dismiss();
                        }
                    }
                    isZipcodeAutoFillUse = true;
                    ReportPointManager.getInstance().reportAutoCompleteResultClick(
                            mCurReportPageSource, TYPE_POSTCODE, countryBean.simpleCode);
                }
            });
            germanyZipCodeAutofillBinding.rvGermanyAutoFill.setAdapter(germanyZipcodeAutofillAdapter);
        }
        germanyZipcodeAutofillAdapter.submitList(germanyZipAutofillList);

        if (mPopupWindowForGermanyZipCodeAutofill == null) {
            mPopupWindowForGermanyZipCodeAutofill = new PopupWindow(
                    germanyZipCodeAutofillBinding.getRoot(),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    false);
            mPopupWindowForGermanyZipCodeAutofill.setAnimationStyle(R.anim.anim_pop);
            mPopupWindowForGermanyZipCodeAutofill.setTouchable(true);
            mPopupWindowForGermanyZipCodeAutofill.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            mPopupWindowForGermanyZipCodeAutofill.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindowForGermanyZipCodeAutofill.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }
        ViewGroup.LayoutParams layoutParams = germanyZipCodeAutofillBinding.llGermanyAutoFillContainer.getLayoutParams();
        // Each row is 40dp; more than four rows cap the height at 4.5 rows so the half row shows
        // there is more. For example 3 results give 120dp, 6 give 180dp.
        layoutParams.height = AppUtils.dip2px(germanyZipAutofillList.size() > 4 ? 4.5f * 40 : germanyZipAutofillList.size() * 40);
        germanyZipCodeAutofillBinding.llGermanyAutoFillContainer.setLayoutParams(layoutParams);

        // An open popup is only refreshed; the view report is sent the first time it opens for the
        // current country.
        if (!mPopupWindowForGermanyZipCodeAutofill.isShowing()) {
            mPopupWindowForGermanyZipCodeAutofill.showAsDropDown(cetZipCode, AppUtils.dip2px(0), AppUtils.dip2px(0));
            if (!isZipCoodeAutofillViewReport) {
                isZipCoodeAutofillViewReport = true;
                ReportPointManager.getInstance().reportAutoCompleteView(
                        mCurReportPageSource, TYPE_POSTCODE, countryBean.simpleCode);
            }
        }

    }

    @Override
    public void germanyZipAddressAutoFillFailed(ResultException e) {
        ToastUtil.showToast(e.getMsg());
    }

    /**
     * Restores the snapshot from the live fields after the suggestion dialog is closed or the
     * entered option is picked; cityId is cleared and stateId comes from the presenter.
     */
    private void updateInfoByEntered() {
        addressLine1 = getInputText(cetBoxAddress, "cetBoxAddress");
        addressLine2 = getInputText(cetAddress2, "cetAddress2");
        city = getInputText(cetCity, "cetCity");
        cityId = "";
        state = getInputText(cetState, "cetState");
        stateId = String.valueOf(addShoppingPresenter.getStateId());
        zipCode = getInputText(cetZipCode, "cetZipCode");
    }

    private void updateInfoByRecommond(VerifyAddressResult.RecommendationsDTO recommendations, boolean isDeliverable) {
        if (recommendations != null) {
            if (!TextUtils.isEmpty(recommendations.addressLine1)) {
                addressLine1 = recommendations.addressLine1;
            }
            if (!TextUtils.isEmpty(recommendations.city)) {
                city = recommendations.city;
                if (!TextUtils.isEmpty(recommendations.cityId)) {
                    cityId = recommendations.cityId;
                } else {
                    cityId = "";
                }
            }
            if (!TextUtils.isEmpty(recommendations.stateName) && !TextUtils.isEmpty(recommendations.stateId)) {
                state = recommendations.stateName;
                stateId = recommendations.stateId;
            }
            if (!isDeliverable) {
                if (!TextUtils.isEmpty(recommendations.addressLine2)) {
                    addressLine2 = recommendations.addressLine2;
                }

                if (!TextUtils.isEmpty(recommendations.zipCode)) {
                    zipCode = recommendations.zipCode;
                }
            }
        }
    }

    /**
     * Chooses the request from the snapshot: edit with oriAddressBean becomes modify, order detail
     * or pay success becomes an order shipping update, otherwise add. Only modify and add can
     * trigger a country switch.
     */
    private void submitAddressInfo() {
        if (oriAddressBean != null) {
            if (!isFromOrderDetail && !isFromPaySuccess) {
                // For example a default of "Germany" and a saved country of "France" sets the
                // flag, so the success callback switches the stored country instead of finishing.
                mChangeCountryNeeded = !TextUtils.equals(country, mDefaultCountryName) && !isBillingAddress;
                mChangeCountryNeedData.setModify(true);
                Logger2.d("地址页切换国家:  " + "country = " + country
                        + "    " + "mDefaultCountryName = " + mDefaultCountryName);
                //修改地址
                addShoppingPresenter.modifyAddress(oid,
                        addressType,
                        firstName,
                        lastName,
                        taxNumber,
                        addressLine1,
                        addressLine2,
                        simpleCode,
                        country,
                        countryId,
                        state,
                        stateId,
                        city,
                        cityId,
                        zipCode,
                        phoneCode,
                        phoneNumber,
                        agreePhonePolicy,
                        standbyPhoneNumber,
                        email,
                        oriAddressBean.id,
                        isDefault,
                        mChangeAddressSource,
                        mChangeCountryNeedData
                );
            } else {  //从订单详情、订单成功页跳转

                // The order update uses the edited address's country code and never changes the
                // stored country.
                ReportPointManager.getInstance().reportCancelOrderHoldSaveClick(oid);

                addShoppingPresenter.updateShippingAddress(
                        email,
                        phoneNumber,
                        agreePhonePolicy,
                        standbyPhoneNumber,
                        firstName,
                        lastName,
                        addressLine1,
                        addressLine2,
                        state,
                        country,
                        oriAddressBean.simpleCode,
                        city,
                        zipCode,
                        phoneCode,
                        oid
                );
            }

        } else {
            //增加地址
            mChangeCountryNeeded = !TextUtils.equals(country, mDefaultCountryName) && !isBillingAddress;
            mChangeCountryNeedData.setCountryId(AppUtils.String2Int(countryId));
            mChangeCountryNeedData.setCountryName(country);
            mChangeCountryNeedData.setSimpleCode(simpleCode);
            mChangeCountryNeedData.setModify(false);
            Logger2.d("地址页切换国家:  " + "country = " + country
                    + "    " + "mDefaultCountryName = " + mDefaultCountryName);
            addShoppingPresenter.addAddress(
                    firstName,
                    lastName,
                    taxNumber,
                    addressLine1,
                    addressLine2,
                    country,
                    countryId,
                    state,
                    stateId,
                    city,
                    cityId,
                    zipCode,
                    phoneNumber,
                    agreePhonePolicy,
                    standbyPhoneNumber,
                    email,
                    isDefault,
                    addressEntry,
                    simpleCode,
                    mChangeAddressSource,
                    mChangeCountryNeedData
            );
        }
    }

    /**
     * Shown when verification returned no data; the entered address is displayed and the red
     * button only closes the dialog so the user can edit, while the other button saves the input
     * unchanged.
     */
    private void showCannotVerifyDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_entered_address, null);
        TextView tvEnteredTitle = view.findViewById(R.id.tvEnteredTitle);
        TextView tvEnteredAddress = view.findViewById(R.id.tvEnteredAddress);
        tvEnteredTitle.setText(TranslationManager.getInstance().getTranslationByKey("checkout.address.errorPopupAddressTitle", R.string.key_address_error_entered_address));
        // Empty address lines are skipped together with their line break; city, state and zip are
        // always joined with commas.
        tvEnteredAddress.setText(new StringBuilder()
                .append(TextUtils.isEmpty(addressLine1) ? "" : addressLine1 + "\n")
                .append(TextUtils.isEmpty(addressLine2) ? "" : addressLine2 + "\n")
                .append(city).append(", ")
                .append(state).append(", ")
                .append(zipCode)
                .toString());

        BaseViewBottomDialog dialog = new TransInfoDialog.Builder(mActivity)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("checkout.address.errorPopupTitle", R.string.key_address_error_title))
                .setContentText(TranslationManager.getInstance().getTranslationByKey("checkout.address.errorPopupContent", R.string.key_address_error_content))
                .setContentCustomView(view)
                .setCancelBtnText("")
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("checkout.address.errorPopupButtonChange", R.string.key_address_error_red_cta).toUpperCase())
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.white))
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("checkout.address.errorPopupButtonSave", R.string.key_address_error_black_cta).toUpperCase())
                .setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        showLoading();
                        submitAddressInfo();
                        dialog.dismiss();
                    }
                })
                .setCloseBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Marks verification as done, so the next submit skips it and goes straight to saving.
        hadShowVerifyDialog = true;
        ReportPointManager.getInstance().reportCannotVerifyDialogShow();
    }

    /**
     * Offers the entered address and the recommendation as two choices; tapping one swaps the
     * snapshot between updateInfoByEntered and updateInfoByRecommond, and the confirm button
     * submits whichever values the snapshot holds.
     */
    private void showVerifyRecommDialog(VerifyAddressResult.RecommendationsDTO recomm) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_select_address, null);
        View llOriContainer = view.findViewById(R.id.llOriContainer);
        View llSugContainer = view.findViewById(R.id.llSugContainer);
        ImageView ivOriTitle = view.findViewById(R.id.ivOriTitle);
        ImageView ivSugTitle = view.findViewById(R.id.ivSugTitle);

        TextView tvOriTitle = view.findViewById(R.id.tvOriTitle);
        TextView tvOriAddress = view.findViewById(R.id.tvOriAddress);

        TextView tvSugTitle = view.findViewById(R.id.tvSugTitle);
        TextView tvSugAddress = view.findViewById(R.id.tvSugAddress);

        llOriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llOriContainer.setBackgroundResource(R.drawable.edittext_rect_shape_black_border_2dp);
                llSugContainer.setBackgroundResource(R.drawable.edittext_rect_shape_gray_cccccc);
                ivOriTitle.setImageResource(R.mipmap.radio_pay_checked);
                ivSugTitle.setImageResource(R.mipmap.radio_pay_unchecked);
                updateInfoByEntered();
            }
        });
        llSugContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llOriContainer.setBackgroundResource(R.drawable.edittext_rect_shape_gray_cccccc);
                llSugContainer.setBackgroundResource(R.drawable.edittext_rect_shape_black_border_2dp);
                ivOriTitle.setImageResource(R.mipmap.radio_pay_unchecked);
                ivSugTitle.setImageResource(R.mipmap.radio_pay_checked);
                updateInfoByRecommond(recomm, false);
            }
        });

        tvOriTitle.setText(TranslationManager.getInstance().getTranslationByKey("checkout.address.suggestPopupAddressTitleOri", R.string.key_address_suggest_address_title_ori));
        // Built before the recommendation is merged below, so this text reflects what the user
        // entered.
        tvOriAddress.setText(new StringBuilder()
                .append(TextUtils.isEmpty(addressLine1) ? "" : addressLine1 + "\n")
                .append(TextUtils.isEmpty(addressLine2) ? "" : addressLine2 + "\n")
                .append(city).append(", ")
                .append(state).append(", ")
                .append(zipCode)
                .toString());

        tvSugTitle.setText(TranslationManager.getInstance().getTranslationByKey("checkout.address.suggestPopupAddressTitleSug", R.string.key_address_suggest_address_title_sug));
        if (recomm != null) {
            tvSugAddress.setText(getBuilder(recomm).create());
        }

        BaseViewBottomDialog dialog = new TransInfoDialog.Builder(mActivity)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("checkout.address.suggestPopupTitle", R.string.key_address_suggest_title))
                .setContentText(TranslationManager.getInstance().getTranslationByKey("checkout.address.suggestPopupContent", R.string.key_address_suggest_content))
                .setContentCustomView(view)
                .setCancelBtnText("")
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("checkout.address.suggestPopupButton", R.string.key_address_suggest_red_cta))
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    // submitAddressInfo reads the snapshot before dismiss, whose listener resets
                    // the snapshot to the entered values; reversing the order would always send
                    // the entered address.
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        showLoading();
                        submitAddressInfo();
                        dialog.dismiss();
                    }
                })
                .setCloseBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        updateInfoByEntered();
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updateInfoByEntered();
            }
        });

        // The recommendation is merged before showing, so confirming without tapping either option
        // submits the suggested values.
        updateInfoByRecommond(recomm, false);

        dialog.show();
        hadShowVerifyDialog = true;
        ReportPointManager.getInstance().reportVerifyRecommDialogShow();
    }

    /**
     * Builds the suggestion text part by part in the same order and separators as the entered
     * text, so differences line up.
     */
    private RichTextBuilder.Builder getBuilder(VerifyAddressResult.RecommendationsDTO recomm) {
        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
        if (recomm == null) {
            return builder;
        }

        appendAddressItem(builder, addressLine1, recomm.addressLine1, "\n");
        appendAddressItem(builder, addressLine2, recomm.addressLine2, "\n");
        appendAddressItem(builder, city, recomm.city, ", ");
        appendAddressItem(builder, state, recomm.stateName, ", ");
        appendAddressItem(builder, zipCode, recomm.zipCode, "");

        return builder;
    }

    /**
     * Appends the recommended part, or the original when the recommendation is empty, and
     * highlights a recommendation that differs ignoring case; for example "Main St" against "MAIN
     * ST" stays plain, while "Springfeld" against "Springfield" is red, bold and underlined.
     */
    private void appendAddressItem(RichTextBuilder.Builder builder, String oriStr, String recommStr, String tail) {
        if (!TextUtils.isEmpty(recommStr)) {
            builder.append(recommStr);
            if (!oriStr.equalsIgnoreCase(recommStr)) {
                builder
                        .setForegroundColor(getResources().getColor(R.color.red_ff4603))
                        .setBold()
                        .setUnderline();
            }
        } else if (!TextUtils.isEmpty(oriStr)) {
            builder.append(oriStr);
        }
        if ((!TextUtils.isEmpty(oriStr) || !TextUtils.isEmpty(recommStr)) && !TextUtils.isEmpty(tail)) {
            builder.append(tail);
        }
    }

    /**
     * Returns "" for a missing field or one that is not VISIBLE, so hidden fields never contribute
     * values to the snapshot.
     */
    private String getInputText(CiderEditTextViewForAddress editTextViewForAddress, String tag) {
        if (editTextViewForAddress == null || editTextViewForAddress.getVisibility() != View.VISIBLE) {
            return "";
        }
        return editTextViewForAddress.getText();
    }

    @Override
    public void finishActivity(String addressId, int changeSource, AddressChangeCountryBean countryBean) {
        if (onActivityActionListener != null) {
            onActivityActionListener.finishActivity(addressId);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void updateFinishActivity(AddressBean addressBean, int changeSource, AddressChangeCountryBean mChangeCountryNeedData) {
        reportAddressSave();
        hideLoading();

        if (mChangeCountryNeeded) {
            mChangeCountryNeedData.setAddressBean(addressBean);
            changeCountry(addressBean, changeSource, mChangeCountryNeedData);
        } else if (onActivityActionListener != null) {
            onActivityActionListener.updateFinishActivity(addressBean);
        }
    }

    @Override
    public void setSelectStateData(List<PreOrderCountryListBean.GroupsBean.AddressListBean> result, boolean typeAll) {
        if (AppUtils.notEmpty(result)) {
            if (cetState != null) {
                cetState.setOnClickSelectListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSelectDialog(2);
                    }
                });
            }
        } else {
            if (cetState != null) {
                cetState.clearClickSelectListener();
            }
        }

        // String.valueOf on an int is never empty, so only the state name decides whether the
        // edited state is restored.
        if (!typeAll && oriAddressBean != null && !TextUtils.isEmpty(oriAddressBean.state) && !TextUtils.isEmpty(String.valueOf(oriAddressBean.stateId))) {
            if (cetState != null) {
                cetState.setText(oriAddressBean.state);
                stateId = String.valueOf(oriAddressBean.stateId);
            }
        }

        //是否已选择过的州，省，是否在当前国家里
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> stateList = addShoppingPresenter.getStateList();
        if (AppUtils.notEmpty(stateList)) {
            String currentState = cetState.getText();
            if (!TextUtils.isEmpty(currentState)) {
                boolean isCurrentStateInList = false;
                for (int i = 0; i < stateList.size(); i++) {
                    PreOrderCountryListBean.GroupsBean.AddressListBean addressListBean = stateList.get(i);
                    // A state matches by name or by id; a match also normalises the field text and
                    // both snapshot values to the list entry.
                    if (TextUtils.equals(currentState, addressListBean.name) || TextUtils.equals(stateId, "" + addressListBean.id)) {
                        state = addressListBean.name;
                        stateId = "" + addressListBean.id;
                        cetState.setText(addressListBean.name);
                        isCurrentStateInList = true;
                    }
                }
                // A state not in the list, for example one left over from the previous country,
                // clears state and city so no stale value is saved.
                if (!isCurrentStateInList) {
                    state = "";
                    stateId = "0";
                    cetState.setText("");

                    cetCity.setText("");
                    cityId = "";
                }
            }
        }
    }

    @Override
    public void showSelectCityDialog(List<PreOrderCountryListBean.GroupsBean.AddressListBean> cities, boolean isReset) {
        // Forwards cities to the dialog that asked for them through chooseState; with no dialog
        // registered the list is dropped.
        if (cityListUpdateListener != null) {
            cityListUpdateListener.updateCityList(cities);
        }
    }

    @Override
    public void showSelectCountryDialog(List<PreOrderCountryListBean.GroupsBean.AddressListBean> countries) {
        showSelectDialog(1, countries);
    }

    @Override
    public void initDefaultCountry(boolean emailExisted, List<PreOrderCountryListBean.GroupsBean.AddressListBean> countries) {
        this.emailExisted = emailExisted;

        // Email is only ever shown here; addAddressItem hides it again on a later render when the
        // account already has one.
        if (cetEmail != null && !emailExisted) {
            cetEmail.setVisibility(View.VISIBLE);
        }

        // Only in add mode: the list entry matching by id or simple code replaces countryBean
        // through a lookup by name, and its phone code is copied so the phone prefix is right.
        if (oriAddressBean == null && AppUtils.notEmpty(countries)) {
            for (PreOrderCountryListBean.GroupsBean.AddressListBean countriesBean : countries) {
                if (countryBean == null) {
                    continue;
                }
                if (countryBean.id == countriesBean.id || (TextUtils.equals(countryBean.simpleCode, countriesBean.simpleCode))) {
                    countryBean = addShoppingPresenter.getCountryId(countriesBean.name);
                    if (countryBean == null) {
                        continue;
                    }
                    if (addressBean == null) {
                        addressBean = new AddressBean();
                    }
                    addressBean.country = countryBean.name;
                    addressBean.simpleCode = countryBean.simpleCode;
                    addressBean.phoneCode = countryBean.phoneCode;
                    addressBean.countryId = countryBean.id;
                    break;
                }
            }
        }

        showComponents(addShoppingPresenter.getAddressComponents());
        updateWithCountryChange();
    }

    private void updateWithCountryChange() {
        // Fills the fields, then asks for the state list; the first call passes false and later
        // calls true.
        setAddressInfo();
        if (isInInitAddress) {
            isInInitAddress = false;
            addShoppingPresenter.getStateName(false);
        } else {
            addShoppingPresenter.getStateName(true);
        }

        // Set on every render because showComponents replaces llGooglePin with the new "title"
        // item.
        llGooglePin.setOnClickListener(v -> selectAddress());
    }

    @Override
    public void addEmailFailed(String msg) {
        if (cetEmail != null && !TextUtils.isEmpty(msg)) {
            cetEmail.setError(msg);
        }
    }

    @Override
    public void initAddressView(AddressComponents components) {
        if (components == null || !AppUtils.notEmpty(components.addressComponents)) {
            hideLoading();
            return;
        }
        //只在首次进入需要发请求，之后国家选择的时候回调
        if (isInInitAddress) {
            addShoppingPresenter.getCountryListInfo();
        } else {
            showComponents(components);
            updateWithCountryChange();
        }
    }

    /**
     * Set by addAddressItem when any component asks for the zip code button and only ever set to
     * true; it is reported as "1" or "0" in the KR reports.
     */
    private boolean isKRAutoFillInExperiment = false;

    private void showComponents(AddressComponents components) {
        // Rebuilds the whole form: every field view is replaced, listeners are attached to the new
        // views, and edit-mode restrictions and the first-render report are applied.
        if (components == null || components.addressComponents == null || components.addressComponents.size() == 0) {
            return;
        }
        llAddressItemsContainer.removeAllViews();
        List<AddressComponents.AddressComponentsBean> addressComponents = components.addressComponents;
        for (int i = 0; i < addressComponents.size(); i++) {
            AddressComponents.AddressComponentsBean addressComponentsBean = addressComponents.get(i);
            addAddressItem(addressComponentsBean);
        }

        // The KR button view report fires once per fragment, even if the form is rendered several
        // times.
        if (!isReportedAutofillButtonView){
            if (TextUtils.equals("KR",MMKVSettingHelper.getInstance().getCountryCode())) {
                isReportedAutofillButtonView=true;
                ReportPointManager.getInstance().reportZipCodeBtnView(isKRAutoFillInExperiment?"1":"0");
            }
        }

        if (cetCity != null) {
            cetCity.setOnClickSelectListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressDetailFragment.this.showSelectDialog(3);
                }
            });
        }
        // For order detail and pay success a note is appended under the fields.
        if (isFromOrderDetail || isFromPaySuccess) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_tips_content, null);
            TextView textView = view.findViewById(R.id.tvTipsContent);
            textView.setText(TranslationManager.getInstance().getTranslationByKey("order.cancel.changeAddressNote", R.string.update_order_address_note));
            llAddressItemsContainer.addView(view);
        }
        if (cetCountry != null) {
            // The country of an order address cannot be changed, so its input is disabled and
            // greyed; otherwise tapping it asks the presenter for the country list.
            if (isFromOrderDetail || isFromPaySuccess) {
                cetCountry.clearFocus();
                cetCountry.getEtInputView().setEnabled(false);
                cetCountry.getEtInputView().setClickable(false);
                cetCountry.getEtInputView().setBackgroundColor(getResources().getColor(R.color.bg_gray_f1f1f1));
                cetCountry.getEtInputView().setTextColor(getResources().getColor(R.color.bg_gray_cccccc));
            } else {
                cetCountry.requestFocus();
                cetCountry.getEtInputView().setEnabled(true);
                cetCountry.getEtInputView().setClickable(true);
                cetCountry.getEtInputView().setTextColor(getResources().getColor(R.color.black));
                cetCountry.setOnClickSelectListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addShoppingPresenter.getCountryName();
                    }
                });
            }
        }
        if (cetPhone != null) {
            cetPhone.getEtInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean b) {
                    // On the first focus a stored number made of digits and asterisks is cleared
                    // so the user types a full number, and isFirstVisit turns false so later
                    // submits validate it.
                    if (b) {
                        cetPhone.setIsStartToFilter(true);
                        Editable editable = cetPhone.getEtInputView().getText();
                        String content = editable != null ? editable.toString().trim() : "";
                        boolean isNumAndAsterisk = InputValidator.isNumericAndAsterisk(content);
                        if (isNumAndAsterisk && isFirstVisit) {
                            cetPhone.setText("");
                            isFirstVisit = false;
                        }
                    }
                }
            });
        }

        if (cetZipCode != null) {
            cetZipCode.getEtInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only for German addresses with zip autofill: focus turns the field's check
                    // off and queries suggestions for 3 to 5 characters; leaving it turns the
                    // check on and closes the popup.
                    if (TextUtils.equals(countryBean.simpleCode, "DE") && isZipcodeAutoFill) {
                        if (hasFocus) {
                            cetZipCode.setIsGermanyZipcodeStartTocheck(false);
                            cetZipCode.setText(cetZipCode.getText());
                            if (cetZipCode.getText().length() >= 3 && cetZipCode.getText().length() <= 5) {
                                addShoppingPresenter.germanyZipAddressAutofill(String.valueOf(countryBean.id), String.valueOf(countryBean.name),
                                        cetZipCode.getText());
                            }
                        } else {
                            cetZipCode.setIsGermanyZipcodeStartTocheck(true);
                            cetZipCode.setText(cetZipCode.getText());
                            if (mPopupWindowForGermanyZipCodeAutofill != null && mPopupWindowForGermanyZipCodeAutofill.isShowing()) {
                                mPopupWindowForGermanyZipCodeAutofill.dismiss();
                            }
                        }
                    } else {
                        // For every other country the field's check is always on.
                        cetZipCode.setIsGermanyZipcodeStartTocheck(true);
                    }
                }
            });
        }
        cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
        // Applies the current isDefault to the new checkbox; setAddressInfo may override it from
        // the prefill bean afterwards.
        cbSelected.setChecked(1 == isDefault);
        if (isFromOrderDetail || isFromPaySuccess) {
            if (llAddressItemSetAsDefault != null) llAddressItemSetAsDefault.setVisibility(View.GONE);
        } else {
            if (llAddressItemSetAsDefault != null)
                llAddressItemSetAsDefault.setVisibility(View.VISIBLE);
        }

        if (cetPhone != null) {
            cetPhone.getEtInputView().setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // German phone and zip input modes are switched on only for "DE"; they are never switched
        // off in this method.
        if (cetPhone != null && TextUtils.equals(countryBean.simpleCode, "DE")) {
            cetPhone.setIsGermanyInput(true);
        }
        if (cetZipCode != null && TextUtils.equals(countryBean.simpleCode, "DE")) {
            cetZipCode.setIsGermanyInput(true);
        }

        // The page view report is sent only on the first render, not after country changes.
        if (!isInInitAddress) {
            return;
        }
        Logger2.d("德国地址页: 地址页曝光");
        //首次页面展示 上报统计
        if (inCheckout) {
            ReportPointManager.getInstance().reportAddressView(
                    mCurReportPageSource = PAGE_SOURCE_CHECKOUT,
                    countryBean.simpleCode);
        } else if (isBillingAddress) {
            ReportPointManager.getInstance().reportAddressView(
                    mCurReportPageSource = PAGE_SOURCE_BILLING_ADDRESS,
                    countryBean.simpleCode);
        } else {
            if (oriAddressBean != null) {
                ReportPointManager.getInstance().reportAddressView(
                        mCurReportPageSource = PAGE_SOURCE_EDIT_ADDRESS,
                        countryBean.simpleCode);
            } else {
                ReportPointManager.getInstance().reportAddressView(
                        mCurReportPageSource = PAGE_SOURCE_ADD_ADDRESS,
                        countryBean.simpleCode);
            }
        }
    }

    private void selectAddress() {
        // Starts from the pin component's coordinates, or 0,0 without them, and uses the map
        // selection when one was made; the chosen address comes back as a MapAddressEvent to
        // chooseAddress.
        double lat = 0, lon = 0;
        if (googlePinData != null) {
            lat = googlePinData.lat;
            lon = googlePinData.lon;
        }
        if (hasSelectLocation) {
            lat = mapLatitude;
            lon = mapLongitude;
        }
        ReportPointManager.getInstance().reportGooglePinButtonClick();
        ARouter.getInstance()
                .build("/cider/SelectLocation")
                .withDouble("default_latitude", lat)
                .withDouble("default_longitude", lon)
                .withBoolean("select_address", hasSelectLocation)
                .navigation();
    }

    @Override
    public void initAutofill(AddressAutofillBean addressAutofillBean) {
        if (addressAutofillBean.fill == null) {
            if (addressAutofillBean.query != null && addressAutofillBean.query.size() > 0) {
                initPopWindowForAutoFill(cetBoxAddress.getEtInputView(), 0, -1,
                        getInputText(cetBoxAddress, "cetBoxAddress_autofill"), addressAutofillBean.query, new AutofillClickListener() {
                            @Override
                            public void onClickAddress(AddressAutofillBean.QueryBean address) {
                                if (address == null) {
                                    return;
                                }
                                // A "Container" suggestion is a group, so the same text is queried
                                // again inside it; any other suggestion is resolved to a fill by
                                // its place id.
                                if (TextUtils.equals("Container", address.type)) {
                                    addShoppingPresenter.addressAutofill(String.valueOf(countryBean.id), countryBean.simpleCode,
                                            countryBean.name, inputStr, null, autofillType, address.placeId);
                                } else {
                                    addShoppingPresenter.addressAutofill(String.valueOf(countryBean.id), countryBean.simpleCode,
                                            countryBean.name, null, address.placeId, autofillType, "");
                                }
                                mPopupWindowForAutofill.dismiss();
                            }
                        });
                cetBoxAddress.setOutOfFocusListener(new CiderEditTextViewForCard.CiderFocusChangeListener() {
                    @Override
                    public void onOutOfFocus() {
                        if (mPopupWindowForAutofill != null && mPopupWindowForAutofill.isShowing()) {
                            mPopupWindowForAutofill.dismiss();
                        }
                    }
                });
            }
        } else {
            usedAutoComplate = true;
            inputAutofillInfo(addressAutofillBean.fill);
            isAddressLine1AutoFillUse = true;
        }
    }

    private void inputAutofillInfo(AddressAutofillBean.FillBean addressFill) {
        if (!TextUtils.isEmpty(addressFill.addressLine1)) {
            if (cetBoxAddress != null) {
                cetBoxAddress.getEtInputView().removeTextChangedListener(address1TextChangeListener);
                cetBoxAddress.setText(addressFill.addressLine1);
                if (isAutofill) {
                    cetBoxAddress.getEtInputView().addTextChangedListener(address1TextChangeListener);
                }
            }
        }
        if (!TextUtils.isEmpty(addressFill.cityName)) {
            if (cetCity != null) {
                cetCity.setText(addressFill.cityName);
                // cityId comes from the fill, so a later save sends the matching id with the city
                // text.
                cityId = addressFill.cityId;
            }
        }
        if (!TextUtils.isEmpty(addressFill.addressLine2)) {
            if (cetAddress2 != null) {
                cetAddress2.setText(addressFill.addressLine2);
            }
        }
        if (!TextUtils.isEmpty(addressFill.postZipCode)) {
            if (cetZipCode != null) {
                cetZipCode.setText(addressFill.postZipCode);
            }
        }
        // The presenter is told the state name even when the id check below fails.
        addShoppingPresenter.getStateId(addressFill.stateProvinceName);
        // The state field and id change only when both are present and the id is not "0".
        if (!TextUtils.isEmpty(addressFill.stateProvinceName) && !TextUtils.isEmpty(addressFill.stateProvinceId) && !TextUtils.equals("0", addressFill.stateProvinceId)) {
            if (cetState != null) {
                cetState.setText(addressFill.stateProvinceName);
                stateId = addressFill.stateProvinceId;
            }
        }
    }

    @Override
    public void addSuccess(AddAddressResult addressResult, int changeSource, AddressChangeCountryBean mChangeCountryNeedData) {
        reportAddressSave();
        hideLoading();
        if (mChangeCountryNeeded) {
            mChangeCountryNeedData.setAddAddressResult(addressResult);
            changeCountry(null, changeSource, mChangeCountryNeedData);
        } else {
            if (inCheckout) {
                ARouter.getInstance()
                        .build("/cider/payment")
                        .withStringArrayList("cartIds", cartIds)
                        .withString("couponId", couponId)
                        .withString("storeCreditCode", scCode)
                        .withString("giftCardCode", gcCode)
                        .withBoolean("do_not_report", true)
                        .navigation();
            }
            finishActivity(addressResult != null ? addressResult.addressId : "", changeSource, mChangeCountryNeedData);
        }
    }

    @Override
    public void addFailed(ResultException e) {
        hideLoading();
    }

    @Override
    public void updateShippingAddressSuccess(UpdateOrderAddressResultBean data) {
        reportAddressSave();
        hideLoading();
        if (onActivityActionListener != null) {
            onActivityActionListener.updateShippingAddressSuccess(data);
        }
    }

    public void reportAddressSave() {
        // The save report type reflects which autofills were used since the last country change:
        // both give "line1_loqate,postcode", one gives its tag, none gives "".
        if (isAddressLine1AutoFillUse && isZipcodeAutoFillUse) {
            mCurReportType = TYPE_LINE1_loqate + "," + TYPE_POSTCODE;
        } else {
            if (isAddressLine1AutoFillUse) {
                mCurReportType = TYPE_LINE1_loqate;
            } else if (isZipcodeAutoFillUse) {
                mCurReportType = TYPE_POSTCODE;
            } else {
                mCurReportType = "";
            }
        }
        ReportPointManager.getInstance().reportAddressSave(mCurReportPageSource, mCurReportType, countryBean.simpleCode);
    }

    @Override
    public void updateShippingAddressFailed(ResultException e) {
        hideLoading();
        if (onActivityActionListener != null) {
            onActivityActionListener.updateShippingAddressFailed(e);
        }
    }

    private void setAddressInfo() {
        // Prefill source: the edited address when editing, else the working bean when a cached
        // draft exists, else the presenter's default bean, else the working bean.
        AddressBean addressBean = null;
        if (oriAddressBean == null) {
            if (MMKVSettingHelper.getInstance().getParcelable("addressDataCache", AddressBean.class) != null) {
                addressBean = this.addressBean;
            } else if (addShoppingPresenter.getAddressDefaultValueBean() != null) {
                addressBean = addShoppingPresenter.getAddressDefaultValueBean();
            }
            if (addressBean == null) {
                addressBean = this.addressBean;
            }
        } else {
            addressBean = oriAddressBean;
        }
        if (addressBean != null) {
            Logger2.d(addressBean.toString());
            if (cetFirstName != null) {
                cetFirstName.setText(addressBean.firstName);
            }
            if (cetLastName != null) {
                cetLastName.setText(addressBean.lastName);
            }
            if (cetTax != null) {
                cetTax.setText(addressBean.taxNumber);
            }
            if (cetBoxAddress != null) {
                if (isInInitAddress) {
                    cetBoxAddress.getEtInputView().removeTextChangedListener(address1TextChangeListener);
                }
                cetBoxAddress.setText(addressBean.addressLine1);
                if (isInInitAddress && isAutofill) {
                    cetBoxAddress.getEtInputView().addTextChangedListener(address1TextChangeListener);
                }

            }
            if (cetAddress2 != null) {
                cetAddress2.setText(addressBean.addressLine2);
            }
            if (cetCountry != null) {
                cetCountry.setText(addressBean.country);
            }
            if (cetState != null) {
                cetState.setText(addressBean.state);
                stateId = String.valueOf(addressBean.stateId);
            }
            if (cetCity != null) {
                cetCity.setText(addressBean.city);
                cityId = String.valueOf(addressBean.cityId);
            }
            if (cetZipCode != null) {
                if (isInInitAddress) {
                    cetZipCode.getEtInputView().removeTextChangedListener(zipAutofillTextChangeListener);
                }
                cetZipCode.setText(addressBean.zipCode);
                if (isInInitAddress && isZipcodeAutoFill) {
                    cetZipCode.getEtInputView().addTextChangedListener(zipAutofillTextChangeListener);
                }
            }
            if (cetPhone != null) {
                // The phone prefix label joins the country code and phone code of the prefill
                // bean.
                cetPhone.setLeftText(addressBean.simpleCode + addressBean.phoneCode);
            }
            if (cetPhone != null) {
                cetPhone.setText(addressBean.phoneNumber);
                cetPhone.setAgreeWithPolicyChecked(1 == addressBean.receiveSms);
            }
            if (cetstandbyPhone != null) {
                cetstandbyPhone.setLeftText(addressBean.simpleCode + addressBean.phoneCode);
            }
            if (cetstandbyPhone != null) {
                cetstandbyPhone.setText(addressBean.standbyPhoneNumber);
            }
            cbSelected.setChecked(addressBean.isDefault);
        }
        // After switching to a different country the address-specific values are blanked, while
        // names keep their prefilled values.
        if (isChangeDifferentCountry) {
            setAddressInfoWhenSelectedCountryChange();
        }
    }

    /**
     * Empties state, city, tax, phone, address lines, zip and email, clears the ids and marks the
     * phone as a first visit again.
     */
    private void setAddressInfoWhenSelectedCountryChange() {
        if (cetState != null) {
            cetState.setText("");
            stateId = "";
        }
        if (cetCity != null) {
            cetCity.setText("");
            cityId = "";
        }
        if (cetTax != null) {
            cetTax.setText("");
        }
        if (cetPhone != null) {
            cetPhone.setText("");
            isFirstVisit = true;
        }
        if (cetBoxAddress != null) {
            cetBoxAddress.setText("");
        }
        if (cetAddress2 != null) {
            cetAddress2.setText("");
        }
        if (cetZipCode != null) {
            cetZipCode.setText("");
        }
        if (cetEmail != null) {
            cetEmail.setText("");
        }
    }

    AutofillClickListener autofillClickListener;
    private String inputStr;

    private BottomSheetDialog koAutofillDialog;
    /**
     * kr 自动填充点击button 后回调
     */
    private AutofillBtnListener koAutoFillListener = new AutofillBtnListener() {
        @Override
        public void onClick(View view, String url) {
            if (!isReportedAutofillButtonClick) {
                if (TextUtils.equals("KR",MMKVSettingHelper.getInstance().getCountryCode())) {
                    isReportedAutofillButtonClick=true;
                    ReportPointManager.getInstance().reportZipCodeBtnClick();
                }
            }
            koAutofillDialog = CiderDialogManager.getInstance().showBottomWebDialog(mActivity, url);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inputKoAutofill(AddressAutofillEvent event) {
        if (event != null && event.fillBean != null) {
            inputAutofillInfo(event.fillBean);
            usedAutofillFromH5=true;
            if (!isReportedAutofillComplete){
                if (TextUtils.equals("KR",MMKVSettingHelper.getInstance().getCountryCode())) {
                    isReportedAutofillComplete=true;
                    ReportPointManager.getInstance().reportZipCodeBtnComplete();
                }
            }
        }
        if (koAutofillDialog != null) {
            if (koAutofillDialog.isShowing()) {
                koAutofillDialog.dismiss();
            }
        }
    }

    /**
     * kr 自动填充button
     */
    private boolean usedAutofillFromH5 = false;
    private boolean isReportedAutofillButtonView =false;
    private boolean isReportedAutofillButtonClick=false;
    private boolean isReportedAutofillComplete=false;
    private boolean isReportedAutofillCompleteSave =false;
    private boolean isReportedKOAddressSave=false;

    /**
     * Creates the item view for one component and stores its field in the matching reference with
     * per-field behaviour; names not handled by the switch return early, so their views are never
     * added.
     */
    private void addAddressItem(AddressComponents.AddressComponentsBean item) {
        if (item == null) {
            return;
        }
        CiderAddressItemView itemView = new CiderAddressItemView(mActivity);
        itemView.init(item,koAutoFillListener);
        if (item.data != null && item.data.showZipcodeButton) {
           isKRAutoFillInExperiment = true;
        }
        String name = item.name;
        switch (name) {
            case "firstName":
                cetFirstName = itemView.getInputView();
                break;
            case "lastName":
                cetLastName = itemView.getInputView();
                break;
            // The tax field uses the same mask installer as the zip code when the component gives
            // a format template.
            case "taxNumber":
                cetTax = itemView.getInputView();
                if (item.data != null) {
                    zipCodeFormat(item.data.formatTemplate, cetTax);
                }
                break;
            case "addressLine1":
                cetBoxAddress = itemView.getInputView();
                // Autofill is on only for the value "1"; the watcher is attached to the new view
                // here.
                if (item.data != null && "1".equals(item.data.autofill)) {
                    isAutofill = true;
                    autofillType = item.data.autofillType;
                    cetBoxAddress.getEtInputView().addTextChangedListener(address1TextChangeListener);
                } else {
                    isAutofill = false;
                }
                break;
            case "addressLine2":
                cetAddress2 = itemView.getInputView();
                break;
            case "country":
                cetCountry = itemView.getInputView();
                break;
            case "state":
                cetState = itemView.getInputView();
                break;
            case "city":
                cetCity = itemView.getInputView();
                break;
            case "zipCode":
                cetZipCode = itemView.getInputView();
                if (item.data != null) {
                    zipCodeFormat(item.data.formatTemplate, cetZipCode);
                }
                if (item.data != null && "1".equals(item.data.autofill)) {
                    isZipcodeAutoFill = true;
                    zipAutoFillType = item.data.autofillType;
                    cetZipCode.getEtInputView().addTextChangedListener(zipAutofillTextChangeListener);
                } else {
                    isZipcodeAutoFill = false;
                }
                break;
            case "phoneNumber":
                cetPhone = itemView.getInputView();
                // In right-to-left layouts both phone fields are forced left to right so digits
                // and the prefix keep their order.
                if (RTLUtil.isRTL()) {
                    cetPhone.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    cetPhone.getEtInputView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    cetPhone.getEtInputView().setTextDirection(View.TEXT_DIRECTION_INHERIT);
                    cetPhone.getEtInputView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                itemView.setTooltipListener(new CiderAddressItemView.TooltipListener() {
                    @Override
                    public void showTooltipDialog(String tooltipStr) {
                        CiderDialogManager.getInstance().showBlackPopWindowFromView(cetPhone.getRightView(), "", tooltipStr, AppUtils.dip2px(240), 2);
                    }
                });
                itemView.setNeedDeleteSpaceinStr(true);
                break;
            case "standbyPhoneNumber":
                cetstandbyPhone = itemView.getInputView();
                if (RTLUtil.isRTL()) {
                    cetstandbyPhone.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    cetstandbyPhone.getEtInputView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    cetstandbyPhone.getEtInputView().setTextDirection(View.TEXT_DIRECTION_LTR);
                    cetstandbyPhone.getEtInputView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                itemView.setTooltipListener(new CiderAddressItemView.TooltipListener() {
                    @Override
                    public void showTooltipDialog(String tooltipStr) {
                        CiderDialogManager.getInstance().showBlackPopWindowFromView(cetstandbyPhone.getRightView(), "", tooltipStr, AppUtils.dip2px(240), 2);
                    }
                });
                itemView.setNeedDeleteSpaceinStr(true);
                break;
            case "email":
                cetEmail = itemView.getInputView();
                // Hidden when the account already has an email; initDefaultCountry can show it
                // again after the country list arrives.
                if (emailExisted) {
                    cetEmail.setVisibility(View.GONE);
                } else {
                    cetEmail.setVisibility(View.VISIBLE);
                }
                break;
            case "defaultAddress":
                cbSelected = itemView.getCbSetAsDefault();
                llAddressItemSetAsDefault = itemView.getLlAddressItemSetAsDefault();
                break;
            case "title":
                llGooglePin = itemView.getGooglePinView();
                googlePinData = itemView.getData();
                // In add mode a visible pin opens the map screen right away when the feature gate
                // is on.
                if (llGooglePin.getVisibility() == View.VISIBLE && oriAddressBean == null) {
                    autoEnterMap();
                }
                break;
            default:
                return;
        }
        llAddressItemsContainer.addView(itemView);
    }

    private void autoEnterMap() {
        boolean feature = CiderABBusiness.Companion.getInstance().getFeatureGate("googlepin_service_feature_gate");
        if (feature) {
            selectAddress();
        }
    }

    /**
     * Installs an input mask from the component's template with a single mask and prefix matching;
     * a null field or empty template leaves the input unmasked.
     */
    private void zipCodeFormat(String mask, CiderEditTextViewForAddress et) {
        if (et == null || TextUtils.isEmpty(mask)) {
            return;
        }
        List<String> maskList = new ArrayList<>();
        maskList.add(mask);
        MaskedTextChangedListener.Companion.installOn(
                et.getEtInputView(),      //The `EditText` or `View` where you will listen to input changes.
                mask,                                       //The mask(s). You need to provide at least one!
                maskList,
                AffinityCalculationStrategy.PREFIX,
                (maskFilled, extractedValue, v) -> {
                }
        );
    }

    private void showSelectDialog(int type) {
        showSelectDialog(type, null);
    }

    /**
     * Opens the picker: type 1 lists countries, types 2 and 3 both open the state and city picker
     * with the presenter's lists. The listener applies the choice to the fields, snapshot ids and
     * presenter.
     */
    private void showSelectDialog(int type, List<PreOrderCountryListBean.GroupsBean.AddressListBean> countries) {
        SelectCountryOrStateCityDialog.AddressSelectedListener listener = new SelectCountryOrStateCityDialog.AddressSelectedListener() {
            @Override
            public void choose(int position, PreOrderCountryListBean.GroupsBean.AddressListBean selectCountry, PreOrderCountryListBean.GroupsBean.AddressListBean selectCity) {
                if (selectCountry == null) {
                    return;
                }
                String result = selectCountry.name;
                int id = selectCountry.id;
                // A new country restarts the form: defaults and components are requested again and
                // initAddressView re-renders with the new country's items.
                if (type == 1) { //通知服务器更改国家

                    // Picking the same name keeps the entered values; a different one also resets
                    // the per-country autofill report flags.
                    if (countryBean == null || TextUtils.equals(countryBean.name, result)) {
                        isChangeDifferentCountry = false;
                    } else {
                        isChangeDifferentCountry = true;
                        isAddressLine1AutofillViewReport = false;
                        isAddressLine1AutoFillUse = false;
                        isZipCoodeAutofillViewReport = false;
                        isZipcodeAutoFillUse = false;
                    }

                    // Unknown names stop here before any request is made.
                    countryBean = addShoppingPresenter.getCountryId(result);
                    if (countryBean == null) {
                        return;
                    }
                    addShoppingPresenter.addAddressDefaultValue(countryBean.simpleCode, countryBean.name);
                    addShoppingPresenter.addressComponents(String.valueOf(countryBean.id), countryBean.simpleCode, countryBean.name, sourcePage);

                    // When editing, addressBean and oriAddressBean are the same object, so this
                    // branch updates both.
                    if (addressBean != null) {
                        addressBean.countryId = countryBean.id;
                        addressBean.country = countryBean.name;
                        addressBean.simpleCode = countryBean.simpleCode;
                        addressBean.phoneCode = countryBean.phoneCode;
                    } else if (oriAddressBean != null) {
                        oriAddressBean.countryId = countryBean.id;
                        oriAddressBean.country = countryBean.name;
                        oriAddressBean.simpleCode = countryBean.simpleCode;
                        oriAddressBean.phoneCode = countryBean.phoneCode;
                    }

                    //clear state and city
                    clearStateAndCity();
                    addShoppingPresenter.clearStateAndCity();
                    cetCity.setText("");
                    cetState.setText("");
                    cityId = "";
                    stateId = "";

                } else if (type == 2 || type == 3) {  //重新设置cetState cetcity
                    // A state pick sets the state field and id; when the dialog also returns a
                    // city, the city field and id follow.
                    addShoppingPresenter.getStateId(result);
                    if (cetState != null) {
                        cetState.setText(result);
                        stateId = String.valueOf(id);
                    }
                    if (selectCity != null) {
                        addShoppingPresenter.getCityId(selectCity.name);
                        if (cetCity != null) {
                            cetCity.setText(selectCity.name);
                            cityId = String.valueOf(selectCity.id);
                        }
                    }

                }
            }

            @Override
            public void chooseState(int position, PreOrderCountryListBean.GroupsBean.AddressListBean bean, SelectCountryOrStateCityDialog.CityListUpdateListener listener) {
                if (bean == null) {
                    return;
                }
                cityListUpdateListener = listener;
                addShoppingPresenter.getStateId(bean.name);
                if (cetState != null) {
                    cetState.setText(bean.name);
                    stateId = String.valueOf(bean.id);

                    cetCity.setText("");
                    cityId = "";
                }
                addShoppingPresenter.getStateCityName();
            }
        };
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> stateOrCountryList = new ArrayList<>();
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> cityList = new ArrayList<>();
        String title = "";
        String content = "";
        String cityTitle = "";
        String cityContent = "";
        switch (type) {
            case 1:
                title = TranslationManager.getInstance().getTranslationByKey("address.edit.chooseCountry", R.string.choose_country_region);
                content = getInputText(cetCountry, "");
                stateOrCountryList = countries;
                break;
            case 2:
            case 3:
                title = TranslationManager.getInstance().getTranslationByKey("address.edit.chooseState", R.string.edit_choose_state);
                content = getInputText(cetState, "");
                cityTitle = TranslationManager.getInstance().getTranslationByKey("address.edit.chooseCity", R.string.choose_city);
                cityContent = getInputText(cetCity, "");

                cityList = addShoppingPresenter.getCityList();
                stateOrCountryList = addShoppingPresenter.getStateList();
                break;
        }
        // cetCity is used without a null check, so the city component must be rendered before any
        // picker opens; type 1 marks the dialog as a country picker.
        CiderDialogManager.getInstance().showSelectCountryOrStateCityDialog(
                mActivity,
                type,
                content,
                title,
                stateOrCountryList,
                cityContent,
                cityTitle,
                cityList,
                !cetCity.isEditable(),
                mDefaultCountryName,
                type == 1,
                isBillingAddress,
                listener);
    }

    public void initPopWindowForAutoFill(View anchor, int xoff, int yoff, String inputStr, List<AddressAutofillBean.QueryBean> mAutofillList, AutofillClickListener autofillClickListener) {
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }
        this.autofillClickListener = autofillClickListener;
        if (mPopupViewForAutofill == null) {
            mPopupViewForAutofill = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_address_autofill_list, null, true);
            llAddressAutofillContainer = mPopupViewForAutofill.findViewById(R.id.llAddressAutofillContainer);
            RecyclerView rvAddressAutofill = mPopupViewForAutofill.findViewById(R.id.rvAddressAutofill);

            rvAddressAutofill.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            quickAdapter = new BaseQuickAdapter<AddressAutofillBean.QueryBean, BaseViewHolder>(R.layout.item_address_autofill_list_item, mAutofillList) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, AddressAutofillBean.QueryBean item) {
                    if (item == null) {
                        return;
                    }
                    // For the "loqate" autofill type, "Container" rows bold the matched ranges and
                    // show an arrow for drilling down; "Address" rows show plain text without the
                    // arrow.
                    if (TextUtils.equals("loqate", autofillType)) {
                        if (TextUtils.equals("Container", item.type)) {
                            // 匹配片段格式为 "start-length,start-length"，加粗显示
                            SpannableString spannableString = new SpannableString(item.description);
                            if (!TextUtils.isEmpty(item.mainTextMatchedSubstrings)) {
                                // Ranges are "start-length" pairs joined by commas, for example
                                // "0-4,10-3" bolds characters 0 to 3 and 10 to 12; ranges ending
                                // at or past the text length are skipped.
                                String[] ranges = item.mainTextMatchedSubstrings.split(",");
                                if (ranges != null && ranges.length > 0) {
                                    for (int i = 0; i < ranges.length; i++) {
                                        String[] range = ranges[i].split("-");
                                        if (range != null && range.length == 2) {
                                            int start = Integer.parseInt(range[0]);
                                            int end = Integer.parseInt(range[0]) + Integer.parseInt(range[1]);
                                            if (end < item.description.length()) {
                                                // TypefaceSpan with a Typeface needs API 28, so
                                                // older versions fall back to a bold style span.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                    spannableString.setSpan(new TypefaceSpan(DidotBoldFont.getFontBold()),
                                                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                } else {
                                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            holder.setText(R.id.text, spannableString);
                            holder.setVisible(R.id.ivArrowDown, true);
                        } else if (TextUtils.equals("Address", item.type)) {
                            holder.setText(R.id.text, item.description);
                            holder.setGone(R.id.ivArrowDown, true);
                        }
                    } else {
                        // 匹配片段格式为 "start,length"
                        if (!TextUtils.isEmpty(item.mainTextMatchedSubstrings)) {
                            // Other types give one "start,length" pair, for example "3,5" bolds
                            // characters 3 to 7; any other shape shows plain text.
                            String[] range = item.mainTextMatchedSubstrings.split(",");
                            if (range != null && range.length == 2) {
                                int start = Integer.parseInt(range[0]);
                                int end = Integer.parseInt(range[0]) + Integer.parseInt(range[1]);
                                if (end < item.description.length()) {
                                    holder.setText(R.id.text,
                                            RichTextBuilder.getBuilder(item.description.substring(0, start))
                                                    .append(item.description.substring(start, end)).setBold()
                                                    .append(item.description.substring(end)).create());
                                } else {
                                    holder.setText(R.id.text, item.description);
                                }
                            } else {
                                holder.setText(R.id.text, item.description);
                            }
                        } else {
                            holder.setText(R.id.text, item.description);
                        }
                        holder.setGone(R.id.ivArrowDown, true);
                    }
                }
            };
            quickAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    AddressAutofillBean.QueryBean item = (AddressAutofillBean.QueryBean) adapter.getItem(position);
                    // The listener is read from the field at click time, so it always calls the
                    // handler passed with the latest results.
                    if (AddressDetailFragment.this.autofillClickListener != null) {
                        ReportPointManager.getInstance().reportAutoCompleteResultClick(
                                mCurReportPageSource, TYPE_LINE1_loqate, countryBean.simpleCode);
                        AddressDetailFragment.this.autofillClickListener.onClickAddress(item);
                    }
                }
            });
            rvAddressAutofill.setAdapter(quickAdapter);
        }
        if (mPopupWindowForAutofill == null) {
            mPopupWindowForAutofill = new PopupWindow(mPopupViewForAutofill, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mPopupWindowForAutofill.setAnimationStyle(R.anim.anim_pop);
            mPopupWindowForAutofill.setTouchable(true);
            mPopupWindowForAutofill.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mPopupWindowForAutofill.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindowForAutofill.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }
        if (llAddressAutofillContainer != null) {
            ViewGroup.LayoutParams layoutParams = llAddressAutofillContainer.getLayoutParams();
            // Each row is 40dp plus 2dp, capped at five rows: 3 suggestions give 122dp, 8 give
            // 202dp.
            layoutParams.height = AppUtils.dip2px((mAutofillList.size() > 5 ? 5 : mAutofillList.size()) * 40 + 2);
            llAddressAutofillContainer.setLayoutParams(layoutParams);
        }
        if (quickAdapter != null) {
            quickAdapter.setList(mAutofillList);
        }
        // The view report is sent the first time the popup opens for the current country.
        if (!mPopupWindowForAutofill.isShowing()) {
            mPopupWindowForAutofill.showAsDropDown(anchor, AppUtils.dip2px(xoff), AppUtils.dip2px(yoff));
            if (!isAddressLine1AutofillViewReport) {
                isAddressLine1AutofillViewReport = true;
                ReportPointManager.getInstance().reportAutoCompleteView(
                        mCurReportPageSource, TYPE_LINE1_loqate, countryBean.simpleCode);
            }
        }
    }

    /**
     * 页面销毁时事件监听
     */
    public void setOnActivityActionListener(OnActivityActionListener onActivityActionListener) {
        this.onActivityActionListener = onActivityActionListener;
    }

    public interface AutofillClickListener {
        void onClickAddress(AddressAutofillBean.QueryBean address);
    }

    public interface AutofillBtnListener {
        void onClick(View view, String url);
    }

    /**
     * Host callbacks for the outcomes of a save: a modify result, a finish with the new address
     * id, and the order shipping update result.
     */
    public interface OnActivityActionListener {
        void updateFinishActivity(AddressBean addressBean);

        void finishActivity(String addressId);

        void updateShippingAddressFailed(ResultException e);

        void updateShippingAddressSuccess(UpdateOrderAddressResultBean data);
    }

    /**
     * Clears state name, id and city in both beans so a later setAddressInfo cannot restore values
     * from the previous country.
     */
    private void clearStateAndCity() {
        if (this.oriAddressBean != null) {
            this.oriAddressBean.state = "";
            this.oriAddressBean.stateId = 0;
            this.oriAddressBean.city = "";
        }
        if (this.addressBean != null) {
            this.addressBean.state = "";
            this.addressBean.stateId = 0;
            this.addressBean.city = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAddress(MapAddressEvent event) {
        cetBoxAddress.setText(event.getAddress());

        mapLatitude = event.getLatitude();
        mapLongitude = event.getLongitude();
        hasSelectLocation = true;
    }

    @Override
    public void finishView() {
        mActivity.finish();
    }

    /**
     * Finishes every activity and opens the main activity; this fragment's activity is finished
     * again once the route arrives.
     */
    private void restartApp(AddressChangeCountryBean changeCountryBean) {
        //结束之前所有页面
        CiderApplication.finishAllActivity(mActivity);
        ARouter.getInstance()
                .build("/cider/mainActivity")
                .withTransition(R.anim.fade_in_200, R.anim.fade_out_200)
                .navigation(mActivity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        AddressDetailFragment.this.mActivity.finish();
                    }
                });
    }

    @Override
    public void changeCountrySucceed(AddressChangeCountryBean changeCountryData) {
        //更新国家id 简码等
        updateCountryInfo(changeCountryData);

        // From the address list the top three activities are kept, otherwise the top two; for
        // example with five open from the list, indices 4, 3 and 2 stay. With fewer activities an
        // empty list is passed.
        List<Activity> mActivity = new ArrayList<>();
        int nSize = CiderApplication.getActivityList().size();
        if (isFromAddressList && nSize > 3) {
            mActivity.add(CiderApplication.getActivityList().get(nSize - 1).get());
            mActivity.add(CiderApplication.getActivityList().get(nSize - 2).get());
            mActivity.add(CiderApplication.getActivityList().get(nSize - 3).get());
        } else if (!isFromAddressList && nSize > 2) {
            mActivity.add(CiderApplication.getActivityList().get(nSize - 1).get());
            mActivity.add(CiderApplication.getActivityList().get(nSize - 2).get());
        }
        CiderApplication.finishAllOtherActivity(mActivity);
        //通知国家切换 内容跟新
        EventBus.getDefault().post(new CountryLanguageCurrencyEvent());
        EventBus.getDefault().post(new TranslationEntry());
        EventBus.getDefault().post(new RefreshCartListEvent());

        // A server request to restart, or any billing source, restarts the app; the remaining
        // cases finish normally.
        if (changeCountryData.isStartAppNeed() || changeCountryData.getChangeAddressSource() == CHANGE_ADDRESS_SOURCE_BILLING) {
            //需要重启APP
            Logger2.d("地址页切换国家:   需要重启APP --> " + "changeAddressSource =  " + changeCountryData.getChangeAddressSource());
            restartApp(changeCountryData);

        } else {
            //不需要重启APP
            if (changeCountryData.isModify() || isFromAddressList) {
                //修改地址 则关闭当前页面
                Logger2.d("地址页切换国家:   不需要重启APP --> " + "关闭页面 ");
                finishActivity(changeCountryData.getAddAddressResult() != null ? changeCountryData.getAddAddressResult().addressId : "",
                        changeCountryData.getChangeAddressSource(), changeCountryData);
            } else {
                //新增地址 则回到结算页面
                Logger2.d("地址页切换国家:   不需要重启APP --> " + "新增地址  " + "changeAddressSource =  " + changeCountryData.getChangeAddressSource());
                if (changeCountryData.getChangeAddressSource() == CHANGE_ADDRESS_SOURCE_CHECKOUT) {
                    ARouter.getInstance()
                            .build("/cider/payment")
                            .withStringArrayList("cartIds", cartIds)
                            .withString("couponId", couponId)
                            .withString("storeCreditCode", scCode)
                            .withString("giftCardCode", gcCode)
                            .withBoolean("do_not_report", true)
                            .navigation();
                }

                finishActivity(changeCountryData.getAddAddressResult() != null ? changeCountryData.getAddAddressResult().addressId : "",
                        changeCountryData.getChangeAddressSource(), changeCountryData);
            }
        }
    }

    @Override
    public void changeCountryFailed() {
        resetCountryInfo();
        hideLoading();
    }

    @Override
    public void resetCountryInfo() {
        // Restores the values captured in changeCountry; it must only run after that method has
        // stored them.
        MMKVSettingHelper.getInstance().putPDCountryIdByManual(mOldPDCountryId);
        MMKVSettingHelper.getInstance().putPDCountryCodeByManual(mOldPDCountryCode);
        MMKVSettingHelper.getInstance().putCountryCodeByManual(mOldCountryCode, mOldCountryName);
    }

    /**
     * A modify result carries the saved address, so its country is stored; an add uses the country
     * placed in the payload by submitAddressInfo.
     */
    private void updateCountryInfo(AddressChangeCountryBean countryBean) {
        AddressBean addressBean = countryBean.getAddressBean();
        if (addressBean != null) {
            MMKVSettingHelper.getInstance().putPDCountryIdByManual(addressBean.countryId);
            MMKVSettingHelper.getInstance().putPDCountryCodeByManual(addressBean.simpleCode);
            MMKVSettingHelper.getInstance().putCountryCodeByManual(addressBean.simpleCode, addressBean.country);
        } else {
            MMKVSettingHelper.getInstance().putPDCountryIdByManual(countryBean.getCountryId());
            MMKVSettingHelper.getInstance().putPDCountryCodeByManual(countryBean.getSimpleCode());
            MMKVSettingHelper.getInstance().putCountryCodeByManual(countryBean.getSimpleCode(), countryBean.getCountryName());
        }
    }

    /**
     * Previous stored country, captured in changeCountry before the switch and written back by
     * resetCountryInfo on failure.
     */
    private int mOldPDCountryId;
    private String mOldPDCountryCode;

    private String mOldCountryCode;
    private String mOldCountryName;

    //切换国家
    private void changeCountry(AddressBean addressBean, int changeSource, AddressChangeCountryBean mChangeCountryNeedData) {
        mOldPDCountryId = MMKVSettingHelper.getInstance().getPDCountryId(-1);
        mOldPDCountryCode = MMKVSettingHelper.getInstance().getPdCountryCode();
        mOldCountryCode = MMKVSettingHelper.getInstance().getCountryCode();
        mOldCountryName = MMKVSettingHelper.getInstance().getCountryCodeName();
        MMKVSettingHelper.getInstance().clearLocalUserSelectAddressCountryState();
        showLoading();
        if (addressBean != null) {
            //选择国家地址了页面回来 还是在地址管理页面 或者 结算/支付页面
            mPresenter.changeCountryInfo(addressBean.simpleCode, changeSource, mChangeCountryNeedData);
        } else {
            //新增地址 切换国家 返回到了 首页/结算/支付页面
            mPresenter.changeCountryInfo(mChangeCountryNeedData.getSimpleCode(), changeSource, mChangeCountryNeedData);
        }
    }
    
}
