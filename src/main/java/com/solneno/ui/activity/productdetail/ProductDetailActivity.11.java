package com.solneno.ui.activity.productdetail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import cider.lib.base.ActivityStack;
import cider.lib.base.CiderRunnable;
import cider.lib.base.CiderWeakRunnable;
import cider.lib.utils.GlideUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.FiveStepJavaManagerKt;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.CiderPopupWindow;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager;
import com.solneno.ui.activity.productdetail.viewholder.BannerHolderCreator;
import com.solneno.ui.bean.CommentPagingBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.event.NewComerEvent;
import com.solneno.ui.event.ReportCommentEvent;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.BlankJUtils;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import app.util2.ScreenSize;
import com.solneno.utils.ToastUtil;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity implements
        ProductDetailView, OnItemChildClickListener {
    public long productId;//id
    public String productUniqueName;//unique name
    public boolean needNewComer;//web登录进入Detail, 显示大的新人容器
    public boolean backToMain;
    private BannerHolderCreator holderCreator;
    private ProductDetailPresenter productDetailPresenter;

    AcDialogProductColorSizeBinding colorSizeBinding;
    private FontsTextView btnSubmit, btnNotifyMe, btnFindSimilar;
    private View flNewComerSmallContainer;
    private ImageView ivNewComerSmall;
    private LinearLayout llNotifyMe, llReplenishment;
    private ImageView ivHeaderLikeProduct;
    private AppBarLayout appBar;

    private String userSelectCountrySize = "";//用户在产品详情页手动选择的size

    //size_report
    private boolean hasReportFitSizeView = false;
    private CommentPagingBean mCommentPagingBean;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    public boolean isToOpenNotify = false;//从推送打开
    private boolean isFromOpenPushAndLoginDialog = false;  // 从openPush弹框 -> login过来的
    private boolean firstOpenPushNextToLogin = false; // 进入detail后,第一次触发openPush->login on Resume触发
    private boolean isSoldProduct = false; // 是否为缺货商品
    private boolean doesPushOpenFromOpenPushDialog = false;

    //VideoView管理
    private final VideoViewManager videoViewManager = new VideoViewManager();

    private boolean isAddFiveStep = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SubscribeBottomDialog subscribeBottomDialog = null;
    private SubscribeBottomDialogV2 subscribeBottomDialogV2 = null;

    BottomSheetDialog selectColorSizeDialog;

    // 显示新人小View
    CiderWeakRunnable weakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            showOutSmallView(ivNewComerSmall);
            CiderGlobalManager.getInstance().isDetailSmallOpen = true;
        }
    };
    // 隐藏加购成功提示
    CiderWeakRunnable addBagWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            llAddBagSuccess.setVisibility(View.GONE);
        }
    };
    CiderWeakRunnable shoppingCountDownWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            doCountDownAction();
        }
    };
    CiderRunnable shoppingCountDownAction = new CiderRunnable(shoppingCountDownWeakRunnable);
    CiderWeakRunnable likeWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            productDetailPresenter.likeProduct();
        }
    };
    CiderRunnable likeRunnable = new CiderRunnable(likeWeakRunnable);

    @Override
    public void isSoldOut(boolean isSoldOut) {
        // Every change is applied twice, to the page buttons and to the colour/size dialog
        // binding, so both stay in the same sold-out state.
        if (isSoldOut) {
            isSoldProduct = true;
            // The SKU id is stored globally for the restock flow started from this page.
            CiderGlobalManager.getInstance().pdpRestockSkuId = productDetailPresenter.getSkuId();
            boolean isOpenPush = NotificationsUtils.isNotificationEnabled(this);
            llReplenishment.setVisibility(View.VISIBLE);
            colorSizeBinding.llReplenishment.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            colorSizeBinding.btnSubmit.setVisibility(View.GONE);
            btnNotifyMe.setText(TranslationManager.getInstance().getTranslationByKey("static.common.notifyMe", R.string.restock_dialog_title).toUpperCase());
            colorSizeBinding.btnNotifyMe.setText(TranslationManager.getInstance().getTranslationByKey("static.common.notifyMe", R.string.restock_dialog_title).toUpperCase());
            // With this gate on, the notify row is hidden and Find Similar becomes a white button
            // with a black border. With it off, Find Similar is black and the notify row shows.
            if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {
                llNotifyMe.setVisibility(View.GONE);
                colorSizeBinding.llNotifyMe.setVisibility(View.GONE);
                ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
                if (skuInfoBean != null) {
                    String productSkuId = "";
                    // itemType 2 reports combinationTitle and itemType 1 reports skuStyleName. Any
                    // other type reports an empty id.
                    if (skuInfoBean.itemType == 2) {
                        productSkuId = skuInfoBean.combinationTitle;
                    } else if (skuInfoBean.itemType == 1) {
                        productSkuId = skuInfoBean.skuStyleName;
                    }
                    // Marking the SKU bean makes the Find Similar view report fire once per SKU
                    // bean, not on every sold-out refresh.
                    if (!skuInfoBean.hasFindSimilarView) {
                        skuInfoBean.hasFindSimilarView = true;
                        ReportPointManager.getInstance().findSimilarBtnView(productSkuId, "product_detail");
                    }
                }
                btnFindSimilar.setBackgroundResource(R.drawable.bg_shape_btn_white_solid_black_border);
                btnFindSimilar.setTextColor(ContextCompat.getColor(this, R.color.black));
                colorSizeBinding.btnFindSimilar.setBackgroundResource(R.drawable.bg_shape_btn_white_solid_black_border);
                colorSizeBinding.btnFindSimilar.setTextColor(ContextCompat.getColor(this, R.color.black));
            } else {
                btnFindSimilar.setBackgroundResource(R.drawable.bg_rect_shape_black_border_radius_22);
                btnFindSimilar.setTextColor(ContextCompat.getColor(this, R.color.white));
                colorSizeBinding.btnFindSimilar.setBackgroundResource(R.drawable.bg_rect_shape_black_border_radius_22);
                colorSizeBinding.btnFindSimilar.setTextColor(ContextCompat.getColor(this, R.color.white));
                llNotifyMe.setVisibility(View.VISIBLE);
                colorSizeBinding.llNotifyMe.setVisibility(View.VISIBLE);
            }
            btnFindSimilar.setText(TranslationManager.getInstance().getTranslationByKey("detail.content.similar", R.string.wishlist_find_similar).toUpperCase());
            colorSizeBinding.btnFindSimilar.setText(TranslationManager.getInstance().getTranslationByKey("detail.content.similar", R.string.wishlist_find_similar).toUpperCase());
            // Unlike the Find Similar view report, this fires on every sold-out call.
            ReportPointManager.getInstance().skuUnavailableSkuBtnClick(isOpenPush);
        } else {
            isSoldProduct = false;
            llReplenishment.setVisibility(View.GONE);
            colorSizeBinding.llReplenishment.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText(TranslationManager.getInstance().getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag));
            colorSizeBinding.btnSubmit.setVisibility(View.VISIBLE);
            colorSizeBinding.btnSubmit.setText(TranslationManager.getInstance().getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBagNum();
        // 进入ProductDetail页面刷新New Comer View
        if (CiderGlobalManager.getInstance().closeNewComerBig || (!HttpConfig.getInstance().isLogin() && CiderGlobalManager.getInstance().hasCloseNewComerBigUnLogin)) {
            if (CiderGlobalManager.getInstance().closeNewComerContainer) {
                // 小View已经关闭不再显示
                flNewComerSmallContainer.setVisibility(View.GONE);
            } else {
                // 没有关闭新人容器,显示新人小View
                flNewComerSmallContainer.setVisibility(View.VISIBLE);
                // The image loads only when a popup URL exists; otherwise the small view keeps its
                // current image.
                if (CiderGlobalManager.getInstance().newCustomerVO != null && !TextUtils.isEmpty(CiderGlobalManager.getInstance().newCustomerVO.imgPopupUrl)) {
                    GlideUtil.glideNormal(this, CiderGlobalManager.getInstance().newCustomerVO.imgPopupUrl, ivNewComerSmall);
                }
            }
        }
        // These three requests are sent again on every resume, not only on first load.
        productDetailPresenter.remindUserPay();
        productDetailPresenter.getProductRecommendSize(productId, productUniqueName);
        productDetailPresenter.getBodySizeInfoData();

        // The banner video is paused on return, and the like icon is shown again.
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.pause();
            if (ivHeaderLikeProduct != null) {
                ivHeaderLikeProduct.setVisibility(View.VISIBLE);
            }
        }
        // Pages with sizeType 1 skip the stored country size. An empty stored value means no
        // country was chosen.
        if (productDetailPresenter.getProductDetailBean() != null && 1 != productDetailPresenter.getProductDetailBean().sizeType) {
            String country = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
            if (!country.equals("")) {
                refreshUserSelectSize(productDetailPresenter.getTabSizeBeanFromSizeName(country), 0);
            }
        }
        // The flag is cleared before the check, so a return from notification settings is handled
        // once. Only a successful enable is reported.
        if (isToOpenNotify) {
            isToOpenNotify = false;
            boolean isOpenPush = NotificationsUtils.isNotificationEnabled(mActivity);
            if (isOpenPush) {
                ReportPointManager.getInstance().pushOpenFromReplenishment();
                noticePushSuccess();
            }
        }
        videoViewManager.startVisibleVideoView();
        // The login step returns early, so the subscribe dialogs and the shipping report below are
        // skipped on that resume. They run on the following resume, when this branch continues.
        if (isFromOpenPushAndLoginDialog) {
            if (firstOpenPushNextToLogin) {
                firstOpenPushNextToLogin = false;
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
                return;
            }
            // This check runs only once, because the flag is cleared first. If push is still off,
            // the method returns, but isFromOpenPushAndLoginDialog stays set. The next resume then
            // skips this check and goes on to the register and restock steps.
            if (doesPushOpenFromOpenPushDialog) {
                // push没有开启过来的
                doesPushOpenFromOpenPushDialog = false;
                boolean isOpenPush = NotificationsUtils.isNotificationEnabled(this);
                if (isOpenPush) {
                    ReportPointManager.getInstance().pushOpen(2, "replenishment");
                } else {
                    return;
                }
            }
            // A pending register-success popup is consumed here and ends the flow without opening
            // the restock dialog.
            if (!TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().registerSuccessPopUp)) {
                HttpConfig.getInstance().getUserInfoBean().registerSuccessPopUp = "";
                isFromOpenPushAndLoginDialog = false;
                return;
            }
            isFromOpenPushAndLoginDialog = false;
            // The restock dialog opens when notifications are on. It also opens for a user logged
            // in by the main method who has a phone number or an email on record.
            if (NotificationsUtils.isNotificationEnabled(this) || (HttpConfig.getInstance().isLogin() && MMKVSettingHelper.getInstance().isLastLoginMainMethod() && (!TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().phoneNumber) || !TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().email)))) {
                goToNotifyReplenishmentDialogActivity();
            }
            // This is a one-shot flag. It is cleared even when the user is not logged in, in which
            // case nothing is reported.
            if (CiderGlobalManager.getInstance().isLoginAtOpenPushAndLoginDialog) {
                CiderGlobalManager.getInstance().isLoginAtOpenPushAndLoginDialog = false;
                if (HttpConfig.getInstance().isLogin()) {
                    ReportPointManager.getInstance().skuUnavailableSignUpResult("atgn");
                }
            }
        }
        // When the user comes back with notifications enabled, open subscribe dialogs switch to
        // their push-enabled state.
        if (subscribeBottomDialog != null && NotificationsUtils.isNotificationEnabled(mActivity)) {
            subscribeBottomDialog.enableNotificationPush();
        }
        if (subscribeBottomDialogV2 != null && NotificationsUtils.isNotificationEnabled(mActivity)) {
            subscribeBottomDialogV2.enableNotificationPush();
        }
        reportShippingViewVisible();
    }

    /**
     * 上报size_report只上报一次当显示时
     */
    private void reportMyFitSizeViewVisible() {
        boolean isVisibleFit = ScreenSize.isVisibleView(colorSizeBinding.layoutFitSize.clMeasureContainer);
        ProductRecommendSizeBean productRecommendSizeBean = productDetailPresenter.getProductRecommendSizeBean();
        if (!hasReportFitSizeView && isVisibleFit && productRecommendSizeBean != null) {
            if (HttpConfig.getInstance().isLogin()) {
                String status = "";
                // recommendStatus values 0 to 4 map to names. Any other value is reported with an
                // empty status.
                if (productRecommendSizeBean.recommendStatus == 0) {
                    status = "no_result";
                } else if (productRecommendSizeBean.recommendStatus == 1) {
                    status = "has_result";
                } else if (productRecommendSizeBean.recommendStatus == 2) {
                    status = "lack_data";
                } else if (productRecommendSizeBean.recommendStatus == 3) {
                    status = "special_lack_data";
                } else if (productRecommendSizeBean.recommendStatus == 4) {
                    status = "special_has_data";
                }
                ReportPointManager.getInstance().reportMyFitSizeView("productdetail_sizepopup", status);
            } else {
                ReportPointManager.getInstance().reportMyFitSizeView("productdetail_sizepopup", "guest");
            }
            hasReportFitSizeView = true;
        }
    }


    /**
     * @param event EventBus事件,收到通知后刷新新人容器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewComerDialog(NewComerEvent event) {
        // Events are ignored when there is no new-customer data or the window is not visible.
        if (CiderGlobalManager.getInstance().newCustomerVO == null) return;
        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            // A show-small event only toggles the small container; anything else runs the full
            // refresh.
            if (event.isShowSmall()) {
                if (CiderGlobalManager.getInstance().closeNewComerContainer) {
                    // 小View已经关闭不再显示
                    flNewComerSmallContainer.setVisibility(View.GONE);
                } else {
                    // 没有关闭新人容器,显示新人小View
                    flNewComerSmallContainer.setVisibility(View.VISIBLE);
                }
            } else {
                refreshNewComerView();
            }
        }
    }

    private void refreshNewComerView() {
        PopupViewBean.NewCustomerVOBean newCustomerVOBean = CiderGlobalManager.getInstance().newCustomerVO;
        if (newCustomerVOBean == null || getWindow().getDecorView().getVisibility() != View.VISIBLE) return;
        // The failure toast is shown at most once, because hasShowFailToast is global. It
        // permanently closes the new-comer container and finishes any open NewComerActivity.
        if (!TextUtils.isEmpty(newCustomerVOBean.collectCouponFailToast) && !CiderGlobalManager.getInstance().closeNewComerContainer && !CiderGlobalManager.getInstance().hasShowFailToast && (CiderGlobalManager.getInstance().isClickNewComer2Login || needNewComer)) {
            //领取失败,小控件如果显示的话也隐藏
            CiderGlobalManager.getInstance().hasShowFailToast = true;
            CiderGlobalManager.getInstance().isClickNewComer2Login = false;
            if (flNewComerSmallContainer.getVisibility() == View.VISIBLE)
                flNewComerSmallContainer.setVisibility(View.GONE);
            CiderGlobalManager.getInstance().closeNewComerContainer = true;
            ToastUtil.showTimeToast(newCustomerVOBean.collectCouponFailToast, Toast.LENGTH_LONG);
            Activity activity = ActivityStack.getActFromName("com.solneno.ui.activity.main.NewComerActivity");
            if (activity != null) {
                activity.finish();
            }
            return;
        } else if (!needNewComer && !TextUtils.isEmpty(CiderGlobalManager.getInstance().newCustomerVO.collectCouponSuccessToast) && !CiderGlobalManager.getInstance().closeNewComerContainer && !CiderGlobalManager.getInstance().hasShowSuccessToast && (CiderGlobalManager.getInstance().isClickNewComer2Login || needNewComer)) {
            //静默领取成功,显示toast
            ToastUtil.showTimeToast(CiderGlobalManager.getInstance().newCustomerVO.collectCouponSuccessToast, Toast.LENGTH_LONG);
            CiderGlobalManager.getInstance().hasShowSuccessToast = true;
            CiderGlobalManager.getInstance().isClickNewComer2Login =
                    false;
            return;
        }
        // A coupon with less than one day left, or a container the user closed, only hides the
        // small view.
        if (newCustomerVOBean.couponDateLimitDay < 1 || CiderGlobalManager.getInstance().closeNewComerContainer) {
            if (flNewComerSmallContainer.getVisibility() == View.VISIBLE) {
                flNewComerSmallContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (!CiderGlobalManager.getInstance().hasReportCompanyNewUserGiftPopupView) {
            ReportPointManager.getInstance().reportAppNewUserGiftPopupView();
            CiderGlobalManager.getInstance().hasReportCompanyNewUserGiftPopupView = true;
        }
        // This is the same rule as in onResume. The small view replaces the big one once the big
        // one has been closed, or closed while logged out.
        if (CiderGlobalManager.getInstance().closeNewComerBig || (!HttpConfig.getInstance().isLogin() && CiderGlobalManager.getInstance().hasCloseNewComerBigUnLogin)) {
            if (CiderGlobalManager.getInstance().closeNewComerContainer) {
                // 小View已经关闭不再显示
                flNewComerSmallContainer.setVisibility(View.GONE);
            } else {
                // 没有关闭新人容器,显示新人小View
                flNewComerSmallContainer.setVisibility(View.VISIBLE);
            }
            return;
        }
        //没有关闭NewComerBig && 没有关闭NewComerContainer && Activity处于前台
        if (!CiderGlobalManager.getInstance().closeNewComerBig && !CiderGlobalManager.getInstance().closeNewComerContainer && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            if (flNewComerSmallContainer.getVisibility() == View.VISIBLE) {
                flNewComerSmallContainer.setVisibility(View.GONE);
            }
            if (needNewComer) {
                Activity activity = ActivityStack.getActFromName("com.solneno.ui.activity.main.NewComerActivity");
                if (activity != null) {
                    activity.finish();
                    ActivityStack.removeAct(activity);
                }
                ARouter.getInstance().build("/cider/new_comer").withParcelable("newCustomerVO", newCustomerVOBean).withBoolean("fromWeb2App", true).navigation();
            }
        }
    }


    /**
     * The loaded comment page is passed on to the list. Nothing happens until the product detail
     * has loaded.
     */
    public void goCommentList() {
        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
        if (productDetailBean != null) {
            ReportPointManager.getInstance().commentReadMoreView(false, productDetailBean.spuCode, productDetailBean.productName);
            ARouter.getInstance().build("/cider/comment_list").withLong("pid", productId).withString("spuCode", productDetailBean.spuCode).withParcelable("comment_list_bean", mCommentPagingBean).navigation();
        } else {
            Logger2.e("productDetailBean is null!");
        }
    }

    private void showMenuPopup(ReportCommentEvent reportCommentEvent) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_comment_menu, null);
        CiderPopupWindow mPopup = new CiderPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View itemView = reportCommentEvent.getView();
        // Without an anchor the popup is created but never shown.
        if (itemView == null) return;
        // The -10dp horizontal offset applies only when onlyOne is explicitly false. A null or
        // true value gives 0.
        mPopup.showOnAnchor(itemView, 1, 0, Boolean.FALSE.equals(reportCommentEvent.getOnlyOne()) ? BlankJUtils.dp2px(-10.0F) : 0, 0);
        view.findViewById(R.id.tvReport).setOnClickListener(v -> {
            productDetailPresenter.getPopupReportContent();
            mPopup.dismiss();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LimitUtil.releaseHashCode(this.hashCode());

        // The "product_detail" link is removed only if this page added it.
        if (isAddFiveStep) {
            FiveStepJavaManagerKt.removeLastLink("product_detail");
        }

        if (null != holderCreator && null != holderCreator.videoViewHolder && holderCreator.videoViewHolder.videoView != null) {
            // The video is paused before it is released.
            holderCreator.videoViewHolder.videoView.pause();//先暂停
            holderCreator.videoViewHolder.videoView.release();//再释放
        }
        // 清除运行存放的runnable
        if (!CiderGlobalManager.getInstance().runnableBlockingQueue.isEmpty()) {
            CiderGlobalManager.getInstance().runnableBlockingQueue.clear();
        }
        if (mOnOffsetChangedListener != null) {
            appBar.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        if (null != mainHandler) {
            // A null token removes every pending post on this handler, so the delayed new-comer,
            // add-bag, count-down and like runnables cannot run after destroy.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (weakRunnable != null) {
            weakRunnable = null;
        }
        if (likeRunnable != null) {
            likeRunnable = null;
        }
        if (addBagWeakRunnable != null) {
            addBagWeakRunnable = null;
        }
        if (likeWeakRunnable != null) {
            likeWeakRunnable = null;
        }

        if (shoppingCountDownWeakRunnable != null) {
            shoppingCountDownWeakRunnable = null;
        }
        if (shoppingCountDownAction != null) {
            shoppingCountDownAction = null;
        }
        // This map is global and is emptied for all users of it.
        CiderGlobalManager.getInstance().reportImageViewMap.clear();
        // 释放视频资源
        videoViewManager.destroyVideoViews(this);
        if (selectColorSizeDialog != null) {
            selectColorSizeDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // With backToMain set, Back opens the main page and consumes the key instead of only
        // finishing this page.
        if (keyCode == KeyEvent.KEYCODE_BACK && backToMain) {
            ActivityJumpUtil.goMainPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通知PDP更新购物车数量
     *
     * @param updateBagNumEvent EventBus事件
     */
    @Subscribe
    public void getNewBagNum(UpdateBagNumEvent updateBagNumEvent) {
        productDetailPresenter.getShoppingBagNum();
    }
}
