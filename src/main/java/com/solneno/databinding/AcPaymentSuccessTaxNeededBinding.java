/*
 * Gives callers typed references to the views of the ac_payment_success_tax_needed layout, whose
 * root is a ScrollView. bind first finds the view under layout_tax_info and wraps it in a nested
 * ActPaymentTaxInfoBinding. It then looks up three text views in a fixed order. The first id that
 * is missing throws a NullPointerException naming it, so a returned binding always has all five
 * references set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class AcPaymentSuccessTaxNeededBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Uses the same binding type as the tax info form, but here the included section sits under the
   * id layout_tax_info, not include_tax_info.
   */
  @NonNull
  public final ActPaymentTaxInfoBinding taxInfoBinding;

  @NonNull
  public final FontsTextView messageText;

  @NonNull
  public final FontsTextView amountText;

  @NonNull
  public final FontsTextView actionText;

  public AcPaymentSuccessTaxNeededBinding(@NonNull ScrollView rootView,
      @NonNull ActPaymentTaxInfoBinding taxInfoBinding,
      @NonNull FontsTextView messageText, @NonNull FontsTextView amountText,
      @NonNull FontsTextView actionText) {
    this.rootView = rootView;
    this.taxInfoBinding = taxInfoBinding;
    this.messageText = messageText;
    this.amountText = amountText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcPaymentSuccessTaxNeededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcPaymentSuccessTaxNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root is returned and bind receives it. parent only
    // shapes its layout attributes.
    View root = inflater.inflate(R.layout.ac_payment_success_tax_needed, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcPaymentSuccessTaxNeededBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_tax_info;
      // The nested binding is built before the text views are looked up. A missing layout_tax_info
      // is therefore reported first.
      View taxInfoBinding = ViewBindings.findChildViewById(rootView, id);
      if (taxInfoBinding == null) {
        break missingId;
      }
      ActPaymentTaxInfoBinding binding_taxInfoBinding = ActPaymentTaxInfoBinding.bind(taxInfoBinding);

      id = R.id.message_text;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      FontsTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.action_text;
      FontsTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new AcPaymentSuccessTaxNeededBinding((ScrollView) rootView,
          binding_taxInfoBinding, messageText, amountText, actionText);
    }
    // Example: if amount_text is absent, id equals R.id.amount_text, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
