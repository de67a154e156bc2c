/*
 * Binds the dialog_copy_product_info layout: a FrameLayout root, two plain Views and two
 * FontsTextViews. inflate inflates the layout, attaches it to parent on request and calls bind.
 * bind looks up the four children in order and builds the binding, or throws naming the first id
 * not found.
 */
package com.solneno.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogCopyProductInfoBinding implements ViewBinding {
  /**
   * Public and not final, unlike the other fields, so it can be replaced after construction.
   * getRoot returns whatever it holds at call time.
   */
  @NonNull
  public FrameLayout rootView;

  /**
   * tyCopyId and tyCopyAll are typed as plain View, so the lookup accepts any widget class
   * carrying ty_copy_id or ty_copy_all, but callers get no widget-specific API through them.
   */
  @NonNull
  public final View tyCopyId;

  @NonNull
  public final View tyCopyAll;

  @NonNull
  public final FontsTextView tvProductId;

  @NonNull
  public final FontsTextView tvProductName;

  public DialogCopyProductInfoBinding(@NonNull FrameLayout rootView, @NonNull View tyCopyId, @NonNull View tyCopyAll, @NonNull FontsTextView tvProductId, @NonNull FontsTextView tvProductName) {
    this.rootView = rootView;
    this.tyCopyId = tyCopyId;
    this.tyCopyAll = tyCopyAll;
    this.tvProductId = tvProductId;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_copy_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyProductInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.ty_copy_id;
      View tyCopyId = ViewBindings.findChildViewById(rootView, id);
      if (tyCopyId == null) {
        break missingId;
      }

      id = R.id.ty_copy_all;
      View tyCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (tyCopyAll == null) {
        break missingId;
      }

      id = R.id.tv_product_id;
      FontsTextView tvProductId = ViewBindings.findChildViewById(rootView, id);
      if (tvProductId == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      FontsTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Needs a FrameLayout root; the cast fails with ClassCastException for any other root type.
      return new DialogCopyProductInfoBinding((FrameLayout) rootView, tyCopyId, tyCopyAll, tvProductId, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
