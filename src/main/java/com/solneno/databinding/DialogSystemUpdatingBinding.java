/*
 * Binds a layout whose root is a LinearLayout, holding a nested LinearLayout and two text views.
 * inflate builds the tree and passes its root to bind. bind looks up the three children in a fixed
 * order and either returns a binding with all of them or throws a NullPointerException naming the
 * first id it could not find. There is no extra lookup stage, and every field is final.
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

import com.solneno.widget.fonts.FontsTextView;

public final class DialogSystemUpdatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView messageText;

  public DialogSystemUpdatingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressContainer, @NonNull FontsTextView titleText,
      @NonNull FontsTextView messageText) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSystemUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSystemUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is its own root view. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(2131558648, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSystemUpdatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each search lets the break carry the missing view's id. If only
      // messageText is absent, the first two lookups pass and id holds messageText's id.
      id = 2131362314;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = 2131364209;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogSystemUpdatingBinding((LinearLayout) rootView, progressContainer, titleText,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
