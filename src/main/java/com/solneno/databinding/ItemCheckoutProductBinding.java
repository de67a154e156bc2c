/*
 * Binds a checkout product row with a ConstraintLayout root to fourteen required children: an
 * inner layout, an image, an info LinearLayout, a RecyclerView, seven text views and three
 * dividers. The inflate overloads create the view tree and pass it to bind, which looks up each
 * child by ID in a fixed order and then calls the constructor. The first child that is not found
 * ends binding with a NullPointerException naming that resource, so a returned binding has every
 * field set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCheckoutProductBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FontsTextView text1;

    @NonNull
    public final FontsTextView text2;

    @NonNull
    public final FontsTextView text3;

    @NonNull
    public final FontsTextView text4;

    @NonNull
    public final FontsTextView text5;

    @NonNull
    public final FontsTextView text6;

    @NonNull
    public final FontsTextView text7;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    public ItemCheckoutProductBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout layout,
                                      @NonNull ShapeableImageView image,
                                      @NonNull LinearLayout infoLayout,
                                      @NonNull RecyclerView list,
                                      @NonNull FontsTextView text1,
                                      @NonNull FontsTextView text2,
                                      @NonNull FontsTextView text3,
                                      @NonNull FontsTextView text4,
                                      @NonNull FontsTextView text5,
                                      @NonNull FontsTextView text6,
                                      @NonNull FontsTextView text7,
                                      @NonNull View divider1,
                                      @NonNull View divider2,
                                      @NonNull View divider3) {
        this.rootLayout = rootView;
        this.layout = layout;
        this.image = image;
        this.infoLayout = infoLayout;
        this.list = list;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCheckoutProductBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no parent to build LayoutParams from, so whoever adds
        // this row supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckoutProductBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams; false keeps the inflater from attaching,
        // and attaching is left to the check below.
        View root = inflater.inflate(2131558750, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckoutProductBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit: each break skips the constructor and jumps
        // to the throw, with id left at the value that was not found.
        missingId:
        {
            // Lookups run in field order, so with several views missing only the first in this
            // order is named in the message.
            id = 2131362250;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // The same ID value is bound as image in ItemCartProductSimpleBinding.
            id = 2131362910;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131363298;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131363828;
            // This only finds the list; no adapter or layout manager is set on it in this class.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131364148;
            FontsTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131364565;
            FontsTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The same ID value is bound as text2 in ItemCartProductSimpleBinding.
            id = 2131364572;
            FontsTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131364573;
            FontsTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = 2131364747;
            FontsTextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = 2131364750;
            FontsTextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = 2131364776;
            FontsTextView text7 = ViewBindings.findChildViewById(rootView, id);
            if (text7 == null) {
                break missingId;
            }

            id = 2131364955;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = 2131365026;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = 2131365031;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout; any other root
            // type throws ClassCastException.
            return new ItemCheckoutProductBinding((ConstraintLayout) rootView, layout, image,
                    infoLayout, list, text1, text2, text3, text4, text5, text6, text7, divider1,
                    divider2, divider3);
        }
        // Example: if every view up to divider2 is found but divider3 is not, id holds divider3's
        // value and getResourceName turns it into the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
