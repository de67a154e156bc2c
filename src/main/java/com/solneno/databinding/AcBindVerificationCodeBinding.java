/*
 * Binds the views of the ac_bind_verification_code layout to typed fields. inflate loads the
 * layout and passes its root to bind, which finds seven required views by id, builds the binding,
 * then lets bindExtras fill four more fields from the same tree. Each step stores its id before
 * searching, so on a miss the code after the labeled block names that id in a thrown
 * NullPointerException.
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
import com.solneno.widget.CodeInputText;
import com.solneno.widget.fonts.FontsTextView;

public final class AcBindVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CodeInputText codeInput;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivEmailIcon;

  @NonNull
  public final FontsTextView tvContent;

  @NonNull
  public final FontsTextView tvEmail;

  @NonNull
  public final FontsTextView tvTips;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView titleText;
  /**
   * These fields are not final because bindExtras sets them after construction; calling the public
   * constructor alone leaves all four extra fields null.
   */
  @NonNull
  public ImageView firstImage;
  @NonNull
  public ImageView secondImage;
  @NonNull
  public FontsTextView actionText;

  /**
   * Stores the views as passed, without checks; three FontsTextView and two ImageView parameters
   * share types, so swapped arguments still compile and put a view in the wrong field.
   */
  public AcBindVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull CodeInputText codeInput,
      @NonNull ImageView ivBottom, @NonNull ImageView ivEmailIcon,
      @NonNull FontsTextView tvContent, @NonNull FontsTextView tvEmail,
      @NonNull FontsTextView tvTips) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.codeInput = codeInput;
    this.ivBottom = ivBottom;
    this.ivEmailIcon = ivEmailIcon;
    this.tvContent = tvContent;
    this.tvEmail = tvEmail;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcBindVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcBindVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the layout's own root comes back; a non-null parent
    // still supplies layout params, and addView does the attaching. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.ac_bind_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcBindVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only that view is reported
      // even when several are absent.
      id = 2131362264;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = 2131362286;
      CodeInputText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131362858;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = 2131362859;
      ImageView ivEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailIcon == null) {
        break missingId;
      }

      id = 2131364190;
      FontsTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = 2131364297;
      FontsTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = 2131364660;
      FontsTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; bindExtras may
      // still throw for one of its own views.
      return bindExtras(new AcBindVerificationCodeBinding((ConstraintLayout) rootView, clRoot, codeInput,
          ivBottom, ivEmailIcon, tvContent, tvEmail, tvTips), rootView);
    }
    // Reached only through a break; getResourceName turns the recorded id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcBindVerificationCodeBinding bindExtras(@NonNull AcBindVerificationCodeBinding binding, @NonNull View rootView) {
    // Writes each found view straight into the binding already built; a miss throws, so the partly
    // filled binding never reaches the caller.
    int id;
    missingId: {
      id = R.id.title_text;
      binding.titleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.titleText == null) {
        break missingId;
      }

      id = R.id.firstImage;
      binding.firstImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      binding.secondImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondImage == null) {
        break missingId;
      }

      id = R.id.actionText;
      binding.actionText = ViewBindings.findChildViewById(rootView, id);
      if (binding.actionText == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
