/*
 * Collects the children of the ac_dialog_product_color_size layout that callers need, including
 * three lists, a scroll container, a nested ConstraintLayout and an included layout reached
 * through its own binding. Either inflate overload builds the tree and passes its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind looks the ids up in one fixed
 * order, stops at the first one it cannot find and throws with that id's resource name, so a
 * returned holder has every field set. All fields are final, so a holder keeps pointing at the
 * same views for its lifetime.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_dialog_product_color_size that the callers use.
 */
public final class AcDialogProductColorSizeBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and returned by getRoot. Its ConstraintLayout type is
   * fixed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is found by the id that spells its name in snake_case, for example
   * llInfoBelowSize by R.id.ll_info_below_size. Each is non-null once bind returns.
   */
  @NonNull
  public final LinearLayout llInfoBelowSize;

  /**
   * Declared as LinearLayout, so if the layout ever puts another view type at this id, the
   * assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout rlShippingAvailableContainer;

  @NonNull
  public final LinearLayout rlPreOrderInfoContainer;

  @NonNull
  public final LinearLayout rlRestockAlertContainer;

  @NonNull
  public final FontsTextView tvShippingAvailable;

  @NonNull
  public final ImageView ivFastShipHelp;

  @NonNull
  public final ImageView ivPreOrderInfo;

  @NonNull
  public final ImageView ivPreorderHelp;

  @NonNull
  public final FontsTextView tvTipsInfoDetail;

  /**
   * This list, rvProductSize and rvProductColorStyle are three separate RecyclerViews, and nothing
   * here sets an adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView rvSkuSizeList;

  @NonNull
  public final FontsTextView tvRestockAlert;

  @NonNull
  public final FontsTextView tvRestockAlertNotifyMe;

  /**
   * Only a reference is kept and no click listener is set here, so any reaction to a tap depends
   * on the caller wiring this view.
   */
  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final RecyclerView rvProductSize;

  @NonNull
  public final RecyclerView rvProductColorStyle;

  @NonNull
  public final LinearLayout llReplenishment;

  @NonNull
  public final FontsTextView btnSubmit;

  @NonNull
  public final FontsTextView btnNotifyMe;

  @NonNull
  public final LinearLayout llNotifyMe;

  @NonNull
  public final FontsTextView btnFindSimilar;

  /**
   * Holds a binding rather than a view. The included layout's root is reached with
   * layoutFitSize.getRoot(), and its children through that binding's own fields.
   */
  @NonNull
  public final LayoutFitSizeBinding layoutFitSize;

  @NonNull
  public final FontsTextView tvMoreSize;

  @NonNull
  public final LinearLayout llHotCountrySize;

  @NonNull
  public final ImageView ivBottomBtnLiveChat;

  @NonNull
  public final FontsTextView tvProductColorPrintDesc;

  /**
   * Held as NestedScrollView so callers can scroll it directly. It is one of the children bind
   * looks up, not the root.
   */
  @NonNull
  public final NestedScrollView scrollViewContainer;

  @NonNull
  public final LinearLayout llColorContainer;

  @NonNull
  public final FontsTextView tvSizingHelpPlus;

  @NonNull
  public final FontsTextView tvFreeShippingInfo;

  @NonNull
  public final LinearLayout llProductSizeContainer;

  @NonNull
  public final LinearLayout rlHotCountrySizeContainer;

  /**
   * A ConstraintLayout nested inside the root. bind finds it like any other child, so it plays no
   * part in the root cast.
   */
  @NonNull
  public final ConstraintLayout clSizeHelpContainer;

  @NonNull
  public final FontsTextView tvTitleProductColor;

  @NonNull
  public final FontsTextView tvTitleProductSize;

  /**
   * Private, so bind is its only caller. Many parameters share a type, such as the FontsTextView
   * ones, so swapping two arguments in bind's call would still compile and wire the wrong views.
   * Keep this list and that call in the same order.
   */
  private AcDialogProductColorSizeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llInfoBelowSize, @NonNull LinearLayout rlShippingAvailableContainer, @NonNull LinearLayout rlPreOrderInfoContainer, @NonNull LinearLayout rlRestockAlertContainer, @NonNull FontsTextView tvShippingAvailable, @NonNull ImageView ivFastShipHelp, @NonNull ImageView ivPreOrderInfo, @NonNull ImageView ivPreorderHelp, @NonNull FontsTextView tvTipsInfoDetail, @NonNull RecyclerView rvSkuSizeList, @NonNull FontsTextView tvRestockAlert, @NonNull FontsTextView tvRestockAlertNotifyMe, @NonNull ImageView ivCloseDialog, @NonNull LinearLayout llContentContainer, @NonNull RecyclerView rvProductSize, @NonNull RecyclerView rvProductColorStyle, @NonNull LinearLayout llReplenishment, @NonNull FontsTextView btnSubmit, @NonNull FontsTextView btnNotifyMe, @NonNull LinearLayout llNotifyMe, @NonNull FontsTextView btnFindSimilar, @NonNull LayoutFitSizeBinding layoutFitSize, @NonNull FontsTextView tvMoreSize, @NonNull LinearLayout llHotCountrySize, @NonNull ImageView ivBottomBtnLiveChat, @NonNull FontsTextView tvProductColorPrintDesc, @NonNull NestedScrollView scrollViewContainer, @NonNull LinearLayout llColorContainer, @NonNull FontsTextView tvSizingHelpPlus, @NonNull FontsTextView tvFreeShippingInfo, @NonNull LinearLayout llProductSizeContainer, @NonNull LinearLayout rlHotCountrySizeContainer, @NonNull ConstraintLayout clSizeHelpContainer, @NonNull FontsTextView tvTitleProductColor, @NonNull FontsTextView tvTitleProductSize) {
    this.rootView = rootView;
    this.llInfoBelowSize = llInfoBelowSize;
    this.rlShippingAvailableContainer = rlShippingAvailableContainer;
    this.rlPreOrderInfoContainer = rlPreOrderInfoContainer;
    this.rlRestockAlertContainer = rlRestockAlertContainer;
    this.tvShippingAvailable = tvShippingAvailable;
    this.ivFastShipHelp = ivFastShipHelp;
    this.ivPreOrderInfo = ivPreOrderInfo;
    this.ivPreorderHelp = ivPreorderHelp;
    this.tvTipsInfoDetail = tvTipsInfoDetail;
    this.rvSkuSizeList = rvSkuSizeList;
    this.tvRestockAlert = tvRestockAlert;
    this.tvRestockAlertNotifyMe = tvRestockAlertNotifyMe;
    this.ivCloseDialog = ivCloseDialog;
    this.llContentContainer = llContentContainer;
    this.rvProductSize = rvProductSize;
    this.rvProductColorStyle = rvProductColorStyle;
    this.llReplenishment = llReplenishment;
    this.btnSubmit = btnSubmit;
    this.btnNotifyMe = btnNotifyMe;
    this.llNotifyMe = llNotifyMe;
    this.btnFindSimilar = btnFindSimilar;
    this.layoutFitSize = layoutFitSize;
    this.tvMoreSize = tvMoreSize;
    this.llHotCountrySize = llHotCountrySize;
    this.ivBottomBtnLiveChat = ivBottomBtnLiveChat;
    this.tvProductColorPrintDesc = tvProductColorPrintDesc;
    this.scrollViewContainer = scrollViewContainer;
    this.llColorContainer = llColorContainer;
    this.tvSizingHelpPlus = tvSizingHelpPlus;
    this.tvFreeShippingInfo = tvFreeShippingInfo;
    this.llProductSizeContainer = llProductSizeContainer;
    this.rlHotCountrySizeContainer = rlHotCountrySizeContainer;
    this.clSizeHelpContainer = clSizeHelpContainer;
    this.tvTitleProductColor = tvTitleProductColor;
    this.tvTitleProductSize = tvTitleProductSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static AcDialogProductColorSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the layout root's layout_ attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDialogProductColorSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root's layout attributes become layout params for
    // that parent. Attachment is left false so the returned view is the layout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.ac_dialog_product_color_size, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on the next line,
    // because parent is used there unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDialogProductColorSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the view that was
    // absent. The code after the block turns that id into the exception message.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. If both iv_close_dialog and
      // btn_submit were missing, only iv_close_dialog would be reported, because it is checked
      // earlier.
      id = R.id.ll_info_below_size;
      LinearLayout llInfoBelowSize = ViewBindings.findChildViewById(rootView, id);
      if (llInfoBelowSize == null) {
        break missingId;
      }

      id = R.id.rl_shipping_available_container;
      LinearLayout rlShippingAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlShippingAvailableContainer == null) {
        break missingId;
      }

      id = R.id.rl_pre_order_info_container;
      LinearLayout rlPreOrderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPreOrderInfoContainer == null) {
        break missingId;
      }

      id = R.id.rl_restock_alert_container;
      LinearLayout rlRestockAlertContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRestockAlertContainer == null) {
        break missingId;
      }

      id = R.id.tv_shipping_available;
      FontsTextView tvShippingAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAvailable == null) {
        break missingId;
      }

      id = R.id.iv_fast_ship_help;
      ImageView ivFastShipHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivFastShipHelp == null) {
        break missingId;
      }

      id = R.id.iv_pre_order_info;
      ImageView ivPreOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPreOrderInfo == null) {
        break missingId;
      }

      id = R.id.iv_preorder_help;
      ImageView ivPreorderHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivPreorderHelp == null) {
        break missingId;
      }

      id = R.id.tv_tips_info_detail;
      FontsTextView tvTipsInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInfoDetail == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // Each id here must therefore belong to a view inside the root.
      id = R.id.rv_sku_size_list;
      RecyclerView rvSkuSizeList = ViewBindings.findChildViewById(rootView, id);
      if (rvSkuSizeList == null) {
        break missingId;
      }

      id = R.id.tv_restock_alert;
      FontsTextView tvRestockAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvRestockAlert == null) {
        break missingId;
      }

      id = R.id.tv_restock_alert_notify_me;
      FontsTextView tvRestockAlertNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRestockAlertNotifyMe == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.rv_product_size;
      RecyclerView rvProductSize = ViewBindings.findChildViewById(rootView, id);
      if (rvProductSize == null) {
        break missingId;
      }

      id = R.id.rv_product_color_style;
      RecyclerView rvProductColorStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvProductColorStyle == null) {
        break missingId;
      }

      id = R.id.ll_replenishment;
      LinearLayout llReplenishment = ViewBindings.findChildViewById(rootView, id);
      if (llReplenishment == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      FontsTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_notify_me;
      FontsTextView btnNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifyMe == null) {
        break missingId;
      }

      id = R.id.ll_notify_me;
      LinearLayout llNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyMe == null) {
        break missingId;
      }

      id = R.id.btn_find_similar;
      FontsTextView btnFindSimilar = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSimilar == null) {
        break missingId;
      }

      id = R.id.layout_fit_size;
      // The include's root is first found as a plain View, so its presence is checked the same way
      // as every other id before it is wrapped.
      View layoutFitSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutFitSize == null) {
        break missingId;
      }
      // This bind runs before tv_more_size and the later ids are looked up, so any exception from
      // LayoutFitSizeBinding.bind surfaces before those ids are checked.
      LayoutFitSizeBinding binding_layoutFitSize = LayoutFitSizeBinding.bind(layoutFitSize);

      id = R.id.tv_more_size;
      FontsTextView tvMoreSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSize == null) {
        break missingId;
      }

      id = R.id.ll_hot_country_size;
      LinearLayout llHotCountrySize = ViewBindings.findChildViewById(rootView, id);
      if (llHotCountrySize == null) {
        break missingId;
      }

      id = R.id.iv_bottom_btn_live_chat;
      ImageView ivBottomBtnLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBtnLiveChat == null) {
        break missingId;
      }

      id = R.id.tv_product_color_print_desc;
      FontsTextView tvProductColorPrintDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProductColorPrintDesc == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      // Like every lookup here, this accepts the view only if it sits below the root. A
      // NestedScrollView used as the root itself would not be found by this id.
      NestedScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.ll_color_container;
      LinearLayout llColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llColorContainer == null) {
        break missingId;
      }

      id = R.id.tv_sizing_help_plus;
      FontsTextView tvSizingHelpPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvSizingHelpPlus == null) {
        break missingId;
      }

      id = R.id.tv_free_shipping_info;
      FontsTextView tvFreeShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeShippingInfo == null) {
        break missingId;
      }

      id = R.id.ll_product_size_container;
      LinearLayout llProductSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProductSizeContainer == null) {
        break missingId;
      }

      id = R.id.rl_hot_country_size_container;
      LinearLayout rlHotCountrySizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlHotCountrySizeContainer == null) {
        break missingId;
      }

      id = R.id.cl_size_help_container;
      // Looked up as a child even though it has the same type as the root. Only the root goes
      // through the ConstraintLayout cast at the return below.
      ConstraintLayout clSizeHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSizeHelpContainer == null) {
        break missingId;
      }

      id = R.id.tv_title_product_color;
      FontsTextView tvTitleProductColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProductColor == null) {
        break missingId;
      }

      id = R.id.tv_title_product_size;
      FontsTextView tvTitleProductSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProductSize == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to ConstraintLayout throws
      // ClassCastException if bind was given some other root type.
      return new AcDialogProductColorSizeBinding((ConstraintLayout) rootView, llInfoBelowSize, rlShippingAvailableContainer, rlPreOrderInfoContainer, rlRestockAlertContainer, tvShippingAvailable, ivFastShipHelp, ivPreOrderInfo, ivPreorderHelp, tvTipsInfoDetail, rvSkuSizeList, tvRestockAlert, tvRestockAlertNotifyMe, ivCloseDialog, llContentContainer, rvProductSize, rvProductColorStyle, llReplenishment, btnSubmit, btnNotifyMe, llNotifyMe, btnFindSimilar, binding_layoutFitSize, tvMoreSize, llHotCountrySize, ivBottomBtnLiveChat, tvProductColorPrintDesc, scrollViewContainer, llColorContainer, tvSizingHelpPlus, tvFreeShippingInfo, llProductSizeContainer, rlHotCountrySizeContainer, clSizeHelpContainer, tvTitleProductColor, tvTitleProductSize);
    }
    // getResourceName turns the int id into its full resource name. For example, when tv_more_size
    // is missing the message ends in id/tv_more_size, which shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
