/*
 * Exposes a LoadStatusView through getRoot from a public mutable field; there is no constructor,
 * inflate or bind, so rootView is null until a caller assigns it.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solneno.widget.LoadStatusView;

public final class LayoutNoProductReviewForMultiBinding implements ViewBinding {
  @NonNull
  public LoadStatusView rootView;

  @NonNull
  @Override
  public LoadStatusView getRoot() {
    return rootView;
  }
}
