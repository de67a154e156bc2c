/*
 * Binds the subscribe mode layout. inflate creates it from R.layout.layout_subscribe_mode, and
 * bind requires an icon and two text views by id. bindExtras then fills firstText and secondText
 * on the new binding. Either pass throws a NullPointerException naming the first missing id, so
 * bind returns only with all fields set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutSubscribeModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final FontsTextView titleTv;

  @NonNull
  public final FontsTextView tvTextNormal1;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView firstText;
  @NonNull
  public FontsTextView secondText;

  /**
   * Sets the final fields only; firstText and secondText remain null until bindExtras runs.
   */
  public LayoutSubscribeModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImg, @NonNull FontsTextView titleTv,
      @NonNull FontsTextView tvTextNormal1) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.titleTv = titleTv;
    this.tvTextNormal1 = tvTextNormal1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscribeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static LayoutSubscribeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only provides layout params. The
    // addView below does any attaching, and bind gets the inflated root.
    View root = inflater.inflate(R.layout.layout_subscribe_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iconImg, titleTv, tvTextNormal1, and the first absent one is named in
   * the exception. The root must be a ConstraintLayout.
   */
  @NonNull
  public static LayoutSubscribeModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child that is missing.
    int id;
    missingId: {
      id = 2131362725;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = 2131364209;
      FontsTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = 2131364341;
      FontsTextView tvTextNormal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNormal1 == null) {
        break missingId;
      }

      // The result of bindExtras is returned, so a missing first_text or second_text also fails
      // bind.
      return bindExtras(new LayoutSubscribeModeBinding((ConstraintLayout) rootView, iconImg, titleTv,
          tvTextNormal1), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutSubscribeModeBinding bindExtras(@NonNull LayoutSubscribeModeBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_text;
      binding.firstText = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      binding.secondText = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondText == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
