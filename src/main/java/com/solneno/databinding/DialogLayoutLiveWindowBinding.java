/*
 * Binds the dialog_layout_live_window layout to typed references: a ConstraintLayout root, one
 * ImageView and two FontsTextView children. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id and either returns a new binding or throws, naming
 * the first id it could not find.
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

public final class DialogLayoutLiveWindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FontsTextView primaryText;

  @NonNull
  public final FontsTextView secondaryText;

  public DialogLayoutLiveWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull FontsTextView primaryText,
      @NonNull FontsTextView secondaryText) {
    this.rootView = rootView;
    this.image = image;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutLiveWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutLiveWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself rather than the
    // parent. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_layout_live_window, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutLiveWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, so if image and secondary_text were both absent, only image
    // would be reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.primary_text;
      FontsTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      FontsTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new DialogLayoutLiveWindowBinding((ConstraintLayout) rootView, image, primaryText,
          secondaryText);
    }
    // getResourceName turns the failed id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
