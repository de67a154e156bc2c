/*
 * Wraps a ViewPager2 built in code inside a NestedScrollableHost and pages it automatically with a
 * runnable that re-posts itself every delayMillis, one page forward, or one page back once reverse
 * is set. A touch listener on the pager's inner RecyclerView sets the dragging flag while a finger
 * moves, and the runnable skips its step during a drag but still reschedules. Auto-scroll begins
 * only after startAutoScroll; detaching from the window cancels it unless manual is true. Once
 * setSlowScrollDuration has been called, steps go through the slow-scroll helper instead of a
 * direct page change.
 */
package com.solneno.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class LoopViewPager2 extends NestedScrollableHost {

    /**
     * Created in initViewPager, which every constructor calls, so the delegating methods below can
     * rely on it being set.
     */
    public ViewPager2 viewPager2;
    /**
     * Stays null until setSlowScrollDuration; the runnable checks it on every step.
     */
    public ViewPager2SlowScrollHelper slowScrollHelper;
    /**
     * Read each time the runnable re-posts, so a new value from setDelayMillis applies from the
     * next scheduled step.
     */
    public int delayMillis = 5000;
    /**
     * Only setReverseAdapter sets this, and nothing here clears it again.
     */
    public boolean reverse = false;
    public boolean dragging;
    /**
     * When true, onDetachedFromWindow leaves the runnable posted, so the caller has to call
     * stopAutoScroll itself.
     */
    public boolean manual = false;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items no page changes, but the re-post at the end still runs, so
            // the loop keeps checking until the adapter has content.
            if (getAdapter() != null && getAdapter().getItemCount() >= 2) {
                if (dragging) {
                    // no op
                } else if (!reverse) {
                    int nextItem = getCurrentItem() + 1;
                    if (nextItem < 0) {
                        return;
                    }
                    if (slowScrollHelper != null) {
                        slowScrollHelper.smoothScrollTo(nextItem);
                    } else {
                        setCurrentItem(nextItem);
                    }
                } else {
                    int nextItem = getCurrentItem() - 1;
                    // At page 0 a backward step gives -1, and this return also skips the re-post
                    // below, so reverse auto-scroll stops there until startAutoScroll is called
                    // again.
                    if (nextItem < 0) {
                        return;
                    }
                    if (slowScrollHelper != null) {
                        slowScrollHelper.smoothScrollTo(nextItem);
                    } else {
                        setCurrentItem(nextItem);
                    }
                }
            }
            // Removing before posting keeps one pending copy; if startAutoScroll was called twice,
            // the first run drops the extra one.
            removeCallbacks(this);
            postDelayed(this, delayMillis);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        viewPager2 = new ViewPager2(getContext());
        addView(viewPager2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Child 0 is the RecyclerView that ViewPager2 creates; the listener only observes touches,
        // because handleTouch returns false and the RecyclerView still scrolls.
        viewPager2.getChildAt(0).setOnTouchListener(this::handleTouch);
    }

    public LoopViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewPager();
    }

    public LoopViewPager2(@NonNull Context context) {
        super(context);
        initViewPager();
    }

    public LoopViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    public RecyclerView.Adapter getAdapter() {
        return viewPager2.getAdapter();
    }

    public int getCurrentItem() {
        return viewPager2.getCurrentItem();
    }

    /**
     * The cast relies on ViewPager2 keeping its RecyclerView as child 0, the same assumption
     * initViewPager makes.
     */
    public RecyclerView getRecycleView(){
        return (RecyclerView)viewPager2.getChildAt(0);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public final boolean handleTouch(View v, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch events are grouped with their base
        // action; any MOVE marks a drag and only UP or CANCEL ends it.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                // noop
        }
        return false;
    }

    /**
     * Unregistering the previous callback first keeps at most one callback set through this method
     * registered at a time.
     */
    public void setPageChangeCallback(@NonNull ViewPager2.OnPageChangeCallback callback) {
        if (pageChangeCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.pageChangeCallback = callback;
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }

    public void startAutoScroll() {
        // Does not remove an already pending copy; the runnable's own remove-then-post removes the
        // duplicate on its first run.
        postDelayed(scrollRunnable, delayMillis);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollRunnable);
    }

    public void setSlowScrollDuration(int duration) {
        // Each call builds a new helper that replaces the previous one; passing null afterwards is
        // not possible, so direct setCurrentItem stepping cannot be restored.
        slowScrollHelper = new ViewPager2SlowScrollHelper(viewPager2, duration);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!manual) {
            stopAutoScroll();
        }
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        viewPager2.setAdapter(adapter);
        if (adapter != null && adapter.getItemCount() > 0 && adapter.getItemCount() < Integer.MAX_VALUE) {
            // The limit uses the item count at this call. It is not updated if the count changes
            // later. An empty adapter (0 would throw) or a looping one reporting Integer.MAX_VALUE
            // positions (every page would be laid out) leaves the limit unchanged.
            viewPager2.setOffscreenPageLimit(adapter.getItemCount());
        }
    }

    public void setCurrentItem(int item) {
        // Negative positions are ignored instead of being passed to ViewPager2.
        if (item < 0) {
            return;
        }
        viewPager2.setCurrentItem(item);
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setOrientation(int orientation) {
        viewPager2.setOrientation(orientation);
    }

    /**
     * reverse auto scroll
     */
    public void setReverseAdapter(@Nullable RecyclerView.Adapter adapter, int count) {
        reverse = true;
        viewPager2.setAdapter(adapter);
        // MAX_VALUE minus its remainder is a multiple of count, so subtracting 1 lands on the last
        // real item; e.g. count 3: remainder 1, start 2147483645, and 2147483645 % 3 = 2. A count
        // of 0 throws ArithmeticException, and unlike setAdapter this leaves the offscreen limit
        // unchanged.
        int startPosition = Integer.MAX_VALUE - Integer.MAX_VALUE % count - 1;
        setCurrentItem(startPosition);
    }

    public void setUserInputEnabled(boolean enabled) {
        viewPager2.setUserInputEnabled(enabled);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item < 0) {
            return;
        }
        viewPager2.setCurrentItem(item, smoothScroll);
    }

}
