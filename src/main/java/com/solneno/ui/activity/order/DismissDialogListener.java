/*
 * Click handler for a BaseBottomDialog button that only dismisses the dialog it was clicked in; it
 * stores the activity but does not use it on click.
 */
package com.solneno.ui.activity.order;

import android.app.Dialog;
import android.view.View;

import com.solneno.widget.dialog.BaseBottomDialog;

/**
 * 关闭对话框侦听器
 */
public class DismissDialogListener implements BaseBottomDialog.ButtonClickListener {

    public final OrderCheckoutActivity activity;

    public DismissDialogListener(OrderCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

}
