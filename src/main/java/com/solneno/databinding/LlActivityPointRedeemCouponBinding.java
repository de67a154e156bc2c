/*
 * Exposes a public LinearLayout field that getRoot returns unchanged; it is null until a caller
 * sets it.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LlActivityPointRedeemCouponBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
