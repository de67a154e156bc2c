/*
 * Binds the activity_wishlist_edit layout in two stages. bind resolves six children (a
 * ConstraintLayout, an ImageView, a RecyclerView, a SmartRefreshLayout and two FontsTextViews) and
 * builds the binding from them, then passes that instance to bindExtras, which fills three
 * non-final fields by looking up rv_dress, tv_delete and tv_share on the same root. Either stage
 * throws a NullPointerException naming the first missing ID, so bind returns only after all nine
 * lookups succeed. The three extra fields are assigned only inside bindExtras, so an instance made
 * directly through the constructor leaves them null.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWishlistEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Resolved from wishlist_content_layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView wishlistList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView actionText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public RecyclerView rvDress;
  @NonNull
  public FontsTextView tvDelete;
  @NonNull
  public FontsTextView tvShare;

  public ActivityWishlistEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull RecyclerView wishlistList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FontsTextView titleText, @NonNull FontsTextView actionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.wishlistList = wishlistList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishlistEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishlistEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_wishlist_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishlistEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Lookups run in field order and stop at the first null; id then names that view.
    missingId: {
      id = R.id.wishlist_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.wishlist_list;
      RecyclerView wishlistList = ViewBindings.findChildViewById(rootView, id);
      if (wishlistList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.wishlist_title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_text;
      FontsTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Wrapping the constructor in bindExtras means the binding is returned only once the three
      // extra views are also found; its lookup errors use the same message format.
      return bindExtras(new ActivityWishlistEditBinding((ConstraintLayout) rootView, contentLayout, iconImage,
          wishlistList, refreshLayout, titleText, actionText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static ActivityWishlistEditBinding bindExtras(@NonNull ActivityWishlistEditBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_dress;
      binding.rvDress = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvDress == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      binding.tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_share;
      binding.tvShare = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvShare == null) {
        break missingId;
      }

      return binding;
    }
    // Same error path as bind: id is the ID of the first extra view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
