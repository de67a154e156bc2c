package com.solneno.ui.activity.productdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.fonts.FontsTextView;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {

    public long productId;

    public String businessTracking;

    public OperationInfo operationInfo;

    private ProductDetailPresenter productDetailPresenter;
    private String sizeName = "";
    private FontsTextView tvProductColorAndSize;

    /**
     * 尺寸选择
     */
    AcDialogProductColorSizeBinding colorSizeBinding;
    /**
     * Index into the size adapter's list of the selected SKU; -1 means nothing is selected, so no
     * row draws the black border.
     */
    private int skuIndex = -1;

    //当前选择的国家尺寸 US UK  CA EU
    private String userSelectCountrySize = "";

    /**
     * Binds two row kinds: type 1 is a SKU size picked in place, type 2 is a size group that
     * either marks itself out of stock or opens another product's detail page.
     */
    public class SizeDialogAdapter extends BaseMultiItemQuickAdapter<ProductDetailBean.ProductStyleBean.SkuInfoBean, BaseViewHolder> {

        List<ProductDetailBean.ProductStyleBean.SkuInfoBean> dataList;

        public SizeDialogAdapter(List<ProductDetailBean.ProductStyleBean.SkuInfoBean> data) {
            super(data);
            this.dataList = data;
           addItemType(1, R.layout.item_size_clothes);
            addItemType(2, R.layout.item_size_clothes_regular_v2);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDetailBean.ProductStyleBean.SkuInfoBean data) {

            // Position is found by equals lookup, so if two entries are equal both resolve to the
            // first one's index and share its selected state.
            int position = dataList.indexOf(data);

            if (1 == data.itemType) {

                LinearLayout rlContainer = (LinearLayout) helper.getView(R.id.rlContainer);
                CardView cardViewContainer = (CardView) helper.getView(R.id.cardViewContainer);
                TextView tvSize = (TextView) helper.getView(R.id.tvSize);

                ImageView ivOutStock = (ImageView) helper.getView(R.id.ivProductSizeOutStock);
                ImageView ivSelectedBorder = (ImageView) helper.getView(R.id.viewSelectedBorder);
                ImageView ivClock = (ImageView) helper.getView(R.id.ivClock);

                String manualCountryCode = MMKVSettingHelper.getInstance().getManualCountryCode();

                //当前选择国家的size
                String currCountrySize = productDetailPresenter.getCountrySizeOfCountryCode(manualCountryCode);

                //用户手动选择了国家尺码
                if (!TextUtils.equals(userSelectCountrySize, "")) {
                    // A non-empty size system picked in the dialog overrides the one derived from
                    // the saved country code.
                    currCountrySize = userSelectCountrySize;
                }

                String currCountrySizeStyleName = productDetailPresenter.getStyleNameOfCountrySize(data.skuStyleName, currCountrySize);

                tvSize.setText(currCountrySizeStyleName);

                //如果是快闪 直接显示
                //如果是pre-order 直接显示
                //size_subscription_integrate OFF 不显示 paused

                ivClock.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.fastShipContent)) {
                    ivClock.setImageResource(R.mipmap.icon_flash_size);
                } else if (!TextUtils.isEmpty(data.preOrder)) {
                    ivClock.setImageResource(R.mipmap.icon_preorder_size);
                } else if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate") && (1 == data.soldOut)) {
                    ivClock.setImageResource(R.mipmap.icon_stock_size);
                } else {
                    ivClock.setVisibility(View.GONE);
                }

                if (1 == data.soldOut) {
                    tvSize.setTextColor(getResources().getColor(R.color.bg_gray_cccccc));
                    ivOutStock.setVisibility(View.VISIBLE);

                } else {
                    tvSize.setTextColor(getResources().getColor(R.color.colorBlack));
                    ivOutStock.setVisibility(View.GONE);
                }

                // Binding the selected row also writes its size into the title, so the header
                // follows the selection after any rebind.
                if (skuIndex != -1 && skuIndex == position) {
                    if (1 == data.soldOut) {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_black_regular);
                    } else {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_black_regular);
                    }
                    ivSelectedBorder.setVisibility(View.VISIBLE);

                    sizeName = currCountrySizeStyleName;
                    tvProductColorAndSize.setText(getTitleFromStyleSize());
                    tvProductColorAndSize.toUpperCase();
                } else {
                    if (1 == data.soldOut) {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_gray_regular);
                    } else {
                        rlContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_gray_regular);
                    }
                    ivSelectedBorder.setVisibility(View.GONE);
                }

                cardViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the row that is already selected does nothing, and neither does
                        // a click before the list has an adapter.
                        if (null != colorSizeBinding.rvProductSize.getAdapter() && (skuIndex != dataList.indexOf(data))) {

                            skuIndex = dataList.indexOf(data);

                            // 点击spuSizeGroup size后 刷新sizeRecycle
                            productDetailPresenter.updateSkuId(skuIndex);
                            // 点击size ssName
                            productDetailPresenter.setLocalSizeStyleName(data.skuStyleName);

                            // Rebinding every row clears the border on the previously selected row
                            // and draws it on the new one.
                            colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
                            sizeName = currCountrySizeStyleName;
                            tvProductColorAndSize.setText(getTitleFromStyleSize());
                            tvProductColorAndSize.toUpperCase();

                            ReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent("productdetail_sizepopup");
                            productDetailPresenter.refreshProductDetailShippingInfo();

                        }
                    }
                });

            } else if (2 == data.itemType) {
                View cardViewContainer = helper.getView(R.id.cardViewContainer);
                LinearLayout llContainer = (LinearLayout) helper.getView(R.id.llContainer);
                TextView tvRegularSize = (TextView) helper.getView(R.id.tvRegularSize);

                ImageView ivRightArrow = (ImageView) helper.getView(R.id.ivRightArrow); //标识是否可以点击的向右箭头
                ImageView ivOutStock = (ImageView) helper.getView(R.id.ivProductSizeOutStock); //库存不足
                ImageView ivSelectedBorder = (ImageView) helper.getView(R.id.viewSelectedBorder); //选中状态的边框
                ImageView ivAlert = (ImageView) helper.getView(R.id.ivAlert); //黑色闹钟

                String combinationTitle = data.combinationTitle;
                String regularSize = "";
                if (!TextUtils.isEmpty(combinationTitle)) {
                    String manualCountryCode = MMKVSettingHelper.getInstance().getManualCountryCode();

                    String currCountrySize = productDetailPresenter.getCountrySizeOfCountryCode(manualCountryCode);

                    //用户手动选择了国家尺码
                    if (!TextUtils.equals(userSelectCountrySize, "")) {
                        currCountrySize = userSelectCountrySize;
                    }

                    regularSize = productDetailPresenter.getSameTitleInternationalSize(combinationTitle, data.titlePrefix, data.skipScope, currCountrySize);
                    tvRegularSize.setText(regularSize);
                }

                // These locals hide the activity's productId field; the navigation and report
                // below use this row's product.
                final long productId = data.productId;
                final int productType = data.productType;

                // With the gate off, type 2 rows keep their layout defaults for colour, stock
                // icon, arrow and selection border; only the alarm icon is hidden.
                if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {

                    // true表示数据里的canJump 可以点击跳转到另一个pdp页面
                    if (!data.canJump) {
                        tvRegularSize.setTextColor(getResources().getColor(R.color.bg_gray_cccccc));
                        ivOutStock.setVisibility(View.VISIBLE);
                        ivAlert.setVisibility(View.VISIBLE);
                        ivRightArrow.setVisibility(View.GONE);
                    } else {
                        tvRegularSize.setTextColor(getResources().getColor(R.color.colorBlack));
                        ivOutStock.setVisibility(View.GONE);
                        ivAlert.setVisibility(View.GONE);
                        ivRightArrow.setVisibility(View.VISIBLE);
                    }

                    if (skuIndex != -1 && skuIndex == position) {
                        if (1 == data.soldOut) {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_black_regular);
                        } else {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_black_regular);
                        }
                        ivSelectedBorder.setVisibility(View.VISIBLE);
                        sizeName = regularSize;
                        tvProductColorAndSize.setText(getTitleFromStyleSize());
                        tvProductColorAndSize.toUpperCase();
                    } else {
                        if (1 == data.soldOut) {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_gray_border_gray_regular);
                        } else {
                            llContainer.setBackgroundResource(R.drawable.shape_solid_trans_border_gray_regular);
                        }
                        ivSelectedBorder.setVisibility(View.GONE);
                    }
                } else {
                    ivAlert.setVisibility(View.GONE);
                }

                // An effectively final copy lets the click listener capture the size text computed
                // for this bind.
                String finalRegularSizeStr = regularSize;
                cardViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only when the gate is on and the row cannot jump is it selected in
                        // place. In every other case the click opens the other product, including
                        // rows that cannot jump while the gate is off.
                        if (CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate") && !data.canJump) {

                            if (null != colorSizeBinding.rvProductSize.getAdapter() && skuIndex != dataList.indexOf(data)) {

                                skuIndex = dataList.indexOf(data);

                                productDetailPresenter.setCurrentSkuInfoBean(data);
                                // An empty style name is stored because this row has no size of
                                // the current product.
                                productDetailPresenter.setLocalSizeStyleName("");


                                // The size area shows only the out-of-stock text, with every other
                                // field blank or null.
                                setSizeDetail(TranslationManager.getInstance().getTranslationByKey("product.detail.outOfStock", R.string.out_of_stock), "", "", "", null, null, "");


                                isSoldOut(true);

                                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();

                                sizeName = finalRegularSizeStr;
                                tvProductColorAndSize.setText(getTitleFromStyleSize());
                                tvProductColorAndSize.toUpperCase();

                                ReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent("productdetail_sizepopup");
                                productDetailPresenter.refreshProductDetailShippingInfo();
                            }
                        } else {

                            //跳转pdp

                            ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
                            // Product types 1 to 4 get a prefix before the current product name;
                            // any other type, or a missing detail bean, leaves the list title
                            // empty.
                            String plcListTitle = "";
                            if (null != productDetailBean) {
                                if (1 == productType) {
                                    plcListTitle = "PlusSize_" + productDetailBean.productName;
                                } else if (2 == productType) {
                                    plcListTitle = "StandardSize_" + productDetailBean.productName;
                                } else if (3 == productType) {
                                    plcListTitle = "Regular_" + productDetailBean.productName;
                                } else if (4 == productType) {
                                    plcListTitle = "Petite_" + productDetailBean.productName;
                                }
                            }

                            // The target page receives the row's product id, this page's tracking
                            // and operation info, a fixed list type, and styleId 0.
                            ARouter.getInstance().build("/product/detail")
                                    .withLong("pid", productId)
                                    .withString("businessTracking", businessTracking)
                                    .withInt("listType", 14)
                                    .withString("listTitle", plcListTitle)
                                    .withParcelable("operation_info_key", operationInfo)
                                    .withLong("styleId", 0L)
                                    .navigation();

                            // Navigation happens even without a detail bean; only this click
                            // report is skipped.
                            if (null != productDetailBean) {
                                ReportPointManager.getInstance().reportSameStyleClick(productId,
                                        productDetailBean.spuCode, productDetailBean.productName, productType, "productdetail_sizepopup", productDetailBean.productCategoryId + "");
                            }
                        }

                    }
                });

            }

        }
    }

    /**
     * Left empty, so a failed size recommendation changes nothing on screen.
     */
    @Override
    public void refreshRecommendSizeFailed() {

    }
}
