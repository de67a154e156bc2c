/*
 * Binds item_layout_shippinginfo_secondarymenu to a click area, a prefix image, a menu name text
 * and a text container. bind looks these up in that order and builds the binding only if all four
 * are present. Otherwise it throws a NullPointerException naming the first one missing, and both
 * inflate overloads reach it through bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.item_layout_shippinginfo_secondarymenu that the callers use.
 */
public final class ItemLayoutShippinginfoSecondarymenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View: bind requires only that some view has the id click_area, whatever its class.
   */
  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView prefixImage;

  @NonNull
  public final FontsTextView menuNameText;

  @NonNull
  public final LinearLayout textContainer;

  private ItemLayoutShippinginfoSecondarymenuBinding(@NonNull ConstraintLayout rootView, @NonNull View clickArea, @NonNull ImageView prefixImage, @NonNull FontsTextView menuNameText, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.prefixImage = prefixImage;
    this.menuNameText = menuNameText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutShippinginfoSecondarymenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutShippinginfoSecondarymenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_layout_shippinginfo_secondarymenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutShippinginfoSecondarymenuBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup is click_area; a null at any step skips the constructor and goes straight
    // to the throw.
    missingId: {
      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.prefix_image;
      ImageView prefixImage = ViewBindings.findChildViewById(rootView, id);
      if (prefixImage == null) {
        break missingId;
      }

      id = R.id.menu_name_text;
      FontsTextView menuNameText = ViewBindings.findChildViewById(rootView, id);
      if (menuNameText == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // All four children exist here; the cast requires the inflated top view to be a
      // ConstraintLayout.
      return new ItemLayoutShippinginfoSecondarymenuBinding((ConstraintLayout) rootView, clickArea, prefixImage, menuNameText, textContainer);
    }
    // Names the first missing id, for example menu_name_text when click_area and prefix_image were
    // both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
