/*
 * Runs the pay step for one unpaid order. ARouter fills the route fields, then the presenter loads
 * the order's pay methods. Each method becomes a tappable row, except those carrying sdk data,
 * which go to a Google Pay availability check instead. The pay button submits the chosen method
 * through the presenter, and the OrderPaymentPayView callbacks decide the next page: a status
 * check, the pay success page, the store page, or back to the order detail. The static accessors
 * let the nested listener and callback classes read and change the activity's private state.
 */
package com.solneno.ui.activity.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.Amount;
import com.adyen.checkout.core.api.Environment;
import com.adyen.checkout.googlepay.GooglePayComponent;
import com.adyen.checkout.googlepay.GooglePayConfiguration;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.CiderApplication;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.order.OrderPaymentInteractor;
import com.solneno.ui.activity.order.OrderPaymentPayView;
import com.solneno.ui.activity.order.OrderPaymentPresenter;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.bean.kt.PaySecurityBean;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardPayResultBean;
import com.solneno.ui.bean.raw.ThreeDSConfirmBean;
import com.solneno.widget.fonts.FontsTextView;

import events.ReportHelper;
import events.SubmitCodeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ImageLoader;
import app.util2.ImageUrlUtils;
import app.util2.ToastUtils;

/**
 * The pay page of an unpaid order ("/payment/purchase", opened from the order detail and list):
 * one row per pay method offered for the order (tapping a selected PayPal row picks a saved
 * account), Google Pay when the device offers it, and the pay button. A payment that the server
 * does not take at once (redirect, wallet, card form) leaves the order unpaid; the page then
 * returns to the order. Cash on delivery goes through the COD page (/payment/cod), which sends
 * the SMS code and hands the code back (SubmitCodeEvent, answered with ReportHelper); pay at
 * store opens the store payment's code and instructions (/payment/store).
 */
@Route(path = "/payment/purchase")
public class OrderPaymentActivity extends BaseActivity implements OrderPaymentPayView {

    /**
     * Passed to startGooglePayScreen and checked again in onActivityResult, so only the wallet's
     * result triggers the status reload there.
     */
    private static final int REQUEST_GOOGLE_PAY = 1101;

    /**
     * These fields are filled from the route's extras of the same names by ARouter.inject in
     * onCreate. orderId is the oid sent with every presenter call and every route this page opens.
     */
    @Autowired(name = "oid")
    public String orderId;
    @Autowired(name = "totalPrice")
    public String totalPrice;
    @Autowired(name = "totalPriceAmount")
    public String totalPriceAmount;
    @Autowired(name = "couponCode")
    public String couponCode;
    @Autowired(name = "cartItemListBeans")
    public ArrayList cartItems;
    @Autowired(name = "orderFeeListBeans")
    public ArrayList orderFees;
    @Autowired(name = "checkout_user_address")
    public AddressBean checkoutAddress;
    @Autowired(name = "show_countdown")
    public boolean showCountdown;
    @Autowired(name = "payment_page_source")
    public String paymentPageSource;
    @Autowired(name = "from_checkout")
    public boolean fromCheckout;
    @Autowired(name = "isAppStartRouter")
    public String appStartRouter;

