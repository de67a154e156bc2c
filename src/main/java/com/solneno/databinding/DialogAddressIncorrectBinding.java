/*
 * Binds the dialog_address_incorrect layout, whose root is a ConstraintLayout with one container
 * and five FontsTextView children, into final fields. inflate creates the views from the layout
 * and passes the root to bind. bind looks up all six children in a fixed order and builds the
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogAddressIncorrectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addressCl;

  @NonNull
  public final FontsTextView firstItemAddressTv;

  @NonNull
  public final FontsTextView firstItemCityTv;

  @NonNull
  public final FontsTextView firstItemMobileTv;

  @NonNull
  public final FontsTextView firstItemNameTv;

  @NonNull
  public final FontsTextView firstItemPostcodeTv;

  public DialogAddressIncorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressCl, @NonNull FontsTextView firstItemAddressTv,
      @NonNull FontsTextView firstItemCityTv, @NonNull FontsTextView firstItemMobileTv,
      @NonNull FontsTextView firstItemNameTv, @NonNull FontsTextView firstItemPostcodeTv) {
    this.rootView = rootView;
    this.addressCl = addressCl;
    this.firstItemAddressTv = firstItemAddressTv;
    this.firstItemCityTv = firstItemCityTv;
    this.firstItemMobileTv = firstItemMobileTv;
    this.firstItemNameTv = firstItemNameTv;
    this.firstItemPostcodeTv = firstItemPostcodeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressIncorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressIncorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater. Attaching is done by hand afterwards,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_address_incorrect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressIncorrectBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported by name.
    int id;
    // Each of the six lookups sets id before searching, so when one returns null the break leaves
    // id naming that view for the message below.
    missingId: {
      id = 2131362249;
      ConstraintLayout addressCl = ViewBindings.findChildViewById(rootView, id);
      if (addressCl == null) {
        break missingId;
      }

      id = 2131364593;
      // The generic lookup casts its result to FontsTextView on assignment. A view with this id
      // but another type throws ClassCastException instead of the missing-view error.
      FontsTextView firstItemAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (firstItemAddressTv == null) {
        break missingId;
      }

      id = 2131364739;
      FontsTextView firstItemCityTv = ViewBindings.findChildViewById(rootView, id);
      if (firstItemCityTv == null) {
        break missingId;
      }

      id = 2131364744;
      FontsTextView firstItemMobileTv = ViewBindings.findChildViewById(rootView, id);
      if (firstItemMobileTv == null) {
        break missingId;
      }

      id = 2131364745;
      FontsTextView firstItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (firstItemNameTv == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView firstItemPostcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (firstItemPostcodeTv == null) {
        break missingId;
      }

      // All six children were found. The root must be a ConstraintLayout for this cast to succeed.
      return new DialogAddressIncorrectBinding((ConstraintLayout) rootView, addressCl,
          firstItemAddressTv, firstItemCityTv, firstItemMobileTv, firstItemNameTv,
          firstItemPostcodeTv);
    }
    // Resolves the stored id to its package:type/entry name so the exception tells which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
