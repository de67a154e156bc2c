/*
 * Resolves the child views of the dialog_product_color_size layout into typed fields, so callers
 * read views instead of searching the tree. Both inflate methods build the layout detached,
 * optionally add it to a parent, and pass its root to bind. bind looks the required views up one
 * id at a time and constructs the binding only when all exist. It then passes the binding to
 * bindExtras, which fills a second group of mutable fields from the same tree. Either pass stops
 * at the first absent id and throws a NullPointerException naming that resource, so no partly
 * bound object is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * A view binding class for the layout resource R.layout.dialog_product_color_size.
 */
public final class DialogProductColorSizeBinding implements ViewBinding {
  /**
   * The root of the inflated layout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A resolved reference to the view with ID 2131362007.
   */
  @NonNull
  public final FontsTextView titleText;

  /**
   * A resolved reference to the view with ID 2131362013.
   */
  @NonNull
  public final FontsTextView subtitleText;

  /**
   * A resolved reference to the view with ID 2131362165.
   */
  @NonNull
  public final ConstraintLayout colorContainer;

  /**
   * A resolved reference to the view with ID 2131362193.
   */
  @NonNull
  public final ConstraintLayout sizeContainer;

  /**
   * A resolved reference to the view with ID 2131362208.
   */
  @NonNull
  public final ConstraintLayout quantityContainer;

  /**
   * The root layout itself.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A resolved reference to the included layout with ID 2131362663.
   */
  @NonNull
  public final LayoutPdpProductContainerBinding productContainer;

  /**
   * A resolved reference to the view with ID 2131362703.
   */
  @NonNull
  public final ImageView firstImage;

  /**
   * A resolved reference to the view with ID 2131362735.
   */
  @NonNull
  public final ImageView secondImage;

  /**
   * A resolved reference to the view with ID 2131362789.
   */
  @NonNull
  public final ImageView thirdImage;

  /**
   * A resolved reference to the view with ID 2131362804.
   */
  @NonNull
  public final ImageView fourthImage;

  /**
   * A resolved reference to the view with ID 2131362805.
   */
  @NonNull
  public final ImageView fifthImage;

  /**
   * A resolved reference to the view with ID 2131362882.
   */
  @NonNull
  public final ImageView sixthImage;

  /**
   * A resolved reference to the view with ID 2131362883.
   */
  @NonNull
  public final ImageView seventhImage;

  /**
   * A resolved reference to the view with ID 2131362903.
   */
  @NonNull
  public final ImageView eighthImage;

  /**
   * A resolved reference to the view with ID 2131362904.
   */
  @NonNull
  public final ImageView ninthImage;

  /**
   * A resolved reference to the view with ID 2131363164.
   */
  @NonNull
  public final LinearLayout colorList;

  /**
   * A resolved reference to the view with ID 2131363297.
   */
  @NonNull
  public final LinearLayout sizeList;

  /**
   * A resolved reference to the view with ID 2131363325.
   */
  @NonNull
  public final LinearLayout priceList;

  /**
   * A resolved reference to the view with ID 2131363346.
   */
  @NonNull
  public final LinearLayout stockList;

  /**
   * A resolved reference to the view with ID 2131363696.
   */
  @NonNull
  public final ConstraintLayout footer;

  /**
   * A resolved reference to the view with ID 2131363856.
   */
  @NonNull
  public final NestedScrollView detailScroll;

  /**
   * A resolved reference to the view with ID 2131363857.
   */
  @NonNull
  public final NestedScrollView setScroll;

  /**
   * A resolved reference to the included layout with ID 2131363882.
   */
  @NonNull
  public final LayoutPdpSetContainerBinding setContainer;

  /**
   * A resolved reference to the view with ID 2131364281.
   */
  @NonNull
  public final FontsTextView labelOne;

  /**
   * A resolved reference to the view with ID 2131364332.
   */
  @NonNull
  public final FontsTextView labelTwo;

  /**
   * A resolved reference to the view with ID 2131364337.
   */
  @NonNull
  public final FontsTextView labelThree;

  /**
   * A resolved reference to the view with ID 2131364479.
   */
  @NonNull
  public final FontsTextView labelFour;

  /**
   * A resolved reference to the view with ID 2131364552.
   */
  @NonNull
  public final FontsTextView labelFive;

  /**
   * A resolved reference to the view with ID 2131364617.
   */
  @NonNull
  public final FontsTextView labelSix;

  /**
   * A resolved reference to the view with ID 2131364633.
   */
  @NonNull
  public final FontsTextView labelSeven;

