/*
 * Shows a filterable, paged product grid for a collection, a search result or the recently viewed
 * list, and acts as the view half of an MVP pair with ProductListPresenter. Routing extras fill
 * the annotated fields first. onCreate then passes them to the presenter, builds the list and
 * starts a load, and the results come back through ProductListView callbacks such as showContent,
 * showPageInfo, showFilters and onMoreLoaded. Filter panels, hot-word chips and the adapter's
 * reset button all change the presenter's selected values and then call reloadList. SessionState
 * flags, shared with other screens, decide when the new-customer popup and its coupon toasts
 * appear, while mainHandler drives the flash countdown, the popup slide and the snackbar timeout.
 */
package com.solneno.ui.activity.productlist;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.databinding.LayoutSubscribeModeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.FacebookEventLogger;
import com.solneno.manager.InAppManager;
import com.solneno.manager.PageTracker;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.DropDownMenuV2;
import com.solneno.ui.activity.main.NewComerActivity;
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration;
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener;
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder;
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter;
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager;
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter;
import com.solneno.ui.activity.shoppingbag.RecommendListView;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.FilterRowListBean;
import com.solneno.ui.bean.FilterValueBean;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.bean.ShareInfoVOBean;
import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.bean.request.ProductData;
import com.solneno.ui.filter.DropListViewCategoryType;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.share.CiderShareManager;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.LoadStatusViewExtKt;
import com.solneno.widget.LoopBanner;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.layoutmanager.CiderGridLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import task.ActionWrapper;
import registry.ActivityRegistry;
import task.CountdownTick;
import router.RouterManager;

import app.router.UrlRouter;

import app.util.ImageLoader;
import app.util.ImageLoader2;

import app.route.RouterHelper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.comments.CartUpdatedEvent;
import app.comments.CustomerVoUpdateEvent;
import app.comments.SearchEvent2;
import app.comments.ShareInfoEvent;
import com.solneno.ui.event.ShoppingBagEvent;
import app.comments.SimilarProductEvent;

import app.filter.FilterPanel;
import app.filter.FilterPanelListener;
import app.filter.FilterPanelView;
import app.filter.SizeFilterPanel;
import app.filter.SortFilterPanel;

import loading.LoadingDialog2;
import loading.LoadingViewBuilder;

import com.solneno.utils.NotificationsUtils;
import app.util2.AppUtils;
import app.util2.CartTipManager;
import app.util2.FilterViewBuilder;
import app.util2.Logger2;
import app.util2.ScreenSize;
import app.util2.ToastUtils;
import app.util2.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/product/list")
public class ProductListActivity extends BaseActivity implements ProductListView, RecommendListView {
    /**
     * Set on the first call to showFilters and passed to hot-word click tracking. The local
     * variable of the same name in onCreate is a separate value.
     */
    public String listSource;
    @Autowired(name = "isAppStartRouter")
    public String appStartRouter;
    @Autowired(name = "isRecentlyViewed")
    public boolean isRecentlyViewed;
    @Autowired(name = "needNewComer")
    public boolean needNewComer;
    @Autowired(name = "isFromDropClick")
    public boolean isFromDropClick;
    @Autowired(name = "pid")
    public long pid;
    @Autowired(name = "dropId")
    public String dropId;
    @Autowired(name = "source_scm")
    public Map<String, String> sourceScm;
    @Autowired(name = "source_type")
    public String sourceType = "";
    @Autowired(name = "need_feed_recommend")
    public boolean needFeedRecommend = false;
    // ========================
    // 基础视图
    // ========================
    public LoopBanner policyBanner; // 政策横幅轮播
    public View contentView; // RecyclerView 所在内容容器
    public View stateLayout; // 状态页（加载/空/错误）容器
    public ImageView backToTopButton; // 回到顶部按钮
    public DressProductItemDecoration itemDecoration;
    public CoordinatorLayout snackbarParent; // Snackbar 承载父容器
    public FrameLayout bannerContainer; // Banner 所在容器，用于宽高控制
    public LoopBanner homeBanner; // 首页轮播 Banner
    public ImageView topRightIcon; // 顶部右侧动态图标
    public View popupView; // 新人弹窗容器
    public ImageView popupCloseIcon; // 新人弹窗关闭按钮
    public View loadingContainer;

    // ========================
    // Loading / Loader
    // ========================
    public LoadingDialog2 loadingHelper;
    public LoadingDialog2 pageLoader;

    // ========================
    // Presenter / Adapter
    // ========================
    public ProductListPresenter presenter; // MVP presenter
    public ProductForWishListAdapter productAdapter; // 商品列表 adapter
    public DropDownMenuV2 dropDownMenu; // 筛选下拉菜单

    // ========================
    // RecyclerView / 布局管理
    // ========================
    public RecyclerView recyclerView; // 商品列表
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public SmartRefreshLayout refreshLayout; // 下拉刷新 / 上拉加载容器
    public CoordinatorLayout contentCoordinator; // Coordinator 容器
    public AppBarLayout appBarLayout;
    public LoadStatusView loadStatusView; // 空态 / 异常态统一状态控件
    public ImageView popupImage; // 新人弹窗图片

    // ========================
    // Snackbar
    // ========================
    public Snackbar snackbar;
    /**
     * Vertical scroll offset in pixels, summed from onScrolled deltas. showBackTop sets it
     * back to 0.
     */
    public int scrollY;
    /**
     * Set to the screen height in pixels by initView. onScrolled hides the top bar's custom view
     * past half of it and shows the back-to-top button past all of it.
     */
    public int scrollThreshold;

    // ========================
    // 页面基础跳转参数
    // ========================
    /**
     * 页面标题
     */
    @Autowired(name = "pageTitle")
    public String pageTitle;
    /**
     * 搜索词类型
     */
    @Autowired(name = "searchType")
    public String searchType;
    /**
     * 判断是否来自搜索跳转的参数
     */
    @Autowired(name = "isSearch")
    public boolean isSearch;
    /**
     * 点击其他入口，带入该对象
     */
    @Autowired(name = "operation_info_key")
    public OperationInfo operationInfo;
    /**
     * 为 true 时返回回到首页
     */
    @Autowired(name = "push_back_to_main")
    public boolean pushBackToMain;
    /**
     * 为 true 时不拼接筛选参数
     */
    @Autowired(name = "params_jump_url")
    public boolean paramsJumpUrl;
    /**
     * search 进入的搜索词在搜索词列表中的下标
     */
    @Autowired(name = "key_word_index")
    public int keyWordIndex;
    /**
     * 活动 id
     */
    @Autowired(name = "activity_id")
    public String activityId;
    /**
     * 筛选参数
     */
    @Autowired(name = "filterIdMap")
    public Map<String, String> filterIdMap;
    /**
     * 埋点业务参数
     */
    @Autowired(name = "businessTracking")
    public String businessTracking;
    /**
     * 与 businessTracking 合并的埋点业务参数
     */
    @Autowired(name = "businessTrackingP0")
    public String businessTrackingP0;

    public ImageView floatIcon; // 首页 / 列表悬浮运营位

    // ========================
    // 内容状态缓存
    // ========================
    public List<RowValueBean> hotWordList = null;
    public LinearLayout hotWordContainer; // 热词布局
    public HorizontalScrollView hotWordScrollView; // 热词布局外层容器

    // ========================
    // 其它控件 / 缓存
    // ========================
    public TextView titleText;
    public TextView bagBadgeView; // 筛选栏数量角标
    public TextView filterCountView; // 筛选入口红点
    /**
     * Plays visible videos when a scroll stops, pauses them in onPause, resumes them in onResume
     * and is released in onDestroy.
     */
    public final VideoViewManager videoManager = new VideoViewManager();

    // ========================
    // 上报缓存
    // ========================
    public String collectionId = "";
    public boolean topRightViewShown = false; // 顶部右侧按钮是否已展示
    public boolean firstLoad = true; // 首次加载标记
    public String searchKeyword = "";
    /**
     * Makes trackRegisterSource fire at most once per activity, whether the benefit tip comes from
     * updateShareButton or from shareCustomInfoRefresh.
     */
    public boolean shareBenefitShown;
    /**
     * Set by showProductList after the first page-tracking call. onDestroy reads it to remove the
     * tracked page.
     */
    public boolean collectionReported = false;

    // ========================
    // 状态变量
    // ========================
    public int pickMoodState = 0; // 0: 未展示, 1: 可展示, 2: 已展示
    public boolean pendingMoodPick; // 从跳转页返回后继续 pickMood
    /**
     * Guards showToast so the in-app dialog is requested only once.
     */
    public boolean inAppDialogShown;
    /**
     * Read by gridLayoutManager's canScrollVertically. False stops the list from scrolling
     * vertically, whatever the parent class allows.
     */
    public boolean verticalScrollEnabled = true;
    /**
     * Every delayed task goes through this handler: countdown ticks, the popup slide-back and the
     * snackbar timeout. onDestroy clears all of them and sets it to null.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 闪购倒计时
    public CountdownTick scrollListener = new CountdownTick() {
        @Override
        public void onTick() {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
                tickFlashCountdown();
            }
        }
    };
    /**
     * Posted to mainHandler by showContent and posted again by tickFlashCountdown. showContent
     * removes any pending copy first, so only one is queued at a time.
     */
    public ActionWrapper scrollHelper = new ActionWrapper(scrollListener);

