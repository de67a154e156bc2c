/*
 * Hosts the address editor for a shipping or billing address. onCreate picks the title from
 * addressType, adds an AddressDetailFragment built from the injected launch values, and registers
 * itself as that fragment's AddressFlowListener. The submit button asks the fragment to submit,
 * and the fragment reports back through onAddressUpdated, onAddressSaved or onOrderAddressUpdated,
 * which set the result or close the screen. finish is overridden so that leaving without saving
 * asks for confirmation when editing an existing address, or stores a draft when adding a new one.
 */
package com.solneno.ui.activity.account.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.i18n.TranslationManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.account.address.country.AddressDetailFragment;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.kt.PaySuccessRequestEvent;
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.fonts.FontsTextView;

import app.util2.KeyboardObserver;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/cider/addShoppingAddress", extras = 10000)
public class AddShoppingAddressActivity extends BaseActivity implements AddressDetailFragment.AddressFlowListener {

    /**
     * Filled from launch extras under these names by
     * AddShoppingAddressActivity$$ARouter$$Autowired; onCreate reads them, so they must be
     * injected before it picks the title and builds the fragment.
     */
    @Autowired(name = "addressData")
    AddressBean addressBean;
    @Autowired(name = "oid")
    String orderId;
    @Autowired(name = "addressType")
    int addressType = 0;// 0: shipping address, 1: billing address
    @Autowired(name = "update_address_from_od")
    boolean updateFromOrderDetail;
    @Autowired(name = "update_address_from_ps")
    boolean updateFromPaySuccess;
    @Autowired(name = "update_address_from_billing_address")
    boolean updateFromBillingAddress;
    @Autowired(name = "update_address_from_address_list")
    boolean updateFromAddressList =false;
    @Autowired(name = "isAppStartRouter")
    String appStartRouter;

    /**
     * Main-thread handler used for the delayed finish after an order address update; onDestroy
     * clears and nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private AddressDetailFragment addressFragment;
    private FontsTextView submitButton;
    /**
     * Set by the success callbacks before they call finish, so the leave check in finish is
     * skipped.
     */
    private boolean addressSaved;

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPress() {
        topBackClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE resizes the layout above the soft keyboard instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(2131558444);
        if (addressType == 0) {
            setTopBarTitle("orders.details.shippingAdds",2131953312);
        }else {
            setTopBarTitle("address.edit.billingAddress",2131951800);
        }
        setTopRightView(false, false);
        initView();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The listener is set before the commit so the fragment can report results once it is
        // added; "addressBook" is passed as a fixed value.
        addressFragment = AddressDetailFragment.newInstanceForType(addressType, orderId, addressBean, updateFromOrderDetail,"addressBook", updateFromPaySuccess, updateFromBillingAddress,updateFromAddressList);
        addressFragment.setResultListener(this);
        transaction.add(R.id.layout_content, addressFragment);
        transaction.commit();

        observeKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping pending callbacks keeps finishRunnable from calling finish after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void initView() {
        contentView = findViewById(R.id.contentView);
        submitButton = (FontsTextView) findViewById(R.id.btnSubmit);
       submitButton.setText(TranslationManager.getTranslationByResKey(2131952307,2131953246).toUpperCase());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    /**
     * contentView is hidden while the soft keyboard is up and shown again when it closes.
     */
    private void observeKeyboard() {
        KeyboardObserver.attach(this, new KeyboardObserver.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

                contentView.setVisibility(View.GONE);
            }
        });
    }

    private void saveAddress() {
        // Submission happens in the fragment; its results arrive through the AddressFlowListener
        // callbacks below.
        this.addressFragment.submitWithCurrentCodes();
    }

    @Override
    public void onAddressUpdated(AddressBean addressBean) {
        // Set before finish() so the override closes directly instead of prompting. The caller
        // gets both the id and the full bean under result code 0.
        addressSaved = true;

        Intent intent = new Intent();
        intent.putExtra("addressId", addressBean.id);
        intent.putExtra("addressData", addressBean);
        setResult(0, intent);
        finish();
    }

    @Override
    public void onError(ResultException e) {
    }

    @Override
    public void onOrderAddressUpdated(UpdateOrderAddressResultBean bean) {
        // On success the screen closes 1500 ms later through finishRunnable; on failure it stays
        // open and only shows the message, if any. addressSaved is not set here, so finish skips
        // its check only through updateFromOrderDetail or updateFromPaySuccess.
        if (bean.getResult() == Boolean.TRUE) {
            if (!TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showShortToast(bean.getMsg());
            }
            if (updateFromPaySuccess){
                // Pay-success flows learn the result through EventBus before the screen closes.
                EventBus.getDefault().post(new PaySuccessRequestEvent(bean.getResult()));
            }
            handler.postDelayed(finishRunnable, 1500);
        } else {
            if (!TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showShortToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onAddressSaved(String addressId) {
        // Same result path as onAddressUpdated, but only the id is returned.
        addressSaved = true;
        Intent intent = new Intent();
        intent.putExtra("addressId", addressId);
        setResult(0, intent);
        finish();
    }

    @Override
    public void finish() {

        // Launched from order detail or pay success, or already saved, closes at once. Editing an
        // existing address (addressBean set) shows a prompt and returns without closing. Adding a
        // new one caches the draft, then closes.
        if (!updateFromOrderDetail && !updateFromPaySuccess && !addressSaved) {
            if(addressBean != null) {

                // Only the cancel button leaves the screen; the OK and close buttons just dismiss
                // the dialog and keep the user here.
                new TransInfoDialog.TransInfoBuilder(this)
                        .setContent(TranslationManager.getTranslationOrResource("checkout.address.tipPopupContent", 2131951881))
                        .setOkText(TranslationManager.getTranslationOrResource("checkout.address.tipPopupButtonEdit", 2131952247))
                        .setOkBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                        .setOkTextColor(ContextCompat.getColor(mActivity, 2131101259))
                        .setOkFont(1)
                        .setPositiveClickListener((dialog, view) -> {
                            dialog.dismiss();
                        })
                        .setCancelText(TranslationManager.getTranslationOrResource("checkout.address.tipPopupButtonBack", 2131952066))
                        .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099792))
                        .setCancelFont(1)
                        .setCancelBtnListener((dialog, view) -> {
                            dialog.dismiss();
                            // super.finish() bypasses this override, so the prompt does not open
                            // again.
                            super.finish();
                        })
                        .setCloseClickListener((dialog, view) -> {
                            dialog.dismiss();
                        })
                        .create().show();
                return;
            }
            else {
                addressFragment.cacheDraftAddress();
            }
        }
        super.finish();
    }

    @Override
    public String getIsAppStartRouter() {
        // Returns the injected isAppStartRouter extra, or null when it was not passed.
        return appStartRouter;
    }
}