  /**
   * A resolved reference to the view with ID 2131364818.
   */
  @NonNull
  public final FontsTextView labelEight;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public LayoutPdpDialogSizeBinding sizeLayout;
  /**
   * Unlike the final fields above, these extras are not set by the constructor: a binding built
   * with the constructor alone has every one of them null, and only bind, through bindExtras,
   * assigns them, each exactly once.
   */
  @NonNull
  public FontsTextView tvSavePrice;
  @NonNull
  public ConstraintLayout clNotifyMe;
  @NonNull
  public ConstraintLayout layoutSizeContent;
  @NonNull
  public FontsTextView btnSubmit;
  @NonNull
  public FontsTextView btnFindSimilar;
  @NonNull
  public FontsTextView tvFreeShippingInfo;
  @NonNull
  public LinearLayout llFlashShip;
  @NonNull
  public LinearLayout llTip;
  @NonNull
  public LinearLayout llEstimated;
  @NonNull
  public FontsTextView tvFlashShip;
  @NonNull
  public ImageView ivFlashShipTip;
  @NonNull
  public FontsTextView tvTip;
  @NonNull
  public ImageView ivTip;
  @NonNull
  public FontsTextView tvEstimated;
  @NonNull
  public LinearLayout llSetProduct;
  @NonNull
  public ConstraintLayout layoutSetProduct;
  @NonNull
  public LinearLayout llSingleProduct;

