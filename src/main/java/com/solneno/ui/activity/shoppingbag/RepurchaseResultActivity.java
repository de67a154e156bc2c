/*
 * Screen shown after a repurchase: a success or error banner taken from routed extras, above a
 * two-column grid of recommended products. onCreate registers page tracking, builds the list in
 * initView, shows the banner, then asks the view model for the first page and the bag count. The
 * view model emits integer page states, and startObserver passes them to handleUiState, which
 * refreshes the adapter or changes the load-more state. A product click reports tracking, then
 * either adds the SKU to the cart directly or opens the quick-add screen. Video playback follows
 * the activity lifecycle through videoViewManager.
 */
package com.solneno.ui.activity.shoppingbag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneno.R;
import com.solneno.base.SessionState;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataResult;
import com.solneno.databinding.AcRepurchaseResultBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.PageTracker;
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration;
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager;
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.widget.LoadMoreRecycleView;
import com.solneno.widget.LoadStatusViewExtKt;
import com.solneno.widget.layoutmanager.CiderGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util2.AppUtils;

import com.solneno.ui.event.ShoppingBagEvent;

import app.route.RouterHelper;

import app.ui.adapter.CartInfoLoader;

import router.RouterManager;

@Route(path = "/cider/repurchaseResult")
public class RepurchaseResultActivity extends BaseVMActivity<RecommendListVM, AcRepurchaseResultBinding>  {


    /**
     * showStatusView shows success for 1 or 2 and an error for 3. Any other value, including the
     * default 0 when the extra is absent, leaves the banner untouched.
     */
    @Autowired(name = "repurchaseResult")
    public int repurchaseResultCode;
    /**
     * Text shown in the status banner for both the success and the error result.
     */
    @Autowired(name = "repurchaseToast")
    public String repurchaseToast;

    /**
     * Read from the businessTrackingP0 extra and handed to the view model as its source in
     * onCreate.
     */
    @Autowired(name = "businessTrackingP0")
    public String businessTracking;

    @Autowired(name = "isAppStartRouter")
    public String isAppStartRouter;

    public SmartRefreshLayout refreshLayout;

    public LoadMoreRecycleView recyclerView;
    public ProductForWishListAdapter productAdapter;

    public StaggeredGridLayoutManager staggeredLayoutManager;

    /**
     * This is the layout manager attached to the list; its span lookup decides which rows cover
     * both columns.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Pauses visible videos in onPause, resumes them in onResume and releases its parent in
     * onDestroy.
     */
    public final VideoViewManager videoViewManager = new VideoViewManager();

