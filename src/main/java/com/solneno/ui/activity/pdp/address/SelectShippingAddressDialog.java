/*
 * Shows the shopper's saved addresses in a bottom sheet, marks the address whose id matches the
 * preselected one, and reports the picked address to the rest of the app through an EventBus
 * event. The constructor stores its arguments and then builds the whole view in one pass. Opening
 * the sheet turns the product-page view model's availability off. Only a tap on the title text
 * turns it back on and asks the view model to post the pre-order country. Tapping an address posts
 * ChangeShippingCountryStateEvent and closes the sheet.
 */
package com.solneno.ui.activity.pdp.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.databinding.DialogSelectShippingAddressBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.pdp.PDPVM;
import com.solneno.ui.bean.AddressBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import com.solneno.ui.event.ChangeShippingCountryStateEvent;

import app.util2.ScreenSize;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectShippingAddressDialog extends BottomSheetDialog {

    public Context context;
    public List<AddressBean> addresses;
    public String selectedId;
    public PDPVM pdpVM;
    public String title;
    public DialogSelectShippingAddressBinding binding;

    public SelectShippingAddressDialog(Context context, int theme, PDPVM pdpVM, String title, List<AddressBean> list, String selectedId) {
        super(context, theme);
        this.context = context;
        this.pdpVM = pdpVM;
        this.title = title;
        // A null or empty list is replaced by a new empty list, so later code never sees a null
        // list.
        this.addresses = AppUtils.isListNotEmpty(list) ? list : new ArrayList<>();
        this.selectedId = selectedId;
        setupView();
    }

    private void setupView() {
        // With no addresses the method returns before inflating, so binding stays null and the
        // dialog gets no content view.
        if (!AppUtils.isListNotEmpty(addresses)) return;

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        binding = DialogSelectShippingAddressBinding.inflate(((Activity) context).getLayoutInflater());
        setContentView(binding.getRoot());
        if (pdpVM != null) {
            // Closing through the icon or by picking an address leaves availability off; only the
            // title-text handler sets it back to true.
            pdpVM.setAvailable(false);
        }
        binding.icon.setOnClickListener(v -> dismiss());
        // Both null and empty titles fall back to the fixed English text.
        if (TextUtils.isEmpty(title)) {
            binding.subtitleText.setText("Shipping to");
        } else {
            binding.subtitleText.setText(title);
        }

        SelectShippingAddressAdapter adapter = new SelectShippingAddressAdapter();
        adapter.submitList(addresses);
        // The selection is applied to the adapter before it is attached to the RecyclerView.
        selectCurrentAddress(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onAddressClicked(adapter, baseQuickAdapter, view, position);
        });
        binding.recyclerView.setAdapter(adapter);
        // Cap the list at 80% of the screen height, less a fixed 127dp
        int maxScrollHeight = (int) (ScreenSize.getScreenHeight(context) * 0.8 - AppUtils.dpToPx(127.0F));
        // For example, a 2000 px screen at density 2.0 gives 2000 * 0.8 = 1600, minus 254 px, so
        // 1346. The int cast drops any fraction.
        binding.scrollView.setMaxHeight(maxScrollHeight);

        binding.titleText.setText(TranslationManager.getTranslationOrResource("static.common.PDPChooseOtherAddress", 2131954099));
        // Tracks the tap, restores availability, and triggers the pre-order country request before
        // dismissing.
        binding.titleText.setOnClickListener(view -> {
            TrackingFacade.getInstance().trackTimeline();
            if (pdpVM != null) {
                pdpVM.setAvailable(true);
                pdpVM.postPreOrderCountry();
            }
            dismiss();
        });

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null)
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(2131101213));
        // Makes the window full width and only as tall as its content. The root view's layout
        // params are then set to match.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        binding.getRoot().setLayoutParams(layoutParams);
        // Posting defers the lookup until after the root has been laid out. After that the
        // behavior is found and dragging is switched off, so the sheet cannot be dragged.
        binding.getRoot().post(() -> {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setDraggable(false);
        });
    }

    /**
     * Takes the item from the adapter by position and ignores the tap if there is none. Otherwise
     * it marks the item selected, posts the change event, tracks the card and dismisses.
     */
    public final void onAddressClicked(SelectShippingAddressAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AddressBean bean = (AddressBean) baseQuickAdapter.getItem(position);
        if (bean == null) return;

        adapter.selectAddress(bean.id);
        adapter.notifyDataSetChanged();

        // The event carries three empty strings, then the address id and bean, then two nulls.
        EventBus.getDefault().post(new ChangeShippingCountryStateEvent("", "", "", bean.id, bean, null, null));
        TrackingFacade.getInstance().trackCardView(bean.id);
        dismiss();
    }

    /**
     * Checks every address for an id equal to selectedId and marks it selected when it matches.
     * The adapter is refreshed whenever the list is non-empty and an id is given, even if nothing
     * matched.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void selectCurrentAddress(SelectShippingAddressAdapter adapter) {
        if (AppUtils.isListNotEmpty(addresses)
                && !TextUtils.isEmpty(selectedId)) {
            for (int i = 0; i < addresses.size(); i++) {
                if (TextUtils.equals(addresses.get(i).id, selectedId)) {
                    adapter.selectAddress(selectedId);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
