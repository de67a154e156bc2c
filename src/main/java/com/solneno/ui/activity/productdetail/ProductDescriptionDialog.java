/*
 * Shows the first product-description entry in a bottom sheet that cannot be dragged. The sheet
 * has a free-text description with an on-demand translation panel, a list of style attributes and
 * a list of description images. The constructor runs initContentView, which inflates and wires the
 * views and then calls setData. setData reads element 0 and shows or hides each section by whether
 * it has content. Tapping the translate link calls getTranslateStr, whose network callback swaps
 * the link for the translation panel; closing the panel brings the link back.
 */
package com.solneno.ui.activity.productdetail;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.ProductDescImageListBeanV2;
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2;
import com.solneno.ui.bean.kt.StyleAttrListBean;
import com.solneno.ui.bean.kt.TranslationResult;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.ScreenSize;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.widget.MaxHeightScrollView;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductDescriptionDialog extends BottomSheetDialog {

    /**
     * Used for inflation and screen measurement, and in getTranslateStr as the request's lifecycle
     * owner when it is an AppCompatActivity.
     */
    private final Context mContext;

    /**
     * Only element 0 is ever read; a null list makes initContentView return before inflating, so
     * the dialog has no content view.
     */
    private final List<ProductDescriptionBeanV2> productDescriptionList;
    private FontsTextView tvTitleProductDesc;
    private FontsTextView tvProductDesc;
    private FontsTextView tvTranslate;

    /**
     * Translation panel and its parts; a non-empty translation result shows it, and
     * ivCloseTranslation or an empty result hides it.
     */
    private ConstraintLayout clTranslateContainer;
    private ImageView ivCloseTranslation;
    private FontsTextView tvTranslationContent;
    private FontsTextView tvSource;

    private RecyclerView rvAttrs;
    private RecyclerView rvDescImages;

    /**
     * All views are built and filled during construction, so the list must be ready before the
     * dialog is created.
     */
    public ProductDescriptionDialog(@NonNull Context context, int theme, List<ProductDescriptionBeanV2> productDescriptionList) {
        super(context, theme);
        this.mContext = context;
        this.productDescriptionList = productDescriptionList;
        initContentView();
    }

    public void initContentView() {
        // Returning here also skips setData, which would otherwise call get(0) on a null list.
        if (productDescriptionList == null) {
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_productdescription, null);
        setContentView(contentView);
        ImageView ivDialogClose = contentView.findViewById(R.id.ivDialogClose);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        MaxHeightScrollView nestedScrollView = contentView.findViewById(R.id.nestedScrollView);
        // Caps the scroll area at 95% of the screen height minus 67dp; if dip2px(67) gives 201px,
        // a 2000px screen yields (int)(1900 - 201) = 1699px.
        int maxContentHeight = (int) (ScreenSize.getScreenHeight(mContext) * 0.95 - AppUtils.dip2px(67));
        nestedScrollView.setMaxHeight(maxContentHeight);

        tvTitleProductDesc = contentView.findViewById(R.id.tvTitleProductDesc);
        tvProductDesc = contentView.findViewById(R.id.tvProductDesc);
        tvTranslate = contentView.findViewById(R.id.tvTranslate);
        clTranslateContainer = contentView.findViewById(R.id.clTranslateContainer);
        ivCloseTranslation = contentView.findViewById(R.id.ivCloseTranslation);
        tvTranslationContent = contentView.findViewById(R.id.tvTranslationContent);
        tvSource = contentView.findViewById(R.id.tvSource);

        rvAttrs = contentView.findViewById(R.id.rvAttrs);
        // Vertical scrolling is turned off so every attribute row is laid out inside the outer
        // scroll view, which does the scrolling.
        rvAttrs.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Puts 20dp above every attribute row, the first one included.
        rvAttrs.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dip2px(20);
            }
        });

        // Looked up through the dialog rather than contentView; setup is skipped when no view with
        // this id is found.
        rvDescImages = findViewById(R.id.rvDescImages);
        if (rvDescImages != null) {
            rvDescImages.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            rvDescImages.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = AppUtils.dip2px(10);
                }
            });
        }

        // Clears the sheet container's background so only the inflated layout's own drawing shows.
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Makes the content span the full width and wrap its height inside the sheet.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        contentView.setLayoutParams(layoutParams);
        // Posted so it runs after the view is attached and the sheet's BottomSheetBehavior can be
        // found; with dragging off, the sheet cannot be swiped down.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    BottomSheetBehavior from = BottomSheetBehavior.from(view);
                    from.setDraggable(false);
                }
            }
        });
        setData();
    }

    /**
     * Fills each section from element 0 and hides any section whose data is empty.
     */
    public void setData() {
        ProductDescriptionBeanV2 productDescriptionBean = productDescriptionList.get(0);

        // The translated title is upper-cased with the device's default locale.
        tvTitleProductDesc.setText(TranslationManager.getInstance().getTranslationByKey("product.detail.productDescription", R.string.product_description).toUpperCase());

        if (!TextUtils.isEmpty(productDescriptionBean.getProductDesc())) {
            tvProductDesc.setVisibility(View.VISIBLE);
            tvProductDesc.setText(productDescriptionBean.getProductDesc());

            tvTranslate.setVisibility(View.VISIBLE);

            // The translate link is drawn as bold, underlined rich text.
            RichTextBuilder.Builder translateBox = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("review.translate.button", R.string.translate));
            translateBox.setUnderline().setBold();
            tvTranslate.setText(translateBox.create());

            // Each tap sends a new request; the link is hidden only when a non-empty translation
            // arrives.
            tvTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTranslateStr(productDescriptionBean.getProductDesc());
                }
            });

            // Closing the panel shows the translate link again so the user can ask for another
            // translation.
            ivCloseTranslation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clTranslateContainer != null) {
                        clTranslateContainer.setVisibility(View.GONE);
                    }

                    if (tvTranslate != null) {
                        tvTranslate.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            tvProductDesc.setVisibility(View.GONE);
            tvTranslate.setVisibility(View.GONE);
        }

        // Attributes show only when the first entry's style attribute list is non-empty.
        if (AppUtils.notEmpty(getDescList())) {
            rvAttrs.setVisibility(View.VISIBLE);
            rvAttrs.setAdapter(new ProductAttrAdapter(getDescList()));
        } else {
            rvAttrs.setVisibility(View.GONE);
        }

        // getProductDescImageList never returns null, so a plain isEmpty check is enough.
        if (!getProductDescImageList().isEmpty()) {
            rvDescImages.setVisibility(View.VISIBLE);
            ProductDescImageAdapter descImageAdapter = new ProductDescImageAdapter();
            descImageAdapter.submitList(getProductDescImageList());
            rvDescImages.setAdapter(descImageAdapter);
        } else {
            rvDescImages.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a translation of text into the language code saved in settings; the lifecycle owner
     * passed along is null unless the context is an AppCompatActivity.
     */
    public void getTranslateStr(String text) {
        LifecycleOwner iView = null;
        if (mContext instanceof AppCompatActivity) {
            iView = (LifecycleOwner) mContext;
        }
        String lang = MMKVSettingHelper.getInstance().getLanguageCode();
        NetworkManagerKt.translateComment(0L, lang, text, "product_description", iView, new CiderObserver<TranslationResult>() {
            @Override
            protected void onCustomError(ResultException ex) {

            }

            @Override
            public void onNext(TranslationResult result) {
                // An empty translated text hides the panel and leaves the link showing; otherwise
                // the link is hidden and the panel shows the text and its source.
                if (TextUtils.isEmpty(result.getTransText())) {
                    clTranslateContainer.setVisibility(View.GONE);
                } else {
                    tvTranslate.setVisibility(View.GONE);
                    clTranslateContainer.setVisibility(View.VISIBLE);
                    tvTranslationContent.setText(result.getTransText());
                    tvSource.setText(result.getSource());
                }
            }
        });
    }

    /**
     * Returns the first entry's style attributes, or a new empty list when the description list is
     * null or that attribute list is empty, so the result is never null.
     */
    public List<StyleAttrListBean> getDescList() {
        List<StyleAttrListBean> descList = new ArrayList<>();
        if (productDescriptionList != null && AppUtils.notEmpty(productDescriptionList.get(0).getStyleAttrList())) {
            descList = this.productDescriptionList.get(0).getStyleAttrList();
        }
        return descList;
    }

    /**
     * Same fallback as getDescList: the first entry's image list, or a new empty list when there
     * is nothing to show.
     */
    public List<ProductDescImageListBeanV2> getProductDescImageList() {
        List<ProductDescImageListBeanV2> productDescImageList = new ArrayList<>();
        if (productDescriptionList != null && AppUtils.notEmpty(productDescriptionList.get(0).getProductDescImageList())) {
            productDescImageList = this.productDescriptionList.get(0).getProductDescImageList();
        }
        return productDescImageList;
    }
}
