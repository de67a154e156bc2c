/*
 * Binds a layout whose root is a LinearLayout and which holds three text views. inflate builds the
 * tree from the layout resource and passes its root to bind. bind looks up the three children in
 * order and throws a NullPointerException naming the first one it cannot find. There is no second
 * lookup stage, so the constructed binding is returned directly.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class DialogShippingMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView priceText;

  @NonNull
  public final FontsTextView etaText;

  /**
   * Every field is final and set here, so a binding built directly is complete as long as the
   * arguments are non-null.
   */
  public DialogShippingMethodBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView titleText, @NonNull FontsTextView priceText,
      @NonNull FontsTextView etaText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.etaText = etaText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root. The manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558645, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShippingMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id holds the view being looked up, so a break reports exactly that one. With titleText
      // present and priceText missing, the message names priceText's id.
      id = 2131364682;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364845;
      FontsTextView etaText = ViewBindings.findChildViewById(rootView, id);
      if (etaText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogShippingMethodBinding((LinearLayout) rootView, titleText, priceText,
          etaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
