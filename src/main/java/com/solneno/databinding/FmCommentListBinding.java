/*
 * Holds the three required views of the fm_comment_list layout, all found under a ConstraintLayout
 * root. inflate creates the tree without attaching it, optionally adds it to the parent, and then
 * calls bind. bind either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find.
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
import com.solneno.widget.LoadStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FmCommentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDetailComment;

  /**
   * Assigns the views as given without checking them; bind is the path that ensures none of them
   * is null.
   */
  public FmCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadStatusView loadStatusView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDetailComment) {
    this.rootView = rootView;
    this.loadStatusView = loadStatusView;
    this.refreshLayout = refreshLayout;
    this.rvDetailComment = rvDetailComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmCommentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.load_status_view;
      // If a view carries this id but is not a LoadStatusView, the generic result is cast at this
      // assignment and fails with a ClassCastException instead of reaching the missing-view error.
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_detail_comment;
      RecyclerView rvDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailComment == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the root passed to bind to
      // be a ConstraintLayout.
      return new FmCommentListBinding((ConstraintLayout) rootView, loadStatusView, refreshLayout,
          rvDetailComment);
    }
    // getResourceName gives the full package:type/entry form of the id that was recorded just
    // before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
