package cider.lib.base.component;

import android.view.MotionEvent;

/**
 * 快速滑动监听
 */
public interface OnSingleFlingListener {

	/**
	 * 快速滑动监听回调
	 * @param e1 起始MotionEvent
	 * @param e2 结束MotionEvent
	 * @param velocityX x方向速度
	 * @param velocityY y方向速度
	 * @return 是否处理其中事件
	 */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);
}
