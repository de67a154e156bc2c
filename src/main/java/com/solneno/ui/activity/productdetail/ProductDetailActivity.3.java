package com.solneno.ui.activity.productdetail;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import cider.lib.base.CiderRunnable;
import cider.lib.utils.ViewExpandKt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.event.LoginQuitEvent;
import com.solneno.ui.event.ProductDetailEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.AddToCartUtil;
import com.solneno.utils.NotificationsUtils;
import app.util2.ScreenSize;
import com.solneno.utils.ToastUtil;
import app.util2.UrlUtils;
import app.util2.AppUtils;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.ForceBlockingDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product detail screen.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    public long productId;
    public int page;
    public int index;
    public String listTitle;
    public OperationInfo operationInfo;
    public String productUniqueName;
    public String businessTracking;
    private ProductDetailPresenter productDetailPresenter;
    private RecyclerView rvProductColorStyle;
    BottomSheetDialog selectColorSizeDialog;
    /**
     * -1 means no size chosen.
     */
    private int skuIndex = -1;
    private String userSelectCountrySize = "";
    /**
     * Default region code used when neither the user setting nor the country code gives one.
     */
    private String areaCode = "Cider";

    private int colorStyleIndex;

    /**
     * Set similar button
     */
    private void setFindSmilarBtn(View findSimilarBtn) {
        findSimilarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: productId 123 gives "detail_123_similar".
                String similarListTitle = TextUtils.concat("detail_", "" + productId, "_similar").toString();
                ARouter.getInstance().build("/cider/similar")
                        .withString("pid", "" + productId)
                        .withString("listTitle", similarListTitle)
                        .withInt("listType", 3)
                        .withLong("styleId", productDetailPresenter.getCurrStyleId())
                        .navigation();
                String skuStyleName;
                ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean;
                if(CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {
                    // With a SKU id of 0 the combination title is reported; otherwise the SKU's
                    // style name is.
                    if (0L == productDetailPresenter.getSkuId()) {
                        skuInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
                        skuStyleName = skuInfoBean != null ? skuInfoBean.combinationTitle : "";
                    } else {
                        skuInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
                        skuStyleName = skuInfoBean.skuStyleName;
                    }
                    // hasFindSimilarClick limits the report to once per SKU bean, while navigation
                    // happens on every tap.
                    if (null != skuInfoBean && !skuInfoBean.hasFindSimilarClick) {
                        skuInfoBean.hasFindSimilarClick = true;
                        ReportPointManager.getInstance().findSimilarBtnClick(skuStyleName, "product_detail");
                    }
                } else {
                    // With the gate off, only the generic unavailable-button click is reported.
                    ReportPointManager.getInstance().skuUnavailableBtnClick("find_similar");
                }
            }
        });
    }

    /**
     * Set notify me button
     */
    private void setNotifyMeBtn(View notifyMeBtn) {
        ViewExpandKt.preventFastClick(notifyMeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NotificationsUtils.isNotificationEnabled(ProductDetailActivity.this)) {
                    goToNotifyReplenishmentDialogActivity();
                } else {
                    CiderDialogManager.getInstance().showOpenPushOrNotDialog(ProductDetailActivity.this, productId, new OpenPushReplenishmentInterface() {
                        @Override
                        public void openPushDialogClickBtn(int index) {
                            // Index 1 opens the restock page at once. Indexes 2 and 3 also flag
                            // that push was opened from this dialog. Any other index only marks
                            // the open-push/login flow.
                            if (index == 1) {
                                goToNotifyReplenishmentDialogActivity();
                                isFromOpenPushAndLoginDialog = false;
                            } else if (index == 2) {
                                isFromOpenPushAndLoginDialog = true;
                                doesPushOpenFromOpenPushDialog = true;
                            } else if (index == 3) {
                                isFromOpenPushAndLoginDialog = true;
                                doesPushOpenFromOpenPushDialog = true;
                            } else {
                                isFromOpenPushAndLoginDialog = true;
                            }
                        }
                    });

                    ReportPointManager.getInstance().skuUnavailableNotifyPopupView();

                }
                // Reported on every tap, whichever branch ran.
                ReportPointManager.getInstance().skuUnavailableBtnClick("notify_me");
            }
        });
    }



    private void loginAddMeasurementClickAction() {
        String url = AppConfigPresenter.getAppConfigValue("K_RECOMMEND_SIZE_URL");
        if (!TextUtils.isEmpty(url)) {
            url = UrlUtils.addParam(url, "from", "productDetail");

            //user setting region size
            String areaCode = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
            // The size region stored by the user wins. Only when it is empty is it derived from
            // the manual country code.
            if (TextUtils.equals(areaCode, "")) {
                areaCode = productDetailPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode());
            }
            // An empty result falls back to "Cider", the same as the field's default, so the
            // areaCode parameter is never empty.
            this.areaCode = areaCode.equals("") ? "Cider" : areaCode;

            url = UrlUtils.addParam(url, "pid", "" + productId);
            url = UrlUtils.addParam(url, "areaCode", this.areaCode);

            String sizeUnit = MMKVSettingHelper.getInstance().getUserSelectSizeUnit();
            url = UrlUtils.addParam(url, "sizeUnit", sizeUnit);
            ActivityJumpUtil.jumpWebViewActivity(url);
        }
    }




    /**
     * Sent with every add-to-bag click report; both start at 0.
     */
    private float mCommentReason = 0f;
    private int mCommentIndex = 0;


    /**
     * add to bag
     */
    private void setSubmitBtn(TextView submitBtn, String pageSource) {
        submitBtn.setText(TranslationManager.getInstance().getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag).toUpperCase());
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportPointManager.getInstance().reviewEntranceAddBag("Pass", productId, mCommentReason, mCommentIndex);
                ReportPointManager.getInstance().reportAddToCartBtnClickEvent(pageSource);
                // -1 means nothing is chosen. skuIndex starts at -1, so until a size is picked,
                // taps go to the scroll and selection prompts below.
                if (skuIndex != -1 && colorStyleIndex != -1) {
                    // The action is picked by comparing the button's visible text with the
                    // translated labels. Changing those translation keys, or the text set on this
                    // button, changes which branch runs. Text that matches neither label does
                    // nothing.
                    if (submitBtn.getText().toString().trim().equals(TranslationManager.getInstance().getTranslationByKey("detail.popup.notifymebutton", R.string.restock_cta))) {
                        boolean openPushMsg = NotificationsUtils.isNotificationEnabled(ProductDetailActivity.this);
                        ReportPointManager.getInstance().replenishmentDialogCtaClick(openPushMsg);
                        // With notifications on, the restock request is sent right away. Otherwise
                        // the blocking dialog asks to allow them first, and no request is sent
                        // from here.
                        if (openPushMsg){
                            noticePushSuccess();
                        }else {
                            ReportPointManager.getInstance().replenishmentDialogShow();
                            new ForceBlockingDialog.Builder(mActivity)
                                    .setTitle(TranslationManager.getInstance().getTranslationByKey("detail.popup.title", R.string.restock_dialog_title))
                                    .setContentText(TranslationManager.getInstance().getTranslationByKey("detail.popup.text", R.string.restock_dialog_content))
                                    .setCloseXGone(true)
                                    .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("detail.popup.allow", R.string.restock_dialog_allow))
                                    .setOkTextFont(1)
                                    .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                                    .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_rect_shape_black_border_radius_22))
                                    .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View view) {
                                            ReportPointManager.getInstance().replenishmentDialogBtnClick(true);
                                            // Set before leaving for the system push settings, so
                                            // the flag is already true when the screen comes back.
                                            isToOpenNotify = true;
                                            NotificationsUtils.openPushSetting(ProductDetailActivity.this);
                                            dialog.dismiss();
                                        }
                                    }).setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("detail.popup.notallow", R.string.restock_dialog_not_allow))
                                    .setCancelTextFont(2)
                                    .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_000000))
                                    .setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View view) {
                                            ReportPointManager.getInstance().replenishmentDialogBtnClick(false);
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    } else if(submitBtn.getText().toString().trim().equals(TranslationManager.getInstance().getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag))) {
                        AddToCartUtil.setPageSource("product_detail");
                        productDetailPresenter.addToBag();
                        // Once the label is no longer the add-to-bag text, further taps match
                        // neither comparison, so no second add is sent while this one is pending.
                        submitBtn.setText(R.string.adding);
                    }
                } else {
                    // Example: a 2340 px screen with dip2px(106) = 318 px at density 3 gives a
                    // threshold of 2022 px. Scrolled past it, a tap opens the quick-add screen
                    // instead of the size picker.
                    int needShowQuickAddbagHeight = ScreenSize.getScreenHeight(ProductDetailActivity.this) - AppUtils.dip2px(106.0F);
                    if (scrollOffset > needShowQuickAddbagHeight) {
                        // Empty string when there is no operation info or its listSource is empty.
                        String browsingSourceTemp = operationInfo != null && !TextUtils.isEmpty(operationInfo.listSource) ? operationInfo.listSource : "";
                        if (productDetailPresenter != null && productDetailPresenter.getProductDetailBean() != null) {
                            AddToCartUtil.setPageSource("product_detail");
                            // Only the colour index decides this flag; the size may still be
                            // unchosen.
                            boolean isSKUSelected = colorStyleIndex != -1;
                            ActivityJumpUtil.jumpQuickAddToBagActivity(0L, page, index, productDetailPresenter.getProductDetailBean().productId,
                                productDetailPresenter.getCurrStyleId(), 1, 5, "product_detail",
                                "0", listTitle, browsingSourceTemp, productUniqueName, businessTracking, "", isSKUSelected);
                        }
                    } else if(skuIndex == -1) {
                        // If the picker is already open, a toast asks for a size instead of
                        // stacking a second dialog.
                        if(null != selectColorSizeDialog && selectColorSizeDialog.isShowing()) {
                            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("cart.add.chooseSizeTips", R.string.please_choose_the_size));
                        } else {
                            showSelectColorSizeDialog();
                        }
                    } else {
                        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("detail.content.pleaseChooseColor", R.string.please_choose_color));
                    }
                }
            }
        });
    }



    public boolean isToOpenNotify = false;
    private boolean isFromOpenPushAndLoginDialog = false;
    private boolean doesPushOpenFromOpenPushDialog = false;
    private void unLoginAddMeasurementClickAction() {
        ReportPointManager.getInstance().reportMyFitSizeClick("productdetail_sizepopup", "guest");
        // The queue is cleared first so that only this action is waiting to run after login.
        CiderGlobalManager.getInstance().runnableBlockingQueue.clear();
        CiderGlobalManager.getInstance().runnableBlockingQueue.add(fitSizeAction);
        ActivityJumpUtil.jumpLoginActivity(mActivity);

    }

    /**
     * Queued by unLoginAddMeasurementClickAction and run by LoginQuitResult after a successful
     * login.
     */
    CiderRunnable fitSizeAction = new CiderRunnable(fitSizeWeakRunnable);

    private int scrollOffset;
    private void goToNotifyReplenishmentDialogActivity() {
        ARouter.getInstance().build("/cider/notify_replenishment")
                .withString("pid", "" + productId)
                .withLong("styleId", productDetailPresenter.getCurrStyleId())
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginQuitResult(LoginQuitEvent loginQuitEvent) {

        // Queued actions run only on a successful login. Otherwise they stay in the queue until a
        // later successful login or the next clear.
        if(loginQuitEvent.isState()) {
            productDetailPresenter.getAddressList();
            //runnable to execute

            while (!CiderGlobalManager.getInstance().runnableBlockingQueue.isEmpty()) {
                Runnable runnable = CiderGlobalManager.getInstance().runnableBlockingQueue.poll();
                if (null != runnable) {
                    runnable.run();
                }
            }
            productDetailPresenter.refreshProductDetailShippingInfo();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductDetailData(ProductDetailEvent productDetailEvent){

        int currColorIndex = productDetailEvent.currColorIndex;
        int currMediaIndex = productDetailEvent.currMediaIndex;
        if(null != rvProductColorStyle && null != rvProductColorStyle.getAdapter()
                && null != productDetailPresenter.getProductDetailBean() && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productStyle))
        {
            // currColorIndex is used directly as an index, so it must be within productStyle.
            ProductDetailBean.ProductStyleBean productStyleBean = productDetailPresenter.getProductDetailBean().productStyle.get(currColorIndex);
            List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoList = productStyleBean.skuInfo;
            // Without a SKU list nothing is refreshed, not even the banner.
            if(skuInfoList == null){
                return;
            }
            // A colour with exactly one SKU whose style name contains "One Size" or a capital "F"
            // gets that SKU as its default. Any name containing "F" matches.
            if(skuInfoList.size() == 1 && !TextUtils.isEmpty(skuInfoList.get(0).skuStyleName) && (skuInfoList.get(0).skuStyleName.contains("One Size") || skuInfoList.get(0).skuStyleName.contains("F"))){
                productDetailPresenter.updateColorStyleDefaultSkuDetail(skuInfoList.get(0));
            }
            productDetailPresenter.updateProductInformation(currColorIndex,currColorIndex);

            // Full rebind so the colour list redraws its selected state.
            rvProductColorStyle.getAdapter().notifyDataSetChanged();
            // The banner shows the new colour's media, starting at currMediaIndex.
            setCiderBannerData(productStyleBean.productMedia,currMediaIndex);

        }

    }

    public void noticePushSuccess() {
        // Uses the presenter's current SKU id. On error the server message is shown; on success,
        // the translated restock toast.
        NetworkManager.getInstance().noticeWhenInStock("", productDetailPresenter.getSkuId(), "","", this,
                new CiderObserver<Object>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("detail.popup.toast", R.string.restock_push_toast));
            }
        });
    }


}
