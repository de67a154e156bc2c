/*
 * Keeps a user's wish list and a list of recommended products in one flat list, allProductList,
 * that the view renders: wish items first, then a split-line row and the recommendations. Refresh
 * and load-more calls go through the interactor, whose callbacks (WishListSuccess/WishListError,
 * RecommendListSuccess/RecommendListError) update the lists and notify the view. Recommendations
 * are requested, or re-attached from a stash, once the wish list is fully loaded.
 * duplicateRemovalSet holds product ids from both lists so repeated ids across pages are skipped,
 * and placeholder rows get negative ids. Selected filter values from the base filter presenter are
 * flattened into id and name maps before each list or share-link request.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import android.text.TextUtils;
import android.view.View;

import com.solneno.R;
import com.solneno.appinterface.ShoppingBagNum;
import com.solneno.base.BaseInteractor;
import com.solneno.base.BaseView;
import com.solneno.base.CiderGlobalManager;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.FavorShortShareBean;
import com.solneno.ui.bean.FilterValueBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RowValueBean;
import com.solneno.ui.bean.TreeValueBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AddCartResultBean;
import app.util2.Logger2;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
import com.solneno.widget.filter.BaseFilterPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as callback target for wish-list pages, recommendation pages, bag count, share links and
 * add-to-bag results, so every interactor call passes this instance.
 */
