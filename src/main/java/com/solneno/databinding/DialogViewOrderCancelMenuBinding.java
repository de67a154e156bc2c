/*
 * Binds a layout whose root is a ConstraintLayout, with a nested LinearLayout and one text view.
 * inflate builds the tree and passes its root to bind. bind looks up the container and then the
 * text view, returning the binding only if both are found and otherwise throwing a
 * NullPointerException that names the first missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class DialogViewOrderCancelMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final FontsTextView cancelText;

  public DialogViewOrderCancelMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout menuContainer, @NonNull FontsTextView cancelText) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewOrderCancelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewOrderCancelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which addView attaches only
    // when asked; that call needs a non-null parent.
    View root = inflater.inflate(2131558652, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewOrderCancelMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is searched for first, so if both views are missing the message names the
      // container's id.
      id = 2131363164;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new DialogViewOrderCancelMenuBinding((ConstraintLayout) rootView, menuContainer,
          cancelText);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
