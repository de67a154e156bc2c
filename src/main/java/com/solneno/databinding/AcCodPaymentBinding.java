/*
 * Gives typed access to the views of the ac_cod_payment layout, whose root must be a
 * ConstraintLayout. bind looks up nine required children and builds the binding. bindExtras then
 * looks up five more in the same tree and stores them in mutable fields. Both steps stop at the
 * first absent id and throw with its resource name, so a returned binding has every field set.
 * inflate creates the tree and routes it through bind.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class AcCodPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etCodCode;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final LinearLayout llmgInputC;

  @NonNull
  public final CodeInputText mgInputCode;

  @NonNull
  public final FontsTextView tvCodNum1;

  @NonNull
  public final FontsTextView tvCodNum2;

  @NonNull
  public final FontsTextView tvCodNum3;

  @NonNull
  public final FontsTextView tvCodNum4;

  @NonNull
  public final FontsTextView tvCodTips;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView labelTwo;
  /**
   * The lookup result is cast to EditText on assignment, so a view of another class under
   * et_phone_number throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public EditText etPhoneNumber;
  @NonNull
  public FontsTextView labelThree;
  @NonNull
  public FontsTextView labelFive;
  @NonNull
  public FontsTextView labelOne;

  /**
   * Sets only the nine core views; the five extras stay null until bindExtras runs, so code that
   * builds an instance directly has to fill them itself.
   */
  public AcCodPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCodCode,
      @NonNull ImageView ivPayIcon, @NonNull LinearLayout llmgInputC,
      @NonNull CodeInputText mgInputCode, @NonNull FontsTextView tvCodNum1,
      @NonNull FontsTextView tvCodNum2, @NonNull FontsTextView tvCodNum3,
      @NonNull FontsTextView tvCodNum4, @NonNull FontsTextView tvCodTips) {
    this.rootView = rootView;
    this.etCodCode = etCodCode;
    this.ivPayIcon = ivPayIcon;
    this.llmgInputC = llmgInputC;
    this.mgInputCode = mgInputCode;
    this.tvCodNum1 = tvCodNum1;
    this.tvCodNum2 = tvCodNum2;
    this.tvCodNum3 = tvCodNum3;
    this.tvCodNum4 = tvCodNum4;
    this.tvCodTips = tvCodTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCodPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCodPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params. The addView step needs a
    // non-null parent, which means a null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.ac_cod_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCodPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so with several views missing the message names the earliest one
      // here; for example, etCodCode is reported before tvCodTips.
      id = R.id.etCodCode;
      EditText etCodCode = ViewBindings.findChildViewById(rootView, id);
      if (etCodCode == null) {
        break missingId;
      }

      id = R.id.ivPayIcon;
      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.llmgInputC;
      LinearLayout llmgInputC = ViewBindings.findChildViewById(rootView, id);
      if (llmgInputC == null) {
        break missingId;
      }

      id = R.id.mgInputCode;
      CodeInputText mgInputCode = ViewBindings.findChildViewById(rootView, id);
      if (mgInputCode == null) {
        break missingId;
      }

      id = R.id.tvCodNum1;
      FontsTextView tvCodNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodNum1 == null) {
        break missingId;
      }

      id = R.id.tvCodNum2;
      FontsTextView tvCodNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodNum2 == null) {
        break missingId;
      }

      id = R.id.tvCodNum3;
      FontsTextView tvCodNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodNum3 == null) {
        break missingId;
      }

      id = R.id.tvCodNum4;
      FontsTextView tvCodNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodNum4 == null) {
        break missingId;
      }

      id = R.id.tvCodTips;
      FontsTextView tvCodTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCodTips == null) {
        break missingId;
      }

      // The object bindExtras receives is the one it returns, so its extra fields are filled
      // before any caller sees it.
      return bindExtras(new AcCodPaymentBinding((ConstraintLayout) rootView, etCodCode, ivPayIcon,
          llmgInputC, mgInputCode, tvCodNum1, tvCodNum2, tvCodNum3, tvCodNum4, tvCodTips), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Looks up label_two, et_phone_number, label_three, label_five and label_one in that order. This
   * order, not the field order, decides which id is reported when several are missing. Views found
   * before a missing one are already assigned, but the throw keeps the partial binding from
   * reaching bind's caller.
   */
  @NonNull
  private static AcCodPaymentBinding bindExtras(@NonNull AcCodPaymentBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_two;
      binding.labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (binding.labelTwo == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      binding.etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (binding.etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.label_three;
      binding.labelThree = ViewBindings.findChildViewById(rootView, id);
      if (binding.labelThree == null) {
        break missingId;
      }

      id = R.id.label_five;
      binding.labelFive = ViewBindings.findChildViewById(rootView, id);
      if (binding.labelFive == null) {
        break missingId;
      }

      id = R.id.label_one;
      binding.labelOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.labelOne == null) {
        break missingId;
      }

      return binding;
    }
    // Example: if label_three is absent, id still holds R.id.label_three after the two earlier
    // lookups succeed, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
