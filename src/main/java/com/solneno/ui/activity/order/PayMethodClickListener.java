/*
 * Handles a tap on one payment-method row at checkout. Tapping a row that is not selected makes it
 * the selected method: every flag in payMethods is cleared, this one is set, the view model and
 * the activity are told, and the list is redrawn from the view model. Tapping the row that is
 * already selected opens showPaypalAccountsDialog with its paypalRememberList. The account chosen
 * there updates the activity's shipping tip and this row's name, icon and remember option, in the
 * same steps as RememberSelector.
 */
package com.solneno.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solneno.databinding.AcOrderCheckoutBinding;
import com.solneno.manager.CiderDialogManager;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.widget.fonts.FontsTextView;

import java.util.List;

import app.util.ImageLoader;
import app.util2.ImageUrlUtils;

/**
 * 支付方式点击侦听
 */
class PayMethodClickListener implements View.OnClickListener {

    public final OrderCheckoutActivity activity;
    public final PayMethodBean payMethod;
    /**
     * Raw list of PayMethodBean in the same order as the rows under llPayMethods; set_unSelecteNow
     * reads it by row position.
     */
    public final List payMethods;
    public final FontsTextView nameView;
    public final ImageView iconView;
    public final View rememberView;
    public final LinearLayout rememberLayout;

    public PayMethodClickListener(OrderCheckoutActivity activity, PayMethodBean payMethod, List payMethods, FontsTextView nameView, ImageView iconView, View rememberView, LinearLayout rememberLayout) {
        this.activity = activity;
        this.payMethod = payMethod;
        this.payMethods = payMethods;
        this.nameView = nameView;
        this.iconView = iconView;
        this.rememberView = rememberView;
        this.rememberLayout = rememberLayout;
    }

    @Override
    public void onClick(View view) {
        // The bean's selected flag decides between selecting the row and opening the account
        // dialog.
        if (!payMethod.selected) {
            // Flags are cleared before this one is set, so at most one stays selected; e.g. with
            // row 2 selected, tapping row 3 clears rows 1 to 3 and then sets row 3.
            set_unSelecteNow();
            payMethod.selected = true;
            OrderCheckoutVM viewModel = (OrderCheckoutVM) OrderCheckoutActivity.getViewModelForSelection(activity);
            viewModel.setSelectedPayMethod(payMethod);
            OrderCheckoutActivity.selectPayMethod(activity, payMethod);
            // Redrawn last, after the flags and the view model have changed, so the rows show the
            // new selection.
            activity.renderPayMethods(((OrderCheckoutVM) OrderCheckoutActivity.getViewModelForPayMethods(activity)).getPayMethodList());
        } else {
            CiderDialogManager.getInstance().showPaypalAccountsDialog(OrderCheckoutActivity.getDialogContext(activity), payMethod.paypalRememberList, new CiderDialogManager.PaypalSelectListener() {
                @Override
                public void onPaypalSelected(PayMethodBean.PaypalRememberBean paypalRememberBean) {
                    // The chosen account's rememberKey becomes the shipping tip; it is read back
                    // below to pick the label.
                    OrderCheckoutActivity.setShippingTip(activity, paypalRememberBean.rememberKey);
                    nameView.setText(TextUtils.isEmpty(OrderCheckoutActivity.getShippingTip(activity)) ? payMethod.name : paypalRememberBean.showAccountNumber);
                    ImageLoader.loadWithDefaultSize(OrderCheckoutActivity.getImageContext(activity), ImageUrlUtils.buildWidthRangeUrl(paypalRememberBean.icon, 0), iconView);
                    // The remember views go to toggleDeliveryView only when the key is empty and
                    // the method has showRememberButton; in every other case the remember layout
                    // is hidden.
                    if (TextUtils.isEmpty(OrderCheckoutActivity.getShippingTip(activity)) && payMethod.showRememberButton) {
                        OrderCheckoutActivity.toggleDeliveryView(activity, rememberView, rememberLayout);
                    } else {
                        rememberLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void set_unSelecteNow() {
        // The loop runs up to the child count of llPayMethods, so payMethods must hold at least
        // that many items, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < ((AcOrderCheckoutBinding) activity.getBinding()).llPayMethods.getChildCount(); i++) {
            PayMethodBean method = (PayMethodBean) (payMethods.get(i));
            method.selected = false;
        }
    }
}