    /**
     * Counts down the row at presenter.getCountdownIndex() by one second per call, but only when
     * that row has view type 814 and the list is not empty. An index of -1 means there is no such
     * row. The decrement comes before the check: 3500 ms becomes 2500 (2 s left, row redrawn, next
     * tick posted), while 1500 ms becomes 500, which divides to 0 and removes the row.
     */
    private void tickFlashCountdown() {
        int flashCountdownIndex = presenter.getCountdownIndex();
        if (flashCountdownIndex > -1) {
            int viewType = productAdapter.getItemViewType(flashCountdownIndex);
            if (814 == viewType) {
                List<ProductListBean> productList = presenter.getItems();
                if (AppUtils.isListNotEmpty(productList)) {
                    productList.get(flashCountdownIndex).flashShoppingCountdown -= 1000L;
                    long remaining = productList.get(flashCountdownIndex).flashShoppingCountdown / 1000;
                    if (remaining > 0) {
                        productAdapter.notifyItemChanged(flashCountdownIndex);
                        mainHandler.postDelayed(scrollHelper, 1000L);
                    } else {
                        // On expiry the row is removed from the presenter's list and the adapter
                        // is given that list. The header count drops to one less than the
                        // presenter's value, a reload is requested, and no further tick is posted.
                        productList.remove(productList.get(flashCountdownIndex));
                        productAdapter.setItems(productList);
                        itemDecoration.setHeaderCount(presenter.getHeaderCount() - 1);
                        presenter.reloadProducts();

                    }
                }
            }
        }
    }

    // ========================
    // 筛选面板列表
    // ========================
    public List<FilterPanel> filterViews = new ArrayList<>();

