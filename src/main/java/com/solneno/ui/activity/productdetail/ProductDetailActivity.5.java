package com.solneno.ui.activity.productdetail;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.databinding.AcDialogProductColorSizeBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.kt.BodySizeInfo;
import com.solneno.ui.event.ChildScrollEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.ScreenSize;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product detail screen. This part covers the size-recommendation banner, the add-measurement
 * dialog, scroll state from child lists, and the slide animations of a small image view.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView,
        OnItemChildClickListener {

    private ProductDetailPresenter productDetailPresenter;


    /**
     * This binding must already be inflated before refreshRecommendSizeSuccess runs, because every
     * branch writes to its fit-size views.
     */
    AcDialogProductColorSizeBinding colorSizeBinding;

    /**
     * The last scroll state received through ChildScrollEvent.
     */
    private int newState;

    /**
     * Fills the fit-size banner in the colour/size dialog from the recommendation response.
     * Logged-out users always get the not-logged text. Logged-in users get text chosen by
     * recommendStatus.
     */
    @Override
    public void refreshRecommendSizeSuccess(ProductRecommendSizeBean data) {
        // When the product turns the size-recommend tag off, the container is hidden whatever the
        // response holds. A null product bean does not hide it.
        if (productDetailPresenter.getProductDetailBean() != null && !productDetailPresenter.getProductDetailBean().sizeRecommendTag) {
            colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
            return;
        }
        if (data == null) {
            colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.GONE);
            return;
        }
        colorSizeBinding.layoutFitSize.clMeasureContainer.setVisibility(View.VISIBLE);
        String mTagString = data.requiredBodySizes;
        // A null tag becomes "" so the contains, indexOf and length calls below never see null.
        if (TextUtils.isEmpty(mTagString)) {
            mTagString = "";
        }
        // Logged-out users get the not-logged text no matter what recommendStatus says.
        if (!HttpConfig.getInstance().isLogin()) {
            colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
            String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.notLogged", R.string.size_recommend_not_login, mTagString);
            // Only the first occurrence of the tag is bolded. An empty tag, or a translation that
            // does not contain it, falls back to plain text.
            if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                int index = str.indexOf(mTagString);
                String s1 = str.substring(0, index);
                String s2 = str.substring(mTagString.length() + index);
                RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                        .append(mTagString).setBold()
                        .append(s2);
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
            } else {
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
            }
        } else {
            // Statuses 0 to 4 each have their own text. Any other value falls through to the
            // add-body-detail entry at the end.
            if (data.recommendStatus == 0) {//尺码推荐结果false
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingResultFalse", R.string.size_recommend_clothing_result_false, mTagString);
                if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                    int index = str.indexOf(mTagString);
                    String s1 = str.substring(0, index);
                    String s2 = str.substring(mTagString.length() + index);
                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                            .append(mTagString).setBold()
                            .append(s2);
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                } else {
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                }
            } else if (data.recommendStatus == 1) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                if (AppUtils.notEmpty(data.recommendSizes)) {
                    // Exactly two sizes use the slim/loose wording. Any other non-empty count goes
                    // through getInternationalResultSize and the single-result wording.
                    if (data.recommendSizes.size() == 2) {

                        String mSize1 = data.recommendSizes.get(0);
                        String mSize2 = data.recommendSizes.get(1);
                        String mSize1R = productDetailPresenter.getStyleNameOfCountrySize(mSize1, MMKVSettingHelper.getInstance().getUserSelectCountrySize());
                        String mSize2R = productDetailPresenter.getStyleNameOfCountrySize(mSize2, MMKVSettingHelper.getInstance().getUserSelectCountrySize());

                        Map<String, String> map = new HashMap<>();
                        map.put("SizeRecResultslim", mSize1R);
                        map.put("SizeRecResultloose", mSize2R);
                        String str = TranslationManager.getInstance().getStringDynamic("detail.sizeRecommend.clothingResultMore", R.string.str_pdp_recommend_size_more, map);
                        // The unfilled template still holds the placeholders. The text around them
                        // is cut from it, and the filled values are appended in bold in their
                        // place. The filled string is used only for the containment check and as
                        // the plain fallback.
                        String mTranslationBefore = TranslationManager.getInstance().getOriginalStringDynamic("detail.sizeRecommend.clothingResultMore", R.string.str_pdp_recommend_size_more, map);
                        if (!TextUtils.isEmpty(mSize1R) && !TextUtils.isEmpty(mSize2R)) {
                            if (str.contains(mSize1R) && str.contains(mSize2R)) {
                                int firstSizeIndex = mTranslationBefore.indexOf("{{SizeRecResultslim}}");
                                int lastSizeIndex = mTranslationBefore.indexOf("{{SizeRecResultloose}}");
                                // Translations may put the two placeholders in either order, so
                                // each order gets its own slicing. The bold values are appended in
                                // the order they appear in the text.
                                if (firstSizeIndex < lastSizeIndex) {
                                    String s1 = mTranslationBefore.substring(0, firstSizeIndex);
                                    // The offsets skip whole placeholders: 17 is the length of
                                    // "SizeRecResultslim" and 4 covers "{{" and "}}", so 21
                                    // characters are skipped. Likewise 18 + 4 = 22 for
                                    // "{{SizeRecResultloose}}".
                                    String s2 = mTranslationBefore.substring(firstSizeIndex + 17 + 4, lastSizeIndex);
                                    String s3 = mTranslationBefore.substring(lastSizeIndex + 18 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mSize1R).setBold()
                                            .append(s2)
                                            .append(mSize2R).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                } else {
                                    String s1 = mTranslationBefore.substring(0, lastSizeIndex);
                                    String s2 = mTranslationBefore.substring(lastSizeIndex + 18 + 4, firstSizeIndex);
                                    String s3 = mTranslationBefore.substring(firstSizeIndex + 17 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mSize2R).setBold()
                                            .append(s2)
                                            .append(mSize1R).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                }
                            } else {
                                colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                            }
                        } else {
                            colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                        }

                    } else {
                        String mSizeR = productDetailPresenter.getInternationalResultSize(data.recommendSizes, MMKVSettingHelper.getInstance().getUserSelectCountrySize());

                        Map<String, String> map = new HashMap<>();
                        map.put("SizeRecDim", mTagString);
                        map.put("SizeRecResult", mSizeR);
                        String mSiteString = TranslationManager.getInstance().getStringDynamic("detail.sizeRecommend.clothingResultTrue", R.string.size_recommend_clothing_result_true, map);
                        String mTranslationBefore = TranslationManager.getInstance().getOriginalStringDynamic("detail.sizeRecommend.clothingResultTrue", R.string.size_recommend_clothing_result_true, map);
                        if (!TextUtils.isEmpty(mTagString) && !TextUtils.isEmpty(mSizeR)) {
                            if (mSiteString.contains(mTagString) && mSiteString.contains(mSizeR)) {
                                int firstSizeIndex = mTranslationBefore.indexOf("{{SizeRecDim}}");
                                int lastSizeIndex = mTranslationBefore.indexOf("{{SizeRecResult}}");
                                // Same handling as the two-size case: the dimension tag and the
                                // result may come in either order in the translated template.
                                if (firstSizeIndex < lastSizeIndex) {
                                    String s1 = mTranslationBefore.substring(0, firstSizeIndex);
                                    // The offsets skip whole placeholders: "SizeRecDim" is 10
                                    // characters, so "{{SizeRecDim}}" is 14 with the braces.
                                    // "SizeRecResult" is 13, so "{{SizeRecResult}}" is 17.
                                    String s2 = mTranslationBefore.substring(firstSizeIndex + 10 + 4, lastSizeIndex);
                                    String s3 = mTranslationBefore.substring(lastSizeIndex + 13 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mTagString).setBold()
                                            .append(s2)
                                            .append(mSizeR).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                } else {
                                    String s1 = mTranslationBefore.substring(0, lastSizeIndex);
                                    String s2 = mTranslationBefore.substring(lastSizeIndex + 13 + 4, firstSizeIndex);
                                    String s3 = mTranslationBefore.substring(firstSizeIndex + 10 + 4);
                                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                            .append(mSizeR).setBold()
                                            .append(s2)
                                            .append(mTagString).setBold()
                                            .append(s3);
                                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                                }
                            } else {
                                colorSizeBinding.layoutFitSize.tvFitMySize.setText(mSiteString);
                            }
                        } else {
                            colorSizeBinding.layoutFitSize.tvFitMySize.setText(mSiteString);
                        }

                    }
                } else {
                    // Status 1 with a null or empty size list shows the same text as status 0.
                    String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingResultFalse", R.string.size_recommend_clothing_result_false, mTagString);
                    if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                        int index = str.indexOf(mTagString);
                        String s1 = str.substring(0, index);
                        String s2 = str.substring(mTagString.length() + index);
                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                                .append(mTagString).setBold()
                                .append(s2);
                        colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                    } else {
                        colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                    }
                }
            } else if (data.recommendStatus == 2) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                String str = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingEntry", R.string.size_recommend_clothing_entry, mTagString);
                if (!TextUtils.isEmpty(mTagString) && str.contains(mTagString)) {
                    int index = str.indexOf(mTagString);
                    String s1 = str.substring(0, index);
                    String s2 = str.substring(mTagString.length() + index);
                    RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(s1)
                            .append(mTagString).setBold()
                            .append(s2);
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(builder.create());
                } else {
                    colorSizeBinding.layoutFitSize.tvFitMySize.setText(str);
                }
            } else if (data.recommendStatus == 3) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                // Swimwear and the special status use fixed texts with no tag or size to bold.
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.swimwearEntry",R.string.size_recommend_swim_wear_entry));
            } else if (data.recommendStatus == 4) {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.special",R.string.check_my_measurements));
            } else {
                colorSizeBinding.layoutFitSize.clMeasureContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right));
                colorSizeBinding.layoutFitSize.tvFitMySize.setText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.sizeEntry",R.string.add_body_detail));
            }
        }
    }

    /**
     * Shows the add-measurement dialog while it has been shown fewer than two times
     * and has not been closed yet; logged-in users only see it without body sizes added.
     */
    private void shouldShowRecommendSizeDialog() {
        if (HttpConfig.getInstance().isLogin()) {
            BodySizeInfo bodySizeInfo = productDetailPresenter.getBodySizeInfo();
            // The per-user show count is stored under the uid itself as the key. An empty uid or
            // "0" has no usable key, so nothing is shown.
            if (TextUtils.isEmpty(HttpConfig.getInstance().getUid()) || TextUtils.equals(HttpConfig.getInstance().getUid(), "0")) {
                return;
            }
            int showTime = MMKVSettingHelper.getInstance().getIntValue(HttpConfig.getInstance().getUid(), 0);
            // This closed flag is shared with the logged-out path. Closing the dialog in either
            // state stops it in both.
            boolean hasClosed = MMKVSettingHelper.getInstance().getBooleanValue("add_measurement_dialog_has_closed");
            if (showTime < 2 && !hasClosed) {
                // Logged-in users are offered the dialog only while their body-size adding status
                // is exactly "None".
                if (bodySizeInfo != null && TextUtils.equals("None", bodySizeInfo.getAddingStatus())) {
                    showRecommendSizeDialog();
                }
            }
        } else {
            int showTimeDevice = MMKVSettingHelper.getInstance().getIntValue("add_measurement_dialog_device", 0);
            boolean hasClosed = MMKVSettingHelper.getInstance().getBooleanValue("add_measurement_dialog_has_closed");
            if (showTimeDevice < 2 && !hasClosed) {
                // The counter and the closed flag are written before the dialog appears, so they
                // hold however the dialog is dismissed. With the flag set, later calls skip this
                // branch until the flag is cleared.
                MMKVSettingHelper.getInstance().putIntValue("add_measurement_dialog_device", showTimeDevice + 1);
                MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                showRecommendSizeDialog();
            }
        }
    }

    private void showRecommendSizeDialog() {
        // Logged once for each time the dialog is built and shown.
        ReportPointManager.getInstance().reportMeasurementWindowView();
        TransInfoDialog.Builder builder = new TransInfoDialog.Builder(this);

        builder.setTitle(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.windowcontent",R.string.add_measurement_dialog_title))
                .setOKBtnText(
                        TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.yesplease",R.string.size_recommend_yes_please).toUpperCase()
                ).setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_rect_shape_black_border_radius_22))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF)).setOkTextFont(1)
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        ReportPointManager.getInstance().reportMeasurementWindowClick();

                        // The flag is set before branching, so the dialog stays closed whether the
                        // login or logged-out action follows.
                        MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                        if (HttpConfig.getInstance().isLogin()) {
                            loginAddMeasurementClickAction();
                        } else {
                            unLoginAddMeasurementClickAction();
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelBtnText(
                        TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.nothanks",R.string.size_recommend_no_thanks).toUpperCase()
                )
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                .setCancelTextFont(2)
                .setCancelBtnBackground(null).setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // Both "no thanks" and the close button count as closing, so the dialog is
                        // not offered again.
                        MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                        dialog.dismiss();
                    }
                })
                .setCloseBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        MMKVSettingHelper.getInstance().putBooleanValue("add_measurement_dialog_has_closed", true);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * Delivered on the main thread, so newState is written on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScroll(ChildScrollEvent childScrollEvent) {
        this.newState = childScrollEvent.getNewState();
    }

    private void showOutSmallView(ImageView smallView) {
        // Slides the view from 29dp to the right back to its resting position over 500 ms. At
        // density 3.0 the start offset is 87 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(smallView, "translationX", ScreenSize.dp2px(CiderApplication.getInstance(), 29), 0f);
        animator.setDuration(500);
        animator.start();
    }

    private void showInSmallView(ImageView smallView) {
        // The reverse of showOutSmallView: moves the view from rest to 29dp right over 500 ms,
        // with the same dp-to-pixel conversion.
        ObjectAnimator animator = ObjectAnimator.ofFloat(smallView, "translationX", 0f, ScreenSize.dp2px(CiderApplication.getInstance(), 29));
        animator.setDuration(500);
        animator.start();
    }

}
