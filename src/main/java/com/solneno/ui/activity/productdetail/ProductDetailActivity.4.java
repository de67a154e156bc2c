package com.solneno.ui.activity.productdetail;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cider.lib.utils.CommonUtils;
import cider.lib.utils.ViewExpandKt;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.productdetail.comment.ProductCommentAdapter;
import com.solneno.ui.bean.CommentPagingBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.TabSizeBean;
import com.solneno.ui.bean.kt.MultiTranslationResult;
import com.solneno.ui.bean.kt.TranslationResult;
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode;
import com.solneno.ui.event.ShowSizeSubscribeEvent;
import com.solneno.ui.event.UpdateSelectSizeEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.ScreenSize;
import app.util2.RichTextBuilder;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.gyf.immersionbar.ImmersionBar;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, OnItemChildClickListener {
    AcDialogProductColorSizeBinding colorSizeBinding;

    private ProductCommentAdapter mCommentAdapter;

    private ArrayList<CommentPagingBean.Comment> mCommentList;

    private ProductDetailPresenter productDetailPresenter;

    private FontsTextView tvProductColorAndSize;

    private int skuIndex = -1;

    private String userSelectCountrySize = "";    //用户选次tab的CountrySize

    private SubscribeBottomDialog subscribeBottomDialog = null;
    private SubscribeBottomDialogV2 subscribeBottomDialogV2 = null;

    private boolean hasReportedMoreSizeViewed = false;

    /**
     * Rebuilds the size-system switch: a "Cider" label plus, when the presenter has one, a second
     * country-size label. isHotCountrySize highlights the Cider label; otherwise the country label
     * gets the highlight background and black arrow. Safe to call repeatedly, since all children
     * are removed first.
     */
    public void reRefreshSizeTabView(LinearLayout linearLayout, boolean isHotCountrySize) {
        if (productDetailPresenter.getProductDetailBean() != null && productDetailPresenter.getProductDetailBean().isShowSizeSubscribe && !CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate")) {
            colorSizeBinding.tvMoreSize.setVisibility(View.VISIBLE);

            // This method runs on every size or area change, so the flag keeps the "more sizes"
            // view event to one report per activity instance.
            if (!hasReportedMoreSizeViewed) {
                ReportPointManager.getInstance().reportMoreSizesViewEvent("4");
                hasReportedMoreSizeViewed = true;
            }

            RichTextBuilder.Builder builder = RichTextBuilder.getBuilder("");
            builder.append(TranslationManager.getInstance().getTranslationByKey("product.detail.moresizes", R.string.more_sizes));
            builder.setUnderline().execute();

            colorSizeBinding.tvMoreSize.setText(builder.create());
            colorSizeBinding.tvMoreSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailBean productDetailBean = productDetailPresenter.getProductDetailBean();
                    ReportPointManager.getInstance().reportMoreSizeClickEvent("4", productDetailBean.spuCode, productDetailBean.productCategoryId + "");
                    showSubScribeDialog();
                }
            });
        } else {
            colorSizeBinding.tvMoreSize.setVisibility(View.GONE);
        }

        // The "more sizes" visibility above must be settled before this point, because the width
        // budget below subtracts its text width.
        linearLayout.removeAllViewsInLayout();
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Width budget for both labels, e.g. if the screen width is 1080 and dip2px(44) is 132,
        // the budget is 948, less the "more sizes" text and a 4dp gap when that link shows.
        int allWidth = ScreenSize.getScreenWidth(mActivity) - AppUtils.dip2px(44);

        if (colorSizeBinding.tvMoreSize.getVisibility() == View.VISIBLE) {
            allWidth = allWidth - (int) colorSizeBinding.tvMoreSize.getPaint().measureText(TranslationManager.getInstance().getTranslationByKey("product.detail.moresizes", R.string.more_sizes)) - AppUtils.dip2px(4);
        }

        String ciderSize = TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size);
        // This view is first used only to measure the text, then reused below as the real Cider
        // label.
        TextView ciderSizeTextView = new TextView(this);
        ciderSizeTextView.setText(ciderSize);
        // The 16dp added matches the 8dp left and right padding set on the label below.
        int ciderSizeLength = (int) ciderSizeTextView.getPaint().measureText(ciderSize) + AppUtils.dip2px(16);

        String rightCountrySizeContent = productDetailPresenter.getRightCountrySizeContent();
        TextView rightCountrySizeContentTextView = new TextView(this);
        rightCountrySizeContentTextView.setText(rightCountrySizeContent);
        int rightCountrySizeContentLength = (int) rightCountrySizeContentTextView.getPaint().measureText(rightCountrySizeContent) + AppUtils.dip2px(16);
        boolean isNeedEllipsize = false;
        // When both labels plus a 4dp gap overflow the budget, the bar is pinned to the budget
        // width and the country label is cut to one ellipsized line.
        if ((ciderSizeLength + rightCountrySizeContentLength + AppUtils.dip2px(4)) > allWidth) {
            params.width = allWidth;
            isNeedEllipsize = true;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        linearLayout.setLayoutParams(params);
        SpannableStringBuilder spannableStringBuilder;
        if (isHotCountrySize) {
            spannableStringBuilder =RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size))
                    .setForegroundColor(Color.parseColor("#000000"))
                    .create();
            ciderSizeTextView.setBackgroundResource(R.drawable.bg_size_hot_size_container);
        } else {
            spannableStringBuilder = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size))
                    .setForegroundColor(Color.parseColor("#666666"))
                    .create();
            ciderSizeTextView.setBackgroundResource(R.color.transparent);
        }
        ciderSizeTextView.setGravity(Gravity.CENTER);
        ciderSizeTextView.setPadding(AppUtils.dip2px(8), AppUtils.dip2px(2), AppUtils.dip2px(8), AppUtils.dip2px(2));
        ciderSizeTextView.setText(spannableStringBuilder);
        ciderSizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ciderSizeTextView.setVisibility(View.VISIBLE);
        ciderSizeTextView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ciderSizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected Cider label does nothing, which avoids a needless
                // rebuild and report.
                if (TextUtils.equals(userSelectCountrySize, "Cider")) {
                    return;
                }
                if (colorSizeBinding.rvProductSize == null || colorSizeBinding.rvProductSize.getAdapter() == null) {
                    return;
                }
                userSelectCountrySize = "Cider";
                MMKVSettingHelper.getInstance().setUserSelectCountrySize(userSelectCountrySize);
                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
                ReportPointManager.getInstance().reportInternationalSizeClickEvent(userSelectCountrySize, "external", "productdetail_sizepopup");
                // Recursing rebuilds the whole bar with Cider highlighted; the old views are
                // dropped at the top of the call.
                reRefreshSizeTabView(linearLayout, true);
            }
        });
        linearLayout.addView(ciderSizeTextView);

        // Without country-size content only the Cider label is added.
        if (!TextUtils.isEmpty(productDetailPresenter.getRightCountrySizeContent())) {
            LinearLayout rightCountrySizeLayout = new LinearLayout(this);
            rightCountrySizeLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightCountrySizeLayout.setGravity(Gravity.CENTER_VERTICAL);
            rightCountrySizeLayout.setPadding(AppUtils.dip2px(8), AppUtils.dip2px(2), AppUtils.dip2px(8), AppUtils.dip2px(2));
            rightCountrySizeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ImageView imageViewArrow = new ImageView(this);
            SpannableStringBuilder spannableStringBuilderContent;
            if (!isHotCountrySize) {
                spannableStringBuilderContent = RichTextBuilder.getBuilder(productDetailPresenter.getRightCountrySizeContent())
                        .setForegroundColor(Color.parseColor("#000000"))
                        .create();
                imageViewArrow.setImageResource(R.mipmap.icon_black_right_arrow);
                rightCountrySizeLayout.setBackgroundResource(R.drawable.bg_size_hot_size_container);
            } else {
                spannableStringBuilderContent = RichTextBuilder.getBuilder(productDetailPresenter.getRightCountrySizeContent())
                        .setForegroundColor(Color.parseColor("#666666"))
                        .create();
                imageViewArrow.setImageResource(R.mipmap.icon_gray_right_arrow);
                rightCountrySizeLayout.setBackgroundResource(R.color.transparent);
            }

            RecyclerView.LayoutParams imageViewLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageViewLayoutParams.width = AppUtils.dip2px(12);
            imageViewLayoutParams.height = AppUtils.dip2px(12);
            imageViewLayoutParams.setMarginStart(AppUtils.dip2px(4));
            imageViewArrow.setLayoutParams(imageViewLayoutParams);

            rightCountrySizeContentTextView.setText(spannableStringBuilderContent);
            rightCountrySizeContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            if (isNeedEllipsize) {
                rightCountrySizeContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                rightCountrySizeContentTextView.setLines(1);
            }
            rightCountrySizeContentTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            rightCountrySizeContentTextView.setVisibility(View.VISIBLE);
            rightCountrySizeLayout.addView(rightCountrySizeContentTextView);
            rightCountrySizeLayout.addView(imageViewArrow);

            if (productDetailPresenter.getProductDetailBean() != null && AppUtils.notEmpty(productDetailPresenter.getProductDetailBean().productCountrySizeList)) {
                // Taps are throttled to one per 2000 ms so the conversion dialog cannot be opened
                // twice.
                ViewExpandKt.preventFastClick(rightCountrySizeLayout, 2000L, v -> {
                    String title = TranslationManager.getInstance().getTranslationByKey("static.common.sizeConversion", R.string.sizing_conversion);
                    String sizingConversionSubtitle = productDetailPresenter.getProductDetailBean() != null ? productDetailPresenter.getProductDetailBean().sizingConversionSubtitle : "";
                    String buttonText = TranslationManager.getInstance().getTranslationByKey("static.common.apply", R.string.apply).toUpperCase();
                    int countrySizeselected = productDetailPresenter.getIndexFromCountrySizeList(userSelectCountrySize);
                    // The dialog opens only for an index inside the list; a negative or too-large
                    // index makes the tap do nothing.
                    if (countrySizeselected > -1 && countrySizeselected < productDetailPresenter.getCountrySizeList().size())
                        CiderDialogManager.getInstance().showSizeConversionDialog(this, title, sizingConversionSubtitle, buttonText, productDetailPresenter.getCountrySizeList(), countrySizeselected, "productdetail_sizepopup");
                });
            }

            linearLayout.addView(rightCountrySizeLayout);
        }
        // removeAllViewsInLayout does not request a layout itself, so one is requested here after
        // the children are rebuilt.
        linearLayout.requestLayout();
        linearLayout.setBackgroundResource(R.drawable.bg_size_hot_layout_container);
        tvProductColorAndSize.setText(getTitleFromStyleSize());
        tvProductColorAndSize.toUpperCase();
        refreshRecommendSizeSuccess(productDetailPresenter.getProductRecommendSizeBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSizeSubscribe(ShowSizeSubscribeEvent event) {
        showSubScribeDialog();
    }
    /**
     * The preselected size is the user's own choice, or the country size for the manually chosen
     * country code when nothing has been chosen ("" means no choice).
     */
    private void showSubScribeDialog() {
        String countrySizeOfCountryCode = productDetailPresenter.getCountrySizeOfCountryCode(
                MMKVSettingHelper.getInstance().getManualCountryCode()
        );
        String defaultSize = !TextUtils.equals(userSelectCountrySize, "") ? userSelectCountrySize : countrySizeOfCountryCode;
        // Kept in a field so the subscribe result callbacks below can reach the open dialog; it is
        // cleared on dismiss.
        subscribeBottomDialog = new SubscribeBottomDialog(mActivity, R.style.BottomSheetDialog_Immersion);
        subscribeBottomDialog.setPresenter(productDetailPresenter, defaultSize);
        subscribeBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Restores the activity's translucent bars that the dialog's ImmersionBar setup
                // changed.
                performTranslucent();
                subscribeBottomDialog = null;
            }
        });
        subscribeBottomDialog.show();
        // Bar styling is applied after show() so it targets the dialog's window.
        ImmersionBar.with(mActivity, subscribeBottomDialog)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Same flow as showSubScribeDialog, but using the V2 dialog and its own field.
     */
    private void showSubScribeDialogV2() {
        String countrySizeOfCountryCode = productDetailPresenter.getCountrySizeOfCountryCode(
                MMKVSettingHelper.getInstance().getManualCountryCode()
        );
        String defaultSize = !TextUtils.equals(userSelectCountrySize, "") ? userSelectCountrySize : countrySizeOfCountryCode;
        subscribeBottomDialogV2 = new SubscribeBottomDialogV2(mActivity, R.style.BottomSheetDialog_Immersion);
        subscribeBottomDialogV2.setPresenter(productDetailPresenter, defaultSize);
        subscribeBottomDialogV2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                performTranslucent();
                subscribeBottomDialogV2 = null;
            }
        });
        subscribeBottomDialogV2.show();
        ImmersionBar.with(mActivity, subscribeBottomDialogV2)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Forwards the result to whichever subscribe dialog is open; with none open the result is
     * dropped.
     */
    @Override
    public void submitSizeSubscribeSuccess(String dialogType) {
        if (subscribeBottomDialog != null) {
            subscribeBottomDialog.submitSizeSubscribeSuccess(dialogType);
        }
        if (subscribeBottomDialogV2 != null) {
            subscribeBottomDialogV2.submitSizeSubscribeSuccess(dialogType);
        }
    }

    @Override
    public void submitSizeSubscribeFailed(String tips) {
        if (subscribeBottomDialog != null) {
            subscribeBottomDialog.submitSizeSubscribeFailed(tips);
        }
        if (subscribeBottomDialogV2 != null) {
            subscribeBottomDialogV2.submitSizeSubscribeFailed(tips);
        }
    }

    @Override
    public void translateSuccess(TranslationResult result) {
        // Every comment whose id matches a translated item is updated, so duplicate ids all get
        // the text; the adapter is refreshed once, only if something matched.
        List<MultiTranslationResult> multiTransList = result.getCommentBatchTranslateRespList();
        if (AppUtils.notEmpty(multiTransList)) {
            boolean needRefresh = false;
            for (MultiTranslationResult item : multiTransList) {
                for (CommentPagingBean.Comment comment : mCommentList) {
                    if (comment.id == CommonUtils.getValue(item.getCommentId())) {
                        needRefresh = true;
                        comment.transText = item.getTransText();
                        comment.source = item.getSource();
                    }
                }
            }
            if (needRefresh) {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void productDetailFailed(ResultException resultException) {
        // A nonzero error code shows the product-missing page, whose button goes to the main page
        // tab 0; code 0 shows a retry view that reloads the data.
        if (resultException.getCode() != 0) {
            showProductMissingInProductDetail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtil.goMainPage(0);
                }
            });
        } else {
            showErrorViewInProductDetail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDialogSelectSize(UpdateSelectSizeEvent updateSelectSizeEvent) {
        // The presenter's current size must be set before the refresh, which reads it back through
        // the presenter.
        productDetailPresenter.setCurrTabSizeBean(updateSelectSizeEvent.currSelectSizeBean);
        refreshUserSelectSize(updateSelectSizeEvent.currSelectSizeBean, updateSelectSizeEvent.index);
    }

    public void refreshUserSelectSize(TabSizeBean currSelectSizeBean, int index) {
        // Ignored when there is no product data, no selection, or the product's sizeType is 1.
        if (productDetailPresenter.getProductDetailBean() != null && currSelectSizeBean != null && productDetailPresenter.getProductDetailBean().sizeType != 1) {
            userSelectCountrySize = currSelectSizeBean.content;
            MMKVSettingHelper.getInstance().setUserSelectCountrySize(userSelectCountrySize);
            // The Cider label is highlighted only when the chosen content is exactly "Cider".
            reRefreshSizeTabView(colorSizeBinding.llHotCountrySize, TextUtils.equals("Cider", userSelectCountrySize));
            if (colorSizeBinding.rvProductSize != null && colorSizeBinding.rvProductSize.getAdapter() != null) {
                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSizeUnitAndAreaCode(RefreshSizeUnitAndAreaCode refreshSizeUnitAndAreaCode) {
        // Area code and size unit are handled independently; an empty value leaves that setting as
        // it was.
        if (!TextUtils.isEmpty(refreshSizeUnitAndAreaCode.getAreaCode())) {
            userSelectCountrySize = refreshSizeUnitAndAreaCode.getAreaCode();
            MMKVSettingHelper.getInstance().setUserSelectCountrySize(userSelectCountrySize);
            reRefreshSizeTabView(colorSizeBinding.llHotCountrySize, TextUtils.equals("Cider", userSelectCountrySize));
            if (colorSizeBinding.rvProductSize != null && colorSizeBinding.rvProductSize.getAdapter() != null) {
                colorSizeBinding.rvProductSize.getAdapter().notifyDataSetChanged();
            }
        }

        if (!TextUtils.isEmpty(refreshSizeUnitAndAreaCode.getSizeUnit())) {
            MMKVSettingHelper.getInstance().setUserSelectSizeUnit(refreshSizeUnitAndAreaCode.getSizeUnit());
            // skuIndex stays -1 until a SKU is chosen, and only then is there a SKU size detail to
            // recompute for the new unit.
            if (skuIndex != (-1)) {
                productDetailPresenter.updateSkuSizeDetail();
            }
        }
    }
}