    /**
     * Order matters here. The presenter must exist before initView, which builds the adapter from
     * presenter.getItems(). The top bar must be set up before initView, which writes
     * pageTitle into the search title view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prodlist);

        // Overlays layout_shopping_loading. showContent and hideTopBar hide it again once the
        // presenter answers.
        loadingContainer = findViewById(R.id.layout_shopping_loading);
        loadingHelper = LoadingViewBuilder.with(loadingContainer).layout(R.layout.common_loading_dialog)// 加载动画
                .cancelable(true).marginDp(30).background(R.color.view_tran).build();

        presenter = new ProductListPresenter(this, new ProductListInteractor());
        // These setters run before any load call below, so the first request already carries the
        // alternate endpoint, the tracking values and the recommend flag.
        presenter.setAltEndpoint(needFeedRecommend);
        presenter.setTrackingParams(businessTracking, businessTrackingP0);
        // Recommend mode is on only when filterIdMap maps "isFromNewComeCollection" to "1". The
        // popup click handler in initView adds that same parameter to product/list links.
        presenter.setRecommendMode(filterIdMap != null && filterIdMap.containsKey("isFromNewComeCollection")
                && filterIdMap.get("isFromNewComeCollection").equals("1"));

        setTopRightView(false, false);
        // Search entries get the search header, which creates the titleText that initView fills.
        // Other entries only adjust the right-hand view, and only for recently viewed lists.
        if (isSearch) {
            initSearchTopBar();
        } else {
            initCollectionTopBar();
        }

        initView();

        // searchKeyword comes from the "q" filter, or from the page title when there is no "q".
        // For example, {q: "dress"} gives "dress" even when pageTitle is "Dresses". Without
        // filterIdMap it stays "".
        if (filterIdMap != null) {
            presenter.setBaseParams(filterIdMap);
            if (filterIdMap.containsKey("q")) {
                searchKeyword = filterIdMap.get("q");
            } else {
                searchKeyword = pageTitle;
            }
        }
        presenter.setSearch(isSearch);
        presenter.setSearchStr(searchKeyword);
        presenter.setQueryText(searchType);
        presenter.setBrowseRecord(isRecentlyViewed);
        // Drop-click entries pass pid and dropId to the presenter. updatePolicyBanner also hides
        // the policy bar for them.
        if (isFromDropClick) {
            presenter.setSpecialParams(true, pid, dropId);
        }
        if (needNewComer) {
            presenter.openNewCustomer();
        }
        // Recently viewed lists load through loadDefaultPage and record a reminder view. Every
        // other list resets its paging and reloads.
        if (!isRecentlyViewed) {
            presenter.resetAndReload();
        } else {
            loadRecentlyViewed();
            TrackingFacade.getInstance().trackReminderView();
        }

        // A passed-in operationInfo gets the sort "Recommend" plus the filter query from
        // buildQueryString, unless params_jump_url is true. When none is passed, an empty one is
        // created, so the adapter and the click tracking below receive an object.
        if (operationInfo != null) {
            if (paramsJumpUrl) {
                operationInfo.setListSortAndAttribute("Recommend", "");
            } else {
                operationInfo.setListSortAndAttribute("Recommend", buildQueryString(filterIdMap));
            }
        } else {
            operationInfo = new OperationInfo();
        }
        // Maps the search type to a list-source tag; for example, "Trending" with keyWordIndex 3
        // gives "search;search_hot_word;3". An unknown type leaves the tag "" and nothing is
        // written. An operationInfo.listSource that is already set is kept.
        String listSource = "";
        if ("Trending".equals(searchType)) {
            listSource = "search_hot_word";
        } else if ("Normal".equals(searchType)) {
            listSource = "search_word";
        } else if ("Recent".equals(searchType)) {
            listSource = "search_history_word";
        } else if ("Explore".equals(searchType)) {
            listSource = "search_explore_word";
        } else if ("Guess".equals(searchType)) {
            listSource = "search_recommend_word";
        }
        if (!TextUtils.isEmpty(listSource) && TextUtils.isEmpty(operationInfo.listSource)) {
            operationInfo.listSource = "search;" + listSource + ";" + keyWordIndex;
        }
        productAdapter.setOperationInfo(operationInfo);
        productAdapter.setExtraParams(sourceScm, sourceType);
        TrackingFacade.getInstance().trackOperationClick(operationInfo);
        // Product tags show for any search entry, and for any entry that carries both a keyword
        // and a search type.
        if ((!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(searchType)) || isSearch) {
            productAdapter.setShowTags(true);
        } else {
            productAdapter.setShowTags(false);
        }
    }

    // ========================
    // 初始化方法
    // ========================

    private void initView() {
        getTopBar().initTitle();
        // One full screen height in pixels, used as the scroll distance in onScrolled and
        // showBackTop.
        scrollThreshold = ScreenSize.getScreenHeight(this);

        // 筛选菜单
        dropDownMenu = (DropDownMenuV2) findViewById(R.id.c2_drop_down);

        // 内容布局
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fullscreen_forprodut_contentlayout, null);
        hotWordScrollView = contentView.findViewById(R.id.hot_word_scroll);
        hotWordContainer = contentView.findViewById(R.id.hot_word);

        // 顶部轮播
        policyBanner = contentView.findViewById(R.id.banner);

        appBarLayout = contentView.findViewById(R.id.appbar);
        contentCoordinator = contentView.findViewById(R.id.content_coordinator);
        snackbarParent = contentView.findViewById(R.id.coordinatorLayout);
        recyclerView = contentView.findViewById(R.id.all_product);

        // 状态
        stateLayout = contentView.findViewById(R.id.layout_state_empty_normal);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        loadStatusView = contentView.findViewById(R.id.loadView);
        backToTopButton = contentView.findViewById(R.id.back_top_icon);
        bannerContainer = contentView.findViewById(R.id.banner_container);
        homeBanner = contentView.findViewById(R.id.home_banner);
        topRightIcon = contentView.findViewById(R.id.right_icon);

        // 悬浮运营位
        floatIcon = contentView.findViewById(R.id.hmbtn);

        // 新人入口
        popupView = contentView.findViewById(R.id.popup_layout);
        popupImage = contentView.findViewById(R.id.popup_image);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) popupImage.getLayoutParams();
        // Raises the popup image 186 dp above the bottom, converted to pixels.
        layoutParams.bottomMargin = AppUtils.dpToPx(186f);
        popupImage.setLayoutParams(layoutParams);
        popupCloseIcon = contentView.findViewById(R.id.popup_close);

        // 搜索 nps
        ImageView searchNps = contentView.findViewById(R.id.btn_search_nps);

        // Draws inside stateLayout and starts hidden. reloadList shows it, and showContent or
        // hideTopBar hide it.
        pageLoader = LoadingViewBuilder.with(stateLayout).layout(R.layout.common_loading_snipper)// 加载动画
                .cancelable(true).marginDp(30).background(R.color.view_tran).build();
        pageLoader.hide();

        // The search NPS button appears only on search lists. It opens a configured URL carrying
        // pageTitle as its search key.
        if (isSearch) {
            searchNps.setVisibility(View.VISIBLE);
        } else {
            searchNps.setVisibility(View.GONE);
        }

        searchNps.setOnClickListener(this::openSearchNps);
        // Logged-in users go to the popup's CTA link. Links to product/list get
        // isFromNewComeCollection=1 so the opened list runs in recommend mode. A missing popup or
        // an empty link does nothing. Logged-out users get the login screen, and the questionnaire
        // event is tracked either way.
        popupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (SessionState.getInstance().newCustomerPopup != null && !TextUtils.isEmpty(SessionState.getInstance().newCustomerPopup.ctaLinkUrl)) {
                        String linkUrl = SessionState.getInstance().newCustomerPopup.ctaLinkUrl;
                        if (linkUrl.contains("product/list")) {
                            linkUrl = UrlUtils.setQueryParam(linkUrl, "isFromNewComeCollection", "1");
                        }
                        UrlRouter.getInstance().dispatch(mActivity, linkUrl);
                    }
                } else {
                    RouterHelper.openLoginWithOptions(CiderApplication.getApplicationInstance(), false, false, false, true);
                    TrackingFacade.getInstance().trackCheckoutStart();
                }
                TrackingFacade.getInstance().trackQuestionnaire();
            }
        });

        popupCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isProductLoaded marks the popup as dismissed in shared SessionState.
                // onResume, showNewCustomerPopup and updateNewComerDialog keep it hidden while
                // that flag holds.
                popupView.setVisibility(View.GONE);
                SessionState.getInstance().isProductLoaded = true;
            }
        });

        // Spacings are 0, then 0, 2 and 12 dp converted to pixels. showContent, showPageInfo and
        // showProgress later set the header count and section start.
        itemDecoration = new DressProductItemDecoration(0, AppUtils.dpToPxWithContext(mActivity, 0f), AppUtils.dpToPxWithContext(mActivity, 2f), AppUtils.dpToPxWithContext(mActivity, 12f));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setNestedScrollingEnabled(true);
        productAdapter = new ProductForWishListAdapter(mActivity, presenter.getItems(), recyclerView);
        productAdapter.setHolderListener(new EmptyProductListener() {
            @Override
            public void onFavorAction(ProductHolder.Action action, long productId) {
                // Adding a favorite asks InAppManager for the "ProductList"/"Btn_Favor" message.
                // The favor prompt shows only for a bottom modal with dayNum 0. A product click
                // passes the id to presenter.selectProduct.
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    InAppManager.getInstance().fetchInAppMessage("ProductList", "Btn_Favor", ProductListActivity.this, new InAppManager.InAppCallback() {
                        @Override
                        public void onInAppReady(InAppPushPageStyleBean style, String location, String displayType, String pageId, int dayNum, String businessTracking) {
                            if (TextUtils.equals("Bottom", location) && TextUtils.equals("Modal", displayType) && dayNum == 0) {
                                NotificationsUtils.showFavorPrompt(mActivity, "favor");
                            }
                        }
                    });
                } else if (ProductHolder.Action.PRODUCT_CLICK == action) {
                    presenter.selectProduct(productId);
                }
            }
        });
        productAdapter.setPageInfo("product_list", "list_ad", operationInfo != null ? operationInfo.operationTag : "");
        // The adapter's filter button clears every filter and selected hot word, hides both badges
        // and reloads the list.
        productAdapter.setFilterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.resetFilterParams();
                clearHotWordSelection();
                updateBagAndFilters(null, null);
                reloadList();
            }
        });
        productAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold the ProductListBean it shows. A null tag
                // ignores the click.
                ProductListBean item = (ProductListBean) v.getTag();
                if (item == null) return;
                String sourceRouter = "";
                if (operationInfo != null && !TextUtils.isEmpty(operationInfo.listSource)) {
                    sourceRouter = operationInfo.listSource;
                }
                // Tracking strings are merged in a fixed order: the page value first, then the
                // item's, then businessTrackingP0.
                String collectPointTracking = CompanyReportPointManager.getInstance().mergeBusinessTracking(businessTracking, item.businessTracking);
                collectPointTracking = CompanyReportPointManager.getInstance().mergeBusinessTracking(collectPointTracking, businessTrackingP0);
                // Without page info the page is 1. An item at list index 4 gives indexNum 5 and
                // clickPosition "4". An item not found keeps 1 and "".
                int pageNum = item.pageInfo != null ? item.pageInfo.currentPage : 1;
                List<ProductListBean> productList = presenter.getItems();
                int indexNum = 1;
                String clickPosition = "";
                if (productList != null && productList.contains(item)) {
                    indexNum = productList.indexOf(item) + 1;
                    clickPosition = "" + productList.indexOf(item);
                }
                String listTitle = item.listTitle;
                if (isSearch) {
                    CartTipManager.setCurrentTipType("productlist_search");
                } else {
                    CartTipManager.setCurrentTipType("productlist_collection");
                }
                //上报
                String spmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(item.pageName, item.sectionId, item.productHolderIndex + 1 + "");
                String spmContKey = CompanyReportPointManager.getInstance().buildContainerKey(item.containerName, "P-" + item.productId);
                //spm 附加参数
                Map<String, Object> pointTracking = new HashMap<>();
                pointTracking.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
                pointTracking.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
                pointTracking.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap));
                pointTracking.put("source_type", sourceType);
                // source_scm is sent as a JSON object string, or as "" when the map is null or
                // empty.
                pointTracking.put("source_scm", sourceScm == null || sourceScm.isEmpty() ? "" : new JSONObject(sourceScm).toString());
                if (item.pointTracking != null) {
                    pointTracking.putAll(item.pointTracking);
                }
                CompanyReportPointManager.getInstance().reportQuickAddToShoppingBag(spmCacheKey, spmContKey, pointTracking);
                // Both reports read item.productStyle.get(0) before either branch runs, so every
                // item that can be clicked here needs at least one style.
                CompanyReportPointManager.getInstance().uploadProductData("product_cart", new ProductData(MMKVSettingHelper.getInstance().getCurrencyCode(), item.productId + "", item.productName, 1, item.productStyle.get(0).salePrice));
                FacebookEventLogger.logAddToCart(ProductListActivity.this, item.productId + "", item.productStyle.get(0).salePrice);
                //判断走弹窗 or 直接请求
                if (item.skipAddItemPopViewInfo != null && item.skipAddItemPopViewInfo.skipAddItemPopView == 1 && item.skipAddItemPopViewInfo.skuId > 0 && !TextUtils.isEmpty(item.businessTracking)) {
                    long skuId = item.skipAddItemPopViewInfo.skuId;
                    String sizeBySku = TextUtils.isEmpty(item.skipAddItemPopViewInfo.size) ? "" : item.skipAddItemPopViewInfo.size;
                    String collectionIds = operationInfo != null && !TextUtils.isEmpty(operationInfo.operationId) ? operationInfo.operationId : "";
                    String businessTrackings = operationInfo != null && !TextUtils.isEmpty(operationInfo.operationContent) ? operationInfo.operationContent : "";
                    String collectionNames = operationInfo != null && !TextUtils.isEmpty(operationInfo.operationPageTitle) ? operationInfo.operationPageTitle : "";
                    String positions = operationInfo != null && !TextUtils.isEmpty(operationInfo.operationPosition) ? operationInfo.operationPosition : "";
                    String adTypes = operationInfo != null && !TextUtils.isEmpty(operationInfo.operationType) ? operationInfo.operationType : "";
                    String adImages = operationInfo != null && !TextUtils.isEmpty(operationInfo.operationImage) ? operationInfo.operationImage : "";
                    presenter.reportProductClick(item, spmCacheKey, pointTracking, skuId, sourceRouter, 0, "", sizeBySku, collectionIds, collectionNames, positions, adTypes, businessTrackings, adImages, "", "", clickPosition, "", "", listTitle, "", String.valueOf(indexNum), pageNum > 0 ? String.valueOf(pageNum) : "", "", String.valueOf(1), item.businessTracking);
                    AxonAnalytics.trackAddToCart(item);
                } else {
                    RouterHelper.openQuickAddCartWithDefault(0L, pageNum, indexNum, item.productId, 0L, 1, 2, "quick_add_cart", "0", listTitle, sourceRouter, item.productName, collectPointTracking, "");
                }
                // 埋点
                TrackingFacade.getInstance().trackProductListExposure(item);
                TrackingFacade.getInstance().trackSkuSelect(clickPosition, item.productId, item.spuCode, item.productName, "ProductList", String.valueOf(SessionState.getInstance().lastUpdateTime));
            }
        });
        recyclerView.setAdapter(productAdapter);
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // 自定义 GridLayoutManager（支持禁用滚动）
        gridLayoutManager = new CiderGridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                // 只有当开关为 true 且父类允许滚动时，才真正允许滚动
                return verticalScrollEnabled && super.canScrollVertically();
            }
        };
        // 配置 Span 大小
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int typeOfPosition = productAdapter.getItemViewType(position);
                // View types 100, 200, 815, 800 and 801 take one of the two spans, so two of them
                // sit side by side. Every other type fills a whole row.
                if (typeOfPosition == 100 || typeOfPosition == 200 || typeOfPosition == 815 || typeOfPosition == 800 || typeOfPosition == 801) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 非惯性滑动时播放可见视频
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    videoManager.playVisibleVideos(recyclerView);
                }
                // When scrolling stops, popupRunnable is scheduled for 2 s later. Any other state
                // cancels it. If popupRunnable has already run and set isCrashReportEnabled, the
                // image moves from 0 to 29 dp along x and the flag is consumed. Each stop-start
                // pair therefore produces one move each way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainHandler.postDelayed(popupRunnable, 2000);
                } else {
                    mainHandler.removeCallbacks(popupRunnable);
                    if (SessionState.getInstance().isCrashReportEnabled) {
                        animateSlideIn(popupImage);
                        SessionState.getInstance().isCrashReportEnabled = false;
                    }
                }
                // The cast needs gridLayoutManager in place. Once the tenth item (position 9) is
                // visible, showSubscribeSnackbar is called, and it acts only while pickMoodState
                // is 1.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // 找到最后一个可见 item
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (lastVisible >= 9) {
                    showSubscribeSnackbar();
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // scrollY sums dy. On a 2400 px screen the custom view stays shown while scrollY
                // is at most 1200, and back-to-top appears once scrollY exceeds 2400. Search lists
                // leave the custom view alone.
                scrollY += dy;
                if (!isSearch) {
                    getTopBar().toggleCustomView(!(scrollY > (scrollThreshold / 2)));
                }
                setBackToTopVisibleFlag(scrollY > scrollThreshold);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more uses fetchPage while the recommendation switch is on or the
                // empty-search item is shown. Otherwise recently viewed lists call
                // loadProducts(false) and all other lists call loadNextPage. Refresh follows the
                // same split as onCreate's first load.
                if (presenter.isRecoSwitchOn() || presenter.isSearchEmptyItemShown()) {
                    presenter.fetchPage();
                } else {
                    if (isRecentlyViewed) {
                        presenter.loadProducts(false);
                    } else {
                        presenter.loadNextPage();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isRecentlyViewed) {
                    loadRecentlyViewed();
                } else {
                    presenter.reloadProducts();
                }
            }
        });
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the app bar as well brings the collapsible header back together with
                // the first row.
                recyclerView.smoothScrollToPosition(0);
                appBarLayout.setExpanded(true);
            }
        });
        floatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the presenter holds a suspension window. The saved
                // "live_operation_info" is cleared, then replaced by an OperationInfo built from
                // the link, "product_list_" plus collectionId and the image, before routing and
                // tracking.
                if (presenter.suspensionWindow != null) {
                    MMKVSettingHelper.getInstance().saveObject("live_operation_info", null);
                    String url = presenter.suspensionWindow.getLinkUrl();
                    String image = presenter.suspensionWindow.getSuspensionImage();
                    OperationInfo info = new OperationInfo("homepage_float_icon", url, "product_list_" + collectionId, "0", "float_icon", "", "", image);
                    MMKVSettingHelper.getInstance().saveObject("live_operation_info", info);
                    UrlRouter.getInstance().dispatch(mActivity, url);
                    TrackingFacade.getInstance().trackOperationBanner(info.linkUrl, info.operationPageTitle, info.operationPosition, info.operationType, info.operationTag, info.operationContent, info.operationImage, false, "");
                }
            }
        });

        // An empty pageTitle leaves the title alone. Search lists write into titleText, and every
        // other case, including a search list with no titleText, goes through showTitle.
        if (!TextUtils.isEmpty(pageTitle)) {
            if (isSearch && titleText != null) {
                titleText.setText(pageTitle);
            } else {
                showTitle(pageTitle);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    private void setBackToTopVisibleFlag(boolean visible) {
        backToTopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ========================
    // Snackbar / popup / banner display
    // ========================

    public final void showSubscribeSnackbar() {
        // Acts only in state 1, which showEmptyView2 sets, and moves to 2 before anything is
        // built, so later scroll stops return here at once.
        if (pickMoodState != 1) {
            return;
        }

        TrackingFacade.getInstance().trackHomeView();

        pickMoodState = 2;
        snackbar = Snackbar.make(snackbarParent, "", Snackbar.LENGTH_INDEFINITE);

        // Removes the default padding and colour so the inflated subscribe layout fills the bar.
        // The background alpha is then set to 240 of 255.
        snackbar.getView().setPadding(0, 0, 0, 0);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        snackbar.getView().getBackground().setAlpha(240);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutSubscribeModeBinding snackBinding = LayoutSubscribeModeBinding.inflate(getLayoutInflater());

        snackbarLayout.addView(snackBinding.getRoot());

        snackBinding.firstText.setTextOrResource("collection.pickamood.subscribetitle", R.string.Sub_PickaMood_title);

        snackBinding.secondText.setTextOrResource("collection.pickamood.subscribebutton", R.string.cart_out_of_stock_remindme);
        snackBinding.secondText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        snackBinding.secondText.getPaint().setAntiAlias(true);

        // The close icon dismisses the bar. The underlined button goes to onSubscribeClick.
        snackBinding.iconImg.setOnClickListener(this::dismissSnackbar);
        snackBinding.secondText.setOnClickListener(this::onSubscribeClick);

        snackbar.show();
        // LENGTH_INDEFINITE never ends by itself, so the bar is closed after 5 s here.
        // dismissSnackbarIfShown does nothing if the user has already closed it.
        mainHandler.postDelayed(this::dismissSnackbarIfShown, 5000);
    }

    public final void dismissSnackbarIfShown() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Posted 2 s after a scroll stops. It moves the image back to 0 and sets the shared flag that
     * lets the next scroll start move it out again.
     */
    public Runnable popupRunnable = new Runnable() {
        @Override
        public void run() {
            animateSlideOut(popupImage);
            // 在动画结束后标记弹窗已显示
            SessionState.getInstance().isCrashReportEnabled = true;
        }
    };

