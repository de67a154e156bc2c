/*
 * Holds typed references to the views of the ac_store_payment layout: a LinearLayout root with
 * three images, a RecyclerView, a title bar, seven text views and four dividers. A caller can get
 * an instance in two ways: one of the two inflate overloads, which both end in bind, or by passing
 * an already inflated root straight to bind. bind resolves sixteen child ids in a fixed order and
 * builds the object only when every one is found. Otherwise it throws, naming the first id that
 * failed. The fields are final, so an instance keeps the views it was built with.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;

public final class AcStorePaymentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed root to that class; getRoot hands back
   * this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Bound from R.id.imageThree, the one camel-case id among the three images, while the other two
   * use image_one and image_two.
   */
  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView amountText;

  @NonNull
  public final FontsTextView dateText;

  @NonNull
  public final FontsTextView statusText;

  @NonNull
  public final FontsTextView methodText;

  @NonNull
  public final FontsTextView feeText;

  @NonNull
  public final FontsTextView totalText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  public AcStorePaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull RecyclerView recyclerView, @NonNull CiderTitleBar titleBar,
      @NonNull FontsTextView titleText, @NonNull FontsTextView amountText,
      @NonNull FontsTextView dateText, @NonNull FontsTextView statusText,
      @NonNull FontsTextView methodText, @NonNull FontsTextView feeText,
      @NonNull FontsTextView totalText, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull View dividerFour) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.methodText = methodText;
    this.feeText = feeText;
    this.totalText = totalText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
  }

  /**
   * Returns the outermost view of the layout, the one to pass to setContentView or to add to a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent layout params and stays unattached until the caller
   * adds it somewhere.
   */
  @NonNull
  public static AcStorePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcStorePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and
    // attaching happens through the explicit addView below; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ac_store_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcStorePaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block sends every failed lookup to the single error path after it while id still
    // holds the failing resource id; a full pass returns from inside and never reaches that path.
    missingId: {
      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      // For example, if image_one is found but image_two is not, id equals R.id.image_two at the
      // break and the message names image_two, and the later ids are never searched.
      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      FontsTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.date_text;
      FontsTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.method_text;
      FontsTextView methodText = ViewBindings.findChildViewById(rootView, id);
      if (methodText == null) {
        break missingId;
      }

      id = R.id.fee_text;
      FontsTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.total_text;
      FontsTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_four;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast requires the root to be a
      // LinearLayout, or it fails here with ClassCastException.
      return new AcStorePaymentBinding((LinearLayout) rootView, imageOne, imageTwo, imageThree,
          recyclerView, titleBar, titleText, amountText, dateText, statusText, methodText, feeText,
          totalText, dividerOne, dividerTwo, dividerThree, dividerFour);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends the call here, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
