/*
 * Binds a LinearLayout root with an icon ImageView and a FontsTextView. bind looks up icon and
 * then text under the root, and builds the binding once both are found. Otherwise it throws a
 * NullPointerException naming the first missing id. inflate feeds bind a freshly inflated tree,
 * attaching it to parent first when asked.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutCartTagTipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FontsTextView text;

    public LayoutCartTagTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull FontsTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params at inflation
     * time.
     */
    @NonNull
    public static LayoutCartTagTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartTagTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558905, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartTagTipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131362985;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131364788;
            FontsTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Unlike the other cart bindings here, the root is cast to LinearLayout, so a layout
            // whose root is another class fails here with ClassCastException.
            return new LayoutCartTagTipBinding((LinearLayout) rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
