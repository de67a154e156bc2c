/*
 * Plain view holder that only wraps the given view, with no binding of its own.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UnKnowHolder extends RecyclerView.ViewHolder {

    UnKnowHolder(View view) {
        super(view);
    }

}
