/*
 * Exposes a LinearLayout as a ViewBinding root; getRoot returns whatever the public, reassignable
 * rootView field holds.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LlLoadmoreFootBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
