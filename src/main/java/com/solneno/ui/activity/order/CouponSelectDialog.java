/*
 * Runs a bottom-sheet dialog where the user picks a coupon for an order or types a coupon code.
 * Requests go through the presenter (a CouponCardCallback), and replies come back through the
 * OrderCouponInteractor callbacks this class implements. Two top tabs switch between available and
 * not-available coupons. The not-available list ends with a footer that appends the expired
 * coupons under a divider. Every row lives in one shared displayList of mixed types, which a
 * single SlimAdapter binds by class; currentTab decides which replies may touch it.
 */
package com.solneno.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.base.CouponCardCallback;
import com.solneno.databinding.ItemCardLabelBinding;
import com.solneno.databinding.ItemCardRestrictionBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.ApplyCouponBean;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.CouponNewListHelperBean;
import com.solneno.widget.CiderLadderMultiTabView;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import app.util.LocaleUtils;
import app.util2.AppUtils;
import app.util2.RichTextBuilder;
import app.util2.ScreenSize;
import app.util2.ToastUtils;

/**
 * Implements both interactor callbacks so the presenter can report list pages and code-apply
 * outcomes straight back here. Every applyCoupon and queryCoupons call passes this dialog as the
 * callback.
 */
public class CouponSelectDialog extends BottomSheetDialog implements OrderCouponInteractor.CouponListCallback, OrderCouponInteractor.ApplyCouponCallback {
    private Context context;
    private View dialogView;
    private ImageView closeButton;
    private EditText codeInput;
    private TextView applyButton;
    private TextView errorText;
    private TextView titleView;
    private LinearLayout availableTab;
    private TextView availableLabel;
    private LinearLayout unavailableTab;
    private TextView unavailableLabel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private FontsTextView emptyTitle;
    private FontsTextView emptyGuide;
    private FontsTextView expiredButton;
    /**
     * Forwarded unchanged to every applyCoupon and queryCoupons request.
     */
    private String sourceChannel = "";
    private List<CouponNewListBean.CouponListsBean> availableCoupons;
    private List<CouponNewListBean.CouponListsBean> unavailableCoupons;
    /**
     * Expired coupons are fetched once from initViews, before any tab is opened. Both expired
     * buttons read this list to decide whether expansion is possible and which text to show.
     */
    private List<CouponNewListBean.CouponListsBean> expiredCoupons;
    /**
     * Mixed rows in display order: CouponListsBean cards, a Boolean true footer that offers the
     * expired coupons, a String divider, and CouponNewListHelperBean wrappers for expired cards.
     */
    private List<Object> displayList;
    /**
     * Tab codes passed to presenter.applyCoupon and received back as tabType. tabExpired has no
     * visible tab of its own; it is a section appended under the not-available list.
     */
    private final int tabAvailable = 0;

    private final int tabUnavailable = 1;

    private final int tabExpired = 2;

    /**
     * Which list requests and replies currently belong to. Replies for the available or
     * not-available tab are dropped when this no longer matches. It can be tabExpired while
     * availableMode is false.
     */
    private int currentTab = tabAvailable;

    /**
     * Page size for paged requests; the initial expired request in initViews passes the literal 10
     * instead.
     */
    private final int pageSize = 10;
    /**
     * One-based page counters. onLoadMore increments them before requesting; opening or refreshing
     * a tab resets its counter to 1. expiredPage is not reset anywhere in this class.
     */
    private int mainPage = 1;
    private int unavailablePage = 1;
    private int expiredPage = 1;
    /**
     * Set by the refresh and load-more gestures. onCouponsLoaded and onMoreCoupons read them to
     * stop the matching spinner.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Each flag is currentPage >= totalPage from the last reply for that list, and drives
     * setEnableLoadMore while that list is being extended.
     */
    private boolean mainLastPage = false;
    private boolean unavailableLastPage = false;
    private boolean expiredLastPage = false;
    /**
     * True once the expired section has been expanded, so later not-available pages do not append
     * the Boolean footer again.
     */
    private boolean footerHidden = false;

    /**
     * Id of the coupon drawn as checked, taken from the constructor. Selecting a coupon dismisses
     * the dialog without updating it.
     */
    private String selectedCouponId;
    /**
     * True while the available tab is shown. It also dims the validity text on cards bound while
     * it is false.
     */
    private boolean availableMode = true;
    private String orderId;
    /**
     * Receives every request and the final selection. The constructor binds a fresh interactor to
     * it, and the close button unbinds it with null.
     */
    private CouponCardCallback presenter;
    private String trackingPage = "";
    /**
     * Single adapter shared by both tabs; the build methods register injectors on it and push
     * displayList into it.
     */
    private SlimAdapter adapter = SlimAdapter.create();

    /**
     * couponId marks the card drawn as checked. orderId and sourceChannel are passed through to
     * the requests. trackingPage labels the selection tracking event.
     */
    public CouponSelectDialog(Context context, int theme, String couponId, String orderId, CouponCardCallback presenter, String sourceChannel, String trackingPage) {
        super(context, theme);
        this.context = context;
        this.selectedCouponId = couponId;
        this.orderId = orderId;
        this.presenter = presenter;
        this.sourceChannel = sourceChannel;
        this.trackingPage = trackingPage;
        availableCoupons = new ArrayList<>();
        unavailableCoupons = new ArrayList<>();
        expiredCoupons = new ArrayList<>();
        displayList = new ArrayList<>();
        // Bound before initViews, because initViews already issues the first request through the
        // presenter.
        presenter.bindOrderCouponInteractor(new OrderCouponInteractor());
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; setContentView then adds it to the dialog's bottom-sheet
        // container.
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_coupon_select, null);
        setContentView(dialogView);
        // Must follow setContentView, because it resizes dialogView through getLayoutParams(). A
        // view inflated with a null parent has no layout params until it is added.
        setupWindow();