    @NonNull
    @Override
    public AcRepurchaseResultBinding initBinding(@NonNull LayoutInflater inflater) {
        return AcRepurchaseResultBinding.inflate(inflater);
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        // The back event is reported after the default back handling has run.
        trackBackEvent("N9SCs7");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the page name that onCreate registered with trackPage, so the two strings must
        // stay equal.
        PageTracker.removePage("repurchase_success");
        videoViewManager.releaseParent(this);
        // productAdapter is only assigned in initView, hence the null check before releasing it.
        if (productAdapter != null){
            productAdapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoViewManager.pauseVisibleVideos(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoViewManager.resumePausedVideos();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageTracker.trackPage("repurchase_success");
        // The source is set before any of the loading calls below.
        viewModel.setSource(businessTracking);
        setTopBarTitle("order.repurchase.repurchase", R.string.business_repurchase);
        setTopRightView(false, true);
        // initView must run before showStatusView, because loadStatusView is taken from the list
        // header that initView inflates.
        initView();
        showStatusView();

        // Starts loading the first page; its results come back through the observer registered in
        // startObserver.
        viewModel.refresh();
        viewModel.getShoppingBagNum();
        CartInfoLoader.loadCartInfo();
    }

    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // The header holds the status banner, so the banner sits at the top of the list and
        // scrolls with the products.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.view_repurchase_recommend_header_layout, null);
        loadStatusView = headerView.findViewById(R.id.loadStatusView);
        // The spacing values are given in dp and converted to pixels for this device's density.
        DressProductItemDecoration dressProductItemDecoration =
                new DressProductItemDecoration(
                        2,
                        AppUtils.dpToPxWithContext(mActivity, 0f),
                        AppUtils.dpToPxWithContext(mActivity, 2f),
                        AppUtils.dpToPxWithContext(mActivity, 12f));
        recyclerView.setHeaderView(headerView);
        recyclerView.addItemDecoration(dressProductItemDecoration);
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter and the click handler both read viewModel.getProducts(), so indexes taken
        // in the click handler line up with adapter positions.
        productAdapter = new ProductForWishListAdapter(mActivity, viewModel.getProducts(), recyclerView, true);
        productAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on views that carry no ProductListBean tag do nothing.
                ProductListBean bean = (ProductListBean) v.getTag();
                if (bean == null) return;

                // The page defaults to 1 when the bean has no paging info.
                int page = 1;
                if (bean.pageInfo != null) page = bean.pageInfo.currentPage;
                List<ProductListBean> datas = viewModel.getProducts();
                // locationIndex is the zero-based index as text and position is one-based. For
                // example, a bean at index 4 gives "4" and 5, while a bean not in the list gives
                // "" and 1.
                int contains = datas.contains(bean) ? 1 : 0;
                String locationIndex = contains > 0 ? "" + datas.indexOf(bean) : "";
                int position = contains > 0 ? datas.indexOf(bean) + 1 : 1;

                String listTitle = bean.listTitle;

                // Report the click with spm, stag and business data
                String spmId = CompanyReportPointManager.getInstance().buildSpm(bean.pageName, bean.sectionId,
                        "" + (bean.productHolderIndex + 1));
                String stagId = CompanyReportPointManager.getInstance()
                        .buildStag(bean.containerName, "P-" + bean.productId);
                HashMap<String, Object> businessDataMap = new HashMap<>();
                businessDataMap.put("lastHomeOperationSpm", SessionState.getInstance().getLastHomeOperationSpm());
                businessDataMap.put("lastHomeOperationScm", SessionState.getInstance().getLastHomeOperationScm());
                businessDataMap.put("stagEventInfo",
                        CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap));
                // Bean tracking entries are added last, so they overwrite any of the three keys
                // above that share a name.
                if (bean.pointTracking != null) {
                    businessDataMap.putAll(bean.pointTracking);
                }
                CompanyReportPointManager.getInstance().reportClick(spmId, stagId, businessDataMap);

                ProductListBean.SkipAddItemPopViewInfoBean skipAddItemPopViewInfo = bean.skipAddItemPopViewInfo;
                //  Single SKU item that skips the add item popup
                if (skipAddItemPopViewInfo != null
                        && skipAddItemPopViewInfo.skipAddItemPopView == 1
                        && skipAddItemPopViewInfo.skuId > 0
                        && !TextUtils.isEmpty(bean.businessTracking)) {
                    long skuId = skipAddItemPopViewInfo.skuId;
                    //  Get the size name of this skuID, Allow for acquisition failure = ""
                    String sizeName = skipAddItemPopViewInfo.size;
                    if (TextUtils.isEmpty(skipAddItemPopViewInfo.size)) {
                        sizeName = "";
                    }
                    // The page is sent as text only when it is positive, and the position is the
                    // one-based value computed above.
                    viewModel.addToCart(bean, spmId, businessDataMap, skuId, "", 0, "", sizeName, "", "", "",
                            "", "", "", "", "", locationIndex, "",
                            "", listTitle, "", String.valueOf(position), page > 0 ? "" + page : "", "", "1", bean.businessTracking);
                    // Analytics records the add only on the direct-add path.
                    AxonAnalytics.trackAddToCart(bean);
                } else {
                    // Open quick add to cart
                    RouterHelper.openQuickAddCartWithDefault(0L, page, position, bean.productId, 0L, 1, 2,
                            "quick_add_cart", "0",
                            listTitle,
                            bean.listSource, bean.productName, bean.businessTracking, "");
                }
                // Both branches reach these two calls, so every click with a bean is recorded and
                // logged.
                TrackingFacade.getInstance().recordClickedProduct(bean);
                // An empty locationIndex, meaning the bean was not in the list, is logged as 0,
                // which keeps Integer.parseInt from receiving an empty string.
                TrackingFacade.getInstance().logProductClick(TextUtils.isEmpty(locationIndex) ? 0 : Integer.parseInt(locationIndex), bean.productId, bean.spuCode, bean.productName, "OrderRepurchase", String.valueOf(SessionState.getInstance().lastUpdateTime));
            }
        });
        recyclerView.setAdapter(productAdapter);

        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        gridLayoutManager = new CiderGridLayoutManager(this, 2);
        // Position 0 is the header and spans both columns. Other positions are shifted down by one
        // to ask the adapter for the item type, so position 3 looks up item 2. Types 100, 200, 800
        // and 815 take one column and sit two to a row; any other type fills the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position == 0){ //  Header occupies the whole line
                    return 2;
                }
                int type = productAdapter.getItemViewType(position - 1);
                if (type == 100
                        || type == 200
                        || type == 800
                        || type == 815
                ) {
                    return 1;
                }
                return 2;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // Load-more is delegated to the view model. Page states 2 and 5 later finish the pending
        // load and either re-enable or disable further loading.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });

    }

    /**
     * 开启购物车
     */
    public static void openCart(View view) {
        // Static, so it can be passed as a method reference for the banner's view-bag button.
        RouterManager.getInstance()
                .build("/cider/cart")
                .navigation();
    }

    @Override
    public void startObserver() {
        // Each emitted page state is passed to handleUiState.
        viewModel.getPageResult().observe(this, integerDataResult -> {
            handleUiState(integerDataResult);
        });
    }

    /**
     * Maps page states: 1 refreshes the items and enables load-more, and 2 additionally finishes a
     * pending load-more and resets the list's load state. 3 and 4 go to showEmptyState, and 5
     * finishes loading and turns load-more off. A null or any other number changes nothing, and
     * the null check is needed because switching on an Integer unboxes it.
     */
    private void handleUiState(DataResult<Integer> result) {
        Integer data = result.getData();
        if (data == null) return;
        switch (data) {
            case 1:
                refreshAdapterData();
                break;
            case 2:
                refreshListState();
                break;
            case 3:
            case 4:
                showEmptyState();
                break;
            case 5:
                stopRefreshing();
                break;
        }
    }

    public final void refreshAdapterData() {
        refreshLayout.setEnableLoadMore(true);
        productAdapter.notifyDataSetChanged();
    }

    private void refreshListState() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.finishLoadMore();
        // Resets the list's own load state so that another load-more can start after this page.
        recyclerView.resetLoadState();
        productAdapter.notifyDataSetChanged();
    }

    private void stopRefreshing() {
        // Disabling load-more stops the refresh layout from asking the view model for further
        // pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMore();
    }

    private void showEmptyState() {
    }

    public final void showStatusView() {
        // Codes 1 and 2 show the success banner with the toast text and a translated view-bag
        // button that opens the cart. Code 3 shows the error image with the same toast text.
        switch (repurchaseResultCode) {
            case 1:
            case 2: {
                LoadStatusViewExtKt.showSuccessful(loadStatusView, repurchaseToast, TranslationManager.getTranslationOrResource("product.detail.viewBag", R.string.businessc_view_bag), RepurchaseResultActivity::openCart);
            }
            break;
            case 3: {
                LoadStatusViewExtKt.showTitleError(loadStatusView, R.drawable.base_error_3x, repurchaseToast, null, null);
            }
            break;
        }
    }

    /**
     * 推荐列表：埋点 - 点击返回
     */
    private void trackBackEvent(String recommendResult) {
        // The caller's event code becomes the last spm part, and the business data map is sent
        // empty.
        String spmId = CompanyReportPointManager.getInstance().buildSpm("5wwGTf", "wl9l8g", recommendResult);
        String stagId = CompanyReportPointManager.getInstance().buildStag("5wwGTf", "");
        HashMap<String, Object> businessDataMap = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(spmId, stagId, businessDataMap);
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    public void cleanShoppingBag(ShoppingBagEvent event) {
        showBagNum();
    }

    /**
     * Runs on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShoppingBag(ShoppingBagEvent event) {
        showBagNum();
    }

}
