/*
 * Binds a popup tip layout whose LinearLayout root holds one FontsTextView. inflate creates it
 * from R.layout.layout_white_popup_tip, and bind throws a NullPointerException naming the text
 * view's id when it is missing.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutWhitePopupTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView tvTextNormal1;

  public LayoutWhitePopupTipBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView tvTextNormal1) {
    this.rootView = rootView;
    this.tvTextNormal1 = tvTextNormal1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWhitePopupTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent. The root is inflated unattached, and
   * addView attaches it only when asked.
   */
  @NonNull
  public static LayoutWhitePopupTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_white_popup_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The single lookup decides the outcome. On failure the exception names its id; on success the
   * root is cast to LinearLayout, which throws ClassCastException for any other root type.
   */
  @NonNull
  public static LayoutWhitePopupTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child that is missing.
    int id;
    missingId: {
      id = 2131364788;
      FontsTextView tvTextNormal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNormal1 == null) {
        break missingId;
      }

      return new LayoutWhitePopupTipBinding((LinearLayout) rootView, tvTextNormal1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
