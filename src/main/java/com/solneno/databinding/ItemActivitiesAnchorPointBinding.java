/*
 * Meets ViewBinding with a plain View root, which getRoot returns from the public, mutable
 * rootView field.
 */
package com.solneno.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemActivitiesAnchorPointBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
