/*
 * Wraps the progress bar layout, which has a FrameLayout root and no bound child views. inflate
 * loads R.layout.layout_progressbar and passes the root to bind, which casts it.
 */
package com.solneno.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solneno.R;

public final class LayoutProgressbarBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;


  public LayoutProgressbarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the inflated root as the returned view. When parent is given, it
    // only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.layout_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressbarBinding bind(@NonNull View rootView) {
    // A null root fails with the message rootView. A root that is not a FrameLayout fails the cast
    // with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutProgressbarBinding((FrameLayout) rootView);
  }
}
