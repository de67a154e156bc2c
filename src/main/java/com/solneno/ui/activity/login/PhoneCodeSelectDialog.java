/*
 * Bottom-sheet dialog that lists verification rules as "countryName phoneCode" rows and lets the
 * user pick one. initContentView must run before the dialog has content. It builds a Boolean list
 * marking the preselected index, inflates the layout and wires a RecyclerView adapter that shares
 * that list. It also makes the sheet transparent, full-width and not draggable. A row click
 * rewrites the shared flags, refreshes the adapter and records the chosen rule. It then reports
 * the choice to the listener and to NewLoginPresenter, each only if supplied, and dismisses the
 * dialog.
 */
package com.solneno.ui.activity.login;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.ui.bean.VerificationRuleBean;
import app.util2.AppUtils;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeSelectDialog extends BottomSheetDialog {
    private Context mContext;
    public View phoneCodeDialogView;
    private ImageView ivPhoneCodeDialogClose;
    private TextView tvTitlePhoneCodeDialog;
    private RecyclerView rvRulesData;
    private List<VerificationRuleBean.VerificationRulesBean> mRulesBeanList;
    /**
     * Rule at the selected index. It is set when the flag list is built, replaced on each row
     * click, and handed to the presenter.
     */
    private VerificationRuleBean.VerificationRulesBean currSelectRulesBean = null;
    /**
     * One flag per rule, true only at the selected position. The adapter holds this same list, so
     * changing it in place and calling notifyDataSetChanged is what moves the check mark.
     */
    private List<Boolean> selectedStatusList;
    private int currSelectIndex;
    private NewLoginPresenter loginPresenter;
    private OnVerificationChangeListener mVerificationChangeListener;

    /**
     * Listener variant: clicks report the chosen position to the listener, and loginPresenter
     * stays null.
     */
    public PhoneCodeSelectDialog(@NonNull Context context, @StyleRes int themeResId,int currSelectIndex,
                                 OnVerificationChangeListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.currSelectIndex = currSelectIndex;
        this.mVerificationChangeListener = listener;
    }

    /**
     * Presenter variant: clicks pass the chosen rule and the full list to
     * NewLoginPresenter.setVerificationRule, and no position listener is set.
     */
    public PhoneCodeSelectDialog(@NonNull Context context, @StyleRes int themeResId, NewLoginPresenter presenter, int currSelectIndex) {
        super(context, themeResId);
        this.mContext = context;
        this.loginPresenter = presenter;
        this.currSelectIndex = currSelectIndex;
    }


    public void initContentView(String title,List<VerificationRuleBean.VerificationRulesBean> verificationRulesBeanList){
        // A null or empty list returns before anything is inflated, so this method then gives the
        // dialog no content view.
        if (verificationRulesBeanList == null || verificationRulesBeanList.size() == 0){return;}
        this.mRulesBeanList = verificationRulesBeanList;
        // Must run before refreshDialogView, which hands selectedStatusList to the adapter.
        initSelectedStatusList(currSelectIndex);
        phoneCodeDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_phone_code_select, null);
        ivPhoneCodeDialogClose = phoneCodeDialogView.findViewById(R.id.ivPhoneCodeDialogClose);
        tvTitlePhoneCodeDialog = phoneCodeDialogView.findViewById(R.id.tvTitlePhoneCodeDialog);
        rvRulesData = phoneCodeDialogView.findViewById(R.id.rvRulesData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvRulesData.setLayoutManager(linearLayoutManager);
        refreshDialogView(title);



        if (this.getWindow() != null) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 为了把外圈的背景变成透明
        View bottomSheet = this.getDelegate().findViewById(R.id.design_bottom_sheet);
        // The design_bottom_sheet container is looked up after refreshDialogView has called
        // setContentView. If it is absent, the background is left as it is.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(this.getContext().getResources().getColor(R.color.transparent));
        }
        // 设置宽度铺满
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The view was inflated without a parent, so it has layout params only once setContentView
        // has attached it; this block relies on that order.
        ViewGroup.LayoutParams layoutParams = phoneCodeDialogView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        phoneCodeDialogView.setLayoutParams(layoutParams);
        // 拿到BottomSheetBehaviour, 设置禁止滑动
        phoneCodeDialogView.post(new Runnable() {
            @Override
            public void run() {
                // Runs later from the view's message queue rather than inline.
                // BottomSheetBehavior.from needs the container whose layout params carry the
                // behavior, and setDraggable(false) keeps the user from dragging the sheet.
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setDraggable(false);
            }
        });

    }

    /** 初始化选中状态列表 */
    private void initSelectedStatusList(int currSelectIndex) {
        // Example: three rules with currSelectIndex 1 give [false, true, false] and make the
        // second rule current. An index outside the list throws IndexOutOfBoundsException from
        // get.
        if (mRulesBeanList == null){return;}
        selectedStatusList = new ArrayList<>();
        for (int i = 0;i < mRulesBeanList.size();i++){
            selectedStatusList.add(i,currSelectIndex == i);
        }
        currSelectRulesBean = mRulesBeanList.get(currSelectIndex);
    }

    /** 重置当前选中状态列表 */
    private void resetStatusList(int currSelectIndex) {
        // Rewrites each flag in place rather than building a new list, because the adapter keeps a
        // reference to this exact list.
        if (selectedStatusList == null || selectedStatusList.size() == 0){return;}
        for (int i = 0;i < selectedStatusList.size();i++){
            if (i == currSelectIndex){
                selectedStatusList.set(i,true);
            }else{
                selectedStatusList.set(i,false);
            }
        }
    }


    private void refreshDialogView(String title){
        // Closing this way notifies neither the listener nor the presenter, so the caller's
        // selection stays as it was.
        ivPhoneCodeDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A null or empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)){
            tvTitlePhoneCodeDialog.setText(title);
        }
        // Adds 1dp, converted to pixels by AppUtils.dip2px, above every row.
        rvRulesData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dip2px(1);
            }
        });
        final RulesListAdapter mAdapter = new RulesListAdapter(mRulesBeanList,selectedStatusList);
        rvRulesData.setAdapter(mAdapter);
        setContentView(phoneCodeDialogView);



        // Holders copy this listener when they are created, so it has to be on the adapter before
        // the list lays out its first rows; here it is set in the same call as setAdapter.
        mAdapter.setOnItemClickListener(new OnPhoneCodeListItemCLickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getLayoutPosition gives RecyclerView.NO_POSITION (-1) for a holder that is no
                // longer laid out, and such clicks are ignored.
                if (position < 0){return;}
                // The flags are updated and redrawn first, and the current rule is then taken from
                // the same position. The callbacks run with that rule, and the dialog closes last.
                resetStatusList(position);
                mAdapter.notifyDataSetChanged();
                currSelectRulesBean = mRulesBeanList.get(position);
                if (mVerificationChangeListener != null){
                    mVerificationChangeListener.onChange(position);
                }
                if (null != loginPresenter){
                    loginPresenter.setVerificationRule(currSelectRulesBean,mRulesBeanList);
                }
                dismiss();
            }
        });

    }



    /**
     * Raw-typed adapter over the rule list and the shared flag list. It keeps references to both
     * rather than copies, so changes made by the dialog show on the next bind.
     */
    private class RulesListAdapter extends RecyclerView.Adapter{

        public List<VerificationRuleBean.VerificationRulesBean> mRulesDataList;
        private List<Boolean> statusList;
        private OnPhoneCodeListItemCLickListener onPhoneCodeListItemCLickListener;

        public void setOnItemClickListener(OnPhoneCodeListItemCLickListener onPhoneCodeListItemCLickListener) {
            this.onPhoneCodeListItemCLickListener = onPhoneCodeListItemCLickListener;
        }

        public RulesListAdapter(List<VerificationRuleBean.VerificationRulesBean> mRulesDataList,List<Boolean> statusList) {
            this.mRulesDataList = mRulesDataList;
            this.statusList = statusList;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_login_phone_code_select_item,parent,false);
            return new RulesItemViewHolder(view,onPhoneCodeListItemCLickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Row text joins countryName and phoneCode with one space: name A and code +1 give "A
            // +1".
            String mCountryName = mRulesDataList.get(position).countryName;
            String mCountryTagPreFix = mRulesDataList.get(position).phoneCode;
            String showContent = mCountryName + " " + mCountryTagPreFix;

            RulesItemViewHolder itemViewHolder = (RulesItemViewHolder) holder;
            itemViewHolder.tvRulesContent.setText(showContent);

            // 若当前选中的item
            if (statusList != null){
                // Selected rows get setTextFont(1) and a visible ivSelect; the other rows get
                // setTextFont(2) and have ivSelect GONE. With no flag list only the text is set,
                // and a recycled row keeps its previous font and icon.
                if (statusList.get(position)){
                    itemViewHolder.tvRulesContent.setTextFont(1);
                    itemViewHolder.ivSelect.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.tvRulesContent.setTextFont(2);
                    itemViewHolder.ivSelect.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Both branches give the list size, so an empty list shows no rows.
            return mRulesDataList.size() == 0 ? 0 : mRulesDataList.size();
        }
    }


    /**
     * Holds a row's text and check icon, and turns a tap anywhere on the row into onItemClick with
     * the holder's current layout position.
     */
    public class RulesItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public FontsTextView tvRulesContent;
        public ImageView ivSelect;

        public OnPhoneCodeListItemCLickListener onPhoneCodeListItemCLickListener;


        /**
         * clickListener is stored as given and is called on every tap, so a holder built before
         * setOnItemClickListener would hold null.
         */
        public RulesItemViewHolder(View itemView, OnPhoneCodeListItemCLickListener clickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onPhoneCodeListItemCLickListener=clickListener;
            initView(itemView);
        }

        private void initView(View itemView) {
            tvRulesContent = itemView.findViewById(R.id.tvRulesContent);
            ivSelect = itemView.findViewById(R.id.ivSelect);
        }

        @Override
        public void onClick(View view) {
            onPhoneCodeListItemCLickListener.onItemClick(view, getLayoutPosition());
        }
    }


    /**
     * Row-click callback from the view holders to the dialog, carrying the tapped position.
     */
    public interface OnPhoneCodeListItemCLickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Lets a caller learn the index of the picked row; it is called before the dialog dismisses
     * itself.
     */
    public interface OnVerificationChangeListener{
        void onChange(int position);
    }

}
