/*
 * Shows a bottom sheet that lists a customer's gift cards and store credits in two tabs, and lets
 * the user pick one or look up a code. Tab switches, pull-to-refresh and load-more call
 * presenter.payWithBalanceCard with a list kind (TAB_ALL, TAB_AVAILABLE or TAB_EXPIRY) and a page
 * number. Answers come back through onGcLoaded, which replaces a list, and onGcPageLoaded, which
 * appends to one. Each card is wrapped in a bean class chosen by its refundable flag, cached in a
 * per-kind list and copied into adapterItems, which the shared SlimAdapter draws once a build
 * method has registered row binders. The expired first page is requested at construction, but its
 * cards are only appended to the not-available list, under a title row, when the footer link or
 * the empty-state button is tapped. Choosing a card or successfully applying a code reports to the
 * presenter and dismisses the sheet.
 */
package com.solneno.ui.activity.order;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleUtils;
import app.util2.AppUtils;
import app.util2.RichTextBuilder;
import app.util2.ScreenSize;
import app.util2.ToastUtils;

import com.solneno.R;
import com.solneno.base.CouponCardCallback;
import com.solneno.databinding.ItemCardLabelBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.ApplyCodeBean;
import com.solneno.ui.bean.BalanceGCBean;
import com.solneno.ui.bean.BalanceGCHelperBean;
import com.solneno.ui.bean.BalanceSCBean;
import com.solneno.ui.bean.BalanceSCHelperBean;
import com.solneno.ui.bean.GCListBean;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.idik.lib.slimadapter.SlimAdapter;

/**
 * Passes itself to the presenter as the callback for list pages and code lookups. The list
 * handlers branch on their second argument, compared with the TAB_ constants, and also check
 * currentTab so that an answer for a tab the user has already left is not drawn.
 */
public class BalanceCardSelectDialog extends BottomSheetDialog implements BalanceCardInteractor.GcListCallback, BalanceCardInteractor.BalanceCallback {
    /**
     * Root of the inflated layout; initViews looks up every view field from it, and
     * adjustSheetHeight resizes it.
     */
    private View contentView;

    private ImageView closeButton;
    private FontsTextView emptyInfoText;


    private EditText codeInput;
    private FontsTextView applyButton;
    private TextView errorText;
    private FontsTextView balanceTitle;
    private LinearLayout availableTab;
    private LinearLayout unavailableTab;
    private FontsTextView availableLabel;
    private FontsTextView unavailableLabel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private FontsTextView emptyTitle;
    private FontsTextView emptyGuide;
    private FontsTextView expiredBalanceButton;
    /**
     * List kinds sent to payWithBalanceCard and matched against the handlers' second argument:
     * TAB_ALL is requested by the tab labelled available, TAB_AVAILABLE by the tab labelled not
     * available, and TAB_EXPIRY fetches the expired cards kept in helperItems.
     */
    private final int TAB_ALL = 0;
    private final int TAB_AVAILABLE = 1;
    private final int TAB_EXPIRY = 2;
    /**
     * The list kind being paged right now. onLoadMore reads it to choose the request, and the
     * answer handlers draw rows only while it still matches the answer's kind. Once the expired
     * section is opened it becomes TAB_EXPIRY, so later load-more requests fetch expired pages.
     */
    private int currentTab = TAB_ALL;
    /**
     * Set by onRefresh and onLoadMore so the handlers know to stop the matching spinner; neither
     * is set back to false in this class, so once set, every later answer to that handler also
     * calls finish on the layout.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Each becomes true when an answer's pageInfo has currentPage at least totalPage, e.g. page 3
     * of 3. allLoaded and availableLoaded only drive setEnableLoadMore at that moment, while
     * helperLoaded is read again when the expired section is opened.
     */
    private boolean allLoaded, availableLoaded, helperLoaded;
    /**
     * True while the expired section is appended to the not-available list; onGcLoaded then leaves
     * out the Boolean footer row that offers the link to open it.
     */
    private boolean expiredShown;
    /**
     * True for the tab labelled available, false for the tab labelled not available; onLoadMore
     * and onRefresh choose their list kind from it.
     */
    private boolean availableMode = true;
    /**
     * A single adapter instance serves both tabs; the build methods register row binders on it by
     * item class and then hand it the list to draw.
     */
    private SlimAdapter adapter = SlimAdapter.create();
    /**
     * Sends every list request and code lookup and receives selections; the constructor calls it
     * at once, so it must not be null.
     */
    private CouponCardCallback presenter;

    /**
     * Passed only to the tracking call in onGiftCardSelected.
     */
    private String source = "";
    /**
     * Code of the card already applied; the row binders and onGiftCardSelected call equals on it,
     * so it must not be null.
     */
    private String selectedCode;
    private String customerId;

    private Context context;
    /**
     * 1-based page numbers per list kind, raised in onLoadMore before the request is sent. allPage
     * and availablePage return to 1 on refresh and on a tab switch, while helperPage is never
     * reset in this class.
     */
    private int allPage = 1, availablePage = 1, helperPage = 1;
    /**
     * Page size sent with every list request.
     */
    private final int pageSize = 10;
    /**
     * Cached rows per list kind: allItems and availableItems hold BalanceGCBean or BalanceSCBean
     * wrappers, and helperItems holds the Helper variants for expired cards.
     */
    private List<Object> allItems;
    private List<Object> availableItems;
    private List<Object> helperItems;
    /**
     * The list the adapter actually draws: card wrappers plus, in the not-available tab, either a
     * trailing Boolean.TRUE footer (the expired link) or a String title followed by the expired
     * rows. Every build call in this class passes this list.
     */
    private List<Object> adapterItems;

    public BalanceCardSelectDialog(@NonNull Context context, int themeResId, String selectedCode, String customerId, CouponCardCallback presenter, String source) {
        super(context, themeResId);
        this.context = context;
        this.selectedCode = selectedCode;
        this.customerId = customerId;
        this.presenter = presenter;
        this.source = source;
        allItems = new ArrayList<>();
        availableItems = new ArrayList<>();
        helperItems = new ArrayList<>();
        adapterItems = new ArrayList<>();
        // Bound before initViews, whose last step, loadInitialData, already sends a request
        // through the presenter.
        presenter.bindBalanceCardInteractor(new BalanceCardInteractor(context));
        initViews();
    }

