/*
 * Binds the cider_order_cancel_bank_info layout, whose root is a LinearLayout holding four
 * CiderEditTextViewForCard fields. inflate builds the tree detached and calls bind, which resolves
 * the four fields in order and throws a NullPointerException naming the first missing ID.
 * innerLayout does not come from a lookup: bind sets it to the root itself, so innerLayout and
 * rootView are the same object.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.CiderEditTextViewForCard;

public final class CiderOrderCancelBankInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CiderEditTextViewForCard accountNumberField;

  @NonNull
  public final CiderEditTextViewForCard bankNameField;

  @NonNull
  public final CiderEditTextViewForCard holderNameField;

  @NonNull
  public final CiderEditTextViewForCard branchField;

  /**
   * Same object as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final LinearLayout innerLayout;

  public CiderOrderCancelBankInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CiderEditTextViewForCard accountNumberField,
      @NonNull CiderEditTextViewForCard bankNameField,
      @NonNull CiderEditTextViewForCard holderNameField,
      @NonNull CiderEditTextViewForCard branchField, @NonNull LinearLayout innerLayout) {
    this.rootView = rootView;
    this.accountNumberField = accountNumberField;
    this.bankNameField = bankNameField;
    this.holderNameField = holderNameField;
    this.branchField = branchField;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CiderOrderCancelBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CiderOrderCancelBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cider_order_cancel_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CiderOrderCancelBankInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is reassigned before each lookup so the error names the view that failed; a layout
    // lacking holder_name_field reports it after the first two lookups succeed.
    missingId: {
      id = R.id.account_number_field;
      CiderEditTextViewForCard accountNumberField = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberField == null) {
        break missingId;
      }

      id = R.id.bank_name_field;
      CiderEditTextViewForCard bankNameField = ViewBindings.findChildViewById(rootView, id);
      if (bankNameField == null) {
        break missingId;
      }

      id = R.id.holder_name_field;
      CiderEditTextViewForCard holderNameField = ViewBindings.findChildViewById(rootView, id);
      if (holderNameField == null) {
        break missingId;
      }

      id = R.id.branch_field;
      CiderEditTextViewForCard branchField = ViewBindings.findChildViewById(rootView, id);
      if (branchField == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so no missing-view error can come from it; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout innerLayout = (LinearLayout) rootView;

      return new CiderOrderCancelBankInfoBinding((LinearLayout) rootView, accountNumberField,
          bankNameField, holderNameField, branchField, innerLayout);
    }
    // Resolves the failed numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
