/*
 * Presents the home screen. It loads the home layout and then pages of products, and fills lists
 * that the view reads through the getters. A stored copy of the layout under "APP_HOME_PAGE_V2"
 * can be shown first through placeholder(). Each fresh layout overwrites that copy, clears the
 * lists and, when it has rows, requests product page 1; loadMore() then moves through pages using
 * the stored pageInfo. The popup and floating-window requests run side by side, each reply sets a
 * flag, and mergeRequestResult() acts only once both flags are set.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.text.TextUtils;
import android.view.View;

import com.solneno.R;
import com.solneno.appinterface.ShoppingBagNum;
import com.solneno.appinterface.ShowPopup;
import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.CiderGlobalManager;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.HomeBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AddCartResultBean;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.event.NewComerEvent;
import com.solneno.ui.event.TopNotification;
import com.solneno.ui.event.UpdatePolicyEvent;
import com.solneno.ui.mmkv.MMKVActivityHelper;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.Logger2;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the interactor's page listener and the bag-count and popup callbacks, so this same
 * instance is passed as the callback on those interactor requests.
 */
public class HomeFragmentPresenter extends BasePresenter<HomeView, HomeFragmentInteractor> implements HomeFragmentInteractor.HomePageInfoListener, ShoppingBagNum, ShowPopup {
    private HomeView homeView;
    private HomeFragmentInteractor homeFragmentInteractor;
    /**
     * Paging state from the last product page received; while it is null, loadMore asks for page
     * 1.
     */
    private PageInfoBean pageInfo;
    /**
     * Filled and cleared in place rather than replaced, so the reference returned by getListHeader
     * keeps showing current rows.
     */
    private List<ItemListBean> listHeader = new ArrayList<>();
    private List<ProductListBean> listProduct = new ArrayList<>();
    /**
     * Positive product ids already appended to listProduct across pages; cleared together with the
     * lists on each new layout, so ids may appear again after a refresh.
     */
    private Set<Long> duplicateSet = new HashSet<>();

    /**
     * Set when the floating-window reply arrives, whether it succeeded or failed; together with
     * getCoupon it gates mergeRequestResult.
     */
    private boolean getSuspension;
    /**
     * Set when the popup reply arrives, whether it succeeded or failed.
     */
    private boolean getCoupon;
    /**
     * Outcome of the last completed merge: true when a floating window was handed to the view.
     */
    private boolean showSuspension;
    public SuspensionWindow mSuspensionWindow;
    private PopupViewBean mPopupViewBean;

    private int pageSize = 20; //每页条数20

    private int page;

    /**
     * When false, getHomePageSuccess never puts the type-1000 row at the top, whatever
     * notification or policy data exists.
     */
    private boolean isShowBlackPolicyBar = true;

    public HomeFragmentPresenter(HomeView homeView, HomeFragmentInteractor homeFragmentInteractor, boolean isShowBlackPolicyBar) {
        super(homeView, homeFragmentInteractor);
        this.homeFragmentInteractor = homeFragmentInteractor;
        this.homeView = homeView;
        this.isShowBlackPolicyBar = isShowBlackPolicyBar;
    }

    public List<ItemListBean> getListHeader() {
        return listHeader;
    }

