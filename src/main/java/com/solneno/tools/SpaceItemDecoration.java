/*
 * RecyclerView decoration that adds a bottom gap in pixels under the last item only, and only
 * after setShowBottom(true).
 */
package com.solneno.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    //距底部的距离，单位px
    public int spacing;
    public int itemCount;
    public boolean bottomEnabled;

    public SpaceItemDecoration() {
    }

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setShowBottom(boolean showBottom) {
        this.bottomEnabled = showBottom;
    }

    public void setChildCount(int childCount) {
        // Must be kept equal to the adapter's item count, since the last item is found by
        // comparing positions with it.
        this.itemCount = childCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // With childCount 5 and spacing 24, only position 4 gets 24 px; other items keep whatever
        // the superclass set.
        if (bottomEnabled && itemPosition == itemCount - 1) {
            outRect.bottom = spacing;
        }
    }
}
