/*
 * Lets the user pick a shipping address from a list in a bottom sheet that cannot be dragged, or
 * choose to use another address. The constructor normalises the list. initContentView then
 * inflates the binding, preselects the row matching addressId through setUserSelectAddressId, and
 * wires the clicks. Picking a row marks it selected, posts a ChangeShippingCountryStateEvent
 * carrying the address on the default EventBus, reports the click and closes the sheet. Opening
 * calls setAvailable(false) on the view model; only the other-address link sets it back to true,
 * and that link also calls postPreOrderCountry.
 */
package com.solneno.ui.activity.productdetail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solneno.R;
import com.solneno.databinding.DialogSelectShippingAddressBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.activity.pdp.PDPVM;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.event.ChangeShippingCountryStateEvent;
import app.util2.ScreenSize;
import app.util2.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectShippingAddressDialog extends BottomSheetDialog {

    private Context mContext;
    /**
     * Optional; every use is null-checked.
     */
    private PDPVM mViewModel;
    private String mTitle;
    private List<AddressBean> mDataList;
    private DialogSelectShippingAddressBinding mBinding;
    private String addressId;

    public SelectShippingAddressDialog(@NonNull Context context, int theme, PDPVM viewModel,
                                       String title, List<AddressBean> addressInfoList, String addressId) {
        super(context, theme);
        mContext = context;
        mViewModel = viewModel;
        mTitle = title;

        // A null or empty list becomes a new empty list, which makes initContentView return early
        // and leaves the dialog without content.
        if (!AppUtils.notEmpty(addressInfoList)) {
            mDataList = new ArrayList<>();
        } else {
            mDataList = addressInfoList;
        }
        this.addressId = addressId;
        initContentView();
    }

    private void initContentView() {
        if (!AppUtils.notEmpty(mDataList)) {
            return;
        }

        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mBinding = DialogSelectShippingAddressBinding.inflate(((Activity) mContext).getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Only the other-address click sets this back to true; closing by the icon or by picking a
        // row leaves it false.
        if (mViewModel != null) {
            mViewModel.setAvailable(false);
        }

        mBinding.ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null or empty title falls back to fixed English text that is not translated.
        if (TextUtils.isEmpty(mTitle)) {
            mBinding.tvDialogTitle.setText("Shipping to");
        } else {
            mBinding.tvDialogTitle.setText(mTitle);
        }

        SelectShippingAddressAdapter addressAdapter = new SelectShippingAddressAdapter(mDataList);
        // Applied before the adapter is attached, so the first layout already shows the
        // preselected row.
        setUserSelectAddressId(addressAdapter);
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The event's first three arguments are empty strings and its last two are null;
                // the address id and bean carry the choice.
                AddressBean addressInfoBean = addressAdapter.getData().get(position);
                addressAdapter.setSelectedAddressId(addressInfoBean.id);
                addressAdapter.notifyDataSetChanged();
                ChangeShippingCountryStateEvent event = new ChangeShippingCountryStateEvent("", "", "",
                        addressInfoBean.id, addressInfoBean, null, null);
                EventBus.getDefault().post(event);
                ReportPointManager.getInstance().reportPdpCountryChooseAddressItemClickEvent(addressInfoBean.id);
                dismiss();
            }
        });
        mBinding.rvAddressList.setAdapter(addressAdapter);

        // Caps the scroll area at 95% of the screen height minus 127dp.
        int maxContentHeight = (int) (ScreenSize.getScreenHeight(mContext) * 0.95 - AppUtils.dip2px(127));
        mBinding.nestedScrollView.setMaxHeight(maxContentHeight);
        String translationByKey = TranslationManager.getInstance().getTranslationByKey("static.common.PDPChooseOtherAddress", R.string.use_other_shipping_address);
        mBinding.tvChangeOtherAddress.setText(translationByKey);
        // Reports the click, sets availability back to true and asks the view model to post the
        // pre-order country, then closes.
        mBinding.tvChangeOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportPointManager.getInstance().reportPdpCountryChooseOtherClickEvent();
                if (mViewModel != null) {
                    mViewModel.setAvailable(true);
                    mViewModel.postPreOrderCountry();
                }
                dismiss();
            }
        });
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams layoutParams = mBinding.getRoot().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBinding.getRoot().setLayoutParams(layoutParams);
        // Posted so the sheet's behaviour can be found after attachment; dragging is turned off so
        // the sheet cannot be swiped away.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior from = BottomSheetBehavior.from((View) findViewById(R.id.design_bottom_sheet));
                from.setDraggable(false);
            }
        });
    }

    /**
     * Selects addressId only when some entry has that id; an empty or unknown id leaves the
     * adapter's selection unchanged, and duplicate ids just set the same value again.
     */
    private void setUserSelectAddressId(SelectShippingAddressAdapter addressAdapter) {
        if (AppUtils.notEmpty(mDataList)) {
            if (!TextUtils.isEmpty(addressId)) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (TextUtils.equals(mDataList.get(i).id, addressId)) {
                        addressAdapter.setSelectedAddressId(addressId);
                    }
                }
                addressAdapter.notifyDataSetChanged();
            }
        }
    }
}
