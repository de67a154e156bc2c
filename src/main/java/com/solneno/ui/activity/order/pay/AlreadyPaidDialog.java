/*
 * Shows a bottom sheet telling the user what to do depending on whether they have already paid,
 * and builds it entirely in the constructor. The work-day limit and payment code are inserted into
 * two texts looked up by key through TranslationManager. The close icon and the OK button both
 * dismiss the sheet, and the sheet's container is made transparent.
 */
package com.solneno.ui.activity.order.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Map;

public class AlreadyPaidDialog extends BottomSheetDialog {
    private Context mContext;
    public View view;
    private String paymentCode;
    private String workDayLimit;

    public AlreadyPaidDialog(Context context, int themeResId, String paymentCode, String workDayLimit) {
        super(context, themeResId);
        // The fields are set before initView because initView reads workDayLimit and paymentCode
        // while building the texts.
        this.mContext = context;
        this.paymentCode = paymentCode;
        this.workDayLimit = workDayLimit;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_already_paid, null);
        android.widget.ImageView ivClose = view.findViewById(R.id.ivDialogClose);
        TextView tvYesDesc = view.findViewById(R.id.tvYesDesc);
        TextView tvNoDesc = view.findViewById(R.id.tvNoDesc);
        TextView tvOK = view.findViewById(R.id.tvOK);
        Map<String, String> params1 = new HashMap<>();
        // The key names the value to insert into the orders.update.yesPay text; a null
        // workDayLimit goes into the map as null.
        params1.put("Number", workDayLimit);
        String yesPay = TranslationManager.getInstance().getStringDynamic("orders.update.yesPay", R.string.please_wait_1_3_business_days_for_you_payment_to_appear_in_the_system, params1);
        tvYesDesc.setText(yesPay);
        Map<String, String> params2 = new HashMap<>();
        params2.put("paymentCode", paymentCode);
        String notPay = TranslationManager.getInstance().getStringDynamic("orders.update.notPay",
                R.string.as_your_payment_code_will_expire_soon_please_pay_as_soon_as_possible, params2);
        tvNoDesc.setText(notPay);
        // One listener is shared by the close icon and the OK button, so both just dismiss.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ivClose.setOnClickListener(closeListener);
        tvOK.setOnClickListener(closeListener);
        setContentView(view);
        // This runs after setContentView so the design_bottom_sheet container already exists when
        // it is looked up.
        setDialogStyle();
    }

    private void setDialogStyle() {
        // The null checks skip the flag or the background when there is no window or container,
        // instead of failing.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View designBottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (designBottomSheet != null) {
            designBottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }
}
