/*
 * Resolves the dialog_product_description layout's views into typed fields in two passes with the
 * same all-or-throw rule. bind checks four required children by numeric id, constructs the
 * binding, then bindExtras adds two more fields found by R.id constants. The first absent id in
 * either pass leaves its labeled block, and its resource name goes into a NullPointerException.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.MaxHeightScrollView;
import com.solneno.widget.fonts.FontsTextView;

/**
 * A view binding class for the layout resource R.layout.dialog_product_description.
 */
public final class DialogProductDescriptionBinding implements ViewBinding {
  /**
   * The root of the inflated layout.
   */
  @NonNull
  public final CoordinatorLayout root;

  /**
   * A resolved reference to the view with ID 2131362769.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * A resolved reference to the view with ID 2131363515.
   */
  @NonNull
  public final MaxHeightScrollView descriptionScroll;

  /**
   * A resolved reference to the view with ID 2131363755.
   */
  @NonNull
  public final RecyclerView descriptionList;

  /**
   * A resolved reference to the view with ID 2131364803.
   */
  @NonNull
  public final FontsTextView titleText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivDialogClose;
  /**
   * Typed as MaxHeightScrollView, so whatever view carries R.id.nested_scroll_view must be that
   * class, or the lookup in bindExtras throws ClassCastException.
   */
  @NonNull
  public MaxHeightScrollView nestedScrollView;

  /**
   * Leaves ivDialogClose and nestedScrollView null; only bind fills them, through bindExtras.
   */
  public DialogProductDescriptionBinding(@NonNull CoordinatorLayout root,
      @NonNull ImageView closeButton, @NonNull MaxHeightScrollView descriptionScroll,
      @NonNull RecyclerView descriptionList, @NonNull FontsTextView titleText) {
    this.root = root;
    this.closeButton = closeButton;
    this.descriptionScroll = descriptionScroll;
    this.descriptionList = descriptionList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not parent, comes back; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each miss breaks out with id still set to the id just tried; the throw below reports it.
    missingId: {
      id = 2131362769;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131363515;
      MaxHeightScrollView descriptionScroll = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScroll == null) {
        break missingId;
      }

      id = 2131363755;
      RecyclerView descriptionList = ViewBindings.findChildViewById(rootView, id);
      if (descriptionList == null) {
        break missingId;
      }

      id = 2131364803;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, which fails with ClassCastException for any
      // other root type.
      return bindExtras(new DialogProductDescriptionBinding((CoordinatorLayout) rootView, closeButton,
          descriptionScroll, descriptionList, titleText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogProductDescriptionBinding bindExtras(@NonNull DialogProductDescriptionBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_close;
      binding.ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivDialogClose == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      binding.nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (binding.nestedScrollView == null) {
        break missingId;
      }

      // Returned only once both extras were found.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
