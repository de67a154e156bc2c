/*
 * Turns a list of ProductListBean rows into RecyclerView rows of many kinds: product cards,
 * several ad and banner kinds, a split-title row and several empty-state rows. Each row kind comes
 * from the bean's itemType or its boolean flags. Page settings sit in public fields filled by
 * setters, such as the sort/category, filter text, operation info, fragment and tracking params,
 * and onBindViewHolder hands them to each holder as it binds. The constructor registers the
 * adapter on the default EventBus, and release() unregisters it and stops the animators of
 * four-grid ad holders it has bound. FavorEvent updates arrive on the main thread, where they
 * change isFavor on matching beans in place and refresh just those rows.
 */
package com.solneno.ui.activity.main.fragment.wishlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.databinding.ItemLlRelatedSearchBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder;
import com.solneno.ui.activity.main.fragment.homefragment.SimilarAdHolder;
import com.solneno.ui.activity.main.fragment.homefragment.TypeAdBannerHolder;
import com.solneno.ui.activity.main.fragment.homefragment.TypeAdvertHolder;
import com.solneno.ui.activity.main.fragment.homefragment.TypeCountDownBannerHolder;
import com.solneno.ui.activity.main.fragment.homefragment.TypeDropIntroBannerHolder;
import com.solneno.ui.activity.main.fragment.homefragment.TypeFourGridAdsHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.SearchAdHolder;
import com.solneno.ui.activity.main.fragment.wishlist.holder.EmptyViewHolder;
import com.solneno.ui.activity.main.fragment.wishlist.holder.EmptyViewHolderWithFilter;
import com.solneno.ui.activity.main.fragment.wishlist.holder.EmptyViewHolderWithRecentlyViewed;
import com.solneno.ui.activity.main.fragment.wishlist.holder.EmptyViewHolderWithSearch;
import com.solneno.ui.activity.main.fragment.wishlist.holder.SplitHolderText;
import com.solneno.ui.activity.main.fragment.wishlist.holder.UnKnowHolder;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.widget.LoadStatusViewExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.comments.FavorEvent;

import app.util2.AppUtils;

/**
 * Holds no header rows of its own, so any header offset is given from outside through headerCount
 * or withHeader.
 */
