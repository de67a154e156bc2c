/*
 * Wraps an inflated item_loop_text layout whose root is itself the text view, so there are no
 * child lookups: inflate builds the view and bind only checks and casts it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.item_loop_text that the callers use.
 */
public final class ItemLoopTextBinding implements ViewBinding {
  @NonNull
  private final FontsTextView rootView;


  private ItemLoopTextBinding(@NonNull FontsTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FontsTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoopTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoopTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root rather
    // than the parent; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_loop_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoopTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class fails here with ClassCastException.
    return new ItemLoopTextBinding((FontsTextView) rootView);
  }
}