    /**
     * Created in onCreate after injection. It keeps the selected method and the current price that
     * the rows and the pay button read.
     */
    private OrderPaymentPresenter presenter;
    private LinearLayout payMethodList;
    private View googlePayContainer;
    private View googlePayButton;
    private TextView priceView;
    private GooglePayComponent googlePayComponent;
    /**
     * Set by GooglePayAvailabilityCallback once the device answers the availability check.
     */
    private boolean googlePayAvailable;
    /**
     * The payType of the last chosen row, or of the Google Pay method when its button is tapped.
     */
    private String payType;
    /** The rememberKey of the saved PayPal account picked ("" = a new account). */
    private String paypalRememberKey = "";
    /** Set while the COD page is open: its code comes back as a SubmitCodeEvent. */
    private boolean codPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before orderId or totalPrice are read; until then both are still null.
        ARouter.getInstance().inject(this);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.ac_order_payment);
        payMethodList = findViewById(R.id.ll_payment_methods);
        googlePayContainer = findViewById(R.id.fl_google_pay_container);
        googlePayButton = findViewById(R.id.tv_google_pay_button);
        priceView = findViewById(R.id.tv_payment_price);
        findViewById(R.id.iv_payment_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_payment_pay).setOnClickListener(v -> pay());
        // Shows the route's total at once; onPayMethods later replaces it with the presenter's
        // price.
        updateCurrentPrice(totalPrice);
        // The presenter gets this activity as its view and the route's total as its starting
        // price.
        presenter = new OrderPaymentPresenter(this, new OrderPaymentInteractor(), totalPrice);
        // The answer arrives through the OrderPaymentPayView callbacks; onPayMethods builds the
        // rows.
        presenter.loadPayMethods(orderId);
    }

    private void pay() {
        // With nothing selected, only a toast is shown and no request is made.
        if (presenter.getSelectedPayMethod() == null) {
            ToastUtils.showShortToast(getString(R.string.please_select_a_payment_method));
            return;
        }
        // Cash on delivery (the method carries the phone to send the code to): the COD page asks for the code.
        PayMethodBean.AdditionalBean additional = presenter.getSelectedPayMethod().additional;
        // The flag stays true while the COD page is open. It routes a later failure back to that
        // page and lets onCodCodeSubmitted act.
        codPending = additional != null;
        if (codPending) {
            // The COD page gets the order id and the selected method's additional data as a
            // parcel.
            ARouter.getInstance().build("/payment/cod").withString("oid", orderId)
                    .withParcelable("payment_additional", additional).navigation();
            // Nothing is submitted yet; the submit happens when the code comes back as a
            // SubmitCodeEvent.
            return;
        }
        // paypalRememberKey is "" unless a saved PayPal account was picked in the dialog. A null
        // map means no extra data is sent.
        presenter.submitPayment(orderId, paypalRememberKey, null);
    }

    /** The code typed on the COD page confirms the order as cash on delivery. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodCodeSubmitted(SubmitCodeEvent event) {
        // Ignores codes when this page has not opened the COD page, for example an event meant for
        // another screen.
        if (!codPending) return;
        // The event's phone code, phone number and typed code travel as the payment's additional
        // data.
        Map<String, Object> additional = new HashMap<>();
        additional.put("phoneCode", event.getPhoneCode());
        additional.put("phoneNumber", event.getPhoneNumber());
        additional.put("verificationCode", event.getVerificationCode());
        // No saved PayPal account applies to cash on delivery, so the remember key is "".
        presenter.submitPayment(orderId, "", additional);
    }

    public void updateCurrentPrice(String price) {
        priceView.setText(price);
    }

    /** One row per method; the rows' taps are handled by PayMethodClickListener. */
    private void renderPayMethods(List<PayMethodBean> methods) {
        // Clearing first means a second load rebuilds the list instead of adding to it.
        payMethodList.removeAllViews();
        // A null list leaves the list empty; the Google Pay views keep whatever state they had.
        if (methods == null) return;
        for (PayMethodBean payMethod : methods) {
            // A method with sdk data gets no row of its own; it can only appear as the Google Pay
            // button.
            if (payMethod.sdk != null) {
                checkGooglePay(payMethod);
                continue;
            }
            // Inflated with attachToRoot false so the row can be set up fully before addView puts
            // it in the list.
            View row = getLayoutInflater().inflate(R.layout.item_checkout_pay_method, payMethodList, false);
            FontsTextView nameView = row.findViewById(R.id.tv_pay_method_name);
            ImageView iconView = row.findViewById(R.id.iv_pay_method_icon);
            View saveAccountView = row.findViewById(R.id.iv_pay_method_remember);
            LinearLayout saveAccountLayout = row.findViewById(R.id.ll_pay_method_remember);
            nameView.setText(payMethod.name);
            ImageLoader.loadWithDefaultSize(this, ImageUrlUtils.buildWidthRangeUrl(payMethod.icon, 0), iconView);
            ((ImageView) row.findViewById(R.id.iv_pay_method_check)).setImageResource(payMethod.selected
                    ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            // The listener gets the whole methods list so a tap can clear the other methods'
            // selected flags.
            row.setOnClickListener(new PayMethodClickListener(this, payMethod, methods, nameView, iconView, saveAccountView, saveAccountLayout));
            payMethodList.addView(row);
        }
    }

    /** Asks the Google Pay component whether this device can pay; GooglePayAvailabilityCallback shows the button. */
    private void checkGooglePay(PayMethodBean payMethod) {
        // Without a payment method entry, no check is made and the Google Pay views stay as the
        // layout left them.
        if (payMethod.sdk.paymentMethod == null || payMethod.sdk.paymentMethod.isEmpty()) return;
        // The amount shown in the wallet is the method's own currency and cent value, not the
        // page's price text.
        Amount amount = new Amount();
        amount.setCurrency(payMethod.currency);
        amount.setValue(payMethod.cent);
        // Only the exact string "test" picks the test environments. Any other value, null
        // included, picks the live ones.
        boolean test = "test".equals(payMethod.sdk.enviromemt);
        GooglePayConfiguration configuration = new GooglePayConfiguration.Builder(this, payMethod.sdk.clientKey)
                .setAmount(amount)
                .setEnvironment(test ? Environment.TEST : Environment.LIVE)
                .setGooglePayEnvironment(test ? 3 : 1)
                .build();
        // Only the first entry of the sdk's list is checked.
        PaymentMethod paymentMethod = payMethod.sdk.paymentMethod.get(0);
        // The answer is asynchronous and lands in GooglePayAvailabilityCallback, which shows or
        // hides the button.
        GooglePayComponent.PROVIDER.isAvailable(CiderApplication.getInstance(), paymentMethod, configuration,
                new GooglePayAvailabilityCallback(this, payMethod));
    }

    private void backToOrder() {
        // The detail page is opened for the same oid, where the order is still unpaid.
        ARouter.getInstance().build("/order/detail").withString("oid", orderId).navigation();
        // Finishing keeps this pay page out of the back stack behind the detail page.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the wallet returns, success or cancel, onStatus decides the next page from the
        // server's answer.
        if (requestCode == REQUEST_GOOGLE_PAY) {
            // The wallet's token is not taken by the stand-in payment service: check what the
            // server says about the order.
            presenter.loadPaymentStatus(orderId);
        }
    }

    // ---- OrderPaymentPayView ----

    @Override
    public void onAddress(AddressBean bean) {
        // Replaces the address passed in by the route with the one the presenter loaded.
        checkoutAddress = bean;
    }

    @Override
    public void onPayMethods(List<PayMethodBean> methods) {
        renderPayMethods(methods);
        // Read after the rows are built, so the price matches the method the presenter now holds
        // as selected.
        updateCurrentPrice(presenter.getCurrentPrice());
    }

    /**
     * These three results are received but change nothing on this page.
     */
    @Override
    public void onPayShowInfo(PayShowInfoBean bean) {
    }

    @Override
    public void onPaySecurity(PaySecurityBean bean) {
    }

    @Override
    public void onSecurityError(String message) {
    }

    /**
     * The message is not shown; the user lands on the order detail with the order unpaid.
     */
    @Override
    public void onPaymentError(String msg) {
        backToOrder();
    }

    /**
     * A card failure ends the same way: back to the order detail, message not shown.
     */
    @Override
    public void onCardPayError(String msg) {
        backToOrder();
    }

    @Override
    public void onPaymentFailed(long code, String msg) {
        // During cash on delivery, a failure is taken as a wrong code, so the page stays open.
        if (codPending) {
            // A wrong code: the COD page shows it and takes another.
            EventBus.getDefault().post(new ReportHelper(false));
            return;
        }
        // Outside cash on delivery, any failure code sends the user back to the order.
        backToOrder();
    }

    @Override
    public void onPaymentApplied(ApplyPaymentBean bean) {
        // The flag is cleared so later failures no longer go to the COD page but back to the
        // order.
        if (codPending) {
            codPending = false;
            // ReportHelper(true) tells the COD page the code was accepted.
            EventBus.getDefault().post(new ReportHelper(true));
        }
        // Pay at store: the payment code to show at the counter and the store's instructions.
        if (bean != null && bean.applyInformation != null && !TextUtils.isEmpty(bean.applyInformation.paymentCode)) {
            // The whole bean is passed to the store page, which shows the code and instructions;
            // this page then closes.
            ARouter.getInstance().build("/payment/store").withParcelable("payment_apply_information", bean).navigation();
            finish();
            return;
        }
        // Only a payment the server settles at once (no redirect) is checked here.
        if (bean != null && bean.jumpType == 0) {
            // Example: jumpType 0 leads to a status reload, answered in onStatus. Any other
            // jumpType, or a null bean, goes back to the order.
            presenter.loadPaymentStatus(orderId);
        } else {
            backToOrder();
        }
    }

    @Override
    public void onThreeDSError(String msg) {
        backToOrder();
    }

    @Override
    public void onStatus(StatusBean bean) {
        // A true status opens the success page with the bean. False or a null bean goes back to
        // the order.
        if (bean != null && bean.status) {
            // The status bean is handed to the success page as a parcel, and this page closes.
            ARouter.getInstance().build("/cider/pay_success").withParcelable("pay_success_desc_key", bean).navigation();
            finish();
        } else {
            backToOrder();
        }
    }

    @Override
    public void onPaymentSucceeded() {
        // Success here is not final; the page follows whatever the server's status says.
        presenter.loadPaymentStatus(orderId);
    }

    @Override
    public void onThreeDSConfirmed(ThreeDSConfirmBean bean) {
        // A confirmed 3DS check also ends in the status reload, not a direct success page.
        presenter.loadPaymentStatus(orderId);
    }

    @Override
    public void onCardPayResult(CardPayResultBean bean) {
        // Card results of any kind are settled by the status reload.
        presenter.loadPaymentStatus(orderId);
    }

    @Override
    public void onStatusError(String msg) {
        // When the status cannot be read, the user is sent back to the order detail.
        backToOrder();
    }

    // ---- accessors used by the row and Google Pay callbacks ----

    public static OrderPaymentPresenter getPresenter(OrderPaymentActivity activity) {
        // These static accessors exist for the nested static classes, which hold the activity only
        // as a field.
        return activity.presenter;
    }

    public static String getPaypalRememberKey(OrderPaymentActivity activity) {
        return activity.paypalRememberKey;
    }

    public static void setPaypalRememberKey(OrderPaymentActivity activity, String key) {
        activity.paypalRememberKey = key;
    }

    public static LinearLayout getPayMethodList(OrderPaymentActivity activity) {
        return activity.payMethodList;
    }

    /** Marks the chosen row and clears the saved-account choice of the one before. */
    public static void setPayMethodFor(OrderPaymentActivity activity, PayMethodBean payMethod) {
        // A newly chosen method drops the saved PayPal account picked for the previous one.
        activity.payType = payMethod.payType;
        activity.paypalRememberKey = "";
        // Every row is first unchecked; then rows whose shown name text equals the method's name
        // are checked.
        for (int i = 0; i < activity.payMethodList.getChildCount(); i++) {
            View row = activity.payMethodList.getChildAt(i);
            ((ImageView) row.findViewById(R.id.iv_pay_method_check)).setImageResource(android.R.drawable.checkbox_off_background);
            TextView name = row.findViewById(R.id.tv_pay_method_name);
            // Matching is by the name text on screen, not by the method object.
            if (TextUtils.equals(name.getText(), payMethod.name)) {
                ((ImageView) row.findViewById(R.id.iv_pay_method_check)).setImageResource(android.R.drawable.checkbox_on_background);
            }
        }
    }

    /** Shows the remember-this-account toggle of a row and flips its mark on each tap. */
    public static void setupSaveAccountViewFor(OrderPaymentActivity activity, View saveAccountView, LinearLayout saveAccountLayout) {
        // Only the toggle is set up here; its selected state is kept on the view itself.
        saveAccountLayout.setVisibility(View.VISIBLE);
        saveAccountView.setOnClickListener(v -> {
            // Each tap flips the view's selected state, and the check image follows it.
            v.setSelected(!v.isSelected());
            // The image only changes when the toggle is an ImageView; other views just flip their
            // selected state.
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(v.isSelected()
                        ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            }
        });
    }

    public static View getGooglePayButton(OrderPaymentActivity activity) {
        return activity.googlePayButton;
    }

    public static View getGooglePayContainer(OrderPaymentActivity activity) {
        return activity.googlePayContainer;
    }

    public static void setGooglePayAvailable(OrderPaymentActivity activity, boolean available) {
        activity.googlePayAvailable = available;
    }

    public static void setGooglePayComponent(OrderPaymentActivity activity, GooglePayComponent component) {
        activity.googlePayComponent = component;
    }

    public static GooglePayComponent getGooglePayComponent(OrderPaymentActivity activity) {
        return activity.googlePayComponent;
    }

    public static void setPayType(OrderPaymentActivity activity, String payType) {
        activity.payType = payType;
    }

    public static String getPayType(OrderPaymentActivity activity) {
        return activity.payType;
    }

    public static int getRequestCode(OrderPaymentActivity activity) {
        // Always the same constant; the activity argument is not read.
        return REQUEST_GOOGLE_PAY;
    }

    public static Context getImageContext(OrderPaymentActivity activity) {
        // This and the three context getters below each return the activity itself.
        return activity;
    }

    public static Context getPaypalImageContext(OrderPaymentActivity activity) {
        return activity;
    }

    public static Context getDialogContext(OrderPaymentActivity activity) {
        return activity;
    }

    public static Context getPaypalDialogContext(OrderPaymentActivity activity) {
        return activity;
    }

    /**
     * Holds the activity and the Google Pay method so the click listener it installs can reach
     * both later.
     */
    public static class GooglePayAvailabilityCallback
    implements ComponentAvailableCallback<GooglePayConfiguration> {
        public final OrderPaymentActivity activity;
        public final PayMethodBean payMethod;

        public GooglePayAvailabilityCallback(OrderPaymentActivity activity, PayMethodBean payMethod) {
            this.activity = activity;
            this.payMethod = payMethod;
        }

        @Override
        public void onAvailabilityResult(boolean available, @NonNull PaymentMethod paymentMethod, @Nullable GooglePayConfiguration googlePayConfiguration) {
            // The flag is stored whatever the answer.
            OrderPaymentActivity.setGooglePayAvailable(this.activity, available);
            if (!available) {
                // Unavailable: the button and its container are both hidden, so no click can start
                // Google Pay.
                OrderPaymentActivity.getGooglePayButton(this.activity).setVisibility(View.GONE);
                OrderPaymentActivity.getGooglePayContainer(this.activity).setVisibility(View.GONE);
            } else {
                OrderPaymentActivity.getGooglePayButton(this.activity).setVisibility(View.VISIBLE);
                OrderPaymentActivity.getGooglePayContainer(this.activity).setVisibility(View.VISIBLE);
                // The component is only created when the device can pay. The container's click
                // listener below relies on it being set.
                OrderPaymentActivity.setGooglePayComponent(this.activity, GooglePayComponent.PROVIDER.get(this.activity, paymentMethod, googlePayConfiguration));
                // The tap target is the container, not the inner button view.
                OrderPaymentActivity.getGooglePayContainer(this.activity).setOnClickListener(new GooglePayClickListener(this));
            }
            TrackingFacade.getInstance().setUploadOnlyWifi(available);
        }

        /**
         * Runs only after a positive availability answer, so getGooglePayComponent returns the
         * component created there.
         */
        static class GooglePayClickListener implements View.OnClickListener {
            public final GooglePayAvailabilityCallback availabilityCallback;

            public GooglePayClickListener(GooglePayAvailabilityCallback availabilityCallback) {
                this.availabilityCallback = availabilityCallback;
            }

            @Override
            public void onClick(View view) {
                // Google Pay becomes the presenter's selected method before the wallet opens. Its
                // payType is stored on the activity and passed to the presenter.
                OrderPaymentActivity.getPresenter(this.availabilityCallback.activity).selectPayMethod(this.availabilityCallback.payMethod);
                OrderPaymentActivity.setPayType(this.availabilityCallback.activity, this.availabilityCallback.payMethod.payType);
                OrderPaymentActivity.getPresenter(this.availabilityCallback.activity).updatePayType(OrderPaymentActivity.getPayType(this.availabilityCallback.activity));
                GooglePayComponent googlePayComponent = OrderPaymentActivity.getGooglePayComponent(this.availabilityCallback.activity);
                OrderPaymentActivity activity = this.availabilityCallback.activity;
                // The wallet's result comes back to onActivityResult under REQUEST_GOOGLE_PAY.
                googlePayComponent.startGooglePayScreen(activity, OrderPaymentActivity.getRequestCode(activity));
                TrackingFacade.getInstance().trackGooglePayStart();
            }
        }
    }

    /**
     * Click handler installed on every row built by renderPayMethods. The first tap selects the
     * method; a tap on the row already selected opens the saved PayPal accounts dialog with that
     * method's paypalRememberList.
     */
    static class PayMethodClickListener
    implements View.OnClickListener {
        public final FontsTextView accountNameText;
        public final ImageView iconView;
        public final List payMethods;
        public final PayMethodBean payMethod;
        public final View saveAccountView;
        public final LinearLayout saveAccountLayout;
        public final OrderPaymentActivity activity;

        public PayMethodClickListener(OrderPaymentActivity activity, PayMethodBean payMethod, List payMethods, FontsTextView accountNameText, ImageView iconView, View saveAccountView, LinearLayout saveAccountLayout) {
            this.activity = activity;
            this.payMethod = payMethod;
            this.payMethods = payMethods;
            this.accountNameText = accountNameText;
            this.iconView = iconView;
            this.saveAccountView = saveAccountView;
            this.saveAccountLayout = saveAccountLayout;
        }

        @Override
        public void onClick(View view) {
            // Selecting: flags of the methods up to the row count are cleared. Then this method is
            // flagged, handed to the presenter, checked on screen, and the price is refreshed from
            // the presenter.
            if (!this.payMethod.selected) {
                for (int i = 0; i < OrderPaymentActivity.getPayMethodList(this.activity).getChildCount(); ++i) {
                    ((PayMethodBean)this.payMethods.get(i)).selected = false;
                }
                this.payMethod.selected = true;
                OrderPaymentActivity.getPresenter(this.activity).selectPayMethod(this.payMethod);
                OrderPaymentActivity.setPayMethodFor(this.activity, this.payMethod);
                // The price comes from the presenter after selectPayMethod, so it reflects the new
                // method.
                this.activity.updateCurrentPrice(OrderPaymentActivity.getPresenter(this.activity).getCurrentPrice());
            } else {
                // The dialog's choice comes back through PaypalAccountCallback, bound to this
                // row's views.
                CiderDialogManager.getInstance().showPaypalAccountsDialog(OrderPaymentActivity.getDialogContext(this.activity), this.payMethod.paypalRememberList, new PaypalAccountCallback(this));
            }
        }

        /**
         * Applies the account picked in the saved-PayPal-accounts dialog to the row of the enclosing
         * PayMethodClickListener.
         */
        public static class PaypalAccountCallback implements CiderDialogManager.PaypalSelectListener {
            /**
             * The row whose name, icon and save toggle are changed when an account is picked.
             */
            public final PayMethodClickListener listener;

            public PaypalAccountCallback(PayMethodClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onPaypalSelected(PayMethodBean.PaypalRememberBean paypalRememberBean) {
                // An empty rememberKey stands for a new account; any other value is sent with the
                // next submitPayment.
                OrderPaymentActivity.setPaypalRememberKey(this.listener.activity, paypalRememberBean.rememberKey);
                // Example: an empty key shows the method's name; a non-empty key shows the
                // account's showAccountNumber.
                this.listener.accountNameText.setText(TextUtils.isEmpty(OrderPaymentActivity.getPaypalRememberKey(this.listener.activity)) ? this.listener.payMethod.name : paypalRememberBean.showAccountNumber);
                // The row's icon is replaced by the picked account's icon, even for the
                // new-account choice.
                ImageLoader.loadImage(OrderPaymentActivity.getImageContext(this.listener.activity), ImageUrlUtils.getImageUrl(paypalRememberBean.icon, 0), this.listener.iconView);
                // The save-account option appears only when no key is remembered and the method allows it.
                // Otherwise it is hidden.
                if (TextUtils.isEmpty(OrderPaymentActivity.getPaypalRememberKey(this.listener.activity)) && this.listener.payMethod.showRememberButton) {
                    OrderPaymentActivity.setupSaveAccountViewFor(this.listener.activity, this.listener.saveAccountView, this.listener.saveAccountLayout);
                    return;
                }
                // A saved account, or a method with showRememberButton false, hides the
                // save-account option.
                this.listener.saveAccountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click handler for one pay method row. The first tap selects the method; tapping it again while
     * selected opens the saved PayPal accounts dialog. As PayMethodClickListener, but the dialog and
     * image contexts come from the PayPal accessors; no row installs it.
     */
    static class PaypalPayMethodClickListener
    implements View.OnClickListener {
        public final FontsTextView accountNameText;
        public final ImageView iconView;
        public final List payMethods;
        public final PayMethodBean payMethod;
        public final View saveAccountView;
        public final LinearLayout saveAccountLayout;
        public final OrderPaymentActivity activity;

        /**
         * Takes the same arguments as PayMethodClickListener and keeps them the same way.
         */
        public PaypalPayMethodClickListener(OrderPaymentActivity activity, PayMethodBean payMethod, List payMethods, FontsTextView accountNameText, ImageView iconView, View saveAccountView, LinearLayout saveAccountLayout) {
            this.activity = activity;
            this.payMethod = payMethod;
            this.payMethods = payMethods;
            this.accountNameText = accountNameText;
            this.iconView = iconView;
            this.saveAccountView = saveAccountView;
            this.saveAccountLayout = saveAccountLayout;
        }

        @Override
        public void onClick(View view) {
            if (!this.payMethod.selected) {
                for (int i = 0; i < OrderPaymentActivity.getPayMethodList(this.activity).getChildCount(); ++i) {
                    ((PayMethodBean)this.payMethods.get(i)).selected = false;
                }
                this.payMethod.selected = true;
                OrderPaymentActivity.getPresenter(this.activity).selectPayMethod(this.payMethod);
                OrderPaymentActivity.setPayMethodFor(this.activity, this.payMethod);
                this.activity.updateCurrentPrice(OrderPaymentActivity.getPresenter(this.activity).getCurrentPrice());
            } else {
                // The dialog context comes from getPaypalDialogContext, which also returns the
                // activity.
                CiderDialogManager.getInstance().showPaypalAccountsDialog(OrderPaymentActivity.getPaypalDialogContext(this.activity), this.payMethod.paypalRememberList, new PaypalAccountCallback(this));
            }
        }

        /**
         * Applies the account picked in the saved-PayPal-accounts dialog to the row of the enclosing
         * PaypalPayMethodClickListener.
         */
        public static class PaypalAccountCallback implements CiderDialogManager.PaypalSelectListener {
            public final PaypalPayMethodClickListener listener;

            public PaypalAccountCallback(PaypalPayMethodClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onPaypalSelected(PayMethodBean.PaypalRememberBean paypalRememberBean) {
                // Same steps as the PayMethodClickListener callback. Only the image context comes
                // from getPaypalImageContext.
                OrderPaymentActivity.setPaypalRememberKey(this.listener.activity, paypalRememberBean.rememberKey);
                this.listener.accountNameText.setText(TextUtils.isEmpty(OrderPaymentActivity.getPaypalRememberKey(this.listener.activity)) ? this.listener.payMethod.name : paypalRememberBean.showAccountNumber);
                ImageLoader.loadImage(OrderPaymentActivity.getPaypalImageContext(this.listener.activity), ImageUrlUtils.getImageUrl(paypalRememberBean.icon, 0), this.listener.iconView);
                // The save-account option appears only when no key is remembered and the method allows it.
                // Otherwise it is hidden.
                if (TextUtils.isEmpty(OrderPaymentActivity.getPaypalRememberKey(this.listener.activity)) && this.listener.payMethod.showRememberButton) {
                    OrderPaymentActivity.setupSaveAccountViewFor(this.listener.activity, this.listener.saveAccountView, this.listener.saveAccountLayout);
                    return;
                }
                // A remembered key, or a method with showRememberButton false, hides the
                // save-account option.
                this.listener.saveAccountLayout.setVisibility(View.GONE);
            }
        }
    }
}