public class ProductForWishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The caller's list is kept by reference, and favor events write isFavor straight into its
     * beans; a null list gives zero rows.
     */
    public List<ProductListBean> items;
    public View.OnClickListener itemClickListener;
    public ProductHolder.ProductActionListener holderListener;
    public String categoryId = "";
    public String categoryName = "";
    /**
     * Passed with categoryId and categoryName to every ProductHolder through setSortFilter on each
     * bind.
     */
    public int pageOffset = 0;
    public String filterText = "";
    public boolean withHeader = false;
    public boolean showBanner = false;

    /**
     * Only markNeedRefresh sets this, and nothing here sets it back to false, so every later
     * ProductHolder bind gets setPlainMode(true).
     */
    public boolean needRefresh = false;
    public OperationInfo operationInfo;
    public boolean showPrice = true;
    public Map<String, String> extraParams = new HashMap<String, String>();
    public String extraValue = "";
    /**
     * Used as the sign-in button listener on the logged-out empty wishlist row.
     */
    public View.OnClickListener profileClickListener = v -> onProfileClick(v);
    public BaseFragment fragment;
    /**
     * Gets each TypeFourGridAdsHolder as it is bound; being a set, rebinding the same holder adds
     * nothing, and release() walks it to stop animators.
     */
    public HashSet<RecyclerView.ViewHolder> trackedHolders = new HashSet<>();
    public long ownerId = 0L;
    public boolean showTags = false;

    /**
     * Subtracted from the adapter position before the 1-based display index is built; positions
     * below it are not shifted.
     */
    public int headerCount; // 头部header数量

    /**
     * Opens the profile route and switches TrackingFacade debug mode on; binding the logged-out
     * empty row switches it off again.
     */
    public static void onProfileClick(View v) {
        ARouter.getInstance().build("/user/my-profile").navigation();
        TrackingFacade.getInstance().setDebugMode(true);
    }


    /**
     * Read on each bind and does not renotify, so set it before rows are bound or rebind them
     * after.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Only the false case acts: bind then calls setShowImages(false), while true makes no
     * setShowImages call at all.
     */
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    /**
     * Set by the product detail page's recommendation lists.
     */
    public boolean inPdp = false;

    public void setInDpd() {
        this.inPdp = true;
    }



    public ProductForWishListAdapter(Context context, List<ProductListBean> items, RecyclerView recyclerView) {
        this(context, items, recyclerView, false);
    }
    /**
     * Chains to the full constructor with showBanner false; the two-argument-shorter form above
     * also passes withHeader false.
     */
    public ProductForWishListAdapter(Context context, List<ProductListBean> items, RecyclerView recyclerView, boolean withHeader) {
        this(context, items, recyclerView, withHeader, false);
    }
    /**
     * The RecyclerView is used only to change its item animator and is not stored.
     */
    public ProductForWishListAdapter(Context context, List<ProductListBean> items, RecyclerView recyclerView, boolean withHeader, boolean showBanner) {
        this.context = context;
        this.items = items;
        this.withHeader = withHeader;
        this.showBanner = showBanner;
        // Turns off change animations so that notifyItemChanged from favor events redraws a row in
        // place; the cast needs the animator to be a SimpleItemAnimator.
        if(recyclerView.getItemAnimator()!=null){
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Registering here means release() must be called when the list goes away, or the default
        // bus keeps this adapter referenced; wishListRefresh is the subscriber method the bus
        // finds.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getItemCount() {
        // One row per bean with no extra header rows, even when withHeader is true.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A known itemType (1, 3, 4, 15) wins over every flag, and the flags are then checked in a
        // fixed order. For example, a bean with isRecommend and isEmpty both true gets 200, and a
        // bean with itemType 2 and no flags gets 100. The value 500 is only returned for a
        // position past the list, and onCreateViewHolder turns it into a blank UnKnowHolder.
        if(AppUtils.isListNotEmpty(items) && position < items.size()){
            ProductListBean product = items.get(position);
            if (1 == product.itemType) {
                return 800;
            } else if (3 == product.itemType) {
                return 801;
            } else if (4 == product.itemType) {
                return 815;
            } else if (15 == product.itemType) {
                return 817;
            }else if(product.isSplitLineText){
                return 700;
            }
            else if (product.isRecommend) {
                return 200;
            }else if (product.isEmpty){
                return 400;
            } else if (product.isEmptyWithFilter){
                return 450;
            }  else if (product.isEmptyWithSearch){
                return 460;
            }else if (product.isEmptyRecentlyViewed){
                return 470;
            }else if (product.isAdBanner) {
                return 850;
            }else if (product.isIntroBanner) {
                return 813;
            } else if (product.isCountDown) {
                return 814;
            } else {
                return 100;
            }
        }
        return 500;
    }

    /** 标记需要刷新 */
    public void markNeedRefresh() {
        needRefresh = true;
    }

    /**
     * The sort string becomes pageOffset only if it is made of digits; for example "20" gives 20,
     * while "abc", "" or null gives 0. A digit string beyond int range would make parseInt throw
     * NumberFormatException.
     */
    public void setCategory(String id, String name, String sort) {
        categoryId = id;
        categoryName = name;
        if (!TextUtils.isEmpty(sort) && AppUtils.isDigitsOnly(sort)) {
            pageOffset = Integer.parseInt(sort);
        } else {
            pageOffset = 0;
        }
    }

    public void setFilterText(String text) {
        this.filterText = text;
    }

    /**
     * Swaps the list reference and rebinds every row; the caller's new list is then the one that
     * favor events change.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<ProductListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setHolderListener(ProductHolder.ProductActionListener listener) {
        this.holderListener = listener;
    }

    /**
     * Writes the same field as setHolderListener, so whichever setter runs last is the listener
     * given to product holders.
     */
    public void setOnProductActionListener(ProductHolder.OnProductActionListener listener) {
        this.holderListener = listener;
    }
    public void setOperationInfo(OperationInfo info) {
        this.operationInfo = info;
    }

    public String pageName;
    public String pageId;
    public String sectionName;
    /**
     * These three values are only passed on to TypeAdvertHolder binds.
     */
    public void setPageInfo(String pageName, String pageId, String sectionName) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.sectionName = sectionName;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder kind is found with instanceof in a fixed order, so if one holder class
        // extends another, the first matching branch wins.
        if (holder instanceof ProductHolder){
            ProductHolder productHolder = (ProductHolder) holder;
            // Display index is 1-based after removing headers; with headerCount 2, position 5
            // becomes 3 and then 4, and position 1 stays 1 and becomes 2.
            int targetPosition = position;
            productHolder.setSortFilter(categoryId, categoryName, pageOffset);
            if (targetPosition >= headerCount) {
                targetPosition = targetPosition - headerCount;
            }
            targetPosition = targetPosition + 1;
            // Stag events are passed only when the fragment is set and its map has entries.
            if(fragment != null && !fragment.getStagEventMap().isEmpty()){
                productHolder.setStagEvents(fragment.getStagEventMap());
            }
            if (!TextUtils.isEmpty(filterText)){
                productHolder.setListTitle(filterText);
            }
            if (operationInfo != null){
                productHolder.setOperationInfo(operationInfo);
            }
            if (fragment!=null){
                productHolder.setFragment(fragment);
            }
            if (holderListener != null) {
                productHolder.setActionListener(holderListener);
            }
            // needRefresh and showPrice only ever switch these holder modes on in this method;
            // nothing here switches them back.
            if (needRefresh){
                productHolder.setPlainMode(true);
            }
            if (!showPrice) {
                productHolder.setShowImages(false);
            }
            productHolder.setFromSearch(showTags);
            productHolder.setSourceTracking(extraParams, extraValue);
            // The bean is read at the raw adapter position, while the shifted 1-based index is
            // only what the holder is told for display and tracking.
            productHolder.bindProduct(items.get(position), targetPosition);
        } else if (holder instanceof SearchAdHolder) {
            ((SearchAdHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof TypeAdvertHolder) {
            TypeAdvertHolder advertHolder = (TypeAdvertHolder) holder;
            // Same 1-based, header-shifted index as product rows, so ads and products count
            // positions alike.
            int targetPosition = position;
            if (targetPosition >= headerCount) {
                targetPosition = targetPosition - headerCount;
            }
            targetPosition = targetPosition + 1;
            // Source params are set before bindAdvert so the bind can use them.
            advertHolder.setSourceInfo(extraParams, extraValue);
            advertHolder.bindAdvert(fragment, items.get(position), targetPosition, pageName, pageId, sectionName);
        } else if (holder instanceof TypeAdBannerHolder) {
            TypeAdBannerHolder bannerHolder = (TypeAdBannerHolder) holder;
            int targetPosition = position;
            if (targetPosition >= headerCount) {
                targetPosition = targetPosition - headerCount;
            }
            targetPosition = targetPosition + 1;
            // Banner rows get the same header-shifted 1-based index.
            bannerHolder.bindBanner(items.get(position), targetPosition);
        } else if (holder instanceof TypeDropIntroBannerHolder) {
            ((TypeDropIntroBannerHolder) holder).bindIntro(items.get(position));
        } else if (holder instanceof TypeCountDownBannerHolder) {
            ((TypeCountDownBannerHolder) holder).bindCountDown(items.get(position));
        } else if (holder instanceof TypeFourGridAdsHolder) {
            TypeFourGridAdsHolder gridAdsHolder = (TypeFourGridAdsHolder) holder;
            int targetPosition = position;
            if (targetPosition >= headerCount) {
                targetPosition = targetPosition - headerCount;
            }
            targetPosition = targetPosition + 1;
            gridAdsHolder.setTempParams(extraParams, extraValue);
            gridAdsHolder.bind(fragment, items.get(position), targetPosition);
            // Remembered so release() can stop this holder's animators.
            trackedHolders.add(gridAdsHolder);
        } else if (holder instanceof SimilarAdHolder) {
            SimilarAdHolder similarAdHolder = (SimilarAdHolder) holder;
            int targetPosition = position;
            if (targetPosition >= headerCount) {
                targetPosition = targetPosition - headerCount;
            }
            targetPosition = targetPosition + 1;
            similarAdHolder.setExtraParams(extraParams, extraValue);
            // ownerId comes from setOwnerId and is 0 until it is set.
            similarAdHolder.bindCardValue(ownerId, items.get(position), targetPosition);
        } else if (holder instanceof SplitHolderText){
            // Both visibilities are set on every bind, so a reused holder never keeps the previous
            // row's spacing.
            ProductListBean bean = items.get(position);
            if (bean.isShowTopSpace){
                ((SplitHolderText) holder).dividerTop.setVisibility(View.VISIBLE);
            }else{
                ((SplitHolderText) holder).dividerTop.setVisibility(View.GONE);
            }
            if (bean.isShowBottomSpace){
                ((SplitHolderText) holder).dividerBottom.setVisibility(View.VISIBLE);
            }else{
                ((SplitHolderText) holder).dividerBottom.setVisibility(View.GONE);
            }

            ((SplitHolderText) holder).titleText.setTextOrResource("detail.content.recommended", R.string.detail_content_recommended).refreshText();

        } else if (holder instanceof EmptyViewHolderWithSearch) {
            ((EmptyViewHolderWithSearch) holder).showSearchEmpty(items.get(position));
        }else if (holder instanceof EmptyViewHolderWithRecentlyViewed) {
            ((EmptyViewHolderWithRecentlyViewed) holder).bind(items.get(position));
        } else if (holder instanceof EmptyViewHolder){
            // A logged-in user sees the plain empty message; otherwise a login prompt whose button
            // opens the profile through profileClickListener, and tracking debug mode is turned
            // off.
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (items.get(position).isLogin) {
                LoadStatusViewExtKt.showEmpty(emptyViewHolder.loadStatusView, TranslationManager.getTranslationOrResource("wishlist.noData.empy", R.string.wishlist_noData_empy));
                emptyViewHolder.loadStatusView.setEmptyStatusIcon(R.drawable.ic_empty_wishlist);
            } else {
                LoadStatusViewExtKt.showContentEmpty(emptyViewHolder.loadStatusView,
                        TranslationManager.getTranslationOrResource("wishlist.login.page", R.string.wishlist_login_page),
                        TranslationManager.getTranslationOrResource("login.sign.title", R.string.login_sign_title),
                        profileClickListener);
                emptyViewHolder.loadStatusView.setEmptyStatusIcon(R.drawable.ic_empty_wishlist);
                TrackingFacade.getInstance().setDebugMode(false);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Product and recommended rows share one layout and holder; only their view type ids
        // differ.
        if (viewType == 100 || viewType == 200) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
            return new ProductHolder(context, v, itemClickListener, showBanner);
        } else if (viewType == 700){
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_split_text, parent, false);

            return new SplitHolderText(view);
        } else if (viewType == 400){
            View v = LayoutInflater.from(context).inflate(R.layout.item_wishlist_empty, parent, false);
            return new EmptyViewHolder(v);
        } else if (viewType == 450){
            View v = LayoutInflater.from(context).inflate(R.layout.item_wishlist_empty_filter_with_btn, parent, false);
            EmptyViewHolderWithFilter emptyViewHolderWithFilter = new EmptyViewHolderWithFilter(v);
            // The listener is read when the holder is created, so calling setFilterClickListener
            // later does not reach holders that already exist.
            emptyViewHolderWithFilter.setButtonClickListener(filterClickListener);
            return emptyViewHolderWithFilter;
        }  else if (viewType == 460){
            View v = LayoutInflater.from(context).inflate(R.layout.item_wishlist_empty_search, parent, false);
            return new EmptyViewHolderWithSearch(v);
        } else if (viewType == 470) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_wishlist_empty_recently_viewed, parent, false);
            return new EmptyViewHolderWithRecentlyViewed(v);
        } else if (viewType == 800){
            // Inflated with no parent, so the layout root's XML layout params are not applied,
            // unlike the rows inflated with parent and false.
            View view = LayoutInflater.from(context).inflate(R.layout.item_advert, null);
            TypeAdvertHolder holder = new TypeAdvertHolder(context, view);
            // Operation info is given once at creation for these ad holders, while product holders
            // get it again on every bind.
            if (operationInfo != null){
                holder.setOperationInfo(operationInfo);
            }
            return holder;
        } else if (viewType == 815){
            View view = LayoutInflater.from(context).inflate(R.layout.item_ad_four_grid, null);
            TypeFourGridAdsHolder holder = new TypeFourGridAdsHolder(context, view);
            if (operationInfo != null){
                holder.setOperationInfo(operationInfo);
            }
            return holder;
        }else if (viewType == 817){
            View view = LayoutInflater.from(context).inflate(R.layout.item_ad_similar, null);
            SimilarAdHolder holder = new SimilarAdHolder(context, view);
            if (operationInfo != null){
                holder.setOperationInfo(operationInfo);
            }
            return holder;
        }else if (viewType == 850){
            View view = LayoutInflater.from(context).inflate(R.layout.item_adbanner, null);
            TypeAdBannerHolder holder = new TypeAdBannerHolder(context, view);
            // The fragment is given once at creation, so a fragment set after this holder is made
            // does not reach it.
            if (fragment != null){
                holder.setFragment(fragment);
            }
            return holder;
        }else if (viewType == 813){
            View view = LayoutInflater.from(context).inflate(R.layout.item_drop_introduce, null);
            return new TypeDropIntroBannerHolder(context, view);
        } else if (viewType == 814){
            View view = LayoutInflater.from(context).inflate(R.layout.item_count_down_banner, null);
            return new TypeCountDownBannerHolder(context, view);
        } else if (viewType == 801) {
            ItemLlRelatedSearchBinding binding = ItemLlRelatedSearchBinding.inflate(LayoutInflater.from(context), parent, false);
            return new SearchAdHolder(binding, context);
        } else {
            // Any other view type, including 500, gets an empty plain View so creation never
            // fails.
            View v = new View(context);
            return new UnKnowHolder(v);
        }
    }


    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public View.OnClickListener filterClickListener;
    public void setFilterClickListener(View.OnClickListener filterClickListener){
        this.filterClickListener = filterClickListener;
    }

    /**
     * Swaps the map reference; holders pick up the new map and value on their next bind.
     */
    public void setExtraParams(Map<String, String> extraParams ,String extraValue) {
        this.extraParams = extraParams;
        this.extraValue = extraValue;
    }

    /**
     * Stops the animators of every four-grid holder bound so far, forgets them and unregisters
     * from EventBus; call it once when the list is torn down.
     */
    public void release() {
        for (RecyclerView.ViewHolder holder : trackedHolders) {
            if (holder instanceof TypeFourGridAdsHolder) {
                ((TypeFourGridAdsHolder) holder).releaseAnimators();
            }
        }
        trackedHolders.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets isFavor to 1 for ADD_FAVOR or 0 for REMOVE_FAVOR and refreshes the row, shifting by one
     * when withHeader is true; for example, index 3 refreshes row 4. Any other action changes
     * nothing.
     */
    public final void applyFavorAction(FavorEvent evt, int index) {
        if (evt.getAction() == ProductHolder.Action.ADD_FAVOR) {
            items.get(index).isFavor = 1;
            if(withHeader){
                notifyItemChanged(index + 1);
            }else{
                notifyItemChanged(index);
            }
        } else if (evt.getAction() == ProductHolder.Action.REMOVE_FAVOR) {
            items.get(index).isFavor = 0;
            if(withHeader){
                notifyItemChanged(index + 1);
            }else{
                notifyItemChanged(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wishListRefresh(FavorEvent evt) {
        // Nothing to match against when the event is null or the list is empty or null.
        if (evt == null) return;
        if (!AppUtils.isListNotEmpty(items)) return;
        // The comma string of ids is used first; the id list is used only when the string is
        // empty.
        String ids = evt.getIds();
        List<Long> tempList = new ArrayList<>();
        if (evt.getIdList() != null && !evt.getIdList().isEmpty()){
            tempList.addAll(evt.getIdList());
        }
        if (evt.getAction() == ProductHolder.Action.ADD_FAVOR || evt.getAction() == ProductHolder.Action.REMOVE_FAVOR) {
            if (!TextUtils.isEmpty(ids)) {
                // Ids are compared as text against String.valueOf(productId), so "12,34" matches
                // products 12 and 34, but " 34" with a space would not match.
                List<String> idList = new ArrayList<>(Arrays.asList(ids.split(",")));
                for (int i = 0; i < items.size(); i++) {
                    if (idList.contains(String.valueOf(items.get(i).productId))) {
                        applyFavorAction(evt, i);
                        // A matched id leaves the lookup only when the bean is not a wishlist
                        // favor, so wishlist beans keep it and later beans with the same id are
                        // updated too. The loop ends once the lookup is empty.
                        if (!items.get(i).isWishListFavor) {
                            idList.remove(String.valueOf(items.get(i).productId));
                        }
                        if (idList.size() <= 0) {
                            break; // 提前终止
                        }
                    }
                }
            } else if (!tempList.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    // Same matching and early-stop rule as the string path, using boxed Long ids
                    // taken from the event.
                    if (tempList.contains(items.get(i).productId)) {
                        applyFavorAction(evt, i);
                        if (!items.get(i).isWishListFavor) {
                            tempList.remove(items.get(i).productId);
                        }
                        if (tempList.size() <= 0) {
                            break; // 提前终止
                        }
                    }
                }
            }
        } else if (evt.getAction() == ProductHolder.Action.PRODUCT_FAVOR_UPDATE) {
            // The map gives the new isFavor value for each productId; rows are refreshed only when
            // the value really changes, with the same header shift as applyFavorAction.
            HashMap<Long, Integer> map = evt.getFavorMap();
            if (map != null && !map.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    long currentId = items.get(i).productId;
                    if (map.containsKey(currentId)) {
                        int newFavor = map.get(currentId);
                        if (items.get(i).isFavor != newFavor) {
                            items.get(i).isFavor = newFavor;
                            if (withHeader) {
                                notifyItemChanged(i + 1);
                            } else {
                                notifyItemChanged(i);
                            }
                        }
                        // Entries are removed from the event's map under the same wishlist-favor
                        // rule, and the scan stops once the map is empty.
                        if (!items.get(i).isWishListFavor){
                            map.remove(currentId);
                        }
                        if (map.isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }
    }
}
