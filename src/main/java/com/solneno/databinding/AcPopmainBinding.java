/*
 * Binds a ConstraintLayout-rooted layout holding a close image, a container, a title text and the
 * player package's VideoView to typed fields. Both inflate overloads lead to bind, which finds the
 * four children in order and throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.videoplayer.player.VideoView;
import com.solneno.widget.fonts.FontsTextView;

public final class AcPopmainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FontsTextView titleText;

    /**
     * Typed as the player package's VideoView, not android.widget.VideoView, so the lookup in bind
     * casts to that class.
     */
    @NonNull
    public final VideoView videoView;

    public AcPopmainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
            @NonNull LinearLayout container, @NonNull FontsTextView titleText,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.container = container;
        this.titleText = titleText;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPopmainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPopmainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent only guides layout params, and attaching by hand below needs
        // a non-null parent.
        View root = inflater.inflate(2131558498, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPopmainBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        int id;
        // A break leaves id at the view that was absent: with the close image and container found
        // but no title text, the message names the title text and the video lookup is skipped.
        missingId: {
            id = 2131362814;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = 2131363236;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131364483;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364962;
            // A view of another class under this id fails the implied cast with ClassCastException
            // instead of reaching the null check.
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            return new AcPopmainBinding((ConstraintLayout) rootView, closeImage, container,
                    titleText, videoView);
        }
        // getResourceName turns the id into its resource name and throws
        // Resources.NotFoundException itself for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