    /**
     * Animates translationX from 0 to 29 dp, converted to pixels, over 500 ms. animateSlideOut
     * runs the same range in reverse.
     */
    public final void animateSlideIn(ImageView imageView) {
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(imageView, "translationX", 0f, ScreenSize.dpToPx(CiderApplication.getApplicationInstance(), 29f));
        slideIn.setDuration(500);
        slideIn.start();
    }

    public final void animateSlideOut(ImageView imageView) {
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(imageView, "translationX", ScreenSize.dpToPx(CiderApplication.getApplicationInstance(), 29f), 0f);
        slideOut.setDuration(500);
        slideOut.start();
    }

    /**
     * Called from every onResume, so policy bars that change elsewhere appear when the user
     * returns. All bars are wrapped into one ListBean, so the banner adapter receives a single
     * page.
     */
    public final void updatePolicyBanner() {
        if (isFromDropClick) {
            policyBanner.setVisibility(View.GONE);
            return;
        }
        if (SessionState.getInstance().policyBars == null || SessionState.getInstance().policyBars.isEmpty()) {
            policyBanner.setVisibility(View.GONE);
            return;
        }
        policyBanner.setVisibility(View.VISIBLE);

        List<NotificationBean.ListBean> list = new ArrayList<>();
        NotificationBean.ListBean dataBean = new NotificationBean.ListBean();
        dataBean.isPolicyBar = true;
        dataBean.policyBarList = SessionState.getInstance().policyBars;
        list.add(dataBean);

        int screenWidth = ScreenSize.getScreenWidth(this);
        // Keeps a 30:375 height-to-width ratio. A 1080 px width gives 30 × 1080 / 375 = 86 px,
        // because integer division drops the .4.
        int realHeight = 30 * screenWidth / 375;

        TopBannerLoopAdapter bannerAdapter = new TopBannerLoopAdapter(this, list, screenWidth, realHeight);
        policyBanner.setAdapter(bannerAdapter);
        policyBanner.startLoop();

        // Jumps deep into the loop's index range only while the current item is below 10000.
        // Rounding down to a multiple of the list size aligns with the first entry; with one
        // entry, 20000 - 20000 % 1 = 20000.
        if (policyBanner.getCurrentItem() < 10000) {
            policyBanner.setCurrentItem(20000 - 20000 % list.size(), false);
        }

        // The container gets the same box the adapter was built with, before the adapter redraws.
        bannerContainer.getLayoutParams().height = realHeight;
        bannerContainer.getLayoutParams().width = screenWidth;
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the search input and makes it unfocusable, so the header acts as a button: a tap posts
     * SearchEvent2 with the keyword and closes this list. titleText is created here for initView.
     * Setting topRightViewShown makes updateShareButton return without adding the share icon.
     */
    public final void initSearchTopBar() {
        // 顶部栏
        getTopBar().setCustomView(R.layout.activity_header_product_search, true, null);
        EditText searchEditText = findViewById(R.id.input_box);
        searchEditText.setFocusable(false);
        searchEditText.setVisibility(View.GONE);
        LinearLayout searchClickLayout = findViewById(R.id.advanced_search_icon);
        titleText = findViewById(R.id.activity_product_list_title);
        titleText.setVisibility(View.VISIBLE);
        setTopRightView(false, true);
        topRightViewShown = true;
        searchClickLayout.setClickable(true);
        searchClickLayout.setOnClickListener(this::postSearchAndFinish);
    }

    /**
     * Called from onCreate's non-search branch. For recently viewed lists it sets up the
     * right-hand view and blocks the share icon in the same way as the search header.
     */
    public final void initCollectionTopBar() {
        if (isSearch || isRecentlyViewed) {
            setTopRightView(false, true);
            topRightViewShown = true;
        }
    }

    // ========================
    // load data
    // ========================

    @Override
    public void showPageInfo(PageInfoBean pageInfo, int totalCountNum) {
        // Pull-to-refresh is turned off unless the presenter's recoSwitch is on or the list is
        // recently viewed. Page 1 sets the section start to the total count, enables load more and
        // redraws. For later pages, page 3 of 3 turns load more off without a redraw, while page 2
        // of 3 keeps it on and redraws. A currentPage of 0 or less changes nothing.
        if (!presenter.recoSwitch && !isRecentlyViewed) {
            refreshLayout.setEnableRefresh(false);
        }
        if (pageInfo.currentPage == 1) {
            itemDecoration.setSectionStart(totalCountNum);
            refreshLayout.setEnableLoadMore(true); // 启用加载更多
            productAdapter.notifyDataSetChanged();
        } else if (pageInfo.currentPage > 1) {
            refreshLayout.finishLoadMore();
            if (pageInfo.currentPage >= pageInfo.totalPage) {
                refreshLayout.setEnableLoadMore(false); // 禁用加载更多
            } else {
                refreshLayout.setEnableLoadMore(true);
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins entries as key=value with "&" and drops the final "&". Keys equal, ignoring case, to
     * "collectionId" or to the translated sort label are skipped. For example, {collectionId=12,
     * color=red, size=M} gives "color=red&size=M" in map order. A null map, an empty map or a map
     * of skipped keys gives "". The label is looked up once per entry.
     */
    public final String buildQueryString(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        if (map == null || map.isEmpty()) return "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String sort = TranslationManager.getTranslationOrResource("static.common.sortBy", R.string.static_common_sortBy).toLowerCase();
            if ("collectionId".toLowerCase().equals(entry.getKey().toLowerCase()) || sort.equals(entry.getKey().toLowerCase())) {// sort 非筛选参数，过滤掉
                continue;
            } else {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
                stringBuilder.append("&");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Shared by every filter panel. Each change goes to the presenter first, then
     * updateBagAndFilters tells the other panels, and reloadList fetches where the handler calls
     * it.
     */
    public FilterPanelListener filterCallback = new FilterPanelListener() {
        @Override
        public void onItemSelected(FilterPanel filterPanel, FilterValueBean data) {
            // Re-selecting a value already held reloads only for the price slider row
            // ("slidePriceId"). Any other repeat is ignored.
            if (presenter.getSelectedValues().contains(data)) {
                if ("slidePriceId".equals(data.rowKey)) reloadList();
                return;
            }
            presenter.addFilterValue(data);
            updateBagAndFilters(filterPanel, data != null ? data.rowKey : "");
            reloadList();
        }

        @Override
        public void onItemDeselected(FilterPanel filterPanel, FilterValueBean data) {
            // Acts only when the presenter reports that it actually removed the value.
            if (presenter.removeSelectedValue(data)) {
                updateBagAndFilters(filterPanel, data != null ? data.rowKey : "");
                reloadList();
            }
        }

        @Override
        public void onItemCleared(FilterPanel filterPanel, FilterValueBean data) {
            // 只同步数据，不刷新列表
            if (presenter.getSelectedValues().contains(data)) {
                return;
            }
            presenter.addFilterValue(data);
            updateBagAndFilters(filterPanel, data != null ? data.rowKey : "");
        }

        @Override
        public void onFilterApplied(FilterPanel filterPanel, FilterValueBean data) {
            // 只同步数据，不刷新列表
            presenter.removeSelectedValue(data);
            updateBagAndFilters(filterPanel, data != null ? data.rowKey : "");
        }

        @Override
        public void onResetFilters(FilterPanel filterPanel) {
            // resetFilterParams reports whether anything was reset. The other panels receive "" as
            // the changed filter name.
            if (presenter.resetFilterParams()) {
                updateBagAndFilters(filterPanel, "");
                reloadList();
            }
        }

        @Override
        public void onViewResults() {
            // Only closes the drop-down. The reload comes from whichever handler changed the
            // selection.
            dropDownMenu.closePopup();
        }

        @Override
        public void onFilterClosed() {
            // 各面板统一 onRefresh()，把选中态刷新到 UI
            if (filterViews != null && filterViews.size() > 0) {
                // Each panel redraws its selected state from the presenter's values when the menu
                // closes.
                for (FilterPanel p : filterViews) {
                    p.onRefresh();
                }
            }
        }

        @Override
        public void onCloseRequested() {
            reloadList();
        }
    };

    /**
     * The presenter's active-filter count drives both badges: 3 shows "3" in each, and 0 hides
     * both. The badge views stay null until showFilters builds them and are skipped until then.
     * Every panel except updateView receives onQueryChanged(filterName), so a null updateView
     * notifies all of them.
     */
    private void updateBagAndFilters(FilterPanel updateView, String filterName) {
        int bagNum = presenter.countActiveFilters();
        // badge
        if (bagNum > 0) {
            if (bagBadgeView != null) {
                bagBadgeView.setVisibility(View.VISIBLE);
                bagBadgeView.setText(String.valueOf(bagNum));
            }
            if (filterCountView != null) {
                filterCountView.setVisibility(View.VISIBLE);
                filterCountView.setText(String.valueOf(bagNum));
            }
        } else {
            if (bagBadgeView != null) {
                bagBadgeView.setVisibility(View.GONE);
            }
            if (filterCountView != null) {
                filterCountView.setVisibility(View.GONE);
            }
        }
        List<FilterPanel> filters = filterViews;
        if (filters != null && filters.size() > 0) {
            for (FilterPanel f : filterViews) {
                if (updateView != f) f.onQueryChanged(filterName);
            }
        }
    }

    /**
     * Each panel title becomes the translated "view results" text plus the count: 0 adds nothing,
     * 5 adds " (5)" and 1500 adds " (1000+)". The adapter then gets the sort label, every label
     * and activityId.
     */
    @Override
    public void showTotalCount(int totalCount) {
        if (AppUtils.isListNotEmpty(filterViews)) {
            for (FilterPanel p : filterViews) {
                p.setTitle(TranslationManager.getTranslationOrResource("static.common.viewResults", R.string.static_common_viewResults_plus) + (totalCount > 0 ? " (" + (totalCount > 1000 ? "1000+" : totalCount) + ")" : ""));
            }
        }
        productAdapter.setCategory(extractSortParam(presenter.getDisplayLabels()), buildParamString(presenter.getDisplayLabels()), activityId);
    }

    /**
     * Runs after a fresh first page. It hides both loaders and the status view, redraws, returns
     * to the top, ends pull-to-refresh, re-enables load more and expands the app bar. The header
     * count becomes dataCount and the section start -1, until showPageInfo sets the real start for
     * page 1. The countdown restarts 1 s later after any pending tick is removed.
     */
    @Override
    public void showContent(int dataCount) {
        loadingHelper.hide();
        pageLoader.hide();

        LoadStatusViewExtKt.goneView(loadStatusView);
        productAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);

        // 刷新完成
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        appBarLayout.setExpanded(true);
        itemDecoration.setHeaderCount(dataCount);
        itemDecoration.setSectionStart(-1);

        mainHandler.removeCallbacks(scrollHelper);
        mainHandler.postDelayed(scrollHelper, 1000);
    }

    /**
     * Arms the subscribe snackbar by moving to state 1, unless it has already been shown (state
     * 2).
     */
    @Override
    public void showEmptyView2() {
        if (pickMoodState == 2) {
            return;
        }
        pickMoodState = 1;
    }

    /**
     * Returns the value stored under the first key equal to "sort" ignoring case, or "" when there
     * is none. For example, {Sort=price} gives "price".
     */
    private String extractSortParam(Map<String, StringBuilder> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        for (Map.Entry<String, StringBuilder> entry : map.entrySet()) {
            if ("sort".equalsIgnoreCase(entry.getKey())) {
                return entry.getValue().toString();
            }
        }
        return "";
    }

    /**
     * Writes key=value; for every entry and keeps the last ";". For example, {sort=price,
     * color=red} gives "sort=price;color=red;" in map order. A null or empty map gives "".
     */
    private String buildParamString(Map<String, StringBuilder> map) {
        StringBuilder stringBuilder = new StringBuilder();
        if (map == null || map.isEmpty()) {
            return "";
        }

        for (Map.Entry<String, StringBuilder> entry : map.entrySet()) {
            String key = entry.getKey();
            StringBuilder valueList = entry.getValue();

            // 拼接格式：key=value;
            stringBuilder.append(key).append("=").append(valueList).append(";");
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the first FilterPanelView in filterViews, or null when the list is empty or holds
     * none.
     */
    private FilterPanel findRowFilterView() {
        if (AppUtils.isListNotEmpty(filterViews)) {
            for (FilterPanel p : filterViews) {
                if (p instanceof FilterPanelView) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first category panel, or null when none exists.
     */
    private FilterPanel findCategoryFilterView() {
        if (AppUtils.isListNotEmpty(filterViews)) {
            for (FilterPanel p : filterViews) {
                if (p instanceof DropListViewCategoryType) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first size panel, or null when none exists.
     */
    private FilterPanel findSizeFilterView() {
        if (AppUtils.isListNotEmpty(filterViews)) {
            for (FilterPanel p : filterViews) {
                if (p instanceof SizeFilterPanel) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first sort panel, or null when none exists.
     */
    private FilterPanel findSortFilterView() {
        if (AppUtils.isListNotEmpty(filterViews)) {
            for (FilterPanel p : filterViews) {
                if (p instanceof SortFilterPanel) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Ignored while the presenter's selected index is negative. Otherwise the list redraws.
     */
    @Override
    public void showList(ProductList productList, String listType, String toastTitle) {
        if (presenter.getSelectedIndex() < 0) return;
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Resets scrollY to 0 and reapplies the onScrolled rules, which shows the custom view on
     * non-search lists and hides back-to-top.
     */
    @Override
    public void showBackTop() {
        scrollY = 0;
        if (!isSearch) {
            getTopBar().toggleCustomView(!(scrollY > (scrollThreshold / 2)));
        }
        setBackToTopVisibleFlag(scrollY > scrollThreshold);
    }

    /**
     * Shows pageLoader before asking for a reload. showContent or hideTopBar hide it when the
     * presenter answers.
     */
    private void reloadList() {
        pageLoader.show();
        presenter.resetAndReload();
    }

    /**
     * Tracks the page once per activity. Search lists are tracked on the first non-null list.
     * Other lists are tracked once a list arrives with a non-empty collectionId, using
     * operationInfo's fields when they exist. onDestroy removes the matching page.
     */
    @Override
    public void showProductList(ProductList productList) {
        if (productList != null && !collectionReported) {
            if (isSearch) {
                collectionReported = true;
                PageTracker.trackPageWithIds("search_list", productList.collectionId, productList.listType, productList.listTitle, productList.listSource);
            } else if (!TextUtils.isEmpty(productList.collectionId)) {
                collectionReported = true;
                if (operationInfo != null) {
                    OperationInfo info = operationInfo;
                    PageTracker.trackPageFull("product_list", productList.collectionId, productList.listType, productList.listTitle, info.listSource, info.operationPosition, info.operationType, info.operationContent, info.operationPageTitle, info.operationTag, info.linkUrl);
                } else {
                    PageTracker.trackPageFull("product_list", productList.collectionId, productList.listType, productList.listTitle, null, null, null, null, null, null, null);
                }
            }
        }
    }

    /**
     * Ends the footer, keeps load more on and redraws. The in-app dialog shows when the
     * presenter's current page equals showPageNum.
     */
    @Override
    public void onMoreLoaded() {
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        productAdapter.notifyDataSetChanged();
        PageInfoBean bean = presenter.getPageInfo();
        if (bean != null) {
            if (bean.currentPage == showPageNum) {
                InAppManager.getInstance().showInAppDialog(this);
            }
        }
    }

    @Override
    public void showTitle(String title) {
        setTopBarTitle(title);
    }

    /**
     * Load more stays off until showContent, showPageInfo or onMoreLoaded turns it on again.
     */
    @Override
    public void showNoMore() {
        refreshLayout.finishLoadMore();    //加载完毕
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showRefreshing() {

    }

    /**
     * Builds the menu only while filterViews is empty. Once panels exist, new rows go to
     * applyFilterRows. With an empty row list nothing is added, so the next call builds again.
     */
    @Override
    public void showFilters(String listSource, List<FilterRowListBean> list, boolean isFeed) {
        // 1. 已渲染过则直接切数据
        if (AppUtils.isListNotEmpty(filterViews)) {
            applyFilterRows(list);
            return;
        }
        // 2. 初始化
        filterViews.clear();
        this.listSource = listSource;

        List<View> customList = new ArrayList<>();
        List<View> tabViewList = new ArrayList<>();
        // Cleared so badge updates skip the bottom counter unless this call creates it.
        filterCountView = null;
        HashMap<Integer, Boolean> isViewCreatedMap = new HashMap<>();

        View emptyView = null;
        ImageView noMoreView = null;

        // 3. 创建视图
        if (AppUtils.isListNotEmpty(list)) {
            applyHotWordRow(list);
            String categoryType = isSearch ? "search_list" : "product_page";
            dropDownMenu.setCategorySource(categoryType);
            // Fills tabViewList, filterViews, customList and isViewCreatedMap from the rows, with
            // indexes starting at 0.
            FilterViewBuilder.addFilterViews(list, getCon(), tabViewList, filterCallback, filterViews, customList, isViewCreatedMap, 0);

            // Adds the "Filter" tab. Its badge becomes bagBadgeView, which shows the active-filter
            // count.
            View titleBar = LayoutInflater.from(getCon()).inflate(R.layout.view_custom_filter_bar, null);
            FontsTextView filterTitle = titleBar.findViewById(R.id.filter_title);
            filterTitle.toUpperCaseText();
            bagBadgeView = titleBar.findViewById(R.id.custom_filter_notice_bar);
            titleBar.setTag(TranslationManager.getTranslationOrResource("static.common.filter", R.string.static_common_filter));
            tabViewList.add(titleBar);
            // 4. 创建 RowFilter 视图
            FilterPanelView rowFilterView = new FilterPanelView(getCon(), filterCallback, 0);
            rowFilterView.bindRows(list);
            filterViews.add(rowFilterView);
            customList.add(rowFilterView.getContentView());
            isViewCreatedMap.put(isViewCreatedMap.size(), false);
            // 5. 底部 filterBar 与 noMore 组件
            View filterBar = LayoutInflater.from(getCon()).inflate(R.layout.view_custom_filter_bottom_bar, null);
            filterBar.setVisibility(View.GONE); // 默认隐藏
            FontsTextView filterTitlebar = filterBar.findViewById(R.id.custom_filter_filter_title_bar);
            filterTitlebar.toUpperCaseText();
            filterCountView = filterBar.findViewById(R.id.custom_filter_notice_bar);
            noMoreView = filterBar.findViewById(R.id.nomore);
            emptyView = filterBar;
        }

        // 6. 设置到 filter 菜单
        dropDownMenu.setDropDownMenu(tabViewList, emptyView, noMoreView, customList, isViewCreatedMap, contentView);
        // 7. 初始状态刷新 badge
        updateBagAndFilters(null, null);
    }

    /**
     * Opens the product search page. updateShareButton sets it as the header's click action.
     */
    public static void openProductSearch(View view) {
        //搜索入口
        RouterManager.getInstance().build("/cider/productSearch").navigation();
    }

    /**
     * Hot words are refreshed first. Sort, category and size rows that carry values are rebound to
     * the first panel of their type, and that panel must exist in filterViews. A size row is also
     * skipped when treeValueV2 is empty. The row panel then rebinds the full row list.
     */
    private void applyFilterRows(List<FilterRowListBean> list) {
        if (AppUtils.isListNotEmpty(list)) {
            applyHotWordRow(list);
            for (int i = 0; i < list.size(); i++) {
                FilterRowListBean bean = list.get(i);
                if ("sortId".equals(bean.rowKey) || "categoryId".equals(bean.rowKey) || "sizeId".equals(bean.rowKey)) {
                    if (AppUtils.isListNotEmpty(bean.rowValue) || AppUtils.isListNotEmpty(bean.treeValue) || AppUtils.isListNotEmpty(bean.treeValueV2)) {
                        if ("sortId".equals(bean.rowKey)) {
                            SortFilterPanel p = (SortFilterPanel) findSortFilterView();
                            p.bindData(bean);
                        } else if ("categoryId".equals(bean.rowKey)) {
                            DropListViewCategoryType p = (DropListViewCategoryType) findCategoryFilterView();
                            p.bindFilterRow(bean);
                        } else if ("sizeId".equals(bean.rowKey)) {
                            if (bean.treeValueV2 == null || bean.treeValueV2.size() == 0) {
                                continue;
                            }
                            SizeFilterPanel p = (SizeFilterPanel) findSizeFilterView();
                            p.bindData(bean);
                        }
                    }
                }
            }
            //底部 RowFilter 同步
            FilterPanelView rowFilter = (FilterPanelView) findRowFilterView();
            rowFilter.bindRows(list);
        }
    }

    /**
     * The first "hotWordId" row supplies the chips and shows the strip. With no such row the list
     * is set to null and the strip is hidden.
     */
    public final void applyHotWordRow(List<FilterRowListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            FilterRowListBean bean = list.get(i);
            if ("hotWordId".equals(bean.rowKey)) {
                hotWordList = bean.rowValue;
                refreshHotWords();
                hotWordScrollView.setVisibility(View.VISIBLE);
                return;
            }
        }
        hotWordList = null;
        hotWordScrollView.setVisibility(View.GONE);
    }

    /**
     * Deselects each selected chip and removes it from the presenter, then redraws. It does not
     * reload; callers such as the adapter's filter button reload afterwards.
     */
    public final void clearHotWordSelection() {
        if (!AppUtils.isListNotEmpty(hotWordList)) {
            return;
        }
        for (int i = 0; i < hotWordList.size(); i++) {
            FilterValueBean data = hotWordList.get(i);
            if (data.isSelect) {
                data.isSelect = false;
                presenter.removeSelectedValue(data);
            }
        }
        refreshHotWords();
    }


    /**
     * Rebuilds every chip from scratch. If any word is selected, only the first selected one is
     * drawn, with its close icon, and the method returns right after it. That chip is not drawn at
     * all if its name is empty. For example, [A, B selected, C] shows only B. With nothing
     * selected, every named word becomes a tappable chip.
     */
    public void refreshHotWords() {
        hotWordContainer.removeAllViews();
        if (hotWordList == null || hotWordList.size() == 0) {
            return;
        }
        boolean isHasSelect = false;
        for (RowValueBean bean : hotWordList) {
            if (bean.isSelect) {
                isHasSelect = true;
                break;
            }
        }
        for (int i = 0; i < hotWordList.size(); i++) {
            final RowValueBean b = hotWordList.get(i);
            final int index = i;
            View item = LayoutInflater.from(this).inflate(R.layout.item_prod_hotword, hotWordContainer, false);
            LinearLayout container = item.findViewById(R.id.container);
            ImageView close = item.findViewById(R.id.close_icon);
            TextView name = item.findViewById(R.id.text_name);
            if (isHasSelect) {
                if (b.isSelect) {
                    name.setTextColor(getCon().getResources().getColor(R.color.text_theme));
                    container.setOnClickListener(null);
                    container.setBackgroundResource(R.drawable.bg_hotword_selected);
                    close.setVisibility(View.VISIBLE);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing deselects the word, removes it from the presenter, redraws
                            // all chips and reloads.
                            if (b.isSelect) {
                                b.isSelect = false;
                                presenter.removeSelectedValue(b);
                                refreshHotWords();
                                reloadList();
                            }
                        }
                    });
                    if (TextUtils.isEmpty(b.filterName)) {
                        return;
                    }
                    name.setText(b.filterName);
                    hotWordContainer.addView(item);
                    return;
                }
            } else {
                name.setTextColor(getCon().getResources().getColor(R.color.text_black));
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting marks the word, adds it to the presenter, redraws so that only
                        // this chip remains, reloads and tracks the word with its 0-based index
                        // and the list source.
                        if (!b.isSelect) {
                            b.isSelect = true;
                            presenter.addFilterValue(b);
                            refreshHotWords();
                            reloadList();
                            TrackingFacade.getInstance().trackPaymentSelect(b.filterName, listSource);
                            TrackingFacade.getInstance().trackOperationEventWithFlag("", "product_list", String.valueOf(index), "list_hot_word", b.rowKey, "", true, String.valueOf(SessionState.getInstance().lastUpdateTime));
                        }
                    }
                });
                container.setBackgroundResource(R.drawable.bg_hotword);
                close.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(b.filterName)) {
                    name.setText(b.filterName);
                    hotWordContainer.addView(item);
                }
            }
        }
    }

    //收藏上报
    @Override
    public void addReportCommonParams() {
        // Reports the landing page with the current collectionId. showToast calls it only when
        // appStartRouter is "1".
        CompanyReportPointManager.getInstance().reportLandingPage("/product/list", "?collection_id=" + collectionId);
    }

    /**
     * Uses the same two page names as showProductList's tracking.
     */
    @Override
    public String getCurPageSource() {
        if (isSearch) {
            return "search_list";
        } else {
            return "product_list";
        }
    }

    @Override
    public void initStagEventInfo() {
        super.initStagEventInfo();
    }

    /**
     * Builds the click's cache key from pageId, a fixed section code and the element code, and a
     * container key from pageId alone, then reports with no extra fields. The back press and share
     * handlers use it.
     */
    public final void reportClickEvent(String pageId, String elementCode) {
        String spmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(pageId, "wl9l8g", elementCode);
        String spmContKey = CompanyReportPointManager.getInstance().buildContainerKey(pageId, "");
        HashMap<String, Object> extraMap = new HashMap<>();
        CompanyReportPointManager.getInstance().reportUserClick(spmCacheKey, spmContKey, extraMap);
    }

    // ========================
    // activity life cycle
    // ========================

    @Override
    public void onStart() {
        // onStart and onStop report page view and page leave under the same cache key, so each
        // visible period is bracketed.
        super.onStart();
        String spmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1044473", "", "");
        CompanyReportPointManager.getInstance().reportPageView(spmCacheKey, "", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        String spmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1044473", "", "");
        CompanyReportPointManager.getInstance().reportPageLeave(spmCacheKey, "", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-comer entry applies when needNewComer is set and either showNewComerEntry holds
        // or the user is logged out with isCategoryLoaded set. It stays hidden once
        // isProductLoaded is set. The image load reads newCustomerPopup, which must be present in
        // that case.
        if (needNewComer && (SessionState.getInstance().showNewComerEntry || !UserSession.getInstance().isLoggedIn() && SessionState.getInstance().isCategoryLoaded)) {
            if (SessionState.getInstance().isProductLoaded) {
                popupView.setVisibility(View.GONE);
            } else {
                popupView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithDefaultSize(this, SessionState.getInstance().newCustomerPopup.imgPopupUrl, popupImage);
            }
        }

        presenter.refreshUserData();
        // showToast handles the first load. Each later resume runs refreshNewComerEntry again.
        if (!firstLoad) {
            refreshNewComerEntry();
        }
        updatePolicyBanner();
        videoManager.resumePausedVideos();

        // Finishes a subscription that onSubscribeClick deferred. The flag is cleared even when
        // the activity is still not ready, so the deferral is tried once.
        if (pendingMoodPick) {
            if (NotificationsUtils.isActivityReady(this)) {
                TrackingFacade.getInstance().trackLinkClick("pick_a_mood");
                pickMood();
            }
            pendingMoodPick = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoManager.pauseVisibleVideos(recyclerView);
        // A synthetic ACTION_CANCEL ends any gesture still in progress, so no row stays pressed
        // after the page is left.
        dispatchCancelTouch();
    }

    public final void dispatchCancelTouch() {
        recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                )
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the page tracking added in showProductList.
        if (collectionReported) {
            // For non-search lists, removal also needs the collectionId field, which showToast
            // sets.
            if (isSearch) {
                PageTracker.removePage("search_list");
            } else if (!TextUtils.isEmpty(collectionId)) {
                PageTracker.removePage("product_list");
            }
        }
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        videoManager.releaseParent(this);
        if (productAdapter != null) {
            productAdapter.release();
        }
        if (mainHandler != null) {
            // Passing null removes every pending task and message, including countdown ticks, the
            // popup slide and the snackbar timeout.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (popupRunnable != null) {
            popupRunnable = null;
        }
        if (scrollListener != null) {
            scrollListener = null;
        }
        if (scrollHelper != null) {
            scrollHelper = null;
        }
    }

    @Override
    public void onBackPress() {
        // The back-press click is reported after the default handling, under the presenter's
        // current page name.
        super.onBackPress();
        //上报
        reportClickEvent(presenter.getCurrentPageName(), "N9SCs7");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With push_back_to_main, the back key opens the main page and consumes the event.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && pushBackToMain) {
            RouterHelper.openMainPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ========================
    // other methods
    // ========================

    @Override
    public boolean isReportLandingPageBySelf() {
        // Returns true because this activity reports its own landing page through
        // addReportCommonParams.
        return true;
    }

    /**
     * The first share tap while the benefit tip is enabled hides the tip, disables it in storage
     * and tracks it. The share sheet's source is "product_list_" plus collectionId.
     */
    public final void onShareClick(final ShareInfoVOBean shareInfoVOBean, View view) {
        //上报
        reportClickEvent(presenter.getCurrentPageName(), "1Li30Y");
        if (MMKVSettingHelper.getInstance().isShareBenefitTipEnabled()) {
            getTopBar().hideShareBenefit();
            MMKVSettingHelper.getInstance().disableShareBenefitTip();
            if (SessionState.getInstance().shareInfo != null) {
                TrackingFacade.getInstance().trackPageEnterWithSource(SessionState.getInstance().shareInfo.getTotalScAmount(), "product_list_share_pop_up");
            }
        }
        CiderShareManager.getInstance().showShareSheet(this, shareInfoVOBean.shareDesc, "", shareInfoVOBean.shareLinkUrl, "product_list_" + collectionId, SessionState.getInstance().shareInfo, "product_list_share_pop_up", false, "");
    }

    /**
     * Posts the current keyword so a subscriber can run a new search, then closes this list.
     */
    public final void postSearchAndFinish(View view) {
        EventBus.getDefault().post(new SearchEvent2(searchKeyword));
        finish();
    }

    /**
     * The snackbar closes first. If NotificationsUtils reports the activity ready, the
     * subscription runs now. Otherwise it is flagged and requestResume is called, and onResume
     * then finishes it.
     */
    public final void onSubscribeClick(View view) {
        TrackingFacade.getInstance().trackCartView();
        snackbar.dismiss();
        if (NotificationsUtils.isActivityReady(this)) {
            pickMood();
        } else {
            pendingMoodPick = true;
            NotificationsUtils.requestResume(this);
        }
    }

    public final void dismissSnackbar(View view) {
        snackbar.dismiss();
    }

    public final void openSearchNps(View view) {
        // Opens the configured NPS URL with searchKey set to pageTitle.
        String nsUrl = AppConfigPresenter.getConfig("K_SEARCH_NPS_URL");
        RouterHelper.openWebUrlDefault(UrlUtils.setQueryParam(nsUrl, "searchKey", pageTitle));
    }

    /**
     * Subscribes the current collectionId, which is "" until showToast has run.
     */
    public final void pickMood() {
        presenter.subscribePickAMood(collectionId);
    }

    public final void loadRecentlyViewed() {
        presenter.loadDefaultPage();
    }

    /**
     * Lists opened from the new-comer popup (isFromNewComeCollection "1") load the recommend feed.
     * Every other list evaluates the popup instead.
     */
    public final void refreshNewComerEntry() {
        if (filterIdMap != null && TextUtils.equals(filterIdMap.get("isFromNewComeCollection"), "1")) {
            presenter.loadRecommendFeed();
        } else {
            showNewCustomerPopup();
        }
    }

    private void showNewCustomerPopup() {
        PopupViewBean.NewCustomerVOBean popup = SessionState.getInstance().newCustomerPopup;
        // Nothing happens without a popup or while the window's decor view is not visible. The
        // branches are tried in order, and each of the first three returns when it matches.
        if (popup != null && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            // Failure toast: shown while isUserLoaded is set and isSearchLoaded is not. It then
            // sets isSearchLoaded and isProductLoaded, clears isUserLoaded, hides the popup and
            // closes any open NewComerActivity.
            if (!TextUtils.isEmpty(popup.collectCouponFailToast) && !SessionState.getInstance().isProductLoaded
                    && !SessionState.getInstance().isSearchLoaded && SessionState.getInstance().isUserLoaded) {
                SessionState.getInstance().isSearchLoaded = true;
                SessionState.getInstance().isUserLoaded = false;
                if (popupView.getVisibility() == View.VISIBLE) {
                    popupView.setVisibility(View.GONE);
                }
                SessionState.getInstance().isProductLoaded = true;
                ToastUtils.showToastWithLength(popup.collectCouponFailToast, Toast.LENGTH_LONG);
                Activity activity = ActivityRegistry.findActivity(NewComerActivity.class.getName());
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            // Success toast, never for new-comer entries: gated in the same one-shot way by
            // isHomeLoaded, which it sets, and it clears isUserLoaded.
            if (!needNewComer && !TextUtils.isEmpty(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast)
                    && !SessionState.getInstance().isProductLoaded && !SessionState.getInstance().isHomeLoaded && SessionState.getInstance().isUserLoaded) {
                ToastUtils.showToastWithLength(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast, Toast.LENGTH_LONG);
                SessionState.getInstance().isHomeLoaded = true;
                SessionState.getInstance().isUserLoaded = false;
                return;
            }
            // With a coupon valid for at least one more day, the popup view event is tracked once
            // across screens through newComerPopupTracked.
            if (popup.couponDateLimitDay >= 1 && !SessionState.getInstance().isProductLoaded) {
                if (!SessionState.getInstance().newComerPopupTracked) {
                    TrackingFacade.getInstance().trackNewComerPopupView();
                    SessionState.getInstance().newComerPopupTracked = true;
                }
                // This test is the negation of onResume's show condition. When it holds, the
                // inline popup is hidden, and new-comer entries reopen the new-comer page with
                // this popup after closing any old instance. Otherwise the popup is shown with its
                // image.
                if (!SessionState.getInstance().showNewComerEntry && (UserSession.getInstance().isLoggedIn() || !SessionState.getInstance().isCategoryLoaded)) {
                    if (!SessionState.getInstance().showNewComerEntry && !SessionState.getInstance().isProductLoaded
                            && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        if (popupView.getVisibility() == View.VISIBLE) {
                            popupView.setVisibility(View.GONE);
                        }
                        if (needNewComer) {
                            Activity activity = ActivityRegistry.findActivity(NewComerActivity.class.getName());
                            if (activity != null) {
                                activity.finish();
                            }
                            RouterManager.getInstance().build("/cider/new_comer").withParcelable("newCustomerVO", popup)
                                    .withBoolean("fromWeb2App", true).navigation();
                        }
                    }
                } else if (SessionState.getInstance().isProductLoaded) {
                    popupView.setVisibility(View.GONE);
                } else {
                    popupView.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithDefaultSize(this, SessionState.getInstance().newCustomerPopup.imgPopupUrl, popupImage);
                }
                return;
            }
            // Any other case hides the popup.
            if (popupView.getVisibility() == View.VISIBLE) {
                popupView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the closing animation for every way this activity finishes.
        overridePendingTransition(0, 0);
    }

    /**
     * Does its work at most once. A null shareInfo calls setTopRightView(true, true) without
     * setting topRightViewShown, so a later call that has share info can still add the icon. The
     * benefit tip shows unless hasShow is exactly FALSE (null counts as show), and its tracking
     * fires once through shareBenefitShown.
     */
    public final void updateShareButton(final ShareInfoVOBean shareInfo) {
        if (topRightViewShown) {
            return;
        }
        if (shareInfo == null) {
            setTopRightView(true, true);
        } else {
            topRightViewShown = true;
            setTopRightView(false, true);
            getTopBar().setTopRightIconWithMargin(R.drawable.icon_share, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick(shareInfo, v);
                }
            });
            if (SessionState.getInstance().shareInfo != null && !Boolean.FALSE.equals(SessionState.getInstance().shareInfo.getHasShow())) {
                if (MMKVSettingHelper.getInstance().isShareBenefitTipEnabled()) {
                    getTopBar().setShareBenefit(SessionState.getInstance().shareInfo.getTotalScAmount());
                    if (!shareBenefitShown) {
                        TrackingFacade.getInstance().trackRegisterSource(SessionState.getInstance().shareInfo.getTotalScAmount(), "product_list_share_pop_up");
                        shareBenefitShown = true;
                    }
                }
            } else {
                getTopBar().hideShareBenefit();
            }
            getTopBar().setCustomView(R.layout.activity_header_product_list, true, ProductListActivity::openProductSearch);
        }
    }

    /**
     * A null window falls back to the new-customer popup. Otherwise the popup is hidden. When the
     * window has an image, the icon becomes visible before the image has loaded, the image is
     * preloaded and then drawn into floatIcon, and an exposure is tracked with the same
     * OperationInfo fields the click handler builds.
     */
    @Override
    public void showSuspensionWindow(SuspensionWindow suspensionWindow) {
        if (suspensionWindow == null) {
            showNewCustomerPopup();
            return;
        }
        popupView.setVisibility(View.GONE);
        final String image = suspensionWindow.getSuspensionImage();
        if (!TextUtils.isEmpty(image)) {
            floatIcon.setVisibility(View.VISIBLE);
            ImageLoader2.preload(this, image, new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ImageLoader2.loadImageWithFormat(floatIcon, ProductListActivity.this, image, 2131101213);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            String url = suspensionWindow.getLinkUrl();
            OperationInfo info = new OperationInfo("homepage_float_icon", url, "product_list_" + collectionId, "0", "float_icon", "", "", image);
            TrackingFacade.getInstance().trackFloatIconExposure(info.linkUrl, info.operationPageTitle, info.operationPosition, info.operationType, info.operationTag, info.operationContent, String.valueOf(SessionState.getInstance().lastUpdateTime));
        }
    }

    /**
     * Hides the float icon and falls back to the new-customer popup decision.
     */
    @Override
    public void hideLoading2() {
        floatIcon.setVisibility(View.GONE);
        showNewCustomerPopup();
    }

    /**
     * Hides both loaders and shows the empty state in loadStatusView.
     */
    @Override
    public void hideTopBar() {
        Logger2.logLocation("显示空页面...");
        loadingHelper.hide();
        pageLoader.hide();
        LoadStatusViewExtKt.showEmpty(loadStatusView);
    }

    @Override
    public void showShareInfo(ShareInfoVOBean shareInfo) {
        updateShareButton(shareInfo);
    }

    /**
     * Stores the id used by share sources, float-icon tracking, landing reports and pickMood. The
     * landing report runs only when appStartRouter is "1". The first call runs
     * refreshNewComerEntry and clears firstLoad, so onResume handles later ones. The in-app dialog
     * is requested once, with the id when it is non-empty.
     */
    @Override
    public void showToast(String cId) {
        collectionId = cId;
        if (TextUtils.equals("1", appStartRouter)) {
            addReportCommonParams();
        }
        if (firstLoad) {
            refreshNewComerEntry();
            firstLoad = false;
        }
        if (!inAppDialogShown) {
            if (TextUtils.isEmpty(cId)) {
                inAppDialog("ProductList", "", this);
            } else {
                inAppDialog("ProductList", "", -1, false, "", "", cId, this);
            }
            inAppDialogShown = true;
        }
    }

    /**
     * When isBackPushDialog is set, it is cleared and the in-app dialog is shown instead of
     * leaving, so the next tap leaves. Otherwise push_back_to_main opens the main page, and any
     * other case finishes.
     */
    @Override
    public void topBackClick() {
        if (isBackPushDialog) {
            isBackPushDialog = false;
            InAppManager.getInstance().showInAppDialog(this);
        } else if (pushBackToMain) {
            RouterHelper.openMainPage();
        } else {
            finish();
        }
    }

    //购物袋数量刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanShoppingBag(ShoppingBagEvent event) {
        // Runs on the main thread and refreshes the bag count shown in the top bar.
        showBagNum();
    }

    /**
     * A cart change reloads the recommendations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewBagNum(CartUpdatedEvent event) {
        presenter.loadRecommendations();
    }

    //shareInfo 接口刷新分享金额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareCustomInfoRefresh(ShareInfoEvent event) {
        // Applies the same benefit-tip rule as updateShareButton whenever shareInfo changes. The
        // register-source event still fires at most once through shareBenefitShown.
        if (SessionState.getInstance().shareInfo != null && !Boolean.FALSE.equals(SessionState.getInstance().shareInfo.getHasShow())) {
            if (MMKVSettingHelper.getInstance().isShareBenefitTipEnabled()) {
                getTopBar().setShareBenefit(SessionState.getInstance().shareInfo.getTotalScAmount());
                if (!shareBenefitShown) {
                    TrackingFacade.getInstance().trackRegisterSource(SessionState.getInstance().shareInfo.getTotalScAmount(), "product_list_share_pop_up");
                    shareBenefitShown = true;
                }
            }
        } else {
            getTopBar().hideShareBenefit();
        }
    }

    /**
     * Loads similar products for the current searchKeyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGetSimilarProduct(SimilarProductEvent event) {
        presenter.loadSimilarProducts(searchKeyword);
    }

    /**
     * Lets the presenter set the decoration's header count and section start directly, outside
     * showContent's reset.
     */
    @Override
    public void showProgress(int headerCount, int sectionStart) {
        itemDecoration.setHeaderCount(headerCount);
        itemDecoration.setSectionStart(sectionStart);
    }

    /**
     * Does nothing without a popup. The failure-toast path works like showNewCustomerPopup's, but
     * it also fires for new-comer entries without isUserLoaded and does not close
     * NewComerActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewComerDialog(CustomerVoUpdateEvent event) {
        if (SessionState.getInstance().newCustomerPopup == null) {
            return;
        }
        if (!TextUtils.isEmpty(SessionState.getInstance().newCustomerPopup.collectCouponFailToast) && !SessionState.getInstance().isProductLoaded) {
            if (!SessionState.getInstance().isSearchLoaded && (SessionState.getInstance().isUserLoaded || needNewComer)) {
                SessionState.getInstance().isSearchLoaded = true;
                SessionState.getInstance().isUserLoaded = false;
                if (popupView.getVisibility() == View.VISIBLE) {
                    popupView.setVisibility(View.GONE);
                }
                ToastUtils.showToastWithLength(SessionState.getInstance().newCustomerPopup.collectCouponFailToast, Toast.LENGTH_LONG);
                SessionState.getInstance().isProductLoaded = true;
            }
        } else if (!TextUtils.isEmpty(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast) && !SessionState.getInstance().isProductLoaded
                && !SessionState.getInstance().isHomeLoaded && (SessionState.getInstance().isUserLoaded || needNewComer)) {
            ToastUtils.showToastWithLength(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast, Toast.LENGTH_LONG);
            SessionState.getInstance().isHomeLoaded = true;
            SessionState.getInstance().isUserLoaded = false;
        }
        // With the window visible, an event that asks for the entry shows or hides the popup
        // according to isProductLoaded. Any other event runs showNewCustomerPopup again.
        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            if (event.shouldShowEntry()) {
                if (SessionState.getInstance().isProductLoaded) {
                    popupView.setVisibility(View.GONE);
                } else {
                    popupView.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithDefaultSize(ProductListActivity.this, SessionState.getInstance().newCustomerPopup.imgPopupUrl, popupImage);
                }
            } else {
                showNewCustomerPopup();
            }
        }
    }
}
