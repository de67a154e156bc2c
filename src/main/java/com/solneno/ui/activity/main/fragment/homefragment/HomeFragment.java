/*
 * Runs the shop's home screen: a two-column staggered feed built from the view model's item list
 * (header and operation blocks) followed by its product list, with pull-to-refresh and load-more,
 * a title bar with a rotating search-keyword carousel, the cart badge, and several floating
 * promotions (suspension icon, new-customer popup, in-app snackbar with countdown, component
 * popup). initView looks up views and issues the first requests, and startObserver subscribes
 * LiveData results that drive adapter notifications, ItemDecoration counts and popup decisions.
 * canLoadMore freezes vertical scrolling while a refresh or load-more is in flight, and scroll
 * callbacks drive video play, exposure reports and the float-view slide animation. Popup choices
 * share flags on the SessionState singleton, so what one screen shows or closes changes what later
 * calls here do. delayHandler and the countdown handler are cleared in onDestroy.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solneno.base.SessionState;
import com.solneno.base.mvvm.BaseVMFragment;
import com.solneno.base.mvvm.DataResult;
import com.solneno.base.mvvm.DataStatus;
import com.solneno.core.CiderApplication;
import com.solneno.core.OfflinePackageManager;
import com.solneno.core.UserSession;
import com.solneno.databinding.FmNewMainHomeBinding;
import com.solneno.databinding.ItemLoopTextBinding;
import com.solneno.databinding.LayoutCommunityGuideBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.FacebookEventLogger;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.FeatureFlagManager;
import com.solneno.manager.InAppManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.main.NewComerActivity;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RemindUserPayBean;
import com.solneno.ui.bean.kt.CptContentBean;
import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
import com.solneno.ui.bean.kt.InAppTemplateBean;
import com.solneno.ui.bean.kt.ProductMoreEvent;
import com.solneno.ui.bean.kt.QListItem;
import com.solneno.ui.bean.kt.SearchTips;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.bean.request.ProductData;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import com.solneno.videoplayer.player.VideoView;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.layoutmanager.CiderGridLayoutManager;
import com.solneno.widget.layoutmanager.CiderStaggeredGridLayoutManager;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.NotInterestedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ImageLoader;
import app.util.ImageLoader2;
import app.util.SafeValues;
import app.util.ViewAnimations;
import cider.lib.utils.ViewExpandKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.comments.CartUpdatedEvent;
import app.comments.CustomerVoUpdateEvent;
import app.comments.InAppRefreshEvent;
import app.comments.LoopRefreshEvent;
import app.comments.RefreshBlockEvent;
import com.solneno.ui.event.HomeWidgetEvent;
import com.solneno.ui.event.ShoppingBagEvent;
import app.comments.TranslationEvent;
import com.solneno.ui.event.UpdateBagNumEvent;

import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.ImageUrlUtils;
import com.solneno.utils.AddToCartUtil;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import app.util2.RichTextBuilder;
import app.util2.ScreenSize;
import app.util2.TimeUtils;
import app.util2.ToastUtils;
import app.util2.UrlUtils;

import app.route.RouterHelper;
import app.router.UrlRouter;
import app.ui.adapter.CartInfoLoader;

/**
 * Handles the title and float views through onClick and removals from the product more-options
 * popup through onNotInterested; viewModel, mActivity, mainHandler, loadStatusView, stagEventMap
 * and isAppStartRouter are not declared in this class and come from its base types.
 */
