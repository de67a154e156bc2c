/*
 * Wraps the layout_item_tab layout: two tab texts and two indicator views. inflate creates the
 * tree, optionally attaches it, and calls bind. bind resolves the four children in order and
 * throws with the resource name of the first one absent. The field names do not match the ids they
 * are read from, so the pairing in bind is the reference when changing either.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutItemTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView firstTabText;

  @NonNull
  public final FontsTextView secondTabText;

  @NonNull
  public final View firstIndicator;

  @NonNull
  public final View secondIndicator;

  public LayoutItemTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView firstTabText, @NonNull FontsTextView secondTabText,
      @NonNull View firstIndicator, @NonNull View secondIndicator) {
    this.rootView = rootView;
    this.firstTabText = firstTabText;
    this.secondTabText = secondTabText;
    this.firstIndicator = firstIndicator;
    this.secondIndicator = secondIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the method always returns the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.layout_item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTabBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is set before every lookup, so a break out of this block leaves it on the view that could
    // not be found.
    missingId: {
      // firstTabText is read from iv_first_tab, and secondTabText from iv_second_tab.
      id = R.id.iv_first_tab;
      FontsTextView firstTabText = ViewBindings.findChildViewById(rootView, id);
      if (firstTabText == null) {
        break missingId;
      }

      id = R.id.iv_second_tab;
      FontsTextView secondTabText = ViewBindings.findChildViewById(rootView, id);
      if (secondTabText == null) {
        break missingId;
      }

      // firstIndicator comes from iv_divider, while secondIndicator comes from indicator_second.
      id = R.id.iv_divider;
      View firstIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firstIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_second;
      View secondIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondIndicator == null) {
        break missingId;
      }

      // The binding is built only after all four lookups succeed; the root must be a
      // ConstraintLayout.
      return new LayoutItemTabBinding((ConstraintLayout) rootView, firstTabText, secondTabText,
          firstIndicator, secondIndicator);
    }
    // Converts the id of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
