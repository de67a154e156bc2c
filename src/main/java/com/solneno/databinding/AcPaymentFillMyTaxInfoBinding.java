/*
 * Gives callers typed references to the views of the ac_payment_fill_my_tax_info layout. inflate
 * builds the tree, and bind then makes sixteen lookups in a fixed order. Fifteen views are stored
 * directly, and the view found under include_tax_info is wrapped at once in a nested
 * ActPaymentTaxInfoBinding. The first id that is missing stops the lookup with a
 * NullPointerException naming it, so the constructor only ever receives a complete set. Every
 * field is final and set once.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.CiderEditTextView;
import com.solneno.widget.fonts.FontsTextView;

public final class AcPaymentFillMyTaxInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final CiderEditTextView companyNameInput;

  @NonNull
  public final CiderEditTextView taxNumberInput;

  @NonNull
  public final CiderEditTextView addressInput;

  @NonNull
  public final CiderEditTextView phoneInput;

  /**
   * Holds the binding for the included tax info section rather than the raw view. bind builds it
   * from the view found under include_tax_info.
   */
  @NonNull
  public final ActPaymentTaxInfoBinding taxInfoBinding;

  /**
   * Each of the four row layouts and six labels is bound to its own numbered id. The number in a
   * field's name matches the number in its id, so row1Layout comes from row_1_layout.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final LinearLayout row4Layout;

  @NonNull
  public final FontsTextView labelText1;

  @NonNull
  public final FontsTextView labelText2;

  @NonNull
  public final FontsTextView labelText3;

  @NonNull
  public final FontsTextView labelText4;

  @NonNull
  public final FontsTextView labelText5;

  @NonNull
  public final FontsTextView labelText6;

  /**
   * Takes the nested tax info binding already built; this constructor does no lookups of its own.
   */
  public AcPaymentFillMyTaxInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FontsTextView titleText, @NonNull CiderEditTextView companyNameInput,
      @NonNull CiderEditTextView taxNumberInput, @NonNull CiderEditTextView addressInput,
      @NonNull CiderEditTextView phoneInput, @NonNull ActPaymentTaxInfoBinding taxInfoBinding,
      @NonNull LinearLayout row1Layout, @NonNull LinearLayout row2Layout,
      @NonNull LinearLayout row3Layout, @NonNull LinearLayout row4Layout,
      @NonNull FontsTextView labelText1, @NonNull FontsTextView labelText2,
      @NonNull FontsTextView labelText3, @NonNull FontsTextView labelText4,
      @NonNull FontsTextView labelText5, @NonNull FontsTextView labelText6) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.companyNameInput = companyNameInput;
    this.taxNumberInput = taxNumberInput;
    this.addressInput = addressInput;
    this.phoneInput = phoneInput;
    this.taxInfoBinding = taxInfoBinding;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcPaymentFillMyTaxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcPaymentFillMyTaxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout attributes here, with attachToRoot false, so bind always gets
    // the layout root. Attaching happens below.
    View root = inflater.inflate(R.layout.ac_payment_fill_my_tax_info, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcPaymentFillMyTaxInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still naming it and goes straight to the exception
    // below.
    missingId: {
      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // From here to phoneInput the ids are camel-case, unlike the underscored ids used for the
      // title, rows and labels.
      id = R.id.companyNameInput;
      CiderEditTextView companyNameInput = ViewBindings.findChildViewById(rootView, id);
      if (companyNameInput == null) {
        break missingId;
      }

      id = R.id.taxNumberInput;
      CiderEditTextView taxNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (taxNumberInput == null) {
        break missingId;
      }

      id = R.id.addressInput;
      CiderEditTextView addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      CiderEditTextView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.include_tax_info;
      // The include is fetched as a plain View, because it is only used to build the nested
      // binding.
      View taxInfoBinding = ViewBindings.findChildViewById(rootView, id);
      if (taxInfoBinding == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found. This happens before any row
      // or label lookup, so it already exists even if a later lookup fails.
      ActPaymentTaxInfoBinding binding_taxInfoBinding = ActPaymentTaxInfoBinding.bind(taxInfoBinding);

      id = R.id.row_1_layout;
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row_2_layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.row_3_layout;
      LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = R.id.row_4_layout;
      LinearLayout row4Layout = ViewBindings.findChildViewById(rootView, id);
      if (row4Layout == null) {
        break missingId;
      }

      id = R.id.label_text_1;
      FontsTextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.label_text_2;
      FontsTextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.label_text_3;
      FontsTextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.label_text_4;
      FontsTextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.id.label_text_5;
      FontsTextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.label_text_6;
      FontsTextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a root of another type fails with
      // ClassCastException.
      return new AcPaymentFillMyTaxInfoBinding((RelativeLayout) rootView, titleText,
          companyNameInput, taxNumberInput, addressInput, phoneInput, binding_taxInfoBinding,
          row1Layout, row2Layout, row3Layout, row4Layout, labelText1, labelText2, labelText3,
          labelText4, labelText5, labelText6);
    }
    // Example: if label_text_4 is missing, the first three labels were found, and the message
    // names R.id.label_text_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
