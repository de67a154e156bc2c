package com.solneno.ui.activity.productdetail;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cider.lib.base.CiderRunnable;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.RTLUtil;
import cider.lib.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.BaseFragment;
import com.solneno.base.CiderGlobalManager;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.main.CommonFragmentAdapter;
import com.solneno.ui.activity.productdetail.fragment.ProductListFragment;
import com.solneno.ui.activity.productdetail.fragment.SimilarListFragment;
import com.solneno.ui.activity.productdetail.viewholder.BannerHolderCreator;
import com.solneno.ui.bean.BnplListBean;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.utils.BlankJUtils;
import app.util2.TimeUtils;
import app.util2.BitmapUtils;
import com.solneno.utils.ImgUrlUtil;
import app.util2.Logger2;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.utils.productdetail.AdapterUtils;
import com.solneno.widget.CircleImageView;
import com.solneno.widget.fonts.FontsTextView;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {

    private ImageView ivDropImage;
    private FontsTextView tvDropTitle;
    private FontsTextView tvDropSubTitle;
    private FontsTextView tvItemCount;
    private ConstraintLayout clDropContainer;
    private RecyclerView rvProductColorStyle;
    private FontsTextView tvProductColorAndSize;
    private FontsTextView tvProductColorPrintDesc;
    private LinearLayout llColorContainer;
    private View llSizeContainer;
    private FontsTextView tvFlashShip;
    private View clFlashShipContainer;
    private FontsTextView tvFirstContent;
    private FontsTextView tvSecondContent;
    private FontsTextView tvThirdContent;
    private FontsTextView tvFlashSaleContent;
    private FontsTextView tvEndsIn;
    private ConstraintLayout clShoppingCountDownContainer;
    private long currCountDown = 0;
    private CollapsingToolbarLayout toolbarLayout;
    private ImageView ivLightning;
    private FontsTextView tvHeaderPrice;
    private FontsTextView tvHeaderOriginalPrice;
    private FontsTextView tvProductTag;
    private LinearLayout llProductTagContainer;
    private FontsTextView tvHeaderProductName;
    private RecyclerView rvTagList;
    private BannerHolderCreator holderCreator;
    private FontsTextView tvBnplContent;
    public boolean hasVideo;
    BottomSheetDialog selectColorSizeDialog;
    private ViewPager2 viewPager;
    private View clTab;
    private FontsTextView tvLikeTab;
    private FontsTextView tvFindTab;

    public String bitmapUrl;
    private String mOriginalPrice;
    private String mSalePriceRange;
    private ProductDetailPresenter productDetailPresenter;
    private SkeletonScreen skeletonScreen;
    private boolean isFirstPicture = true;
    private boolean mHasList = false;

    public long productId;
    public long styleId;
    private ImageView ivProductThumb;
    private CircleImageView ivImgTitle;
    private View viewTempForSkeleton;
    private View viewTempForSkeletonBg;
    private LinearLayout llBnplContentContainer;
    private int colorStyleIndex;
    private String colorName;
    private FrameLayout flInfoBelowSize;
    private FontsTextView tvFreeShippingInfo;
    private int skuIndex = -1;

    /**
     * Builds the two recommendation tabs only once. mHasList makes later calls return at once, so
     * the fragments, adapter and listeners are never created twice.
     */
    private void setProductList() {
        if (mHasList) {
            return;
        }
        mHasList = true;
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new ProductListFragment().setProductId(productId));
        fragments.add(new SimilarListFragment().setProductAndStyleId(productId, styleId));
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // With two fragments this keeps both pages alive, so switching tabs does not rebuild
        // either list.
        viewPager.setOffscreenPageLimit(fragments.size());

        // ViewPager2 hosts its pages in an internal RecyclerView child. Turning off its nested
        // scrolling leaves vertical scrolling to the enclosing layout.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i) instanceof RecyclerView) {
                viewPager.getChildAt(i).setNestedScrollingEnabled(false);
            }
        }
        clTab.setVisibility(View.VISIBLE);
        toolbarLayout.setMinimumHeight(BlankJUtils.dp2px(16));
        //multiLanguage
        tvLikeTab.setText("detail.content.recommended", R.string.you_may_also_like).toUpperCase();
        tvFindTab.setText("detail.content.similar", R.string.find_similar).toUpperCase();
        //click
        tvLikeTab.setOnClickListener(v -> {
            // Page 0 is the "you may also like" tab and page 1 the "similar" tab. This matches the
            // order the fragments were added above.
            tvLikeTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
            tvFindTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
            viewPager.setCurrentItem(0);
        });
        tvFindTab.setOnClickListener(v -> {
            tvLikeTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
            tvFindTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
            viewPager.setCurrentItem(1);
        });
        // Keeps the tab backgrounds in step when the user swipes, not only when a tab is tapped.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvLikeTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
                    tvFindTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
                } else {
                    tvLikeTab.setBackgroundResource(R.drawable.bg_btn_bottom_f1f1f1_1);
                    tvFindTab.setBackgroundResource(R.drawable.bg_bottom_black_2);
                }
            }
        });
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean mFirstPrice = true;
    CiderRunnable shoppingCountDownAction = new CiderRunnable(shoppingCountDownWeakRunnable);

    @Override
    public void initializeProductInformation(List<ProductDetailBean.ProductStyleBean.ProductMediaBean> productMediaList,
                                             List<String> productNetImageList,
                                             long countDown,
                                             List<TagBean> productTagList,
                                             String printDesc,
                                             String productName,
                                             String color,
                                             String productPrice,
                                             String originalPrice,
                                             String lightningUrl,
                                             String tag,
                                             int colorStyleIndex,
                                             List<ProductDetailBean.ProductStyleBean> styleBeanList,
                                             List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoList,
                                             int sizeSkuIndex,
                                             List<KeyValueBean> saleAttrPairList
    ) {
        // Releases the current video player before the banner is rebound with new media.
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.release();
        }

        if (AppUtils.notEmpty(productNetImageList)) {
            GlideUtil.glideNormal(mActivity, ImgUrlUtil.addSuffix(productNetImageList.get(0), AppUtils.dip2px(32)), ivImgTitle);
            GlideUtil.glideCircle(mActivity, ImgUrlUtil.addSuffix(productNetImageList.get(0), AppUtils.dip2px(32)), ivProductThumb);
        }
        /** 图片部分 **/
        //RTL RTL下需要从最后一张 位置开始滑动显示
        int selectIndex = RTLUtil.isRTL() && AppUtils.notEmpty(productMediaList) ? productMediaList.size() - 1 : 0;

        // 绑定Banner
        if (isFirstPicture && !hasVideo) {
            Logger2.d("bitmapUrl = " + bitmapUrl);
            String firstPicture = StringUtil.getOriImageUrl(bitmapUrl);
            if (!TextUtils.isEmpty(firstPicture)) {
                for (int i = 0; i < productMediaList.size(); i++) {
                    ProductDetailBean.ProductStyleBean.ProductMediaBean mediaBean = productMediaList.get(i);
                    String imgUrl = StringUtil.getOriImageUrl(mediaBean.imgUrl);
                    if (!TextUtils.isEmpty(imgUrl) && TextUtils.equals(firstPicture, imgUrl)) {
                        Logger2.d("imgUrl = " + imgUrl);
                        selectIndex = i;
                        break;
                    }
                }
            }
            // Later calls, such as a style change, keep the default start index instead of
            // searching again.
            isFirstPicture = false;
        }
        setCiderBannerData(productMediaList, selectIndex);

        //倒计时
        mainHandler.removeCallbacks(shoppingCountDownAction);
        if (countDown > 0) {
            // countDown arrives in milliseconds and is kept in whole seconds, e.g. 90500 becomes
            // 90. A value of 0 or less hides the countdown.
            currCountDown = countDown / 1000;
            clShoppingCountDownContainer.setVisibility(View.VISIBLE);

            //Multi Language
            tvFlashSaleContent.setText(TranslationManager.getInstance().getTranslationByKey("static.common.flashSale", R.string.str_flash_sale));
            // An empty value is passed because the time itself is shown in the three digit views
            // below.
            tvEndsIn.setText(TranslationManager.getInstance().getStringDynamicOnlyOne("static.common.endsIn", R.string.ends_in_time, ""));
            // Index 0 holds hours, 1 minutes and 2 seconds, e.g. 3725 s gives 1, 2 and 5
            // (formatting is left to DateUtil).
            String[] countDownTimeArray = TimeUtils.getCountDownTimeArrayOfHMS(currCountDown);
            tvFirstContent.setText(countDownTimeArray[0]);
            tvSecondContent.setText(countDownTimeArray[1]);
            tvThirdContent.setText(countDownTimeArray[2]);

            mainHandler.postDelayed(shoppingCountDownAction, 1000);
        } else {
            clShoppingCountDownContainer.setVisibility(View.GONE);
        }


        //设置价格

        String currPrice = "";
        // On the first call with a sale price range, that range is shown and mOriginalPrice is
        // struck through. The tag and lightning icon stay hidden. mFirstPrice is cleared further
        // down only when styleBeanList is not empty.
        if (!TextUtils.isEmpty(mSalePriceRange) && mFirstPrice) {
            tvHeaderPrice.setText(mSalePriceRange);
            currPrice = mOriginalPrice;
            tvProductTag.setVisibility(View.GONE);
            ivLightning.setVisibility(View.GONE);
        } else {
            tvHeaderPrice.setText(productPrice);
            currPrice = originalPrice;
            //商品标签
            if (TextUtils.isEmpty(tag)) {
                tvProductTag.setVisibility(View.GONE);
                llProductTagContainer.setVisibility(View.GONE);
            } else {
                llProductTagContainer.setVisibility(View.VISIBLE);
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(tag);

                if (!TextUtils.isEmpty(lightningUrl)) {
                    ivLightning.setVisibility(View.VISIBLE);
                    GlideUtil.glideNormal(this, ImgUrlUtil.addSuffix(lightningUrl, AppUtils.dip2px(10)), ivLightning);
                } else {
                    ivLightning.setVisibility(View.GONE);
                }
            }
        }

        // With no original price there is no struck-through price and the current price is black.
        // Otherwise the current price turns blue.
        if (TextUtils.isEmpty(currPrice)) {
            tvHeaderOriginalPrice.setVisibility(View.GONE);
            tvHeaderPrice.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        } else {
            tvHeaderOriginalPrice.setVisibility(View.VISIBLE);
            tvHeaderOriginalPrice.setText(RichTextBuilder.getBuilder("")
                    .append(currPrice)
                    .setStrikethrough() // 添加删除线
                    .create());
            tvHeaderPrice.setTextColor(ContextCompat.getColor(this, R.color.color_0248D2));
        }

        //bnpl信息
        if (AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().bnplList)) {
            BnplListBean bnplListBean = productDetailPresenter.getProductDetailBean().bnplList.get(0);
            if (bnplListBean != null) {
                refreshBnplContentView(bnplListBean);
            } else {
                llBnplContentContainer.setVisibility(View.GONE);

                showProductPointData();
            }
        } else {
            llBnplContentContainer.setVisibility(View.GONE);

            showProductPointData();
        }

        /** 商品信息 **/
        tvHeaderProductName.setText(productName);
        tvHeaderProductName.toUpperCase();

        //商品标签
        if (AppUtils.notEmpty(productTagList)) {
            rvTagList.setVisibility(View.VISIBLE);
            rvTagList.setAdapter(AdapterUtils.getTagListAdapter(productTagList, mActivity));
        } else {
            rvTagList.setVisibility(View.GONE);
        }

        // An empty color leaves colorName as set by an earlier call.
        if (TextUtils.isEmpty(color)) {
            tvProductColorAndSize.setVisibility(View.VISIBLE);
        } else {
            this.colorName = color;
        }
        if (AppUtils.notEmpty(styleBeanList)) {
            if (TextUtils.isEmpty(printDesc)) {
                tvProductColorPrintDesc.setVisibility(View.GONE);
            } else {
                tvProductColorPrintDesc.setText(printDesc);
                tvProductColorPrintDesc.setVisibility(View.VISIBLE);
            }

            // Uses the same condition as the price block. While the price range is shown, no color
            // is preselected (-1). From then on the passed index is used.
            if (!TextUtils.isEmpty(mSalePriceRange) && mFirstPrice) {
                this.colorStyleIndex = -1;
                mFirstPrice = false;
            } else {
                this.colorStyleIndex = colorStyleIndex;
            }

            rvProductColorStyle.setAdapter(getColorStyleAdapter(styleBeanList));

            // Several styles always show the color row. A single style shows it only when its
            // first SKU name contains "One Size" or "F", and any name with a capital F counts.
            if (styleBeanList.size() > 1) {
                llColorContainer.setVisibility(View.VISIBLE);
            } else {
                // styleBeanList is known to be non-empty here, so get(0) is in range.
                List<ProductDetailBean.ProductStyleBean.SkuInfoBean> sizeList = styleBeanList.get(0).skuInfo;

                if (AppUtils.notEmpty(sizeList) && sizeList.get(0) != null && !TextUtils.isEmpty(sizeList.get(0).skuStyleName) && (sizeList.get(0).skuStyleName.contains("One Size") || sizeList.get(0).skuStyleName.contains("F"))) {
                    llColorContainer.setVisibility(View.VISIBLE);
                } else {
                    llColorContainer.setVisibility(View.GONE);
                }
            }
        }

        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();

        // Resets the defaults on every call, because these views are reused across style changes.
        llSizeContainer.setVisibility(View.VISIBLE);
        flInfoBelowSize.setVisibility(View.GONE);
        clFlashShipContainer.setVisibility(View.VISIBLE);
        if (1 != productDetailBean.sizeType) {//1无size
            // A single SKU with the same "One Size"/"F" name check counts as one size.
            boolean isOneSize = AppUtils.notEmpty(skuInfoList) && skuInfoList.size() == 1 && !TextUtils.isEmpty(skuInfoList.get(0).skuStyleName) && (skuInfoList.get(0).skuStyleName.contains("One Size") || skuInfoList.get(0).skuStyleName.contains("F"));
            // One-size products hide the size row unless oneSizeFlag asks to keep it.
            if (isOneSize && !productDetailBean.oneSizeFlag) {
                llSizeContainer.setVisibility(View.GONE);
            }
            // A one-size product preselects SKU 0, shows the info below the size row and hides
            // flash ship. The text set below does not make it visible again.
            if (isOneSize) {
                this.skuIndex = 0;
                flInfoBelowSize.setVisibility(View.VISIBLE);
                clFlashShipContainer.setVisibility(View.GONE);
            } else if (sizeSkuIndex != -1) {
                // When sizeSkuIndex is -1, skuIndex keeps its previous value. It starts at -1,
                // meaning no size is chosen.
                this.skuIndex = sizeSkuIndex;
            }
        }
        tvProductColorAndSize.setText(getTitleFromStyleSize());
        tvProductColorAndSize.toUpperCase();
        // Hides flash ship when the current style has no text, even after it was made visible
        // above.
        if (productDetailPresenter.getCurrentProductStyleBean() != null && !TextUtils.isEmpty(productDetailPresenter.getCurrentProductStyleBean().flashShipContent)) {
            String flashShipContent = productDetailPresenter.getCurrentProductStyleBean().flashShipContent;
            tvFlashShip.setText(flashShipContent);
        } else {
            clFlashShipContainer.setVisibility(View.GONE);
        }

        // Runs after skuIndex is settled for this call. It may still pass -1.
        productDetailPresenter.updateSkuId(skuIndex);
        refreshProductDescriptionView();
        showCareInstruction();

        showDropView();

        // The skeleton stays for 500 ms after the data is bound. Each call posts another hide.
        if (skeletonScreen != null) {
            mainHandler.postDelayed(() -> {
                viewTempForSkeletonBg.setVisibility(View.GONE);
                viewTempForSkeleton.setVisibility(View.GONE);
                skeletonScreen.hide();
            }, 500);
        }

        setFreeShippingTips(tvFreeShippingInfo);

        // If the color/size dialog is open, its sizes are refreshed for the newly selected color.
        if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
            updateDialogSizeViewByColorChange(productDetailBean);
        }
    }

    /**
     * 显示BNPL文案：先用占位图填充logo位置，logo加载完成后再替换为真实图片；
     * 有learnMoreUrl时末尾追加问号图标，点击跳转网页。
     *
     * @param bnplListBean bnpl对象
     */
    private void refreshBnplContentView(BnplListBean bnplListBean) {
        if (bnplListBean == null || TextUtils.isEmpty(bnplListBean.content)) {
            llBnplContentContainer.setVisibility(View.GONE);
        } else {
            final String finalContent = bnplListBean.content;
            final RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(finalContent);
            if (AppUtils.notEmpty(bnplListBean.logoList)) {
                for (int i = 0; i < bnplListBean.logoList.size(); i++) {
                    if (!TextUtils.isEmpty(bnplListBean.logoList.get(i))) {
                        // The placeholder is 24x16 dp, the same size as the logo requested below,
                        // so swapping in the real logo does not move the text.
                        Bitmap createBitmap = Bitmap.createBitmap(AppUtils.dip2px(24), AppUtils.dip2px(16), Bitmap.Config.ARGB_8888);
                        createBitmap.eraseColor(Color.parseColor("#FAFAFA"));
                        builder.setSpace().appendBitmap(mActivity, createBitmap);
                    }
                }
            }
            Bitmap questionBitmap = null;
            if (!TextUtils.isEmpty(bnplListBean.learnMoreUrl)) {
                questionBitmap = BitmapUtils.scale(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pdp_mark), AppUtils.dip2px(12), AppUtils.dip2px(12));
                builder.setSpace().appendBitmap(mActivity, questionBitmap);
                // Set only when learnMoreUrl is present. Otherwise any listener from an earlier
                // call stays in place.
                llBnplContentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityJumpUtil.jumpWebViewActivity(bnplListBean.learnMoreUrl);
                    }
                });
            }
            // Captured so the rebuilt text can append the question icon again after the logos.
            final Bitmap finalQuestionBitmap = questionBitmap;

            tvBnplContent.setText(builder.create());
            // 所有logo加载完成后，按原顺序重建文案
            if (AppUtils.notEmpty(bnplListBean.logoList)) {
                // Downloaded logos are keyed by URL. The text is rebuilt only once the map holds
                // as many entries as logoList. Duplicate or empty URLs, or a load that fails and
                // never reaches onResourceReady, leave the placeholders in place.
                final Map<String, Bitmap> bitmapMap = new HashMap<>();
                for (int i = 0; i < bnplListBean.logoList.size(); i++) {
                    final String imageUrl = bnplListBean.logoList.get(i);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                bitmapMap.put(imageUrl, resource);
                                if (bitmapMap.keySet().size() == bnplListBean.logoList.size()) {
                                    List<Bitmap> bitmapList = new ArrayList<>();
                                    for (int i = 0; i < bnplListBean.logoList.size(); i++) {
                                        String s = bnplListBean.logoList.get(i);
                                        // Rebuilds in logoList order, whatever order the downloads
                                        // finished in. The question icon always goes last.
                                        if (bitmapMap.containsKey(s)) {
                                            bitmapList.add(bitmapMap.get(s));
                                        }
                                    }
                                    if (finalQuestionBitmap != null) {
                                        bitmapList.add(finalQuestionBitmap);
                                    }
                                    RichTextBuilder.Builder builder1 = RichTextBuilder.getBuilder(finalContent);
                                    if (AppUtils.notEmpty(bitmapList)) {
                                        for (Bitmap b : bitmapList) {
                                            builder1.setSpace().appendBitmap(mActivity, b);
                                        }
                                    }
                                    tvBnplContent.setText(builder1.create());
                                }
                            }
                        };
                        // Glide.with(mActivity) ties these requests to the activity's lifecycle.
                        Glide.with(mActivity)
                                .asBitmap()
                                .load(ImgUrlUtil.addImageSuffixWidthHeight(AppUtils.dip2px(24), AppUtils.dip2px(16), imageUrl))
                                .into(simpleTarget);
                    }
                }
            }
            llBnplContentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the drop card only when dropInfoVO exists and showDropListFlag is set. The exposure
     * events are reported on every call that shows it.
     */
    private void showDropView() {
        if (productDetailPresenter.getProductDetailBean() != null && productDetailPresenter.getProductDetailBean().dropInfoVO != null && productDetailPresenter.getProductDetailBean().dropInfoVO.showDropListFlag) {
            clDropContainer.setVisibility(View.VISIBLE);
            //report 展示
            ReportPointManager.getInstance().reportDetailDropView();
            ReportPointManager.getInstance().reportOperationPositionExposure("", "productDetail", "0", "product_detail_drops", productDetailPresenter.getProductDetailBean().spuCode, "", String.valueOf(CiderGlobalManager.getInstance().operationUpdateTime));

            ProductDetailBean.DropInfoVOBean dropInfoVO = productDetailPresenter.getProductDetailBean().dropInfoVO;
            // Empty image, title or subtitle values leave whatever an earlier call put in those
            // views.
            if (!TextUtils.isEmpty(dropInfoVO.imageUrl)) {
                GlideUtil.glideNormalWithRadius(mActivity, ImgUrlUtil.addSuffix(dropInfoVO.imageUrl, AppUtils.dip2px(60)), ivDropImage, BlankJUtils.dp2px(12), ContextCompat.getColor(this, R.color.bg_gray_e1e1e1), BlankJUtils.dp2px(1));
            }
            if (!TextUtils.isEmpty(dropInfoVO.title)) {
                tvDropTitle.setText(dropInfoVO.title);
                tvDropTitle.toUpperCase();
            }
            if (!TextUtils.isEmpty(dropInfoVO.subTitle)) {
                tvDropSubTitle.setText(dropInfoVO.subTitle);
            }
            // The item count is shown only when it is positive, e.g. 12 fills the translated count
            // text with "12".
            if (dropInfoVO.itemCount > 0) {
                tvItemCount.setVisibility(View.VISIBLE);
                tvItemCount.setText(TranslationManager.getInstance().getStringDynamicOnlyOne("detail.drop.itemsNumber", R.string.pdp_drop_item_count, "" + dropInfoVO.itemCount));
            } else {
                tvItemCount.setVisibility(View.GONE);
            }
        } else {
            clDropContainer.setVisibility(View.GONE);
        }
    }


}
