/*
 * Bottom sheet showing a payment method's title and description, built in the constructor. The
 * close icon and the OK button both dismiss it, and the sheet container is made transparent.
 */
package com.solneno.ui.activity.order.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solneno.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PayMethodDescDialog extends BottomSheetDialog {
    private Context mContext;
    public View view;
    private String extTitle;
    private String extContext;

    public PayMethodDescDialog(Context context, int themeResId,
                               String extTitle,String extContext) {
        super(context, themeResId);
        this.mContext = context;
        this.extTitle  = extTitle;
        this.extContext  = extContext;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_method_desc, null);
        ImageView ivClose = view.findViewById(R.id.ivDialogClose);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvOK = view.findViewById(R.id.tvOK);
        // TextUtils.isEmpty is true for null or "", so in those cases the title view is removed
        // entirely rather than left blank.
        if (!TextUtils.isEmpty(extTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(extTitle);
        } else{
            tvTitle.setVisibility(View.GONE);
        }
        // Content is set without a check; a null extContext just shows empty text.
        tvContent.setText(extContext);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ivClose.setOnClickListener(closeListener);
        tvOK.setOnClickListener(closeListener);

        setContentView(view);
        setDialogStyle();
    }
    /**
     * Must run after setContentView so the design_bottom_sheet container can be found.
     */
    private void setDialogStyle() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View designBottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (designBottomSheet != null) {
            designBottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }
}
