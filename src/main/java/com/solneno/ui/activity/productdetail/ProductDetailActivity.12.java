package com.solneno.ui.activity.productdetail;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import cider.lib.utils.GlideUtil;
import cider.lib.utils.RTLUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.FiveStepJavaManagerKt;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.productdetail.comment.ProductCommentAdapter;
import com.solneno.ui.activity.productdetail.viewholder.BannerHolderCreator;
import com.solneno.ui.bean.CombinationBean;
import com.solneno.ui.bean.CommentPagingBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductSameCombinationBean;
import com.solneno.ui.bean.kt.ReportContent;
import com.solneno.ui.event.ClosePdpEvent;
import com.solneno.ui.event.ReportCommentEvent;
import com.solneno.ui.event.ShoppingBagEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.BlankJUtils;
import com.solneno.utils.ImgUrlUtil;
import app.util2.ScreenSize;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
import com.solneno.utils.productdetail.AdapterUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {

    private ProductDetailPresenter productDetailPresenter;
    public long productId;

    public String collectionId;
    public int listType;
    public String listTitle;
    public String isAppStartRouter;

    private int skuIndex = -1;
    private boolean hasReportSizeView = false;
    private boolean hasReportShippingView = false;

    private boolean isSoldProduct = false;
    private LinearLayout llShippingInfoContainer;

    private boolean isAddFiveStep = false;


    private LinearLayout llCombinationContainerOld;
    private MotionLayout llCombinationContainer;
    private ImageView ivCombinationImage1;
    private ImageView ivCombinationImage2;
    private ImageView ivCombinationImage3;
    private FontsTextView tvCombinationNum;
    private FontsTextView tvCombinationNumOld;
    private ImageView ivCombinationFold;
    private CommentPagingBean mCommentPagingBean;

    private ProductCommentAdapter mCommentAdapter;

    private long mCommentId;

    private LinearLayout llCombineImageContainer;

    private boolean currentIsVideo = false;
    private boolean addTransitionListener = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (holderCreator != null  && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            // Release the player, not just pause it, once the screen stops, so it does not hold
            // the decoder in the background.
            holderCreator.videoViewHolder.videoView.release();
        }
        // Pause pending image loads and drop Glide's memory cache while the screen is not visible.
        Glide.with(this).pauseRequests();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is paused and released before finish, so nothing keeps playing during the
        // exit animation.
        if (holderCreator != null && holderCreator.videoViewHolder != null && holderCreator.videoViewHolder.videoView != null) {
            holderCreator.videoViewHolder.videoView.pause();
            holderCreator.videoViewHolder.videoView.release();
        }
        finish();
    }

    @Subscribe
    public void updateShoppingBag(ShoppingBagEvent shoppingBagEvent) {
        showBagNum();
    }

    @Override
    public void setProductId(long productId,String title) {
        this.productId = productId;
        // The five-step link is added only on the first call. Later calls for the same activity
        // only refresh shipping, comments and the product list.
        if (!isAddFiveStep) {
            isAddFiveStep = true;
            FiveStepJavaManagerKt.addLink("product_detail", productId, title, collectionId, listType, listTitle);
        }
        productDetailPresenter.refreshProductDetailShippingInfo();
        productDetailPresenter.getCommentPaging(productId);
        // A landing-page report is sent only when the screen was opened as the app's start route.
        if (TextUtils.equals("1", isAppStartRouter))
            addReportCommonParams();
        setProductList();
    }

    @Override
    public void refreshCombinationView() {
        // While a video is current, both containers stay hidden. The visibility calls below are
        // guarded so they never show them again.
        if (currentIsVideo) {
            llCombinationContainer.setVisibility(View.GONE);
            llCombinationContainerOld.setVisibility(View.GONE);
        }

        if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()) {
            ivCombinationImage1.setVisibility(View.GONE);
            ivCombinationImage2.setVisibility(View.GONE);
            ivCombinationImage3.setVisibility(View.GONE);
        }
        CombinationBean combinationBean = productDetailPresenter.getCurrCombinationBean();
        // Without combination data the images stay hidden, and the "wear it with" view is not
        // reported.
        if (combinationBean == null) {
            return;
        }
        if (CiderABBusiness.Companion.getInstance().getPdpCompleteTheLook()) {
            int size = 0;
            if (AppUtils.notEmpty(combinationBean.recommendList)) {
                if (!currentIsVideo) {
                    llCombinationContainer.setVisibility(View.VISIBLE);
                }

                // Entries without a thumbnail are skipped and the next entry takes their slot, so
                // up to three images are shown from anywhere in the list. The loop stops at the
                // third one.
                for (int i = 0; i < combinationBean.recommendList.size(); i++) {
                    CombinationBean.RecommendListBean bean = combinationBean.recommendList.get(i);
                    if (!TextUtils.isEmpty(bean.productThumbImage)) {
                        size++;
                        if (size == 1) {
                            showCombinationImage(ivCombinationImage1, bean);
                        }
                        if (size == 2) {
                            showCombinationImage(ivCombinationImage2, bean);

                        }
                        if (size == 3) {
                            showCombinationImage(ivCombinationImage3, bean);
                            break;
                        }
                    }
                }
                tvCombinationNum.setText(combinationBean.wearItWith);
            }

            // The fold arrow's start margin in the collapsed state depends on how many thumbnails
            // were shown. One image gives 12+36 = 48dp. Zero or two images give 12+36+8 = 56dp.
            // With three images the margin from the layout file is left alone.
            if (size < 3) {
                ConstraintSet end = llCombinationContainer.getConstraintSet(R.id.combination_end);
                ConstraintSet.Constraint constraint = end.getConstraint(R.id.ivCombinationFold);
                if (size == 1) {
                    constraint.layout.startMargin = BlankJUtils.dp2px(12 + 36);
                } else {
                    constraint.layout.startMargin = BlankJUtils.dp2px(12 + 36 + 8);
                }
            }

            MMKVSettingHelper instance = MMKVSettingHelper.getInstance();
            boolean foldCombination = instance.getFoldCombination();
            // Restore the saved fold state by jumping straight to the end of the motion.
            if (foldCombination) {
                llCombinationContainer.setProgress(1);
                ivCombinationFold.setImageResource(R.mipmap.icon_pdp_arrow_right);
            }

            // The flag keeps repeated refreshes from stacking extra listeners, which would double
            // the fold reports and preference writes on each transition.
            if (!addTransitionListener) {
                addTransitionListener = true;
                llCombinationContainer.addTransitionListener(new CustomTransitionListener() {
                    @Override
                    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                        // The expanded or folded state is read from the count text's visibility,
                        // not from the transition id. Each completed transition saves the new fold
                        // state and reports it.
                        if (tvCombinationNum.getVisibility() == View.VISIBLE) {
                            ivCombinationFold.setImageResource(R.mipmap.icon_pdp_arrow_left);
                            instance.changeFoldCombinationCount(false);
                            ReportPointManager.getInstance().reportDetailWearItWithCollect();
                        } else {
                            ivCombinationFold.setImageResource(R.mipmap.icon_pdp_arrow_right);
                            instance.changeFoldCombinationCount(true);
                            ReportPointManager.getInstance().reportDetailWearItWithLaunch();
                        }
                    }
                });
            }
        } else {
            if (AppUtils.notEmpty(combinationBean.recommendList)) {
                if (!currentIsVideo) {
                    llCombinationContainerOld.setVisibility(View.VISIBLE);
                }

                // Clear the previous images first, because this method can run again for the same
                // screen and would otherwise append duplicates.
                llCombineImageContainer.removeAllViews();
                for (int i = 0; i < combinationBean.recommendList.size(); i++) {
                    CombinationBean.RecommendListBean currRecommendBean = combinationBean.recommendList.get(i);
                    View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_pdp_combine_image, null);
                    ImageView ivCombinationImage = itemView.findViewById(R.id.ivCombinationImage);
                    // Only the first three entries by index are considered. An entry with no
                    // thumbnail is skipped and not replaced by a later one, so fewer than three
                    // images can appear here even when more entries exist.
                    if (i < 3 && !TextUtils.isEmpty(currRecommendBean.productThumbImage)) {
                        GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(currRecommendBean.productThumbImage, AppUtils.dip2px(40f)), ivCombinationImage);
                        llCombineImageContainer.addView(itemView);
                    }
                }

                tvCombinationNumOld.setText(combinationBean.wearItWith);
            }
        }

        ReportPointManager.getInstance().reportDetailWearItWithView();
    }

    /**
     * Used for all three thumbnail slots despite the parameter name.
     */
    private void showCombinationImage(ImageView ivCombinationImage1, CombinationBean.RecommendListBean bean) {
        ivCombinationImage1.setVisibility(View.VISIBLE);
        GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(bean.productThumbImage, AppUtils.dip2px(40f)), ivCombinationImage1);
    }

    @Override
    public void getReportContentSuccess(ReportContent data) {
        ARouter.getInstance().build("/cider/report_comment").withLong("comment_id", mCommentId).withParcelableArrayList("report_content", (ArrayList<? extends Parcelable>) data.getReportPopupContent()).navigation();
    }

    @Override
    public void getReportContentFailed(ResultException resultException) {
        ToastUtil.showToast(resultException.getMsg());

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        CommentPagingBean.Comment comment = mCommentAdapter.getItem(position);
        int id = view.getId();
        if (id == R.id.ivFirst) {
            //图片
            ReportPointManager.getInstance().reportProductCommentImageClickEvent(comment.productId, comment.spuCode);
            List<CommentPagingBean.Comment> commentList = mCommentAdapter.getData();
            ArrayList<String> strings = new ArrayList<>();
            int imageIndex = 0;
            ArrayList<CommentPagingBean.Comment> comments = new ArrayList<>();
            for (int i = 0; i < commentList.size(); i++) {
                CommentPagingBean.Comment comment1 = commentList.get(i);
                if (comment1.images == null) {
                    continue;
                }
                if (comment1.images.isEmpty()) {
                    continue;
                }
                // imageIndex counts the images of earlier comments that have any images. That
                // makes it the position of the clicked comment's first image in the flattened
                // list. For example, with comments holding 2, 0 and 3 images, clicking the third
                // gives imageIndex 2.
                if (i < position) {
                    imageIndex += comment1.images.size();
                }
                // The gallery receives every image of every loaded comment, not only the clicked
                // one. The comment list is kept aligned by skipping comments without images.
                strings.addAll(comment1.images);
                comments.add(comment1);
            }
            ARouter.getInstance().build("/cider/comment_pictures").withStringArrayList("mediaList", strings).withInt("imageIndex", imageIndex).withParcelableArrayList("comment_list", comments).navigation();
        } else if (id == R.id.ivMenu) {
            //菜单
            ReportCommentEvent reportCommentEvent = new ReportCommentEvent(mCommentAdapter.getItem(position).id, view, mCommentPagingBean.list.size() == 1);
            if (HttpConfig.getInstance().isLogin()) {
                showMenuPopup(reportCommentEvent);
                // The id is kept only for logged-in users. getReportContentSuccess later routes
                // the report screen with it.
                mCommentId = reportCommentEvent.getId();
            } else {
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
            }
        } else if (id == R.id.tvLevel) {
            ARouter.getInstance().build("/cider/user_level").withParcelable("comment_bean", comment).navigation();
        }
    }

    @Override
    public void addReportCommonParams() {
        CompanyReportPointManager.getInstance().reportLandingPage("/product/detail", "?pid=" + productId);
    }

    public void showProductMissingInProductDetail(View.OnClickListener onclickRefresh) {
        showErrorView(
            TranslationManager.getInstance().getTranslationByKey("static.common.errorpagetitle",R.string.product_detail_error),
            TranslationManager.getInstance().getTranslationByKey("product-service:product.errorpage.ProductMissing", R.string.product_missing),
            TranslationManager.getInstance().getTranslationByKey("giftCard.store.goToHomepage", R.string.go_to_homepage),
            onclickRefresh
        );
    }

    public void showErrorViewInProductDetail(View.OnClickListener onclickRefresh) {
        showErrorView(
            TranslationManager.getInstance().getTranslationByKey("static.common.errorpagetitle",R.string.product_detail_error),
            TranslationManager.getInstance().getTranslationByKey("static.common.networkerror", R.string.network_error),
            TranslationManager.getInstance().getTranslationByKey("static.common.refreshbtn", R.string.refreshbtn),
            onclickRefresh
        );
    }

    private void setCurrentHashCode() {
        LimitUtil.addCurrentIndex(hashCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDetail(ClosePdpEvent closePdpEvent){
        // Many detail screens can be open at once. Only the one whose hashCode matches the one
        // registered in setCurrentHashCode closes.
        if (closePdpEvent.getHashCode() == hashCode()) {
            finish();
        }
    }

    private RecyclerView rvProductColorStyle;
    BottomSheetDialog selectColorSizeDialog;
    AcDialogProductColorSizeBinding colorSizeBinding;

    private BannerHolderCreator holderCreator;

    private void showSelectColorSizeDialog() {
        // The dialog and its decorations are built once and reused. colorSizeBinding must already
        // be set before the first call. Adding decorations on every open would stack the offsets.
        if (selectColorSizeDialog == null) {
            selectColorSizeDialog = new BottomSheetDialog(mActivity, R.style.BottomSheetDialog_Immersion);
            selectColorSizeDialog.setOnDismissListener(di -> {
                // The recommended-size prompt follows the dismissal only if a SKU was chosen, the
                // server asked for the popover, and the product is not sold.
                if (skuIndex != -1 && productDetailPresenter.getProductRecommendSizeBean() != null) {
                    if (productDetailPresenter.getProductRecommendSizeBean().isShowRecommendSizePopover) {
                        if (!isSoldProduct) {
                            shouldShowRecommendSizeDialog();
                        }
                    }
                }
            });
            colorSizeBinding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeColorSizeDialog();
                }
            });
            selectColorSizeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeColorSizeDialog();
                }
            });
            int screenHeight = ScreenSize.getScreenHeight(this);
            ViewGroup.LayoutParams layoutParams = colorSizeBinding.llContentContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The content is fixed at 90% of the screen height, for example 2160px on a 2400px
            // screen.
            layoutParams.height = (int) (screenHeight * 0.9);
            colorSizeBinding.llContentContainer.setLayoutParams(layoutParams);

            selectColorSizeDialog.setContentView(colorSizeBinding.getRoot());
            if (selectColorSizeDialog.getWindow() != null)
                selectColorSizeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clear the sheet container's own background so only the content's background shows.
            View view = selectColorSizeDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                view.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            }

            AdapterUtils.setFlexBoxManagerToRecycleView(colorSizeBinding.rvSkuSizeList, mActivity);
            colorSizeBinding.rvSkuSizeList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = AppUtils.dip2px(12);
                    // Offsets go on the leading side, mirrored for right-to-left layouts.
                    if (RTLUtil.isRTL()) {
                        outRect.right = AppUtils.dip2px(12);
                    } else {
                        outRect.left = AppUtils.dip2px(12);
                    }
                }
            });
            //section
            AdapterUtils.setFlexBoxManagerToRecycleView(colorSizeBinding.rvProductSize, mActivity);
            colorSizeBinding.rvProductSize.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (RTLUtil.isRTL()) {
                        outRect.right = AppUtils.dip2px(8);
                    } else {
                        outRect.left = AppUtils.dip2px(8);
                    }
                    outRect.top = AppUtils.dip2px(8f);
                }
            });

            AdapterUtils.setFlexBoxManagerToRecycleView(colorSizeBinding.rvProductColorStyle, mActivity);
            colorSizeBinding.rvProductColorStyle.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Color chips take their gap on the trailing side instead, also mirrored for
                    // right-to-left.
                    if (RTLUtil.isRTL()) {
                        outRect.left = AppUtils.dip2px(4);
                    } else {
                        outRect.right = AppUtils.dip2px(4);
                    }
                    outRect.top = AppUtils.dip2px(12);
                }
            });
        }
        // The dialog content is rebuilt on every open, so it reflects the current selection.
        initDialogView();
        selectColorSizeDialog.show();
        ReportPointManager.getInstance().pdpSizePopupView();
        // The navigation bar styling is applied after show, once the dialog window exists.
        ImmersionBar.with(mActivity, selectColorSizeDialog).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();

    }

    private void reportSameStyleView() {
        boolean sections = ScreenSize.isVisibleView(colorSizeBinding.rvProductSize);
        // Reported at most once per activity, and only after the size section is actually visible.
        // One event is sent per same-style entry.
        if (!hasReportSizeView && sections) {
            ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
            List<ProductSameCombinationBean> productSameCombinationList = productDetailBean == null ? null : productDetailBean.productSameCombinationList;
            if (productSameCombinationList != null && productSameCombinationList.size() > 0) {
                for (int i = 0; i < productSameCombinationList.size(); i++) {
                    // A null entry is still reported, with product type 0.
                    int productType = productSameCombinationList.get(i) != null ? productSameCombinationList.get(i).productType : 0;
                    ReportPointManager.getInstance().reportSameStyleView(productId,
                            productDetailBean == null ? "" : productDetailBean.spuCode,
                            productDetailBean == null ? "" : productDetailBean.productName,
                            productType,
                            "productdetail_sizepopup",
                            productDetailBean == null ? "" : productDetailBean.productCategoryId + "");
                }
            }
            hasReportSizeView = true;
        }
    }

    private void reportShippingViewVisible() {
        boolean visible = ScreenSize.isVisibleView(llShippingInfoContainer);
        String abTestDeliveryName = productDetailPresenter.getAbTestDeliveryName();
        // If the delivery test name is empty, the flag stays false and the event can still fire on
        // a later call.
        if (!hasReportShippingView && visible && !TextUtils.isEmpty(abTestDeliveryName)) {
            ReportPointManager.getInstance().reportPdpPageView(abTestDeliveryName);
            hasReportShippingView = true;
        }

    }

}
