/*
 * Draws a crop selector across the screen: a translucent fill outside a rounded crop rectangle and
 * white L-shaped corner brackets around it. The user drags a corner to resize or drags inside to
 * move it. setRect must be called first, because it sets touchRadius, cropRect and screenRect and
 * sets showing, without which onDraw draws nothing. ACTION_DOWN picks a corner with
 * getTouchedCorner, MOVE resizes or moves by getCursorType, and UP or CANCEL passes the final
 * rectangle to the listener. All bounds use the screen size read in initView, not this view's
 * measured size.
 */
package com.solneno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solneno.R;

import app.util2.AppUtils;
import app.util2.ScreenSize;

public class RectView extends View {

    public Paint paint;

    public OnActionUpListener actionUpListener;
    public float touchX;
    public float touchY;
    public float downX;
    public float downY;
    /**
     * Length of each bracket arm along an edge, measured from the outer outline corner.
     */
    public float cornerLength = AppUtils.dpToPx(28.0F);
    public float strokeWidth = AppUtils.dpToPx(4.0F);
    public float cornerRadius = AppUtils.dpToPx(4.0F);
    /**
     * Smallest width or height a corner drag allows: (28dp - 4dp) * 2 = 48dp, so the two bracket
     * arms along an edge don't overlap.
     */
    public float minSize = (cornerLength - strokeWidth) * 2;
    /**
     * Zero until setRect, so a touch then counts as a corner hit only exactly on a corner point.
     */
    public float touchRadius = 0;
    public int screenWidth;
    public int screenHeight;
    public int canvasWidth;
    public int canvasHeight;
    public Point center;
    /**
     * 0 means the gesture moves the rectangle; 1 to 4 are the top-left, top-right, bottom-right
     * and bottom-left corners returned by getTouchedCorner.
     */
    public int dragMode = 0;
    public boolean showing = false;
    public RectF cropRect;
    public RectF screenRect;
    public RectF outlineRect;
    public RectF initialRect;
    public RectF horizontalEdgeRect;
    public RectF verticalEdgeRect;
    public Path overlayPath;
    public Path screenPath;
    public Path selectionPath;
    public Path horizontalEdgePath;
    public Path verticalEdgePath;
    public Path outlinePath;
    public Path cornerPath;

    // -1024: no move, 90: horizontal move, 91: vertical move, 92: free move
    public final int getCursorType() {
        if (isOutOfBounds()){
            return -1024;
        }
        if (!cropRect.contains(touchX,touchY)) {
            return -1024;
        }
        // Exact comparison of float edges with int screen sizes holds when clamping has put both
        // edges at 0 and the screen size; e.g. width 1080 on a 1080-wide screen and height 500
        // gives 91, vertical moves only.
        if (cropRect.right - cropRect.left == screenWidth && cropRect.bottom - cropRect.top == screenHeight) {
            return -1024;
        }else if (cropRect.right - cropRect.left == screenWidth && cropRect.bottom - cropRect.top != screenHeight){
            return 91;
        } else if (cropRect.right - cropRect.left != screenWidth && cropRect.bottom - cropRect.top == screenHeight) {
            return 90;
        } else {
            return 92;
        }
    }

    public final int getTouchedCorner() {
        // Corners are tested top-left, bottom-left, top-right, bottom-right, and the first within
        // touchRadius wins when a small rectangle's corner circles overlap.
        if (isWithinRadius(touchX, touchY, cropRect.left, cropRect.top)) {
            return 1;
        } else if (isWithinRadius(touchX, touchY, cropRect.left, cropRect.bottom)) {
            return 4;
        } else if (isWithinRadius(touchX, touchY, cropRect.right, cropRect.top)) {
            return 2;
        } else if (isWithinRadius(touchX, touchY, cropRect.right, cropRect.bottom)) {
            return 3;
        }
        return 0;
    }

    public final boolean isSizeChanged(RectF rect, float left, float top, float right, float bottom) {
        // Compares widths and heights with a 0.001 tolerance; a move is rejected when clamping
        // would shrink the rectangle, e.g. left 100, right 300, offset +900 on 1080 gives 1000 to
        // 1080, width 80, so it stays put.
        return Math.abs((right - left) - (rect.right - rect.left)) > 0.001 || Math.abs((bottom - top) - (rect.bottom - rect.top)) > 0.001;
    }

    public final boolean isWithinRadius(float x, float y, float targetX, float targetY) {
        float dX = Math.abs(x - targetX);
        float dY = Math.abs(y - targetY);

        // Raising to 0.5 is a square root, giving the plain Euclidean distance to the corner.
        double distance = Math.pow(dX * dX + dY * dY, 0.5);
        return distance <= touchRadius;
    }

