/*
 * Shows a searchable, indexed list of countries and returns the chosen one to the caller. onCreate
 * builds the list, index bar and search box in initView, then sets up the click handler, then
 * calls bindCountries. bindCountries flattens the grouped bean into addressList, copying each
 * group's initialism onto its items, and passes that one list to the adapter, the index bar and
 * the header decoration. Typing asks the index bar for a matching position and scrolls there.
 * Tapping a row returns it with result code 1001 and closes the screen.
 */
package com.solneno.ui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.R;
import com.solneno.base.BaseBindingActivity;
import com.solneno.databinding.AcChooseCountryBinding;
import com.solneno.indexlib.suspension.SuspensionDecoration;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.kt.AddressHint;

import java.util.ArrayList;
import java.util.List;

import app.util.LocaleUtils;
import app.util2.AppUtils;
import app.util2.ToastUtils;

@Route(path = "/cider/countryChoose")
public class CountryChooseActivity extends BaseBindingActivity<AcChooseCountryBinding> {

    /**
     * The three annotated fields are filled from Intent extras with the same keys.
     */
    @Autowired(name = "pre_order_country_bean")
    public PreOrderCountryListBean preOrderCountryBean;
    @Autowired(name = "pre_order_current_country")
    public String currentCountry;
    @Autowired(name = "isAppStartRouter")
    public String appStartRouter;

    public LinearLayoutManager layoutManager;
    public SuspensionDecoration suspensionDecoration;
    public CiderIndexBar indexBar;
    public EditText searchEdit;
    public TextView indexHintView;
    public TextView clearView;
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList = new ArrayList<>();

    public CountryAdapter countryAdapter;
    /**
     * Section header height in dp; it is converted to pixels and used as the scroll offset when a
     * search match starts a section.
     */
    public int sectionHeight = 32;


    @Override
    @NonNull
    public AcChooseCountryBinding initBinding(@NonNull LayoutInflater inflater) {
        return AcChooseCountryBinding.inflate(inflater);
    }

    @Override
    public String getIsAppStartRouter() {
        return appStartRouter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopBarTitle("address.edit.chooseCountry", 2131951920);//select country
        setTopRightView(false, false);
        initView();
        setupItemClick();

        // Must run after initView, which creates the adapter, index bar and decoration that
        // bindCountries fills.
        bindCountries(preOrderCountryBean);

    }

    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        (getBinding()).rvCountry.setLayoutManager(layoutManager);

        countryAdapter = new CountryAdapter();
        if (currentCountry != null) {
            countryAdapter.setFilterText(currentCountry);
        }

        //hint adapter
        AddressHint addressHint = new AddressHint();
        CountryHintAdapter countryHintAdapter = new CountryHintAdapter();
        countryHintAdapter.setItem(addressHint);

        // Isolated view types keep each child adapter's view type ids apart, so country rows and
        // the hint row cannot be confused.
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .build();

        // Country rows come first, so they take positions 0 to n-1 and match addressList indices;
        // the hint row follows them.
        RecyclerView.Adapter[] adapters = {countryAdapter, countryHintAdapter};
        ConcatAdapter concatAdapter = new ConcatAdapter(config, adapters);
        (getBinding()).rvCountry.setAdapter(concatAdapter);

        // Built with the empty starting list; bindCountries later replaces addressList with a new
        // object and hands it over through setItems.
        suspensionDecoration = new SuspensionDecoration(this, addressList);
        (getBinding()).rvCountry.addItemDecoration(suspensionDecoration);
        suspensionDecoration.setAlignRight(LocaleUtils.isRtlLayout());
        (getBinding()).rvCountry.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //设置indexBar
        indexHintView = findViewById(R.id.indexHintView);
        indexBar = findViewById(R.id.indexBar);
        indexBar.setOverlayView(indexHintView)
                .setUseSectionIndex(true)
                .setLayoutManager(layoutManager);//设置LinearLayoutManager

        searchEdit = findViewById(R.id.searchEdit);
        clearView = findViewById(R.id.clearView);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence searchWord, int start, int before, int count) {//搜索字符内容变化
                if (!TextUtils.isEmpty(searchWord)) {
                    clearView.setVisibility(View.VISIBLE);
                    // The search word is uppercased before the index bar lookup.
                    int[] section = indexBar.findPosition(searchWord.toString().toUpperCase());

                    // A negative first value means no match. Otherwise the list scrolls so that
                    // position is at the top, with room for one header when the second value is 1.
                    if (section != null && section[0] > -1) {
                        layoutManager.scrollToPositionWithOffset(section[0], section[1] == 1 ? AppUtils.dpToPx(sectionHeight) : 0);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty text reaches onTextChanged, which does nothing for empty input, so the
                // scroll position stays where it is.
                searchEdit.setText(null);
                clearView.setVisibility(View.GONE);
            }
        });
    }

    private void bindCountries(PreOrderCountryListBean preOrderCountryBean) {
        // With no groups to show, a translated error toast appears and the list stays empty.
        if (preOrderCountryBean == null || preOrderCountryBean.groups == null || preOrderCountryBean.groups.isEmpty()) {
            ToastUtils.showTranslatedToast("base.service.errortips", 2131953288);
            return;
        }

        addressList = new ArrayList<>();
        for (int i = 0; i < preOrderCountryBean.groups.size(); i++) {
            PreOrderCountryListBean.GroupsBean groupsBean = preOrderCountryBean.groups.get(i);
            // Null or empty groups are skipped, so they add no rows.
            if (groupsBean == null || groupsBean.addressList == null || groupsBean.addressList.isEmpty()) {
                continue;
            }

            for (int j = 0; j < groupsBean.addressList.size(); j++) {
                PreOrderCountryListBean.GroupsBean.AddressListBean addressListBean = groupsBean.addressList.get(j);
                // Copies the group's initialism onto each item so the flat list still records
                // which group each item came from.
                addressListBean.initialism = groupsBean.initialism;
                addressList.add(addressListBean);
            }
        }

        // The adapter, index bar and decoration all get the same list, so their positions line up.
        countryAdapter.submitList(addressList);
        countryAdapter.notifyDataSetChanged();

        indexBar.setDataSorted(true);
        indexBar.setData(addressList)
                .invalidate();

        suspensionDecoration.setItems(addressList);

    }

    private void setupItemClick() {
        countryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<PreOrderCountryListBean.GroupsBean.AddressListBean>() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter<PreOrderCountryListBean.GroupsBean.AddressListBean, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // Returns the tapped item under choose_country_key with result code 1001.
                intent.putExtra("choose_country_key", adapter.getItem(position));
                setResult(1001, intent);
                finish();
            }
        });
    }
}
