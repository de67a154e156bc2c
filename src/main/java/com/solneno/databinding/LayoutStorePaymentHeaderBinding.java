/*
 * Holds typed references to the fourteen child views of the layout_store_payment_header layout and
 * its ConstraintLayout root, built once per inflated view. The inflate overloads create the view
 * tree and hand its root to bind. bind looks up each child by resource id and throws a
 * NullPointerException naming the first id it cannot find. Callers read the public final fields
 * directly and use getRoot to place the header in their screen.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Instances come only from bind, which checks every lookup first, so every field is non-null once
 * constructed.
 */
public final class LayoutStorePaymentHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so a layout with another root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCopyConfirmationNumber;

  @NonNull
  public final ImageView ivCopyPaymentCode;

  @NonNull
  public final ImageView ivPaymentForm;

  @NonNull
  public final FontsTextView tvConfirmationNumber;

  @NonNull
  public final FontsTextView tvFirstName;

  @NonNull
  public final FontsTextView tvMoney;

  @NonNull
  public final FontsTextView tvPaymentCode;

  @NonNull
  public final FontsTextView tvSecondName;

  @NonNull
  public final FontsTextView tvSymbolTick;

  @NonNull
  public final FontsTextView tvTip2;

  /**
   * The four fields declared as plain View accept any widget class carrying these ids.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewFirstNumber;

  @NonNull
  public final View viewSecondNumber;

  @NonNull
  public final View viewTip;

  /**
   * Only stores the references; all lookup and validation happen in bind before this is called.
   */
  private LayoutStorePaymentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCopyConfirmationNumber, @NonNull ImageView ivCopyPaymentCode,
      @NonNull ImageView ivPaymentForm, @NonNull FontsTextView tvConfirmationNumber,
      @NonNull FontsTextView tvFirstName, @NonNull FontsTextView tvMoney,
      @NonNull FontsTextView tvPaymentCode, @NonNull FontsTextView tvSecondName,
      @NonNull FontsTextView tvSymbolTick, @NonNull FontsTextView tvTip2, @NonNull View viewDivider,
      @NonNull View viewFirstNumber, @NonNull View viewSecondNumber, @NonNull View viewTip) {
    this.rootView = rootView;
    this.ivCopyConfirmationNumber = ivCopyConfirmationNumber;
    this.ivCopyPaymentCode = ivCopyPaymentCode;
    this.ivPaymentForm = ivPaymentForm;
    this.tvConfirmationNumber = tvConfirmationNumber;
    this.tvFirstName = tvFirstName;
    this.tvMoney = tvMoney;
    this.tvPaymentCode = tvPaymentCode;
    this.tvSecondName = tvSecondName;
    this.tvSymbolTick = tvSymbolTick;
    this.tvTip2 = tvTip2;
    this.viewDivider = viewDivider;
    this.viewFirstNumber = viewFirstNumber;
    this.viewSecondNumber = viewSecondNumber;
    this.viewTip = viewTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStorePaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStorePaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, which bind needs. The parent, when given, still supplies LayoutParams for the root,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_store_payment_header, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so the caller must then pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStorePaymentHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below with id still set to
    // that view's id. Only the first missing view in this order is reported. When all are found,
    // the return inside the block exits before the throw.
    missingId: {
      id = R.id.ivCopyConfirmationNumber;
      // findChildViewById searches below rootView and casts the result to the declared type.
      ImageView ivCopyConfirmationNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyConfirmationNumber == null) {
        break missingId;
      }

      id = R.id.ivCopyPaymentCode;
      ImageView ivCopyPaymentCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPaymentCode == null) {
        break missingId;
      }

      id = R.id.ivPaymentForm;
      ImageView ivPaymentForm = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentForm == null) {
        break missingId;
      }

      id = R.id.tvConfirmationNumber;
      FontsTextView tvConfirmationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationNumber == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      FontsTextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      FontsTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvPaymentCode;
      FontsTextView tvPaymentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCode == null) {
        break missingId;
      }

      id = R.id.tvSecondName;
      FontsTextView tvSecondName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondName == null) {
        break missingId;
      }

      id = R.id.tvSymbolTick;
      FontsTextView tvSymbolTick = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolTick == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      FontsTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewFirstNumber;
      View viewFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstNumber == null) {
        break missingId;
      }

      id = R.id.viewSecondNumber;
      View viewSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewSecondNumber == null) {
        break missingId;
      }

      id = R.id.viewTip;
      View viewTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTip == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null views.
      return new LayoutStorePaymentHeaderBinding((ConstraintLayout) rootView,
          ivCopyConfirmationNumber, ivCopyPaymentCode, ivPaymentForm, tvConfirmationNumber,
          tvFirstName, tvMoney, tvPaymentCode, tvSecondName, tvSymbolTick, tvTip2, viewDivider,
          viewFirstNumber, viewSecondNumber, viewTip);
    }
    // getResourceName yields the full name in package:id/entry form, e.g. ending in id/tvMoney, so
    // the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
