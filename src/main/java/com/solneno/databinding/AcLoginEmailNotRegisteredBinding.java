/*
 * Binds a ConstraintLayout-rooted layout in two stages. bind resolves six required children (two
 * ImageViews, three FontsTextViews and a plain View) and passes them to the constructor. It then
 * hands the new instance to bindExtras, which fills three non-final fields from three more IDs. A
 * missing view at either stage throws NullPointerException naming that ID. Because the six
 * required views are checked first, a gap among them is reported before any gap among the later
 * three.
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

public final class AcLoginEmailNotRegisteredBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView messageText;

  @NonNull
  public final FontsTextView actionText;

  @NonNull
  public final View divider;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivLoginClose;
  @NonNull
  public FontsTextView tvConfirm;
  @NonNull
  public FontsTextView tvEmail;

  /**
   * Sets only the six final views. ivLoginClose, tvConfirm and tvEmail stay null until bindExtras
   * assigns them, so an instance built directly here does not have them.
   */
  public AcLoginEmailNotRegisteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull FontsTextView titleText, @NonNull FontsTextView messageText,
      @NonNull FontsTextView actionText, @NonNull View divider) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionText = actionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLoginEmailNotRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLoginEmailNotRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the tree without attaching; the parent only contributes layout params, and the attach
    // step below is separate.
    View root = inflater.inflate(2131558470, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLoginEmailNotRegisteredBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      // iconSecond is resolved from the icon_end ID.
      id = R.id.icon_end;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // actionText comes from the email_text ID, while tvEmail in bindExtras comes from the
      // separate tv_email ID. The two fields are distinct views.
      id = R.id.email_text;
      FontsTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The constructor cast needs a ConstraintLayout root. bindExtras returns the same instance
      // after filling its remaining fields, or throws.
      return bindExtras(new AcLoginEmailNotRegisteredBinding((ConstraintLayout) rootView, iconFirst, iconSecond,
          titleText, messageText, actionText, divider), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Uses the same labeled-break pattern as bind, but writes each result straight into the binding.
   * On failure, fields found before the missing one are already set, yet the instance is never
   * returned because the exception propagates out of bind.
   */
  @NonNull
  private static AcLoginEmailNotRegisteredBinding bindExtras(@NonNull AcLoginEmailNotRegisteredBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when all three are absent the message names ivLoginClose.
      id = R.id.ivLoginClose;
      binding.ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLoginClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      binding.tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_email;
      binding.tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEmail == null) {
        break missingId;
      }

      return binding;
    }
    // The ID reported is whichever of ivLoginClose, tvConfirm or tv_email failed first in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
