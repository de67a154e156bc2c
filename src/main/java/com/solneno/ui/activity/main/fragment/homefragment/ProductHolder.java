/*
 * Renders one product cell of a RecyclerView list and handles every tap on it. bindProduct copies
 * a ProductListBean into the views, picks the selected style, then hands off to bindStyle for
 * video, images, prices and labels, and sends an exposure report once per bean. The tap handlers
 * open product detail or the similar list, add or remove favourites through ApiRequests, broadcast
 * FavorEvent on EventBus and call the ProductActionListener. They read productBean, selectedStyle,
 * position and productId as the last bind left them. The setters (fragment, operation info, sort
 * and filter, list title, modes) are read during binding, so call them before bindProduct, as
 * bindWithFragment does.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.BaseFragment;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.manager.ReportHelper;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.ui.bean.kt.FavorProduct;
import com.solneno.ui.bean.kt.FavorResBean;
import com.solneno.ui.bean.kt.OptionFavorResBean;
import com.solneno.ui.bean.kt.ProductMoreEvent;
import com.solneno.ui.bean.request.ProductData;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.videoplayer.player.VideoView;
import com.solneno.widget.fonts.FontsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.ImageLoader;
import app.util.LocaleUtils;
import cider.lib.utils.ViewExpandKt;

import app.route.RouterHelper;
import app.ui.adapter.PdpAdapters;
import app.util2.AppUtils;
import app.util2.ImageUrlUtils;
import app.util2.Logger2;
import app.util2.RichTextBuilder;
import app.util2.ScreenSize;
import app.util2.ToastUtils;

import router.RouterManager;

import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder;

import org.json.JSONObject;

import app.comments.DeleteWishListProductEvent;
import app.comments.FavorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品列表项视图保持器
 */
public class ProductHolder extends RecyclerView.ViewHolder implements BaseVideoViewHolder {
    /**
     * 商品操作类型枚举
     */
    public enum Action {
        /**
         * The holder itself sends ADD_FAVOR, REMOVE_FAVOR and PRODUCT_CLICK to the listener and
         * DELETE_PRODUCT in DeleteWishListProductEvent; the favour actions also travel inside
         * FavorEvent.
         */
        ADD_FAVOR,      // 添加收藏
        REMOVE_FAVOR,   // 移除收藏
        ADD_CART,       // 添加购物车
        DELETE_PRODUCT, // 删除商品
        PRODUCT_CLICK,  // 点击商品
        PRODUCT_FAVOR_UPDATE  // 收藏状态更新
    }

    /**
     * 商品操作监听器
     */
    public interface ProductActionListener {
        /**
         * Called only from the edit-mode container tap, with PRODUCT_CLICK and the bean that was
         * bound when the click listener was set.
         */
        void onProductAction(Action action, long productId, ProductListBean productBean);

        /**
         * Called with ADD_FAVOR or REMOVE_FAVOR right after the tap, before the server answers,
         * and with PRODUCT_CLICK after navigation to product detail has been started.
         */
        void onFavorAction(Action favorAction, long productId);
    }

    /**
     * The same two callbacks under the names the product-list screens implement (through
     * SimpleOnProductActionListener): onSeleted is the edit-mode product action, onAction the favour
     * action, so a holder calling ProductActionListener reaches them.
     */
    public interface OnProductActionListener extends ProductActionListener {
        void onSeleted(Action action, long productId, ProductListBean productBean);

        void onAction(Action action, long productId);

        @Override
        default void onProductAction(Action action, long productId, ProductListBean productBean) {
            onSeleted(action, productId, productBean);
        }

        @Override
        default void onFavorAction(Action favorAction, long productId) {
            onAction(favorAction, productId);
        }
    }

    /**
     * Used for image loading, colours and screen width, and cast to BaseActivity by every favour
     * request, so favour taps need a BaseActivity context.
     */
    Context context;
    /**
     * Null until setFragment or bindWithFragment. When it is set, images load against the
     * fragment, its stag events are merged into each report, and the more-menu events fire only
     * when it is a HomeFragment.
     */
    BaseFragment fragment;
    ViewGroup container;
    /**
     * Cover image carousel; made INVISIBLE while a video is playing and VISIBLE again on a player
     * error or a rebind.
     */
    ViewPager2 viewPager;
    /**
     * Badge image from showNumCornerUrl; when that URL is present the left-up tag in bindStyle is
     * suppressed.
     */
    ImageView cornerImage;

    /**
     * 商品视频视图，用于展示商品预览视频
     */
    private final VideoView videoView;

    /**
     * Left-up tag row: text from styleBean.leftUpTag plus an optional small icon.
     */
    LinearLayout leftUpTagLayout;

    ImageView leftUpTagImage;
    TextView leftUpTagText;

    ImageView unisexIcon;
    /**
     * Overlay that gets the external click listener and carries the bound bean as its tag, so that
     * listener can tell which product was tapped.
     */
    RelativeLayout clickContainer;

    /**
     * Horizontal style (colour) selector; its item taps switch selectedStyle and rebind the style.
     */
    ProductStyleAdapter styleAdapter;
    /**
     * Created on the first bindStyle that has image URLs and reused afterwards, so its page
     * callback is registered once per holder.
     */
    ProductImageAdapter productImageAdapter;

    FontsTextView titleText;
    TextView priceText;
    FontsTextView originalPriceText;
    /**
     * Container for the left and right scroll arrows of the style list; the arrows inside it are
     * switched by the scroll listener.
     */
    View arrowContainer;
    View arrowLeft;
    View arrowRight;

    /**
     * Not present in every layout; shown only in video list mode, and tapping it posts the
     * more-menu event like a long press.
     */
    View divider;

    /**
     * Style selector list; scrolled horizontally by the layout manager set in the constructor.
     */
    RecyclerView styleList2;

    /**
     * Its selected state mirrors the favour flag; taps flip it at once and the request callbacks
     * confirm or undo it.
     */
    ImageView favorIcon;

    /**
     * Shown together with soldOutMask only for wish-list items whose soldOut is 1.
     */
    ConstraintLayout soldOutLayout;

    FrameLayout soldOutMask;

    /**
     * 找相似按钮
     */
    FontsTextView similarText;

    /**
     * Throttled tap that is forwarded to the main container click, opening product detail.
     */
    LinearLayout similarLayout;

    /**
     * 售罄图标
     */
    ImageView soldOutIcon;

    /**
     * 编辑
     */
    ConstraintLayout editContainer;

    /**
     * 编辑ICON
     */
    ImageView editIcon;

    /**
     * 紧快售罄提示文案
     */
    FontsTextView sellingOutText;

    /**
     * 备货容器
     */
    FrameLayout inventoryContainer;

    /**
     * 进度条
     */
    ProgressBar inventoryProgress;

    /**
     * 备货文案
     */
    FontsTextView inventoryText;

    /**
     * 标签类列表
     */
    RecyclerView tagList;

    // 样式列表是否超出一行的宽度
    private boolean styleOverflow;

    /**
     * External click listener for clickContainer; when null the overlay is hidden.
     */
    private View.OnClickListener clickListener;

    /**
     * 商品数据
     */
    private ProductListBean productBean;

    //样式信息
    private ProductListBean.ProductStyleBean selectedStyle;

    /**
     * The same list object as productBean.productStyle; isSelect flags are changed in place on
     * those beans.
     */
    private List<ProductListBean.ProductStyleBean> styleList;

    /**
     * 商品位置
     */
    private int position;

    /**
     * 商品id
     */
    private long productId;

    /**
     * 视频开始播放的时间
     */
    private long videoStartTime;

    /**
     * 视频累计播放时长
     */
    private long videoDuration;

    /**
     * salePrice, originalPrice and leftUpTag are captured by bindStyle (empty string instead of
     * null) and sent with the detail route.
     */
    private String salePrice;
    private String originalPrice;
    private String leftUpTag;
    private String imageUrl;
    private String videoUrl;
    /**
     * Reset at the start of each bindStyle and set only when the chosen style yields a video URL;
     * containsVideo returns it.
     */
    private boolean hasVideo;
    private String productName;

    /**
     * 是否显示视频列表模式
     */
    private boolean videoListMode = false;

    /**
     * 是否显示页面图片
     */
    private boolean showImages = true;

    /**
     * 是否使用默认样式
     */
    private boolean plainMode = false;

