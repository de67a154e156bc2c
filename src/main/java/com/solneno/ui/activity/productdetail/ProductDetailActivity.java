/*
 * Shows one product's detail page and its color-and-size bottom sheet, and turns taps into calls
 * on ProductDetailPresenter. onCreate builds the views, hands the presenter the list-tracking
 * values and starts the loads in getData. The presenter answers through the ProductDetailView
 * overrides such as initializeProductInformation, setSizeDetail, commentPaging and
 * initShippingInfoData, which fill both the page views and the sheet binding colorSizeBinding. The
 * selection lives in colorStyleIndex, skuIndex and sizeName and is shared by the page swatches,
 * the sheet adapters, the title builders and the add-to-bag button. EventBus handlers react on the
 * main thread to login, size system, country, bag and style events, and the lifecycle methods
 * pause or release the header video; onDestroy also clears the handler, the login queue and the
 * listeners.
 */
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
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.kt.Comment;
import com.solneno.ui.bean.kt.OverAllFitInfoVO;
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
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.RTLUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.manager.InAppDialogManager;
import com.solneno.router.CRouter;
import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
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
import com.ethanhua.skeleton.Skeleton;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import cider.lib.utils.ViewExpandKt;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CiderDialogManager;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.event.LoginQuitEvent;
import com.solneno.ui.event.ProductDetailEvent;
import com.solneno.utils.AddToCartUtil;
import com.solneno.utils.ToastUtil;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.ForceBlockingDialog;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import cider.lib.utils.CommonUtils;
import com.solneno.ui.bean.TabSizeBean;
import com.solneno.ui.bean.kt.MultiTranslationResult;
import com.solneno.ui.bean.kt.TranslationResult;
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode;
import com.solneno.ui.event.ShowSizeSubscribeEvent;
import com.solneno.ui.event.UpdateSelectSizeEvent;
import android.animation.ObjectAnimator;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.kt.BodySizeInfo;
import com.solneno.ui.event.ChildScrollEvent;
import com.solneno.widget.dialog.TransInfoDialog;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import androidx.viewpager.widget.ViewPager;
import com.solneno.ui.activity.productdetail.viewholder.VideoViewHolder;
import com.solneno.ui.event.ProductStyleChangeEvent;
import com.solneno.utils.ImgUrlUtil;
import com.solneno.videoplayer.player.VideoView;
import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cider.lib.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solneno.base.BaseFragment;
import com.solneno.ui.activity.main.FragmentsAdapter;
import com.solneno.ui.activity.productdetail.fragment.ProductListFragment;
import com.solneno.ui.activity.productdetail.fragment.SimilarListFragment;
import com.solneno.ui.bean.BnplListBean;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.TagBean;
import app.util2.TimeUtils;
import app.util2.BitmapUtils;
import android.view.LayoutInflater;
import cider.lib.utils.ColorUtil;
import com.solneno.databinding.ItemTextLayoutBinding;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.ProductDescriptionBean;
import com.solneno.ui.bean.ProductPointListBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.ShippingMenuGroupsBean;
import com.solneno.ui.bean.SecondaryMenus;
import com.solneno.ui.bean.SecondaryMenusTextsBean;
import com.solneno.ui.bean.RecommendListBean;
import com.solneno.ui.bean.kt.AddOnItem;
import com.solneno.ui.event.UpdateCartAddOnItem;
import java.util.Objects;
import android.content.Intent;
import android.widget.ProgressBar;
import com.solneno.manager.CRMPushReportPointManager;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.request.CommentTranslateRequest;
import com.solneno.ui.event.ChangeShippingCountryStateEvent;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.event.FinishMainEvent;
import com.statsig.androidsdk.DynamicConfig;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;
import java.text.DecimalFormat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.solneno.ui.bean.ProductDetailBean.ProductStyleBean.SkuInfoBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.TipInfo;
import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;
import cider.lib.base.ActivityStack;
import com.solneno.manager.FiveStepJavaManagerKt;
import com.solneno.ui.CiderPopupWindow;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.event.NewComerEvent;
import com.solneno.ui.event.ReportCommentEvent;
import com.solneno.ui.event.UpdateBagNumEvent;
import android.os.Parcelable;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.ui.bean.CombinationBean;
import com.solneno.ui.bean.ProductSameCombinationBean;
import com.solneno.ui.bean.kt.ReportContent;
import com.solneno.ui.event.ClosePdpEvent;
import com.solneno.ui.event.ShoppingBagEvent;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import androidx.cardview.widget.CardView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

