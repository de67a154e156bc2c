/*
 * Shows a bottom sheet that lists the products with too little stock and offers two ways out: back
 * to the cart, or change the address. The constructor stores the list and the address id and then
 * calls initView. initView inflates the layout, sets the texts and click handlers, styles the
 * sheet, and finally calls updateProductListHeight. That method attaches the adapter made by
 * createAdapter and sizes the list from the screen height. Both buttons route somewhere and then
 * dismiss the dialog, and both cast context to Activity. The cart button also finishes that
 * activity. The address button opens the address page for a result with request code 100.
 */
package com.solneno.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.PlaceBean;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import router.RouterManager;

import java.util.List;

import app.util2.AppUtils;
import app.util2.ScreenSize;

/**
 * Bottom sheet listing the products with insufficient stock for the chosen address.
 */
public class OutOfStockDialog extends BottomSheetDialog {

    public View rootView;
    public ImageView closeButton;
    public TextView titleText;
    public TextView contentText;
    public RecyclerView productList;
    public FontsTextView backToCartButton;
    public FontsTextView changeAddressButton;
    /**
     * Rows for the list. When this is null, initView stops before inflating anything, so every
     * view field stays null.
     */
    public List<PlaceBean.InsufficientStockProducts> stockProducts;
    public Context context;

    /**
     * Passed unchanged to the address page as its addressId extra.
     */
    public String addressId;

    /**
     * initView runs inside the constructor, so every field it reads must be assigned before the
     * call.
     */
    public OutOfStockDialog(Context context, int theme, List<PlaceBean.InsufficientStockProducts> stockProducts, String addressId) {
        super(context, theme);
        this.context = context;
        this.stockProducts = stockProducts;
        this.addressId = addressId;
        initView();
    }

    public void initView() {
        // With no list the dialog gets no content view at all.
        if (this.stockProducts == null) return;

        rootView = LayoutInflater.from(context)
                .inflate(R.layout.address_error_recommend_list, null);
        setContentView(rootView);

        closeButton = rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleText = rootView.findViewById(R.id.title_out_stock);
        // Each text is looked up by a translation key paired with a resource id.
        titleText.setText(TranslationManager.getTranslationOrResource("checkout.popup.content1", 2131952854));

        contentText = rootView.findViewById(R.id.title_content);
        contentText.setText(TranslationManager.getTranslationOrResource("checkout.popup.content2", 2131952855));

        productList = rootView.findViewById(R.id.list_out_of_stock);

        backToCartButton = rootView.findViewById(R.id.back_to_cart_button);
        changeAddressButton = rootView.findViewById(R.id.change_address_button);

        // Every row gets 8 dp of space above it, including the first row.
        productList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dpToPx(8.0F);
            }
        });

        backToCartButton.setText(TranslationManager.getTranslationOrResource("shoppingBag.addItemsPage.backToCart", 2131951792));
        backToCartButton.setTextTypeBold();
        backToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转购物车
                RouterManager.getInstance().build("/cider/cart")
                        .navigation();
                ((Activity) context).finish();
                // The host activity is finished before the dialog is dismissed, so the cart page
                // takes the place of the current screen. The click is tracked last.
                dismiss();
                TrackingFacade.getInstance().trackBackToCartClick();
            }
        });

        changeAddressButton.setText(TranslationManager.getTranslationOrResource("checkout.address.errorPopupButtonChange", 2131953431));
        changeAddressButton.setTextTypeBold();
        // openAddressPage has the shape of View.OnClickListener.onClick, so a method reference
        // serves as the listener.
        changeAddressButton.setOnClickListener(this::openAddressPage);

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The Material sheet container is looked up by its library id so it can be painted white
        // behind the inflated layout.
        View bottomSheet =
                getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(
                    getContext().getResources().getColor((R.color.color_FFFFFF)));
        }

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ScreenSize.getRealWindowHeight(context);
        ScreenSize.getStatusNavHeight(context);
        // rootView has params to change only because setContentView has already placed it in the
        // sheet.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(params);
        // Posted so it runs after the sheet exists and is laid out. A non-hideable behavior cannot
        // be dragged down to hide the sheet.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior.from(
                                findViewById(com.google.android.material.R.id.design_bottom_sheet))
                        .setHideable(false);
            }
        });

        updateProductListHeight();
    }

    /**
     * Every call builds a new OutOfStockAdapter filled with the given list.
     */
    public final RecyclerView.Adapter createAdapter(List<PlaceBean.InsufficientStockProducts> stockProducts) {
        BaseQuickAdapter<PlaceBean.InsufficientStockProducts, QuickViewHolder> rvAdapter = new OutOfStockAdapter();
        rvAdapter.submitList(stockProducts);
        return rvAdapter;
    }

    /**
     * An empty list gets no adapter, but the height is still set below.
     */
    public void updateProductListHeight() {
        if(null != this.stockProducts && !this.stockProducts.isEmpty()) {
            this.productList.setAdapter(createAdapter(this.stockProducts));
        }
        int realWindowHeight = ScreenSize.getRealWindowHeight(context);
        final int statusNavHegit = ScreenSize.getStatusNavHeight(context);
        ViewGroup.LayoutParams prodListParams = productList.getLayoutParams();
        prodListParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Seven or more items fix the height. For example, a real height of 2400 px with 200 px of
        // status and navigation bars gives (2400 - 200) * 0.75 = 1650 px, and the rows scroll
        // inside it. With six or fewer items the list wraps its content.
        if (stockProducts.size() >= 7) {
            // long lists are capped at three quarters of the usable screen height
            prodListParams.height = (int) ((realWindowHeight - statusNavHegit) * 0.75);
        } else {
            prodListParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        productList.setLayoutParams(prodListParams);
    }

    /**
     * Opens the address page with showType 1 and the stored address id. Its result comes back to
     * the host activity's onActivityResult under request code 100. The dialog closes right after
     * starting it.
     */
    public final void openAddressPage(View v) {
        RouterManager.getInstance().build("/user/address")
                .withInt("showType", 1)
                .withString("addressId", addressId)
                .navigation((Activity) context, 100);
        dismiss();
    }
}
