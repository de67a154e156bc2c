/*
 * A bottom-sheet picker lets the user choose a country, or a state and then a city, from lists of
 * address beans. It offers a letter index bar, scroll-to-match search and sticky section headers.
 * The constructor stores its arguments and calls initViews, which builds one RecyclerView whose
 * ConcatAdapter joins the address rows with a trailing hint row, then calls refreshView to match
 * the tabs, texts and shown list to level (1 country, 2 state, 3 city). Selection is kept twice:
 * in the dialog fields (selectedState, selectedCity and the two names) and in each bean's
 * isSelected flag, which restoreSelectedItems reads back into the fields. When stateSelectable is
 * true and a listener is set, picking a state asks the listener for cities, and the listener
 * answers through addressListCallback; otherwise a pick is reported through onAddressSelected and
 * the dialog closes.
 */
package com.solneno.ui.activity.order.pay;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.settings.CiderIndexBar;
import com.solneno.ui.activity.settings.CiderSuspensionDecoration;
import com.solneno.ui.activity.settings.CountryHintAdapter;
import com.solneno.ui.activity.settings.CountryStateAdapter;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.kt.AddressHint;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import app.util.LocaleUtils;
import app.util2.AppUtils;
import app.util2.ScreenSize;

/**
 * 选择国家 或 城市 弹窗
 */
public class SelectCountryOrStateCityDialog extends BottomSheetDialog {

    /**
     * Tab row and its views, bound in initViews; countryLayout holds the state and city tabs and
     * is hidden when pickerType is 1.
     */
    public LinearLayout countryLayout;
    public LinearLayout stateLayout;
    public TextView stateText;
    public LinearLayout cityLayout;
    public TextView cityText;
    public View stateMarker;
    public View cityMarker;

    public Context context;
    /**
     * Fixed at construction, while level starts at the same value and then changes as the user
     * moves between tabs; 1 makes refreshView take the country-only branch.
     */
    public int pickerType;
    public String stateName;
    public String stateTitle;
    /**
     * Receives the constructor's stateList and backs both level 1 and level 2.
     */
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> countryList;
    public String cityName;
    public String cityTitle;
    /**
     * Replaced by addressListCallback when the listener delivers a fresh city list for the chosen
     * state.
     */
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> cityList;

    public CiderIndexBar indexBar;
    public EditText searchEditText;
    /**
     * Set by restoreSelectedItems to the index of the first flagged bean in countryList.
     */
    public int selectedCountryIndex;
    /**
     * Either may stay null: selectedCity is cleared whenever a new state is picked, and
     * restoreSelectedItems leaves a field unchanged when no bean in its list is flagged.
     */
    public PreOrderCountryListBean.GroupsBean.AddressListBean selectedState;
    public PreOrderCountryListBean.GroupsBean.AddressListBean selectedCity;

    public static interface AddressListCallback {
        void onAddressListReady(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList);
    }

    public static interface CountrySelectionListener {
        /**
         * 国家或州被选中的回调
         *
         * @param maintainPosition 在列表中的位置
         * @param state            被选中的国家或州
         * @param city             被选中的城市
         */
        void onAddressSelected(int maintainPosition, PreOrderCountryListBean.GroupsBean.AddressListBean state, PreOrderCountryListBean.GroupsBean.AddressListBean city);

        /**
         * 当国家被选中时，获取城市列表的回调
         *
         * @param maintainPosition  在列表中的位置
         * @param countryItem       被选中的国家
         * @param onCityListRequest 请求城市列表的回调，需要将请求到的城市列表传递给它
         */
        void onCityListRequested(int maintainPosition, PreOrderCountryListBean.GroupsBean.AddressListBean countryItem, AddressListCallback onCityListRequest);
    }

    public CountrySelectionListener selectionListener;

    public AddressHint addressHint;
    public CountryStateAdapter stateAdapter;
    public CountryHintAdapter hintAdapter;
    /**
     * The list currently shown by stateAdapter, the decoration and the index bar; refreshView
     * keeps all three pointed at the same list.
     */
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> currentList;
    public ConcatAdapter concatAdapter;
    public CiderSuspensionDecoration suspensionDecoration;

