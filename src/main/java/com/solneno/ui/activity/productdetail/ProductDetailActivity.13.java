package com.solneno.ui.activity.productdetail;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import cider.lib.utils.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.HttpConfig;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.ProductSameCombinationBean;
import com.solneno.ui.event.ProductStyleChangeEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.ImgUrlUtil;
import app.util2.ScreenSize;
import app.util2.RichTextBuilder;
import app.util2.UrlUtils;
import app.util2.AppUtils;
import com.solneno.utils.productdetail.AdapterUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {

    private ProductDetailPresenter productDetailPresenter;
    private FontsTextView tvProductColorPrintDesc;
    private FontsTextView tvProductColorAndSize;
    private FontsTextView tvFreeShippingInfo;
    private FontsTextView btnSubmit;
    private LinearLayout llNotifyMe;
    private FontsTextView btnFindSimilar;
    private RecyclerView rvProductColorStyle;
    private LinearLayout llColorContainer;
    /**
     * Position of the selected color in productStyle. Rows compare it against their own index to
     * draw the selection border.
     */
    private int colorStyleIndex;
    AcDialogProductColorSizeBinding colorSizeBinding;
    private String colorName;
    private String sizeName = "";
    /**
     * -1 means no size chosen yet; the size title then shows the "select size" prompt.
     */
    private int skuIndex = -1;
    //用户手动选择的国家码
    private String userSelectCountrySize = "";

    BottomSheetDialog selectColorSizeDialog;
    //是否上报过弹窗颜色列表曝光
    private boolean hasReportDialogColorRvView = false;
    //填充尺码图url参数的地区编码
    private String areaCode = "Cider";
    //未选尺码时的提示文案
    String sizeSelectName = TranslationManager.getInstance().getTranslationByKey("productdetailpage.size.select", R.string.size_select);

    /**
     * Fills the color/size bottom sheet from the presenter's product data. With no product data
     * nothing is bound.
     */
    private void initDialogView() {
        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
        if (productDetailBean == null) {
            return;
        }

        if (TextUtils.isEmpty(productDetailBean.printDesc)) {
            colorSizeBinding.tvProductColorPrintDesc.setVisibility(View.GONE);
        } else {
            colorSizeBinding.tvProductColorPrintDesc.setText(productDetailBean.printDesc);
            colorSizeBinding.tvProductColorPrintDesc.setVisibility(View.VISIBLE);
        }

        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已登录
                if (HttpConfig.getInstance().isLogin()) {
                    ProductRecommendSizeBean productRecommendSizeBean = productDetailPresenter.getProductRecommendSizeBean();
                    //获取用户尺码推荐埋点结果
                    String status = "";
                    if (productRecommendSizeBean != null) {
                        // recommendStatus 0–4 map to report labels. Any other code, or a missing
                        // recommendation, is reported with an empty status.
                        if (productRecommendSizeBean.recommendStatus == 0) {
                            status = "no_result";
                        } else if (productRecommendSizeBean.recommendStatus == 1) {
                            status = "has_result";
                        } else if (productRecommendSizeBean.recommendStatus == 2) {
                            status = "lack_data";
                        } else if (productRecommendSizeBean.recommendStatus == 3) {
                            status = "special_lack_data";
                        } else if (productRecommendSizeBean.recommendStatus == 4) {
                            status = "special_has_data";
                        }
                    }
                    ReportPointManager.getInstance().reportMyFitSizeClick("productdetail_sizepopup", status);
                    loginAddMeasurementClickAction();
                } else {
                    unLoginAddMeasurementClickAction();
                }
            }
        };
        //complete my FIT SIZE点击事件
        colorSizeBinding.layoutFitSize.clMeasureContainer.setOnClickListener(o);
        colorSizeBinding.scrollViewContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean isRVVisibility = ScreenSize.isVisibleView(colorSizeBinding.rvProductColorStyle);
                // The flag limits the color-list exposure to one report while it stays true.
                // Fit-size and same-style exposure are checked on every scroll.
                if (!hasReportDialogColorRvView && isRVVisibility) {
                    ReportPointManager.getInstance().sizePopupColorView("productdetail_sizepopup");
                    hasReportDialogColorRvView = true;
                }
                reportMyFitSizeViewVisible();
                reportSameStyleView();
            }
        });
        if (AppUtils.notEmpty(productDetailBean.productStyle)) {
            colorSizeBinding.rvProductColorStyle.setAdapter(getColorStyleAdapter4Dialog(productDetailBean.productStyle));
            // With more than one color the color row is always shown. With one color it is shown
            // only when the first sku name contains "One Size" or "F" (a plain substring check).
            if (productDetailBean.productStyle.size() > 1) {
                colorSizeBinding.llColorContainer.setVisibility(View.VISIBLE);
            } else {
                List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeanList = productDetailBean.productStyle.get(0).skuInfo;
                if (skuInfoBeanList != null && skuInfoBeanList.get(0) != null &&
                        !TextUtils.isEmpty(skuInfoBeanList.get(0).skuStyleName) && (skuInfoBeanList.get(0).skuStyleName.contains("One Size") || skuInfoBeanList.get(0).skuStyleName.contains("F"))
                ) {
                    colorSizeBinding.llColorContainer.setVisibility(View.VISIBLE);
                } else {
                    colorSizeBinding.llColorContainer.setVisibility(View.GONE);
                }
            }
        }

        updateColorAndSizeTitleFromStyleSize();
        updateDialogSizeViewByColorChange(productDetailBean);

        // post() also defers the check until after layout, so isVisibleView sees measured
        // positions.
        colorSizeBinding.scrollViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // 首次打开scrollView并不会触发上面的写的 onScrollChange，所以页面初始化后要主动刷新一次
                // Dialog 的曝光上报
                boolean isRVVisibility = ScreenSize.isVisibleView(colorSizeBinding.rvProductColorStyle);
                if (!hasReportDialogColorRvView && isRVVisibility) {
                    ReportPointManager.getInstance().sizePopupColorView("productdetail_sizepopup");
                    hasReportDialogColorRvView = true;
                }
                reportMyFitSizeViewVisible();
                reportSameStyleView();
            }
        });

        colorSizeBinding.tvSizingHelpPlus.setText(productDetailPresenter.getSizingHelpContent().toUpperCase());

        setSubmitBtn(colorSizeBinding.btnSubmit, "productdetail_sizepopup");
        setNotifyMeBtn(colorSizeBinding.llNotifyMe);
        setFindSmilarBtn(colorSizeBinding.btnFindSimilar);
        setFreeShippingTips(colorSizeBinding.tvFreeShippingInfo);
    }

    /**
     * Rebuilds the size section for the current color. sizeType 1 shows only the plain size grid
     * and hides the country-size tabs, size help and fit-size entry. Any other sizeType takes the
     * country-size path.
     */
    private void updateDialogSizeViewByColorChange(ProductDetailBean productDetailBean) {
        ProductDetailBean.ProductStyleBean productStyleBean = productDetailPresenter.getCurrentProductStyleBean();

        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeanList = productStyleBean != null && productStyleBean.skuInfo != null ? productStyleBean.skuInfo : null;
        List<KeyValueBean> skuSizeListValue = productDetailPresenter.getSkuSizeList(productDetailPresenter.getCurrentSkuInfoBean());

        // The area below the sizes is shown only when the current sku has size values.
        if (!AppUtils.notEmpty(skuSizeListValue)) {
            colorSizeBinding.llInfoBelowSize.setVisibility(View.GONE);
        } else {
            colorSizeBinding.llInfoBelowSize.setVisibility(View.VISIBLE);
        }

        //sizeType 为 1 时的尺码处理
        int sizeType = productDetailBean.sizeType;
        if (1 == sizeType) {
            //设置尺寸的 RecyclerView
            colorSizeBinding.llProductSizeContainer.setVisibility(View.VISIBLE);
            colorSizeBinding.rlHotCountrySizeContainer.setVisibility(View.GONE);
            colorSizeBinding.rvProductSize.setAdapter(getSizeAdapter4Dialog(skuInfoBeanList));
            if (AppUtils.notEmpty(skuSizeListValue)) {
                // For sizeType 1 the value list gets an adapter but stays hidden in both branches.
                colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
                colorSizeBinding.rvSkuSizeList.setAdapter(AdapterUtils.getSkuSizeAdapter(skuSizeListValue));
            } else {
                colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
            }
            colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
            //隐藏尺码指南
            colorSizeBinding.clSizeHelpContainer.setVisibility(View.GONE);
        } else {
            // This local shadows the field of the same name; only the stored preference is read
            // here.
            String userSelectCountrySize = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
            //添加手动选择地区码逻辑
            String selectCountryStr = TextUtils.equals(userSelectCountrySize, "") ?
                    productDetailPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode()) : userSelectCountrySize;
            // The field keeps its first non-empty value, so later changes to the stored choice do
            // not override it while this activity lives. Example: field "", stored "EU" gives
            // "EU"; a later call with stored "UK" still leaves "EU".
            this.userSelectCountrySize = !TextUtils.equals(this.userSelectCountrySize, "") ? this.userSelectCountrySize : selectCountryStr;

            // The country-size tabs are told whether the brand's own sizing ("Cider") is the
            // current choice.
            reRefreshSizeTabView(colorSizeBinding.llHotCountrySize, "Cider".equals(this.userSelectCountrySize));

            //检查当前商品颜色是不是只有一个平码商品
            boolean isOneSize4Dialog = AppUtils.notEmpty(skuInfoBeanList) && skuInfoBeanList.size() == 1 && !TextUtils.isEmpty(skuInfoBeanList.get(0).skuStyleName) &&
                    (skuInfoBeanList.get(0).skuStyleName.contains("One Size") || skuInfoBeanList.get(0).skuStyleName.contains("F"));
            if (AppUtils.notEmpty(skuInfoBeanList)) {
                // A single one-size sku without oneSizeFlag keeps the size container visible but
                // does not set a new size adapter. Size help and fit-size are hidden. With
                // oneSizeFlag set, it gets the full size grid.
                if (isOneSize4Dialog && !productDetailBean.oneSizeFlag) {
                    colorSizeBinding.llProductSizeContainer.setVisibility(View.VISIBLE);
                    colorSizeBinding.clSizeHelpContainer.setVisibility(View.GONE);
                    colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
                } else {
                    colorSizeBinding.llProductSizeContainer.setVisibility(View.VISIBLE);
                    //设置尺寸的 RecyclerView
                    colorSizeBinding.rvProductSize.setAdapter(getSizeAdapter4Dialog(skuInfoBeanList));
                    if (AppUtils.notEmpty(skuSizeListValue)) {
                        colorSizeBinding.rvSkuSizeList.setVisibility(View.VISIBLE);
                        // Outside sizeType 1 the value list gets a title row added in front.
                        colorSizeBinding.rvSkuSizeList.setAdapter(AdapterUtils.getSkuSizeAdapter(addTitleToList(skuSizeListValue)));
                    } else {
                        colorSizeBinding.rvSkuSizeList.setVisibility(View.GONE);
                    }
                    String sizingHelpUrl = productDetailBean.sizeGuideUrl;
                    if (TextUtils.isEmpty(sizingHelpUrl)) {
                        colorSizeBinding.clSizeHelpContainer.setVisibility(View.GONE);
                    } else {
                        colorSizeBinding.clSizeHelpContainer.setVisibility(View.VISIBLE);
                        colorSizeBinding.clSizeHelpContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userSelectCountrySize = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
                                //添加手动选择地区码逻辑
                                String selectCountryStr = TextUtils.equals(userSelectCountrySize, "") ?
                                        productDetailPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode()) : userSelectCountrySize;
                                // The stored choice is read again at click time, so the URL
                                // follows the latest preference. An empty lookup falls back to
                                // "Cider", and areaCode keeps the last value sent.
                                selectCountryStr = selectCountryStr.equals("") ? "Cider" : selectCountryStr;
                                areaCode = selectCountryStr;
                                //这里添加请求参数
                                ActivityJumpUtil.jumpWebViewActivity(UrlUtils.addParam(UrlUtils.addParam(sizingHelpUrl, "areaCode", areaCode),
                                        "sizeUnit", MMKVSettingHelper.getInstance().getUserSelectSizeUnit()));
                                ReportPointManager.getInstance().reportSizingHelpClick("productdetail_sizepopup");
                            }
                        });
                    }
                }
            }
            //平码默认选中第一个size
            if ((isOneSize4Dialog ? 1 : 0) != 0) {
                skuIndex = 0;
            } else if (productDetailPresenter.currentSkuIndex != -1) {
                skuIndex = productDetailPresenter.currentSkuIndex;

            }
        }

    }

    private RecyclerView.Adapter getColorStyleAdapter4Dialog(List<ProductDetailBean.ProductStyleBean> styleBeanList) {

        return new BaseQuickAdapter<ProductDetailBean.ProductStyleBean, BaseViewHolder>(R.layout.item_color_style_product_detail_v2, styleBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ProductDetailBean.ProductStyleBean item) {
                // Rows without sku data are skipped before any view is touched or any click
                // listener is set.
                if (item == null || item.skuInfo == null) {
                    return;
                }
                FrameLayout flItem = helper.getView(R.id.flItem);
                View viewSelectedBorder = helper.getView(R.id.viewSelectedBorder);
                ImageView ivColor = helper.getView(R.id.ivColor);
                ImageView ivColorStatus = helper.getView(R.id.ivColorStyleOutStock);
                ImageView ivClock = helper.getView(R.id.ivClock);
                ImageView ivHot = helper.getView(R.id.ivHot);
                if (1 == item.soldOut) {
                    ivColorStatus.setVisibility(View.VISIBLE);
                } else {
                    ivColorStatus.setVisibility(View.GONE);
                }

                // One-size means exactly one sku whose name contains "One Size" or "F". The same
                // test is repeated in the title and size-section code and must stay in step with
                // them.
                boolean isOneSize4Dialog = item.skuInfo.size() == 1 && !TextUtils.isEmpty(item.skuInfo.get(0).skuStyleName) &&
                        (item.skuInfo.get(0).skuStyleName.contains("One Size") || item.skuInfo.get(0).skuStyleName.contains("F"));

                if (isOneSize4Dialog) {//对一个sku为平码商品特殊处理
                    // A one-size color with a pre-order sku shows the clock badge in place of the
                    // hot tag, unless the product has oneSizeFlag.
                    if (!TextUtils.isEmpty(productDetailPresenter.productStyleBeanContainsSkuPreOrder(item.skuInfo)) &&
                            !productDetailPresenter.getProductDetailBean().oneSizeFlag) {
                        ivClock.setVisibility(View.VISIBLE);
                    } else {
                        ivClock.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(item.hotTagUrl)) {
                            ivHot.setVisibility(View.VISIBLE);
                            // The hot tag image is requested at 12dp converted to pixels.
                            GlideUtil.glideNormalColor(mActivity,
                                    ImgUrlUtil.addSuffix(item.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                        } else {
                            ivHot.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(item.hotTagUrl)) {
                        ivHot.setVisibility(View.VISIBLE);
                        GlideUtil.glideNormalColor(mActivity,
                                ImgUrlUtil.addSuffix(item.hotTagUrl, AppUtils.dip2px(12)), ivHot);
                    } else {
                        ivHot.setVisibility(View.GONE);
                    }
                }

                GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(item.styleImage, 0), ivColor);

                // indexOf matches on equals, so the first equal bean in the list counts as
                // selected.
                if (colorStyleIndex == styleBeanList.indexOf(item)) { // 当前选定颜色
                    flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_black_v2);
                    // This runs on every bind of the selected one-size row, including after
                    // notifyDataSetChanged, so loadColorStyle can be called more than once per
                    // selection.
                    if (isOneSize4Dialog) {
                        productDetailPresenter.loadColorStyle(item.skuInfo.get(0));
                        colorSizeBinding.rlHotCountrySizeContainer.setVisibility(View.GONE);
                    }
                    viewSelectedBorder.setVisibility(View.VISIBLE);
                } else {
                    flItem.setBackgroundResource(R.drawable.circle_shape_solid_trans_border_white_gray_v2);
                    viewSelectedBorder.setVisibility(View.GONE);
                }
                flItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the color already selected does nothing, which avoids a reset
                        // of the chosen size and needless reloads.
                        if (colorSizeBinding.rvProductColorStyle == null || colorSizeBinding.rvProductColorStyle.getAdapter() == null
                                || colorStyleIndex == styleBeanList.indexOf(item)) {
                            return;
                        }
                        // Index and sku state are reset before anything else. The reset runs even
                        // if the method returns early below.
                        colorStyleIndex = styleBeanList.indexOf(item);
                        //重置已选replaceSku，页面其他地方的sku数据一致性
                        productDetailPresenter.setCurrentSkuInfoBean(null);
                        //重置默认尺码选择状态
                        if (isOneSize4Dialog) {
                            skuIndex = 0;
                        } else {
                            skuIndex = -1;
                        }

                        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfos = item.skuInfo;
                        if (skuInfos == null) {
                            return;
                        }

                        if (isOneSize4Dialog) {//对一个sku为平码商品特殊处理
                            productDetailPresenter.updateColorStyleDefaultSkuDetail(item.skuInfo.get(0));
                            colorSizeBinding.rlHotCountrySizeContainer.setVisibility(View.GONE);
                        }

                        // Product info must be updated before the event is posted. The event
                        // carries getCurrStyleId(), which should already reflect the new color.
                        productDetailPresenter.updateProductInformation(colorStyleIndex);
                        //通知页面其他部分更新
                        EventBus.getDefault().post(new ProductStyleChangeEvent(productDetailPresenter.getCurrStyleId()));
                        productDetailPresenter.refreshProductDetailShippingInfo();
                        // Redraws the selection borders on the color list and the sizes for the
                        // new color.
                        colorSizeBinding.rvProductColorStyle.getAdapter().notifyDataSetChanged();
                        colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
                        //重新设置选择尺码按钮
                        tvProductColorAndSize.setText(getTitleFromStyleSize());
                        tvProductColorAndSize.toUpperCase();
                        //颜色点击埋点
                        ReportPointManager.getInstance().reportProductDetailSkuColorClickEvent("productdetail_sizepopup");
                    }
                });
            }
        };
    }

    /**
     * Builds the size grid rows: the color's skus first as itemType 1, then one itemType 2 row per
     * same-combination entry. Example: 3 skus and 2 combinations give 5 rows; 0–2 are sizes and
     * 3–4 are combinations. The passed sku beans are changed in place (itemType = 1).
     */
    private RecyclerView.Adapter getSizeAdapter4Dialog(List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeans) {
        ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> list = new ArrayList<>();
        if (AppUtils.notEmpty(skuInfoBeans)) {
            for (ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfo : skuInfoBeans) {
                skuInfo.itemType = 1;
                list.add(skuInfo);
            }
        }
        if (AppUtils.notEmpty(productDetailBean.productSameCombinationList)) {
            for (ProductSameCombinationBean item : productDetailBean.productSameCombinationList) {
                ProductDetailBean.ProductStyleBean.SkuInfoBean styleBean = new ProductDetailBean.ProductStyleBean.SkuInfoBean();
                styleBean.isFromCombinationBean = true;
                styleBean.itemType = 2;
                styleBean.combinationTitle = item.combinationTitle;
                // Combination rows reuse skuStyleName for their title, so code that reads size
                // names also sees combination titles.
                styleBean.skuStyleName = item.combinationTitle;
                styleBean.titlePrefix = item.titlePrefix;
                styleBean.productId = item.productId;
                styleBean.productType = item.productType;
                styleBean.skipScope = item.skipScope;
                styleBean.canJump = item.canJump;
                //尺码列表
                styleBean.subscribeSizeList = item.subscribeSizeList;
                list.add(styleBean);
            }
        }
        return new SizeDialogAdapter(list);
    }

    /**
     * Dismisses only a dialog that exists and is showing, so extra calls do nothing.
     */
    private void closeColorSizeDialog() {
        if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
            selectColorSizeDialog.dismiss();
        }
    }

    /**
     * Fills the dialog's color and size titles. An empty colorName falls back to the translated
     * "color" label. A one-size color always shows its sku name, whatever skuIndex holds.
     */
    private void updateColorAndSizeTitleFromStyleSize() {
        if (TextUtils.isEmpty(colorName)) {
            colorName = TranslationManager.getInstance().getTranslationByKey("static.common.color", R.string.color);
        }
        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(colorName.toUpperCase())
                .setBold().setForegroundColor(Color.parseColor("#000000"));
        colorSizeBinding.tvTitleProductColor.setText(builder.create());

        // When no size is chosen (skuIndex -1), sizeName itself is overwritten with the "select
        // size" prompt, not just the shown text.
        if (TextUtils.isEmpty(sizeName) || skuIndex == -1) {
            sizeName = sizeSelectName;
        }

        RichTextBuilder.Builder builderSize = RichTextBuilder.getBuilder("");
        ProductDetailBean.ProductStyleBean productStyleBean = productDetailPresenter.getCurrentProductStyleBean();
        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfoBeanList = null;
        if (productStyleBean != null) {
            skuInfoBeanList = productStyleBean.skuInfo;
        }

        boolean isOneSize4Dialog = skuInfoBeanList != null && skuInfoBeanList.size() == 1 && !TextUtils.isEmpty(skuInfoBeanList.get(0).skuStyleName) &&
                (skuInfoBeanList.get(0).skuStyleName.contains("One Size") || skuInfoBeanList.get(0).skuStyleName.contains("F"));
        if (isOneSize4Dialog) {
            //只有一个平码商品时直接展示平码名称
            builderSize.append(skuInfoBeanList.get(0).skuStyleName.toUpperCase()).setBold().setForegroundColor(Color.parseColor("#000000"));
        } else {
            builderSize.append(sizeName.toUpperCase()).setBold().setForegroundColor(Color.parseColor("#000000"));
        }
        colorSizeBinding.tvTitleProductSize.setText(builderSize.create());
    }

    @Override
    protected int getParentLayoutId() {
        return R.layout.ac_product_detail_parent;
    }

    @Override
    public boolean isReportLandingPageBySelf() {
        return true;
    }

}
