/*
 * Exposes a public RelativeLayout field that getRoot returns unchanged; it is null until a caller
 * sets it.
 */
package com.solneno.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LlActivityLoginBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
