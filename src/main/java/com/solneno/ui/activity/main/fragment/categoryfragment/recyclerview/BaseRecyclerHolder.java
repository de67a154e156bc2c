/*
 * ViewHolder that caches child views by id, so that findViewById runs once per id for each holder.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment.recyclerview;

import android.view.View;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private SparseArrayCompat<View> mViews;


    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        mViews = new SparseArrayCompat<>();
    }

    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A lookup that finds nothing stores null, which counts as a miss, so the same id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong V in the caller fails with ClassCastException at the call site,
        // not here.
        return (V) view;
    }


}
