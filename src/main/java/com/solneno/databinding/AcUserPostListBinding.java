/*
 * Binds ac_user_post_list, a ConstraintLayout screen holding a title bar, an avatar, an image, a
 * load status view, a SmartRefreshLayout, a RecyclerView, an empty-state text and a second
 * ConstraintLayout. Instances come from inflate, which inflates the layout and calls bind, or from
 * bind on an existing root. bind resolves eight ids in a fixed order and builds the object only
 * when all of them resolve. It throws with the name of the first id it cannot find.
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
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AcUserPostListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by content_layout, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found by avatar_image, the same id name that AcUserLevelBinding binds as a plain ImageView;
   * here it is typed as a Material ShapeableImageView.
   */
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from R.id.post_recycler_view, not a generic recyclerView id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final FontsTextView emptyText;

  public AcUserPostListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView avatarImage,
      @NonNull ImageView imageView, @NonNull LoadStatusView loadStatusView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull CiderTitleBar titleBar, @NonNull FontsTextView emptyText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.imageView = imageView;
    this.loadStatusView = loadStatusView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcUserPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcUserPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; addView attaches it, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_user_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcUserPostListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup is assigned to a typed local, so if the layout declares a different class for an
    // id, the generic result fails with ClassCastException instead of breaking to the error path.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // For example, if post_recycler_view is absent, id holds R.id.post_recycler_view at the
      // break, and title_bar and empty_text are never searched.
      id = R.id.post_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.empty_text;
      FontsTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed, and the cast requires a ConstraintLayout
      // root.
      return new AcUserPostListBinding((ConstraintLayout) rootView, contentLayout, avatarImage,
          imageView, loadStatusView, refreshLayout, recyclerView, titleBar, emptyText);
    }
    // The failing id is turned into its resource name for the message, so callers see which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