    public final float clamp(float value, float max) {
        // Limits value to [0, max] for a single coordinate; each edge is clamped separately, which
        // is why isSizeChanged is checked afterwards.
        if (value < 0) {
            return 0;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public final boolean isOutOfBounds() {
        return cropRect.left < 0 || cropRect.right > screenWidth || cropRect.top < 0 || cropRect.bottom > screenHeight;
    }

    public void initView() {
        // Screen size is read once at construction; later rotation or resizing does not update
        // these bounds.
        screenWidth = ScreenSize.getScreenWidth(getContext());
        screenHeight = ScreenSize.getScreenHeight(getContext());
        canvasWidth = screenWidth;
        canvasHeight = screenHeight;
        paint = new Paint();
        paint.setAntiAlias(true);
        initialRect = new RectF();
        cropRect = new RectF();
        screenRect = new RectF();
        overlayPath = new Path();
        screenPath = new Path();
        selectionPath = new Path();
        horizontalEdgePath = new Path();
        verticalEdgePath = new Path();
        horizontalEdgeRect = new RectF();
        verticalEdgeRect = new RectF();
        outlineRect = new RectF();
        outlinePath = new Path();
        cornerPath = new Path();
    }

    public interface OnActionUpListener {
        void onActionUp(float left, float top, float right, float bottom);
    }

    public RectView(Context context) {
        super(context);
        initView();
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 绘制矩形边框
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until setRect sets showing, nothing is drawn.
        if (!showing) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.white_80));
        overlayPath.rewind();
        selectionPath.rewind();
        screenPath.rewind();
        selectionPath.addRoundRect(cropRect, cornerRadius, cornerRadius, Path.Direction.CW);
        screenPath.addRoundRect(screenRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The screen shape minus the selection leaves fill only outside the crop area.
        overlayPath.op(screenPath, selectionPath, Path.Op.DIFFERENCE);
        // 绘制阴影
        canvas.drawPath(overlayPath, paint);

        overlayPath.rewind();
        horizontalEdgePath.rewind();
        verticalEdgePath.rewind();
        cornerPath.rewind();
        outlinePath.rewind();
        // The save lets restore undo both clips below, so the next frame starts unclipped.
        canvas.save();

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // 绘制矩形
        outlineRect.set(cropRect.left - strokeWidth, cropRect.top - strokeWidth, cropRect.right + strokeWidth, cropRect.bottom + strokeWidth);
        outlinePath.addRoundRect(outlineRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping to the rectangle grown by strokeWidth on each side limits the white fill to the
        // crop area plus a ring one stroke wide.
        canvas.clipPath(outlinePath);

        // 绘制横向边条
        horizontalEdgeRect.set(cropRect.left - strokeWidth + cornerLength, cropRect.top - strokeWidth - 1,
                cropRect.right + strokeWidth - cornerLength, cropRect.bottom + strokeWidth + 1);
        // The horizontal band starts cornerLength in from each outer side and reaches 1px past top
        // and bottom, so the middle of the top and bottom ring edges gets cut away.
        horizontalEdgePath.addRect(horizontalEdgeRect, Path.Direction.CW);

        // 绘制竖向边条
        verticalEdgeRect.set(cropRect.left - strokeWidth - 1, cropRect.top - strokeWidth + cornerLength,
                cropRect.right + strokeWidth + 1, cropRect.bottom + strokeWidth - cornerLength);
        verticalEdgePath.addRect(verticalEdgeRect, Path.Direction.CW);

        // 绘制圆角
        cornerPath.addRoundRect(cropRect.left + 1, cropRect.top + 1,
                cropRect.right - 1, cropRect.bottom - 1,
                cornerRadius * 1.1f, cornerRadius * 1.1f, Path.Direction.CW);

        overlayPath.addPath(horizontalEdgePath);
        overlayPath.addPath(verticalEdgePath);
        overlayPath.addPath(cornerPath);
        // Removing both bands and the inner rounded area from the ring leaves only its four corner
        // brackets visible.
        canvas.clipPath(overlayPath, Region.Op.DIFFERENCE);

        // Filling the whole outline now paints only the surviving corner brackets.
        canvas.drawPath(outlinePath, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // The action is not masked, so secondary-pointer events match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The corner hit at touch-down fixes the mode for the rest of the gesture.
                dragMode = getTouchedCorner();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    int cursorType = getCursorType();
                    // downX and downY move to each accepted point, so the offset is the step since
                    // the last move event and the rectangle follows the finger step by step.
                    float offsetX = touchX - downX;
                    float offsetY = touchY - downY;
                    float left = clamp(cropRect.left + offsetX, screenWidth);
                    float right = clamp(cropRect.right + offsetX, screenWidth);
                    float top = clamp(cropRect.top + offsetY, screenHeight);
                    float bottom = clamp(cropRect.bottom + offsetY, screenHeight);
                    // For -1024 no case runs and downX/downY are not updated, so the offset keeps
                    // growing from the last accepted point until a move is allowed again.
                    switch (cursorType) {
                        case 91:
                            if (!isSizeChanged(cropRect, cropRect.left, top, cropRect.right, bottom)) {
                                cropRect.set(cropRect.left, top, cropRect.right, bottom);
                            }
                            downX = touchX;
                            downY = touchY;
                            break;
                        case 90:
                            if (!isSizeChanged(cropRect, left, cropRect.top, right, cropRect.bottom)) {
                                cropRect.set(left, cropRect.top, right, cropRect.bottom);
                            }
                            downX = touchX;
                            downY = touchY;
                            break;
                        case 92:
                            if (!isSizeChanged(cropRect, left, top, right, bottom)) {
                                cropRect.set(left, top, right, bottom);
                            }
                            downX = touchX;
                            downY = touchY;
                            break;
                    }
                } else {
                    // A corner drag clamps the finger to the screen, so the dragged edges stay
                    // within bounds.
                    touchX = clamp(touchX, screenWidth);
                    touchY = clamp(touchY, screenHeight);
                    switch (dragMode) {
                        case 1:
                            // An edge stops minSize from the opposite edge; e.g. right 500,
                            // minSize 150, touchX 400: 500 - 400 = 100 < 150, so left becomes 350.
                            float left1 = cropRect.right - touchX < minSize ? cropRect.right - minSize : touchX;
                            float top1 = cropRect.bottom - touchY < minSize ? cropRect.bottom - minSize : touchY;
                            cropRect.set(left1, top1, cropRect.right, cropRect.bottom);
                            break;
                        case 2:
                            float top2 = cropRect.bottom - touchY < minSize ? cropRect.bottom - minSize : touchY;
                            float right2 = touchX - cropRect.left < minSize ? cropRect.left + minSize : touchX;
                            cropRect.set(cropRect.left, top2, right2, cropRect.bottom);
                            break;
                        case 3:
                            float right3 = touchX - cropRect.left < minSize ? cropRect.left + minSize : touchX;
                            float bottom3 = touchY - cropRect.top < minSize ? cropRect.top + minSize : touchY;
                            cropRect.set(cropRect.left, cropRect.top, right3, bottom3);
                            break;
                        case 4:
                            float left4 = cropRect.right - touchX < minSize ? cropRect.right - minSize : touchX;
                            float bottom4 = touchY - cropRect.top < minSize ? cropRect.top + minSize : touchY;
                            cropRect.set(left4, cropRect.top, cropRect.right, bottom4);
                            break;
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL reports too, so the listener gets the final rectangle however the gesture
                // ends.
                if (actionUpListener != null) {
                    actionUpListener.onActionUp(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the later MOVE and UP events
        // arrive here.
        return true;
    }

    public void setRect(int x, int y, int w, int h) {
        center = new Point(x, y);
        // Integer division: on a 1080 by 2340 screen the corner hit radius is 1080 / 15 = 72 px.
        touchRadius = Math.min(screenWidth, screenHeight) / 15;
        // w / 2 and h / 2 are integer divisions, so an odd size loses half a pixel, e.g. w 101
        // spans 50 each side.
        float left = center.x - w / 2;
        float top = center.y - h / 2;
        float right = center.x + w / 2;
        float bottom = center.y + h / 2;
        // Edges past the screen are cut, not shifted, so the rectangle shrinks: x 50, w 200 gives
        // 0 to 150.
        left = left < 0 ? 0 : left;
        top = top < 0 ? 0 : top;
        right = right > screenWidth ? screenWidth : right;
        bottom = bottom > screenHeight ? screenHeight : bottom;
        initialRect.set(left, top, right, bottom);
        cropRect.set(initialRect);
        screenRect.set(0, 0, canvasWidth, canvasHeight);
        showing = true;
        postInvalidate();
    }

    public void setRectActionUpListener(OnActionUpListener actionUpListener) {
        this.actionUpListener = actionUpListener;
    }

}