public class WishListPresenter extends BaseFilterPresenter
      implements WishListInteractor.WishList,
      WishListInteractor.RecommendList, ShoppingBagNum, WishListInteractor.WishListShare, WishListInteractor.AddToBagListener {

   /**
    * Both casts assume the constructor receives a WishListView and a WishListInteractor; any other
    * type fails here with a ClassCastException.
    */
   WishListView wishListView;
   WishListInteractor wishListInteractor;

   /**
    * Page info of the latest wish-list response; currentPage is advanced locally before a
    * load-more request and rolled back by WishListError if that request fails.
    */
   private PageInfoBean wishListPageInfo;
   private PageInfoBean recommendListPageInfo;
   /**
    * Wish items currently shown, including a placeholder empty row when there are none.
    */
   private List<ProductListBean> wishList = new ArrayList<>();
   private List<ProductListBean> recommendList = new ArrayList<>();
   /**
    * Recommendation rows taken out of allProductList by removeRecommendList, held so they can be
    * re-attached below the wish list without a new request.
    */
   private List<ProductListBean> tempRecommendList = new ArrayList<>();//提前加载的推荐商品列表
   private List<ProductListBean> allProductList = new ArrayList<>();

   /**
    * Ids of rows added to wishList or recommendList; removing a row also drops its id so the
    * product can be added again later.
    */
   private Set<Long> duplicateRemovalSet = new HashSet<>();

   /**
    * Placeholder rows get these negative ids so they go through duplicateRemovalSet the same way
    * real products do.
    */
   private final int KEmpty = -98;
   private final int KFilterEmpty = -99;
   private final int KSplitLine = -100;
   private final int pageSize = 20;

   private HashMap<String, String> filterIdMap = new HashMap<>();
   private HashMap<String, String> filterNameMap = new HashMap<>();
   /**
    * Set by wishListRefresh; WishListSuccess resets the base filter state once when this is true
    * and the response carries filter rows.
    */
   boolean filterUpdate = false;

   /**
    * Until the first successful response the search result total is shown as 0.
    */
   private boolean isFirstGetList = true;
   /**
    * True once the last wish page or an empty placeholder has been handled; RecommendListSuccess
    * appends rows only while this is true.
    */
   private boolean isGetFullWishList = false;
   /**
    * True while recommendations sit in allProductList; a new wish page pulls them out first so
    * wish items stay above them.
    */
   private boolean isShowRecommend = false;
   private int lastWishListPage = 1;

   public WishListPresenter(BaseView baseView, BaseInteractor baseInteractor) {
      super(baseView, baseInteractor);
      wishListView = (WishListView) baseView;
      wishListInteractor = (WishListInteractor) baseInteractor;
   }

   /**
    * 获取心愿单列表数据
    */
   public void wishListRefresh(boolean filterUpdate) {
      Logger2.d("心愿单列表 下拉刷新...");
      // Kept for WishListSuccess, which reads the field rather than the argument passed on to the
      // next call.
      this.filterUpdate = filterUpdate;
      getWishListFirstPage(false);
   }

   /**
    * 获取更多商品信息
    */
   public void wishListLoadMore() {
      Logger2.d("心愿单列表 上滑加载更多...");
      // More wish pages mean request the next one; otherwise, or when no page info exists yet,
      // move on to recommendations. Example: currentPage 2 of 3 requests page 3; currentPage 3 of
      // 3 calls getRecommendProducts.
      if (wishListPageInfo != null) {
         if (wishListPageInfo.currentPage < wishListPageInfo.totalPage) {
            // Cleared before the request so a recommendation response arriving meanwhile goes to
            // the else branch of RecommendListSuccess and is removed instead of being appended.
            isGetFullWishList = false;
            // Pre-increment changes the shared page info before the response arrives;
            // lastWishListPage records the page asked for.
            lastWishListPage = ++wishListPageInfo.currentPage;
            wishListInteractor.getWishList(wishListPageInfo.currentPage, pageSize, filterIdMap, WishListPresenter.this);
         } else {
            getRecommendProducts();
         }
      } else {
         getRecommendProducts();
      }
   }

   public void getWishListFirstPage(boolean filterUpdate) {
      // Rebuilds filterIdMap from the current selections so page 1 is requested with them.
      updateFilterMap();
      isGetFullWishList = false;
      lastWishListPage = 1;
      wishListInteractor.getWishList(1, pageSize, filterIdMap, WishListPresenter.this);
      Logger2.d("获取心愿单列表...");
   }

   private void getRecommendProducts() {
      Logger2.d("获取推荐列表...");
      // An empty recommendList means no recommendation page has been loaded since the last
      // clear().
      if (recommendList.isEmpty()) {
         firstPageRecommendProducts();
      } else {
         loadMoreRecommendProducts();
      }
   }

   public void firstPageRecommendProducts() {
      wishListInteractor.getRecommendList(1, pageSize, WishListPresenter.this);
   }

   /**
    * 获取更多商品信息
    */
   private void loadMoreRecommendProducts() {
      Logger2.d("获取更多 推荐列表数据...");
      if (recommendListPageInfo != null) {
         // Same paging rule as the wish list; the view is told there is nothing more when the
         // pages are exhausted or none were received.
         if (recommendListPageInfo.currentPage < recommendListPageInfo.totalPage) {
            wishListInteractor.getRecommendList(++recommendListPageInfo.currentPage, pageSize, WishListPresenter.this);
         } else {
            wishListView.noMore();
         }
      } else {
         wishListView.noMore();
      }
   }

   /**
    * 获取购物袋数量
    */
   public void getShoppingBagNum() {
      wishListInteractor.getShoppingBagNum(WishListPresenter.this);
   }

   /**
    * 生成短链接
    */
   public void buildFavorShortLink(boolean isShare) {
      // The share link is built for page 1 with the same filter maps a list request would use.
      updateFilterMap();
      wishListInteractor.buildFavorShortLink(1, pageSize, filterIdMap, this, isShare);
      Logger2.d("心愿单生成分享短链接...");
   }

   //##############   心愿单列表 回调   ##############

   @Override
   public void WishListSuccess(boolean isLoadMore, ProductList productList) {
      // A first-page response drops all lists, page infos and ids before rebuilding.
      if (!isLoadMore) {
         clear();
      }
      wishListView.hideSkeleton();
      wishListView.hideLoading();
      wishListView.hideEmptyAndErrorView();
      // Recommendations currently shown are moved to tempRecommendList so the new wish items can
      // be placed above them.
      if (isShowRecommend) {
         removeRecommendList();
         isShowRecommend = false;
         wishListView.notifyData();
         wishListView.endLoadNotify();
      }
      // A response with no list or no page info is handled as an empty wish list in the else
      // branch.
      if (productList != null && productList.pageInfo != null) {
         Logger2.d("isLoadMore :" + isLoadMore + "   " + (productList.filterRowList != null ? productList.filterRowList.size() : ""));

         wishListPageInfo = productList.pageInfo;

         if (!isLoadMore) {
            // The result total is shown only after the first load and while filter rows exist;
            // otherwise 0.
            if (!isFirstGetList && AppUtils.notEmpty(getFilterRows())) {
               wishListView.updateSearchResultTotal(wishListPageInfo != null ? wishListPageInfo.totalSize : 0);
            } else {
               wishListView.updateSearchResultTotal(0);
            }

            // Removes the previous wish rows from allProductList and their ids, leaving any other
            // rows in place.
            resetWishList();
            if (AppUtils.notEmpty(productList.productList)) {
               for (ProductListBean productListBean : productList.productList) {
                  // Skips a product whose id is already present, whether from the wish list or
                  // from recommendations.
                  if (!duplicateRemovalSet.contains(productListBean.productId)) {
                     //手动添加一些参数
                     productListBean.isRecommend = true;
                     AppUtils.transProductListParams(productListBean, productList);
                     productListBean.isWishListFavor = true;
                     productListBean.sceneName = productList.sceneName;
                     productListBean.pageName = "1044222";
                     productListBean.sectionId = "1044819";
                     // Example: sceneName "S" and collectionId "7" give "1044222,R-S,C-7"; an
                     // empty part is left out along with its separator.
                     String containerName = "1044222";
                     if (!TextUtils.isEmpty(productList.sceneName)) {
                        containerName = containerName + ",R-" + productList.sceneName;
                     }
                     if (!TextUtils.isEmpty(productList.collectionId)) {
                        containerName = containerName + ",C-" + productList.collectionId;
                     }
                     productListBean.containerName = containerName;

                     wishList.add(productListBean);
                     duplicateRemovalSet.add(productListBean.productId);
                  }
               }
            }
            wishListView.updateWishListSize(wishList.size(), false);
            //处理空页面逻辑
            allProductList.addAll(0, wishList);
            // filterUpdate is cleared only when the server sends filter rows, so a response
            // without them leaves the reset pending.
            if (filterUpdate) {
               if (productList.filterRowList != null) {
                  reset();
                  filterUpdate = false;
               }
            }
            updateFilterRows(productList.filterRowList);
            // The last argument is true when the response holds no products.
            wishListView.initializeTheFilter(productList.listTitle, getFilterRows(), !AppUtils.notEmpty(productList.productList));
            // No wish items: without active filters a plain empty row is inserted; with filters a
            // filter-empty row is inserted and a toast is shown. reportFilterResult gets 1 for an
            // empty result and 2 for a non-empty one, and only when values are selected.
            if (wishList.size() == 0) {//是否有心愿单商品
               if (countActiveFilters() == 0) {
                  dealWishListNull(true);
               } else {        //没心愿 没有心愿单商品筛选
                  dealWishListNullWithFilter();
               }
               if (AppUtils.notEmpty(getSelectedValues())) {
                  ReportPointManager.getInstance().reportFilterResult(1);
               }
            } else {
               // On the last page the list counts as full, the view gets the row total, and
               // recommendations are either re-attached from the stash without a request or
               // fetched.
               if (wishListPageInfo.currentPage >= wishListPageInfo.totalPage) {
                  isGetFullWishList = true;
                  wishListView.setWishListTotal(allProductList.size());
                  if (AppUtils.notEmpty(tempRecommendList)) {
                     allProductList.addAll(tempRecommendList);
                     tempRecommendList.clear();
                     isShowRecommend = true;
                  } else {
                     getRecommendProducts();
                  }
               } else {
                  Logger2.d("心愿单列表展示...");
               }
               wishListView.firstLoadNotify(true);
               if (AppUtils.notEmpty(getSelectedValues())) {
                  ReportPointManager.getInstance().reportFilterResult(2);
               }
            }
         } else {
            // Load-more rows are inserted at wishList.size(), right after the earlier wish rows.
            // Example: 20 wish rows already shown means the next page goes to positions 20 onward,
            // above any rows after them.
            int index = wishList.size();
            if (AppUtils.notEmpty(productList.productList)) {
               for (ProductListBean productListBean : productList.productList) {
                  if (!duplicateRemovalSet.contains(productListBean.productId)) {
                     productListBean.isRecommend = true;
                     AppUtils.transProductListParams(productListBean, productList);
                     productListBean.isWishListFavor = true;
                     productListBean.sceneName = productList.sceneName;
                     productListBean.pageName = "1044222";
                     productListBean.sectionId = "1044819";
                     String containerName = "1044222";
                     if (!TextUtils.isEmpty(productList.sceneName)) {
                        containerName = containerName + ",R-" + productList.sceneName;
                     }
                     if (!TextUtils.isEmpty(productList.collectionId)) {
                        containerName = containerName + ",C-" + productList.collectionId;
                     }
                     productListBean.containerName = containerName;

                     wishList.add(productListBean);
                     //加载更多的商品
                     allProductList.add(index, productListBean);
                     duplicateRemovalSet.add(productListBean.productId);
                     index++;
                  }
               }
            }
            wishListView.updateWishListSize(wishList.size(), false);
            Logger2.d("加载更多展示...");
            // Same last-page handling as for page 1.
            if (wishListPageInfo.currentPage >= wishListPageInfo.totalPage) {
               isGetFullWishList = true;
               wishListView.setWishListTotal(allProductList.size());
               if (AppUtils.notEmpty(tempRecommendList)) {
                  allProductList.addAll(tempRecommendList);
                  tempRecommendList.clear();
                  isShowRecommend = true;
               } else {
                  getRecommendProducts();
               }
            }
            wishListView.loadMoreNotify();
         }
         if (isFirstGetList) {
            isFirstGetList = false;
         }
      } else {
         // The filter bar is cleared and a single empty row is shown with isLogin false.
         wishListView.initializeTheFilter(null, null, false);
         resetWishList();
         dealWishListNull(false);
      }
      Logger2.d("WishListInteractor->" + "wishlistsize" + "---" + wishList.size());
   }

   @Override
   public void WishListError(boolean isLoadMore, String message) {
      wishListView.hideSkeleton();
      wishListView.hideLoading();
      isGetFullWishList = false;
      if (!isLoadMore) {
         Logger2.d("全屏空页面...");
         resetWishList();
         wishListView.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getWishListFirstPage(false);
            }
         });
      } else {
         if (wishListPageInfo != null && wishListPageInfo.currentPage > 1) {
            wishListPageInfo.currentPage--;
         }
         wishListView.endLoadNotify();
         if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
         }
      }
   }

   /**
    * Inserts one empty placeholder row, marks the wish list as full with total 0 and then requests
    * recommendations so they appear below it.
    */
   private void dealWishListNull(boolean isLogin) {
      Logger2.d("心愿单列表为空 插入空页面 加载推荐列表...");
      ProductListBean emptyProduct = new ProductListBean();
      emptyProduct.isEmpty = true;
      emptyProduct.isLogin = isLogin;
      emptyProduct.productId = (long) KEmpty;
      wishList.add(emptyProduct);
      duplicateRemovalSet.add(emptyProduct.productId);
      // wishList holds only the placeholder here, so it lands at the front of allProductList.
      allProductList.addAll(0, wishList);
      wishListView.updateWishListSize(wishList.size(), true);
      wishListView.firstLoadNotify(false);
      isGetFullWishList = true;
      wishListView.setWishListTotal(0);
      getRecommendProducts();
   }

   /**
    * Filter variant of dealWishListNull: shows a toast and appends its placeholder at the end of
    * allProductList instead of the front.
    */
   private void dealWishListNullWithFilter() {
      Logger2.d("心愿单列表为空 插入空页面 加载推荐列表...");

      ToastUtil.showToast(TranslationManager.getInstance().getByKey(R.string.key_static_common_toast_changefilters, R.string.sorry_no_products_found_criteria));

      ProductListBean emptyProduct = new ProductListBean();
      emptyProduct.isEmptyWithFilter = true;
      emptyProduct.productId = (long) KFilterEmpty;
      wishList.add(emptyProduct);
      duplicateRemovalSet.add(emptyProduct.productId);
      allProductList.add(emptyProduct);
      wishListView.updateWishListSize(wishList.size(), true);
      wishListView.firstLoadNotify(false);
      isGetFullWishList = true;
      wishListView.setWishListTotal(0);
      getRecommendProducts();
   }

   //##############   获取推荐列表 回调   ##############

   @Override
   public void RecommendListSuccess(boolean isLoadMore, ProductList productList) {
      wishListView.hideSkeleton();
      recommendListPageInfo = productList.pageInfo;
      if (isGetFullWishList) {
         // First recommendation page for this list: a split-line row goes in before the products;
         // a response with no products adds nothing and just ends loading.
         if (!AppUtils.notEmpty(recommendList)) {
            if (AppUtils.notEmpty(productList.productList)) {
               // With recommendList empty this only empties tempRecommendList, so the stash loop
               // below finds nothing to add.
               removeRecommendList();//删除底部之前展示过的列表 用来刷新
               Logger2.d("插入一个间隔...");
               ProductListBean splitLineProduct = new ProductListBean();
               splitLineProduct.isSplitLineText = true;
               splitLineProduct.isShowTopSpace = true;
               splitLineProduct.isShowBottomSpace = true;
               splitLineProduct.productId = (long) KSplitLine;
               recommendList.add(splitLineProduct);
               duplicateRemovalSet.add(splitLineProduct.productId);
               allProductList.add(splitLineProduct);
            } else {
               wishListView.endLoadNotify();
               return;
            }
         }

         // Stashed rows are re-added ahead of the new ones, skipping ids already present, and take
         // this response's scene and container values.
         if (AppUtils.notEmpty(tempRecommendList)) {
            for (ProductListBean item : tempRecommendList) {
               if (!duplicateRemovalSet.contains(item.productId)) {
                  duplicateRemovalSet.add(item.productId);
                  item.sceneName = productList.sceneName;
                  item.pageName = "1044222";
                  item.sectionId = "1044784";
                  String containerName = "1044222";
                  if (!TextUtils.isEmpty(productList.sceneName)) {
                     containerName = containerName + ",R-" + productList.sceneName;
                  }
                  if (!TextUtils.isEmpty(productList.collectionId)) {
                     containerName = containerName + ",C-" + productList.collectionId;
                  }
                  item.containerName = containerName;
                  recommendList.add(item);
                  allProductList.add(item);
               }
            }
            tempRecommendList.clear();
         }

         Logger2.d("获取推荐列表成功..." + productList.productList.size());
         // New products whose ids are already present are skipped; isRecommend follows the
         // appAddCardQuicklyAB flag.
         for (ProductListBean productListBean : productList.productList) {
            if (!duplicateRemovalSet.contains(productListBean.productId)) {
               //手动添加一些参数
               if (CiderGlobalManager.getInstance().appAddCardQuicklyAB) {
                  productListBean.isRecommend = true;
               } else {
                  productListBean.isRecommend = false;
               }
               AppUtils.transProductListParams(productListBean, productList);
               duplicateRemovalSet.add(productListBean.productId);
               productListBean.sceneName = productList.sceneName;
               productListBean.pageName = "1044222";
               productListBean.sectionId = "1044784";
               String containerName = "1044222";
               if (!TextUtils.isEmpty(productList.sceneName)) {
                  containerName = containerName + ",R-" + productList.sceneName;
               }
               if (!TextUtils.isEmpty(productList.collectionId)) {
                  containerName = containerName + ",C-" + productList.collectionId;
               }
               productListBean.containerName = containerName;
               recommendList.add(productListBean);
               allProductList.add(productListBean);
            }
         }
         isShowRecommend = true;
         wishListView.loadMoreNotify();
      } else {
         removeRecommendList();
         isShowRecommend = false;
         wishListView.notifyData();
         wishListView.endLoadNotify();
      }
   }

   @Override
   public void RecommendListError(boolean isLoadMore) {
      wishListView.hideSkeleton();
      wishListView.endLoadNotify();
   }

   public PageInfoBean getWishListPageInfo() {
      return wishListPageInfo;
   }

   /**
    * Resets the lists, page infos, ids and the full flag, but not tempRecommendList or the filter
    * state.
    */
   public void clear() {
      isGetFullWishList = false;
      wishListPageInfo = null;
      recommendListPageInfo = null;
      wishList.clear();
      recommendList.clear();
      allProductList.clear();
      duplicateRemovalSet.clear();
   }

   public List<ProductListBean> getAllProductList() {
      return allProductList;
   }

   public List<ProductListBean> getWishList() {
      return wishList;
   }

   /**
    * pos is a position in allProductList; a position at or past its end is ignored. The row is
    * also dropped from wishList, and its id is freed.
    */
   public void removeWishListProduct(int pos) {
      if (pos < allProductList.size()) {
         ProductListBean productListBean = allProductList.remove(pos);
         wishList.remove(productListBean);
         duplicateRemovalSet.remove(productListBean.productId);
      }
   }

   /**
    * Removes only wish rows from allProductList and the id set; recommendation rows stay.
    */
   public void resetWishList() {
      for (int i = 0; i < wishList.size(); i++) {
         ProductListBean productListBean = wishList.get(i);
         allProductList.remove(productListBean);
         duplicateRemovalSet.remove(productListBean.productId);
      }
      wishList.clear();
   }

   /**
    * Moves every recommendList row, split line included, into tempRecommendList and out of
    * allProductList; recommendList itself keeps its entries.
    */
   public void removeRecommendList() {
      tempRecommendList.clear();
      for (int i = 0; i < recommendList.size(); i++) {
         ProductListBean productListBean = recommendList.get(i);
         if (allProductList.contains(productListBean)) {
            allProductList.remove(productListBean);
            duplicateRemovalSet.remove(productListBean.productId);
         }
         tempRecommendList.add(productListBean);
      }
   }

   /**
    * True once any row in allProductList has a non-empty productName.
    */
   public boolean haveFavorProducts() {
      if (AppUtils.notEmpty(allProductList)) {
         for (ProductListBean bean : allProductList) {
            if (!TextUtils.isEmpty(bean.productName)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public void shoppingBagNumber(String number) {
      wishListView.setShoppingNumber(number);
   }

   @Override
   public void hideShoppingBagNumber() {
      wishListView.hintShoppingBagNumber();
   }

   @Override
   public void wishListShareSuccess(FavorShortShareBean bean) {
      wishListView.wishListShareSuccess(bean);
   }

   @Override
   public void wishListShareError(String msg) {
      wishListView.wishListShareError(msg);
   }

   public void addSelectedFilterBean(FilterValueBean filterBean) {
      getSelectedValues().add(filterBean);
   }

   public String getFilterCriteriaName(String key) {
      return filterNameMap.get(key);
   }

   /**
    * Rebuilds both maps from the selected values. Row values sharing a row key are joined with
    * commas, e.g. ids 5 then 9 give "5,9". Price ranges become min-max pairs, and all tree values
    * are joined into one categoryId entry.
    */
   public void updateFilterMap() {
      clearAllFilterCriteria();
      ArrayList<FilterValueBean> filterBeans = getSelectedValues();
      if (filterBeans == null || filterBeans.size() <= 0) {
         return;
      }
      String categoryId = "";
      String categoryNameList = "";
      for (FilterValueBean filterValueBean : filterBeans) {
         if (filterValueBean instanceof RowValueBean) {
            ((RowValueBean) filterValueBean).isRequested = true;
            String nameList = getFilterCriteria(((RowValueBean) filterValueBean).rowKey);
            nameList = nameList == null ? "" : nameList;
            // The name map is keyed by row name, so the existing name list is looked up by rowName
            // rather than rowKey.
            String nameRowList = getFilterCriteriaName(((RowValueBean) filterValueBean).rowName);
            nameRowList = nameRowList == null ? "" : nameRowList;
            // Example: priceRange "10,50" sends "10,50" with the name "10-50"; "10," splits to
            // just "10", giving "10-". An entry is written only when min or max is present.
            if ("slidePriceId".equals(((RowValueBean) filterValueBean).rowKey)) {
               String minPrice = "", maxPrice = "";
               String curStates = ((RowValueBean) filterValueBean).priceRange;
               if (!TextUtils.isEmpty(curStates)) {
                  List<String> minMaxList = Arrays.asList(curStates.split(","));
                  if (!minMaxList.isEmpty() && !TextUtils.isEmpty(minMaxList.get(0))) {
                     minPrice = minMaxList.get(0);
                  }
                  if (minMaxList.size() >= 2 && !TextUtils.isEmpty(minMaxList.get(1))) {
                     maxPrice = minMaxList.get(1);
                  }
               }
               if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
                  setFilterByFilterV2(((RowValueBean) filterValueBean).rowKey, ((RowValueBean) filterValueBean).rowName, ((RowValueBean) filterValueBean).priceRange, minPrice + "-" + maxPrice);
               }
            } else {
               setFilterByFilterV2(((RowValueBean) filterValueBean).rowKey, ((RowValueBean) filterValueBean).rowName, nameList + (TextUtils.isEmpty(nameList) ? "" : ",") + ((RowValueBean) filterValueBean).filterId, nameRowList + (TextUtils.isEmpty(nameRowList) ? "" : ",") + ((RowValueBean) filterValueBean).filterName);
               // Hot-word values also send their filterType under the key hotWordType.
               if ("hotWordId".equals(((RowValueBean) filterValueBean).rowKey)) {
                  setFilterByFilterV2("hotWordType", ((RowValueBean) filterValueBean).rowName, ((RowValueBean) filterValueBean).filterType, ((RowValueBean) filterValueBean).filterName);
               }
            }
         } else if (filterValueBean instanceof TreeValueBean) {
            ((TreeValueBean) filterValueBean).isRequested = true;
            categoryId = categoryId + (TextUtils.isEmpty(categoryId) ? "" : ",") + ((TreeValueBean) filterValueBean).productCategoryId;
            categoryNameList = categoryNameList + (TextUtils.isEmpty(categoryNameList) ? "" : ",") + ((TreeValueBean) filterValueBean).productCategoryName;
         }
      }
      if (!TextUtils.isEmpty(categoryId)) {
         setFilterByFilterV2("categoryId", "Category", categoryId, categoryNameList);
      }
   }

   public HashMap<String, String> getFilterNameMap() {
      return filterNameMap;
   }

   private boolean isFilterIdMapEmpty() {
      return filterIdMap == null || filterIdMap.isEmpty();
   }

   public void getShareCustomInfo() {
      wishListInteractor.getShareCustomInfo();
   }

   /**
    * Returns the value whose name key matches the translated sort-by label, ignoring case, or
    * "Recommend" when none matches or no filters are set.
    */
   public String getFilterSort() {
      if (filterNameMap == null || filterNameMap.isEmpty()) {
         return "Recommend";
      }
      for (Map.Entry<String, String> entry : filterNameMap.entrySet()) {
         if (TranslationManager.getInstance().getByKey(R.string.key_static_common_sortBy, R.string.sort_by).toLowerCase().equalsIgnoreCase(entry.getKey())) {
            return entry.getValue();
         }
      }
      return "Recommend";
   }

   /**
    * Builds "name=value," for each entry, each with a trailing comma, in HashMap order; empty
    * string when no filters are set.
    */
   public String getFilterName() {
      StringBuilder builder = new StringBuilder();
      if (filterNameMap != null && !filterNameMap.isEmpty()) {
         for (Map.Entry<String, String> entry : filterNameMap.entrySet()) {
            builder.append(entry.getKey() + "=" + entry.getValue() + ",");
         }
      }
      return builder.toString();
   }

   public void clearAllFilterCriteria() {
      filterIdMap.clear();
      filterNameMap.clear();
   }

   /**
    * Clears the base selections and both maps; the return value comes from clearNonSortValues.
    */
   public boolean resetAllFilterCriteria() {
      resetAllSelections();
      boolean isRest = clearNonSortValues();
      filterIdMap.clear();
      filterNameMap.clear();
      return isRest;
   }


   /**
    * filterIdMap is keyed by request key and filterNameMap by display name, so two keys sharing a
    * name overwrite one name entry.
    */
   public void setFilterByFilterV2(String key, String name, String value, String valueName) {
      filterIdMap.put(key, value);
      filterNameMap.put(name, valueName);
   }

   public String getFilterCriteria(String key) {
      return filterIdMap.get(key);
   }

   public HashMap<String, String> getFilterIdMap() {
      return filterIdMap;
   }

   public int getLastWishListPage() {
      return lastWishListPage;
   }

   public void addItemToBag(ProductListBean item, String skuCode, Map<String, Object> data, long skuId,
                            String categoryCode, int number, String unitPrice, String currency, String rowScm,
                            String itemScm, String source, String promotionCodes, String userTag,
                            String abTesting, String categoryIds, String inventoryInfo, String searchSource,
                            String seoCampain, String eventSceneName, String collectionId, String sectionId, String pageInfo,
                            String positionInfo, String activityId, String appScenes, String cd) {
      // Loading stays visible until addItemSuccess or addItemFailed hides it.
      wishListView.showLoading();
      wishListInteractor.addItemToBag(item, skuCode, data, skuId, categoryCode, number, unitPrice,
            currency, rowScm, itemScm, source, promotionCodes, userTag, abTesting, categoryIds,
            inventoryInfo, searchSource, seoCampain, eventSceneName, collectionId, sectionId,
            pageInfo, positionInfo, activityId, appScenes, cd, this);
   }

   @Override
   public void addItemSuccess(AddCartResult addCartResult, ProductListBean productListBean, String scmValue, Map<String, Object> eventData) {
      wishListView.hideLoading();
      ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess", R.string.added_to_bag_successfully));
      if (AppUtils.notEmpty(addCartResult.getRes())) {
         for (AddCartResultBean item : addCartResult.getRes()) {
            if (!TextUtils.isEmpty(item.getCartId())) {
               String sectionId = CompanyReportPointManager.getInstance().getCurrentScmStr(productListBean.containerName, "CART-" + item.getCartId());
               eventData.put("skuId", item.getSkuId());
               if (productListBean.pointTracking != null) {
                  eventData.putAll(productListBean.pointTracking);
               }
               CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(scmValue, sectionId, eventData);
            }
         }
      }
   }

   @Override
   public void addItemFailed(ResultException resultException) {
      wishListView.hideLoading();
      // The toast appears only when the error carries a non-empty message.
      if (!TextUtils.isEmpty(resultException.getMsg())) {
         ToastUtil.showToast(resultException.getMsg());
      }
   }
}
