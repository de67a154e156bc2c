package com.solneno.widget.layoutmanager;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The app's staggered grid layout manager for feeds; pages subclass it to gate vertical scrolling.
 */
public class CiderStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CiderStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
