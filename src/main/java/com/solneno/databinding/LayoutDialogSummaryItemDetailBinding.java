/*
 * Binds a detail dialog layout inside a scrollable root: two linear containers, a list and two
 * texts. inflate expands the layout resource and passes the root to bind. bind looks up the five
 * children by ID in ascending order, stops at the first null and throws, naming that ID. Otherwise
 * it builds a binding whose final fields keep those views for the binding's lifetime.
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

import com.solneno.widget.MaxHeightScrollView;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutDialogSummaryItemDetailBinding implements ViewBinding {
    @NonNull
    public final MaxHeightScrollView root;

    @NonNull
    public final RecyclerView detailList;

    @NonNull
    public final FontsTextView firstText;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final FontsTextView secondText;

    @NonNull
    public final LinearLayout secondContainer;

    /**
     * The containers come first and the texts last, and bind passes arguments in exactly this
     * order. Both pairs share a type, so swapping either pair would still compile.
     */
    public LayoutDialogSummaryItemDetailBinding(@NonNull MaxHeightScrollView rootView,
            @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
            @NonNull RecyclerView detailList, @NonNull FontsTextView firstText,
            @NonNull FontsTextView secondText) {
        this.root = rootView;
        this.detailList = detailList;
        this.firstText = firstText;
        this.firstContainer = firstContainer;
        this.secondText = secondText;
        this.secondContainer = secondContainer;
    }

    @Override
    @NonNull
    public MaxHeightScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDialogSummaryItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogSummaryItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558915, parent, false);
        if (attachToParent) {
            // parent must be non-null here, as addView is called on it when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogSummaryItemDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that just failed, and the code after the block
        // reports it.
        missingId: {
            id = 2131363306;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = 2131363377;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            // Uses the same ID as the list in LayoutDialogSubtotalCheckoutBinding, so both
            // bindings find their list under that ID.
            id = 2131363787;
            RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
            if (detailList == null) {
                break missingId;
            }

            id = 2131364559;
            FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131364753;
            FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new LayoutDialogSummaryItemDetailBinding((MaxHeightScrollView) rootView,
                    firstContainer, secondContainer, detailList, firstText, secondText);
        }
        // Example: if both containers and detailList resolve but firstText does not, id is
        // 2131364559 when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
