package com.solneno.ui.activity.productdetail;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.RTLUtil;
import cider.lib.views.ratingbar.BaseRatingBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.InAppDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.router.CRouter;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.bean.InAppPushPageStyleBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.event.ChildToFirstEvent;
import com.solneno.ui.event.ShowListEvent;
import com.solneno.ui.event.TopHideEvent;
import com.solneno.utils.BlankJUtils;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import app.util2.ScreenSize;
import app.util2.RichTextBuilder;
import app.util2.UrlUtils;
import app.util2.AppUtils;
import com.solneno.utils.productdetail.AdapterUtils;
import com.solneno.widget.CircleImageView;
import com.solneno.widget.banner.CiderBanner;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.indicator.CirclePageIndicator;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {

    public String listTitle;
    public int listType;
    public int page;
    public long productId;

    public String bitmapUrl;

    private FrameLayout flInfoBelowSize;

    private LinearLayout llPreCommentEntrance;

    private int lastScrollRange = 0;
    private View rlPreOrderInfoContainer;
    private ImageView ivPreOrderInfo;
    private FontsTextView tvTipsInfoDetail;
    private ImageView ivPreorderHelp;

    private View viewTempForSkeletonBg;
    private LinearLayout llViewBag;
    private View viewTempForSkeleton;
    private CircleImageView ivImgTitle;
    private LinearLayout llAddBagSuccess;
    private FontsTextView tvViewTab;
    private FontsTextView tvLikeTab;
    private FontsTextView btnSubmit;
    private LinearLayout llReplenishment;
    private LinearLayout llNotifyMe;
    private FontsTextView btnNotifyMe;
    private FontsTextView btnFindSimilar;

    private FontsTextView tvFreeShippingInfo;

    private AppBarLayout appBar;

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    private CollapsingToolbarLayout toolbarLayout;
    private RecyclerView rvTagList;
    private CiderBanner cbHeaderProductPicture;
    private ImageView ivCurvePic;
    private MotionLayout llCombinationContainer;
    private LinearLayout llCombinationContainerOld;
    private ImageView ivCombinationImage1;
    private ImageView ivCombinationImage2;
    private ImageView ivCombinationImage3;
    private FontsTextView tvCombinationNum;
    private ImageView ivCombinationFold;
    private LinearLayout llCombineImageContainer;
    private FontsTextView tvCombinationNumOld;
    private ConstraintLayout clShoppingCountDownContainer;
    private FontsTextView tvFlashSaleContent;
    private FontsTextView tvEndsIn;
    private FontsTextView tvFirstContent;
    private ImageView ivLightning;
    private FontsTextView tvSecondContent;
    private FontsTextView tvThirdContent;
    private FontsTextView tvHeaderPrice;
    private FontsTextView tvHeaderOriginalPrice;
    private BaseRatingBar rbRatingPreEntrance;
    private TextView tvPreEntranceCommentCount;

    private LinearLayout llProductTagContainer;
    private FontsTextView tvProductTag;

    private LinearLayout llBnplContentContainer;
    private FontsTextView tvBnplContent;

    private LinearLayout llProductPointContainer;
    private FontsTextView tvProductPoint;

    private FontsTextView tvHeaderProductName;
    private ImageView ivHeaderLikeProduct;
    private ImageView ivNameShare;
    private FontsTextView tvReviewCount;
    private FontsTextView tvSeeAll;
    private CirclePageIndicator indicatorTop;

    private FontsTextView tvProductColorAndSize;
    private View llSizeContainer;

    private FontsTextView tvSizeContent;

    private View clFlashShipContainer;
    private FontsTextView tvFlashShip;
    private View rlShippingAvailableContainer;
    private FontsTextView tvShippingAvailable;

    private ImageView ivFastShipHelp;
    private View rlRestockAlertContainer;
    private FontsTextView tvRestockAlert;
    private FontsTextView tvRestockAlertNotifyMe;
    private FontsTextView tvProductColorPrintDesc;
    private LinearLayout llColorContainer;
    private RecyclerView rvProductColorStyle;

    AcDialogProductColorSizeBinding colorSizeBinding;

    private LinearLayout llShippingProductCareContainer;
    private LinearLayout llShippingInfoContainer;
    private View vDividedLineTop;
    private LinearLayout llProductDescriptionContainer;
    private TextView tvProductDesc;
    private FontsTextView tvProductDescription;

    private FrameLayout flDescImageContainer;
    private ImageView ivDescriptionImage;


    private View vDividedLineBottom;
    private ConstraintLayout clCareInstructionContainer;
    private FontsTextView tvCareInstruction;
    private ConstraintLayout clDropContainer;
    private ImageView ivDropImage;
    private FontsTextView tvDropTitle;
    private FontsTextView tvDropSubTitle;
    private FontsTextView tvItemCount;
    private View clCommentContainer;
    private FontsTextView tvCommentTitle;
    private BaseRatingBar rbRating;
    private FontsTextView tvRating;
    private RecyclerView rvComments;
    private LinearLayout llProgressContainer;

    private View flNewComerSmallContainer;
    private ImageView ivNewComerSmall;
    private ImageView ivNewComerSmallClose;

    private View clTab;
    private FontsTextView tvFindTab;
    private ViewPager2 viewPager;

    private ImageView ivProductThumb;
    private ImageView ivBottomBtnLiveChat;

    private boolean startObserverSlide = false;
    private int scrollOffset;


    private ProductDetailPresenter productDetailPresenter;
    private SkeletonScreen skeletonScreen;

    private int productListHeight;
    private boolean hasReportSizePortalView = false;
    private boolean hasReportedProgress = false;

    private void initView() {
        ivProductThumb = findViewById(R.id.ivProductThumb);
        ivProductThumb
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Alpha above 127 means the thumbnail is more than half faded in. Taps on
                        // a mostly invisible thumbnail are ignored, so the page only jumps back to
                        // the top once the collapsed bar is actually showing.
                        if (ivProductThumb.getImageAlpha() > 127) {
                            EventBus.getDefault().post(new ChildToFirstEvent());
                            appBar.setExpanded(true, true);
                        }
                    }
                });
        // Starts fully transparent to match a scroll offset of 0. The offset listener then raises
        // the alpha as the app bar collapses.
        getTopBar().setRootAlpha(0);
        ivProductThumb.setImageAlpha(0);

        getTopBar().resetSearch(R.mipmap.icon_share, BlankJUtils.dp2px(5), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDetailPresenter.shareProduct();
            }
        });

        viewTempForSkeletonBg = findViewById(R.id.viewTempForSkeletonBg);
        viewTempForSkeleton = findViewById(R.id.viewTempForSkeleton);
        ivImgTitle = findViewById(R.id.ivProductImg);
        llAddBagSuccess = findViewById(R.id.llAddBagSuccess);
        llViewBag = findViewById(R.id.llViewBag);
        tvViewTab = findViewById(R.id.tvViewTab);
        // The "view bag" label is translated and underlined.
        tvViewTab.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("product.detail.viewBag", R.string.view_bag)).setUnderline().create());

        llViewBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the bag icon's listener so both entry points share the same report
                // and navigation. That listener is assigned below, before any click can happen.
                rlRight.callOnClick();
            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportPointManager.getInstance().reportShoppingBagFromProductDetailClickEvent();
                ARouter.getInstance().build("/cider/cart").navigation();
            }
        });

        btnSubmit = findViewById(R.id.btnSubmit);
        ivBottomBtnLiveChat = findViewById(R.id.ivBottomBtnLiveChat);

        llReplenishment = findViewById(R.id.llReplenishment);
        llNotifyMe = findViewById(R.id.llNotifyMe);
        btnNotifyMe = findViewById(R.id.btnNotifyMe);
        btnFindSimilar = findViewById(R.id.btnFindSimilar);

        tvFreeShippingInfo = findViewById(R.id.tvFreeShippingInfo);

        setSubmitBtn(btnSubmit, "product_detail");//提交
        setNotifyMeBtn(llNotifyMe);//通知我
        setFindSmilarBtn(btnFindSimilar);//找类似的

        appBar = findViewById(R.id.appBar);
        toolbarLayout = findViewById(R.id.toolbarLayout);


        cbHeaderProductPicture = findViewById(R.id.cbHeaderProductPicture);
        ivCurvePic = findViewById(R.id.ivCurvePic);
        llCombinationContainer = findViewById(R.id.llCombinationContainer);

        ivCombinationImage1 = findViewById(R.id.ivCombinationImage1);
        ivCombinationImage2 = findViewById(R.id.ivCombinationImage2);
        ivCombinationImage3 = findViewById(R.id.ivCombinationImage3);
        tvCombinationNum = findViewById(R.id.tvCombinationNum);
        ivCombinationFold = findViewById(R.id.ivCombinationFold);

        // A single listener is shared by the new and the old combination containers. It does
        // nothing when there is no current combination or its recommend list is empty.
        View.OnClickListener onCombinationClick = v -> {
            if (productDetailPresenter.getCurrCombinationBean() != null
                    && AppUtils.notEmpty(productDetailPresenter.getCurrCombinationBean().recommendList)) {
                ARouter.getInstance()
                        .build("/product/detailCombination")
                        .withTransition(R.anim.dlg_bottom_enter, R.anim.anim_silent)
                        .withParcelableArrayList("combination_list", new ArrayList<>(productDetailPresenter.getCurrCombinationBean().recommendList))
                        .withString("combination_title", productDetailPresenter.getCurrCombinationBean().wearItWith)
                        .withString("listTitle", productDetailPresenter.getCurrCombinationBean().listTitle)
                        .withInt("listType", productDetailPresenter.getCurrCombinationBean().listType)
                        .withInt("page", productDetailPresenter.getCurrCombinationBean().page)
                        .navigation();

                ReportPointManager.getInstance().reportDetailWearItWithClick();
            }
        };
        llCombinationContainer.setOnClickListener(onCombinationClick);

        llCombinationContainerOld = findViewById(R.id.llCombinationContainerOld);
        llCombineImageContainer = findViewById(R.id.llCombineImageContainer);
        tvCombinationNumOld = findViewById(R.id.tvCombinationNumOld);
        llCombinationContainerOld.setOnClickListener(onCombinationClick);

        clShoppingCountDownContainer = findViewById(R.id.clShoppingCountDownContainer);
        tvFlashSaleContent = findViewById(R.id.tvFlashSaleContent);
        tvEndsIn = findViewById(R.id.tvEndsIn);
        tvFirstContent = findViewById(R.id.tvFirstContent);
        tvSecondContent = findViewById(R.id.tvSecondContent);
        tvThirdContent = findViewById(R.id.tvThirdContent);

        tvHeaderPrice = findViewById(R.id.tvHeaderPrice);
        tvHeaderOriginalPrice = findViewById(R.id.tvHeaderOriginalPrice);

        rbRatingPreEntrance = findViewById(R.id.rbRatingPreEntrance);
        tvPreEntranceCommentCount = findViewById(R.id.tvPreEntranceCommentCount);
        llPreCommentEntrance = findViewById(R.id.llPreCommentEntrance);


        rvTagList = findViewById(R.id.rvTagList);
        AdapterUtils.setFlexBoxManagerToRecycleView(rvTagList, mActivity);
        // Each tag gets 4dp of top spacing and 8dp on its leading side. The side is the right edge
        // in RTL layouts and the left edge otherwise.
        rvTagList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dip2px(4);
                if (RTLUtil.isRTL()) {
                    outRect.right = AppUtils.dip2px(8);
                } else {
                    outRect.left = AppUtils.dip2px(8);
                }
            }
        });

        llProductTagContainer = findViewById(R.id.llProductTagContainer);
        ivLightning = findViewById(R.id.ivLightning);
        tvProductTag = findViewById(R.id.tvProductTag);

        llBnplContentContainer = findViewById(R.id.llBnplContentContainer);
        tvBnplContent = findViewById(R.id.tvBnplContent);

        llProductPointContainer = findViewById(R.id.llProductPointContainer);
        tvProductPoint = findViewById(R.id.tvProductPoint);
        // product_title
        tvHeaderProductName = findViewById(R.id.tvHeaderProductName);
        ivHeaderLikeProduct = findViewById(R.id.ivHeaderLikeProduct);
        ivNameShare = findViewById(R.id.ivNameShare);

        tvReviewCount = findViewById(R.id.tvReviewCount);

        tvSeeAll = findViewById(R.id.tvSeeAll);
        // Sets the translated text before uppercasing it. Reversing these two calls would
        // uppercase the old text.
        tvSeeAll.setText("static.common.seeAllCapitalized", R.string.see_all);
        tvSeeAll.toUpperCase();
        ivHeaderLikeProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the like is queued instead of applied. The queue
                // is cleared first, so only this latest pending action is kept.
                if (!HttpConfig.getInstance().isLogin()) {
                    CiderGlobalManager.getInstance().runnableBlockingQueue.clear();
                    CiderGlobalManager.getInstance().runnableBlockingQueue.add(likeRunnable);
                } else {
                    // The notification prompt is checked only when the product is not yet favored,
                    // i.e. when this tap adds a favorite.
                    if (!productDetailPresenter.isFavor()) {
                        InAppDialogManager.getInstance().getPushInfo("ProductDetail", "Btn_Favor", ProductDetailActivity.this, new InAppDialogManager.PushInfoListener() {
                            @Override
                            public void onPushInfoResult(InAppPushPageStyleBean bean, String location, String style, String type, int count, String defaultImage) {
                                // The open-notifications dialog opens only for a bottom modal
                                // configuration with a count of 0.
                                if (TextUtils.equals("Bottom", location) && TextUtils.equals("Modal", style) && count == 0) {
                                    NotificationsUtils.showOpenNotificationDialog(mActivity, "favor");
                                }
                            }
                        });
                    }
                }
                // Runs in both branches, including when the user is not logged in.
                productDetailPresenter.likeProduct();
            }
        });

        // 顶部焦点图 indicator
        indicatorTop = findViewById(R.id.indicatorTop);

        // 顶部size color
        tvProductColorAndSize = findViewById(R.id.tvProductColorAndSize);
        llSizeContainer = findViewById(R.id.llSizeContainer);
        tvSizeContent = findViewById(R.id.tvSizeContent);

        clFlashShipContainer = findViewById(R.id.clFlashShipContainer);
        tvFlashShip = findViewById(R.id.tvFlashShip);

        flInfoBelowSize = findViewById(R.id.flInfoBelowSize);


        rlShippingAvailableContainer = findViewById(R.id.rlShippingAvailableContainer);
        tvShippingAvailable = findViewById(R.id.tvShippingAvailable);


        ivFastShipHelp = findViewById(R.id.ivFastShipHelp);

        rlPreOrderInfoContainer = findViewById(R.id.rlPreOrderInfoContainer);
        ivPreOrderInfo = findViewById(R.id.ivPreOrderInfo);
        tvTipsInfoDetail = findViewById(R.id.tvTipsInfoDetail);
        ivPreorderHelp = findViewById(R.id.ivPreorderHelp);


        rlRestockAlertContainer = findViewById(R.id.rlRestockAlertContainer);
        tvRestockAlert = findViewById(R.id.tvRestockAlert);
        tvRestockAlertNotifyMe = findViewById(R.id.tvRestockAlertNotifyMe);

        tvProductColorPrintDesc = findViewById(R.id.tvProductColorPrintDesc);
        llColorContainer = findViewById(R.id.llColorContainer);
        rvProductColorStyle = findViewById(R.id.rvProductColorStyle);

        // The color/size binding is inflated once here and kept for reuse by the selection dialog.
        colorSizeBinding = AcDialogProductColorSizeBinding.inflate(getLayoutInflater());

        llSizeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color/size dialog needs both the product detail and a current style. Taps
                // made before loading finishes are ignored and are not reported.
                if (productDetailPresenter.getProductDetailBean() == null || productDetailPresenter.getCurrentProductStyleBean() == null) {
                    return;
                }
                showSelectColorSizeDialog();
                ReportPointManager.getInstance().pdpSizePortalClick();
            }
        });

        // Sizes the banner to the full screen width with a 375:500 aspect ratio. For example, a
        // width of 1080 gives a height of 1080 * 500 / 375 = 1440. The integer division truncates
        // any remainder.
        cbHeaderProductPicture.getLayoutParams().width = ScreenSize.getScreenWidth(this);
        cbHeaderProductPicture.getLayoutParams().height = (ScreenSize.getScreenWidth(this) * 500) / 375;

        llShippingProductCareContainer = findViewById(R.id.llShippingProductCareContainer);
        llShippingInfoContainer = findViewById(R.id.llShippingInfoContainer);
        vDividedLineTop = findViewById(R.id.vDividedLineTop);
        llProductDescriptionContainer = findViewById(R.id.llProductDescriptionContainer);

        tvProductDescription = findViewById(R.id.tvProductDescription);
        tvProductDesc = findViewById(R.id.tvProductDesc);

        flDescImageContainer = findViewById(R.id.flDescImageContainer);
        ivDescriptionImage = findViewById(R.id.ivDescriptionImage);

        vDividedLineBottom = findViewById(R.id.vDividedLineBottom);

        clCareInstructionContainer = findViewById(R.id.clCareInstructionContainer);
        tvCareInstruction = findViewById(R.id.tvCareInstruction);

        clDropContainer = findViewById(R.id.clDropContainer);
        ivDropImage = findViewById(R.id.ivDropImage);
        tvDropTitle = findViewById(R.id.tvDropTitle);
        tvDropSubTitle = findViewById(R.id.tvDropSubTitle);
        tvItemCount = findViewById(R.id.tvItemCount);

        clDropContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dropId stays empty unless the drop list flag is set and the id is non-empty.
                // Navigation to the list happens either way.
                String dropId = "";
                if (productDetailPresenter.getProductDetailBean() != null && productDetailPresenter.getProductDetailBean().dropInfoVO != null) {
                    ProductDetailBean.DropInfoVOBean dropInfoVO = productDetailPresenter.getProductDetailBean().dropInfoVO;
                    if (dropInfoVO.showDropListFlag && !TextUtils.isEmpty(dropInfoVO.dropId)) {
                        dropId = dropInfoVO.dropId;
                    }
                }

                ARouter.getInstance()
                        .build("/product/list")
                        .withString("pageTitle", TranslationManager.getInstance().getTranslationByKey("productpage.droplist.title", R.string.cider_drops))
                        .withBoolean("isFromDropClick", true)
                        .withLong("pid", productId)
                        .withString("dropId", dropId)
                        .navigation();
                ReportPointManager.getInstance().reportDetailDropClick();
                ReportPointManager.getInstance().reportOperationPositionClick("", "productDetail", "0", "product_detail_drops", productDetailPresenter.getProductDetailBean().spuCode, "");
            }
        });


        clCommentContainer = findViewById(R.id.clCommentContainer);
        tvCommentTitle = findViewById(R.id.tvCommentTitle);
        tvCommentTitle.setText(TranslationManager.getInstance().getTranslationByKey("detail.comment.reviews", R.string.reviews));
        tvCommentTitle.toUpperCase();
        rbRating = findViewById(R.id.rbRating);
        tvRating = findViewById(R.id.tvRating);
        rvComments = findViewById(R.id.rvComments);
        llProgressContainer = findViewById(R.id.llProgressContainer);

        // Offset at which the top bar becomes fully opaque: banner height minus the 44dp top bar,
        // minus one pixel. For example, a 1080px-wide screen gives a 1440px banner; at density 3
        // the bar is 132px, so the threshold is 1440 - 132 - 1 = 1307. This must use the same
        // 500/375 ratio as the banner sizing above.
        final int scrollThreshold = ((ScreenSize.getScreenWidth(this) * 500) / 375) - BlankJUtils.dp2px(44) - 1;
        mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
            scrollOffset = Math.abs(verticalOffset);
            // The slide runnable is posted once, 500ms after the first non-zero offset.
            // startObserverSlide is never reset here, so later scrolls do not post it again.
            if (!startObserverSlide && scrollOffset != 0) {
                startObserverSlide = true;
                mainHandler.postDelayed(slideRunnable, 500);
            }
            if (scrollOffset > scrollThreshold) {
                getTopBar().setRootAlpha(255);
                ivProductThumb.setImageAlpha(255);
            } else {
                // Fades the top bar and thumbnail in linearly with the scroll. For example, an
                // offset of 653 with a threshold of 1307 gives 255 * 0.4996, which truncates to
                // 127.
                int alpha = (int) (255 * ((float) scrollOffset / scrollThreshold));
                getTopBar().setRootAlpha(alpha);
                ivProductThumb.setImageAlpha(alpha);
            }
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // The app bar counts as hidden only when the offset equals the full scroll range
            // exactly. The event is posted on every offset change, not only when the state flips.
            mIsAppBarHide = ((scrollOffset) == totalScrollRange);//判断AppBarLayout是否完全隐藏
            EventBus.getDefault().post(new TopHideEvent(mIsAppBarHide));

            boolean isVisible = ScreenSize.isVisibleView(rvProductColorStyle);
            // Each exposure report below fires once per activity instance and is guarded by its
            // own flag. The check runs on every offset change because the view may only scroll
            // into view later.
            if (!hasReportPDPColorRvView && isVisible) {//pdp页面,列表弹窗颜色展示 埋点
                ReportPointManager.getInstance().sizePopupColorView("product_detail");
                hasReportPDPColorRvView = true;
            }

            isVisible = ScreenSize.isVisibleView(llSizeContainer);
            if (!hasReportSizePortalView && isVisible) {//pdp页面，size protal 曝光 埋点
                ReportPointManager.getInstance().pdpSizePortalView();
                hasReportSizePortalView = true;
            }

            reportShippingViewVisible();
            isVisible = ScreenSize.isVisibleView(llProgressContainer);
            if (!hasReportedProgress && isVisible) {
                ReportPointManager.getInstance().commentSizeView("Pass", productId, mCommentReason, mCommentIndex);
                hasReportedProgress = true;
            }

            // Computed lazily, only on the first offset callback. It is the screen height minus
            // the status bar, navigation bar, 44dp top bar and 50dp bottom bar. For example, 2340
            // - 80 - 130 - 132 - 150 = 1848px at density 3.
            if (productListHeight == 0) {
                productListHeight = ScreenSize.getScreenHeight(this) - ImmersionBar.getStatusBarHeight(this) - ImmersionBar.getNavigationBarHeight(this) - BlankJUtils.dp2px(44) - BlankJUtils.dp2px(50);//pdp页面完全展开时候的滑动长度
            }

            // Posts ShowListEvent at most once, and only while mShowList is false. The list is
            // shown when the bottom of the visible area (offset plus productListHeight) comes
            // within 200px of the end of the app bar's scroll range.
            if (!mShowList) {
                // Fires only if the scroll range has not changed since the previous callback. A
                // relayout that changes the range therefore delays the check by one callback
                // instead of acting on a stale range. On the first callback lastScrollRange is
                // still 0, so it only matches a range of 0.
                if (totalScrollRange == lastScrollRange) {//没有更新 增加列表
                    if (scrollOffset + productListHeight > totalScrollRange - 200) {
                        EventBus.getDefault().post(new ShowListEvent());
                        mShowList = true;
                    }
                }
            }

            // Must run after the comparison above. Updating lastScrollRange earlier would make the
            // "range unchanged" test always true.
            if (lastScrollRange != totalScrollRange) {
                lastScrollRange = totalScrollRange;
            }
        };
        appBar.addOnOffsetChangedListener(mOnOffsetChangedListener);

        flNewComerSmallContainer = findViewById(R.id.flNewComerSmallContainer);
        ivNewComerSmall = findViewById(R.id.ivNewComerSmall);
        // The 186dp bottom margin is applied in code and overrides whatever the layout declares.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivNewComerSmall.getLayoutParams();
        layoutParams.bottomMargin = AppUtils.dip2px(186);
        ivNewComerSmall.setLayoutParams(layoutParams);
        ivNewComerSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HttpConfig.getInstance().isLogin()) {
                    if (CiderGlobalManager.getInstance().newCustomerVO != null && !TextUtils.isEmpty(CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl)) {
                        // isFromNewComeCollection=1 is appended only when the link points to a
                        // product list. Other links are routed unchanged.
                        String url = CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl.contains("product/list") ?
                                UrlUtils.addParam(CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl, "isFromNewComeCollection", "1") :
                                CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl;
                        CRouter.getInstance().route(mActivity, url);
                    }
                } else {
                    // The login screen is opened from the application context, not from this
                    // activity.
                    ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance(), false, false, false, true);
                    ReportPointManager.getInstance().reportNewUserGiftPopupClick();
                }
                // Reported on every tap, logged in or not. Logged-out taps also send the extra
                // gift popup report above.
                ReportPointManager.getInstance().reportAppNewUserGiftPopupClick();
            }
        });
        ivNewComerSmallClose = findViewById(R.id.ivNewComerSmallClose);
        ivNewComerSmallClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flNewComerSmallContainer.setVisibility(View.GONE);
                // The close is stored in the global manager, not just by hiding the view, so other
                // screens can read the flag.
                CiderGlobalManager.getInstance().closeNewComerContainer = true;
            }
        });


        clTab = findViewById(R.id.clTab);
        tvLikeTab = findViewById(R.id.tvLikeTab);
        tvFindTab = findViewById(R.id.tvFindTab);
        viewPager = findViewById(R.id.viewPager);

        // The shimmer skeleton is bound over the placeholder view with a transparent base color
        // and a 1200ms sweep.
        skeletonScreen = Skeleton.bind(viewTempForSkeleton)
                .load(R.layout.activity_view_product_detail_skeleton)
                .shimmer(true)
                .color(R.color.transparent)
                .angle(20)
                .duration(1200)
                .show();

        // Shows the image passed in by the caller at the same size as the banner, so the layout
        // does not jump when the real pictures load. Nothing happens when bitmapUrl is null or
        // empty.
        if (!TextUtils.isEmpty(bitmapUrl)) {
            final ImageView resizeImageView = findViewById(R.id.ivResizeImageView);
            resizeImageView.getLayoutParams().width = ScreenSize.getScreenWidth(mActivity);
            resizeImageView.getLayoutParams().height = (ScreenSize.getScreenWidth(mActivity) * 500) / 375;
            GlideUtil.glideNormal(mActivity, bitmapUrl, resizeImageView);
            Logger2.d("bitmapUrl = " + bitmapUrl);
        }


        // The product list is set up only for a positive productId. A zero or negative id skips
        // it.
        if (productId > 0) {
            setProductList();
        }
    }
}