public class HomeFragment extends BaseVMFragment<HomeVM, FmNewMainHomeBinding>
        implements View.OnClickListener, NotInterestedCallback {

    /**
     * Remaining count of the in-app countdown, loaded from the template in bindCountdown and
     * lowered by one on each one-second tick; being static, it is shared by every instance of this
     * fragment.
     */
    public static Long countdownTimestamp = 0L;

    /**
     * Guards initSwitcherFactory, because startSearchCarousel runs again on every successful tips
     * response while the switcher's factory is installed only on the first run.
     */
    public boolean switcherFactorySet;
    /**
     * First template of the widget in-app response, kept by onWidgetInAppInfo and drawn as the
     * component popup by showCptPopup.
     */
    public InAppTemplateBean inAppTemplate;
    /**
     * True while a component popup is waiting to be shown; onCptPopupClick and onCptPopupClose
     * clear it, and updateFloatPopup and showCptPopup check it.
     */
    public boolean hasCptContent;
    /**
     * Read by translateRunnable, hideFloatView and handleFloatTranslation to pick which view to
     * slide; with 0 no slide is done at all.
     */
    public int dialogState; //0:无 1:icon 2:popup
    /**
     * Adapter item count after the last top-items load or load-more; loadMoreData notifies only
     * the range that starts here.
     */
    public int lastItemCount;
    /**
     * Keywords for the search carousel; set only by startSearchCarousel with a non-empty list, and
     * read modulo its size.
     */
    public List<QListItem> searchTips;
    /**
     * Grows by one per carousel step without being wrapped, so every read takes it modulo
     * searchTips.size().
     */
    public int searchTipIndex;
    /**
     * Skeleton placeholder laid over the refresh layout by initSkeleton while the first items
     * load; onTopItemsLoaded hides it.
     */
    public SkeletonScreen guideDialog;
    /**
     * Main-looper handler that only posts translateRunnable; created last in initView and emptied
     * and nulled in onDestroy.
     */
    public Handler delayHandler;
    /**
     * Ticks once per second while an in-app countdown runs; clearCountdown and the final tick set
     * it back to null.
     */
    public Handler countdownHandler;
    /**
     * Indefinite snackbar holding the in-app templates; created by showInAppSnackbar and dismissed
     * by close, CTA, countdown end or refreshQuitData.
     */
    public Snackbar inAppSnackbar;
    /**
     * Long-duration snackbar with the community guide; dismissed in onPause so it does not stay
     * over another screen.
     */
    public Snackbar guideSnackbar;
    /**
     * Set by onInAppDialogInfo; supplies the templates, the scroll threshold showTimingValue and
     * the strategyContentId that every in-app CTA report carries.
     */
    public InAppPushPageStyleBean inAppPageStyle;
    /**
     * Page style that came with the widget response; its strategyContentId goes into the component
     * popup's click and close reports.
     */
    private InAppPushPageStyleBean cptPageStyle;
    /**
     * Created once on the first onResume; showNewComerPopup dismisses and clears it before opening
     * the new-comer page.
     */
    public Dialog homeDialog;

    /**
     * Built in initAdapter from the view model's item list and product list; positions below the
     * item-list size are header items, the rest are products.
     */
    public HomeAdapter adapter;
    /**
     * The manager actually set on the RecyclerView; every visible-position lookup in this class
     * goes through it.
     */
    public CiderStaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Built with a span lookup in initGridLayoutManager; initLayoutManager installs the staggered
     * manager instead.
     */
    public GridLayoutManager gridLayoutManager;
    /**
     * Needs the current header count through setTopItemCount whenever the item list changes size,
     * so spacing is applied to the right items.
     */
    public DressProductItemDecorationForHomePage itemDecoration;

    /**
     * Title bar views, found in initTitleView and initSearchView; they stay null until initView
     * has run, so click and observer code relies on that order.
     */
    public View searchView;
    public ImageView backIcon;
    public TextView bagNumView;
    public LinearLayout searchLayout;
    public FontsTextView searchHintText;
    public ImageView liveIcon;
    public ImageView imageSearchIcon;
    public TextSwitcher searchSwitcher;

    //广告位
    public Group suspensionGroup;
    /**
     * Lives in the layout next to suspensionGroup; clicking it opens the suspension link, while
     * clicking messageView hides the group.
     */
    public ImageView suspensionIcon;
    public View messageView;

    /**
     * Shared by the new-comer popup and the component popup; whichever was bound last owns the
     * click listeners on popupImage and popupCloseIcon.
     */
    public View popupContainer;
    public ImageView popupImage;
    public ImageView popupCloseIcon;

    public boolean newComerShown; // 新客弹框已处理，不再弹社区引导
    public boolean startReported; // 是否已做过页面曝光
    public boolean homeDialogCreated; // 是否已创建首页弹框

    /**
     * 是否允许列表纵向滑动
     */
    public boolean canLoadMore = true;

    /**
     * 是否需要展示骨架屏
     */
    public boolean needTutorial = true;

    /**
     * 是否需要检测滑动情况
     */
    public boolean checkLastVisible = true;
    /**
     * Armed while the last visible position is above the final header item;
     * checkPicksForYouExposure reports once each time the user scrolls down to it and disarms.
     */
    public boolean reportPending = true;

    /**
     * Sized 2 to match the staggered manager's span count and reused on each lookup so scroll
     * callbacks do not allocate.
     */
    public int[] firstVisiblePositions = new int[2];
    public int[] lastVisiblePositions = new int[2];
    /**
     * Adapter positions of video items (type 23 or 32) noted at the top and bottom of the visible
     * range; -1 means none is tracked.
     */
    public int firstVideoPosition = -1;
    public int lastVideoPosition = -1;
    /**
     * Seconds between keyword changes, default 2; queryInterval is seconds between tip reloads,
     * default 60; both are replaced from the tips response.
     */
    public int carouselInterval = 2;
    public int queryInterval = 60;

    /**
     * Pauses visible videos in onPause, resumes them in onResume, starts them when scrolling
     * settles and is released in onDestroy.
     */
    public final VideoViewManager videoManager = new VideoViewManager();

    /**
     * Reloads the tips and schedules itself again; onSearchTips removes both this and
     * carouselRunnable before restarting them, so each response leaves a single reload chain
     * instead of stacking them, and a failed response ends the chain.
     */
    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            viewModel.requestSearchTips();
            mainHandler.postDelayed(this, queryInterval * 1000L);
        }
    };

    /**
     * Advances one keyword per interval; with three tips the index goes 1, 2, 3 and shows tips 1,
     * 2, 0. It is posted only by startSearchCarousel after a non-empty list is stored, and each
     * keyword shown is reported as an exposure with its index.
     */
    public final Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            searchTipIndex++;
            int index = searchTipIndex % searchTips.size();
            String showName = searchTips.get(index).getShowName();
            searchSwitcher.setText(searchTips.get(index).getShowName());
            TrackingFacade.getInstance().reportOperationExposure("", "homepage",
                    "" + index, "search_carousel_keyword", showName, "", "");
            mainHandler.postDelayed(this, carouselInterval * 1000L);
        }
    };

    /**
     * Slides the current float view back to its resting place, from 50 dp right for the icon or 29
     * dp for the popup image, after scrolling has stopped for a second, and records in
     * SessionState that it is expanded.
     */
    public Runnable translateRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialogState == 1) {
                //右边icon
                ViewAnimations.animate(suspensionIcon, "translationX", ScreenSize.dp2px(CiderApplication.getContext(), 50.0F), 0.0F);
            } else {
                ViewAnimations.animate(popupImage, "translationX", ScreenSize.dp2px(CiderApplication.getContext(), 29.0F), 0.0F);
            }
            SessionState.getInstance().floatViewExpanded = true;
        }
    };

    @NonNull
    @Override
    public FmNewMainHomeBinding initBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without attaching to the container; the fragment framework attaches the
        // returned root.
        return FmNewMainHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Title and float views must be found before initClick attaches listeners and before the
        // observers write to them; the recycler setup comes before initData so results have an
        // adapter to notify.
        initTitleView();
        initFloatViews();
        //初始化状态栏
        initStateBar();
        initExtraViews();
        //页面初始化
        initRecyclerView();
        //刷新监听
        initRefreshListener();
        initSkeleton();
        // 初始化接口请求
        initData();
        //点击事件
        initClick();
        // First tips request; its response starts the carousel and the periodic reload, or shows
        // the static hint.
        viewModel.requestSearchTips();

        initDelayHandler();
    }

    @Override
    public void startObserver() {
        //购物袋数量
        initBagNumObserver();
        // Result handlers below call into adapter, itemDecoration and the title views, all of
        // which initView creates.
        initPopupObservers();
        //页面数据
        initListObservers();
        // 搜索词轮播
        initSearchTipsObserver();
    }

    /**
     * 页面初始化.
     */
    public final void initRecyclerView() {
        // The adapter is built first because initAdapterListener registers on it and the grid span
        // lookup asks it for view types; it is set on the list only at the end.
        initAdapter();
        initLayoutManager();
        //设置item之间的间距
        initItemDecoration();
        initAdapterListener();
        initScrollListener();
        bindAdapter();
    }

    public final void initAdapter() {
        // The adapter receives the view model's item list and product list.
        adapter = new HomeAdapter(this, getBinding().recyclerView,
                viewModel.getItemList(), viewModel.getProductList());
    }

    public final void bindAdapter() {
        getBinding().recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化ItemDecoration
     */
    public final void initItemDecoration() {
        // Starts with the item-list size at this moment and is updated through setTopItemCount
        // once top items arrive; the three spacings are 12, 6 and 16 dp converted to pixels.
        itemDecoration = new DressProductItemDecorationForHomePage(viewModel.getItemList().size(), AppUtils.dip2px(mActivity, 12.0F),
                AppUtils.dip2px(mActivity, 6.0F), AppUtils.dip2px(mActivity, 16.0F));
        getBinding().recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 初始化RecyclerView.
     */
    public final void initLayoutManager() {
        // Both managers are built, and the staggered one is set on the list.
        initStaggeredLayoutManager();
        initGridLayoutManager();
        getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);
    }

    /**
     * 初始化流式布局管理器.
     */
    public final void initStaggeredLayoutManager() {
        // canScrollVertically returns false whenever canLoadMore is false, which locks the list
        // during refresh, load-more and scrollHomeToTop until a handler sets it back to true.
        staggeredLayoutManager = new CiderStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return canLoadMore && super.canScrollVertically();
            }

            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        // GAP_HANDLING_NONE keeps the manager from moving items between columns to fill gaps, and
        // with no item animator, range notifications redraw without change animations.
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        getBinding().recyclerView.setItemAnimator(null);
    }

    /**
     * 初始化网格布局管理器.
     */
    public final void initGridLayoutManager() {
        gridLayoutManager = new CiderGridLayoutManager(getContext(), 2);
        // The listed view types take one of the two columns and every other type spans the full
        // width; type 800 gives 1, any type outside the list gives 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == 97 || type == 99 || type == 800 || type == 815
                        || type == 810 || type == 811 || type == 812) {
                    return 1;
                }
                return 2;
            }
        });
    }

    public final void initExtraViews() {
    }

    /**
     * 初始化状态栏.
     */
    public final void initStateBar() {
        // Makes the library pad the top bar by the status bar height so the title sits below it.
        ImmersionBar.setTitleBar(this, getBinding().topBarLayout);
    }

    /**
     * 以图搜图入口.
     */
    public final void initImageSearch() {
        // The icon lives in the custom title view set by initSearchView, which initTitleView calls
        // first; the throttled click ignores repeat taps within 1000 ms.
        imageSearchIcon = (ImageView) getBinding().titleView.findViewById(2131362987);
        ViewExpandKt.setOnThrottledClick(imageSearchIcon, 1000L, v -> RouterHelper.openImageSearch());
        // Hidden only when the config value is exactly "false"; a missing or any other value
        // leaves the entry visible.
        if (TextUtils.equals("false", AppConfigPresenter.getConfig("K_IMAGE_SEARCH_ENABLED"))) {
            imageSearchIcon.setVisibility(View.GONE);
        } else {
            imageSearchIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件.
     */
    public final void initClick() {
        // All four views share onClick, which tells them apart by id.
        backIcon.setOnClickListener(this);
        searchView.setOnClickListener(this);
        suspensionIcon.setOnClickListener(this);
        messageView.setOnClickListener(this);
    }

    /**
     * 下拉刷新和上拉加载.
     */
    public final void initRefreshListener() {
        // Both callbacks set canLoadMore to false so the list cannot be scrolled while the request
        // runs; finishLoadMore, onScrollRestored or an error path opens it again.
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                canLoadMore = false;
                viewModel.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                canLoadMore = false;
                viewModel.refresh();
                // Marks the adapter as refreshing; onTopItemsLoaded, onTopItemsFailed,
                // showErrorView, finishLoadMore and loadMoreData clear it.
                adapter.setRefreshing(true);
            }
        });
    }

    /**
     * 滑动监听.
     */
    public final void initScrollListener() {
        // Forwards scroll events to onRecyclerScrolled and onRecyclerScrollStateChanged; onDestroy
        // removes it.
        ScrollListener listener = new ScrollListener();
        getBinding().recyclerView.addOnScrollListener(listener);
    }

    public final void initData() {
        // The cached home page is used unless this config key has any non-empty value.
        if (TextUtils.isEmpty(AppConfigPresenter.getConfig("K_ANDROID_HOME_NOT_USE_CACHE"))) {
            viewModel.loadHomeCache();
        }
        viewModel.resetLists();
        viewModel.loadPageActivities();

        //购物袋数量
        viewModel.getShoppingBagNum();

        // Cart info and offline preload start together with the home requests and report into
        // other components.
        CartInfoLoader.loadCartInfo();
        OfflinePackageManager.requestPreloadData();
    }

    /**
     * 购物车数量
     */
    public final void initBagNumObserver() {
        // remindUserPay comes from the base class; the result data is cast to RemindUserPayBean.
        viewModel.remindUserPayData.observe(this, result -> onRemindUserPay(result));
        viewModel.bagNumData.observe(this, result -> onBagNum(result));
    }

    public final void onRemindUserPay(DataResult result) {
        remindUserPay((RemindUserPayBean) result.getData());
    }

    public final void onBagNum(DataResult result) {
        // An empty or null count hides the badge with INVISIBLE, which keeps its layout space; any
        // other string is shown as is.
        String num = (String) result.getData();
        if (TextUtils.isEmpty(num)) {
            bagNumView.setVisibility(View.INVISIBLE);
        } else {
            setBagNum(num);
        }
    }

    public void setBagNum(String num) {
        bagNumView.setVisibility(View.VISIBLE);
        bagNumView.setText(num);
    }

    /**
     * 列表数据观察.
     */
    public final void initListObservers() {
        // Each view-model signal is mapped to one handler: top items loaded or failed, scroll
        // re-enabled, load-more finished, a full list change, more products appended, and the end
        // of the feed.
        viewModel.topItemsLoaded.observe(this, result -> onTopItemsResult(result));
        viewModel.scrollRestored.observe(this, result -> onScrollRestored(result));
        viewModel.loadMoreFinished.observe(this, result -> onLoadMoreFinished(result));
        viewModel.listChanged.observe(this, result -> onListChanged(result));
        viewModel.topItemsFailed.observe(this, result -> onTopItemsFailedResult(result));
        viewModel.moreProductsLoaded.observe(this, result -> onMoreProductsLoaded(result));
        viewModel.loadMoreEnd.observe(this, result -> onLoadMoreEnd(result));
    }

    public final void onTopItemsResult(DataResult result) {
        // A null count is ignored, so the skeleton and refresh indicator stay until another result
        // arrives.
        Integer count = (Integer) result.getData();
        if (count != null) {
            onTopItemsLoaded(count);
        }
    }

    public final void onScrollRestored(DataResult result) {
        // Lets the list scroll again after the view model reports that its scroll state is back.
        canLoadMore = true;
    }

    public final void onLoadMoreFinished(DataResult result) {
        finishLoadMore();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void onListChanged(DataResult result) {
        // A full redraw, used when the view model changes lists in ways a range notification
        // cannot express.
        adapter.notifyDataSetChanged();
    }

    public final void onTopItemsFailedResult(DataResult result) {
        onTopItemsFailed();
    }

    public final void onMoreProductsLoaded(DataResult result) {
        loadMoreData();
    }

    public final void onLoadMoreEnd(DataResult result) {
        // Marks the feed as ended so the refresh layout stops triggering onLoadMore.
        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 关闭购物袋事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanShoppingBag(ShoppingBagEvent event) {
        // showBagNum comes from the base class and redraws the badge after the bag is cleared.
        showBagNum(bagNumView);
    }

    /**
     * Reloads the badge count from the view model instead of trusting any value in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBagNumEvent(UpdateBagNumEvent event) {
        viewModel.getShoppingBagNum();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the last home operation spm and scm; onQuickAddClick sets them again when a
        // product is quick-added.
        SessionState.getInstance().setLastHomeOperation("", "");
        // The suspension window is requested on each resume until closeSuspension or
        // onNewComerPopupClose sets floatPopupClosed.
        if (!SessionState.getInstance().floatPopupClosed) {
            viewModel.requestSuspensionWindow();
        }
        //更新购物袋数量
        viewModel.getShoppingBagNum();
        viewModel.refreshOnResume();

        // Created once per fragment instance, on the first resume, with the activity behind
        // getCon() as the context.
        if (!homeDialogCreated) {
            homeDialog = CiderDialogManager.getInstance().createHomeDialog((Activity) getCon());
            homeDialogCreated = true;
        }
        // Restarts videos that onPause paused.
        videoManager.resumePausedVideos();

        // 进入app第一个tab页面，做曝光事件
        if (!startReported || TextUtils.equals("1", isAppStartRouter)) {
            // Runs on the first resume, or when isAppStartRouter holds "1"; setting it to "0"
            // keeps later resumes from reporting again.
            startReported = true;
            isAppStartRouter = "0";
            reportPageExposureDelayed();
        }
        getBinding().titleView.updateState(true);
        // Search bar exposure is reported only under the new search-entry flag, matching the click
        // report in onSearchBarClick.
        if (FeatureFlagManager.Companion.getInstance().isNewSearchEntry()) {
            TrackingFacade.getInstance().reportSearchBarExposure("homepage");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses videos visible in the list so none keep playing behind another screen.
        videoManager.pauseVisibleVideos(getBinding().recyclerView);

        if (guideSnackbar != null && guideSnackbar.isShown()) {
            guideSnackbar.dismiss();
        }
    }

    /**
     * 接口请求结束 刷新加载框.
     */
    public void finishLoadMore() {
        // Ends the load-more indicator, clears the adapter's refreshing mark and unlocks
        // scrolling.
        getBinding().refreshLayout.finishLoadMore();
        adapter.setRefreshing(false);
        canLoadMore = true;
    }

    public void scrollHomeToTop() {
        // Scrolling is locked before jumping to position 0, and autoRefresh then runs onRefresh,
        // which keeps it locked until the refresh result unlocks it.
        canLoadMore = false;
        getBinding().recyclerView.scrollToPosition(0);
        getBinding().refreshLayout.autoRefresh();
    }

    public final void openProductSearch() {
        // The spm joins the page id with two fixed segments and the scm carries only the page id;
        // the extra map is empty.
        String spm = CompanyReportPointManager.getInstance().buildSpm("1001419", "wl9l8g", "IAPUfn");
        String scm = CompanyReportPointManager.getInstance().buildScm("1001419", "");
        HashMap<String, Object> extraTrackingData = new HashMap<>();
        CompanyReportPointManager.getInstance().reportClick(spm, scm, extraTrackingData);
        ARouter.getInstance().build("/cider/productSearch").navigation();
    }

    public final void openCart() {
        String spm = CompanyReportPointManager.getInstance().buildSpm("1001419", "wl9l8g", "X3XOjG");
        String scm = CompanyReportPointManager.getInstance().buildScm("1001419", "");
        HashMap<String, Object> extraTrackingData = new HashMap<>();
        CompanyReportPointManager.getInstance().reportClick(spm, scm, extraTrackingData);
        ARouter.getInstance().build("/cider/cart").navigation();
    }

    private void openSearch(boolean isSearchClick) {
        // A visible switcher means a keyword is on show, so the search opens with that keyword;
        // otherwise the plain search page opens.
        if (searchSwitcher.getVisibility() == View.VISIBLE) {
            openSearchWithTip(isSearchClick);
        } else {
            openSearchPage();
        }
    }

    public final void openSearchWithTip(boolean isSearchClick) {
        // The tip is picked with the same modulo as the carousel, so it is the keyword currently
        // on screen; searchTipIndex 7 with 3 tips picks tip 1.
        int index = searchTipIndex % searchTips.size();
        QListItem tip = searchTips.get(index);
        String showName = tip.getShowName();
        TrackingFacade.getInstance().reportOperationClick(tip.getJumpUrl(), "homepage", "" + index,
                "search_carousel_keyword", showName, "");
        // true comes from the search button and goes straight to results; false comes from a tap
        // on the bar and opens the search page with the tip filled in.
        if (isSearchClick) {
            if (!TextUtils.isEmpty(tip.getJumpUrl())) {
                UrlRouter.getInstance().open(requireActivity(), tip.getJumpUrl());
            } else {
                // This branch runs only when the tip has no jump URL, so the results page searches
                // the tip's query with search_source 5 and the tip index as position.
                OperationInfo operationInfo = new OperationInfo("", tip.getJumpUrl(), "homepage",
                        "" + index, "search_carousel_keyword",
                        "", tip.getQ(), "");
                operationInfo.listSource = "search;search_carousel_keyword;0";
                ARouter.getInstance().build("/cider/productSearchResult")
                        .withString("search_key_word", tip.getQ())
                        .withInt("search_source", 5)
                        .withInt("search_position", index)
                        .withParcelable("operation_info_key", operationInfo)
                        .withTransition(0, 0)
                        .navigation();
            }
        } else {
            // The shared-element transition animates searchLayout under the name "searchName" into
            // the search page.
            ARouter.getInstance().build("/cider/productSearch")
                    .withInt("search_item_position", index)
                    .withParcelable("search_item_tip", tip)
                    .withString("source_from", "homepage")
                    .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), searchLayout, "searchName"))
                    .navigation(getActivity());
        }
    }

    public final void openSearchPage() {
        // Reports the control variant at position 0 and opens search with no tip.
        TrackingFacade.getInstance().reportOperationClick("", "homepage", "0",
                "search_carousel_keyword_control", "", "");
        ARouter.getInstance().build("/cider/productSearch")
                .withInt("search_item_position", 0)
                .withString("source_from", "homepage")
                .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), searchLayout, "searchName"))
                .navigation(getActivity());
    }

    public final void dispatchVideoScrollState(RecyclerView recyclerView, int newState) {
        // Visible videos start when the list is idle or being dragged, not while a fling is
        // settling.
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            videoManager.playVisibleVideos(recyclerView);
        }
    }

    /**
     * 滑到底部的推荐列表时上报曝光.
     */
    public final void checkPicksForYouExposure() {
        // Runs only when the last header item is of type 8; its index in the item list equals its
        // adapter position, since header items come first.
        List<ItemListBean> items = viewModel.getItemList();
        int size = items.size();
        if (size > 0) {
            int lastIndex = size - 1;
            if (items.get(lastIndex).itemType == 8) {
                int[] first = findFirstVisiblePosition();
                int[] last = findLastVisiblePosition();
                if (first != null && first.length > 0 && last != null && last.length > 0) {
                    // With 5 header items lastIndex is 4: a last visible position of 3 re-arms the
                    // report, and reaching 4 or beyond reports once and disarms until the user
                    // scrolls back above it.
                    if (last[0] < lastIndex) {
                        reportPending = true;
                    } else if (reportPending) {
                        reportPending = false;
                        TrackingFacade.getInstance().reportPicksForYouExposure();
                        Logger2.debug("---------------reportHomePicksForYouExposure");
                    }
                }
            }
        }
    }

    public final void checkInAppTiming() {
        // Fires once: when the second column's last visible position reaches the item-list size
        // plus showTimingValue, the in-app snackbar is shown; with 6 header items and a value of
        // 10 that is position 16.
        if (checkLastVisible) {
            int[] lastVisiblePositionArr = new int[staggeredLayoutManager.getSpanCount()];
            int[] lastVisiblePositions = staggeredLayoutManager.findLastVisibleItemPositions(lastVisiblePositionArr);
            InAppPushPageStyleBean pageStyle = inAppPageStyle;
            // Without a page style the check stays armed; after it fires, nothing in this class
            // sets checkLastVisible back to true.
            if (pageStyle != null && lastVisiblePositions[1] >= SafeValues.toInt(pageStyle.showTimingValue) + viewModel.getItemList().size()) {
                showInAppSnackbar();
                checkLastVisible = false;
            }
        }
    }

    public final void clearCountdown() {
        // Removes any pending tick and drops the handler, so a later bindCountdown builds a new
        // one.
        Handler handler = countdownHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    public final void showInAppSnackbar() {
        // The snackbar is assigned before the emptiness check, so inAppSnackbar is non-null even
        // when nothing is shown.
        inAppSnackbar = createInAppSnackbar();
        if (isInAppEmpty()) {
            return;
        }
        // The in-app layout is inflated into the snackbar, its separators set and its templates
        // bound before it is shown.
        View inflate = inflateInAppView();
        initInAppSeparators(inAppSnackbar, inflate);
        bindInAppTemplates(inflate);
        inAppSnackbar.show();
    }

    public final boolean isInAppEmpty() {
        InAppPushPageStyleBean pageStyle = inAppPageStyle;
        // Empty means no style has arrived yet or it carries no template list.
        return pageStyle == null || pageStyle.templateContentJson == null;
    }

    public final Snackbar createInAppSnackbar() {
        // LENGTH_INDEFINITE keeps the bar until code dismisses it; padding is removed and the
        // background made transparent with alpha 240.
        Snackbar snackbar = Snackbar.make(getBinding().coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setPadding(0, 0, 0, 0);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        snackbar.getView().getBackground().setAlpha(240);
        return snackbar;
    }

    public final View inflateInAppView() {
        // Inflated with no parent and then added to the SnackbarLayout, so the custom view fills
        // the bar in place of the default text.
        ViewGroup layout = (Snackbar.SnackbarLayout) inAppSnackbar.getView();
        View inflate = LayoutInflater.from(inAppSnackbar.getView().getContext()).inflate(2131559186, null);
        layout.addView(inflate);
        return inflate;
    }

    public final void initInAppSeparators(Snackbar snackbar, View parent) {
        // Both separators between the time fields are set to ":".
        TextView firstSeparator = (TextView) parent.findViewById(2131364714);
        TextView secondSeparator = (TextView) parent.findViewById(2131364715);
        firstSeparator.setText(":");
        secondSeparator.setText(":");
    }

    public final void bindInAppTemplates(View parent) {
        // When the "Home" page is switched off no template is bound, though the caller still shows
        // the snackbar.
        if (!InAppManager.getInstance().isPageEnabled("Home")) {
            return;
        }
        // All templates bind into the same parent views, so a later template can overwrite text,
        // visibility and listeners set by an earlier one.
        for (InAppTemplateBean bean : inAppPageStyle.templateContentJson) {
            bindInAppTemplate(bean, parent);
        }
    }

    public final void bindInAppTemplate(InAppTemplateBean bean, View parent) {
        ImageView closeBtn = (ImageView) parent.findViewById(2131362966);
        TextView highlightValueTextView = (FontsTextView) parent.findViewById(2131364716);
        TextView cptBtn = (TextView) parent.findViewById(2131364717);
        LinearLayout timeContainer = (LinearLayout) parent.findViewById(2131363367);
        TextView hourView = (TextView) parent.findViewById(2131364718);
        TextView minuteView = (TextView) parent.findViewById(2131364719);
        TextView secondView = (TextView) parent.findViewById(2131364720);

        // Chooses the look by cptType: "text" fills the highlight text, "countdown" starts the
        // timer, "btnWithFrame" shows the framed button; any other type only gets click listeners.
        if (TextUtils.equals(bean.cptType, "text")) {
            highlightValueTextView.setText(bean.cptContent.content);
        } else if (TextUtils.equals(bean.cptType, "countdown")) {
            bindCountdown(bean, hourView, minuteView, secondView, timeContainer, closeBtn, cptBtn);
        } else if (TextUtils.equals(bean.cptType, "btnWithFrame")) {
            bindFramedButton(bean, cptBtn, timeContainer, closeBtn);
        }
        bindInAppClicks(bean, parent, cptBtn, closeBtn);
    }

    public final void bindCountdown(InAppTemplateBean bean, TextView hourView, TextView minuteView, TextView secondView, LinearLayout timeContainer, ImageView closeBtn, TextView btnCpt) {
        // The countdown starts from the template's value, and the first tick arrives after one
        // second.
        countdownTimestamp = bean.cptContent.timestamp;
        createCountdownHandler(hourView, minuteView, secondView);
        countdownHandler.sendEmptyMessageDelayed(1, 1000L);

        // The countdown layout shows the time and close button and hides the CTA button.
        timeContainer.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);
        btnCpt.setVisibility(View.GONE);
    }

    public final void bindFramedButton(InAppTemplateBean bean, TextView btnCpt, LinearLayout timeContainer, ImageView closeBtn) {
        // The content goes through RichTextBuilder before it is set, and the time layout is
        // hidden.
        btnCpt.setText(RichTextBuilder.create(bean.cptContent.content).build());

        timeContainer.setVisibility(View.GONE);
        btnCpt.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);
    }

    public final void bindInAppClicks(InAppTemplateBean bean, View parent, TextView btnCpt, ImageView closeBtn) {
        // Click handlers keep this template, so a CTA reports and acts on the template bound last.
        btnCpt.setOnClickListener(v -> onInAppCtaClick(bean, v));
        closeBtn.setOnClickListener(v -> onInAppCloseClick(v));
    }

    public final void onInAppCtaClick(InAppTemplateBean bean, View v) {
        CptContentBean cptContent = bean.cptContent;
        // Passes the template's action type, target and names to handleCta.
        handleCta(cptContent.type, cptContent.cta, bean.cptType, bean.cptName);
    }

    public final void onInAppCloseClick(View v) {
        // Dismisses the bar, reports the close, then stops the countdown so no tick shows the bar
        // again.
        inAppSnackbar.dismiss();
        reportInAppClose();
        clearCountdown();
    }

    public void handleCta(String type, String cta, String cptType, String cptName) {
        // Every CTA is reported with the strategy id before it acts; "route" opens the target URL,
        // "setting" either closes the in-app bar and stops its countdown or opens subscription
        // settings, and other types are only reported.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("ctaCptType", cptType);
        extra.put("ctaCptName", cptName);
        extra.put("strategyContentId", inAppPageStyle.strategyContentId);
        InAppManager.getInstance().reportCtaClick(extra);
        if (TextUtils.equals(type, "route")) {
            UrlRouter.getInstance().open(getActivity(), cta);
        } else if (TextUtils.equals(type, "setting")) {
            if (TextUtils.equals(cta, "closeInApp")) {
                inAppSnackbar.dismiss();
                clearCountdown();
            } else if (TextUtils.equals(cta, "openSubsSetting")) {
                NotificationsUtils.openSubscriptionSettings(getActivity());
                inAppSnackbar.dismiss();
            }
        }
    }

    public final void reportInAppClose() {
        // Sends the same report shape as a CTA click, with the fixed type "btn" and name
        // "closeBtn".
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("ctaCptType", "btn");
        extra.put("ctaCptName", "closeBtn");
        extra.put("strategyContentId", inAppPageStyle.strategyContentId);
        InAppManager.getInstance().reportCtaClick(extra);
    }

    public final void createCountdownHandler(TextView hourView, TextView minuteView, TextView secondView) {
        // Each tick lowers countdownTimestamp; while it is zero or more the next tick is queued
        // and the time redrawn, otherwise the bar is dismissed, the handler dropped and a close
        // reported. Starting from 2, ticks show 1 and then 0, and the third tick closes the bar.
        countdownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                countdownTimestamp = countdownTimestamp - 1L;
                if (countdownTimestamp >= 0L) {
                    countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                    // A hidden bar is shown again during the countdown only once the feed holds at
                    // least ten products.
                    if (viewModel.getProductList().size() >= 10 && inAppSnackbar != null && !inAppSnackbar.isShown()) {
                        inAppSnackbar.show();
                    }
                    updateCountdownText(hourView, minuteView, secondView, countdownTimestamp);
                } else {
                    inAppSnackbar.dismiss();
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacksAndMessages(null);
                        countdownHandler = null;
                    }
                    HashMap<String, Object> extra = new HashMap<>();
                    extra.put("ctaCptType", "btn");
                    extra.put("ctaCptName", "closeBtn");
                    extra.put("strategyContentId", inAppPageStyle.strategyContentId);
                    InAppManager.getInstance().reportCtaClick(extra);
                }
            }
        };
    }

    public final void updateCountdownText(TextView hourView, TextView minuteView, TextView secondView, long countdownTimestamp) {
        // formatCountdown gives hour, minute and second strings in that order for the three
        // fields.
        String[] items = TimeUtils.formatCountdown(countdownTimestamp);
        hourView.setText(items[0]);
        minuteView.setText(items[1]);
        secondView.setText(items[2]);
        secondView.setText(items[2]);
    }

    public final void initPopupObservers() {
        // New-customer data decides between the new-comer popup and the in-app dialog; suspension
        // data shows or hides the float icon.
        viewModel.newCustomerData.observe(this, result -> onNewCustomerResult(result));
        viewModel.suspensionData.observe(this, result -> onSuspensionResult(result));
    }

    public final void onNewCustomerResult(DataResult result) {
        // On success the popup decision is made with the data stored in SessionState; on failure
        // the in-app dialog is requested with the stored close count.
        if (result.getStatus() == DataStatus.SUCCESS) {
            checkNewCustomerPopup();
        } else {
            inAppDialog("Home", "", UserCache.getInstance().getCloseCount(), false, mActivity);
        }
    }

    public final void onSuspensionResult(DataResult result) {
        // A failed request hides the suspension group; a success with null data leaves it as it
        // is, since showSuspension returns early.
        if (result.getStatus() == DataStatus.SUCCESS) {
            showSuspension((SuspensionWindow) result.getData());
        } else {
            hideSuspension();
        }
    }

    public void hideSuspension() {
        suspensionGroup.setVisibility(View.GONE);
    }

    @Override
    public void inAppDialog(String page, String nativeName, int closeCount, boolean isLoginEventCall, Context context) {
        // The SessionState flag makes only the first call go through; later calls, including those
        // from refreshInApp, do nothing while it is true.
        if (!SessionState.getInstance().inAppDialogShown) {
            SessionState.getInstance().inAppDialogShown = true;
            super.inAppDialog(page, nativeName, closeCount, isLoginEventCall, context);
        }
    }

    @Override
    public void onInAppDialogInfo(InAppPushPageStyleBean inAppPageStyle, String page, String nativeName, String channelId, int closeTime, String systemName) {
        // Stored for checkInAppTiming, showInAppSnackbar and the CTA reports.
        this.inAppPageStyle = inAppPageStyle;
        new StringBuilder().append(this.inAppPageStyle.showInappMsg).append("11");
    }

    @Override
    public boolean isReportLandingPageBySelf() {
        // Returns true; the page view is reported here by reportPageExposureDelayed.
        return true;
    }

    @Override
    public void initStagEventInfo() {
        // Both experiment flags are stored as "true" or "false" in stagEventMap and in the report
        // manager; onQuickAddClick serialises the map into its extra data.
        FeatureFlagManager.Companion companion = FeatureFlagManager.Companion;
        boolean ugcController = companion.getInstance().isUgcEnabled();
        stagEventMap.put("app_ugc_feature_gate", "" + ugcController);
        CompanyReportPointManager.getInstance().putStagEvent("app_ugc_feature_gate", "" + ugcController);
        boolean newSearchEntry = companion.getInstance().isNewSearchEntry();
        stagEventMap.put("search_entry_ui_exp", "" + newSearchEntry);
        CompanyReportPointManager.getInstance().putStagEvent("search_entry_ui_exp", "" + newSearchEntry);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInApp(InAppRefreshEvent event) {
        // Asks for the in-app dialog with the login flag set, then resets the close count and sets
        // inAppRefreshed, which makes checkNewCustomerPopup return at once afterwards.
        Logger2.debug("closeCount = " + UserCache.getInstance().getCloseCount());
        inAppDialog("Home", "", UserCache.getInstance().getCloseCount(), true, mActivity);
        UserCache.getInstance().resetCloseCount();
        SessionState.getInstance().inAppRefreshed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWidget(HomeWidgetEvent event) {
        // The result comes back through onWidgetInAppInfo, which may show a component popup.
        InAppManager.getInstance().requestInApp("Home", "Btn_Close_Home_RepCouponLose_Reminder", UserCache.getInstance().getCloseCount(), false, this,
                (bean, page, nativeName, channelId, closeTime, systemName) -> onWidgetInAppInfo(bean, page, nativeName, channelId, closeTime, systemName));
    }

    public final void onWidgetInAppInfo(InAppPushPageStyleBean bean, String page, String nativeName, String channelId, int closeTime, String systemName) {
        // Only the first template is used; an empty or null list leaves the popup state as it is.
        List<InAppTemplateBean> templateContentJson = bean.templateContentJson;
        if (AppUtils.isNotEmpty(templateContentJson)) {
            hasCptContent = true;
            inAppTemplate = templateContentJson.get(0);
            cptPageStyle = bean;
            showCptPopup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTranslation(TranslationEvent event) {
        // The search hint is redrawn with the translation key, falling back to the string
        // resource, and the feed is reloaded so its texts follow.
        FontsTextView hintText = searchHintText;
        if (hintText != null) {
            hintText.setTextOrResource("static.common.search", 2131953256);
        }

        viewModel.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTranslation(CartUpdatedEvent event) {
        // A cart update resets the search hint the same way and reloads the feed.
        FontsTextView hintText = searchHintText;
        if (hintText != null) {
            hintText.setTextOrResource("static.common.search", 2131953256);
        }

        viewModel.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewComerDialog(CustomerVoUpdateEvent event) {
        // Popup decisions run only while resumed: an event asking to show updates the float popup,
        // otherwise the new-customer check runs; showCptPopup runs either way and checks the
        // resumed state itself.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (event.isShow()) {
                updateFloatPopup();
            } else {
                checkNewCustomerPopup();
            }
        }
        showCptPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTopNotification(LoopRefreshEvent event) {
        // Adds or removes the top notification item through the adapter.
        if (event.isShow()) {
            showTopNotification();
        } else {
            hideTopNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCountdownNotification(RefreshBlockEvent event) {
        // The event item replaces the countdown notification in the list.
        updateCountdownItem(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealItemMoreEvent(ProductMoreEvent event) {
        // The popup opens only while resumed and gets this fragment as its not-interested
        // callback.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            CiderDialogManager.getInstance().showMoreOptionsPopup(event.getView(), mActivity, event.getPosition(), event.getProductId(), event.getStyleId(), this);
        }
    }

    public final void showTopNotification() {
        //更新底部Item Decoration的位置
        adapter.showTopNotification();
        // Read after the adapter call, so the decoration receives the header count that call
        // leaves.
        itemDecoration.setTopItemCount(viewModel.getItemList().size());
    }

    /**
     * 更新倒计时通知提醒item Decoration的位置.
     */
    public final void updateCountdownItem(ItemListBean itemBean) {
        // The decoration is updated with the item-list size read after the adapter change.
        adapter.updateCountdownNotification(itemBean);
        itemDecoration.setTopItemCount(viewModel.getItemList().size());
    }

    public final void hideTopNotification() {
        //更新底部Item Decoration的位置
        adapter.hideTopNotification();
        // The decoration is updated with the item-list size read after the adapter change.
        itemDecoration.setTopItemCount(viewModel.getItemList().size());
    }

    /**
     * 顶部数据 -- 成功.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onTopItemsLoaded(int count) {
        // needTutorial turns false so later initSkeleton calls skip the placeholder; the refresh
        // indicator stops and only the top range is notified.
        needTutorial = false;
        SkeletonScreen skeletonScreen = guideDialog;
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        getBinding().refreshLayout.finishRefresh();
        adapter.setRefreshing(false);
        adapter.notifyItemRangeChanged(0, count);
        // The decoration learns how many header items come before products.
        itemDecoration.setTopItemCount(count);
        // Baseline for loadMoreData's range; load-more and auto load-more are enabled only after
        // the first top items arrive.
        lastItemCount = adapter.getItemCount();
        getBinding().refreshLayout.setEnableLoadMore(true);
        getBinding().refreshLayout.setEnableAutoLoadMore(true);
    }

    public void onTopItemsFailed() {
        // Error and empty views are hidden and the refresh indicator stops, which leaves the
        // current content on screen.
        hideEmptyAndErrorView();
        getBinding().refreshLayout.finishRefresh();
        adapter.setRefreshing(false);
    }

    @SuppressLint("RestrictedApi")
    public final void showCommunityGuide() {
        // Skipped once the new-comer flow has shown, so the two never appear together.
        if (newComerShown) {
            return;
        }
        guideSnackbar = Snackbar.make(getBinding().coordinatorLayout, "", Snackbar.LENGTH_LONG);
        guideSnackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        ViewGroup view = (Snackbar.SnackbarLayout) guideSnackbar.getView();
        LayoutCommunityGuideBinding inflate = LayoutCommunityGuideBinding.inflate(getLayoutInflater());
        view.addView(inflate.getRoot());
        // The guide bobs by 15 pixels in a loop; the shown mark in storage makes
        // shouldSkipCommunityGuide skip it from then on.
        ViewAnimations.animateLoop(inflate.getRoot(), View.TRANSLATION_Y.getName(), 0.0F, 15.0F);
        guideSnackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
        guideSnackbar.show();
        MMKVSettingHelper.getInstance().setCommunityGuideShown();
    }

    public final void initTitleView() {
        // Title setup and lookups come first; initSearchView runs before initImageSearch because
        // the image-search icon sits in the custom view set there.
        getBinding().titleView.initTitle();
        searchView = findViewById(2131363709);
        backIcon = (ImageView) findViewById(2131363004);
        bagNumView = (TextView) findViewById(2131362030);
        loadStatusView = (LoadStatusView) findViewById(2131363404);
        // The back icon stays hidden on the home tab.
        backIcon.setVisibility(View.GONE);
        initSearchView();
        initImageSearch();
    }

    public final void initFloatViews() {
        // Views of the suspension icon and the new-comer or component popup, used by
        // showSuspension, showNewComerPopup and showCptPopup.
        suspensionGroup = (Group) findViewById(2131362589);
        suspensionIcon = (ImageView) findViewById(2131362979);
        messageView = findViewById(2131362738);
        popupContainer = findViewById(2131362514);
        popupImage = (ImageView) findViewById(2131362878);
        popupCloseIcon = (ImageView) findViewById(2131362879);
    }

    public final void initSearchView() {
        // The flag picks one of two title layouts; the click listener captures it so the bar click
        // reports only in the new style.
        boolean isNewSearchEntry = FeatureFlagManager.Companion.getInstance().isNewSearchEntry();
        View.OnClickListener clickListener = v -> onSearchBarClick(isNewSearchEntry, v);
        if (isNewSearchEntry) {
            getBinding().titleView.setNewSearchStyle(true);
            getBinding().titleView.setCustomView(2131558920, true, clickListener);
            // Only the new style has the separate search button, wired to onSearchButtonClick.
            liveIcon = (ImageView) getBinding().titleView.findViewById(2131364639);
            liveIcon.setOnClickListener(view -> onSearchButtonClick(view));
        } else {
            getBinding().titleView.setNewSearchStyle(false);
            getBinding().titleView.setCustomView(2131558919, true, clickListener);
        }
        // These lookups run after setCustomView, so they find views in whichever layout was
        // chosen.
        searchLayout = (LinearLayout) getBinding().titleView.findViewById(2131363390);
        searchHintText = (FontsTextView) getBinding().titleView.findViewById(2131364637);
        searchSwitcher = (TextSwitcher) getBinding().titleView.findViewById(2131364020);
    }

    public final void onSearchBarClick(boolean isNewSearchEntry, View v) {
        // Reports the click only under the new search entry, then opens search in bar mode.
        if (isNewSearchEntry) {
            TrackingFacade.getInstance().reportSearchBarClick("homepage");
        }
        openSearch(false);
    }

    public final void onSearchButtonClick(View v) {
        String showName;
        // The keyword on show is reported with the click, or an empty string when the static hint
        // is shown.
        if (searchSwitcher.getVisibility() == View.VISIBLE) {
            int index = searchTipIndex % searchTips.size();
            showName = searchTips.get(index).getShowName();
        } else {
            showName = "";
        }
        TrackingFacade.getInstance().reportSearchButtonClick("homepage", showName);
        openSearch(true);
    }

    public final void initSkeleton() {
        // Shimmer runs at a 20 degree angle over 1200 ms until onTopItemsLoaded hides it.
        if (needTutorial) {  //页面加载之前先显示骨架屏
            guideDialog = Skeleton.bind(getBinding().refreshLayout)
                    .load(2131559106)
                    .shimmer(true)
                    .color(2131099974)
                    .angle(20)
                    .duration(1200)
                    .show();
        }
    }

    /**
     * 延迟创建handle.
     */
    public final void initDelayHandler() {
        // Bound to the main looper so translateRunnable touches views on the UI thread.
        delayHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page start and end reports use an spm built from the page id alone.
        String dialogPosition = CompanyReportPointManager.getInstance().buildSpm("1001419", "", "");
        CompanyReportPointManager.getInstance().reportPageStart(dialogPosition, "", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        String dialogPosition = CompanyReportPointManager.getInstance().buildSpm("1001419", "", "");
        CompanyReportPointManager.getInstance().reportPageEnd(dialogPosition, "", null);
    }

    public final void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Calls with dy 0, which a layout pass can produce, skip the exposure check.
        if (dy != 0) {
            checkPicksForYouExposure();
        }
    }

    public final void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
        // On each state change: the in-app threshold check, video play, video mute tracking, then
        // the float-view slide.
        checkInAppTiming();
        dispatchVideoScrollState(recyclerView, newState);
        checkVideoPlay();
        handleFloatTranslation(newState);
    }

    /**
     * Does nothing while no float view is shown. On idle (RecyclerView.SCROLL_STATE_IDLE) the view
     * slides back in after one second. Any other state cancels that pending slide and, if the view
     * is expanded, slides it out.
     */
    public final void handleFloatTranslation(int newState) {
        if (dialogState == 0) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滑动，延迟1秒移回
            delayHandler.postDelayed(translateRunnable, 1000L);
        } else {
            //取消
            delayHandler.removeCallbacks(translateRunnable);
            // SessionState.floatViewExpanded makes the slide-out run once per drag instead of on
            // every state change.
            if (SessionState.getInstance().floatViewExpanded) {
                hideFloatView();
                SessionState.getInstance().floatViewExpanded = false;
            }
        }
    }

    public final void hideFloatView() {
        if (dialogState == 1) {
            // Mirrors translateRunnable: the icon moves 50 dp right and the popup image 29 dp, out
            // of the way while the user scrolls.
            ViewAnimations.animate(suspensionIcon, "translationX", 0.0F, ScreenSize.dp2px(CiderApplication.getContext(), 50.0F));
        } else {
            ViewAnimations.animate(popupImage, "translationX", 0.0F, ScreenSize.dp2px(CiderApplication.getContext(), 29.0F));
        }
    }

    public final void openSuspensionLink() {
        // Nothing happens until a suspension window has loaded.
        if (viewModel.suspensionWindow == null) {
            return;
        }
        // The operation info is cleared and then stored under "live_operation_info" before the
        // link opens, so the opened page can read it; the click report follows.
        MMKVSettingHelper.getInstance().putParcelable("live_operation_info", null);
        String linkUrl = viewModel.suspensionWindow.getLinkUrl();
        String suspensionImage = viewModel.suspensionWindow.getSuspensionImage();
        OperationInfo operationInfo = new OperationInfo("homepage_float_icon", linkUrl, "homepage", "0", "float_icon", "", "",
                suspensionImage);
        MMKVSettingHelper.getInstance().putParcelable("live_operation_info", operationInfo);
        UrlRouter.getInstance().open(mActivity, linkUrl);
        TrackingFacade.getInstance().reportOperationClickWithImage(operationInfo.linkUrl, operationInfo.operationPageTitle, operationInfo.operationPosition,
                operationInfo.operationType, operationInfo.operationTag, operationInfo.operationContent, operationInfo.operationImage, false, "");
    }

    public final void initSearchTipsObserver() {
        // Every tips response restarts the carousel timers through onSearchTips.
        viewModel.searchTipsData.observe(this, result -> onSearchTips(result));
    }

    public final void onSearchTips(DataResult<SearchTips> result) {
        // Both timers are removed first so each response restarts them once; a failure, null data
        // or an empty list leaves the static hint and no timers, and only the empty list reports
        // the control exposure.
        mainHandler.removeCallbacks(queryRunnable);
        mainHandler.removeCallbacks(carouselRunnable);
        if (result.getStatus() != DataStatus.SUCCESS) {
            showSearchHint();
            return;
        }
        SearchTips data = result.getData();
        if (data == null) {
            showSearchHint();
            return;
        }
        List<QListItem> qlist = data.getQlist();
        if (qlist != null && !qlist.isEmpty()) {
            startSearchCarousel(data, qlist);
            return;
        }
        reportCarouselControlExposure();
        showSearchHint();
    }

    public final void startSearchCarousel(SearchTips data, List<QListItem> qlist) {
        // A parsed interval of 0 falls back to 60 seconds for reloads and 2 seconds for keyword
        // changes; an interval of "3" changes keywords every 3000 ms.
        queryInterval = SafeValues.toInt(data.getQueryInterval());
        if (queryInterval == 0) {
            queryInterval = 60;
        }

        mainHandler.postDelayed(queryRunnable, queryInterval * 1000L);
        searchTips = qlist;
        // The carousel restarts at the first keyword, shown at once; the first change comes one
        // interval later.
        searchTipIndex = 0;
        carouselInterval = SafeValues.toInt(data.getInterval());
        if (carouselInterval == 0) {
            carouselInterval = 2;
        }
        searchHintText.setVisibility(View.GONE);
        searchSwitcher.setVisibility(View.VISIBLE);
        initSwitcherFactory();
        initSwitcherText();
        mainHandler.postDelayed(carouselRunnable, carouselInterval * 1000L);
    }

    private void reportCarouselControlExposure() {
        // Exposure for the control variant, where no keyword list came back.
        TrackingFacade.getInstance().reportOperationExposure("", "homepage", "0", "search_carousel_keyword_control", "", "", "");
    }

    public final void showSearchHint() {
        // The static hint replaces the switcher, which also makes openSearch take the plain search
        // path.
        searchHintText.setVisibility(View.VISIBLE);
        searchSwitcher.setVisibility(View.GONE);
    }

    private void initSwitcherFactory() {
        if (!switcherFactorySet) {
            switcherFactorySet = true;
            // The factory builds the two views the switcher alternates between.
            searchSwitcher.setFactory(() -> createSwitcherView());
        }
    }

    public final View createSwitcherView() {
        // Each switcher child is a fresh ItemLoopTextBinding root.
        return ItemLoopTextBinding.inflate(getLayoutInflater()).getRoot();
    }

    public final void initSwitcherText() {
        // Shows the keyword at the reset index and sets the slide animations used by each later
        // setText.
        searchSwitcher.setText(searchTips.get(searchTipIndex).getShowName());
        searchSwitcher.setInAnimation(requireActivity(), com.solneno.R.anim.home_fragment_in_0019);
        searchSwitcher.setOutAnimation(requireActivity(), com.solneno.R.anim.home_fragment_out_001a);
    }

    /**
     * Stops once inAppRefreshed is set. With a popup and a resumed fragment: close count 3 does
     * nothing, below 3 shows the new-comer popup, above 3 asks for the in-app dialog, with the
     * login flag when a re-popup is pending; otherwise the in-app dialog is asked for unless
     * already shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void checkNewCustomerPopup() {
        PopupViewBean.NewCustomerVOBean popUpVO = SessionState.getInstance().newCustomerPopup;
        if (SessionState.getInstance().inAppRefreshed) {
            return;
        }
        if (popUpVO != null && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            int closeCount = UserCache.getInstance().getCloseCount();
            if (closeCount == 3) {
                return;
            }

            if (closeCount < 3) {
                //只展示新用户弹框
                showNewComerPopup();
            } else if (SessionState.getInstance().rePopupPending && popUpVO.couponDateLimitDay > 0) {
                SessionState.getInstance().rePopupPending = false;
                // Always true here, since the branch already requires couponDateLimitDay above 0.
                boolean isLogin = popUpVO.couponDateLimitDay > 0;
                inAppDialog("Home", "", UserCache.getInstance().getCloseCount(), isLogin, mActivity);
            } else if (!SessionState.getInstance().inAppDialogShown) {
                inAppDialog("Home", "", UserCache.getInstance().getCloseCount(), false, mActivity);
            }
        } else if (!SessionState.getInstance().inAppDialogShown) {
            //展示InApp
            inAppDialog("Home", "", UserCache.getInstance().getCloseCount(), false, mActivity);
        }
    }

    public final void onNewComerPopupClick(PopupViewBean.NewCustomerVOBean bean, View v) {
        // Logged-in users go to the CTA link, and "product/list" links get
        // isFromNewComeCollection=1; an empty link opens nothing but the click is still reported.
        if (UserSession.getInstance().isLogin()) {
            //跳转链接
            if (!TextUtils.isEmpty(bean.ctaLinkUrl)) {
                String jumpUrl;
                if (bean.ctaLinkUrl.contains("product/list")) {
                    jumpUrl = UrlUtils.appendParam(bean.ctaLinkUrl, "isFromNewComeCollection", "1");
                } else {
                    jumpUrl = bean.ctaLinkUrl;
                }
                UrlRouter.getInstance().open(mActivity, jumpUrl);
            }
        } else {
            //登录
            if (bean.skipLogin) {
                RouterHelper.openLoginWithRedirect(bean.ctaLinkUrl);
            } else {
                RouterHelper.openLoginWithOptions(CiderApplication.getContext(), false, false, false, true);
            }
            TrackingFacade.getInstance().reportLoginEntry();
        }

        TrackingFacade.getInstance().reportNewComerPopupClick();
    }

    /**
     * 关闭popWindow.
     */
    public final void onNewComerPopupClose(View v) {
        // Setting floatPopupClosed as well stops onResume from requesting the suspension window
        // again.
        popupContainer.setVisibility(View.GONE);
        SessionState.getInstance().newComerPopupClosed = true;
        SessionState.getInstance().floatPopupClosed = true;
    }

    public final void showNewComerPopup() {
        // Needs the popup data in SessionState to be non-null; checkNewCustomerPopup checks that
        // before calling.
        PopupViewBean.NewCustomerVOBean bean = SessionState.getInstance().newCustomerPopup;
        // The coupon-failure toast replaces the popup once: its text must be non-empty, the popup
        // not yet closed, the toast not yet shown and pending; the popup is then marked closed and
        // the home dialog path continues.
        if (!TextUtils.isEmpty(bean.collectCouponFailToast) &&
                !SessionState.getInstance().newComerPopupClosed &&
                !SessionState.getInstance().couponFailToastShown &&
                SessionState.getInstance().couponFailToastPending) {
            SessionState.getInstance().couponFailToastShown = true;
            SessionState.getInstance().couponFailToastPending = false;
            if (popupContainer.getVisibility() == View.VISIBLE) {
                popupContainer.setVisibility(View.GONE);
            }
            //弹框文案走接口
            ToastUtils.show(bean.collectCouponFailToast, 1);
            SessionState.getInstance().newComerPopupClosed = true;
            showHomeDialog(false);
            return;
        }

        // A coupon limit of at least one day with the popup still open shows the float popup,
        // reports its exposure once, and may open the full new-comer page.
        if (bean.couponDateLimitDay >= 1 && !SessionState.getInstance().newComerPopupClosed) {
            popupContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadFragment(this, bean.imgPopupUrl, popupImage);
            //弹框点击事件
            popupImage.setOnClickListener(v -> onNewComerPopupClick(bean, v));
            //关闭点击按钮
            popupCloseIcon.setOnClickListener(v -> onNewComerPopupClose(v));
            if (!SessionState.getInstance().newComerPopupReported) {
                TrackingFacade.getInstance().reportNewComerPopupExposure();
                SessionState.getInstance().newComerPopupReported = true;
            }
            // The full page opens only if not already shown, and for a guest only while the guest
            // page has not been shown; otherwise the float popup is updated.
            if (!SessionState.getInstance().newComerDialogShown
                    && (UserSession.getInstance().isLogin() || !SessionState.getInstance().guestNewComerDialogShown)) {
                if (!SessionState.getInstance().newComerDialogShown
                        && !SessionState.getInstance().newComerPopupClosed
                        && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    // The float popup and any home dialog are closed before the full page opens.
                    if (popupContainer.getVisibility() == View.VISIBLE) {
                        popupContainer.setVisibility(View.GONE);
                    }
                    Dialog dialog = homeDialog;
                    if (dialog != null && dialog.isShowing()) {
                        homeDialog.dismiss();
                        homeDialog = null;
                    }

                    // The center image is resized to the screen width minus 76 dp before loading.
                    bean.centerImage = ImageUrlUtils.resize(bean.centerImage, ScreenSize.getScreenWidth(mActivity) - DeviceUtils.dp2px(76.0F));
                    // With showType above 0 the page opens only after its image preloads;
                    // showHomeDialog(false) runs first and showHomeDialog(true) runs once the
                    // image is ready.
                    if (!isDetached() && bean.showType > 0) {
                        showHomeDialog(false);
                        ImageLoader2.preloadForFragment(this, bean.centerImage, new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                //预加载结束
                                HomeFragment.this.showHomeDialog(true);
                                ARouter.getInstance()
                                        .build("/cider/new_comer")
                                        .withBoolean("from_home", true)
                                        .withParcelable("newCustomerVO", bean)
                                        .navigation();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                    } else {
                        showHomeDialog(true);
                        ARouter.getInstance().build("/cider/new_comer").withBoolean("from_home", true).withParcelable("newCustomerVO", bean).navigation();
                    }
                }
            } else {
                updateFloatPopup();
            }
            return;
        }
        // With no coupon limit or a closed popup, the float popup is hidden and the home dialog
        // path requests the in-app dialog.
        if (popupContainer.getVisibility() == View.VISIBLE) {
            popupContainer.setVisibility(View.GONE);
        }
        showHomeDialog(false);
    }

    @Override
    public void showHomeDialog(boolean isNewComerShow) {
        // true marks newComerShown, which stops the community guide; false requests the in-app
        // dialog. Either way the guide is scheduled, and it checks newComerShown again when it
        // fires.
        Logger2.debug("showDialog = " + isNewComerShow);
        onNewComerDialogResult(isNewComerShow);
        //延迟2秒弹社区引导
        scheduleCommunityGuide();
    }

    @Override
    public void refreshQuitData() {
        // Hides the float popup, updates the decoration's header count, and dismisses a showing
        // in-app bar along with its countdown.
        popupContainer.setVisibility(View.GONE);
        itemDecoration.setTopItemCount(viewModel.getItemList().size());
        Snackbar snackbar = inAppSnackbar;
        if (snackbar != null && snackbar.isShown()) {
            inAppSnackbar.dismiss();
            Handler handler = countdownHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                countdownHandler = null;
            }
        }
    }

    @Override
    public void refreshLoginData() {
        // Only the decoration's header count is refreshed.
        itemDecoration.setTopItemCount(viewModel.getItemList().size());
    }

    /**
     * 根据情况决定显示悬浮icon还是popup
     */
    public final void updateFloatPopup() {
        // Calls showHomeDialog(true) first, marking newComerShown. Then, in order: a shown
        // re-popup switches to the icon state, a pending component popup is shown, a closed popup
        // clears the float state, otherwise the popup is shown in state 2.
        showHomeDialog(true);
        if (viewModel.isRePopupShown()) {
            dialogState = 1;
            popupContainer.setVisibility(View.GONE);
        } else if (hasCptContent) {
            showCptPopup();
        } else if (SessionState.getInstance().newComerPopupClosed) {
            popupContainer.setVisibility(View.GONE);
            dialogState = 0;
        } else {
            popupContainer.setVisibility(View.VISIBLE);
            dialogState = 2;
        }
    }

    public final void showCptPopup() {
        // Skipped with no pending content, while a re-popup is shown, without a template or when
        // not resumed.
        if (!hasCptContent) {
            return;
        }

        if (viewModel.isRePopupShown()) {
            return;
        }

        if (inAppTemplate != null && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            dialogState = 2;
            popupContainer.setVisibility(View.VISIBLE);
            CptContentBean cptContent = inAppTemplate.cptContent;
            // The content string is loaded as an image into popupImage, and the popup's listeners
            // are replaced with component handlers.
            ImageLoader.loadFragment(this, cptContent.content, popupImage);
            popupImage.setOnClickListener(v -> onCptPopupClick(cptContent, v));
            popupCloseIcon.setOnClickListener(v -> onCptPopupClose(v));
        }
    }

    /**
     * Clearing hasCptContent keeps this popup from reappearing through updateFloatPopup or
     * showCptPopup. The report uses the page style the popup came with.
     */
    public final void onCptPopupClick(CptContentBean cptContent, View v) {
        popupContainer.setVisibility(View.GONE);
        hasCptContent = false;
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("ctaCptType", inAppTemplate.cptType);
        extra.put("ctaCptName", inAppTemplate.cptName);
        extra.put("strategyContentId", cptPageStyle.strategyContentId);
        InAppManager.getInstance().reportCtaClick(extra);

        UrlRouter.getInstance().open(mActivity, cptContent.cta);
    }

    public final void onCptPopupClose(View v) {
        // Clearing hasCptContent keeps the popup from returning; the close is reported with the
        // fixed names "btn" and "closeBtn".
        popupContainer.setVisibility(View.GONE);
        hasCptContent = false;
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("ctaCptType", "btn");
        extra.put("ctaCptName", "closeBtn");
        extra.put("strategyContentId", cptPageStyle.strategyContentId);
        InAppManager.getInstance().reportCtaClick(extra);
    }

    public final boolean shouldSkipCommunityGuide() {
        // 引导已展示过
        if (MMKVSettingHelper.getInstance().isCommunityGuideShown()) {
            return true;
        }

        boolean isOpenUgcExp = FeatureFlagManager.Companion.getInstance().isUgcEnabled();

        Logger2.debug("showUgc = " + isOpenUgcExp);
        return !isOpenUgcExp;
    }

    public final void scheduleCommunityGuide() {
        // Scheduled 2000 ms later on mainHandler; nothing is scheduled when the base handler is
        // null.
        if (shouldSkipCommunityGuide()) {
            return;
        }

        Handler mainHandler = this.mainHandler;
        if (mainHandler != null) {
            mainHandler.postDelayed(() -> showCommunityGuide(), 2000L);
        }
    }

    public final void onNewComerDialogResult(boolean isNewComerShow) {
        // true only marks newComerShown; false requests the in-app dialog with the stored close
        // count.
        if (isNewComerShow) {
            newComerShown = true;
        } else {
            inAppDialog("Home", "", UserCache.getInstance().getCloseCount(), false, mActivity);
        }
    }

    /**
     * 展示悬浮窗
     */
    public void showSuspension(SuspensionWindow suspensionWindow) {
        // Ignored for null data, no activity or a destroyed lifecycle; an empty image URL leaves
        // the current state. Otherwise the group shows at once in state 1 and the icon loads once
        // the image has preloaded.
        if (suspensionWindow == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        String imgUrl = suspensionWindow.getSuspensionImage();

        if (!TextUtils.isEmpty(imgUrl)) {
            dialogState = 1;
            suspensionGroup.setVisibility(View.VISIBLE);
            if (getActivity() == null) {
                return;
            }
            if (!isDetached()) {
                // 预加载图片成功后再展示
                ImageLoader2.preloadForFragment(this, imgUrl, new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ImageLoader2.loadImageForFragment(suspensionIcon, HomeFragment.this, imgUrl, 2131101213);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
            String link = suspensionWindow.getLinkUrl();
            OperationInfo operationInfo = new OperationInfo("homepage_float_icon", link, "homepage", "0", "float_icon",
                    "", "", imgUrl);
            // Exposure is reported on every call that has an image, carrying the SessionState
            // tracking flag.
            TrackingFacade.getInstance().reportOperationExposure(operationInfo.linkUrl, operationInfo.operationPageTitle, operationInfo.operationPosition,
                    operationInfo.operationType, operationInfo.operationTag, operationInfo.operationContent, String.valueOf(SessionState.getInstance().trackingFlag));
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Matches the ids used in initTitleView and initFloatViews: messageView closes the
        // suspension, suspensionIcon opens its link, backIcon's id opens product search and
        // searchView's id opens the cart.
        switch (v.getId()) {
            case 2131362738:
                closeSuspension();
                break;
            case 2131362979:
                openSuspensionLink();
                break;
            case 2131363004:
                openProductSearch();
                break;
            case 2131363709:
                openCart();
                break;
            default:
                break;
        }
    }

    public final void closeSuspension() {
        // The session flag also stops onResume from requesting the suspension window again.
        SessionState.getInstance().floatPopupClosed = true;
        suspensionGroup.setVisibility(View.GONE);
    }

    public final void checkVideoPlay() {
        // Works only when autoplay is on, and reads only the first column's positions.
        if (!viewModel.isVideoAutoPlayEnabled()) {
            return;
        }
        final int[] firstVisiblePos = staggeredLayoutManager.findFirstVisibleItemPositions(null);
        final int[] lastVisiblePos = staggeredLayoutManager.findLastVisibleItemPositions(null);
        final int first = firstVisiblePos[0];
        final int last = lastVisiblePos[0];
        Logger2.info("first: " + first + " last: " + last);
        final List<ItemListBean> mList = viewModel.getItemList();
        // Runs only when both positions are valid and the last one lies inside the item list, so
        // list.get cannot go out of range.
        if (first != RecyclerView.NO_POSITION &&
                last != RecyclerView.NO_POSITION &&
                last < mList.size()) {
            updateVideoPositions(first, last, mList);
        }
    }

    public final void updateVideoPositions(int first, int last, List<ItemListBean> list) {
        ItemListBean firstBean = list.get(first);
        ItemListBean lastBean = list.get(last);
        Logger2.debug("firstVideoPosition: " + firstVideoPosition + " lastVideoPosition: " + lastVideoPosition);
        // Tracked videos that left the range are muted before the new edges are recorded; with
        // firstVideoPosition 2 and the range now 4 to 9, video 2 is muted and the slot cleared.
        muteVideoIfOutOfRange(firstVideoPosition, first, last, true);
        muteVideoIfOutOfRange(lastVideoPosition, first, last, false);
        recordFirstVideo(first, firstBean);
        recordLastVideo(last, lastBean);
    }

    public final void muteVideoIfOutOfRange(int videoPosition, int first, int last, boolean isFirst) {
        // A tracked position outside first..last has scrolled away; its cached view, if any, is
        // muted and the slot reset to -1.
        if (videoPosition > -1 && (first > videoPosition || videoPosition > last)) {
            VideoView videoView = VideoViewCache.Companion.getVideo(videoPosition);
            if (videoView != null) {
                videoView.setMute(true);
            }
            if (isFirst) {
                firstVideoPosition = -1;
            } else {
                lastVideoPosition = -1;
            }
        }
    }

    public final void recordFirstVideo(int position, ItemListBean bean) {
        // Records only into an empty slot, so an earlier video stays tracked until it leaves the
        // range.
        if (firstVideoPosition == -1) {
            int itemType = bean.itemType;
            if (itemType == 23 || itemType == 32) {
                firstVideoPosition = position;
            }
        }
    }

    public final void recordLastVideo(int position, ItemListBean bean) {
        // Same rule for the bottom edge: types 23 and 32 are recorded only when no video is
        // tracked there.
        if (lastVideoPosition == -1) {
            int itemType = bean.itemType;
            if (itemType == 23 || itemType == 32) {
                lastVideoPosition = position;
            }
        }
    }

    public final int[] findFirstVisiblePosition() {
        // Returns null for an empty adapter; otherwise the smallest position over both columns,
        // raised to 0 when a column reports NO_POSITION, so [-1, 3] gives 0.
        if (adapter.getItemCount() <= 0) {
            return null;
        }
        staggeredLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
        int min = firstVisiblePositions[0];

        // 获得最小的位置
        for (int i = 1; i < firstVisiblePositions.length; i++) {
            if (min > firstVisiblePositions[i]) {
                min = firstVisiblePositions[i];
            }
        }

        int[] returnArr = new int[1];

        if (min < 0) {
            min = 0;
        }
        returnArr[0] = min;

        return returnArr;
    }

    public final int[] findLastVisiblePosition() {
        // Returns null for an empty adapter; otherwise the largest position over both columns,
        // capped at itemCount - 1, so [7, 8] with 8 items gives 7.
        int itemCount = adapter.getItemCount();
        if (itemCount <= 0) {
            return null;
        }
        staggeredLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
        int max = lastVisiblePositions[0];

        // 获得最大的位置
        for (int i = 1; i < lastVisiblePositions.length; i++) {
            if (max < lastVisiblePositions[i]) {
                max = lastVisiblePositions[i];
            }
        }

        int[] returnArr = new int[1];
        if (max > itemCount - 1) {
            max = itemCount - 1;
        }
        returnArr[0] = max;
        return returnArr;
    }

    @Override
    public void showErrorView(View.OnClickListener errorClick) {
        // Besides the base error view, the refresh indicator stops and the adapter's refreshing
        // mark is cleared.
        super.showErrorView(errorClick);
        getBinding().refreshLayout.finishRefresh();
        adapter.setRefreshing(false);
    }

    /**
     * 加载更多数据.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void loadMoreData() {
        // Only the appended range is notified: with lastItemCount 20 and 30 items, positions 20 to
        // 29 are redrawn and the baseline becomes 30.
        getBinding().refreshLayout.finishLoadMore();
        adapter.setRefreshing(false);
        int itemCount = adapter.getItemCount();
        adapter.notifyItemRangeChanged(lastItemCount, itemCount - lastItemCount);
        lastItemCount = adapter.getItemCount();
    }

    /**
     * Inner class so its callbacks reach the fragment's scroll handlers.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            onRecyclerScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            onRecyclerScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scroll listeners are removed, the slide handler is emptied and dropped, videos are
        // released, the countdown stops and the video cache is cleared.
        getBinding().recyclerView.clearOnScrollListeners();
        Handler handler = delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        videoManager.releaseParent(this);
        clearCountdown();

        VideoViewCache.Companion.clearVideos();
    }

    public final void reportPageExposureDelayed() {
        // Two seconds later the page view is reported, and only if MainActivity or
        // NewComerActivity is on top and the fragment is in the foreground.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((AppUtils.isTopActivity(mActivity, MainActivity.class.getName())
                        || AppUtils.isTopActivity(mActivity, NewComerActivity.class.getName()))
                        && getIsForeground()) {
                    CompanyReportPointManager.getInstance().reportPageView(getClass().getName(), "", new HashMap<>());
                }
            }
        }, 2000L);
    }

    public final void initAdapterListener() {
        setQuickAddListener();
    }

    public final void setQuickAddListener() {
        // The adapter forwards each quick-add tap here with the tapped view.
        adapter.setOnQuickAddListener(v -> onQuickAddViewClick(v));
    }

    public final void onQuickAddViewClick(View view) {
        // The product rides as the view's tag; a view with no tag is ignored.
        ProductListBean data = (ProductListBean) view.getTag();
        if (data == null) {
            return;
        }

        onQuickAddClick(data);
    }

    public final void onQuickAddClick(ProductListBean bean) {
        PageInfoBean pageInfo = bean.pageInfo;
        // A missing page info counts as page 1; the spm position is productHolderIndex + 1, so
        // index 0 becomes "1", and the scm is "P-" plus the product id.
        int currentPage = pageInfo != null ? pageInfo.currentPage : 1;
        String listTitle = bean.listTitle;
        AddToCartUtil.setPageSource("productlist_home");
        String spm = CompanyReportPointManager.getInstance().buildSpm(bean.pageName, bean.sectionId, "" + (bean.productHolderIndex + 1));
        String scm = CompanyReportPointManager.getInstance().buildScm(bean.containerName, "P-" + bean.productId);
        SessionState.getInstance().setLastHomeOperation(spm, scm);
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("lastHomeOperationSpm", SessionState.getInstance().getLastHomeOperationSpm());
        extra.put("lastHomeOperationScm", SessionState.getInstance().getLastHomeOperationScm());
        extra.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap));
        Map<String, String> pointTracking = bean.pointTracking;
        if (pointTracking != null) {
            // pointTracking entries go in last and replace any entry with the same key.
            extra.putAll(pointTracking);
        }
        reportAddCart(spm, scm, extra, bean);
        handleQuickAdd(bean, spm, extra, currentPage, listTitle);
        reportAddCartEvent(bean);
    }

    public final void reportAddCart(String spm, String scm, HashMap<String, Object> extra, ProductListBean bean) {
        CompanyReportPointManager.getInstance().reportAddCartClick(spm, scm, extra);
        // Quantity 1 and the first style's sale price are reported, so productStyle must hold at
        // least one entry.
        CompanyReportPointManager.getInstance()
                .reportProductEvent("product_cart",
                        new ProductData(MMKVSettingHelper.getInstance().getCurrency(), "" + bean.productId, bean.productName, 1,
                                bean.productStyle.get(0).salePrice));
        FacebookEventLogger.logAddToCart(requireActivity(), "" + bean.productId, bean.productStyle.get(0).salePrice);
    }

    public final void handleQuickAdd(ProductListBean bean, String spm, HashMap<String, Object> extra, int currentPage, String listTitle) {
        // Adds directly when the product carries a preset sku; otherwise the size-picker dialog
        // opens.
        if (canSkipAddItemPopup(bean)) {
            addToCartDirectly(bean, spm, extra, listTitle);
        } else {
            openQuickAdd(currentPage, bean, listTitle);
        }
    }

    /**
     * 是否可以跳过加购弹框直接加购.
     */
    public final boolean canSkipAddItemPopup(ProductListBean bean) {
        ProductListBean.SkipAddItemPopViewInfoBean skipAddItemPopViewInfo = bean.skipAddItemPopViewInfo;
        if (skipAddItemPopViewInfo != null) {
            // All three must hold: skipAddItemPopView equal to 1, a sku id above 0 and non-empty
            // businessTracking.
            int skipAddItemPopView = skipAddItemPopViewInfo.skipAddItemPopView;
            if (skipAddItemPopView == 1 && skipAddItemPopViewInfo.skuId > 0L
                    && !TextUtils.isEmpty(bean.businessTracking)) {
                return true;
            }
        }
        return false;
    }

    public final void addToCartDirectly(ProductListBean bean, String spm, HashMap<String, Object> extra, String listTitle) {
        ProductListBean.SkipAddItemPopViewInfoBean skipAddItemPopViewInfo = bean.skipAddItemPopViewInfo;
        long skuId = skipAddItemPopViewInfo.skuId;
        // A missing size becomes an empty string; source and action are both set to 1 in the extra
        // data before the add call.
        String size = TextUtils.isEmpty(skipAddItemPopViewInfo.size) ? "" : bean.skipAddItemPopViewInfo.size;
        extra.put("source", 1);
        extra.put("action", 1);
        viewModel.addToCart(bean, spm, extra, skuId, "", 0, "", size, "", "", "", "", "", "", "", "", "", "", "", listTitle, "", "", "", "",
                String.valueOf(1), bean.businessTracking);
        AxonAnalytics.trackAddToCart(bean);
    }

    public final void openQuickAdd(int currentPage, ProductListBean bean, String listTitle) {
        // Opens the add-to-cart dialog with the page number, holder index and list source needed
        // to attribute the add.
        RouterHelper.openAddCartDialog(0L, currentPage, bean.productHolderIndex, bean.productId, 0L, 1, 2, "quick_add_cart", "0", listTitle, bean.listSource,
                bean.productName, bean.businessTracking, "");
    }

    public final void reportAddCartEvent(ProductListBean bean) {
        TrackingFacade.getInstance().reportAddToCart(bean);
        List<?> productList = viewModel.getProductList();
        // The position is the product's index in the product list, or an empty string when the
        // bean is no longer in it.
        String position = productList.contains(bean) ? "" + productList.indexOf(bean) : "";
        TrackingFacade.getInstance().reportAddToCartDetail(position, bean.productId, bean.spuCode, bean.productName, "HomepageRecommendList",
                String.valueOf(SessionState.getInstance().trackingFlag));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onNotInterested(int position) {
        // The adapter position minus the header count gives the product index; with 4 header
        // items, position 9 is product 5. Header items and positions past the end are ignored, and
        // after removal the whole list is redrawn and a toast shown.
        int index = position - viewModel.getItemList().size();
        if (index < 0) {
            return;
        }
        List<?> productList = viewModel.getProductList();
        if (index > productList.size() - 1) {
            return;
        }
        productList.remove(index);
        adapter.notifyDataSetChanged();
        ToastUtils.show(TranslationManager.getString("feed.toast.nointerest", 2131954040));
    }
}
