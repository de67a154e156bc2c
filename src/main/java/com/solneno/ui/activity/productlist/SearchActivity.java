/*
 * Runs the search screen: a search box in the top bar, a ranking area, recent-search tags and a
 * dropdown of suggestions. Typing calls the view model's suggestion request, and the LiveData
 * results observed in startObserver fill two adapters inside a popup. Submitting through the
 * keyboard, the search icon or a suggestion opens the search result route. An empty box falls back
 * to the hint item passed in as an extra. History entries are Gson JSON strings kept through
 * MMKVSettingHelper and rebuilt as width-limited tags on every resume, and product lookups either
 * dispatch a jump URL or open the product list, recording history and search reports.
 */
package com.solneno.ui.activity.productlist;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.R;
import com.solneno.base.SessionState;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataResult;
import com.solneno.base.mvvm.DataStatus;
import com.solneno.databinding.AcSearchBinding;
import com.solneno.databinding.LayoutSearchResultBinding;
import com.solneno.databinding.TagSearchItemBinding;
import com.solneno.databinding.ViewSearchPopupBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.RetrofitHelper;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.SearchLenovoBean;
import com.solneno.ui.bean.SearchTrendingBean;
import com.solneno.ui.bean.kt.QListItem;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.Gson;

import app.comments.CartUpdatedEvent;
import app.comments.SearchEvent2;
import com.solneno.ui.event.ShoppingBagEvent;
import app.route.RouterHelper;
import app.router.UrlRouter;
import cider.lib.utils.ViewExpandKt;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.ScreenSize;
import app.util2.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route path under which the router opens this screen; the Autowired fields below are filled from
 * the launch extras under the given names.
 */
@Route(path = "/cider/productSearch")
public class SearchActivity extends BaseVMActivity<SearchVM, AcSearchBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener<SearchLenovoBean.LenovoEntity> {

    /**
     * Prefilled in initView before the text watcher is attached, so the prefill neither requests
     * suggestions nor switches the box to bold.
     */
    @Autowired(name = "searchInputString")
    public String searchInput;
    /**
     * Passed as the source argument of every OperationInfo built in doSearch.
     */
    @Autowired(name = "source_from")
    public String sourceFrom;
    @Autowired(name = "search_item_position")
    public int searchItemPosition;
    /**
     * Optional hint item. Its show name replaces the default hint, and when the box is submitted
     * empty doSearch uses its query or its jump URL instead.
     */
    @Autowired(name = "search_item_tip")
    public QListItem searchItemTip;
    public TopAreaAdapter topAreaAdapter;
    public LayoutSearchResultBinding searchResultBinding;
    public ViewSearchPopupBinding popupBinding;
    /**
     * Created not focusable (last constructor argument false), so the edit text keeps input focus
     * while suggestions are shown below the top bar.
     */
    public PopupWindow suggestionPopup;
    /**
     * Left column of the popup for category suggestions; popularAdapter is the right column. Both
     * report item clicks to onClick(adapter, view, position).
     */
    public SearchLenovoAdapter categoryAdapter;
    public SearchLenovoAdapter popularAdapter;
    public TextWatcher searchTextWatcher;
    /**
     * Width of the edit text captured on the first beforeTextChanged call; 0 means it has not been
     * captured yet.
     */
    public int inputWidth = 0;
    /**
     * Controls the image-search icon. It is true unless the config value is exactly "false", so a
     * missing config value (null) still enables it.
     */
    public boolean imageSearchEnabled = false;
    /**
     * Returned through the getIsAppStartRouter override.
     */
    @Autowired(name = "isAppStartRouter")
    public String isAppStartRouter;

