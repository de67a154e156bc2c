/*
 * Wraps a single FontsTextView as the binding root; rootView must be assigned before getRoot is
 * called, because no constructor sets it.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutPopupButtonViewBinding implements ViewBinding {
  @NonNull
  public FontsTextView rootView;

  @Override
  @NonNull
  public FontsTextView getRoot() {
    return rootView;
  }
}
