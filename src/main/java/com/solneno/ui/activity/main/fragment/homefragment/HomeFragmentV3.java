/*
 * Runs the home feed screen: a pull-to-refresh, load-more list of header modules followed by
 * products in a two-column staggered grid, under a top bar with search, camera and a cart badge.
 * HomeFragmentPresenterV3 owns the header and product lists; the adapter and item decoration are
 * built from them, and the presenter answers through the HomeView callbacks (adapterNotify,
 * loadMoreData, noMoreLoaded and others) to end refresh states and notify the adapter. Scrolling
 * drives the Home/For You tab indicator, a one-time bottom in-app snackbar, video playback and the
 * sliding of a floating corner icon. Lifecycle methods and EventBus subscribers choose among the
 * newcomer page, a small newcomer entrance, an in-app widget, a suspension icon and a community
 * guide, using flags kept on the global manager singleton. Most callbacks use the presenter,
 * adapter and decoration that initView creates, so initView has to run first.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cider.lib.utils.AnimationUtilKt;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.ImageLoader;
import cider.lib.utils.ViewExpandKt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solneno.R;
import com.solneno.base.CiderGlobalManager;
import com.solneno.bean.HomeRedDot;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.core.OfflinePackageManager;
import com.solneno.databinding.LayoutCommunityGuideBinding;
import com.solneno.debug.DoKitTool;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.InAppDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.router.CRouter;
import com.solneno.tools.TimeUtil;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.main.NewComerActivity;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.InAppPushPageStyleBean;
import com.solneno.ui.bean.InAppTemplateBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.ProductMoreEvent;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.event.HomeCountdownNotification;
import com.solneno.ui.event.HomeInAppEvent;
import com.solneno.ui.event.HomeWidgetEvent;
import com.solneno.ui.event.NewComerEvent;
import com.solneno.ui.event.ShoppingBagEvent;
import com.solneno.ui.event.TopNotification;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.event.UpdateHomePageEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.MMKVUserHelper;
import com.solneno.utils.AddToCartUtil;
import com.solneno.utils.BlankJUtils;
import app.util2.TimeUtils;
import com.solneno.utils.ImgUrlUtil;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import app.util2.ScreenSize;
import app.util2.RichTextBuilder;
import com.solneno.utils.ToastUtil;
import app.util2.UrlUtils;
import app.util2.AppUtils;
import com.solneno.utils.ViewUtil;
import com.solneno.utils.productdetail.CartInfoNotifyUtils;
import com.solneno.widget.CiderTitleView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.layoutmanager.CiderGridLayoutManager;
import com.solneno.widget.layoutmanager.CiderStaggeredGridLayoutManager;
import com.solneno.widget.pullheader.HomeClothesHeader;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type Home fragment.
 */
