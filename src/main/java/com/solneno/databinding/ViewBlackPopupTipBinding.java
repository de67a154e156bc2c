/*
 * Binds the black popup tip layout: a ConstraintLayout root holding an icon image and a tip text.
 * Both inflate methods end in bind, which finds icon_image and then tip_text. It either returns a
 * binding with both views or throws, naming the first id it could not find.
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

public final class ViewBlackPopupTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FontsTextView tipText;

  public ViewBlackPopupTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull FontsTextView tipText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlackPopupTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlackPopupTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; a requested attach follows
    // through addView.
    View root = inflater.inflate(R.layout.view_black_popup_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlackPopupTipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_image;
      // The generic result is cast on assignment, so a non-ImageView under icon_image throws
      // ClassCastException rather than the missing-id error.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tip_text;
      FontsTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed.
      return new ViewBlackPopupTipBinding((ConstraintLayout) rootView, iconImage, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
