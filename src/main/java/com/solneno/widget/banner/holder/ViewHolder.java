package com.solneno.widget.banner.holder;

import android.view.View;

/**
 * Binds one banner page: the banner inflates getLayoutId() and hands the view to onBind.
 */
public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position);
}
