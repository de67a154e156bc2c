/*
 * Binds a ConstraintLayout-rooted layout whose nine required children include a CiderEditTextView,
 * an inner ConstraintLayout, two ImageViews, a LinearLayout and four FontsTextViews. bind checks
 * those nine in order, constructs the binding, then passes it to bindExtras. bindExtras resolves
 * thirteen more views into non-final fields, again in a fixed order. All twenty-two lookups must
 * succeed; the first that returns null ends in NullPointerException naming its ID. Three separate
 * CiderEditTextView fields are bound from three different IDs, so a caller must pick the field
 * matching the view it means.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.CiderEditTextView;
import com.solneno.widget.fonts.FontsTextView;

public final class AcLoginEnterPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final CiderEditTextView passwordInput;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView visibilityToggle;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FontsTextView hintText;

  @NonNull
  public final FontsTextView forgotPasswordText;

  @NonNull
  public final FontsTextView submitText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public LinearLayout llLoginEm;
  @NonNull
  public ImageView ivBack;
  @NonNull
  public FontsTextView tvTitle;
  @NonNull
  public FontsTextView tvSubTitle;
  @NonNull
  public CiderEditTextView editText;
  @NonNull
  public FontsTextView resendTip;
  @NonNull
  public FontsTextView btnSubmit;
  @NonNull
  public ImageView ivLoginBack;
  @NonNull
  public ImageView ivLoginClose;
  @NonNull
  public CiderEditTextView cetPassword;
  @NonNull
  public FontsTextView btnConfirm;
  @NonNull
  public FontsTextView tvEnterVerificationCode;
  @NonNull
  public FontsTextView tvCodeSentEmailTips;

  /**
   * Takes only the nine views bind checks. The thirteen fields from llLoginEm through
   * tvCodeSentEmailTips are not set here and remain null unless bindExtras fills them.
   */
  public AcLoginEnterPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView titleText, @NonNull CiderEditTextView passwordInput,
      @NonNull ConstraintLayout inputContainer, @NonNull ImageView visibilityToggle,
      @NonNull ImageView clearButton, @NonNull LinearLayout buttonContainer,
      @NonNull FontsTextView hintText, @NonNull FontsTextView forgotPasswordText,
      @NonNull FontsTextView submitText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.passwordInput = passwordInput;
    this.inputContainer = inputContainer;
    this.visibilityToggle = visibilityToggle;
    this.clearButton = clearButton;
    this.buttonContainer = buttonContainer;
    this.hintText = hintText;
    this.forgotPasswordText = forgotPasswordText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLoginEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLoginEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root view itself, which bind needs. Attaching,
    // if asked, is the separate step that follows.
    View root = inflater.inflate(2131558472, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLoginEnterPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookup order sets which failure is reported. If password_title and password_input exist but
    // input_container does not, the break leaves id at R.id.input_container.
    missingId: {
      // titleText is bound from the password_title ID.
      id = R.id.password_title;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.password_input;
      // passwordInput comes from password_input, distinct from editText (edit_text) and
      // cetPassword (cet_password) assigned in bindExtras.
      CiderEditTextView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      // visibilityToggle is resolved from icon_start and clearButton from icon_end.
      id = R.id.icon_start;
      ImageView visibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (visibilityToggle == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.hint_text;
      FontsTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // forgotPasswordText is bound from the info_text ID.
      id = R.id.info_text;
      FontsTextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.submit_text;
      FontsTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // All nine required views exist at this point. The cast needs a ConstraintLayout root, and
      // bindExtras either returns this same instance fully filled or throws.
      return bindExtras(new AcLoginEnterPasswordBinding((ConstraintLayout) rootView, titleText, passwordInput,
          inputContainer, visibilityToggle, clearButton, buttonContainer, hintText, forgotPasswordText,
          submitText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Assigns thirteen fields on the given binding, one lookup at a time. For example, if every view
   * up to edit_text is found but resend_tip is missing, llLoginEm through editText are already set
   * when the break leaves id at R.id.resend_tip. The exception then stops the instance from
   * reaching the caller.
   */
  @NonNull
  private static AcLoginEnterPasswordBinding bindExtras(@NonNull AcLoginEnterPasswordBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_login_em;
      binding.llLoginEm = ViewBindings.findChildViewById(rootView, id);
      if (binding.llLoginEm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      binding.ivBack = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      binding.tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      binding.tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSubTitle == null) {
        break missingId;
      }

      // Typed as CiderEditTextView; a child with this ID of another type fails with
      // ClassCastException at this assignment.
      id = R.id.edit_text;
      binding.editText = ViewBindings.findChildViewById(rootView, id);
      if (binding.editText == null) {
        break missingId;
      }

      id = R.id.resend_tip;
      binding.resendTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.resendTip == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      binding.btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (binding.btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_login_back;
      binding.ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLoginBack == null) {
        break missingId;
      }

      // Uses the ivLoginClose ID, in contrast to the underscore-style IDs around it.
      id = R.id.ivLoginClose;
      binding.ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLoginClose == null) {
        break missingId;
      }

      id = R.id.cet_password;
      binding.cetPassword = ViewBindings.findChildViewById(rootView, id);
      if (binding.cetPassword == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      binding.btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (binding.btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_enter_verification_code;
      binding.tvEnterVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEnterVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_code_sent_email_tips;
      binding.tvCodeSentEmailTips = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCodeSentEmailTips == null) {
        break missingId;
      }

      // Reached only when all thirteen extra views were found, so every field of the returned
      // binding is non-null.
      return binding;
    }
    // Names the first extra ID, in the order above, whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
