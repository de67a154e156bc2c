/*
 * Returns a LinearLayout as its ViewBinding root. Nothing here assigns the public rootView, so
 * getRoot yields null until it is set.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogExitNetDiagnoseBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
