/*
 * Holds only a public, mutable MotionLayout root with no inflate or bind; callers assign rootView,
 * and getRoot returns whatever was assigned.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutCombinationContainerBinding implements ViewBinding {
  @NonNull
  public MotionLayout rootView;

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

}
