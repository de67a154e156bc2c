package cider.lib.base.component;

/**
 * 缩放监听
 */
public interface OnScaleChangedListener {

    /**
     * 缩放回调
     * @param scaleFactor 缩放比例 (0-1,1-2,2-4etc ...)
     * @param focusX      缩放中心点X
     * @param focusY      缩放中心点Y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
