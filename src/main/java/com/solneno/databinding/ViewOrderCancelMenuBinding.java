/*
 * Binds the order-cancel menu item layout to typed fields, whether it is inflated here or already
 * present. Both inflate overloads end in bind, which checks three views, builds the object, and
 * then hands it to bindExtras for two more. Any view that is not found ends the call with a
 * NullPointerException naming its resource.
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

public final class ViewOrderCancelMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FontsTextView textView;

  @NonNull
  public final View divider;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvMenuContent;
  @NonNull
  public View vDividerLine;

  /**
   * Stores the views without checks; bind is what makes sure they are non-null.
   */
  public ViewOrderCancelMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull FontsTextView textView, @NonNull View divider) {
    this.rootLayout = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewOrderCancelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCancelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. addView below attaches
    // it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_order_cancel_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCancelMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each search, so a break leaves the id of the view that was missing.
      // If textView is not found, the message names that resource and the divider lookup never
      // runs.
      id = 2131362936;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364433;
      FontsTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131364937;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return bindExtras(new ViewOrderCancelMenuBinding((ConstraintLayout) rootView, imageView, textView,
          divider), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills tvMenuContent and vDividerLine on the binding that bind just built, using the same
   * break-and-report pattern. It returns that object only once both views are found.
   */
  @NonNull
  private static ViewOrderCancelMenuBinding bindExtras(@NonNull ViewOrderCancelMenuBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_menu_content;
      binding.tvMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvMenuContent == null) {
        break missingId;
      }

      id = R.id.v_divider_line;
      binding.vDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (binding.vDividerLine == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
