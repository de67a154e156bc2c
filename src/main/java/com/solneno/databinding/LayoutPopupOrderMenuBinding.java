/*
 * Returns the public rootView field from getRoot, so whatever assigns that field decides the root
 * that ViewBinding callers receive.
 */
package com.solneno.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPopupOrderMenuBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
