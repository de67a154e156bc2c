/*
 * Provides typed, non-null references to the fourteen required child views of the ac_preferences
 * layout under a ConstraintLayout root. Every instance is created in bind. The inflate overloads
 * build the view tree and pass its root there, while callers holding an existing tree call bind
 * directly. bind searches for each id in constructor order. On the first miss it throws a
 * NullPointerException with that id's resource name instead of returning a partial binding. Once
 * built, the instance only stores the references and hands back the root through getRoot.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class AcPreferencesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ProgressBar pbCountry;

    @NonNull
    public final ProgressBar pbCurrency;

    @NonNull
    public final ProgressBar pbLanguage;

    @NonNull
    public final ProgressBar pbNext;

    /**
     * This field is declared as a ConstraintLayout Group, unlike the four ProgressBar fields above
     * it. A Group is a helper that applies visibility to the views it references.
     */
    @NonNull
    public final Group pbTotal;

    @NonNull
    public final FontsTextView tvCountryName;

    @NonNull
    public final FontsTextView tvCurrency;

    @NonNull
    public final FontsTextView tvCurrencyInfo;

    @NonNull
    public final FontsTextView tvLanguage;

    @NonNull
    public final FontsTextView tvLanguageInfo;

    @NonNull
    public final FontsTextView tvNext;

    @NonNull
    public final FontsTextView tvShipTo;

    @NonNull
    public final FontsTextView tvTitle;

    private AcPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ProgressBar pbCountry, @NonNull ProgressBar pbCurrency,
            @NonNull ProgressBar pbLanguage, @NonNull ProgressBar pbNext, @NonNull Group pbTotal,
            @NonNull FontsTextView tvCountryName, @NonNull FontsTextView tvCurrency,
            @NonNull FontsTextView tvCurrencyInfo, @NonNull FontsTextView tvLanguage,
            @NonNull FontsTextView tvLanguageInfo, @NonNull FontsTextView tvNext,
            @NonNull FontsTextView tvShipTo, @NonNull FontsTextView tvTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.pbCountry = pbCountry;
        this.pbCurrency = pbCurrency;
        this.pbLanguage = pbLanguage;
        this.pbNext = pbNext;
        this.pbTotal = pbTotal;
        this.tvCountryName = tvCountryName;
        this.tvCurrency = tvCurrency;
        this.tvCurrencyInfo = tvCurrencyInfo;
        this.tvLanguage = tvLanguage;
        this.tvLanguageInfo = tvLanguageInfo;
        this.tvNext = tvNext;
        this.tvShipTo = tvShipTo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent. The view stays unattached, and the
        // root's XML layout parameters are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the returned view equal to the layout root
        // while still producing layout parameters for the parent's type.
        View root = inflater.inflate(R.layout.ac_preferences, parent, false);
        // Adding the view here instead of letting inflate attach it keeps root pointing at the
        // layout's own root for bind. This branch needs parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPreferencesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before every lookup, so after any break out of this block it holds the
        // id that was not found. Checking stops at the first miss, so later views are never
        // searched.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.pbCountry;
            ProgressBar pbCountry = ViewBindings.findChildViewById(rootView, id);
            if (pbCountry == null) {
                break missingId;
            }

            id = R.id.pbCurrency;
            ProgressBar pbCurrency = ViewBindings.findChildViewById(rootView, id);
            if (pbCurrency == null) {
                break missingId;
            }

            id = R.id.pbLanguage;
            ProgressBar pbLanguage = ViewBindings.findChildViewById(rootView, id);
            if (pbLanguage == null) {
                break missingId;
            }

            id = R.id.pbNext;
            ProgressBar pbNext = ViewBindings.findChildViewById(rootView, id);
            if (pbNext == null) {
                break missingId;
            }

            id = R.id.pbTotal;
            // Assigning to a Group variable fixes the expected type. A view of an unrelated class
            // carrying this id would throw a ClassCastException here rather than take the
            // missing-id path.
            Group pbTotal = ViewBindings.findChildViewById(rootView, id);
            if (pbTotal == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            FontsTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            id = R.id.tvCurrency;
            FontsTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrency == null) {
                break missingId;
            }

            id = R.id.tvCurrencyInfo;
            FontsTextView tvCurrencyInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrencyInfo == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            FontsTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tvLanguageInfo;
            FontsTextView tvLanguageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageInfo == null) {
                break missingId;
            }

            id = R.id.tvNext;
            FontsTextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvShipTo;
            FontsTextView tvShipTo = ViewBindings.findChildViewById(rootView, id);
            if (tvShipTo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Constructor arguments follow the lookup order, and the root cast requires a
            // ConstraintLayout.
            return new AcPreferencesBinding((ConstraintLayout) rootView, ivBg, pbCountry, pbCurrency,
                    pbLanguage, pbNext, pbTotal, tvCountryName, tvCurrency, tvCurrencyInfo,
                    tvLanguage, tvLanguageInfo, tvNext, tvShipTo, tvTitle);
        }
        // For example, a layout without tvShipTo passes the first twelve checks, breaks with id
        // equal to R.id.tvShipTo, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
