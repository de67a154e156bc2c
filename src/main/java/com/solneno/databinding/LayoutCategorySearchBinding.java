/*
 * Binds the layout R.layout.layout_category_search in two stages. bind finds four children by
 * numeric id and constructs the binding. bindExtras then finds three more children by R.id
 * constants and fills the non-final fields on that same object. A missing view in either stage
 * throws a NullPointerException naming it, so a returned binding has all seven child fields set.
 * Only the three-argument inflate exists.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class LayoutCategorySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final FontsTextView labelText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivTakePicture;
  @NonNull
  public LinearLayout llToSearch;
  @NonNull
  public FontsTextView tvCategorySearch;

  /**
   * Sets only the four final child fields. The three extra fields stay null until bindExtras
   * assigns them, so a binding built directly through this constructor lacks them.
   */
  public LayoutCategorySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight, @NonNull LinearLayout layout,
      @NonNull FontsTextView labelText) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.layout = layout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams. Attaching, when requested, goes through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_category_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategorySearchBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362713;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131362989;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131363399;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131364180;
      FontsTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The binding exists before bindExtras runs. If an extra view is missing, the exception
      // propagates and the caller never receives the binding.
      return bindExtras(new LayoutCategorySearchBinding((ConstraintLayout) rootView, imageLeft, imageRight,
          layout, labelText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutCategorySearchBinding bindExtras(@NonNull LayoutCategorySearchBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // These ids come from R.id constants rather than literals, so they track the resource names.
      id = R.id.iv_take_picture;
      binding.ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      // The null check reads the field itself, because the lookup result goes straight into the
      // binding.
      if (binding.ivTakePicture == null) {
        break missingId;
      }

      id = R.id.ll_to_search;
      binding.llToSearch = ViewBindings.findChildViewById(rootView, id);
      if (binding.llToSearch == null) {
        break missingId;
      }

      id = R.id.tv_category_search;
      binding.tvCategorySearch = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCategorySearch == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
