/*
 * Implements ViewBinding for a LinearLayout root. getRoot returns the public, non-final rootView
 * field as it currently stands.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 弹窗
 */
public final class ItemPopupV2Binding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
