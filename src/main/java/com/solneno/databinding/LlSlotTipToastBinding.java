/*
 * Binds an already inflated toast view whose root must be a LinearLayout. bind first resolves
 * slot_tip_text and constructs the binding, then hands it to bindExtras, which fills tvSlotToast
 * from tv_slot_toast or throws naming that id. Only a binding returned by bind has both views set;
 * the public constructor leaves tvSlotToast unassigned.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LlSlotTipToastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView tipText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvSlotToast;

  public LlSlotTipToastBinding(@NonNull LinearLayout rootView, @NonNull FontsTextView tipText) {
    this.rootView = rootView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlSlotTipToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slot_tip_text;
      FontsTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root cast and construction happen before tv_slot_toast is checked, so a missing second
      // id throws after a binding object was already built, and that object is discarded.
      return bindExtras(new LlSlotTipToastBinding((LinearLayout) rootView, tipText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LlSlotTipToastBinding bindExtras(@NonNull LlSlotTipToastBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_slot_toast;
      // Written straight into the field so the check below reads the stored value.
      binding.tvSlotToast = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSlotToast == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
