/*
 * Resolves the dialog_search_product_error layout's views into typed fields. bind finds three
 * required children by numeric id and builds the binding, then bindExtras looks up two more by
 * R.id constants and assigns them into the same object. The first absent id in either pass is
 * turned into its resource name and thrown as a NullPointerException.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;

/**
 * A view binding class for the layout resource R.layout.dialog_search_product_error.
 */
public final class DialogSearchProductErrorBinding implements ViewBinding {
  /**
   * The root of the inflated layout.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * A resolved reference to the view with ID 2131362725.
   */
  @NonNull
  public final ImageView errorImage;

  /**
   * A resolved reference to the view with ID 2131363276.
   */
  @NonNull
  public final LinearLayout errorContainer;

  /**
   * A resolved reference to the view with ID 2131363404.
   */
  @NonNull
  public final LoadStatusView loadStatus;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivClose;
  /**
   * Filled only by bindExtras through R.id.load_status_view, separately from the loadStatus field
   * that the constructor sets.
   */
  @NonNull
  public LoadStatusView loadStatusView;

  /**
   * Leaves ivClose and loadStatusView null; bind fills them afterwards.
   */
  public DialogSearchProductErrorBinding(@NonNull FrameLayout root, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorContainer, @NonNull LoadStatusView loadStatus) {
    this.root = root;
    this.errorImage = errorImage;
    this.errorContainer = errorContainer;
    this.loadStatus = loadStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSearchProductErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchProductErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is what comes back; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_product_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchProductErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A failed lookup leaves the block with id still naming the view that was missing.
    missingId: {
      id = 2131362725;
      // The local errorView is passed to the constructor as errorImage; likewise loadStatusView
      // becomes loadStatus.
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131363276;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = 2131363404;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      // Only reached when all three were found, and the caller receives the binding only after
      // bindExtras completes.
      return bindExtras(new DialogSearchProductErrorBinding((FrameLayout) rootView, errorView, errorContainer,
          loadStatusView), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogSearchProductErrorBinding bindExtras(@NonNull DialogSearchProductErrorBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // Assigns straight into binding, so ivClose is already set if the later lookup misses and
      // this method throws.
      id = R.id.iv_close;
      binding.ivClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivClose == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      binding.loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (binding.loadStatusView == null) {
        break missingId;
      }

      // Both extras are non-null when this returns.
      return binding;
    }
    // getResourceName converts the numeric id into its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
