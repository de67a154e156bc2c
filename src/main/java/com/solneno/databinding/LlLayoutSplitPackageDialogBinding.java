/*
 * Holds typed references to the views of the split-package dialog layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind resolves every required child by id, in field order. It either returns a fully populated
 * binding or throws, naming the first id it could not find. The instance only stores the views and
 * keeps no other state.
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

public final class LlLayoutSplitPackageDialogBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to ConstraintLayout in bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final FontsTextView packageNameText;

  @NonNull
  public final FontsTextView packageDetailText;

  @NonNull
  public final FontsTextView packagePriceText;

  @NonNull
  public final FontsTextView packageTotalText;

  /**
   * Only stores the given views and performs no lookups or checks; bind is what finds them all
   * under one root.
   */
  public LlLayoutSplitPackageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull NestedScrollView scrollContent, @NonNull FontsTextView packageNameText,
      @NonNull FontsTextView packageDetailText, @NonNull FontsTextView packagePriceText,
      @NonNull FontsTextView packageTotalText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.scrollContent = scrollContent;
    this.packageNameText = packageNameText;
    this.packageDetailText = packageDetailText;
    this.packagePriceText = packagePriceText;
    this.packageTotalText = packageTotalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlLayoutSplitPackageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params generated from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlLayoutSplitPackageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root rather than the
    // parent, which bind needs; passing parent still lets it build matching layout params, and any
    // requested attach happens through addView below.
    View root = inflater.inflate(R.layout.ll_layout_split_package_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding on the new root keeps the lookups scoped to this layout even after it was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LlLayoutSplitPackageDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; reaching its
    // return means all seven child views were found.
    missingId: {
      id = R.id.first_layout;
      // findChildViewById searches the root's descendants but not the root itself, and the generic
      // result is cast on assignment, so an id bound to a different view class fails here with
      // ClassCastException.
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.package_name_text;
      FontsTextView packageNameText = ViewBindings.findChildViewById(rootView, id);
      if (packageNameText == null) {
        break missingId;
      }

      id = R.id.package_detail_text;
      FontsTextView packageDetailText = ViewBindings.findChildViewById(rootView, id);
      if (packageDetailText == null) {
        break missingId;
      }

      id = R.id.package_price_text;
      FontsTextView packagePriceText = ViewBindings.findChildViewById(rootView, id);
      if (packagePriceText == null) {
        break missingId;
      }

      id = R.id.package_total_text;
      FontsTextView packageTotalText = ViewBindings.findChildViewById(rootView, id);
      if (packageTotalText == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LlLayoutSplitPackageDialogBinding((ConstraintLayout) rootView, firstLayout,
          secondLayout, scrollContent, packageNameText, packageDetailText, packagePriceText,
          packageTotalText);
    }
    // id still holds the id whose lookup failed. For example, a missing package_price_text is
    // reported by its full package:type/entry resource name, and the package_total_text lookup
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
