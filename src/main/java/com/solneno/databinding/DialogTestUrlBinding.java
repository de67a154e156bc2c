/*
 * Binds a layout whose root is a ConstraintLayout, with a text input and one text view. inflate
 * builds the tree and hands its root to bind. bind looks up the input first and the text view
 * second, returning the binding only when both exist and otherwise throwing a NullPointerException
 * that names the first missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class DialogTestUrlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final FontsTextView confirmText;

  public DialogTestUrlBinding(@NonNull ConstraintLayout rootView, @NonNull EditText urlInput,
      @NonNull FontsTextView confirmText) {
    this.rootView = rootView;
    this.urlInput = urlInput;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own view. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(2131558649, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestUrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both views are missing, only the input's id is reported, because it is searched for
      // first.
      id = 2131362445;
      EditText urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      id = 2131364209;
      FontsTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new DialogTestUrlBinding((ConstraintLayout) rootView, urlInput, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
