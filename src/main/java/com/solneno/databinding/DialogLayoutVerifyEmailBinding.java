/*
 * getRoot returns the public NestedScrollView field as is; nothing here assigns it, so it is null
 * until a caller sets it.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DialogLayoutVerifyEmailBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
