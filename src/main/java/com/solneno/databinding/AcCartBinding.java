/*
 * Binds the views of the ac_cart layout to typed fields. inflate loads the layout and hands its
 * root to bind. bind finds the required views by id in a fixed order, wraps one included layout as
 * a nested LayoutShareImageBinding, and constructs the binding. bindExtras then fills a second set
 * of fields from the same tree and points shareImage at the nested binding. Each step records its
 * id before searching, so the first missing view is named in a thrown NullPointerException and no
 * binding is returned. The root must be a ConstraintLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadMoreRecycleView;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.widget.CiderEditTextView;

public final class AcCartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Plain View type, so only View members are available; lineTopFixOne and bottomBar are typed the
   * same way.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomLy;

  @NonNull
  public final ImageView cartDeleteIv;

  @NonNull
  public final FontsTextView cartQtyTv;

  @NonNull
  public final ImageView cartShareIv;

  @NonNull
  public final FontsTextView cartSubtotalTv;

  @NonNull
  public final ImageView cartWriteIv;

  @NonNull
  public final SmartRefreshLayout cartsRefreshLayout;

  /**
   * A LoadMoreRecycleView; the extra recyclerView field has the same type but is filled by its own
   * lookup under another id constant.
   */
  @NonNull
  public final LoadMoreRecycleView cartsRv;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clemptyCart;

  @NonNull
  public final View lineTopFixOne;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the binding of an included layout rather than a View; bind finds the include's root and
   * wraps it with LayoutShareImageBinding.bind, so the included views are reached through this
   * object.
   */
  @NonNull
  public final LayoutShareImageBinding shareBoard;

  @NonNull
  public final ImageView shoppingCharEmpty;

  @NonNull
  public final FontsTextView tvBottomBtnCartCheckoutNum;

  @NonNull
  public final FontsTextView tvBottomBtnCartCheckoutPrice;

  @NonNull
  public final FontsTextView tvBottomBtnDiscount;

  @NonNull
  public final FontsTextView tvBottomBtnDiscountPrice;

  @NonNull
  public final FontsTextView tvBottomBtnFreightPrice;

  @NonNull
  public final FontsTextView tvBottomCheckout;

  @NonNull
  public final LinearLayout tvLineThree;

  @NonNull
  public final LinearLayout tvLineTitle;

  @NonNull
  public final LinearLayout viewCicleCartCheckall;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public LinearLayout thirdRow;
  @NonNull
  public FontsTextView totalText;
  @NonNull
  public ImageView selectAllIcon;
  @NonNull
  public FontsTextView titleText;
  @NonNull
  public FontsTextView quantityText;
  @NonNull
  public LinearLayout footerDivider;
  @NonNull
  public LoadMoreRecycleView recyclerView;
  /**
   * Not looked up: bindExtras copies the shareBoard reference here, so both fields name one nested
   * binding object.
   */
  @NonNull
  public LayoutShareImageBinding shareImage;
  @NonNull
  public LinearLayout fourthRow;
  /**
   * Found by its own id, separately from the required checkBox field of the same type.
   */
  @NonNull
  public CheckBox selectAllCheckBox;
  @NonNull
  public LinearLayout firstRow;
  @NonNull
  public ConstraintLayout contentLayout;
  @NonNull
  public FontsTextView shippingText;
  @NonNull
  public FontsTextView checkoutText;
  @NonNull
  public View bottomBar;
  /**
   * A plain RecyclerView, unlike the two LoadMoreRecycleView fields; a view of an unrelated class
   * under its id fails with ClassCastException when assigned.
   */
  @NonNull
  public RecyclerView rvCartList;
  @NonNull
  public FontsTextView priceText;
  @NonNull
  public ImageView editIcon;
  @NonNull
  public FontsTextView discountText;

  /**
   * Parameter order follows the lookup order in bind, not the field declarations. With four
   * ImageView, four LinearLayout, two View and eight FontsTextView parameters, a swapped argument
   * still compiles and puts a view in the wrong field. shareBoard takes the nested binding, not
   * its View.
   */
  public AcCartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cartDeleteIv,
      @NonNull CheckBox checkBox, @NonNull View bottomDivider,
      @NonNull ConstraintLayout bottomLy, @NonNull ConstraintLayout clemptyCart,
      @NonNull ImageView cartShareIv, @NonNull ImageView cartWriteIv,
      @NonNull ImageView shoppingCharEmpty, @NonNull LinearLayout tvLineThree,
      @NonNull LinearLayout tvLineTitle, @NonNull LinearLayout viewCicleCartCheckall,
      @NonNull LinearLayout linearLayout, @NonNull SmartRefreshLayout cartsRefreshLayout,
      @NonNull LoadMoreRecycleView cartsRv, @NonNull LayoutShareImageBinding shareBoard,
      @NonNull FontsTextView cartQtyTv, @NonNull FontsTextView cartSubtotalTv,
      @NonNull FontsTextView tvBottomBtnCartCheckoutNum,
      @NonNull FontsTextView tvBottomBtnCartCheckoutPrice,
      @NonNull FontsTextView tvBottomBtnDiscount,
      @NonNull FontsTextView tvBottomBtnDiscountPrice,
      @NonNull FontsTextView tvBottomBtnFreightPrice,
      @NonNull FontsTextView tvBottomCheckout, @NonNull View lineTopFixOne) {
    // Assignments follow field order rather than parameter order; each parameter lands in the
    // field of the same name.
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomLy = bottomLy;
    this.cartDeleteIv = cartDeleteIv;
    this.cartQtyTv = cartQtyTv;
    this.cartShareIv = cartShareIv;
    this.cartSubtotalTv = cartSubtotalTv;
    this.cartWriteIv = cartWriteIv;
    this.cartsRefreshLayout = cartsRefreshLayout;
    this.cartsRv = cartsRv;
    this.checkBox = checkBox;
    this.clemptyCart = clemptyCart;
    this.lineTopFixOne = lineTopFixOne;
    this.linearLayout = linearLayout;
    this.shareBoard = shareBoard;
    this.shoppingCharEmpty = shoppingCharEmpty;
    this.tvBottomBtnCartCheckoutNum = tvBottomBtnCartCheckoutNum;
    this.tvBottomBtnCartCheckoutPrice = tvBottomBtnCartCheckoutPrice;
    this.tvBottomBtnDiscount = tvBottomBtnDiscount;
    this.tvBottomBtnDiscountPrice = tvBottomBtnDiscountPrice;
    this.tvBottomBtnFreightPrice = tvBottomBtnFreightPrice;
    this.tvBottomCheckout = tvBottomCheckout;
    this.tvLineThree = tvLineThree;
    this.tvLineTitle = tvLineTitle;
    this.viewCicleCartCheckall = viewCicleCartCheckall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root is returned and bound; addView attaches it
    // afterward, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCartBinding bind(@NonNull View rootView) {
    // Always the id of the lookup in progress; after a break it identifies the first view the tree
    // lacks.
    int id;
    missingId: {
      // Lookups search the views below rootView, never rootView itself, follow a fixed order and
      // stop at the first null. A view whose class differs from its variable's type fails with
      // ClassCastException at the assignment instead.
      id = 2131362063;
      ImageView cartDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (cartDeleteIv == null) {
        break missingId;
      }

      id = 2131362068;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362122;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131362253;
      ConstraintLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
      if (bottomLy == null) {
        break missingId;
      }

      id = 2131362261;
      ConstraintLayout clemptyCart = ViewBindings.findChildViewById(rootView, id);
      if (clemptyCart == null) {
        break missingId;
      }

      id = 2131362692;
      ImageView cartShareIv = ViewBindings.findChildViewById(rootView, id);
      if (cartShareIv == null) {
        break missingId;
      }

      id = 2131362696;
      ImageView cartWriteIv = ViewBindings.findChildViewById(rootView, id);
      if (cartWriteIv == null) {
        break missingId;
      }

      id = 2131362739;
      ImageView shoppingCharEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCharEmpty == null) {
        break missingId;
      }

      id = 2131363134;
      LinearLayout tvLineThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLineThree == null) {
        break missingId;
      }

      id = 2131363135;
      LinearLayout tvLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTitle == null) {
        break missingId;
      }

      id = 2131363144;
      LinearLayout viewCicleCartCheckall = ViewBindings.findChildViewById(rootView, id);
      if (viewCicleCartCheckall == null) {
        break missingId;
      }

      id = 2131363189;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363679;
      SmartRefreshLayout cartsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartsRefreshLayout == null) {
        break missingId;
      }

      id = 2131363739;
      LoadMoreRecycleView cartsRv = ViewBindings.findChildViewById(rootView, id);
      if (cartsRv == null) {
        break missingId;
      }

      // The include's root is found as a plain View first, so a missing include is reported by
      // this id before anything inside it is bound.
      id = 2131363887;
      View shareBoard = ViewBindings.findChildViewById(rootView, id);
      if (shareBoard == null) {
        break missingId;
      }
      // Wraps the included root in its own binding before the remaining lookups; that binding
      // object, not the View, goes to the constructor.
      LayoutShareImageBinding binding_shareBoard = LayoutShareImageBinding.bind(shareBoard);

      id = 2131364151;
      FontsTextView cartQtyTv = ViewBindings.findChildViewById(rootView, id);
      if (cartQtyTv == null) {
        break missingId;
      }

      id = 2131364170;
      FontsTextView cartSubtotalTv = ViewBindings.findChildViewById(rootView, id);
      if (cartSubtotalTv == null) {
        break missingId;
      }

      id = 2131364279;
      FontsTextView tvBottomBtnCartCheckoutNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtnCartCheckoutNum == null) {
        break missingId;
      }

      id = 2131364443;
      FontsTextView tvBottomBtnCartCheckoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtnCartCheckoutPrice == null) {
        break missingId;
      }

      id = 2131364555;
      FontsTextView tvBottomBtnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtnDiscount == null) {
        break missingId;
      }

      id = 2131364634;
      FontsTextView tvBottomBtnDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtnDiscountPrice == null) {
        break missingId;
      }

      id = 2131364752;
      FontsTextView tvBottomBtnFreightPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtnFreightPrice == null) {
        break missingId;
      }

      id = 2131364783;
      FontsTextView tvBottomCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCheckout == null) {
        break missingId;
      }

      // The last required lookup; only after it succeeds is the binding constructed.
      id = 2131364935;
      View lineTopFixOne = ViewBindings.findChildViewById(rootView, id);
      if (lineTopFixOne == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; bindExtras can
      // still throw, in which case the new binding is dropped.
      return bindExtras(new AcCartBinding((ConstraintLayout) rootView, cartDeleteIv, checkBox, bottomDivider,
          bottomLy, clemptyCart, cartShareIv, cartWriteIv, shoppingCharEmpty, tvLineThree,
          tvLineTitle, viewCicleCartCheckall, linearLayout, cartsRefreshLayout, cartsRv,
          binding_shareBoard, cartQtyTv, cartSubtotalTv, tvBottomBtnCartCheckoutNum,
          tvBottomBtnCartCheckoutPrice, tvBottomBtnDiscount, tvBottomBtnDiscountPrice,
          tvBottomBtnFreightPrice, tvBottomCheckout, lineTopFixOne), rootView);
    }
    // Reached only via a break; getResourceName yields the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcCartBinding bindExtras(@NonNull AcCartBinding binding, @NonNull View rootView) {
    // Uses the same id-before-lookup scheme as bind but with named R.id constants. Each view is
    // written straight into the binding's fields, so a later miss leaves earlier extras set on an
    // object that is then discarded.
    int id;
    missingId: {
      id = R.id.third_row;
      binding.thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (binding.thirdRow == null) {
        break missingId;
      }

      id = R.id.total_text;
      binding.totalText = ViewBindings.findChildViewById(rootView, id);
      if (binding.totalText == null) {
        break missingId;
      }

      id = R.id.select_all_icon;
      binding.selectAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.selectAllIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      binding.titleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.titleText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      binding.quantityText = ViewBindings.findChildViewById(rootView, id);
      if (binding.quantityText == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      binding.footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (binding.footerDivider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      binding.recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (binding.recyclerView == null) {
        break missingId;
      }

      // The share image the cart draws is the included share board.
      binding.shareImage = binding.shareBoard;

      // Lookups resume after the alias, which cannot fail because shareBoard was already required
      // by bind.
      id = R.id.fourth_row;
      binding.fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (binding.fourthRow == null) {
        break missingId;
      }

      id = R.id.select_all_check_box;
      binding.selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (binding.selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.first_row;
      binding.firstRow = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstRow == null) {
        break missingId;
      }

      id = R.id.content_layout;
      binding.contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.contentLayout == null) {
        break missingId;
      }

      id = R.id.shipping_text;
      binding.shippingText = ViewBindings.findChildViewById(rootView, id);
      if (binding.shippingText == null) {
        break missingId;
      }

      id = R.id.checkout_text;
      binding.checkoutText = ViewBindings.findChildViewById(rootView, id);
      if (binding.checkoutText == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      binding.bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (binding.bottomBar == null) {
        break missingId;
      }

      id = R.id.rv_cart_list;
      binding.rvCartList = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvCartList == null) {
        break missingId;
      }

      id = R.id.price_text;
      binding.priceText = ViewBindings.findChildViewById(rootView, id);
      if (binding.priceText == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      binding.editIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.editIcon == null) {
        break missingId;
      }

      id = R.id.discount_text;
      binding.discountText = ViewBindings.findChildViewById(rootView, id);
      if (binding.discountText == null) {
        break missingId;
      }

      // Reached only when every extra view was found, so all fields are non-null.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
