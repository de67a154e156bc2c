/*
 * Binds a dialog layout whose scrollable root holds one list. inflate expands the layout resource
 * and bind finds the list by ID, returning a binding with both views or throwing if the list is
 * absent.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.MaxHeightScrollView;

public final class LayoutDialogSubtotalCheckoutBinding implements ViewBinding {
    @NonNull
    public final MaxHeightScrollView root;

    @NonNull
    public final RecyclerView itemsList;

    public LayoutDialogSubtotalCheckoutBinding(@NonNull MaxHeightScrollView rootView,
            @NonNull RecyclerView itemsList) {
        this.root = rootView;
        this.itemsList = itemsList;
    }

    @Override
    @NonNull
    public MaxHeightScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDialogSubtotalCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogSubtotalCheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root; attaching, if requested,
        // happens after.
        View root = inflater.inflate(2131558914, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogSubtotalCheckoutBinding bind(@NonNull View rootView) {
        int id;
        // The only possible break is a missing list, so the exception always names its ID.
        missingId: {
            id = 2131363787;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            // The root must be a MaxHeightScrollView, or the cast throws ClassCastException.
            return new LayoutDialogSubtotalCheckoutBinding((MaxHeightScrollView) rootView,
                    itemsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
