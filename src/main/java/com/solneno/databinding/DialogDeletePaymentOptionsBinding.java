/*
 * Binds the dialog_delete_payment_options layout, a FrameLayout root with three FontsTextView
 * children, and exposes the children as final fields. inflate produces the tree and delegates to
 * bind. bind requires all three ids and throws a NullPointerException naming the first one
 * missing, so only a complete tree yields an instance.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogDeletePaymentOptionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FontsTextView tvCancel;

    @NonNull
    public final FontsTextView tvConfirm;

    @NonNull
    public final FontsTextView tvNotice;

    private DialogDeletePaymentOptionsBinding(@NonNull FrameLayout rootView,
            @NonNull FontsTextView tvCancel, @NonNull FontsTextView tvConfirm,
            @NonNull FontsTextView tvNotice) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvNotice = tvNotice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeletePaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeletePaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the FrameLayout root itself. parent only
        // informs the root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_delete_payment_options, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeletePaymentOptionsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run cancel, then confirm, then notice. If both tvConfirm and tvNotice were
        // absent, id would be R.id.tvConfirm when the block is left.
        missingId: {
            id = R.id.tvCancel;
            FontsTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            FontsTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvNotice;
            FontsTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            // This cast requires the bound root to be a FrameLayout.
            return new DialogDeletePaymentOptionsBinding((FrameLayout) rootView, tvCancel, tvConfirm,
                    tvNotice);
        }
        // getResourceName gives the id's full name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