    /**
     * Index recorded by selectByName and consumed once by the Runnable posted in initViews, which
     * resets it; -1 means no match.
     */
    public int pendingScrollPosition = -1;
    /**
     * Passed as-is to the sticky header decoration; the search scroll converts it from dp to
     * pixels.
     */
    public int headerHeight = 32; // 悬停Header高度

    /**
     * Forwarded to stateAdapter.setSwitchEnabled; the dialog reads it nowhere else.
     */
    public boolean showHeaders = false;
    /**
     * Forwarded to stateAdapter.setSelectionLocked; the dialog reads it nowhere else.
     */
    public boolean enableSearch = false;

    // 选择层级：1选择国家，2选择州，3选择城市
    public int level;
    /**
     * Handed to stateAdapter.setSelectedName to mark the preselected row.
     */
    public String selectedCode;

    // 为 true 时选择州后请求城市列表
    public boolean stateSelectable;

    public View contentView;
    public TextView hintText;

    /**
     * Every argument is stored before initViews runs, because initViews and refreshView read these
     * fields; type seeds both pickerType and level.
     */
    public SelectCountryOrStateCityDialog(Context context,
                                          int type,
                                          String stateName,
                                          String stateTitle,
                                          List<PreOrderCountryListBean.GroupsBean.AddressListBean> stateList,
                                          String cityName,
                                          String cityTitle,
                                          List<PreOrderCountryListBean.GroupsBean.AddressListBean> cityList,
                                          boolean stateSelectable,
                                          String selectedCode,
                                          boolean showHeaders,
                                          boolean enableSearch,
                                          CountrySelectionListener listener) {
        super(context, R.style.BottomSheetDialogStyle);
        this.context = context;
        this.pickerType = type;
        this.stateName = stateName;
        this.stateTitle = stateTitle;
        this.countryList = stateList;
        this.cityName = cityName;
        this.cityTitle = cityTitle;
        this.cityList = cityList;
        this.selectionListener = listener;
        this.level = type;
        this.stateSelectable = stateSelectable;
        this.selectedCode = selectedCode;
        this.showHeaders = showHeaders;
        this.enableSearch = enableSearch;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_country_state_city_dialog, null);
        hintText = (TextView) contentView.findViewById(R.id.title);

        // Flags the bean in countryList whose name equals stateName and records its index for the
        // first scroll. At level 3 the list shown is cityList, so that index would point at the
        // wrong row and is dropped.
        selectByName(stateName, countryList);
        if (3 == level) {
            pendingScrollPosition = -1;
        }

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Level 3 opens directly on the cities, while levels 1 and 2 both show countryList; with
        // type 3 and cityList of 20 items, the adapter starts with those 20 rows.
        currentList = (3 == level) ? cityList : countryList;
        // 创建主要的addressList adapter
        stateAdapter = new CountryStateAdapter(context, currentList);
        stateAdapter.setSelectedName(selectedCode);
        stateAdapter.setSwitchEnabled(showHeaders);
        stateAdapter.setSelectionLocked(enableSearch);

        // 添加悬停Header装饰器
        suspensionDecoration = new CiderSuspensionDecoration(context, currentList, headerHeight);
        suspensionDecoration.setRightAligned(LocaleUtils.isRtlLayout()); // 统一在设置 Adapter 之前设置 item 对齐方式
        addressHint = new AddressHint();
        if (pickerType != 1) {
            // For non-country pickers the hint starts hidden; refreshView decides again from level
            // on every refresh.
            addressHint.setNeedHint(false);
        }
        hintAdapter = new CountryHintAdapter();
        hintAdapter.setItem(addressHint);

        // 创建ConcatAdapter，将stateAdapter和hintAdapter合并
        ConcatAdapter.Config config =
                new ConcatAdapter.Config.Builder()
                        .setIsolateViewTypes(true)
                        .build();
        // Isolated view types keep the two adapters' view type ids from clashing; the hint row
        // follows the last address row.
        concatAdapter = new ConcatAdapter(config, stateAdapter, hintAdapter);
        recyclerView.setAdapter(concatAdapter);

