/*
 * Binds the dialog_copy_user_info layout in two steps. bind finds text_name, text_phone and
 * text_email under the FrameLayout root and constructs the binding. bindExtras then looks up
 * ty_copy, tv_uid and tv_device_id and stores them on that instance. Each step checks its ids in
 * order and throws with the first missing one, so every field is set on a binding that bind
 * returns.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogCopyUserInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FontsTextView textName;

  @NonNull
  public final FontsTextView textPhone;

  @NonNull
  public final FontsTextView textEmail;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public View tyCopy;
  @NonNull
  public FontsTextView tvUid;
  @NonNull
  public FontsTextView tvDeviceId;

  /**
   * Sets only the three text views; tyCopy, tvUid and tvDeviceId stay null until bindExtras runs.
   */
  public DialogCopyUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull FontsTextView textName, @NonNull FontsTextView textPhone,
      @NonNull FontsTextView textEmail) {
    this.rootView = rootView;
    this.textName = textName;
    this.textPhone = textPhone;
    this.textEmail = textEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_copy_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_name;
      FontsTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_phone;
      FontsTextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_email;
      FontsTextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      // The extras are looked up after construction, and only if the first three views were all
      // found. For example, a missing text_email means ty_copy is never searched.
      return bindExtras(new DialogCopyUserInfoBinding((FrameLayout) rootView, textName, textPhone, textEmail), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogCopyUserInfoBinding bindExtras(@NonNull DialogCopyUserInfoBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // tyCopy is a plain View, so any widget class with this id passes the lookup.
      id = R.id.ty_copy;
      binding.tyCopy = ViewBindings.findChildViewById(rootView, id);
      if (binding.tyCopy == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      binding.tvUid = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvUid == null) {
        break missingId;
      }

      // Last check. For example, a layout lacking only tv_device_id leaves tyCopy and tvUid set on
      // a binding that is never returned, and the message names tv_device_id.
      id = R.id.tv_device_id;
      binding.tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDeviceId == null) {
        break missingId;
      }

      return binding;
    }
    // The message format matches bind's, so the text alone does not show which stage failed; the
    // id it names does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
