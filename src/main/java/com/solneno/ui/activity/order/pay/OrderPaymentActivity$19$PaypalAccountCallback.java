package com.solneno.ui.activity.order.pay;

import android.text.TextUtils;
import android.view.View;

import com.solneno.manager.CiderDialogManager;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.widget.fonts.FontsTextView;

import app.util.ImageLoader;

import app.util2.ImageUrlUtils;

/**
 * Applies the account picked in the saved-PayPal-accounts dialog to the row built by
 * OrderPaymentActivity$19.
 */
public class OrderPaymentActivity$19$PaypalAccountCallback implements CiderDialogManager.PaypalSelectListener {
    public final OrderPaymentActivity$19 this$1;

    public OrderPaymentActivity$19$PaypalAccountCallback(OrderPaymentActivity$19 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onPaypalSelected(PayMethodBean.PaypalRememberBean paypalRememberBean) {
        // The key is stored first, because both checks below read it back from the activity.
        OrderPaymentActivity.setPaypalRememberKey(this.this$1.this$0, paypalRememberBean.rememberKey);
        OrderPaymentActivity$19 outer = this.this$1;
        FontsTextView accountNameText = outer.val$accountNameText;
        // An empty remembered key shows the pay method name; otherwise the chosen account's
        // showAccountNumber is shown.
        CharSequence charSequence = TextUtils.isEmpty(OrderPaymentActivity.getPaypalRememberKey(outer.this$0)) ? this.this$1.val$payMethod.name : paypalRememberBean.showAccountNumber;
        accountNameText.setText(charSequence);
        ImageLoader.loadImage(OrderPaymentActivity.getPaypalImageContext(this.this$1.this$0), ImageUrlUtils.getImageUrl(paypalRememberBean.icon, 0), this.this$1.val$iconView);
        // The save-account option appears only when no key is remembered and the method allows it.
        // Otherwise it is hidden.
        if (TextUtils.isEmpty(OrderPaymentActivity.getPaypalRememberKey(this.this$1.this$0)) && this.this$1.val$payMethod.showRememberButton) {
            OrderPaymentActivity.setupSaveAccountViewFor(this.this$1.this$0, this.this$1.val$saveAccountView, this.this$1.val$saveAccountLayout);
            return;
        }
        this.this$1.val$saveAccountLayout.setVisibility(View.GONE);
    }
}