/**
 * Implements OnItemChildClickListener so that taps on a comment's image, menu or level view reach
 * onItemChildClick; commentPaging registers those three child view ids on the comment adapter and
 * forwards each tap here with the row position.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    private AppBarLayout appBar;

    private CollapsingToolbarLayout toolbarLayout;

    private FontsTextView btnSubmit;

    /**
     * Color label of the current style. initializeProductInformation stores it only when the
     * style's color text is non-empty; getTitleFromStyleSize and
     * updateColorAndSizeTitleFromStyleSize replace an empty value with the translated word for
     * color before building a title.
     */
    private String colorName;

    /**
     * Label of the chosen size in the selected size system. The sheet's size adapter writes it
     * when it binds the selected row and when a row is tapped. Both title builders swap it for
     * sizeSelectName whenever it is empty or skuIndex is -1, so the title never shows a stale
     * size.
     */
    private String sizeName = "";

    /**
     * Position of the chosen row in the sheet's size list, or -1 when no size is chosen. One-size
     * styles force 0, a color change resets it to 0 or -1, and setSubmitBtn adds to the bag only
     * when both this and colorStyleIndex are not -1; otherwise it opens the sheet or the quick-add
     * screen.
     */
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

    /**
     * Product to show. initView builds the recommendation pager right away only when this is above
     * zero; otherwise setProductId stores the id the presenter resolved and builds the pager then.
     * Many report calls and routes also read it.
     */
    public long productId;

    /**
     * Second product key, sent with productId to the detail and size recommendation requests and
     * passed on to the quick add-to-bag screen.
     */
    public String productUniqueName;

    /**
     * SKU requested when the screen opens, given to the presenter by getData and placed in the
     * live-chat query string.
     */
    public long skuId;

    /**
     * Style requested with the first detail load; also handed to SimilarListFragment and to live
     * chat, while later color taps use the presenter's current style id instead.
     */
    public long styleId;

    private String mSalePriceRange; //商品价格范围

    private String mOriginalPrice; //商品原价

    /**
     * collectionId through notReport are list-tracking values. onCreate passes them unchanged to
     * the presenter's setReportParams; listTitle, page, index, operationInfo and businessTracking
     * are also forwarded to the quick add-to-bag screen and to the same-style detail route.
     */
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

    /**
     * When true, the first initializeProductInformation skips matching bitmapUrl against the media
     * list and opens the banner on its default page.
     */
    public boolean hasVideo;

    /**
     * When true, the top bar back button and the back key both go to the main page instead of just
     * finishing this screen.
     */
    public boolean backToMain;

    /**
     * When true, getData also requests the new-customer data, and refreshNewComerView may show the
     * coupon failure toast and open the new-customer screen.
     */
    public boolean needNewComer;

    /**
     * The value "1" makes setProductId call addReportCommonParams, which reports the landing page
     * with this product id.
     */
    public String isAppStartRouter;

    /**
     * Image URL supplied with the request. It fills a banner-sized placeholder during loading,
     * becomes the banner placeholder, is matched to choose the first banner page, and is passed to
     * live chat and to the media viewer.
     */
    public String bitmapUrl;

    private ProductDetailPresenter productDetailPresenter;

    /**
     * Country id and code read from settings on every getData; forceRefreshCountryInfo reports the
     * previous code against the new one and then stores the new pair here.
     */
    private int oriCountryId;

    private String oriCountryCode;

    /**
     * Size system the user picked in the sheet, "" until one is picked. Fallbacks are the stored
     * choice, then the size system mapped from the manually chosen country; the string "Cider"
     * means the left tab of the size switch.
     */
    private String userSelectCountrySize = "";

    /**
     * Text of the tapped shipping country link, read at tap time and passed to the country chooser
     * as the current country.
     */
    private String mCountryName = "";

    /**
     * True until the first initializeProductInformation; only that first render tries to open the
     * banner on the page whose image matches bitmapUrl.
     */
    private boolean isFirstPicture = true;

    private LinearLayout llColorContainer;

    /**
     * Request code for the country chooser opened by toChoosePreOrderCountry; onActivityResult
     * reads the chosen country only for this code.
     */
    public static final int CHOOSE_COUNTRY_CODE = 1001;

    /**
     * Index of the selected style in the product's style list; both swatch adapters compare it
     * with each item's index to draw the selected border. It becomes -1 on the first render that
     * shows a price range, so no swatch is selected yet.
     */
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

    /**
     * Created on the first commentPaging and reused afterwards; later pages only resubmit their
     * list to it.
     */
    private ProductCommentAdapter mCommentAdapter;

    /**
     * Comments currently shown; translateSuccess writes the translated text and source into these
     * same objects, matched by id.
     */
    private ArrayList<Comment> mCommentList;

    /**
     * Id of the comment whose menu was last opened while logged in; getReportContentSuccess sends
     * it to the report screen.
     */
    private long mCommentId;

    private ImageView ivBottomBtnLiveChat;

    private ImageView ivHeaderLikeProduct;

    /**
     * Offset seen by the previous slideRunnable poll; a difference from scrollOffset means the
     * header moved during the last 500 ms.
     */
    private int lastOffset; //上一次的offset

    /**
     * Absolute app bar offset in pixels, 0 when the header is fully expanded. Besides the polling,
     * setSubmitBtn compares it with the quick-add threshold.
     */
    private int scrollOffset;//滚动时的偏移量

    /**
     * slideRunnable reads this only while the header is fully collapsed, when the child list's
     * scrolling is the only movement.
     */
    private int newState;//滑动的状态

    /**
     * Total scroll range from the previous offset callback; ShowListEvent is posted only when two
     * callbacks in a row see the same range, so a layout that is still growing is not measured.
     */
    private int lastScrollRange;

    /**
     * Height of the visible list area, computed once on the first offset callback and used to
     * decide when the lists are close enough to load.
     */
    private int productListHeight;

    /**
     * Lets the first non-zero offset start slideRunnable exactly once; the runnable then reposts
     * itself.
     */
    private boolean startObserverSlide = false;

    /**
     * Reused output buffer for PathMeasure.getPosTan, holding the x and y of the flying thumbnail
     * on each animation frame.
     */
    private float[] currentPosition = new float[2];

    /**
     * These flags each let one exposure event fire at most once per screen instance, however often
     * its visibility check runs during scrolling or sheet openings.
     */
    private boolean hasReportSizeView = false;

    private boolean hasReportShippingView = false;

    private boolean hasReportedProgress = false;

    private boolean hasReportFitSizeView = false;

    private boolean hasReportVideoView = false;

    private boolean hasReportSizePortalView = false;

    private boolean hasReportDialogColorRvView = false;

    private boolean hasReportPDPColorRvView = false;

    /**
     * Wall-clock time when playback last started, reset to 0 after completion; a pause seen while
     * it is 0 is neither timed nor reported.
     */
    private long startOffset = 0L;

    /**
     * Playback time summed over play and pause cycles of watchedVideoUrl, reset when a different
     * URL starts or playback completes.
     */
    private long userWatchTime = 0L;

    private String watchedVideoUrl;

    private boolean effectivePlayReported = false;

    /**
     * Set when the restock dialog sends the user to the system notification settings; onResume
     * clears it and, if notifications are now on, reports this and registers the in-stock notice.
     */
    public boolean isToOpenNotify = false;

    /**
     * Set by every notify-me dialog answer except 1; onResume then runs its one-time follow-up and
     * clears it.
     */
    private boolean isFromOpenPushAndLoginDialog = false;

    /**
     * When set together with isFromOpenPushAndLoginDialog, the next onResume opens login, clears
     * this flag and stops there.
     */
    private boolean firstOpenPushNextToLogin = false;

    /**
     * True after isSoldOut(true); the sheet's dismiss listener then does not offer the measurement
     * prompt.
     */
    private boolean isSoldProduct = false;

    /**
     * Set by notify-me dialog answers 2 and 3; onResume clears it and continues the follow-up only
     * once notifications are enabled.
     */
    private boolean doesPushOpenFromOpenPushDialog = false;

    private boolean hasReportedLiveChatView = false;

    /**
     * Keeps setProductList from building the fragments twice, since both initView and setProductId
     * call it.
     */
    private boolean mHasList = false;

    private final VideoViewManager videoViewManager = new VideoViewManager();

    /**
     * Guards the single addLink call in setProductId and tells onDestroy that the matching link
     * must be removed.
     */
    private boolean isAddFiveStep = false;

    /**
     * Seconds left on the flash sale countdown; doCountDownAction decrements it once per tick.
     */
    private long currCountDown = 0L;

    /**
     * Main-thread handler for the small-view polling, the countdown ticks, the delayed small-view
     * show and the skeleton hide; onDestroy removes all its messages and sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last comment page, handed whole to the comment list screen by goCommentList.
     */
    private CommentPagingBean mCommentPagingBean;

    /**
     * Holds the comment page's score, not a reason; it is sent with the comment entrance, fit
     * progress and add-to-bag events.
     */
    private float mCommentReason = 0;

    /**
     * Holds the comment page's total count, sent beside mCommentReason in the same events.
     */
    private int mCommentIndex = 0;

    /**
     * Loading placeholder over the page, shown from initView until initializeProductInformation
     * hides it.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * True while the header's offset equals its total scroll range, meaning the header is fully
     * collapsed; also posted in TopHideEvent.
     */
    private boolean mIsAppBarHide = false;

    /**
     * False while the page moves. slideRunnable sets it back to true once movement stops and
     * schedules showOutRunnable then, so the delayed show is queued once per pause rather than on
     * every poll.
     */
    private boolean isShowAllSmallView = true;

    /**
     * Kept in a field so onDestroy removes the same listener instance from appBar.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    /**
     * Color-and-size bottom sheet, built once by showSelectColorSizeDialog and reused. Many
     * callbacks check isShowing to refresh its views as well as the page.
     */
    BottomSheetDialog selectColorSizeDialog;

    /**
     * Small product image whose drawable and screen position seed the add-to-bag flight animation.
     */
    private CircleImageView ivImgTitle;

    private FontsTextView tvBnplContent;

    private LinearLayout llBnplContentContainer;

    /**
     * Sheet layout, inflated in initView before the sheet exists, so presenter callbacks can fill
     * the sheet's views even while it is hidden.
     */
    AcDialogProductColorSizeBinding colorSizeBinding;

    /**
     * Open size subscription sheet, or null; the dismiss listener resets it, so submit results and
     * onResume only reach a sheet that is showing.
     */
    private SubscribeBottomDialog subscribeBottomDialog = null;

    private SubscribeBottomDialogV2 subscribeBottomDialogV2 = null;

    private BannerHolderCreator holderCreator;

    /**
     * Size system code last put into a measurement or size guide URL, also placed in the live-chat
     * query; it keeps "Cider" until one of those paths sets it.
     */
    private String areaCode = "Cider";

    private boolean hasReportedMoreSizeViewed = false;

    /**
     * Set by getSalePriceRangeSuccess; the next initializeProductInformation with styles shows the
     * price range, leaves no style selected and clears it.
     */
    private boolean mFirstPrice = true;

    /**
     * Makes refreshCombinationView attach its MotionLayout transition listener only once, although
     * the method runs on every refresh.
     */
    private boolean addTransitionListener = false;

    /**
     * True while the banner shows a video page; the combination widgets stay hidden until an image
     * page is selected.
     */
    private boolean currentIsVideo = false;

    /**
     * Slides the new-customer small view back into place and marks it open in CiderGlobalManager,
     * so slideRunnable knows to slide it aside on the next movement.
     */
    CiderWeakRunnable weakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            showOutSmallView(ivNewComerSmall);
            CiderGlobalManager.getInstance().isDetailSmallOpen = true;
        }
    };

    /**
     * Wrapped form of weakRunnable that slideRunnable posts with a 2 s delay and cancels when
     * movement resumes.
     */
    Runnable showOutRunnable = new CiderRunnable(weakRunnable);

    /**
     * Polls every 500 ms from the first header movement and drives the new-customer small view:
     * movement slides it aside, and 2 s of stillness slides it back. With the header fully
     * collapsed the child list's scroll state decides; otherwise movement means the offset changed
     * between two polls. For example, offsets 300 and then 300 on consecutive polls count as
     * still.
     */
    Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // A fully collapsed header no longer changes its offset while the list scrolls, so the
            // list's reported scroll state is used instead.
            if (mIsAppBarHide) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isShowAllSmallView) {
                        isShowAllSmallView = true;
                        // 停止滚动后，再显示出来
                        mainHandler.postDelayed(showOutRunnable, 2000);
                    }
                } else {
                    // 开始滚动后再隐藏
                    mainHandler.removeCallbacks(showOutRunnable);
                    isShowAllSmallView = false;
                    // Only slide it aside when it is currently shown, so one slide happens per
                    // burst of scrolling.
                    if (CiderGlobalManager.getInstance().isDetailSmallOpen) {
                        showInSmallView(ivNewComerSmall);
                        CiderGlobalManager.getInstance().isDetailSmallOpen = false;
                    }
                }
            } else {
                // Header still moving: record the new offset and cancel any pending show.
                if (lastOffset != scrollOffset) {
                    lastOffset = scrollOffset;
                    isShowAllSmallView = false;

                    mainHandler.removeCallbacks(showOutRunnable);
                    if (CiderGlobalManager.getInstance().isDetailSmallOpen) {
                        showInSmallView(ivNewComerSmall);
                        CiderGlobalManager.getInstance().isDetailSmallOpen = false;
                    }
                } else {
                    if (!isShowAllSmallView) {
                        isShowAllSmallView = true;
                        mainHandler.postDelayed(showOutRunnable, 2000);
                    }
                }
            }

            // Reposts itself; only onDestroy's removeCallbacksAndMessages ends this loop.
            mainHandler.postDelayed(this, 500);
        }
    };

    /**
     * Set after ShowListEvent is posted, so the recommendation lists are asked to load only once.
     */
    private boolean mShowList = false;

    /**
     * Placeholder label for an unchosen size, read once when the screen object is built;
     * getTitleFromStyleSize compares sizeName with it to pick the lighter font.
     */
    String sizeSelectName = TranslationManager.getInstance().getTranslationByKey("productdetailpage.size.select", R.string.size_select);

    /**
     * Hides the added-to-bag banner; startAnimation posts it 3 s after showing the banner and
     * removes any earlier post first.
     */
    CiderWeakRunnable addBagWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            llAddBagSuccess.setVisibility(View.GONE);
        }
    };

    CiderRunnable addBagSuccessAction = new CiderRunnable(addBagWeakRunnable);

    /**
     * Opens the measurement page after a login; unLoginAddMeasurementClickAction queues
     * fitSizeAction and LoginQuitResult runs it.
     */
    CiderWeakRunnable fitSizeWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            loginAddMeasurementClickAction();
        }
    };

    CiderRunnable fitSizeAction = new CiderRunnable(fitSizeWeakRunnable);

    /**
     * Advances the flash sale countdown by one tick each time it runs.
     */
    CiderWeakRunnable shoppingCountDownWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            doCountDownAction();
        }
    };

    CiderRunnable shoppingCountDownAction = new CiderRunnable(shoppingCountDownWeakRunnable);

    /**
     * Favors the product after a login; the like button queues likeRunnable for logged-out users.
     */
    CiderWeakRunnable likeWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            productDetailPresenter.likeProduct();
        }
    };

    CiderRunnable likeRunnable = new CiderRunnable(likeWeakRunnable);

    private RecyclerView rvTagList;

    private LinearLayout llReplenishment;

    private FontsTextView tvViewTab;

    /**
     * Skeleton host and its background view, hidden together 500 ms after each product render.
     */
    private View viewTempForSkeleton;

    private View viewTempForSkeletonBg;

    private FontsTextView tvDropTitle;

    private FontsTextView tvDropSubTitle;

    private ConstraintLayout clDropContainer;

    private ImageView ivDropImage;

    /**
     * Newer combination widget, a MotionLayout whose folded state is saved in settings;
     * llCombinationContainerOld is the older layout used when the experiment is off.
     */
    private MotionLayout llCombinationContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Route injection runs before any view or presenter setup, so every later step sees the
        // request values.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ac_product_detail);
        // Registers this screen's hash code; closeDetail finishes only the screen whose hash
        // matches a ClosePdpEvent, and onDestroy releases the code.
        setCurrentHashCode();
        setTopRightView(false, true);
        // Top bar back: with backToMain it goes to the main page; otherwise the header video is
        // paused and released before finishing, so playback does not outlive the screen.
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportPointManager.getInstance().reportProductDetailBackClickEvent();
                if (backToMain) {
                    ActivityJumpUtil.goMainPage();
                } else {
                    // 离开前暂停并释放视频播放器
                    if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
                        holderCreator.videoViewHolder.videoView.pause();
                        holderCreator.videoViewHolder.videoView.release();
                    }
                    finish();
                }
            }
        });


        // The presenter gets this screen as its view plus a new interactor; every later load and
        // action goes through it.
        productDetailPresenter = new ProductDetailPresenter(this, new ProductDetailInteractor());
        // Views must exist before getData, because the presenter callbacks write straight into
        // them.
        initView();
        // Tracking values reach the presenter before any load, so the reports it sends carry them.
        productDetailPresenter.setReportParams(collectionId, requestId, testId, listTitle, listType, moduleTitle, moduleId, page, index,
                operationInfo, businessTracking, notReport);
        getData();
        // Requests any in-app dialog configured for the ProductDetail page.
        inAppDialog("ProductDetail", "", this);
    }

    /**
     * Starts the detail, country list and address loads, records the detail-page country and hands
     * the requested SKU to the presenter. The retry button, the end of the countdown and a country
     * change also call it, and each call repeats every request.
     */
    private void getData() {
        productDetailPresenter.getProductDetail(productId, productUniqueName, styleId);  //获取商详信息
        productDetailPresenter.getCountryList();
        productDetailPresenter.getAddressList();
        // Captured on every load so a later manual country change can report from this code.
        oriCountryId = MMKVSettingHelper.getInstance().getPDCountryId();
        oriCountryCode = MMKVSettingHelper.getInstance().getPdCountryCode();
        productDetailPresenter.setSkuId(skuId);

        // New-customer data is fetched only when the request asked for it.
        if (needNewComer) {
            productDetailPresenter.getNewComerData();
        }
    }

    /**
     * Looks up the page views, wires the click handlers and the app bar offset listener, starts
     * the loading skeleton and, when the product id is already known, builds the recommendation
     * pager. It reads no product data; that arrives later through the presenter callbacks.
     */
    private void initView() {
        ivProductThumb = findViewById(R.id.ivProductThumb);
        ivProductThumb
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Alpha above 127 means the top bar thumbnail is more than half faded in,
                        // so taps on it while it is nearly invisible do nothing. A tap tells the
                        // lists to go back to the top and expands the header.
                        if (ivProductThumb.getImageAlpha() > 127) {
                            EventBus.getDefault().post(new ChildToFirstEvent());
                            appBar.setExpanded(true, true);
                        }
                    }
                });
        // Top bar and thumbnail start fully transparent; the offset listener fades them in as the
        // header collapses.
        getTopBar().setRootAlpha(0);
        ivProductThumb.setImageAlpha(0);

        // Share icon on the top bar; showLiveChat sets it again with the same action once the
        // detail is known.
        getTopBar().setTopRightIconWithMargin(R.mipmap.icon_share, BlankJUtils.dp2px(5), new View.OnClickListener() {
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
        // Underlined link text in the added-to-bag banner; tapping the row forwards to the bag
        // icon's click.
        tvViewTab.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("product.detail.viewBag", R.string.view_bag)).setUnderline().create());

        llViewBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the bag icon's handler, so both entries report and navigate the same way.
                rlRight.callOnClick();
            }
        });

        // Bag icon: report the tap and open the cart route.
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

        // Page buttons. initDialogView binds the sheet's copies with the same three setters, so
        // both sets behave alike.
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

        // Opens the combination page with the current recommendation list, title, list title, type
        // and page, and reports the tap. It does nothing until the presenter holds a non-empty
        // list, and both combination layouts share it.
        View.OnClickListener onCombinationClick = v -> {
            if (productDetailPresenter.getCurrCombinationBean() != null
                    && AppUtils.notEmpty(productDetailPresenter.getCurrCombinationBean().getRecommendList())) {
                ARouter.getInstance()
                        .build("/product/detailCombination")
                        .withTransition(R.anim.dlg_bottom_enter, R.anim.anim_silent)
                        .withParcelableArrayList("combination_list", new ArrayList<>(productDetailPresenter.getCurrCombinationBean().getRecommendList()))
                        .withString("combination_title", productDetailPresenter.getCurrCombinationBean().getWearItWith())
                        .withString("listTitle", productDetailPresenter.getCurrCombinationBean().getListTitle())
                        .withInt("listType", productDetailPresenter.getCurrCombinationBean().getListType())
                        .withInt("page", productDetailPresenter.getCurrCombinationBean().getPage())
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
        // Tags flow in wrapped rows; each gets 4 dp above and 8 dp on its start side, placed on
        // the right under right-to-left layout.
        AdapterUtils.setFlexBoxManagerToRecycleView(rvTagList, mActivity);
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
        tvSeeAll.setText("static.common.seeAllCapitalized", R.string.see_all);
        tvSeeAll.toUpperCase();
        // Logged-out taps replace the login queue with likeRunnable, which LoginQuitResult runs
        // after a login. Logged-in taps on a product not yet favored may first show the
        // notification prompt. The presenter's likeProduct is called in both branches.
        ivHeaderLikeProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HttpConfig.getInstance().isLogin()) {
                    CiderGlobalManager.getInstance().runnableBlockingQueue.clear();
                    CiderGlobalManager.getInstance().runnableBlockingQueue.add(likeRunnable);
                } else {
                    if (!productDetailPresenter.isFavor()) {
                        InAppDialogManager.getInstance().getPushInfo("ProductDetail", "Btn_Favor", ProductDetailActivity.this, new InAppDialogManager.PushInfoListener() {
                            @Override
                            public void onPushInfoResult(InAppPushPageStyleBean bean, String location, String style, String type, int count, String defaultImage) {
                                // Only a bottom modal style with a count of 0 shows the
                                // notification prompt for favoring.
                                if (TextUtils.equals("Bottom", location) && TextUtils.equals("Modal", style) && count == 0) {
                                    NotificationsUtils.showOpenNotificationDialog(mActivity, "favor");
                                }
                            }
                        });
                    }
                }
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

        colorSizeBinding = AcDialogProductColorSizeBinding.inflate(getLayoutInflater());

        // Ignored until the detail and the current style are loaded, because the sheet reads both
        // when it fills its views.
        llSizeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetailPresenter.getProductDetailBean() == null || productDetailPresenter.getCurrentProductStyleBean() == null) {
                    return;
                }
                showSelectColorSizeDialog();
                ReportPointManager.getInstance().pdpSizePortalClick();
            }
        });

        // Banner fills the screen width at a 375:500 ratio; a 1080 px wide screen gives a 1440 px
        // tall banner.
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
                // The drop id is sent only when the drop list flag is on and the id is non-empty;
                // otherwise the drop list opens with "".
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

        // Offset at which the header is fully covered: banner height minus the 44 dp top bar minus
        // 1. On a 1080 px screen at density 3 that is 1440 - 132 - 1 = 1307 px.
        final int scrollThreshold = ((ScreenSize.getScreenWidth(this) * 500) / 375) - BlankJUtils.dp2px(44) - 1;
        // Runs on every app bar offset change: fades the top bar, tracks collapse, fires one-time
        // exposure events and decides when to post ShowListEvent.
        mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
            scrollOffset = Math.abs(verticalOffset);
            // The first movement starts the 500 ms small-view poll; startObserverSlide keeps it
            // from being started twice.
            if (!startObserverSlide && scrollOffset != 0) {
                startObserverSlide = true;
                mainHandler.postDelayed(slideRunnable, 500);
            }
            if (scrollOffset > scrollThreshold) {
                getTopBar().setRootAlpha(255);
                ivProductThumb.setImageAlpha(255);
            } else {
                // Linear fade; with a threshold of 1307, offset 653 gives 255 * 0.4996, truncated
                // to alpha 127.
                int alpha = (int) (255 * ((float) scrollOffset / scrollThreshold));
                getTopBar().setRootAlpha(alpha);
                ivProductThumb.setImageAlpha(alpha);
            }
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            mIsAppBarHide = ((scrollOffset) == totalScrollRange);//判断AppBarLayout是否完全隐藏
            // Every offset change posts the collapse state, whether or not it changed.
            EventBus.getDefault().post(new TopHideEvent(mIsAppBarHide));

            // Each one-time exposure event waits until its view is on screen, then sets its flag
            // so later offsets skip it.
            boolean isVisible = ScreenSize.isVisibleView(rvProductColorStyle);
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

            // Computed on the first callback: screen height minus status bar, navigation bar, the
            // 44 dp top bar and the 50 dp bottom bar.
            if (productListHeight == 0) {
                productListHeight = ScreenSize.getScreenHeight(this) - ImmersionBar.getStatusBarHeight(this) - ImmersionBar.getNavigationBarHeight(this) - BlankJUtils.dp2px(44) - BlankJUtils.dp2px(50);//pdp页面完全展开时候的滑动长度
            }

            // The lists load once, when the remaining scroll falls within 200 px of one visible
            // height. With range 5000 and list height 1800, offset 3001 passes because 3001 + 1800
            // > 4800.
            if (!mShowList) {
                if (totalScrollRange == lastScrollRange) {//没有更新 增加列表
                    if (scrollOffset + productListHeight > totalScrollRange - 200) {
                        EventBus.getDefault().post(new ShowListEvent());
                        mShowList = true;
                    }
                }
            }

            // Keep this range for the next callback's stability check.
            if (lastScrollRange != totalScrollRange) {
                lastScrollRange = totalScrollRange;
            }
        };
        appBar.addOnOffsetChangedListener(mOnOffsetChangedListener);

        flNewComerSmallContainer = findViewById(R.id.flNewComerSmallContainer);
        ivNewComerSmall = findViewById(R.id.ivNewComerSmall);
        // Lifts the new-customer small view 186 dp above the bottom edge.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivNewComerSmall.getLayoutParams();
        layoutParams.bottomMargin = AppUtils.dip2px(186);
        ivNewComerSmall.setLayoutParams(layoutParams);
        ivNewComerSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in: open the campaign link, adding isFromNewComeCollection=1 when it
                // points to a product list. Logged out: open login and report the gift popup tap.
                // Both report the app-level tap.
                if (HttpConfig.getInstance().isLogin()) {
                    if (CiderGlobalManager.getInstance().newCustomerVO != null && !TextUtils.isEmpty(CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl)) {
                        String url = CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl.contains("product/list") ?
                                UrlUtils.addParam(CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl, "isFromNewComeCollection", "1") :
                                CiderGlobalManager.getInstance().newCustomerVO.ctaLinkUrl;
                        CRouter.getInstance().route(mActivity, url);
                    }
                } else {
                    ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance(), false, false, false, true);
                    ReportPointManager.getInstance().reportNewUserGiftPopupClick();
                }
                ReportPointManager.getInstance().reportAppNewUserGiftPopupClick();
            }
        });
        ivNewComerSmallClose = findViewById(R.id.ivNewComerSmallClose);
        ivNewComerSmallClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close flag is global, so onResume and the new-customer event keep the small
                // view hidden on other detail screens too.
                flNewComerSmallContainer.setVisibility(View.GONE);
                CiderGlobalManager.getInstance().closeNewComerContainer = true;
            }
        });


        clTab = findViewById(R.id.clTab);
        tvLikeTab = findViewById(R.id.tvLikeTab);
        tvFindTab = findViewById(R.id.tvFindTab);
        viewPager = findViewById(R.id.viewPager);

        // Shimmer placeholder over the page until the first product render hides it.
        skeletonScreen = Skeleton.bind(viewTempForSkeleton)
                .load(R.layout.activity_view_product_detail_skeleton)
                .shimmer(true)
                .color(R.color.transparent)
                .angle(20)
                .duration(1200)
                .show();

        // A caller-supplied image is shown at banner size during loading, so the header is not
        // blank before the media arrive.
        if (!TextUtils.isEmpty(bitmapUrl)) {
            final ImageView resizeImageView = findViewById(R.id.ivResizeImageView);
            resizeImageView.getLayoutParams().width = ScreenSize.getScreenWidth(mActivity);
            resizeImageView.getLayoutParams().height = (ScreenSize.getScreenWidth(mActivity) * 500) / 375;
            GlideUtil.glideNormal(mActivity, bitmapUrl, resizeImageView);
            Logger2.d("bitmapUrl = " + bitmapUrl);
        }


        // With an id already known, the lists can be built now; otherwise setProductId builds them
        // after the detail loads.
        if (productId > 0) {
            setProductList();
        }
    }

    /**
     * Set similar button
     */
    private void setFindSmilarBtn(View findSimilarBtn) {
        // Opens the similar list for this product and the current style, with list type 3 and a
        // title such as "detail_123_similar" for product 123.
        findSimilarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String similarListTitle = TextUtils.concat("detail_", "" + productId, "_similar").toString();
                ARouter.getInstance().build("/cider/similar")
                        .withString("pid", "" + productId)
                        .withString("listTitle", similarListTitle)
                        .withInt("listType", 3)
                        .withLong("styleId", productDetailPresenter.getCurrStyleId())
                        .navigation();
                String skuStyleName;
                ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean;
                // With the gate on, the tap is reported once per SKU entry through
                // hasFindSimilarClick, named by combinationTitle when the presenter's SKU id is 0
                // and by skuStyleName otherwise. With the gate off every tap is reported.
                if(CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {
                    if (0L == productDetailPresenter.getSkuId()) {
                        skuInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
                        skuStyleName = skuInfoBean != null ? skuInfoBean.combinationTitle : "";
                    } else {
                        skuInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
                        skuStyleName = skuInfoBean.skuStyleName;
                    }
                    if (null != skuInfoBean && !skuInfoBean.hasFindSimilarClick) {
                        skuInfoBean.hasFindSimilarClick = true;
                        ReportPointManager.getInstance().findSimilarBtnClick(skuStyleName, "product_detail");
                    }
                } else {
                    ReportPointManager.getInstance().skuUnavailableBtnClick("find_similar");
                }
            }
        });
    }

    /**
     * Set notify me button
     */
    private void setNotifyMeBtn(View notifyMeBtn) {
        // preventFastClick wraps the handler, so quick repeated taps are dropped.
        ViewExpandKt.preventFastClick(notifyMeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With notifications on, the restock notice screen opens directly. Otherwise the
                // prompt decides: answer 1 opens it now; answers 2 and 3 set both flags so
                // onResume continues once notifications are on; any other answer sets only the
                // dialog flag.
                if (NotificationsUtils.isNotificationEnabled(ProductDetailActivity.this)) {
                    goToNotifyReplenishmentDialogActivity();
                } else {
                    CiderDialogManager.getInstance().showNotifyMeDialog(ProductDetailActivity.this, productId, new restock.NotifyMeListener() {
                        @Override
                        public void onResult(int index) {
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
                ReportPointManager.getInstance().skuUnavailableBtnClick("notify_me");
            }
        });
    }

    /**
     * Opens the size recommendation web page with from, pid, areaCode and sizeUnit added. Nothing
     * happens when the app config has no K_RECOMMEND_SIZE_URL.
     */
    private void loginAddMeasurementClickAction() {
        String url = AppConfigPresenter.getAppConfigValue("K_RECOMMEND_SIZE_URL");
        if (!TextUtils.isEmpty(url)) {
            url = UrlUtils.addParam(url, "from", "productDetail");

            //user setting region size
            String areaCode = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
            // Size system precedence: the stored user choice, then the one mapped from the manual
            // country code, then "Cider" when both are empty. The result also goes into the
            // areaCode field for live chat.
            if (TextUtils.equals(areaCode, "")) {
                areaCode = productDetailPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode());
            }
            this.areaCode = areaCode.equals("") ? "Cider" : areaCode;

            url = UrlUtils.addParam(url, "pid", "" + productId);
            url = UrlUtils.addParam(url, "areaCode", this.areaCode);

            String sizeUnit = MMKVSettingHelper.getInstance().getUserSelectSizeUnit();
            url = UrlUtils.addParam(url, "sizeUnit", sizeUnit);
            ActivityJumpUtil.jumpWebViewActivity(url);
        }
    }

    /**
     * add to bag
     */
    private void setSubmitBtn(TextView submitBtn, String pageSource) {
        // The label starts as the uppercase add-to-bag text; the click handler below branches on
        // whatever text the label holds at tap time.
        submitBtn.setText(TranslationManager.getInstance().getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag).toUpperCase());
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportPointManager.getInstance().reviewEntranceAddBag("Pass", productId, mCommentReason, mCommentIndex);
                ReportPointManager.getInstance().reportAddToCartBtnClickEvent(pageSource);
                // Both a color and a size are chosen, so the label decides. The restock label
                // registers the in-stock notice when notifications are on, or asks to enable them;
                // the add-to-bag label adds the SKU and shows the adding text until the result
                // arrives.
                if (skuIndex != -1 && colorStyleIndex != -1) {
                    if (submitBtn.getText().toString().trim().equals(TranslationManager.getInstance().getTranslationByKey("detail.popup.notifymebutton", R.string.restock_cta))) {
                        boolean openPushMsg = NotificationsUtils.isNotificationEnabled(ProductDetailActivity.this);
                        ReportPointManager.getInstance().replenishmentDialogCtaClick(openPushMsg);
                        if (openPushMsg){
                            noticePushSuccess();
                        }else {
                            ReportPointManager.getInstance().replenishmentDialogShow();
                            // Allow sets isToOpenNotify and opens the settings; onResume registers
                            // the notice if the user returns with notifications on. Both buttons
                            // report the choice.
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
                        // While the adding text shows, a second tap falls through both label
                        // checks, as long as that text differs from both labels.
                        submitBtn.setText(R.string.adding);
                    }
                } else {
                    // Nothing fully chosen. Far down the page, more than one screen height minus
                    // 106 dp, the quick-add screen opens instead; on a 2340 px screen at density 3
                    // that is past 2022 px. Higher up, an unchosen size opens the sheet, or toasts
                    // if it is already open, and an unchosen color toasts.
                    int needShowQuickAddbagHeight = ScreenSize.getScreenHeight(ProductDetailActivity.this) - AppUtils.dip2px(106.0F);
                    if (scrollOffset > needShowQuickAddbagHeight) {
                        String browsingSourceTemp = operationInfo != null && !TextUtils.isEmpty(operationInfo.listSource) ? operationInfo.listSource : "";
                        if (productDetailPresenter != null && productDetailPresenter.getProductDetailBean() != null) {
                            AddToCartUtil.setPageSource("product_detail");
                            // Tells the quick-add screen whether a color was already chosen.
                            boolean isSKUSelected = colorStyleIndex != -1;
                            ActivityJumpUtil.jumpQuickAddToBagActivity(0L, page, index, productDetailPresenter.getProductDetailBean().productId,
                                productDetailPresenter.getCurrStyleId(), 1, 5, "product_detail",
                                "0", listTitle, browsingSourceTemp, productUniqueName, businessTracking, "", isSKUSelected);
                        }
                    } else if(skuIndex == -1) {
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

    private void unLoginAddMeasurementClickAction() {
        ReportPointManager.getInstance().reportMyFitSizeClick("productdetail_sizepopup", "guest");
        // Clearing first leaves only the measurement action to run after this login.
        CiderGlobalManager.getInstance().runnableBlockingQueue.clear();
        CiderGlobalManager.getInstance().runnableBlockingQueue.add(fitSizeAction);
        ActivityJumpUtil.jumpLoginActivity(mActivity);

    }

    /**
     * Opens the restock notice screen for this product and the current style.
     */
    private void goToNotifyReplenishmentDialogActivity() {
        ARouter.getInstance().build("/cider/notify_replenishment")
                .withString("pid", "" + productId)
                .withLong("styleId", productDetailPresenter.getCurrStyleId())
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginQuitResult(LoginQuitEvent loginQuitEvent) {

        // Only a successful login continues: reload addresses, run and remove each queued action
        // in order, then refresh shipping for the logged-in user.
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

        // The event carries a style index and a media index; the style is applied and its banner
        // opens on that media page.
        int currColorIndex = productDetailEvent.currColorIndex;
        int currMediaIndex = productDetailEvent.currMediaIndex;
        if(null != rvProductColorStyle && null != rvProductColorStyle.getAdapter()
                && null != productDetailPresenter.getProductDetailBean() && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productStyle))
        {
            ProductDetailBean.ProductStyleBean productStyleBean = productDetailPresenter.getProductDetailBean().productStyle.get(currColorIndex);
            List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoList = productStyleBean.skuInfo;
            if(skuInfoList == null){
                return;
            }
            // A single one-size SKU becomes the default SKU before the style is applied, as a
            // swatch tap would do.
            if(skuInfoList.size() == 1 && !TextUtils.isEmpty(skuInfoList.get(0).skuStyleName) && (skuInfoList.get(0).skuStyleName.contains("One Size") || skuInfoList.get(0).skuStyleName.contains("F"))){
                productDetailPresenter.updateColorStyleDefaultSkuDetail(skuInfoList.get(0));
            }
            // Passes the style index as both arguments of the two-argument form.
            productDetailPresenter.updateProductInformation(currColorIndex,currColorIndex);

            rvProductColorStyle.getAdapter().notifyDataSetChanged();
            setCiderBannerData(productStyleBean.productMedia,currMediaIndex);

        }

    }

    public void noticePushSuccess() {
        // Registers the in-stock notice for the presenter's current SKU; success shows the restock
        // toast and failure shows the server message.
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

    /**
     * Rebuilds the size system switch in the sheet: a left tab for "Cider" sizes and, when the
     * presenter has text for it, a right tab for the other system that opens the conversion
     * dialog. isHotCountrySize highlights the left tab. It ends by refreshing the title and the
     * fit text, whose sizes depend on the chosen system.
     */
    public void reRefreshSizeTabView(LinearLayout linearLayout, boolean isHotCountrySize) {
        // The more-sizes link appears only when the product allows size subscription and the
        // integrated gate is off; its first appearance is reported once.
        if (productDetailPresenter.getProductDetailBean() != null && productDetailPresenter.getProductDetailBean().isShowSizeSubscribe && !CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {
            colorSizeBinding.tvMoreSize.setVisibility(View.VISIBLE);

            if (!hasReportedMoreSizeViewed) {
                ReportPointManager.getInstance().reportMoreSizesViewEvent("4");
                hasReportedMoreSizeViewed = true;
            }

            RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
            builder.append(TranslationManager.getInstance().getTranslationByKey("product.detail.moresizes", R.string.more_sizes));
            builder.setUnderline().execute();

            colorSizeBinding.tvMoreSize.setText(builder.create());
            colorSizeBinding.tvMoreSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
                    ReportPointManager.getInstance().reportMoreSizeClickEvent("4", productDetailBean.spuCode, productDetailBean.productCategoryId + "");
                    showSubScribeDialog();
                }
            });
        } else {
            colorSizeBinding.tvMoreSize.setVisibility(View.GONE);
        }

        // removeAllViewsInLayout drops the old tabs without an immediate layout pass; the
        // requestLayout at the end applies the change.
        linearLayout.removeAllViewsInLayout();
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Width left for the two tabs: screen width minus 44 dp, and also minus the more-sizes
        // text width and 4 dp when that link shows.
        int allWidth = ScreenSize.getScreenWidth(mActivity) - AppUtils.dip2px(44);

        if (colorSizeBinding.tvMoreSize.getVisibility() == View.VISIBLE) {
            allWidth = allWidth - (int) colorSizeBinding.tvMoreSize.getPaint().measureText(TranslationManager.getInstance().getTranslationByKey("product.detail.moresizes", R.string.more_sizes)) - AppUtils.dip2px(4);
        }

        String ciderSize = TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size);
        // Throwaway TextViews measure both labels, each plus 16 dp padding. If both plus a 4 dp
        // gap exceed the width, the row is fixed to that width and the right label is cut to one
        // line with an ellipsis; otherwise it wraps its content. For example, 300 + 420 + 12 px
        // against 700 px triggers the cut.
        TextView ciderSizeTextView = new TextView(this);
        ciderSizeTextView.setText(ciderSize);
        int ciderSizeLength = (int) ciderSizeTextView.getPaint().measureText(ciderSize) + AppUtils.dip2px(16);

        String rightCountrySizeContent = productDetailPresenter.getRightCountrySizeContent();
        TextView rightCountrySizeContentTextView = new TextView(this);
        rightCountrySizeContentTextView.setText(rightCountrySizeContent);
        int rightCountrySizeContentLength = (int) rightCountrySizeContentTextView.getPaint().measureText(rightCountrySizeContent) + AppUtils.dip2px(16);
        boolean isNeedEllipsize = false;
        if ((ciderSizeLength + rightCountrySizeContentLength + AppUtils.dip2px(4)) > allWidth) {
            params.width = allWidth;
            isNeedEllipsize = true;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        linearLayout.setLayoutParams(params);
        SpannableStringBuilder spannableStringBuilder;
        // The chosen tab gets the container background and black text; the other stays transparent
        // with grey text.
        if (isHotCountrySize) {
            spannableStringBuilder =RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size))
                    .setForegroundColor(Color.parseColor("#000000"))
                    .create();
            ciderSizeTextView.setBackgroundResource(R.drawable.bg_size_hot_size_container);
        } else {
            spannableStringBuilder = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size))
                    .setForegroundColor(Color.parseColor("#666666"))
                    .create();
            ciderSizeTextView.setBackgroundResource(R.color.transparent);
        }
        ciderSizeTextView.setGravity(Gravity.CENTER);
        ciderSizeTextView.setPadding(AppUtils.dip2px(8), AppUtils.dip2px(2), AppUtils.dip2px(8), AppUtils.dip2px(2));
        ciderSizeTextView.setText(spannableStringBuilder);
        ciderSizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ciderSizeTextView.setVisibility(View.VISIBLE);
        ciderSizeTextView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ciderSizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already chosen left tab does nothing; otherwise "Cider" is stored,
                // the size rows redraw and this row is rebuilt with the left tab highlighted.
                if (TextUtils.equals(userSelectCountrySize, "Cider")) {
                    return;
                }
                if (colorSizeBinding.rvProductSize == null || colorSizeBinding.rvProductSize.getAdapter() == null) {
                    return;
                }
                userSelectCountrySize = "Cider";
                MMKVSettingHelper.getInstance().setUserSelectCountrySize(userSelectCountrySize);
                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
                ReportPointManager.getInstance().reportInternationalSizeClickEvent(userSelectCountrySize, "external", "productdetail_sizepopup");
                reRefreshSizeTabView(linearLayout, true);
            }
        });
        linearLayout.addView(ciderSizeTextView);

        if (!TextUtils.isEmpty(productDetailPresenter.getRightCountrySizeContent())) {
            LinearLayout rightCountrySizeLayout = new LinearLayout(this);
            rightCountrySizeLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightCountrySizeLayout.setGravity(Gravity.CENTER_VERTICAL);
            rightCountrySizeLayout.setPadding(AppUtils.dip2px(8), AppUtils.dip2px(2), AppUtils.dip2px(8), AppUtils.dip2px(2));
            rightCountrySizeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ImageView imageViewArrow = new ImageView(this);
            SpannableStringBuilder spannableStringBuilderContent;
            if (!isHotCountrySize) {
                spannableStringBuilderContent = RichTextBuilder.getBuilder(productDetailPresenter.getRightCountrySizeContent())
                        .setForegroundColor(Color.parseColor("#000000"))
                        .create();
                imageViewArrow.setImageResource(R.mipmap.icon_black_right_arrow);
                rightCountrySizeLayout.setBackgroundResource(R.drawable.bg_size_hot_size_container);
            } else {
                spannableStringBuilderContent = RichTextBuilder.getBuilder(productDetailPresenter.getRightCountrySizeContent())
                        .setForegroundColor(Color.parseColor("#666666"))
                        .create();
                imageViewArrow.setImageResource(R.mipmap.icon_gray_right_arrow);
                rightCountrySizeLayout.setBackgroundResource(R.color.transparent);
            }

            RecyclerView.LayoutParams imageViewLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageViewLayoutParams.width = AppUtils.dip2px(12);
            imageViewLayoutParams.height = AppUtils.dip2px(12);
            imageViewLayoutParams.setMarginStart(AppUtils.dip2px(4));
            imageViewArrow.setLayoutParams(imageViewLayoutParams);

            rightCountrySizeContentTextView.setText(spannableStringBuilderContent);
            rightCountrySizeContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            if (isNeedEllipsize) {
                rightCountrySizeContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                rightCountrySizeContentTextView.setLines(1);
            }
            rightCountrySizeContentTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            rightCountrySizeContentTextView.setVisibility(View.VISIBLE);
            rightCountrySizeLayout.addView(rightCountrySizeContentTextView);
            rightCountrySizeLayout.addView(imageViewArrow);

            // The conversion dialog is wired only when the product has country size lists and
            // opens only when the current choice maps to a valid index; taps within 2 s are
            // dropped.
            if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productCountrySizeList)) {
                ViewExpandKt.preventFastClick(rightCountrySizeLayout, 2000L, v -> {
                    String title = TranslationManager.getInstance().getTranslationByKey("static.common.sizeConversion", R.string.sizing_conversion);
                    String sizingConversionSubtitle = productDetailPresenter.getProductDetailBean() != null ? productDetailPresenter.getProductDetailBean().sizingConversionSubtitle : "";
                    String buttonText = TranslationManager.getInstance().getTranslationByKey("static.common.apply", R.string.apply).toUpperCase();
                    int countrySizeselected = productDetailPresenter.getIndexFromCountrySizeList(userSelectCountrySize);
                    if (countrySizeselected > -1 && countrySizeselected < productDetailPresenter.getCountrySizeList().size())
                        CiderDialogManager.getInstance().showSizeConversionDialog(this, title, sizingConversionSubtitle, buttonText, productDetailPresenter.getCountrySizeList(), countrySizeselected, "productdetail_sizepopup");
                });
            }

            linearLayout.addView(rightCountrySizeLayout);
        }
        linearLayout.requestLayout();
        linearLayout.setBackgroundResource(R.drawable.bg_size_hot_layout_container);
        // Title and fit text are refreshed because both show sizes in the chosen system.
        tvProductColorAndSize.setText(getTitleFromStyleSize());
        tvProductColorAndSize.toUpperCase();
        refreshRecommendSizeSuccess(productDetailPresenter.getProductRecommendSizeBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSizeSubscribe(ShowSizeSubscribeEvent event) {
        // Lets other parts of the app open the subscription sheet through an event.
        showSubScribeDialog();
    }

    private void showSubScribeDialog() {
        // Preselects the user's size system or, when none, the one for the manual country.
        String countrySizeOfCountryCode = productDetailPresenter.getCountrySizeOfCountryCode(
                MMKVSettingHelper.getInstance().getManualCountryCode()
        );
        String defaultSize = !TextUtils.equals(userSelectCountrySize, "") ? userSelectCountrySize : countrySizeOfCountryCode;
        subscribeBottomDialog = new SubscribeBottomDialog(mActivity, R.style.BottomSheetDialog_Immersion);
        subscribeBottomDialog.setPresenter(productDetailPresenter, defaultSize);
        // On dismiss the bars are restored and the reference dropped, so later results are not
        // forwarded to a closed sheet.
        subscribeBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                performTranslucent();
                subscribeBottomDialog = null;
            }
        });
        subscribeBottomDialog.show();
        // Bar colors are applied to the sheet's window after it is shown.
        ImmersionBar.with(mActivity, subscribeBottomDialog)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Same flow as showSubScribeDialog but with the second sheet; showRestockAlert opens it.
     */
    private void showSubScribeDialogV2() {
        String countrySizeOfCountryCode = productDetailPresenter.getCountrySizeOfCountryCode(
                MMKVSettingHelper.getInstance().getManualCountryCode()
        );
        String defaultSize = !TextUtils.equals(userSelectCountrySize, "") ? userSelectCountrySize : countrySizeOfCountryCode;
        subscribeBottomDialogV2 = new SubscribeBottomDialogV2(mActivity, R.style.BottomSheetDialog_Immersion);
        subscribeBottomDialogV2.setPresenter(productDetailPresenter, defaultSize);
        subscribeBottomDialogV2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                performTranslucent();
                subscribeBottomDialogV2 = null;
            }
        });
        subscribeBottomDialogV2.show();
        ImmersionBar.with(mActivity, subscribeBottomDialogV2)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void submitSizeSubscribeSuccess(String dialogType) {
        // Results are forwarded to whichever subscription sheet is open; a null field means it is
        // closed.
        if (subscribeBottomDialog != null) {
            subscribeBottomDialog.submitSizeSubscribeSuccess(dialogType);
        }
        if (subscribeBottomDialogV2 != null) {
            subscribeBottomDialogV2.submitSizeSubscribeSuccess(dialogType);
        }
    }

    @Override
    public void submitSizeSubscribeFailed(String tips) {
        if (subscribeBottomDialog != null) {
            subscribeBottomDialog.submitSizeSubscribeFailed(tips);
        }
        if (subscribeBottomDialogV2 != null) {
            subscribeBottomDialogV2.submitSizeSubscribeFailed(tips);
        }
    }

    @Override
    public void translateSuccess(TranslationResult result) {
        // Each translation is matched to a shown comment by id, writing text and source into that
        // comment object; the adapter redraws once if anything matched. The work is one pass over
        // the shown comments per translation.
        List<MultiTranslationResult> multiTransList = result.getCommentBatchTranslateRespList();
        if (AppUtils.notEmpty(multiTransList)) {
            boolean needRefresh = false;
            for (MultiTranslationResult item : multiTransList) {
                for (Comment comment : mCommentList) {
                    if (comment.getId() == CommonUtils.getValue(item.getCommentId())) {
                        needRefresh = true;
                        comment.setTransText(item.getTransText());
                        comment.setSource(item.getSource());
                    }
                }
            }
            if (needRefresh) {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void productDetailFailed(ResultException resultException) {
        // A non-zero code shows the product-not-found page whose button goes home; code 0 shows
        // the network error page whose button repeats getData.
        if (resultException.getCode() != 0) {
            showProductMissingInProductDetail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtil.goMainPage(0);
                }
            });
        } else {
            showErrorViewInProductDetail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDialogSelectSize(UpdateSelectSizeEvent updateSelectSizeEvent) {
        // The chosen size system bean is stored in the presenter first, then the sheet redraws
        // with it.
        productDetailPresenter.setCurrTabSizeBean(updateSelectSizeEvent.currSelectSizeBean);
        refreshUserSelectSize(updateSelectSizeEvent.currSelectSizeBean, updateSelectSizeEvent.index);
    }

    public void refreshUserSelectSize(TabSizeBean currSelectSizeBean, int index) {
        // Ignored for sizeType 1 or a null bean. Otherwise the bean's content becomes the stored
        // size system, the switch is rebuilt with the left tab highlighted only for "Cider", and
        // the size rows redraw with new labels. index is not read.
        if (productDetailPresenter.getProductDetailBean() != null && currSelectSizeBean != null && productDetailPresenter.getProductDetailBean().sizeType != 1) {
            userSelectCountrySize = currSelectSizeBean.content;
            MMKVSettingHelper.getInstance().setUserSelectCountrySize(userSelectCountrySize);
            reRefreshSizeTabView(colorSizeBinding.llHotCountrySize, TextUtils.equals("Cider", userSelectCountrySize));
            if (colorSizeBinding.rvProductSize != null && colorSizeBinding.rvProductSize.getAdapter() != null) {
                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSizeUnitAndAreaCode(RefreshSizeUnitAndAreaCode refreshSizeUnitAndAreaCode) {
        // A non-empty area code goes through the same steps as refreshUserSelectSize.
        if (!TextUtils.isEmpty(refreshSizeUnitAndAreaCode.getAreaCode())) {
            userSelectCountrySize = refreshSizeUnitAndAreaCode.getAreaCode();
            MMKVSettingHelper.getInstance().setUserSelectCountrySize(userSelectCountrySize);
            reRefreshSizeTabView(colorSizeBinding.llHotCountrySize, TextUtils.equals("Cider", userSelectCountrySize));
            if (colorSizeBinding.rvProductSize != null && colorSizeBinding.rvProductSize.getAdapter() != null) {
                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
            }
        }

        // A new unit is stored; with a size already chosen, the presenter recomputes that SKU's
        // size details in the new unit.
        if (!TextUtils.isEmpty(refreshSizeUnitAndAreaCode.getSizeUnit())) {
            MMKVSettingHelper.getInstance().setUserSelectSizeUnit(refreshSizeUnitAndAreaCode.getSizeUnit());
            if (skuIndex != (-1)) {
                productDetailPresenter.updateSkuSizeDetail();
            }
        }
    }

    /**
     * Fills the fit text under the size rows. It is hidden when the product has no size
     * recommendation or data is null. Guests see the logged-out text; logged-in users get one text
     * per recommendation status from 0 to 4, with a default for any other value.
     */
    @Override
    public void refreshRecommendSizeSuccess(ProductRecommendSizeBean data) {
        if (productDetailPresenter.getProductDetailBean() != null && !productDetailPresenter.getProductDetailBean().sizeRecommendTag) {
            colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
            return;
        }
        if (data == null) {
            colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
            return;
        }
        colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.VISIBLE);
        // Names of the needed body measurements, bolded in the text below; "" when absent.
        String mTagString = data.requiredBodySizes;
        if (TextUtils.isEmpty(mTagString)) {
            mTagString = "";
        }
        if (!HttpConfig.getInstance().isLogin()) {
            colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
            String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.notLogged", R.string.size_recommend_not_login, mTagString);
            // Bolds the first occurrence of the tag in the filled text. For tag "Bust, Waist" in
            // "Add Bust, Waist for a fit", s1 is "Add " and s2 is " for a fit".
            if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                int index = str.indexOf(mTagString);
                String s1 = str.substring(0, index);
                String s2 = str.substring(mTagString.length() + index);
                RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                        .append(mTagString).setBold()
                        .append(s2);
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
            } else {
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
            }
        } else {
            if (data.recommendStatus == 0) {//尺码推荐结果false
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingResultFalse", R.string.size_recommend_clothing_result_false, mTagString);
                if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                    int index = str.indexOf(mTagString);
                    String s1 = str.substring(0, index);
                    String s2 = str.substring(mTagString.length() + index);
                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                            .append(mTagString).setBold()
                            .append(s2);
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                } else {
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                }
            } else if (data.recommendStatus == 1) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                if (AppUtils.notEmpty(data.recommendSizes)) {
                    // Two sizes fill the slim and loose placeholders, each converted into the
                    // chosen size system.
                    if (data.recommendSizes.size() == 2) {

                        String mSize1 = data.recommendSizes.get(0);
                        String mSize2 = data.recommendSizes.get(1);
                        String mSize1R = productDetailPresenter.getStyleNameOfCountrySize(mSize1, MMKVSettingHelper.getInstance().getUserSelectCountrySize());
                        String mSize2R = productDetailPresenter.getStyleNameOfCountrySize(mSize2, MMKVSettingHelper.getInstance().getUserSelectCountrySize());

                        Map<String, String> map = new HashMap<>();
                        map.put("SizeRecResultslim", mSize1R);
                        map.put("SizeRecResultloose", mSize2R);
                        String str = TranslationManager.getInstance().getStringDynamic("detail.sizeRecommend.clothingResultMore", R.string.str_pdp_recommend_size_more, map);
                        String mTranslationBefore = TranslationManager.getInstance().getOriginalStringDynamic("detail.sizeRecommend.clothingResultMore", R.string.str_pdp_recommend_size_more, map);
                        // Both sizes are bolded only when both appear in the filled text; the
                        // pieces between them are sliced from the unfilled template.
                        if (!TextUtils.isEmpty(mSize1R) && !TextUtils.isEmpty(mSize2R)) {
                            if (str.contains(mSize1R) && str.contains(mSize2R)) {
                                // Placeholder positions in the raw template; 17 + 4 and 18 + 4 are
                                // the lengths of "{{SizeRecResultslim}}" and
                                // "{{SizeRecResultloose}}" with their braces. For "Try
                                // {{SizeRecResultslim}} or {{SizeRecResultloose}}." with sizes S
                                // and M, the pieces are "Try ", " or " and ".", so S and M appear
                                // bold.
                                int firstSizeIndex = mTranslationBefore.indexOf("{{SizeRecResultslim}}");
                                int lastSizeIndex = mTranslationBefore.indexOf("{{SizeRecResultloose}}");
                                if (firstSizeIndex < lastSizeIndex) {
                                    String s1 = mTranslationBefore.substring(0, firstSizeIndex);
                                    String s2 = mTranslationBefore.substring(firstSizeIndex + 17 + 4, lastSizeIndex);
                                    String s3 = mTranslationBefore.substring(lastSizeIndex + 18 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mSize1R).setBold()
                                            .append(s2)
                                            .append(mSize2R).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                } else {
                                    // Template with the loose placeholder first: the same slicing
                                    // with the roles swapped.
                                    String s1 = mTranslationBefore.substring(0, lastSizeIndex);
                                    String s2 = mTranslationBefore.substring(lastSizeIndex + 18 + 4, firstSizeIndex);
                                    String s3 = mTranslationBefore.substring(firstSizeIndex + 17 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mSize2R).setBold()
                                            .append(s2)
                                            .append(mSize1R).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                }
                            } else {
                                colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                            }
                        } else {
                            colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                        }

                    } else {
                        // One size, or more than two, becomes a single result string from the
                        // presenter in the chosen size system.
                        String mSizeR = productDetailPresenter.getInternationalResultSize(data.recommendSizes, MMKVSettingHelper.getInstance().getUserSelectCountrySize());

                        Map<String, String> map = new HashMap<>();
                        map.put("SizeRecDim", mTagString);
                        map.put("SizeRecResult", mSizeR);
                        String mSiteString = TranslationManager.getInstance().getStringDynamic("detail.sizeRecommend.clothingResultTrue", R.string.size_recommend_clothing_result_true, map);
                        String mTranslationBefore = TranslationManager.getInstance().getOriginalStringDynamic("detail.sizeRecommend.clothingResultTrue", R.string.size_recommend_clothing_result_true, map);
                        if (!TextUtils.isEmpty(mTagString) && !TextUtils.isEmpty(mSizeR)) {
                            if (mSiteString.contains(mTagString) && mSiteString.contains(mSizeR)) {
                                // 10 + 4 and 13 + 4 are the lengths of "{{SizeRecDim}}" and
                                // "{{SizeRecResult}}"; slicing mirrors the two-size case, bolding
                                // the measurement names and the result.
                                int firstSizeIndex = mTranslationBefore.indexOf("{{SizeRecDim}}");
                                int lastSizeIndex = mTranslationBefore.indexOf("{{SizeRecResult}}");
                                if (firstSizeIndex < lastSizeIndex) {
                                    String s1 = mTranslationBefore.substring(0, firstSizeIndex);
                                    String s2 = mTranslationBefore.substring(firstSizeIndex + 10 + 4, lastSizeIndex);
                                    String s3 = mTranslationBefore.substring(lastSizeIndex + 13 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mTagString).setBold()
                                            .append(s2)
                                            .append(mSizeR).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                } else {
                                    String s1 = mTranslationBefore.substring(0, lastSizeIndex);
                                    String s2 = mTranslationBefore.substring(lastSizeIndex + 13 + 4, firstSizeIndex);
                                    String s3 = mTranslationBefore.substring(firstSizeIndex + 10 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mSizeR).setBold()
                                            .append(s2)
                                            .append(mTagString).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                }
                            } else {
                                colorSizeBinding.layoutFitSize.tvFitMySize.setText(mSiteString);
                            }
                        } else {
                            colorSizeBinding.layoutFitSize.tvFitMySize.setText(mSiteString);
                        }

                    }
                } else {
                    // Status 1 without sizes falls back to the no-result text.
                    String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingResultFalse", R.string.size_recommend_clothing_result_false, mTagString);
                    if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                        int index = str.indexOf(mTagString);
                        String s1 = str.substring(0, index);
                        String s2 = str.substring(mTagString.length() + index);
                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                .append(mTagString).setBold()
                                .append(s2);
                        colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                    } else {
                        colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                    }
                }
            } else if (data.recommendStatus == 2) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingEntry", R.string.size_recommend_clothing_entry, mTagString);
                if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                    int index = str.indexOf(mTagString);
                    String s1 = str.substring(0, index);
                    String s2 = str.substring(mTagString.length() + index);
                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                            .append(mTagString).setBold()
                            .append(s2);
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                } else {
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                }
            } else if (data.recommendStatus == 3) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.swimwearEntry",R.string.size_recommend_swim_wear_entry));
            } else if (data.recommendStatus == 4) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.special",R.string.check_my_measurements));
            } else {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.sizeEntry",R.string.add_body_detail));
            }
        }
    }

    /**
     * Shows the add-measurement dialog while it has been shown fewer than two times
     * and has not been closed yet; logged-in users only see it without body sizes added.
     */
    private void shouldShowRecommendSizeDialog() {
        if (HttpConfig.getInstance().isLogin()) {
            BodySizeInfo bodySizeInfo = productDetailPresenter.getBodySizeInfo();
            // Without a usable uid there is no key for the per-account counter, so nothing is
            // shown.
            if (TextUtils.isEmpty(HttpConfig.getInstance().getUid()) || TextUtils.equals(HttpConfig.getInstance().getUid(), "0")) {
                return;
            }
            // The count is stored under the uid itself, so each account gets its own two showings.
            int showTime = MMKVSettingHelper.getInstance().getIntValue(HttpConfig.getInstance().getUid(), 0);
            boolean hasClosed = MMKVSettingHelper.getInstance().getBooleanValue("add_measurement_dialog_has_closed");
            if (showTime < 2 && !hasClosed) {
                if (bodySizeInfo != null && TextUtils.equals("None", bodySizeInfo.getAddingStatus())) {
                    MMKVSettingHelper.getInstance().putIntValue(HttpConfig.getInstance().getUid(), showTime + 1);
                    showRecommendSizeDialog();
                }
            }
        } else {
            // Guests share one device counter, and showing the prompt also sets the closed flag at
            // once; that flag is shared with logged-in users, so it then blocks every later
            // prompt.
            int showTimeDevice = MMKVSettingHelper.getInstance().getIntValue("add_measurement_dialog_device", 0);
            boolean hasClosed = MMKVSettingHelper.getInstance().getBooleanValue("add_measurement_dialog_has_closed");
            if (showTimeDevice < 2 && !hasClosed) {
                MMKVSettingHelper.getInstance().putIntValue("add_measurement_dialog_device", showTimeDevice + 1);
                MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                showRecommendSizeDialog();
            }
        }
    }

    /**
     * Prompt to add body measurements; every button sets the shared closed flag, which stops
     * shouldShowRecommendSizeDialog from offering it again. Yes opens the measurement page,
     * through login for guests.
     */
    private void showRecommendSizeDialog() {
        ReportPointManager.getInstance().reportMeasurementWindowView();
        TransInfoDialog.Builder builder = new TransInfoDialog.Builder(this);

        builder.setTitle(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.windowcontent",R.string.add_measurement_dialog_title))
                .setOKBtnText(
                        TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.yesplease",R.string.size_recommend_yes_please).toUpperCase()
                ).setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_rect_shape_black_border_radius_22))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF)).setOkTextFont(1)
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        ReportPointManager.getInstance().reportMeasurementWindowClick();

                        MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                        if (HttpConfig.getInstance().isLogin()) {
                            loginAddMeasurementClickAction();
                        } else {
                            unLoginAddMeasurementClickAction();
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelBtnText(
                        TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.nothanks",R.string.size_recommend_no_thanks).toUpperCase()
                )
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                .setCancelTextFont(2)
                .setCancelBtnBackground(null).setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                        dialog.dismiss();
                    }
                })
                .setCloseBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScroll(ChildScrollEvent childScrollEvent) {
        // Scroll state of the child list, read by slideRunnable on its next poll.
        this.newState = childScrollEvent.getNewState();
    }

    private void showOutSmallView(ImageView smallView) {
        // Slides from 29 dp aside back to its place over 500 ms; showInSmallView runs the reverse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(smallView, "translationX", ScreenSize.dp2px(CiderApplication.getInstance(), 29), 0f);
        animator.setDuration(500);
        animator.start();
    }

    private void showInSmallView(ImageView smallView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(smallView, "translationX", 0f, ScreenSize.dp2px(CiderApplication.getInstance(), 29));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Swatch adapter for the page. It marks sold-out styles, shows a clock on one-size pre-order
     * styles when oneSizeFlag is off and the hot tag otherwise, and borders the style at
     * colorStyleIndex. A tap on another style resets the size, applies the style and redraws.
     */
    private RecyclerView.Adapter getColorStyleAdapter(List<ProductDetailBean.ProductStyleBean> list) {
        return SlimAdapter.create().register(R.layout.item_color_style_product_detail, new SlimInjector<ProductDetailBean.ProductStyleBean>() {
            @Override
            public void onInject(final ProductDetailBean.ProductStyleBean data, IViewInjector injector) {
                if (data != null && data.skuInfo != null) {
                    FrameLayout flItem = injector.findViewById(R.id.flItem);
                    View viewSelectedBorder = injector.findViewById(R.id.viewSelectedBorder);
                    ImageView ivColor = injector.findViewById(R.id.ivColor);
                    ImageView ivOutStock = injector.findViewById(R.id.ivColorStyleOutStock);
                    ImageView ivClock = injector.findViewById(R.id.ivClock);
                    ImageView ivHot = injector.findViewById(R.id.ivHot);
                    if (1 == data.soldOut) {
                        ivOutStock.setVisibility(View.VISIBLE);
                    } else {
                        ivOutStock.setVisibility(View.GONE);
                    }
                    // One-size test used throughout: exactly one SKU whose name contains "One
                    // Size" or the letter F.
                    boolean isOneSizeOrF = data.skuInfo.size() == 1 && !TextUtils.isEmpty(data.skuInfo.get(0).skuStyleName)
                            && (data.skuInfo.get(0).skuStyleName.contains("One Size") ||
                            data.skuInfo.get(0).skuStyleName.contains("F"));
                    if (isOneSizeOrF) {
                        if (!TextUtils.isEmpty(productDetailPresenter.productStyleBeanContainsSkuPreOrder(data.skuInfo))) {
                            if (!productDetailPresenter.getProductDetailBean().oneSizeFlag) {
                                ivClock.setVisibility(View.VISIBLE);
                            } else {
                                ivClock.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(data.hotTagUrl)) {
                                    ivHot.setVisibility(View.VISIBLE);
                                    //加载热卖图片
                                    GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                                } else {
                                    ivHot.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ivClock.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(data.hotTagUrl)) {
                                ivHot.setVisibility(View.VISIBLE);
                                //加载热卖图片
                                GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                            } else {
                                ivHot.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.hotTagUrl)) {
                            ivHot.setVisibility(View.VISIBLE);
                            //加载热卖图片
                            GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                        } else {
                            ivHot.setVisibility(View.GONE);
                        }
                    }
                    GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.styleImage, 0), ivColor);
                    // Selection is by position found with indexOf, so the first equal item in list
                    // matches.
                    if (colorStyleIndex == list.indexOf(data)) {
                        flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_black);
                        //页面初始化后未点击颜色,默认这样显示
                        if (isOneSizeOrF) {
                            // Binding the selected one-size style loads its only SKU, so the page
                            // shows it without a tap.
                            productDetailPresenter.loadColorStyle(data.skuInfo.get(0));
                        }
                        viewSelectedBorder.setVisibility(View.VISIBLE);
                    } else {
                        flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_gray);
                        viewSelectedBorder.setVisibility(View.GONE);
                    }
                    flItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (rvProductColorStyle != null && rvProductColorStyle.getAdapter() != null) {
                                if (colorStyleIndex != list.indexOf(data)) {
                                    colorStyleIndex = list.indexOf(data);
                                    // Clearing the current SKU and resetting skuIndex keeps the
                                    // old size from carrying over; one-size styles select their
                                    // only row.
                                    productDetailPresenter.setCurrentSkuInfoBean(null);
                                    if (isOneSizeOrF) {
                                        skuIndex = 0;
                                    } else {
                                        skuIndex = -1;
                                    }
                                    List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfo = data.skuInfo;
                                    if (isOneSizeOrF && AppUtils.notEmpty(skuInfo)) {
                                        productDetailPresenter.updateColorStyleDefaultSkuDetail(skuInfo.get(0));
                                    }
                                    productDetailPresenter.updateProductInformation(colorStyleIndex);
                                    // Other parts of the page react to the new style id through
                                    // this event.
                                    EventBus.getDefault().post(new ProductStyleChangeEvent(productDetailPresenter.getCurrStyleId()));
                                    productDetailPresenter.refreshProductDetailShippingInfo();
                                    rvProductColorStyle.getAdapter().notifyDataSetChanged();
                                    // 点击颜色上报
                                    ReportPointManager.getInstance().reportProductDetailSkuColorClickEvent("product_detail");
                                }
                            }
                        }
                    });
                }
            }
        }).updateData(list);
    }

    /**
     * Rebinds the header banner to a style's media and opens middlePosition. It decides the
     * combination widgets, the page indicator, one-time view events, video play timing, taps that
     * open the image viewer and swipe events. An empty list leaves the banner as it was.
     */
    public void setCiderBannerData(List<ProductDetailBean.ProductStyleBean.ProductMediaBean> mediaList, int middlePosition) {
        if (AppUtils.notEmpty(mediaList)) {
            // A new holder creator on each call; the lifecycle methods reach the video through
            // whichever one is current.
            holderCreator = new BannerHolderCreator(false, bitmapUrl);
            cbHeaderProductPicture.setBannerPlaceholderImg(bitmapUrl);
            cbHeaderProductPicture.setBannerData(mediaList, holderCreator);
            cbHeaderProductPicture.setCurrentItem(middlePosition);
            // A video on the opened page hides both combination layouts.
            if (TextUtils.equals(mediaList.get(middlePosition).type, "VIDEO")) {
                llCombinationContainer.setVisibility(View.GONE);
                llCombinationContainerOld.setVisibility(View.GONE);
                currentIsVideo = true;
            } else {
                if (productDetailPresenter.getCurrCombinationBean() != null && AppUtils.notEmpty(productDetailPresenter.getCurrCombinationBean().getRecommendList())) {
                    // The experiment picks the new or the old combination layout.
                    if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()){
                        llCombinationContainer.setVisibility(View.VISIBLE);
                        llCombinationContainerOld.setVisibility(View.GONE);
                    }else {
                        llCombinationContainer.setVisibility(View.GONE);
                        llCombinationContainerOld.setVisibility(View.VISIBLE);
                    }
                } else {
                    llCombinationContainer.setVisibility(View.GONE);
                    llCombinationContainerOld.setVisibility(View.GONE);
                }
            }
            // The page indicator shows only for two or more pages.
            if (mediaList.size() > 1) {
                indicatorTop.setViewPager(cbHeaderProductPicture.getViewPager(), mediaList.size());
                indicatorTop.setVisibility(View.VISIBLE);
            } else {
                indicatorTop.setVisibility(View.GONE);
            }
            if (null != ivHeaderLikeProduct) {
                ivHeaderLikeProduct.setVisibility(View.VISIBLE);
            }
            // 默认埋点
            ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = null;
            // The initial view event uses the first media, or the last under right-to-left layout,
            // where the banner starts from the end.
            if (RTLUtil.isRTL()) {
                mediaBean = mediaList.get(mediaList.size() - 1);
            } else {
                mediaBean = mediaList.get(0);
            }
            // Video: report its view once and attach click, visibility and play listeners. Image:
            // report its view once per URL across detail screens.
            if (mediaBean != null && TextUtils.equals(mediaBean.type, "VIDEO")) {
                if (holderCreator != null && holderCreator.videoViewHolder != null) {
                    if (!TextUtils.isEmpty(mediaBean.videoUrl) && !hasReportVideoView) {
                        ReportPointManager.getInstance().reportVideoView(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean.videoUrl, "product_detail");
                        hasReportVideoView = true;
                    }
                    ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean1 = mediaBean;
                    holderCreator.videoViewHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(mediaBean1.videoUrl)){
                                ReportPointManager.getInstance().reportVideoClick(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                            }

                        }
                    });
                    // While the video controls change visibility, the indicator and the like icon
                    // follow them.
                    holderCreator.videoViewHolder.setVisibleChangeListener(new VideoViewHolder.VisibleChangeListener() {
                        @Override
                        public void changeVisibilityState(int visibility) {
                            if (null != indicatorTop) {
                                indicatorTop.setVisibility(visibility);
                            }
                            if (null != ivHeaderLikeProduct) {
                                ivHeaderLikeProduct.setVisibility(visibility);
                            }
                        }
                    });
                    holderCreator.videoViewHolder.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {

                        }

                        // userWatchTime adds up across pause and resume. For example, playing 2000
                        // ms and pausing gives 2000, so nothing is reported. Resuming for 1500 ms
                        // and pausing gives 3500, which is over 3000, so an effective play is
                        // reported, once per playback.
                        @Override
                        public void onPlayStateChanged(int playState) {
                            // 3: playing, 4: paused, 5: playback completed
                            if (playState == 3) {
                                if (!TextUtils.equals(watchedVideoUrl, mediaBean1.videoUrl)) {
                                    userWatchTime = 0L;
                                    effectivePlayReported = false;
                                    watchedVideoUrl = mediaBean1.videoUrl;
                                }
                                startOffset = System.currentTimeMillis();
                                // 点击播放视频
                                ReportPointManager.getInstance().reportVideoStart(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                            } else if (playState == 4) {
                                if (startOffset > 0) {
                                    long offset = System.currentTimeMillis() - startOffset;
                                    userWatchTime += offset;
                                    if (userWatchTime > 3000 && !effectivePlayReported) {
                                        ReportPointManager.getInstance().reportVideoPlayEffectively(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                                        effectivePlayReported = true;
                                    }
                                    ReportPointManager.getInstance().reportVideoPause(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, offset, "product_detail");
                                }
                            } else if (playState == 5) {
                                if (startOffset > 0) {
                                    long offset = System.currentTimeMillis() - startOffset;
                                    userWatchTime += offset;
                                    if (userWatchTime > 3000 && !effectivePlayReported) {
                                        ReportPointManager.getInstance().reportVideoPlayEffectively(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                                        effectivePlayReported = true;
                                    }
                                    ReportPointManager.getInstance().reportVideoDone(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                                }
                                startOffset = 0L;
                                userWatchTime = 0L;
                                effectivePlayReported = false;
                            }
                        }
                    });
                }
            }else if (mediaBean != null && TextUtils.equals(mediaBean.type, "IMAGE")){
                // The URL map is shared across detail screens and cleared in onDestroy.
                if (!TextUtils.isEmpty(mediaBean.imgUrl) && !CiderGlobalManager.getInstance().reportImageViewMap.containsKey(mediaBean.imgUrl)){
                    // 图片曝光
                    ReportPointManager.getInstance().reportProductDetailImageView("1", mediaBean.imgUrl, mediaBean.imageTypeName, productDetailPresenter.getProductDetailBean().spuCode, productDetailPresenter.getProductDetailBean().productId);
                    CiderGlobalManager.getInstance().reportImageViewMap.put(mediaBean.imgUrl, true);
                }
            }
            // Taps on video pages stop here; image taps report and open the media viewer on that
            // page with the style index and the detail.
            cbHeaderProductPicture.setOnItemClickListener(new CiderBanner.OnItemClickListener() {
                @Override
                public void onItemClick(CiderBanner banner, Object object, View view, int position) {
                    if (mediaList.get(position) != null) {
                        ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = mediaList.get(position);
                        if (mediaBean.type.equals("VIDEO")) {
                            if (view instanceof VideoView) {
                                VideoView videoView = (VideoView) view;
                            }
                            return;
                        }
                        if (mediaBean.type.equals("IMAGE")) {
                            if (productDetailPresenter.getProductDetailBean() != null) {
                                long productId = productDetailPresenter.getProductDetailBean().productId;
                                String spuCode = productDetailPresenter.getProductDetailBean().spuCode;
                                ReportPointManager.getInstance().reportProductDetailImageClickEvent(productId, spuCode);
                            }
                            ARouter.getInstance().build("/cider/product_media_image")
                                    .withParcelableArrayList("mediaList", (ArrayList) mediaList)
                                    .withInt("imageIndex", position)
                                    .withInt("colorIndex", colorStyleIndex)
                                    .withString("bitmapUrl", bitmapUrl)
                                    .withParcelable("currDetail", productDetailPresenter.getProductDetailBean())
                                    .navigation();
                        }
                    }
                }
            });
            // set by a scroll state change, so only swipes are reported as image scrolls
            boolean[] needReport = {false};
            // Page changes report new image URLs once, switch the combination and overlay state
            // for video or image pages, pause the video when leaving it, and report a swipe when a
            // scroll state change came first.
            cbHeaderProductPicture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Guard for positions beyond the media list.
                    if (position >= mediaList.size()) {
                        return;
                    }
                    ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = mediaList.get(position);
                    if (!TextUtils.isEmpty(mediaBean.imgUrl) && !CiderGlobalManager.getInstance().reportImageViewMap.containsKey(mediaBean.imgUrl)) {
                        // 图片曝光
                        ReportPointManager.getInstance().reportProductDetailImageView("" + (position + 1), mediaBean.imgUrl, mediaBean.imageTypeName, productDetailPresenter.getProductDetailBean().spuCode, productDetailPresenter.getProductDetailBean().productId);
                        CiderGlobalManager.getInstance().reportImageViewMap.put(mediaBean.imgUrl, true);
                    }
                    if (TextUtils.equals(mediaList.get(position).type, "VIDEO")) {
                        currentIsVideo = true;
                        llCombinationContainer.setVisibility(View.GONE);
                        llCombinationContainerOld.setVisibility(View.GONE);
                        // Without a video view the method returns here, which also skips the swipe
                        // report below.
                        if (holderCreator.videoViewHolder.videoView == null) {
                            return;
                        }
                        holderCreator.videoViewHolder.setVisibleChangeListener(new VideoViewHolder.VisibleChangeListener() {
                            @Override
                            public void changeVisibilityState(int visibility) {
                                if (null != indicatorTop) {
                                    indicatorTop.setVisibility(visibility);
                                }
                                if (null != ivHeaderLikeProduct) {
                                    ivHeaderLikeProduct.setVisibility(visibility);
                                }
                            }
                        });
                    } else {
                        currentIsVideo = false;
                        if (productDetailPresenter.getCurrCombinationBean() != null && AppUtils.notEmpty(productDetailPresenter.getCurrCombinationBean().getRecommendList())) {
                            if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()){
                                llCombinationContainer.setVisibility(View.VISIBLE);
                                llCombinationContainerOld.setVisibility(View.GONE);
                            }else {
                                llCombinationContainer.setVisibility(View.GONE);
                                llCombinationContainerOld.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llCombinationContainer.setVisibility(View.GONE);
                            llCombinationContainerOld.setVisibility(View.GONE);
                        }
                        if (null != indicatorTop) {
                            indicatorTop.setVisibility(View.VISIBLE);
                        }
                        if (null != ivHeaderLikeProduct) {
                            ivHeaderLikeProduct.setVisibility(View.VISIBLE);
                        }
                        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
                            holderCreator.videoViewHolder.videoView.pause();
                        }
                    }
                    if (productDetailPresenter.getProductDetailBean() != null) {
                        long productId = productDetailPresenter.getProductDetailBean().productId;
                        String spuCode = productDetailPresenter.getProductDetailBean().spuCode;
                        // Reported once per scroll state change, then cleared until the next
                        // change.
                        if (needReport[0]) {
                            ReportPointManager.getInstance().reportProductDetailImageScrollEvent(productId, spuCode, "product_detail");
                            needReport[0] = false;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    needReport[0] = true;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
            // Badge image: unisexUrl first, then curveIconUrl; with neither the badge is hidden.
            ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
            String unisexUrl;
            if (productDetailBean != null) {
                if (!TextUtils.isEmpty(productDetailBean.unisexUrl)) {
                    unisexUrl = productDetailBean.unisexUrl;
                } else if (!TextUtils.isEmpty(productDetailBean.curveIconUrl)) {
                    unisexUrl = productDetailBean.curveIconUrl;
                } else {
                    unisexUrl = "";
                }
            } else {
                unisexUrl = "";
            }
            if (ivCurvePic != null && !TextUtils.isEmpty(unisexUrl)) {
                ivCurvePic.setVisibility(View.VISIBLE);
                GlideUtil.glideNormalColor(this, unisexUrl, ivCurvePic);
            } else if (ivCurvePic != null) {
                ivCurvePic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getSalePriceRangeSuccess(String mSalePriceRange, String mOriginalPrice) {
        // Stored for the next initializeProductInformation, which shows the range once.
        this.mSalePriceRange = mSalePriceRange;
        this.mOriginalPrice = mOriginalPrice;
        mFirstPrice = true;
    }

    /**
     * Builds the two recommendation tabs, the recommended list and the similar list, once per
     * screen.
     */
    private void setProductList() {
        if (mHasList) {
            return;
        }
        mHasList = true;
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new ProductListFragment().setProductId(productId));
        fragments.add(new SimilarListFragment().setProductAndStyleId(productId, styleId));
        FragmentsAdapter adapter = new FragmentsAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // Keeps both pages alive, since the limit equals the page count.
        viewPager.setOffscreenPageLimit(fragments.size());

        // ViewPager2 hosts its pages in an inner RecyclerView; turning off nested scrolling on it
        // stops it from dispatching nested scrolls to the enclosing layout.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i) instanceof RecyclerView) {
                viewPager.getChildAt(i).setNestedScrollingEnabled(false);
            }
        }
        // The tabs appear with the lists, and the collapsing toolbar keeps at least 16 dp.
        clTab.setVisibility(View.VISIBLE);
        toolbarLayout.setMinimumHeight(BlankJUtils.dp2px(16));
        //multiLanguage
        tvLikeTab.setText("detail.content.recommended", R.string.you_may_also_like).toUpperCase();
        tvFindTab.setText("detail.content.similar", R.string.find_similar).toUpperCase();
        //click
        tvLikeTab.setOnClickListener(v -> {
            // Tab taps and page swipes set the same underline backgrounds, so both stay in step.
            tvLikeTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
            tvFindTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
            viewPager.setCurrentItem(0);
        });
        tvFindTab.setOnClickListener(v -> {
            tvLikeTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
            tvFindTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
            viewPager.setCurrentItem(1);
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvLikeTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
                    tvFindTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
                } else {
                    tvLikeTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
                    tvFindTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
                }
            }
        });
    }

    /**
     * Main render for a product or a style change, called by the presenter. It rebuilds the
     * banner, countdown, prices, payment text, name, tags, swatches, size row and description
     * blocks from the arguments and the presenter's detail, then hides the skeleton and refreshes
     * the sheet if it is open. sizeSkuIndex is used unless the style is one-size.
     */
    @Override
    public void initializeProductInformation(List<ProductDetailBean.ProductStyleBean.ProductMediaBean> productMediaList,
                                             List<String> productNetImageList,
                                             long countDown,
                                             List<TagBean> productTagList,
                                             String printDesc,
                                             String productName,
                                             String color,
                                             String productPrice,
                                             String originalPrice,
                                             String lightningUrl,
                                             String tag,
                                             int colorStyleIndex,
                                             List<ProductDetailBean.ProductStyleBean> styleBeanList,
                                             List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoList,
                                             int sizeSkuIndex,
                                             List<KeyValueBean> saleAttrPairList
    ) {
        // The old video is released before the banner gets new media.
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.release();
        }

        if (AppUtils.notEmpty(productNetImageList)) {
            // The first image feeds the small image used by the add-to-bag flight and the top bar
            // thumbnail.
            GlideUtil.glideNormal(mActivity, ImgUrlUtil.addSuffix(productNetImageList.get(0), AppUtils.dip2px(32)), ivImgTitle);
            GlideUtil.glideCircle(mActivity, ImgUrlUtil.addSuffix(productNetImageList.get(0), AppUtils.dip2px(32)), ivProductThumb);
        }
        /** 图片部分 **/
        //RTL RTL下需要从最后一张 位置开始滑动显示
        int selectIndex = RTLUtil.isRTL() && AppUtils.notEmpty(productMediaList) ? productMediaList.size() - 1 : 0;

        // 绑定Banner
        if (isFirstPicture && !hasVideo) {
            // First render without a video: open the banner on the page whose normalized URL
            // equals the supplied image. No match keeps the default page, the last one under
            // right-to-left layout.
            Logger2.d("bitmapUrl = " + bitmapUrl);
            String firstPicture = StringUtil.getOriImageUrl(bitmapUrl);
            if (!TextUtils.isEmpty(firstPicture)) {
                for (int i = 0; i < productMediaList.size(); i++) {
                    ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = productMediaList.get(i);
                    String imgUrl = StringUtil.getOriImageUrl(mediaBean.imgUrl);
                    if (!TextUtils.isEmpty(imgUrl) && TextUtils.equals(firstPicture, imgUrl)) {
                        Logger2.d("imgUrl = " + imgUrl);
                        selectIndex = i;
                        break;
                    }
                }
            }
            isFirstPicture = false;
        }
        setCiderBannerData(productMediaList, selectIndex);

        //倒计时
        mainHandler.removeCallbacks(shoppingCountDownAction);
        // The countdown arrives in milliseconds and becomes whole seconds; 3,725,000 ms is 3725 s,
        // split by TimeUtils into the three boxes, with a tick every second. Any earlier tick is
        // removed first, so only one loop runs.
        if (countDown > 0) {
            currCountDown = countDown / 1000;
            clShoppingCountDownContainer.setVisibility(View.VISIBLE);

            //Multi Language
            tvFlashSaleContent.setText(TranslationManager.getInstance().getTranslationByKey("static.common.flashSale", R.string.str_flash_sale));
            tvEndsIn.setText(TranslationManager.getInstance().getStringDynamicOnlyOne("static.common.endsIn", R.string.ends_in_time, ""));
            String[] countDownTimeArray = TimeUtils.getCountDownTimeArrayOfHMS(currCountDown);
            tvFirstContent.setText(countDownTimeArray[0]);
            tvSecondContent.setText(countDownTimeArray[1]);
            tvThirdContent.setText(countDownTimeArray[2]);

            mainHandler.postDelayed(shoppingCountDownAction, 1000);
        } else {
            clShoppingCountDownContainer.setVisibility(View.GONE);
        }


        //设置价格

        String currPrice = "";
        // The first render after a price range shows the range and the range's original price
        // without tag or lightning icon; later renders show the style's price and tag.
        if (!TextUtils.isEmpty(mSalePriceRange) && mFirstPrice) {
            tvHeaderPrice.setText(mSalePriceRange);
            currPrice = mOriginalPrice;
            tvProductTag.setVisibility(View.GONE);
            ivLightning.setVisibility(View.GONE);
        } else {
            tvHeaderPrice.setText(productPrice);
            currPrice = originalPrice;
            //商品标签
            if (TextUtils.isEmpty(tag)) {
                tvProductTag.setVisibility(View.GONE);
                llProductTagContainer.setVisibility(View.GONE);
            } else {
                llProductTagContainer.setVisibility(View.VISIBLE);
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(tag);

                if (!TextUtils.isEmpty(lightningUrl)) {
                    ivLightning.setVisibility(View.VISIBLE);
                    GlideUtil.glideNormal(this, ImgUrlUtil.addSuffix(lightningUrl, AppUtils.dip2px(10)), ivLightning);
                } else {
                    ivLightning.setVisibility(View.GONE);
                }
            }
        }

        // With an original price it is struck through and the sale price turns blue; without one,
        // the price is black.
        if (TextUtils.isEmpty(currPrice)) {
            tvHeaderOriginalPrice.setVisibility(View.GONE);
            tvHeaderPrice.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        } else {
            tvHeaderOriginalPrice.setVisibility(View.VISIBLE);
            tvHeaderOriginalPrice.setText(RichTextBuilder.getBuilder("")
                    .append(currPrice)
                    .setStrikethrough() // 添加删除线
                    .create());
            tvHeaderPrice.setTextColor(ContextCompat.getColor(this, R.color.color_0248D2));
        }

        //bnpl信息
        if (AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().bnplList)) {
            // Only the first payment plan entry is shown; with none, the points text is shown
            // instead.
            BnplListBean bnplListBean = productDetailPresenter.getProductDetailBean().bnplList.get(0);
            if (bnplListBean != null) {
                refreshBnplContentView(bnplListBean);
            } else {
                llBnplContentContainer.setVisibility(View.GONE);

                showProductPointData();
            }
        } else {
            llBnplContentContainer.setVisibility(View.GONE);

            showProductPointData();
        }

        /** 商品信息 **/
        tvHeaderProductName.setText(productName);
        tvHeaderProductName.toUpperCase();

        //商品标签
        if (AppUtils.notEmpty(productTagList)) {
            rvTagList.setVisibility(View.VISIBLE);
            rvTagList.setAdapter(AdapterUtils.getTagListAdapter(productTagList, mActivity));
        } else {
            rvTagList.setVisibility(View.GONE);
        }

        // An empty color shows the title row and keeps the previous colorName; a value replaces
        // it.
        if (TextUtils.isEmpty(color)) {
            tvProductColorAndSize.setVisibility(View.VISIBLE);
        } else {
            this.colorName = color;
        }
        if (AppUtils.notEmpty(styleBeanList)) {
            if (TextUtils.isEmpty(printDesc)) {
                tvProductColorPrintDesc.setVisibility(View.GONE);
            } else {
                tvProductColorPrintDesc.setText(printDesc);
                tvProductColorPrintDesc.setVisibility(View.VISIBLE);
            }

            // The first render after a price range leaves no style selected and consumes the flag.
            if (!TextUtils.isEmpty(mSalePriceRange) && mFirstPrice) {
                this.colorStyleIndex = -1;
                mFirstPrice = false;
            } else {
                this.colorStyleIndex = colorStyleIndex;
            }

            rvProductColorStyle.setAdapter(getColorStyleAdapter(styleBeanList));

            // The swatch row shows for several styles, or for a single one-size style.
            if (styleBeanList.size() > 1) {
                llColorContainer.setVisibility(View.VISIBLE);
            } else {
                List<ProductDetailBean.ProductStyleBean.SkuInfoBean> sizeList = styleBeanList.get(0).skuInfo;

                if (AppUtils.notEmpty(sizeList) && sizeList.get(0) != null && !TextUtils.isEmpty(sizeList.get(0).skuStyleName) && (sizeList.get(0).skuStyleName.contains("One Size") || sizeList.get(0).skuStyleName.contains("F"))) {
                    llColorContainer.setVisibility(View.VISIBLE);
                } else {
                    llColorContainer.setVisibility(View.GONE);
                }
            }
        }

        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();

        // Defaults before the size rules: size row shown, info below it hidden, flash ship shown.
        llSizeContainer.setVisibility(View.VISIBLE);
        flInfoBelowSize.setVisibility(View.GONE);
        clFlashShipContainer.setVisibility(View.VISIBLE);
        // For other size types, a one-size style selects row 0, shows the info below the size row
        // and hides flash ship; it also hides the size row unless oneSizeFlag is set. Otherwise
        // the presenter's size position is taken when it is not -1.
        if (1 != productDetailBean.sizeType) {//1无size
            boolean isOneSize = AppUtils.notEmpty(skuInfoList) && skuInfoList.size() == 1 && !TextUtils.isEmpty(skuInfoList.get(0).skuStyleName) && (skuInfoList.get(0).skuStyleName.contains("One Size") || skuInfoList.get(0).skuStyleName.contains("F"));
            if (isOneSize && !productDetailBean.oneSizeFlag) {
                llSizeContainer.setVisibility(View.GONE);
            }
            if (isOneSize) {
                this.skuIndex = 0;
                flInfoBelowSize.setVisibility(View.VISIBLE);
                clFlashShipContainer.setVisibility(View.GONE);
            } else if (sizeSkuIndex != -1) {
                this.skuIndex = sizeSkuIndex;
            }
        }
        tvProductColorAndSize.setText(getTitleFromStyleSize());
        tvProductColorAndSize.toUpperCase();
        // Flash ship text comes from the current style; without it the container hides.
        if (productDetailPresenter.getCurrentProductStyleBean() != null && !TextUtils.isEmpty(productDetailPresenter.getCurrentProductStyleBean().flashShipContent)) {
            String flashShipContent = productDetailPresenter.getCurrentProductStyleBean().flashShipContent;
            tvFlashShip.setText(flashShipContent);
        } else {
            clFlashShipContainer.setVisibility(View.GONE);
        }

        // The presenter maps the chosen row to its SKU.
        productDetailPresenter.updateSkuId(skuIndex);
        refreshProductDescriptionView();
        showCareInstruction();

        showDropView();

        // The skeleton hides 500 ms after each render.
        if (skeletonScreen != null) {
            mainHandler.postDelayed(() -> {
                viewTempForSkeletonBg.setVisibility(View.GONE);
                viewTempForSkeleton.setVisibility(View.GONE);
                skeletonScreen.hide();
            }, 500);
        }

        setFreeShippingTips(tvFreeShippingInfo);

        // An open sheet is refreshed to the new style's sizes.
        if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
            updateDialogSizeViewByColorChange(productDetailBean);
        }
    }

    /**
     * 显示BNPL文案：先用占位图填充logo位置，logo加载完成后再替换为真实图片；
     * 有learnMoreUrl时末尾追加问号图标，点击跳转网页。
     *
     * @param bnplListBean bnpl对象
     */
    private void refreshBnplContentView(BnplListBean bnplListBean) {
        if (bnplListBean == null || TextUtils.isEmpty(bnplListBean.content)) {
            llBnplContentContainer.setVisibility(View.GONE);
        } else {
            final String finalContent = bnplListBean.content;
            final RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(finalContent);
            if (AppUtils.notEmpty(bnplListBean.logoList)) {
                for (int i = 0; i < bnplListBean.logoList.size(); i++) {
                    if (!TextUtils.isEmpty(bnplListBean.logoList.get(i))) {
                        // Each logo slot starts as a 24 by 16 dp bitmap filled with #FAFAFA, so
                        // the text has its final width before logos arrive.
                        Bitmap createBitmap = Bitmap.createBitmap(AppUtils.dip2px(24), AppUtils.dip2px(16), Bitmap.Config.ARGB_8888);
                        createBitmap.eraseColor(Color.parseColor("#FAFAFA"));
                        builder.setSpace().appendBitmap(mActivity, createBitmap);
                    }
                }
            }
            Bitmap questionBitmap = null;
            if (!TextUtils.isEmpty(bnplListBean.learnMoreUrl)) {
                // The 12 dp help icon is added only with a learn-more link, which also makes the
                // row open that link.
                questionBitmap = BitmapUtils.scale(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pdp_mark), AppUtils.dip2px(12), AppUtils.dip2px(12));
                builder.setSpace().appendBitmap(mActivity, questionBitmap);
                llBnplContentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityJumpUtil.jumpWebViewActivity(bnplListBean.learnMoreUrl);
                    }
                });
            }
            final Bitmap finalQuestionBitmap = questionBitmap;

            tvBnplContent.setText(builder.create());
            // 所有logo加载完成后，按原顺序重建文案
            if (AppUtils.notEmpty(bnplListBean.logoList)) {
                // Downloaded logos are keyed by URL. The text is rebuilt only once the map holds
                // every distinct non-empty URL of logoList. A load that fails and never reaches
                // onResourceReady leaves the placeholders in place.
                final Map<String, Bitmap> bitmapMap = new HashMap<>();
                // Distinct non-empty logo URLs. With logoList [a, b, a] the set is {a, b}; after
                // both loads the rebuild walks logoList and emits a, b, a, then the help icon.
                final Set<String> logoUrls = new HashSet<>(bnplListBean.logoList);
                logoUrls.remove("");
                logoUrls.remove(null);
                for (int i = 0; i < bnplListBean.logoList.size(); i++) {
                    final String imageUrl = bnplListBean.logoList.get(i);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                bitmapMap.put(imageUrl, resource);
                                if (bitmapMap.keySet().size() == logoUrls.size()) {
                                    List<Bitmap> bitmapList = new ArrayList<>();
                                    for (int i = 0; i < bnplListBean.logoList.size(); i++) {
                                        String s = bnplListBean.logoList.get(i);
                                        if (bitmapMap.containsKey(s)) {
                                            bitmapList.add(bitmapMap.get(s));
                                        }
                                    }
                                    if (finalQuestionBitmap != null) {
                                        bitmapList.add(finalQuestionBitmap);
                                    }
                                    RichTextBuilder.Builder builder1 = RichTextBuilder.getBuilder(finalContent);
                                    if (AppUtils.notEmpty(bitmapList)) {
                                        for (Bitmap b : bitmapList) {
                                            builder1.setSpace().appendBitmap(mActivity, b);
                                        }
                                    }
                                    tvBnplContent.setText(builder1.create());
                                }
                            }
                        };
                        // Each logo is loaded at 24 by 16 dp into a target that fills the map.
                        Glide.with(mActivity)
                                .asBitmap()
                                .load(ImgUrlUtil.addImageSuffixWidthHeight(AppUtils.dip2px(24), AppUtils.dip2px(16), imageUrl))
                                .into(simpleTarget);
                    }
                }
            }
            llBnplContentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showDropView() {
        // Shows the drop card only when its flag is on; each showing reports the view and an
        // operation exposure, and fills image, title, subtitle and item count when present.
        if (productDetailPresenter.getProductDetailBean() != null && productDetailPresenter.getProductDetailBean().dropInfoVO != null && productDetailPresenter.getProductDetailBean().dropInfoVO.showDropListFlag) {
            clDropContainer.setVisibility(View.VISIBLE);
            //report 展示
            ReportPointManager.getInstance().reportDetailDropView();
            ReportPointManager.getInstance().reportOperationPositionExposure("", "productDetail", "0", "product_detail_drops", productDetailPresenter.getProductDetailBean().spuCode, "", String.valueOf(CiderGlobalManager.getInstance().operationUpdateTime));

            ProductDetailBean.DropInfoVOBean dropInfoVO = productDetailPresenter.getProductDetailBean().dropInfoVO;
            if (!TextUtils.isEmpty(dropInfoVO.imageUrl)) {
                GlideUtil.glideNormalWithRadius(mActivity, ImgUrlUtil.addSuffix(dropInfoVO.imageUrl, AppUtils.dip2px(60)), ivDropImage, BlankJUtils.dp2px(12), ContextCompat.getColor(this, R.color.bg_gray_e1e1e1), BlankJUtils.dp2px(1));
            }
            if (!TextUtils.isEmpty(dropInfoVO.title)) {
                tvDropTitle.setText(dropInfoVO.title);
                tvDropTitle.toUpperCase();
            }
            if (!TextUtils.isEmpty(dropInfoVO.subTitle)) {
                tvDropSubTitle.setText(dropInfoVO.subTitle);
            }
            if (dropInfoVO.itemCount > 0) {
                tvItemCount.setVisibility(View.VISIBLE);
                tvItemCount.setText(TranslationManager.getInstance().getStringDynamicOnlyOne("detail.drop.itemsNumber", R.string.pdp_drop_item_count, "" + dropInfoVO.itemCount));
            } else {
                tvItemCount.setVisibility(View.GONE);
            }
        } else {
            clDropContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveChat(ProductDetailBean productDetailBean) {
        // liveChatFlag 1 shows the chat buttons on page and sheet and reports their view once;
        // both branches set the share and home icons on the top bar.
        if (productDetailBean.liveChatFlag == 1) {
            getTopBar().setTopRightIconWithMargin(R.mipmap.icon_share, BlankJUtils.dp2px(5), v -> productDetailPresenter.shareProduct());
            getTopBar().setThirdIcon(R.mipmap.icon_back_main, BlankJUtils.dp2px(5), v -> {
                ReportPointManager.getInstance().reportBackToMainFromProductDetailClickEvent();
                ActivityJumpUtil.goMainPage(0);
            });

            ivBottomBtnLiveChat.setVisibility(View.VISIBLE);
            colorSizeBinding.ivBottomBtnLiveChat.setVisibility(View.VISIBLE);
            ivNameShare.setVisibility(View.GONE);
            if (!hasReportedLiveChatView) {
                ReportPointManager.getInstance().reportLivechatView("product_detail");
                hasReportedLiveChatView = true;
            }
            ivBottomBtnLiveChat.setOnClickListener(v -> doClickLiveChatEntranceAction(productDetailBean));
            colorSizeBinding.ivBottomBtnLiveChat.setOnClickListener(v -> doClickLiveChatEntranceAction(productDetailBean));
        } else {
            ivBottomBtnLiveChat.setVisibility(View.GONE);
            colorSizeBinding.ivBottomBtnLiveChat.setVisibility(View.GONE);
            ivNameShare.setVisibility(View.GONE);
            getTopBar().setThirdIcon(R.mipmap.icon_back_main, BlankJUtils.dp2px(5), v -> {
                ReportPointManager.getInstance().reportBackToMainFromProductDetailClickEvent();
                ActivityJumpUtil.goMainPage(0);
            });
            getTopBar().setTopRightIconWithMargin(R.mipmap.icon_share, BlankJUtils.dp2px(5), v -> productDetailPresenter.shareProduct());
        }
    }

    /**
     * Reports the tap, then opens live chat with product, SKU, prices, bag count, size system and
     * style in one query string; a missing SKU code or sale price becomes "".
     */
    public void doClickLiveChatEntranceAction(ProductDetailBean productDetailBean) {
        //埋点记录live chat的点击操作
        String skuCode = "";
        if (productDetailPresenter.getCurrentSkuInfoBean() != null && !TextUtils.isEmpty(productDetailPresenter.getCurrentSkuInfoBean().skuCode)) {
            skuCode = productDetailPresenter.getCurrentSkuInfoBean().skuCode;
        }
        ReportPointManager.getInstance().reportLivechatClickInPdp("product_detail",
                String.valueOf(productId), skuCode);
        String salePrice = "";
        if (productDetailPresenter.getCurrentProductStyleBean() != null &&
                !TextUtils.isEmpty(productDetailPresenter.getCurrentProductStyleBean().salePrice)) {
            salePrice = productDetailPresenter.getCurrentProductStyleBean().salePrice;
        }
        String originalPrice = "";
        if (productDetailPresenter != null && productDetailPresenter.getCurrentProductStyleBean() != null) {
            originalPrice = productDetailPresenter.getCurrentProductStyleBean().originalPrice;
        }

        ActivityJumpUtil.jumpLiveChat(this, "pid=" + productId +
                        "&spuCode=" + productDetailBean.spuCode + "&skuId=" + skuId + "&skuCode=" + skuCode + "&productName=" +
                        productDetailBean.productName + "&productPic=" + bitmapUrl + "&salePrice=" + salePrice + "&originalPrice=" + originalPrice +
                        "&fromType=livechat&cartCount=" + MMKVSettingHelper.getInstance().getBagNum() +
                        "&areaCode=" + areaCode +"&styleId=" + styleId,
                true, "product_detail");
    }

    /**
     * reward logic display
     */
    public void showProductPointData() {
        // Shows the first points entry's text, linking to its page with
        // points_source=product_detail when a URL exists. With no entries the row keeps its
        // current state.
        if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productPointList)) {
            final ProductPointListBean productPointListBean = productDetailPresenter.getProductDetailBean().productPointList.get(0);
            if (productPointListBean != null && !TextUtils.isEmpty(productPointListBean.productPointDetailDescription)) {
                llProductPointContainer.setVisibility(View.VISIBLE);
                tvProductPoint.setText(productPointListBean.productPointDetailDescription);
                if (!TextUtils.isEmpty(productPointListBean.productPointDetailUrl)) {
                    llProductPointContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityJumpUtil.jumpWebViewActivity(UrlUtils.addParam(productPointListBean.productPointDetailUrl, "points_source", "product_detail"));
                        }
                    });
                }
            } else {
                llProductPointContainer.setVisibility(View.GONE);
            }
        }
    }

    private void showCareInstruction() {

        // The care row shows only with wash marks; its divider follows it.
        if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().washMarks)) {
            clCareInstructionContainer.setVisibility(View.VISIBLE);
            tvCareInstruction.setText(TranslationManager.getInstance().getByKey(R.string.key_pdp_care_instruction, R.string.care_instruction));
            tvCareInstruction.toUpperCase();
            vDividedLineBottom.setVisibility(View.VISIBLE);
            final List washMarkBeans = productDetailPresenter.getProductDetailBean().washMarks;
            clCareInstructionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.notEmpty(washMarkBeans)) {
                        ReportPointManager.getInstance().reportProductDetailCareInstructionClickEvent();
                        CiderDialogManager.getInstance().showCareInstructionDialog(ProductDetailActivity.this, washMarkBeans);
                    }
                }
            });
        } else {
            clCareInstructionContainer.setVisibility(View.GONE);
            vDividedLineBottom.setVisibility(View.GONE);
        }
    }

    private void refreshProductDescriptionView() {
        // The description row shows only when attributes exist; a tap opens them in a dialog.
        final ProductDescriptionBean bean = productDetailPresenter.getProductDescData();
        if (bean != null && AppUtils.notEmpty(bean.attrInfoV2)) {
            llProductDescriptionContainer.setVisibility(View.VISIBLE);
            vDividedLineTop.setVisibility(View.VISIBLE);
            tvProductDescription.setText(TranslationManager.getInstance().getTranslationByKey("product.detail.productDescription", R.string.product_description));
            tvProductDescription.toUpperCase();
            if (TextUtils.isEmpty(bean.productDesc)) {
                tvProductDesc.setVisibility(View.GONE);
            } else {
                tvProductDesc.setVisibility(View.VISIBLE);
                tvProductDesc.setText(bean.productDesc);
            }
            llProductDescriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportPointManager.getInstance().reportProductDetailProductDescriptionClickEvent();
                    CiderDialogManager.getInstance().showProductDescriptionDialog(ProductDetailActivity.this, bean.attrInfoV2);
                    if (productDetailPresenter.getProductDetailBean() != null) {
                        // For SPORTY_TYPE products the click and view events are labelled "test"
                        // when description images exist and "control" otherwise.
                        if (TextUtils.equals("SPORTY_TYPE", productDetailPresenter.getProductDetailBean().categoryType)) {
                            if (AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productDescImageList)) {
                                ReportPointManager.getInstance().reportPdpDescriptionClick("test");
                            } else {
                                ReportPointManager.getInstance().reportPdpDescriptionClick("control");
                            }
                        }
                    }
                }
            });
            if (productDetailPresenter.getProductDetailBean() != null) {
                if (TextUtils.equals("SPORTY_TYPE", productDetailPresenter.getProductDetailBean().categoryType)) {
                    if (AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productDescImageList)) {
                        ReportPointManager.getInstance().reportPdpDescriptionView("test");
                    } else {
                        ReportPointManager.getInstance().reportPdpDescriptionView("control");
                    }
                }
            }
            // The first description image, if any, is shown below the row.
            if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productDescImageList)) {
                ProductDetailBean.ProductDescImageListBean productDescImageListBean = productDetailPresenter.getProductDetailBean().productDescImageList.get(0);
                if (productDescImageListBean != null && !TextUtils.isEmpty(productDescImageListBean.imgUrl)) {
                    flDescImageContainer.setVisibility(View.VISIBLE);
                    GlideUtil.glideNormal(this, ImgUrlUtil.addFixedSuffix(productDescImageListBean.imgUrl, 1), ivDescriptionImage);
                } else {
                    flDescImageContainer.setVisibility(View.GONE);
                }
            }
        } else {
            llProductDescriptionContainer.setVisibility(View.GONE);
            vDividedLineTop.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the shipping block from scratch: per group a title, a country link and secondary
     * menus, each with a linked line and a list of text rows.
     */
    private void refreshShippingAreaView(ShippingInfoBean shippingInfoBean) {
        if (shippingInfoBean == null) {
            return;
        }
        if (AppUtils.notEmpty(shippingInfoBean.getShippingMenuGroups())) {
            llShippingInfoContainer.removeAllViews();
            int groupsSize = shippingInfoBean.getShippingMenuGroups().size();
            for (int i = 0; i < groupsSize; i++) {
                final ShippingMenuGroupsBean shippingMenuGroupsBean = shippingInfoBean.getShippingMenuGroups().get(i);
                if (shippingMenuGroupsBean != null) {
                    View mView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_shippinginfo, null);
                    LinearLayout llShippingCountry = (LinearLayout) mView.findViewById(R.id.llShippingCountry);
                    FontsTextView tvShippingTitle = (FontsTextView) mView.findViewById(R.id.tvShippingTitle);
                    final FontsTextView tvShippingCountryName = (FontsTextView) mView.findViewById(R.id.tvShippingCountryName);
                    LinearLayout llShippingInfoSecondaryMenu = (LinearLayout) mView.findViewById(R.id.llShippingInfoSecondaryMenu);

                    if (!TextUtils.isEmpty(shippingMenuGroupsBean.getShippingTitle())) {
                        tvShippingTitle.setText(shippingMenuGroupsBean.getShippingTitle());
                        tvShippingTitle.toUpperCase();
                    } else {
                        tvShippingTitle.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(shippingMenuGroupsBean.getCountryName())) {
                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
                        // When the group allows editing, the state name comes before the country,
                        // both uppercase and underlined.
                        final boolean isState = shippingMenuGroupsBean.getShippingEdtDisplayFlag();
                        if (isState && !TextUtils.isEmpty(shippingMenuGroupsBean.getShippingStateName())) {
                            builder.append(shippingMenuGroupsBean.getShippingStateName().toUpperCase()).setUnderline().append(", ").setUnderline();
                        }
                        if (!TextUtils.isEmpty(shippingMenuGroupsBean.getCountryName())) {
                            builder.append(shippingMenuGroupsBean.getCountryName().toUpperCase()).setUnderline();
                        }
                        tvShippingCountryName.setText(builder.create());
                        tvShippingCountryName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Editable groups with saved addresses open the address picker.
                                // Without addresses, or for non-editable groups, the country list
                                // is loaded and toChoosePreOrderCountry opens a chooser.
                                mCountryName = tvShippingCountryName.getText().toString();
                                if (shippingMenuGroupsBean.getShippingEdtDisplayFlag()) {
                                    ReportPointManager.getInstance().reportPdpCountryChooseClickEvent();
                                    productDetailPresenter.setUserClickShippingBean(shippingMenuGroupsBean);
                                    List<AddressBean> addressBeanList = productDetailPresenter.getSortedUserAddressList(shippingMenuGroupsBean.getAddressId());
                                    if (AppUtils.notEmpty(addressBeanList)) {
                                        CiderDialogManager.getInstance().showSelectShippingAddressDialog(mActivity, productDetailPresenter,
                                                shippingMenuGroupsBean.getShippingTitle(), addressBeanList, shippingMenuGroupsBean.getAddressId());
                                    } else {
                                        productDetailPresenter.setSelectOtherAddress(false);
                                        productDetailPresenter.preOrderCountryList();
                                    }
                                } else {
                                    productDetailPresenter.preOrderCountryList();
                                }
                            }
                        });
                    }
                    for (int k = 0; k < shippingMenuGroupsBean.getSecondaryMenus().size(); k++) {
                        final SecondaryMenus secondaryMenusBean = shippingMenuGroupsBean.getSecondaryMenus().get(k);
                        View mMainMenuView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_shippinginfo_secondarymenu, null);
                        ConstraintLayout clShippingInfoSecMenu = (ConstraintLayout) mMainMenuView.findViewById(R.id.clShippingInfoSecMenu);
                        ImageView ivHanger = (ImageView) mMainMenuView.findViewById(R.id.ivHanger);
                        TextView tvShippingInfoSecContent = (TextView) mMainMenuView.findViewById(R.id.tvShippingInfoSecContent);
                        final LinearLayout llShippingInfoThirdMenu = (LinearLayout) mMainMenuView.findViewById(R.id.llShippingInfoThirdMenu);

                        clShippingInfoSecMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReportPointManager.getInstance().reportProductDetailPolicyClickEvent();
                                if (!TextUtils.isEmpty(secondaryMenusBean.getMenuUrl())) {
                                    ActivityJumpUtil.jumpWebViewActivity(secondaryMenusBean.getMenuUrl());
                                }
                            }
                        });
                        GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(secondaryMenusBean.getPrefixImg(), AppUtils.dip2px(12)), ivHanger);
                        tvShippingInfoSecContent.setText(secondaryMenusBean.getMenuName());
                        tvShippingInfoSecContent.setVisibility(View.VISIBLE);
                        if (AppUtils.notEmpty(secondaryMenusBean.getTexts())) {
                            for (int j = 0; j < secondaryMenusBean.getTexts().size(); j++) {
                                final SecondaryMenusTextsBean secondaryMenusTextsBean = secondaryMenusBean.getTexts().get(j);
                                // The first type 1 row with an experiment name records that name
                                // in the presenter; reportShippingViewVisible sends it later.
                                if (secondaryMenusTextsBean.getContentType() == 1 && !TextUtils.isEmpty(secondaryMenusTextsBean.getAbTestResultName())
                                        && TextUtils.isEmpty(productDetailPresenter.getAbTestDeliveryName())) {
                                    productDetailPresenter.setAbTestDeliveryName(secondaryMenusTextsBean.getAbTestResultName());
                                }

                                if (secondaryMenusTextsBean != null && !TextUtils.isEmpty(secondaryMenusTextsBean.getContent())) {
                                    // Type 1 rows show only for the "test" group, compared trimmed
                                    // and case-insensitively; other types always show.
                                    if (secondaryMenusTextsBean.getContentType() != 1 ||
                                            (!TextUtils.isEmpty(secondaryMenusTextsBean.getAbTestResultName()) &&
                                                    TextUtils.equals("test", secondaryMenusTextsBean.getAbTestResultName().trim().toLowerCase()))) {
                                        ItemTextLayoutBinding itemTextLayoutBinding = ItemTextLayoutBinding.inflate(LayoutInflater.from(mActivity));
                                        // Spacer above every row but the first.
                                        if (j > 0) {
                                            itemTextLayoutBinding.vSpace.setVisibility(View.VISIBLE);
                                        } else {
                                            itemTextLayoutBinding.vSpace.setVisibility(View.GONE);
                                        }

                                        if (!TextUtils.isEmpty(secondaryMenusTextsBean.getIconUrl())) {
                                            itemTextLayoutBinding.ivImage.setVisibility(View.VISIBLE);
                                            GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(secondaryMenusTextsBean.getIconUrl(), AppUtils.dip2px(12)), itemTextLayoutBinding.ivImage);
                                        } else {
                                            itemTextLayoutBinding.ivImage.setVisibility(View.GONE);
                                        }

                                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
                                        builder.append(secondaryMenusTextsBean.getContent()).execute();

                                        // A tip adds a 13 dp help icon and makes the row show the
                                        // tip in a popup.
                                        if (!TextUtils.isEmpty(secondaryMenusTextsBean.getTipMsg())) {
                                            Bitmap bitmap = BitmapUtils.scale(BitmapFactory
                                                    .decodeResource(getResources(), R.mipmap.icon_pdp_mark), AppUtils.dip2px(13), AppUtils.dip2px(13));
                                            builder.setSpace().execute().appendBitmap(mActivity, bitmap).execute();
                                        }
                                        itemTextLayoutBinding.tvContent.setText(builder.create());
                                        itemTextLayoutBinding.tvContent.setTextColor(ColorUtil.color2Int("#000000"));
                                        itemTextLayoutBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                        final boolean isDeliveryExp = (!TextUtils.isEmpty(secondaryMenusTextsBean.getAbTestResultName()) &&
                                                TextUtils.equals("test", secondaryMenusTextsBean.getAbTestResultName().toLowerCase().trim()));

                                        if (isDeliveryExp && secondaryMenusTextsBean.getContentType() == 1) {
                                            ReportPointManager.getInstance().reportDeliveryPromiseModuleView("PDP");
                                        }

                                        if (!TextUtils.isEmpty(secondaryMenusTextsBean.getTipMsg())) {
                                            itemTextLayoutBinding.tvContent.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (isDeliveryExp && secondaryMenusTextsBean.getContentType() == 1) {
                                                        ReportPointManager.getInstance().reportDeliveryPromiseModuleClick("PDP");
                                                    }

                                                    CiderDialogManager.getInstance().showBlackPopWindowFromView(itemTextLayoutBinding.tvContent
                                                            , "", secondaryMenusTextsBean.getTipMsg(), AppUtils.dip2px(200), 0);
                                                }
                                            });
                                        }
                                        llShippingInfoThirdMenu.addView(itemTextLayoutBinding.getRoot());
                                    }
                                }
                            }
                            llShippingInfoThirdMenu.requestLayout();
                        } else {
                            llShippingInfoThirdMenu.setVisibility(View.GONE);
                        }
                        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        childParams.setMargins(0, AppUtils.dip2px(12), 0, 0);
                        mMainMenuView.setLayoutParams(childParams);
                        llShippingInfoSecondaryMenu.addView(mMainMenuView);
                    }
                    llShippingInfoSecondaryMenu.requestLayout();
                    llShippingInfoContainer.addView(mView);
                }
            }
            llShippingInfoContainer.requestLayout();
        }
    }

    /**
     * 设置免邮标签
     */
    public void setFreeShippingTips(TextView textView) {
        // Shows the last cart's add-on text only when its express flag equals 1 and the text is
        // non-empty; hidden otherwise.
        if (Objects.nonNull(CiderGlobalManager.getInstance().lastCartInfo)) {
            AddOnItem addOnItem = CiderGlobalManager.getInstance().lastCartInfo.getAddOnItem();
            if (Objects.nonNull(addOnItem) && Objects.nonNull(addOnItem.isExpressFree()) &&
                    1 == addOnItem.isExpressFree().intValue()) {
                if (TextUtils.isEmpty(addOnItem.getContent())) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(addOnItem.getContent());
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCartAddOnItemTips(UpdateCartAddOnItem event) {
        setFreeShippingTips(tvFreeShippingInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelectCountryState(ChangeShippingCountryStateEvent addressBean) {
        // Saves the picked address, country and state, then chooses between a light and a full
        // refresh.
        MMKVSettingHelper.getInstance().putLocalUserSelectAddress(addressBean.getSelectAddress());
        MMKVSettingHelper.getInstance().putLocalUserSelectCountry(addressBean.getSelectCountry());
        MMKVSettingHelper.getInstance().putLocalUserSelectState(addressBean.getSelectState());

        // Saved address picked: the same country as the page only refreshes shipping; a different
        // one applies the new country and reloads everything.
        if (!TextUtils.isEmpty(addressBean.getAddressId())) {
            ReportPointManager.getInstance().reportPdpCountryChooseResultEvent("address");
            AddressBean selectAddress = addressBean.getSelectAddress();
            int pDCountryId = MMKVSettingHelper.getInstance().getPDCountryId(); //获取pdp页面上国家id
            if (selectAddress.countryId == pDCountryId) { //判断两个国家id是否相同
                productDetailPresenter.refreshProductDetailShippingInfo(); //没修改只刷新物流信息
            } else {
                forceRefreshCountryInfo(selectAddress.countryId,
                        selectAddress.simpleCode, selectAddress.country); //刷新页面
                getData();
            }
        } else {
            ReportPointManager.getInstance().reportPdpCountryChooseResultEvent("country_choose");
            // Country picked: names are compared with the tapped group; with no tapped group it
            // stops here.
            if (!TextUtils.isEmpty(addressBean.getShippingCountryId())) {
                if (productDetailPresenter.getUserClickShippingBean() == null) return;
                if (TextUtils.equals(addressBean.getShippingCountryName(), productDetailPresenter.getUserClickShippingBean().getCountryName())) {
                    productDetailPresenter.refreshProductDetailShippingInfo();
                } else {
                    PreOrderCountryListBean.GroupsBean.AddressListBean localUserSelectCountry = MMKVSettingHelper.getInstance().getLocalUserSelectCountry();
                    forceRefreshCountryInfo(localUserSelectCountry.id,
                            localUserSelectCountry.simpleCode, localUserSelectCountry.name);
                    getData();
                }
            }
        }
    }

    /**
     * Returns the bold color name for the title and, as side effects, writes the size row label
     * and refreshes the open sheet's titles. One-size styles show their SKU name; otherwise
     * sizeName, in the lighter font when it is the placeholder.
     */
    public SpannableStringBuilder getTitleFromStyleSize() {
        if (TextUtils.isEmpty(colorName)) {
            colorName = TranslationManager.getInstance().getTranslationByKey("static.common.color", R.string.color);
        }
        if (TextUtils.isEmpty(sizeName) || skuIndex == -1) //当不选择size或者一个size没有的时候
            sizeName = sizeSelectName;

        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
        builder.append(colorName).setBold().setForegroundColor(Color.parseColor("#000000"));

        ProductDetailBean.ProductStyleBean currentProductStyleBean = productDetailPresenter.getCurrentProductStyleBean();

        if (currentProductStyleBean != null) {
            List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuList = currentProductStyleBean.skuInfo;
            if (skuList != null && skuList.size() == 1 && !TextUtils.isEmpty(skuList.get(0).skuStyleName) &&
                    (skuList.get(0).skuStyleName.contains("One Size") || skuList.get(0).skuStyleName.contains("F"))) {
                tvSizeContent.setTextFont(1);
                tvSizeContent.setText(skuList.get(0).skuStyleName);
            } else {
                tvSizeContent.setText(sizeName);
                if (TextUtils.equals(sizeSelectName, sizeName)) {
                    tvSizeContent.setTextFont(2);
                } else {
                    tvSizeContent.setTextFont(1);
                }
            }
            if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
                updateColorAndSizeTitleFromStyleSize();
            }
        }


        return builder.create();
    }

    @Override
    public void toChoosePreOrderCountry(PreOrderCountryListBean preOrderCountryListBean) {
        // Presenter callback once the country list is loaded; the screen it opens depends on the
        // group tapped in refreshShippingAreaView.
        ShippingMenuGroupsBean shippingMenuGroupsBean = productDetailPresenter.getUserClickShippingBean();

        // With the edit flag set, the two-level address picker opens and reports back through an
        // event. Otherwise the country chooser opens for a result under CHOOSE_COUNTRY_CODE.
        if (shippingMenuGroupsBean != null && shippingMenuGroupsBean.getShippingEdtDisplayFlag()) {
            ARouter.getInstance()
                    .build("/cider/shippingAddress2Level")
                    .withString("default_selected_country_name", TextUtils.isEmpty(shippingMenuGroupsBean.getCountryName())?"":shippingMenuGroupsBean.getCountryName())
                    .withString("default_selected_state_name", TextUtils.isEmpty(shippingMenuGroupsBean.getShippingStateName())?"":shippingMenuGroupsBean.getShippingStateName())
                    .withBoolean("local_user_has_address", productDetailPresenter.getSelectOtherAddress())
                    .withParcelable("country_list_data", preOrderCountryListBean)
                    .withString("ware_house_ids", productDetailPresenter.getWarehouseIds())
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/cider/chountrychoose")
                    .withString("pre_order_current_country", mCountryName)
                    .withParcelable("pre_order_country_bean", preOrderCountryListBean)
                    .navigation(this, CHOOSE_COUNTRY_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser closed without a choice returns no data and is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == CHOOSE_COUNTRY_CODE) {
            PreOrderCountryListBean.GroupsBean.AddressListBean country = data.getParcelableExtra("choose_country_key");
            forceRefreshCountryInfo(country.id, country.simpleCode, country.name);
        }
    }

    /**
     * Applies a manually chosen country: saves it, refreshes experiments, announces the change,
     * reloads shipping, the policy bar and the cart, and reports the old against the new code.
     */
    public void forceRefreshCountryInfo(int countryId, String countryCode, String name) {
        MMKVSettingHelper.getInstance().putPDCountryIdByManual(countryId); //在pdp手动修改的国家id
        MMKVSettingHelper.getInstance().putPDCountryCodeByManual(countryCode); //在pdp手动修改的国家code

        MMKVSettingHelper.getInstance().putCountryCodeByManual(countryCode, name); //记录手动修改的国家

        // Once the user attributes update, a different home feed type from homepage_feed_exp
        // closes and relaunches the main screen; a non-number type counts as 0.
        CiderABBusiness.Companion.getInstance().updateUserAsync(new IStatsigCallback() {
            @Override
            public void onStatsigUpdateUser() {
                DynamicConfig config = CiderABBusiness.Companion.getInstance().getExperimentInfo("homepage_feed_exp");
                if (config != null) {
                    int userType = 0;
                    Object type = config.getValue().get("type");
                    if (type != null && type instanceof Number) {
                        userType = ((Number) type).intValue();
                    }
                    if (CiderGlobalManager.getInstance().homeType != userType) {
                        CiderGlobalManager.getInstance().homeType = userType;
                        EventBus.getDefault().post(new FinishMainEvent());
                        ARouter.getInstance().build("/cider/mainActivity")
                                .withTransition(R.anim.fade_in_200, R.anim.fade_out_200)
                                .navigation();
                    }
                }
            }

            @Override
            public void onStatsigInitialize() {

            }

            @Override
            public void onStatsigInitialize(InitializationDetails initializationDetails) {

            }
        });

        EventBus.getDefault().post(new CountryLanguageCurrencyEvent()); //发送一个发生改变的event
        CRMPushReportPointManager.getInstance().reportChangeCountry();
        productDetailPresenter.refreshProductDetailShippingInfo();
        productDetailPresenter.getBlackPolicyBar();

        ReportPointManager.getInstance().reportProductDetailsChangeCountry(oriCountryCode, countryCode);
        this.oriCountryId = countryId;
        this.oriCountryCode = countryCode;

        // 获取购物车数据
        productDetailPresenter.getCartInfo();

    }

    @Override
    public void commentPaging(CommentPagingBean commentPagingBean) {
        // Stores the page with its score and total for events; nothing shows when the total is 0.
        this.mCommentPagingBean = commentPagingBean;
        mCommentReason = commentPagingBean.getScore();
        mCommentIndex = this.mCommentPagingBean.getTotalCount();

        if (this.mCommentPagingBean.getTotalCount() > 0) {
            clCommentContainer.setVisibility(View.VISIBLE);
            // A single comment uses item type 1.
            if (this.mCommentPagingBean.getList().size() == 1) {
                this.mCommentPagingBean.getList().get(0).setItemType(1);
            }

            if (mCommentAdapter == null) {
                mCommentAdapter = new ProductCommentAdapter();
                rvComments.setAdapter(mCommentAdapter);
                mCommentAdapter.setOnItemClickListener((adapter, view, position) -> goCommentList());
                mCommentAdapter.submitList(this.mCommentPagingBean.getList());
                // Child taps on image, menu and level route to onItemChildClick; registered only
                // when the adapter is created.
                for (int childId : new int[]{R.id.ivFirst, R.id.ivMenu, R.id.tvLevel}) {
                    mCommentAdapter.addOnItemChildClickListener(childId, (a, v, position) -> onItemChildClick(null, v, position));
                }
            } else {
                mCommentAdapter.submitList(this.mCommentPagingBean.getList());
            }
            // Keeps the list for translation matching, then requests translations.
            mCommentList = this.mCommentPagingBean.getList();
            //获取到评论，批量自动翻译
            autoTranslateComment();
            tvReviewCount.setText("(" + commentPagingBean.getTotalCount() + ")");

            setProgressBar(commentPagingBean);
            ViewExpandKt.preventFastClick(clCommentContainer, 2000L, v -> goCommentList());
        }
    }

    private void autoTranslateComment() {
        // Requests translations for comments with a non-empty body; none means no request.
        ArrayList<CommentTranslateRequest> commentTranslateRequests = new ArrayList<>();
        for (Comment comment : mCommentList) {
            if (!TextUtils.isEmpty(comment.getBody())) {
                commentTranslateRequests.add(new CommentTranslateRequest(comment.getBody(), Long.valueOf(comment.getId())));
            }
        }

        if (!commentTranslateRequests.isEmpty()) {
            productDetailPresenter.translateComments(commentTranslateRequests);
        }
    }

    private void setProgressBar(CommentPagingBean commentPagingBean) {
        rbRating.setRating(commentPagingBean.getScore());
        // Score shown with one decimal, so 4.26 becomes 4.3.
        tvRating.setText(new DecimalFormat("0.0").format(commentPagingBean.getScore()));

        ArrayList<OverAllFitInfoVO> fitInfos = commentPagingBean.getOverAllFitInfoVO();

        llPreCommentEntrance.setVisibility(View.VISIBLE);
        // Counts above 999 show as 999+.
        if (commentPagingBean.getTotalCount() > 999) {
            tvPreEntranceCommentCount.setText("999+");
        } else {
            tvPreEntranceCommentCount.setText(String.valueOf(commentPagingBean.getTotalCount()));
        }
        rbRatingPreEntrance.setRating(commentPagingBean.getScore());
        ReportPointManager.getInstance().reviewEntranceView("Pass", productId, mCommentReason, mCommentIndex);
        tvPreEntranceCommentCount.setOnClickListener(v -> {
            goCommentList();
            ReportPointManager.getInstance().reviewEntranceClick(productId, mCommentReason, mCommentIndex);
        });

        // One bar per fit entry; proportions are truncated, so 67.8 shows 67%.
        if (fitInfos != null && fitInfos.size() > 0) {
            llProgressContainer.setVisibility(View.VISIBLE);
            llProgressContainer.removeAllViews();
            for (OverAllFitInfoVO f : fitInfos) {
                View fitView = LayoutInflater.from(mActivity).inflate(R.layout.layout_progress_content, null);
                TextView tvProgressItemName = fitView.findViewById(R.id.tvProgressItemName);
                ProgressBar pbItem = fitView.findViewById(R.id.pbItem);
                TextView tvProgressItemPercent = fitView.findViewById(R.id.tvProgressItemPercent);
                tvProgressItemName.setText(f.getName());
                int proportion = (int) (float) f.getProportion();
                pbItem.setProgress(proportion);
                tvProgressItemPercent.setText(proportion + "%");
                llProgressContainer.addView(fitView);
            }
        } else {
            llProgressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initShippingInfoData(ShippingInfoBean shippingInfoBean) {
        // No shipping data hides the shipping block and its divider; the whole care block hides
        // only when there are also no wash marks and no description attributes.
        if (shippingInfoBean == null) {
            llShippingInfoContainer.setVisibility(View.GONE);
            vDividedLineTop.setVisibility(View.GONE);
            boolean hasWashMarks = AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().washMarks);
            if (!hasWashMarks) {
                ProductDescriptionBean productDescriptionBean = productDetailPresenter.getProductDescData();
                if (productDescriptionBean == null || !AppUtils.notEmpty(productDescriptionBean.attrInfoV2)) {
                    llShippingProductCareContainer.setVisibility(View.GONE);
                }
            }
        } else {
            llShippingInfoContainer.setVisibility(View.VISIBLE);
            refreshShippingAreaView(shippingInfoBean);
        }
    }


    /**
     * Fills the size-dependent info for the chosen SKU on page and sheet: tags, the fast-ship,
     * pre-order or restock notice, and the SKU's measurement rows. The sheet adapter also calls it
     * with the out-of-stock text when an unavailable combination row is picked.
     */
    @Override
    public void setSizeDetail(String fastShipContent, String preOrderArriveTime, String preOrderText, String preOrderFirstStage,
                              List<KeyValueBean> keyValueBeanList, List<TagBean> tagBeanList, String shippingAvailableText) {

        //标签添加
        List<TagBean> tmpTagList = new ArrayList<>();
        // Tags combine the product's and the SKU's.
        if (AppUtils.notEmpty(productDetailPresenter.getSpuTagList())) {
            tmpTagList.addAll(productDetailPresenter.getSpuTagList());
        }
        if (AppUtils.notEmpty(tagBeanList)) {
            tmpTagList.addAll(tagBeanList);
        }
        if (AppUtils.notEmpty(tmpTagList)) {
            rvTagList.setVisibility(View.VISIBLE);
            rvTagList.setAdapter(AdapterUtils.getTagListAdapter(tmpTagList, mActivity));
        } else {
            rvTagList.setVisibility(View.GONE);
        }

        final ProductDetailBean.ProductStyleBean headerBeanDetail = productDetailPresenter.getCurrentProductStyleBean();
        //判断是否是One Size
        boolean isOneSize = headerBeanDetail != null && AppUtils.notEmpty(productDetailPresenter.getCurrentProductStyleBean().skuInfo)
                && AppUtils.notEmpty(headerBeanDetail.skuInfo) && headerBeanDetail.skuInfo.size() == 1
                && !TextUtils.isEmpty(headerBeanDetail.skuInfo.get(0).skuStyleName)
                && (headerBeanDetail.skuInfo.get(0).skuStyleName.contains("One Size") || headerBeanDetail.skuInfo.get(0).skuStyleName.contains("F"));
        boolean hasSizeContent = !TextUtils.isEmpty(shippingAvailableText);
        boolean isPreOrder = (!TextUtils.isEmpty(preOrderArriveTime))
                || (!TextUtils.isEmpty(preOrderText))
                || (!TextUtils.isEmpty(preOrderFirstStage));

        // With nothing to show, both info areas hide.
        if (TextUtils.isEmpty(fastShipContent) && !isPreOrder && !hasSizeContent && !AppUtils.notEmpty(keyValueBeanList)) {
            //全都没有
            colorSizeBinding.llInfoBelowSize.setVisibility(View.GONE);
            flInfoBelowSize.setVisibility(View.GONE);
        } else {
            // The page copy below the size row shows only when flash ship is not shown and there
            // is shipping text, or the style is one-size with fast-ship or pre-order text.
            colorSizeBinding.llInfoBelowSize.setVisibility(View.VISIBLE);
            //判断是否是预售或者Restock
            if (!isFlashShipShow() && ((isOneSize && (!TextUtils.isEmpty(fastShipContent))) || (isOneSize && isPreOrder) || hasSizeContent)) {
                flInfoBelowSize.setVisibility(View.VISIBLE);
            } else {
                flInfoBelowSize.setVisibility(View.GONE);
            }

            // Shipping text wins over pre-order and restock; one listener serves all four targets
            // and anchors the popup to whichever copy is visible.
            if (hasSizeContent) {
                colorSizeBinding.rlShippingAvailableContainer.setVisibility(View.VISIBLE);
                rlShippingAvailableContainer.setVisibility(View.VISIBLE);
                colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.GONE);
                rlPreOrderInfoContainer.setVisibility(View.GONE);
                colorSizeBinding.rlRestockAlertContainer.setVisibility(View.GONE);
                rlRestockAlertContainer.setVisibility(View.GONE);

                colorSizeBinding.tvShippingAvailable.setText(shippingAvailableText);
                tvShippingAvailable.setText(shippingAvailableText);

                ReportPointManager.getInstance().reportFastShipAvailableView("PDP");
                View.OnClickListener ocl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkuInfoBean skuInfoBeanNew = productDetailPresenter.getCurrentSkuInfoBean();
                        if (skuInfoBeanNew != null && !TextUtils.isEmpty(skuInfoBeanNew.fastShipPopup)) {
                            final String content = skuInfoBeanNew.fastShipPopup;

                            if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
                                CiderDialogManager.getInstance().showBlackPopWindowFromView(colorSizeBinding.ivFastShipHelp, "", content, AppUtils.dip2px(240f), 2);
                            } else {
                                CiderDialogManager.getInstance().showBlackPopWindowFromView(ivFastShipHelp, "", content, AppUtils.dip2px(240f), 2);
                            }
                            ReportPointManager.getInstance().reportFastShipAvailableClick("PDP");
                        }
                    }

                };
                colorSizeBinding.tvShippingAvailable.setOnClickListener(ocl);
                colorSizeBinding.ivFastShipHelp.setOnClickListener(ocl);
                tvShippingAvailable.setOnClickListener(ocl);
                ivFastShipHelp.setOnClickListener(ocl);
            } else {
                colorSizeBinding.rlShippingAvailableContainer.setVisibility(View.GONE);
                rlShippingAvailableContainer.setVisibility(View.GONE);
                colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.GONE);
                rlPreOrderInfoContainer.setVisibility(View.GONE);
                colorSizeBinding.rlRestockAlertContainer.setVisibility(View.GONE);
                rlRestockAlertContainer.setVisibility(View.GONE);

                if (isPreOrder) {
                    //预售
                    colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                    // Pre-order: arrival time, text and bold first stage on a yellow box with a
                    // help popup.
                    rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                    colorSizeBinding.ivPreOrderInfo.setVisibility(View.VISIBLE);
                    colorSizeBinding.ivPreorderHelp.setVisibility(View.VISIBLE);
                    ivPreOrderInfo.setVisibility(View.VISIBLE);
                    ivPreorderHelp.setVisibility(View.VISIBLE);

                    colorSizeBinding.rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fff9d7_corner_4));
                    rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fff9d7_corner_4));

                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
                    builder.append(preOrderArriveTime).execute()
                            .append(preOrderText).setSpace().execute()
                            .append(preOrderFirstStage).setBold().execute();
                    colorSizeBinding.tvTipsInfoDetail.setText(builder.create());
                    colorSizeBinding.tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));

                    tvTipsInfoDetail.setText(builder.create());
                    tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));

                    colorSizeBinding.ivPreorderHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent("productdetail_sizepopup");
                            CiderDialogManager.getInstance().showBlackPopWindowFromView(colorSizeBinding.ivPreorderHelp, "", productDetailPresenter.getPreOrderTipStr(),
                                    AppUtils.dip2px(200f), 2);
                        }
                    });

                    ivPreorderHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent("productdetail_sizepopup");
                            CiderDialogManager.getInstance().showBlackPopWindowFromView(ivPreorderHelp, "", productDetailPresenter.getPreOrderTipStr(),
                                    AppUtils.dip2px(200f), 2);
                        }
                    });

                } else {
                    //Restock
                    if (!TextUtils.isEmpty(fastShipContent)) {
                        // Without pre-order, fast-ship text becomes a restock alert under the
                        // gate, or a plain notice without it.
                        if(CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")){
                            showRestockAlert();
                        }else {
                            colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                            colorSizeBinding.rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fafafa_corner_4));
                            rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                            rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fafafa_corner_4));

                            colorSizeBinding.ivPreOrderInfo.setVisibility(View.GONE);
                            colorSizeBinding.ivPreorderHelp.setVisibility(View.GONE);
                            ivPreOrderInfo.setVisibility(View.GONE);
                            ivPreorderHelp.setVisibility(View.GONE);

                            colorSizeBinding.tvTipsInfoDetail.setText(fastShipContent);
                            colorSizeBinding.tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));

                            tvTipsInfoDetail.setText(fastShipContent);
                            tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));
                        }
                    } else {
                        colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.GONE);
                        rlPreOrderInfoContainer.setVisibility(View.GONE);
                    }
                }
            }

            if (AppUtils.notEmpty(keyValueBeanList)) {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.VISIBLE);
                //添加标题Size:
                colorSizeBinding.rvSkuSizeList.setAdapter(AdapterUtils.getSkuSizeAdapter(addTitleToList(keyValueBeanList)));
            } else {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when the current style has flash ship text and is not one-size; for sizeType 1 the
     * one-size check is skipped.
     */
    private boolean isFlashShipShow() {

        boolean isOneSize = false;
        if (1 != productDetailPresenter.getProductDetailBean().sizeType) {
            final ProductDetailBean.ProductStyleBean headerBeanDetail = productDetailPresenter.getCurrentProductStyleBean();
            //判断是否是One Size
            isOneSize = headerBeanDetail != null && AppUtils.notEmpty(productDetailPresenter.getCurrentProductStyleBean().skuInfo)
                    && AppUtils.notEmpty(headerBeanDetail.skuInfo) && headerBeanDetail.skuInfo.size() == 1
                    && !TextUtils.isEmpty(headerBeanDetail.skuInfo.get(0).skuStyleName)
                    && (headerBeanDetail.skuInfo.get(0).skuStyleName.contains("One Size") || headerBeanDetail.skuInfo.get(0).skuStyleName.contains("F"));
        }
        return isOneSize ? false :
                productDetailPresenter.getCurrentProductStyleBean() != null && !TextUtils.isEmpty(productDetailPresenter.getCurrentProductStyleBean().flashShipContent);

    }

    private void showRestockAlert() {
        // Shows the restock alert on page and sheet with an underlined notify link; taps open the
        // second subscription sheet. View and first click are reported once per SKU entry, named
        // by combination title when the SKU id is 0.
        colorSizeBinding.rlRestockAlertContainer.setVisibility(View.VISIBLE);
        rlRestockAlertContainer.setVisibility(View.VISIBLE);

        String notifyMeStr = TranslationManager.getInstance().getTranslationByKey("moresizes.restock.alert", R.string.restock_alert);
        colorSizeBinding.tvRestockAlert.setText(notifyMeStr);
        tvRestockAlert.setText(notifyMeStr);

        RichTextBuilder.Builder notifyRestockBuilder = RichTextBuilder.getBuilder("");
        notifyRestockBuilder.append(TranslationManager.getInstance().getTranslationByKey("moresizes.enterinfo.title", R.string.notify_me));
        notifyRestockBuilder.setUnderline().execute();

        colorSizeBinding.tvRestockAlertNotifyMe.setText(notifyRestockBuilder.create());
        tvRestockAlertNotifyMe.setText(notifyRestockBuilder.create());

        SkuInfoBean currInfoBean = null;
        String itemName;
        if (0 == productDetailPresenter.getSkuId()) {
            currInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
            itemName = currInfoBean.combinationTitle;
        } else {
            currInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
            itemName = currInfoBean.skuStyleName;
        }

        final SkuInfoBean finalCurrInfoBean = currInfoBean;
        final String finalItemName = itemName;

        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubScribeDialogV2();
                if (finalCurrInfoBean != null && !finalCurrInfoBean.hasRestockAlertClick) {
                    finalCurrInfoBean.hasRestockAlertClick = true;
                    ReportPointManager.getInstance().restockAlertClick(finalItemName, "product_detail");
                }
            }
        };

        colorSizeBinding.rlRestockAlertContainer.setOnClickListener(ocl);
        rlRestockAlertContainer.setOnClickListener(ocl);

        if (currInfoBean != null && !currInfoBean.hasRestockAlertView) {
            currInfoBean.hasRestockAlertView = true;
            ReportPointManager.getInstance().restockAlertView(itemName, "product_detail");
        }
    }

    /**
     * 给sizeInfo添加标题
     *
     * @param list 需要添加标题的列表
     * @return 带标题的列表
     */
    private List<KeyValueBean> addTitleToList(List<KeyValueBean> list) {
        // Returns a new list with a product size header row and empty value before the entries.
        List<KeyValueBean> tmpList = new ArrayList<>();
        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.key = TranslationManager.getInstance().getTranslationByKey("detail.sizingChart.productSize", R.string.str_product_size) + ":";
        keyValueBean.value = "";
        tmpList.add(keyValueBean);
        tmpList.addAll(list);
        return tmpList;
    }

    @Override
    public void setShoppingNumber(String text) {
        tvBagNum.setVisibility(View.VISIBLE);
        tvBagNum.setText(text);
    }

    @Override
    public void hideShoppingBagNumber() {
        // INVISIBLE keeps the badge's layout space.
        tvBagNum.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击喜爱当前这个产品
     */
    @Override
    public void likeProduct() {
        ivHeaderLikeProduct.setSelected(true);
        startAnimator();
    }

    private void startAnimator() {
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(ivHeaderLikeProduct, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofFloat(ivHeaderLikeProduct, "scaleY", 1f, 0.8f, 1f);

        // Shrinks the icon to 80% and back in 200 ms; the two play calls start both axes together.
        AnimatorSet set = new AnimatorSet();

        set.play(animator);
        set.play(animator2);

        set.setDuration(200);
        set.start();
    }

    /**
     * 不喜爱当前这个产品
     */
    @Override
    public void disLikeProduct() {
        ivHeaderLikeProduct.setSelected(false);
        startAnimator();
    }

    private void doCountDownAction() {
        // One second per tick; at 0 the banner hides and getData reloads the product.
        currCountDown--;
        if (currCountDown >0){
            String [] arr= TimeUtils.getCountDownTimeArrayOfHMS(currCountDown);
            tvFirstContent.setText(arr[0]);
            tvSecondContent.setText(arr[1]);
            tvThirdContent.setText(arr[2]);
            mainHandler.removeCallbacks(shoppingCountDownAction);
            mainHandler.postDelayed(shoppingCountDownAction,1000);
        }else {
            clShoppingCountDownContainer.setVisibility(View.GONE);
            //倒计时减完继续调用产品详情
            getData();
        }
    }

    public View getAnchorView() {
        return btnSubmit;
    }

    @Override
    public void startAnimation(AddCartResult result) {
        // Presenter callback after adding: a tip when allowed today, otherwise the added banner
        // for 3 s. Then a thumbnail flies into the bag icon.
        if (AddToCartUtil.todayCanShowTip(result)) {
            final TipInfo tipInfo = result.getTipInfo();
            if (null != tipInfo) {
                AddToCartUtil.showAddToCartTip(this, tipInfo.getType(), tipInfo.getContent());
            }
        } else {
            AddToCartUtil.cancelBottomTip();
            AddToCartUtil.clearPageSource();

            llAddBagSuccess.setVisibility(View.VISIBLE);
            llAddBagSuccess.removeCallbacks(addBagSuccessAction);
            llAddBagSuccess.postDelayed(addBagSuccessAction, 3000);
        }

        // The flying view is added to the window content so it draws above the page.
        final FrameLayout viewGroup = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        final int[] atcIcon = new int[2];
        rlRight.getLocationOnScreen(atcIcon);

        int[] titleImage = new int[2];
        ivImgTitle.getLocationOnScreen(titleImage);

        final CircleImageView circleImageView = new CircleImageView(mActivity);
        circleImageView.setImageDrawable(ivImgTitle.getDrawable());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dip2px(30), AppUtils.dip2px(30));

        int screeHeight = ScreenSize.getScreenHeight() / 2;
        float realX = ScreenSize.getScreenWidth() / 2 - AppUtils.dip2px(15);

        // Starts centered, 15 dp being half its 30 dp size.
        circleImageView.setX(realX);
        circleImageView.setY(screeHeight);

        //添加
        viewGroup.addView(circleImageView, params);

        Path path = new Path();
        path.moveTo(realX, screeHeight);
        // Quadratic path from the screen center, bent toward the small image, ending half the icon
        // width left of the bag icon's left edge.
        path.quadTo(titleImage[0], titleImage[1], atcIcon[0] - rlRight.getWidth() / 2, atcIcon[1]);

        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        //总长度
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                //得到当前位置的坐标
                pathMeasure.getPosTan(value, currentPosition, null);
                circleImageView.setX(currentPosition[0]);
                circleImageView.setY(currentPosition[1]);
            }
        });


        // Scale drops from 3 to 0.5 over the same second.
        ValueAnimator valueAnimatorTuYang = ValueAnimator.ofFloat(3, 2, 1, .9F, .8F, .7F, .6F, .5f);
        valueAnimatorTuYang.setInterpolator(new LinearInterpolator());
        valueAnimatorTuYang.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                circleImageView.setScaleX(value);
                circleImageView.setScaleY(value);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, valueAnimatorTuYang);

        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When done, the view is removed, the bag icon wiggles twice within 300 ms and the
                // bag count reloads.
                super.onAnimationEnd(animation);
                viewGroup.removeView(circleImageView);
                RotateAnimation rotateAnimation = new RotateAnimation(0, +20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new CycleInterpolator(2));
                rotateAnimation.setDuration(300);

                rlRight.startAnimation(rotateAnimation);
                //加入购物车更新数量
                productDetailPresenter.getShoppingBagNum();
            }
        });

        //加入购物车会关闭弹框
        if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
            selectColorSizeDialog.dismiss();
        }
    }

    @Override
    public void isSoldOut(boolean isSoldOut) {
        // Sold out: record the SKU globally, swap add-to-bag for the restock row on page and
        // sheet, and style find similar. With the gate on, only find similar shows and its view is
        // reported once per SKU; with it off, notify me shows too.
        if (isSoldOut) {
            isSoldProduct = true;
            CiderGlobalManager.getInstance().pdpRestockSkuId = productDetailPresenter.getSkuId();
            boolean isOpenPush = NotificationsUtils.isNotificationEnabled(this);
            llReplenishment.setVisibility(View.VISIBLE);
            colorSizeBinding.llReplenishment.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            colorSizeBinding.btnSubmit.setVisibility(View.GONE);
            btnNotifyMe.setText(TranslationManager.getInstance().getTranslationByKey("static.common.notifyMe", R.string.restock_dialog_title).toUpperCase());
            colorSizeBinding.btnNotifyMe.setText(TranslationManager.getInstance().getTranslationByKey("static.common.notifyMe", R.string.restock_dialog_title).toUpperCase());
            if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {
                llNotifyMe.setVisibility(View.GONE);
                colorSizeBinding.llNotifyMe.setVisibility(View.GONE);
                ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
                if (skuInfoBean != null) {
                    String productSkuId = "";
                    // Item type 2 rows are named by combination title, type 1 by size name.
                    if (skuInfoBean.itemType == 2) {
                        productSkuId = skuInfoBean.combinationTitle;
                    } else if (skuInfoBean.itemType == 1) {
                        productSkuId = skuInfoBean.skuStyleName;
                    }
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
            ReportPointManager.getInstance().skuUnavailableSkuBtnClick(isOpenPush);
        } else {
            // Available: add-to-bag returns on both.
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
    public void onResume() {
        super.onResume();
        // Refreshes bag count, new-customer view, payment reminder, size recommendation and body
        // size data on every resume, so changes from pages opened here show on return.
        showBagNum();
        // 进入ProductDetail页面刷新New Comer View
        if (CiderGlobalManager.getInstance().closeNewComerBig || (!HttpConfig.getInstance().isLogin() && CiderGlobalManager.getInstance().hasCloseNewComerBigUnLogin)) {
            // Small view shows after the big popup was closed, unless its own close was tapped.
            if (CiderGlobalManager.getInstance().closeNewComerContainer) {
                // 小View已经关闭不再显示
                flNewComerSmallContainer.setVisibility(View.GONE);
            } else {
                // 没有关闭新人容器,显示新人小View
                flNewComerSmallContainer.setVisibility(View.VISIBLE);
                if (CiderGlobalManager.getInstance().newCustomerVO != null && !TextUtils.isEmpty(CiderGlobalManager.getInstance().newCustomerVO.imgPopupUrl)) {
                    GlideUtil.glideNormal(this, CiderGlobalManager.getInstance().newCustomerVO.imgPopupUrl, ivNewComerSmall);
                }
            }
        }
        productDetailPresenter.remindUserPay();
        productDetailPresenter.getProductRecommendSize(productId, productUniqueName);
        productDetailPresenter.getBodySizeInfoData();

        // Video stays paused on return and the like icon visible.
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.pause();
            if (ivHeaderLikeProduct != null) {
                ivHeaderLikeProduct.setVisibility(View.VISIBLE);
            }
        }
        // Reapplies the stored size system, which may have changed elsewhere.
        if (productDetailPresenter.getProductDetailBean() != null && 1 != productDetailPresenter.getProductDetailBean().sizeType) {
            String country = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
            if (!country.equals("")) {
                refreshUserSelectSize(productDetailPresenter.getTabSizeBeanFromSizeName(country), 0);
            }
        }
        // Return from notification settings opened by the restock dialog.
        if (isToOpenNotify) {
            isToOpenNotify = false;
            boolean isOpenPush = NotificationsUtils.isNotificationEnabled(mActivity);
            if (isOpenPush) {
                ReportPointManager.getInstance().pushOpenFromReplenishment();
                noticePushSuccess();
            }
        }
        videoViewManager.resumePausedVideos();
        // Follow-up of the notify-me prompt, run once; the returns inside skip the sheet update
        // and shipping report below.
        if (isFromOpenPushAndLoginDialog) {
            if (firstOpenPushNextToLogin) {
                firstOpenPushNextToLogin = false;
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
                return;
            }
            if (doesPushOpenFromOpenPushDialog) {
                // push没有开启过来的
                doesPushOpenFromOpenPushDialog = false;
                boolean isOpenPush = NotificationsUtils.isNotificationEnabled(this);
                // If notifications are still off, this return keeps the outer flag, so the next
                // resume runs the rest.
                if (isOpenPush) {
                    ReportPointManager.getInstance().pushOpen(2, "replenishment");
                } else {
                    return;
                }
            }
            // A pending registration popup is consumed and ends the follow-up.
            if (!TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().registerSuccessPopUp)) {
                HttpConfig.getInstance().getUserInfoBean().registerSuccessPopUp = "";
                isFromOpenPushAndLoginDialog = false;
                return;
            }
            isFromOpenPushAndLoginDialog = false;
            // Open the restock notice screen when the user can be reached: notifications on, or
            // logged in with the main method and a phone or email.
            if (NotificationsUtils.isNotificationEnabled(this) || (HttpConfig.getInstance().isLogin() && MMKVSettingHelper.getInstance().isLastLoginMainMethod() && (!TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().phoneNumber) || !TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().email)))) {
                goToNotifyReplenishmentDialogActivity();
            }
            if (CiderGlobalManager.getInstance().isLoginAtOpenPushAndLoginDialog) {
                CiderGlobalManager.getInstance().isLoginAtOpenPushAndLoginDialog = false;
                if (HttpConfig.getInstance().isLogin()) {
                    ReportPointManager.getInstance().skuUnavailableSignUpResult("atgn");
                }
            }
        }
        // Open subscription sheets learn that notifications are now enabled.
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
        // The status label for logged-in users mirrors the click labels in initDialogView; guests
        // report guest.
        boolean isVisibleFit = ScreenSize.isVisibleView(colorSizeBinding.layoutFitSize.clMeasureContainer);
        ProductRecommendSizeBean productRecommendSizeBean = productDetailPresenter.getProductRecommendSizeBean();
        if (!hasReportFitSizeView && isVisibleFit && productRecommendSizeBean != null) {
            if (HttpConfig.getInstance().isLogin()) {
                String status = "";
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
        // Ignored without new-customer data or while the window is not visible. Small events show
        // or hide the small view by the close flag; others run the full refresh.
        if (CiderGlobalManager.getInstance().newCustomerVO == null) return;
        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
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
        // Checks in order: failure toast, silent success toast, expired or closed, big popup
        // closed, then opening the new-customer screen; each earlier match returns.
        PopupViewBean.NewCustomerVOBean newCustomerVOBean = CiderGlobalManager.getInstance().newCustomerVO;
        if (newCustomerVOBean == null || getWindow().getDecorView().getVisibility() != View.VISIBLE) return;
        // Failure after login or when requested: toast once, close the container and finish the
        // new-customer screen.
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
            // Reached only when needNewComer is false, so it needs isClickNewComer2Login; shows
            // once.
            CiderGlobalManager.getInstance().hasShowSuccessToast = true;
            CiderGlobalManager.getInstance().isClickNewComer2Login =
                    false;
            return;
        }
        // Less than one day of coupon validity, or a closed container, hides the small view.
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
            // With the big popup still open and needNewComer set, any open new-customer screen is
            // replaced by a fresh one.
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

    public void goCommentList() {
        // Opens the full comment list with the loaded page; logs when the detail is not loaded
        // yet.
        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
        if (productDetailBean != null) {
            ReportPointManager.getInstance().commentReadMoreView(false, productDetailBean.spuCode, productDetailBean.productName);
            ARouter.getInstance().build("/cider/comment_list").withLong("pid", productId).withString("spuCode", productDetailBean.spuCode).withParcelable("comment_list_bean", mCommentPagingBean).navigation();
        } else {
            Logger2.e("productDetailBean is null!");
        }
    }

    private void showMenuPopup(ReportCommentEvent reportCommentEvent) {
        // Menu popup beside the comment, with an extra -10 dp offset when there is more than one
        // comment. Report asks for the report content, then closes.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_comment_menu, null);
        CiderPopupWindow mPopup = new CiderPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View itemView = reportCommentEvent.getView();
        if (itemView == null) return;
        mPopup.showWithOffset(itemView, 1, 0, Boolean.FALSE.equals(reportCommentEvent.getOnlyOne()) ? BlankJUtils.dp2px(-10.0F) : 0, 0);
        view.findViewById(R.id.tvReport).setOnClickListener(v -> {
            productDetailPresenter.getPopupReportContent();
            mPopup.dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this screen's hash, removes its navigation link, releases the video, clears
        // queued login actions, removes the offset listener and every handler message, and drops
        // runnable references.
        LimitUtil.releaseHashCode(this.hashCode());

        if (isAddFiveStep) {
            FiveStepJavaManagerKt.removeLastLink("product_detail");
        }

        if (null != holderCreator && null != holderCreator.videoViewHolder && holderCreator.videoViewHolder.videoView != null) {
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
        // removeCallbacksAndMessages(null) stops slideRunnable, the countdown and delayed shows.
        if (null != mainHandler) {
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
        // Image exposure dedup resets with this screen.
        CiderGlobalManager.getInstance().reportImageViewMap.clear();
        // 释放视频资源
        videoViewManager.releaseParent(this);
        if (selectColorSizeDialog != null) {
            selectColorSizeDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back key with backToMain goes to the main page and consumes the event.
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
        // Default thread mode runs on the posting thread.
        productDetailPresenter.getShoppingBagNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the video and pauses this screen's image requests.
        if (holderCreator != null  && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.release();
        }
        Glide.with(this).pauseRequests();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling the video is paused and released, then finish is called.
        super.onBackPressed();
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.pause();
            holderCreator.videoViewHolder.videoView.release();
        }
        finish();
    }

    @Subscribe
    public void updateShoppingBag(ShoppingBagEvent shoppingBagEvent) {
        showBagNum();
    }

    @Override
    public void setProductId(long productId,String title) {
        // Presenter callback with the resolved id: adds the navigation link once, loads shipping
        // and comments, reports the landing page for app-start routes and builds the lists if not
        // yet built.
        this.productId = productId;
        if (!isAddFiveStep) {
            isAddFiveStep = true;
            FiveStepJavaManagerKt.addLink("product_detail", productId, title, collectionId, listType, listTitle);
        }
        productDetailPresenter.refreshProductDetailShippingInfo();
        productDetailPresenter.getCommentPaging(productId);
        if (TextUtils.equals("1", isAppStartRouter))
            addReportCommonParams();
        setProductList();
    }

    @Override
    public void refreshCombinationView() {
        // Video pages keep both layouts hidden.
        if (currentIsVideo) {
            llCombinationContainer.setVisibility(View.GONE);
            llCombinationContainerOld.setVisibility(View.GONE);
        }

        // New layout: thumbnails start hidden and up to the first three non-empty ones are shown.
        if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()) {
            ivCombinationImage1.setVisibility(View.GONE);
            ivCombinationImage2.setVisibility(View.GONE);
            ivCombinationImage3.setVisibility(View.GONE);
        }
        CombinationBean combinationBean = productDetailPresenter.getCurrCombinationBean();
        if (combinationBean == null) {
            return;
        }
        if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()) {
            int size = 0;
            if (AppUtils.notEmpty(combinationBean.getRecommendList())) {
                if (!currentIsVideo) {
                    llCombinationContainer.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < combinationBean.getRecommendList().size(); i++) {
                    RecommendListBean bean = combinationBean.getRecommendList().get(i);
                    if (!TextUtils.isEmpty(bean.getProductThumbImage())) {
                        size++;
                        if (size == 1) {
                            showCombinationImage(ivCombinationImage1, bean);
                        }
                        if (size == 2) {
                            showCombinationImage(ivCombinationImage2, bean);

                        }
                        if (size == 3) {
                            showCombinationImage(ivCombinationImage3, bean);
                            break;
                        }
                    }
                }
                tvCombinationNum.setText(combinationBean.getWearItWith());
            }

            // Fewer than three thumbnails move the fold arrow in the end state: 12 + 36 dp for
            // one, 12 + 36 + 8 dp otherwise, so with none it also gets 56 dp.
            if (size < 3) {
                ConstraintSet end = llCombinationContainer.getConstraintSet(R.id.combination_end);
                ConstraintSet.Constraint constraint = end.getConstraint(R.id.ivCombinationFold);
                if (size == 1) {
                    constraint.layout.startMargin = BlankJUtils.dp2px(12 + 36);
                } else {
                    constraint.layout.startMargin = BlankJUtils.dp2px(12 + 36 + 8);
                }
            }

            MMKVSettingHelper instance = MMKVSettingHelper.getInstance();
            boolean foldCombination = instance.getFoldCombination();
            // Saved fold state is restored by jumping to the end of the motion.
            if (foldCombination) {
                llCombinationContainer.setProgress(1);
                ivCombinationFold.setImageResource(R.mipmap.icon_pdp_arrow_right);
            }

            if (!addTransitionListener) {
                addTransitionListener = true;
                llCombinationContainer.addTransitionListener(new CustomTransitionListener() {
                    @Override
                    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                        // Visible count text after a transition: left arrow and false saved; else
                        // right arrow and true saved.
                        if (tvCombinationNum.getVisibility() == View.VISIBLE) {
                            ivCombinationFold.setImageResource(R.mipmap.icon_pdp_arrow_left);
                            instance.changeFoldCombinationCount(false);
                            ReportPointManager.getInstance().reportDetailWearItWithCollect();
                        } else {
                            ivCombinationFold.setImageResource(R.mipmap.icon_pdp_arrow_right);
                            instance.changeFoldCombinationCount(true);
                            ReportPointManager.getInstance().reportDetailWearItWithLaunch();
                        }
                    }
                });
            }
        } else {
            if (AppUtils.notEmpty(combinationBean.getRecommendList())) {
                if (!currentIsVideo) {
                    llCombinationContainerOld.setVisibility(View.VISIBLE);
                }

                // Old layout rebuilds up to three thumbnails from the first three entries,
                // skipping empty ones.
                llCombineImageContainer.removeAllViews();
                for (int i = 0; i < combinationBean.getRecommendList().size(); i++) {
                    RecommendListBean currRecommendBean = combinationBean.getRecommendList().get(i);
                    View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_pdp_combine_image, null);
                    ImageView ivCombinationImage = itemView.findViewById(R.id.ivCombinationImage);
                    if (i < 3 && !TextUtils.isEmpty(currRecommendBean.getProductThumbImage())) {
                        GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(currRecommendBean.getProductThumbImage(), AppUtils.dip2px(40f)), ivCombinationImage);
                        llCombineImageContainer.addView(itemView);
                    }
                }

                tvCombinationNumOld.setText(combinationBean.getWearItWith());
            }
        }

        ReportPointManager.getInstance().reportDetailWearItWithView();
    }

    private void showCombinationImage(ImageView ivCombinationImage1, RecommendListBean bean) {
        ivCombinationImage1.setVisibility(View.VISIBLE);
        GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(bean.getProductThumbImage(), AppUtils.dip2px(40f)), ivCombinationImage1);
    }

    @Override
    public void getReportContentSuccess(ReportContent data) {
        ARouter.getInstance().build("/cider/report_comment").withLong("comment_id", mCommentId).withParcelableArrayList("report_content", (ArrayList<? extends Parcelable>) data.getReportPopupContent()).navigation();
    }

    @Override
    public void getReportContentFailed(ResultException resultException) {
        ToastUtil.showToast(resultException.getMsg());

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Dispatches comment child taps; adapter is not read.
        Comment comment = mCommentAdapter.getItem(position);
        int id = view.getId();
        if (id == R.id.ivFirst) {
            //图片
            ReportPointManager.getInstance().reportProductCommentImageClickEvent(comment.getProductId(), comment.getSpuCode());
            // Image index is the count of images in earlier comments. With comments of 2, 0 and 3
            // images, tapping the third gives 2, its first image in the combined list.
            List<Comment> commentList = mCommentAdapter.getItems();
            ArrayList<String> strings = new ArrayList<>();
            int imageIndex = 0;
            ArrayList<Comment> comments = new ArrayList<>();
            for (int i = 0; i < commentList.size(); i++) {
                Comment comment1 = commentList.get(i);
                if (comment1.getImages() == null) {
                    continue;
                }
                if (comment1.getImages().isEmpty()) {
                    continue;
                }
                if (i < position) {
                    imageIndex += comment1.getImages().size();
                }
                strings.addAll(comment1.getImages());
                comments.add(comment1);
            }
            ARouter.getInstance().build("/cider/comment_pictures").withStringArrayList("mediaList", strings).withInt("imageIndex", imageIndex).withParcelableArrayList("comment_list", comments).navigation();
        } else if (id == R.id.ivMenu) {
            //菜单
            ReportCommentEvent reportCommentEvent = new ReportCommentEvent(mCommentAdapter.getItem(position).getId(), view, mCommentPagingBean.getList().size() == 1);
            // Logged in: show the menu and remember the comment; logged out: open login.
            if (HttpConfig.getInstance().isLogin()) {
                showMenuPopup(reportCommentEvent);
                mCommentId = reportCommentEvent.getId();
            } else {
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
            }
        } else if (id == R.id.tvLevel) {
            ARouter.getInstance().build("/cider/user_level").withParcelable("comment_bean", comment).navigation();
        }
    }

    @Override
    public void addReportCommonParams() {
        CompanyReportPointManager.getInstance().reportLandingPage("/product/detail", "?pid=" + productId);
    }

    public void showProductMissingInProductDetail(View.OnClickListener onclickRefresh) {
        showErrorView(
            TranslationManager.getInstance().getTranslationByKey("static.common.errorpagetitle",R.string.product_detail_error),
            TranslationManager.getInstance().getTranslationByKey("product-service:product.errorpage.ProductMissing", R.string.product_missing),
            TranslationManager.getInstance().getTranslationByKey("giftCard.store.goToHomepage", R.string.go_to_homepage),
            onclickRefresh
        );
    }

    public void showErrorViewInProductDetail(View.OnClickListener onclickRefresh) {
        showErrorView(
            TranslationManager.getInstance().getTranslationByKey("static.common.errorpagetitle",R.string.product_detail_error),
            TranslationManager.getInstance().getTranslationByKey("static.common.networkerror", R.string.network_error),
            TranslationManager.getInstance().getTranslationByKey("static.common.refreshbtn", R.string.refreshbtn),
            onclickRefresh
        );
    }

    private void setCurrentHashCode() {
        LimitUtil.addCurrentIndex(hashCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDetail(ClosePdpEvent closePdpEvent){
        // Only the screen whose hash matches finishes, so other detail screens stay.
        if (closePdpEvent.getHashCode() == hashCode()) {
            finish();
        }
    }

    private void showSelectColorSizeDialog() {
        // First call builds the sheet and its list decorations; each call refreshes content, shows
        // it, reports and styles the bar.
        if (selectColorSizeDialog == null) {
            selectColorSizeDialog = new BottomSheetDialog(mActivity, R.style.BottomSheetDialog_Immersion);
            selectColorSizeDialog.setOnDismissListener(di -> {
                // On dismiss with a size chosen, the popover flag set and the product available,
                // the measurement prompt may show.
                if (skuIndex != -1 && productDetailPresenter.getProductRecommendSizeBean() != null) {
                    if (productDetailPresenter.getProductRecommendSizeBean().isShowRecommendSizePopover) {
                        if (!isSoldProduct) {
                            shouldShowRecommendSizeDialog();
                        }
                    }
                }
            });
            colorSizeBinding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeColorSizeDialog();
                }
            });
            selectColorSizeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeColorSizeDialog();
                }
            });
            int screenHeight = ScreenSize.getScreenHeight(this);
            ViewGroup.LayoutParams layoutParams = colorSizeBinding.llContentContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Content takes 90% of the screen height, 2160 px on a 2400 px screen.
            layoutParams.height = (int) (screenHeight * 0.9);
            colorSizeBinding.llContentContainer.setLayoutParams(layoutParams);

            selectColorSizeDialog.setContentView(colorSizeBinding.getRoot());
            if (selectColorSizeDialog.getWindow() != null)
                selectColorSizeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Material's sheet container gets a transparent background so the content's own shape
            // shows.
            View view = selectColorSizeDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                view.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            }

            // Measurement rows with 12 dp above and on the start side.
            AdapterUtils.setFlexBoxManagerToRecycleView(colorSizeBinding.rvSkuSizeList, mActivity);
            colorSizeBinding.rvSkuSizeList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = AppUtils.dip2px(12);
                    if (RTLUtil.isRTL()) {
                        outRect.right = AppUtils.dip2px(12);
                    } else {
                        outRect.left = AppUtils.dip2px(12);
                    }
                }
            });
            //section
            AdapterUtils.setFlexBoxManagerToRecycleView(colorSizeBinding.rvProductSize, mActivity);
            colorSizeBinding.rvProductSize.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (RTLUtil.isRTL()) {
                        outRect.right = AppUtils.dip2px(8);
                    } else {
                        outRect.left = AppUtils.dip2px(8);
                    }
                    outRect.top = AppUtils.dip2px(8f);
                }
            });

            AdapterUtils.setFlexBoxManagerToRecycleView(colorSizeBinding.rvProductColorStyle, mActivity);
            colorSizeBinding.rvProductColorStyle.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (RTLUtil.isRTL()) {
                        outRect.left = AppUtils.dip2px(4);
                    } else {
                        outRect.right = AppUtils.dip2px(4);
                    }
                    outRect.top = AppUtils.dip2px(12);
                }
            });
        }
        initDialogView();
        selectColorSizeDialog.show();
        ReportPointManager.getInstance().pdpSizePopupView();
        ImmersionBar.with(mActivity, selectColorSizeDialog).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();

    }

    private void reportSameStyleView() {
        // Once the size rows are visible, one event per same-style combination entry, then the
        // flag is set even without entries.
        boolean sections = ScreenSize.isVisibleView(colorSizeBinding.rvProductSize);
        if (!hasReportSizeView && sections) {
            ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
            List<ProductSameCombinationBean> productSameCombinationList = productDetailBean == null ? null : productDetailBean.productSameCombinationList;
            if (productSameCombinationList != null && productSameCombinationList.size() > 0) {
                for (int i = 0; i < productSameCombinationList.size(); i++) {
                    int productType = productSameCombinationList.get(i) != null ? productSameCombinationList.get(i).productType : 0;
                    ReportPointManager.getInstance().reportSameStyleView(productId,
                            productDetailBean == null ? "" : productDetailBean.spuCode,
                            productDetailBean == null ? "" : productDetailBean.productName,
                            productType,
                            "productdetail_sizepopup",
                            productDetailBean == null ? "" : productDetailBean.productCategoryId + "");
                }
            }
            hasReportSizeView = true;
        }
    }

    private void reportShippingViewVisible() {
        // Needs the shipping block on screen and an experiment name; sent once.
        boolean visible = ScreenSize.isVisibleView(llShippingInfoContainer);
        String abTestDeliveryName = productDetailPresenter.getAbTestDeliveryName();
        if (!hasReportShippingView && visible && !TextUtils.isEmpty(abTestDeliveryName)) {
            ReportPointManager.getInstance().reportPdpPageView(abTestDeliveryName);
            hasReportShippingView = true;
        }

    }

    /**
     * Refills the sheet from the detail before each show: print text, measurement link, scroll
     * exposure checks, style swatches, titles and size rows, then rebinds the buttons with the
     * page setters.
     */
    private void initDialogView() {
        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
        if (productDetailBean == null) {
            return;
        }

        if (TextUtils.isEmpty(productDetailBean.printDesc)) {
            colorSizeBinding.tvProductColorPrintDesc.setVisibility(View.GONE);
        } else {
            colorSizeBinding.tvProductColorPrintDesc.setText(productDetailBean.printDesc);
            colorSizeBinding.tvProductColorPrintDesc.setVisibility(View.VISIBLE);
        }

        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已登录
                if (HttpConfig.getInstance().isLogin()) {
                    // Logged-in click reports the recommendation status label, 0 to 4, ""
                    // otherwise, then opens the measurement page.
                    ProductRecommendSizeBean productRecommendSizeBean = productDetailPresenter.getProductRecommendSizeBean();
                    //获取用户尺码推荐埋点结果
                    String status = "";
                    if (productRecommendSizeBean != null) {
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
                    }
                    ReportPointManager.getInstance().reportMyFitSizeClick("productdetail_sizepopup", status);
                    loginAddMeasurementClickAction();
                } else {
                    unLoginAddMeasurementClickAction();
                }
            }
        };
        //complete my FIT SIZE点击事件
        colorSizeBinding.layoutFitSize.clMeasureContainer.setOnClickListener(o);
        colorSizeBinding.scrollViewContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean isRVVisibility = ScreenSize.isVisibleView(colorSizeBinding.rvProductColorStyle);
                if (!hasReportDialogColorRvView && isRVVisibility) {
                    ReportPointManager.getInstance().sizePopupColorView("productdetail_sizepopup");
                    hasReportDialogColorRvView = true;
                }
                reportMyFitSizeViewVisible();
                reportSameStyleView();
            }
        });
        // Color row shows for several styles or a single one-size style.
        if (AppUtils.notEmpty(productDetailBean.productStyle)) {
            colorSizeBinding.rvProductColorStyle.setAdapter(getColorStyleAdapter4Dialog(productDetailBean.productStyle));
            if (productDetailBean.productStyle.size() > 1) {
                colorSizeBinding.llColorContainer.setVisibility(View.VISIBLE);
            } else {
                List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeanList = productDetailBean.productStyle.get(0).skuInfo;
                if (skuInfoBeanList != null && skuInfoBeanList.get(0) != null &&
                        !TextUtils.isEmpty(skuInfoBeanList.get(0).skuStyleName) && (skuInfoBeanList.get(0).skuStyleName.contains("One Size") || skuInfoBeanList.get(0).skuStyleName.contains("F"))
                ) {
                    colorSizeBinding.llColorContainer.setVisibility(View.VISIBLE);
                } else {
                    colorSizeBinding.llColorContainer.setVisibility(View.GONE);
                }
            }
        }

        updateColorAndSizeTitleFromStyleSize();
        updateDialogSizeViewByColorChange(productDetailBean);

        colorSizeBinding.scrollViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // 首次打开scrollView并不会触发上面的写的 onScrollChange，所以页面初始化后要主动刷新一次
                // Dialog 的曝光上报
                boolean isRVVisibility = ScreenSize.isVisibleView(colorSizeBinding.rvProductColorStyle);
                if (!hasReportDialogColorRvView && isRVVisibility) {
                    ReportPointManager.getInstance().sizePopupColorView("productdetail_sizepopup");
                    hasReportDialogColorRvView = true;
                }
                reportMyFitSizeViewVisible();
                reportSameStyleView();
            }
        });

        colorSizeBinding.tvSizingHelpPlus.setText(productDetailPresenter.getSizingHelpContent().toUpperCase());

        setSubmitBtn(colorSizeBinding.btnSubmit, "productdetail_sizepopup");
        setNotifyMeBtn(colorSizeBinding.llNotifyMe);
        setFindSmilarBtn(colorSizeBinding.btnFindSimilar);
        setFreeShippingTips(colorSizeBinding.tvFreeShippingInfo);
    }

    private void updateDialogSizeViewByColorChange(ProductDetailBean productDetailBean) {
        // Refreshes the sheet's size area for the current style. sizeType 1 shows plain size rows
        // without switch, guide or fit text. Other types rebuild the switch, show rows unless a
        // one-size style lacks oneSizeFlag, add the measurement rows and guide link, and reset
        // skuIndex.
        ProductDetailBean.ProductStyleBean productStyleBean = productDetailPresenter.getCurrentProductStyleBean();

        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeanList = productStyleBean != null && productStyleBean.skuInfo != null ? productStyleBean.skuInfo : null;
        List<KeyValueBean> skuSizeListValue = productDetailPresenter.getSkuSizeList(productDetailPresenter.getCurrentSkuInfoBean());

        if (!AppUtils.notEmpty(skuSizeListValue)) {
            colorSizeBinding.llInfoBelowSize.setVisibility(View.GONE);
        } else {
            colorSizeBinding.llInfoBelowSize.setVisibility(View.VISIBLE);
        }

        //sizeType 为 1 时的尺码处理
        int sizeType = productDetailBean.sizeType;
        if (1 == sizeType) {
            //设置尺寸的 RecyclerView
            colorSizeBinding.llProductSizeContainer.setVisibility(View.VISIBLE);
            colorSizeBinding.rlHotCountrySizeContainer.setVisibility(View.GONE);
            colorSizeBinding.rvProductSize.setAdapter(getSizeAdapter4Dialog(skuInfoBeanList));
            if (AppUtils.notEmpty(skuSizeListValue)) {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
                colorSizeBinding.rvSkuSizeList.setAdapter(AdapterUtils.getSkuSizeAdapter(skuSizeListValue));
            } else {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
            }
            colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
            //隐藏尺码指南
            colorSizeBinding.clSizeHelpContainer.setVisibility(View.GONE);
        } else {
            String userSelectCountrySize = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
            //添加手动选择地区码逻辑
            String selectCountryStr = TextUtils.equals(userSelectCountrySize, "") ?
                    productDetailPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode()) : userSelectCountrySize;
            // Keeps a choice already made here; otherwise the stored or country-mapped system.
            this.userSelectCountrySize = !TextUtils.equals(this.userSelectCountrySize, "") ? this.userSelectCountrySize : selectCountryStr;

            reRefreshSizeTabView(colorSizeBinding.llHotCountrySize, "Cider".equals(this.userSelectCountrySize));

            //检查当前商品颜色是不是只有一个平码商品
            boolean isOneSize4Dialog = AppUtils.notEmpty(skuInfoBeanList) && skuInfoBeanList.size() == 1 && !TextUtils.isEmpty(skuInfoBeanList.get(0).skuStyleName) &&
                    (skuInfoBeanList.get(0).skuStyleName.contains("One Size") || skuInfoBeanList.get(0).skuStyleName.contains("F"));
            if (AppUtils.notEmpty(skuInfoBeanList)) {
                // One-size without oneSizeFlag: keep the size area but hide guide and fit text;
                // rows are not rebuilt.
                if (isOneSize4Dialog && !productDetailBean.oneSizeFlag) {
                    colorSizeBinding.llProductSizeContainer.setVisibility(View.VISIBLE);
                    colorSizeBinding.clSizeHelpContainer.setVisibility(View.GONE);
                    colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
                } else {
                    colorSizeBinding.llProductSizeContainer.setVisibility(View.VISIBLE);
                    //设置尺寸的 RecyclerView
                    colorSizeBinding.rvProductSize.setAdapter(getSizeAdapter4Dialog(skuInfoBeanList));
                    if (AppUtils.notEmpty(skuSizeListValue)) {
                        colorSizeBinding.rvSkuSizeList.setVisibility(View.VISIBLE);
                        colorSizeBinding.rvSkuSizeList.setAdapter(AdapterUtils.getSkuSizeAdapter(addTitleToList(skuSizeListValue)));
                    } else {
                        colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
                    }
                    String sizingHelpUrl = productDetailBean.sizeGuideUrl;
                    if (TextUtils.isEmpty(sizingHelpUrl)) {
                        colorSizeBinding.clSizeHelpContainer.setVisibility(View.GONE);
                    } else {
                        colorSizeBinding.clSizeHelpContainer.setVisibility(View.VISIBLE);
                        colorSizeBinding.clSizeHelpContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Guide URL gets the current size system ("Cider" when none) and
                                // unit, read at tap time.
                                String userSelectCountrySize = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
                                //添加手动选择地区码逻辑
                                String selectCountryStr = TextUtils.equals(userSelectCountrySize, "") ?
                                        productDetailPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode()) : userSelectCountrySize;
                                selectCountryStr = selectCountryStr.equals("") ? "Cider" : selectCountryStr;
                                areaCode = selectCountryStr;
                                //这里添加请求参数
                                ActivityJumpUtil.jumpWebViewActivity(UrlUtils.addParam(UrlUtils.addParam(sizingHelpUrl, "areaCode", areaCode),
                                        "sizeUnit", MMKVSettingHelper.getInstance().getUserSelectSizeUnit()));
                                ReportPointManager.getInstance().reportSizingHelpClick("productdetail_sizepopup");
                            }
                        });
                    }
                }
            }
            //平码默认选中第一个size
            if ((isOneSize4Dialog ? 1 : 0) != 0) {
                // One-size selects its only row; otherwise the presenter's index is taken if set.
                skuIndex = 0;
            } else if (productDetailPresenter.currentSkuIndex != -1) {
                skuIndex = productDetailPresenter.currentSkuIndex;

            }
        }

    }

    /**
     * Sheet version of the swatch adapter; a tap also redraws the size rows and the page title.
     */
    private RecyclerView.Adapter getColorStyleAdapter4Dialog(List<ProductDetailBean.ProductStyleBean> styleBeanList) {

        return new BaseQuickAdapter<ProductDetailBean.ProductStyleBean, BaseViewHolder>(R.layout.item_color_style_product_detail_v2, styleBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ProductDetailBean.ProductStyleBean item) {
                if (item == null || item.skuInfo == null) {
                    return;
                }
                FrameLayout flItem = helper.getView(R.id.flItem);
                View viewSelectedBorder = helper.getView(R.id.viewSelectedBorder);
                ImageView ivColor = helper.getView(R.id.ivColor);
                ImageView ivColorStatus = helper.getView(R.id.ivColorStyleOutStock);
                ImageView ivClock = helper.getView(R.id.ivClock);
                ImageView ivHot = helper.getView(R.id.ivHot);
                if (1 == item.soldOut) {
                    ivColorStatus.setVisibility(View.VISIBLE);
                } else {
                    ivColorStatus.setVisibility(View.GONE);
                }

                boolean isOneSize4Dialog = item.skuInfo.size() == 1 && !TextUtils.isEmpty(item.skuInfo.get(0).skuStyleName) &&
                        (item.skuInfo.get(0).skuStyleName.contains("One Size") || item.skuInfo.get(0).skuStyleName.contains("F"));

                if (isOneSize4Dialog) {//对一个sku为平码商品特殊处理
                    if (!TextUtils.isEmpty(productDetailPresenter.productStyleBeanContainsSkuPreOrder(item.skuInfo)) &&
                            !productDetailPresenter.getProductDetailBean().oneSizeFlag) {
                        ivClock.setVisibility(View.VISIBLE);
                    } else {
                        ivClock.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(item.hotTagUrl)) {
                            ivHot.setVisibility(View.VISIBLE);
                            GlideUtil.glideNormalColor(mActivity,
                                    ImgUrlUtil.addSuffix(item.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                        } else {
                            ivHot.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(item.hotTagUrl)) {
                        ivHot.setVisibility(View.VISIBLE);
                        GlideUtil.glideNormalColor(mActivity,
                                ImgUrlUtil.addSuffix(item.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                    } else {
                        ivHot.setVisibility(View.GONE);
                    }
                }

                GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(item.styleImage, 0), ivColor);

                if (colorStyleIndex == styleBeanList.indexOf(item)) { // 当前选定颜色
                    flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_black_v2);
                    if (isOneSize4Dialog) {
                        // Binding the selected one-size style loads its SKU and hides the size
                        // system switch.
                        productDetailPresenter.loadColorStyle(item.skuInfo.get(0));
                        colorSizeBinding.rlHotCountrySizeContainer.setVisibility(View.GONE);
                    }
                    viewSelectedBorder.setVisibility(View.VISIBLE);
                } else {
                    flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_gray_v2);
                    viewSelectedBorder.setVisibility(View.GONE);
                }
                flItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps on the selected style.
                        if (colorSizeBinding.rvProductColorStyle == null || colorSizeBinding.rvProductColorStyle.getAdapter() == null
                                || colorStyleIndex == styleBeanList.indexOf(item)) {
                            return;
                        }
                        colorStyleIndex = styleBeanList.indexOf(item);
                        //重置已选replaceSku，页面其他地方的sku数据一致性
                        productDetailPresenter.setCurrentSkuInfoBean(null);
                        //重置默认尺码选择状态
                        if (isOneSize4Dialog) {
                            skuIndex = 0;
                        } else {
                            skuIndex = -1;
                        }

                        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfos = item.skuInfo;
                        if (skuInfos == null) {
                            return;
                        }

                        if (isOneSize4Dialog) {//对一个sku为平码商品特殊处理
                            productDetailPresenter.updateColorStyleDefaultSkuDetail(item.skuInfo.get(0));
                            colorSizeBinding.rlHotCountrySizeContainer.setVisibility(View.GONE);
                        }

                        productDetailPresenter.updateProductInformation(colorStyleIndex);
                        //通知页面其他部分更新
                        EventBus.getDefault().post(new ProductStyleChangeEvent(productDetailPresenter.getCurrStyleId()));
                        productDetailPresenter.refreshProductDetailShippingInfo();
                        colorSizeBinding.rvProductColorStyle.getAdapter().notifyDataSetChanged();
                        colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
                        //重新设置选择尺码按钮
                        tvProductColorAndSize.setText(getTitleFromStyleSize());
                        tvProductColorAndSize.toUpperCase();
                        //颜色点击埋点
                        ReportPointManager.getInstance().reportProductDetailSkuColorClickEvent("productdetail_sizepopup");
                    }
                });
            }
        };
    }

    /**
     * Builds the sheet's size list: the style's SKUs as type 1 rows first, then one type 2 row per
     * same-style combination. Type 1 rows come first, so skuIndex positions below the SKU count
     * are SKU indexes. The SKU objects themselves are marked type 1.
     */
    private RecyclerView.Adapter getSizeAdapter4Dialog(List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeans) {
        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> list = new ArrayList<>();
        if (AppUtils.notEmpty(skuInfoBeans)) {
            for (ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfo : skuInfoBeans) {
                skuInfo.itemType = 1;
                list.add(skuInfo);
            }
        }
        if (AppUtils.notEmpty(productDetailBean.productSameCombinationList)) {
            for (ProductSameCombinationBean item : productDetailBean.productSameCombinationList) {
                ProductDetailBean.ProductStyleBean.SkuInfoBean styleBean = new ProductDetailBean.ProductStyleBean.SkuInfoBean();
                styleBean.isFromCombinationBean = true;
                styleBean.itemType = 2;
                styleBean.combinationTitle = item.combinationTitle;
                styleBean.skuStyleName = item.combinationTitle;
                styleBean.titlePrefix = item.titlePrefix;
                styleBean.productId = item.productId;
                styleBean.productType = item.productType;
                styleBean.skipScope = item.skipScope;
                styleBean.canJump = item.canJump;
                //尺码列表
                styleBean.subscribeSizeList = item.subscribeSizeList;
                list.add(styleBean);
            }
        }
        return new SizeDialogAdapter(list);
    }

    private void closeColorSizeDialog() {
        if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
            selectColorSizeDialog.dismiss();
        }
    }

    private void updateColorAndSizeTitleFromStyleSize() {
        if (TextUtils.isEmpty(colorName)) {
            colorName = TranslationManager.getInstance().getTranslationByKey("static.common.color", R.string.color);
        }
        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(colorName.toUpperCase())
                .setBold().setForegroundColor(Color.parseColor("#000000"));
        colorSizeBinding.tvTitleProductColor.setText(builder.create());

        if (TextUtils.isEmpty(sizeName) || skuIndex == -1) {
            sizeName = sizeSelectName;
        }

        RichTextBuilder.Builder builderSize = RichTextBuilder.getBuilder("");
        ProductDetailBean.ProductStyleBean productStyleBean = productDetailPresenter.getCurrentProductStyleBean();
        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeanList = null;
        if (productStyleBean != null) {
            skuInfoBeanList = productStyleBean.skuInfo;
        }

        boolean isOneSize4Dialog = skuInfoBeanList != null && skuInfoBeanList.size() == 1 && !TextUtils.isEmpty(skuInfoBeanList.get(0).skuStyleName) &&
                (skuInfoBeanList.get(0).skuStyleName.contains("One Size") || skuInfoBeanList.get(0).skuStyleName.contains("F"));
        if (isOneSize4Dialog) {
            //只有一个平码商品时直接展示平码名称
            builderSize.append(skuInfoBeanList.get(0).skuStyleName.toUpperCase()).setBold().setForegroundColor(Color.parseColor("#000000"));
        } else {
            builderSize.append(sizeName.toUpperCase()).setBold().setForegroundColor(Color.parseColor("#000000"));
        }
        colorSizeBinding.tvTitleProductSize.setText(builderSize.create());
    }

    @Override
    public int getParentLayoutId() {
        return R.layout.ac_product_detail_parent;
    }

    @Override
    public boolean isReportLandingPageBySelf() {
        return true;
    }

    /**
     * Two row types: type 1 SKU sizes in the chosen size system, type 2 links to same-style
     * products. Selection compares skuIndex with each row's position in dataList.
     */
    public class SizeDialogAdapter extends BaseMultiItemQuickAdapter<ProductDetailBean.ProductStyleBean.SkuInfoBean, BaseViewHolder> {

        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> dataList;

        public SizeDialogAdapter(List<ProductDetailBean.ProductStyleBean.SkuInfoBean> data) {
            super(data);
            this.dataList = data;
           addItemType(1, R.layout.item_size_clothes);
            addItemType(2, R.layout.item_size_clothes_regular_v2);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDetailBean.ProductStyleBean.SkuInfoBean data) {

            // Position found by indexOf, so equal items share the first index.
            int position = dataList.indexOf(data);

            if (1 == data.itemType) {

                LinearLayout rlContainer = (LinearLayout) helper.getView(R.id.rlContainer);
                CardView cardViewContainer = (CardView) helper.getView(R.id.cardViewContainer);
                TextView tvSize = (TextView) helper.getView(R.id.tvSize);

                ImageView ivOutStock = (ImageView) helper.getView(R.id.ivProductSizeOutStock);
                ImageView ivSelectedBorder = (ImageView) helper.getView(R.id.viewSelectedBorder);
                ImageView ivClock = (ImageView) helper.getView(R.id.ivClock);

                String manualCountryCode = MMKVSettingHelper.getInstance().getManualCountryCode();

                //当前选择国家的size
                String currCountrySize = productDetailPresenter.getCountrySizeOfCountryCode(manualCountryCode);

                //用户手动选择了国家尺码
                if (!TextUtils.equals(userSelectCountrySize, "")) {
                    currCountrySize = userSelectCountrySize;
                }

                // Size name converted from the stored name into the chosen or country size system.
                String currCountrySizeStyleName = productDetailPresenter.getStyleNameOfCountrySize(data.skuStyleName, currCountrySize);

                tvSize.setText(currCountrySizeStyleName);

                //如果是快闪 直接显示
                //如果是pre-order 直接显示
                //size_subscription_integrate OFF 不显示 paused

                ivClock.setVisibility(View.VISIBLE);
                // Icon priority: fast ship, then pre-order, then a restock clock for sold out
                // under the gate; none hides it.
                if (!TextUtils.isEmpty(data.fastShipContent)) {
                    ivClock.setImageResource(R.mipmap.icon_flash_size);
                } else if (!TextUtils.isEmpty(data.preOrder)) {
                    ivClock.setImageResource(R.mipmap.icon_preorder_size);
                } else if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate") && (1 == data.soldOut)) {
                    ivClock.setImageResource(R.mipmap.icon_stock_size);
                } else {
                    ivClock.setVisibility(View.GONE);
                }

                if (1 == data.soldOut) {
                    tvSize.setTextColor(getResources().getColor(R.color.bg_gray_cccccc));
                    ivOutStock.setVisibility(View.VISIBLE);

                } else {
                    tvSize.setTextColor(getResources().getColor(R.color.colorBlack));
                    ivOutStock.setVisibility(View.GONE);
                }

                // Binding the selected row also writes its label into sizeName and the page title.
                if (skuIndex != -1 && skuIndex == position) {
                    if (1 == data.soldOut) {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_black_regular);
                    } else {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_black_regular);
                    }
                    ivSelectedBorder.setVisibility(View.VISIBLE);

                    sizeName = currCountrySizeStyleName;
                    tvProductColorAndSize.setText(getTitleFromStyleSize());
                    tvProductColorAndSize.toUpperCase();
                } else {
                    if (1 == data.soldOut) {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_gray_regular);
                    } else {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_gray_regular);
                    }
                    ivSelectedBorder.setVisibility(View.GONE);
                }

                cardViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on another row selects it, maps it to a SKU, records its name,
                        // redraws and refreshes shipping.
                        if (null != colorSizeBinding.rvProductSize.getAdapter() && (skuIndex != dataList.indexOf(data))) {

                            skuIndex = dataList.indexOf(data);

                            // 点击spuSizeGroup size后 刷新sizeRecycle
                            productDetailPresenter.updateSkuId(skuIndex);
                            // 点击size ssName
                            productDetailPresenter.setLocalSizeStyleName(data.skuStyleName);

                            colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
                            sizeName = currCountrySizeStyleName;
                            tvProductColorAndSize.setText(getTitleFromStyleSize());
                            tvProductColorAndSize.toUpperCase();

                            ReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent("productdetail_sizepopup");
                            productDetailPresenter.refreshProductDetailShippingInfo();

                        }
                    }
                });

            } else if (2 == data.itemType) {
                View cardViewContainer = helper.getView(R.id.cardViewContainer);
                LinearLayout llContainer = (LinearLayout) helper.getView(R.id.llContainer);
                TextView tvRegularSize = (TextView) helper.getView(R.id.tvRegularSize);

                ImageView ivRightArrow = (ImageView) helper.getView(R.id.ivRightArrow); //标识是否可以点击的向右箭头
                ImageView ivOutStock = (ImageView) helper.getView(R.id.ivProductSizeOutStock); //库存不足
                ImageView ivSelectedBorder = (ImageView) helper.getView(R.id.viewSelectedBorder); //选中状态的边框
                ImageView ivAlert = (ImageView) helper.getView(R.id.ivAlert); //黑色闹钟

                String combinationTitle = data.combinationTitle;
                String regularSize = "";
                if (!TextUtils.isEmpty(combinationTitle)) {
                    String manualCountryCode = MMKVSettingHelper.getInstance().getManualCountryCode();

                    String currCountrySize = productDetailPresenter.getCountrySizeOfCountryCode(manualCountryCode);

                    //用户手动选择了国家尺码
                    if (!TextUtils.equals(userSelectCountrySize, "")) {
                        currCountrySize = userSelectCountrySize;
                    }

                    // Label converted for the chosen size system with the presenter's same-title
                    // rule.
                    regularSize = productDetailPresenter.getSameTitleInternationalSize(combinationTitle, data.titlePrefix, data.skipScope, currCountrySize);
                    tvRegularSize.setText(regularSize);
                }

                final long productId = data.productId;
                final int productType = data.productType;

                if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {

                    // true表示数据里的canJump 可以点击跳转到另一个pdp页面
                    if (!data.canJump) {
                        // Under the gate, rows that cannot jump look sold out with an alert and
                        // select in place; jumpable rows show an arrow.
                        tvRegularSize.setTextColor(getResources().getColor(R.color.bg_gray_cccccc));
                        ivOutStock.setVisibility(View.VISIBLE);
                        ivAlert.setVisibility(View.VISIBLE);
                        ivRightArrow.setVisibility(View.GONE);
                    } else {
                        tvRegularSize.setTextColor(getResources().getColor(R.color.colorBlack));
                        ivOutStock.setVisibility(View.GONE);
                        ivAlert.setVisibility(View.GONE);
                        ivRightArrow.setVisibility(View.VISIBLE);
                    }

                    if (skuIndex != -1 && skuIndex == position) {
                        if (1 == data.soldOut) {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_black_regular);
                        } else {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_black_regular);
                        }
                        ivSelectedBorder.setVisibility(View.VISIBLE);
                        sizeName = regularSize;
                        tvProductColorAndSize.setText(getTitleFromStyleSize());
                        tvProductColorAndSize.toUpperCase();
                    } else {
                        if (1 == data.soldOut) {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_gray_regular);
                        } else {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_gray_regular);
                        }
                        ivSelectedBorder.setVisibility(View.GONE);
                    }
                } else {
                    ivAlert.setVisibility(View.GONE);
                }

                String finalRegularSizeStr = regularSize;
                cardViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unavailable row becomes the current SKU and the page shows out of
                        // stock with restock buttons.
                        if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate") && !data.canJump) {

                            if (null != colorSizeBinding.rvProductSize.getAdapter() && skuIndex != dataList.indexOf(data)) {

                                skuIndex = dataList.indexOf(data);

                                productDetailPresenter.setCurrentSkuInfoBean(data);
                                productDetailPresenter.setLocalSizeStyleName("");


                                setSizeDetail(TranslationManager.getInstance().getTranslationByKey("product.detail.outOfStock", R.string.out_of_stock), "", "", "", null, null, "");


                                isSoldOut(true);

                                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();

                                sizeName = finalRegularSizeStr;
                                tvProductColorAndSize.setText(getTitleFromStyleSize());
                                tvProductColorAndSize.toUpperCase();

                                ReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent("productdetail_sizepopup");
                                productDetailPresenter.refreshProductDetailShippingInfo();
                            }
                        } else {

                            //跳转pdp

                            ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
                            // Otherwise another detail screen opens for that product with list
                            // type 14 and a title prefixed by its type, e.g. type 1 and name Dress
                            // gives PlusSize_Dress.
                            String plcListTitle = "";
                            if (null != productDetailBean) {
                                if (1 == productType) {
                                    plcListTitle = "PlusSize_" + productDetailBean.productName;
                                } else if (2 == productType) {
                                    plcListTitle = "StandardSize_" + productDetailBean.productName;
                                } else if (3 == productType) {
                                    plcListTitle = "Regular_" + productDetailBean.productName;
                                } else if (4 == productType) {
                                    plcListTitle = "Petite_" + productDetailBean.productName;
                                }
                            }

                            ARouter.getInstance().build("/product/detail")
                                    .withLong("pid", productId)
                                    .withString("businessTracking", businessTracking)
                                    .withInt("listType", 14)
                                    .withString("listTitle", plcListTitle)
                                    .withParcelable("operation_info_key", operationInfo)
                                    .withLong("styleId", 0L)
                                    .navigation();

                            if (null != productDetailBean) {
                                ReportPointManager.getInstance().reportSameStyleClick(productId,
                                        productDetailBean.spuCode, productDetailBean.productName, productType, "productdetail_sizepopup", productDetailBean.productCategoryId + "");
                            }
                        }

                    }
                });

            }

        }
    }

    @Override
    public void refreshRecommendSizeFailed() {

    }
}
