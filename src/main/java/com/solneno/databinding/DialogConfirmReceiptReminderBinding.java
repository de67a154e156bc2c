/*
 * Binds the dialog_confirm_receipt_reminder layout in two stages. bind looks up text_reminder and
 * list_receipts and constructs the binding around the LinearLayout root with them. It then passes
 * that binding to bindExtras, which sets dialogContent and dialogRvItems on the same object.
 * Either stage throws naming the first id it could not find, so a binding that bind returns has
 * all four views set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogConfirmReceiptReminderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView textReminder;

  @NonNull
  public final RecyclerView listReceipts;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView dialogContent;
  @NonNull
  public RecyclerView dialogRvItems;

  /**
   * Leaves dialogContent and dialogRvItems null. They are set only when the object goes through
   * bindExtras, so a binding built with this constructor alone lacks them.
   */
  public DialogConfirmReceiptReminderBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView textReminder, @NonNull RecyclerView listReceipts) {
    this.rootView = rootView;
    this.textReminder = textReminder;
    this.listReceipts = listReceipts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmReceiptReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmReceiptReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_receipt_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmReceiptReminderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_reminder;
      FontsTextView textReminder = ViewBindings.findChildViewById(rootView, id);
      if (textReminder == null) {
        break missingId;
      }

      id = R.id.list_receipts;
      RecyclerView listReceipts = ViewBindings.findChildViewById(rootView, id);
      if (listReceipts == null) {
        break missingId;
      }

      // The binding is built before the extra lookups run. If bindExtras then throws, the
      // half-filled object is dropped and the caller receives only the exception.
      return bindExtras(new DialogConfirmReceiptReminderBinding((LinearLayout) rootView, textReminder,
          listReceipts), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogConfirmReceiptReminderBinding bindExtras(@NonNull DialogConfirmReceiptReminderBinding binding, @NonNull View rootView) {
    int id;
    // Uses the same break-to-throw scheme as bind, but writes each found view straight into the
    // binding's field, which is why those fields cannot be final.
    missingId: {
      id = R.id.dialog_content;
      binding.dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_rv_items;
      // For example, with dialog_content present but dialog_rv_items absent, dialogContent is
      // already set when the break leaves id at R.id.dialog_rv_items for the message.
      binding.dialogRvItems = ViewBindings.findChildViewById(rootView, id);
      if (binding.dialogRvItems == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