    /**
     * Created on the first refreshTags with tags, then reused with submitList.
     */
    private BaseQuickAdapter<TagBean, QuickViewHolder> tagAdapter = null;
    /**
     * Sort and filter keys, set by setSortFilter, go into the click and exposure reports and the
     * tracking map.
     */
    private String sortKey = "";
    private String filterKey = "";
    private int activityId = 0;
    private String listTitle = "";
    /**
     * These two flags record the favour-icon and sold-out visibility last computed by bindProduct.
     */
    private boolean favorIconVisible = false;
    private boolean soldOutVisible = false;
    private boolean editMode = false;
    /**
     * Listing key passed to every video tracking call; setVideoListMode changes it to the video
     * key whatever flag it receives.
     */
    private String listKey = "product_list";
    private OperationInfo operationInfo;
    /**
     * Strategy events turned into one string by buildStrategyString for each report; the
     * fragment's map is putAll-merged in first, so keys accumulate and later values overwrite
     * earlier ones.
     */
    private LinkedHashMap<String, String> stagEvents = new LinkedHashMap<>();
    /**
     * Sent as a JSON string under source_scm; a null or empty map gives "".
     */
    private Map<String, String> sourceScm = new HashMap<>();
    private String sourceType = "";

    /**
     * 是否来自业务搜索结果页
     */
    private boolean isFromSearch = false;
    /**
     * Receives product and favour actions; may stay null, and every call site checks for that.
     */
    private ProductActionListener actionListener;

    /**
     * 行样式构造器
     */
    public ProductHolder(Context context, View itemView, View.OnClickListener clickListener) {
        // Same as the four-argument constructor with edit mode off.
        this(context, itemView, clickListener, false);
    }

