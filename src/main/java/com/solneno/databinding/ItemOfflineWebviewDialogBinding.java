/*
 * Exposes a FontsTextView root through the ViewBinding contract. getRoot returns the public,
 * non-final rootView field as it currently stands.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solneno.widget.fonts.FontsTextView;

public final class ItemOfflineWebviewDialogBinding implements ViewBinding {
  @NonNull
  public FontsTextView rootView;

  @Override
  @NonNull
  public FontsTextView getRoot() {
    return rootView;
  }
}
