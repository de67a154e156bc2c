/*
 * Binds the loading layout: a RelativeLayout root with one required child under loading_view. Both
 * inflate methods funnel into bind, which finds that child or throws naming its id.
 */
package com.solneno.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;

public final class PartLoadingBinding implements ViewBinding {
  /**
   * Not final, so the value set by the constructor can be replaced later; getRoot returns whatever
   * it holds at call time.
   */
  @NonNull
  public RelativeLayout rootView;

  /**
   * Kept as plain View, so any view class under loading_view is accepted.
   */
  @NonNull
  public final View loadingView;

  public PartLoadingBinding(@NonNull RelativeLayout rootView, @NonNull View loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's own root; addView attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.part_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new PartLoadingBinding((RelativeLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
