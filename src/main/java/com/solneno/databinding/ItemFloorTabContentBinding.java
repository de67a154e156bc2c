/*
 * Binds a row with a ConstraintLayout root to two required children, a text view and a divider.
 * inflate creates the view tree and passes it to bind, which looks up both by ID and builds the
 * binding. If either is missing, bind throws a NullPointerException naming the first one not
 * found.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class ItemFloorTabContentBinding implements ViewBinding  {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FontsTextView text;

    @NonNull
    public final View divider;

    public ItemFloorTabContentBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView text,
                                      @NonNull View divider) {
        this.rootLayout = rootView;
        this.text = text;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFloorTabContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams; adding it to the parent happens below
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(2131558779, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFloorTabContentBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the constructor and falls to the throw, with id still holding the ID that
        // was not found.
        missingId:
        {
            // The same ID value is bound as text3 in ItemFlowEntranceViewBinding.
            id = 2131364793;
            FontsTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = 2131364970;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or it throws ClassCastException.
            return new ItemFloorTabContentBinding((ConstraintLayout) rootView, text, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