    @NonNull
    @Override
    public AcSearchBinding initBinding(@NonNull LayoutInflater inflater) {
        return AcSearchBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopRightView(false, true);
        TrackingFacade.getInstance().trackSizeGuide("/search");
        imageSearchEnabled = !TextUtils.equals("false", AppConfigPresenter.getConfig("K_IMAGE_SEARCH_ENABLED"));
        // initView creates searchResultBinding, popupBinding and both adapters, which
        // showSuggestionPopup, loadSearchHistory and focusSearchInput dereference, so it must run
        // here before any of those can be reached.
        initView();
        // The ranking result comes back through getTopRankData and is handled by showTopArea.
        viewModel.loadTopRank();
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the popup window is not left attached to a finished
        // activity.
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
        super.onDestroy();
        searchResultBinding.searchEditText.clearFocus();
        // Removing the watcher keeps later text changes on this box from sending suggestion
        // requests to the view model.
        searchResultBinding.searchEditText.removeTextChangedListener(searchTextWatcher);
        // Drops the ProductList that handleJumpResult stored in the shared session state.
        SessionState.getInstance().productList = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so entries saved by searches started from this screen appear
        // when the user comes back.
        loadSearchHistory();
        mainHandler.postDelayed(this::focusSearchInput, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page view here and the page leave in onStop use keys built from identical arguments,
        // so the two reports pair up.
        String pageObjKey = CompanyReportPointManager.getInstance().buildCacheKey("aDegOc", "", "");
        CompanyReportPointManager.getInstance().reportPageView(pageObjKey, "", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        String pageObjKey = CompanyReportPointManager.getInstance().buildCacheKey("aDegOc", "", "");
        CompanyReportPointManager.getInstance().reportPageLeave(pageObjKey, "", null);
    }

    @Override
    public void startObserver() {
        // Three streams: the ranking list, suggestions for the typed text, and the product lookup
        // for the view model's keyword.
        viewModel.getTopRankData().observe(this, this::showTopArea);
        viewModel.getLenovoData().observe(this, this::handleLenovoResult);
        viewModel.getProductData().observe(this, this::handleProductResult);
    }

    /**
     * The adapter is created only once, so only the first successful ranking list is shown and
     * later successes are ignored. Any non-success status hides the list, even one that was
     * already shown.
     */
    private void showTopArea(DataResult result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            if (topAreaAdapter == null) {
                topAreaAdapter = new TopAreaAdapter();
                topAreaAdapter.submitList((List) result.getData());
                getBinding().recyclerView.setAdapter(topAreaAdapter);
            }
        } else {
            getBinding().recyclerView.setVisibility(View.GONE);
        }
    }

    private void handleLenovoResult(DataResult result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            showSuggestionPopup((SearchLenovoBean) result.getData());
        } else {
            // A failed suggestion request passes null, which dismisses the popup.
            showSuggestionPopup(null);
        }
    }

