package com.solneno.ui.activity.order.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solneno.manager.CiderDialogManager;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.widget.fonts.FontsTextView;

import java.util.List;

/**
 * Click handler for one pay method row. The first tap selects the method; tapping it again while
 * selected opens the saved PayPal accounts dialog.
 */
class OrderPaymentActivity$18
implements View.OnClickListener {
    public final FontsTextView val$accountNameText;
    public final ImageView val$iconView;
    public final List val$payMethods;
    public final PayMethodBean val$payMethod;
    public final View val$saveAccountView;
    public final LinearLayout val$saveAccountLayout;
    public final OrderPaymentActivity this$0;

    public OrderPaymentActivity$18(OrderPaymentActivity orderPaymentActivity, PayMethodBean payMethodBean, List list, FontsTextView fontsTextView, ImageView imageView, View view, LinearLayout linearLayout) {
        this.this$0 = orderPaymentActivity;
        this.val$payMethod = payMethodBean;
        this.val$payMethods = list;
        this.val$accountNameText = fontsTextView;
        this.val$iconView = imageView;
        this.val$saveAccountView = view;
        this.val$saveAccountLayout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        if (!this.val$payMethod.selected) {
            // Clears one entry per child row, so payMethods must hold at least as many entries as
            // the container has children, in row order, or get(i) throws.
            for (int i = 0; i < OrderPaymentActivity.getPayMethodList(this.this$0).getChildCount(); ++i) {
                ((PayMethodBean)this.val$payMethods.get(i)).selected = false;
            }
            // Set after the loop so this becomes the only selected method.
            this.val$payMethod.selected = true;
            OrderPaymentActivity.getPresenter(this.this$0).selectPayMethod(this.val$payMethod);
            OrderPaymentActivity.setPayMethodFor(this.this$0, this.val$payMethod);
            // The price is read only after selectPayMethod, so it reflects the new selection.
            this.this$0.updateCurrentPrice(OrderPaymentActivity.getPresenter(this.this$0).getCurrentPrice());
        } else {
            CiderDialogManager.getInstance().showPaypalAccountsDialog(OrderPaymentActivity.getDialogContext(this.this$0), this.val$payMethod.paypalRememberList, new OrderPaymentActivity$18$PaypalAccountCallback(this));
        }
    }
}
