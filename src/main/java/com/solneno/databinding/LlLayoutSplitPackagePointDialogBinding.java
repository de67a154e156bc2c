/*
 * Binds the point-dialog variant of the split-package layout: a root, one container, a scroll view
 * and two text views. Both inflate methods funnel into bind, which resolves each child in a fixed
 * order and throws on the first missing id. The two text fields are looked up under the ids
 * package_price_text and package_total_text, so the layout must define those ids.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LlLayoutSplitPackagePointDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id point_layout, not first_layout.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final FontsTextView pointNameText;

  @NonNull
  public final FontsTextView pointValueText;

  public LlLayoutSplitPackagePointDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull NestedScrollView scrollContent,
      @NonNull FontsTextView pointNameText, @NonNull FontsTextView pointValueText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.scrollContent = scrollContent;
    this.pointNameText = pointNameText;
    this.pointValueText = pointValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlLayoutSplitPackagePointDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlLayoutSplitPackagePointDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root rather than the parent; when
    // asked, addView does the attach next.
    View root = inflater.inflate(R.layout.ll_layout_split_package_point_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlLayoutSplitPackagePointDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.point_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.package_price_text;
      // pointNameText takes the view with id package_price_text and pointValueText the one with
      // package_total_text, so renaming either id in the layout makes bind throw.
      FontsTextView pointNameText = ViewBindings.findChildViewById(rootView, id);
      if (pointNameText == null) {
        break missingId;
      }

      id = R.id.package_total_text;
      FontsTextView pointValueText = ViewBindings.findChildViewById(rootView, id);
      if (pointValueText == null) {
        break missingId;
      }

      // All four child lookups must succeed before the root is cast; a non-ConstraintLayout root
      // throws ClassCastException only at this point.
      return new LlLayoutSplitPackagePointDialogBinding((ConstraintLayout) rootView, firstLayout,
          scrollContent, pointNameText, pointValueText);
    }
    // Reports the first failed lookup by its resource name; no later lookup is tried, so a layout
    // missing both scroll_content and package_total_text names only scroll_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
