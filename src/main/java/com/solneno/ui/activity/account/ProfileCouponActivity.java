/*
 * Shows the signed-in user's coupons in two tabs, available and not available, loading them
 * through ProfileCouponPresenter and listing them in a RecyclerView driven by one shared
 * SlimAdapter. A tab click sets the presenter's current-tab flag and requests that tab's data.
 * Results come back through the ProfileCouponView callbacks getCouponListSuccess and
 * getCouponListFailed, which either bind getCurrTabList to the adapter or show the empty view.
 * getCouponAdapter registers one row layout per item type, and setCouponItemData fills each coupon
 * card: ladder grades, labels, limit text, code copying and an expandable restrictions list. A
 * notification tip shows while notifications are off and is hidden whenever the redeem-coupon
 * entry is visible; two once-only flags keep each of their view reports to a single send.
 */
package com.solneno.ui.activity.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cider.lib.utils.RTLUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.databinding.ItemCardLabelBinding;
import com.solneno.databinding.ItemCardRestrictionBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.InAppDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.tools.SpaceItemDecoration;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.CouponNewListHelperBean;
import com.solneno.ui.event.ApplyUserCenterRedeemCouponEvent;
import com.solneno.utils.BlankJUtils;
import com.solneno.utils.NotificationsUtils;
import app.util2.RichTextBuilder;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
import com.solneno.widget.CiderLadderMultiTabView;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ProfileCouponView so the presenter built in onCreate can report load results back and
 * read isAppStartRouter.
 */
public class ProfileCouponActivity extends BaseActivity implements ProfileCouponView {
    /**
     * Filled by ARouter.inject in onCreate from the route's extras; this class only hands it on
     * through getIsAppStartRouter.
     */
    @Autowired
    public String    isAppStartRouter;

    private FontsTextView                    tvAvailableTab;
    private FontsTextView                    tvNotAvailableTab;

    /**
     * The selected tab's container gets the bg_bottom_black_2 background and the other gets
     * bg_btn_bottom_f1f1f1_1; the two click methods swap them.
     */
    private LinearLayout                     llAvailableContainer, llNotAvailableContainer;
    private LinearLayout                     llContentContainer;
    private RelativeLayout                           rlEmptyView;
    private SmartRefreshLayout                       refreshLayout;
    private RecyclerView                             rvDataList;

    private ProfileCouponPresenter profileCouponPresenter;

    /**
     * One adapter for the whole activity: each successful load registers row types on it and
     * replaces its data, so switching tabs reuses the same instance.
     */
    private SlimAdapter adapter = SlimAdapter.create();

    /**
     * Built once in initView with 12dp spacing; pull-to-refresh turns its bottom option off.
     */
    private SpaceItemDecoration mSpaceItemDecoration;

    private LinearLayout llRedeemCouponContainer;
    /**
     * getCouponListSuccess runs on every load, so this flag limits the redeem banner view report
     * to once per activity instance.
     */
    private boolean hasReportBannerView = false;

