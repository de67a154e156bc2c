package com.solneno.ui.activity.productdetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cider.lib.utils.ColorUtil;
import cider.lib.utils.GlideUtil;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.databinding.ItemTextLayoutBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.ProductDescriptionBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductPointListBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.kt.AddOnItem;
import com.solneno.ui.event.UpdateCartAddOnItem;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.BlankJUtils;
import app.util2.BitmapUtils;
import com.solneno.utils.ImgUrlUtil;
import app.util2.RichTextBuilder;
import app.util2.RichTextBuilder;
import app.util2.UrlUtils;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import java.util.List;
import java.util.Objects;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product detail screen; acts as the presenter's view and as the list child-click listener. The
 * methods here fill the live chat entry, reward points, care instruction, description, shipping
 * info and free-shipping sections from the presenter's data.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    public String bitmapUrl;
    AcDialogProductColorSizeBinding colorSizeBinding;
    private ProductDetailPresenter productDetailPresenter;
    // 商品Id
    public long productId;
    public long skuId;
    // styleId
    public long styleId;
    private String mCountryName = "";
    // 判断埋点只上报一次页面
    private boolean hasReportedLiveChatView = false;
    private String areaCode = "Cider";
    //live chat 入口
    private ImageView ivBottomBtnLiveChat, ivNameShare;
    //product point
    private LinearLayout llProductPointContainer;
    private FontsTextView tvProductPoint;
    //product description
    private LinearLayout llProductDescriptionContainer;
    private View vDividedLineTop;
    private ImageView ivDescriptionImage;
    private FrameLayout flDescImageContainer;
    private FontsTextView tvProductDescription;
    private TextView tvProductDesc;
    //Care Instruction
    private ConstraintLayout clCareInstructionContainer;
    private FontsTextView tvCareInstruction;
    private View vDividedLineBottom;
    //不同送货信息
    private LinearLayout llShippingInfoContainer;
    private FontsTextView tvFreeShippingInfo;

    @Override
    public void showLiveChat(ProductDetailBean productDetailBean) {
        // liveChatFlag 1 shows the live chat button both on the page and in the color/size panel;
        // any other value hides both. Both branches set the same share and back-to-main top bar
        // icons and hide the name-row share icon.
        if (productDetailBean.liveChatFlag == 1) {
            getTopBar().resetSearch(R.mipmap.icon_share, BlankJUtils.dp2px(5), v -> productDetailPresenter.shareProduct());
            getTopBar().setThirdIcon(R.mipmap.icon_back_main, BlankJUtils.dp2px(5), v -> {
                ReportPointManager.getInstance().reportBackToMainFromProductDetailClickEvent();
                ActivityJumpUtil.goMainPage(0);
            });

            ivBottomBtnLiveChat.setVisibility(View.VISIBLE);
            colorSizeBinding.ivBottomBtnLiveChat.setVisibility(View.VISIBLE);
            ivNameShare.setVisibility(View.GONE);
            // The live chat view is reported once per activity instance, although this method may
            // run again on each refresh.
            if (!hasReportedLiveChatView) {
                ReportPointManager.getInstance().reportLivechatView("product_detail");
                hasReportedLiveChatView = true;
            }
            // The listeners capture this call's bean; a later call replaces them.
            ivBottomBtnLiveChat.setOnClickListener(v -> doClickLiveChatEntranceAction(productDetailBean));
            colorSizeBinding.ivBottomBtnLiveChat.setOnClickListener(v -> doClickLiveChatEntranceAction(productDetailBean));
        } else {
            ivBottomBtnLiveChat.setVisibility(View.GONE);
            colorSizeBinding.ivBottomBtnLiveChat.setVisibility(View.GONE);
            ivNameShare.setVisibility(View.GONE);
            getTopBar().setThirdIcon(R.mipmap.icon_back_main, BlankJUtils.dp2px(5), v -> {
                ReportPointManager.getInstance().reportBackToMainFromProductDetailClickEvent();
                ActivityJumpUtil.goMainPage(0);
            });
            getTopBar().resetSearch(R.mipmap.icon_share, BlankJUtils.dp2px(5), v -> productDetailPresenter.shareProduct());
        }
    }

    /**
     * Reports the live chat click, then opens live chat with a query string. skuCode and salePrice
     * fall back to an empty string when no current SKU or style is available. For example,
     * productId 12 and styleId 7 give "pid=12&...&styleId=7".
     */
    public void doClickLiveChatEntranceAction(ProductDetailBean productDetailBean) {
        //埋点记录live chat的点击操作
        String skuCode = "";
        if (productDetailPresenter.getCurrentSkuInfoBean() != null && !TextUtils.isEmpty(productDetailPresenter.getCurrentSkuInfoBean().skuCode)) {
            skuCode = productDetailPresenter.getCurrentSkuInfoBean().skuCode;
        }
        ReportPointManager.getInstance().reportLivechatClickInPdp("product_detail",
                String.valueOf(productId), skuCode);
        String salePrice = "";
        if (productDetailPresenter.getCurrentProductStyleBean() != null &&
                !TextUtils.isEmpty(productDetailPresenter.getCurrentProductStyleBean().salePrice)) {
            salePrice = productDetailPresenter.getCurrentProductStyleBean().salePrice;
        }
        String originalPrice = "";
        if (productDetailPresenter != null && productDetailPresenter.getCurrentProductStyleBean() != null) {
            originalPrice = productDetailPresenter.getCurrentProductStyleBean().originalPrice;
        }

        // cartCount is read from the stored bag count at click time.
        ActivityJumpUtil.jumpLiveChat(this, "pid=" + productId +
                        "&spuCode=" + productDetailBean.spuCode + "&skuId=" + skuId + "&skuCode=" + skuCode + "&productName=" +
                        productDetailBean.productName + "&productPic=" + bitmapUrl + "&salePrice=" + salePrice + "&originalPrice=" + originalPrice +
                        "&fromType=livechat&cartCount=" + MMKVSettingHelper.getInstance().getBagNum() +
                        "&areaCode=" + areaCode +"&styleId=" + styleId,
                true, "product_detail");
    }

    /**
     * reward logic display
     */
    public void showProductPointData() {
        // Only the first productPointList entry is used. When the bean or the list is empty, the
        // container's visibility is left as it was, not hidden.
        if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productPointList)) {
            final ProductPointListBean productPointListBean = productDetailPresenter.getProductDetailBean().productPointList.get(0);
            if (productPointListBean != null && !TextUtils.isEmpty(productPointListBean.productPointDetailDescription)) {
                llProductPointContainer.setVisibility(View.VISIBLE);
                tvProductPoint.setText(productPointListBean.productPointDetailDescription);
                // The click listener is set only when a URL exists; otherwise any listener set
                // earlier stays attached.
                if (!TextUtils.isEmpty(productPointListBean.productPointDetailUrl)) {
                    llProductPointContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tags the points page URL with points_source=product_detail.
                            ActivityJumpUtil.jumpWebViewActivity(UrlUtils.addParam(productPointListBean.productPointDetailUrl, "points_source", "product_detail"));
                        }
                    });
                }
            } else {
                llProductPointContainer.setVisibility(View.GONE);
            }
        }
    }

    private void showCareInstruction() {

        // The section and its bottom divider show only when washMarks is non-empty; otherwise both
        // are hidden.
        if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().washMarks)) {
            clCareInstructionContainer.setVisibility(View.VISIBLE);
            tvCareInstruction.setText(TranslationManager.getInstance().getByKey(R.string.key_pdp_care_instruction, R.string.care_instruction));
            tvCareInstruction.toUpperCase();
            vDividedLineBottom.setVisibility(View.VISIBLE);
            // The click opens the dialog with the list captured here, even if the presenter's data
            // changes afterwards.
            final List washMarkBeans = productDetailPresenter.getProductDetailBean().washMarks;
            clCareInstructionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.notEmpty(washMarkBeans)) {
                        ReportPointManager.getInstance().reportProductDetailCareInstructionClickEvent();
                        CiderDialogManager.getInstance().showCareInstructionDialog(ProductDetailActivity.this, washMarkBeans);
                    }
                }
            });
        } else {
            clCareInstructionContainer.setVisibility(View.GONE);
            vDividedLineBottom.setVisibility(View.GONE);
        }
    }

    private void refreshProductDescriptionView() {
        final ProductDescriptionBean bean = productDetailPresenter.getProductDescData();
        // The description section requires non-empty attrInfoV2. The productDesc line inside it is
        // optional and hidden when empty.
        if (bean != null && AppUtils.notEmpty(bean.attrInfoV2)) {
            llProductDescriptionContainer.setVisibility(View.VISIBLE);
            vDividedLineTop.setVisibility(View.VISIBLE);
            tvProductDescription.setText(TranslationManager.getInstance().getTranslationByKey("product.detail.productDescription", R.string.product_description));
            tvProductDescription.toUpperCase();
            if (TextUtils.isEmpty(bean.productDesc)) {
                tvProductDesc.setVisibility(View.GONE);
            } else {
                tvProductDesc.setVisibility(View.VISIBLE);
                tvProductDesc.setText(bean.productDesc);
            }
            llProductDescriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportPointManager.getInstance().reportProductDetailProductDescriptionClickEvent();
                    CiderDialogManager.getInstance().showProductDescriptionDialog(ProductDetailActivity.this, bean);
                    if (productDetailPresenter.getProductDetailBean() != null) {
                        // Only SPORTY_TYPE products report a variant: "test" when description
                        // images exist, "control" otherwise. Other category types report nothing.
                        // The view event below uses the same split and fires on every refresh.
                        if (TextUtils.equals("SPORTY_TYPE", productDetailPresenter.getProductDetailBean().categoryType)) {
                            if (AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productDescImageList)) {
                                ReportPointManager.getInstance().reportPdpDescriptionClick("test");
                            } else {
                                ReportPointManager.getInstance().reportPdpDescriptionClick("control");
                            }
                        }
                    }
                }
            });
            if (productDetailPresenter.getProductDetailBean() != null) {
                if (TextUtils.equals("SPORTY_TYPE", productDetailPresenter.getProductDetailBean().categoryType)) {
                    if (AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productDescImageList)) {
                        ReportPointManager.getInstance().reportPdpDescriptionView("test");
                    } else {
                        ReportPointManager.getInstance().reportPdpDescriptionView("control");
                    }
                }
            }
            // Only the first description image is loaded. When the bean or the image list is
            // empty, the image container's visibility is left unchanged.
            if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productDescImageList)) {
                ProductDetailBean.ProductDescImageListBean productDescImageListBean = productDetailPresenter.getProductDetailBean().productDescImageList.get(0);
                if (productDescImageListBean != null && !TextUtils.isEmpty(productDescImageListBean.imgUrl)) {
                    flDescImageContainer.setVisibility(View.VISIBLE);
                    GlideUtil.glideNormal(this, ImgUrlUtil.addFixedSuffix(productDescImageListBean.imgUrl, 1), ivDescriptionImage);
                } else {
                    flDescImageContainer.setVisibility(View.GONE);
                }
            }
        } else {
            llProductDescriptionContainer.setVisibility(View.GONE);
            vDividedLineTop.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the whole shipping block. A null bean, or one with no menu groups, returns early
     * and leaves the rows already shown. Otherwise removeAllViews runs first, so each refresh
     * replaces the rows instead of adding to them.
     */
    private void refreshShippingAreaView(ShippingInfoBean shippingInfoBean) {
        if (shippingInfoBean == null) {
            return;
        }
        if (AppUtils.notEmpty(shippingInfoBean.shippingMenuGroups)) {
            llShippingInfoContainer.removeAllViews();
            int groupsSize = shippingInfoBean.shippingMenuGroups.size();
            for (int i = 0; i < groupsSize; i++) {
                final ShippingInfoBean.ShippingMenuGroupsBean shippingMenuGroupsBean = shippingInfoBean.shippingMenuGroups.get(i);
                if (shippingMenuGroupsBean != null) {
                    // Inflated with a null parent, so the XML root's layout params are dropped.
                    // The secondary rows get explicit params below.
                    View mView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_shippinginfo, null);
                    LinearLayout llShippingCountry = (LinearLayout) mView.findViewById(R.id.llShippingCountry);
                    FontsTextView tvShippingTitle = (FontsTextView) mView.findViewById(R.id.tvShippingTitle);
                    final FontsTextView tvShippingCountryName = (FontsTextView) mView.findViewById(R.id.tvShippingCountryName);
                    LinearLayout llShippingInfoSecondaryMenu = (LinearLayout) mView.findViewById(R.id.llShippingInfoSecondaryMenu);

                    if (!TextUtils.isEmpty(shippingMenuGroupsBean.shippingTitle)) {
                        tvShippingTitle.setText(shippingMenuGroupsBean.shippingTitle);
                        tvShippingTitle.toUpperCase();
                    } else {
                        tvShippingTitle.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(shippingMenuGroupsBean.countryName)) {
                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
                        // The state is prefixed only when the group is editable and has a state
                        // name. For example, state "ny" and country "Chile" render as "NY, CHILE",
                        // all underlined.
                        final boolean isState = shippingMenuGroupsBean.shippingEdtDisplayFlag;
                        if (isState && !TextUtils.isEmpty(shippingMenuGroupsBean.shippingStateName)) {
                            builder.append(shippingMenuGroupsBean.shippingStateName.toUpperCase()).setUnderline().append(", ").setUnderline();
                        }
                        if (!TextUtils.isEmpty(shippingMenuGroupsBean.countryName)) {
                            builder.append(shippingMenuGroupsBean.countryName.toUpperCase()).setUnderline();
                        }
                        tvShippingCountryName.setText(builder.create());
                        tvShippingCountryName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the text as displayed: uppercased, and with the state
                                // prefix when one is shown.
                                mCountryName = tvShippingCountryName.getText().toString();
                                // Editable groups open the saved-address chooser, with addresses
                                // sorted around the group's addressId. With no saved addresses
                                // they fall back to the country list and clear
                                // select-other-address first. Non-editable groups always go
                                // straight to the country list.
                                if (shippingMenuGroupsBean.shippingEdtDisplayFlag) {
                                    ReportPointManager.getInstance().reportPdpCountryChooseClickEvent();
                                    productDetailPresenter.setUserClickShippingBean(shippingMenuGroupsBean);
                                    List<AddressBean> addressBeanList = productDetailPresenter.getSortedUserAddressList(shippingMenuGroupsBean.addressId);
                                    if (AppUtils.notEmpty(addressBeanList)) {
                                        CiderDialogManager.getInstance().showSelectShippingAddressDialog(mActivity, productDetailPresenter,
                                                shippingMenuGroupsBean.shippingTitle, addressBeanList, shippingMenuGroupsBean.addressId);
                                    } else {
                                        productDetailPresenter.setSelectOtherAddress(false);
                                        productDetailPresenter.preOrderCountryList();
                                    }
                                } else {
                                    productDetailPresenter.preOrderCountryList();
                                }
                            }
                        });
                    }
                    for (int k = 0; k < shippingMenuGroupsBean.secondaryMenus.size(); k++) {
                        final ShippingInfoBean.ShippingMenuGroupsBean.SecondaryMenus secondaryMenusBean = shippingMenuGroupsBean.secondaryMenus.get(k);
                        View mMainMenuView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_shippinginfo_secondarymenu, null);
                        ConstraintLayout clShippingInfoSecMenu = (ConstraintLayout) mMainMenuView.findViewById(R.id.clShippingInfoSecMenu);
                        ImageView ivHanger = (ImageView) mMainMenuView.findViewById(R.id.ivHanger);
                        TextView tvShippingInfoSecContent = (TextView) mMainMenuView.findViewById(R.id.tvShippingInfoSecContent);
                        final LinearLayout llShippingInfoThirdMenu = (LinearLayout) mMainMenuView.findViewById(R.id.llShippingInfoThirdMenu);

                        clShippingInfoSecMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReportPointManager.getInstance().reportProductDetailPolicyClickEvent();
                                if (!TextUtils.isEmpty(secondaryMenusBean.menuUrl)) {
                                    ActivityJumpUtil.jumpWebViewActivity(secondaryMenusBean.menuUrl);
                                }
                            }
                        });
                        GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(secondaryMenusBean.prefixImg, AppUtils.dip2px(12)), ivHanger);
                        tvShippingInfoSecContent.setText(secondaryMenusBean.menuName);
                        tvShippingInfoSecContent.setVisibility(View.VISIBLE);
                        if (AppUtils.notEmpty(secondaryMenusBean.texts)) {
                            for (int j = 0; j < secondaryMenusBean.texts.size(); j++) {
                                final ShippingInfoBean.ShippingMenuGroupsBean.SecondaryMenus.SecondaryMenusTextsBean secondaryMenusTextsBean = secondaryMenusBean.texts.get(j);
                                // Only the first contentType 1 text that carries an
                                // abTestResultName sets the presenter's delivery name. Later
                                // values are ignored once the name is non-empty, and this runs
                                // whether or not the row is rendered.
                                if (secondaryMenusTextsBean.contentType == 1 && !TextUtils.isEmpty(secondaryMenusTextsBean.abTestResultName)
                                        && TextUtils.isEmpty(productDetailPresenter.getAbTestDeliveryName())) {
                                    productDetailPresenter.setAbTestDeliveryName(secondaryMenusTextsBean.abTestResultName);
                                }

                                if (secondaryMenusTextsBean != null && !TextUtils.isEmpty(secondaryMenusTextsBean.content)) {
                                    // Texts with contentType 1 are rendered only when their
                                    // variant is "test", ignoring case and surrounding spaces.
                                    // Texts of any other type are rendered whenever their content
                                    // is non-empty.
                                    if (secondaryMenusTextsBean.contentType != 1 ||
                                            (!TextUtils.isEmpty(secondaryMenusTextsBean.abTestResultName) &&
                                                    TextUtils.equals("test", secondaryMenusTextsBean.abTestResultName.trim().toLowerCase()))) {
                                        ItemTextLayoutBinding itemTextLayoutBinding = ItemTextLayoutBinding.inflate(LayoutInflater.from(mActivity));
                                        // j counts every text, including skipped ones. If text 0
                                        // is filtered out, the first row shown still gets a spacer
                                        // above it.
                                        if (j > 0) {
                                            itemTextLayoutBinding.vSpace.setVisibility(View.VISIBLE);
                                        } else {
                                            itemTextLayoutBinding.vSpace.setVisibility(View.GONE);
                                        }

                                        if (!TextUtils.isEmpty(secondaryMenusTextsBean.iconUrl)) {
                                            itemTextLayoutBinding.ivImage.setVisibility(View.VISIBLE);
                                            GlideUtil.glideNormalColor(mActivity, ImgUrlUtil.addSuffix(secondaryMenusTextsBean.iconUrl, AppUtils.dip2px(12)), itemTextLayoutBinding.ivImage);
                                        } else {
                                            itemTextLayoutBinding.ivImage.setVisibility(View.GONE);
                                        }

                                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
                                        builder.append(secondaryMenusTextsBean.content).execute();

                                        if (!TextUtils.isEmpty(secondaryMenusTextsBean.tipMsg)) {
                                            // A 13dp mark icon after a space flags texts that have
                                            // a tip. Tapping such a text opens a 200dp-wide popup
                                            // with tipMsg.
                                            Bitmap bitmap = BitmapUtils.scale(BitmapFactory
                                                    .decodeResource(getResources(), R.mipmap.icon_pdp_mark), AppUtils.dip2px(13), AppUtils.dip2px(13));
                                            builder.setSpace().execute().appendBitmap(mActivity, bitmap).execute();
                                        }
                                        itemTextLayoutBinding.tvContent.setText(builder.create());
                                        itemTextLayoutBinding.tvContent.setTextColor(ColorUtil.color2Int("#000000"));
                                        itemTextLayoutBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                        final boolean isDeliveryExp = (!TextUtils.isEmpty(secondaryMenusTextsBean.abTestResultName) &&
                                                TextUtils.equals("test", secondaryMenusTextsBean.abTestResultName.toLowerCase().trim()));

                                        // The delivery-promise view is reported once per rendered
                                        // row each time the shipping block is rebuilt. The click
                                        // event below uses the same condition.
                                        if (isDeliveryExp && secondaryMenusTextsBean.contentType == 1) {
                                            ReportPointManager.getInstance().reportDeliveryPromiseModuleView("PDP");
                                        }

                                        if (!TextUtils.isEmpty(secondaryMenusTextsBean.tipMsg)) {
                                            itemTextLayoutBinding.tvContent.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (isDeliveryExp && secondaryMenusTextsBean.contentType == 1) {
                                                        ReportPointManager.getInstance().reportDeliveryPromiseModuleClick("PDP");
                                                    }

                                                    CiderDialogManager.getInstance().showBlackPopWindowFromView(itemTextLayoutBinding.tvContent
                                                            , "", secondaryMenusTextsBean.tipMsg, AppUtils.dip2px(200), 0);
                                                }
                                            });
                                        }
                                        llShippingInfoThirdMenu.addView(itemTextLayoutBinding.getRoot());
                                    }
                                }
                            }
                            llShippingInfoThirdMenu.requestLayout();
                        } else {
                            // A secondary menu with no texts hides its third-level container
                            // entirely.
                            llShippingInfoThirdMenu.setVisibility(View.GONE);
                        }
                        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // 12dp top margin between secondary menu rows; width fills the parent and
                        // height wraps.
                        childParams.setMargins(0, AppUtils.dip2px(12), 0, 0);
                        mMainMenuView.setLayoutParams(childParams);
                        llShippingInfoSecondaryMenu.addView(mMainMenuView);
                    }
                    llShippingInfoSecondaryMenu.requestLayout();
                    llShippingInfoContainer.addView(mView);
                }
            }
            llShippingInfoContainer.requestLayout();
        }
    }

    /**
     * 设置免邮标签
     */
    public void setFreeShippingTips(TextView textView) {
        // The tip shows only when the last cart info exists, its add-on item has isExpressFree
        // equal to 1, and its content is non-empty. Every other case hides the view.
        if (Objects.nonNull(CiderGlobalManager.getInstance().lastCartInfo)) {
            AddOnItem addOnItem = CiderGlobalManager.getInstance().lastCartInfo.getAddOnItem();
            if (Objects.nonNull(addOnItem) && Objects.nonNull(addOnItem.isExpressFree()) &&
                    1 == addOnItem.isExpressFree().intValue()) {
                if (TextUtils.isEmpty(addOnItem.getContent())) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(addOnItem.getContent());
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because it updates the tip view on each cart add-on update event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCartAddOnItemTips(UpdateCartAddOnItem event) {
        setFreeShippingTips(tvFreeShippingInfo);
    }
}
