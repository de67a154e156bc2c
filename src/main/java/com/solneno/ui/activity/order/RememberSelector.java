/*
 * Listener for the remembered-account dialog that applies the chosen account to one pay-method
 * row. It stores the account's rememberKey on the activity as the shipping tip, then labels the
 * row with the account number, or with the method name when the key is empty, and loads the
 * account icon. Last, it either passes the remember views to toggleDeliveryView or hides the
 * remember layout. Its steps match the inline listener in PayMethodClickListener, except that the
 * image is loaded with getRememberImageContext.
 */
package com.solneno.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solneno.manager.CiderDialogManager;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.widget.fonts.FontsTextView;

import app.util.ImageLoader;
import app.util2.ImageUrlUtils;

public class RememberSelector implements CiderDialogManager.PaypalSelectListener {

    public final OrderCheckoutActivity activity;
    public final FontsTextView nameView;
    public final PayMethodBean payMethod;
    public final ImageView iconView;
    public final View rememberView;
    public final LinearLayout rememberLayout;

    public RememberSelector(OrderCheckoutActivity activity, FontsTextView nameView,
                            PayMethodBean payMethod, ImageView iconView, View rememberView, LinearLayout rememberLayout) {
        this.activity = activity;
        this.nameView = nameView;
        this.payMethod = payMethod;
        this.iconView = iconView;
        this.rememberView = rememberView;
        this.rememberLayout = rememberLayout;
    }

    @Override
    public void onPaypalSelected(PayMethodBean.PaypalRememberBean paypalRememberBean) {
        OrderCheckoutActivity.setShippingTip(activity, paypalRememberBean.rememberKey);
        // The tip is read back after it is set, so a null or empty rememberKey shows
        // payMethod.name, e.g. key "" gives the method name and not the account number.
        nameView.setText(TextUtils.isEmpty(OrderCheckoutActivity.getShippingTip(activity)) ? payMethod.name : paypalRememberBean.showAccountNumber);
        // Width 0 is passed to the URL builder for the account icon.
        ImageLoader.loadWithDefaultSize(OrderCheckoutActivity.getRememberImageContext(activity), ImageUrlUtils.buildWidthRangeUrl(paypalRememberBean.icon, 0), iconView);
        // Both conditions must hold: no key was chosen and the method has showRememberButton;
        // otherwise the remember layout is set to GONE.
        if (TextUtils.isEmpty(OrderCheckoutActivity.getShippingTip(activity)) && payMethod.showRememberButton) {
            OrderCheckoutActivity.toggleDeliveryView(activity, rememberView, rememberLayout);
        } else {
            rememberLayout.setVisibility(View.GONE);
        }
    }
}