  /**
   * Stores views that are already resolved and looks nothing up itself; bind passes the same cast
   * rootView as both root and container, so those two fields refer to one object.
   */
  public DialogProductColorSizeBinding(@NonNull ConstraintLayout root,
      @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText,
      @NonNull ConstraintLayout colorContainer, @NonNull ConstraintLayout sizeContainer,
      @NonNull ConstraintLayout quantityContainer, @NonNull ConstraintLayout container,
      @NonNull LayoutPdpProductContainerBinding productContainer, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage, @NonNull ImageView seventhImage,
      @NonNull ImageView eighthImage, @NonNull ImageView ninthImage,
      @NonNull LinearLayout colorList, @NonNull LinearLayout sizeList,
      @NonNull LinearLayout priceList, @NonNull LinearLayout stockList,
      @NonNull ConstraintLayout footer, @NonNull NestedScrollView detailScroll,
      @NonNull NestedScrollView setScroll, @NonNull LayoutPdpSetContainerBinding setContainer,
      @NonNull FontsTextView labelOne, @NonNull FontsTextView labelTwo,
      @NonNull FontsTextView labelThree, @NonNull FontsTextView labelFour,
      @NonNull FontsTextView labelFive, @NonNull FontsTextView labelSix,
      @NonNull FontsTextView labelSeven, @NonNull FontsTextView labelEight) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.colorContainer = colorContainer;
    this.sizeContainer = sizeContainer;
    this.quantityContainer = quantityContainer;
    this.container = container;
    // Held as a child binding rather than a View, so the included layout's own children are
    // reached through this object's fields.
    this.productContainer = productContainer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhImage = seventhImage;
    this.eighthImage = eighthImage;
    this.ninthImage = ninthImage;
    this.colorList = colorList;
    this.sizeList = sizeList;
    this.priceList = priceList;
    this.stockList = stockList;
    this.footer = footer;
    this.detailScroll = detailScroll;
    this.setScroll = setScroll;
    // Also a child binding for an included layout, built by bind in the same way as
    // productContainer.
    this.setContainer = setContainer;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers can use the root's
   * layout API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the inflated root's layout_ attributes have no container to generate
   * LayoutParams from and the result stays detached.
   */
  @NonNull
  public static DialogProductColorSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductColorSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout root rather than
    // parent, while a non-null parent still lets the root receive LayoutParams of that parent's
    // type.
    View root = inflater.inflate(R.layout.dialog_product_color_size, parent, false);
    // Attaching is done by hand after inflation; attachToParent true requires a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate goes through bind, so a layout lacking any required id fails here with bind's
    // exception rather than later when a field is read.
    return bind(root);
  }

  /**
   * Does not inflate anything; rootView must already be this layout's root, and it must be a
   * ConstraintLayout, since it is cast to one for root and container.
   */
  @NonNull
  public static DialogProductColorSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labeled block acts as a single exit: each failed lookup breaks out with id still holding
    // the id just tried, so the code after the block knows which view was missing. Example: if
    // titleText and subtitleText are found but colorContainer is absent, id holds colorContainer's
    // id when the block is left, and the message names that resource.
    missingId: {
      id = 2131362007;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id; the typed local adds a cast, so a view of another class under that id
      // raises ClassCastException instead of null.
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362013;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362165;
      ConstraintLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = 2131362193;
      ConstraintLayout sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = 2131362208;
      ConstraintLayout quantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityContainer == null) {
        break missingId;
      }

      // No lookup here: container is rootView itself, so it cannot be missing and id keeps its
      // last value; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362663;
      // An include is found as a plain View by its include id, then wrapped by its own binding
      // class, which resolves that layout's children.
      View productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }
      LayoutPdpProductContainerBinding binding_productContainer = LayoutPdpProductContainerBinding.bind(productContainer);

      // The lookup order fixes which id is reported when several are absent, since only the first
      // miss in this sequence reaches the exception.
      id = 2131362703;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362735;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362789;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362804;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131362805;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131362882;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = 2131362883;
      ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhImage == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
      if (eighthImage == null) {
        break missingId;
      }

      id = 2131362904;
      ImageView ninthImage = ViewBindings.findChildViewById(rootView, id);
      if (ninthImage == null) {
        break missingId;
      }

      id = 2131363164;
      LinearLayout colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = 2131363297;
      LinearLayout sizeList = ViewBindings.findChildViewById(rootView, id);
      if (sizeList == null) {
        break missingId;
      }

      id = 2131363325;
      LinearLayout priceList = ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }

      id = 2131363346;
      LinearLayout stockList = ViewBindings.findChildViewById(rootView, id);
      if (stockList == null) {
        break missingId;
      }

      id = 2131363696;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363856;
      NestedScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = 2131363857;
      NestedScrollView setScroll = ViewBindings.findChildViewById(rootView, id);
      if (setScroll == null) {
        break missingId;
      }

      id = 2131363882;
      // Same include pattern as productContainer: fetched as a View, checked for null, then
      // wrapped in LayoutPdpSetContainerBinding.
      View setContainer = ViewBindings.findChildViewById(rootView, id);
      if (setContainer == null) {
        break missingId;
      }
      LayoutPdpSetContainerBinding binding_setContainer = LayoutPdpSetContainerBinding.bind(setContainer);

      id = 2131364281;
      FontsTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364332;
      FontsTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131364337;
      FontsTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131364479;
      FontsTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131364552;
      FontsTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131364617;
      FontsTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131364633;
      FontsTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = 2131364818;
      FontsTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again for root, so root
      // and container alias one view. The new binding goes straight into bindExtras, and bind
      // returns whatever bindExtras returns, so callers never receive it before the extra fields
      // are filled.
      return bindExtras(new DialogProductColorSizeBinding((ConstraintLayout) rootView, titleText, subtitleText,
          colorContainer, sizeContainer, quantityContainer, container, binding_productContainer,
          firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, seventhImage,
          eighthImage, ninthImage, colorList, sizeList, priceList, stockList, footer, detailScroll,
          setScroll, binding_setContainer, labelOne, labelTwo, labelThree, labelFour, labelFive,
          labelSix, labelSeven, labelEight), rootView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and it throws Resources.NotFoundException instead
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every final field of any returned
    // binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Second pass over the same tree with the same break-and-report pattern, but keyed by R.id
   * constants and writing straight into binding's fields. When it throws, the extras before the
   * miss are already set on an object the caller never gets back.
   */
  @NonNull
  private static DialogProductColorSizeBinding bindExtras(@NonNull DialogProductColorSizeBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // size_layout is an include, so the View found here is only checked and then wrapped in its
      // own binding rather than stored directly.
      id = R.id.size_layout;
      View sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }
      binding.sizeLayout = LayoutPdpDialogSizeBinding.bind(sizeLayout);

      id = R.id.tv_save_price;
      // Each extra is assigned before its null check, so on a miss the field briefly holds null
      // just before the exception is thrown.
      binding.tvSavePrice = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSavePrice == null) {
        break missingId;
      }

      id = R.id.cl_notify_me;
      binding.clNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (binding.clNotifyMe == null) {
        break missingId;
      }

      id = R.id.layout_size_content;
      binding.layoutSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutSizeContent == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      binding.btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (binding.btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_find_similar;
      binding.btnFindSimilar = ViewBindings.findChildViewById(rootView, id);
      if (binding.btnFindSimilar == null) {
        break missingId;
      }

      id = R.id.tv_free_shipping_info;
      binding.tvFreeShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFreeShippingInfo == null) {
        break missingId;
      }

      id = R.id.ll_flash_ship;
      binding.llFlashShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.llFlashShip == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      binding.llTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.llTip == null) {
        break missingId;
      }

      id = R.id.ll_estimated;
      binding.llEstimated = ViewBindings.findChildViewById(rootView, id);
      if (binding.llEstimated == null) {
        break missingId;
      }

      id = R.id.tv_flash_ship;
      binding.tvFlashShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFlashShip == null) {
        break missingId;
      }

      id = R.id.iv_flash_ship_tip;
      binding.ivFlashShipTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFlashShipTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      binding.tvTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTip == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      binding.ivTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivTip == null) {
        break missingId;
      }

      id = R.id.tv_estimated;
      binding.tvEstimated = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEstimated == null) {
        break missingId;
      }

      id = R.id.ll_set_product;
      binding.llSetProduct = ViewBindings.findChildViewById(rootView, id);
      if (binding.llSetProduct == null) {
        break missingId;
      }

      id = R.id.layout_set_product;
      binding.layoutSetProduct = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutSetProduct == null) {
        break missingId;
      }

      id = R.id.ll_single_product;
      binding.llSingleProduct = ViewBindings.findChildViewById(rootView, id);
      if (binding.llSingleProduct == null) {
        break missingId;
      }

      // Reached only when all extras were found, so the returned binding has none of these fields
      // null.
      return binding;
    }
    // Same reporting as in bind: id holds the R.id value of the first extra that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