    public List<ProductListBean> getListProduct() {
        return listProduct;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Passing fromMmkv true means the stored layout is not written back, starts no activity
     * caching and requests no product page.
     */
    public void placeholder() {
        HomeBean homeBean = MMKVSettingHelper.getInstance().getSerializable("APP_HOME_PAGE_V2", HomeBean.class);
        if (homeBean != null) {
            getHomePageSuccess(homeBean, true);
        }
    }

    /**
     * Sends the policy-bar, layout and notification requests together; the notification reply goes
     * to the listener field at the end of the class.
     */
    public void refreshHomePageInfo() {
        homeFragmentInteractor.getBlackPolicyBar(-1);
        homeFragmentInteractor.getHomePage(this);
        homeFragmentInteractor.getNotificationBanner("homePageActivities,listBottomActivities", listener);
    }

    /**
     * Swaps header rows in place by id with rows from a partial layout, keeping positions; new ids
     * are not added. With header ids [4,7,9] and update ids [7,12], only position 1 changes. If
     * either list is empty, nothing changes and updateHeader is not called.
     */
    private void updateHeaderData(HomeBean data) {
        if (listHeader != null && !listHeader.isEmpty() && data != null && data.itemList != null && !data.itemList.isEmpty()) {
            Map<Integer, ItemListBean> updateItemMap = new HashMap<>();
            for (int j = 0; j < data.itemList.size(); j++) {
                updateItemMap.put(data.itemList.get(j).id, data.itemList.get(j));
            }
            if (!updateItemMap.isEmpty()) {
                for (int i = 0; i < listHeader.size(); i++) {
                    int id = listHeader.get(i).id;
                    if (updateItemMap.containsKey(id)) {
                        listHeader.set(i, updateItemMap.get(id));
                    }
                }
            }
            homeView.updateHeader();
        }
    }

    @Override
    public void homeListLoadMoreSuccess(ProductList data) {
        // pageInfo is stored first so the next loadMore counts from this page.
        pageInfo = data.pageInfo;
        initProductReportInfo(data);
        if (AppUtils.notEmpty(data.productList)) {
            for (ProductListBean product : data.productList) {
                product.sceneName = data.sceneName;
                product.pageName = "1001419";
                product.sectionId = "1002081";
                // Builds the container string; with sceneName "x" and collectionId "5" it becomes
                // "1001419,R-x,C-5", and either part is left out when empty.
                String imag1List = "1001419";
                if (!TextUtils.isEmpty(data.sceneName)) {
                    imag1List = imag1List + "," + "R" + "-" + data.sceneName;
                }

                if (!TextUtils.isEmpty(data.collectionId)) {
                    imag1List = imag1List + "," + "C" + "-" + data.collectionId;
                }
                product.containerName = imag1List;
                //de-duplication
                if (product.productId > 0) {// productId is better
                    if (!duplicateSet.contains(product.productId)) {
                        listProduct.add(product);
                        duplicateSet.add(product.productId);
                    }
                } else {// id in activity or the others
                    listProduct.add(product);
                }
            }
        }
        // The view is refreshed and scrolling re-enabled even when the page had no products.
        homeView.loadMoreData();
        homeView.setIsScrollEnabled();
    }

    @Override
    public void noMore(String msg) {
        // Ends loading and re-enables scrolling, as the success path does.
        homeView.noMoreLoaded();
        homeView.setIsScrollEnabled();
    }

    /**
     * Lets AppUtils.transProductListParams adjust each product using its page; a null page or an
     * empty product list is skipped.
     */
    private void initProductReportInfo(ProductList data) {
        if (data != null) {
            if (AppUtils.notEmpty(data.productList)) {
                for (ProductListBean productListBean : data.productList) {
                    AppUtils.transProductListParams(productListBean, data);
                }
            }
        }
    }

    @Override
    public void getSuspensionWindowSuccess(SuspensionWindow response) {
        // A failure also sets the flag, so the merge never waits on this side; on failure the null
        // window makes the view hide it.
        getSuspension = true;
        mSuspensionWindow = response;
        mergeRequestResult();
    }

    @Override
    public void getSuspensionWindowFailed() {
        getSuspension = true;
        mSuspensionWindow = null;
        mergeRequestResult();
    }

    /**
     * Before any page has arrived, this asks for page 1; afterwards it follows pageInfo.
     */
    public void loadMore() {
        if (pageInfo != null) {
            // The next page is asked for; currentPage moves on only when that page arrives, so a
            // failed page is asked for again. With totalPage 3 and currentPage 2, page 3 is
            // requested; once it has come, the next call reports no more.
            int nextPage = pageInfo.currentPage + 1;
            if (pageInfo.totalPage >= nextPage) {
                Logger2.i("HOMEFRAGMENT, loadMore page:" + nextPage);
                homeFragmentInteractor.getHomeList(nextPage, pageSize, null, null, null, null, this);
            } else {
                homeView.noMoreLoaded();
            }
        } else {
            homeFragmentInteractor.getHomeList(1, pageSize, null, null, null, null, this);
        }
    }

    /**
     * refresh data
     */
    public void refreshHomePage() {
        // Clears the end-of-list state before new data is requested.
        homeView.resetMoreLoaded();
        refreshHomePageInfo();
    }

    public void getShoppingBagNum() {
        homeFragmentInteractor.getShoppingBagNum(this);
    }

    @Override
    public void shoppingBagNumber(String numItemsInBag) {
        homeView.setShoppingNumber(numItemsInBag);
    }

    @Override
    public void hideShoppingBagNumber() {
        homeView.hintShoppingBagNumber();
    }

    public void getHomePop() {
        homeFragmentInteractor.showNoticePopup("HOME_PAGE", "NEW_CUSTOMER", this);
    }

    public void getSuspensionWindow() {
        homeFragmentInteractor.getSuspensionWindow(this);
    }

    /**
     * 首页弹窗数据返回
     */
    @Override
    public void showPopupData(PopupViewBean popupData) {
        // Same pattern as the floating-window reply: a failure still counts as arrived, with a
        // null popup.
        getCoupon = true;
        mPopupViewBean = popupData;
        mergeRequestResult();
    }

    @Override
    public void getPopupDataFailed() {
        getCoupon = true;
        mPopupViewBean = null;
        mergeRequestResult();
    }

    /**
     * Returns early only when one reply of the current round has arrived and the other is awaited.
     * While both replies are still pending, both flags are false, so a second call sends both
     * requests again.
     */
    public void mergeRequest() {
        if (getSuspension || getCoupon) {
            return;
        }
        getHomePop();
        getSuspensionWindow();
    }

    /**
     * Request the result merging results
     */
    public void mergeRequestResult() {
        // Waits until both replies have arrived.
        if (!getCoupon || !getSuspension) {
            return;
        }
        // Flags are cleared before acting so that the next mergeRequest can start a new round.
        getCoupon = false;
        getSuspension = false;
        // 判断浮窗
        SuspensionWindow response = mSuspensionWindow;
        if (response != null) {
            showSuspension = true;
            homeView.getSuspensionWindowSuccess(response);
        } else {
            showSuspension = false;
            homeView.getSuspensionWindowFailed();
        }

        boolean isFirstNewComer = CiderGlobalManager.getInstance().isFirstNewComer;
        //弹出对话框
        if (mPopupViewBean != null) {
            // Only showType 3 stores newCustomerVO globally and opens the image dialog; any
            // non-null popup still posts NewComerEvent.
            if (mPopupViewBean.showType == 3) {
                CiderGlobalManager.getInstance().newCustomerVO = mPopupViewBean.newCustomerVO;
                homeView.showImageDialog();
            }
            EventBus.getDefault().post(new NewComerEvent());
        } else {
            // With no popup, a pending first-newcomer flag is reported to the view once and then
            // cleared, so a later round without a popup does not report it again.
            if (isFirstNewComer) {
                homeView.getFirstNewComerFailed();
                CiderGlobalManager.getInstance().isFirstNewComer = false;
            }
        }
    }


    public boolean isShowSuspension() {
        return showSuspension;
    }


    /**
     * mergeRequestResult clears both flags as soon as it finds them both set, so this is true only
     * between the second reply and that clearing.
     */
    public boolean isFinishGetWindow() {
        return getCoupon && getSuspension;
    }

    /**
     * 提醒用户付款
     */
    public void remindUserPay() {
        homeFragmentInteractor.remindUserPay(homeView);
    }

    /**
     * Runs on the main thread for each UpdatePolicyEvent posted on EventBus and redraws the header
     * with fromMmkv false; it does nothing while no header is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePolicyEvent(UpdatePolicyEvent navigationEvent) {
        if (AppUtils.notEmpty(listHeader)) {
            homeView.adapterNotify(listHeader.size(), false);
        }
    }

    public void addItemToBag(ProductListBean data, String page, Map<String, Object> params, long skuId, String color, int qty, String source, String containerId, String index, String scpContainerId, String G_containerId, String H_containerId, String querystring, String combainSearchId, String subtoken, String sectionId, String oriGinalPrice,
                             String bannerId, String bannerPosition, String sceneId, String AImglist, String containerlist, String NameList, String bannerlist, String geo, String traceID) {

        //加入购物袋
        homeView.showLoading();
        // Loading stays shown until addItemSuccess or addItemFailed hides it.
        homeFragmentInteractor.addItemToBag(data, page, params, skuId, color, qty, source, containerId, index, scpContainerId, G_containerId, H_containerId, querystring, combainSearchId, subtoken, sectionId, oriGinalPrice, bannerId, bannerPosition, sceneId, AImglist, containerlist, NameList, bannerlist, geo, traceID, this);
    }

    @Override
    public void addItemSuccess(AddCartResult data, ProductListBean listBean, String page, Map<String, Object> params) {
        homeView.hideLoading();
        // Reports each cart line that has a cart id. The same params map is reused for every line:
        // skuId is replaced each time, and pointTracking entries are merged over it, overriding
        // keys with the same name.
        if (AppUtils.notEmpty(data.getRes())) {
            for (AddCartResultBean cartResultBean : data.getRes()) {
                if (!TextUtils.isEmpty(cartResultBean.getCartId())) {
                    String containerId = listBean.containerName;
                    // A cart id of 88 gives "CART-88", which is combined with the product's
                    // containerName to look up the report string.
                    String currentCartId = "CART" + "-" + cartResultBean.getCartId();
                    String scName = CompanyReportPointManager.getInstance().getCurrentScmStr(containerId, currentCartId);
                    params.put("skuId", cartResultBean.getSkuId());
                    if (listBean.pointTracking != null) {
                        params.putAll(listBean.pointTracking);
                    }
                    CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(page, scName, params);
                }
            }
        }
        // The success toast shows even when no cart line was reported.
        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess", R.string.added_to_bag_successfully));
    }

    @Override
    public void addItemFailed(ResultException e) {
        homeView.hideLoading();
        // A failure with an empty message shows no toast.
        if (!TextUtils.isEmpty(e.getMsg())) {
            ToastUtil.showToast(e.getMsg());
        }
    }

    /**
     * Collects activity ids from layout links that are not yet cached and requests caching for
     * each one.
     */
    private void startActivitiesCaches(HomeBean data) {
        if (AppUtils.notEmpty(data.itemList)) {
            ArrayList<String> activityIdList = new ArrayList<>();
            for (ItemListBean itemListBean : data.itemList) {
                List<CollectionItemsBean> collectionItemsList = itemListBean.collectionItems;
                if (AppUtils.notEmpty(collectionItemsList)) {
                    for (CollectionItemsBean collectionItemsBean : collectionItemsList) {
                        String url = collectionItemsBean.linkUrl;
                        // Takes the text after the last slash of any link containing "activity/";
                        // ".../activity/abc" gives "abc", while a link ending in a slash gives
                        // nothing.
                        if (!TextUtils.isEmpty(url) && url.contains("activity/")) {
                            int index = url.lastIndexOf("/");
                            if (url.length() > index + 1) {
                                String activityId = url.substring(index + 1, url.length());
                                Logger2.d("activityId = " + activityId);
                                boolean isCache = MMKVActivityHelper.Companion.getInstance().checkActivityIsCache(activityId);
                                if (isCache) {
                                    Logger2.d("activityId = " + activityId + " isCache");
                                }

                                if (!isCache) {
                                    // Each id is kept once, so repeated links lead to a single
                                    // cache request.
                                    if (!activityIdList.contains(activityId)) {
                                        activityIdList.add(activityId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Logger2.d("activityIdList size = " + activityIdList.size());
            for (String activityId : activityIdList) {
                // Checked again just before requesting.
                boolean isCache = MMKVActivityHelper.Companion.getInstance().checkActivityIsCache(activityId);
                if (!isCache) {
                    homeFragmentInteractor.cacheActivityInfo(activityId);
                }
            }
        }
    }

    @Override
    public void getHomePageSuccess(HomeBean data, boolean fromMmkv) {
        // Only fresh network data is stored and triggers activity caching; stored data takes the
        // same display path below.
        if (!fromMmkv) {
            MMKVSettingHelper.getInstance().putSerializable("APP_HOME_PAGE_V2", data);
            if (AppConfigPresenter.isActivityCache()) {
                startActivitiesCaches(data);
            }
        }
        homeView.hideEmptyAndErrorView();
        // The product lists and the repeat set are cleared along with the header, so product
        // paging starts again from an empty list.
        listHeader.clear();
        listProduct.clear();
        duplicateSet.clear();
        List<ItemListBean> listAdd = new ArrayList<>();
        // With no layout rows, the lists stay empty, the view is not notified and no product page
        // is requested; only scrolling is re-enabled.
        if (AppUtils.notEmpty(data.itemList)) {
            for (ItemListBean itemListBean : data.itemList) {
                if (HomeAdapter.TYPE_LIST.contains(itemListBean.itemType)) {//只有我们定义类型的才做正常展示
                    //需要实现本地倒计时
                    if (1 == itemListBean.dateType) {
                        // Stamps the fetch time on the row.
                        itemListBean.getDataDate = System.currentTimeMillis();
                    }
                    listAdd.add(itemListBean);
                }
            }
            listHeader.addAll(listAdd);

            // A fixed type-8 row with one empty collection item and set paddings is appended after
            // the kept layout rows.
            ItemListBean fooBean = new ItemListBean();
            CollectionItemsBean collectionItemsBean = new CollectionItemsBean();
            fooBean.collectionItems = new ArrayList<>();
            fooBean.collectionItems.add(collectionItemsBean);
            fooBean.extraData = new ItemListBean.ExtraDataBean();
            fooBean.extraData.paddingRight = 20;
            fooBean.extraData.paddingLeft = 20;
            fooBean.extraData.paddingTop = 36;
            fooBean.extraData.paddingBottom = 0;
            fooBean.itemType = 8;
            listHeader.add(fooBean);

            // Puts one type-1000 row at index 0 when the first home notification is not a
            // countdown, or is a countdown with time left, or when there is no notification but
            // policy bars exist.
            if (isShowBlackPolicyBar) {
                boolean isOpenNotification = CiderGlobalManager.getInstance().homeNotificationBean != null && AppUtils.notEmpty(CiderGlobalManager.getInstance().homeNotificationBean.list);
                boolean hasPolicyBars = AppUtils.notEmpty(CiderGlobalManager.getInstance().policyBars);

                if (isOpenNotification) {
                    NotificationBean.ListBean listBean = CiderGlobalManager.getInstance().homeNotificationBean.list.get(0);
                    if ("countDown".equals(listBean.operationType)) {
                        // Remaining time equals countDownDate minus the time since the stamp; with
                        // countDownDate 60000 and a stamp 20000 ms old, 40000 is left, so the bar
                        // is added.
                        boolean notificationTimeComplete = listBean.countDownDate - (System.currentTimeMillis() - listBean.getDataDate) > 0;
                        if (notificationTimeComplete) {
                            ItemListBean blackBar = new ItemListBean();
                            blackBar.itemType = 1000;

                            listHeader.add(0, blackBar);
                        }
                    } else {
                        ItemListBean blackBar = new ItemListBean();
                        blackBar.itemType = 1000;

                        listHeader.add(0, blackBar);
                    }
                } else if (hasPolicyBars) {
                    ItemListBean blackBar = new ItemListBean();
                    blackBar.itemType = 1000;

                    listHeader.add(0, blackBar);
                }
            }

            homeView.adapterNotify(listHeader.size(), fromMmkv);
            // Product page 1 is requested only for fresh data, not for the stored copy.
            if (!fromMmkv) {
                homeFragmentInteractor.getHomeList(1, pageSize, null, null, null, null, this);
            }
        }
        homeView.setIsScrollEnabled();
    }

    @Override
    public void getHomePageFailed(String reason) {
        // With no stored layout, a full error view is shown whose click retries the request;
        // otherwise the shown content stays and only homePageError is called.
        HomeBean homeBean = MMKVSettingHelper.getInstance().getSerializable("APP_HOME_PAGE_V2", HomeBean.class);
        if (homeBean == null) {
            homeView.showErrorView((View v) -> refreshHomePageInfo());
        } else {
            homeView.homePageError();
        }
        homeView.setIsScrollEnabled();
    }

    @Override
    public void updateHomePageSuccess(HomeBean data) {
        // Partial layouts only patch existing header rows; see updateHeaderData.
        updateHeaderData(data);
    }

    @Override
    public void updateHomePageFailed(String msg) {

    }

    /**
     * 获取通黑通栏接口
     */
    private BaseInteractor.BaseConfigByKeyListener listener = new BaseInteractor.BaseConfigByKeyListener() {
        @Override
        public void onGetBaseConfigByKey(BaseConfigByKeyBean data) {
            // A null reply leaves the previous global notification data in place.
            if (data == null) {
                return;
            }
            CiderGlobalManager.getInstance().baseConfigByKeyBean = data;
            NotificationBean bean = data.homePageActivities;
            if (bean != null && bean.list != null && !bean.list.isEmpty()) {
                for (NotificationBean.ListBean item : bean.list) {
                    // Each entry is stamped on arrival; getHomePageSuccess measures countdown time
                    // left from this stamp.
                    item.getDataDate = System.currentTimeMillis();
                }
            }
            CiderGlobalManager.getInstance().homeNotificationBean = bean;
            EventBus.getDefault().post(new TopNotification(true));
        }
    };
}
