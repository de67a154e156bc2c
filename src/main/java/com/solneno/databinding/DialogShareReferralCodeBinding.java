/*
 * Binds a layout whose root is a FrameLayout, with an image and four text views, plus a close icon
 * and a share text view under other names. inflate builds the tree and hands its root to bind.
 * bind finds the five required children in a fixed order, builds the binding, then lets bindExtras
 * add the two extra views. The first absent view at either stage ends the call with a
 * NullPointerException carrying that view's resource name, so bind and inflate only return fully
 * populated bindings.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class DialogShareReferralCodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView codeText;

  @NonNull
  public final FontsTextView hintText;

  @NonNull
  public final FontsTextView actionText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivCloseDialog;
  @NonNull
  public FontsTextView tvShare;

  /**
   * Sets the six final fields only; ivCloseDialog and tvShare stay null on this path until
   * bindExtras runs.
   */
  public DialogShareReferralCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView qrCodeImage, @NonNull FontsTextView titleText,
      @NonNull FontsTextView codeText, @NonNull FontsTextView hintText,
      @NonNull FontsTextView actionText) {
    this.rootView = rootView;
    this.qrCodeImage = qrCodeImage;
    this.titleText = titleText;
    this.codeText = codeText;
    this.hintText = hintText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent and never attaches.
   */
  @NonNull
  public static DialogShareReferralCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareReferralCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout's root, not the parent. When
    // attachToParent is true, the parent receives the view through addView and must not be null.
    View root = inflater.inflate(2131558643, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareReferralCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // qrCodeImage is searched for first, so when several required views are missing the message
      // reports this one ahead of the text views.
      id = 2131362735;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = 2131364669;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364672;
      FontsTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = 2131364674;
      FontsTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364675;
      FontsTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. The extra lookups only start
      // once all five required views are found.
      return bindExtras(new DialogShareReferralCodeBinding((FrameLayout) rootView, qrCodeImage, titleText,
          codeText, hintText, actionText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogShareReferralCodeBinding bindExtras(@NonNull DialogShareReferralCodeBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close_dialog;
      binding.ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_share;
      binding.tvShare = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvShare == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
