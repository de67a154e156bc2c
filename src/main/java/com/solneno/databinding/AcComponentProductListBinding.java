/*
 * Wraps the ac_component_product_list layout, holding its close control, outside area, product
 * list and title text next to the root. The inflate methods build the tree and call bind. bind
 * returns an instance only when all four children are found by ID, and otherwise throws with the
 * missing ID's name.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_component_product_list that the callers use.
 */
public final class AcComponentProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnClose and vOutside are plain View fields, so any view type under their IDs passes the
   * lookup.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final View vOutside;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final FontsTextView tvTitle;

  private AcComponentProductListBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose, @NonNull View vOutside, @NonNull RecyclerView rvProduct, @NonNull FontsTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.vOutside = vOutside;
    this.rvProduct = rvProduct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcComponentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcComponentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only by the explicit addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_component_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcComponentProductListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's ID, so the message names the first
    // missing one of the four.
    missingId: {
      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.v_outside;
      View vOutside = ViewBindings.findChildViewById(rootView, id);
      if (vOutside == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires it to be a ConstraintLayout; this runs only after all four
      // lookups succeed.
      return new AcComponentProductListBinding((ConstraintLayout) rootView, btnClose, vOutside, rvProduct, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
