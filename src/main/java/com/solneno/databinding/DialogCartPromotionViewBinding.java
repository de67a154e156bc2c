/*
 * Wraps the views of the dialog_cart_promotion_view layout in one object whose public final fields
 * hold a ConstraintLayout root and eighteen child views found by id. Callers either use an inflate
 * method, which inflates the layout and hands its root to bind, or call bind on a root they
 * inflated themselves. bind resolves each child in a fixed order and builds the binding only when
 * every view is present. Otherwise it throws and names the first id it could not find, so a
 * binding returned by bind holds no null view.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogCartPromotionViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FontsTextView textTitle;

  @NonNull
  public final FontsTextView textSubtitle;

  @NonNull
  public final FontsTextView textPrice;

  @NonNull
  public final FontsTextView textOriginalPrice;

  @NonNull
  public final FontsTextView textDiscount;

  @NonNull
  public final FontsTextView textCode;

  @NonNull
  public final FontsTextView textExpiry;

  @NonNull
  public final FontsTextView textDescription;

  @NonNull
  public final FontsTextView textAction;

  @NonNull
  public final FontsTextView textNote;

  @NonNull
  public final FontsTextView textCounter;

  @NonNull
  public final FontsTextView textLabel;

  @NonNull
  public final FontsTextView textValue;

  @NonNull
  public final FontsTextView textHint;

  /**
   * Stores the views as given, with no lookup or null check. Only bind guarantees that each
   * argument was actually found under the root.
   */
  public DialogCartPromotionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutFooter,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageIcon,
      @NonNull FontsTextView textTitle, @NonNull FontsTextView textSubtitle,
      @NonNull FontsTextView textPrice, @NonNull FontsTextView textOriginalPrice,
      @NonNull FontsTextView textDiscount, @NonNull FontsTextView textCode,
      @NonNull FontsTextView textExpiry, @NonNull FontsTextView textDescription,
      @NonNull FontsTextView textAction, @NonNull FontsTextView textNote,
      @NonNull FontsTextView textCounter, @NonNull FontsTextView textLabel,
      @NonNull FontsTextView textValue, @NonNull FontsTextView textHint) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutFooter = layoutFooter;
    this.frameContainer = frameContainer;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textPrice = textPrice;
    this.textOriginalPrice = textOriginalPrice;
    this.textDiscount = textDiscount;
    this.textCode = textCode;
    this.textExpiry = textExpiry;
    this.textDescription = textDescription;
    this.textAction = textAction;
    this.textNote = textNote;
    this.textCounter = textCounter;
    this.textLabel = textLabel;
    this.textValue = textValue;
    this.textHint = textHint;
  }

  /**
   * Meets the ViewBinding contract. This is the view a dialog or container shows, and when built
   * by bind every other field lies beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static DialogCartPromotionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params during
   * inflation and addView does the attaching. A non-null parent is required whenever
   * attachToParent is true.
   */
  @NonNull
  public static DialogCartPromotionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cart_promotion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCartPromotionViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves this block without reaching the return and falls through to the throw, so
    // code after the block runs only when a lookup failed.
    missingId: {
      // For example, if text_price is absent, id still holds R.id.text_price, the views after it
      // are never searched, and the message names that id.
      id = R.id.layout_content;
      // Searches the views under rootView for the id. A view of another class under this id fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      FontsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      FontsTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_price;
      FontsTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_original_price;
      FontsTextView textOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOriginalPrice == null) {
        break missingId;
      }

      id = R.id.text_discount;
      FontsTextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_code;
      FontsTextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_expiry;
      FontsTextView textExpiry = ViewBindings.findChildViewById(rootView, id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.text_description;
      FontsTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_action;
      FontsTextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_note;
      FontsTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_counter;
      FontsTextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.text_label;
      FontsTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_value;
      FontsTextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.text_hint;
      FontsTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The constructor takes the views in field order, so adding or moving a field means changing
      // this call as well.
      return new DialogCartPromotionViewBinding((ConstraintLayout) rootView, layoutContent,
          layoutFooter, frameContainer, imageIcon, textTitle, textSubtitle, textPrice,
          textOriginalPrice, textDiscount, textCode, textExpiry, textDescription, textAction,
          textNote, textCounter, textLabel, textValue, textHint);
    }
    // getResourceName turns the numeric id into its full name, ending in id/text_hint for the last
    // lookup, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the exception surfaces from inflate or bind with no throws clause, and nothing
    // here catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
