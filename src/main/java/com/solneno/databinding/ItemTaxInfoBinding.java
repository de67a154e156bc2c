/*
 * Binds the item_tax_info layout in two passes. bind finds the label and value text views and
 * builds the binding, then bindExtras looks up two more text views and writes them into the
 * mutable fields. Each pass stops at the first missing id and throws a NullPointerException naming
 * it, so any returned binding has all four text views set. The root must be a RelativeLayout,
 * since bind casts it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ItemTaxInfoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FontsTextView taxLabelText;

    @NonNull
    public final FontsTextView taxValueText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvTaxInfoTitle;
  @NonNull
  public FontsTextView tvTaxInfoContent;

    /**
     * Leaves tvTaxInfoTitle and tvTaxInfoContent null, so a binding made by calling this directly
     * rather than through bind has no extras.
     */
    public ItemTaxInfoBinding(@NonNull RelativeLayout rootView, @NonNull FontsTextView taxLabelText,
            @NonNull FontsTextView taxValueText) {
        this.rootView = rootView;
        this.taxLabelText = taxLabelText;
        this.taxValueText = taxValueText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaxInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaxInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation, and addView attaches
        // afterwards. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tax_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaxInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tax_label_text;
            FontsTextView taxLabelText = ViewBindings.findChildViewById(rootView, id);
            if (taxLabelText == null) {
                break missingId;
            }

            id = R.id.tax_value_text;
            FontsTextView taxValueText = ViewBindings.findChildViewById(rootView, id);
            if (taxValueText == null) {
                break missingId;
            }

            // The binding is built first and then handed to bindExtras, so a missing extra view
            // still fails bind after both core views have been found.
            return bindExtras(new ItemTaxInfoBinding((RelativeLayout) rootView, taxLabelText, taxValueText), rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  private static ItemTaxInfoBinding bindExtras(@NonNull ItemTaxInfoBinding binding, @NonNull View rootView) {
    int id;
    // Each extra is assigned before it is checked. If tv_tax_info_title is found but
    // tv_tax_info_content is not, the title is already on the binding, yet the method throws and
    // the caller never sees it.
    missingId: {
      id = R.id.tv_tax_info_title;
      binding.tvTaxInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTaxInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_tax_info_content;
      binding.tvTaxInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTaxInfoContent == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
