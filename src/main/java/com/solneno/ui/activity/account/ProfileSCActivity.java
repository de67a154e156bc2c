/*
 * Shows the user's store credits as one scrolling list driven by ProfileSCPresenter, whose results
 * come back through the ProfileSCView callbacks. tabSelectedPosition 0 carries available credits
 * and 2 carries expired ones. Available credits load on every onStart and pull-to-refresh. Expired
 * credits are only stored until the user taps an "expired" link, which appends them below the
 * available rows. All rows live in the shared dataList as mixed types: String titles,
 * StoreCreditListBean cards, a Boolean footer holding the link, and SCListHelperBean expired
 * cards. getSCAdapter registers a layout for each type present and hands the list to the
 * SlimAdapter. The showTips flag decides whether load-more pages the available list or the expired
 * list.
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
import com.solneno.ui.activity.order.OrderSCInteractor;
import com.solneno.ui.bean.SCListBean;
import com.solneno.ui.bean.SCListHelperBean;
import com.solneno.utils.BlankJUtils;
import app.util2.RichTextBuilder;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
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

/**
 * SC列表
 */
public class ProfileSCActivity extends BaseActivity implements ProfileSCView {

    /**
     * Created in onCreate; every page request goes through it, and results arrive in
     * GetSCListSuccess, GetSCListSuccessMore or GetSCListFailed.
     */
    private ProfileSCPresenter profileSCPresenter;
    private LinearLayout llNoFundTips,llContentContainer;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvDataList;
    private RelativeLayout rlEmptyView;
    /**
     * Rows in display order: a String title, the available StoreCreditListBean rows, then either a
     * Boolean footer that renders the expired link or, once the link is tapped, a second String
     * title followed by SCListHelperBean expired rows.
     */
    private List<Object> dataList;
    /**
     * Credits received so far: a first page replaces the matching list and later pages extend it;
     * dataList is rebuilt from these.
     */
    private List<SCListBean.StoreCreditListBean> expiredSCList,availableSCList;
    private SlimAdapter adapter;
    private SpaceItemDecoration mSpaceItemDecoration;
    private TextView tvExpiredText,tvNoFundTips;
    /**
     * The two Bottom flags record whether the last page of each list has arrived. showTips is true
     * once the expired rows are on screen and makes load-more page the expired list. hasGetData
     * becomes true on the first successful response, so onResume can tell "no credits" from "not
     * loaded yet".
     */
    private boolean isAvailableBottom = false,isExpiredBottom = false,showTips = false,hasGetData = false;
    /**
     * Filled from the launch intent extra of the same name by ARouter.inject in onCreate, and
     * exposed through getIsAppStartRouter.
     */
    @Autowired
    public String isAppStartRouter;

