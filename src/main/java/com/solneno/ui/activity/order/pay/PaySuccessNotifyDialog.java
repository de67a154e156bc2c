/*
 * Bottom sheet shown after payment; it is created empty and filled later by setDialogData. The
 * constructor inflates the layout and keeps the text views in fields so setDialogData can reach
 * them. The close icon dismisses the sheet, and the sheet container is made transparent.
 * setDialogData picks one of two layouts based on split and wires the continue button to dismiss
 * the sheet and then run the caller's listener.
 */
package com.solneno.ui.activity.order.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solneno.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PaySuccessNotifyDialog extends BottomSheetDialog {
    private Context mContext;
    public View view;
    private TextView tvTopTitle;
    private TextView tvTopSubTitle;
    private TextView tvCounponDesc;
    private TextView tvBottomTitle;
    private TextView tvContinue;
    /**
     * Attached to the close icon only; the continue button gets its handler in setDialogData.
     */
    View.OnClickListener closeListener;

    public PaySuccessNotifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success_notify, null);
        android.widget.ImageView ivClose = view.findViewById(R.id.ivDialogClose);
        tvTopTitle = view.findViewById(R.id.tvTopTitle);
        tvTopSubTitle = view.findViewById(R.id.tvTopSubTitle);
        tvCounponDesc = view.findViewById(R.id.tvCounponDesc);
        tvBottomTitle = view.findViewById(R.id.tvBottomTitle);
        tvContinue = view.findViewById(R.id.tvContinue);
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ivClose.setOnClickListener(closeListener);
        setContentView(view);
        setDialogStyle();
    }

    private void setDialogStyle() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View designBottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (designBottomSheet != null) {
            designBottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Call this after construction and before showing, because until then the continue button has
     * no click handler. With split = true, the sheet shows couponDesc and bottomTitle and hides
     * the top title and subtitle. With split = false, it shows title, subTitle and couponDesc and
     * hides the bottom title.
     */
    public void setDialogData(String title, String subTitle, String couponDesc, String bottomTitle,
                              String continueText, boolean split, View.OnClickListener toOpenNotifyListener) {
        tvContinue.setText(continueText);
        // The coupon text is visible in both layouts.
        tvCounponDesc.setVisibility(View.VISIBLE);
        tvCounponDesc.setText(couponDesc);
        if (split) {
            tvTopTitle.setVisibility(View.GONE);
            tvTopSubTitle.setVisibility(View.GONE);
            tvBottomTitle.setVisibility(View.VISIBLE);
            tvBottomTitle.setText(bottomTitle);
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then calls the listener, which receives tvContinue as the
                    // clicked view; with a null listener the button only closes the sheet.
                    dismiss();
                    if (toOpenNotifyListener != null) {
                        toOpenNotifyListener.onClick(tvContinue);
                    }
                }
            });
        } else {
            tvTopTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText(title);
            tvTopSubTitle.setVisibility(View.VISIBLE);
            tvTopSubTitle.setText(subTitle);
            tvBottomTitle.setVisibility(View.GONE);
            // Same continue behaviour as the split branch; only the visibility and the texts
            // differ.
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (toOpenNotifyListener != null) {
                        toOpenNotifyListener.onClick(tvContinue);
                    }
                }
            });
        }
    }
}
