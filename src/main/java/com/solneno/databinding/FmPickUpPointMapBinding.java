/*
 * Keeps only the root view of fm_pick_up_point_map and looks up no children, so bind cannot fail
 * for a missing id. inflate and bind otherwise follow the same path as the other bindings.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.solneno.R;

/**
 * Holds the views of R.layout.fm_pick_up_point_map that the callers use.
 */
public final class FmPickUpPointMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


  private FmPickUpPointMapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmPickUpPointMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmPickUpPointMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_pick_up_point_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmPickUpPointMapBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored; the check
    // makes bind(null) fail with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The only remaining failure is a ClassCastException when the root is not a ConstraintLayout.
    return new FmPickUpPointMapBinding((ConstraintLayout) rootView);
  }
}
