/*
 * Implements ViewBinding around a ConstraintLayout root. getRoot simply returns the current value
 * of the public, non-final rootView field.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 自提点信息
 */
public final class ItemPickUpPointBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
