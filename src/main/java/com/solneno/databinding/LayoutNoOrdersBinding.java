/*
 * Wraps the layout_no_orders layout: two constraint Groups, an icon, a LoadStatusView and three
 * text views. inflate builds the tree, optionally attaches it, and hands the root to bind. bind
 * checks all seven children in a fixed order and builds the binding only when every one exists.
 * Otherwise it throws naming the first missing id. A ConstraintLayout Group controls the
 * visibility of the views it references, so callers can show or hide sets of views through
 * firstGroup and secondGroup.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutNoOrdersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LoadStatusView loadStatus;

  @NonNull
  public final FontsTextView messageText;

  @NonNull
  public final FontsTextView hintText;

  @NonNull
  public final FontsTextView actionText;

  /**
   * Assigns all seven views without checks; bind is the path that ensures each one was found.
   */
  public LayoutNoOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull ImageView emptyIcon,
      @NonNull LoadStatusView loadStatus, @NonNull FontsTextView messageText,
      @NonNull FontsTextView hintText, @NonNull FontsTextView actionText) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.emptyIcon = emptyIcon;
    this.loadStatus = loadStatus;
    this.messageText = messageText;
    this.hintText = hintText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so bind receives the ConstraintLayout root, not the parent.
    View root = inflater.inflate(R.layout.layout_no_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoOrdersBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run first_group, second_group, im_empty, lv_empty, txt_no_this_section,
    // tv_no_order_hint, then tv_shop_now. id is set before each one, so if lv_empty is missing,
    // the message names lv_empty and the three text views are never searched.
    missingId: {
      id = R.id.first_group;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.second_group;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.im_empty;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // loadStatus is a LoadStatusView found among the children, separate from the root.
      id = R.id.lv_empty;
      LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = R.id.txt_no_this_section;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_no_order_hint;
      FontsTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_shop_now;
      FontsTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the root must be a ConstraintLayout.
      return new LayoutNoOrdersBinding((ConstraintLayout) rootView, firstGroup, secondGroup,
          emptyIcon, loadStatus, messageText, hintText, actionText);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
