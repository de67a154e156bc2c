/*
 * Inflates or wraps the ac_native_activities layout and keeps direct references to its
 * ConstraintLayout root and eleven child views, so callers do not repeat id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each required id in a fixed
 * order and calls the private constructor only after every lookup succeeds, so an instance exists
 * only for a complete tree. A missing id stops bind at the first absent view, which then throws a
 * NullPointerException naming that resource. All fields are final and set once, so one binding
 * always reflects one view tree.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.ui.DropDownMenuV2;
import com.solneno.widget.LoadStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AcNativeActivitiesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTab;

    @NonNull
    public final DropDownMenuV2 dropDownMenu;

    /**
     * A ConstraintLayout Group is a helper that applies visibility to the views it references
     * rather than drawing anything itself.
     */
    @NonNull
    public final Group groupCollectionTab;

    @NonNull
    public final LoadStatusView loadStatusView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvBg;

    @NonNull
    public final RecyclerView rvCollectionTab;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final RecyclerView rvTab;

    @NonNull
    public final View viewCollectionBg;

    @NonNull
    public final View viewTabBottom;

    private AcNativeActivitiesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTab, @NonNull DropDownMenuV2 dropDownMenu,
            @NonNull Group groupCollectionTab, @NonNull LoadStatusView loadStatusView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvBg,
            @NonNull RecyclerView rvCollectionTab, @NonNull RecyclerView rvList,
            @NonNull RecyclerView rvTab, @NonNull View viewCollectionBg,
            @NonNull View viewTabBottom) {
        this.rootView = rootView;
        this.clTab = clTab;
        this.dropDownMenu = dropDownMenu;
        this.groupCollectionTab = groupCollectionTab;
        this.loadStatusView = loadStatusView;
        this.refreshLayout = refreshLayout;
        this.rvBg = rvBg;
        this.rvCollectionTab = rvCollectionTab;
        this.rvList = rvList;
        this.rvTab = rvTab;
        this.viewCollectionBg = viewCollectionBg;
        this.viewTabBottom = viewTabBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcNativeActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and no attachment means LayoutInflater drops the root element's XML
        // layout parameters, and the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcNativeActivitiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters generated for that
        // container type. attachToRoot is false so that inflate returns the layout's own root
        // instead of the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.ac_native_activities, parent, false);
        // The view is attached by hand after inflation. A true flag requires a non-null parent,
        // because parent is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks the new tree at once, so a layout missing any required id fails here rather
        // than at the view's first use.
        return bind(root);
    }

    @NonNull
    public static AcNativeActivitiesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before the search, so when a null check breaks out of this
        // labeled block, id still names the missing view. Lookups run in constructor-argument
        // order. For example, if both rvList and rvTab were absent, only rvList is reported,
        // because it is checked first.
        missingId: {
            id = R.id.clTab;
            // findChildViewById searches the descendants of rootView and yields null when no view
            // carries the id. The variable's declared type fixes the type the result is cast to.
            ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
            if (clTab == null) {
                break missingId;
            }

            id = R.id.dropDownMenu;
            DropDownMenuV2 dropDownMenu = ViewBindings.findChildViewById(rootView, id);
            if (dropDownMenu == null) {
                break missingId;
            }

            id = R.id.groupCollectionTab;
            Group groupCollectionTab = ViewBindings.findChildViewById(rootView, id);
            if (groupCollectionTab == null) {
                break missingId;
            }

            id = R.id.loadStatusView;
            LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
            if (loadStatusView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvBg;
            RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
            if (rvBg == null) {
                break missingId;
            }

            id = R.id.rvCollectionTab;
            RecyclerView rvCollectionTab = ViewBindings.findChildViewById(rootView, id);
            if (rvCollectionTab == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.rvTab;
            RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            id = R.id.viewCollectionBg;
            View viewCollectionBg = ViewBindings.findChildViewById(rootView, id);
            if (viewCollectionBg == null) {
                break missingId;
            }

            id = R.id.viewTabBottom;
            View viewTabBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewTabBottom == null) {
                break missingId;
            }

            // This line is reached only after all eleven lookups succeed. The cast requires
            // rootView itself to be a ConstraintLayout, or it throws a ClassCastException.
            return new AcNativeActivitiesBinding((ConstraintLayout) rootView, clTab, dropDownMenu,
                    groupCollectionTab, loadStatusView, refreshLayout, rvBg, rvCollectionTab, rvList,
                    rvTab, viewCollectionBg, viewTabBottom);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
