package com.solneno.ui.activity.productdetail;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cider.lib.utils.ViewExpandKt;
import cider.lib.views.ratingbar.BaseRatingBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CRMPushReportPointManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.productdetail.comment.ProductCommentAdapter;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.CommentPagingBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDescriptionBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.request.CommentTranslateRequest;
import com.solneno.ui.event.ChangeShippingCountryStateEvent;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.event.FinishMainEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.statsig.androidsdk.DynamicConfig;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product detail screen. It renders the views the presenter feeds it and handles clicks on child
 * views of comment items.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    public long productId;
    private ProductDetailPresenter productDetailPresenter;
    private String sizeName = "";
    /**
     * -1 means no SKU is selected. While it is -1, the size label shows the "select" placeholder.
     */
    private int skuIndex = -1;
    private String colorName;
    private View vDividedLineTop;

    private LinearLayout llShippingInfoContainer, llShippingProductCareContainer;
    private ProductCommentAdapter mCommentAdapter;
    private ArrayList<CommentPagingBean.Comment> mCommentList;

    private BaseRatingBar rbRating;
    private FontsTextView tvRating;
    private FontsTextView tvReviewCount;
    private FontsTextView tvSizeContent;
    private RecyclerView rvComments;
    private LinearLayout llProgressContainer;
    private View clCommentContainer;

    BottomSheetDialog selectColorSizeDialog;

    //获取前置评论相关控件
    private LinearLayout llPreCommentEntrance;
    private BaseRatingBar rbRatingPreEntrance;
    private TextView tvPreEntranceCommentCount;

    private int oriCountryId;
    private String oriCountryCode;
    private CommentPagingBean mCommentPagingBean;
    private String mCountryName = "";

    /**
     * Holds the latest comment score, and mCommentIndex the latest total comment count. Both are
     * passed to the review entrance report events.
     */
    private float mCommentReason = 0;
    private int mCommentIndex = 0;
    /**
     * Resolved once, when the activity instance is created. The placeholder does not follow a
     * later language change on this instance.
     */
    String sizeSelectName = TranslationManager.getInstance().getTranslationByKey("productdetailpage.size.select", R.string.size_select);

    /**
     * Runs on the main thread. The chosen address, country and state are saved before branching,
     * so any refresh below reads the new values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelectCountryState(ChangeShippingCountryStateEvent addressBean) {
        MMKVSettingHelper.getInstance().putLocalUserSelectAddress(addressBean.getSelectAddress());
        MMKVSettingHelper.getInstance().putLocalUserSelectCountry(addressBean.getSelectCountry());
        MMKVSettingHelper.getInstance().putLocalUserSelectState(addressBean.getSelectState());

        if (!TextUtils.isEmpty(addressBean.getAddressId())) {
            ReportPointManager.getInstance().reportPdpCountryChooseResultEvent("address");
            AddressBean selectAddress = addressBean.getSelectAddress();
            int pDCountryId = MMKVSettingHelper.getInstance().getPDCountryId(); //获取pdp页面上国家id
            // Same country as the one the page shows: only the shipping block is refreshed. A
            // different country needs a full country switch and a data reload.
            if (selectAddress.countryId == pDCountryId) { //判断两个国家id是否相同
                productDetailPresenter.refreshProductDetailShippingInfo(); //没修改只刷新物流信息
            } else {
                forceRefreshCountryInfo(selectAddress.countryId,
                        selectAddress.simpleCode, selectAddress.country); //刷新页面
                getData();
            }
        } else {
            ReportPointManager.getInstance().reportPdpCountryChooseResultEvent("country_choose");
            if (!TextUtils.isEmpty(addressBean.getShippingCountryId())) {
                // Without a clicked shipping group there is nothing to compare, so nothing is
                // refreshed. The selection saved above still stays saved.
                if (productDetailPresenter.getUserClickShippingBean() == null) return;
                // Countries are compared by name here, not by id.
                if (TextUtils.equals(addressBean.getShippingCountryName(), productDetailPresenter.getUserClickShippingBean().countryName)) {
                    productDetailPresenter.refreshProductDetailShippingInfo();
                } else {
                    PreOrderCountryListBean.GroupsBean.AddressListBean localUserSelectCountry = MMKVSettingHelper.getInstance().getLocalUserSelectCountry();
                    forceRefreshCountryInfo(localUserSelectCountry.id,
                            localUserSelectCountry.simpleCode, localUserSelectCountry.name);
                    getData();
                }
            }
        }
    }


    public SpannableStringBuilder getTitleFromStyleSize() {
        if (TextUtils.isEmpty(colorName)) {
            colorName = TranslationManager.getInstance().getTranslationByKey("static.common.color", R.string.color);
        }
        // This also overwrites sizeName with the placeholder. Later checks compare against
        // sizeSelectName to tell "nothing chosen" from a real size.
        if (TextUtils.isEmpty(sizeName) || skuIndex == -1) //当不选择size或者一个size没有的时候
            sizeName = sizeSelectName;

        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
        builder.append(colorName).setBold().setForegroundColor(Color.parseColor("#000000"));

        ProductDetailBean.ProductStyleBean currentProductStyleBean = productDetailPresenter.getCurrentProductStyleBean();

        if (currentProductStyleBean != null) {
            List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuList = currentProductStyleBean.skuInfo;
            // A lone SKU whose name contains "One Size" or an uppercase "F" is shown as-is,
            // whatever the current selection. Font 1 marks real content and font 2 marks the
            // placeholder.
            if (skuList != null && skuList.size() == 1 && !TextUtils.isEmpty(skuList.get(0).skuStyleName) &&
                    (skuList.get(0).skuStyleName.contains("One Size") || skuList.get(0).skuStyleName.contains("F"))) {
                tvSizeContent.setTextFont(1);
                tvSizeContent.setText(skuList.get(0).skuStyleName);
            } else {
                tvSizeContent.setText(sizeName);
                if (TextUtils.equals(sizeSelectName, sizeName)) {
                    tvSizeContent.setTextFont(2);
                } else {
                    tvSizeContent.setTextFont(1);
                }
            }
            // Keeps the title of the open colour/size sheet in step with the label on the page.
            if (selectColorSizeDialog != null && selectColorSizeDialog.isShowing()) {
                updateColorAndSizeTitleFromStyleSize();
            }
        }


        // The returned text holds only the colour name. The size goes to tvSizeContent directly.
        return builder.create();
    }

    @Override
    public void toChoosePreOrderCountry(PreOrderCountryListBean preOrderCountryListBean) {
        ShippingInfoBean.ShippingMenuGroupsBean shippingMenuGroupsBean = productDetailPresenter.getUserClickShippingBean();

        // With the edit flag set, the two-level address picker opens and reports back through an
        // event. Otherwise the country chooser opens for a result under request code 1001.
        if (shippingMenuGroupsBean != null && shippingMenuGroupsBean.shippingEdtDisplayFlag) {
            ARouter.getInstance()
                    .build("/cider/shippingAddress2Level")
                    .withString("default_selected_country_name", TextUtils.isEmpty(shippingMenuGroupsBean.countryName)?"":shippingMenuGroupsBean.countryName)
                    .withString("default_selected_state_name", TextUtils.isEmpty(shippingMenuGroupsBean.shippingStateName)?"":shippingMenuGroupsBean.shippingStateName)
                    .withBoolean("local_user_has_address", productDetailPresenter.getSelectOtherAddress())
                    .withParcelable("country_list_data", preOrderCountryListBean)
                    .withString("ware_house_ids", productDetailPresenter.getWarehouseIds())
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/cider/chountrychoose")
                    .withString("pre_order_current_country", mCountryName)
                    .withParcelable("pre_order_country_bean", preOrderCountryListBean)
                    .navigation(this, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns no data, and then the country stays unchanged.
        if (data == null) {
            return;
        }
        // Must match the request code passed to the country chooser in toChoosePreOrderCountry.
        if (requestCode == 1001) {
            PreOrderCountryListBean.GroupsBean.AddressListBean country = data.getParcelableExtra("choose_country_key");
            forceRefreshCountryInfo(country.id, country.simpleCode, country.name);
        }
    }

    /**
     * The manual choice is saved before the events and refresh calls, so listeners read the new
     * country. The old code is reported before oriCountryCode is overwritten.
     */
    public void forceRefreshCountryInfo(int countryId, String countryCode, String name) {
        MMKVSettingHelper.getInstance().putPDCountryIdByManual(countryId); //在pdp手动修改的国家id
        MMKVSettingHelper.getInstance().putPDCountryCodeByManual(countryCode); //在pdp手动修改的国家code

        MMKVSettingHelper.getInstance().putCountryCodeByManual(countryCode, name); //记录手动修改的国家

        CiderABBusiness.Companion.getInstance().updateUserAsync(new IStatsigCallback() {
            @Override
            public void onStatsigUpdateUser() {
                // After the async user update, a changed homepage_feed_exp "type" replaces the
                // main activity. A missing or non-numeric type counts as 0.
                DynamicConfig config = CiderABBusiness.Companion.getInstance().getExperimentInfo("homepage_feed_exp");
                if (config != null) {
                    int userType = 0;
                    Object type = config.getValue().get("type");
                    if (type != null && type instanceof Number) {
                        userType = ((Number) type).intValue();
                    }
                    if (CiderGlobalManager.getInstance().homeType != userType) {
                        CiderGlobalManager.getInstance().homeType = userType;
                        EventBus.getDefault().post(new FinishMainEvent());
                        ARouter.getInstance().build("/cider/mainActivity")
                                .withTransition(R.anim.fade_in_200, R.anim.fade_out_200)
                                .navigation();
                    }
                }
            }

            @Override
            public void onStatsigInitialize() {

            }

            @Override
            public void onStatsigInitialize(InitializationDetails initializationDetails) {

            }
        });

        EventBus.getDefault().post(new CountryLanguageCurrencyEvent()); //发送一个发生改变的event
        CRMPushReportPointManager.getInstance().reportChangeCountry();
        productDetailPresenter.refreshProductDetailShippingInfo();
        productDetailPresenter.getBlackPolicyBar();

        // Reports the old and new country codes. The fields below then become the baseline for the
        // next change.
        ReportPointManager.getInstance().reportProductDetailsChangeCountry(oriCountryCode, countryCode);
        this.oriCountryId = countryId;
        this.oriCountryCode = countryCode;

        // 获取购物车数据
        productDetailPresenter.getCartInfo();

    }

    @Override
    public void commentPaging(CommentPagingBean commentPagingBean) {
        this.mCommentPagingBean = commentPagingBean;
        mCommentReason = commentPagingBean.score;
        mCommentIndex = this.mCommentPagingBean.totalCount;

        // With zero comments nothing is touched, and the container keeps its previous visibility.
        if (this.mCommentPagingBean.totalCount > 0) {
            clCommentContainer.setVisibility(View.VISIBLE);
            // A single comment gets item type 1, which the adapter uses for a different layout.
            if (this.mCommentPagingBean.list.size() == 1) {
                this.mCommentPagingBean.list.get(0).itemType = 1;
            }

            // The adapter and its listeners are set up only once. Later pages just swap the list.
            if (mCommentAdapter == null) {
                mCommentAdapter = new ProductCommentAdapter(this.mCommentPagingBean.list);
                rvComments.setAdapter(mCommentAdapter);
                mCommentAdapter.setOnItemClickListener((adapter, view, position) -> goCommentList());
                mCommentAdapter.addChildClickViewIds(R.id.ivFirst, R.id.ivMenu, R.id.tvLevel);
                mCommentAdapter.setOnItemChildClickListener(this);
            } else {
                mCommentAdapter.setList(this.mCommentPagingBean.list);
            }
            mCommentList = this.mCommentPagingBean.list;
            //获取到评论，批量自动翻译
            autoTranslateComment();
            tvReviewCount.setText("(" + commentPagingBean.totalCount + ")");

            setProgressBar(commentPagingBean);
            // Clicks within 2000 ms of each other are dropped, so the list opens only once.
            ViewExpandKt.preventFastClick(clCommentContainer, 2000L, v -> goCommentList());
        }
    }

    private void autoTranslateComment() {
        ArrayList<CommentTranslateRequest> commentTranslateRequests = new ArrayList<>();
        for (CommentPagingBean.Comment comment : mCommentList) {
            // Comments with empty bodies are left out. When none remain, no translate request is
            // sent.
            if (!TextUtils.isEmpty(comment.body)) {
                commentTranslateRequests.add(new CommentTranslateRequest(comment.body, Long.valueOf(comment.id)));
            }
        }

        if (!commentTranslateRequests.isEmpty()) {
            productDetailPresenter.translateComments(commentTranslateRequests);
        }
    }

    private void setProgressBar(CommentPagingBean commentPagingBean) {
        rbRating.setRating(commentPagingBean.score);
        // One decimal place, e.g. a score of 4.67 shows "4.7".
        tvRating.setText(new DecimalFormat("0.0").format(commentPagingBean.score));

        ArrayList<CommentPagingBean.FitInfo> fitInfos = commentPagingBean.overAllFitInfoVO;

        llPreCommentEntrance.setVisibility(View.VISIBLE);
        // The count is capped for display, e.g. 1250 shows "999+".
        if (commentPagingBean.totalCount > 999) {
            tvPreEntranceCommentCount.setText("999+");
        } else {
            tvPreEntranceCommentCount.setText(String.valueOf(commentPagingBean.totalCount));
        }
        rbRatingPreEntrance.setRating(commentPagingBean.score);
        ReportPointManager.getInstance().reviewEntranceView("Pass", productId, mCommentReason, mCommentIndex);
        tvPreEntranceCommentCount.setOnClickListener(v -> {
            goCommentList();
            ReportPointManager.getInstance().reviewEntranceClick(productId, mCommentReason, mCommentIndex);
        });

        if (fitInfos != null && fitInfos.size() > 0) {
            llProgressContainer.setVisibility(View.VISIBLE);
            // Clears the rows from an earlier call, so repeated paging results do not stack
            // duplicate fit rows.
            llProgressContainer.removeAllViews();
            for (CommentPagingBean.FitInfo f : fitInfos) {
                View fitView = LayoutInflater.from(mActivity).inflate(R.layout.layout_progress_content, null);
                TextView tvProgressItemName = fitView.findViewById(R.id.tvProgressItemName);
                ProgressBar pbItem = fitView.findViewById(R.id.pbItem);
                TextView tvProgressItemPercent = fitView.findViewById(R.id.tvProgressItemPercent);
                tvProgressItemName.setText(f.name);
                // The cast truncates, e.g. 66.8 shows as 66%.
                int proportion = (int) f.proportion;
                pbItem.setProgress(proportion);
                tvProgressItemPercent.setText(proportion + "%");
                llProgressContainer.addView(fitView);
            }
        } else {
            llProgressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initShippingInfoData(ShippingInfoBean shippingInfoBean) {
        // With no shipping info, the shipping block and divider are hidden. The shared care
        // container is hidden only when there are also no wash marks and no description
        // attributes.
        if (shippingInfoBean == null) {
            llShippingInfoContainer.setVisibility(View.GONE);
            vDividedLineTop.setVisibility(View.GONE);
            boolean hasWashMarks = AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().washMarks);
            if (!hasWashMarks) {
                ProductDescriptionBean productDescriptionBean = productDetailPresenter.getProductDescData();
                if (productDescriptionBean == null || !AppUtils.notEmpty(productDescriptionBean.attrInfoV2)) {
                    llShippingProductCareContainer.setVisibility(View.GONE);
                }
            }
        } else {
            llShippingInfoContainer.setVisibility(View.VISIBLE);
            refreshShippingAreaView(shippingInfoBean);
        }
    }

}
