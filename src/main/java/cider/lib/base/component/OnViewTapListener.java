package cider.lib.base.component;

import android.view.View;

/**
 * 对图片内容外进行单击回调
 */

public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the ImageView, not on the matrix
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the ImageView, as percentage of the ImageView
     *             width.
     * @param y    - where the user tapped from the top of the ImageView, as percentage of the
     *             ImageView height.
     */
    void onViewTap(View view, float x, float y);
}
