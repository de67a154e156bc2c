/*
 * PopupWindow that places itself next to an anchor view using numeric vertical and horizontal
 * alignment codes plus offsets. Both show methods funnel into showPositioned. It measures the
 * content view, converts the codes into offsets from the anchor's bottom-left corner, then either
 * clamps vertically and shows as a drop-down or shows at window coordinates. The content view must
 * be set before showing, because it is measured first.
 */
package com.solneno.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

public class CiderPopupWindow extends PopupWindow {

    public CiderPopupWindow() {
        super();
    }

    public CiderPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public CiderPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用当前目标和指定对齐方式来展示PopupWindow，本方法必须在本PopupWindow被设置了内容之后调用
     *
     * @param anchor 目标锚点
     * @param vertGravity 垂直对齐方式
     * @param horizGravity 水平对齐方式
     * @see #showWithOffset(View, int, int, int, int)
     */
    public void showAtAnchor(@NonNull View anchor, int vertGravity, int horizGravity) {
        showWithOffset(anchor, vertGravity, horizGravity, 0, 0);
    }

    /**
     * 用当前目标、指定对齐方式和偏移量来展示PopupWindow，位置限制在屏幕之内
     *
     * @param anchor 目标锚点
     * @param vertGravity 垂直对齐方式
     * @param horizGravity 水平对齐方式
     * @param xOffset X坐标偏移量
     * @param yOffset Y坐标偏移量
     * @see #showAtAnchor(View, int, int)
     */
    public void showWithOffset(@NonNull View anchor, int vertGravity, int horizGravity, int xOffset, int yOffset) {
        showPositioned(anchor, vertGravity, horizGravity, xOffset, yOffset, true);
    }

    /**
     * @param anchor 目标锚点
     * @param vertGravity 垂直对齐方式
     * @param horizGravity 水平对齐方式
     * @param xOffset X坐标偏移量
     * @param yOffset Y坐标偏移量
     * @param withinScreen 位置是否被限制在屏幕之内
     * @see #showAtAnchor(View, int, int)
     */
    public void showPositioned(@NonNull View anchor, int vertGravity, int horizGravity, int xOffset, int yOffset, boolean withinScreen) {
        // 限制在屏幕内
        setClippingEnabled(withinScreen);
        // 先测量自身尺寸，再读取
        View contentView = getContentView();
        // The visible display frame bounds the measurement for MATCH_PARENT sizes and later sets
        // the limit for the vertical clamp.
        Rect measureRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(measureRect);
        int measureWidth = measureRect.width();
        int measureHeight = measureRect.height();
        // Measuring first gives the popup's real width and height, which the alignment math needs
        // before the window is shown.
        contentView.measure(makeSpec(getWidth(), measureWidth),
                makeSpec(getHeight(), measureHeight));
        int curWidth = contentView.getMeasuredWidth();
        int curHeight = contentView.getMeasuredHeight();
        // 目标底部在窗口中的Y坐标
        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // This is the Y of the anchor's bottom edge in window coordinates; a drop-down with
        // yOffset 0 starts there.
        int totalOffsetY = location[1] + anchor.getHeight();
        // 不限制在屏幕内时按窗口坐标展示，偏移量叠加目标位置
        if (!withinScreen) {
            // showAtLocation takes window coordinates, so the anchor's left edge and bottom are
            // added to make the same alignment codes work in both modes.
            xOffset += location[0];
            yOffset += totalOffsetY;
        }
        // 检查垂直方向
        switch (vertGravity) {
            // Centres vertically: with anchor height 100 and popup height 60, yOffset drops by 80,
            // so the popup spans 20 to 80 inside the anchor.
            case 0: // 与目标垂直居中
                yOffset -= curHeight / 2 + anchor.getHeight() / 2;
                break;
            case 1: // 位于目标上方
                yOffset -= anchor.getHeight() + curHeight;
                break;
            case 3: // 与目标顶部对齐
                yOffset -= anchor.getHeight();
                break;
            case 4: // 与目标底部对齐
                yOffset -= curHeight;
                break;
            // Any other code, including 2, keeps the popup directly below the anchor.
            default: // 位于目标下方
                break;
        }
        // 检查水平方向
        switch (horizGravity) {
            case 0: // 与目标水平居中
                xOffset += anchor.getWidth() / 2 - curWidth / 2;
                break;
            case 1: // 位于目标左侧
                xOffset -= curWidth;
                break;
            case 2: // 位于目标右侧
                xOffset += anchor.getWidth();
                break;
            case 4: // 与目标右边缘对齐
                // Lines up the right edges: with anchor width 100 and popup width 150, xOffset
                // drops by 50.
                xOffset -= curWidth - anchor.getWidth();
                break;
            // Any other code, including 3, leaves the left edges aligned.
            default:
                break;
        }
        // 最后处理withinScreen
        if (withinScreen) {
            // 本次布局Y坐标在窗口顶部之下
            if (totalOffsetY + yOffset >= 0) {
                // 所需高度会超出屏幕
                if (curHeight + totalOffsetY + yOffset > measureHeight) {
                    // 底部贴齐可见区域底部
                    yOffset = measureHeight - totalOffsetY - curHeight;
                }
            }
            // 本次布局Y坐标超出窗口顶部
            else {
                // 贴齐窗口顶部
                yOffset = -totalOffsetY;
            }
            // yOffset was clamped just above, with the popup top at totalOffsetY + yOffset. A top
            // above the window is pinned to 0, and a bottom past the frame height is pulled up.
            // With anchor bottom 1700, popup height 400, frame height 1900 and yOffset 0, yOffset
            // becomes -200, so the popup spans 1500 to 1900.
            PopupWindowCompat.showAsDropDown(this, anchor, xOffset, yOffset, Gravity.NO_GRAVITY);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
        }
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED so the content chooses its own size; MATCH_PARENT and
     * explicit sizes map to EXACTLY.
     */
    public static int getMeasureMode(int mode) {
        switch (mode) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.UNSPECIFIED;
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }

    /**
     * MATCH_PARENT resolves to the frame dimension. Any other value goes through
     * MeasureSpec.getSize, which returns an explicit pixel size unchanged.
     */
    public static int resolveSize(int paramsSize, int measureSize) {
        switch (paramsSize) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return measureSize;
        }
        return View.MeasureSpec.getSize(paramsSize);
    }

    public static int makeSpec(int paramsSize, int measureSize) {
        return View.MeasureSpec.makeMeasureSpec(resolveSize(paramsSize, measureSize),
                getMeasureMode(paramsSize));
    }

}
