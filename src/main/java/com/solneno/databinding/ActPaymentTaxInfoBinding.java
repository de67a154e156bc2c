/*
 * Gives typed access to seven text views in a tax-info layout with a LinearLayout root, and
 * exposes them again through accessors with other names. bind is the only factory here. It
 * resolves the seven ids in order and throws, naming the first one that is missing. Each accessor
 * returns one stored field, so writing through either name changes the same view.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ActPaymentTaxInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView taxName;

  @NonNull
  public final FontsTextView taxRate;

  @NonNull
  public final FontsTextView taxAmount;

  @NonNull
  public final FontsTextView taxTotal;

  @NonNull
  public final FontsTextView taxNumber;

  @NonNull
  public final FontsTextView taxAddress;

  @NonNull
  public final FontsTextView taxNote;

  /**
   * Stores the seven text views as given and performs no checks, so callers other than bind must
   * supply non-null views themselves.
   */
  public ActPaymentTaxInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView taxName, @NonNull FontsTextView taxRate,
      @NonNull FontsTextView taxAmount, @NonNull FontsTextView taxTotal,
      @NonNull FontsTextView taxNumber, @NonNull FontsTextView taxAddress,
      @NonNull FontsTextView taxNote) {
    this.rootView = rootView;
    this.taxName = taxName;
    this.taxRate = taxRate;
    this.taxAmount = taxAmount;
    this.taxTotal = taxTotal;
    this.taxNumber = taxNumber;
    this.taxAddress = taxAddress;
    this.taxNote = taxNote;
  }

  // The tax screens read these text views under the names below, in layout order.
  @NonNull
  public FontsTextView getTitleText() {
    return taxName;
  }

  /**
   * Items pair up in field order: item 1 is taxRate and taxAmount, item 2 is taxTotal and
   * taxNumber, and item 3 is taxAddress and taxNote.
   */
  @NonNull
  public FontsTextView getItem1Title() {
    return taxRate;
  }

  @NonNull
  public FontsTextView getItem1Content() {
    return taxAmount;
  }

  @NonNull
  public FontsTextView getItem2Title() {
    return taxTotal;
  }

  @NonNull
  public FontsTextView getItem2Content() {
    return taxNumber;
  }

  @NonNull
  public FontsTextView getItem3Title() {
    return taxAddress;
  }

  @NonNull
  public FontsTextView getItem3Content() {
    return taxNote;
  }

  /**
   * Returns taxNote, the same view as getItem3Content, so text set through one of the two replaces
   * text set through the other.
   */
  @NonNull
  public FontsTextView getInstructionText() {
    return taxNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root that is already inflated; the cast at the end requires it to be a LinearLayout.
   */
  @NonNull
  public static ActPaymentTaxInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups stop at the first failure: if tax_total is missing, id holds R.id.tax_total at the
    // break and tax_number through tax_note are never searched.
    missingId: {
      id = R.id.tax_name;
      FontsTextView taxName = ViewBindings.findChildViewById(rootView, id);
      if (taxName == null) {
        break missingId;
      }

      id = R.id.tax_rate;
      FontsTextView taxRate = ViewBindings.findChildViewById(rootView, id);
      if (taxRate == null) {
        break missingId;
      }

      id = R.id.tax_amount;
      FontsTextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.tax_total;
      FontsTextView taxTotal = ViewBindings.findChildViewById(rootView, id);
      if (taxTotal == null) {
        break missingId;
      }

      id = R.id.tax_number;
      FontsTextView taxNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxNumber == null) {
        break missingId;
      }

      id = R.id.tax_address;
      FontsTextView taxAddress = ViewBindings.findChildViewById(rootView, id);
      if (taxAddress == null) {
        break missingId;
      }

      id = R.id.tax_note;
      FontsTextView taxNote = ViewBindings.findChildViewById(rootView, id);
      if (taxNote == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every field of the new binding is
      // non-null.
      return new ActPaymentTaxInfoBinding((LinearLayout) rootView, taxName, taxRate, taxAmount,
          taxTotal, taxNumber, taxAddress, taxNote);
    }
    // Converts the failing numeric id into its resource name so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
