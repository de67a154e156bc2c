/*
 * A RecyclerView subclass that adds no behaviour of its own: its three constructors pass the
 * context, attributes and default style straight to RecyclerView, so it can be inflated from XML
 * or built in code.
 */
package com.solneno.widget.observable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base RecyclerView of the app's load-more list.
 */
public class ObservableRecyclerView extends RecyclerView {

    public ObservableRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ObservableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
