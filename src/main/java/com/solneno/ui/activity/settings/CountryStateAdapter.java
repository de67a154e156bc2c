package com.solneno.ui.activity.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.fonts.FontsTextView;

import java.util.List;

/**
 * Lists address entries for picking. The check mark and bold text come from each bean's isSelected
 * flag, while the switch prompt compares against selectedName, so the two can disagree if they are
 * not kept in step.
 */
public class CountryStateAdapter extends RecyclerView.Adapter<CountryStateAdapter.ViewHolder> {
    public Context context;
    public String selectedName;
    public boolean switchEnabled;
    /**
     * Starts false. While true, every tap goes straight to the listener with no confirmation
     * dialog.
     */
    public boolean selectionLocked = false;
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList;
    public OnAddressSelectedListener listener;
    public LayoutInflater inflater;

    public interface OnAddressSelectedListener {
        void onAddressSelected(int position, PreOrderCountryListBean.GroupsBean.AddressListBean bean);
    }

    public CountryStateAdapter(Context context, List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList) {
        this.context = context;
        this.addressList = addressList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this for chaining. It does not notify the adapter, so the caller must refresh the
     * view after swapping the list.
     */
    public CountryStateAdapter setAddressList(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList) {
        this.addressList = addressList;
        return this;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public void setSelectionLocked(boolean selectionLocked) {
        this.selectionLocked = selectionLocked;
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The switch prompt compares names against this. A null value matches only entries whose name
     * is also null.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FontsTextView nameView;
        public ImageView checkIcon;
        public View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.btn_check);
            contentView = itemView.findViewById(R.id.content);
        }
    }

    @Override
    public CountryStateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131558764, parent, false);

        return new CountryStateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryStateAdapter.ViewHolder holder, int position) {
        // The position comes from getItemCount, so it is within the list that was current at bind
        // time.
        PreOrderCountryListBean.GroupsBean.AddressListBean addressListBean = addressList.get(position);
        holder.nameView.setText(addressListBean.name);

        if (addressListBean.isSelected) {
            holder.nameView.setTextTypeBold();
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextTypeRegular();
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        holder.checkIcon.setVisibility(addressListBean.isSelected ? View.VISIBLE : View.INVISIBLE);

        // The click captures the bind-time position. Tapping the already selected name, or tapping
        // while switching is disabled or locked, reports the tap without a dialog.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to a different, unlocked entry needs confirmation first
                if (switchEnabled && position >= 0 && position < addressList.size()
                        && !TextUtils.equals(selectedName, addressList.get(position).name)
                        && !selectionLocked) {
                    showSwitchDialog(position);
                } else {
                    notifyAddressSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder never runs against a null list.
        return addressList != null ? addressList.size() : 0;
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Cancel just dismisses it and
     * reports nothing.
     */
    public final void showSwitchDialog(final int position) {
        new TransInfoDialog.TransInfoBuilder(context)
                .setTitle(TranslationManager.getTranslationOrResource("setting.country.switchPopupTitle", 2131953545))
                .setMessageText(TranslationManager.getTranslationOrResource("static.common.SwitchAddress", 2131953575))
                .setCancelable(false)
                .setPositiveText(TranslationManager.getTranslationOrResource("setting.country.switchConfirm", 2131953544))
                .setPositiveBackground(AppCompatResources.getDrawable(context, 2131230923))
                .setPositiveTextColor(ContextCompat.getColor(context, 2131101259))
                .setPositiveTextStyle(1)
                .setOkClickListener((d, view) -> confirmSwitch(position, d, view))
                .setNegativeText(TranslationManager.getTranslationOrResource("static.common.cancel", 2131953554))
                .setNegativeTextColor(ContextCompat.getColor(context, 2131099792))
                .setNegativeTextStyle(2)
                .setNegativeBackground(AppCompatResources.getDrawable(context, 2131230928))
                .setCancelClickListener((d, view) -> dismissDialog(d, view))
                .build()
                .show();
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener sees it already closed.
     */
    public final void confirmSwitch(int position, Dialog dialog, View view) {
        dialog.dismiss();
        notifyAddressSelected(position);
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With no listener set, the tap is dropped.
     */
    public final void notifyAddressSelected(int position) {
        if (listener != null) {
            listener.onAddressSelected(position, addressList.get(position));
        }
    }
}
