/*
 * Binds a guide layout made of an icon image and a message text. The inflate overloads expand the
 * layout resource and hand its root to bind, which requires both children and throws, naming
 * whichever lookup failed first.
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

public final class LayoutCommunityGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final FontsTextView messageText;

    public LayoutCommunityGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView iconImage, @NonNull FontsTextView messageText) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCommunityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommunityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558909, parent, false);
        // A non-null parent is required when attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommunityGuideBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the exception below can name it.
        int id;
        missingId: {
            id = 2131362679;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131364209;
            FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutCommunityGuideBinding((ConstraintLayout) rootView, iconImage, 
                    messageText);
        }
        // Example: if iconImage is found but messageText is not, id is 2131364209 and its resource
        // name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
