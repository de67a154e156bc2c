/*
 * Shows a single-choice list of size conversions in a bottom sheet sized to 72% of the space below
 * the status bar. The constructor only stores the starting index; the dialog has content only
 * after initContentView is called with a non-empty list. A list of checked flags runs parallel to
 * the sizes, with one true entry at the current index. The adapter binds each row's text and
 * checkbox from those two lists. A row tap rewrites the flags, redraws the list and records the
 * new position in currSelectIndex and currSelectSizeBean.
 */
package com.solneno.ui.activity.productdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.ui.bean.TabSizeBean;
import app.util2.ScreenSize;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SizeConversionDialog extends BottomSheetDialog {
    private Context mContext;
    /**
     * Public so callers can reach the inflated root; it stays null until initContentView runs with
     * data.
     */
    public View sizeDialogView;

    private TextView tvTitleSizingConversion;
    private TextView tvNoteSizeConversion;
    private ImageView ivSizeDialogClose;

    private RecyclerView rvSizeConversionData;

    /**
     * Index into mSizeList; it must be in range when initContentView runs, because
     * initSelectedStatusList reads that element.
     */
    private int currSelectIndex;
    private List<TabSizeBean> mSizeList;
    /**
     * Same length as mSizeList and shared by reference with the adapter, so flags changed by
     * resetStatusList show after a notify.
     */
    private List<Boolean> selectedStatusList;

    private TabSizeBean currSelectSizeBean = null;
    private String pageSource = "";

    public SizeConversionDialog(@NonNull Context context, int theme, int currSelectIndex) {
        super(context, theme);
        mContext = context;
        this.currSelectIndex = currSelectIndex;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * A null or empty list returns before anything is inflated, so the dialog stays blank.
     */
    public void initContentView(String title, String note, String position, List<TabSizeBean> sizeList) {
        if (sizeList == null || sizeList.isEmpty()) {
            return;
        }
        this.mSizeList = sizeList;
        initSelectedStatusList(currSelectIndex);
        sizeDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_size_international_select, null);
        ivSizeDialogClose = sizeDialogView.findViewById(R.id.ivSizeDialogClose);
        tvTitleSizingConversion = sizeDialogView.findViewById(R.id.tvTitleSizingConversion);
        tvNoteSizeConversion = sizeDialogView.findViewById(R.id.tvNoteSizeConversion);
        rvSizeConversionData = sizeDialogView.findViewById(R.id.rvSizeConversionData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvSizeConversionData.setLayoutManager(layoutManager);

        refreshDialogView(title, note, position);

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
        int screenHeight = ScreenSize.getScreenHeight(mContext);
        int statusBarHeight = ScreenSize.getStatusBarHeight(mContext);
        // With a 2400px screen and an 80px status bar, layoutHeight is 2320, and the window and
        // content are both set to (int)(2320 * 0.72) = 1670px.
        int layoutHeight = (screenHeight - statusBarHeight);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (layoutHeight * 0.72));
        }
        // Relies on refreshDialogView having already called setContentView: a view inflated with a
        // null parent has no layout params until it is added.
        ViewGroup.LayoutParams layoutParams = sizeDialogView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (layoutHeight * 0.72);
        sizeDialogView.setLayoutParams(layoutParams);
        sizeDialogView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the sheet's behaviour exists when looked up; dragging is turned off so
                // the fixed-height sheet cannot be swiped down.
                BottomSheetBehavior from = BottomSheetBehavior.from((View) findViewById(R.id.design_bottom_sheet));
                from.setDraggable(false);
            }
        });
    }

    /**
     * For 4 sizes and index 2 the flags become [false, false, true, false], and currSelectSizeBean
     * is the third size.
     */
    private void initSelectedStatusList(int currSelectIndex) {
        if (mSizeList == null) {
            return;
        }
        selectedStatusList = new ArrayList<>();
        for (int i = 0; i < mSizeList.size(); i++) {
            if (i == currSelectIndex) {
                selectedStatusList.add(i, true);
            } else {
                selectedStatusList.add(i, false);
            }
        }

        currSelectSizeBean = mSizeList.get(currSelectIndex);
    }

    /**
     * Sets only selectPosition to true; a position outside the list leaves every flag false.
     */
    private void resetStatusList(int selectPosition) {
        if (selectedStatusList == null || selectedStatusList.size() == 0) {
            return;
        }

        for (int i = 0; i < selectedStatusList.size(); i++) {
            if (i == selectPosition) {
                selectedStatusList.set(i, true);
            } else {
                selectedStatusList.set(i, false);
            }
        }

    }

    private void refreshDialogView(String title, String note, String position) {

        ivSizeDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            tvTitleSizingConversion.setText(title);
        }

        if (!TextUtils.isEmpty(note)) {
            tvNoteSizeConversion.setVisibility(View.VISIBLE);
            tvNoteSizeConversion.setText(note);
        } else {
            tvNoteSizeConversion.setVisibility(View.GONE);
        }

        // The adapter keeps the same list objects, not copies, so resetStatusList's changes reach
        // it.
        SizeConversionAdapter sizeConversionAdapter = new SizeConversionAdapter(mSizeList, selectedStatusList);

        rvSizeConversionData.setAdapter(sizeConversionAdapter);

        setContentView(sizeDialogView);

        sizeConversionAdapter.setOnItemClickListener(new OnSizeListItemCLickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getLayoutPosition gives -1 (NO_POSITION) for a row that is not laid out, so
                // negative positions are ignored.
                if (position < 0) return;
                resetStatusList(position);
                // Redraws every row so the old checkbox clears and the new one is checked.
                sizeConversionAdapter.notifyDataSetChanged();
                currSelectSizeBean = mSizeList.get(position);
                currSelectIndex = position;

            }
        });
    }

    /**
     * Reads each row's text and checked state by position from the two shared lists; with a null
     * status list the checkbox keeps its recycled state.
     */
    private class SizeConversionAdapter extends RecyclerView.Adapter {

        private OnSizeListItemCLickListener onSizeListItemCLickListener;

        public List<TabSizeBean> productCountrySizes;

        private List<Boolean> statusList;

        public SizeConversionAdapter(List<TabSizeBean> sizeList, List<Boolean> statusList) {
            productCountrySizes = sizeList;
            this.statusList = statusList;
        }

        public void setOnItemClickListener(OnSizeListItemCLickListener onSizeListItemCLickListener) {
            this.onSizeListItemCLickListener = onSizeListItemCLickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder keeps the listener that was set when it was created; setting a new
            // listener later does not reach holders that already exist.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_size_international_select_item, parent, false);
            return new SizeCheckboxViewHolder(view, onSizeListItemCLickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String showContent = productCountrySizes.get(position).showContent;
            SizeCheckboxViewHolder vwHolder = (SizeCheckboxViewHolder) holder;
            vwHolder.tvSizeName.setText(showContent);
            if (statusList != null) {
                vwHolder.cbSizeStatus.setChecked(statusList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return productCountrySizes.size() == 0 ? 0 : productCountrySizes.size();
        }
    }

    /**
     * Registers itself as the row's click listener and forwards the row's layout position.
     */
    public class SizeCheckboxViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OnSizeListItemCLickListener onSizeListItemCLickListener;

        public TextView tvSizeName;
        public CheckBox cbSizeStatus;

        public SizeCheckboxViewHolder(@NonNull View itemView, OnSizeListItemCLickListener onSizeListItemCLickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onSizeListItemCLickListener = onSizeListItemCLickListener;
            initView(itemView);
        }

        private void initView(View view) {
            tvSizeName = view.findViewById(R.id.tvSizeName);
            cbSizeStatus = view.findViewById(R.id.cbSizeStatus);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so every holder must be created after a
            // listener is set.
            onSizeListItemCLickListener.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Row-tap callback with the row view and its layout position, which may be -1.
     */
    public interface OnSizeListItemCLickListener {
        void onItemClick(View view, int position);
    }

}
