package cider.lib.base.component;

/**
 * 拖拽监听
 */

public interface OnViewDragListener {

    /**
     * 拖拽回调
     * @param dx x方向移动距离
     * @param dy y方向移动距离
     */
    void onDrag(float dx, float dy);
}
