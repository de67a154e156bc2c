/*
 * Binds the item_card_restriction layout to its ConstraintLayout root and two FontsTextView labels
 * found under firstLabel and secondLabel. The no-parent inflate overload delegates to the
 * three-argument one. That overload inflates detached, attaches on request and calls bind, which
 * checks the ids in order and throws naming the first missing one.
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

public final class ItemCardRestrictionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView firstLabel;

  @NonNull
  public final FontsTextView secondLabel;

  public ItemCardRestrictionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView firstLabel, @NonNull FontsTextView secondLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root's layout params come from
    // no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_restriction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardRestrictionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstLabel;
      FontsTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // Reached only after firstLabel was found. If this lookup fails, id is R.id.secondLabel and
      // the message reports that name.
      id = R.id.secondLabel;
      FontsTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast to match getRoot's ConstraintLayout return type.
      return new ItemCardRestrictionBinding((ConstraintLayout) rootView, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
