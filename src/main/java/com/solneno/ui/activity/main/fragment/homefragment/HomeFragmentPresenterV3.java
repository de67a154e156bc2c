/*
 * Drives the home screen: it renders a cached home page at once, then fetches a fresh one and
 * rebuilds the header list from banner-type items. After the header it appends a padded item of
 * type 8, applies header overrides by id and pages in products, dropping repeated product ids. Two
 * side requests, a popup and a suspension window, are fired together, and their results reach the
 * view only after both have answered, tracked by a pair of flags. It also relays the shopping bag
 * count, add-to-bag results and policy-update events to the view.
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
import com.solneno.network.result.ResultException;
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
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.event.NewComerEvent;
import com.solneno.ui.event.TopNotification;
import com.solneno.ui.event.UpdatePolicyEvent;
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

public class HomeFragmentPresenterV3 extends BasePresenter<HomeView, HomeFragmentInteractorV3>
        implements HomeFragmentInteractorV3.HomePageInfoListener, ShoppingBagNum, ShowPopup {
    /**
     * Page info from the last product page received; loadMore derives the next page number from
     * it, and while it is null loadMore asks for page 1.
     */
    private PageInfoBean pageInfo;
    private int pageSize = 20;
    /**
     * Returned by reference from getListHeader, so the view reads the same list that
     * updateHomePage clears and refills in place.
     */
    private List<ItemListBean> listHeader = new ArrayList<>();

    private List<ProductListBean> listProduct = new ArrayList<>();
    private int page;

    /**
     * Positive product ids already in listProduct; cleared together with the lists on each home
     * page update so the first page of a new load is not filtered against the old one.
     */
    private Set<Long> duplicateSet = new HashSet<>();

    private HomeFragmentInteractorV3 homeFragmentInteractor;
    private HomeView homeView;

    /**
     * Stores the config globally and stamps each home activity with the current time. Once data is
     * non-null, it stores the possibly null notification bean and posts TopNotification(true) even
     * when the activity list is null or empty.
     */
    private BaseInteractor.BaseConfigByKeyListener listener = new BaseInteractor.BaseConfigByKeyListener() {
        @Override
        public void onGetBaseConfigByKey(final BaseConfigByKeyBean data) {
            if (data == null) return;
            CiderGlobalManager.getInstance().baseConfigByKeyBean = data;
            NotificationBean notificationBean = data.homePageActivities;
            if (notificationBean != null && notificationBean.list != null && notificationBean.list.size() > 0) {
                for (NotificationBean.ListBean item : notificationBean.list) {
                    item.getDataDate = System.currentTimeMillis();
                }
            }
            CiderGlobalManager.getInstance().homeNotificationBean = notificationBean;
            EventBus.getDefault().post(new TopNotification(true));
        }
    };

    public HomeFragmentPresenterV3(HomeView view, HomeFragmentInteractorV3 interactor) {
        super(view, interactor);
        homeFragmentInteractor = interactor;
        homeView = view;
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
     * Passes null header data and isSave true, so the cached page is drawn without being written
     * back and without requesting products.
     */
    public void placeholder() {
        // Show the cached home page until fresh data arrives
        HomeBean saveHomePage = MMKVSettingHelper.getInstance().getSerializable("APP_HOME_PAGE_V2", HomeBean.class);
        if (saveHomePage != null) {
            updateHomePage(saveHomePage, null, true);
        }
    }

    /**
     * The three requests run independently: the home page answers through getHomePageSuccess, and
     * the two comma-joined config keys answer through listener.
     */
    public void refreshHomePageInfo() {
        homeFragmentInteractor.getBlackPolicyBar(-1);
        homeFragmentInteractor.getHomePage(this);
        homeFragmentInteractor.getNotificationBanner("homePageActivities,listBottomActivities", listener);
    }

    @Override
    public void getHomePageSuccess(HomeBean homeBean, HomeBean headerHomeBean) {
        updateHomePage(homeBean, headerHomeBean, false);
    }

    /**
     * isSave true marks cached data. The lists and dedup set are cleared first. If itemList is
     * empty, nothing is rebuilt and no products are requested, leaving the header and product
     * lists empty with only scrolling re-enabled.
     */
    private void updateHomePage(HomeBean homeBean, HomeBean headerHomeBean, boolean isSave) {
        if (!isSave) {
            MMKVSettingHelper.getInstance().putSerializable("APP_HOME_PAGE_V2", homeBean);
        }
        homeView.hideEmptyAndErrorView();
        listHeader.clear();
        listProduct.clear();
        duplicateSet.clear();
        List<ItemListBean> listRollingBanner = new ArrayList<>();
        if (AppUtils.notEmpty(homeBean.itemList)) {
            for (ItemListBean item : homeBean.itemList) {
                // Only items whose type is in HomeAdapter.TYPE_LIST enter the header; items with
                // dateType 1 also get the fetch time.
                if (HomeAdapter.TYPE_LIST.contains(item.itemType)) {
                    if (1 == item.dateType) {
                        item.getDataDate = System.currentTimeMillis();
                    }
                    listRollingBanner.add(item);
                }
            }
            listHeader.addAll(listRollingBanner);
            // A synthetic item of type 8 holding one empty collection item, padded 20 left and
            // right, 36 top and 0 bottom, always placed after the banner items.
            ItemListBean items = new ItemListBean();
            CollectionItemsBean collectionItemsBean = new CollectionItemsBean();
            items.collectionItems = new ArrayList<>();
            items.collectionItems.add(collectionItemsBean);
            items.extraData = new ItemListBean.ExtraDataBean();
            items.extraData.paddingRight = 20;
            items.extraData.paddingLeft = 20;
            items.extraData.paddingTop = 36;
            items.extraData.paddingBottom = 0;
            items.itemType = 8;
            listHeader.add(items);
            // The adapter is notified before header overrides are applied; updateHeaderData then
            // calls updateHeader itself when it replaces anything.
            homeView.adapterNotify(listHeader.size());
            updateHeaderData(headerHomeBean);
            if (!isSave) {
                // Only fresh data triggers the first product page, whose result comes back through
                // homeListLoadMoreSuccess.
                homeFragmentInteractor.getHomeList(1, pageSize, null, null, null, null, this);
            }

        }
        homeView.setIsScrollEnabled();
    }

    /**
     * With no cached page the full error view is shown, and tapping it retries
     * refreshHomePageInfo; with a cache, only homePageError is called and the cached content
     * stays.
     */
    @Override
    public void homeListError(String errorResult) {
        HomeBean placeholder = MMKVSettingHelper.getInstance().getSerializable("APP_HOME_PAGE_V2", HomeBean.class);
        if (placeholder == null) {
            homeView.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshHomePageInfo();
                }
            });
        } else {
            homeView.homePageError();
        }
        homeView.setIsScrollEnabled();
    }

    /**
     * Replaces header items by id with the matching item from headerHomeBean; if that list repeats
     * an id, the later item wins in the map. For example, header ids [5, 7, x] with override ids
     * [7] replace only position 1, and unmatched items stay as they were.
     */
    private void updateHeaderData(HomeBean headerHomeBean) {
        if (listHeader != null && listHeader.size() > 0 && headerHomeBean != null
                && headerHomeBean.itemList != null && headerHomeBean.itemList.size() > 0) {
            List<ItemListBean> itemList = headerHomeBean.itemList;
            Map<Integer, ItemListBean> map = new HashMap<>();
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                map.put(itemList.get(i).id, itemList.get(i));
            }

            if (map.size() > 0) {
                size = listHeader.size();
                for (int index = 0; index < size; index++) {
                    int id = listHeader.get(index).id;
                    if (map.containsKey(id)) {
                        listHeader.set(index, map.get(id));
                    }
                }
            }
            homeView.updateHeader();
        }
    }

    /**
     * pageInfo is stored before anything else, so the next loadMore counts from this page. Items
     * with productId above zero are added once each; ids of zero or below are always added. With
     * ids 11 and 12 already shown, a page of 12, 13 and 0 adds 13 and 0.
     */
    @Override
    public void homeListLoadMoreSuccess(ProductList homeListBean) {
        pageInfo = homeListBean.pageInfo;
        initProductReportInfo(homeListBean);
        if (AppUtils.notEmpty(homeListBean.productList)) {
            long productId;
            for (ProductListBean item : homeListBean.productList) {
                productId = item.productId;
                if (productId > 0) {
                    if (!duplicateSet.contains(productId)) {
                        listProduct.add(item);
                        duplicateSet.add(productId);
                    }
                } else {
                    listProduct.add(item);
                }
            }
        }
        homeView.loadMoreData();
        homeView.setIsScrollEnabled();
    }

    /**
     * Ends paging in the view and re-enables scrolling so the list stays usable.
     */
    @Override
    public void noMore(String errorResult) {
        homeView.noMoreLoaded();
        homeView.setIsScrollEnabled();
    }

    /**
     * Passes each product together with its page bean to AppUtils.transProductListParams before
     * the products are added to listProduct.
     */
    private void initProductReportInfo(ProductList bean) {
        if (bean != null && AppUtils.notEmpty(bean.productList)) {
            for (ProductListBean item : bean.productList) {
                AppUtils.transProductListParams(item, bean);
            }
        }
    }

    /**
     * getSuspension and getCoupon turn true when their request finishes, whether it succeeds or
     * fails, and are cleared together by mergeRequestResult; showSuspension keeps whether the last
     * merged round had a window.
     */
    private boolean getSuspension;
    private boolean getCoupon;
    private boolean showSuspension;
    public SuspensionWindow mSuspensionWindow;

    @Override
    public void getSuspensionWindowSuccess(SuspensionWindow data) {
        getSuspension = true;
        mSuspensionWindow = data;
        mergeRequestResult();
    }

    /**
     * Failure still sets the flag, so the merge does not wait forever on a request that failed.
     */
    @Override
    public void getSuspensionWindowFailed() {
        getSuspension = true;
        mSuspensionWindow = null;
        mergeRequestResult();
    }

    public void loadMore() {
        if (pageInfo != null) {
            int totalPage = pageInfo.totalPage;
            // The next page is asked for; pageInfo.currentPage moves on only when that page
            // arrives, so a failed page is asked for again. For example, with totalPage 3 and
            // currentPage 3, the next is 4, 4 > 3, and the list is marked as fully loaded.
            int curPage = pageInfo.currentPage + 1;
            if (totalPage >= curPage) {
                Logger2.i("HOMEFRAGMENT, loadMore page:" + curPage);
                homeFragmentInteractor.getHomeList(curPage, pageSize, null, null, null, null, this);
            } else {
                homeView.noMoreLoaded();
            }
        } else {
            homeFragmentInteractor.getHomeList(1, pageSize, null, null, null, null, this);
        }
    }

    /**
     * Resets the view's no-more state so paging can resume after the reload.
     */
    public void refreshHomePage() {
        homeView.resetMoreLoaded();
        refreshHomePageInfo();
    }

    public void getShoppingBagNum() {
        homeFragmentInteractor.getShoppingBagNum(this);
    }

    @Override
    public void shoppingBagNumber(String shoppingBagNum) {
        homeView.setShoppingNumber(shoppingBagNum);

    }

    @Override
    public void hideShoppingBagNumber() {
        homeView.hintShoppingBagNumber();
    }

    /**
     * The answer arrives through showPopupData or getPopupDataFailed, both of which feed
     * mergeRequestResult.
     */
    public void getHomePop() {
        homeFragmentInteractor.showNoticePopup("HOME_PAGE", "NEW_CUSTOMER", this);
    }

    public void getSuspensionWindow() {
        homeFragmentInteractor.getSuspensionWindow(this);
    }

    private PopupViewBean mPopupViewBean;


    @Override
    public void showPopupData(PopupViewBean data) {
        getCoupon = true;
        mPopupViewBean = data;
        mergeRequestResult();
    }

    @Override
    public void getPopupDataFailed() {
        getCoupon = true;
        mPopupViewBean = null;
        mergeRequestResult();
    }

    /**
     * Starts a round only when neither flag is set; if one answer is in and the other is still
     * pending, calls are ignored until the merge clears both flags.
     */
    public void mergeRequest() {
        if (!getSuspension && !getCoupon) {
            getHomePop();
            getSuspensionWindow();
        }
    }

    // Runs once both the popup and the suspension window requests have finished
    public void mergeRequestResult() {
        // Both flags are cleared first so the next mergeRequest can start a new round. The window
        // result goes to the view before the popup is handled; showType 3 stores the new-customer
        // data globally and shows the image dialog, and NewComerEvent is posted for any non-null
        // popup.
        if (getCoupon && getSuspension) {
            getCoupon = false;
            getSuspension = false;
            if (mSuspensionWindow != null) {
                showSuspension = true;
                homeView.getSuspensionWindowSuccess(mSuspensionWindow);
            } else {
                showSuspension = false;
                homeView.getSuspensionWindowFailed();
            }
            boolean isFirstNewComer = CiderGlobalManager.getInstance().isFirstNewComer;
            if (mPopupViewBean != null) {
                if (mPopupViewBean.showType == 3) {
                    CiderGlobalManager.getInstance().newCustomerVO = mPopupViewBean.newCustomerVO;
                    homeView.showImageDialog();
                }
                EventBus.getDefault().post(new NewComerEvent());
            } else {
                // Clearing the global flag makes the view hear about this failure once rather than
                // every round.
                if (isFirstNewComer) {
                    homeView.getFirstNewComerFailed();
                    CiderGlobalManager.getInstance().isFirstNewComer = false;
                }
            }
        }
    }

    public boolean isShowSuspension() {
        return showSuspension;
    }

    public boolean isFinishGetWindow() {
        return getCoupon && getSuspension;
    }

    public void remindUserPay() {
        homeFragmentInteractor.remindUserPay(homeView);
    }

    /**
     * Delivered on the main thread; it re-notifies the adapter with the header size, and does
     * nothing while the header is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePolicyEvent(UpdatePolicyEvent event) {
        if (AppUtils.notEmpty(listHeader)) {
            homeView.adapterNotify(listHeader.size());
        }
    }

    /**
     * Shows loading and forwards every tracking value unchanged with this as the callback; both
     * result callbacks hide the loading again.
     */
    public void addItemToBag(long productId, String upc, int qty, String converClickId, String converClickTime, String facebookAnonymousId, String iterableCampaignId,
                             String iterableEmail, String iterableMessageId, String iterableTemplateId, String klaviyoEmail, String klaviyoId, String yotpoGuid, String yotpoStoreId,
                             String yotpoWebsiteId, String ttclid, String ttp, String rt_vid, String rt_cid, String rt_email, String wonderkiefid, String wonderkiefcookieid,
                             String giiftBasketId) {
        homeView.showLoading();
        homeFragmentInteractor.addItemToBag(productId, upc, qty, converClickId, converClickTime, facebookAnonymousId, iterableCampaignId, iterableEmail,
                iterableMessageId, iterableTemplateId, klaviyoEmail, klaviyoId, yotpoGuid, yotpoStoreId, yotpoWebsiteId, ttclid, ttp, rt_vid, rt_cid, rt_email, wonderkiefid,
                wonderkiefcookieid, giiftBasketId, this);
    }

    @Override
    public void addItemSuccess(AddCartResult data) {
        homeView.hideLoading();
        // The text is looked up by translation key, with a string resource passed along with it.
        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess", R.string.added_to_bag_successfully));
    }

    @Override
    public void addItemFailed(ResultException error) {
        homeView.hideLoading();
        // An empty error message shows no toast, so the failure is then visible only as the
        // loading indicator disappearing.
        if (!TextUtils.isEmpty(error.getMsg())) {
            ToastUtil.showToast(error.getMsg());
        }
    }
}
