/*
 * Binds a layout whose root is a FrameLayout, with two images and a caption, plus a close icon and
 * a share icon that callers reach under other names. inflate creates the tree and calls bind,
 * which checks the three required children in order before bindExtras looks up the two extra
 * icons. The first missing view at either stage throws a NullPointerException naming its resource,
 * so bind only returns a binding with all fields set.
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

public final class DialogShareQrBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FontsTextView captionText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivCloseDialog;
  @NonNull
  public ImageView ivShareQR;

  /**
   * Assigns only the final fields; ivCloseDialog and ivShareQR remain null unless bindExtras fills
   * them.
   */
  public DialogShareQrBinding(@NonNull FrameLayout rootView, @NonNull ImageView qrCodeImage,
      @NonNull ImageView logoImage, @NonNull FontsTextView captionText) {
    this.rootView = rootView;
    this.qrCodeImage = qrCodeImage;
    this.logoImage = logoImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while returning the layout's own root for bind. Attaching, when asked for, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(2131558642, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because id is set before each lookup, a break leaves in id the first view not found, and
      // the message names that one even if later views are also missing.
      id = 2131362735;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = 2131362959;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131364676;
      FontsTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return bindExtras(new DialogShareQrBinding((FrameLayout) rootView, qrCodeImage, logoImage, captionText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogShareQrBinding bindExtras(@NonNull DialogShareQrBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close_dialog;
      binding.ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_share_qr;
      binding.ivShareQR = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivShareQR == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
