/*
 * Binds the comment entry layout by finding five required views under a ConstraintLayout root,
 * building the binding, and then letting bindExtras fill etContent on it. bind and bindExtras
 * share the same failure path: the first id that is not found is turned into its resource name and
 * thrown as a NullPointerException, so no partly filled binding is returned.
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

import com.solneno.R;
import com.solneno.widget.fonts.FontsEditText;
import com.solneno.widget.fonts.FontsTextView;
import android.widget.EditText;

public final class AcSendPostCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final FontsEditText commentInput;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FontsTextView submitText;

  @NonNull
  public final View topView;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public EditText etContent;

  /**
   * The parameters put bottomView before inputLayout, unlike the field order. bind passes its
   * arguments in this parameter order, so any new caller has to follow the signature, not the
   * fields.
   */
  public AcSendPostCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull ConstraintLayout inputLayout,
      @NonNull FontsEditText commentInput, @NonNull FontsTextView submitText, @NonNull View topView) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.commentInput = commentInput;
    this.bottomView = bottomView;
    this.submitText = submitText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSendPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSendPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with attachToRoot false so that it is returned itself. Attaching, when
    // asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_send_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSendPostCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // bottom_view is checked first, so it is the id reported whenever it and any later view are
      // both missing.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.comment_input;
      FontsEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.submit_text;
      FontsTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // etContent is not part of the constructor; bindExtras assigns it afterwards or throws.
      return bindExtras(new AcSendPostCommentBinding((ConstraintLayout) rootView, bottomView, inputLayout,
          commentInput, submitText, topView), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcSendPostCommentBinding bindExtras(@NonNull AcSendPostCommentBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs only after all five required views were found. A layout missing
      // et_content therefore passes bind's checks and fails here, with et_content in the message.
      id = R.id.et_content;
      binding.etContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.etContent == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
