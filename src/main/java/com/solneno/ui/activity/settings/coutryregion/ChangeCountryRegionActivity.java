/*
 * A screen that loads a country list through its view model and shows it grouped, with sticky
 * group headers, a side index bar and a search box that scrolls to the matching index entry.
 * Tapping the current country applies it at once, and tapping any other country asks for
 * confirmation first. Applying a country saves the old settings into the saved* fields, writes the
 * new choice into MMKV settings, shows loading and calls selectCountry on the view model. Results
 * come back through three observed streams: the loaded list is flattened and shown, a country-info
 * emission writes the saved settings back, and a finish result closes the screen.
 */
package com.solneno.ui.activity.settings.coutryregion;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataStatus;
import com.solneno.base.mvvm.DataResult;
import com.solneno.databinding.AcChangeCountryRegionBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.settings.CiderSuspensionDecoration;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.dialog.TransInfoDialog;

import app.util.LocaleUtils;
import app.util2.AppUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.comments.FinishSelfEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/cider/changeCountryRegion")
public class ChangeCountryRegionActivity extends BaseVMActivity<ChangeCountryRegionVM, AcChangeCountryRegionBinding> {
    public ChangeCountryRegionAdapter adapter;
    /**
     * Starts empty so the adapter and decoration have a list at setup; showCountryList swaps in a
     * new list and passes it to each of them again.
     */
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList = new ArrayList<>();
    public CiderSuspensionDecoration suspensionDecoration;
    public LinearLayoutManager layoutManager;
    /**
     * Filled from the "isAppStartRouter" extra by the ARouter injector, and returned by
     * getIsAppStartRouter.
     */
    @Autowired(name = "isAppStartRouter")
    public String appStartRouter;
    /**
     * Read once in onCreate and never updated by switchCountry; it decides which row is marked
     * selected and whether a tap needs the dialog.
     */
    public String currentCountryCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the list loads, because showCountryList calls equals on it for every
        // entry.
        currentCountryCode = MMKVSettingHelper.getInstance().getCountryCode();
        setTopBarTitle("address.add.country", 2131952027);
        setTopRightView(false, false);
        initView();
        // Must come after initView, which creates the adapter it attaches to.
        setupItemClick();
        viewModel.loadCountryList();
    }

    @Override
    public String getIsAppStartRouter() {
        return appStartRouter;
    }

    @Override
    @NonNull
    public AcChangeCountryRegionBinding initBinding(@NonNull LayoutInflater inflater) {
        return AcChangeCountryRegionBinding.inflate(inflater);
    }

    @Override
    public void startObserver() {
        viewModel.countryListData.observe(this, dataResult -> onCountryLoaded(dataResult));
        viewModel.countryInfoData.observe(this, dataResult -> onCountrySaveDone(dataResult));
        viewModel.resultData.observe(this, dataResult -> onFinishResult(dataResult));
    }

    public EditText searchEditText;
    public ImageView clearButton;
    /**
     * Offset in dp, turned into pixels with dpToPx, and used only when the search match is a group
     * header.
     */
    public int scrollOffset = 32;

    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        getBinding().recyclerview.setLayoutManager(layoutManager);
        adapter = new ChangeCountryRegionAdapter();
        adapter.submitList(addressList);
        getBinding().recyclerview.setAdapter(adapter);
        // Built with the initial empty list; showCountryList later gives it the loaded list
        // through setItems.
        suspensionDecoration = new CiderSuspensionDecoration(this, addressList);
        getBinding().recyclerview.addItemDecoration(suspensionDecoration);
        // The RTL check runs once at setup.
        suspensionDecoration.setRightAligned(LocaleUtils.isRtlLayout());
        getBinding().recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getBinding().indexBar.setOverlayView(getBinding().indexHint)
                .setUseSectionIndex(true)
                .setLayoutManager(layoutManager);

        searchEditText = findViewById(2131362443);
        searchEditText.setHint(TranslationManager.getTranslationOrResource("user.country.searchPlaceholder", 2131953260));
        clearButton = findViewById(2131362944);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.VISIBLE);
                    // [0] is the target position, [1] == 1 means the match is a group header
                    int[] indexArray = getBinding().indexBar.findPosition(s.toString().toUpperCase());
                    // Example: typing "b" searches for "B"; a result of {12, 1} scrolls row 12 to
                    // the top offset by 32 dp, {12, 0} scrolls it with no offset, and a first
                    // value of -1 leaves the list where it is.
                    if (indexArray != null && indexArray[0] > -1) {
                        layoutManager.scrollToPositionWithOffset(indexArray[0], (1 == indexArray[1]) ?
                                AppUtils.dpToPx(scrollOffset) : 0);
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
                // Clearing the text fires onTextChanged with empty text, which hides the button as
                // well.
                searchEditText.setText(null);
                clearButton.setVisibility(View.GONE);
            }
        });

    }

    private void setupItemClick() {
        adapter.setOnItemClickListener((adapter, view, position) ->
                onAddressItemClick(adapter, view, position));
    }

    public final void onAddressItemClick(BaseQuickAdapter adapter, View view, int position) {
        PreOrderCountryListBean.GroupsBean.AddressListBean bean = (PreOrderCountryListBean.GroupsBean.AddressListBean) adapter.getItem(position);
        // The adapter may return null for the position, and then the tap is ignored.
        if (bean == null) {
            return;
        }
        // Example: if the stored code and the tapped entry's simpleCode match, the choice is
        // applied without a dialog; any other entry needs confirmation.
        if (TextUtils.equals(currentCountryCode, bean.simpleCode)) {
            switchCountry(bean);
        } else {
            showSwitchDialog(bean);
        }
    }

    /**
     * Cannot be cancelled, so the user must press confirm, which applies the choice, or cancel,
     * which only closes the dialog.
     */
    public final void showSwitchDialog(PreOrderCountryListBean.GroupsBean.AddressListBean bean) {
        new TransInfoDialog.TransInfoBuilder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("setting.country.switchPopupTitle", 2131953545))
                .setMessageText(TranslationManager.getTranslationOrResource("static.common.SwitchAddress", 2131953575))
                .setCancelable(false)
                .setPositiveText(TranslationManager.getTranslationOrResource("setting.country.switchConfirm", 2131953544))
                .setPositiveBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setPositiveTextColor(ContextCompat.getColor(mActivity, 2131101259))
                .setPositiveTextStyle(1)
                .setOkClickListener((d, view) -> onConfirmSwitch(bean, d, view))
                .setNegativeText(TranslationManager.getTranslationOrResource("static.common.cancel", 2131953554))
                .setNegativeTextColor(ContextCompat.getColor(mActivity, 2131099792))
                .setNegativeTextStyle(2)
                .setNegativeBackground(AppCompatResources.getDrawable(mActivity, 2131230928))
                .setCancelClickListener((d, view) -> dismissDialog(d, view))
                .build()
                .show();
    }

    public final void onConfirmSwitch(PreOrderCountryListBean.GroupsBean.AddressListBean bean, Dialog dialog, View view) {
        dialog.dismiss();
        switchCountry(bean);
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Filled by switchCountry with the settings as they were before the switch, and written back
     * by saveCountryConfig when countryInfoData emits.
     */
    public int savedCountryId;
    public String savedRegion;
    public String savedSimpleCode;
    public String savedCountryName;

    public final void switchCountry(PreOrderCountryListBean.GroupsBean.AddressListBean bean) {
        // Remember the previous selection so it can be restored afterwards
        savedCountryId = MMKVSettingHelper.getInstance().getCountryIdOr(-1);
        savedRegion = MMKVSettingHelper.getInstance().getPdCountryCode();
        savedSimpleCode = MMKVSettingHelper.getInstance().getCountryCode();
        savedCountryName = MMKVSettingHelper.getInstance().getCountryName();

        // Local user selections are wiped only when the country really changes.
        if (!TextUtils.equals(currentCountryCode, bean.simpleCode)) {
            MMKVSettingHelper.getInstance().clearLocalUserSelectAll();
        }
        MMKVSettingHelper.getInstance().setChooseCountryIdManual(bean.id);
        MMKVSettingHelper.getInstance().setChoosePdCountryCodeManual(bean.simpleCode);
        MMKVSettingHelper.getInstance().saveCountry(bean.simpleCode, bean.name);
        // Only codes longer than two characters are logged: a two-letter code is skipped, a
        // three-letter one is tracked.
        if (!TextUtils.isEmpty(bean.simpleCode) && bean.simpleCode.length() > 2) {
            TrackingFacade.getInstance().trackKeywordClick("CCRA#continueExecute-" + bean.simpleCode + "-" + bean.name);
        }
        // The loading indicator stays up until an observer reacts; any status on countryInfoData
        // leads to saveCountryConfig.
        showLoading();
        // Passes the code read in onCreate, not the tapped entry's code.
        viewModel.selectCountry(currentCountryCode);
    }

    private void onCountryLoaded(
            DataResult<PreOrderCountryListBean> result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            showCountryList(result.getData());
        }
    }

    private void onCountrySaveDone(DataResult<?> result) {
        // The result and its status are ignored; every emission restores the saved settings.
        saveCountryConfig();
    }

    private void onFinishResult(DataResult<Integer> result) {
        Integer value = result.getData();
        // An emission with null data leaves the screen open.
        if (value == null) {
            return;
        }
        finish();
        // A value of 2 also posts FinishSelfEvent after finishing; any other non-null value just
        // finishes.
        if (value == 2) {
            EventBus.getDefault().post(new FinishSelfEvent());
        }
    }

    private void saveCountryConfig() {
        MMKVSettingHelper.getInstance().setChooseCountryIdManual(savedCountryId);
        MMKVSettingHelper.getInstance().setChoosePdCountryCodeManual(savedRegion);
        MMKVSettingHelper.getInstance().saveCountry(savedSimpleCode, savedCountryName);
        if (!TextUtils.isEmpty(savedSimpleCode) && savedSimpleCode.length() > 2) {
            TrackingFacade.getInstance().trackKeywordClick("CCRA#resetCountryInfo-" + savedSimpleCode + "-" + savedCountryName);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showCountryList(PreOrderCountryListBean response) {
        // A missing or empty response shows an error toast and keeps the current list on screen.
        if ((null == response || null == response.groups || response.groups.isEmpty())) {
            ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("base.service.errortips", 2131953288));
            return;
        }
        addressList = new ArrayList<>();
        for (int i = 0; i < response.groups.size(); i++) {
            PreOrderCountryListBean.GroupsBean groupsBean = response.groups.get(i);
            // Null or empty groups add no rows.
            if (null == groupsBean || null == groupsBean.addressList || groupsBean.addressList.isEmpty()) {
                continue;
            } else {
                for (int j = 0; j < groupsBean.addressList.size(); j++) {
                    PreOrderCountryListBean.GroupsBean.AddressListBean addressListBean = groupsBean.addressList.get(j);
                    // Each entry takes its group's initialism, so headers and the index bar can
                    // work from one flat list.
                    addressListBean.initialism = groupsBean.initialism;
                    // Marks as selected every entry whose simpleCode equals the code read in
                    // onCreate.
                    if (currentCountryCode.equals(addressListBean.simpleCode)) {
                        addressListBean.isSelected = true;
                    } else {
                        addressListBean.isSelected = false;
                    }
                    addressList.add(addressListBean);
                }

            }

        }

        // addressList now points to a new list, so the adapter, index bar and decoration each get
        // the new reference below.
        adapter.submitList(addressList);
        adapter.notifyDataSetChanged();
        // The flat list keeps the groups in their response order and is marked as already sorted
        // for the index bar.
        getBinding().indexBar.setDataSorted(true);
        getBinding().indexBar.setData(addressList).invalidate();
        suspensionDecoration.setItems(addressList);
    }
}