    private ConstraintLayout clCouponPushContainer;
    private ImageView ivIconClose;
    private FontsTextView tvCouponPushTurnOn;
    /**
     * Request code for the notification settings launch in openNotify; onActivityResult only
     * re-checks the tip when this code comes back.
     */
    private final int PERMISSION_PUSH_CODE = 1;
    /**
     * Source value sent with every push-tip report and tab-change report from this screen.
     */
    private final String SOURCE_COUPON = "coupon_list";
    /**
     * Outcome sent with reportTopPushTipsClick: TYPE_YES from the turn-on link, TYPE_NO from the
     * close icon.
     */
    private final String TYPE_YES = "yes";
    private final String TYPE_NO = "no";
    /**
     * Same once-only rule as hasReportBannerView, applied to the push-tip view report.
     */
    private boolean isReportPushTipsView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads isAppStartRouter.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ac_profile_coupon_sc_gc);
        // The presenter gets this activity as its view, so its load callbacks land in
        // getCouponListSuccess and getCouponListFailed below.
        profileCouponPresenter = new ProfileCouponPresenter(this, new ProfileCouponInteractor());
        initView();

        setTopBarTitle("checkout.couponInfo.coupons", R.string.coupons);
        setTopRightView(false, false);
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isBackPushDialog is set, the first back-arrow tap clears it and shows the
                // in-app dialog instead of closing; the next tap finishes the activity.
                if (isBackPushDialog) {
                    isBackPushDialog = false;
                    InAppDialogManager.getInstance().showInAppDialog(ProfileCouponActivity.this);
                } else {
                    finish();
                }
            }
        });
        inAppDialog("Coupon", null, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, so the list reloads after returning from
        // the redeem screen or the notification settings.
        profileCouponPresenter.getAvailableData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        LinearLayout llTabContainer = findViewById(R.id.llTabContainer);
        llTabContainer.setVisibility(View.VISIBLE);
        llAvailableContainer = findViewById(R.id.llAvailableContainer);
        tvAvailableTab = findViewById(R.id.tvAvailableTab);
        tvAvailableTab.setText("checkout.codeState.available", R.string.str_available_big).toUpperCase();
        llAvailableContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAvailableTab();
            }
        });
        llNotAvailableContainer = findViewById(R.id.llNotAvailableContainer);
        tvNotAvailableTab = findViewById(R.id.tvNotAvailableTab);
        tvNotAvailableTab.setText("checkout.codeState.notavailable", R.string.str_not_available_big).toUpperCase();
        llNotAvailableContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNotAvailableTab();
            }
        });

        // Opens the redeem-coupon route with the USER_CENTER scene value.
        llRedeemCouponContainer = findViewById(R.id.llRedeemCouponContainer);
        llRedeemCouponContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/cider/redeemCoupon")
                        .withString("scene_params", "USER_CENTER")
                        .navigation();
            }
        });

        llContentContainer = findViewById(R.id.llContentContainer);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Paging is switched off, so pull-down refresh is the only gesture the layout handles.
        refreshLayout.setEnableLoadMore(false);
        rvDataList = findViewById(R.id.rvDataList);
        rlEmptyView = findViewById(R.id.rlEmptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always requests the available data, whichever tab is marked
                // selected.
                profileCouponPresenter.getAvailableData();
                if (mSpaceItemDecoration != null){
                    mSpaceItemDecoration.setShowBottom(false);
                }
            }
        });

        clCouponPushContainer = findViewById(R.id.clCouponPushContainer);
        ivIconClose = findViewById(R.id.ivIconClose);
        tvCouponPushTurnOn = findViewById(R.id.tvCouponPushTurnOn);

        // The turn-on text is the translated tip with an underline so it reads as a link;
        // anti-aliasing at the next step smooths the drawn text.
        tvCouponPushTurnOn.setText(RichTextBuilder.getBuilder(TranslationManager.getInstance()
                                .getTranslationByKey("coupons.push.tips", R.string.str_coupons_push_tips))
                                .setUnderline().create());
        tvCouponPushTurnOn.getPaint().setAntiAlias(true);
        tvCouponPushTurnOn.setOnClickListener(view -> openNotify()); // 点击打开开关

        ivIconClose.setOnClickListener(view -> {
            clCouponPushContainer.setVisibility(View.GONE);
            ReportPointManager.getInstance().reportTopPushTipsClick(SOURCE_COUPON, TYPE_NO);
        }); // 隐藏开关

        // 如果是打开状态，则隐藏开关
        if (NotificationsUtils.isNotificationEnabled(this)) {
            clCouponPushContainer.setVisibility(View.GONE);
        } else {
            // Only the starting state; getCouponListSuccess and onActivityResult can hide or show
            // the tip again.
            clCouponPushContainer.setVisibility(View.VISIBLE);
        }

        // The null guard plus a single initView call per onCreate keeps one decoration on
        // rvDataList, so item spacing is not doubled.
        if (mSpaceItemDecoration == null){
            mSpaceItemDecoration = new SpaceItemDecoration(BlankJUtils.dp2px(12));
        }
        rvDataList.addItemDecoration(mSpaceItemDecoration);
    }

    private void openNotify(){
        // The yes click is reported before leaving for the settings screen.
        ReportPointManager.getInstance().reportTopPushTipsClick(SOURCE_COUPON, TYPE_YES);
        NotificationsUtils.openNotificationSettings(this, PERMISSION_PUSH_CODE);
    }

    public void clickAvailableTab() {
        // Set first because getCouponAdapter and setCouponItemData read isCurrLeftTab to pick the
        // row type and the validity-text alpha.
        profileCouponPresenter.setCurrLeftTab(true);
        // Shows the content area straight away; getCouponListSuccess makes the final choice
        // between list and empty view once data arrives.
        rlEmptyView.setVisibility(View.GONE);
        llContentContainer.setVisibility(View.VISIBLE);
        llAvailableContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_bottom_black_2));
        llNotAvailableContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_bottom_f1f1f1_1));
        // Once this data arrives, getCouponListSuccess re-binds the list.
        profileCouponPresenter.getAvailableData();
        ReportPointManager.getInstance().reportPromoTabChange(SOURCE_COUPON, "Available");
    }

    public void clickNotAvailableTab() {
        // Same order as clickAvailableTab: flag first, then backgrounds, then the data request and
        // the tab-change report.
        profileCouponPresenter.setCurrLeftTab(false);
        rlEmptyView.setVisibility(View.GONE);
        llContentContainer.setVisibility(View.VISIBLE);
        llNotAvailableContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_bottom_black_2));
        llAvailableContainer.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_bottom_f1f1f1_1));
        profileCouponPresenter.getNotAvailableData();
        ReportPointManager.getInstance().reportPromoTabChange(SOURCE_COUPON, "NotAailable");
    }

    /**
     * Registers a row layout for each item type present in couponList, then hands the list to the
     * shared adapter. Available-tab lists hold CouponListsBean rows; not-available lists hold
     * CouponNewListHelperBean rows wrapping a coupon; String entries in either become title rows.
     */
    public RecyclerView.Adapter getCouponAdapter(final List<Object> couponList) {
        // A null or empty list returns the adapter unchanged, without registering or updating, so
        // any rows it already held stay in place.
        if (couponList == null || couponList.size() == 0){
            return adapter;
        }
        //可用
        if (profileCouponPresenter.isCurrLeftTab()) {
            // Rows are registered only when the presenter finds coupon beans in the list, so a
            // list of titles alone gets only the title layout.
            if (profileCouponPresenter.listContainsCouponListsBean(couponList)) {
                adapter.register(R.layout.coupon_item_available, new SlimInjector<CouponNewListBean.CouponListsBean>() {
                    @Override
                    public void onInject(CouponNewListBean.CouponListsBean data, IViewInjector injector) {
                        if (data != null && injector != null) {
                            ConstraintLayout clContainer = (ConstraintLayout) injector.findViewById(R.id.clContainer);
                            ImageView ivCardIcon = (ImageView) injector.findViewById(R.id.ivCardIcon);
                            // showType 4 picks its own background colour and the
                            // icon_card_freeshipping icon; every other value uses the regular
                            // coupon look.
                            if (data.showType == 4) {
                                clContainer.setBackground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.color_D3F5F5)));
                                ivCardIcon.setBackgroundResource(R.mipmap.icon_card_freeshipping);
                            } else {
                                clContainer.setBackground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.color_D2E9FF)));
                                ivCardIcon.setBackgroundResource(R.mipmap.icon_coupon_available);
                            }
                            ((ViewGroup.MarginLayoutParams) clContainer.getLayoutParams()).topMargin = couponList.indexOf(data) == 0 ? 0 : AppUtils.dip2px(8);
                            setCouponItemData(data, injector, false);
                        }
                    }
                });
            }
        }
        //不可用
        else {
            // Each row here unwraps the coupon from dataHelperBean.bean; a null inner bean leaves
            // the row as inflated.
            if (profileCouponPresenter.listContainsCouponNewListHelperBean(couponList)) {
                adapter.register(R.layout.coupon_item_expired, new SlimInjector<CouponNewListHelperBean>() {
                    @Override
                    public void onInject(CouponNewListHelperBean dataHelperBean, IViewInjector injector) {
                        if (dataHelperBean != null && dataHelperBean.bean != null && injector != null) {
                            CouponNewListBean.CouponListsBean data = dataHelperBean.bean;
                            ConstraintLayout clContainer = (ConstraintLayout) injector.findViewById(R.id.clContainer);
                            ImageView ivCardIcon = (ImageView) injector.findViewById(R.id.ivCardIcon);
                            if (data.showType == 4) {
                                clContainer.setBackground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.color_DFF0F0)));
                                ivCardIcon.setBackgroundResource(R.mipmap.icon_card_freeshipping);
                            } else {
                                clContainer.setBackground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.color_DEE8F2)));
                                ivCardIcon.setBackgroundResource(R.mipmap.icon_coupon_available);
                            }
                            ((ViewGroup.MarginLayoutParams) clContainer.getLayoutParams()).topMargin = couponList.indexOf(dataHelperBean) == 0 ? 0 : AppUtils.dip2px(8);
                            // Passing true makes the label colours switch to their _40 variants.
                            setCouponItemData(data, injector, true);
                        }
                    }
                });
            }
        }

        // String items become section titles; an empty string leaves tvTitle in its inflated
        // state.
        if(profileCouponPresenter.listContainsString(couponList)){
            adapter.register(R.layout.item_title, new SlimInjector<String>() {
                @Override
                public void onInject(String data, IViewInjector injector) {
                    if (injector == null){
                        return;
                    }
                    if (!TextUtils.isEmpty(data)){
                        TextView tvTitle = (TextView) injector.findViewById(R.id.tvTitle);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(data);
                    }
                }
            });
        }

        // updateData swaps in the new list and returns the adapter, which getCouponListSuccess
        // sets on rvDataList.
        return adapter.updateData(couponList);
    }

    /**
     * Fills the benefit text and the limit line from one ladder grade. A null bean (no grade has
     * showFlag) clears the text and hides the limit line, as in the promos adapters.
     * Usage text and next-grade reminder are joined as in the non-ladder branch.
     */
    public void showSelectedLadderBeanView(TextView tvCouponContent, TextView tvCouponLimit
            ,CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean selectedLadderBean){
        if (selectedLadderBean == null){
            tvCouponContent.setText("");
            tvCouponLimit.setVisibility(View.GONE);
            return;
        }
        // A grade with no couponBenefit shows empty content text rather than keeping the previous
        // grade's text.
        tvCouponContent.setText(TextUtils.isEmpty(selectedLadderBean.couponBenefit)? "" : selectedLadderBean.couponBenefit);
        String couponLimit = "";

        if (!TextUtils.isEmpty(selectedLadderBean.discountUsageDesc)){
            couponLimit = selectedLadderBean.discountUsageDesc;
        }
        if (!TextUtils.isEmpty(selectedLadderBean.nextGradeDiscountRemindDesc)){
            if (TextUtils.isEmpty(couponLimit)){
                couponLimit = selectedLadderBean.nextGradeDiscountRemindDesc;
            } else {
                // For example, "Over $50" and "Spend $20 more for 15% off" become "Over $50 -
                // Spend $20 more for 15% off", then the whole line is upper-cased.
                couponLimit = TextUtils.concat(couponLimit,
                        " - ", selectedLadderBean.nextGradeDiscountRemindDesc).toString();
            }
        }
        if (TextUtils.isEmpty(couponLimit)){
            tvCouponLimit.setVisibility(View.GONE);
        } else {
            tvCouponLimit.setVisibility(View.VISIBLE);
            tvCouponLimit.setText(couponLimit.toUpperCase());
        }
    }

    /**
     * Binds one coupon card: ladder or plain benefit text, labels, validity, the expandable
     * restrictions list and the copyable code, then applies the showType palette. Called from both
     * tab injectors; isExpired only changes label colours, while the validity alpha follows the
     * presenter's current tab.
     */
    public void setCouponItemData(final CouponNewListBean.CouponListsBean couponListsBean, IViewInjector injector, final boolean isExpired) {
        final CiderLadderMultiTabView clMTVLadderTitle = (CiderLadderMultiTabView) injector.findViewById(R.id.clMTVLadderTitle);
        clMTVLadderTitle.setTabShowMode(0);
        final FontsTextView tvCouponContent = (FontsTextView) injector.findViewById(R.id.tvCouponContent);//优惠文字
        final com.google.android.flexbox.FlexboxLayout flexTagList = (FlexboxLayout) injector.findViewById(R.id.fblTagList);
        final FontsTextView tvCouponLimit = (FontsTextView) injector.findViewById(R.id.tvCouponLimit);
        final FontsTextView tvCouponTimeLimit = (FontsTextView) injector.findViewById(R.id.tvCouponTimeLimit);//有效期
        final FontsTextView tvShowMore = (FontsTextView) injector.findViewById(R.id.tvShowMore);
        final ImageView ivCardExpand = (ImageView) injector.findViewById(R.id.ivCardExpand);//展开收起
        final LinearLayout llExpandLimitContainer = (LinearLayout) injector.findViewById(R.id.llExpandLimitContainer);//限制项
        final FontsTextView tvCardTag = (FontsTextView) injector.findViewById(R.id.tvCardTag);//COUPON
        final FontsTextView tvCardCode = (FontsTextView) injector.findViewById(R.id.tvCardCode);
        // The code text aligns to the end side in right-to-left layouts and to the start side
        // otherwise.
        if (RTLUtil.isRTL()){
            tvCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            tvCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        //券的阶梯折扣显示
        if (couponListsBean.gradientCouponFlag && AppUtils.notEmpty(couponListsBean.couponDiscountGradeList)){
            // The ladder row needs both the flag and a non-empty grade list; its benefit text then
            // sits 8dp below the tabs, while the plain branch uses a 16dp top margin.
            clMTVLadderTitle.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams)tvCouponContent.getLayoutParams()).topMargin = AppUtils.dip2px(8);

            CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean selectLadderBean = null;

            List<CiderLadderMultiTabView.TabItem> list = new ArrayList<>();
            for (int i = 0; i < couponListsBean.couponDiscountGradeList.size(); i++) {
                CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean itemBean = couponListsBean.couponDiscountGradeList.get(i);
                CiderLadderMultiTabView.TabItem ladderTabBean = new CiderLadderMultiTabView.TabItem();
                // The loop does not stop at a match, so if several grades have showFlag set the
                // last one becomes the initially shown grade.
                ladderTabBean.selected = itemBean.showFlag;
                if (ladderTabBean.selected){
                    selectLadderBean = itemBean;
                }
                ladderTabBean.defaultTitle = itemBean.couponBenefit;
                ladderTabBean.iconUrl = itemBean.gradientCouponBenefitTitleIcon;
                ladderTabBean.title = itemBean.gradientCouponBenefitTitle;

                list.add(ladderTabBean);
            }

            clMTVLadderTitle.setTabs(list);

            CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean finalSelectLadderBean = selectLadderBean;
            clMTVLadderTitle.setOnClickTabListener(new CiderLadderMultiTabView.OnTabClickListener() {
                @Override
                public void onTabClick(int index) {
                    // Tabs are built in list order above, so a tab index maps straight back to its
                    // grade in couponDiscountGradeList.
                    CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean selectedLadderBean =
                            couponListsBean.couponDiscountGradeList.get(index);
                    showSelectedLadderBeanView(tvCouponContent, tvCouponLimit, selectedLadderBean);
                }
            });
            // Shows the grade marked by showFlag when the card is first bound; with no flagged
            // grade it passes null, which clears the text and hides the limit line.
            showSelectedLadderBeanView(tvCouponContent, tvCouponLimit, finalSelectLadderBean);
        } else {
            clMTVLadderTitle.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)tvCouponContent.getLayoutParams()).topMargin = AppUtils.dip2px(16);
            // Plain coupons build the limit line from the usage threshold and the maximum-discount
            // text.
            tvCouponContent.setText(TextUtils.isEmpty(couponListsBean.couponBenefit) ? "" : couponListsBean.couponBenefit);
            String couponLimit = "";
            if (!TextUtils.isEmpty(couponListsBean.couponUsingThreshold)){
                couponLimit = couponListsBean.couponUsingThreshold;
            }
            if (!TextUtils.isEmpty(couponListsBean.maxDiscountContent)){
                if (TextUtils.isEmpty(couponLimit)){
                    couponLimit = couponListsBean.maxDiscountContent;
                } else {
                    // For example, "Orders over $50" and "Max $10 off" give "ORDERS OVER $50 - MAX
                    // $10 OFF" after upper-casing; if only one is present it is shown alone.
                    couponLimit = TextUtils.concat(couponLimit,
                            " - ", couponListsBean.maxDiscountContent).toString();
                }
            }
            if (TextUtils.isEmpty(couponLimit)){
                tvCouponLimit.setVisibility(View.GONE);
            } else {
                tvCouponLimit.setVisibility(View.VISIBLE);
                tvCouponLimit.setText(couponLimit.toUpperCase());
            }
        }

        if (AppUtils.notEmpty(couponListsBean.couponLabel)){
            flexTagList.setVisibility(View.VISIBLE);
            // Row views are recycled, so the old labels are cleared before adding new ones;
            // without this, labels from earlier bindings would pile up.
            flexTagList.removeAllViews();
            int labelSize = couponListsBean.couponLabel.size();
            for (int i = 0; i < labelSize; i++) {
                String label = couponListsBean.couponLabel.get(i);
                // Null, empty and whitespace-only labels are skipped.
                if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(label.trim())) {
                    // Long labels are capped at 28 characters: a 30-character label keeps its
                    // first 25 characters plus "...", which is 28 in total.
                    if (label.length() > 28) {
                        label = label.substring(0, 25) + "...";
                    }
                    ItemCardLabelBinding tempViewBinding = ItemCardLabelBinding.inflate(LayoutInflater.from(mActivity));
                    tempViewBinding.tvLabelName.setText(label.toUpperCase());

                    if (couponListsBean.showType == 4) {
                        // Expired cards use the _40 variant of the same colour as active cards.
                        tempViewBinding.tvLabelName.setTextColor(ContextCompat.getColor(mActivity, isExpired ? R.color.color_1F5E82_40 : R.color.color_1F5E82));
                    } else {
                        tempViewBinding.tvLabelName.setTextColor(ContextCompat.getColor(mActivity, isExpired ? R.color.color_0248D2_40 : R.color.color_0248D2));
                    }
                    flexTagList.addView(tempViewBinding.getRoot());
                }
            }
        } else {
            flexTagList.setVisibility(View.GONE);
        }

        tvCouponTimeLimit.setText(TextUtils.isEmpty(couponListsBean.validTimePeriod) ? "" : couponListsBean.validTimePeriod);

        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded state is kept on the bean, so when a recycled row is bound again,
                // refreshMultiLineRestrictions restores the same open or closed state.
                couponListsBean.expandShow = !couponListsBean.expandShow;
                refreshMultiLineRestrictions(couponListsBean, tvShowMore, ivCardExpand, llExpandLimitContainer);
            }
        });
        ivCardExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon toggles the same state as the text, so either one opens or closes
                // the list.
                couponListsBean.expandShow = !couponListsBean.expandShow;
                refreshMultiLineRestrictions(couponListsBean, tvShowMore, ivCardExpand, llExpandLimitContainer);
            }
        });

        //更多按钮
        if (!TextUtils.isEmpty(couponListsBean.couponUsingTips) && !TextUtils.isEmpty(couponListsBean.couponUsingTips.trim())) {
            // The toggles show only when couponUsingTips has non-blank text; the call below
            // applies the bean's saved expandShow.
            tvShowMore.setVisibility(View.VISIBLE);
            ivCardExpand.setVisibility(View.VISIBLE);
            refreshMultiLineRestrictions(couponListsBean, tvShowMore, ivCardExpand, llExpandLimitContainer);
        } else {
            // Without usage tips the restrictions container is hidden too, so a recycled row
            // cannot keep showing rows from an earlier coupon.
            llExpandLimitContainer.setVisibility(View.GONE);
            tvShowMore.setVisibility(View.GONE);
            ivCardExpand.setVisibility(View.GONE);
        }

        tvCardTag.setText(TranslationManager.getInstance().getByKey(R.string.key_coupon, R.string.str_coupon).toUpperCase());
        tvCardCode.setText(couponListsBean.couponCode);
        tvCardCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the trimmed code as displayed and shows a toast reporting whether the
                // copy worked.
                boolean copySuccess = AppUtils.safeCopyToClipboard(mActivity, tvCardCode.getText().toString().trim());
                if (!copySuccess) {
                    ToastUtil.showToast("copy failed");
                } else {
                    ToastUtil.showToast("copy success");
                }
            }
        });

        //设置颜色
        if (couponListsBean.showType == 4) {
            // In both palettes the card tag is drawn inverted: background in the main text colour
            // and text in the card's background colour.
            tvCouponContent.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            tvCouponLimit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            tvCouponTimeLimit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            tvShowMore.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            ivCardExpand.setColorFilter(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            tvCardTag.setTextColor(ContextCompat.getColor(mActivity, R.color.color_D3F5F5));
            tvCardTag.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            tvCardCode.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
            tvCardCode.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_trans_border_1_1f5e82));
        } else {
            tvCouponContent.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            tvCouponLimit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            tvCouponTimeLimit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            tvShowMore.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            ivCardExpand.setColorFilter(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            tvCardTag.setTextColor(ContextCompat.getColor(mActivity, R.color.color_D2E9FF));
            tvCardTag.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            tvCardCode.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
            tvCardCode.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_trans_border_1_0248d2));
        }

        // Read when the row is bound, so the validity text is at full opacity on the available tab
        // and at 40% on the other.
        if (profileCouponPresenter.isCurrLeftTab()) {//可用
            tvCouponTimeLimit.setAlpha(1.0f);
        } else {//不可用
            tvCouponTimeLimit.setAlpha(0.4f);
        }
    }

    /**
     * Rebuilds the restriction rows from couponUsingTips when expandShow is true; otherwise it
     * hides them. It expects couponUsingTips to be non-null, which the setCouponItemData caller
     * checks before calling it.
     */
    private void refreshMultiLineRestrictions(CouponNewListBean.CouponListsBean couponListsBean, TextView tvShowMore, ImageView ivCardExpand, LinearLayout llExpandLimitContainer) {
        if (couponListsBean.expandShow) {
            tvShowMore.setText(TranslationManager.getInstance().getByKey(R.string.key_show_less, R.string.str_show_less));
            ivCardExpand.setBackgroundResource(R.mipmap.icon_card_unexpand);
            llExpandLimitContainer.setVisibility(View.VISIBLE);

            // Cleared first so repeated expand taps do not add the same restrictions twice.
            llExpandLimitContainer.removeAllViews();

            // For example, "Min $50/ /Excludes sale" splits into "Min $50", " " and "Excludes
            // sale"; the blank piece is skipped, leaving two rows.
            String[] limitArray = couponListsBean.couponUsingTips.split("/");
            for (int i = 0; i< limitArray.length; i++) {
                String str = limitArray[i];
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
                    ItemCardRestrictionBinding tempViewBinding = ItemCardRestrictionBinding.inflate(LayoutInflater.from(mActivity));
                    tempViewBinding.secondLabel.setText(str);
                    if (couponListsBean.showType == 4) {
                        tempViewBinding.firstLabel.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
                        tempViewBinding.secondLabel.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1F5E82));
                    } else {
                        tempViewBinding.firstLabel.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
                        tempViewBinding.secondLabel.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0248D2));
                    }
                    llExpandLimitContainer.addView(tempViewBinding.getRoot());
                }
            }
        } else {
            llExpandLimitContainer.setVisibility(View.GONE);
            // Collapsing only hides the container; its rows are rebuilt on the next expand.
            tvShowMore.setText(TranslationManager.getInstance().getByKey(R.string.key_more_details, R.string.str_more_details)); //更多详情
            ivCardExpand.setBackgroundResource(R.mipmap.icon_card_expand);
        }
    }

    /**
     * Ends the refresh animation and the loading state, then shows the current tab's list or the
     * empty view, and updates the redeem entry and push tip.
     */
    @Override
    public void getCouponListSuccess() {
        refreshLayout.finishRefresh();
        hideLoading();
        // Uses the presenter's list for whichever tab is current, so a late response is drawn
        // under the current tab's flag.
        if (AppUtils.notEmpty(profileCouponPresenter.getCurrTabList())) {
            rlEmptyView.setVisibility(View.GONE);
            llContentContainer.setVisibility(View.VISIBLE);
            rvDataList.setAdapter(getCouponAdapter(profileCouponPresenter.getCurrTabList()));
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
            llContentContainer.setVisibility(View.GONE);
        }

        /* 有兑换券时显示兑换券入口，并隐藏推送提示 */
        if (profileCouponPresenter.getRedeemCouponNumber() > 0){
            llRedeemCouponContainer.setVisibility(View.VISIBLE);
            // The redeem entry takes priority, so the push tip is hidden whenever the entry is
            // shown.
            clCouponPushContainer.setVisibility(View.GONE);

            // 上报显示
            if (!hasReportBannerView){
                ReportPointManager.getInstance().reportMeCouponRedeemBannerView();
                hasReportBannerView = true;
            }
        } else {
            // With no redeemable coupons the entry hides, but the push tip is not shown again
            // here; only onActivityResult can bring it back.
            llRedeemCouponContainer.setVisibility(View.GONE);
        }

        /* 上报push tips是否显示 */
        if (clCouponPushContainer.getVisibility() == View.VISIBLE && !isReportPushTipsView){
            // Reported only when the tip is actually visible after the redeem check above, and
            // only once per activity instance.
            ReportPointManager.getInstance().reportTopPushTipsView(SOURCE_COUPON);
            isReportPushTipsView = true;
        }
    }

    /**
     * Handled on the main thread; autoRefresh runs the pull-to-refresh path, which reloads the
     * available data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyRedeemCouponEvent(ApplyUserCenterRedeemCouponEvent event){
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getCouponListFailed(ResultException e) {
        refreshLayout.finishRefresh();
        hideLoading();
        // Failures with an empty message end the refresh silently, without a toast.
        if (!TextUtils.isEmpty(e.getMsg())) {
            ToastUtil.showToast(e.getMsg());
        }
    }

    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 检测用户是否打开了通知
        if (requestCode == PERMISSION_PUSH_CODE) {
            // 已开启，则隐藏
            if (NotificationsUtils.isNotificationEnabled(this)) {
                // Success is reported each time the user comes back with notifications on.
                ReportPointManager.getInstance().reportTopPushTipsAppSuccess(SOURCE_COUPON);
                clCouponPushContainer.setVisibility(View.GONE);
            } else { // 需要展示提示
                clCouponPushContainer.setVisibility(View.VISIBLE);
            }

            /* 显示了redeem coupon push消息通知就先不显示出来 */
            if (llRedeemCouponContainer.getVisibility() == View.VISIBLE){
                // Applied after the notification check so that a visible redeem entry still hides
                // the tip even when notifications are off.
                clCouponPushContainer.setVisibility(View.GONE);
            }
        }
    }
}
