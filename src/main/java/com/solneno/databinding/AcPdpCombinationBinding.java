/*
 * Exposes the views of a layout whose root is a ConstraintLayout as typed fields. Both inflate
 * overloads end in bind, which needs four children found in a fixed order and throws a
 * NullPointerException naming the first one absent; the root is exposed twice, as rootView and as
 * contentLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class AcPdpCombinationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * When built by bind, this is the same object as rootView: bind casts the root once and passes
     * it for both fields.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FontsTextView titleText;

    public AcPdpCombinationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView image,
            @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
            @NonNull FontsTextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.image = image;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPdpCombinationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPdpCombinationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; parent only supplies layout params here, and addView
        // attaches below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558495, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPdpCombinationBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when all four children exist.
        int id;
        // id is set before each lookup so the error below names the first absent view: if the
        // image is found but the container is not, the message names the container and the
        // RecyclerView and title lookups are skipped.
        missingId: {
            id = 2131362735;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131363164;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363747;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364196;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AcPdpCombinationBinding((ConstraintLayout) rootView, contentLayout, image,
                    container, recyclerView, titleText);
        }
        // getResourceName gives the id's resource name for the message and throws
        // Resources.NotFoundException itself for an id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
