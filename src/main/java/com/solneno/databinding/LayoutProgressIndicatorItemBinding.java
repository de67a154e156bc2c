/*
 * Wraps a layout whose root is itself a ProgressBar, so the binding has no child lookups. inflate
 * loads the layout and passes its root to bind, which only checks for null and casts it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutProgressIndicatorItemBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  public LayoutProgressIndicatorItemBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressIndicatorItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A root that is not a ProgressBar fails the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutProgressIndicatorItemBinding((ProgressBar) rootView);
  }

  @NonNull
  public static LayoutProgressIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the ProgressBar root; addView
    // attaches it afterwards when attachToParent is true.
    View root = inflater.inflate(2131558957, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
