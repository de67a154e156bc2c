/*
 * Provides typed fields for a ConstraintLayout-rooted layout holding a page indicator, a close
 * image, a counter text and a ViewPager2. The inflate overloads inflate that layout and call bind,
 * which looks the four children up in order and throws a NullPointerException naming the first one
 * absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.indicator.CirclePageIndicator;

public final class AcPicturesPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CirclePageIndicator pageIndicator;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final FontsTextView counterText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the arguments unchecked; the non-null annotations hold only for bindings made through
     * bind.
     */
    public AcPicturesPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CirclePageIndicator pageIndicator, @NonNull ImageView closeImage,
            @NonNull FontsTextView counterText, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.pageIndicator = pageIndicator;
        this.closeImage = closeImage;
        this.counterText = counterText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPicturesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPicturesPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the root's layout params; attaching happens below and
        // needs a non-null parent.
        View root = inflater.inflate(2131558497, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPicturesPreviewBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        int id;
        // id holds the lookup in progress, so a break reports the right view: if the indicator and
        // close image are found but the counter text is not, the message names the counter text
        // and the ViewPager2 is never looked up.
        missingId: {
            id = 2131362660;
            CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = 2131363034;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = 2131364864;
            FontsTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = 2131365049;
            // The assignment casts the found view to ViewPager2, so a view of another class under
            // this id fails with ClassCastException rather than a null.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout or this cast throws.
            return new AcPicturesPreviewBinding((ConstraintLayout) rootView, pageIndicator,
                    closeImage, counterText, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
