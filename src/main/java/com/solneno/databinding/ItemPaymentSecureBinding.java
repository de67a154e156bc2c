/*
 * Binds the R.layout.item_payment_secure layout, a ConstraintLayout root holding an icon image and
 * a message text. The one-argument inflate delegates with no parent; the three-argument form
 * inflates, optionally attaches, and calls bind. bind looks up both children and stops with a
 * NullPointerException naming the first id absent.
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

public final class ItemPaymentSecureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FontsTextView messageText;

  /**
   * Only stores the references. Use bind to get instances whose children were verified to exist.
   */
  public ItemPaymentSecureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull FontsTextView messageText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentSecureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields fitting layout parameters. The explicit
    // addView then attaches only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_secure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentSecureBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // The break leaves id at the failing lookup. With icon_image and message_text both missing,
    // only icon_image is reported.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.message_text;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after both lookups pass. A root of another class
      // throws ClassCastException instead of the missing-view error.
      return new ItemPaymentSecureBinding((ConstraintLayout) rootView, iconImage, messageText);
    }
    // The resource name in package:id/name form makes the missing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
