/*
 * Turns the ac_add_email layout into one object whose final fields point at its email field, its
 * clear and next controls, back icon, consent checkbox and its row, title and input row. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * hand an already inflated view straight to bind. bind finds each of the eight children by ID in a
 * fixed order and builds the object only when all are present, so no field is null afterwards.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_add_email that the callers use.
 */
public final class AcAddEmailBinding implements ViewBinding {
  /**
   * Not found by ID: bind casts the view it receives, and getRoot hands back that same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEdmAgree;

  @NonNull
  public final FontsTextView tvTitle;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final View btnNext;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CheckBox cbEdmAgree;

  private AcAddEmailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llEdmAgree, @NonNull FontsTextView tvTitle, @NonNull EditText etEmail, @NonNull ImageView ivClear, @NonNull View btnNext, @NonNull LinearLayout llInput, @NonNull ImageView ivBack, @NonNull CheckBox cbEdmAgree) {
    this.rootView = rootView;
    this.llEdmAgree = llEdmAgree;
    this.tvTitle = tvTitle;
    this.etEmail = etEmail;
    this.ivClear = ivClear;
    this.btnNext = btnNext;
    this.llInput = llInput;
    this.ivBack = ivBack;
    this.cbEdmAgree = cbEdmAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAddEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no layout params from a parent and
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAddEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params; attaching is done by the addView
    // below, so with attachToParent true the parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ac_add_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAddEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order; a found view of the wrong type fails at the assignment with a
    // ClassCastException instead.
    missingId: {
      id = R.id.ll_edm_agree;
      LinearLayout llEdmAgree = ViewBindings.findChildViewById(rootView, id);
      if (llEdmAgree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.btn_next;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.cb_edm_agree;
      CheckBox cbEdmAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbEdmAgree == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed, and the cast requires the given view to be a
      // ConstraintLayout.
      return new AcAddEmailBinding((ConstraintLayout) rootView, llEdmAgree, tvTitle, etEmail, ivClear, btnNext, llInput, ivBack, cbEdmAgree);
    }
    // Reached only through a break; getResourceName turns the stored ID into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
