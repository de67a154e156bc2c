package cider.lib.base.component;

/**
 * 手势监听
 */
interface OnGestureListener {

    /**
     * 单独手指拖动的处理
     * @param dx x方向的距离
     * @param dy y方向的距离
     */
    void onDrag(float dx, float dy);

    /**
     * 飞行时的处理 具有速度地滑动,手指抬起后的惯性滑动
     * @param startX 起始点x坐标 实时坐标
     * @param startY 起始点y坐标 实时坐标
     * @param velocityX x速度
     * @param velocityY y速度
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    /**
     * 缩放的处理
     * @param scaleFactor 缩放的程度
     * @param focusX 缩放点x坐标
     * @param focusY 缩放点y坐标
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * 另一个版本的缩放
     * @param scaleFactor 缩放的程度
     * @param focusX 缩放点x坐标
     * @param focusY 缩放点y坐标
     * @param dx 偏移x
     * @param dy 偏移y
     */
    void onScale(float scaleFactor, float focusX, float focusY,
                 float dx, float dy);
}
