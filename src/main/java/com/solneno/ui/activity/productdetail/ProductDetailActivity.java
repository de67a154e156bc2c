package com.solneno.ui.activity.productdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cider.lib.base.CiderRunnable;
import cider.lib.base.CiderWeakRunnable;
import cider.lib.views.ratingbar.BaseRatingBar;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter;
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager;
import com.solneno.ui.activity.productdetail.comment.ProductCommentAdapter;
import com.solneno.ui.activity.productdetail.viewholder.BannerHolderCreator;
import com.solneno.ui.bean.CommentPagingBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.CircleImageView;
import com.solneno.widget.banner.CiderBanner;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.indicator.CirclePageIndicator;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;

/**
 * Passed to ProductDetailPresenter as its view in onCreate, so presenter callbacks land on this
 * activity.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    private FontsTextView btnSubmit;
    private String colorName;
    private String sizeName = "";
    private int skuIndex = -1;
    private FontsTextView tvReviewCount;
    private FontsTextView tvCareInstruction;
    private FontsTextView btnFindSimilar;
    private FontsTextView btnNotifyMe;
    private LinearLayout llProductTagContainer;
    private CiderBanner cbHeaderProductPicture;
    private CirclePageIndicator indicatorTop;
    private ViewPager2 viewPager;
    private TopBannerLoopAdapter mTopBannerLoopAdapter;
    private FontsTextView tvHeaderProductName;
    private FontsTextView tvHeaderPrice;
    private FontsTextView tvHeaderOriginalPrice;
    private FontsTextView tvFlashSaleContent;
    private LinearLayout llProgressContainer;
    private FontsTextView tvShippingAvailable;
    private ImageView ivProductThumb;
    private ImageView ivCurvePic;
    private FontsTextView tvLikeTab;
    private FontsTextView tvFindTab;
    public long productId;
    public String productUniqueName;
    public long skuId;
    public long styleId;
    private String mSalePriceRange; //商品价格范围
    private String mOriginalPrice; //商品原价
    public String collectionId;
    public String requestId;
    public int testId;
    public int listType;
    public String listTitle;
    public int moduleTitle;
    public int moduleId;
    public int page;
    public int index;
    public String notReport;
    public OperationInfo operationInfo;
    public String businessTracking;
    public boolean hasVideo;
    public boolean backToMain;
    public boolean needNewComer;
    public String isAppStartRouter;
    public String bitmapUrl;
    private ProductDetailPresenter productDetailPresenter;
    private int oriCountryId;
    private String oriCountryCode;
    private String userSelectCountrySize = "";
    private String mCountryName = "";
    private boolean isFirstPicture = true;
    private LinearLayout llColorContainer;
    public static final int CHOOSE_COUNTRY_CODE = 1001;
    private int colorStyleIndex;
    private RecyclerView rvProductColorStyle;
    private FontsTextView tvProductColorAndSize;
    private View llSizeContainer;
    private FontsTextView tvSizeContent;
    private LinearLayout llViewBag;
    private LinearLayout llNotifyMe;
    private View rlRestockAlertContainer;
    private FontsTextView tvRestockAlert;
    private FontsTextView tvRestockAlertNotifyMe;
    private View rlShippingAvailableContainer;
    private FontsTextView tvCombinationNum;
    private ImageView ivCombinationFold;
    private LinearLayout llCombinationContainerOld;
    private LinearLayout llCombineImageContainer;
    private ImageView ivCombinationImage1;
    private ImageView ivCombinationImage2;
    private ImageView ivCombinationImage3;
    private FontsTextView tvCombinationNumOld;
    private FrameLayout flDescImageContainer;
    private FrameLayout flInfoBelowSize;
    private FontsTextView tvProductPoint;
    private LinearLayout llProductPointContainer;
    private FontsTextView tvProductColorPrintDesc;
    private FontsTextView tvProductDescription;
    private LinearLayout llProductDescriptionContainer;
    private TextView tvProductDesc;
    private ImageView ivDescriptionImage;
    private LinearLayout llPreCommentEntrance;
    private FontsTextView tvCommentTitle;
    private View flNewComerSmallContainer;
    private ImageView ivNewComerSmall;
    private ImageView ivNewComerSmallClose;
    private BaseRatingBar rbRating;
    private FontsTextView tvRating;
    private FontsTextView tvFirstContent;
    private FontsTextView tvSecondContent;
    private FontsTextView tvThirdContent;
    private TextView tvPreEntranceCommentCount;
    private BaseRatingBar rbRatingPreEntrance;
    private FontsTextView tvSeeAll;
    private RecyclerView rvComments;
    private View clCommentContainer;
    private View clTab;
    private View rlPreOrderInfoContainer;
    private View vDividedLineBottom;
    private View vDividedLineTop;
    private ConstraintLayout clCareInstructionContainer;
    private ImageView ivPreOrderInfo;
    private FontsTextView tvTipsInfoDetail;
    private View clFlashShipContainer;
    private FontsTextView tvFlashShip;
    private FontsTextView tvFreeShippingInfo;
    private LinearLayout llAddBagSuccess;
    private ImageView ivNameShare;
    private ImageView ivLightning;
    private ImageView ivFastShipHelp;
    private ImageView ivPreorderHelp;
    private LinearLayout llShippingProductCareContainer;
    private LinearLayout llShippingInfoContainer;
    private ConstraintLayout clShoppingCountDownContainer;
    private FontsTextView tvProductTag;
    private FontsTextView tvEndsIn;
    private FontsTextView tvItemCount;
    private ProductCommentAdapter mCommentAdapter;
    private ArrayList<CommentPagingBean.Comment> mCommentList;
    private long mCommentId;
    private ImageView ivBottomBtnLiveChat;
    private ImageView ivHeaderLikeProduct;
    private int lastOffset; //上一次的offset
    private int scrollOffset;//滚动时的偏移量
    private int newState;//滑动的状态
    private int lastScrollRange;
    private int productListHeight;
    private boolean startObserverSlide = false;
    private float[] currentPosition = new float[2];
    private boolean hasReportSizeView = false;
    private boolean hasReportShippingView = false;
    private boolean hasReportedProgress = false;
    private boolean hasReportFitSizeView = false;
    private boolean hasReportVideoView = false;
    private boolean hasReportSizePortalView = false;
    private boolean hasReportDialogColorRvView = false;
    private boolean hasReportPDPColorRvView = false;
    private long startOffset = 0L;
    private long userWatchTime = 0L;
    public boolean isToOpenNotify = false;
    private boolean isFromOpenPushAndLoginDialog = false;
    private boolean firstOpenPushNextToLogin = false;
    private boolean isSoldProduct = false;
    private boolean doesPushOpenFromOpenPushDialog = false;
    private boolean hasReportedLiveChatView = false;
    private boolean mHasList = false;
    private final VideoViewManager videoViewManager = new VideoViewManager();
    private boolean isAddFiveStep = false;
    private long currCountDown = 0L;
    /**
     * Bound to the main looper so every runnable posted here that touches views runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CommentPagingBean mCommentPagingBean;
    private float mCommentReason = 0;
    private int mCommentIndex = 0;
    private SkeletonScreen skeletonScreen;
    private boolean mIsAppBarHide = false;
    private boolean isShowAllSmallView = true;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    BottomSheetDialog selectColorSizeDialog;
    private CircleImageView ivImgTitle;
    private FontsTextView tvBnplContent;
    private LinearLayout llBnplContentContainer;
    AcDialogProductColorSizeBinding colorSizeBinding;
    private SubscribeBottomDialog subscribeBottomDialog = null;
    private SubscribeBottomDialogV2 subscribeBottomDialogV2 = null;
    private BannerHolderCreator holderCreator;
    private String areaCode = "Cider";
    private boolean hasReportedMoreSizeViewed = false;
    private boolean mFirstPrice = true;
    private boolean addTransitionListener = false;
    private boolean currentIsVideo = false;
    /**
     * Counterpart of the hide in slideRunnable. It shows the small view and records it as open in
     * the flag that the poll loop reads.
     */
    CiderWeakRunnable weakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            showOutSmallView(ivNewComerSmall);
            CiderGlobalManager.getInstance().isDetailSmallOpen = true;
        }
    };
    Runnable showOutRunnable = new CiderRunnable(weakRunnable);
    Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAppBarHide) {
                // While the app bar is hidden, the RecyclerView scroll state decides. Any state
                // other than idle counts as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The flag makes the show fire once per stop. Without it, every idle tick
                    // would queue another showOutRunnable every 500 ms. With the 2000 ms delay,
                    // the view comes back about four ticks after scrolling stops.
                    if (!isShowAllSmallView) {
                        isShowAllSmallView = true;
                        // 停止滚动后，再显示出来
                        mainHandler.postDelayed(showOutRunnable, 2000);
                    }
                } else {
                    // 开始滚动后再隐藏
                    mainHandler.removeCallbacks(showOutRunnable);
                    // Removing the pending show first keeps a show queued before the scroll from
                    // reopening the view mid-scroll. Clearing the flag lets the next idle tick
                    // queue it again.
                    isShowAllSmallView = false;
                    // The global flag mirrors whether the small view is out. Because of it, the
                    // hide runs once per scroll rather than on every tick. weakRunnable sets it
                    // back to true when it shows the view.
                    if (CiderGlobalManager.getInstance().isDetailSmallOpen) {
                        showInSmallView(ivNewComerSmall);
                        CiderGlobalManager.getInstance().isDetailSmallOpen = false;
                    }
                }
            } else {
                // While the app bar is visible there is no scroll state to read, so motion is
                // found by sampling. An offset that changed since the last tick counts as
                // scrolling. lastOffset is updated so the next tick compares against the new
                // value.
                if (lastOffset != scrollOffset) {
                    lastOffset = scrollOffset;
                    isShowAllSmallView = false;

                    // Same ordering as above: cancel the pending show before hiding, so a show
                    // queued earlier cannot undo the hide.
                    mainHandler.removeCallbacks(showOutRunnable);
                    if (CiderGlobalManager.getInstance().isDetailSmallOpen) {
                        showInSmallView(ivNewComerSmall);
                        CiderGlobalManager.getInstance().isDetailSmallOpen = false;
                    }
                } else {
                    // Same once-per-stop guard as the hidden-app-bar branch. An unchanged offset
                    // over one 500 ms tick counts as stopped.
                    if (!isShowAllSmallView) {
                        isShowAllSmallView = true;
                        mainHandler.postDelayed(showOutRunnable, 2000);
                    }
                }
            }

            // Reschedules itself every 500 ms, so once posted this loop keeps polling until it is
            // removed from mainHandler. Each tick either queues the delayed show or cancels it.
            mainHandler.postDelayed(this, 500);
        }
    };
    private boolean mShowList = false;
    /**
     * Initialised when the activity is constructed, before onCreate, so it can rely only on
     * TranslationManager and the string resource, not on any view.
     */
    String sizeSelectName = TranslationManager.getInstance().getTranslationByKey("productdetailpage.size.select", R.string.size_select);
    CiderWeakRunnable addBagWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            llAddBagSuccess.setVisibility(View.GONE);
        }
    };
    CiderRunnable addBagSuccessAction = new CiderRunnable(addBagWeakRunnable);
    CiderWeakRunnable fitSizeWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            loginAddMeasurementClickAction();
        }
    };
    CiderRunnable fitSizeAction = new CiderRunnable(fitSizeWeakRunnable);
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
            // productDetailPresenter is assigned only in onCreate, so this must not run before
            // onCreate has reached that point.
            productDetailPresenter.likeProduct();
        }
    };
    CiderRunnable likeRunnable = new CiderRunnable(likeWeakRunnable);
    private RecyclerView rvTagList;
    private LinearLayout llReplenishment;
    private FontsTextView tvViewTab;
    private View viewTempForSkeleton;
    private View viewTempForSkeletonBg;
    private FontsTextView tvDropTitle;
    private FontsTextView tvDropSubTitle;
    private ConstraintLayout clDropContainer;
    private ImageView ivDropImage;
    private MotionLayout llCombinationContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_product_detail);
        setCurrentHashCode();
        setTopRightView(false, true);
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back click is reported before either branch runs.
                ReportPointManager.getInstance().reportProductDetailBackClickEvent();
                if (backToMain) {
                    ActivityJumpUtil.goMainPage();
                } else {
                    // 离开前暂停并释放视频播放器
                    if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
                        // Pause comes before release. The chained null checks cover a banner with
                        // no video holder or no video view. Only this branch stops the player; the
                        // backToMain branch neither pauses it nor finishes the activity here.
                        holderCreator.videoViewHolder.videoView.pause();
                        holderCreator.videoViewHolder.videoView.release();
                    }
                    finish();
                }
            }
        });


        // Created before initView, setReportParams and getData, all of which go through this
        // presenter.
        productDetailPresenter = new ProductDetailPresenter(this, new ProductDetailInteractor());
        initView();
        // The report parameters are passed in before getData starts the first requests.
        productDetailPresenter.setReportParams(collectionId, requestId, testId, listTitle, listType, moduleTitle, moduleId, page, index,
                operationInfo, businessTracking, notReport);
        getData();
        inAppDialog("ProductDetail", "", this);
    }

    private void getData() {
        productDetailPresenter.getProductDetail(productId, productUniqueName, styleId);  //获取商详信息
        productDetailPresenter.getCountryList();
        productDetailPresenter.getAddressList();
        // These are read from MMKV settings on the calling thread, independent of the requests
        // started above.
        oriCountryId = MMKVSettingHelper.getInstance().getPDCountryId();
        oriCountryCode = MMKVSettingHelper.getInstance().getPdCountryCode();
        productDetailPresenter.setSkuId(skuId);

        // The newcomer request is made only when needNewComer is set. Otherwise none of that data
        // is fetched.
        if (needNewComer) {
            productDetailPresenter.getNewComerData();
        }
    }

}
