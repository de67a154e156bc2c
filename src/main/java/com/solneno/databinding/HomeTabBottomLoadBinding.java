/*
 * Binds the home_tab_bottom_load layout to its ConstraintLayout root and one required
 * FontsTextView. Both inflate overloads route through bind, which throws with the load_text
 * resource name if that view is missing.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class HomeTabBottomLoadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView loadText;

  public HomeTabBottomLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView loadText) {
    this.rootView = rootView;
    this.loadText = loadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabBottomLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabBottomLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_tab_bottom_load, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabBottomLoadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required lookup, so any failure message names load_text.
      id = R.id.load_text;
      FontsTextView loadText = ViewBindings.findChildViewById(rootView, id);
      if (loadText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new HomeTabBottomLoadBinding((ConstraintLayout) rootView, loadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
