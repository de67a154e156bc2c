package com.solneno.ui.activity.productdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import cider.lib.base.CiderRunnable;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductDetailBean.ProductStyleBean.SkuInfoBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.TipInfo;
import com.solneno.utils.AddToCartUtil;
import app.util2.ScreenSize;
import app.util2.TimeUtils;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.utils.productdetail.AdapterUtils;
import com.solneno.widget.CircleImageView;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProductDetailActivity.
 * 产品详情页
 **/

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {

    private ImageView ivHeaderLikeProduct;
    private LinearLayout llAddBagSuccess;
    private FontsTextView btnSubmit, tvFirstContent, tvSecondContent, tvThirdContent;
    private float currentPosition[] = new float[2];
    private FrameLayout flInfoBelowSize;
    private ConstraintLayout clShoppingCountDownContainer;
    private RecyclerView rvTagList;
    private FontsTextView tvShippingAvailable;
    private ImageView ivFastShipHelp;
    private View rlShippingAvailableContainer;
    private View rlPreOrderInfoContainer;
    private ImageView ivPreOrderInfo;
    private ImageView ivPreorderHelp;
    private FontsTextView tvTipsInfoDetail;
    private View rlRestockAlertContainer;
    private FontsTextView tvRestockAlert;
    private FontsTextView tvRestockAlertNotifyMe;
    private ProductDetailPresenter productDetailPresenter;


    private CircleImageView ivImgTitle;

    //倒计时剩余秒数
    private long currCountDown = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    BottomSheetDialog selectColorSizeDialog;
    AcDialogProductColorSizeBinding colorSizeBinding;
    CiderRunnable addBagSuccessAction = new CiderRunnable(addBagWeakRunnable);
    CiderRunnable shoppingCountDownAction = new CiderRunnable(shoppingCountDownWeakRunnable);


    @Override
    public void setSizeDetail(String fastShipContent, String preOrderArriveTime, String preOrderText, String preOrderFirstStage,
                              List<KeyValueBean> keyValueBeanList, List<TagBean> tagBeanList, String shippingAvailableText) {

        //标签添加
        List<TagBean> tmpTagList = new ArrayList<>();
        // SPU-level tags come first, then the tags passed in for the current selection. The list
        // is hidden when both are empty.
        if (AppUtils.notEmpty(productDetailPresenter.getSpuTagList())) {
            tmpTagList.addAll(productDetailPresenter.getSpuTagList());
        }
        if (AppUtils.notEmpty(tagBeanList)) {
            tmpTagList.addAll(tagBeanList);
        }
        if (AppUtils.notEmpty(tmpTagList)) {
            rvTagList.setVisibility(View.VISIBLE);
            rvTagList.setAdapter(AdapterUtils.getTagListAdapter(tmpTagList, mActivity));
        } else {
            rvTagList.setVisibility(View.GONE);
        }

        // An item counts as one size only when it has exactly one SKU and that SKU's name contains
        // "One Size" or "F".
        final ProductDetailBean.ProductStyleBean headerBeanDetail = productDetailPresenter.getCurrentProductStyleBean();
        //判断是否是One Size
        boolean isOneSize = headerBeanDetail != null && AppUtils.notEmpty(productDetailPresenter.getCurrentProductStyleBean().skuInfo)
                && AppUtils.notEmpty(headerBeanDetail.skuInfo) && headerBeanDetail.skuInfo.size() == 1
                && !TextUtils.isEmpty(headerBeanDetail.skuInfo.get(0).skuStyleName)
                && (headerBeanDetail.skuInfo.get(0).skuStyleName.contains("One Size") || headerBeanDetail.skuInfo.get(0).skuStyleName.contains("F"));
        boolean hasSizeContent = !TextUtils.isEmpty(shippingAvailableText);
        boolean isPreOrder = (!TextUtils.isEmpty(preOrderArriveTime))
                || (!TextUtils.isEmpty(preOrderText))
                || (!TextUtils.isEmpty(preOrderFirstStage));

        // When all four sources are empty, the whole info block is hidden both in the dialog and
        // on the page, and nothing below runs.
        if (TextUtils.isEmpty(fastShipContent) && !isPreOrder && !hasSizeContent && !AppUtils.notEmpty(keyValueBeanList)) {
            //全都没有
            colorSizeBinding.llInfoBelowSize.setVisibility(View.GONE);
            flInfoBelowSize.setVisibility(View.GONE);
        } else {
            colorSizeBinding.llInfoBelowSize.setVisibility(View.VISIBLE);
            //判断是否是预售或者Restock
            if (!isFlashShipShow() && ((isOneSize && (!TextUtils.isEmpty(fastShipContent))) || (isOneSize && isPreOrder) || hasSizeContent)) {
                flInfoBelowSize.setVisibility(View.VISIBLE);
            } else {
                flInfoBelowSize.setVisibility(View.GONE);
            }

            // Shipping-available text takes priority over pre-order and restock. Each block exists
            // twice, in the size dialog and on the page, so every change is mirrored on both.
            if (hasSizeContent) {
                colorSizeBinding.rlShippingAvailableContainer.setVisibility(View.VISIBLE);
                rlShippingAvailableContainer.setVisibility(View.VISIBLE);
                colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.GONE);
                rlPreOrderInfoContainer.setVisibility(View.GONE);
                colorSizeBinding.rlRestockAlertContainer.setVisibility(View.GONE);
                rlRestockAlertContainer.setVisibility(View.GONE);

                colorSizeBinding.tvShippingAvailable.setText(shippingAvailableText);
                tvShippingAvailable.setText(shippingAvailableText);

                ReportPointManager.getInstance().reportFastShipAvailableView("PDP");
                // One listener serves the text and the help icon in both places. It reads the SKU
                // selected at click time, not at bind time.
                View.OnClickListener ocl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkuInfoBean skuInfoBeanNew = productDetailPresenter.getCurrentSkuInfoBean();
                        if (skuInfoBeanNew != null && !TextUtils.isEmpty(skuInfoBeanNew.fastShipPopup)) {
                            final String content = skuInfoBeanNew.fastShipPopup;

                            // The popup is anchored to the dialog's icon while the dialog is
                            // showing, because the page icon sits behind it.
                            if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
                                CiderDialogManager.getInstance().showBlackPopWindowFromView(colorSizeBinding.ivFastShipHelp, "", content, AppUtils.dip2px(240f), 2);
                            } else {
                                CiderDialogManager.getInstance().showBlackPopWindowFromView(ivFastShipHelp, "", content, AppUtils.dip2px(240f), 2);
                            }
                            ReportPointManager.getInstance().reportFastShipAvailableClick("PDP");
                        }
                    }

                };
                colorSizeBinding.tvShippingAvailable.setOnClickListener(ocl);
                colorSizeBinding.ivFastShipHelp.setOnClickListener(ocl);
                tvShippingAvailable.setOnClickListener(ocl);
                ivFastShipHelp.setOnClickListener(ocl);
            } else {
                // All three containers are reset to GONE first, so that at most one of pre-order
                // or restock is shown below.
                colorSizeBinding.rlShippingAvailableContainer.setVisibility(View.GONE);
                rlShippingAvailableContainer.setVisibility(View.GONE);
                colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.GONE);
                rlPreOrderInfoContainer.setVisibility(View.GONE);
                colorSizeBinding.rlRestockAlertContainer.setVisibility(View.GONE);
                rlRestockAlertContainer.setVisibility(View.GONE);

                if (isPreOrder) {
                    //预售
                    colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                    rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                    colorSizeBinding.ivPreOrderInfo.setVisibility(View.VISIBLE);
                    colorSizeBinding.ivPreorderHelp.setVisibility(View.VISIBLE);
                    ivPreOrderInfo.setVisibility(View.VISIBLE);
                    ivPreorderHelp.setVisibility(View.VISIBLE);

                    colorSizeBinding.rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fff9d7_corner_4));
                    rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fff9d7_corner_4));

                    // Segments are appended in order: arrive time, then the pre-order text
                    // preceded by a space, then the first stage in bold.
                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
                    builder.append(preOrderArriveTime).execute()
                            .append(preOrderText).setSpace().execute()
                            .append(preOrderFirstStage).setBold().execute();
                    colorSizeBinding.tvTipsInfoDetail.setText(builder.create());
                    colorSizeBinding.tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));

                    tvTipsInfoDetail.setText(builder.create());
                    tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));

                    colorSizeBinding.ivPreorderHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent("productdetail_sizepopup");
                            CiderDialogManager.getInstance().showBlackPopWindowFromView(colorSizeBinding.ivPreorderHelp, "", productDetailPresenter.getPreOrderTipStr(),
                                    AppUtils.dip2px(200f), 2);
                        }
                    });

                    ivPreorderHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent("productdetail_sizepopup");
                            CiderDialogManager.getInstance().showBlackPopWindowFromView(ivPreorderHelp, "", productDetailPresenter.getPreOrderTipStr(),
                                    AppUtils.dip2px(200f), 2);
                        }
                    });

                } else {
                    //Restock
                    if (!TextUtils.isEmpty(fastShipContent)) {
                        // When the feature gate is on, the subscription-style restock alert
                        // replaces the plain fast-ship text on a grey background.
                        if(CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")){
                            showRestockAlert();
                        }else {
                            colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                            colorSizeBinding.rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fafafa_corner_4));
                            rlPreOrderInfoContainer.setVisibility(View.VISIBLE);
                            rlPreOrderInfoContainer.setBackground(getResources().getDrawable(R.drawable.bg_fafafa_corner_4));

                            colorSizeBinding.ivPreOrderInfo.setVisibility(View.GONE);
                            colorSizeBinding.ivPreorderHelp.setVisibility(View.GONE);
                            ivPreOrderInfo.setVisibility(View.GONE);
                            ivPreorderHelp.setVisibility(View.GONE);

                            colorSizeBinding.tvTipsInfoDetail.setText(fastShipContent);
                            colorSizeBinding.tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));

                            tvTipsInfoDetail.setText(fastShipContent);
                            tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));
                        }
                    } else {
                        colorSizeBinding.rlPreOrderInfoContainer.setVisibility(View.GONE);
                        rlPreOrderInfoContainer.setVisibility(View.GONE);
                    }
                }
            }

            if (AppUtils.notEmpty(keyValueBeanList)) {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.VISIBLE);
                //添加标题Size:
                colorSizeBinding.rvSkuSizeList.setAdapter(AdapterUtils.getSkuSizeAdapter(addTitleToList(keyValueBeanList)));
            } else {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is true only when the style has flash-ship content and is not a one-size item. When
     * sizeType is 1, the one-size check is skipped, so the content alone decides.
     */
    private boolean isFlashShipShow() {

        boolean isOneSize = false;
        if (1 != productDetailPresenter.getProductDetailBean().sizeType) {
            final ProductDetailBean.ProductStyleBean headerBeanDetail = productDetailPresenter.getCurrentProductStyleBean();
            //判断是否是One Size
            isOneSize = headerBeanDetail != null && AppUtils.notEmpty(productDetailPresenter.getCurrentProductStyleBean().skuInfo)
                    && AppUtils.notEmpty(headerBeanDetail.skuInfo) && headerBeanDetail.skuInfo.size() == 1
                    && !TextUtils.isEmpty(headerBeanDetail.skuInfo.get(0).skuStyleName)
                    && (headerBeanDetail.skuInfo.get(0).skuStyleName.contains("One Size") || headerBeanDetail.skuInfo.get(0).skuStyleName.contains("F"));
        }
        return isOneSize ? false :
                productDetailPresenter.getCurrentProductStyleBean() != null && !TextUtils.isEmpty(productDetailPresenter.getCurrentProductStyleBean().flashShipContent);

    }

    /**
     * This shows the restock alert with an underlined "notify me" link in the dialog and on the
     * page, and sets up click and view reporting.
     */
    private void showRestockAlert() {
        colorSizeBinding.rlRestockAlertContainer.setVisibility(View.VISIBLE);
        rlRestockAlertContainer.setVisibility(View.VISIBLE);

        String notifyMeStr = TranslationManager.getInstance().getTranslationByKey("moresizes.restock.alert", R.string.restock_alert);
        colorSizeBinding.tvRestockAlert.setText(notifyMeStr);
        tvRestockAlert.setText(notifyMeStr);

        RichTextBuilder.Builder notifyRestockBuilder = RichTextBuilder.getBuilder("");
        notifyRestockBuilder.append(TranslationManager.getInstance().getTranslationByKey("moresizes.enterinfo.title", R.string.notify_me));
        notifyRestockBuilder.setUnderline().execute();

        colorSizeBinding.tvRestockAlertNotifyMe.setText(notifyRestockBuilder.create());
        tvRestockAlertNotifyMe.setText(notifyRestockBuilder.create());

        SkuInfoBean currInfoBean = null;
        String itemName;
        // A skuId of 0 uses the combination title as the reported item name. Otherwise the SKU
        // style name is used.
        if (0 == productDetailPresenter.getSkuId()) {
            currInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
            itemName = currInfoBean.combinationTitle;
        } else {
            currInfoBean = productDetailPresenter.getCurrentSkuInfoBean();
            itemName = currInfoBean.skuStyleName;
        }

        final SkuInfoBean finalCurrInfoBean = currInfoBean;
        final String finalItemName = itemName;

        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubScribeDialogV2();
                // The flags live on the SKU bean, so click and view events are reported at most
                // once per bean, not once per bind.
                if (finalCurrInfoBean != null && !finalCurrInfoBean.hasRestockAlertClick) {
                    finalCurrInfoBean.hasRestockAlertClick = true;
                    ReportPointManager.getInstance().restockAlertClick(finalItemName, "product_detail");
                }
            }
        };

        colorSizeBinding.rlRestockAlertContainer.setOnClickListener(ocl);
        rlRestockAlertContainer.setOnClickListener(ocl);

        if (currInfoBean != null && !currInfoBean.hasRestockAlertView) {
            currInfoBean.hasRestockAlertView = true;
            ReportPointManager.getInstance().restockAlertView(itemName, "product_detail");
        }
    }

    /**
     * 给sizeInfo添加标题
     *
     * @param list 需要添加标题的列表
     * @return 带标题的列表
     */
    private List<KeyValueBean> addTitleToList(List<KeyValueBean> list) {
        // This puts a header row, "<Product size>:" with an empty value, at index 0. For example,
        // three size rows become four.
        List<KeyValueBean> tmpList = new ArrayList<>();
        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.key = TranslationManager.getInstance().getTranslationByKey("detail.sizingChart.productSize", R.string.str_product_size) + ":";
        keyValueBean.value = "";
        tmpList.add(keyValueBean);
        tmpList.addAll(list);
        return tmpList;
    }

    @Override
    public void setShoppingNumber(String text) {
        tvBagNum.setVisibility(View.VISIBLE);
        tvBagNum.setText(text);
    }

    @Override
    public void hideShoppingBagNumber() {
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        tvBagNum.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击喜爱当前这个产品
     */
    @Override
    public void likeProduct() {
        ivHeaderLikeProduct.setSelected(true);
        startAnimator();
    }

    /**
     * This makes a 200 ms pulse to 0.8 scale and back on both axes. The two animators have no
     * ordering, so they run together.
     */
    private void startAnimator() {
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(ivHeaderLikeProduct, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofFloat(ivHeaderLikeProduct, "scaleY", 1f, 0.8f, 1f);

        AnimatorSet set = new AnimatorSet();

        set.play(animator);
        set.play(animator2);

        set.setDuration(200);
        set.start();
    }

    /**
     * 不喜爱当前这个产品
     */
    @Override
    public void disLikeProduct() {
        ivHeaderLikeProduct.setSelected(false);
        startAnimator();
    }


    /**
     * This is called once per second. The counter is decremented before the check, so a value of 1
     * hides the banner on the next tick. For example, 3661 seconds left shows 01/01/01 after
     * splitting into hours, minutes and seconds.
     */
    private void doCountDownAction() {
        currCountDown--;
        if (currCountDown >0){
            String [] arr= TimeUtils.getCountDownTimeArrayOfHMS(currCountDown);
            tvFirstContent.setText(arr[0]);
            tvSecondContent.setText(arr[1]);
            tvThirdContent.setText(arr[2]);
            // Pending ticks are removed before reposting, so only one tick is ever queued on the
            // main handler.
            mainHandler.removeCallbacks(shoppingCountDownAction);
            mainHandler.postDelayed(shoppingCountDownAction,1000);
        }else {
            clShoppingCountDownContainer.setVisibility(View.GONE);
            //倒计时减完继续调用产品详情
            getData();
        }
    }


    public View getAnchorView() {
        return btnSubmit;
    }

    /**
     * This runs the add-to-cart feedback. It shows either the daily tip or the success banner,
     * then flies a thumbnail into the cart icon.
     */
    @Override
    public void startAnimation(AddCartResult result) {
        if (AddToCartUtil.todayCanShowTip(result)) {
            final TipInfo tipInfo = result.getTipInfo();
            if (null != tipInfo) {
                AddToCartUtil.showAddToCartTip(this, tipInfo.getType(), tipInfo.getContent());
            }
        } else {
            AddToCartUtil.cancelBottomTip();
            AddToCartUtil.clearPageSource();

            llAddBagSuccess.setVisibility(View.VISIBLE);
            // Earlier hide callbacks are removed first, so repeated adds restart the full 3
            // seconds instead of hiding early.
            llAddBagSuccess.removeCallbacks(addBagSuccessAction);
            llAddBagSuccess.postDelayed(addBagSuccessAction, 3000);
        }

        final FrameLayout viewGroup = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        final int[] atcIcon = new int[2];
        rlRight.getLocationOnScreen(atcIcon);

        int[] titleImage = new int[2];
        ivImgTitle.getLocationOnScreen(titleImage);

        final CircleImageView circleImageView = new CircleImageView(mActivity);
        circleImageView.setImageDrawable(ivImgTitle.getDrawable());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dip2px(30), AppUtils.dip2px(30));

        // The thumbnail starts at screen centre. The view is 30 dp wide, so subtracting 15 dp
        // centres it horizontally. For example, a 1080 px width at density 3 gives 540 − 45 = 495
        // px.
        int screeHeight = ScreenSize.getScreenHeight() / 2;
        float realX = ScreenSize.getScreenWidth() / 2 - AppUtils.dip2px(15);

        circleImageView.setX(realX);
        circleImageView.setY(screeHeight);

        //添加
        viewGroup.addView(circleImageView, params);

        Path path = new Path();
        path.moveTo(realX, screeHeight);
        // This is a quadratic curve whose control point is the title image's screen position. It
        // ends level with the cart icon's top, half the icon's width left of its left edge.
        path.quadTo(titleImage[0], titleImage[1], atcIcon[0] - rlRight.getWidth() / 2, atcIcon[1]);

        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        //总长度
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                //得到当前位置的坐标
                pathMeasure.getPosTan(value, currentPosition, null);
                circleImageView.setX(currentPosition[0]);
                circleImageView.setY(currentPosition[1]);
            }
        });


        // The thumbnail shrinks from 3x to 0.5x through evenly spaced keyframes, over the same
        // 1000 ms as the path.
        ValueAnimator valueAnimatorTuYang = ValueAnimator.ofFloat(3, 2, 1, .9F, .8F, .7F, .6F, .5f);
        valueAnimatorTuYang.setInterpolator(new LinearInterpolator());
        valueAnimatorTuYang.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                circleImageView.setScaleX(value);
                circleImageView.setScaleY(value);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, valueAnimatorTuYang);

        animatorSet.setDuration(1000);
        animatorSet.start();
        // The listener is attached after start(). This still works because the end callback fires
        // later on the same thread.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewGroup.removeView(circleImageView);
                // The cart icon wobbles about its centre. CycleInterpolator(2) gives two full
                // swings between −20 and +20 degrees within 300 ms.
                RotateAnimation rotateAnimation = new RotateAnimation(0, +20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new CycleInterpolator(2));
                rotateAnimation.setDuration(300);

                rlRight.startAnimation(rotateAnimation);
                //加入购物车更新数量
                productDetailPresenter.getShoppingBagNum();
            }
        });

        //加入购物车会关闭弹框
        if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
            // This is dismissed after the flying view has been added to the activity's content
            // frame. The dialog's closing does not cut the animation short.
            selectColorSizeDialog.dismiss();
        }
    }
}