    private void handleProductResult(DataResult result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            handleJumpResult((ProductList) result.getData(), viewModel.getKeyword());
        } else {
            // A failed lookup still opens a normal keyword search for the same keyword, so
            // navigation is not blocked.
            onTrendingSearch(viewModel.getKeyword());
        }
    }

    public void onTrendingSearch(String input) {
        searchKeyword(input);
    }

    @Override
    public void topBackClick() {
        onBackPress();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down anywhere on screen hides the keyboard for the focused view, and the
        // event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                AppUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initView() {
        searchResultBinding = LayoutSearchResultBinding.inflate(getLayoutInflater());
        // The search box layout replaces the top bar's own content.
        getTopBar().setCustomView(searchResultBinding.getRoot(), true, null);

        getBinding().text.refreshText();
        if (searchItemTip != null) {
            searchResultBinding.searchEditText.setHint(searchItemTip.getShowName());
        } else {
            // Uses the translated text for this key, falling back to the string resource.
            searchResultBinding.searchEditText.setHint(TranslationManager.getTranslationOrResource("search.input.placeholder", R.string.home_search_tip));
        }

        if (!TextUtils.isEmpty(searchInput)) {
            searchResultBinding.searchEditText.setText(searchInput);
        }
        // Initial icon state for an empty box: divider shown and image-search icon only when
        // enabled.
        searchResultBinding.divider.setVisibility(View.VISIBLE);
        if (imageSearchEnabled) {
            searchResultBinding.thirdIcon.setVisibility(View.VISIBLE);
        } else {
            searchResultBinding.thirdIcon.setVisibility(View.GONE);
        }

        popupBinding = ViewSearchPopupBinding.inflate(getLayoutInflater());
        categoryAdapter = new SearchLenovoAdapter();
        categoryAdapter.setOnItemClickListener(this);
        popularAdapter = new SearchLenovoAdapter();
        popularAdapter.setOnItemClickListener(this);
        popupBinding.recyclerView1.setAdapter(categoryAdapter);
        popupBinding.recyclerView2.setAdapter(popularAdapter);
        // The popup is built once here; showSuggestionPopup recreates it only if it is null.
        suggestionPopup = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        bindEditorAction();
        searchTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured only while still 0, so later edits do not overwrite it.
                if (inputWidth == 0) {
                    inputWidth = searchResultBinding.searchEditText.getWidth();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, where the hint shows, uses the normal typeface; typed text is bold.
                if (TextUtils.isEmpty(s)) {
                    searchResultBinding.searchEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    searchResultBinding.searchEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is on untrimmed text, so "   " takes this branch and sends an empty
                // request after trim, while " dress " sends "dress".
                if (!TextUtils.isEmpty(s)) {
                    // With text present, the clear icon replaces the divider and the image-search
                    // icon.
                    searchResultBinding.divider.setVisibility(View.GONE);
                    searchResultBinding.thirdIcon.setVisibility(View.GONE);
                    searchResultBinding.firstIcon.setVisibility(View.VISIBLE);
                    viewModel.requestLenovo(s.toString().trim());
                } else {
                    // Emptied box: restores the divider, sends an empty request and dismisses the
                    // popup; the image icon returns only when enabled.
                    searchResultBinding.divider.setVisibility(View.VISIBLE);
                    searchResultBinding.firstIcon.setVisibility(View.GONE);
                    viewModel.requestLenovo("");
                    showSuggestionPopup(null);
                    if (imageSearchEnabled) {
                        searchResultBinding.thirdIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        searchResultBinding.searchEditText.addTextChangedListener(searchTextWatcher);

        // Tapping this layout clears all history through onClick(View).
        getBinding().firstLayout.setOnClickListener(this);
        // The search and camera buttons, which both start navigation, use a 1000 ms interval; the
        // clear button uses 500 ms.
        ViewExpandKt.setThrottledClickListener(searchResultBinding.firstIcon, 500, this::onClearClick);
        ViewExpandKt.setThrottledClickListener(searchResultBinding.secondIcon, 1000, this::onSearchButtonClick);
        ViewExpandKt.setThrottledClickListener(searchResultBinding.secondLayout, 1000, SearchActivity::onPopupClick);
    }

    /**
     * Static handler for the image-search layout; it opens the photo-taking route.
     */
    public static void onPopupClick(View v) {
        RouterHelper.openTakePhoto();
    }

    /**
     * Setting empty text runs the watcher's empty branch, which resets the icons and dismisses the
     * popup.
     */
    public final void onClearClick(View v) {
        searchResultBinding.searchEditText.setText("");
    }

    public final void onSearchButtonClick(View v) {
        // Source 0 and position 0, the same values the keyboard search action sends.
        doSearch(searchResultBinding.searchEditText.getText().toString().trim(), 0, 0);
    }

    public final void focusSearchInput() {
        searchResultBinding.searchEditText.setFocusable(true);
        searchResultBinding.searchEditText.setFocusableInTouchMode(true);
        searchResultBinding.searchEditText.requestFocus();
        AppUtils.showKeyboard(searchResultBinding.searchEditText);
    }

    @Override
    public void onClick(@NonNull BaseQuickAdapter<SearchLenovoBean.LenovoEntity, ?> adapter, @NonNull View view, int position) {
        // Null items are skipped; otherwise the trimmed suggestion is searched with source 3 and
        // its list position.
        SearchLenovoBean.LenovoEntity item = adapter.getItem(position);
        if (item != null) {
            doSearch(item.suggestName.trim(), 3, position);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showSuggestionPopup(@Nullable SearchLenovoBean searchLenovoBean) {
        // Shows the popup only if at least one of the two lists is non-empty; otherwise it
        // dismisses any popup. For example, an empty category list with three popular entries
        // shows only the right column.
        if (searchLenovoBean != null &&
                ((searchLenovoBean.categorySuggest != null && !searchLenovoBean.categorySuggest.isEmpty()) || ((searchLenovoBean.popularSuggest != null && !searchLenovoBean.popularSuggest.isEmpty())))) {
            // Showing a popup on a finishing or destroyed activity's window would fail, so such
            // results are dropped.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            if (suggestionPopup == null) {
                suggestionPopup = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            }
            // Both adapters receive the current trimmed box text along with their list.
            String keyword = searchResultBinding.searchEditText.getText().toString().trim();
            popupBinding.textView1.setText(searchLenovoBean.category);
            popupBinding.textView2.setText(searchLenovoBean.popular);
            if (searchLenovoBean.categorySuggest != null && !searchLenovoBean.categorySuggest.isEmpty()) {
                categoryAdapter.setKeyword(keyword);
                categoryAdapter.submitList(searchLenovoBean.categorySuggest);
                popupBinding.leftLayout.setVisibility(View.VISIBLE);
            } else {
                popupBinding.leftLayout.setVisibility(View.GONE);
            }
            if (searchLenovoBean.popularSuggest != null && !searchLenovoBean.popularSuggest.isEmpty()) {
                popularAdapter.setKeyword(keyword);
                popularAdapter.submitList(searchLenovoBean.popularSuggest);
                popupBinding.rightLayout.setVisibility(View.VISIBLE);
            } else {
                popupBinding.rightLayout.setVisibility(View.GONE);
            }
            suggestionPopup.setOutsideTouchable(true);
            // INPUT_METHOD_NEEDED keeps the keyboard usable while the popup is showing.
            suggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            suggestionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown only once; later results just refresh the lists of the open popup.
            if (!suggestionPopup.isShowing()) {
                suggestionPopup.showAsDropDown(getTopBar());
            }
        } else if (suggestionPopup != null) {
            suggestionPopup.dismiss();
        }
    }

    /**
     * Handles a tap on a history tag. Type "search" opens the product list filtered by q = target,
     * type "route" dispatches target as a URL, and any other type only reports. In every case the
     * search report is sent and the item is saved to history again.
     */
    public final void onTrendingItemClick(TagSearchItemBinding childBinding, int index, SearchTrendingBean item, View v) {
        // Stores the tag's displayed text, not its target, as the session's last search term.
        SessionState.getInstance().lastBrandId = childBinding.nameText.getText().toString();
        OperationInfo operationInfo = new OperationInfo("search_search_history_word", "", "search", String.valueOf(index), "search_history_word", "", item.trandingShowName, "");
        // For example, index 2 gives "search;search_history_word;2".
        operationInfo.listSource = "search;search_history_word;" + index;
        if (TextUtils.equals("search", item.trandingType)) {
            Map<String, String> keySearch = new ArrayMap<>();
            keySearch.put("q", item.target);
            Map<String, String> scm = new HashMap<>();
            scm.put("search_type", "Trending");
            scm.put("search_content", TextUtils.isEmpty(item.target) ? "" : item.target);
            ARouter.getInstance().build("/product/list")
                    .withString("pageTitle", item.trandingShowName)
                    .withString("searchType", "Trending")
                    .withBoolean("isSearch", true)
                    .withInt("key_word_index", index)
                    .withObject("filterIdMap", keySearch)
                    .withString("source_type", "search")
                    .withString("source_type", "search")
                    .withObject("source_scm", scm)
                    .withTransition(0, 0)
                    .withParcelable("operation_info_key", operationInfo)
                    .navigation(this);
            TrackingFacade.getInstance().trackRemoveItem(2, item.trandingShowName, "search");
            // Clearing the box after navigation runs the watcher's empty branch.
            searchResultBinding.searchEditText.setText("");
        } else if (TextUtils.equals("route", item.trandingType)) {
            UrlRouter.getInstance().notifyListeners(this, item.target, operationInfo);
            TrackingFacade.getInstance().trackRemoveItem(2, item.trandingShowName, "operation");
        }

        String pageObjKey = CompanyReportPointManager.getInstance().buildCacheKey("aDegOc", "poaYSQ", "0");
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
        ext.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
        ext.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(null));
        ext.put("search_type", "Trending");
        ext.put("search_content", TextUtils.isEmpty(item.target) ? "" : item.target);
        CompanyReportPointManager.getInstance().reportSearch(pageObjKey, "", ext);

        // Saved in the same JSON form that showHistoryTags parses back.
        String sss = new Gson().toJson(item);
        MMKVSettingHelper.getInstance().addSearchHistory(sss);
    }

    public final void loadSearchHistory() {
        List<String> list = MMKVSettingHelper.getInstance().getSearchHistoryItems();
        // Reverses the stored list in place before cutting to ten. For example, 15 stored entries
        // a..o are shown as o, n, … f.
        Collections.reverse(list);
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }
        showHistoryTags(list);
    }

    public final void showHistoryTags(List<String> list) {
        // Old tags are removed first, so repeated loads on each resume do not stack.
        getBinding().tagsLayout.removeAllViews();
        // No history hides both the tag area and its header layout.
        if (list == null || list.isEmpty()) {
            getBinding().tagsLayout.setVisibility(View.GONE);
            getBinding().secondLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().secondLayout.setVisibility(View.VISIBLE);
        getBinding().tagsLayout.setVisibility(View.VISIBLE);

        // Room for tags is the screen width minus 32 dp.
        int screenWidth = ScreenSize.getScreenWidth(this) - DeviceUtils.dpToPx(32);
        int currentWidth = 0;
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            SearchTrendingBean data = null;
            // Entries that fail to parse are swallowed, leaving data null so they are skipped.
            try {
                data = RetrofitHelper.getGson().fromJson(item, SearchTrendingBean.class);
            } catch (Exception e) {
            }
            // Entries missing target, show name or type are skipped and add nothing to the running
            // width.
            if (data != null && !TextUtils.isEmpty(data.target) && !TextUtils.isEmpty(data.trandingShowName) && !TextUtils.isEmpty(data.trandingType)) {
                TagSearchItemBinding childBinding = TagSearchItemBinding.inflate(LayoutInflater.from(this));
                childBinding.nameText.setText(data.trandingShowName);
                Paint paintConfig = childBinding.nameText.getPaint();
                // Each tag costs its text width plus 48 dp. With 1000 px of room and tags costing
                // 400, 350 and 300, the third brings the total to 1050 and stops the loop.
                int textWidth = (int) paintConfig.measureText(data.trandingShowName);
                textWidth += DeviceUtils.dpToPx(48);
                currentWidth += textWidth;
                if (currentWidth <= screenWidth) {
                    // Copies for the lambda; index is the position in the history list, counting
                    // skipped entries.
                    int index = i;
                    SearchTrendingBean trendingItem = data;
                    childBinding.contentLayout.setOnClickListener(v -> onTrendingItemClick(childBinding, index, trendingItem, v));
                    getBinding().tagsLayout.addView(childBinding.getRoot());
                } else {
                    // Stops at the first tag that overflows, so later, shorter tags are not tried.
                    return;
                }
            }
        }
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; other actions return false so default
        // handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboardIfActive(this);
            doSearch(searchResultBinding.searchEditText.getText().toString().trim(), 0, 0);
            return true;
        }
        return false;
    }

    /**
     * An empty query with a hint item searches the hint, and an empty query without one shows a
     * toast and returns. A non-empty query ignores the hint. Callers pass source 0 for the button
     * or keyboard and 3 for a suggestion, while the hint path always sends 5.
     */
    public void doSearch(String queryStr, int jumpToSearchFrom, int position) {
        boolean isSearchTip = false;
        if (TextUtils.isEmpty(queryStr) && searchItemTip != null) {
            isSearchTip = true;
            queryStr = searchItemTip.getQ();
        } else {
            if (TextUtils.isEmpty(queryStr)) {
                ToastUtils.showShortToast(TranslationManager.getTranslatedOrDefault(R.string.home_search_hint, R.string.search_title));
                return;
            }
        }
        AppUtils.hideKeyboardIfActive(SearchActivity.this);
        // Stored as the session's last search term before navigating.
        SessionState.getInstance().lastBrandId = queryStr;

        if (isSearchTip) {
            OperationInfo operationInfo = new OperationInfo("", searchItemTip.getJumpUrl(), sourceFrom, String.valueOf(0), "search_carousel_keyword", "", searchItemTip.getQ(), "");
            operationInfo.listSource = "search;" + "search_carousel_keyword" + ";0";
            // A hint item with a jump URL is dispatched as a URL instead of opening the result
            // page.
            if (!TextUtils.isEmpty(searchItemTip.getJumpUrl())) {

                UrlRouter.getInstance().dispatch(this, searchItemTip.getJumpUrl());
            } else {

                ARouter.getInstance().build("/cider/productSearchResult")
                        .withString("search_key_word", queryStr)
                        .withInt("search_source", 5)
                        .withInt("search_position", position)
                        .withParcelable("operation_info_key", operationInfo)
                        .withTransition(0, 0)
                        .navigation(this);
            }
        } else {

            OperationInfo operationInfo = new OperationInfo("", "", sourceFrom, String.valueOf(0), "search_carousel_keyword_control", "", "", "");
            operationInfo.listSource = "search;" + "search_carousel_keyword" + ";0";
            ARouter.getInstance().build("/cider/productSearchResult")
                    .withString("search_key_word", queryStr)
                    .withInt("search_source", jumpToSearchFrom)
                    .withInt("search_position", position)
                    .withParcelable("operation_info_key", operationInfo)
                    .withTransition(0, 0)
                    .navigation(this);
        }
        // Runs only after navigation; the early toast return leaves the box untouched.
        searchResultBinding.searchEditText.setText("");
    }

    /**
     * Opens the product list filtered by q = keyword and saves a "search" history entry, which a
     * later tag tap replays through onTrendingItemClick's search branch.
     */
    public final void searchKeyword(String keyword) {
        HashMap<String, Object> keySearch = new HashMap<>();
        keySearch.put("q", keyword);
        OperationInfo operationInfo = new OperationInfo("search_search_word", "", "search", "0", "search_word", "", keyword, "");
        operationInfo.listSource = "search;search_word;0";
        Map<String, String> scm = new HashMap<>();
        scm.put("search_type", "Normal");
        scm.put("search_content", TextUtils.isEmpty(keyword) ? "" : keyword);
        ARouter.getInstance().build("/product/list")
                .withString("pageTitle", keyword)
                .withString("searchType", "Normal")
                .withBoolean("isSearch", true)
                .withString("source_type", "search")
                .withObject("source_scm", scm)
                .withInt("key_word_index", 0)
                .withTransition(0, 0)
                .withObject("filterIdMap", keySearch)
                .withParcelable("operation_info_key", operationInfo).navigation(this);

        SearchTrendingBean bean = new SearchTrendingBean();
        bean.target = keyword;
        bean.trandingShowName = keyword;
        bean.trandingType = "search";
        String sss = new Gson().toJson(bean);
        MMKVSettingHelper.getInstance().addSearchHistory(sss);

        TrackingFacade.getInstance().trackRemoveItem(0, keyword, "search");
        searchResultBinding.searchEditText.setText("");
    }

    public void bindEditorAction() {
        // Routes every editor action to onEditorAction, whose return value decides whether the
        // action is consumed.
        searchResultBinding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
    }

    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    @Override
    public void onClick(View v) {
        // Only the clear-history layout is handled: history is reset, then reloaded so the tag
        // area reflects the now-reset list.
        if (v.getId() == R.id.first_layout) {
            MMKVSettingHelper.getInstance().resetSearchHistory();
            loadSearchHistory();
        }
    }

    /**
     * 更新搜索内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSearchText(SearchEvent2 event) {
        // The new text goes through the text watcher, so it also requests suggestions; the cursor
        // is then moved to the end.
        searchResultBinding.searchEditText.setText(event.getText());
        searchResultBinding.searchEditText.setSelection(searchResultBinding.searchEditText.getText().toString().length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShoppingBag(ShoppingBagEvent event) {
        showBagNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewBagNum(CartUpdatedEvent event) {
        // Asks the view model for a fresh bag count when the cart changes.
        viewModel.getShoppingBagNum();
    }

    /**
     * body must be non-null, since searchJump is read from it directly. It stays in the session
     * until onDestroy.
     */
    public void handleJumpResult(ProductList body, String keyword) {
        SessionState.getInstance().productList = body;
        // jumpType 1 dispatches the jump URL and saves a "route" entry whose target is the URL and
        // whose name is the keyword, so a later tag tap dispatches the same URL.
        if (null != body.searchJump && 1 == body.searchJump.jumpType) {
            UrlRouter.getInstance().dispatch(this, body.searchJump.jumpUrl);

            SearchTrendingBean bean = new SearchTrendingBean();
            bean.target = body.searchJump.jumpUrl;
            bean.trandingShowName = keyword;
            bean.trandingType = "route";
            String sss = new Gson().toJson(bean);
            MMKVSettingHelper.getInstance().addSearchHistory(sss);

            TrackingFacade.getInstance().trackRemoveItem(0, keyword, "operation");
        } else {
            searchKeyword(keyword);
        }
        // Sent for both branches, after navigation has started.
        String pageObjKey = CompanyReportPointManager.getInstance().buildCacheKey("aDegOc", "poaYSQ", "0");
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("lastHomeOperationScm", SessionState.getInstance().getSessionSecret());
        ext.put("lastHomeOperationSpm", SessionState.getInstance().getSessionKey());
        ext.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(null));
        ext.put("search_type", "Trending");
        ext.put("search_content", TextUtils.isEmpty(keyword) ? "" : keyword);
        CompanyReportPointManager.getInstance().reportSearch(pageObjKey, "", ext);
    }
}
