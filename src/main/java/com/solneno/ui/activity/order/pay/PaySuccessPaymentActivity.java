/*
 * Shows the payment-success screen, plus a panel asking for tax information when the payment info
 * says it is needed. Its fields are filled from launch extras by the generated ARouter injector.
 * statusBean supplies the order id for navigation on exit, and both beans are forwarded to the
 * tax-info form. Leaving by the top-bar back button or the system back key opens the order detail
 * page when statusBean is present, then finishes. A ClosePaymentSuccessEvent delivered on the main
 * thread also finishes the screen.
 */
package com.solneno.ui.activity.order.pay;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.i18n.TranslationManager;
import com.solneno.router.CRouter;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.event.ClosePaymentSuccessEvent;
import app.util2.RichTextBuilder;
import com.solneno.widget.fonts.FontsTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付成功(new payment结构)
 */
public class PaySuccessPaymentActivity extends BaseActivity {

    /**
     * These fields are not private because the injector class assigns them directly from outside
     * this class.
     */
    PayShowInfoBean payShowInfoBean;
    String simpleCode;
    StatusBean statusBean;
    /**
     * Holds the "isAppStartRouter" extra and is handed back through getIsAppStartRouter.
     */
    public String isAppStartRouter;


    private FontsTextView tvOneMoreStep, tvTaxInfoTips, tvFillMyTaxInfo;
    private LinearLayout llPaymentTaxInfo;
    private TextView tvPaymentTaxInfo3Content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_success_new);
        setTopBarTitle("checkout.nav.payment", R.string.page_title_payment);

        setTopRightView(false, false);
        initViews();

        String translationByKey =
                TranslationManager.getInstance().getTranslationByKey("order.PCC.instructionContent3", R.string.payment_taxInfo_3_content);
        if (!TextUtils.isEmpty(translationByKey)) {
            // The link is built only when a ")" follows the first "("; indexOf returns -1
            // otherwise. If there is no such pair, the view keeps the text from its layout.
            if (translationByKey.contains("(") && translationByKey.indexOf(")", translationByKey.indexOf("(")) >= 0) {
                // The text between the brackets becomes a link to the customs site
                int start = translationByKey.indexOf("(");
                int end = translationByKey.indexOf(")", start);
                // Example: for "A (B) C", start is 2 and end is 4, giving "A (" , "B" and ") C".
                // Both brackets stay in the gray parts.
                String startStr = translationByKey.substring(0, start + 1);
                String linkStr = translationByKey.substring(start + 1, end);
                String endStr = translationByKey.substring(end, translationByKey.length());
                // The chain appends the prefix, then the link text parsed as HTML, then the
                // suffix, setting a colour after each and a click span after the link text.
                CharSequence spannableStringBuilder =
                        RichTextBuilder.getBuilder(startStr).setForegroundColor(getResources().getColor(R.color.text_color_gray)).append(Html.fromHtml(linkStr))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        CRouter.getInstance().route(mActivity, "https://unipass.customs.go.kr/csp/persIndex.do");
                                    }
                                }).setForegroundColor(getResources().getColor(R.color.functional_green_52bf30)).append(endStr)
                                .setForegroundColor(getResources().getColor(R.color.text_color_gray)).create();
                // A ClickableSpan receives taps only when LinkMovementMethod is set on the
                // TextView.
                tvPaymentTaxInfo3Content.setMovementMethod(LinkMovementMethod.getInstance());
                tvPaymentTaxInfo3Content.setText(spannableStringBuilder);
            }
        }

        tvFillMyTaxInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both beans are forwarded under the same keys this screen was launched with, and
                // either may be null.
                ARouter.getInstance().build("/cider/pay_fill_my_tax_info").withParcelable("pay_success_desc_key", statusBean)
                        .withParcelable("pay_show_info_bean", payShowInfoBean).navigation();
            }
        });

        // The top-bar back button does exactly what onBackPressed does, so both exits lead to the
        // same place.
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusBean != null) {
                    // The order detail page opens only when statusBean exists, but finish runs in
                    // either case.
                    ARouter.getInstance().build("/order/detail_new").withString("oid", statusBean.oid).navigation();
                }
                finish();
            }
        });

        // When payShowInfoBean is null, the tax panel keeps whatever visibility the layout gives
        // it.
        if (payShowInfoBean != null) {
            if (payShowInfoBean.needTaxInfo) {
                llPaymentTaxInfo.setVisibility(View.VISIBLE);
            } else {
                llPaymentTaxInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This uses findViewById, so it must run after setContentView; onCreate calls it right after
     * that.
     */
    private void initViews() {
        tvOneMoreStep = (FontsTextView)findViewById(R.id.tvOneMoreStep);
        tvOneMoreStep.toUpperCase();
        tvTaxInfoTips = (FontsTextView)findViewById(R.id.tvTaxInfoTips);
        tvTaxInfoTips.setText("pcc.description.fillCustomClearance", R.string.one_more_steps_tips);
        tvFillMyTaxInfo = (FontsTextView)findViewById(R.id.tvFillMyTaxInfo);
        tvFillMyTaxInfo.setText("checkout.payment.fillMyTaxInfo", R.string.pay_success_fill_my_text_info).toUpperCase();
        llPaymentTaxInfo = (LinearLayout)findViewById(R.id.ll_payment_tax_info);
        tvPaymentTaxInfo3Content = (TextView)findViewById(R.id.tvTaxInfo3Content);
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the top-bar back button: it opens the order detail when
        // possible, then closes.
        if (statusBean != null) {
            ARouter.getInstance().build("/order/detail_new").withString("oid", statusBean.oid).navigation();
        }
        finish();
    }

    @Override
    public boolean isAutonomousLayout() {
        return false;
    }

    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    /**
     * Finishes this screen whenever a ClosePaymentSuccessEvent is posted, handling it on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeMySelf(ClosePaymentSuccessEvent event) {
        finish();
    }

}
