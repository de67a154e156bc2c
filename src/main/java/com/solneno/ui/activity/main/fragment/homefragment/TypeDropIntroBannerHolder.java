/*
 * Shows up to three lines of drop introduction text from the product's introductionBean, with a
 * title, a body and a remark. Each line is shown with its text when that text is non-empty and
 * hidden otherwise, so the three are handled independently.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.ui.bean.ProductListBean;

public class TypeDropIntroBannerHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView textView;
    public TextView remarkView;
    /**
     * The context is stored, but binding reads nothing from it.
     */
    public Context context;

    public TypeDropIntroBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleView = itemView.findViewById(R.id.tv_drop_intro_title);
        textView = itemView.findViewById(R.id.tv_drop_intro_text);
        remarkView = itemView.findViewById(R.id.tv_drop_intro_remark);
    }

    public void bindIntro(ProductListBean bean) {
        // A null bean or a null introductionBean leaves all three views as they were last bound.
        if (null != bean && null != bean.introductionBean) {
            // Visibility is set on both branches so a recycled row never keeps a line from an
            // earlier product.
            if (TextUtils.isEmpty(bean.introductionBean.introductionTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(bean.introductionBean.introductionTitle);
            }

            if (TextUtils.isEmpty(bean.introductionBean.introductionText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(bean.introductionBean.introductionText);
            }

            if (TextUtils.isEmpty(bean.introductionBean.introductionRemark)) {
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(bean.introductionBean.introductionRemark);
            }
        }
    }
}
