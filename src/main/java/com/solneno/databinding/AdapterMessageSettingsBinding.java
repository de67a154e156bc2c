/*
 * Exposes a LinearLayout through the ViewBinding interface; getRoot returns whatever the mutable
 * rootView field holds at the time of the call.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterMessageSettingsBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
