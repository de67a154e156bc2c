/*
 * Binds the layout_no_item layout, whose root is itself a LoadStatusView. bind does no child
 * lookups; it casts the root and stores it in both rootView and statusView. As a result, both
 * fields point to the same object.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;

public final class LayoutNoItemBinding implements ViewBinding {
  @NonNull
  public final LoadStatusView rootView;

  @NonNull
  public final LoadStatusView statusView;

  public LayoutNoItemBinding(@NonNull LoadStatusView rootView, @NonNull LoadStatusView statusView) {
    this.rootView = rootView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public LoadStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as statusView, so a root of any other type throws ClassCastException
    // here.
    LoadStatusView statusView = (LoadStatusView) rootView;

    // Passes the same cast object twice, so rootView and statusView are one view.
    return new LayoutNoItemBinding((LoadStatusView) rootView, statusView);
  }
}