    /**
     * 动态调整内容容器的高度
     */
    private void adjustSheetHeight() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // design_bottom_sheet is the container BottomSheetDialog places the content in; painting
        // it white sets the sheet's background behind the layout.
        View bottomSheet = getDelegate().findViewById(com.solneno.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
        }
        // 计算屏幕可用高度
        int screenHeight = ScreenSize.getScreenHeight(context);
        int statusBarHeight = ScreenSize.getStatusBarHeight(context);
        // Worked example: a 2400 px screen with an 80 px status bar leaves 2320 px, and 95 % of
        // that, truncated by the int cast, gives 2204 px for both the window and the content view.
        int heightWithoutStatusBar = screenHeight - statusBarHeight;

        // 获取弹窗窗口并设置高度
        Window window = getWindow();
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(window).setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                (int) (heightWithoutStatusBar * 0.95)
        );

        // 调整内容容器本身的高度
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // contentView was inflated without a parent, so it only has layout params once
        // setContentView has attached it; that is why initViews calls this method right after
        // setContentView.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (heightWithoutStatusBar * 0.95);
        contentView.setLayoutParams(params);
    }

    /**
     * Runs once, from the constructor: inflates and sizes the sheet, looks up every view and sets
     * its translated text, wires the listeners and finally requests the first expired page.
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_selected, null);
        setContentView(contentView);
        adjustSheetHeight();
        closeButton = contentView.findViewById(R.id.iv_close);
        emptyInfoText = contentView.findViewById(R.id.no_return);
        emptyInfoText.setTextOrResource("cart.SCList.noneReturnInfo", R.string.cart_scList_noneReturnInfo);
        codeInput = contentView.findViewById(R.id.coupon_code_et);
        codeInput.setHint(TranslationManager.getTranslationOrResource("coupon.apply.pleaseEnterCode", R.string.coupon_apply_pleaseEnterCode));
        applyButton = contentView.findViewById(R.id.apply);
        applyButton.setTextOrResource("static.common.apply", R.string.static_common_apply).toUpperCaseText();
        errorText = contentView.findViewById(R.id.error_message);
        balanceTitle = contentView.findViewById(R.id.title);
        balanceTitle.setTextOrResource("store.credit.gift.card.balance", R.string.store_credit_gift_card_balance);
        availableTab = contentView.findViewById(R.id.type_gift_card);
        availableLabel = contentView.findViewById(R.id.tab_label_1);
        availableLabel.setTextOrResource("checkout.codeState.available", R.string.checkout_codeState_available).toUpperCaseText();
        unavailableTab = contentView.findViewById(R.id.type_available);
        unavailableLabel = contentView.findViewById(R.id.tab_label_2);
        unavailableLabel.setTextOrResource("checkout.codeState.notavailable", R.string.checkout_codeState_notavailable).toUpperCaseText();

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Load-more stays off until an answer's pageInfo shows further pages; the answer handlers
        // and the expired-section openers switch it on and off.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = contentView.findViewById(R.id.rv);
        emptyLayout = contentView.findViewById(R.id.empty_layout);
        emptyTitle = contentView.findViewById(R.id.empty_title);
        emptyGuide = contentView.findViewById(R.id.empty_guide);

        expiredBalanceButton = contentView.findViewById(R.id.btn_check_expired_balance);
        // Empty-state counterpart of the footer link in buildNotAvailableAdapter. onGcLoaded shows
        // it only when the not-available list came back empty, and it appends the expired section
        // to adapterItems in the same way.
        expiredBalanceButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // Does nothing until the expired first page has filled helperItems; in that case
                // setExpiredBalanceButton has also made the button unclickable.
                if (AppUtils.isListNotEmpty(helperItems)) {
                    expiredShown = true;
                    // From here on, onLoadMore fetches expired pages instead of not-available
                    // ones.
                    currentTab = TAB_EXPIRY;
                    expiredBalanceButton.setVisibility(View.GONE);
                    // Drops a trailing Boolean footer so the title and expired rows follow the
                    // cards directly; e.g. [SC, GC, TRUE] becomes [SC, GC], the title lands at
                    // index 2 and the first expired card at index 3.
                    if (AppUtils.isListNotEmpty(adapterItems)) {
                        Object lastItem = adapterItems.get(adapterItems.size() - 1);
                        if (lastItem instanceof Boolean) {
                            adapterItems.remove(adapterItems.size() - 1);
                        }
                    }
                    int position = adapterItems.size();
                    // The String row is drawn by the notice-text binder as the section title.
                    adapterItems.add(TranslationManager.getTranslationOrResource("checkout.codeExpired.balancetitle", R.string.checkout_codeExpired_balancetitle));
                    adapterItems.addAll(helperItems);
                    if (AppUtils.isListNotEmpty(adapterItems)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    buildNotAvailableAdapter(adapterItems);
                    // Load-more follows helperLoaded, which was set when the expired first page
                    // arrived: if pages are left, the next request asks for helperPage + 1.
                    boolean noMoreData = (helperLoaded);
                    refreshLayout.setEnableLoadMore(!noMoreData);
                    // When the title is at index 0 the list already starts with it, so no scroll
                    // is needed. Otherwise scrollToPositionWithOffset with offset 0 jumps straight
                    // to the title and places it at the top.
                    if (position > 0) {
                        recyclerView.smoothScrollToPosition(position);
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (linearLayoutManager != null) {
                            linearLayoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    }
                    TrackingFacade.getInstance().trackLabelClick("balance_list", presenter.getCurrencyCode());
                }
            }
        });

        // Posted to the content view's queue, so it runs on the main thread after initViews has
        // returned.
        contentView.post(() -> disableSheetDrag());
        bindListeners();
        loadInitialData();
    }

    private void loadInitialData() {
        // At construction only the expired first page is requested; the card lists of both tabs
        // are requested by switchToAvailable and switchToNotAvailable, which are public and also
        // wired to the tab clicks.
        presenter.payWithBalanceCard(TAB_EXPIRY, 1, pageSize, "0", customerId, this);
    }

    /**
     * Stops the user from dragging the sheet down or resizing it. requireNonNull throws if the
     * container view is not found, and BottomSheetBehavior.from throws if the view carries no
     * bottom sheet behavior.
     */
    private void disableSheetDrag() {
        View view = findViewById(com.solneno.R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(Objects.requireNonNull(view));
        behavior.setDraggable(false);
    }

    private void onCopyCodeClick(FontsTextView view, View v) {
        // Copies the code shown on the row, trimmed; the toast appears only when the copy helper
        // reports success.
        if (AppUtils.copyToClipboardSafely(context, view.getText().toString().trim())) {
            ToastUtils.showTranslatedToast("cart.logistic.copySuccess", R.string.cart_logistic_copySuccess);
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        codeInput.addTextChangedListener(textWatcher);
        applyButton.setOnClickListener(this::onApplyClick);
        availableTab.setOnClickListener(this::onAvailableTabClick);
        unavailableTab.setOnClickListener(this::onNotAvailableTabClick);
        // One listener serves both gestures; the tab mode and currentTab decide which list kind
        // and page counter each request uses.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadingMore = true;
                // The available tab only ever pages TAB_ALL. In the not-available tab, currentTab
                // is TAB_AVAILABLE until the expired section is opened and TAB_EXPIRY after that.
                // E.g. once pages 1 and 2 are shown, allPage becomes 3 before the request is sent.
                if (availableMode) {
                    currentTab = TAB_ALL;
                    allPage++;
                    presenter.payWithBalanceCard(currentTab, allPage, pageSize, "0", customerId, BalanceCardSelectDialog.this);
                } else {
                    if (currentTab == TAB_AVAILABLE) {
                        availablePage++;
                        presenter.payWithBalanceCard(currentTab, availablePage, pageSize, "0", customerId, BalanceCardSelectDialog.this);
                    } else if (currentTab == TAB_EXPIRY) {
                        helperPage++;
                        presenter.payWithBalanceCard(currentTab, helperPage, pageSize, "0", customerId, BalanceCardSelectDialog.this);
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshing = true;
                // Refresh reloads page 1 of the current tab only. helperPage and helperItems are
                // kept, so the expired first page is not fetched again.
                allPage = 1;
                availablePage = 1;
                // In the not-available tab the expired section is closed too, so the answer adds
                // the footer link back. In the available tab nothing is cleared here; onGcLoaded
                // replaces allItems and adapterItems when the first page arrives.
                if (!availableMode) {
                    availableItems.clear();
                    adapterItems.clear();
                    expiredShown = false;
                    currentTab = TAB_AVAILABLE;
                } else {
                    currentTab = TAB_ALL;
                }
                presenter.payWithBalanceCard(currentTab, 1, pageSize, "0", customerId, BalanceCardSelectDialog.this);
            }
        });
    }

    /**
     * This is the only path that passes null to bindOrderCouponInteractor; selecting a card and a
     * successful code apply both dismiss without it.
     */
    private void onCloseClick(View v) {
        presenter.bindOrderCouponInteractor(null);
        this.dismiss();
    }

    /**
     * Restyles the code field and the apply button as the text changes, and any edit hides the
     * last error message. The button stays clickable either way, because onApplyClick checks the
     * text itself.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            errorText.setVisibility(View.GONE);
            // Non-empty text gets the selected field background, the active text colour and the
            // active button colour; empty text gets the focus background and the grey button
            // colour. The text colour is set only in the non-empty branch, so it replaces the red
            // error colour from onBalanceApplied as soon as the user types again.
            if (!TextUtils.isEmpty(s)) {
                codeInput.setBackground(getContext().getDrawable(R.drawable.common_edittext_square_bg_selected));
                codeInput.setTextColor(getContext().getResources().getColor(R.color.color_text_actived));
                applyButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_edit_background_color));
            } else {
                codeInput.setBackground(getContext().getDrawable(R.drawable.shape_coupon_et_bg_focus));
                applyButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_text_disable));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void onApplyClick(View v) {
        // The tracking event is sent even for an empty code, but only a non-empty code is looked
        // up; the answer arrives in onBalanceApplied or onBalanceError.
        String code = codeInput.getText().toString().trim();
        TrackingFacade.getInstance().trackFollowClick("balance_list", code);
        if (!TextUtils.isEmpty(code)) {
            presenter.queryBalance(code, this);
        }
    }

    private void onAvailableTabClick(View v) {
        switchToAvailable();
    }

    public void switchToAvailable() {
        // Leaving the other tab closes the expired section and clears the drawn rows and allItems;
        // availableItems and helperItems are kept.
        availableMode = true;
        expiredShown = false;
        adapterItems.clear();
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        availableTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_coupon_type_bg_selected));
        unavailableTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_coupon_type_bg_unselected));
        currentTab = TAB_ALL;
        allPage = 1;
        allItems.clear();
        presenter.payWithBalanceCard(currentTab, allPage, pageSize, "0", customerId, this);
        // adapterItems was just cleared, so this returns the same adapter without registering
        // binders or calling updateData; rows appear when an answer handler fills adapterItems and
        // builds again.
        adapter = (SlimAdapter) buildAvailableAdapter(adapterItems);
        recyclerView.setAdapter(adapter);
        TrackingFacade.getInstance().trackQuickView("balance_list", "Available");
    }

    private void onNotAvailableTabClick(View v) {
        switchToNotAvailable();
    }

    /**
     * Same reset for not-available mode. The expiredShown flag is cleared as well, and the response
     * handling reads it.
     */
    public void switchToNotAvailable() {
        availableMode = false;
        expiredShown = false;
        adapterItems.clear();
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        availableTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_coupon_type_bg_unselected));
        unavailableTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_coupon_type_bg_selected));
        // The tab labelled not available requests the TAB_AVAILABLE kind; because expiredShown was
        // just cleared, its first-page answer appends the footer link.
        currentTab = TAB_AVAILABLE;
        availablePage = 1;
        availableItems.clear();
        presenter.payWithBalanceCard(currentTab, availablePage, pageSize, "0", customerId, this);
        // As in switchToAvailable, an empty adapterItems means no binders are registered here; the
        // answer handler registers them when it rebuilds.
        adapter = (SlimAdapter) buildNotAvailableAdapter(adapterItems);
        recyclerView.setAdapter(adapter);
        TrackingFacade.getInstance().trackQuickView("balance_list", "NotAailable");
    }

    /**
     * Registers binders for the available tab's row classes and passes the list to the adapter;
     * the presenter's predicates, given the list, decide which binders are registered. A null or
     * empty list returns the adapter without calling updateData.
     */
    public RecyclerView.Adapter buildAvailableAdapter(List<Object> list) {
        if (null == list || list.isEmpty()) {
            return adapter;
        }
        if (presenter.isBalanceApplicable(list)) {
            // Store-credit rows use the selectable layout with a checkbox; tapping either the box
            // or the whole row goes through onGiftCardSelected.
            adapter.register(R.layout.item_credit_card, new net.idik.lib.slimadapter.SlimInjector<BalanceSCBean>() {
                @Override
                public void onInject(BalanceSCBean item, IViewInjector holder) {
                    if (null == item || null == item.bean || null == holder) return;
                    GCListBean.GiftCardListBean bean = item.bean;
                    ConstraintLayout item_credit_card = (ConstraintLayout) holder.findViewById(R.id.item_credit_card);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item_credit_card.getLayoutParams();
                    // The first row of the list gets no top margin and every other row 8 dp;
                    // indexOf uses equals and scans the list on each bind.
                    params.topMargin = (list.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8);
                    CheckBox cbSelect = (CheckBox) holder.findViewById(R.id.checkbox);
                    cbSelect.setVisibility(View.VISIBLE);
                    // Checked when this card's code equals selectedCode, the card already applied.
                    cbSelect.setChecked(selectedCode.equals(bean.giftCardCode));
                    cbSelect.setOnClickListener((v) -> onGiftCardSelected(bean, cbSelect));
                    item_credit_card.setOnClickListener((v -> onGiftCardSelected(bean, cbSelect)));
                    FontsTextView suitable = (FontsTextView) holder.findViewById(R.id.suitable);
                    // The tag shows the store-credit text in upper case.
                    suitable.setText(TranslationManager.getTranslatedOrDefault(2131952297, R.string.store_credit).toUpperCase());
                    bindGiftCardItem(bean, holder, false, false);
                }
            });
        }
        if (presenter.isGiftCardApplicable(list)) {
            // Gift-card rows (refundable == 1) use item_balance with the same selection handling;
            // isGiftCard true gives their labels the yellow colour.
            adapter.register(R.layout.item_balance, new net.idik.lib.slimadapter.SlimInjector<BalanceGCBean>() {
                @Override
                public void onInject(BalanceGCBean item, IViewInjector holder) {
                    if (null == item || null == item.bean|| null == holder) return;
                    GCListBean.GiftCardListBean bean = item.bean;
                    ConstraintLayout item_credit_card = (ConstraintLayout) holder.findViewById(R.id.item_credit_card);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item_credit_card.getLayoutParams();
                    params.topMargin = (list.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8);
                    CheckBox cbSelect = (CheckBox) holder.findViewById(R.id.checkbox);
                    cbSelect.setVisibility(View.VISIBLE);
                    cbSelect.setChecked(selectedCode.equals(bean.giftCardCode));
                    cbSelect.setOnClickListener((v) -> onGiftCardSelected(bean, cbSelect));
                    item_credit_card.setOnClickListener((v -> onGiftCardSelected(bean, cbSelect)));
                    FontsTextView suitable = (FontsTextView) holder.findViewById(R.id.suitable);
                    suitable.setText(TranslationManager.getTranslatedOrDefault(2131952296, R.string.gift_card).toUpperCase());
                    bindGiftCardItem(bean, holder, false, true);
                }
            });
        }
        return adapter.updateData(list);
    }

    /**
     * Registers binders for every row class the not-available tab can hold: gift-card and
     * store-credit rows in layouts without a checkbox, so they cannot be selected, plus the
     * Boolean footer, the String section title and both expired wrappers. Like
     * buildAvailableAdapter, it returns without updateData for a null or empty list.
     */
    public RecyclerView.Adapter buildNotAvailableAdapter(List<Object> list) {
        if (null == list || list.isEmpty()) {
            return adapter;
        }
        if (presenter.isGiftCardApplicable(list)) {
            adapter.register(R.layout.item_balance_transferred, new net.idik.lib.slimadapter.SlimInjector<BalanceGCBean>() {
                @Override
                public void onInject(BalanceGCBean item, IViewInjector holder) {
                    if (null == item || null == item.bean || null == holder) return;
                    GCListBean.GiftCardListBean bean = item.bean;
                    ConstraintLayout item_credit_card = (ConstraintLayout) holder.findViewById(R.id.item_credit_card);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item_credit_card.getLayoutParams();
                    params.topMargin = (list.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8);
                    FontsTextView suitable = (FontsTextView) holder.findViewById(R.id.suitable);
                    suitable.setText(TranslationManager.getTranslatedOrDefault(2131952296, R.string.gift_card).toUpperCase());
                    bindGiftCardItem(bean, holder, false, true);
                }
            });
        }
        if (presenter.isBalanceApplicable(list)) {
            adapter.register(R.layout.item_mags_balance_transferred, new net.idik.lib.slimadapter.SlimInjector<BalanceSCBean>() {
                @Override
                public void onInject(BalanceSCBean item, IViewInjector holder) {
                    if (null == item || null == item.bean || null == holder) return;
                    GCListBean.GiftCardListBean bean = item.bean;
                    ConstraintLayout item_credit_card = (ConstraintLayout) holder.findViewById(R.id.item_credit_card);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item_credit_card.getLayoutParams();
                    params.topMargin = (list.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8);
                    FontsTextView suitable = (FontsTextView) holder.findViewById(R.id.suitable);
                    suitable.setText(TranslationManager.getTranslatedOrDefault(2131952297, R.string.store_credit).toUpperCase());
                    bindGiftCardItem(bean, holder, false, false);
                }
            });
        }
        if (presenter.isCouponApplicable(list)) {
            // Binder of the Boolean footer row. It shows the underlined expired link when
            // helperItems has cards, and a plain non-clickable "none" text otherwise; onGcLoaded
            // rebinds it when the expired first page arrives.
            adapter.register(R.layout.item_expired_balance, new net.idik.lib.slimadapter.SlimInjector<Boolean>() {
                @Override
                public void onInject(Boolean item, IViewInjector holder) {
                    if (null == holder) return;
                    TextView tvExpiredBalance = (TextView) holder.findViewById(R.id.tv_expired_balance);
                    if (AppUtils.isListNotEmpty(helperItems)) {
                        tvExpiredBalance.setText(RichTextBuilder.create(TranslationManager.getTranslationOrResource("checkout.codeExpired.balance", R.string.checkout_codeExpired_balance)).setUnderline().build());
                        tvExpiredBalance.setClickable(true);
                    } else {
                        tvExpiredBalance.setText(RichTextBuilder.create(TranslationManager.getTranslationOrResource("checkout.codeExpired.balanceNone", R.string.checkout_codeExpired_balanceNone)).build());
                        tvExpiredBalance.setClickable(false);
                    }
                    tvExpiredBalance.setVisibility(View.VISIBLE);
                    tvExpiredBalance.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onClick(View v) {
                            // Same steps as the empty-state button in initViews, applied to the
                            // list this adapter was built from, which is adapterItems in every
                            // call in this class.
                            if (AppUtils.isListNotEmpty(helperItems)) {
                                expiredShown = true;
                                currentTab = TAB_EXPIRY;
                                tvExpiredBalance.setVisibility(View.GONE);
                                // Removes the footer this row belongs to and puts the title at its
                                // old index; e.g. [GC, TRUE] becomes [GC, title, expired
                                // cards...], with the title at index 1.
                                if (list.get(list.size() - 1) instanceof Boolean) {
                                    list.remove(list.size() - 1);
                                }
                                int position = list.size();
                                list.add(TranslationManager.getTranslationOrResource("checkout.codeExpired.balancetitle", R.string.checkout_codeExpired_balancetitle));
                                list.addAll(helperItems);
                                buildNotAvailableAdapter(list);
                                boolean noMoreData = (helperLoaded);
                                refreshLayout.setEnableLoadMore(!noMoreData);
                                if (position > 0) {
                                    recyclerView.smoothScrollToPosition(position);
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                                }
                                TrackingFacade.getInstance().trackLabelClick("balance_list", presenter.getCurrencyCode());
                            }
                        }
                    });
                }
            });
        }
        if (presenter.isPaymentAllowed(list)) {
            // String rows are the section title placed before the expired cards; an empty string
            // leaves the row's text view as the layout defines it.
            adapter.register(R.layout.item_coupon_notice_text, new net.idik.lib.slimadapter.SlimInjector<String>() {
                @Override
                public void onInject(String item, IViewInjector holder) {
                    if (null == holder) return;
                    if (!TextUtils.isEmpty(item)) {
                        TextView tvInvalidDes = (TextView) holder.findViewById(R.id.invalid_des);
                        tvInvalidDes.setVisibility(View.VISIBLE);
                        tvInvalidDes.setText(item);
                    }
                }
            });
        }
        if (presenter.canUseCoupon(list)) {
            // Expired gift cards; isHelperList true turns their labels blue.
            adapter.register(R.layout.item_balance_expired, new net.idik.lib.slimadapter.SlimInjector<BalanceGCHelperBean>() {
                @Override
                public void onInject(BalanceGCHelperBean item, IViewInjector holder) {
                    if (null == item || null == item.bean || null == holder) return;
                    GCListBean.GiftCardListBean bean = item.bean;
                    ConstraintLayout item_credit_card = (ConstraintLayout) holder.findViewById(R.id.item_credit_card);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item_credit_card.getLayoutParams();
                    params.topMargin = (list.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8);
                    FontsTextView suitable = (FontsTextView) holder.findViewById(R.id.suitable);
                    suitable.setText(TranslationManager.getTranslatedOrDefault(2131952296, R.string.gift_card).toUpperCase());
                    bindGiftCardItem(bean, holder, true, true);
                }
            });
        }
        if (presenter.checkCouponCodes(list)) {
            // Expired store credits; bindGiftCardItem gives their labels the pink colour.
            adapter.register(R.layout.item_credit_card_expired, new net.idik.lib.slimadapter.SlimInjector<BalanceSCHelperBean>() {
                @Override
                public void onInject(BalanceSCHelperBean item, IViewInjector holder) {
                    if (null == item || null == item.bean || null == holder) return;
                    GCListBean.GiftCardListBean bean = item.bean;
                    ConstraintLayout item_credit_card = (ConstraintLayout) holder.findViewById(R.id.item_credit_card);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item_credit_card.getLayoutParams();
                    params.topMargin = (list.indexOf(item) == 0) ? 0 : AppUtils.dpToPx(8);
                    FontsTextView suitable = (FontsTextView) holder.findViewById(R.id.suitable);
                    suitable.setText(TranslationManager.getTranslatedOrDefault(2131952297, R.string.store_credit).toUpperCase());
                    bindGiftCardItem(bean, holder, true, false);
                }
            });
        }
        return adapter.updateData(list);
    }

    /**
     * Fills the fields shared by every card layout. isHelperList and isGiftCard only choose the
     * label colour: yellow for gift cards, blue for expired gift cards, green for store credit and
     * pink for expired store credit. Null or empty text fields are set to empty strings, so a
     * recycled row never keeps an earlier card's text.
     */
    private void bindGiftCardItem(GCListBean.GiftCardListBean bean,
                                  IViewInjector holder,
                                  boolean isHelperList,
                                  boolean isGiftCard) {
        FontsTextView tvAmount = (FontsTextView) holder.findViewById(R.id.balance);
        tvAmount.setText(TextUtils.isEmpty(bean.giftCardInternationalizationAmount) ? "" : bean.giftCardInternationalizationAmount);
        FlexboxLayout flTags = (FlexboxLayout) holder.findViewById(R.id.fl_tags);
        if (AppUtils.isListNotEmpty(bean.giftCardLabel)) {
            flTags.setVisibility(View.VISIBLE);
            // Removes the tags left over from whatever card this recycled row showed before.
            flTags.removeAllViews();
            for (int i = 0; i < bean.giftCardLabel.size(); i++) {
                String label = bean.giftCardLabel.get(i);
                // Null, empty and whitespace-only labels are skipped; if every label is skipped,
                // the tag box stays visible but empty.
                if (TextUtils.isEmpty(label) || TextUtils.isEmpty(label.trim())) {
                    continue;
                }
                // Long labels are cut to 28 characters: a 30-character label keeps its first 25
                // characters plus "...", and a label of exactly 28 is kept whole.
                if (label.length() > 28) {
                    label = label.substring(0, 25) + "...";
                }
                ItemCardLabelBinding binding = ItemCardLabelBinding.inflate(LayoutInflater.from(context));
                binding.label.setText(label.toUpperCase());
                if (isGiftCard) {
                    binding.label.setTextColor(ContextCompat.getColor(context, isHelperList ? R.color.color_coupon_card_item_label_light_blue_TextColor: R.color.color_coupon_card_item_label_light_yellow_TextColor));
                }
                else {
                    binding.label.setTextColor(ContextCompat.getColor(context, isHelperList ? R.color.color_coupon_card_item_label_light_pink_TextColor : R.color.color_coupon_card_item_label_light_green_TextColor));

                }
                flTags.addView(binding.getRoot());
            }
        } else {
            flTags.setVisibility(View.GONE);
        }
        FontsTextView tvBizDesc = (FontsTextView) holder.findViewById(R.id.biz_description);
        // The scene line is hidden when the card has no sceneAttribute; otherwise it is shown in
        // upper case.
        if (TextUtils.isEmpty(bean.sceneAttribute)) {
            tvBizDesc.setVisibility(View.GONE);
        } else {
            tvBizDesc.setVisibility(View.VISIBLE);
            tvBizDesc.setText(bean.sceneAttribute.toUpperCase());
        }
        FontsTextView tvValidDate = (FontsTextView) holder.findViewById(R.id.end_date);
        tvValidDate.setText(TextUtils.isEmpty(bean.validTimePeriod) ? "" : bean.validTimePeriod);
        FontsTextView tvGiftCardCode = (FontsTextView) holder.findViewById(R.id.gift_card_code);
        // Code alignment follows the layout direction: end in right-to-left layouts, start
        // otherwise.
        if (LocaleUtils.isRtlLayout()) {
            tvGiftCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }
        else {
            tvGiftCardCode.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        tvGiftCardCode.setText(TextUtils.isEmpty(bean.giftCardCode) ? "" : bean.giftCardCode);
        tvGiftCardCode.setOnClickListener((v) -> onCopyCodeClick(tvGiftCardCode, v));
    }

    /**
     * Toggles the applied card and closes the sheet. Tapping the card whose code equals
     * selectedCode unchecks it and passes null to the presenter; any other card is checked and
     * passed in. The tracking value is 1 if the box ends up checked and 0 otherwise. selectedCode
     * is left unchanged because the dialog is dismissed straight away.
     */
    public void onGiftCardSelected(GCListBean.GiftCardListBean bean, CheckBox v) {
        if (selectedCode.equals(bean.giftCardCode)) {
            v.setChecked(false);
            presenter.selectGiftCard(null);
        } else {
            v.setChecked(true);
            presenter.selectGiftCard(bean);
        }
        TrackingFacade.getInstance().trackMediaPlay(source, "balance_list", v.isChecked() ? 1 : 0, String.valueOf(bean.giftCardId));
        dismiss();
    }

    /**
     * Appends a further page of one list kind to its cache and, where that list is on screen, to
     * adapterItems, then rebuilds. It stops the load-more spinner only when loadingMore has been
     * set, and a null result returns right after that.
     */
    @Override
    public void onGcPageLoaded(GCListBean result, int pageIndex) {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        }
        if (null == result) {
            return;
        }
        List<GCListBean.GiftCardListBean> giftCardList = result.giftCardList;
        // Load-more is switched from pageInfo even if the user has left this tab, but the page is
        // neither cached nor drawn unless currentTab is still TAB_ALL.
        if (pageIndex == TAB_ALL) {
            if (result.pageInfo != null) {
                allLoaded = result.pageInfo.currentPage >= result.pageInfo.totalPage;
                boolean noMoreData = allLoaded;
                refreshLayout.setEnableLoadMore(!noMoreData);
            }
            if (AppUtils.isListNotEmpty(giftCardList) && currentTab == TAB_ALL) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                for (GCListBean.GiftCardListBean bean : giftCardList) {
                    if (null == bean) continue;
                    // refundable == 1 selects the gift-card wrapper and any other value the
                    // store-credit wrapper; in both cases the wrapper's name is the card code.
                    if (bean.refundable == 1) {
                        BalanceGCBean giftCardBean = new BalanceGCBean();
                        giftCardBean.bean = bean;
                        giftCardBean.name = bean.giftCardCode;
                        allItems.add(giftCardBean);
                        adapterItems.add(giftCardBean);
                    } else {
                        BalanceSCBean balanceBean = new BalanceSCBean();
                        balanceBean.bean = bean;
                        balanceBean.name = bean.giftCardCode;
                        allItems.add(balanceBean);
                        adapterItems.add(balanceBean);
                    }
                }
                buildAvailableAdapter(adapterItems);
            }
        } else if (pageIndex == TAB_AVAILABLE) {
            if (result.pageInfo != null) {
                availableLoaded = result.pageInfo.currentPage >= result.pageInfo.totalPage;
                boolean noMoreData = availableLoaded;
                refreshLayout.setEnableLoadMore(!noMoreData);
            }
            if (AppUtils.isListNotEmpty(giftCardList) && currentTab == TAB_AVAILABLE) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                for (GCListBean.GiftCardListBean bean : giftCardList) {
                    if (null == bean) continue;
                    if (bean.refundable == 1) {
                        BalanceGCBean giftCardBean = new BalanceGCBean();
                        giftCardBean.bean = bean;
                        giftCardBean.name = bean.giftCardCode;
                        availableItems.add(giftCardBean);
                    } else {
                        BalanceSCBean balanceBean = new BalanceSCBean();
                        balanceBean.bean = bean;
                        balanceBean.name = bean.giftCardCode;
                        availableItems.add(balanceBean);
                    }
                }
                // New not-available cards reach adapterItems only while the footer ends it, that
                // is, while the expired section is closed. They are inserted before the footer, so
                // [A, B, TRUE] plus a page [C] gives [A, B, C, TRUE]. adapterItems gets fresh
                // wrappers, separate from the ones cached in availableItems.
                if (AppUtils.isListNotEmpty(adapterItems)) {
                    Object lastItem = adapterItems.get(adapterItems.size() - 1);
                    if (lastItem instanceof Boolean) {
                        adapterItems.remove(adapterItems.size() - 1);
                        for (GCListBean.GiftCardListBean bean : giftCardList) {
                            if (null == bean) continue;
                            if (bean.refundable == 1) {
                                BalanceGCBean giftCardBean = new BalanceGCBean();
                                giftCardBean.bean = bean;
                                giftCardBean.name = bean.giftCardCode;
                                adapterItems.add(giftCardBean);
                            } else {
                                BalanceSCBean balanceBean = new BalanceSCBean();
                                balanceBean.bean = bean;
                                balanceBean.name = bean.giftCardCode;
                                adapterItems.add(balanceBean);
                            }
                        }
                        adapterItems.add(Boolean.TRUE);
                    }
                }
                buildNotAvailableAdapter(adapterItems);
            }
        } else {
            if (result.pageInfo != null) {
                helperLoaded = result.pageInfo.currentPage >= result.pageInfo.totalPage;
                boolean noMoreData = helperLoaded;
                refreshLayout.setEnableLoadMore(!noMoreData);
            }
            // Expired pages are appended to helperItems and adapterItems without any currentTab
            // check.
            if (AppUtils.isListNotEmpty(giftCardList)) {
                for (GCListBean.GiftCardListBean bean : giftCardList) {
                    if (null == bean) continue;
                    if (bean.refundable == 1) {
                        BalanceGCHelperBean giftCardBean = new BalanceGCHelperBean();
                        giftCardBean.bean = bean;
                        giftCardBean.name = bean.giftCardCode;
                        helperItems.add(giftCardBean);
                        adapterItems.add(giftCardBean);
                    } else {
                        BalanceSCHelperBean balanceBean = new BalanceSCHelperBean();
                        balanceBean.bean = bean;
                        balanceBean.name = bean.giftCardCode;
                        helperItems.add(balanceBean);
                        adapterItems.add(balanceBean);
                    }
                }
                if (AppUtils.isListNotEmpty(adapterItems)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                buildNotAvailableAdapter(adapterItems);
            }
        }
    }

    /**
     * Replaces one list kind with its first page. The cache is cleared and refilled and
     * adapterItems is rebuilt from it while that tab is current; an empty page shows the empty
     * state instead. The refresh spinner is stopped only when refreshing has been set.
     */
    @Override
    public void onGcLoaded(GCListBean result, int pageIndex) {
        if (refreshing) {
            refreshLayout.finishRefresh();
        }
        if (null == result) {
            return;
        }
        List<GCListBean.GiftCardListBean> giftCardList = result.giftCardList;
        if (pageIndex == TAB_ALL) {
            if (result.pageInfo != null) {
                allLoaded = result.pageInfo.currentPage >= result.pageInfo.totalPage;
                boolean noMoreData = allLoaded;
                refreshLayout.setEnableLoadMore(!noMoreData);
            }
            if (AppUtils.isListNotEmpty(giftCardList) && currentTab == TAB_ALL) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                allItems.clear();
                for (GCListBean.GiftCardListBean bean : giftCardList) {
                    if (null == bean) continue;
                    if (bean.refundable == 1) {
                        BalanceGCBean giftCardBean = new BalanceGCBean();
                        giftCardBean.bean = bean;
                        giftCardBean.name = bean.giftCardCode;
                        allItems.add(giftCardBean);
                    } else {
                        BalanceSCBean balanceBean = new BalanceSCBean();
                        balanceBean.bean = bean;
                        balanceBean.name = bean.giftCardCode;
                        allItems.add(balanceBean);
                    }
                }
                // adapterItems takes the cached wrappers, so the tab's rows are exactly this page.
                adapterItems.clear();
                adapterItems.addAll(allItems);
                buildAvailableAdapter(adapterItems);
            } else if (currentTab == TAB_ALL) { // an empty list, unless the user has left the tab since asking
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                expiredBalanceButton.setVisibility(View.GONE);
                emptyTitle.setTextOrResource("checkout.codeNumber.none", R.string.checkout_codeNumber_none).toUpperCaseText();
                emptyGuide.setTextOrResource("checkout.codeNumber.noneGuide", R.string.checkout_codeNumber_noneGuide).toUpperCaseText();
            }
        } else if (pageIndex == TAB_AVAILABLE) {
            if (result.pageInfo != null) {
                availableLoaded = result.pageInfo.currentPage >= result.pageInfo.totalPage;
                boolean noMoreData = availableLoaded;
                refreshLayout.setEnableLoadMore(!noMoreData);
            }
            if (AppUtils.isListNotEmpty(giftCardList) && currentTab == TAB_AVAILABLE) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                availableItems.clear();
                for (GCListBean.GiftCardListBean bean : giftCardList) {
                    if (null == bean) continue;
                    if (bean.refundable == 1) {
                        BalanceGCBean giftCardBean = new BalanceGCBean();
                        giftCardBean.bean = bean;
                        giftCardBean.name = bean.giftCardCode;
                        availableItems.add(giftCardBean);
                    } else {
                        BalanceSCBean balanceBean = new BalanceSCBean();
                        balanceBean.bean = bean;
                        balanceBean.name = bean.giftCardCode;
                        availableItems.add(balanceBean);
                    }
                }
                adapterItems.clear();
                adapterItems.addAll(availableItems);
                // The footer link is added only while the expired section is closed.
                if (!expiredShown) {
                    adapterItems.add(Boolean.TRUE);
                }
                buildNotAvailableAdapter(adapterItems);
            } else if (currentTab == TAB_AVAILABLE) { // likewise: a late answer leaves the tab now shown as it is
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitle.setText(TranslationManager.getTranslationOrResource("checkout.codeNumber.none", R.string.checkout_codeNumber_none));
                emptyTitle.toUpperCaseText();
                emptyGuide.setText(TranslationManager.getTranslationOrResource("checkout.codeNumber.noneGuide", R.string.checkout_codeNumber_noneGuide));
                // The not-available empty state still offers the expired link.
                expiredBalanceButton.setVisibility(View.VISIBLE);
                setExpiredBalanceButton();
            }
        } else {
            // Unlike the other kinds, the expired first page does not switch load-more; the footer
            // link and the empty-state button set it from helperLoaded when they open the section.
            if (result.pageInfo != null) {
                helperLoaded = result.pageInfo.currentPage >= result.pageInfo.totalPage;
            }
            // The expired first page only refills helperItems and redraws the expired link and
            // footer from them, which the not-available answer may have drawn first as "none".
            // No expired row is shown until the expired link or button is used.
            if (AppUtils.isListNotEmpty(giftCardList)) {
                helperItems.clear();
                for (GCListBean.GiftCardListBean bean : giftCardList) {
                    if (null == bean) continue;
                    if (bean.refundable == 1) {
                        BalanceGCHelperBean giftCardBean = new BalanceGCHelperBean();
                        giftCardBean.bean = bean;
                        giftCardBean.name = bean.giftCardCode;
                        helperItems.add(giftCardBean);
                    } else {
                        BalanceSCHelperBean balanceBean = new BalanceSCHelperBean();
                        balanceBean.bean = bean;
                        balanceBean.name = bean.giftCardCode;
                        helperItems.add(balanceBean);
                    }
                }
                setExpiredBalanceButton();
                // indexOf finds the footer through equals; it returns -1 when the expired section
                // is open or no not-available list is drawn, and then nothing is rebound.
                int footer = adapterItems.indexOf(Boolean.TRUE);
                if (footer >= 0) adapter.notifyItemChanged(footer);
            }
        }
    }

    /** The expired link of the empty state: clickable only when expired cards were loaded. */
    private void setExpiredBalanceButton() {
        if (!AppUtils.isListNotEmpty(helperItems)) {
            expiredBalanceButton.setClickable(false);
            expiredBalanceButton.setText(TranslationManager.getTranslationOrResource("checkout.codeExpired.balanceNone", R.string.checkout_codeExpired_balanceNone));
        } else {
            // Only the clickable link is underlined.
            RichTextBuilder.Builder txtExpired = RichTextBuilder.create(TranslationManager
                    .getTranslationOrResource("checkout.codeExpired.balance", R.string.checkout_codeExpired_balance)).setUnderline();
            expiredBalanceButton.setClickable(true);
            expiredBalanceButton.setText(txtExpired.build());
        }
    }

    /**
     * Empty body: when this is called, nothing on screen changes, including the refresh and
     * load-more spinners.
     */
    @Override
    public void onGcError(boolean isLoadMore) {

    }

    @Override
    public void onBalanceError() {

    }

    /**
     * Handles the answer to queryBalance. A null cardCode only shows the fail reason, if there is
     * one. A non-empty cardCode with no reason closes the sheet, reports the card by its type and
     * asks the presenter to refresh; with a reason, it shows the error and switches to the
     * not-available tab. An empty cardCode does nothing.
     */
    @Override
    public void onBalanceApplied(ApplyCodeBean bean) {
        if (null == bean) return;
        if (bean.cardCode == null) {
            if (!TextUtils.isEmpty(bean.applyFailReason)) {
                errorText.setText(bean.applyFailReason);
                errorText.setVisibility(View.VISIBLE);
                codeInput.setBackground(getContext().getDrawable(R.drawable.shape_coupon_et_bg_wrong));
                codeInput.setTextColor(getContext().getResources().getColor(R.color.color_default_red));
            }
        } else {
            if (!TextUtils.isEmpty(bean.cardCode)) {
                if (TextUtils.isEmpty(bean.applyFailReason)) {
                    // Types other than STORE_CREDIT and GIFT_CARD skip both messages but still
                    // trigger refreshCoupons.
                    dismiss();
                    if (TextUtils.equals("STORE_CREDIT", bean.type)) {
                        presenter.showBalanceMessage(bean.cardCode);
                    } else if (TextUtils.equals("GIFT_CARD", bean.type)) {
                        presenter.showCouponError(bean.cardCode);
                    }
                    presenter.refreshCoupons();
                } else {
                    errorText.setText(bean.applyFailReason);
                    errorText.setVisibility(View.VISIBLE);
                    codeInput.setBackground(getContext().getDrawable(R.drawable.shape_coupon_et_bg_wrong));
                    codeInput.setTextColor(getContext().getResources().getColor(R.color.color_default_red));
                    // Opens the not-available tab, which reloads that list from page 1.
                    switchToNotAvailable();
                }
            }
        }
    }

    /**
     * Shows a result for a given code. The watcher is detached while the text is set, because
     * otherwise onTextChanged would hide the error just shown and restore the normal colours; it
     * is attached again afterwards so that typing restyles the field.
     */
    public void showApplyResult(String code, String result) {
        errorText.setText(result);
        errorText.setVisibility(View.VISIBLE);
        codeInput.removeTextChangedListener(textWatcher);
        codeInput.setTextColor(ContextCompat.getColor(getContext(), R.color.color_default_red));
        codeInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_coupon_et_bg_wrong));
        codeInput.setText(code);
        // Gives the apply button the colour used for non-empty input, since the field now holds a
        // code.
        applyButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_edit_background_color));
        codeInput.clearFocus();
        codeInput.addTextChangedListener(textWatcher);
    }
}
