/*
 * RecyclerView decoration that adds a bottom gap below every item except the last; the gap is
 * given in dp and converted to pixels.
 */
package com.solneno.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DeviceUtils;

public class ReviewConditionsDecoration extends RecyclerView.ItemDecoration {

    //距底部的距离，单位dp
    public int spacing;
    public int itemCount;
    public ReviewConditionsDecoration(int spacing, int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // The last position comes from the fixed itemCount, so it must match the adapter. With
        // itemCount 3, positions 0 and 1 get the gap and position 2 does not.
        if(itemPosition != (itemCount-1)){
            outRect.bottom =  DeviceUtils.dpToPx(spacing);
        }
    }
}
