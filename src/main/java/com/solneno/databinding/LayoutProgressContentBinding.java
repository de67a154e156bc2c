/*
 * Binds the progress content layout, a LinearLayout root holding a ProgressBar and two
 * FontsTextViews. inflate loads the layout and passes the root to bind. bind finds progressBar,
 * titleText and messageText in that order and throws a NullPointerException naming the first id it
 * cannot find. The root is cast to LinearLayout only after all three lookups succeed.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutProgressContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView messageText;

  public LayoutProgressContentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull FontsTextView titleText,
      @NonNull FontsTextView messageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * titleText and messageText have the same type and adjacent id literals, so only the id order
   * tells them apart. The labeled block lets any failed lookup break straight to the shared throw,
   * with id still set to the failing value. For example, a root missing only messageText fails on
   * the third literal, and the message names that view.
   */
  @NonNull
  public static LayoutProgressContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363588;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364588;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364589;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LayoutProgressContentBinding((LinearLayout) rootView, progressBar, titleText,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProgressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false lets parent provide layout params while inflate returns the new root.
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(2131558956, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
