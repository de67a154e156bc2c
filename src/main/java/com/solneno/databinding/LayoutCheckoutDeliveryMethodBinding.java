/*
 * Binds the views of an inflated delivery-method layout to typed final fields. inflate expands the
 * layout resource and hands its root to bind, which looks up fourteen required children by ID and
 * passes them, with the root, to the constructor. The lookups run in a fixed order inside a
 * labeled block. The first one that returns null jumps out with id still holding that ID, and the
 * method throws instead of returning a partly filled binding. The constructor sets every field
 * once, so a binding stays tied to the view tree it was built from.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutCheckoutDeliveryMethodBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Refers to the same object as root, because bind fills it by casting rootView rather than by
     * an ID lookup.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final FontsTextView firstText;

    @NonNull
    public final ConstraintLayout fourthLayout;

    @NonNull
    public final FontsTextView fifthText;

    @NonNull
    public final FontsTextView fourthText;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final FontsTextView secondText;

    @NonNull
    public final ConstraintLayout thirdLayout;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final FontsTextView sixthText;

    @NonNull
    public final FontsTextView thirdText;

    /**
     * The parameter order differs from the field order, and bind passes arguments in this
     * parameter order. Many parameters share a type, so reordering one side without the other
     * still compiles but swaps views.
     */
    public LayoutCheckoutDeliveryMethodBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
            @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout thirdLayout,
            @NonNull ConstraintLayout fourthLayout, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull FontsTextView firstText,
            @NonNull FontsTextView secondText, @NonNull FontsTextView thirdText,
            @NonNull FontsTextView fourthText, @NonNull FontsTextView fifthText,
            @NonNull FontsTextView sixthText, @NonNull ImageView thirdImage,
            @NonNull View divider) {
        this.root = rootView;
        this.containerLayout = containerLayout;
        this.divider = divider;
        this.firstLayout = firstLayout;
        this.firstImage = firstImage;
        this.firstText = firstText;
        this.fourthLayout = fourthLayout;
        this.fifthText = fifthText;
        this.fourthText = fourthText;
        this.secondLayout = secondLayout;
        this.secondImage = secondImage;
        this.secondText = secondText;
        this.thirdLayout = thirdLayout;
        this.thirdImage = thirdImage;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCheckoutDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the parent,
        // while a non-null parent still supplies layout params; the root is added by hand below if
        // asked.
        View root = inflater.inflate(2131558907, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding's root is the freshly inflated view, not parent.
        return bind(root);
    }

    @NonNull
    public static LayoutCheckoutDeliveryMethodBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives the break and names
        // the missing view in the exception.
        int id;
        // Each break means the lookup just before it returned null; reaching the end of the block
        // instead returns the finished binding.
        missingId: {
            id = 2131362139;
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = 2131362140;
            ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // The root itself serves as containerLayout. The cast throws ClassCastException if the
            // root is not a ConstraintLayout, but only after the first two lookups have succeeded.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
            id = 2131362142;
            ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = 2131362143;
            ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = 2131362757;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131362758;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131364236;
            FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131364237;
            FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131364238;
            FontsTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131364239;
            FontsTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131364240;
            FontsTextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = 2131364241;
            FontsTextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = 2131364789;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = 2131364931;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the order of the lookups
            // above.
            return new LayoutCheckoutDeliveryMethodBinding((ConstraintLayout) rootView,
                    firstLayout, secondLayout, containerLayout, thirdLayout, fourthLayout,
                    firstImage, secondImage, firstText, secondText, thirdText, fourthText,
                    fifthText, sixthText, thirdImage, divider);
        }
        // Example: if every lookup through thirdLayout succeeds but fourthLayout is null, id is
        // 2131362143 here and getResourceName turns it into the resource's full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate get either every
        // view or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