        recyclerView.addItemDecoration(suspensionDecoration);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // 字母索引tip
        TextView overlayView = contentView.findViewById(R.id.tipTv);
        // 字母索引
        indexBar = contentView.findViewById(R.id.indexBar);
        // The index bar scrolls the list through the same layoutManager used by the search box
        // below.
        indexBar.setOverlayView(overlayView).setShowOverlay(true).setLayoutManager(layoutManager);

        searchEditText = contentView.findViewById(R.id.searchEditText);
        // 搜索清空按钮
        View clearButton = contentView.findViewById(R.id.clearBtn);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.VISIBLE);
                    // Search does not filter the list; it only scrolls. The upper-cased text is
                    // looked up in the index bar: pos[0] is the target position and -1 means no
                    // match. When pos[1] is 1, the row is placed dpToPx(32) pixels below the top
                    // so that the sticky header does not cover it.
                    int[] pos = indexBar.findPosition(s.toString().toUpperCase());
                    if (null != pos && pos[0] > -1) {
                        int padding = 0;
                        if (1 == pos[1]) {
                            // 减掉1个Header的高度
                            padding = AppUtils.dpToPx(headerHeight);
                        }
                        layoutManager.scrollToPositionWithOffset(pos[0], padding);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with empty text, which hides the
                // button as well.
                searchEditText.setText(null);
                clearButton.setVisibility(View.GONE);
            }
        });

        stateAdapter.setListener(new CountryStateAdapter.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(int pos, PreOrderCountryListBean.GroupsBean.AddressListBean item) {
                // State step with city drill-down: flags the state, resets any earlier city and
                // asks the listener for the cities. The return keeps the dialog open until
                // addressListCallback delivers the list.
                if (stateSelectable && 2 == level && null != selectionListener) {
                    // 当国家被选中时，显示城市选择界面
                    clearSelected(countryList);
                    item.isSelected = true;

                    selectedState = item;
                    selectedCity = null;
                    cityName = null;
                    updateTitle();

                    selectionListener.onCityListRequested(pos, item, addressListCallback);
                    return;
                }

                // pickerType 1 also means a top-level pick, so country picks and plain state picks
                // share this path, and any earlier city is discarded.
                if (1 == pickerType || 2 == level) {
                    // 选择的城市的是国家层级
                    clearSelected(countryList);
                    item.isSelected = true;

                    selectedState = item;
                    selectedCity = null;
                    cityName = null;
                }
                if (3 == level) {
                    // 当前选择的是城市
                    clearSelected(cityList);
                    item.isSelected = true;
                    selectedCity = item;
                }
                updateTitle();

                // 当城市被选中时，直接返回结果并关闭
                if (null != selectionListener) {
                    // In every path but the drill-down, the pick ends the dialog: the listener
                    // gets the list position plus the current state and city, and the sheet
                    // closes.
                    selectionListener.onAddressSelected(pos, selectedState, selectedCity);
                }
                dismiss();
            }
        });

        ((ImageView) contentView.findViewById(R.id.closeBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout pass. A match beyond position 1 is moved back one
                // row so that the item above it stays visible: a match at 5 scrolls to 4 at the
                // top edge.
                if (null != layoutManager) {
                    if (pendingScrollPosition > 1) {
                        // 前移一项
                        pendingScrollPosition--;
                    }
                    layoutManager.scrollToPositionWithOffset(pendingScrollPosition, 0);
                    pendingScrollPosition = -1;
                }
            }
        });

        indexBar.setUseSectionIndex(true);
        // Both are first fed countryList, even at level 3; refreshView then points them at
        // currentList for levels 2 and 3.
        indexBar.setData(countryList).invalidate();

        suspensionDecoration.setItems(countryList);

        countryLayout = (LinearLayout) contentView.findViewById(R.id.addressLayout);
        stateLayout = (LinearLayout) contentView.findViewById(R.id.stateLayout);
        stateText = (TextView) contentView.findViewById(R.id.stateText);
        cityLayout = (LinearLayout) contentView.findViewById(R.id.cityLayout);
        cityText = (TextView) contentView.findViewById(R.id.cityText);
        stateMarker = (View) contentView.findViewById(R.id.stateMarker);
        cityMarker = (View) contentView.findViewById(R.id.cityMarker);

        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the state tab only switches the list; the chosen state and city
                // stay set.
                level = 2;
                refreshView();
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city tab does nothing until a state has been chosen or restored from the
                // flags.
                if (null == selectedState) {
                    return;
                }
                level = 3;
                refreshView();
            }
        });
        // refreshView touches the tab views, so it must run after they are bound above.
        refreshView();

        // contentView was inflated without a parent, so it has no layout params until
        // setContentView attaches it; applyBottomSheetSize needs those params.
        setContentView(contentView);

        // 设置合适的高度
        applyBottomSheetSize();
    }

    /**
     * Sets the sheet to full width and 95% of the screen height, on the window and on the content
     * view alike; a 2000 px screen gives (int)(2000 * 0.95) = 1900 px.
     */
    private void applyBottomSheetSize() {
        if (null != getWindow()) {
            // 确保状态栏是透明的
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        BottomSheetDialog dialog = (BottomSheetDialog) this;
        View bottomSheet = dialog.getDelegate().findViewById(
                com.google.android.material.R.id.design_bottom_sheet
        );
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.color_bg));
        }

        // 屏幕高度
        int screenHeight = ScreenSize.getScreenHeight(context);
        // 高度为屏幕高度的95%
        int bottomSheetHeight = (int) (screenHeight * 0.95);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, bottomSheetHeight);

        ViewGroup.LayoutParams chooseLayoutParams = contentView.getLayoutParams();
        chooseLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        chooseLayoutParams.height = bottomSheetHeight;
        contentView.setLayoutParams(chooseLayoutParams);
    }

    /**
     * Entry point for the city list the listener fetched. It moves to level 3 and refreshes; if
     * the list is empty and a listener is set, refreshView falls back to level 2.
     */
    public AddressListCallback addressListCallback = new AddressListCallback() {

        @Override
        public void onAddressListReady(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList) {
            level = 3;
            cityList = addressList;
            refreshView();
        }
    };

    /**
     * Unflags every bean in the list; a list that AppUtils.isListNotEmpty rejects leaves nothing
     * to change.
     */
    public final void clearSelected(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList) {
        if (AppUtils.isListNotEmpty(addressList)) {
            for (PreOrderCountryListBean.GroupsBean.AddressListBean bean : addressList) {
                if (bean.isSelected) {
                    bean.isSelected = false;
                }
            }
        }
    }

    /**
     * Rebuilds the selection fields from the beans' flags, taking the first flagged bean in each
     * list. A list with no flagged bean leaves its field as it was.
     */
    public final void restoreSelectedItems() {
        if (AppUtils.isListNotEmpty(countryList)) {
            for (int i = 0; i < countryList.size(); i++) {
                PreOrderCountryListBean.GroupsBean.AddressListBean bean = countryList.get(i);
                if (bean.isSelected) {
                    selectedCountryIndex = i;
                    selectedState = bean;
                    break;
                }
            }
        }

        if (AppUtils.isListNotEmpty(cityList)) {
            for (int i = 0; i < cityList.size(); i++) {
                PreOrderCountryListBean.GroupsBean.AddressListBean bean = cityList.get(i);
                if (bean.isSelected) {
                    selectedCity = bean;
                    break;
                }
            }
        }
    }

    /**
     * 通过名字设置选择项目，并记录选择项目的位置以便滚动
     */
    public final void selectByName(String name, List<PreOrderCountryListBean.GroupsBean.AddressListBean> dataList) {
        // Every other bean is unflagged, so at most one name is marked unless names repeat; then
        // every match is flagged and the last one wins the scroll position. A null name or an
        // empty list changes nothing.
        if (null != name && null != dataList && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                PreOrderCountryListBean.GroupsBean.AddressListBean bean = dataList.get(i);
                if (bean.name.equals(name)) {
                    bean.isSelected = true;
                    pendingScrollPosition = i;
                } else {
                    bean.isSelected = false;
                }
            }
        }
    }

    // 更新当前选择的州/城市 TextView
    public final void updateTitle() {
        // Copies the chosen names into the name fields and tab texts. With no chosen city the city
        // tab falls back to the choose-city prompt, which is how picking a new state visibly
        // clears the old city.
        if (null != stateText && null != selectedState) {
            stateName = selectedState.name;
            stateText.setText(stateName);
        }
        if (null != cityText && null != selectedCity) {
            cityName = selectedCity.name;
            cityText.setText(cityName);
        } else {
            cityText.setText(TranslationManager.getTranslationOrResource("address.edit.chooseCity", R.string.address_edit_chooseCity));
        }
    }

    public final void refreshView() {
        // The country picker keeps the list set up in initViews and only adjusts the search hint,
        // index bar and hint row; the state and city tabs stay hidden.
        if (1 == pickerType) {
            // 选择国家
            countryLayout.setVisibility(View.GONE);
            searchEditText.setHint(TranslationManager.getTranslationOrResource("address.add.country", R.string.address_add_country));
            indexBar.setVisibility(View.VISIBLE);
            addressHint.setNeedHint(true);
            hintAdapter.notifyDataSetChanged();
        } else {
            indexBar.setVisibility(View.GONE);
            countryLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.GONE);

            // An empty or null name shows the translated choose-state or choose-city prompt
            // instead.
            if (TextUtils.isEmpty(stateName)) {
                stateText.setText(TranslationManager.getTranslationOrResource("address.edit.chooseState", R.string.address_edit_chooseState));
            } else {
                stateText.setText(stateName);
            }
            if (TextUtils.isEmpty(cityName)) {
                cityText.setText(TranslationManager.getTranslationOrResource("address.edit.chooseCity", R.string.address_edit_chooseCity));
            } else {
                cityText.setText(cityName);
            }
            // Runs before the switch so that selectedState, which the city tab click checks,
            // reflects the flags set by earlier picks.
            restoreSelectedItems();

            switch (level) {
                case 2:
                    // At the state level the city tab appears only once a city list exists,
                    // letting the user jump back to it.
                    if (AppUtils.isListNotEmpty(cityList)) {
                        cityLayout.setVisibility(View.VISIBLE);
                    }
                    stateText.setTextColor(ContextCompat.getColor(context, R.color.color_plum_dark));
                    cityText.setTextColor(ContextCompat.getColor(context, R.color.color_plum_dark));
                    stateMarker.setVisibility(View.VISIBLE);
                    cityMarker.setVisibility(View.INVISIBLE);
                    searchEditText.setHint(TranslationManager.getTranslationOrResource("checkout.address.statePro", R.string.checkout_address_statePro));
                    hintText.setText(stateTitle);

                    currentList = countryList;
                    stateAdapter.setAddressList(currentList);
                    suspensionDecoration.setItems(currentList);
                    indexBar.setData(currentList).invalidate();
                    stateAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    cityLayout.setVisibility(View.VISIBLE);
                    stateText.setTextColor(ContextCompat.getColor(context, R.color.color_plum_dark));
                    cityText.setTextColor(ContextCompat.getColor(context, R.color.color_plum_dark));
                    stateMarker.setVisibility(View.INVISIBLE);
                    cityMarker.setVisibility(View.VISIBLE);
                    searchEditText.setHint(TranslationManager.getTranslationOrResource("static.common.city", R.string.static_common_city));
                    hintText.setText(cityTitle);

                    // An empty city list with a listener present steps back one level and redraws
                    // as level 2; that level never recurses, so this stops after one extra pass.
                    if (!AppUtils.isListNotEmpty(cityList) && null != selectionListener) {
                        level--;
                        refreshView();
                        cityLayout.setVisibility(View.GONE);
                    } else {
                        currentList = cityList;
                        stateAdapter.setAddressList(currentList);
                        suspensionDecoration.setItems(currentList);
                        indexBar.setData(currentList).invalidate();
                        stateAdapter.notifyDataSetChanged();
                    }
                    break;
            }

            // display or hide hint
            if (level == 1) {
                // The hint row is shown only at the top level and hidden at the state and city
                // levels.
                addressHint.setNeedHint(true);
            } else {
                addressHint.setNeedHint(false);
            }
            hintAdapter.notifyDataSetChanged();
        }
    }

}
