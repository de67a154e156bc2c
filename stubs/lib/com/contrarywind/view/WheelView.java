// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview; not served by Maven Central): a
// vertical wheel that draws the visible items around the selected one and moves the selection by dragging,
// one item per item height, telling the listener the new index when the finger is lifted.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Unlike the library's WheelView, which draws its items on a curved 3D wheel and keeps scrolling
 * with inertia after a fling, this stub draws flat, evenly spaced text and moves only while the
 * finger drags, rounding the drag distance to whole items.
 */
public class WheelView extends View {
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private int itemsVisibleCount = 11;
    private boolean cyclic;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return 0;
        return cyclic ? ((currentItem % count) + count) % count : Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) visibleCount += 1;
        this.itemsVisibleCount = Math.max(3, visibleCount);
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setTextSize(float size) {
        if (size > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            paintCenter.setTextSize(px);
            paintOuter.setTextSize(px);
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    private float itemHeight() {
        return Math.max(1f, paintCenter.getTextSize() * 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int half = itemsVisibleCount / 2;
        int selected = getCurrentItem();
        for (int offset = -half; offset <= half; offset++) {
            int index = selected + offset;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            Paint paint = offset == 0 ? paintCenter : paintOuter;
            float baseline = centerY + offset * h - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = getCurrentItem();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                currentItem = downItem + Math.round((downY - event.getY()) / itemHeight());
                if (!cyclic) currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentItem = getCurrentItem();
                invalidate();
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(currentItem);
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