        closeButton = dialogView.findViewById(R.id.iv_close);
        codeInput = dialogView.findViewById(R.id.et_code_input);
        codeInput.setHint(TranslationManager.getTranslationOrResource("coupon.apply.pleaseEnterCode", R.string.coupon_apply_please_enter_code));
        applyButton = dialogView.findViewById(R.id.tv_apply);
        applyButton.setText(TranslationManager.getTranslationOrResource("static.common.apply", R.string.apply).toUpperCase());
        errorText = dialogView.findViewById(R.id.tv_error);
        titleView = dialogView.findViewById(R.id.tv_title);
        titleView.setText(TranslationManager.getTranslationOrResource("checkout.couponInfo.coupons", R.string.checkout_couponInfo_coupons));
        availableTab = dialogView.findViewById(R.id.ll_available_tab);
        availableLabel = dialogView.findViewById(R.id.tv_available_label);
        availableLabel.setText(TranslationManager.getTranslationOrResource("checkout.codeState.available", R.string.checkout_codeState_available).toUpperCase());
        unavailableTab = dialogView.findViewById(R.id.ll_unavailable_tab);
        unavailableLabel = dialogView.findViewById(R.id.tv_unavailable_label);
        unavailableLabel.setText(TranslationManager.getTranslationOrResource("checkout.codeState.notavailable", R.string.checkout_codeState_notavailable).toUpperCase());
        refreshLayout = dialogView.findViewById(R.id.refreshLayout);
        // Load more starts disabled and is switched on only when a reply's pageInfo shows further
        // pages.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        emptyLayout = dialogView.findViewById(R.id.rl_empty);
        emptyTitle = dialogView.findViewById(R.id.tv_empty_title);
        emptyGuide = dialogView.findViewById(R.id.tv_empty_guide);
        expiredButton = dialogView.findViewById(R.id.tv_expired_code);
        // Deferred with post so it runs after the dialog has set up its views.
        // BottomSheetBehavior.from needs the design_bottom_sheet view with its behavior attached.
        // Turning off dragging stops the sheet from being swiped closed.
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(com.solneno.R.id.design_bottom_sheet));
                behavior.setDraggable(false);
            }
        });
        bindListeners();
        // Fetches page 1 of the expired coupons up front. Its reply fills expiredCoupons, so the
        // expired buttons can show the right text before the section is ever expanded.
        presenter.applyCoupon(tabExpired, 1, 10, "0", orderId, sourceChannel, this);
    }

    /**
     * Sizes the sheet to 95% of the space below the status bar. For example, a 2400 px screen with
     * a 100 px status bar gives (2400 - 100) * 0.95 = 2185 px, truncated by the int cast.
     */
    private void setupWindow() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The bottom-sheet container is made transparent, so only the inflated layout's own
        // background is drawn.
        View bottomSheet = getDelegate().findViewById(com.solneno.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
        int screenHeight = ScreenSize.getScreenHeight(context);
        int statusBarHeight = ScreenSize.getStatusBarHeight(context);
        int height = (int) ((screenHeight - statusBarHeight) * 0.95);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        dialogView.setLayoutParams(params);
    }

    /**
     * Called once from initViews. The text watcher is a field so that showApplyError can detach
     * and reattach the same instance.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(view -> {
            // Unbinds the interactor before dismissing, so the presenter stops holding it.
            presenter.bindOrderCouponInteractor(null);
            dismiss();
        });
        codeInput.addTextChangedListener(textWatcher);
        applyButton.setOnClickListener(view -> {
            // The code is trimmed and the click is tracked even when empty. A query is sent only
            // for a non-empty code, and its outcome comes back in onCouponApplied.
            String couponCode = codeInput.getText().toString().trim();
            TrackingFacade.getInstance().trackFollowClick("coupon_list", couponCode);
            if (!TextUtils.isEmpty(couponCode)) {
                presenter.queryCoupons(couponCode, "0", sourceChannel, this);
            }
        });
        availableTab.setOnClickListener(this::onAvailableTabClick);
        unavailableTab.setOnClickListener(this::onUnavailableTabClick);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Advances the page of whichever list is being extended and requests it. onMoreCoupons
            // stops the spinner when loadingMore is set.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                // On the available tab, currentTab is forced back to tabAvailable. On the
                // not-available tab it is left as is, so once the expired section is expanded
                // (currentTab == tabExpired) further pages come from the expired list.
                if (availableMode) {
                    currentTab = tabAvailable;
                    mainPage++;
                    presenter.applyCoupon(currentTab, mainPage, pageSize, "0", orderId, sourceChannel, CouponSelectDialog.this);
                } else if (currentTab == tabUnavailable) {
                    unavailablePage++;
                    presenter.applyCoupon(currentTab, unavailablePage, pageSize, "0", orderId, sourceChannel, CouponSelectDialog.this);
                } else if (currentTab == tabExpired) {
                    expiredPage++;
                    presenter.applyCoupon(currentTab, expiredPage, pageSize, "0", orderId, sourceChannel, CouponSelectDialog.this);
                }
            }

            // Always reloads page 1 of the visible top tab. On the not-available tab it empties
            // the list and re-enables the footer, so an expanded expired section collapses back to
            // the footer when the reply arrives. On the available tab the old rows stay until
            // onCouponsLoaded replaces them.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                // expiredPage is left as is, so loading more after re-expanding continues from the
                // last expired page fetched.
                mainPage = 1;
                unavailablePage = 1;
                if (!availableMode) {
                    unavailableCoupons.clear();
                    displayList.clear();
                    footerHidden = false;
                    currentTab = tabUnavailable;
                } else {
                    currentTab = tabAvailable;
                }
                presenter.applyCoupon(currentTab, 1, pageSize, "0", orderId, sourceChannel, CouponSelectDialog.this);
            }
        });
        // Empty-state button, shown only when the not-available tab has no coupons. It expands the
        // expired section in place of the empty message, and does nothing unless expiredCoupons
        // has rows.
        expiredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(View v) {
                if (AppUtils.isListNotEmpty(expiredCoupons)) {
                    // footerHidden keeps later not-available pages from re-adding the footer.
                    // currentTab = tabExpired routes load-more to the expired pages.
                    footerHidden = true;
                    currentTab = tabExpired;
                    expiredButton.setVisibility(View.GONE);

                    // Remove the expired-coupons footer if present
                    if (AppUtils.isListNotEmpty(displayList) &&
                            displayList.get(displayList.size() - 1) instanceof Boolean) {
                        displayList.remove(displayList.size() - 1);
                    }

                    // Store divider position for scroll-to after adapter rebuild
                    int dividerPos = displayList.size();

                    // Add divider marker and append expired coupons
                    displayList.add(TranslationManager.getTranslationOrResource(
                            "checkout.codeExpired.coupons",
                            R.string.checkout_codeExpired_coupons));
                    // Each non-null expired bean is wrapped in a CouponNewListHelperBean.
                    // SlimAdapter then binds it with the item_dialog_coupon_available_15 injector
                    // instead of the plain CouponListsBean card.
                    for (CouponNewListBean.CouponListsBean expiredBean : expiredCoupons) {
                        if (expiredBean != null) {
                            CouponNewListHelperBean helper = new CouponNewListHelperBean();
                            helper.name = expiredBean.couponCode;
                            helper.bean = expiredBean;
                            displayList.add(helper);
                        }
                    }

                    // Show recyclerView and hide empty layout
                    if (AppUtils.isListNotEmpty(displayList)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // Rebuild adapter with mixed list
                    buildMixedAdapter(displayList);
                    // Load more now extends the expired list, so the expired last-page flag
                    // decides.
                    refreshLayout.setEnableLoadMore(!expiredLastPage);

                    // Scroll to divider position if we had coupons before
                    if (dividerPos > 0) {
                        // dividerPos is the divider's index. With three not-available coupons plus
                        // the footer, the footer is dropped, the divider lands at index 3 and
                        // expired rows start at 4. Zero means nothing sits above the divider, so
                        // no scroll is needed.
                        recyclerView.smoothScrollToPosition(dividerPos);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // The smooth scroll only starts an animation; this call jumps straight
                            // there and puts the divider at the top edge.
                            layoutManager.scrollToPositionWithOffset(dividerPos, 0);
                        }
                    }

                    TrackingFacade.getInstance().trackLabelClick("coupon_list", presenter.getCurrencyCode());
                }
            }

        });
    }
    /**
     * Kept as a field so showApplyError can remove it while it sets the text from code.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit hides the previous error. The branches below swap between the filled and
            // empty looks of the field and apply button.
            errorText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(s)) {
                codeInput.setBackground(getContext().getDrawable(R.drawable.bg_coupon_input));
                codeInput.setTextColor(getContext().getResources().getColor(R.color.black));
                applyButton.setBackgroundColor(getContext().getResources().getColor(R.color.turtle));
            } else {
                // Clearing the field restores the empty background and the grey button but keeps
                // the text colour. A crimson error colour therefore stays until text is typed
                // again, which sets it back to black.
                codeInput.setBackground(getContext().getDrawable(R.drawable.bg_coupon_input_empty));
                applyButton.setBackgroundColor(getContext().getResources().getColor(R.color.cement));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void onAvailableTabClick(View view) {
        showAvailableCoupons();
    }

    private void onUnavailableTabClick(View view) {
        showUnavailableCoupons();
    }

    /**
     * Dismisses first, then reports the toggle to the presenter. A coupon counts as the current
     * one when its id equals selectedCouponId, or when both are empty, the same rule the cards use
     * for their checked icon. Tapping the current coupon reports null (deselect); tapping any
     * other reports its bean.
     */
    public void selectCoupon(CouponNewListBean.CouponListsBean item, ImageView imageView) {
        dismiss();
        boolean notSelected = false;
        // Toggle selection: if clicking the same coupon, deselect it
        if ((TextUtils.isEmpty(selectedCouponId) && TextUtils.isEmpty(item.couponId)) ||
                (!TextUtils.isEmpty(selectedCouponId) && selectedCouponId.equals(item.couponId))) {
            // Clicking the same coupon - deselect it
            notSelected = true;
            imageView.setImageResource(R.drawable.ic_coupon_noselected);
            presenter.onCouponSelected(null);
        } else {
            // Select new coupon
            imageView.setImageResource(R.drawable.ic_coupon_selected);
            presenter.onCouponSelected(item);
        }
        // Sends 1 for a deselect and 0 for a select, with the coupon id as text ("null" when the
        // id is null).
        TrackingFacade.getInstance().trackMediaPlay(trackingPage, "coupon_list", notSelected ? 1 : 0, String.valueOf(item.couponId));
    }

    /**
     * Resets the available tab to page 1 and requests it. displayList is empty at this point, so
     * buildAvailableAdapter hands back the existing adapter unchanged. Cards are registered and
     * filled once onCouponsLoaded applies a non-empty reply.
     */
    public void showAvailableCoupons() {
        availableMode = true;
        footerHidden = false;
        displayList.clear();
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        currentTab = tabAvailable;
        mainPage = 1;
        availableCoupons.clear();
        presenter.applyCoupon(currentTab, mainPage, pageSize, "0", orderId, sourceChannel, this);
        // The selected tab gets the selected drawable and the other gets the normal one;
        // showUnavailableCoupons clears the available tab's background instead.
        availableTab.setBackground(AppCompatResources.getDrawable(context, R.drawable.img_coupon_selected_tab));
        unavailableTab.setBackground(AppCompatResources.getDrawable(context, R.drawable.img_coupon_normal_tab));
        // The cast holds because the builder returns this same SlimAdapter, either untouched or
        // from updateData.
        adapter = (SlimAdapter) buildAvailableAdapter(displayList);
        recyclerView.setAdapter(adapter);
        TrackingFacade.getInstance().trackQuickView("coupon_list", "Available");
    }

    /** Opens on the available coupons to pick from. */
    public void switchToSelectMode() {
        showAvailableCoupons();
    }

    /** Opens on the available coupons with the code input focused for typing a code. */
    public void switchToInputMode() {
        showAvailableCoupons();
        codeInput.requestFocus();
    }

    /**
     * Mirror of showAvailableCoupons for the not-available tab. Resetting footerHidden means the
     * next first page ends with the expired footer again, even after the section was expanded.
     */
    public void showUnavailableCoupons() {
        availableMode = false;
        footerHidden = false;
        displayList.clear();
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        currentTab = tabUnavailable;
        unavailablePage = 1;
        unavailableCoupons.clear();
        presenter.applyCoupon(currentTab, unavailablePage, pageSize, "0", orderId, sourceChannel, this);
        // The available tab loses its background entirely rather than taking the normal-tab
        // drawable.
        availableTab.setBackground(null);
        unavailableTab.setBackground(AppCompatResources.getDrawable(context, R.drawable.img_coupon_selected_tab));
        adapter = (SlimAdapter) buildMixedAdapter(displayList);
        recyclerView.setAdapter(adapter);
        // The label string is sent exactly as written here.
        TrackingFacade.getInstance().trackQuickView("coupon_list", "NotAailable");
    }

    /**
     * Registers the selectable card for CouponListsBean rows and pushes the list. If the list is
     * null or empty, or the presenter reports no eligible coupons, it returns the adapter without
     * calling updateData, so the adapter keeps its previous rows.
     */
    public RecyclerView.Adapter buildAvailableAdapter(List<Object> displayList) {
        if (displayList == null || displayList.isEmpty()) {
            return adapter;
        }
        if (!presenter.hasEligibleCoupons(displayList)) {
            return adapter;
        } else {
            // The injector is registered against CouponListsBean, so every bean row in this list
            // uses the header card layout.
            return adapter.register(R.layout.item_dialog_coupon_available_header, new
                    SlimInjector<CouponNewListBean.CouponListsBean>() {
                        @Override
                        public void onInject(CouponNewListBean.CouponListsBean item, IViewInjector slimHelper) {
                            if (item != null && slimHelper != null) {
                                ConstraintLayout itemView = slimHelper.findViewById(R.id.cl_card_container);
                                ImageView cornerRadius = slimHelper.findViewById(R.id.iv_left_bottom);
                                // showType 4 picks the VIP colours and corner; any other value
                                // uses the general ones. The same split recurs in every card
                                // binder.
                                if (item.showType == 4) {
                                    itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_card_eligible_vip)));
                                    cornerRadius.setBackgroundResource(R.drawable.img_coupon_left_bottom_corner_vip);
                                } else {
                                    itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_card_eligible_general)));
                                    cornerRadius.setBackgroundResource(R.drawable.img_coupon_left_bottom_corner_general);
                                }
                                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                                // The first row gets no top gap and every other row gets 8 dp. The
                                // position is looked up in the list passed in, on each bind.
                                margin.topMargin = (displayList.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8.0F);
                                ImageView imageView = slimHelper.findViewById(R.id.iv_selector);
                                imageView.setVisibility(View.VISIBLE);
                                // Same checked rule as selectCoupon: matching ids, or both empty.
                                if ((TextUtils.isEmpty(selectedCouponId) && TextUtils.isEmpty(item.couponId)) ||
                                        (!TextUtils.isEmpty(selectedCouponId) && selectedCouponId.equals(item.couponId))) {
                                    imageView.setImageResource(R.drawable.ic_coupon_selected);
                                } else {
                                    imageView.setImageResource(R.drawable.ic_coupon_noselected);
                                }
                                // The icon and the whole card both call selectCoupon with the
                                // icon, so the icon can be redrawn before the presenter is told.
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectCoupon(item, imageView);
                                    }
                                });
                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectCoupon(item, imageView);
                                    }
                                });
                                // false keeps the normal label colours; only expired rows use the
                                // highlighted ones.
                                bindCouponItem(item, slimHelper, false);
                            }
                        }
                    }).updateData(displayList);
        }
    }

    /**
     * Registers up to four row types, each gated by a presenter check on the displayList field,
     * then pushes the list passed in; every caller passes that same field. SlimAdapter picks an
     * injector by each entry's class: CouponListsBean for not-available cards, Boolean for the
     * expired footer, String for message rows including the expired divider, and
     * CouponNewListHelperBean for expired cards.
     */
    public RecyclerView.Adapter buildMixedAdapter(List<Object> displayList) {
        if (displayList == null || displayList.isEmpty()) {
            return adapter;
        }
        if (presenter.hasEligibleCoupons(this.displayList)) {
            // Not-available cards get no selector icon and no click handler, so they cannot be
            // picked.
            adapter.register(R.layout.item_dialog_coupon_available, new
                    SlimInjector<CouponNewListBean.CouponListsBean>() {
                        @Override
                        public void onInject(CouponNewListBean.CouponListsBean item, IViewInjector slimHelper) {
                            if (item != null && slimHelper != null) {
                                ConstraintLayout itemView = slimHelper.findViewById(R.id.cl_card_container);
                                ImageView cornerRadius = slimHelper.findViewById(R.id.iv_left_bottom);
                                if (item.showType == 4) {
                                    itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_card_eligible_vip)));
                                    cornerRadius.setBackgroundResource(R.drawable.img_coupon_left_bottom_corner_vip);
                                } else {
                                    itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_card_eligible_general)));
                                    cornerRadius.setBackgroundResource(R.drawable.img_coupon_left_bottom_corner_general);
                                }
                                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                                margin.topMargin = (displayList.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8.0F);
                                bindCouponItem(item, slimHelper, false);
                            }
                        }
                    });
        }
        if (presenter.isCouponApplicable(this.displayList)) {
            // Binds the Boolean footer entry that offers the expired coupons.
            adapter.register(R.layout.item_dialog_check_expired, new SlimInjector<Boolean>() {
                @Override
                public void onInject(Boolean item, IViewInjector slimHelper) {
                    if (slimHelper == null) {
                        return;
                    }
                    // This expiredButton is the footer row's own TextView and shadows the field of
                    // the same name.
                    TextView expiredButton = slimHelper.findViewById(R.id.tv_check_expired);
                    // With no expired coupons the footer shows the plain "none" text. Otherwise it
                    // shows the underlined link text.
                    if (!AppUtils.isListNotEmpty(expiredCoupons)) {
                        expiredButton.setText(RichTextBuilder.create(TranslationManager.getTranslationOrResource(
                                "checkout.codeExpired.couponsNone",
                                R.string.checkout_codeExpired_couponsNone)).build());
                        expiredButton.setClickable(false);
                    } else {
                        expiredButton.setText(RichTextBuilder.create(TranslationManager.getTranslationOrResource(
                                        "checkout.codeExpired.coupons",
                                        R.string.checkout_codeExpired_coupons))
                                .setUnderline()
                                .build());
                        expiredButton.setClickable(true);
                    }
                    expiredButton.setVisibility(View.VISIBLE);
                    // Same expansion as the empty-state button, but applied to the list already on
                    // screen. It acts only when expiredCoupons has rows, whatever clickable state
                    // was set above.
                    expiredButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.isListNotEmpty(expiredCoupons)) {
                                // Alias of the shared field, so the edits below change the list
                                // the adapter already holds.
                                List<Object> items = CouponSelectDialog.this.displayList;
                                footerHidden = true;
                                currentTab = tabExpired;
                                // Hides the footer view at once; the Boolean entry behind it is
                                // removed from the list just below.
                                expiredButton.setVisibility(View.GONE);

                                // Remove the expired-coupons footer if present
                                if (items.size() > 0 && items.get(items.size() - 1) instanceof Boolean) {
                                    items.remove(items.size() - 1);
                                }

                                // Store divider position for scroll-to after adapter rebuild
                                int dividerPos = items.size();

                                // Add divider marker and append expired coupons
                                items.add(TranslationManager.getTranslationOrResource(
                                        "checkout.codeExpired.coupons",
                                        R.string.checkout_codeExpired_coupons));
                                for (CouponNewListBean.CouponListsBean expiredBean : expiredCoupons) {
                                    if (expiredBean != null) {
                                        CouponNewListHelperBean helper = new CouponNewListHelperBean();
                                        helper.name = expiredBean.couponCode;
                                        helper.bean = expiredBean;
                                        items.add(helper);
                                    }
                                }

                                // Rebuild adapter with mixed list
                                buildMixedAdapter(items);
                                refreshLayout.setEnableLoadMore(!expiredLastPage);

                                // Scroll to divider position if we had coupons before
                                if (dividerPos > 0) {
                                    recyclerView.smoothScrollToPosition(dividerPos);
                                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dividerPos, 0);
                                }

                                TrackingFacade.getInstance().trackLabelClick("coupon_list", presenter.getCurrencyCode());
                            }
                        }
                    });
                }
            });
        }
        if (presenter.isPaymentAllowed(this.displayList)) {
            // Non-empty strings are shown in tv_message, which is made visible. The divider text
            // added on expansion is drawn through this injector.
            adapter.register(R.layout.item_dialog_check_allow_paying, new SlimInjector<String>() {
                @Override
                public void onInject(String item, IViewInjector slimHelper) {
                    if (slimHelper == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item)) {
                        TextView messageView = slimHelper.findViewById(R.id.tv_message);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(item);
                    }
                }
            });
        }
        if (presenter.isValidSelection(this.displayList)) {
            // Expired rows use the highlight background colours and pass highlight true, so their
            // labels use the highlight colours as well.
            adapter.register(R.layout.item_dialog_coupon_available_15, new
                    SlimInjector<CouponNewListHelperBean>() {
                        @Override
                        public void onInject(CouponNewListHelperBean itemCoupon, IViewInjector slimHelper) {
                            if (itemCoupon != null) {
                                // The wrapper only carries the bean; all card content comes from
                                // the bean.
                                CouponNewListBean.CouponListsBean item = itemCoupon.bean;
                                if (item != null && slimHelper != null) {
                                    ConstraintLayout itemView = slimHelper.findViewById(R.id.cl_card_container);
                                    ImageView cornerRadius = slimHelper.findViewById(R.id.iv_left_bottom);
                                    if (item.showType == 4) {
                                        itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_card_eligible_vip_highlight)));
                                        cornerRadius.setBackgroundResource(R.drawable.img_coupon_left_bottom_corner_vip);
                                    } else {
                                        itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_card_eligible_general_highlight)));
                                        cornerRadius.setBackgroundResource(R.drawable.img_coupon_left_bottom_corner_general);
                                    }
                                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                                    margin.topMargin = (displayList.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8.0F);
                                    bindCouponItem(item, slimHelper, true);
                                }
                            }
                        }
                    });
        }
        return adapter.updateData(displayList);
    }

    /**
     * Shows or hides the coupon tips based on the expand state
     *
     * @param item     Coupon data item
     * @param tipsText Tips toggle text view
     * @param tipsIcon Tips toggle icon
     * @param tipsLay  Tips content layout
     */
    private void bindCouponTips(CouponNewListBean.CouponListsBean item, TextView tipsText, ImageView tipsIcon, LinearLayout tipsLay) {
        // The expand state lives on the bean (expandShow), so it survives row recycling and is
        // reapplied on each bind. Rows are rebuilt from scratch after removeAllViews, so repeated
        // toggles do not stack duplicates.
        if (item.expandShow) {
            tipsText.setText(TranslationManager.getTranslatedOrDefault(R.string.key_hide_tips, R.string.checkout_cart_hideTips));
            tipsIcon.setBackgroundResource(R.drawable.img_coupon_angle_up);
            tipsLay.setVisibility(View.VISIBLE);
            tipsLay.removeAllViews();
            // Splits on "/": "Min order 50/ /Not with sale items" gives three parts, and the blank
            // middle one is skipped, leaving two rows. bindCouponItem calls this directly only
            // when couponUsingTips is non-blank.
            String[] lines = item.couponUsingTips.split("/");
            for (String s : lines) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim())) {
                    ItemCardRestrictionBinding binding = ItemCardRestrictionBinding.inflate(LayoutInflater.from(context));
                    binding.secondLabel.setText(s);
                    // Both labels of each restriction row take the card's title colour for its VIP
                    // or general style.
                    if (item.showType == 4) {
                        binding.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
                        binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
                    } else {
                        binding.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
                        binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
                    }
                    tipsLay.addView(binding.getRoot());
                }
            }
        } else {
            // Collapsing only hides the container; the old rows stay inside it until the next
            // expand rebuilds them.
            tipsLay.setVisibility(View.GONE);
            tipsText.setText(TranslationManager.getTranslatedOrDefault(R.string.key_view_tips, R.string.checkout_codeNumber_viewTips));
            tipsIcon.setBackgroundResource(R.drawable.img_coupon_angle_down);
        }
    }

    /**
     * Fills one card from the bean: title lines, optional ladder of discount grades, labels,
     * validity, collapsible tips, and the code with tap-to-copy. It then applies VIP or general
     * colours. highlight only switches the label colours to their highlighted variants.
     */
    public void bindCouponItem(CouponNewListBean.CouponListsBean item, IViewInjector slimHelper, boolean highlight) {
        CiderLadderMultiTabView ladderView = slimHelper.findViewById(R.id.couponDetailLadderView);
        ladderView.setTabShowMode(0);
        FontsTextView tvTitle1 = slimHelper.findViewById(R.id.tv_title1);
        FlexboxLayout fblTags = slimHelper.findViewById(R.id.fbl_tags);
        FontsTextView tvTitle2 = slimHelper.findViewById(R.id.tv_title2);
        FontsTextView tvTime = slimHelper.findViewById(R.id.tv_time);
        FontsTextView tvTips = slimHelper.findViewById(R.id.tv_tips);
        ImageView ivTips = slimHelper.findViewById(R.id.iv_tips);
        LinearLayout tipsLay = slimHelper.findViewById(R.id.ll_tips_content);
        FontsTextView tvCost = slimHelper.findViewById(R.id.tv_cost_count);
        FontsTextView tvCode = slimHelper.findViewById(R.id.tv_code);
        // The code's alignment follows the layout direction: end for right-to-left, start
        // otherwise.
        if (LocaleUtils.isRtlLayout()) {
            tvCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            tvCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        // The ladder shows only for a gradient coupon with at least one grade. Otherwise the card
        // falls back to the bean's own benefit, threshold and max-discount texts.
        if (item.gradientCouponFlag && AppUtils.isListNotEmpty(item.couponDiscountGradeList)) {
            // With the ladder above it, the first title sits 8 dp lower; without the ladder it
            // gets 16 dp.
            ladderView.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) tvTitle1.getLayoutParams()).topMargin = AppUtils.dpToPx(8.0F);
            List<CiderLadderMultiTabView.TabItem> tabItemList = new ArrayList<>();
            CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean selectedGradeList = null;
            // Each grade becomes one tab, and a grade with showFlag true is marked selected and
            // feeds the titles. If several grades have showFlag, the last one wins. If none has
            // it, the first title is cleared and the second is hidden.
            for (int i = 0; i < item.couponDiscountGradeList.size(); ++i) {
                CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean grade = item.couponDiscountGradeList.get(i);
                CiderLadderMultiTabView.TabItem tab = new CiderLadderMultiTabView.TabItem();
                tab.selected = grade.showFlag;
                if (tab.selected) {
                    selectedGradeList = grade;
                }
                tab.defaultTitle = grade.couponBenefit;
                tab.iconUrl = grade.gradientCouponBenefitTitleIcon;
                tab.title = grade.gradientCouponBenefitTitle;
                tabItemList.add(tab);
            }
            ladderView.setTabs(tabItemList);
            tvTitle1.setText(selectedGradeList == null || TextUtils.isEmpty(selectedGradeList.couponBenefit) ? "" : selectedGradeList.couponBenefit);
            String title2 = "";
            if (selectedGradeList != null && !TextUtils.isEmpty(selectedGradeList.discountUsageDesc)) {
                title2 = selectedGradeList.discountUsageDesc;
            }
            // Usage "Orders over 60" and remind "Add 20 for 20% off" give "ORDERS OVER 60 - ADD 20
            // FOR 20% OFF". Either one alone is shown alone, and neither hides the line.
            if (selectedGradeList != null && !TextUtils.isEmpty(selectedGradeList.nextGradeDiscountRemindDesc)) {
                title2 = TextUtils.isEmpty(title2) ? selectedGradeList.nextGradeDiscountRemindDesc :
                        android.text.TextUtils.concat(title2, " - ", selectedGradeList.nextGradeDiscountRemindDesc)
                                .toString();
            }
            if (TextUtils.isEmpty(title2)) {
                tvTitle2.setVisibility(View.GONE);
            } else {
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setText(title2.toUpperCase());
            }
        } else {
            // Hiding the ladder also resets the title margin, so a recycled row that had shown a
            // ladder is laid out correctly.
            ladderView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) tvTitle1.getLayoutParams()).topMargin = AppUtils.dpToPx(16.0F);
            tvTitle1.setText(TextUtils.isEmpty(item.couponBenefit) ? "" : item.couponBenefit);
            String title2 = "";
            // Built like the ladder case: threshold and max discount joined by " - ", uppercased,
            // and hidden when both are empty.
            if (!TextUtils.isEmpty(item.couponUsingThreshold)) {
                title2 = item.couponUsingThreshold;
            }
            if (!TextUtils.isEmpty(item.maxDiscountContent)) {
                title2 = TextUtils.isEmpty(title2) ? item.maxDiscountContent
                        : android.text.TextUtils.concat(title2, " - ", item.maxDiscountContent).toString();
            }
            if (TextUtils.isEmpty(title2)) {
                tvTitle2.setVisibility(View.GONE);
            } else {
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setText(title2.toUpperCase());
            }
        }
        if (!AppUtils.isListNotEmpty(item.couponLabel)) {
            fblTags.setVisibility(View.GONE);
        } else {
            fblTags.setVisibility(View.VISIBLE);
            // Cleared before refilling because rows are recycled and would otherwise keep the
            // previous coupon's labels.
            fblTags.removeAllViews();
            int count = item.couponLabel.size();
            for (int i = 0; i < count; ++i) {
                String label = item.couponLabel.get(i);
                if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(label.trim())) {
                    // Blank labels are skipped. Anything over 28 characters keeps its first 25
                    // plus "...", so a 30-character label becomes 28 characters.
                    if (label.length() > 28) {
                        label = label.substring(0, 25) + "...";
                    }
                    ItemCardLabelBinding binding = ItemCardLabelBinding.inflate(LayoutInflater.from(context));
                    binding.label.setText(label.toUpperCase());
                    if (item.showType == 4) {
                        binding.label.setTextColor(ContextCompat.getColor(context, highlight ?
                                R.color.color_coupon_vip_title_highlight : R.color.color_coupon_vip_title));
                    } else {
                        binding.label.setTextColor(ContextCompat.getColor(context, highlight ? R.color.color_coupon_general_title_highlight
                                : R.color.color_coupon_general_title));
                    }
                    fblTags.addView(binding.getRoot());
                }
            }
        }
        tvTime.setText(TextUtils.isEmpty(item.validTimePeriod) ? "" : item.validTimePeriod);
        // The text and the arrow both flip expandShow on the bean and rebind only the tips,
        // without refreshing the whole row.
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.expandShow = !item.expandShow;
                bindCouponTips(item, tvTips, ivTips, tipsLay);
            }
        });
        ivTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.expandShow = !item.expandShow;
                bindCouponTips(item, tvTips, ivTips, tipsLay);
            }
        });
        // Blank or whitespace-only tips hide the toggle and the content. Otherwise the toggle
        // shows and the bean's current expand state is applied.
        if (TextUtils.isEmpty(item.couponUsingTips) || TextUtils.isEmpty(item.couponUsingTips.trim())) {
            tipsLay.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            ivTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            ivTips.setVisibility(View.VISIBLE);
            bindCouponTips(item, tvTips, ivTips, tipsLay);
        }
        tvCost.setText(TranslationManager.getTranslatedOrDefault(R.string.key_cost, R.string.cost).toUpperCase());
        tvCode.setText(item.couponCode);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when the copy helper reports success.
                if (AppUtils.copyToClipboardSafely(context, tvCode.getText().toString().trim())) {
                    ToastUtils.showShortToast(TranslationManager.getTranslationOrResource(
                            "cart.logistic.copySuccess",
                            R.string.cart_logistic_copySuccess));
                }
            }
        });
        // The cost badge is drawn inverted: its text uses the card background colour and its
        // background uses the title colour.
        if (item.showType == 4) {
            tvTitle1.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            tvTitle2.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            tvTips.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            ivTips.setColorFilter(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            tvCost.setTextColor(ContextCompat.getColor(context, R.color.bg_card_eligible_vip));
            tvCost.setBackgroundColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            tvCode.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_vip_title));
            tvCode.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_coupon_vip));
        } else {
            tvTitle1.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            tvTitle2.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            tvTips.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            ivTips.setColorFilter(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            tvCost.setTextColor(ContextCompat.getColor(context, R.color.bg_card_eligible_general));
            tvCost.setBackgroundColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            tvCode.setTextColor(ContextCompat.getColor(context, R.color.color_coupon_general_title));
            tvCode.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_coupon_general));
        }
        // availableMode is read when the row is bound, so rows bound while the not-available tab
        // shows get dimmed validity text.
        if (availableMode) {
            tvTime.setAlpha(1.0f);
        } else {
            tvTime.setAlpha(0.4f);
        }
    }

    /**
     * Shows a fixed, untranslated message and leaves the input styling as it is.
     */
    @Override
    public void onApplyFailed() {
        ToastUtils.showShortToast("apply error");
    }

    /**
     * Handles the outcome of a typed code. A null response is ignored. A null id shows the failure
     * reason if there is one, and an empty or non-positive id changes nothing.
     */
    @Override
    public void onCouponApplied(ApplyCouponBean response) {
        if (response == null) {
            return;
        }
        if (response.couponId == null) {
            if (!TextUtils.isEmpty(response.applyFailReason)) {
                errorText.setText(response.applyFailReason);
                errorText.setVisibility(View.VISIBLE);
                codeInput.setBackground(getContext().getDrawable(R.drawable.bg_coupon_input_error));
                codeInput.setTextColor(getContext().getResources().getColor(R.color.crimson));
            }
        } else if (!TextUtils.isEmpty(response.couponId) && Integer.parseInt(response.couponId) > 0) {
            // A positive id with no failure reason means the code was applied: the dialog closes,
            // and the presenter shows the message and reloads its coupons. A positive id with a
            // reason shows the error instead.
            if (TextUtils.isEmpty(response.applyFailReason)) {
                dismiss();
                presenter.showCouponMessage(response.couponId);
                presenter.refreshCoupons();
            } else {
                errorText.setText(response.applyFailReason);
                errorText.setVisibility(View.VISIBLE);
                codeInput.setBackground(getContext().getDrawable(R.drawable.bg_coupon_input_error));
                codeInput.setTextColor(getContext().getResources().getColor(R.color.crimson));
                // Resets to the not-available tab at page 1, so the user can see the list that tab
                // holds.
                showUnavailableCoupons();
            }
        }
    }

    /**
     * Appends a load-more page for tabType; onCouponsLoaded is the counterpart that replaces a
     * tab's data.
     */
    @Override
    public void onMoreCoupons(CouponNewListBean data, int tabType) {
        // Stop the load-more spinner if active
        if (loadingMore) {
            // Checked before the null test, so a null page still stops the spinner.
            refreshLayout.finishLoadMore();
        }

        if (data == null) {
            return;
        }

        List<CouponNewListBean.CouponListsBean> coupons = data.couponList;

        if (tabType == tabAvailable) {
            // Pagination for available tab
            if (data.pageInfo != null) {
                // Page 2 of 3 keeps load more on; page 3 of 3 turns it off.
                mainLastPage = data.pageInfo.currentPage >= data.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!mainLastPage);
            }
            // Rows are appended only while the available tab is still showing; a page for a tab
            // the user left is dropped.
            if (AppUtils.isListNotEmpty(coupons) && currentTab == tabAvailable) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                availableCoupons.addAll(coupons);
                displayList.addAll(coupons);
                buildAvailableAdapter(displayList);
            }

        } else if (tabType == tabUnavailable) {
            // Pagination for not-available tab
            if (data.pageInfo != null) {
                unavailableLastPage = data.pageInfo.currentPage >= data.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!unavailableLastPage);
            }
            // An empty page, or one arriving after the user left this tab, changes only the
            // pagination state.
            if (!AppUtils.isListNotEmpty(coupons) || currentTab != tabUnavailable) {
                return;
            }
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The cache always takes the new page, whether or not the branch below appends it to
            // displayList.
            unavailableCoupons.addAll(coupons);

            // Remove footer placeholder if present, then append new items
            if (AppUtils.isListNotEmpty(displayList)
                    && displayList.get(displayList.size() - 1) instanceof Boolean
                    && !presenter.isValidSelection(displayList)) {
                // New coupons reach displayList only here: when the last entry is the Boolean
                // footer and the presenter's isValidSelection check is false.
                displayList.remove(displayList.size() - 1);
                displayList.addAll(coupons);
            }
            // Append the expired-coupons footer unless the expired list is already shown
            if (!footerHidden) {
                displayList.add(true);
            }
            buildMixedAdapter(displayList);


        } else {
            // tabExpired: pagination for expired coupons
            if (data.pageInfo != null) {
                // Expired pages use their own last-page flag, which the expand buttons also
                // consult.
                this.expiredLastPage = data.pageInfo.currentPage >= data.pageInfo.totalPage;
                this.refreshLayout.setEnableLoadMore(!expiredLastPage);
            }
            if (!AppUtils.isListNotEmpty(coupons)) {
                return;
            }
            // Pages are appended to the cache and to displayList as helper rows, below the divider
            // added when the section was expanded.
            expiredCoupons.addAll(coupons);
            for (CouponNewListBean.CouponListsBean bean : coupons) {
                if (bean != null) {
                    CouponNewListHelperBean helper = new CouponNewListHelperBean();
                    helper.name = bean.couponCode;
                    helper.bean = bean;
                    displayList.add(helper);
                }
            }
            if (AppUtils.isListNotEmpty(displayList)) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            buildMixedAdapter(displayList);
        }
    }

    @Override
    public void onCouponsError(boolean isAvailable) {

    }

    /**
     * Shows an error for a rejected code and puts that code back into the field. The watcher is
     * detached around setText because onTextChanged would otherwise hide the error and restyle the
     * field and button. It is reattached afterwards.
     */
    public void showApplyError(String couponCode, String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        codeInput.removeTextChangedListener(textWatcher);
        codeInput.setTextColor(ContextCompat.getColor(getContext(), R.color.crimson));
        codeInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_coupon_input_error));
        codeInput.setText(couponCode);
        // The button gets the same colour the watcher uses for a non-empty field, since the
        // watcher is detached while the text is set.
        applyButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.turtle));
        // Dropping focus leaves the error styling visible until the user taps back into the field.
        codeInput.clearFocus();
        codeInput.addTextChangedListener(textWatcher);
    }

    /**
     * Applies a fresh first page. On the available and not-available tabs, a non-empty page
     * overwrites both the cache and displayList, and an empty one shows the empty state. For
     * tabExpired it only refreshes the expired cache and changes no views.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCouponsLoaded(CouponNewListBean data, int tabType) {
        // Stop the swipe-refresh spinner if active
        if (refreshing) {
            // Stopped before the null check, so a null reply still ends the refresh spinner.
            refreshLayout.finishRefresh();
        }

        // Nothing to update without data
        if (data == null) {
            return;
        }

        List<CouponNewListBean.CouponListsBean> coupons = data.couponList;

        if (tabType == tabAvailable) {
            // Only update UI if the user hasn't switched tabs since the request was initiated
            if (data.pageInfo != null) {
                // Same rule as in onMoreCoupons: more pages are offered only while currentPage <
                // totalPage.
                mainLastPage = data.pageInfo.currentPage >= data.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!mainLastPage);
            }
            // An empty first page shows the empty state, unless the user switched tabs. The expired button is
            // hidden because it is only offered on the not-available tab.
            if (AppUtils.isListNotEmpty(coupons) && currentTab == tabAvailable) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Both lists are cleared before filling, so a refresh reply replaces the rows
                // instead of adding to them.
                availableCoupons.clear();
                availableCoupons.addAll(coupons);
                displayList.clear();
                displayList.addAll(availableCoupons);
                buildAvailableAdapter(displayList);
            } else if (currentTab == tabAvailable) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                expiredButton.setVisibility(View.GONE);
                emptyTitle.setText(TranslationManager.getTranslationOrResource(
                        "checkout.codeNumber.none",
                        R.string.checkout_codeNumber_none));
                emptyTitle.toUpperCaseText();
                emptyGuide.setText(TranslationManager.getTranslationOrResource(
                        "checkout.codeNumber.noneGuide",
                        R.string.checkout_codeNumber_noneGuide));
            }

        } else if (tabType == tabUnavailable) {
            // Only update UI if the user tab hasn't changed
            if (data.pageInfo != null) {
                unavailableLastPage = data.pageInfo.currentPage >= data.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!unavailableLastPage);
            }
            // A first page arriving after the user switched tabs is ignored. An empty one shows the empty
            // state with the expired button. That button is clickable only when the initial
            // expired request returned coupons.
            if (currentTab != tabUnavailable) {
                return;
            }
            if (!AppUtils.isListNotEmpty(coupons)) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitle.setText(TranslationManager.getTranslationOrResource(
                        "checkout.codeNumber.none",
                        R.string.checkout_codeNumber_none));
                emptyTitle.toUpperCaseText();
                emptyGuide.setText(TranslationManager.getTranslationOrResource(
                        "checkout.codeNumber.noneGuide",
                        R.string.checkout_codeNumber_noneGuide));
                expiredButton.setVisibility(View.VISIBLE);
                if (!AppUtils.isListNotEmpty(expiredCoupons)) {
                    expiredButton.setClickable(false);
                    expiredButton.setText(TranslationManager.getTranslationOrResource(
                            "checkout.codeExpired.couponsNone",
                            R.string.checkout_codeExpired_couponsNone));
                } else {
                    RichTextBuilder.Builder builder = RichTextBuilder.create(TranslationManager.getTranslationOrResource(
                                    "checkout.codeExpired.coupons",
                                    R.string.checkout_codeExpired_coupons))
                            .setUnderline();
                    expiredButton.setClickable(true);
                    expiredButton.setText(builder.build());
                }
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Replaces rather than appends, so a refreshed first page drops rows from earlier
                // pages.
                unavailableCoupons.clear();
                unavailableCoupons.addAll(coupons);
                displayList.clear();
                displayList.addAll(unavailableCoupons);
                // Append the expired-coupons footer unless the expired list is already shown
                if (!footerHidden) {
                    displayList.add(true);
                }
                buildMixedAdapter(displayList);
            }
        } else {
            // tabExpired
            if (data.pageInfo != null) {
                // The last-page flag is stored even when the page is empty, so the expand buttons
                // see whether more expired pages exist.
                expiredLastPage = data.pageInfo.currentPage >= data.pageInfo.totalPage;
                refreshLayout.setEnableLoadMore(!expiredLastPage);
            }
            if (!AppUtils.isListNotEmpty(coupons)) {
                return;
            }
            // Replaced rather than appended, so a repeated first page does not duplicate entries.
            // No views change here; an expanded section picks up new rows only on its next
            // rebuild.
            expiredCoupons.clear();
            expiredCoupons.addAll(coupons);
        }

    }
}
