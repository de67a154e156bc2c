/*
 * Binds the comment_search layout, whose root is a NestedScrollView holding one required
 * RecyclerView. inflate creates the views, and bind checks for the list, throwing a
 * NullPointerException that names its id when the list is absent.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;

public final class CommentSearchBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView commentList;

  public CommentSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView commentList) {
    this.rootView = rootView;
    this.commentList = commentList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView is called separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSearchBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing id is reported by name.
    int id;
    missingId: {
      id = 2131363730;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      // Reached only when the list was found. The cast requires the root to be a NestedScrollView,
      // or it throws ClassCastException.
      return new CommentSearchBinding((NestedScrollView) rootView, commentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
