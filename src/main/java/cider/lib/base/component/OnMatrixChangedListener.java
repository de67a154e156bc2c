package cider.lib.base.component;

import android.graphics.RectF;

/**
 * 图片矩阵变换监听
 */
public interface OnMatrixChangedListener {

    /**
     * 监听图片变换
     * @param rect 图片显示的矩阵
     */
    void onMatrixChanged(RectF rect);
}
