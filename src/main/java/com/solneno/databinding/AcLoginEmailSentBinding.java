/*
 * Binds a ConstraintLayout-rooted layout in two passes. bind looks up seven required children (two
 * ImageViews, four FontsTextViews and a View) in a fixed order and passes them to the constructor.
 * bindExtras then assigns ivLoginClose, tvBackToLogin and tvEmail on that same instance. If any
 * lookup in either pass returns null, NullPointerException is thrown with the first failing ID's
 * resource name. A missing view therefore never yields a partly usable binding to the caller.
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

public final class AcLoginEmailSentBinding implements ViewBinding {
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
  public final FontsTextView subtitleText;

  @NonNull
  public final FontsTextView actionText;

  @NonNull
  public final View divider;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivLoginClose;
  @NonNull
  public FontsTextView tvBackToLogin;
  @NonNull
  public FontsTextView tvEmail;

  /**
   * Assigns only the seven final views. The three fields filled by bindExtras remain null for an
   * instance built here directly.
   */
  public AcLoginEmailSentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull FontsTextView titleText,
      @NonNull FontsTextView messageText, @NonNull FontsTextView subtitleText,
      @NonNull FontsTextView actionText, @NonNull View divider) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLoginEmailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLoginEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the root itself. The optional attach happens in
    // the next step.
    View root = inflater.inflate(2131558471, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLoginEmailSentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // iconFirst is resolved from icon_end and iconSecond from icon_second.
      id = R.id.icon_end;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      // titleText is bound to the sent_title ID.
      id = R.id.sent_title;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // messageText is looked up by email_text, separate from tvEmail, which bindExtras takes from
      // tv_email.
      id = R.id.email_text;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // subtitleText and actionText use IDs matching their field names.
      id = R.id.subtitle_text;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_text;
      FontsTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only with all seven views found. The root cast can still throw ClassCastException
      // if the root is not a ConstraintLayout.
      return bindExtras(new AcLoginEmailSentBinding((ConstraintLayout) rootView, iconFirst, iconSecond,
          titleText, messageText, subtitleText, actionText, divider), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills the three non-final fields on the given binding in order. A missing one leaves the
   * earlier ones set but ends in the throw below, so the caller never receives the instance.
   */
  @NonNull
  private static AcLoginEmailSentBinding bindExtras(@NonNull AcLoginEmailSentBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // First of the three checks, so its absence is reported even if tvBackToLogin and tv_email
      // are also missing.
      id = R.id.ivLoginClose;
      binding.ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLoginClose == null) {
        break missingId;
      }

      id = R.id.tvBackToLogin;
      binding.tvBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvBackToLogin == null) {
        break missingId;
      }

      id = R.id.tv_email;
      binding.tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEmail == null) {
        break missingId;
      }

      return binding;
    }
    // For example, if ivLoginClose and tvBackToLogin are found but tv_email is not, id holds
    // R.id.tv_email here and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
