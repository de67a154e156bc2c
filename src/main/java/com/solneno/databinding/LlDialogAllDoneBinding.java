/*
 * Wraps the ll_dialog_all_done tree, whose only required child is an AnimatedImageView under
 * animated_view. Either inflate overload builds the tree, and bind then finds and checks that
 * child.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solneno.widget.AnimatedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;

/**
 * Holds the views of R.layout.ll_dialog_all_done that the callers use.
 */
public final class LlDialogAllDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimatedImageView animatedView;

  private LlDialogAllDoneBinding(@NonNull LinearLayout rootView, @NonNull AnimatedImageView animatedView) {
    this.rootView = rootView;
    this.animatedView = animatedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlDialogAllDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlDialogAllDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ll_dialog_all_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlDialogAllDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animated_view;
      // findChildViewById searches only the descendants of rootView and returns null when rootView
      // is not a ViewGroup. Binding a bare AnimatedImageView as the root therefore fails here,
      // even if its own id matches.
      AnimatedImageView animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the lookup has
      // already succeeded.
      return new LlDialogAllDoneBinding((LinearLayout) rootView, animatedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
