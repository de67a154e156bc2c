/*
 * Binds a ConstraintLayout-rooted layout in two stages. bind first resolves ten required children:
 * an inner ConstraintLayout, two ImageViews, a LinearLayout, a CodeInputText and five
 * FontsTextViews. It then constructs the binding and hands it to bindExtras, which fills seven
 * non-final fields on the same instance. Any lookup that returns null, in either stage, ends in
 * NullPointerException carrying that ID's resource name. Two distinct CodeInputText fields come
 * from two different IDs.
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
import com.solneno.widget.CodeInputText;
import com.solneno.widget.fonts.FontsTextView;

public final class AcLoginEnterVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout codeContainer;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final LinearLayout resendContainer;

  @NonNull
  public final CodeInputText codeInput;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView descriptionText;

  @NonNull
  public final FontsTextView timerText;

  @NonNull
  public final FontsTextView resendText;

  @NonNull
  public final FontsTextView helpText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivLoginBack;
  @NonNull
  public ImageView ivLoginClose;
  @NonNull
  public FontsTextView tvCodeSentTips;
  @NonNull
  public FontsTextView tvVerificationMsg;
  @NonNull
  public FontsTextView tvLoginWithPassword;
  @NonNull
  public FontsTextView tvSendText;
  @NonNull
  public CodeInputText mCodeInputText;

  /**
   * Sets only the ten final views. The seven fields from ivLoginBack to mCodeInputText stay null
   * for an instance built here directly.
   */
  public AcLoginEnterVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout codeContainer, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull LinearLayout resendContainer,
      @NonNull CodeInputText codeInput, @NonNull FontsTextView titleText,
      @NonNull FontsTextView descriptionText, @NonNull FontsTextView timerText,
      @NonNull FontsTextView resendText, @NonNull FontsTextView helpText) {
    this.rootView = rootView;
    this.codeContainer = codeContainer;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.resendContainer = resendContainer;
    this.codeInput = codeInput;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.timerText = timerText;
    this.resendText = resendText;
    this.helpText = helpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLoginEnterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLoginEnterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root itself; attaching is the separate
    // step below.
    View root = inflater.inflate(2131558473, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLoginEnterVerificationCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The order of these ten lookups decides the reported ID. With input_container, icon_start and
    // icon_end present but resend_container absent, the error names resend_container.
    missingId: {
      // codeContainer is resolved from the input_container ID, the same ID
      // AcLoginEnterPasswordBinding reads for its inputContainer.
      id = R.id.input_container;
      ConstraintLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      // iconFirst comes from icon_start and iconSecond from icon_end.
      id = R.id.icon_start;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.resend_container;
      LinearLayout resendContainer = ViewBindings.findChildViewById(rootView, id);
      if (resendContainer == null) {
        break missingId;
      }

      id = R.id.code_input;
      // codeInput uses code_input, separate from mCodeInputText, which bindExtras reads from
      // m_code_input_text.
      CodeInputText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // titleText is bound from code_title and descriptionText from info_text.
      id = R.id.code_title;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.info_text;
      FontsTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.timer_text;
      FontsTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.resend_text;
      FontsTextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.help_text;
      FontsTextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // All ten required views are present here. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout, and bindExtras returns this same instance or throws.
      return bindExtras(new AcLoginEnterVerificationCodeBinding((ConstraintLayout) rootView, codeContainer,
          iconFirst, iconSecond, resendContainer, codeInput, titleText, descriptionText, timerText,
          resendText, helpText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills seven fields directly on the binding in a fixed order. If one is missing, those before
   * it are already assigned, but the throw keeps the instance from being returned.
   */
  @NonNull
  private static AcLoginEnterVerificationCodeBinding bindExtras(@NonNull AcLoginEnterVerificationCodeBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so with every extra view missing the message names iv_login_back.
      id = R.id.iv_login_back;
      binding.ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLoginBack == null) {
        break missingId;
      }

      id = R.id.ivLoginClose;
      binding.ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLoginClose == null) {
        break missingId;
      }

      id = R.id.tv_code_sent_tips;
      binding.tvCodeSentTips = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCodeSentTips == null) {
        break missingId;
      }

      id = R.id.tv_verification_msg;
      binding.tvVerificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvVerificationMsg == null) {
        break missingId;
      }

      id = R.id.tv_login_with_password;
      binding.tvLoginWithPassword = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvLoginWithPassword == null) {
        break missingId;
      }

      id = R.id.tv_send_text;
      binding.tvSendText = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSendText == null) {
        break missingId;
      }

      id = R.id.m_code_input_text;
      // Typed as CodeInputText; a child with this ID of another view type fails with
      // ClassCastException on assignment.
      binding.mCodeInputText = ViewBindings.findChildViewById(rootView, id);
      if (binding.mCodeInputText == null) {
        break missingId;
      }

      // Every one of the seventeen lookups succeeded, so none of the binding's fields is null.
      return binding;
    }
    // For example, if the extras up to tv_login_with_password are found but tv_send_text is not,
    // id holds R.id.tv_send_text and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
