/*
 * Lists the user's saved addresses and hands one address id back to the caller. onCreate asks the
 * view model to load, and startObserver routes each result into onAddressesLoaded, which marks the
 * current address and passes the list to buildDisplayList. That method splits entries by
 * siteAvailable, adds placeholder rows and feeds setupAdapter. Clicks either call the view model
 * (set default, remove), open the add or edit screen whose result comes back through
 * onActivityResult, or pick an address and end the screen through finishWithAddress; showType 1
 * turns every row into a selectable entry.
 */
package com.solneno.ui.activity.account.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataStatus;
import com.solneno.base.mvvm.DataResult;
import com.solneno.databinding.AcShoppingAddressBinding;
import com.solneno.ui.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import router.RouterManager;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.util2.AppUtils;
import app.util2.RecyclerViewUtils;

@Route(extras = 10000, path = "/user/address")
public class ShoppingAddressActivity extends BaseVMActivity<ShoppingAddressVM, AcShoppingAddressBinding>
        implements BaseQuickAdapter.OnItemChildClickListener<AddressBean>, BaseQuickAdapter.OnItemClickListener<AddressBean> {

    /**
     * Created on the first setupAdapter call and reused afterwards.
     */
    public ShoppingAddressAdapter adapter;
    /**
     * Raw list from the last successful load; onAddressesLoaded clears and refills it, and the
     * pick handlers flip isDefault on its entries.
     */
    public List<AddressBean> addressList;
    /**
     * Value 1 selects a mode in which every row gets itemType 1 and tapping a row returns it; any
     * other value keeps the item types as loaded.
     */
    @Autowired(name = "showType")
    public int showType;

    /**
     * Id of the address to mark as chosen when showType is 1; onAddressesLoaded calls equals on it
     * in that mode, so it must be non-null then.
     */
    @Autowired(name = "addressId")
    public String addressId;

    /**
     * Id sent back as the addressId extra by finishWithAddress; it is set from the default entry
     * on load, from a tapped row, or from an add or edit result.
     */
    public String currentId;

    @Autowired(name = "isAppStartRouter")
    public String appStartRouter;

    /**
     * Rows actually shown: available entries, followed by an itemType 2 row, an itemType 3 title
     * or an itemType 4 placeholder, as buildDisplayList decides.
     */
    public List<AddressBean> displayList;
    public List<AddressBean> availableList;
    public List<AddressBean> unavailableList;

    /**
     * True once the unavailable group is on screen, or is the only content, which stops the expand
     * click from inserting it twice.
     */
    public boolean isBusy;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopBarTitle("static.common.addressBook", 2131951657);
        setTopRightView(false, false);

        // Must exist before the first result arrives, since onAddressesLoaded clears it rather
        // than creating it.
        addressList = new ArrayList<>();
        initView();
        viewModel.loadAddresses();
    }

    @Override
    public String getIsAppStartRouter() {
        return this.appStartRouter;
    }

    private void initView() {
        // The right top-bar action opens the add-address screen.
        resetTopBarRight(2131755067, this::openAddAddress);
    }

    /**
     * Expands the unavailable group in place. With both groups non-empty, buildDisplayList ends
     * displayList with the itemType 2 row, which is removed and replaced by a title row and the
     * unavailable entries. Example: 3 available and 2 unavailable give [a,a,a,more]; after removal
     * the size is 3, so the title lands at index 3, the entries at 4 and 5, and the list scrolls
     * to index 3.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void showUnavailableSection() {

        //1，最后一个可用地址隐藏分割线
        //2，插入sectionTitle
        //3，插入所有的unavailable item

        if (AppUtils.isListNotEmpty(availableList)) {
            int lastIndex = availableList.size() - 1;
            AddressBean oldAddressBean = availableList.get(lastIndex);
            // The last available row loses its divider because the section title now follows it.
            oldAddressBean.hiderDivider = true;
        }

        // 移除最后一个
        displayList.remove(displayList.size() - 1);

        int scrollIndex = displayList.size();

        AddressBean itemTitle = new AddressBean();
        itemTitle.itemType = 3;
        displayList.add(itemTitle);

        displayList.addAll(unavailableList);

        adapter.notifyDataSetChanged();
        RecyclerViewUtils.scrollTo(getBinding().rvAddressList, scrollIndex);
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPress() {
        finishWithAddress();
    }

    /**
     * Returns result code 0 with currentId as the addressId extra; that id is null if nothing was
     * picked or marked default.
     */
    public void finishWithAddress() {
        Logger2.logLocation("currentId--->" + currentId);
        Intent mIntent = new Intent();
        mIntent.putExtra("addressId", currentId);
        setResult(0, mIntent);
        finish();
    }

    /**
     * The first call builds the adapter, attaches a vertical LinearLayoutManager and registers
     * five child view ids dispatched to onItemClick, plus whole-row taps to onClick. Later calls
     * only submit the new list.
     */
    @SuppressLint("NonConstantResourceId")
    public final void setupAdapter(List<AddressBean> adapterData) {
        if (adapter == null) {
            adapter = new ShoppingAddressAdapter();
            adapter.submitList(adapterData);
            getBinding().rvAddressList.setLayoutManager(new LinearLayoutManager(this.mActivity, LinearLayoutManager.VERTICAL, false));
            getBinding().rvAddressList.setAdapter(adapter);
            adapter.addOnItemChildClickListener(2131362068, this);
            adapter.addOnItemChildClickListener(2131362759, this);
            adapter.addOnItemChildClickListener(2131364656, this);
            adapter.addOnItemChildClickListener(2131364507, this);
            adapter.addOnItemChildClickListener(2131362784, this);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.submitList(adapterData);
        }
    }

    /**
     * 打开添加地址页
     */
    public final void openAddAddress(View v) {
        // Request code 110 in selection mode makes onActivityResult return the new address at
        // once; 100 makes it reload the list.
        if (1 == showType) {
            RouterManager.getInstance().build("/cider/addShoppingAddress")
                    .withBoolean("update_address_from_address_list", true)
                    .navigation(mActivity, 110);
        } else {
            RouterManager.getInstance().build("/cider/addShoppingAddress")
                    .withBoolean("update_address_from_address_list", true)
                    .navigation(mActivity, 100);
        }
    }

    /**
     * 重新加载数据
     */
    public final void reloadAddresses(View v) {
        // Retry handler handed to the error view when a load fails.
        viewModel.loadAddresses();
    }

    /**
     * 初始化加载界面
     */
    public final void onAddressesLoaded(DataResult dataResult) {
        if (dataResult.getStatus() == DataStatus.SUCCESS) {
            List<AddressBean> receiverAddressList = (List<AddressBean>) dataResult.getData();
            if (receiverAddressList != null) {
                addressList.clear();
                addressList.addAll(receiverAddressList);
                for (AddressBean it : addressList) {
                    // In selection mode only the entry whose id equals addressId is marked
                    // default, and every row becomes itemType 1; otherwise the server's isDefault
                    // is kept.
                    if(showType == 1){
                        it.isDefault = addressId.equals(it.id);
                        it.itemType = 1;
                    }
                    // The last default entry in the list wins; if none is default, currentId keeps
                    // its previous value, such as an id set from an edit result.
                    if (it.isDefault) {
                        currentId = it.id;
                    }
                }

                buildDisplayList(addressList);
            }
        } else {
            // On failure the error message is toasted, and an error view offers reloadAddresses as
            // a retry.
            ToastUtils.showShortToast(dataResult.getError().getMsg());
            showErrorView(this::reloadAddresses);
        }
    }

    /**
     * Rebuilds availableList, unavailableList and displayList, reusing the list objects after the
     * first call, then hands displayList to setupAdapter.
     */
    public final void buildDisplayList(List<AddressBean> list) {
        //1，分离出  可用的items 和 不可用的items
        if (availableList == null) {
            availableList = new ArrayList<>();
        } else {
            availableList.clear();
        }
        if (unavailableList == null) {
            unavailableList = new ArrayList<>();
        } else {
            unavailableList.clear();
        }

        for (AddressBean bean : list) {
            if (bean.siteAvailable) {
                availableList.add(bean);
            } else {
                unavailableList.add(bean);
            }
        }

        //2， 生成可显示的列表数据： displayList
        if (displayList == null) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }

        // Three layouts are possible. No entries gives one itemType 4 row. Only unavailable
        // entries gives itemType 4, an itemType 3 title and the unavailable rows already expanded;
        // for example, 2 unavailable give 4 rows. Otherwise the available rows are shown, plus an
        // itemType 2 row when unavailable ones exist.
        if (availableList.isEmpty() && unavailableList.isEmpty()) {
            //empty
            AddressBean emptyItem = new AddressBean();
            emptyItem.itemType = 4;
            displayList.add(emptyItem);
            isBusy = false;
        } else {
            if (availableList.isEmpty()) {
                // 存在 unavailable 不存在 available
                AddressBean emptyItem = new AddressBean();
                emptyItem.itemType = 4;
                displayList.add(emptyItem);

                AddressBean itemTitle = new AddressBean();
                itemTitle.itemType = 3;
                displayList.add(itemTitle);

                displayList.addAll(unavailableList);
                // The unavailable rows are already shown here, so isBusy blocks a later expand.
                isBusy = true;
            } else {
                // 存在 available
                displayList.addAll(availableList);

                if (!unavailableList.isEmpty()) {
                    AddressBean loadMore = new AddressBean();
                    loadMore.itemType = 2;
                    displayList.add(loadMore);
                }

                isBusy = false;
            }
        }

        setupAdapter(displayList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        setTopBarTitle("static.common.addressBook", 2131951657);
        // Request codes decide the follow-up: 100 reloads after an add, 200 takes the edited id
        // and reloads, and 110 or 115 take the returned id and finish at once. Requests 200, 110
        // and 115 do nothing without result data.
        if (requestCode == 100) {
            Logger2.logLocation("添加地址后...");
            viewModel.loadAddresses();
        } else if (requestCode == 200) {
            Logger2.logLocation("编辑地址后...");
            if (data != null) {
                currentId = data.getStringExtra("addressId");
                viewModel.loadAddresses();
            }
        } else if (requestCode == 110 || requestCode == 115) {
            if (data != null) {
                currentId = data.getStringExtra("addressId");
                finishWithAddress();
            }
        }
    }

    @Override
    public void startObserver() {
        // Each load result, success or failure, goes through onAddressesLoaded.
        viewModel.getAddressResult().observe(this, this::onAddressesLoaded);
    }

    @NonNull
    @Override
    public AcShoppingAddressBinding initBinding(@NonNull LayoutInflater layoutInflater) {
        return AcShoppingAddressBinding.inflate(layoutInflater);
    }

    @Override
    public void topBackClick() {
        // The top-bar back button takes the same path as the system back, so the caller gets
        // currentId either way.
        this.onBackPress();
    }

    /**
     * Handles clicks on the five registered child views; the view id, not the row type, picks the
     * action.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<AddressBean, ?> adapter, @NonNull View view, int position) {
        AddressBean addressData = this.adapter.getItem(position);
        if (addressData == null) {
            return;
        }
        switch (view.getId()) {

            case 2131362068:
            case 2131364656:
                // On itemType 0 rows the click makes the address default through the view model,
                // unless it already is. On other rows it picks the address, ignoring unavailable
                // ones, and ends the screen.
                if (addressData.getItemType() == 0) {
                    // 设置默认地址
                    if (!addressData.isDefault) {
                        viewModel.setDefaultAddress(addressData.id);
                    }
                } else {
                    if (!addressData.siteAvailable) {
                        return;
                    }
                    if (!addressData.isDefault) {
                        // Only entries matching the tapped id stay default in addressList, and
                        // that id is recorded in currentId.
                        for (AddressBean it : addressList) {
                            if (TextUtils.equals(it.id, addressData.id)) {
                                it.isDefault = true;
                                currentId = addressData.id;
                            } else {
                                it.isDefault = false;
                            }
                        }
                    }
                    finishWithAddress();
                }

                break;

            case 2131362759:
                // Removal goes through the view model; the lists here are not changed directly.
                viewModel.removeAddress(addressData.id);
                break;

            case 2131362784:
                // Opens the edit screen with this address; request code 200 makes onActivityResult
                // reload with the returned id.
                RouterManager.getInstance().build("/cider/addShoppingAddress")
                        .withBoolean("update_address_from_address_list", true)
                        .withParcelable("addressData", addressData)
                        .navigation(mActivity, 200);

                break;

            case 2131364507:
                // 展开不可用地址
                if (isBusy) {
                    return;
                }
                isBusy = true;
                showUnavailableSection();
                break;
        }
    }

    /**
     * Whole-row tap: unavailable rows are ignored, itemType 0 rows open the edit screen, and other
     * rows pick the address and return it.
     */
    @Override
    public void onClick(@NonNull BaseQuickAdapter<AddressBean, ?> adapter, @NonNull View view, int position) {
        AddressBean addressData = this.adapter.getItem(position);
        if (addressData == null) {
            return;
        }
        if (!addressData.siteAvailable) {
            return;
        }
        if (addressData.getItemType() == 0) {
            RouterManager.getInstance().build("/cider/addShoppingAddress")
                    .withBoolean("update_address_from_address_list", true)
                    .withParcelable("addressData", addressData)
                    .navigation(mActivity, 200);
        } else {
            if (!addressData.isDefault) {
                for (AddressBean it : addressList) {
                    if (TextUtils.equals(it.id, addressData.id)) {
                        it.isDefault = true;
                        currentId = addressData.id;
                    } else {
                        it.isDefault = false;
                    }
                }
            }
            finishWithAddress();
        }
    }
}
