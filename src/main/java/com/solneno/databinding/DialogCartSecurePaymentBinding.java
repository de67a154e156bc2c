/*
 * Binds the dialog_cart_secure_payment layout: a ConstraintLayout root, two ImageViews, a
 * RecyclerView and three FontsTextViews. inflate builds the view tree and passes its root to bind.
 * bind checks the six children in a fixed order and constructs the binding only if each is
 * present; otherwise it throws with the first absent id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogCartSecurePaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final FontsTextView textTitle;

  @NonNull
  public final FontsTextView textAmount;

  @NonNull
  public final FontsTextView textNote;

  public DialogCartSecurePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull RecyclerView listItems, @NonNull FontsTextView textTitle,
      @NonNull FontsTextView textAmount, @NonNull FontsTextView textNote) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.listItems = listItems;
    this.textTitle = textTitle;
    this.textAmount = textAmount;
    this.textNote = textNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCartSecurePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCartSecurePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it and
    // leaves attachment to the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_cart_secure_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCartSecurePaymentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break jumps past the return straight to the throw after the block.
    missingId: {
      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.list_items;
      // The RecyclerView is stored as found; bind sets no adapter or layout manager on it.
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      // The field is textTitle but the id is text_payment_title, and text_payment_note below
      // likewise feeds textNote, so search the layout by id rather than by field name.
      id = R.id.text_payment_title;
      FontsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_amount;
      FontsTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_payment_note;
      FontsTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      // For example, a layout without list_items stops at that lookup, the three text views are
      // never searched, and the message names list_items.
      return new DialogCartSecurePaymentBinding((ConstraintLayout) rootView, imageFirst, imageSecond,
          listItems, textTitle, textAmount, textNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
