package com.solneno.ui.activity.productdetail;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.RTLUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.productdetail.viewholder.BannerHolderCreator;
import com.solneno.ui.activity.productdetail.viewholder.VideoViewHolder;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.event.ProductStyleChangeEvent;
import com.solneno.utils.ImgUrlUtil;
import app.util2.AppUtils;
import com.solneno.videoplayer.player.VideoView;
import com.solneno.widget.banner.CiderBanner;
import com.solneno.widget.indicator.CirclePageIndicator;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.greenrobot.eventbus.EventBus;

/**
 * Product detail screen. It binds the colour-style picker and the media banner, and it keeps the
 * view state and the tracking state for video playback and image exposure.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    public String bitmapUrl;
    private CiderBanner cbHeaderProductPicture;
    private int colorStyleIndex;
    private BannerHolderCreator holderCreator;
    private CirclePageIndicator indicatorTop;
    private ImageView ivCurvePic;
    private ImageView ivHeaderLikeProduct;
    private MotionLayout llCombinationContainer;
    private LinearLayout llCombinationContainerOld;
    private String mOriginalPrice;
    private String mSalePriceRange;
    private ProductDetailPresenter productDetailPresenter;
    public long productId;
    private RecyclerView rvProductColorStyle;
    /**
     * Index of the chosen SKU in the current style. -1 means none is chosen. It is 0 when the
     * style's only SKU is picked for the user.
     */
    private int skuIndex = -1;
    private boolean hasReportVideoView = false;
    private long startOffset = 0L;
    private long userWatchTime = 0L;
    private boolean mFirstPrice = true;
    private boolean currentIsVideo = false;

    /**
     * Builds the colour-style picker over the list. An item whose data or skuInfo is null is left
     * with its layout defaults and gets no click listener.
     */
    private RecyclerView.Adapter getColorStyleAdapter(List<ProductDetailBean.ProductStyleBean> list) {
        return SlimAdapter.create().register(R.layout.item_color_style_product_detail, new SlimInjector<ProductDetailBean.ProductStyleBean>() {
            @Override
            public void onInject(final ProductDetailBean.ProductStyleBean data, IViewInjector injector) {
                if (data != null && data.skuInfo != null) {
                    FrameLayout flItem = injector.findViewById(R.id.flItem);
                    View viewSelectedBorder = injector.findViewById(R.id.viewSelectedBorder);
                    ImageView ivColor = injector.findViewById(R.id.ivColor);
                    ImageView ivOutStock = injector.findViewById(R.id.ivColorStyleOutStock);
                    ImageView ivClock = injector.findViewById(R.id.ivClock);
                    ImageView ivHot = injector.findViewById(R.id.ivHot);
                    if (1 == data.soldOut) {
                        ivOutStock.setVisibility(View.VISIBLE);
                    } else {
                        ivOutStock.setVisibility(View.GONE);
                    }
                    // A style counts as single-size only when it has exactly one SKU whose name
                    // contains "One Size" or any capital "F".
                    boolean isOneSizeOrF = data.skuInfo.size() == 1 && !TextUtils.isEmpty(data.skuInfo.get(0).skuStyleName)
                            && (data.skuInfo.get(0).skuStyleName.contains("One Size") ||
                            data.skuInfo.get(0).skuStyleName.contains("F"));
                    if (isOneSizeOrF) {
                        // The clock icon shows only when the presenter reports a pre-order SKU and
                        // the product's oneSizeFlag is false. In every other case the hot-tag icon
                        // logic applies instead.
                        if (!TextUtils.isEmpty(productDetailPresenter.productStyleBeanContainsSkuPreOrder(data.skuInfo))) {
                            if (!productDetailPresenter.getProductDetailBean().oneSizeFlag) {
                                ivClock.setVisibility(View.VISIBLE);
                            } else {
                                ivClock.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(data.hotTagUrl)) {
                                    ivHot.setVisibility(View.VISIBLE);
                                    //加载热卖图片
                                    GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                                } else {
                                    ivHot.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ivClock.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(data.hotTagUrl)) {
                                ivHot.setVisibility(View.VISIBLE);
                                //加载热卖图片
                                GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                            } else {
                                ivHot.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.hotTagUrl)) {
                            ivHot.setVisibility(View.VISIBLE);
                            //加载热卖图片
                            GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                        } else {
                            ivHot.setVisibility(View.GONE);
                        }
                    }
                    GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(data.styleImage, 0), ivColor);
                    // Selection is matched by list.indexOf(data), which uses equals, so equal
                    // styles all resolve to the first one's index.
                    if (colorStyleIndex == list.indexOf(data)) {
                        flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_black);
                        //页面初始化后未点击颜色,默认这样显示
                        if (isOneSizeOrF) {
                            // This runs on every bind of the selected single-size item, including
                            // the rebind after notifyDataSetChanged, so loadColorStyle may be
                            // called more than once per selection.
                            productDetailPresenter.loadColorStyle(data.skuInfo.get(0));
                        }
                        viewSelectedBorder.setVisibility(View.VISIBLE);
                    } else {
                        flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_gray);
                        viewSelectedBorder.setVisibility(View.GONE);
                    }
                    flItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (rvProductColorStyle != null && rvProductColorStyle.getAdapter() != null) {
                                // Tapping the style that is already selected does nothing.
                                if (colorStyleIndex != list.indexOf(data)) {
                                    colorStyleIndex = list.indexOf(data);
                                    // Clears the chosen SKU. skuIndex becomes 0 for a single-size
                                    // style, whose only SKU is preselected, and -1 otherwise.
                                    productDetailPresenter.setCurrentSkuInfoBean(null);
                                    if (isOneSizeOrF) {
                                        skuIndex = 0;
                                    } else {
                                        skuIndex = -1;
                                    }
                                    List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfo = data.skuInfo;
                                    if (isOneSizeOrF && AppUtils.notEmpty(skuInfo)) {
                                        // This default SKU is applied before
                                        // updateProductInformation, so the refresh sees it.
                                        productDetailPresenter.updateColorStyleDefaultSkuDetail(skuInfo.get(0));
                                    }
                                    productDetailPresenter.updateProductInformation(colorStyleIndex);
                                    // The event is posted after the new index is applied, so
                                    // getCurrStyleId is read for the newly chosen style.
                                    EventBus.getDefault().post(new ProductStyleChangeEvent(productDetailPresenter.getCurrStyleId()));
                                    productDetailPresenter.refreshProductDetailShippingInfo();
                                    // Rebinds every item, so the old selection loses its border
                                    // and the new one gains it.
                                    rvProductColorStyle.getAdapter().notifyDataSetChanged();
                                    // 点击颜色上报
                                    ReportPointManager.getInstance().reportProductDetailSkuColorClickEvent("product_detail");
                                }
                            }
                        }
                    });
                }
            }
        }).updateData(list);
    }

    /**
     * Does nothing when mediaList is null or empty. middlePosition must be a valid index into
     * mediaList.
     */
    public void setCiderBannerData(List<ProductDetailBean.ProductStyleBean.ProductMediaBean> mediaList, int middlePosition) {
        if (AppUtils.notEmpty(mediaList)) {
            holderCreator = new BannerHolderCreator(false, bitmapUrl);
            cbHeaderProductPicture.setBannerPlaceholderImg(bitmapUrl);
            cbHeaderProductPicture.setBannerData(mediaList, holderCreator);
            cbHeaderProductPicture.setCurrentItem(middlePosition);
            // A video page hides both "complete the look" containers. An image page shows one of
            // them, picked by the AB flag, and only when recommendList is non-empty.
            if (TextUtils.equals(mediaList.get(middlePosition).type, "VIDEO")) {
                llCombinationContainer.setVisibility(View.GONE);
                llCombinationContainerOld.setVisibility(View.GONE);
                currentIsVideo = true;
            } else {
                if (productDetailPresenter.getCurrCombinationBean() != null && AppUtils.notEmpty(productDetailPresenter.getCurrCombinationBean().recommendList)) {
                    if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()){
                        llCombinationContainer.setVisibility(View.VISIBLE);
                        llCombinationContainerOld.setVisibility(View.GONE);
                    }else {
                        llCombinationContainer.setVisibility(View.GONE);
                        llCombinationContainerOld.setVisibility(View.VISIBLE);
                    }
                } else {
                    llCombinationContainer.setVisibility(View.GONE);
                    llCombinationContainerOld.setVisibility(View.GONE);
                }
            }
            // The page indicator is shown only when there are at least two items.
            if (mediaList.size() > 1) {
                indicatorTop.setViewPager(cbHeaderProductPicture.getViewPager(), mediaList.size());
                indicatorTop.setVisibility(View.VISIBLE);
            } else {
                indicatorTop.setVisibility(View.GONE);
            }
            if (null != ivHeaderLikeProduct) {
                ivHeaderLikeProduct.setVisibility(View.VISIBLE);
            }
            // 默认埋点
            ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = null;
            // The initial exposure report uses the last element under RTL and the first element
            // otherwise, whatever middlePosition is.
            if (RTLUtil.isRTL()) {
                mediaBean = mediaList.get(mediaList.size() - 1);
            } else {
                mediaBean = mediaList.get(0);
            }
            if (mediaBean != null && TextUtils.equals(mediaBean.type, "VIDEO")) {
                if (holderCreator != null && holderCreator.videoViewHolder != null) {
                    // hasReportVideoView limits the video view report to once per activity
                    // instance, even when banner data is set again.
                    if (!TextUtils.isEmpty(mediaBean.videoUrl) && !hasReportVideoView) {
                        ReportPointManager.getInstance().reportVideoView(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean.videoUrl, "product_detail");
                        hasReportVideoView = true;
                    }
                    // Effectively final copy so the anonymous listeners below can capture it.
                    ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean1 = mediaBean;
                    holderCreator.videoViewHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(mediaBean1.videoUrl)){
                                ReportPointManager.getInstance().reportVideoClick(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                            }

                        }
                    });
                    holderCreator.videoViewHolder.setVisibleChangeListener(new VideoViewHolder.VisibleChangeListener() {
                        @Override
                        public void changeVisibilityState(int visibility) {
                            if (null != indicatorTop) {
                                indicatorTop.setVisibility(visibility);
                            }
                            if (null != ivHeaderLikeProduct) {
                                ivHeaderLikeProduct.setVisibility(visibility);
                            }
                        }
                    });
                    holderCreator.videoViewHolder.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {

                        }

                        // userWatchTime adds up across pause and resume. For example, playing 2000
                        // ms and pausing gives 2000, so nothing is reported. Resuming for 1500 ms
                        // and pausing gives 3500, which is over 3000, so an effective play is
                        // reported. Every later pause or completion reports it again.
                        @Override
                        public void onPlayStateChanged(int playState) {
                            // 3: playing, 4: paused, 5: playback completed
                            if (playState == 3) {
                                // Each resume restarts the segment clock, so a pause reports only
                                // the last segment's length.
                                startOffset = System.currentTimeMillis();
                                // 点击播放视频
                                ReportPointManager.getInstance().reportVideoStart(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                            } else if (playState == 4) {
                                // A pause with no start seen since the last completion reports
                                // nothing.
                                if (startOffset > 0) {
                                    long offset = System.currentTimeMillis() - startOffset;
                                    userWatchTime += offset;
                                    if (userWatchTime > 3000) {
                                        ReportPointManager.getInstance().reportVideoPlayEffectively(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                                    }
                                    ReportPointManager.getInstance().reportVideoPause(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, offset, "product_detail");
                                }
                            } else if (playState == 5) {
                                if (startOffset > 0) {
                                    long offset = System.currentTimeMillis() - startOffset;
                                    userWatchTime += offset;
                                    if (userWatchTime > 3000) {
                                        ReportPointManager.getInstance().reportVideoPlayEffectively(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                                    }
                                    ReportPointManager.getInstance().reportVideoDone(productId, productDetailPresenter.getProductDetailBean().spuCode, mediaBean1.videoUrl, "product_detail");
                                }
                                // Completion resets both counters, so the next play starts a fresh
                                // count.
                                startOffset = 0L;
                                userWatchTime = 0L;
                            }
                        }
                    });
                }
            }else if (mediaBean != null && TextUtils.equals(mediaBean.type, "IMAGE")){
                // reportImageViewMap is global and keyed by URL. Each image URL is reported only
                // once while the map holds its key, even across other screens that use the map.
                if (!TextUtils.isEmpty(mediaBean.imgUrl) && !CiderGlobalManager.getInstance().reportImageViewMap.containsKey(mediaBean.imgUrl)){
                    // 图片曝光
                    ReportPointManager.getInstance().reportProductDetailImageView("1", mediaBean.imgUrl, mediaBean.imageTypeName, productDetailPresenter.getProductDetailBean().spuCode, productDetailPresenter.getProductDetailBean().productId);
                    CiderGlobalManager.getInstance().reportImageViewMap.put(mediaBean.imgUrl, true);
                }
            }
            cbHeaderProductPicture.setOnItemClickListener(new CiderBanner.OnItemClickListener() {
                @Override
                public void onItemClick(CiderBanner banner, Object object, View view, int position) {
                    // position is assumed to be inside mediaList; there is no bounds check here,
                    // unlike onPageSelected.
                    if (mediaList.get(position) != null) {
                        ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = mediaList.get(position);
                        if (mediaBean.type.equals("VIDEO")) {
                            if (view instanceof VideoView) {
                                VideoView videoView = (VideoView) view;
                            }
                            return;
                        }
                        if (mediaBean.type.equals("IMAGE")) {
                            if (productDetailPresenter.getProductDetailBean() != null) {
                                long productId = productDetailPresenter.getProductDetailBean().productId;
                                String spuCode = productDetailPresenter.getProductDetailBean().spuCode;
                                ReportPointManager.getInstance().reportProductDetailImageClickEvent(productId, spuCode);
                            }
                            // The cast requires mediaList to be an ArrayList at runtime; any other
                            // List type throws ClassCastException.
                            ARouter.getInstance().build("/cider/product_media_image")
                                    .withParcelableArrayList("mediaList", (ArrayList) mediaList)
                                    .withInt("imageIndex", position)
                                    .withInt("colorIndex", colorStyleIndex)
                                    .withString("bitmapUrl", bitmapUrl)
                                    .withParcelable("currDetail", productDetailPresenter.getProductDetailBean())
                                    .navigation();
                        }
                    }
                }
            });
            // set by a scroll state change, so only swipes are reported as image scrolls
            boolean[] needReport = {false};
            cbHeaderProductPicture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Positions past the end of the list are ignored, and no scroll report is made
                    // for them.
                    if (position >= mediaList.size()) {
                        return;
                    }
                    ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = mediaList.get(position);
                    if (!TextUtils.isEmpty(mediaBean.imgUrl) && !CiderGlobalManager.getInstance().reportImageViewMap.containsKey(mediaBean.imgUrl)) {
                        // 图片曝光
                        ReportPointManager.getInstance().reportProductDetailImageView("" + (position + 1), mediaBean.imgUrl, mediaBean.imageTypeName, productDetailPresenter.getProductDetailBean().spuCode, productDetailPresenter.getProductDetailBean().productId);
                        CiderGlobalManager.getInstance().reportImageViewMap.put(mediaBean.imgUrl, true);
                    }
                    if (TextUtils.equals(mediaList.get(position).type, "VIDEO")) {
                        currentIsVideo = true;
                        llCombinationContainer.setVisibility(View.GONE);
                        llCombinationContainerOld.setVisibility(View.GONE);
                        // When the holder has no video view, this return also skips the scroll
                        // report below.
                        if (holderCreator.videoViewHolder.videoView == null) {
                            return;
                        }
                        // The listener is set again on each video page selection so that the
                        // indicator and like icon follow the player's visibility.
                        holderCreator.videoViewHolder.setVisibleChangeListener(new VideoViewHolder.VisibleChangeListener() {
                            @Override
                            public void changeVisibilityState(int visibility) {
                                if (null != indicatorTop) {
                                    indicatorTop.setVisibility(visibility);
                                }
                                if (null != ivHeaderLikeProduct) {
                                    ivHeaderLikeProduct.setVisibility(visibility);
                                }
                            }
                        });
                    } else {
                        currentIsVideo = false;
                        if (productDetailPresenter.getCurrCombinationBean() != null && AppUtils.notEmpty(productDetailPresenter.getCurrCombinationBean().recommendList)) {
                            if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()){
                                llCombinationContainer.setVisibility(View.VISIBLE);
                                llCombinationContainerOld.setVisibility(View.GONE);
                            }else {
                                llCombinationContainer.setVisibility(View.GONE);
                                llCombinationContainerOld.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llCombinationContainer.setVisibility(View.GONE);
                            llCombinationContainerOld.setVisibility(View.GONE);
                        }
                        if (null != indicatorTop) {
                            indicatorTop.setVisibility(View.VISIBLE);
                        }
                        if (null != ivHeaderLikeProduct) {
                            ivHeaderLikeProduct.setVisibility(View.VISIBLE);
                        }
                        // Leaving the video for an image pauses playback, which in turn triggers
                        // the pause tracking.
                        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
                            holderCreator.videoViewHolder.videoView.pause();
                        }
                    }
                    if (productDetailPresenter.getProductDetailBean() != null) {
                        long productId = productDetailPresenter.getProductDetailBean().productId;
                        String spuCode = productDetailPresenter.getProductDetailBean().spuCode;
                        if (needReport[0]) {
                            ReportPointManager.getInstance().reportProductDetailImageScrollEvent(productId, spuCode, "product_detail");
                            needReport[0] = false;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Any scroll state, whether dragging, settling or idle, arms the flag. The
                    // next page selection consumes it.
                    needReport[0] = true;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
            // The badge prefers unisexUrl and falls back to curveIconUrl. It is hidden when both
            // are empty or there is no detail bean.
            ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
            String unisexUrl;
            if (productDetailBean != null) {
                if (!TextUtils.isEmpty(productDetailBean.unisexUrl)) {
                    unisexUrl = productDetailBean.unisexUrl;
                } else if (!TextUtils.isEmpty(productDetailBean.curveIconUrl)) {
                    unisexUrl = productDetailBean.curveIconUrl;
                } else {
                    unisexUrl = "";
                }
            } else {
                unisexUrl = "";
            }
            if (ivCurvePic != null && !TextUtils.isEmpty(unisexUrl)) {
                ivCurvePic.setVisibility(View.VISIBLE);
                GlideUtil.glideNormalColor(this, unisexUrl, ivCurvePic);
            } else if (ivCurvePic != null) {
                ivCurvePic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getSalePriceRangeSuccess(String mSalePriceRange, String mOriginalPrice) {
        this.mSalePriceRange = mSalePriceRange;
        this.mOriginalPrice = mOriginalPrice;
        // Each new price range marks the next price display as the first one.
        mFirstPrice = true;
    }
}
