package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;

/**
 * A view binding class for the layout resource R.layout.dialog_scale.
 */
public final class DialogScaleBinding implements ViewBinding {
  /**
   * The root of the inflated layout.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * The root layout itself.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * A resolved reference to the view with ID 2131363886.
   */
  @NonNull
  public final View overlay;

  public DialogScaleBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull View overlay) {
    this.root = root;
    this.container = container;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. Here the cast runs before any lookup, so a wrong root type
   * fails with ClassCastException even when overlay is also missing.
   */
  @NonNull
  public static DialogScaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // container and root end up as the same FrameLayout object.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131363886;
      // overlay is typed as plain View, so any view with this id satisfies the lookup.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new DialogScaleBinding((FrameLayout) rootView, container, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
