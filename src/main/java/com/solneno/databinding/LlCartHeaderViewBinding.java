/*
 * Inflates or binds ll_cart_header_view, a LinearLayout root, and exposes 53 of its descendant
 * views as public final fields, every one required. bind searches each id in one fixed order and
 * stops at the first that is absent, throwing a NullPointerException that names it; when all are
 * found, it passes them with the root, by position, to the private constructor. Fields are final
 * and set once, so a binding keeps pointing at the views of the single inflation it came from, and
 * getEtCouponCode is only a second way to reach couponInput.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.solneno.widget.LoopBanner;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;

/**
 * Holds the views of R.layout.ll_cart_header_view that the callers use.
 */
public final class LlCartHeaderViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's LoopBanner, so the view under loop_banner must be that class; it is the
   * first id searched, so its absence is reported before any other.
   */
  @NonNull
  public final LoopBanner loopBanner;

  /**
   * rvPayMethod, bound from rv_pay_method, and paymentView, bound from payment_view, are two
   * separate RecyclerView fields.
   */
  @NonNull
  public final RecyclerView rvPayMethod;

  /**
   * One of two EditText fields; couponInput comes from coupon_input and codeInput from code_input,
   * so they are separate views and getEtCouponCode returns only this one.
   */
  @NonNull
  public final EditText couponInput;

  @NonNull
  public final FontsTextView applyButton;

  /**
   * Declared as plain View, so bind accepts any view class under coupon_error and only its absence
   * can fail; callers get just the View API through this field.
   */
  @NonNull
  public final View couponError;

  @NonNull
  public final RecyclerView checkoutView;

  @NonNull
  public final FontsTextView summaryText;

  @NonNull
  public final RecyclerView paymentView;

  @NonNull
  public final FontsTextView giftCardBalanceText;

  @NonNull
  public final LinearLayout addOnLayout;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final FontsTextView paymentOptionsText;

  @NonNull
  public final FontsTextView securityText;

  @NonNull
  public final FontsTextView returnsText;

  @NonNull
  public final RecyclerView dismissView;

  @NonNull
  public final RecyclerView headerRecycler;

  /**
   * topView and footerView, like divider, couponLine and wishListHeader, are typed as View, which
   * gives the same class-free lookup as couponError.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final View footerView;

  @NonNull
  public final FontsTextView tvAppliedCodeFailedReason;

  /**
   * tvApply (tv_apply) and applyButton (apply_button) are distinct text views with distinct ids,
   * though both are FontsTextView.
   */
  @NonNull
  public final FontsTextView tvApply;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final RecyclerView hideableView;

  /**
   * Bound from recycler_view; cartRecyclerView is a separate field bound from cart_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView guidedLoginView;

  @NonNull
  public final RecyclerView recommendCouponView;

  /**
   * recommendText (recommend_text) is a text view, while recommendTitleView (recommend_title_view)
   * and recommendCouponView (recommend_coupon_view) are RecyclerViews.
   */
  @NonNull
  public final FontsTextView recommendText;

  @NonNull
  public final FontsTextView guidedLoginText;

  @NonNull
  public final FontsTextView creditValueText;

  /**
   * creditTitleText and creditValueText, like creditLabel and balanceLabel, are same-typed
   * FontsTextView pairs, so mixing them up compiles without complaint.
   */
  @NonNull
  public final FontsTextView creditTitleText;

  @NonNull
  public final LinearLayout creditLayout;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final FontsTextView pointsTitleText;

  @NonNull
  public final FontsTextView pointsTipsText;

  @NonNull
  public final View wishListHeader;

  /**
   * couponSelectedIcon is the only ImageView field; a view of another class under
   * coupon_selected_icon fails the cast in bind.
   */
  @NonNull
  public final ImageView couponSelectedIcon;

  @NonNull
  public final FontsTextView couponText;

  @NonNull
  public final View couponLine;

  @NonNull
  public final FontsTextView headerTitle;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final FontsTextView creditLabel;

  @NonNull
  public final FontsTextView balanceLabel;

  @NonNull
  public final LinearLayout applyFailLayout;

  @NonNull
  public final RecyclerView cartRecyclerView;

  @NonNull
  public final LinearLayout expandLayout;

  /**
   * The only NestedScrollView here; bind throws ClassCastException if the view under
   * scroll_top_layout is of another class.
   */
  @NonNull
  public final NestedScrollView scrollTopLayout;

  @NonNull
  public final LinearLayout subscribeLayout;

  /**
   * Typed as the project's CiderTitleBar, so the view under pay_methods_bar must be that class or
   * a subclass of it.
   */
  @NonNull
  public final CiderTitleBar payMethodsBar;

  /**
   * headerTopView must be a ConstraintLayout, unlike the LinearLayout rows and containers
   * elsewhere in this binding.
   */
  @NonNull
  public final ConstraintLayout headerTopView;

  @NonNull
  public final RecyclerView recommendTitleView;

  /**
   * Parameters are positional and many neighbors share a type, such as creditValueText and
   * creditTitleText or creditLabel and balanceLabel, so swapping two arguments here or in bind's
   * final call still compiles but wires views to the wrong fields; keep the parameter list, the
   * assignments and that call in the same order.
   */
  private LlCartHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull LoopBanner loopBanner, @NonNull RecyclerView rvPayMethod, @NonNull EditText couponInput, @NonNull FontsTextView applyButton, @NonNull View couponError, @NonNull RecyclerView checkoutView, @NonNull FontsTextView summaryText, @NonNull RecyclerView paymentView, @NonNull FontsTextView giftCardBalanceText, @NonNull LinearLayout addOnLayout, @NonNull RecyclerView tagRecycler, @NonNull FontsTextView paymentOptionsText, @NonNull FontsTextView securityText, @NonNull FontsTextView returnsText, @NonNull RecyclerView dismissView, @NonNull RecyclerView headerRecycler, @NonNull View topView, @NonNull View footerView, @NonNull FontsTextView tvAppliedCodeFailedReason, @NonNull FontsTextView tvApply, @NonNull LinearLayout firstRow, @NonNull View divider, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull LinearLayout paymentContainer, @NonNull RecyclerView hideableView, @NonNull RecyclerView recyclerView, @NonNull RecyclerView guidedLoginView, @NonNull RecyclerView recommendCouponView, @NonNull FontsTextView recommendText, @NonNull FontsTextView guidedLoginText, @NonNull FontsTextView creditValueText, @NonNull FontsTextView creditTitleText, @NonNull LinearLayout creditLayout, @NonNull LinearLayout pointsLayout, @NonNull FontsTextView pointsTitleText, @NonNull FontsTextView pointsTipsText, @NonNull View wishListHeader, @NonNull ImageView couponSelectedIcon, @NonNull FontsTextView couponText, @NonNull View couponLine, @NonNull FontsTextView headerTitle, @NonNull EditText codeInput, @NonNull FontsTextView creditLabel, @NonNull FontsTextView balanceLabel, @NonNull LinearLayout applyFailLayout, @NonNull RecyclerView cartRecyclerView, @NonNull LinearLayout expandLayout, @NonNull NestedScrollView scrollTopLayout, @NonNull LinearLayout subscribeLayout, @NonNull CiderTitleBar payMethodsBar, @NonNull ConstraintLayout headerTopView, @NonNull RecyclerView recommendTitleView) {
    this.rootView = rootView;
    this.loopBanner = loopBanner;
    this.rvPayMethod = rvPayMethod;
    this.couponInput = couponInput;
    this.applyButton = applyButton;
    this.couponError = couponError;
    this.checkoutView = checkoutView;
    this.summaryText = summaryText;
    this.paymentView = paymentView;
    this.giftCardBalanceText = giftCardBalanceText;
    this.addOnLayout = addOnLayout;
    this.tagRecycler = tagRecycler;
    this.paymentOptionsText = paymentOptionsText;
    this.securityText = securityText;
    this.returnsText = returnsText;
    this.dismissView = dismissView;
    this.headerRecycler = headerRecycler;
    this.topView = topView;
    this.footerView = footerView;
    this.tvAppliedCodeFailedReason = tvAppliedCodeFailedReason;
    this.tvApply = tvApply;
    this.firstRow = firstRow;
    this.divider = divider;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.paymentContainer = paymentContainer;
    this.hideableView = hideableView;
    this.recyclerView = recyclerView;
    this.guidedLoginView = guidedLoginView;
    this.recommendCouponView = recommendCouponView;
    this.recommendText = recommendText;
    this.guidedLoginText = guidedLoginText;
    this.creditValueText = creditValueText;
    this.creditTitleText = creditTitleText;
    this.creditLayout = creditLayout;
    this.pointsLayout = pointsLayout;
    this.pointsTitleText = pointsTitleText;
    this.pointsTipsText = pointsTipsText;
    this.wishListHeader = wishListHeader;
    this.couponSelectedIcon = couponSelectedIcon;
    this.couponText = couponText;
    this.couponLine = couponLine;
    this.headerTitle = headerTitle;
    this.codeInput = codeInput;
    this.creditLabel = creditLabel;
    this.balanceLabel = balanceLabel;
    this.applyFailLayout = applyFailLayout;
    this.cartRecyclerView = cartRecyclerView;
    this.expandLayout = expandLayout;
    this.scrollTopLayout = scrollTopLayout;
    this.subscribeLayout = subscribeLayout;
    this.payMethodsBar = payMethodsBar;
    this.headerTopView = headerTopView;
    // Nothing else writes these fields, so each holds exactly the view bind found for it.
    this.recommendTitleView = recommendTitleView;
  }

  /** The coupon code field, as some callers name it. */
  @NonNull
  public EditText getEtCouponCode() {
    // Returns the very instance held in couponInput, so edits made through either reference reach
    // the same view; codeInput is not involved.
    return couponInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call, the LinearLayout that bind received.
    return rootView;
  }

  /**
   * The one-argument form always builds an unattached view with no parent, delegating to the
   * three-argument inflate below.
   */
  @NonNull
  public static LlCartHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes are ignored and the view comes back without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlCartHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to generate the root's layout parameters and never attaches;
    // attaching by hand, as below, keeps the return value the inflated LinearLayout that bind
    // needs.
    View root = inflater.inflate(R.layout.ll_cart_header_view, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlCartHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single error exit: any null lookup breaks out with id still set to
    // the view being searched, and the code after the block turns that id into the exception
    // message.
    missingId: {
      id = R.id.loop_banner;
      // Each findChildViewById call searches beneath the root on its own, so one bind performs 53
      // separate searches in this order.
      LoopBanner loopBanner = ViewBindings.findChildViewById(rootView, id);
      if (loopBanner == null) {
        break missingId;
      }

      id = R.id.rv_pay_method;
      RecyclerView rvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (rvPayMethod == null) {
        break missingId;
      }

      id = R.id.coupon_input;
      // findChildViewById returns the type the variable asks for, so a view under coupon_input
      // that is not an EditText fails here with ClassCastException instead of reaching the
      // missing-id message.
      EditText couponInput = ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.apply_button;
      FontsTextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.coupon_error;
      View couponError = ViewBindings.findChildViewById(rootView, id);
      if (couponError == null) {
        break missingId;
      }

      // checkoutView is one of many RecyclerView fields; bind only finds it and sets no adapter or
      // layout manager.
      id = R.id.checkout_view;
      RecyclerView checkoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutView == null) {
        break missingId;
      }

      id = R.id.summary_text;
      FontsTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.payment_view;
      RecyclerView paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      id = R.id.gift_card_balance_text;
      FontsTextView giftCardBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardBalanceText == null) {
        break missingId;
      }

      id = R.id.add_on_layout;
      LinearLayout addOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (addOnLayout == null) {
        break missingId;
      }

      id = R.id.tag_recycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.payment_options_text;
      FontsTextView paymentOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsText == null) {
        break missingId;
      }

      id = R.id.security_text;
      FontsTextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      id = R.id.returns_text;
      FontsTextView returnsText = ViewBindings.findChildViewById(rootView, id);
      if (returnsText == null) {
        break missingId;
      }

      id = R.id.dismiss_view;
      RecyclerView dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.header_recycler;
      RecyclerView headerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (headerRecycler == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // tvAppliedCodeFailedReason is searched separately from applyFailLayout, which comes much
      // later in the order; both must exist.
      id = R.id.tv_applied_code_failed_reason;
      FontsTextView tvAppliedCodeFailedReason = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedCodeFailedReason == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      FontsTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.divider;
      // If more than one view under the root carries the id divider, only the first one the search
      // reaches is bound; the same holds for every id here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.hideable_view;
      RecyclerView hideableView = ViewBindings.findChildViewById(rootView, id);
      if (hideableView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.guided_login_view;
      RecyclerView guidedLoginView = ViewBindings.findChildViewById(rootView, id);
      if (guidedLoginView == null) {
        break missingId;
      }

      id = R.id.recommend_coupon_view;
      RecyclerView recommendCouponView = ViewBindings.findChildViewById(rootView, id);
      if (recommendCouponView == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      FontsTextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.guided_login_text;
      FontsTextView guidedLoginText = ViewBindings.findChildViewById(rootView, id);
      if (guidedLoginText == null) {
        break missingId;
      }

      id = R.id.credit_value_text;
      FontsTextView creditValueText = ViewBindings.findChildViewById(rootView, id);
      if (creditValueText == null) {
        break missingId;
      }

      id = R.id.credit_title_text;
      FontsTextView creditTitleText = ViewBindings.findChildViewById(rootView, id);
      if (creditTitleText == null) {
        break missingId;
      }

      id = R.id.credit_layout;
      LinearLayout creditLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditLayout == null) {
        break missingId;
      }

      id = R.id.points_layout;
      LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.points_title_text;
      FontsTextView pointsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pointsTitleText == null) {
        break missingId;
      }

      id = R.id.points_tips_text;
      FontsTextView pointsTipsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsTipsText == null) {
        break missingId;
      }

      id = R.id.wish_list_header;
      View wishListHeader = ViewBindings.findChildViewById(rootView, id);
      if (wishListHeader == null) {
        break missingId;
      }

      id = R.id.coupon_selected_icon;
      ImageView couponSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponSelectedIcon == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      FontsTextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.coupon_line;
      View couponLine = ViewBindings.findChildViewById(rootView, id);
      if (couponLine == null) {
        break missingId;
      }

      id = R.id.header_title;
      FontsTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.code_input;
      // This lookup targets code_input, distinct from the coupon_input lookup earlier, so the
      // layout needs both EditText views for bind to succeed.
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.credit_label;
      FontsTextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.balance_label;
      FontsTextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.apply_fail_layout;
      LinearLayout applyFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyFailLayout == null) {
        break missingId;
      }

      id = R.id.cart_recycler_view;
      RecyclerView cartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartRecyclerView == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.scroll_top_layout;
      NestedScrollView scrollTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopLayout == null) {
        break missingId;
      }

      // subscribeLayout, expandLayout and applyFailLayout are LinearLayout lookups, so only
      // presence and class are checked, never visibility or content.
      id = R.id.subscribe_layout;
      LinearLayout subscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
        break missingId;
      }

      id = R.id.pay_methods_bar;
      CiderTitleBar payMethodsBar = ViewBindings.findChildViewById(rootView, id);
      if (payMethodsBar == null) {
        break missingId;
      }

      id = R.id.header_top_view;
      ConstraintLayout headerTopView = ViewBindings.findChildViewById(rootView, id);
      if (headerTopView == null) {
        break missingId;
      }

      id = R.id.recommend_title_view;
      // The last required lookup; passing it means all 53 were found and the root cast below can
      // run.
      RecyclerView recommendTitleView = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitleView == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-id error.
      return new LlCartHeaderViewBinding((LinearLayout) rootView, loopBanner, rvPayMethod, couponInput, applyButton, couponError, checkoutView, summaryText, paymentView, giftCardBalanceText, addOnLayout, tagRecycler, paymentOptionsText, securityText, returnsText, dismissView, headerRecycler, topView, footerView, tvAppliedCodeFailedReason, tvApply, firstRow, divider, secondRow, thirdRow, paymentContainer, hideableView, recyclerView, guidedLoginView, recommendCouponView, recommendText, guidedLoginText, creditValueText, creditTitleText, creditLayout, pointsLayout, pointsTitleText, pointsTipsText, wishListHeader, couponSelectedIcon, couponText, couponLine, headerTitle, codeInput, creditLabel, balanceLabel, applyFailLayout, cartRecyclerView, expandLayout, scrollTopLayout, subscribeLayout, payMethodsBar, headerTopView, recommendTitleView);
    }
    // Reached only through a break, with id naming the first absent view; if loop_banner were
    // missing, every later lookup would be skipped and the message would end with id/loop_banner
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
