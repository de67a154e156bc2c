/*
 * Shows the user's gift cards in a single RecyclerView whose rows in dataList have mixed types: a
 * String title, available GiftCardListBean cards, a Boolean footer that offers the expired list,
 * and expired cards wrapped in GCListHelperBean. ProfileGCPresenter fetches pages and calls back
 * GetGCListSuccess for first pages and GetGCListSuccessMore for later ones; type 0 updates the
 * available list and type 2 the expired one. Expired cards are fetched at creation but wait in
 * expiredGCList until the user taps an expired link, which sets showTips and appends them below
 * the available cards. showTips also decides which list pull-up paging extends. getGCAdapter
 * rebinds the SlimAdapter after each change to dataList.
 */
package com.solneno.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cider.lib.utils.RTLUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.databinding.ItemCardLabelBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.InAppDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.tools.SpaceItemDecoration;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.order.OrderGCInteractor;
import com.solneno.ui.bean.GCListBean;
import com.solneno.ui.bean.GCListHelperBean;
import com.solneno.utils.BlankJUtils;
import app.util2.RichTextBuilder;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.LoadStatusViewExtKt;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class ProfileGCActivity extends BaseActivity implements ProfileGCView {

    private LinearLayout llContentContainer;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvDataList;
    private TextView btnBuyGiftCard;
    private RelativeLayout rlEmptyView;
    private LoadStatusView mLoadStatusView;
    private TextView tvExpiredText;

    /**
     * True once the last loaded available page reached totalPage; pull-up paging of available
     * cards stops there.
     */
    private boolean isAvailableBottom = false;
    /**
     * True once the last loaded expired page reached totalPage; pull-up paging of expired cards
     * and the decoration's bottom space depend on it.
     */
    private boolean isExpiredBottom = false;
    /**
     * Set when the user expands the expired section; from then on pull-up loads expired pages
     * instead of available ones, and rebuilt lists end with the expired section rather than the
     * Boolean footer.
     */
    private boolean showTips = false;
    /**
     * Set by the first successful response and cleared by pull-to-refresh; onResume shows the
     * empty state only when it is true, so the screen never reports "empty" before any data has
     * arrived.
     */
    private boolean hasGetData = false;


    /**
     * Expired cards fetched so far; they reach dataList only after the expired section is
     * expanded.
     */
    private List<GCListBean.GiftCardListBean> expiredGCList;
    private List<GCListBean.GiftCardListBean> availableGCList;
    /**
     * Rows handed to the adapter; each row's runtime type (String, GiftCardListBean, Boolean,
     * GCListHelperBean) selects the layout registered for it in getGCAdapter.
     */
    private List<Object> dataList;
    /**
     * Shop button settings from the latest response; read by the buy button click and by
     * refreshContentContainerShowState.
     */
    private GCListBean.GiftCardShopDisplayBean giftCardShopDisplay;


    /**
     * Filled from the intent extra of the same name by the ARouter inject call in onCreate and
     * exposed through getIsAppStartRouter.
     */
    @Autowired
    public String isAppStartRouter;

    private ProfileGCPresenter profileGCPresenter;
    private SpaceItemDecoration mSpaceItemDecoration;
    /**
     * Created at construction so getGCAdapter can return it before any data or presenter exists.
     */
    private SlimAdapter adapter = SlimAdapter.create();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so isAppStartRouter holds the intent value before anything else
        // can read it.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ac_profile_coupon_sc_gc);

        // initView runs before dataList and the presenter are created, so its getGCAdapter call
        // receives a null list and returns the bare adapter without touching the presenter.
        initView();
        setTopBarTitle("checkout.couponInfo.giftCard", R.string.gift_card);
        setTopRightView(false,false);
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the base class has set isBackPushDialog, the first tap shows the in-app
                // dialog instead of closing; the flag is cleared so the next tap finishes the
                // activity.
                if(isBackPushDialog){
                    isBackPushDialog = false;
                    InAppDialogManager.getInstance().showInAppDialog(ProfileGCActivity.this);
                }else{
                    finish();
                }
            }
        });


        dataList=new ArrayList<>();
        expiredGCList = new ArrayList<>();
        availableGCList=new ArrayList<>();
        profileGCPresenter = new ProfileGCPresenter(this,new OrderGCInteractor());
        // Only the expired list is requested here; the available list is requested in onStart,
        // which also runs again whenever the activity returns to the foreground.
        profileGCPresenter.getInitExpiredData();

        String nameSpace = "Gc";
        inAppDialog(nameSpace, null, this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the first available page on every start; GetGCListSuccess then replaces
        // availableGCList and rebuilds dataList.
        profileGCPresenter.getInitAvailableData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        LinearLayout llTabContainer = findViewById(R.id.llTabContainer);
        // This screen uses no tabs, so the tab container is hidden.
        llTabContainer.setVisibility(View.GONE);
        llContentContainer = findViewById(R.id.llContentContainer);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvDataList = findViewById(R.id.rvDataList);
        btnBuyGiftCard = findViewById(R.id.btnBuyGiftCard);
        btnBuyGiftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response has supplied a shop display with a non-empty link.
                if (giftCardShopDisplay != null && !TextUtils.isEmpty(giftCardShopDisplay.giftCardShopLink)) {
                    ActivityJumpUtil.jumpWebViewActivity(giftCardShopDisplay.giftCardShopLink);
                }
            }
        });
        rlEmptyView = findViewById(R.id.rlEmptyView);
        mLoadStatusView = findViewById(R.id.loadStatusView);
        tvExpiredText = findViewById(R.id.tvExpiredText);
        tvExpiredText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state link only expands when expired cards were fetched; the report
                // call below fires on every tap regardless.
                if (AppUtils.notEmpty(expiredGCList)) {
                    showTips = true;
                    tvExpiredText.setVisibility(View.GONE);
                    // Drops the trailing Boolean footer row so the expired title takes its place.
                    if (AppUtils.notEmpty(dataList) && dataList.get(dataList.size() - 1) instanceof Boolean) {
                        dataList.remove(dataList.size() - 1);
                    }

                    // 记录移除 Boolean 后的滚动位置
                    int scrollPosition = dataList.size();

                    // scrollPosition is the index the expired title receives: for rows [title, A,
                    // B] left after removing the footer it is 3.
                    addExpiredSection();
                    if (AppUtils.notEmpty(dataList)) {
                        // 0 equals View.VISIBLE, so this shows the content container.
                        refreshContentContainerShowState(0);
                        rlEmptyView.setVisibility(View.GONE);
                    }
                    getGCAdapter(dataList);
                    // Pull-up now pages the expired list, so paging follows isExpiredBottom.
                    refreshLayout.setEnableLoadMore(!ProfileGCActivity.this.isExpiredBottom);
                    // With no rows before the expired title it is already first, so no scrolling
                    // is done.
                    if (scrollPosition > 0) {
                        rvDataList.smoothScrollToPosition(scrollPosition);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDataList.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(scrollPosition,  0);// 将该位置滚动到顶部
                    }
                }
                ReportPointManager.getInstance().reportPromoExpiredListView("gc_list", "AccountCenter");
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // showTips picks the list to page: expired once expanded, available otherwise.
                if (showTips) {
                    profileGCPresenter.getMoreExpiredData();
                } else {
                    profileGCPresenter.getMoreAvailableData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Returns to the collapsed state and reloads page one of available cards;
                // expiredGCList is kept, so the expired links still work after the reload.
                dataList.clear();
                hasGetData = false;
                showTips = false;
                profileGCPresenter.getInitAvailableData();
                // Bottom spacing stays off until the last expired page is shown again.
                if (mSpaceItemDecoration != null) {
                    mSpaceItemDecoration.setShowBottom(false);
                }

            }
        });
        adapter = (SlimAdapter) getGCAdapter(dataList);
        rvDataList.setAdapter(adapter);
        if (mSpaceItemDecoration == null) {
            // Rows are spaced 12dp apart.
            mSpaceItemDecoration = new SpaceItemDecoration(BlankJUtils.dp2px(12));
        }
        rvDataList.addItemDecoration(mSpaceItemDecoration);
    }

    /**
     * Takes a View visibility constant. Any value other than View.VISIBLE hides the content. The
     * buy button needs both a message and a link.
     */
    // Appends the expired title and the expired cards to dataList.
    private void addExpiredSection() {
        // The title is a String so it binds to item_title; cards are wrapped in GCListHelperBean
        // so they bind to the expired layout rather than the one registered for raw
        // GiftCardListBean rows.
        dataList.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gc", R.string.expired_gift_cards));
        for (GCListBean.GiftCardListBean item : expiredGCList) {
            // Null entries are skipped, so the rows added can be fewer than expiredGCList's size.
            if (item != null) {
                GCListHelperBean giftCardListBean = new GCListHelperBean();
                giftCardListBean.name = item.giftCardCode;
                giftCardListBean.bean = item;
                dataList.add(giftCardListBean);
            }
        }
    }

    /**
     * Shows or hides the content block and, when showing it, sets the buy button's text from
     * giftCardPageShopButtonMsg.
     */
    private void refreshContentContainerShowState(int contentStatus) {
        if (contentStatus == View.VISIBLE) {
            llContentContainer.setVisibility(View.VISIBLE);
            if (giftCardShopDisplay != null && !TextUtils.isEmpty(giftCardShopDisplay.giftCardPageShopButtonMsg) && !TextUtils.isEmpty(giftCardShopDisplay.giftCardShopLink)) {
                btnBuyGiftCard.setVisibility(View.VISIBLE);
                btnBuyGiftCard.setText(giftCardShopDisplay.giftCardPageShopButtonMsg);
            } else {
                btnBuyGiftCard.setVisibility(View.GONE);
            }
        } else {
            llContentContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs visibility with the current lists: content when available cards exist, otherwise
        // the empty state, but only after the first response arrived.
        if (AppUtils.notEmpty(availableGCList)) {
            refreshContentContainerShowState(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
        } else if (hasGetData){
            refreshContentContainerShowState(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
            tvExpiredText.setVisibility(View.VISIBLE);
            // The expired link is underlined and clickable only when expired cards exist;
            // otherwise it shows the no-gift-cards text and ignores taps.
            if (!AppUtils.notEmpty(expiredGCList)) {
                tvExpiredText.setClickable(false);
                tvExpiredText.setText(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gcNone", R.string.no_gift_cards_here));
            } else {
                RichTextBuilder.Builder tips = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gc", R.string.expired_gift_cards)).setUnderline();
                tvExpiredText.setClickable(true);
                tvExpiredText.setText(tips.create());
            }
        }
    }

    /**
     * Registers a layout for each row type found in mDataList, then pushes the list into the
     * adapter and returns it. A null or empty list returns the adapter without updating it, so the
     * rows shown before stay in place.
     */
    public RecyclerView.Adapter getGCAdapter(List<Object> mDataList) {
        if (mDataList == null || mDataList.isEmpty()) return adapter;
        //添加处理过期提示的adapter绑定
        if (profileGCPresenter.listContainsBoolean(mDataList)) {
            // Boolean rows are the footer under the available cards that offers the expired
            // section.
            adapter.register(R.layout.item_expire_tips, new SlimInjector<Boolean>() {
                @Override
                public void onInject(@Nullable Boolean data, IViewInjector injector) {
                    if (injector == null) {
                        return;
                    }
                    TextView tvExpiredClickText = injector.findViewById(R.id.tvExpiredClickText);
                    if (!AppUtils.notEmpty(expiredGCList)) {
                        tvExpiredClickText.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gcNone", R.string.no_gift_cards_here)).create());
                        tvExpiredClickText.setClickable(false);
                    } else {
                        tvExpiredClickText.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gc", R.string.expired_gift_cards)).setUnderline().create());
                        tvExpiredClickText.setClickable(true);
                    }
                    tvExpiredClickText.setVisibility(View.VISIBLE);
                    tvExpiredClickText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same expansion as the empty-state link in initView, plus updating
                            // the spacing decoration's row count and bottom space.
                            if (AppUtils.notEmpty(expiredGCList)) {
                                showTips = true;
                                tvExpiredClickText.setVisibility(View.GONE);
                                if (!dataList.isEmpty() && dataList.get(dataList.size() - 1) instanceof Boolean) {
                                    dataList.remove(dataList.size() - 1);
                                }
                                // 记录移除 Boolean 后的滚动位置
                                int scrollPosition = dataList.size();

                                addExpiredSection();
                                if (!showTips) {
                                    dataList.add(true);
                                }
                                getGCAdapter(dataList);
                                refreshLayout.setEnableLoadMore(!ProfileGCActivity.this.isExpiredBottom);
                                if (mSpaceItemDecoration != null) {
                                    // Bottom spacing appears only once the last expired page is
                                    // loaded.
                                    mSpaceItemDecoration.setShowBottom(ProfileGCActivity.this.isExpiredBottom);
                                    mSpaceItemDecoration.setChildCount(dataList.size());
                                }
                                if (scrollPosition > 0) {
                                    rvDataList.smoothScrollToPosition(scrollPosition);
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvDataList.getLayoutManager();
                                    if (linearLayoutManager != null) {
                                        linearLayoutManager.scrollToPositionWithOffset(scrollPosition,  0);// 将该位置滚动到顶部
                                    }
                                }
                            }
                            ReportPointManager.getInstance().reportPromoExpiredListView("gc_list", "AccountCenter");
                        }
                    });
                }
            });
        }
        //未过期列表的adapter的绑定 底部tips也用true标识
        if (profileGCPresenter.listContainsGiftCardListBean(mDataList)) {
            // Raw GiftCardListBean rows are available cards.
            adapter.register(R.layout.gc_item_available, new SlimInjector<GCListBean.GiftCardListBean>() {
                @Override
                public void onInject(@Nullable GCListBean.GiftCardListBean data, IViewInjector injector) {
                    //未过期的gc
                    setItemData(data, injector, false);
                }
            });
        }
        if (profileGCPresenter.listContainsString(mDataList)) {
            adapter.register(R.layout.item_title, new SlimInjector<String>() {
                @Override
                public void onInject(@Nullable String data, IViewInjector injector) {
                    if (injector == null) {
                        return;
                    }
                    // An empty title leaves the inflated view as it is.
                    if (!TextUtils.isEmpty(data)) {
                        TextView tvTitle = injector.findViewById(R.id.tvTitle);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(data);
                    }
                }
            });
        }
        //过期列表的adapter的绑定 底部tips用通用Boolean表示
        if (profileGCPresenter.listContainsGCListHelperBean(mDataList)) {
            // GCListHelperBean rows are expired cards; a row whose bean is null is left unbound.
            adapter.register(R.layout.gc_item_expired, new SlimInjector<GCListHelperBean>() {
                @Override
                public void onInject(@Nullable GCListHelperBean data, IViewInjector injector) {
                    if (data.bean == null) {
                        return;
                    }
                    GCListBean.GiftCardListBean bean = data.bean;
                    setItemData(bean, injector, true);
                }
            });
        }

        return adapter.updateData(mDataList);
    }


    /**
     * Binds one card row; isExpired only changes the label color resource. Views come from the
     * injector and may be reused, so every field is set on each call.
     */
    public void setItemData(GCListBean.GiftCardListBean data, IViewInjector injector, boolean isExpired) {
        ConstraintLayout clContainer = injector.findViewById(R.id.clContainer);
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) clContainer.getLayoutParams();
        // indexOf gives 0 only for the first available card, which gets no top margin; every other
        // card, including one not found in availableGCList (index -1), gets 8dp.
        containerParams.topMargin = availableGCList.indexOf(data) == 0 ? 0 : AppUtils.dip2px(8);

        FontsTextView tvCardContent = injector.findViewById(R.id.tvCardContent);
        tvCardContent.setText(TextUtils.isEmpty(data.giftCardInternationalizationAmount) ? "" : data.giftCardInternationalizationAmount);

        FlexboxLayout fblTagList = injector.findViewById(R.id.fblTagList);
        List<String> labels = data.giftCardLabel;
        if (AppUtils.notEmpty(labels)) {
            fblTagList.setVisibility(View.VISIBLE);
            // Clears chips left over from the card this row showed before.
            fblTagList.removeAllViews();
            String label;
            int size = data.giftCardLabel.size();
            for (int i = 0; i < size; i++) {
                label = data.giftCardLabel.get(i);
                // Blank or whitespace-only labels add no chip.
                if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(label.trim())) {
                    // A label over 28 characters is cut to its first 25 plus "...", so a
                    // 30-character label shows as 28 characters.
                    if (label.length() > 28) {
                        label = label.substring(0, 25) + "...";
                    }
                    ItemCardLabelBinding card = ItemCardLabelBinding.inflate(LayoutInflater.from(mActivity));
                    card.tvLabelName.setText(label.toUpperCase());
                    card.tvLabelName.setTextColor(ContextCompat.getColor(mActivity, isExpired ? R.color.color_FB2222_40 : R.color.color_FB2222));
                    fblTagList.addView(card.getRoot());
                }
            }
        } else {
            fblTagList.setVisibility(View.GONE);
        }
        FontsTextView tvCardLimit = injector.findViewById(R.id.tvCardLimit);
        if (TextUtils.isEmpty(data.sceneAttribute)) {
            tvCardLimit.setVisibility(View.GONE);
        } else {
            tvCardLimit.setVisibility(View.VISIBLE);
            tvCardLimit.setText(data.sceneAttribute.toUpperCase());
        }

        FontsTextView tvCardTimeLimit = injector.findViewById(R.id.tvCardTimeLimit);
        tvCardTimeLimit.setText(TextUtils.isEmpty(data.validTimePeriod) ? "" : data.validTimePeriod);

        FontsTextView tvCardTag = injector.findViewById(R.id.tvCardTag);
        FontsTextView tvCardCode = injector.findViewById(R.id.tvCardCode);

        // In right-to-left layouts the code aligns to the text end.
        if (RTLUtil.isRTL()) {
            tvCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            tvCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        tvCardTag.setText(TranslationManager.getInstance().getByKey(R.string.key_checkout_coupon_info_gift_card, R.string.gift_card).toUpperCase());
        tvCardCode.setText(TextUtils.isEmpty(data.giftCardCode) ? "" : data.giftCardCode);
        tvCardCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the trimmed text shown in the view and reports the outcome with a toast.
                boolean success = AppUtils.safeCopyToClipboard(mActivity, tvCardCode.getText().toString().trim());
                if (!success) {
                    ToastUtil.showToast("copy failed");
                } else {
                    ToastUtil.showToast("copy success");
                }
            }
        });
    }

    @Override
    public void GetGCListSuccess(GCListBean b, int type) {

        hasGetData = true;
        refreshLayout.finishRefresh();
        giftCardShopDisplay = b.giftCardShopDisplay;

        if(type == 0){
            if (b.pageInfo != null) {
                // A list is at its bottom when currentPage >= totalPage: page 2 of 2 stops paging,
                // page 1 of 3 allows it.
                isAvailableBottom = b.pageInfo.currentPage >= b.pageInfo.totalPage;
                // Paging follows the list that pull-up currently extends.
                refreshLayout.setEnableLoadMore(showTips ? !isExpiredBottom : !isAvailableBottom);
            }
            if(AppUtils.notEmpty(b.giftCardList)){
                refreshContentContainerShowState(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
                availableGCList.clear();
                availableGCList.addAll(b.giftCardList);
                if (AppUtils.notEmpty(availableGCList)) {
                    // dataList is rebuilt from scratch: title, available cards, then either the
                    // footer marker or, if the expired section was open, the expired title and
                    // cards.
                    dataList.clear();
                    dataList.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeUnused.gcNone", R.string.unused_gift_cards));
                    dataList.addAll(availableGCList);
                    if (!showTips) {
                        dataList.add(true);
                    } else {
                        // Keeps the expanded expired section below the reloaded unused cards.
                        addExpiredSection();
                        if (mSpaceItemDecoration != null) {
                            mSpaceItemDecoration.setChildCount(dataList.size());
                        }
                    }

                    getGCAdapter(dataList);
                }
            }else if (b.giftCardList != null && b.giftCardList.isEmpty()) {
                refreshContentContainerShowState(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
                // The empty view gets a shop button when the response asks for one; its click
                // reads the link from this response, not from giftCardShopDisplay.
                if (b.giftCardShopDisplay != null && b.giftCardShopDisplay.showGiftCardShopButton) {
                    LoadStatusViewExtKt.showButtonEmpty(mLoadStatusView,
                            b.giftCardShopDisplay.giftCardPageShopButtonMsg,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(b.giftCardShopDisplay.giftCardShopLink)) {
                                        ActivityJumpUtil.jumpWebViewActivity(b.giftCardShopDisplay.giftCardShopLink);
                                    }
                                }
                            });
                }else{
                    LoadStatusViewExtKt.showEmpty(mLoadStatusView);
                }
                tvExpiredText.setVisibility(View.VISIBLE);
                if (!AppUtils.notEmpty(expiredGCList)) {
                    tvExpiredText.setClickable(false);
                    tvExpiredText.setText(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gcNone", R.string.no_gift_cards_here));
                } else {
                    RichTextBuilder.Builder tips = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.gc", R.string.expired_gift_cards)).setUnderline();
                    tvExpiredText.setClickable(true);
                    tvExpiredText.setText(tips.create());
                }
            }
        } else if(type == 2){
            if (b.pageInfo != null) {
                isExpiredBottom = b.pageInfo.currentPage >= b.pageInfo.totalPage;
                // Paging is set from the expired page state whichever list is currently shown.
                refreshLayout.setEnableLoadMore(!isExpiredBottom);
            }
            // An empty expired page keeps the previous expiredGCList; dataList is left alone until
            // the section is expanded.
            if(AppUtils.notEmpty(b.giftCardList)) {
                expiredGCList.clear();
                expiredGCList.addAll(b.giftCardList);
            }
        }

    }

    @Override
    public void GetGCListFailed(boolean isReGet) {
        // Only the refresh indicator is ended; lists, flags and views keep their state.
        refreshLayout.finishRefresh();
    }

    @Override
    public String getIsAppStartRouter() {
        // Returns the value injected in onCreate, or null if the intent carried none.
        return isAppStartRouter;
    }

    @Override
    public void GetGCListSuccessMore(GCListBean b, int type) {
        // Handles a later page and appends it to the list that was paged.
        refreshLayout.finishLoadMore();
        giftCardShopDisplay = b.giftCardShopDisplay;
        if(type == 0){
            if (b.pageInfo != null) {
                isAvailableBottom = b.pageInfo.currentPage >= b.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!isAvailableBottom);
            }
            if(AppUtils.notEmpty(b.giftCardList)){
                availableGCList.addAll(b.giftCardList);
                // New cards enter dataList only in place of a trailing footer: [title, A, B, true]
                // plus [C, D] becomes [title, A, B, C, D, true]. Without that footer they are only
                // added to availableGCList.
                if (!dataList.isEmpty() && dataList.get(dataList.size() - 1) instanceof  Boolean){
                    dataList.remove(dataList.size() - 1);
                    dataList.addAll(b.giftCardList);
                }
                if (!showTips) {
                    dataList.add(true);
                }
                getGCAdapter(dataList);
            }
        } else if(type == 2){
            if (b.pageInfo != null) {
                isExpiredBottom = b.pageInfo.currentPage >= b.pageInfo.totalPage;
            }
            if(AppUtils.notEmpty(b.giftCardList)) {
                // Expired pages go straight to the end of dataList, which is where the expanded
                // expired section sits.
                expiredGCList.addAll(b.giftCardList);
                for (GCListBean.GiftCardListBean item : b.giftCardList) {
                    if (item != null) {
                        GCListHelperBean giftCardListBean = new GCListHelperBean();
                        giftCardListBean.name = item.giftCardCode;
                        giftCardListBean.bean = item;
                        dataList.add(giftCardListBean);
                    }
                }
                getGCAdapter(dataList);
                if (mSpaceItemDecoration != null) {
                    // The bottom space appears once the last expired page has arrived, and the row
                    // count tracks the grown list.
                    mSpaceItemDecoration.setShowBottom(isExpiredBottom);
                    mSpaceItemDecoration.setChildCount(dataList.size());
                }
            }

        }
    }
}
