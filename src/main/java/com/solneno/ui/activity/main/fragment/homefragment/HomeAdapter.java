/*
 * Adapts the home feed for a RecyclerView whose rows are two lists laid end to end: block items
 * from itemList first, then feed entries from productList. getItemViewType turns each row's
 * itemType into a view type, onCreateViewHolder builds the matching holder for it, and
 * onBindViewHolder binds the holder with the right list entry. The notification methods add or
 * remove a single type-1000 placeholder in itemList. setRefreshing stores autoPlay and rebinds the
 * block rows so that each looping holder takes up the flag again.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.base.BaseFragment;
import com.solneno.base.SessionState;
import com.solneno.ui.activity.main.fragment.homefragment.feedviewholder.AbstractFeedViewHolder;
import com.solneno.ui.activity.main.fragment.homefragment.feedviewholder.FeedTypeCombinationHolder;
import com.solneno.ui.activity.main.fragment.homefragment.feedviewholder.FeedTypeFourGridHolder;
import com.solneno.ui.activity.main.fragment.homefragment.feedviewholder.FeedTypeImageHolder;
import com.solneno.ui.activity.main.fragment.homefragment.feedviewholder.TypeVideoHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.AbstractHomeViewHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.BigPicListHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.BigPicLoopHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.CapsuleHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.DividerSpaceHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.Group3PicHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.HeroVideoHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.HomeCountdownHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.HomeSplitHolderText;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.LoopCircleHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.PersonalizedBigPictureEntryHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.PersonalizedCategoryEntryHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.PersonalizedChannelEntryHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.PersonalizedRankEntryHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.ProductListHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.SingleProductListHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.SplitMultiRowHolderV2;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.TiledVideoHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.TitleHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.TopBannerHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.TypeBannerHolder;
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.TypeLoopHolder;
import com.solneno.ui.activity.main.fragment.wishlist.holder.UnKnowHolder;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    // itemList 中可直接作为 viewType 使用的类型
    public static List<Integer> validItemTypes = new ArrayList<>();

    static {
        validItemTypes.add(0);
        validItemTypes.add(1);
        validItemTypes.add(5);
        validItemTypes.add(6);
        validItemTypes.add(7);
        validItemTypes.add(8);
        validItemTypes.add(9);
        validItemTypes.add(10);
        validItemTypes.add(11);
        validItemTypes.add(12);
        validItemTypes.add(14);
        validItemTypes.add(15);
        validItemTypes.add(19);
        validItemTypes.add(23);
        validItemTypes.add(36);
        validItemTypes.add(37);
        validItemTypes.add(38);
        validItemTypes.add(39);
        validItemTypes.add(42);
        validItemTypes.add(700);
        validItemTypes.add(1000);
        validItemTypes.add(1001);
        validItemTypes.add(2001);
    }

    public Context context;
    public BaseFragment fragment;
    public RecyclerView recyclerView;
    /**
     * Both lists start empty. The constructor swaps in the caller's own list objects when they are
     * non-null, so any change the caller makes to them shows here after the next notify call.
     */
    public List<ProductListBean> productList = new ArrayList<>();
    public List<ItemListBean> itemList = new ArrayList<>();
    public View.OnClickListener itemClickListener;
    /**
     * Read only while binding; the four looping holders get it after each bindData.
     */
    public boolean autoPlay;

    // 按下后超过500ms且未明显移动时, 拦截后续的移动事件
    public RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        // A touchDownTime of 0 means no long-press candidate; a significant move sets it to 0, and
        // so does the initial value before the first DOWN.
        public long touchDownTime = 0L;
        public float touchDownX = 0f;
        public float touchDownY = 0f;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent evt) {
            // getAction() is compared without masking. For a multi-touch pointer action it returns
            // a value that matches neither case, so those events fall through to false.
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    touchDownX = evt.getX();
                    touchDownY = evt.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The time check comes before the distance check. A MOVE 600 ms after DOWN is
                    // intercepted even if it has drifted more than 10 px on that same event.
                    // Returning true hands the rest of the gesture to onTouchEvent below.
                    if (touchDownTime != 0 && System.currentTimeMillis() - touchDownTime > 500) {
                        return true;
                    }
                    // A drift above 10 px on either axis, measured from the DOWN point, sets the
                    // timer to 0, so no MOVE in this gesture can be intercepted until the next
                    // DOWN.
                    if ((Math.abs(evt.getX() - touchDownX) > 10 || Math.abs(evt.getY() - touchDownY) > 10)) {
                        touchDownTime = 0;
                    }
                    break;
            }
            // Returning false lets the RecyclerView and its children handle the event normally.
            return false;
        }

        // Once interception starts, the remaining events of the gesture arrive here and nothing is
        // done with them, so neither scrolling nor the child sees them.
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent evt) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * fragment must be non-null, because getContext() is called on it right away. The lists are
     * kept by reference, not copied.
     */
    public HomeAdapter(BaseFragment fragment, RecyclerView recyclerView, List<ItemListBean> itemList, List<ProductListBean> productListBeanList) {
        context = fragment.getContext();
        this.fragment = fragment;
        if(itemList != null) this.itemList = itemList;
        if (productListBeanList != null) productList = productListBeanList;
        this.recyclerView = recyclerView;
    }

    /**
     * Only the first notification entry is looked at. For a countdown, the placeholder is inserted
     * only while countDownDate is greater than the time elapsed since getDataDate. For example,
     * countDownDate 60000 with 20000 elapsed leaves 40000, so it is inserted. Any other
     * operationType inserts it with no check.
     */
    public void showTopNotification() {
        if (SessionState.getInstance().notification != null && SessionState.getInstance().notification.list != null
                && !SessionState.getInstance().notification.list.isEmpty()) {
            NotificationBean.ListBean listBean = SessionState.getInstance().notification.list.get(0);
            if ("countDown".equals(listBean.operationType)) {
                long countdownSeconds = listBean.countDownDate;
                if (countdownSeconds - (System.currentTimeMillis() - listBean.getDataDate) > 0) ensurePlaceholder();
            } else {
                ensurePlaceholder();
            }
        }
    }

    // 插入类型为 1000 的顶部通知占位项 (已存在则不插入)
    public final void insertPlaceholder(int index) {
        // At most one placeholder: if a type-1000 item is already anywhere in the list, the method
        // returns without notifying.
        for (int i = 0; i < itemList.size(); i ++) {
            if (1000 == itemList.get(i).itemType) return;
        }
        // index may equal itemList.size(), in which case the placeholder is appended.
        if (index >= itemList.size() || 1000 != itemList.get(index).itemType) {
            ItemListBean placeholder = new ItemListBean();
            placeholder.itemType = 1000;
            // List.add accepts an index from 0 to size. A larger index throws
            // IndexOutOfBoundsException, which is why ensurePlaceholder only passes 0, or 1 when
            // the list is non-empty.
            itemList.add(index, placeholder);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty or null itemList gets no placeholder at all. For [1001, 0, 8] the result is [1001,
     * 1000, 0, 8]; for [0, 8] it is [1000, 0, 8].
     */
    public final void ensurePlaceholder() {
        if (itemList != null && !itemList.isEmpty()) {
            // 首项为登录注册引导时, 占位项放在其后
            if (1001 == itemList.get(0).itemType) {
                insertPlaceholder(1);
            } else {
                insertPlaceholder(0);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateCountdownNotification(ItemListBean itemListBean) {
        // The bean is removed with List.remove(Object), which matches by equals. If the bean is
        // not in the list, the list stays the same, but the full refresh still runs.
        if (itemList == null || itemList.isEmpty() || itemListBean == null) return;
        itemList.remove(itemListBean);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void hideTopNotification() {
        // Only the first type-1000 item is removed. notifyDataSetChanged runs even when none was
        // found.
        if (itemList == null) return;
        for (int i = 0; i < itemList.size(); i ++) {
            if (1000 == itemList.get(i).itemType) {
                itemList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stored. It reaches ProductHolder instances created after this call (see the case 99
     * branch).
     */
    public void setOnQuickAddListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Positions 0 to itemList.size()-1 are block rows, and the rest index productList at
        // position minus itemList.size().
        return itemList.size() + productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 block items, position 5 is productList index 2.
        if (position < itemList.size()) {
            ItemListBean itemListBean = itemList.get(position);
            if (itemListBean != null) {
                int type = itemListBean.itemType;
                // A null item, or a type missing from validItemTypes, falls through to -1, which
                // onCreateViewHolder handles with its default branch.
                if (validItemTypes.contains(type)) return type;
            }
        } else if (productList.size() > position - itemList.size()) {
            // productList 种类
            ProductListBean bean = productList.get(position - itemList.size());
            int type = bean.itemType;
            // Product types are moved to their own view-type codes so they never collide with
            // block types: 0→99, 1→800, 10→810, 11→811, 12→812, 13→97. Only 2001 keeps its value
            // and shares a holder with the block type 2001. Any other product type gives -1.
            if(0 == type) return 99;
            if(1 == type) return 800;
            if (2001 == type) return 2001;
            switch (type) {
                case 10:
                    return 810;
                case 11:
                    return 811;
                case 12:
                    return 812;
                case 13:
                    return 97;
            }
        }
        return -1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRefreshing(boolean play) {
        // Only the block rows are rebound; product rows keep their current binding. An empty
        // itemList updates the flag but rebinds nothing.
        autoPlay = play;
        if (itemList != null && !itemList.isEmpty()) notifyItemRangeChanged(0, itemList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {//由ViewHolder即实际View，和相对应的数据源（渲染子View）
        // Product-side holders read productList at position minus itemList.size(), and
        // AbstractHomeViewHolder reads itemList at the raw position, so a holder must only get
        // positions from its own list range.
        if (holder instanceof ProductHolder) {
            ((ProductHolder) holder).bindWithFragment(fragment, productList.get(position - itemList.size()), position - itemList.size());
            // Removing before adding leaves touchListener registered once, however many product
            // rows are bound.
            recyclerView.removeOnItemTouchListener(touchListener);
            recyclerView.addOnItemTouchListener(touchListener);
        } else if (holder instanceof TypeAdvertHolder) {
            ((TypeAdvertHolder) holder).bindAdvert(fragment, productList.get(position - itemList.size()), position - itemList.size(), "homepage", "homepage_list_ad", "");
        } else  if (holder instanceof TopLoginRegisterHolder) {
            // 头部登录注册引导
            ((TopLoginRegisterHolder) holder).bindLoginRegister(context, this, itemList);
        } else if (holder instanceof TabTopPlaceholderHolder) {
            // 占位项, 无需绑定
        } else if (holder instanceof AbstractFeedViewHolder) {
            ((AbstractFeedViewHolder) holder).bind(fragment, productList.get(position - itemList.size()), position - itemList.size());
        } else if (holder instanceof AbstractHomeViewHolder) {
            // itemList 在最头部
            ItemListBean bean = itemList.get(position);
            ((AbstractHomeViewHolder) holder).bindData(fragment, bean, position);

            // The flag is reapplied after bindData on every bind, which is what lets setRefreshing
            // start or stop the loops by rebinding.
            if (holder instanceof BigPicLoopHolder) {
                ((BigPicLoopHolder) holder).setPaused(autoPlay);
            } else if (holder instanceof HomeCountdownHolder) {
                ((HomeCountdownHolder) holder).setLoopActive(autoPlay);
            }  else if (holder instanceof TopBannerHolder) {
                ((TopBannerHolder) holder).setAutoLoop(autoPlay);
            } else if (holder instanceof TypeLoopHolder) {
                ((TypeLoopHolder) holder).setAutoLoop(autoPlay);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default branch sits in the middle of the switch but is still chosen only when no
        // case matches. It covers -1 by giving back an empty View, so unknown types take up no
        // visible row.
        switch (viewType) {
            case 0:
                View homeSlider = LayoutInflater.from(context).inflate(2131559016, parent, false);
                return new TypeLoopHolder(fragment, homeSlider);
            case 1:
                View horizonPrice = LayoutInflater.from(context).inflate(2131559008, parent, false);
                return new TypeBannerHolder(horizonPrice);
            case 14:
                View bigPicLoop = LayoutInflater.from(context).inflate(2131559023, parent, false);
                return new BigPicLoopHolder(bigPicLoop);
            case 15:      //单列商品
                View singleProductList = LayoutInflater.from(context).inflate(2131559027, parent, false);
                return new SingleProductListHolder(singleProductList);
            case 19: //倒计时
                View currentTime = LayoutInflater.from(context).inflate(2131558701, parent, false);
                return new HomeCountdownHolder(currentTime);
            case 9: //分割线
                View dividerView = LayoutInflater.from(context).inflate(2131559012, parent, false);
                return new DividerSpaceHolder(dividerView);
            case 6:  //拆分行
                View splitRow = LayoutInflater.from(context).inflate(2131559031, parent, false);
                return new SplitMultiRowHolderV2(splitRow);
            case 10:   //三栏多行
                View group3sRow = LayoutInflater.from(context).inflate(2131559013, parent, false);
                return new Group3PicHolder(group3sRow);
            case 7:    //圆形轮播
                View circulateLoop = LayoutInflater.from(context).inflate(2131559030, parent, false);
                return new LoopCircleHolder(circulateLoop);
            case 8:  //标题
                View title = LayoutInflater.from(context).inflate(2131559033, parent, false);
                return new TitleHolder(title);
            case 5:
                View productListView = LayoutInflater.from(context).inflate(2131559026, parent, false);
                // Type 5 here and type 12 below inflate the same layout but wrap it in different
                // holders.
                return new ProductListHolder(productListView);
            case 12:   //大图列表
                View productList = LayoutInflater.from(context).inflate(2131559026, parent, false);
                return new BigPicListHolder(productList);
            case 11:
                View capsuleView = LayoutInflater.from(context).inflate(2131559010, parent, false);
                return new CapsuleHolder(capsuleView);
            case 99:   //商品
                View item = LayoutInflater.from(context).inflate(2131558977, parent, false);
                // The click listener and stag events are set when the holder is created, not on
                // bind. Calls to setOnQuickAddListener after rows exist do not reach already
                // created holders.
                ProductHolder holder = new ProductHolder(context, item, itemClickListener);
                // Stag events are copied only when a fragment exists and its map is non-empty.
                // Rows created before the map fills keep none.
                if (fragment != null && !fragment.getStagEventMap().isEmpty()) holder.setStagEvents(fragment.getStagEventMap());
                return holder;
            case 97:
                View video = LayoutInflater.from(context).inflate(2131558982, parent, false);
                TypeVideoHolder videoHolder = new TypeVideoHolder(context, video);
                // The video holder uses the same rule as the product holder: no fragment or an
                // empty map means no stag events.
                if (fragment != null && !fragment.getStagEventMap().isEmpty()) videoHolder.updateStagEventMap(fragment.getStagEventMap());
                return videoHolder;
            case 800:
                View advert = LayoutInflater.from(context).inflate(2131558978, parent, false);
                return new TypeAdvertHolder(context, advert);
            case 1001:
                View loginRegister = LayoutInflater.from(context).inflate(2131559242, parent, false);
                return new TopLoginRegisterHolder(loginRegister);
            case 1000:
                View notification = LayoutInflater.from(context).inflate(2131559243, parent, false);
                return new TopBannerHolder(notification);
            case 2001:
                View top = LayoutInflater.from(context).inflate(2131558703, parent, false);
                return new TabTopPlaceholderHolder(top);
            case 700:
                View textHor = LayoutInflater.from(context).inflate(2131559285, parent, false);
                return new HomeSplitHolderText(textHor);
            case 23: {
                View inflate = LayoutInflater.from(context).inflate(2131558719, parent, false);
                return new TiledVideoHolder(inflate);
            }
            case 42: {
                View inflate = LayoutInflater.from(context).inflate(2131558717, parent, false);
                return new HeroVideoHolder(inflate);
            }
            default:
                View unknownType = new View(context);
                return new UnKnowHolder(unknownType);

            case 810:
                View imageView = LayoutInflater.from(context).inflate(2131558981, parent, false);
                return new FeedTypeImageHolder(context, imageView);

            case 811:
                View fourGridView = LayoutInflater.from(context).inflate(2131558980, parent, false);
                return new FeedTypeFourGridHolder(context, fourGridView);

            case 812:
                View imageDetailView = LayoutInflater.from(context).inflate(2131558979, parent, false);
                return new FeedTypeCombinationHolder(context, imageDetailView);

            case 39:
                View personalizedBigPictureOperationView = LayoutInflater.from(context).inflate(2131559017, parent, false);
                return new PersonalizedBigPictureEntryHolder(personalizedBigPictureOperationView);

            case 37:
                View personalizedCategoryRecommendView = LayoutInflater.from(context).inflate(2131559018, parent, false);
                return new PersonalizedCategoryEntryHolder(personalizedCategoryRecommendView);

            case 36:
                View recommendChannelView = LayoutInflater.from(context).inflate(2131559020, parent, false);
                return new PersonalizedChannelEntryHolder(recommendChannelView);

            case 38:
                View recommendRankingView = LayoutInflater.from(context).inflate(2131559022, parent, false);
                return new PersonalizedRankEntryHolder(recommendRankingView);
        }
    }

}
