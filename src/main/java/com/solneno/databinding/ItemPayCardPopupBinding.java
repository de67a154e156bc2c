/*
 * Implements ViewBinding for a LinearLayout root. getRoot returns the public, non-final rootView
 * field exactly as last assigned.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPayCardPopupBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