    /**
     * 行样式构造器
     */
    @SuppressLint("NotifyDataSetChanged")
    public ProductHolder(Context context, View itemView, View.OnClickListener clickListener, boolean _editMode) {
        super(itemView);
        this.context = context;
        this.clickListener = clickListener;
        editMode = _editMode;

        // Views are looked up once. tagList, divider, favorIcon, similarLayout, similarText,
        // soldOutIcon and the edit and inventory views are null-checked because some layouts leave
        // them out; the others are used directly.
        container = itemView.findViewById(R.id.cl_product_container);
        viewPager = itemView.findViewById(R.id.goods_thumb);
        cornerImage = itemView.findViewById(R.id.iv_preview_time);
        videoView = itemView.findViewById(R.id.vv_player);
        // 初始化左上方优惠标签布局和文本视图
        leftUpTagLayout = itemView.findViewById(R.id.ll_goods_left_up_coupon_info);
        leftUpTagImage = itemView.findViewById(R.id.iv_goods_left_up_coupon_icon);
        leftUpTagText = itemView.findViewById(R.id.tv_goods_left_up_coupon);
        unisexIcon = itemView.findViewById(R.id.iv_product_unisex_icon);
        clickContainer = itemView.findViewById(R.id.click_event_container);

        titleText = itemView.findViewById(R.id.goods_title);
        divider = itemView.findViewById(R.id.divider);
        priceText = itemView.findViewById(R.id.goods_price);
        originalPriceText = itemView.findViewById(R.id.goods_origin_price);
        arrowContainer = itemView.findViewById(R.id.arrow_container);
        arrowLeft = itemView.findViewById(R.id.arrow_left);
        arrowRight = itemView.findViewById(R.id.arrow_right);
        styleList2 = itemView.findViewById(R.id.sku_list2);
        // Horizontal, not reversed; in RTL layouts RecyclerView mirrors the direction itself,
        // which is why the scroll listener swaps the arrows.
        styleList2.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        favorIcon = itemView.findViewById(R.id.img_favor);
        soldOutLayout = itemView.findViewById(R.id.sold_out_layout);
        soldOutMask = itemView.findViewById(R.id.sold_out_mask);
        similarText = itemView.findViewById(R.id.txt_similar);
        similarLayout = itemView.findViewById(R.id.similar_layout);
        soldOutIcon = itemView.findViewById(R.id.icon_sold_out);
        //产品编辑
        editContainer = itemView.findViewById(R.id.container_edit);
        editIcon = itemView.findViewById(R.id.icon_edit);

        sellingOutText = itemView.findViewById(R.id.selling_out_desc);
        inventoryContainer = itemView.findViewById(R.id.invertory_layout);
        inventoryProgress = itemView.findViewById(R.id.topProgressBar2);
        inventoryText = itemView.findViewById(R.id.tv_invertory);
        // 初始化标签列表视图适配器
        tagList = itemView.findViewById(R.id.tag_list);
        // Tags wrap in a flexbox layout; the decoration gives each tag a 4dp top gap and an 8dp
        // gap on its trailing side, right in LTR and left in RTL.
        if (tagList != null) {
            PdpAdapters.setupFlexboxLayout(tagList, context);
            tagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = AppUtils.dpToPx(4);

                    if (LocaleUtils.isRtlLayout()) {
                        outRect.left = AppUtils.dpToPx(8);
                    } else {
                        outRect.right = AppUtils.dpToPx(8);
                    }
                }
            });
        }
        // Main tap path: updates the operation info, reports the click, stores session keys for
        // one page and section, then opens product detail with the bound product's data.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != operationInfo) {
                    // collectionId is a string on the bean; "123" gives 123, while anything with a
                    // non-digit character gives 0.
                    operationInfo.collectionId = AppUtils.isDigitsOnly(productBean.collectionId) ? Integer.parseInt(productBean.collectionId) : 0;
                }
                // Extra tracking call only for cells whose current style has a video.
                if (containsVideo()) {
                    // 含视频的商品被点击时上报
                    TrackingFacade.getInstance().trackFavoriteAdd(productId, productBean.spuCode, videoUrl, listKey);
                }
                // Rewrites imageUrl to a width-limited URL for the detail page's placeholder, at
                // half the screen width, for example 540 on a 1080-pixel-wide screen.
                imageUrl = ImageUrlUtils.buildWidthRangeUrl(imageUrl, (ScreenSize.getScreenWidth(context)) / 2);
                // bid combines page, section and list position. cid combines the container name
                // with "P-" plus the product id, for example "P-42" for productId 42.
                String bid = CompanyReportPointManager.getInstance().buildCacheKey(productBean.pageName, productBean.sectionId, position + "");
                String cid = CompanyReportPointManager.getInstance().buildContainerKey(productBean.containerName, "P-" + productId);
                // Only for this one page name and section id pair are the bid and cid stored in
                // SessionState, before the map below reads them back, so such a click reports its
                // own keys as the last home operation.
                if(TextUtils.equals("1001419", productBean.pageName) && TextUtils.equals("1002081", productBean.sectionId)){
                    SessionState.getInstance().setSessionCredentials(bid, cid);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("filter", filterKey);
                map.put("sort", sortKey);
                map.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
                map.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
                if (fragment != null) {
                    // The fragment's current stag events are merged in before building the
                    // strategy string, so events added since the last bind are included.
                    LinkedHashMap<String, String> tempStagEventMap = fragment.getStagEventMap();
                    if (!tempStagEventMap.isEmpty()) {
                        stagEvents.putAll(tempStagEventMap);
                    }
                }
                map.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEvents));
                map.put("source_type", sourceType);
                map.put("source_scm", sourceScm != null && !sourceScm.isEmpty() ? new JSONObject(sourceScm).toString() : "");
                // pointTracking goes in last, so its entries override any same-named key put
                // above, including source_type and source_scm.
                if (productBean.pointTracking != null) {
                    map.putAll(productBean.pointTracking);
                }
                CompanyReportPointManager.getInstance().reportProductClickScm(bid, cid, map);
                // -1 tells the detail page that no style is selected.
                long styleId = -1;
                if (selectedStyle != null) {
                    styleId = selectedStyle.styleId;
                }
                // productBean.pageInfo is read directly here, so a bean without pageInfo cannot be
                // opened from this cell.
                RouterManager.getInstance().build("/product/detail")
                        .withLong("pid", productId)
                        .withLong("styleId", styleId)
                        .withString("collectionId", productBean.collectionId)
                        .withString("requestId", productBean.requestId)
                        .withString("listTitle", TextUtils.isEmpty(listTitle) ? productBean.listTitle : listTitle)
                        .withInt("testId", productBean.testId)
                        .withInt("listType", productBean.listType)
                        .withInt("moduleTitle", productBean.moduleTitle)
                        .withInt("moduleId", productBean.moduleId)
                        .withInt("page", productBean.pageInfo.currentPage)
                        .withInt("index", position)
                        .withParcelable("operation_info_key", operationInfo)
                        .withString("bitmapUrl", imageUrl)
                        .withBoolean("has_video", containsVideo())
                        .withString("businessTracking", productBean.businessTracking)
                        .withBoolean("is_from_product_list", true)
                        .withBoolean("is_from_search_product_list", isFromSearch)
                        .withString("product_name", productName)
                        .withString("product_sale_price", salePrice)
                        .withString("product_original_price", originalPrice)
                        .withString("product_left_tag", leftUpTag)
                        .navigation();
                Logger2.logLocation("imageUrl = " + imageUrl);
                // The listener hears PRODUCT_CLICK through its favour callback, after navigation
                // has been started.
                if (actionListener != null) {
                    actionListener.onFavorAction(Action.PRODUCT_CLICK, productId);
                }
            }
        });
        // 设置长按事件处理
        container.setOnLongClickListener(v -> {
            return handleMoreClick();
        });
        if (divider != null) {
            // The divider's result is ignored because a plain click has nothing to consume.
            divider.setOnClickListener(v -> {
                handleMoreClick();
            });
        }
        // The overlay is shown only when a listener is supplied, so without one taps reach the
        // container below.
        if (clickListener != null) {
            clickContainer.setOnClickListener(clickListener);
            clickContainer.setVisibility(View.VISIBLE);
        } else {
            clickContainer.setVisibility(View.GONE);
        }
        styleAdapter = new ProductStyleAdapter(fragment);
        // Ignores null and already-selected styles, so tapping the current style does not reload
        // video or images.
        styleAdapter.setOnItemClickListener((adapter, view, position1) -> {
            ProductListBean.ProductStyleBean styleBean = styleAdapter.getItem(position1);
            if (null == styleBean) return;
            if (styleBean.isSelect) return;

            // Defaults to 0 if the tapped bean is not found by identity in styleList.
            int selectedPosition = 0;
            for (int i = 0; i < styleList.size(); i++) {
                ProductListBean.ProductStyleBean tmpStyle = styleList.get(i);
                tmpStyle.isSelect = false;
                if (styleBean == tmpStyle) {
                    selectedPosition = i;
                }
            }
            styleBean.isSelect = true;
            selectedStyle = styleBean;
            // The image index is reset so the new style's carousel opens on its first picture.
            productBean.currentImageIndex = 0;
            bindStyle(styleBean, selectedPosition);
            styleAdapter.notifyDataSetChanged();
            // Stored on the bean so that a later bindProduct, for example after recycling, selects
            // the same style again.
            productBean.productStyleIndex = position1;
        });
        styleList2.setAdapter(styleAdapter);

        // Arrows react to scrolling only when bindProduct found more styles than fit. In LTR,
        // scrolling with dx > 0 shows the right arrow and dx < 0 the left one; in RTL the mapping
        // is reversed, and dx == 0 leaves them unchanged.
        styleList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!styleOverflow) {
                    return;
                }

                boolean isRTL = LocaleUtils.isRtlLayout();
                // 处理方向判断
                if (!isRTL) {
                    if (dx > 0) {
                        arrowRight.setVisibility(View.VISIBLE);
                        arrowLeft.setVisibility(View.GONE);
                    } else if (dx < 0) {
                        arrowRight.setVisibility(View.GONE);
                        arrowLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 右向左布局时箭头显示
                    if (dx > 0) {
                        arrowRight.setVisibility(View.GONE);
                        arrowLeft.setVisibility(View.VISIBLE);
                    } else if (dx < 0) {
                        arrowRight.setVisibility(View.VISIBLE);
                        arrowLeft.setVisibility(View.GONE);
                    }
                }
            }
        });
        // favorIcon is optional; its tap toggles the favour state.
        if (null != favorIcon) {
            favorIcon.setOnClickListener(v -> {
                onFavorClick(context, v);
            });
        }

        if (similarLayout != null) {
            // Each of these three views is throttled to one tap per 1000 ms.
            ViewExpandKt.setThrottledClickListener(similarLayout, 1000, v -> {
                onPriceClick(v);
            });
        }

        if (similarText != null) {
            ViewExpandKt.setThrottledClickListener(similarText, 1000, v -> {
                onSimilarClick(v);
            });
        }

        // Sold-out wish-list icon: removes the product from favourites without changing this
        // cell's views.
        if (null != soldOutIcon) {
            ViewExpandKt.setThrottledClickListener(soldOutIcon, 1000, v -> {
                onRemoveFavorClick(context, v);
            });
        }
    }

    /**
     * 返回视频容器ID（实现VideoCoverHolder接口方法）
     *
     * @return 视频视图资源ID
     */
    @Override
    public int getVideoViewResId() {
        // Resource id of the video view, returned for BaseVideoViewHolder.
        return R.id.vv_player;
    }

    /**
     * 返回封面图容器ID（实现VideoCoverHolder接口方法）
     *
     * @return 封面图轮播ViewPager2资源ID
     */
    @Override
    public int getCoverResId() {
        // Resource id of the cover carousel, returned for BaseVideoViewHolder.
        return R.id.goods_thumb;
    }

    /**
     * 判断当前样式是否在播放器中绑定了视频
     *
     * @return true 表示商品项包含视频，false 表示无视频
     */
    @Override
    public boolean containsVideo() {
        // Reflects only the last bindStyle call.
        return hasVideo;
    }

    /**
     * Setup for the home recommendation list: fragment, its stag events, an OperationInfo with
     * listName "recommend_list_home" and video list mode, all done before bindProduct because
     * binding reads them.
     */
    public void bindWithFragment(BaseFragment baseFragment, ProductListBean data, int position) {
        setFragment(baseFragment);
        // The holder's own stag map is replaced only when the fragment has events; otherwise the
        // previous map stays.
        if (null != baseFragment && !baseFragment.getStagEventMap().isEmpty()) {
            stagEvents = baseFragment.getStagEventMap();
        }
        OperationInfo operationInfo = new OperationInfo();
        operationInfo.listName = "recommend_list_home";
        setOperationInfo(operationInfo);
        setVideoListMode(true);
        bindProduct(data, position);
    }

    /**
     * 绑定商品数据到视图，更新商品信息展示
     * <p>
     * 核心作用：将商品数据模型（ProductListBean）的内容渲染到视图上，包括商品图片、标题、价格、
     * 样式选择器、标签、上报埋点、视频处理等，确保商品信息在 UI 上正确展示
     *
     * @param data     商品数据模型（ProductListBean），包含所有商品相关信息
     * @param position 商品在列表中的索引，用于定位操作（如收藏、点击等）
     */
    @SuppressLint("NotifyDataSetChanged")
    public void bindProduct(ProductListBean data, int position) {
        // 1. 数据校验：若商品数据为 null，直接返回（避免空指针异常）
        if (data == null) return;
        // The product name is used as the accessibility description of the whole cell.
        container.setContentDescription(data.productName);
        // 应用极简风格（如背景透明）
        if (plainMode) {
            // plainMode only sets a transparent background; nothing here restores the background
            // when it is off.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // 2. 处理操作信息（关联列表来源、追踪参数等）
        // 若存在 operationInfo，将其列表来源同步到商品数据
        if (null != operationInfo) {
            // Must run before buildTrackingMap, which reads data.listSource.
            data.listSource = operationInfo.listSource;
        }
        Map<String, Object> businessTracking = buildTrackingMap(data);
        // The encoded tracking string replaces the bean's own value and is later sent with the
        // detail route and favour reports.
        data.businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams(data.businessTracking, businessTracking);

        // 3. 保存商品数据，处理列表标题（优先使用传入的 listTitle）
        productBean = data;
        if (!TextUtils.isEmpty(listTitle)) {
            // A title set through setListTitle overrides the bean's own listTitle in place.
            productBean.listTitle = listTitle;
        }
        this.position = position;
        productId = data.productId;
        data.productHolderIndex = position;
        // 将商品数据绑定到点击容器（方便点击事件获取商品信息）
        clickContainer.setTag(data);
        // 4. 渲染商品图标（如性别标识图标）
        String iconUrl = "";
        // unisexUrl wins over curveIconUrl; the icon is hidden when both are empty.
        if (!TextUtils.isEmpty(data.unisexUrl)) {
            iconUrl = data.unisexUrl;
        } else if (!TextUtils.isEmpty(data.curveIconUrl)) {
            iconUrl = data.curveIconUrl;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            unisexIcon.setVisibility(View.VISIBLE);
            // With a fragment, the image load follows the fragment; otherwise it uses the context.
            if (null == fragment) {
                ImageLoader.loadNormalPriority(context, ImageUrlUtils.buildWidthRangeUrl(iconUrl, 0), unisexIcon);
            } else {
                ImageLoader.loadFragmentNormalPriority(fragment, ImageUrlUtils.buildWidthRangeUrl(iconUrl, 0), unisexIcon);
            }
        } else {
            unisexIcon.setVisibility(View.GONE);
        }

        // 6. 绑定商品名称
        productName = data.productName;
        titleText.setText(productName);
        // toUpperCaseText is applied after setText, so the stored productName keeps its original
        // case.
        titleText.toUpperCaseText();

        if (null != divider) {
            // The divider, which opens the more menu, exists only in video list mode.
            if (videoListMode) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        if (AppUtils.isListNotEmpty(data.productStyle)) {
            styleList = data.productStyle;
            // productStyleIndex must be a valid index into productStyle, or get throws. The loop
            // below then leaves exactly that style with isSelect true.
            selectedStyle = styleList.get(data.productStyleIndex);
            selectedStyle.isSelect = true;
            for (int i = 0; i < styleList.size(); i++) {
                ProductListBean.ProductStyleBean tmpStyle = styleList.get(i);
                tmpStyle.isSelect = (i == productBean.productStyleIndex);
            }
            styleAdapter.submitList(styleList);
            // Posted so the list has been laid out and getWidth is its real width.
            styleList2.post(() -> {
                // 按每项24dp估算一行可容纳的样式数量
                int itemHeight = AppUtils.dpToPx(24);
                // This counts how many 24dp items fit in the row, for example 720 / 72 = 10 if
                // dpToPx(24) is 72. Twelve styles would then set styleOverflow and show the left
                // arrow.
                int maxLines = styleList2.getWidth() / itemHeight;
                int totalItems = styleAdapter.getItemCount();
                // 样式数量超过一行可容纳数量时显示箭头
                if (maxLines < totalItems) {
                    styleOverflow = true;
                    arrowRight.setVisibility(View.GONE);
                    arrowLeft.setVisibility(View.VISIBLE);
                } else {
                    styleOverflow = false;
                    arrowRight.setVisibility(View.GONE);
                    arrowLeft.setVisibility(View.GONE);
                }
            });
            if (!videoListMode) {
                // Net effect of these two calls: the arrow container is visible only with more
                // than one style and outside video list mode.
                setArrowVisible(1 != styleList.size());
            }
            setArrowVisible(1 != styleList.size() && !videoListMode);
            // The chosen style fills video, images, prices and tags.
            bindStyle(selectedStyle, data.productStyleIndex);
        } else {
            // Without styles, bindStyle is skipped and the arrows are hidden.
            setArrowVisible(false);
        }
        // refreshTags runs again at the end of bindStyle; this call also covers the case with no
        // styles.
        refreshTags();

        // 9. 处理上报埋点（曝光上报，确保只上报一次）
        // 若商品未上报过（isReported=false），且存在选中的样式，则执行上报
        if (!data.isReported && selectedStyle != null) {
            // 若有传入的 listTitle，更新商品数据的标题
            if (!TextUtils.isEmpty(listTitle)) {
                data.listTitle = listTitle;
            }

            // 9.1 上报曝光scm埋点
            String bid = CompanyReportPointManager.getInstance().buildCacheKey(data.pageName, data.sectionId, position + "");
            String cid = CompanyReportPointManager.getInstance().buildContainerKey(data.containerName, "P-" + productId);
            Map<String, Object> request = new HashMap<>();
            request.put("sort", sortKey);
            request.put("filter", filterKey);
            request.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
            request.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
            if (null != fragment) {
                LinkedHashMap<String, String> tempStagEventMap = fragment.getStagEventMap();
                if (!tempStagEventMap.isEmpty()) {
                    stagEvents.putAll(tempStagEventMap);
                }
            }
            request.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEvents));
            Map<String, String> pointTracking = data.pointTracking;
            if (null != pointTracking) {
                // Unlike the click report, source_scm and source_type are put after pointTracking
                // here, so they win over same-named tracking keys.
                request.putAll(pointTracking);
            }
            request.put("source_scm", sourceScm != null && !sourceScm.isEmpty() ? new JSONObject(sourceScm).toString() : "");
            request.put("source_type", sourceType);
            CompanyReportPointManager.getInstance().reportProductExposureScm(bid, cid, request);

            // 9.2 上报商品样式曝光
            if (!plainMode) {
                // Plain mode uses the activity variant of the exposure report, adding
                // SessionState's lastCategoryId.
                TrackingFacade.getInstance().trackProductStyleExposure(data, selectedStyle, position);
            } else {
                TrackingFacade.getInstance().trackProductStyleExposureWithActivity(data, selectedStyle, position, SessionState.getInstance().lastCategoryId);
            }

            // 标记为已上报
            data.isReported = true;
        }

        // The favour icon is hidden in video list mode and for wish-list items, which use the
        // sold-out icon instead.
        boolean isShowFavorIcon = !videoListMode && !data.isWishListFavor;
        favorIconVisible = isShowFavorIcon;
        if (null != favorIcon) {
            if (isShowFavorIcon) {
                // 1. 若商品已收藏，选中图标
                favorIcon.setSelected(data.isFavor == 1);
                // 2. 显示收藏图标
                favorIcon.setVisibility(View.VISIBLE);
            } else {
                favorIcon.setVisibility(View.GONE);
            }
        }

        // 12. 处理“售罄”状态（isWishListFavor + soldOut=1 表示已收藏且售罄）
        boolean isSoldOut = data.isWishListFavor && data.soldOut == 1;
        soldOutVisible = isSoldOut;
        if (null != soldOutLayout && null != soldOutMask) {
            if (isSoldOut) {
                // Edit mode hides the removal icon so the edit check box is the only control.
                if (editMode) {
                    // 编辑模式下隐藏售罄图标
                    soldOutIcon.setVisibility(View.GONE);
                } else {
                    soldOutIcon.setVisibility(View.VISIBLE);
                }
                soldOutLayout.setVisibility(View.VISIBLE);
                soldOutMask.setVisibility(View.VISIBLE);
                // Each bind that shows the sold-out block reports false to trackSimilarClick; a
                // tap on the similar entry reports true.
                trackSimilarClick(false);
            } else {
                soldOutIcon.setVisibility(View.GONE);
                soldOutLayout.setVisibility(View.GONE);
                soldOutMask.setVisibility(View.GONE);
            }
        }

        //设置紧快售罄或者备货提示
        if (data.sellingOut == 1 && !TextUtils.isEmpty(data.sellingOutDesc)) {
            if (null != sellingOutText) {
                sellingOutText.setText(data.sellingOutDesc);
                sellingOutText.toUpperCaseText();
                sellingOutText.setVisibility(View.VISIBLE);
            }
            if (null != inventoryContainer) {
                inventoryContainer.setVisibility(View.GONE);
            }
        } else {
            if (sellingOutText != null) {
                sellingOutText.setVisibility(View.GONE);
            }
            if (null != selectedStyle
                    && !TextUtils.isEmpty(selectedStyle.inventoryBar)
                    && selectedStyle.inventoryBarProgress > 0) {

                if (null != inventoryContainer) {
                    inventoryContainer.setVisibility(View.VISIBLE);
                }
                if (null != inventoryText) {
                    inventoryText.setVisibility(View.VISIBLE);
                    inventoryText.setText(selectedStyle.inventoryBar);
                }
                if (null != inventoryProgress) {
                    inventoryProgress.setVisibility(View.VISIBLE);
                    inventoryProgress.setProgress(selectedStyle.inventoryBarProgress);
                }
            } else {
                if (null != inventoryContainer) {
                    inventoryContainer.setVisibility(View.GONE);
                }
            }
        }

        // 13. 编辑模式
        if (editContainer != null && editIcon != null) {
            if (editMode) {
                // The listener is set again on every bind, so it always captures the bean
                // currently bound.
                editContainer.setOnClickListener(v -> {
                    onProductClick(data, v);
                });
                // The check box image follows productBean.isEditSelete, which this class only
                // reads.
                updateEditIcon();
                editContainer.setVisibility(View.VISIBLE);
            } else {
                editContainer.setVisibility(View.GONE);
            }
        }

        if (cornerImage != null) {
            // The badge is hidden when its URL is empty; otherwise it is loaded at 26dp width.
            if (TextUtils.isEmpty(data.showNumCornerUrl)) {
                cornerImage.setVisibility(View.GONE);
            } else {
                ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(data.showNumCornerUrl, AppUtils.dpToPx(26)), cornerImage);
                cornerImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 编辑模式下点击商品，通知监听器
     *
     * @param data 商品数据
     * @param v    点击的视图
     */
    private void onProductClick(ProductListBean data, View v) {
        // Passes the bean given at bind time, not a re-read field.
        if (actionListener != null) {
            actionListener.onProductAction(Action.PRODUCT_CLICK, data.productId, data);
        }
    }

    /**
     * 构建商品埋点数据的 Map 参数
     * <p>
     * 核心作用：将商品的列表信息、操作信息等整理为埋点上报所需的 Map 结构，
     * 用于统计用户对商品列表的交互行为（如点击、曝光等）
     * </p>
     *
     * @param data 商品数据模型（ProductListBean），包含商品的基础信息及列表来源
     * @return 包含埋点参数的 Map（键值对形式），用于后续数据上报
     */
    @NonNull
    private Map<String, Object> buildTrackingMap(ProductListBean data) {
        // Base keys are always present, with possibly null values; the operation keys are added
        // only when operationInfo is set.
        Map<String, Object> map = new HashMap<>();
        map.put("listSource", data.listSource);
        map.put("list_sort", sortKey);
        map.put("list_filter", filterKey);
        map.put("activity_id", activityId);

        // 若存在操作信息（operationInfo），将其关键参数添加到 Map 中
        if (operationInfo != null) {
            map.put("operationpage_title", operationInfo.operationPageTitle);
            map.put("operation_type", operationInfo.operationType);
            map.put("operation_tag", operationInfo.operationTag);
            map.put("operation_content", operationInfo.operationContent);
            map.put("operation_image", operationInfo.operationImage);
            map.put("operation_position", operationInfo.operationPosition);
            map.put("link_url", operationInfo.linkUrl);
        }
        return map;
    }

    /**
     * 绑定商品样式数据到视图，更新视频、图片、标签等多样化内容展示
     * <p>
     * 核心作用：将商品样式配置（如视频、图片、价格标签等）应用到视图上，
     * 处理视频播放初始化、状态监听、图片轮播绑定，以及价格/标签的样式渲染，
     * 确保不同样式下的商品内容正确展示
     * </p>
     *
     * @param styleBean       商品样式数据模型，包含当前样式的所有配置信息
     * @param productPosition 样式在样式列表中的索引
     */
    @SuppressLint("NotifyDataSetChanged")
    private void bindStyle(ProductListBean.ProductStyleBean styleBean, int productPosition) {
        // 1. 数据校验：若样式数据为 null，直接返回（避免空指针异常）
        if (styleBean == null) return;

        // 2. 初始化与处理视频相关逻辑
        hasVideo = false; // 重置视频标记
        viewPager.setVisibility(View.VISIBLE);
        // Also writes the video's cover into imageUrl, but that value is reset in step 3 below.
        videoUrl = getVideoUrlForStyle(productBean, productPosition);
        if (null != videoView) {
            if (!TextUtils.isEmpty(videoUrl)) {
                videoView.setVisibility(View.VISIBLE);
                hasVideo = true; // 标记为有视频
                // 注册视频视图到管理器
                if (null != fragment) {
                    VideoViewManager.registerVideo(videoView, viewPager, fragment);
                } else {
                    VideoViewManager.registerVideo(videoView, viewPager, context);
                }
                // 上报视频曝光埋点
                TrackingFacade.getInstance().trackItemFav(productId, productBean.spuCode, videoUrl, listKey);
                // The player is reset only when the proxied URL changes, so rebinding the same
                // video keeps it playing. The state listener is installed only in that branch.
                String oldUrl = videoView.getUrl();
                String newUrl = CiderApplication.getSharedService().getProxyUrl(videoUrl);
                if (!TextUtils.equals(oldUrl, newUrl)) {
                    videoView.release();
                    videoView.setUrl(newUrl);
                    // 5. 设置视频播放配置（静音、循环、缩放、背景色等）
                    videoView.setMute(true); // 静音播放
                    videoView.setLooping(true); // 循环播放
                    videoView.setScreenScaleType(5); // 视频缩放模式
                    videoView.setPlayerBackgroundColor(ContextCompat.getColor(context, R.color.black)); // 播放器背景色
                    videoView.start(); // 开始播放
                    // 6. 视频状态监听（处理播放状态变化并上报埋点）
                    videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {
                        }

                        /**
                         * 播放器播放状态改变结果回调
                         * @param playState 当前的状态
                         */
                        @Override
                        public void onPlayStateChanged(int playState) {
                            // State 3: records the start time, sends a tracking call and hides the
                            // cover so the video shows through.
                            if (playState == 3) {
                                if (containsVideo()) {
                                    videoStartTime = System.currentTimeMillis(); // 记录播放开始时间（用于计算播放时长）
                                    // 上报视频播放埋点
                                    TrackingFacade.getInstance().trackFavoritesView(productId, productBean.spuCode, videoUrl, listKey);
                                    // 视频开始播放时隐藏封面图
                                    viewPager.setVisibility(View.INVISIBLE);
                                }
                            }
                            // 累计播放时长>3秒则上报浏览埋点
                            else if (playState == 4) {
                                if (videoStartTime > 0) {
                                    long playDuration = System.currentTimeMillis() - videoStartTime;
                                    videoDuration += playDuration;
                                    //当前的播放时长大于3s的时候才会上报此埋点
                                    if (videoDuration > 3000) {
                                        TrackingFacade.getInstance().trackItemView(productId, productBean.spuCode, videoUrl, listKey);
                                    }
                                    // 上报本段播放时长
                                    TrackingFacade.getInstance().trackProductLike(productId, productBean.spuCode, videoUrl, playDuration, listKey);
                                }
                            } else if (playState == 5) {
                                if (videoStartTime > 0) {
                                    long playDuration = (System.currentTimeMillis() - videoStartTime);
                                    videoDuration += playDuration;
                                    if (videoDuration > 3000) {
                                        TrackingFacade.getInstance().trackItemView(productId, productBean.spuCode, videoUrl, listKey);
                                    }
                                    TrackingFacade.getInstance().trackFavoriteRemoveItem(productId, productBean.spuCode, videoUrl, listKey);
                                }
                                videoStartTime = 0L;// 重置开始时间
                                videoDuration = 0L;
                            } else if (playState == -1) {
                                //视频播放出错，显示封面图
                                viewPager.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } else {
                // 清空并隐藏视频视图
                videoView.release();
                videoView.setVisibility(View.GONE);
            }
        }
        // 3. 处理图片数据（多图/单图/视频列表模式）
        List<ProductDetailBean.ProductStyleBean.ProductMediaBean> mediaBeans = styleBean.productMedia;
        List<String> dataUrls = new ArrayList<>();
        imageUrl = "";
        // 逻辑：非视频列表模式 + 允许显示图片 → 处理多图
        if (!videoListMode && showImages) {
            if (AppUtils.isListNotEmpty(mediaBeans)) {
                // 遍历媒体数据，处理图片
                for (ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean : mediaBeans) {
                    if (mediaBean == null) continue;
                    if (TextUtils.equals("IMAGE", mediaBean.type)
                            && !TextUtils.isEmpty(mediaBean.imgUrl)) {
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = mediaBean.imgUrl; // 用于跳转pdp页面的缩略图url
                        }
                        dataUrls.add(mediaBean.imgUrl);
                    }
                }
            } else {
                // 无多图时，用缩略图作为单图
                dataUrls.add(styleBean.thumbImage);
                imageUrl = styleBean.thumbImage;
            }
        } else {
            // 视频列表模式/不显示图片，仅用缩略图
            dataUrls.add(styleBean.thumbImage);
            imageUrl = styleBean.thumbImage;
        }

        // 4. 绑定图片数据到轮播适配器
        if (!dataUrls.isEmpty() && viewPager != null) {
            // The page callback is registered only once and reads productBean and
            // productImageAdapter through the holder fields, so it follows later rebinds.
            if (null == productImageAdapter) {
                productImageAdapter = new ProductImageAdapter(fragment);
                productImageAdapter.submitList(dataUrls);
                viewPager.setAdapter(productImageAdapter);
                // 注册页面切换回调，更新当前图片索引和预览图
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // The current page is saved on the bean so a rebind reopens the same
                        // picture.
                        productBean.currentImageIndex = position;
                        String newUrl = productImageAdapter.getItem(position);
                        if (!TextUtils.isEmpty(newUrl)) {
                            imageUrl = newUrl;
                        }
                    }
                });
            } else {
                productImageAdapter.submitList(dataUrls);
            }
            // The page is restored without animation, and swiping is turned off when there is only
            // one picture.
            viewPager.setCurrentItem(productBean.currentImageIndex, false);
            viewPager.setUserInputEnabled(dataUrls.size() != 1);
            // Image taps and long presses are forwarded to the container, so they open detail or
            // the more menu just like the cell itself.
            productImageAdapter.setOnItemClickListener((adapter, view, position) -> {
                onImageItemClick(adapter, view, position);
            });

            productImageAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                return onImageItemLongClick(adapter, view, position);
            });
        }

        // 5. 渲染左上角优惠标签
        if (!TextUtils.isEmpty(styleBean.leftUpTag) && TextUtils.isEmpty(productBean.showNumCornerUrl)) {
            leftUpTagLayout.setVisibility(View.VISIBLE);
            leftUpTagText.setVisibility(View.VISIBLE);
            leftUpTagText.setText(styleBean.leftUpTag);
            // 加载标签图标（若有）
            if (!TextUtils.isEmpty(styleBean.leftUpTagImgUrl)) {
                leftUpTagImage.setVisibility(View.VISIBLE);
                ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(styleBean.leftUpTagImgUrl, AppUtils.dpToPx(10)), leftUpTagImage);
            } else {
                leftUpTagImage.setVisibility(View.GONE);
            }
        } else {
            leftUpTagText.setVisibility(View.GONE);
            leftUpTagLayout.setVisibility(View.GONE);
        }

        //设置售卖或者备货提示
        if (productBean.sellingOut == 1 && !TextUtils.isEmpty(productBean.sellingOutDesc)) {
            if (null != sellingOutText) {
                sellingOutText.setText(productBean.sellingOutDesc.toUpperCase());
                sellingOutText.setVisibility(View.VISIBLE);
            }
            if (null != inventoryContainer) {
                inventoryContainer.setVisibility(View.GONE);
            }
        } else {
            if (sellingOutText != null) {
                sellingOutText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(styleBean.inventoryBar) && styleBean.inventoryBarProgress > 0) {
                if (null != inventoryContainer) {
                    inventoryContainer.setVisibility(View.VISIBLE);
                }
                if (null != inventoryText) {
                    inventoryText.setVisibility(View.VISIBLE);
                    inventoryText.setText(styleBean.inventoryBar);
                }
                if (null != inventoryProgress) {
                    inventoryProgress.setVisibility(View.VISIBLE);
                    inventoryProgress.setProgress(styleBean.inventoryBarProgress);
                }
            } else {
                if (null != inventoryContainer) {
                    inventoryContainer.setVisibility(View.GONE);
                }
            }
        }

        // 6. 保存价格与标签，供跳转商品详情页使用
        salePrice = TextUtils.isEmpty(styleBean.salePrice) ? "" : styleBean.salePrice;
        originalPrice = TextUtils.isEmpty(styleBean.originalPrice) ? "" : styleBean.originalPrice;
        leftUpTag = TextUtils.isEmpty(styleBean.leftUpTag) ? "" : styleBean.leftUpTag;

        // 7. 渲染售价（原价存在时使用红色）
        priceText.setText(styleBean.salePrice);
        // Sale price is red when there is an original price to compare with, and black otherwise.
        int textColor = !TextUtils.isEmpty(styleBean.originalPrice) ? R.color.primary_red_text : R.color.black_no_dark;
        priceText.setTextColor(context.getResources().getColor(textColor));

        // 9. 渲染原价（带删除线的文本构建）
        CharSequence originPriceText = RichTextBuilder.create(styleBean.originalPrice).setStrikethrough().build();
        originalPriceText.setText(originPriceText);
        refreshTags();
    }

    /**
     * 获取指定商品样式的视频URL
     * <p>
     * 核心作用：从商品样式数据中提取视频链接，用于列表页的视频预览功能。
     * 包含开关判断、层级校验、媒体类型匹配等多重逻辑。
     * </p>
     *
     * @param productList 商品列表数据模型，包含商品的所有样式和媒体信息
     * @param styleIndex  需要获取视频的目标样式在样式列表中的索引
     * @return 视频的远程URL地址
     */
    private String getVideoUrlForStyle(ProductListBean productList, int styleIndex) {
        // 1. 检查全局配置：若未开启商品列表视频展示功能，直接返回空字符串
        if (!MMKVSettingHelper.getInstance().isSwitchProductListVideo()) {
            return "";
        }

        // 2. 数据层级校验：确保列表、样式列表及目标样式均非空
        if (productList == null ||
                productList.productStyle == null ||
                productList.productStyle.isEmpty() ||
                productList.productStyle.get(styleIndex) == null) {
            return "";
        }

        // 3. 媒体资源校验：确保目标样式的媒体列表非空
        if (!AppUtils.isListNotEmpty(productList.productStyle.get(styleIndex).productMedia)) {
            return "";
        }

        // 4. 媒体类型匹配：检查首个媒体资源是否为视频类型
        ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean =
                productList.productStyle.get(styleIndex).productMedia.get(0);
        // Only the first media item is checked: [VIDEO, IMAGE] gives its video URL, while [IMAGE,
        // VIDEO] gives "".
        if (!TextUtils.equals(mediaBean.type, "VIDEO")) {
            return "";
        }

        // 5. 记录视频封面图URL
        imageUrl = mediaBean.imgUrl;

        // 6. 返回远程视频URL
        return mediaBean.videoUrl;
    }

    /**
     * Must be called before bindProduct for fragment-bound image loading and stag merging to
     * apply.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When false, bindStyle uses only the thumbnail even outside video list mode.
     */
    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    /**
     * Replaces the map that reports merge into and send.
     */
    public void setStagEvents(LinkedHashMap<String, String> stagEvents) {
        this.stagEvents = stagEvents;
    }

    /**
     * Sent to the detail page as is_from_search_product_list.
     */
    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    /**
     * Changes the background and selects the exposure report variant at the next bind.
     */
    public void setPlainMode(boolean plainMode) {
        this.plainMode = plainMode;
    }

    /**
     * Video list mode also hides the favour icon, shows the divider and uses only thumbnails at
     * the next bind.
     */
    public void setVideoListMode(boolean videoMode) {
        videoListMode = videoMode;
        listKey = "home_product_list_video";
        setArrowVisible(false);
    }

    /**
     * 更新编辑图标的显示状态
     * <p>
     * 根据商品的编辑选中状态，设置对应的编辑图标（选中/未选中）
     * </p>
     */
    private void updateEditIcon() {
        // Needs a bound productBean; it is called only from bindProduct in edit mode.
        if (productBean.isEditSelete) {
            editIcon.setImageResource(R.drawable.ic_checked);
        } else {
            editIcon.setImageResource(R.drawable.ic_check);
        }
    }

    /**
     * Only the outer container is switched; the individual arrows are handled separately.
     */
    public void setArrowVisible(boolean visible) {
        if (arrowContainer != null) {
            arrowContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Read at the next bind and on each click, not pushed to views immediately.
     */
    public void setSortFilter(String sort, String filter, int _activityId) {
        sortKey = sort;
        filterKey = filter;
        activityId = _activityId;
    }

    /**
     * An empty title keeps each bean's own listTitle.
     */
    public void setListTitle(String title) {
        listTitle = title;
    }

    public void setActionListener(ProductActionListener listener) {
        actionListener = listener;
    }

    /**
     * 设置操作信息
     * <p>
     * 设置当前商品的操作相关信息，包括操作类型、操作内容、操作位置等，用于埋点上报
     * </p>
     *
     * @param operationInfo 商品操作信息对象
     */
    public void setOperationInfo(OperationInfo operationInfo) {
        // The object is kept by reference; each container tap writes collectionId into it before
        // it is passed to the detail page.
        this.operationInfo = operationInfo;
    }

    /**
     * 设置商品信息来源追踪
     * <p>
     * 记录商品信息的来源渠道和类型，用于埋点上报
     * </p>
     *
     * @param sourceScm  来源场景信息的键值对
     * @param sourceType 来源类型标识
     */
    public void setSourceTracking(Map<String, String> sourceScm, String sourceType) {
        // A null map is allowed and is reported as "".
        this.sourceScm = sourceScm;
        this.sourceType = sourceType;
    }

    /**
     * 刷新商品标签显示
     * <p>
     * 根据当前选中的商品样式，更新标签列表的显示状态和内容
     * 当标签数据不为空时显示标签列表，否则隐藏标签区域
     * </p>
     */
    private void refreshTags() {
        // Tags come from selectedStyle, so a style tap refreshes them; without tags the list is
        // hidden.
        if (null != tagList) {
            if (null != selectedStyle && AppUtils.isListNotEmpty(selectedStyle.tagsList)) {
                tagList.setVisibility(View.VISIBLE);
                if (null == tagAdapter) {
                    tagAdapter = PdpAdapters.createTagAdapter(false);
                    tagAdapter.submitList(selectedStyle.tagsList);
                    tagList.setAdapter(tagAdapter);
                } else {
                    tagAdapter.submitList(selectedStyle.tagsList);
                }
            } else {
                tagList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 收藏图标点击事件处理
     * <p>
     * 更新商品收藏状态并将变化通知给监听器，处理收藏/取消收藏的业务逻辑
     * 包括验证用户登录状态、更新UI显示、调用相应的收藏API等
     * </p>
     *
     * @param context 上下文对象
     * @param v 点击的收藏图标视图
     */
    private void onFavorClick(Context context, View v) {
        // When logged in, the icon flips before the request and the listener is told at once. The
        // request callbacks later confirm or undo the icon. When logged out, only the login screen
        // opens.
        if (UserSession.getInstance().isLoggedIn()) {
            Action favorAction = null;
            if (favorIcon.isSelected()) {
                favorAction = Action.REMOVE_FAVOR;
                favorIcon.setSelected(false);
                removeFromFavor(context, favorAction, productId);
            } else {
                favorAction = Action.ADD_FAVOR;
                favorIcon.setSelected(true);
                addToFavor(context, favorAction, productId);
            }
            if (null != actionListener) {
                actionListener.onFavorAction(favorAction, productId);
            }
        } else {
            RouterHelper.openLogin(CiderApplication.getApplicationInstance());
        }
    }

    /**
     * 相似入口容器点击事件处理
     * <p>
     * 转发为商品容器的点击事件，打开商品详情页面
     * </p>
     *
     * @param v 点击的视图
     */
    private void onPriceClick(View v) {
        // Forwards to the container click, so the same tracking and detail navigation run.
        container.performClick();
    }

    /**
     * 相似商品点击事件处理
     * <p>
     * 跳转到相似商品列表页面，并跟踪用户点击行为
     * </p>
     *
     * @param v 点击的相似商品入口视图
     */
    private void onSimilarClick(View v) {
        // The product id is sent as a string and the style id as a long, -1 when no style is
        // selected.
        long styleId = -1;
        if (selectedStyle != null) {
            styleId = selectedStyle.styleId;
        }
        RouterManager.getInstance().build("/cider/similar").withString("pid", productId + "").withString("page_name", "find_similar")
                .withLong("styleId", styleId).navigation();
        trackSimilarClick(true);
    }

    /**
     * 上报找相似入口的曝光/点击
     *
     * @param itemClicked 是否实际点击了相似商品
     */
    private void trackSimilarClick(boolean itemClicked) {
        // Passes the flag to TrackingFacade.setNightMode: false when the sold-out block is bound,
        // true after the similar entry is tapped.
        TrackingFacade.getInstance().setNightMode(itemClicked);
    }

    /**
     * 删除收藏点击事件处理
     * <p>
     * 将商品从收藏列表中移除，并通知监听器
     * </p>
     *
     * @param context 上下文对象
     * @param v 点击的删除收藏入口视图
     */
    private void onRemoveFavorClick(Context context, View v) {
        // Nothing on screen changes here; the listener is told immediately, and a successful
        // request posts the events that remove the item.
        Action favorAction = Action.REMOVE_FAVOR;
        removeFromFavorRequest(context, favorAction, productId);
        if (actionListener != null) {
            actionListener.onFavorAction(favorAction, productId);
        }
    }

    /**
     * 图片项点击事件处理
     * <p>
     * 当用户点击商品图片时，触发商品容器的点击事件，打开商品详情
     * </p>
     *
     * @param adapter 适配器对象
     * @param view 点击的图片视图
     * @param position 图片在适配器中的位置
     */
    private void onImageItemClick(BaseQuickAdapter<String, ?> adapter, View view, int position) {
        // Any picture forwards the tap to the container, whatever its position.
        container.performClick();
    }

    /**
     * 图片项长按事件处理
     * <p>
     * 将长按转发给商品容器
     * </p>
     *
     * @param adapter 适配器对象
     * @param view 长按的图片视图
     * @param position 图片在适配器中的位置
     * @return 是否消费了长按事件
     */
    private boolean onImageItemLongClick(BaseQuickAdapter<String, ?> adapter, View view, int position) {
        // Triggers the container's long-press handler, which posts the more event, but returns
        // false so the adapter does not consume the gesture.
        container.performLongClick();
        return false;
    }

    /**
     * 处理更多操作点击事件
     * <p>
     * 在首页中发送商品更多操作事件（长按商品或点击分隔视图时触发）
     * </p>
     */
    private boolean handleMoreClick() {
        // 检查当前是否有关联的碎片并且是首页碎片
        if (fragment == null || !(fragment instanceof HomeFragment)) {
            // Outside a HomeFragment the long press is reported as consumed but nothing is posted.
            return true; // 没有关联碎片或不是首页碎片，不发送事件
        }
        // 获取当前项的布局位置
        int selectedPosition = getLayoutPosition();
        // A holder that is not laid out has no position, so nothing is posted and the press is not
        // consumed.
        if (selectedPosition < 0) {
            return false;
        }
        long styleId = -1;
        if (selectedStyle != null) {
            styleId = selectedStyle.styleId;
        }
        //发送商品更多操作事件通知，携带商品视图、选中位置、商品ID和样式ID信息
        EventBus.getDefault().post(new ProductMoreEvent(container, selectedPosition, productId, styleId));
        return true;
    }

    /**
     * 添加商品到收藏夹请求
     * <p>
     * 将商品添加到用户的收藏夹中，并处理相关的埋点上报和UI更新
     * 包括添加收藏API调用、数据埋点、UI状态更新等
     * </p>
     *
     * @param context 上下文对象
     * @param favorAction 收藏操作类型
     * @param productId 商品ID
     */
    private void addToFavor(Context context, Action favorAction, long productId) {
        // The product, style and position are taken at tap time, so the response applies to the
        // product that was tapped even if the holder is rebound meanwhile.
        final ProductListBean productBean = this.productBean;
        final ProductListBean.ProductStyleBean selectedStyle = this.selectedStyle;
        final int position = this.position;
        List<FavorProduct> addFavorProductList = new ArrayList<>();
        FavorProduct favorProduct = new FavorProduct();
        favorProduct.setProductId(productId + "");
        // The skc id is sent only for a positive style id.
        if (null != selectedStyle && selectedStyle.styleId > 0) {
            favorProduct.setSkcId(selectedStyle.styleId + "");
        }
        addFavorProductList.add(favorProduct);
        // Both reports use the first style's sale price, not the selected style's, and they
        // are skipped when productStyle is empty.
        if (AppUtils.isListNotEmpty(productBean.productStyle)) {
            CompanyReportPointManager.getInstance().uploadProductData("product_favor", new ProductData(MMKVSettingHelper.getInstance().getCurrency(), productBean.productId + "", productBean.productName, 1, productBean.productStyle.get(0).salePrice));
            ReportHelper.logAddToWishlist(context, productBean.productId + "", productBean.productStyle.get(0).salePrice);
        }
        // context must be a BaseActivity or this cast throws.
        ApiRequests.addUserFavor(addFavorProductList, (BaseActivity) context, new CiderObserver<OptionFavorResBean>() {
            @Override
            public void onNext(OptionFavorResBean optionFavorResBean) {
                ToastUtils.showTranslatedToast("cart.moveToWishlist.toast", R.string.cart_moveToWishlist_toast);
                if (favorIcon != null) {
                    EventBus.getDefault().post(new FavorEvent(favorAction, productId + ""));
                    // The icon is set only if the holder still shows the tapped bean, so a
                    // recycled cell keeps its own state.
                    if (ProductHolder.this.productBean == productBean) {
                        favorIcon.setSelected(true);
                    }
                    if (selectedStyle != null && productBean != null) {
                        // Stored on the bean so later binds show it as favoured.
                        productBean.isFavor = 1;
                        TrackingFacade.getInstance().trackAddToFavorite(productBean.productId, selectedStyle.salePriceWithOutCurrency,
                                productBean.spuCode, productBean.productName);
                        //添加收藏上报
                        TrackingFacade.getInstance().trackEventExposure(productBean.listType, productBean.listTitle, productBean.moduleTitle
                                , productBean.productId, productBean.pageInfo.currentPage, position, 1, productBean.spuCode, productBean.businessTracking);

                        // One SCM entry per returned favour item, with cid "FAVOR-" plus its id, 0
                        // when the id is missing, all sent in one batch.
                        List<FavorResBean> favorResBean = optionFavorResBean.getRes();
                        if (AppUtils.isListNotEmpty(favorResBean)) {
                            ArrayList<Map<String, Object>> scmRequest = new ArrayList<>();
                            for (FavorResBean item : favorResBean) {
                                int id = 0;
                                if (item.getId() != null) {
                                    id = item.getId();
                                }
                                String bid = CompanyReportPointManager.getInstance().buildCacheKey(productBean.pageName, productBean.sectionId, position + "");
                                String cid = CompanyReportPointManager.getInstance().buildContainerKey(productBean.containerName, "FAVOR-" + id);
                                Map<String, Object> request = new HashMap<>();
                                request.put("action", 1);
                                request.put("skcId", item.getSkcId() != null ? item.getSkcId() : 0);
                                request.put("productId", item.getProductId() != null ? item.getProductId().longValue() : 0L);
                                request.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
                                request.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
                                if (null != productBean.pointTracking) {
                                    request.putAll(productBean.pointTracking);
                                }
                                if (null != fragment) {
                                    LinkedHashMap<String, String> tempStagEventMap = fragment.getStagEventMap();
                                    if (!tempStagEventMap.isEmpty()) {
                                        stagEvents.putAll(tempStagEventMap);
                                    }
                                }
                                request.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEvents));
                                Map<String, Object> scm = CompanyReportPointManager.getInstance().buildScmParams(bid, cid, request);
                                scmRequest.add(scm);
                            }
                            if (!scmRequest.isEmpty()) {
                                CompanyReportPointManager.getInstance().reportProductFavorList(scmRequest);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCustomError(ResultException exception) {
                // Reverts the icon only while the same bean is still bound.
                if (favorIcon != null && ProductHolder.this.productBean == productBean) {
                    favorIcon.setSelected(false);
                }
                ToastUtils.showShortToast(exception.getMsg());
            }
        });
    }

    /**
     * 从收藏夹中移除商品
     * <p>
     * 将商品从用户的收藏夹中移除，并处理相关的埋点上报和UI更新
     * 包括移除收藏API调用、数据埋点、UI状态更新等
     * </p>
     *
     * @param context 上下文对象
     * @param favorAction 收藏操作类型
     * @param productId 商品ID
     */
    private void removeFromFavor(Context context, Action favorAction, long productId) {
        // Snapshot used only by the error path to check the holder still shows the same product.
        final ProductListBean favorBean = productBean;
        ApiRequests.removeUserFavor(String.valueOf(productId), (BaseActivity) context, new CiderObserver<OptionFavorResBean>() {
            @Override
            public void onNext(OptionFavorResBean optionFavorResBean) {
                if (favorIcon != null) {
                    EventBus.getDefault().post(new FavorEvent(favorAction, productId + ""));
                    // The success path reads productBean, selectedStyle and position as the holder
                    // holds them when the response arrives.
                    favorIcon.setSelected(false);
                    if (selectedStyle != null && productBean != null) {
                        productBean.isFavor = 0;

                        //取消收藏上报
                        TrackingFacade.getInstance().trackEventExposure(productBean.listType, productBean.listTitle, productBean.moduleTitle
                                , productBean.productId, productBean.pageInfo.currentPage, position, 2, productBean.spuCode, productBean.businessTracking);

                        List<FavorResBean> favorResBean = optionFavorResBean.getRes();
                        if (AppUtils.isListNotEmpty(favorResBean)) {
                            ArrayList<Map<String, Object>> scmRequest = new ArrayList<>();
                            for (FavorResBean item : favorResBean) {
                                int id = 0;
                                if (item.getId() != null) {
                                    id = item.getId();
                                }
                                String bid = CompanyReportPointManager.getInstance().buildCacheKey(productBean.pageName, productBean.sectionId, position + "");
                                String cid = CompanyReportPointManager.getInstance().buildContainerKey(productBean.containerName, "FAVOR-" + id);
                                Map<String, Object> request = new HashMap<>();
                                // Action code 2 marks a removal, matching the 2 passed to
                                // trackEventExposure above.
                                request.put("action", 2);
                                request.put("skcId", item.getSkcId() != null ? item.getSkcId() : 0);
                                request.put("productId", item.getProductId() != null ? item.getProductId().longValue() : 0L);
                                request.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
                                request.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
                                if (null != productBean.pointTracking) {
                                    request.putAll(productBean.pointTracking);
                                }
                                if (null != fragment) {
                                    LinkedHashMap<String, String> tempStagEventMap = fragment.getStagEventMap();
                                    if (!tempStagEventMap.isEmpty()) {
                                        stagEvents.putAll(tempStagEventMap);
                                    }
                                }
                                request.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEvents));
                                Map<String, Object> scm = CompanyReportPointManager.getInstance().buildScmParams(bid, cid, request);
                                scmRequest.add(scm);
                            }
                            if (!scmRequest.isEmpty()) {
                                CompanyReportPointManager.getInstance().reportProductFavorList(scmRequest);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCustomError(ResultException exception) {
                // Reselects the icon only if the holder still shows the product the request was
                // made for.
                if (favorIcon != null && productBean == favorBean) {
                    favorIcon.setSelected(true);
                }
                ToastUtils.showShortToast(exception.getMsg());
            }
        });
    }

    /**
     * 从收藏夹中移除商品（远程请求）
     * <p>
     * 调用API将商品从用户收藏夹中移除，并发送相应的事件
     * 用于从收藏列表页面删除售罄商品
     * </p>
     *
     * @param context 上下文对象
     * @param favorAction 收藏操作类型
     * @param productId 商品ID
     */
    private void removeFromFavorRequest(Context context, Action favorAction, long productId) {
        // Used for sold-out wish-list items. On success it posts FavorEvent and
        // DeleteWishListProductEvent so other screens update, and it changes no views here.
        ApiRequests.removeUserFavor(String.valueOf(productId), (BaseActivity) context, new CiderObserver<OptionFavorResBean>() {
            @Override
            public void onNext(OptionFavorResBean optionFavorResBean) {
                if (soldOutIcon != null) {
                    EventBus.getDefault().post(new FavorEvent(favorAction, productId + ""));
                    EventBus.getDefault().post(new DeleteWishListProductEvent(Action.DELETE_PRODUCT, productId + ""));
                }
            }

            @Override
            public void onCustomError(ResultException exception) {
                // On failure only a toast is shown, since nothing was changed locally.
                ToastUtils.showShortToast(exception.getMsg());
            }
        });
    }
}
