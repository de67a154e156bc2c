/*
 * Bottom-sheet dialog that lists a product's care instructions. Each WashMarksBean becomes a row
 * with an optional title and a column of entries, and each entry shows an icon when it has a
 * picture URL or a dot otherwise. The whole view is built in the constructor. If the list fails
 * AppUtils.notEmpty, no content view is set at all. The sheet is made full width with a
 * transparent container background, and dragging is turned off once it has been laid out. The
 * close icon dismisses the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cider.lib.utils.GlideUtil;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.R;
import com.solneno.core.CiderApplication;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.bean.kt.WashMarksBean;
import com.solneno.ui.bean.kt.WashMarksContentListBean;
import com.solneno.utils.ImgUrlUtil;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class CareInstructionDialog extends BottomSheetDialog {

    /**
     * This context is used to inflate the dialog layout and to load the entry icons.
     */
    private final Context mContext;
    /**
     * The caller's list is submitted to the adapter as it is.
     */
    private final List<WashMarksBean> mWashMarks;

    /**
     * The content is built during construction, so the dialog can be shown as soon as the
     * constructor returns.
     */
    public CareInstructionDialog(@NonNull Context context, int themeResId, List<WashMarksBean> wMarksList) {
        super(context, themeResId);
        mContext = context;
        mWashMarks = wMarksList;
        initContentView();
    }

    public void initContentView() {
        if(!AppUtils.notEmpty(mWashMarks)) {
            return;
        }
        // The view is inflated without a parent, so it has layout params only after setContentView
        // adds it; the later layout-params step depends on that order.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_care_instruction, null);
        setContentView(contentView);
        ImageView ivClose = contentView.findViewById(R.id.ivDialogClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvTitle = contentView.findViewById(R.id.tvTitleCareInstruction);
        RecyclerView rvCareInstruction = contentView.findViewById(R.id.rvCareInstruction);
        rvCareInstruction.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets an 8dp top offset, including the first row.
        rvCareInstruction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dip2px(8);
            }
        });

        // The window is sized to full width and content height, and the step is skipped when there
        // is no window.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // design_bottom_sheet is the Material container that holds the content. Making it
        // transparent lets the content layout's own background show.
        View bottomSheetInternal = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetInternal != null) {
            bottomSheetInternal.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }

        // These params exist only because setContentView already ran.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);

        // This is posted so it runs after the sheet is in the view tree. With dragging off, a
        // swipe cannot move or dismiss the sheet.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                    bottomSheetBehavior.setDraggable(false);
                }
            }
        });

        tvTitle.setText(TranslationManager.getInstance().getTranslationByKey("product.detail.careInstruction", R.string.care_instruction).toUpperCase());
        BaseQuickAdapter<WashMarksBean,QuickViewHolder> adapter = getCareInstructionAdapter();
        // The list is submitted before the adapter is attached.
        adapter.submitList(mWashMarks);
        rvCareInstruction.setAdapter(adapter);

    }

    /**
     * Each binding rebuilds its row from the item, because holders are reused across positions.
     */
    private BaseQuickAdapter<WashMarksBean,QuickViewHolder> getCareInstructionAdapter() {
        return new BaseQuickAdapter<WashMarksBean, QuickViewHolder>() {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_dialog_productdescription_attr, parent);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable WashMarksBean item) {
                // A null item returns before any view in the holder is changed.
                if (item == null) return;
                FontsTextView tvTitle = holder.getView(R.id.tvAttrTitle);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
                layoutParams.topMargin = AppUtils.dip2px(8);
                tvTitle.setLayoutParams(layoutParams);
                // Visibility is set in both branches, because a reused holder may still be hidden
                // from an earlier item.
                if (TextUtils.isEmpty(item.getTitle())) {
                    tvTitle.setVisibility(View.GONE);
                }else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getTitle());
                }
                LinearLayout llContentContainer = holder.getView(R.id.llAttrContentContainer);
                if (AppUtils.notEmpty(item.getContentList())) {
                    llContentContainer.setVisibility(View.VISIBLE);
                    // Views from the holder's previous item are cleared first; without this,
                    // entries would pile up as rows are reused.
                    llContentContainer.removeAllViews();
                    List<WashMarksContentListBean> contentList = item.getContentList();
                    for (WashMarksContentListBean washMarksContentListBean : contentList) {
                        // Null entries and entries with empty content are skipped. If every entry
                        // is skipped, the container stays visible but empty.
                        if (washMarksContentListBean == null || TextUtils.isEmpty(washMarksContentListBean.getContent())) continue;
                        // Entry views are inflated with the application context and no parent,
                        // then added to the container.
                        View inflate = LayoutInflater.from(CiderApplication.getInstance()).inflate(R.layout.item_care_instruction, null, false);
                        ImageView ivCareIcon = inflate.findViewById(R.id.ivCareInstruction);
                        View vBlackPoint = inflate.findViewById(R.id.vBlackPoint);
                        FontsTextView tvContent = inflate.findViewById(R.id.tvCareInstruction);
                        // A picture URL shows the icon and hides the dot. The URL gets a suffix
                        // sized to 16dp in pixels.
                        if (!TextUtils.isEmpty(washMarksContentListBean.getPicUrl())) {
                            ivCareIcon.setVisibility(View.VISIBLE);
                            vBlackPoint.setVisibility(View.GONE);
                            GlideUtil.glideNormalColor(mContext, ImgUrlUtil.addSuffix(washMarksContentListBean.getPicUrl(), AppUtils.dip2px(16)),ivCareIcon);
                        }else {
                            ivCareIcon.setVisibility(View.GONE);
                            vBlackPoint.setVisibility(View.VISIBLE);
                        }
                        tvContent.setText(washMarksContentListBean.getContent());
                        llContentContainer.addView(inflate);
                    }
                }else {
                    // An empty content list hides the container completely.
                    llContentContainer.setVisibility(View.GONE);
                }
            }
        };
    }

}
