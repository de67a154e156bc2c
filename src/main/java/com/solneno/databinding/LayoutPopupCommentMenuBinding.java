/*
 * Binds the popup comment menu layout. inflate loads the layout and passes its root to bind. bind
 * finds the required text view by id, then calls bindExtras to look up actionItem. A missing view
 * at either step ends the chain with a NullPointerException that names its resource id. The root
 * must be a ConstraintLayout, because bind casts it.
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

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class LayoutPopupCommentMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView textView;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView actionItem;

  public LayoutPopupCommentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block acts as a jump target. A failed lookup breaks out with id still holding the
   * id just tried, so the message names that view. On success, the partly built binding passes
   * through bindExtras before it is returned.
   */
  @NonNull
  public static LayoutPopupCommentMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364613;
      FontsTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return bindExtras(new LayoutPopupCommentMenuBinding((ConstraintLayout) rootView, textView), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPopupCommentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupCommentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout params and the inflated
    // root, not parent, is returned. If attachToParent is true, addView attaches the root
    // afterwards.
    View root = inflater.inflate(2131558947, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills actionItem, which the constructor leaves unset. It throws the same missing-view
   * exception as bind when that view is absent, so a binding returned by bind never has a null
   * actionItem.
   */
  @NonNull
  private static LayoutPopupCommentMenuBinding bindExtras(@NonNull LayoutPopupCommentMenuBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_item;
      binding.actionItem = ViewBindings.findChildViewById(rootView, id);
      if (binding.actionItem == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
