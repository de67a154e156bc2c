/*
 * Binds the product-detail bottom sheet layout: a scroll container, several RecyclerViews, and
 * many text, image and container views for header prices, tags, sizes, colors, notify, restock,
 * shipping and pre-order rows. Callers inflate through either inflate method or hand an inflated
 * root to bind; both roads end in bind, which looks up every required id in a fixed order. One
 * child, layout_fit_size, is stored as a nested binding built from its view rather than as the
 * view itself. Any missing id aborts the whole bind with a NullPointerException naming it, and
 * nothing partial is returned.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LlProductdetailBottom2Binding implements ViewBinding {
  /**
   * Unlike the other fields, rootView is not final, so it can be reassigned after bind; getRoot
   * returns the value held at call time.
   */
  @NonNull
  public ConstraintLayout rootView;

  /**
   * The five RecyclerViews are looked up before anything else, in field order; bind attaches no
   * adapters or layout managers to them.
   */
  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final RecyclerView rvSkuSizeList;

  @NonNull
  public final RecyclerView rvProductSize;

  @NonNull
  public final RecyclerView rvProductColorStyle;

  @NonNull
  public final RecyclerView rvProductPicture;

  /**
   * Found as a descendant; findChildViewById skips the root, so this scroll view cannot be the
   * root itself.
   */
  @NonNull
  public final NestedScrollView scrollViewContainer;

  @NonNull
  public final FontsTextView tvSeeDetail;

  @NonNull
  public final LinearLayout rlSeeDetailContainer;

  /**
   * A ConstraintLayout child separate from rootView. The lookup skips the root, so a layout where
   * only the root carries cl_root_container fails to bind.
   */
  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * btnSubmit, btnFindSimilar and btnNotifyMe are declared as FontsTextView, so the views under
   * those ids must be FontsTextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FontsTextView btnSubmit;

  @NonNull
  public final LinearLayout llNotifyMe;

  @NonNull
  public final FontsTextView btnFindSimilar;

  /**
   * Holds the nested binding built from the layout_fit_size view rather than that view.
   */
  @NonNull
  public final LayoutFitSizeBinding layoutFitSize;

  @NonNull
  public final FontsTextView tvMoreSize;

  @NonNull
  public final LinearLayout llHotCountrySize;

  @NonNull
  public final FontsTextView tvTitleProductColor;

  @NonNull
  public final FontsTextView tvTitleProductSize;

  @NonNull
  public final FontsTextView tvHeaderPrice;

  @NonNull
  public final FontsTextView tvProductTag;

  @NonNull
  public final ImageView ivLightning;

  @NonNull
  public final LinearLayout llProductTagContainer;

  @NonNull
  public final FontsTextView tvHeaderOriginalPrice;

  @NonNull
  public final LinearLayout llBnplContentContainer;

  /**
   * The point container and its text are independent lookups from the root; bind does not check
   * that the text sits inside the container.
   */
  @NonNull
  public final LinearLayout llProductPointContainer;

  @NonNull
  public final FontsTextView tvProductPoint;

  @NonNull
  public final FontsTextView tvHeaderProductName;

  @NonNull
  public final FontsTextView tvProductColorPrintDesc;

  @NonNull
  public final LinearLayout llColorContainer;

  @NonNull
  public final LinearLayout llProductSizeContainer;

  @NonNull
  public final LinearLayout rlHotCountrySizeContainer;

  @NonNull
  public final ConstraintLayout clSizeHelpContainer;

  @NonNull
  public final LinearLayout llInfoBelowSize;

  @NonNull
  public final FontsTextView tvSizingHelpPlus;

  @NonNull
  public final FontsTextView tvBnplContent;

  @NonNull
  public final LinearLayout llReplenishment;

  @NonNull
  public final FontsTextView btnNotifyMe;

  @NonNull
  public final LinearLayout rlShippingAvailableContainer;

  @NonNull
  public final LinearLayout rlPreOrderInfoContainer;

  @NonNull
  public final LinearLayout rlRestockAlertContainer;

  @NonNull
  public final FontsTextView tvShippingAvailable;

  /**
   * The help and info icons are required like every other view; a layout that drops any one of
   * them makes bind throw.
   */
  @NonNull
  public final ImageView ivFastShipHelp;

  @NonNull
  public final ImageView ivPreOrderInfo;

  @NonNull
  public final ImageView ivPreorderHelp;

  @NonNull
  public final FontsTextView tvTipsInfoDetail;

  @NonNull
  public final FontsTextView tvRestockAlert;

  @NonNull
  public final FontsTextView tvRestockAlertNotifyMe;

  /**
   * Takes the views in exactly the order bind finds them, with the nested fit-size binding right
   * after btnFindSimilar; it copies references only and performs no checks.
   */
  public LlProductdetailBottom2Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTagList, @NonNull RecyclerView rvSkuSizeList, @NonNull RecyclerView rvProductSize, @NonNull RecyclerView rvProductColorStyle, @NonNull RecyclerView rvProductPicture, @NonNull NestedScrollView scrollViewContainer, @NonNull FontsTextView tvSeeDetail, @NonNull LinearLayout rlSeeDetailContainer, @NonNull ConstraintLayout clRootContainer, @NonNull ImageView ivCloseDialog, @NonNull FontsTextView btnSubmit, @NonNull LinearLayout llNotifyMe, @NonNull FontsTextView btnFindSimilar, @NonNull LayoutFitSizeBinding layoutFitSize, @NonNull FontsTextView tvMoreSize, @NonNull LinearLayout llHotCountrySize, @NonNull FontsTextView tvTitleProductColor, @NonNull FontsTextView tvTitleProductSize, @NonNull FontsTextView tvHeaderPrice, @NonNull FontsTextView tvProductTag, @NonNull ImageView ivLightning, @NonNull LinearLayout llProductTagContainer, @NonNull FontsTextView tvHeaderOriginalPrice, @NonNull LinearLayout llBnplContentContainer, @NonNull LinearLayout llProductPointContainer, @NonNull FontsTextView tvProductPoint, @NonNull FontsTextView tvHeaderProductName, @NonNull FontsTextView tvProductColorPrintDesc, @NonNull LinearLayout llColorContainer, @NonNull LinearLayout llProductSizeContainer, @NonNull LinearLayout rlHotCountrySizeContainer, @NonNull ConstraintLayout clSizeHelpContainer, @NonNull LinearLayout llInfoBelowSize, @NonNull FontsTextView tvSizingHelpPlus, @NonNull FontsTextView tvBnplContent, @NonNull LinearLayout llReplenishment, @NonNull FontsTextView btnNotifyMe, @NonNull LinearLayout rlShippingAvailableContainer, @NonNull LinearLayout rlPreOrderInfoContainer, @NonNull LinearLayout rlRestockAlertContainer, @NonNull FontsTextView tvShippingAvailable, @NonNull ImageView ivFastShipHelp, @NonNull ImageView ivPreOrderInfo, @NonNull ImageView ivPreorderHelp, @NonNull FontsTextView tvTipsInfoDetail, @NonNull FontsTextView tvRestockAlert, @NonNull FontsTextView tvRestockAlertNotifyMe) {
    this.rootView = rootView;
    this.rvTagList = rvTagList;
    this.rvSkuSizeList = rvSkuSizeList;
    this.rvProductSize = rvProductSize;
    this.rvProductColorStyle = rvProductColorStyle;
    this.rvProductPicture = rvProductPicture;
    this.scrollViewContainer = scrollViewContainer;
    this.tvSeeDetail = tvSeeDetail;
    this.rlSeeDetailContainer = rlSeeDetailContainer;
    this.clRootContainer = clRootContainer;
    this.ivCloseDialog = ivCloseDialog;
    this.btnSubmit = btnSubmit;
    this.llNotifyMe = llNotifyMe;
    this.btnFindSimilar = btnFindSimilar;
    this.layoutFitSize = layoutFitSize;
    this.tvMoreSize = tvMoreSize;
    this.llHotCountrySize = llHotCountrySize;
    this.tvTitleProductColor = tvTitleProductColor;
    this.tvTitleProductSize = tvTitleProductSize;
    this.tvHeaderPrice = tvHeaderPrice;
    this.tvProductTag = tvProductTag;
    this.ivLightning = ivLightning;
    this.llProductTagContainer = llProductTagContainer;
    this.tvHeaderOriginalPrice = tvHeaderOriginalPrice;
    this.llBnplContentContainer = llBnplContentContainer;
    this.llProductPointContainer = llProductPointContainer;
    this.tvProductPoint = tvProductPoint;
    this.tvHeaderProductName = tvHeaderProductName;
    this.tvProductColorPrintDesc = tvProductColorPrintDesc;
    this.llColorContainer = llColorContainer;
    this.llProductSizeContainer = llProductSizeContainer;
    this.rlHotCountrySizeContainer = rlHotCountrySizeContainer;
    this.clSizeHelpContainer = clSizeHelpContainer;
    this.llInfoBelowSize = llInfoBelowSize;
    this.tvSizingHelpPlus = tvSizingHelpPlus;
    this.tvBnplContent = tvBnplContent;
    this.llReplenishment = llReplenishment;
    this.btnNotifyMe = btnNotifyMe;
    this.rlShippingAvailableContainer = rlShippingAvailableContainer;
    this.rlPreOrderInfoContainer = rlPreOrderInfoContainer;
    this.rlRestockAlertContainer = rlRestockAlertContainer;
    this.tvShippingAvailable = tvShippingAvailable;
    this.ivFastShipHelp = ivFastShipHelp;
    this.ivPreOrderInfo = ivPreOrderInfo;
    this.ivPreorderHelp = ivPreorderHelp;
    this.tvTipsInfoDetail = tvTipsInfoDetail;
    this.tvRestockAlert = tvRestockAlert;
    this.tvRestockAlertNotifyMe = tvRestockAlertNotifyMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlProductdetailBottom2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlProductdetailBottom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root instead of the parent; when
    // requested, attaching is done by addView after inflation and before bind.
    View root = inflater.inflate(R.layout.ll_productdetail_bottom2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Scoping bind to the new root keeps the lookups inside this layout even after it was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LlProductdetailBottom2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup in this block writes its id before searching, and each null result breaks out
    // to the shared error path, so the thrown message always names the first missing id.
    missingId: {
      id = R.id.rv_tag_list;
      // findChildViewById returns a generic type that is cast on assignment, so a view of another
      // class under rv_tag_list throws ClassCastException here instead of the missing-id error.
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.rv_sku_size_list;
      RecyclerView rvSkuSizeList = ViewBindings.findChildViewById(rootView, id);
      if (rvSkuSizeList == null) {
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

      id = R.id.rv_product_picture;
      RecyclerView rvProductPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvProductPicture == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      NestedScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_see_detail;
      FontsTextView tvSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeDetail == null) {
        break missingId;
      }

      id = R.id.rl_see_detail_container;
      LinearLayout rlSeeDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSeeDetailContainer == null) {
        break missingId;
      }

      id = R.id.cl_root_container;
      ConstraintLayout clRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (clRootContainer == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      FontsTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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
      // Looked up as a plain View because its binding, not the view, is what gets stored.
      View layoutFitSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutFitSize == null) {
        break missingId;
      }
      // Built as soon as the view is found, before the remaining lookups. An exception from this
      // nested bind leaves this method directly and skips the missing-id message below.
      LayoutFitSizeBinding binding_layoutFitSize = LayoutFitSizeBinding.bind(layoutFitSize);

      id = R.id.tv_more_size;
      FontsTextView tvMoreSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSize == null) {
        break missingId;
      }

      id = R.id.ll_hot_country_size;
      // The lookups from here on run only once the fit-size binding exists, so a failure inside
      // the included layout is reported before any later missing id.
      LinearLayout llHotCountrySize = ViewBindings.findChildViewById(rootView, id);
      if (llHotCountrySize == null) {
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

      id = R.id.tv_header_price;
      FontsTextView tvHeaderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_tag;
      FontsTextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTag == null) {
        break missingId;
      }

      id = R.id.iv_lightning;
      ImageView ivLightning = ViewBindings.findChildViewById(rootView, id);
      if (ivLightning == null) {
        break missingId;
      }

      // The tag container is found after its text and icon. Order here only decides which missing
      // id is reported first, since every search starts from the root.
      id = R.id.ll_product_tag_container;
      LinearLayout llProductTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProductTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_header_original_price;
      FontsTextView tvHeaderOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderOriginalPrice == null) {
        break missingId;
      }

      id = R.id.ll_bnpl_content_container;
      LinearLayout llBnplContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBnplContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_product_point_container;
      LinearLayout llProductPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProductPointContainer == null) {
        break missingId;
      }

      id = R.id.tv_product_point;
      FontsTextView tvProductPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPoint == null) {
        break missingId;
      }

      id = R.id.tv_header_product_name;
      FontsTextView tvHeaderProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_color_print_desc;
      FontsTextView tvProductColorPrintDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProductColorPrintDesc == null) {
        break missingId;
      }

      id = R.id.ll_color_container;
      LinearLayout llColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llColorContainer == null) {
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
      // A second ConstraintLayout child; like clRootContainer, it must be a descendant of the
      // root, not the root itself.
      ConstraintLayout clSizeHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSizeHelpContainer == null) {
        break missingId;
      }

      id = R.id.ll_info_below_size;
      LinearLayout llInfoBelowSize = ViewBindings.findChildViewById(rootView, id);
      if (llInfoBelowSize == null) {
        break missingId;
      }

      id = R.id.tv_sizing_help_plus;
      FontsTextView tvSizingHelpPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvSizingHelpPlus == null) {
        break missingId;
      }

      id = R.id.tv_bnpl_content;
      FontsTextView tvBnplContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBnplContent == null) {
        break missingId;
      }

      id = R.id.ll_replenishment;
      LinearLayout llReplenishment = ViewBindings.findChildViewById(rootView, id);
      if (llReplenishment == null) {
        break missingId;
      }

      id = R.id.btn_notify_me;
      FontsTextView btnNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifyMe == null) {
        break missingId;
      }

      id = R.id.rl_shipping_available_container;
      // The shipping, pre-order and restock containers are found before their text and icon
      // children, but each search starts from the root, so nesting in the layout is not checked.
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

      id = R.id.tv_restock_alert;
      FontsTextView tvRestockAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvRestockAlert == null) {
        break missingId;
      }

      id = R.id.tv_restock_alert_notify_me;
      // Last lookup; getting past it means every listed id was found.
      FontsTextView tvRestockAlertNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRestockAlertNotifyMe == null) {
        break missingId;
      }

      // The root cast happens only after all lookups. A non-ConstraintLayout root throws
      // ClassCastException here, after the nested fit-size binding was already built.
      return new LlProductdetailBottom2Binding((ConstraintLayout) rootView, rvTagList, rvSkuSizeList, rvProductSize, rvProductColorStyle, rvProductPicture, scrollViewContainer, tvSeeDetail, rlSeeDetailContainer, clRootContainer, ivCloseDialog, btnSubmit, llNotifyMe, btnFindSimilar, binding_layoutFitSize, tvMoreSize, llHotCountrySize, tvTitleProductColor, tvTitleProductSize, tvHeaderPrice, tvProductTag, ivLightning, llProductTagContainer, tvHeaderOriginalPrice, llBnplContentContainer, llProductPointContainer, tvProductPoint, tvHeaderProductName, tvProductColorPrintDesc, llColorContainer, llProductSizeContainer, rlHotCountrySizeContainer, clSizeHelpContainer, llInfoBelowSize, tvSizingHelpPlus, tvBnplContent, llReplenishment, btnNotifyMe, rlShippingAvailableContainer, rlPreOrderInfoContainer, rlRestockAlertContainer, tvShippingAvailable, ivFastShipHelp, ivPreOrderInfo, ivPreorderHelp, tvTipsInfoDetail, tvRestockAlert, tvRestockAlertNotifyMe);
    }
    // id holds the failed lookup. For example, if tv_product_point is missing,
    // tv_header_product_name and every later id are never searched, and the message gives
    // tv_product_point in the full package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
