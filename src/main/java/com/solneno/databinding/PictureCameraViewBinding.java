/*
 * Exposes a plain View as a ViewBinding root; getRoot returns the public rootView field as it
 * currently stands.
 */
package com.solneno.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PictureCameraViewBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
