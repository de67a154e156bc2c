/*
 * Binds the dialog_earn_points layout. bind finds three views under the LinearLayout root and
 * builds the binding, then bindExtras fills ivClose, tvOk and tvMsg on it. inflate inflates
 * without attaching, adds the root to parent when asked, and runs bind, so both stages finish
 * before inflate returns. Any absent id stops the process with a NullPointerException naming it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogEarnPointsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FontsTextView textTitle;

  @NonNull
  public final FontsTextView textDescription;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivClose;
  @NonNull
  public FontsTextView tvOk;
  @NonNull
  public FontsTextView tvMsg;

  /**
   * Leaves ivClose, tvOk and tvMsg unset. Only bindExtras assigns them, so they read null on a
   * binding that did not come through bind.
   */
  public DialogEarnPointsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon,
      @NonNull FontsTextView textTitle, @NonNull FontsTextView textDescription) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarnPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarnPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_earn_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarnPointsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Field imageIcon reads id image_points_icon, and textTitle and textDescription likewise
      // come from text_points_title and text_points_description.
      id = R.id.image_points_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_points_title;
      FontsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_points_description;
      FontsTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // Chaining into bindExtras means the three views above are checked first. If
      // image_points_icon is missing, iv_close is never looked up.
      return bindExtras(new DialogEarnPointsBinding((LinearLayout) rootView, imageIcon, textTitle,
          textDescription), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogEarnPointsBinding bindExtras(@NonNull DialogEarnPointsBinding binding, @NonNull View rootView) {
    int id;
    // Each found view is assigned to the binding at once, so a later failure still leaves earlier
    // extras set on an object that gets discarded.
    missingId: {
      id = R.id.iv_close;
      binding.ivClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivClose == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      binding.tvOk = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvOk == null) {
        break missingId;
      }

      // For example, if only tv_msg is absent, ivClose and tvOk are set, id stays R.id.tv_msg, and
      // getResourceName gives its full name for the message.
      id = R.id.tv_msg;
      binding.tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvMsg == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
