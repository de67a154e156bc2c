package com.solneno.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app's grid layout manager for product lists; pages subclass it to gate vertical scrolling.
 */
public class CiderGridLayoutManager extends GridLayoutManager {

    public CiderGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