    public ProfileSCActivity() {
        // Built at construction, so getSCAdapter can register row types on it before initView
        // attaches it to the RecyclerView.
        this.adapter = SlimAdapter.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, so isAppStartRouter is set before the presenter or any callback
        // can read it.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ac_profile_coupon_sc_gc);
        // Views are bound before any request is made, because the success callbacks touch
        // refreshLayout, the containers and tvExpiredText.
        initView();

        setTopBarTitle("checkout.couponInfo.storeCredit", R.string.store_credit);
        setTopRightView(false,false);
        // The top-bar back button shows the in-app dialog when isBackPushDialog is set and clears
        // the flag, so the next tap closes the screen; otherwise it closes the screen at once.
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (isBackPushDialog) {
                    isBackPushDialog = false;
                    InAppDialogManager.getInstance().showInAppDialog(ProfileSCActivity.this);
                } else {
                    finish();
                }
            }
        });
        // initView above passed the still-null dataList to getSCAdapter, which only returns the
        // bare adapter. From here on the lists exist for the callbacks and click handlers, which
        // read the fields at call time.
        dataList = new ArrayList<>();
        expiredSCList = new ArrayList<>();
        availableSCList = new ArrayList<>();
        profileSCPresenter = new ProfileSCPresenter(this, new OrderSCInteractor());
        // The expired list is fetched once here, while the available list is fetched again on
        // every onStart. Clicking the expired link therefore uses whatever expired pages have been
        // loaded so far.
        profileSCPresenter.getInitExpiredData();
        //scList goback inappDialog
        inAppDialog("Sc", null, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start returns to the available-only state. With showTips false, the next first page
        // gets the footer link and load-more pages the available list; the decoration also stops
        // drawing its bottom gap.
        showTips = false;
        if (mSpaceItemDecoration != null) {
            mSpaceItemDecoration.setShowBottom(false);
        }
        // Runs on every start, so coming back from another screen reloads page one and
        // GetSCListSuccess rebuilds dataList.
        profileSCPresenter.getInitAvailableData();
    }

    /**
     * The system back key closes the screen directly, skipping the in-app dialog the top-bar
     * button may show.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Binds the views, sets the no-refund tip, hides the tab container, and wires the expired-link
     * click and the refresh and load-more listeners; the adapter and spacing decoration are
     * attached last.
     */
    private void initView() {
        llNoFundTips = (LinearLayout) findViewById(R.id.llNoFundTips);
        tvNoFundTips = (TextView) findViewById(R.id.tvNoFundTips);
        tvNoFundTips.setText(TranslationManager.getInstance().getTranslationByKey("cart.SCList.noneReturnInfo", R.string.sc_no_refund_tips));
        llNoFundTips.setVisibility(View.VISIBLE);
        LinearLayout llTabContainer = (LinearLayout) findViewById(R.id.llTabContainer);
        llTabContainer.setVisibility(View.GONE);
        llContentContainer = (LinearLayout) findViewById(R.id.llContentContainer);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvDataList = (RecyclerView) findViewById(R.id.rvDataList);
        rlEmptyView = (RelativeLayout) findViewById(R.id.rlEmptyView);
        tvExpiredText = (TextView) findViewById(R.id.tvExpiredText);
        // tvExpiredText sits in the empty-state view used when there are no available credits;
        // tapping it appends the expired credits already held in expiredSCList under their own
        // title row.
        tvExpiredText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // With no expired credits loaded, a tap only sends the exposure report.
                if (AppUtils.notEmpty(expiredSCList)) {
                    showTips = true;
                    tvExpiredText.setVisibility(View.GONE);
                    // Drops the Boolean footer if it is the last row, so the expired title follows
                    // the available rows directly.
                    if (AppUtils.notEmpty(dataList) && (dataList.get(dataList.size() - 1) instanceof Boolean)) {
                        dataList.remove(dataList.size() - 1);
                    }
                    // Index of the new expired title. Example: title, 3 available rows and the
                    // footer; the footer is removed and lastPosition is 4. With an empty dataList
                    // it is 0 and no scroll happens.
                    int lastPosition = dataList.size();
                    dataList.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.sc",R.string.expired_store_credits));
                    for (SCListBean.StoreCreditListBean storeCreditListBean : expiredSCList) {
                        if (storeCreditListBean != null) {
                            SCListHelperBean helperBean = new SCListHelperBean();
                            helperBean.name = storeCreditListBean.storeCreditCode;
                            helperBean.bean = storeCreditListBean;
                            dataList.add(helperBean);
                        }
                    }
                    // dataList now holds at least the expired title, so the content container
                    // replaces the empty view.
                    if (AppUtils.notEmpty(dataList)) {
                        llContentContainer.setVisibility(View.VISIBLE);
                        rlEmptyView.setVisibility(View.GONE);
                    }
                    getSCAdapter(dataList);
                    // showTips is now true, so load-more fetches further expired pages while any
                    // remain.
                    refreshLayout.setEnableLoadMore(!isExpiredBottom);
                    if (lastPosition > 0) {//跳到下一级
                        // scrollToPositionWithOffset with offset 0 places the expired title row at
                        // the top of the list.
                        rvDataList.smoothScrollToPosition(lastPosition);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDataList.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(lastPosition, 0);
                    }
                }
                // Sent on every tap, including taps when there is nothing to expand.
                ReportPointManager.getInstance().reportPromoExpiredListView("sc_list","AccountCenter");//曝光点透传
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After the expired rows are shown, only the expired list pages; before that, only
                // the available list.
                if (showTips) {
                    profileSCPresenter.getMoreExpiredData();
                } else {
                    profileSCPresenter.getMoreAvailableData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows and flags and reloads the first available page. expiredSCList
                // keeps what it holds and is not fetched again. hasGetData false makes onResume
                // leave the views alone until the response arrives.
                dataList.clear();
                hasGetData = false;
                showTips = false;
                profileSCPresenter.getInitAvailableData();
                if (mSpaceItemDecoration != null) {
                    mSpaceItemDecoration.setShowBottom(false);
                }
            }
        });
        // dataList is still null at this point, so this only returns the adapter; row types are
        // registered once data arrives.
        adapter = (SlimAdapter) getSCAdapter(dataList);
        rvDataList.setAdapter(adapter);
        // 12 dp spacing between rows; the same decoration is kept across restarts, and the paging
        // code toggles its bottom gap.
        if (mSpaceItemDecoration == null) {
            mSpaceItemDecoration = new SpaceItemDecoration(BlankJUtils.dp2px(12));
        }
        rvDataList.addItemDecoration(mSpaceItemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the content or empty state from the lists already held. Before the first
        // response (hasGetData false) with no available credits, nothing changes.
        if (AppUtils.notEmpty(availableSCList)) {
            llContentContainer.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
        } else if (hasGetData) {
            llContentContainer.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
            tvExpiredText.setVisibility(View.VISIBLE);
            // With no expired credits the link becomes plain, unclickable text; otherwise it is an
            // underlined, clickable link. GetSCListSuccess makes the same choice.
            if (!AppUtils.notEmpty(expiredSCList)) {
                tvExpiredText.setClickable(false);
                tvExpiredText.setText(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.scNone", R.string.no_store_credits_here));
            } else {
                RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.sc", R.string.expired_store_credits)).setUnderline();
                tvExpiredText.setClickable(true);
                tvExpiredText.setText(builder.create());
            }
        }
    }

    /**
     * Registers a layout for each item class found in data, using the presenter's listContains
     * checks, then passes data to the adapter. A type is only registered once it first appears,
     * and registration is repeated on every call with data. Null or empty data returns the adapter
     * without touching its current rows. Callers other than initView ignore the return value.
     */
    public RecyclerView.Adapter getSCAdapter(List<Object> data) {
        if (data != null && data.size() != 0) {
            if (profileSCPresenter.listContainsBoolean(data)) {
                // The Boolean row is the footer holding the expired link; its value is never read.
                adapter.register(R.layout.item_expire_tips, new SlimInjector<Boolean>() {
                    @Override public void onInject(Boolean data, IViewInjector injector) {
                        if (injector == null) return;
                        TextView tvExpiredClickText = (TextView) injector.findViewById(R.id.tvExpiredClickText);
                        // Same plain-text versus underlined-link choice as tvExpiredText, made on
                        // every bind.
                        if (!AppUtils.notEmpty(expiredSCList)) {
                            tvExpiredClickText.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.scNone", R.string.no_store_credits_here)).create());
                            tvExpiredClickText.setClickable(false);
                        } else {
                            tvExpiredClickText.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.sc", R.string.expired_store_credits)).setUnderline().create());
                            tvExpiredClickText.setClickable(true);
                        }
                        tvExpiredClickText.setVisibility(View.VISIBLE);
                        // Same expansion as the tvExpiredText handler in initView. It also tells
                        // the spacing decoration whether the expired list has ended and how many
                        // rows there are, so it can draw the bottom gap.
                        tvExpiredClickText.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                if (AppUtils.notEmpty(expiredSCList)) {
                                    showTips = true;
                                    tvExpiredClickText.setVisibility(View.GONE);
                                    // Removes this footer row itself, so the link disappears from
                                    // the list once the expired rows are added.
                                    if (dataList.size() > 0 && (dataList.get(dataList.size() - 1) instanceof Boolean)) {
                                        dataList.remove(dataList.size() - 1);
                                    }
                                    int lastPosition = dataList.size();
                                    dataList.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.sc",R.string.expired_store_credits));
                                    for (SCListBean.StoreCreditListBean storeCreditListBean : expiredSCList) {
                                        if (storeCreditListBean != null) {
                                            SCListHelperBean helperBean = new SCListHelperBean();
                                            helperBean.name = storeCreditListBean.storeCreditCode;
                                            helperBean.bean = storeCreditListBean;
                                            dataList.add(helperBean);
                                        }
                                    }
                                    getSCAdapter(dataList);
                                    refreshLayout.setEnableLoadMore(!isExpiredBottom);
                                    if (mSpaceItemDecoration != null) {
                                        mSpaceItemDecoration.setShowBottom(isExpiredBottom);
                                        mSpaceItemDecoration.setChildCount(dataList.size());
                                    }
                                    if (lastPosition > 0) {//跳到下一级
                                        rvDataList.smoothScrollToPosition(lastPosition);
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDataList.getLayoutManager();
                                        layoutManager.scrollToPositionWithOffset(lastPosition, 0);
                                    }
                                }
                                ReportPointManager.getInstance().reportPromoExpiredListView("sc_list","AccountCenter");//曝光点透传
                            }
                        });
                    }
                });
            }
            // Available credits are bound directly as cards with isExpired false.
            if (profileSCPresenter.listContainsStoreCreditListBean(data)) {
                adapter.register(R.layout.sc_item_available, new SlimInjector<SCListBean.StoreCreditListBean>() {
                    @Override public void onInject(SCListBean.StoreCreditListBean data, IViewInjector injector) {
                        if (data == null || injector == null) return;
                        setItemData(data, injector, false);
                    }
                });
            }
            // String rows are section titles; an empty string leaves tvTitle as the layout defines
            // it.
            if (profileSCPresenter.listContainsString(data)) {
                adapter.register(R.layout.item_title, new SlimInjector<String>() {
                    @Override public void onInject(String data, IViewInjector injector) {
                        if (injector == null) return;
                        if (!TextUtils.isEmpty(data)) {
                            TextView textView = (TextView) injector.findViewById(R.id.tvTitle);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(data);
                        }
                    }
                });
            }
            // Expired rows are bound from their wrapped bean with isExpired true; a helper without
            // a bean is skipped.
            if (profileSCPresenter.listContainsSCListHelperBean(data)) {
                adapter.register(R.layout.sc_item_expired, new SlimInjector<SCListHelperBean>() {
                    @Override public void onInject(SCListHelperBean data, IViewInjector injector) {
                        if (data == null || data.bean == null || injector == null) return;
                        SCListBean.StoreCreditListBean bean = data.bean;
                        setItemData(bean, injector, true);
                    }
                });
            }

            // Hands the current dataList to the adapter for display.
            return adapter.updateData(data);
        }
        return adapter;
    }

    /**
     * Fills one store-credit card for both available and expired rows; isExpired only changes the
     * label colour. Every view is set or hidden on each bind, because recycled views keep earlier
     * content.
     */
    public void setItemData(SCListBean.StoreCreditListBean bean, IViewInjector injector, boolean isExpired) {
        ConstraintLayout constraintLayout = (ConstraintLayout) injector.findViewById(R.id.clContainer);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
        // 0 top margin for the first available credit and 8 dp for the rest. indexOf searches
        // availableSCList, so an expired bean not found there gets -1 and also 8 dp.
        marginLayoutParams.topMargin = availableSCList.indexOf(bean) == 0 ? 0 : AppUtils.dip2px(8);
        FontsTextView tvCardContent = (FontsTextView) injector.findViewById(R.id.tvCardContent);
        tvCardContent.setText(TextUtils.isEmpty(bean.storeCreditInternationalizationAmount) ? "" : bean.storeCreditInternationalizationAmount);

        FlexboxLayout fblTagList = (FlexboxLayout) injector.findViewById(R.id.fblTagList);
        if (AppUtils.notEmpty(bean.storeCreditLabel)) {
            fblTagList.setVisibility(View.VISIBLE);
            // Clears label chips left from a previous bind before adding the new ones.
            fblTagList.removeAllViews();
            int labelSize = bean.storeCreditLabel.size();
            for (int i = 0; i < labelSize; i++) {
                String name = bean.storeCreditLabel.get(i);
                // Null, empty and whitespace-only labels are skipped.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                    int length = name.length();
                    // Labels over 28 characters are cut to 25 plus "...": a 30-character label
                    // shows as 28 characters, while one of exactly 28 stays whole.
                    if (length > 28) {
                        name = name.substring(0, 25) + "...";
                    }
                    ItemCardLabelBinding itemCardLabelBinding = ItemCardLabelBinding.inflate(LayoutInflater.from(mActivity));
                    itemCardLabelBinding.tvLabelName.setText(name.toUpperCase());
                    // Expired labels use the 40 colour variant, available ones the full colour.
                    itemCardLabelBinding.tvLabelName.setTextColor(ContextCompat.getColor(mActivity, isExpired ? R.color.color_2F4B26_40 : R.color.color_2F4B26));
                    fblTagList.addView(itemCardLabelBinding.getRoot());
                }
            }
        } else {
            fblTagList.setVisibility(View.GONE);
        }
        FontsTextView tvCardLimit = injector.findViewById(R.id.tvCardLimit);
        // The scene line appears only when sceneAttribute has text, and is shown upper-cased.
        if (TextUtils.isEmpty(bean.sceneAttribute)) {
            tvCardLimit.setVisibility(View.GONE);
        } else {
            tvCardLimit.setVisibility(View.VISIBLE);
            tvCardLimit.setText(bean.sceneAttribute.toUpperCase());
        }
        FontsTextView tvCardTimeLimit = (FontsTextView) injector.findViewById(R.id.tvCardTimeLimit);
        tvCardTimeLimit.setText(TextUtils.isEmpty(bean.validTimePeriod) ? "" : bean.validTimePeriod);

        //Coupon、Email Code、Store Credit TextView显示
        FontsTextView tvCardTag = injector.findViewById(R.id.tvCardTag);
        FontsTextView tvCardCode = injector.findViewById(R.id.tvCardCode);
        if (RTLUtil.isRTL()) {
            tvCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);//阿语的英文显示在右边
        } else {
            tvCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        // The card tag always reads the translated store-credit label, upper-cased.
        tvCardTag.setText(TranslationManager.getInstance().getByKey(R.string.key_checkout_coupon_info_store_credit, R.string.store_credit).toUpperCase());
        String valueToShow = "";
        // Falls back to an empty string when the code is null or empty.
        valueToShow = !TextUtils.isEmpty(bean.storeCreditCode) ? bean.storeCreditCode : valueToShow;
        tvCardCode.setText(valueToShow);
        //Code 点击copy
        tvCardCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Copies the code as displayed, trimmed; the toast reports whether
                // safeCopyToClipboard succeeded.
                if (!AppUtils.safeCopyToClipboard(mActivity, tvCardCode.getText().toString().trim())) {
                    ToastUtil.showToast("copy failed");
                } else {
                    ToastUtil.showToast("copy success");
                }
            }
        });
    }

    /**
     * Handles a first page: position 0 is the available list and 2 is the expired list. Any other
     * value only sets hasGetData and stops the refresh animation.
     */
    @Override
    public void GetSCListSuccess(SCListBean scListBean, int tabSelectedPosition) {
        hasGetData = true;
        refreshLayout.finishRefresh();
        if (tabSelectedPosition == 0) {
            if (scListBean != null && scListBean.pageInfo != null) {
                // At the bottom when currentPage >= totalPage. For example, page 1 of 1 turns
                // load-more off, while page 1 of 3 leaves it on.
                isAvailableBottom = scListBean.pageInfo.currentPage >= scListBean.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!isAvailableBottom);
            }
            if (scListBean != null && AppUtils.notEmpty(scListBean.storeCreditList)) {
                llContentContainer.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
                // A first page replaces both availableSCList and dataList, so any expired rows
                // shown earlier are dropped. The list is rebuilt as title, available rows, then
                // the footer.
                availableSCList.clear();
                availableSCList.addAll(scListBean.storeCreditList);
                if (AppUtils.notEmpty(availableSCList)) {
                    dataList.clear();
                    dataList.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeUnused.scNone", R.string.unused_store_credits));
                    dataList.addAll(availableSCList);
                    // The footer row is added only while the expired rows are not shown.
                    if (!showTips) {
                        dataList.add(true);
                    }
                    getSCAdapter(dataList);
                }
            } else {
                // An empty list switches to the empty view with the expired link; a null list
                // leaves the views as they were.
                if (scListBean.storeCreditList != null && scListBean.storeCreditList.size() == 0) {
                    llContentContainer.setVisibility(View.GONE);
                    rlEmptyView.setVisibility(View.VISIBLE);
                    tvExpiredText.setVisibility(View.VISIBLE);
                    if (!AppUtils.notEmpty(expiredSCList)) {
                        tvExpiredText.setClickable(false);
                        tvExpiredText.setText(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.scNone", R.string.no_store_credits_here));
                    } else {
                        RichTextBuilder.Builder builder = RichTextBuilder.getBuilder(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.sc", R.string.expired_store_credits)).setUnderline();
                        tvExpiredText.setClickable(true);
                        tvExpiredText.setText(builder.create());
                    }
                }
            }
        } else if (tabSelectedPosition == 2) {
            if (scListBean != null && scListBean.pageInfo != null) {
                isExpiredBottom = scListBean.pageInfo.currentPage >= scListBean.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!isExpiredBottom);
            }
            if (scListBean != null && AppUtils.notEmpty(scListBean.storeCreditList)) {
                // Expired credits are only stored here; they appear when the user taps the expired
                // link.
                expiredSCList.clear();
                expiredSCList.addAll(scListBean.storeCreditList);
            }
        }
    }

    /**
     * On failure, only the refresh animation stops; the lists and views keep their state.
     */
    @Override public void GetSCListFailed(boolean isEmpty) {
        refreshLayout.finishRefresh();
    }

    /**
     * Appends a later page to the list chosen by tabSelectedPosition, using the same 0 and 2 codes
     * as GetSCListSuccess.
     */
    @Override
    public void GetSCListSuccessMore(SCListBean scListBean, int tabSelectedPosition) {
        refreshLayout.finishLoadMore();
        if (tabSelectedPosition == 0) {
            if (scListBean != null && scListBean.pageInfo != null) {
                isAvailableBottom = scListBean.pageInfo.currentPage >= scListBean.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!isAvailableBottom);
            }
            if (scListBean != null && AppUtils.notEmpty(scListBean.storeCreditList)) {
                availableSCList.addAll(scListBean.storeCreditList);
                // New available rows take the footer's place, and the footer is re-added while
                // showTips is false. Example: title, 10 rows and the footer become title, 20 rows
                // and the footer. Rows reach dataList only when the last row is the footer.
                if (dataList.size() > 0) {
                    if ((dataList.get(dataList.size() - 1) instanceof Boolean)) {
                        dataList.remove(dataList.size() - 1);
                        dataList.addAll(scListBean.storeCreditList);
                    }
                }
                if (!showTips) {
                    dataList.add(true);
                }
                getSCAdapter(dataList);
            }
        } else if (tabSelectedPosition == 2) {
            if (scListBean != null && scListBean.pageInfo != null) {
                isExpiredBottom = scListBean.pageInfo.currentPage >= scListBean.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!isExpiredBottom);
            }

            // Expired rows are wrapped in SCListHelperBean and appended after the rows already
            // shown. Null entries are left out of dataList but still added to expiredSCList.
            if (AppUtils.notEmpty(scListBean.storeCreditList)) {
                expiredSCList.addAll(scListBean.storeCreditList);
                for (SCListBean.StoreCreditListBean storeCreditListBean : scListBean.storeCreditList) {
                    if (storeCreditListBean != null) {
                        SCListHelperBean helperBean = new SCListHelperBean();
                        helperBean.name = storeCreditListBean.storeCreditCode;
                        helperBean.bean = storeCreditListBean;
                        dataList.add(helperBean);
                    }
                }
                getSCAdapter(dataList);
                // The bottom gap is drawn only after the last expired page, and the decoration
                // gets the new row count.
                if (mSpaceItemDecoration != null) {
                    mSpaceItemDecoration.setShowBottom(isExpiredBottom);
                    mSpaceItemDecoration.setChildCount(dataList.size());
                }
            }
        }
    }

    /**
     * Returns the injected extra, which stays null when the launch intent did not carry it.
     */
    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }
}