public class HomeFragmentV3 extends BaseHomeFragment implements HomeView, IHomeMoreAction,
        View.OnClickListener {

    /**
     * The Title view.
     */
    private CiderTitleView mTopBar;
    private String TAG = "HomeFragment_ymq";

    /**
     * Owns getListHeader and getListProduct. Adapter positions are header items first, then
     * products, so code below turns an adapter position into a product index by subtracting the
     * header list size.
     */
    private HomeFragmentPresenterV3 homeFragmentPresenter;
    private SmartRefreshLayout srlDress;
    private RecyclerView rvDress;
    private GridLayoutManager gridLayoutManagerV2;
    /**
     * The staggered manager that is actually installed on the list. Its canScrollVertically
     * override blocks user scrolling while isScrollEnabled is false.
     */
    private CiderStaggeredGridLayoutManager gridLayoutManager;
    /**
     * Two columns. onScrollStateChanged reads lastItems[1], and startPos is sized 2, so both
     * depend on there being at least two spans.
     */
    private final int KSpanCount = 2;
    private HomeAdapter homeAdapter;
    /**
     * Needs the current header count to tell header rows from product cells, so every change to
     * the header list below is followed by setHeaderCount.
     */
    private DressProductItemDecorationForHomePage itemDecoration;

    private View rlRight;
    private ImageView ivToSearch;
    private TextView bvNumber;
    /**
     * 搜索
     */
    private LinearLayout llToSearch;
    private ImageView ivTakePicture;
    private FontsTextView tvSearch;
    /**
     * Kept so showNewComerView can dismiss the update dialog before it opens the full newcomer
     * page.
     */
    Dialog appUpadteDialog;
    private View homeTopStatus;
    private ViewSkeletonScreen skeletonScreen;
    /**
     * True until the first adapterNotify. It is only read in initView, so the skeleton appears
     * only when the view is built before any data has arrived.
     */
    private boolean isNeedSkeletonScreen = true;
    private CoordinatorLayout clSnackBar;
    /**
     * Seconds left on the bottom snackbar countdown, decremented by one on each 1000 ms handler
     * tick. Because it is static, it is shared by every instance of this fragment.
     */
    private static Long bottomSnackBarCountDown = 0L;
    private Snackbar bottomSnackBar;
    /**
     * Set by onInAppDialogInfo. While it is null, the scroll check never shows the bottom bar, and
     * showBottomSnackBar returns before showing anything.
     */
    private InAppPushPageStyleBean snackBarBean;
    /**
     * Created anew for each countdown and set back to null whenever the bar is dismissed, so a
     * null value means no countdown is ticking.
     */
    private Handler bottomSnackBarHandler;
    private Snackbar mUgcGuideBar;
    /**
     * One-shot latch. After the bottom bar has been shown once for this fragment instance, scroll
     * events stop checking the show position.
     */
    private boolean showSnackBarOrNot = true;

    @Override
    public int getResID() {
        return R.layout.fm_new_main_home_v3;
    }

    private ConstraintLayout mCLHome;
    private FontsTextView mTvHome;
    private View mViewIndicatorHome;
    private ConstraintLayout mCLForYou;
    private FontsTextView mTvForYou;
    private View mViewIndicatorForYou;
    private View mViewRedDot;
    /**
     * The tab red dot stops appearing once HomeRedDot has recorded this many dismissals (see
     * onResume and goneRedDot).
     */
    private final int maxShowRedDot = 3;

    private Group groupSuspension;
    private ImageView ivSuspension;
    private View ivCloseSuspension;
    private View flNewComerSmallContainer;
    private ImageView ivNewComerSmall;
    private ImageView ivNewComerSmallClose;

    /**
     * 0 is the Home tab and 1 is the For You tab. switchTab ignores a request for the tab that is
     * already current, so tab reports fire only on a real change.
     */
    private int currentTabIndex = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        mTopBar = findViewById(R.id.cider_title);
        mTopBar.hideBottomLine();
        srlDress = mView.findViewById(R.id.srlDress);
        rvDress = mView.findViewById(R.id.rvDress);
        homeTopStatus = mView.findViewById(R.id.homeTopStatus);
        srlDress.setRefreshHeader(new HomeClothesHeader(getActivity()));
        rlRight = findViewById(R.id.rlRight);
        ivToSearch = findViewById(R.id.ivToSearch);
        bvNumber = findViewById(R.id.bvNumber);
        ivToSearch.setVisibility(View.GONE);
        // llToSearch is looked up lazily on the first tap. It is the shared element of the scene
        // transition named "searchName", so the search screen must use the same transition name
        // for the animation to link the two views.
        mTopBar.setCustomView(R.layout.layout_home_search, true, v -> {
            if (llToSearch == null) {
                llToSearch = mTopBar.findViewById(R.id.llToSearch);
            }

            ARouter.getInstance().build("/cider/productSearch")
                    .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), llToSearch, "searchName"))
                    .navigation(getActivity());
        });
        tvSearch = findViewById(R.id.tvSearch);
        ivTakePicture = (ImageView) mTopBar.findViewById(R.id.ivTakePicture);
        ViewExpandKt.preventFastClick(ivTakePicture, 1000L, view -> ActivityJumpUtil.jumpTakePicture());
        loadStatusView = mView.findViewById(R.id.loadStatusView);

        mCLHome = mView.findViewById(R.id.clTabHome);
        mTvHome = mView.findViewById(R.id.tvTabName);
        mViewIndicatorHome = mView.findViewById(R.id.viewIndicatorHome);
        mCLForYou = mView.findViewById(R.id.clTabForYou);
        mTvForYou = mView.findViewById(R.id.tvTabForYou);
        mViewIndicatorForYou = mView.findViewById(R.id.viewIndicatorForYou);

        mViewRedDot = mView.findViewById(R.id.viewRedDot);
        groupSuspension = findViewById(R.id.groupSuspension);
        ivSuspension = findViewById(R.id.ivSuspension);
        ivCloseSuspension = findViewById(R.id.ivCloseSuspension);
        clSnackBar = findViewById(R.id.clSnackBar);
        flNewComerSmallContainer = mView.findViewById(R.id.flNewComerSmallContainer);
        ivNewComerSmall = mView.findViewById(R.id.ivNewComerSmall);
        ivNewComerSmallClose = mView.findViewById(R.id.ivNewComerSmallClose);
        ImmersionBar.setStatusBarView(this, homeTopStatus);
        setTopStatusColor(Color.WHITE);
        showDoKit();
        // The presenter has to exist before the adapter and the decoration, because both are built
        // from its header and product lists.
        homeFragmentPresenter = new HomeFragmentPresenterV3(this, new HomeFragmentInteractorV3());
        homeAdapter = new HomeAdapter(this, rvDress,
                homeFragmentPresenter.getListHeader(), homeFragmentPresenter.getListProduct(), false);
        // Built with the header count at this moment plus three spacings given in dp and converted
        // to pixels. Later header changes reach it through setHeaderCount.
        itemDecoration = new DressProductItemDecorationForHomePage(homeFragmentPresenter.getListHeader().size(),
                AppUtils.dip2px(mActivity, 12), AppUtils.dip2px(mActivity, 6), AppUtils.dip2px(mActivity, 16));
        rvDress.addItemDecoration(itemDecoration);
        homeAdapter.setOnAddClickListener(v -> {
            // The tapped product travels in the view tag. A tap on a view without a tag is
            // ignored.
            ProductListBean productBean = (ProductListBean) v.getTag();
            if (productBean == null) {
                return;
            }

            // Defaults to page 1 when the product carries no page info.
            int pageInfo = 1;
            if (productBean.pageInfo != null) {
                pageInfo = productBean.pageInfo.currentPage;
            }
            String listTitle = productBean.listTitle;
            AddToCartUtil.setPageSource("productlist_home");
            // Adds straight to the bag only when all three hold: the skip flag equals 1, skuId is
            // positive, and businessTracking is non-empty. Otherwise the quick-add screen opens.
            // For example, skipAddItemPopView 1 with skuId 0 opens the quick-add screen.
            if (productBean.skipAddItemPopViewInfo != null && productBean.skipAddItemPopViewInfo.skipAddItemPopView == 1 &&
                    productBean.skipAddItemPopViewInfo.skuId > 0 &&
                    !TextUtils.isEmpty(productBean.businessTracking)) {
                // 接口直接返回skuId时直接加购
                long skuId = productBean.skipAddItemPopViewInfo.skuId;
                // A null or empty size from the server becomes an empty string before it is passed
                // to the presenter.
                String size = TextUtils.isEmpty(productBean.skipAddItemPopViewInfo.size) ? "" : productBean.skipAddItemPopViewInfo.size;
                homeFragmentPresenter.addItemToBag(skuId, "", 0, "", size,
                        "", "", "", "", "", "", "", "", "", "", "", listTitle, "", "", "", "", String.valueOf(1),
                        productBean.businessTracking);
            } else {
                ActivityJumpUtil.jumpQuickAddToBagActivity(0, pageInfo,
                        productBean.productHolderIndex,
                        productBean.productId, 0, 1,
                        2,
                        "quick_add_cart", "0", listTitle,
                        productBean.listSource, productBean.productName, productBean.businessTracking, "");
            }
            // Reported on both paths, whether the item was added directly or the quick-add screen
            // was opened.
            ReportPointManager.getInstance().reportQuickAddToBagClick(productBean);

            // The reported index is the position in the product list, not the adapter position. It
            // stays an empty string when the product is not in the presenter's list.
            List<ProductListBean> productBeans = homeFragmentPresenter.getListProduct();
            String index = "";
            if (productBeans != null && productBeans.contains(productBean)) {
                index = productBeans.indexOf(productBean) + "";
            }
            ReportPointManager.getInstance()
                    .reportQuickAddToShoppingBagEvent(index, productBean.productId,
                            productBean.spuCode, productBean.productName, "HomepageRecommendList"
                            , String.valueOf(CiderGlobalManager.getInstance().operationUpdateTime));

        });
        rvDress.setAdapter(homeAdapter);

        gridLayoutManager = new CiderStaggeredGridLayoutManager(KSpanCount, StaggeredGridLayoutManager.VERTICAL) {
            // 是否可以竖直滚动  默认可以
            @Override
            public boolean canScrollVertically() {
                // 可以通过这个属性拦截滚动
                boolean canScroll = isScrollEnabled && super.canScrollVertically();
                return canScroll;
            }

            @Override
            public boolean isAutoMeasureEnabled() {
                return true;

            }
        };

        gridLayoutManagerV2 = new CiderGridLayoutManager(getContext(), KSpanCount);
        gridLayoutManagerV2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = homeAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case 97:
                    case 99:
                    case 800:
                    case 810:
                    case 811:
                    case 812:
                        return 1;
                    default:
                        return KSpanCount;
                }
            }
        });
        Log.i(TAG, "rvDress.setLayoutManager set gridLayoutManager");
        // With GAP_HANDLING_NONE, items keep the column they were first laid out in instead of
        // being shuffled to fill gaps. Removing the item animator keeps notifyItemRangeChanged
        // from cross-fading cells.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvDress.setItemAnimator(null);
        rvDress.setLayoutManager(gridLayoutManager);
        rvDress.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tab sync only runs when the last header item has itemType 8, the row that
                // separates headers from products. Example: with 5 headers, the separator is at
                // position 4. A first visible position of 3 selects Home; 4 or more selects For
                // You. Passing true makes a scroll-driven switch to For You send its loading
                // report.
                if (dy != 0) {
                    List<ItemListBean> itemListBeans = homeFragmentPresenter.getListHeader();
                    int itemSize = itemListBeans.size();
                    if (itemSize > 0 && itemListBeans.get(itemSize - 1).itemType == 8) {
                        int[] pos = findFirst();
                        if (pos.length > 0) {
                            if (pos[0] < itemSize - 1) {
                                // 返回 Home Tab
                                switchTab(0, true);
                            } else {
                                // 返回 For You Tab
                                switchTab(1, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (showSnackBarOrNot) {
                    // Example: with 6 headers and showTimingValue 10, the bar appears once the
                    // last visible item in the second column reaches adapter position 16 or
                    // beyond.
                    int[] lastItems = new int[gridLayoutManager.getSpanCount()];
                    gridLayoutManager.findLastVisibleItemPositions(lastItems);
                    if (snackBarBean != null && lastItems[1] >= snackBarBean.showTimingValue + homeFragmentPresenter.getListHeader().size()) {
                        showBottomSnackBar();
                        showSnackBarOrNot = false;
                    }
                }
                // Videos are not adjusted while a fling is settling; they are adjusted at idle and
                // during drags.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    videoViewManager.adjustVideo(recyclerView);
                }
                // suspensionType 0 means no floating icon is on screen, so there is nothing to
                // slide.
                if (suspensionType == 0) {
                    return;
                }
                // When scrolling stops, the icon slides back in after one second. Any other state
                // cancels that pending slide-in and, if the icon is out, slides it 50 dp
                // (suspension icon) or 29 dp (small newcomer icon) toward the edge. The
                // isHomeSmallOpen flag keeps the slide-out from replaying on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    newComerSmallHandler.postDelayed(showOutRunnable, 1000);
                } else {
                    newComerSmallHandler.removeCallbacks(showOutRunnable);
                    if (CiderGlobalManager.getInstance().isHomeSmallOpen) {
                        if (suspensionType == 1) {
                            AnimationUtilKt.startTranslation(ivSuspension, "translationX", 0f, ScreenSize.dp2px(CiderApplication.getInstance(), 50));
                        } else {
                            AnimationUtilKt.startTranslation(ivNewComerSmall, "translationX", 0f, ScreenSize.dp2px(CiderApplication.getInstance(), 29));
                        }
                        CiderGlobalManager.getInstance().isHomeSmallOpen = false;
                    }
                }
            }
        });

        // Both actions lock scrolling. The presenter's answer (adapterNotify, loadMoreData,
        // noMoreLoaded or an error) finishes the refresh state.
        srlDress.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isScrollEnabled = false;
                homeFragmentPresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isScrollEnabled = false;
                homeFragmentPresenter.refreshHomePage();
                homeAdapter.setRefreshing(true);
            }
        });
        mTvHome.setText(AppUtils.getEnStr(R.string.key_homepage_tab_home), R.string.tab_home).toUpperCase();
        mTvForYou.setText(AppUtils.getEnStr(R.string.key_homepage_tab_for_you), R.string.tab_for_you).toUpperCase();
        mCLHome.setOnClickListener(v -> {
            switchTab(0, false);
            ViewUtil.scrollToPosition(rvDress, 0);
            //首页Home tab点击回到首页的点击埋点，首页才用
            ReportPointManager.getInstance().reportV3HomeClick();
        });
        // For You is selected only when products exist; otherwise Home stays selected. Either way
        // the list scrolls to the last header position, the separator row.
        mCLForYou.setOnClickListener(v -> {
            if (homeFragmentPresenter.getListProduct().size() > 0) {
                switchTab(1, false);
                //首页For You tab点击埋点
                ReportPointManager.getInstance().reportV3ForYouClick();
            } else {
                switchTab(0, false);
            }
            // 如果分割栏正好是首个商品item，跳到商品的第一行。
            ViewUtil.scrollToPosition(rvDress, homeFragmentPresenter.getListHeader().size() - 1);
        });
        // The skeleton covers the refresh layout until adapterNotify hides it after the first data
        // arrives.
        if (isNeedSkeletonScreen) {
            skeletonScreen = Skeleton.bind(srlDress)
                    .load(R.layout.new_main_home_skeleton)//骨架屏的布局文件
                    .shimmer(true)//是否显示流光效果
                    .color(R.color.gray_trans_5_percent_black)//流光的颜色
                    .angle(20)//流光角度
                    .duration(1200)//流光的移动速度
                    .show();
        }
        MMKVSettingHelper.getInstance().remove("APP_UPDATE_HOME_PAGE");
        MMKVSettingHelper.getInstance().remove("APP_UPDATE_HOME_PAGE_V2");
        // A cached placeholder page is shown first unless the config value is non-empty. Any
        // non-empty value skips the cache and waits for the network.
        if (TextUtils.isEmpty(AppConfigPresenter.getAppConfigValue("K_ANDROID_HOME_NOT_USE_CACHE"))) {
            homeFragmentPresenter.placeholder();
        }
        homeFragmentPresenter.refreshHomePageInfo();
        homeFragmentPresenter.getShoppingBagNum();
        CartInfoNotifyUtils.refreshCartInfoData();

        //  离线包预加载v2
        OfflinePackageManager.getV2PreloadUrlData();

        ivToSearch.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        ivSuspension.setOnClickListener(this);
        ivCloseSuspension.setOnClickListener(this);
    }

    private int[] startPos = new int[2];

    /**
     * Returns the smallest first-visible position across both columns, clamped to 0 because a
     * column with no visible item reports -1. Example: startPos {7, 6} returns {6}. Returns null
     * when the adapter has no items.
     */
    private int[] findFirst() {
        if (homeAdapter.getItemCount() <= 0) {
            return null;
        }
        int first = 0;

        // just put values into startPos
        gridLayoutManager.findFirstVisibleItemPositions(startPos);

        first = startPos[0];

        for (int i = 1; i < startPos.length; i++) {
            int currentFirst = startPos[i];
            if (first > currentFirst) {
                first = currentFirst;
            }
        }
        if (first < 0) {
            first = 0;
        }

        return new int[]{first};
    }

    /**
     * Only changes the indicators and fires reports when index differs from currentTabIndex.
     * Switching to For You also hides the red dot, and sends the loading report only when the
     * switch came from scrolling.
     */
    private void switchTab(int index, boolean isReportScroller) {
        if (currentTabIndex == index) {
            return;
        }
        if (index == 0) {
            mViewIndicatorHome.setVisibility(View.VISIBLE);
            mViewIndicatorForYou.setVisibility(View.GONE);
        } else if (index == 1) {
            mViewIndicatorHome.setVisibility(View.GONE);
            mViewIndicatorForYou.setVisibility(View.VISIBLE);
            goneRedDot();
            if (isReportScroller) {
                ReportPointManager.getInstance().reportV3ForYouLoading();
            }
        }
        currentTabIndex = index;
    }

    /**
     * Does nothing if the dot is already hidden. Otherwise it appends the current time to the
     * per-device HomeRedDot record, and onResume counts those entries and compares the last one
     * with today's date.
     */
    private void goneRedDot() {
        if (mViewRedDot.getVisibility() == View.GONE) {
            return;
        }
        mViewRedDot.setVisibility(View.GONE);
        String key = HttpConfig.getInstance().getDeviceId() + "tab_red_dot";
        HomeRedDot homeRedDot = MMKVSettingHelper.getInstance().getSerializable(key, HomeRedDot.class);
        if (homeRedDot == null) {
            homeRedDot = new HomeRedDot();
        }
        ArrayList<Long> dataList = homeRedDot.getTimeList();
        dataList.add(System.currentTimeMillis());
        homeRedDot.setTimeList(dataList);
        MMKVSettingHelper.getInstance().putSerializable(key, homeRedDot);
    }

    private static boolean onDoKitLongClick(View v) {
        DoKitTool.showOrHide();
        return true;
    }

    private static void onDoKitClick(View v) {
    }


    private void showDoKit() {
    }

    /**
     * Hides the small newcomer container, resyncs the decoration with the header count, and, if
     * the bottom bar is showing, dismisses it and stops its countdown so no further ticks can show
     * it again.
     */
    @Override
    public void refreshQuitData() {
        flNewComerSmallContainer.setVisibility(View.GONE);
        itemDecoration.setHeaderCount(homeFragmentPresenter.getListHeader().size());
        if (bottomSnackBar != null && bottomSnackBar.isShown()) {
            bottomSnackBar.dismiss();
            if (bottomSnackBarHandler != null) {
                bottomSnackBarHandler.removeCallbacksAndMessages(null);
                bottomSnackBarHandler = null;
            }
        }
    }

    @Override
    public void refreshLoginData() {
        itemDecoration.setHeaderCount(homeFragmentPresenter.getListHeader().size());

    }

    /**
     * Returns to the Home tab and the top. autoRefresh triggers the onRefresh listener, which
     * calls refreshHomePage and locks scrolling until the presenter answers.
     */
    public void refreshData() {
        switchTab(0, false);
        isScrollEnabled = false;
        rvDress.scrollToPosition(0);
        srlDress.autoRefresh();
    }

    /**
     * 头部快递通知消息
     *
     * @param event the event
     */
    @Subscribe
    public void updateTopNotification(TopNotification event) {
        // Adds or removes the top notification header. Each path resyncs the decoration because
        // the header count changes.
        if (event.isState()) {
            addHomeTopNotification();
        } else {
            removeHomeTopNotification();
        }
    }

    /**
     * 头部限时活动
     *
     * @param event 限时活动
     */
    @Subscribe
    public void updateCountdownNotification(HomeCountdownNotification event) {
        removeCountdownNotification(event.itemListBean);
    }

    /**
     * Removes the expired countdown header given by the event, then resyncs the decoration with
     * the new header count.
     */
    private void removeCountdownNotification(ItemListBean itemListBean) {
        homeAdapter.deleteCountdownNotification(itemListBean);
        itemDecoration.setHeaderCount(homeFragmentPresenter.getListHeader().size());
    }

    /**
     * 删除头部通知消息
     */
    private void removeHomeTopNotification() {
        homeAdapter.deleteTopNotification();
        itemDecoration.setHeaderCount(homeFragmentPresenter.getListHeader().size());
    }

    /**
     * 将将头部通知消息显示出来
     */
    private void addHomeTopNotification() {
        homeAdapter.addTopNotification();
        itemDecoration.setHeaderCount(homeFragmentPresenter.getListHeader().size());
    }

    /**
     * 设置顶部状态栏颜色
     */
    public void setTopStatusColor(int color) {
        homeTopStatus.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlRight:/*购物车*/
                ARouter.getInstance().build("/cider/cart").navigation();
                break;
            case R.id.ivToSearch: /*跳转搜索*/
                ARouter.getInstance().build("/cider/productSearch").navigation();
                break;
            case R.id.ivSuspension: /*悬浮窗*/
                // The floating icon routes to its link URL and reports the click only when the
                // presenter holds a suspension window. With none, the tap does nothing.
                SuspensionWindow suspensionWindow = homeFragmentPresenter.mSuspensionWindow;
                if (suspensionWindow != null) {
                    //悬浮窗点击完成 并且退出 首页mmkv中的数据不会被移除 用此方案
                    MMKVSettingHelper.getInstance().putParcelable("live_operation_info", null);

                    String linkUrl = suspensionWindow.getLinkUrl();
                    String suspensionImage = suspensionWindow.getSuspensionImage();
                    OperationInfo operationInfo = new OperationInfo("homepage_float_icon", linkUrl, "homepage",
                            "0", "float_icon", "", "", suspensionImage);

                    MMKVSettingHelper.getInstance().putParcelable("live_operation_info", operationInfo);

                    CRouter.getInstance().route(mActivity, linkUrl);
                    ReportPointManager.getInstance().reportOperationPositionClick(operationInfo.linkUrl,
                            operationInfo.operationPageTitle, operationInfo.operationPosition,
                            operationInfo.operationType, operationInfo.operationTag,
                            operationInfo.operationContent, operationInfo.operationImage,
                            false, "");
                }
                break;
            case R.id.ivCloseSuspension: /*悬浮窗关闭*/
                // Once set, onResume stops calling mergeRequest, so the floating icon is not
                // requested again during this session.
                CiderGlobalManager.getInstance().closeHomeSlide = true;
                groupSuspension.setVisibility(View.GONE);
            default:
                break;
        }
    }

    @Override
    public void adapterNotify(int notifyPosition) {
        // Runs when page data arrives. The skeleton is turned off for good, the first
        // notifyPosition items are refreshed, and notifyPosition is used as the new header count.
        isNeedSkeletonScreen = false;
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        srlDress.finishRefresh();
        homeAdapter.setRefreshing(false);
        homeAdapter.notifyItemRangeChanged(0, notifyPosition);
        itemDecoration.setHeaderCount(notifyPosition);
        // Becomes the baseline for loadMoreData, which notifies only the items added after this
        // count.
        itemCount = homeAdapter.getItemCount();
        srlDress.setEnableLoadMore(true);
        srlDress.setEnableAutoLoadMore(true);
    }

    @Override
    public void updateHeader() {
        // 更新数据
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void homePageError() {
        hideEmptyAndErrorView();
        srlDress.finishRefresh();
        homeAdapter.setRefreshing(false);
    }

    /**
     * Adapter item count at the last notify. Example: 20 items before a page and 40 after gives
     * notifyItemRangeChanged(20, 20), then itemCount becomes 40.
     */
    private int itemCount = 0;
    private boolean isScrollEnabled = true;

    @Override
    public void setIsScrollEnabled() {
        isScrollEnabled = true;
    }

    @Override
    public void noMoreLoaded() {
        // Ends the load-more spinner and unlocks scrolling. Whether "no more data" is shown is
        // left to the refresh layout's own state.
        srlDress.finishLoadMore();
        homeAdapter.setRefreshing(false);
        isScrollEnabled = true;
    }

    @Override
    public void resetMoreLoaded() {
        // Clears the no-more-data state so load-more can fire again, for example after a refresh.
        srlDress.resetNoMoreData();
    }

    @Override
    public void loadMoreData() {
        srlDress.finishLoadMore();
        homeAdapter.setRefreshing(false);
        int currentItemCount = homeAdapter.getItemCount();

        homeAdapter.notifyItemRangeChanged(itemCount, (currentItemCount - itemCount));
        itemCount = homeAdapter.getItemCount();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void setShoppingNumber(String number) {
        // The badge is made visible on every update. hintShoppingBagNumber hides it with
        // INVISIBLE, so it keeps its layout space.
        bvNumber.setVisibility(View.VISIBLE);
        bvNumber.setText(number);
    }

    @Override
    public void hintShoppingBagNumber() {
        bvNumber.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showImageDialog() {
        refreshNewComerView();
    }

    @Override
    public void getSuspensionWindowSuccess(SuspensionWindow suspensionWindow) {
        // Ignores a null window, a missing activity and a destroyed lifecycle. An empty image path
        // changes nothing, so the group keeps its current visibility.
        if (suspensionWindow == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        String path = suspensionWindow.getSuspensionImage();
        if (!TextUtils.isEmpty(path)) {
            // Marks the suspension icon as the view the scroll listener slides in and out.
            suspensionType = 1;
            groupSuspension.setVisibility(View.VISIBLE);
            if (getActivity() == null) {
                return;
            }
            if (!isDetached()) {
                // The image is fetched first, and only after it is ready is it loaded into
                // ivSuspension with a transparent placeholder. The exposure report below fires
                // whether or not the image loads.
                ImageLoader.loadImage(this, path, new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ImageLoader.loadNormal(ivSuspension, HomeFragmentV3.this, path, R.color.transparent);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
            String linkUrl = suspensionWindow.getLinkUrl();
            OperationInfo operationInfo = new OperationInfo("homepage_float_icon", linkUrl, "homepage",
                    "0", "float_icon", "", "", path);
            // 运营位曝光
            ReportPointManager.getInstance().reportOperationPositionExposure(operationInfo.linkUrl,
                    operationInfo.operationPageTitle, operationInfo.operationPosition,
                    operationInfo.operationType, operationInfo.operationTag,
                    operationInfo.operationContent, String.valueOf(CiderGlobalManager.getInstance().operationUpdateTime));
        }
    }

    @Override
    public void getSuspensionWindowFailed() {
        groupSuspension.setVisibility(View.GONE);
    }

    @Override
    public void getFirstNewComerFailed() {
        // Falls back to requesting the home in-app dialog with the current close count and no
        // coupon limit.
        inAppDialog("Home", "",
                MMKVUserHelper.getInstance().getCloseNewComerCount(), false, mActivity);
    }

    /**
     * This method is called when the fragment is being resumed again.
     */
    @Override
    public void onResume() {
        super.onResume();
        CiderGlobalManager.getInstance().setLastHomeSpmScm("", "");
        // Red dot rules. With no record, show it. With 3 or more dismissals, hide it. Otherwise,
        // hide it if the last dismissal was on the same day and show it if not. Example: two
        // stored times with the latest from earlier today hides it; the latest from yesterday
        // shows it.
        if (mViewRedDot != null) {
            String key = HttpConfig.getInstance().getDeviceId() + "tab_red_dot";
            HomeRedDot homeRedDot = MMKVSettingHelper.getInstance().getSerializable(key, HomeRedDot.class);
            if (homeRedDot != null) {
                ArrayList<Long> dataList = homeRedDot.getTimeList();
                if (dataList.size() >= maxShowRedDot) {
                    mViewRedDot.setVisibility(View.GONE);
                } else {
                    long oldTime = dataList.get(dataList.size() - 1);
                    long newTime = System.currentTimeMillis();
                    if (TimeUtil.INSTANCE.isSameData(newTime, oldTime)) {
                        mViewRedDot.setVisibility(View.GONE);
                    } else {
                        mViewRedDot.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mViewRedDot.setVisibility(View.VISIBLE);
            }
        }
        if (!CiderGlobalManager.getInstance().closeHomeSlide) {
            homeFragmentPresenter.mergeRequest();
        }
        if (homeFragmentPresenter != null) {
            homeFragmentPresenter.getShoppingBagNum();
            homeFragmentPresenter.remindUserPay();
        }
        // The update dialog is requested only on the first resume of this fragment instance. The
        // returned dialog is kept so the newcomer flow can dismiss it.
        if (!hasShowAppUpdateDialog) {
            //  在onResume方法弹出更新弹窗
            appUpadteDialog = CiderDialogManager.getInstance().showAppUpdateDialog((Activity) getCon());
            hasShowAppUpdateDialog = true;
        }

        // 开始播放Video View
        videoViewManager.startVisibleVideoView();
        // The landing page is reported on the first resume, or again when isAppStartRouter is "1".
        // It is reset to "0" so later resumes do not report again.
        if (!hasFirstResume || TextUtils.equals("1", isAppStartRouter)) {
            hasFirstResume = true;
            isAppStartRouter = "0";
            reportLandingPageHome();
        }

        mTopBar.showCustomView(true);
    }

    /**
     * 若直接返回桌面或者跳转其他页面，需要停止Video View播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the visible video and closes the community guide so neither carries over to
        // another screen.
        videoViewManager.pauseVisibleVideoView(rvDress);
        if (mUgcGuideBar != null && mUgcGuideBar.isShown()) {
            mUgcGuideBar.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewComerDialog(NewComerEvent event) {
        // The popup is chosen only while resumed. showInAppWidget runs either way because it
        // checks the resumed state itself.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (event.isShowSmall()) {
                showSmallNewComerOrLiveEntrance();
            } else {
                refreshNewComerView();
            }
        }
        showInAppWidget();
    }

    @Override
    public void showErrorView(View.OnClickListener listener) {
        super.showErrorView(listener);
        srlDress.finishRefresh();
        homeAdapter.setRefreshing(false);
    }

    private void refreshNewComerView() {
        // Decision order. If homeShowInApp is set, stop. With no newcomer data or not resumed,
        // request the in-app dialog once. A close count of exactly 3 shows nothing. A count below
        // 3 shows the newcomer view. Above 3, the first visit with a coupon day limit shows the
        // coupon in-app dialog; otherwise the in-app dialog is requested once. Example: count 4,
        // first visit, couponDateLimitDay 2 leads to the coupon dialog.
        PopupViewBean.NewCustomerVOBean newComerVO = CiderGlobalManager.getInstance().newCustomerVO;
        if (CiderGlobalManager.getInstance().homeShowInApp) {
            return;
        }

        if (newComerVO == null || getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            if (!CiderGlobalManager.getInstance().homeRequestInApp) {
                inAppDialog("Home", "",
                        MMKVUserHelper.getInstance().getCloseNewComerCount(), false, mActivity);
            }
            // homeRequestInApp keeps later calls from requesting the in-app dialog again.
            CiderGlobalManager.getInstance().homeRequestInApp = true;
            return;
        }

        int count = MMKVUserHelper.getInstance().getCloseNewComerCount();
        if (count == 3) {
            return;
        }

        if (count < 3) {
            showNewComerView();
        } else if (CiderGlobalManager.getInstance().isFirstNewComer && newComerVO.couponDateLimitDay > 0) {
            CiderGlobalManager.getInstance().isFirstNewComer = false;
            // Always true in this branch, since entering it requires couponDateLimitDay > 0.
            boolean hasCouponLimit = newComerVO.couponDateLimitDay > 0;
            inAppDialog("Home", "",
                    MMKVUserHelper.getInstance().getCloseNewComerCount(), hasCouponLimit, mActivity);
            CiderGlobalManager.getInstance().homeShowInApp = true;

        } else {
            if (!CiderGlobalManager.getInstance().homeRequestInApp) {
                inAppDialog("Home", "",
                        MMKVUserHelper.getInstance().getCloseNewComerCount(), false, mActivity);
            }
        }
        CiderGlobalManager.getInstance().homeRequestInApp = true;
    }

    private void showNewComerView() {
        // Expects newCustomerVO to be non-null. refreshNewComerView checks that before calling
        // here.
        PopupViewBean.NewCustomerVOBean newComerVO = CiderGlobalManager.getInstance().newCustomerVO;
        // The coupon failure toast appears at most once, only after the user tapped the newcomer
        // entry to log in, and only while the container is open. It then closes the container and
        // hands off to showHomeDialog.
        if (!TextUtils.isEmpty(newComerVO.collectCouponFailToast) && !CiderGlobalManager.getInstance().closeNewComerContainer &&
                !CiderGlobalManager.getInstance().hasShowFailToast && CiderGlobalManager.getInstance().isClickNewComer2Login) {
            CiderGlobalManager.getInstance().hasShowFailToast = true;
            CiderGlobalManager.getInstance().isClickNewComer2Login = false;
            if (flNewComerSmallContainer.getVisibility() == View.VISIBLE) {
                flNewComerSmallContainer.setVisibility(View.GONE);
            }
            ToastUtil.showTimeToast(newComerVO.collectCouponFailToast, 1);
            CiderGlobalManager.getInstance().closeNewComerContainer = true;
            showHomeDialog(false);
            return;
        }
        // The newcomer entry is used only when the coupon has at least one day limit and the user
        // has not closed the container. Otherwise the container is hidden.
        if (newComerVO.couponDateLimitDay >= 1 && !CiderGlobalManager.getInstance().closeNewComerContainer) {
            flNewComerSmallContainer.setVisibility(View.VISIBLE);
            GlideUtil.glideNormal(this, newComerVO.imgPopupUrl, ivNewComerSmall);
            ivNewComerSmall.setOnClickListener(v -> {
                if (HttpConfig.getInstance().isLogin()) {
                    if (!TextUtils.isEmpty(newComerVO.ctaLinkUrl)) {
                        String url = newComerVO.ctaLinkUrl;
                        // Product list links get isFromNewComeCollection=1 added, so that page
                        // knows the visit came from the newcomer entry.
                        if (url.contains("product/list")) {
                            url = UrlUtils.addParam(url, "isFromNewComeCollection", "1");
                        }
                        CRouter.getInstance().route(mActivity, url);
                    }
                } else {
                    // A logged-out user goes either to the web page of the link, when skipLogin is
                    // set, or to the login screen.
                    if (newComerVO.skipLogin) {
                        ActivityJumpUtil.jumpWebViewActivity(newComerVO.ctaLinkUrl);
                    } else {
                        ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance(),
                                false, false, false, true);
                    }
                    ReportPointManager.getInstance().reportNewUserGiftPopupClick();
                }
                ReportPointManager.getInstance().reportAppNewUserGiftPopupClick();
            });
            ivNewComerSmallClose.setOnClickListener(v -> {
                flNewComerSmallContainer.setVisibility(View.GONE);
                CiderGlobalManager.getInstance().closeNewComerContainer = true;
                CiderGlobalManager.getInstance().closeHomeSlide = true;
            });
            // The view report fires once per process, because the flag is kept on the global
            // manager.
            if (!CiderGlobalManager.getInstance().hasReportCompanyNewUserGiftPopupView) {
                ReportPointManager.getInstance().reportAppNewUserGiftPopupView();
                CiderGlobalManager.getInstance().hasReportCompanyNewUserGiftPopupView = true;
            }
            // After the big page has been closed, or closed while logged out and the user is still
            // logged out, only the small entrance is shown. Otherwise, while resumed, the full
            // newcomer page opens.
            if (CiderGlobalManager.getInstance().closeNewComerBig || (!HttpConfig.getInstance().isLogin() && CiderGlobalManager.getInstance().hasCloseNewComerBigUnLogin)) {
                showSmallNewComerOrLiveEntrance();
            } else if (!CiderGlobalManager.getInstance().closeNewComerBig &&
                    !CiderGlobalManager.getInstance().closeNewComerContainer &&
                    getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                if (flNewComerSmallContainer.getVisibility() == View.VISIBLE) {
                    flNewComerSmallContainer.setVisibility(View.GONE);
                }
                if (appUpadteDialog != null && appUpadteDialog.isShowing()) {
                    appUpadteDialog.dismiss();
                    appUpadteDialog = null;
                }
                // Requests a center image sized to the screen width minus 76 dp. Example: a 1080
                // px screen at density 3 gives 1080 - 228 = 852 px.
                int width = ScreenSize.getScreenWidth(mActivity) - BlankJUtils.dp2px(76);
                newComerVO.centerImage = ImgUrlUtil.addSuffix(newComerVO.centerImage, width);
                // With a positive showType, the page opens only after the center image has loaded.
                // Until then showHomeDialog(false) leaves the community guide possible, and
                // showHomeDialog(true) blocks it once the page opens.
                if (!isDetached() && newComerVO.showType > 0) {
                    showHomeDialog(false);
                    ImageLoader.loadImage(this, newComerVO.centerImage, new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            showHomeDialog(true);
                            ARouter.getInstance().build("/cider/new_comer")
                                    .withBoolean("from_home", true)
                                    .withParcelable("newCustomerVO", newComerVO)
                                    .navigation();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                } else {
                    showHomeDialog(true);
                    ARouter.getInstance().build("/cider/new_comer")
                            .withBoolean("from_home", true)
                            .withParcelable("newCustomerVO", newComerVO)
                            .navigation();
                }
            }
        } else {
            if (flNewComerSmallContainer.getVisibility() == View.VISIBLE) {
                flNewComerSmallContainer.setVisibility(View.GONE);
            }
            showHomeDialog(false);
        }
    }

    @Override
    public void showHomeDialog(boolean showDialog) {
        // mShowDialog is only ever set to true and never cleared in this class, so after any
        // dialog has shown, the community guide cannot appear from this fragment instance.
        Logger2.d("showDialog = " + showDialog);
        if (showDialog) {
            mShowDialog = true;
        }
        // The guide needs all of these: never shown before, the guide experiment on, and the
        // feature gate open. It then appears 2 seconds later, unless a dialog set mShowDialog in
        // the meantime.
        if (MMKVSettingHelper.getInstance().getShowedUgcGuide()) {
            return;
        }
        if (!CiderABBusiness.Companion.getInstance().getUgcGuide()) {
            return;
        }
        boolean showUgc = CiderABBusiness.Companion.getInstance().getFeatureGate("app_ugc_feature_gate");
        Logger2.d("showUgc = " + showUgc);
        if (!showUgc) {
            return;
        }
        mainHandler.postDelayed(this::showUgcGuide, 2000);
    }

    private void showUgcGuide() {
        // Checked again here because a dialog may have opened during the 2 second delay.
        if (mShowDialog) {
            return;
        }
        // A transparent snackbar that hosts the community guide layout with a vertical shake. The
        // shown flag is saved so the guide never appears again on this device.
        mUgcGuideBar = Snackbar.make(clSnackBar, "", Snackbar.LENGTH_LONG);
        mUgcGuideBar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) mUgcGuideBar.getView();
        LayoutCommunityGuideBinding layoutCommunityGuideBinding = LayoutCommunityGuideBinding.inflate(getLayoutInflater());
        snackBarLayout.addView(layoutCommunityGuideBinding.getRoot());
        AnimationUtilKt.startShake(layoutCommunityGuideBinding.getRoot(), View.TRANSLATION_Y.getName(), 0.0f, 15.0f);
        mUgcGuideBar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
        mUgcGuideBar.show();
        MMKVSettingHelper.getInstance().saveShowEdUgcGuide();
    }

    private void showSmallNewComerOrLiveEntrance() {
        // Blocks the community guide first. The order after that is: the suspension icon if the
        // presenter has one, then the in-app widget if allowed, then the small newcomer container
        // unless it was closed. suspensionType records which view the scroll animation moves, with
        // 0 meaning none.
        showHomeDialog(true);
        if (homeFragmentPresenter.isShowSuspension()) {
            suspensionType = 1;
            flNewComerSmallContainer.setVisibility(View.GONE);
        } else {
            if (mCanShowWidget) {
                showInAppWidget();
            } else {
                if (CiderGlobalManager.getInstance().closeNewComerContainer) {
                    flNewComerSmallContainer.setVisibility(View.GONE);
                    suspensionType = 0;
                } else {
                    flNewComerSmallContainer.setVisibility(View.VISIBLE);
                    suspensionType = 2;
                }
            }
        }
    }

    private void showBottomSnackBar() {
        // An indefinite snackbar built from the in-app template. It only becomes visible if
        // snackBarBean has template content and the "Home" push is still needed.
        bottomSnackBar = Snackbar.make(clSnackBar, "", Snackbar.LENGTH_INDEFINITE);
        bottomSnackBar.getView().setPadding(0, 0, 0, 0);
        bottomSnackBar.getView().setBackgroundColor(Color.TRANSPARENT);
        bottomSnackBar.getView().getBackground().setAlpha(240);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) bottomSnackBar.getView();
        View snackView = LayoutInflater.from(bottomSnackBar.getView().getContext()).inflate(R.layout.snackbar_in_homefrag_bottom, null);
        snackbarLayout.addView(snackView);
        ImageView ivSnackBarClose = (ImageView) snackView.findViewById(R.id.ivSnackBarClose);
        FontsTextView tvSnackBarContent = (FontsTextView) snackView.findViewById(R.id.tvSnackBarContent);
        TextView tvSnackBarGo = (TextView) snackView.findViewById(R.id.tvSnackBarGo);
        LinearLayout llSnackBarTimeStamp = (LinearLayout) snackView.findViewById(R.id.llSnackBarTimeStamp);
        TextView tvSnackBarHour = (TextView) snackView.findViewById(R.id.tvSnackBarHour);
        TextView tvSnackBarMinute = (TextView) snackView.findViewById(R.id.tvSnackBarMinute);
        TextView tvSnackBarSecond = (TextView) snackView.findViewById(R.id.tvSnackBarSecond);
        TextView tvSnackBarColon1 = (TextView) snackView.findViewById(R.id.tvSnackBarColon1);
        TextView tvSnackBarColon2 = (TextView) snackView.findViewById(R.id.tvSnackBarColon2);

        tvSnackBarColon1.setText(":");
        tvSnackBarColon2.setText(":");

        if (snackBarBean == null) {
            return;
        }
        if (snackBarBean.templateContentJson != null) {
            if (!InAppDialogManager.getInstance().needPushInfo("Home")) {
                return;
            }
            // Each component configures part of the bar. "text" sets the message, "countdown"
            // starts the timer and shows the close button, and "btnWithFrame" shows an underlined
            // go button. The listeners are set again on every pass, so the go button runs the CTA
            // of the last component.
            for (InAppTemplateBean bean : snackBarBean.templateContentJson) {
                if (TextUtils.equals(bean.getCptType(), "text")) {
                    tvSnackBarContent.setText(bean.getCptContent().content);
                } else if (TextUtils.equals(bean.getCptType(), "countdown")) {
                    // Restarts the shared countdown from the component timestamp. The first tick
                    // comes one second later, and the timer text is first filled on that tick.
                    bottomSnackBarCountDown = bean.getCptContent().timestamp;
                    initBottomSnackBarHandler(tvSnackBarHour, tvSnackBarMinute, tvSnackBarSecond);
                    bottomSnackBarHandler.sendEmptyMessageDelayed(1, 1000);
                    llSnackBarTimeStamp.setVisibility(View.VISIBLE);
                    ivSnackBarClose.setVisibility(View.VISIBLE);
                    tvSnackBarGo.setVisibility(View.GONE);
                } else if (TextUtils.equals(bean.getCptType(), "btnWithFrame")) {
                    tvSnackBarGo.setText(RichTextBuilder.getBuilder(bean.getCptContent().content).setUnderline().
                            create());
                    llSnackBarTimeStamp.setVisibility(View.GONE);
                    tvSnackBarGo.setVisibility(View.VISIBLE);
                    ivSnackBarClose.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(bean.getCptType(), "btn")) {

                }
                tvSnackBarGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCta(bean.getCptContent().type, bean.getCptContent().cta, bean.getCptType(), bean.getCptName());
                    }
                });
                ivSnackBarClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSnackBar.dismiss();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ctaCptType", "btn");
                        params.put("ctaCptName", "closeBtn");
                        InAppDialogManager.getInstance().reportPushInfo(params);
                        if (bottomSnackBarHandler != null) {
                            bottomSnackBarHandler.removeCallbacksAndMessages(null);
                            bottomSnackBarHandler = null;
                        }
                    }
                });
            }
            bottomSnackBar.show();

        }
    }

    private void initBottomSnackBarHandler(TextView TvHour, TextView tvMinute, TextView tvSecond) {
        // Each tick decrements the count. While it is 0 or more, it schedules the next tick, shows
        // the bar again if it was hidden and at least 10 products are loaded, and updates the
        // text. Example: starting at 3, ticks show 2, 1 and 0, and the fourth tick reaches -1,
        // dismisses the bar and reports a close.
        bottomSnackBarHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bottomSnackBarCountDown--;
                if (bottomSnackBarCountDown >= 0) {
                    bottomSnackBarHandler.sendEmptyMessageDelayed(1, 1000);
                    if (homeFragmentPresenter.getListProduct().size() >= 10) {
                        if (bottomSnackBar != null && !bottomSnackBar.isShown()) {
                            bottomSnackBar.show();
                        }
                    }
                    setTime(TvHour, tvMinute, tvSecond, bottomSnackBarCountDown);
                } else {
                    bottomSnackBar.dismiss();
                    if (bottomSnackBarHandler != null) {
                        bottomSnackBarHandler.removeCallbacksAndMessages(null);
                        bottomSnackBarHandler = null;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ctaCptType", "btn");
                    params.put("ctaCptName", "closeBtn");
                    InAppDialogManager.getInstance().reportPushInfo(params);
                }

            }

        };
    }

    private void setTime(TextView TvHour, TextView tvMinute, TextView tvSecond, long countDown) {
        // Splits the seconds left into hour, minute and second strings.
        String[] timeHMS = TimeUtils.getCountDownTimeArrayOfHMS(countDown);
        TvHour.setText(timeHMS[0]);
        tvMinute.setText(timeHMS[1]);
        tvSecond.setText(timeHMS[2]);
        tvSecond.setText(timeHMS[2]);
    }


    /**
     * Reports the component first, then acts. "route" opens the link, "setting" with closeInApp
     * dismisses the bar, and openSubsSetting opens push settings and then dismisses. Other types
     * are only reported.
     */
    public void doCta(String type, String cta, String cptType, String cptName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ctaCptType", cptType);
        params.put("ctaCptName", cptName);
        InAppDialogManager.getInstance().reportPushInfo(params);
        if (TextUtils.equals(type, "route")) {
            CRouter.getInstance().route(getActivity(), cta);
        } else if (TextUtils.equals(type, "setting")) {
            if (TextUtils.equals(cta, "closeInApp")) {
                bottomSnackBar.dismiss();
            } else if (TextUtils.equals(cta, "openSubsSetting")) {
                NotificationsUtils.openPushSetting(getActivity());
                bottomSnackBar.dismiss();
            }
        }
    }

    @Override
    public void onInAppDialogInfo(InAppPushPageStyleBean bean, String pageName,
                                  String source, String requestTag,
                                  int resultCode, String message) {
        // Only stores the style. The scroll listener decides when to show it.
        this.snackBarBean = bean;
        Log.d("tttty", snackBarBean.showInappMsg + "11");
    }


    /**
     * Makes sure the update dialog is requested at most once per fragment instance.
     */
    boolean hasShowAppUpdateDialog = false;

    /**
     * Perform any final cleanup before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除滚动监听
        if (rvDress != null) {
            // Listeners and queued handler messages are removed so no scroll callback, slide
            // animation or countdown tick runs against views after destroy.
            rvDress.clearOnScrollListeners();
        }
        if (newComerSmallHandler != null) {
            newComerSmallHandler.removeCallbacksAndMessages(null);
            newComerSmallHandler = null;
        }
        if (bottomSnackBarHandler != null) {
            bottomSnackBarHandler.removeCallbacksAndMessages(null);
            bottomSnackBarHandler = null;
        }

        videoViewManager.destroyVideoViews(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTranslation(CountryLanguageCurrencyEvent event) {
        if (tvSearch != null) {
            tvSearch.setText("static.common.search", R.string.search);
        }
        // Unlike initView, these labels are set without uppercasing.
        mTvHome.setText(AppUtils.getEnStr(R.string.key_homepage_tab_home), R.string.tab_home);
        mTvForYou.setText(AppUtils.getEnStr(R.string.key_homepage_tab_for_you), R.string.tab_for_you);
        homeFragmentPresenter.refreshHomePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTranslation(UpdateHomePageEvent event) {
        if (tvSearch != null) {
            tvSearch.setText("static.common.search", R.string.search);
        }
        homeFragmentPresenter.refreshHomePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInApp(HomeInAppEvent event) {
        Logger2.d("closeCount = " + MMKVUserHelper.getInstance().getCloseNewComerCount());
        // The request uses the close count from before the increment. Setting homeShowInApp makes
        // refreshNewComerView return early from then on.
        inAppDialog("Home", "", MMKVUserHelper.getInstance().getCloseNewComerCount(), true, mActivity);
        MMKVUserHelper.getInstance().addCloseNewComerCount();
        CiderGlobalManager.getInstance().homeShowInApp = true;
    }

    /**
     * Set only when refreshWidget gets a non-empty template. A click or close on the widget clears
     * it.
     */
    private boolean mCanShowWidget;
    private InAppTemplateBean mWidgetBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWidget(HomeWidgetEvent event) {
        // Asks for the coupon-loss reminder push. When templates come back, the first one becomes
        // the widget and is shown at once if the screen allows it.
        InAppDialogManager.getInstance().getPushInfo("Home",
                "Btn_Close_Home_RepCouponLose_Reminder",
                MMKVUserHelper.getInstance().getCloseNewComerCount(), false, this,
                (style, pushPageName, source, requestTag, resultCode, message) -> {
                    List<InAppTemplateBean> templateBeans = style.templateContentJson;
                    if (AppUtils.notEmpty(templateBeans)) {
                        mCanShowWidget = true;
                        mWidgetBean = templateBeans.get(0);
                        showInAppWidget();
                    }
                });
    }

    private boolean mShowDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealItemMoreEvent(ProductMoreEvent event) {
        // The more-actions popup opens only while this screen is resumed.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            CiderDialogManager.getInstance().initHomeProductPopup(event.getView(), mActivity,
                    event.getPosition(), event.getProductId(), event.getStyleId(), this);

        }
    }

    /**
     * 0 means no floating icon, 1 the suspension icon, and 2 the small newcomer container or
     * widget. It picks which view slides and how far.
     */
    private int suspensionType = 0;
    private final VideoViewManager videoViewManager = new VideoViewManager();

    private void showInAppWidget() {
        // The widget reuses the small newcomer container and its image and close views, and it
        // yields to the suspension icon. Each show replaces the click listeners there.
        if (!mCanShowWidget) {
            return;
        }
        if (homeFragmentPresenter.isShowSuspension()) {
            return;
        }
        if (mWidgetBean != null && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            suspensionType = 2;
            flNewComerSmallContainer.setVisibility(View.VISIBLE);
            InAppTemplateBean.CptContentBean cptContentBean = mWidgetBean.getCptContent();
            GlideUtil.glideNormal(this, cptContentBean.content, ivNewComerSmall);
            ivNewComerSmall.setOnClickListener(v -> {
                // Tapping the widget hides it for good in this instance, reports the component and
                // routes to its CTA.
                flNewComerSmallContainer.setVisibility(View.GONE);
                mCanShowWidget = false;
                HashMap<String, Object> params = new HashMap<>();
                params.put("ctaCptType", mWidgetBean.getCptType());
                params.put("ctaCptName", mWidgetBean.getCptName());
                InAppDialogManager.getInstance().reportPushInfo(params);
                CRouter.getInstance().route(mActivity, cptContentBean.cta);
            });
            ivNewComerSmallClose.setOnClickListener(v -> {
                flNewComerSmallContainer.setVisibility(View.GONE);
                mCanShowWidget = false;
                HashMap<String, Object> params = new HashMap<>();
                params.put("ctaCptType", "btn");
                params.put("ctaCptName", "closeBtn");
                InAppDialogManager.getInstance().reportPushInfo(params);
            });
        }
    }

    /**
     * Built with no explicit looper, so it runs on the looper of the thread that constructs the
     * fragment. It only queues showOutRunnable.
     */
    Handler newComerSmallHandler = new Handler();
    /**
     * Slides the floating icon back from its edge offset to 0 and marks it as open, so the next
     * scroll slides it out again.
     */
    Runnable showOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (suspensionType == 1) {
                AnimationUtilKt.startTranslation(ivSuspension, "translationX", ScreenSize.dp2px(CiderApplication.getInstance(), 50), 0f);
            } else {
                AnimationUtilKt.startTranslation(ivNewComerSmall, "translationX", ScreenSize.dp2px(CiderApplication.getInstance(), 29), 0f);
            }
            CiderGlobalManager.getInstance().isHomeSmallOpen = true;
        }
    };

    @Subscribe
    public void cleanShoppingBag(ShoppingBagEvent event) {
        showBagNum(bvNumber);
    }

    @Subscribe
    public void updateBagNumEvent(UpdateBagNumEvent event) {
        homeFragmentPresenter.getShoppingBagNum();
    }

    @Override
    public void dislikeProduct(int position) {
        // Turns an adapter position into a product index. Example: with 4 headers, position 9
        // removes product 5. A header position gives a negative index and is ignored.
        int productPos = position - homeFragmentPresenter.getListHeader().size();
        if (productPos < 0) {
            return;
        }

        homeFragmentPresenter.getListProduct().remove(productPos);
        homeAdapter.notifyDataSetChanged();

        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("feed.toast.nointerest", R.string.thank_you_for_your_feedback));
    }

    /**
     * Together with isAppStartRouter, limits landing page reports to the first resume or a
     * start-up route.
     */
    boolean hasFirstResume = false;


    private void reportLandingPageHome() {
        // Waits 2 seconds, then reports only if MainActivity or NewComerActivity is in the
        // foreground and this fragment is too, so a quick jump away is not counted.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isForeground(mActivity, MainActivity.class.getName()) || AppUtils.isForeground(mActivity, NewComerActivity.class.getName())) {
                    if (getIsForeground()) {
                        CompanyReportPointManager.getInstance().reportLandingPage(getClass().getName(), "");
                    }
                }
            }
        }, 2000);
    }

    @Override
    public boolean isReportLandingPageBySelf() {
        // Returning true marks that this fragment sends its own landing report through
        // reportLandingPageHome.
        return true;
    }

    @Override
    public void showLoading(boolean isShowLoading) {

    }
}
