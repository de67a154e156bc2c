/*
 * Gives typed access to the views of the item_od_product layout for code that fills a product row.
 * inflate builds the tree from R.layout.item_od_product and passes the root to bind. bind looks up
 * twenty-one required children in a fixed order and constructs the object with the root cast to
 * ConstraintLayout, then hands it to bindExtras. bindExtras assigns a second group of public,
 * non-final fields on the same instance. Both stages stop at the first absent id and throw a
 * NullPointerException carrying that id's resource name, so a returned binding has every field
 * set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds references only. Nothing here sets text, images, adapters or layout managers, so the two
 * RecyclerView fields come back exactly as the layout declares them.
 */
public final class ItemOdProductBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot. The layout's outermost element has to be a
   * ConstraintLayout, or the cast in bind throws.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Declared as ShapeableImageView, not plain ImageView. The view under product_image must
   * therefore be that Material class or a subclass for the lookup's implied cast to succeed.
   */
  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  /**
   * Found by id only. This class attaches no adapter or layout manager, so showing items is left
   * to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final FontsTextView nameText;

  @NonNull
  public final FontsTextView priceText;

  @NonNull
  public final FontsTextView brandText;

  @NonNull
  public final FontsTextView quantityText;

  @NonNull
  public final FontsTextView oldPriceText;

  @NonNull
  public final FontsTextView discountText;

  @NonNull
  public final FontsTextView ratingText;

  @NonNull
  public final FontsTextView reviewText;

  @NonNull
  public final FontsTextView stockText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivProductImage;
  /**
   * Non-final because bindExtras assigns these after construction. Objects made by calling the
   * constructor directly keep them null, the annotation notwithstanding, while bind always fills
   * them before returning.
   */
  @NonNull
  public FontsTextView tvBoldPrice;
  @NonNull
  public FontsTextView tvProductColorSizeNumber;
  @NonNull
  public RecyclerView rvTagList;
  @NonNull
  public LinearLayout llPreOrderInfoContainer;
  @NonNull
  public FontsTextView tvPreOrderInfo;
  @NonNull
  public LinearLayout llProductCancelContainer;
  @NonNull
  public LinearLayout llFinalSaleContainer;
  @NonNull
  public FontsTextView tvProductCancel;
  @NonNull
  public FontsTextView tvFinalSale;
  /**
   * Declared as ConstraintLayout, unlike refundLayout below, which is a LinearLayout. Each field's
   * declared class must match the view class found under its own id.
   */
  @NonNull
  public ConstraintLayout clRefundContainer;
  @NonNull
  public FontsTextView tvRefundInfo;
  @NonNull
  public ConstraintLayout clEditContainer;
  @NonNull
  public FontsTextView tvEditInfo;
  /**
   * Has its own id, product_name_text, distinct from name_text, which feeds the final nameText
   * field. Both lookups must succeed.
   */
  @NonNull
  public FontsTextView productNameText;
  @NonNull
  public FontsTextView originalPriceText;
  @NonNull
  public FontsTextView styleText;
  /**
   * A second RecyclerView field, bound under tag_list, separate from rvTagList under rv_tag_list.
   * Neither gets an adapter here.
   */
  @NonNull
  public RecyclerView tagList;
  @NonNull
  public LinearLayout preOrderLayout;
  @NonNull
  public FontsTextView preOrderText;
  @NonNull
  public LinearLayout cancelReasonLayout;
  @NonNull
  public LinearLayout finalSaleLayout;
  @NonNull
  public FontsTextView cancelReasonText;
  @NonNull
  public FontsTextView finalSaleText;
  @NonNull
  public LinearLayout refundLayout;
  @NonNull
  public FontsTextView refundText;
  @NonNull
  public LinearLayout editSizeLayout;
  @NonNull
  public FontsTextView editSizeText;

  /**
   * Only assigns references, without lookup or validation. bind is the path that guarantees every
   * argument was found.
   */
  public ItemOdProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ShapeableImageView productImage,
      @NonNull ImageView thirdImage, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull RecyclerView itemList, @NonNull FontsTextView nameText,
      @NonNull FontsTextView priceText, @NonNull FontsTextView brandText,
      @NonNull FontsTextView quantityText, @NonNull FontsTextView oldPriceText,
      @NonNull FontsTextView discountText, @NonNull FontsTextView ratingText,
      @NonNull FontsTextView reviewText, @NonNull FontsTextView stockText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.productImage = productImage;
    this.thirdImage = thirdImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.itemList = itemList;
    this.nameText = nameText;
    this.priceText = priceText;
    this.brandText = brandText;
    this.quantityText = quantityText;
    this.oldPriceText = oldPriceText;
    this.discountText = discountText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.stockText = stockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any new work, so the same view object comes back on each
    // call.
    return rootView;
  }

  @NonNull
  public static ItemOdProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The inflated root gets no container-specific
    // layout parameters, and adding it to a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOdProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_od_product, parent, false);
    // A true flag with a null parent throws at addView before any binding, so the two arguments
    // must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as a NullPointerException, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks all required children before building anything, so the returned object never holds a
   * null in its final fields.
   */
  @NonNull
  public static ItemOdProductBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Each failed check breaks out of this block to the throw below. Because id is reassigned just
    // before each lookup, it identifies the failing one.
    missingId: {
      // Lookups run top to bottom and stop at the first miss. For instance, if header_layout and
      // stock_text are both absent, only header_layout appears in the message.
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The local's declared type sets the cast applied to findChildViewById's generic result. A
      // plain ImageView under product_image fails here with ClassCastException.
      id = R.id.product_image;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      // Only located here, not configured. A RecyclerView without an adapter shows no items.
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.name_text;
      FontsTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.brand_text;
      FontsTextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      FontsTextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.old_price_text;
      FontsTextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      FontsTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      FontsTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.review_text;
      FontsTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.stock_text;
      FontsTextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      // The root cast happens as the constructor is called, after all child lookups succeed. A
      // non-ConstraintLayout root with complete children still throws ClassCastException.
      // bindExtras then runs its own checks before anything is returned.
      return bindExtras(new ItemOdProductBinding((ConstraintLayout) rootView, headerLayout, contentLayout,
          footerLayout, firstImage, secondImage, productImage, thirdImage, firstRow, secondRow,
          thirdRow, fourthRow, itemList, nameText, priceText, brandText, quantityText, oldPriceText,
          discountText, ratingText, reviewText, stockText), rootView);
    }
    // Converts the numeric id into its package:id/name resource name so the error identifies the
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static ItemOdProductBinding bindExtras(@NonNull ItemOdProductBinding binding, @NonNull View rootView) {
    int id;
    // Follows the same break-to-throw structure as bind. The field is assigned first and tested
    // afterwards, so the null check reads back the stored value.
    missingId: {
      // Order matters for reporting. If iv_product_image and edit_size_text are both missing, the
      // message names iv_product_image, because the chain stops there.
      id = R.id.iv_product_image;
      binding.ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivProductImage == null) {
        break missingId;
      }

      id = R.id.tv_bold_price;
      binding.tvBoldPrice = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvBoldPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_color_size_number;
      binding.tvProductColorSizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvProductColorSizeNumber == null) {
        break missingId;
      }

      id = R.id.rv_tag_list;
      binding.rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvTagList == null) {
        break missingId;
      }

      id = R.id.ll_pre_order_info_container;
      binding.llPreOrderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llPreOrderInfoContainer == null) {
        break missingId;
      }

      id = R.id.tv_pre_order_info;
      binding.tvPreOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvPreOrderInfo == null) {
        break missingId;
      }

      id = R.id.ll_product_cancel_container;
      binding.llProductCancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llProductCancelContainer == null) {
        break missingId;
      }

      id = R.id.ll_final_sale_container;
      binding.llFinalSaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llFinalSaleContainer == null) {
        break missingId;
      }

      id = R.id.tv_product_cancel;
      binding.tvProductCancel = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvProductCancel == null) {
        break missingId;
      }

      id = R.id.tv_final_sale;
      binding.tvFinalSale = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFinalSale == null) {
        break missingId;
      }

      id = R.id.cl_refund_container;
      binding.clRefundContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.clRefundContainer == null) {
        break missingId;
      }

      id = R.id.tv_refund_info;
      binding.tvRefundInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvRefundInfo == null) {
        break missingId;
      }

      id = R.id.cl_edit_container;
      binding.clEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.clEditContainer == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      binding.tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEditInfo == null) {
        break missingId;
      }

      id = R.id.product_name_text;
      binding.productNameText = ViewBindings.findChildViewById(rootView, id);
      if (binding.productNameText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      binding.originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (binding.originalPriceText == null) {
        break missingId;
      }

      id = R.id.style_text;
      binding.styleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.styleText == null) {
        break missingId;
      }

      id = R.id.tag_list;
      binding.tagList = ViewBindings.findChildViewById(rootView, id);
      if (binding.tagList == null) {
        break missingId;
      }

      id = R.id.pre_order_layout;
      binding.preOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.preOrderLayout == null) {
        break missingId;
      }

      id = R.id.pre_order_text;
      binding.preOrderText = ViewBindings.findChildViewById(rootView, id);
      if (binding.preOrderText == null) {
        break missingId;
      }

      id = R.id.cancel_reason_layout;
      binding.cancelReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.cancelReasonLayout == null) {
        break missingId;
      }

      id = R.id.final_sale_layout;
      binding.finalSaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.finalSaleLayout == null) {
        break missingId;
      }

      id = R.id.cancel_reason_text;
      binding.cancelReasonText = ViewBindings.findChildViewById(rootView, id);
      if (binding.cancelReasonText == null) {
        break missingId;
      }

      id = R.id.final_sale_text;
      binding.finalSaleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.finalSaleText == null) {
        break missingId;
      }

      id = R.id.refund_layout;
      binding.refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.refundLayout == null) {
        break missingId;
      }

      id = R.id.refund_text;
      binding.refundText = ViewBindings.findChildViewById(rootView, id);
      if (binding.refundText == null) {
        break missingId;
      }

      id = R.id.edit_size_layout;
      binding.editSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.editSizeLayout == null) {
        break missingId;
      }

      id = R.id.edit_size_text;
      binding.editSizeText = ViewBindings.findChildViewById(rootView, id);
      if (binding.editSizeText == null) {
        break missingId;
      }

      // Every one of the non-final fields is now non-null, since each passed its check before
      // control could reach this return.
      return binding;
    }
    // Same message format as bind, so a failure from either group of views is reported
    // identically.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
