/*
 * A horizontal banner that snaps one page at a time, built on a RecyclerView, that can step
 * forward on a timer. The RecyclerView is its only child, so the inherited NestedScrollableHost
 * logic decides whether an enclosing ViewPager2 may take a drag. A Runnable that posts itself
 * again drives the loop, gated by isLooping and suspended. Drags cancel it and finger-up
 * reschedules it, and window attach and detach plus onResume, onStop and onDestroy post or remove
 * it. When scrolling settles, the snapped child's adapter position updates currentItem and goes to
 * every registered PageCallback.
 */
package com.solneno.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue
import app.util2.Logger2.logLocation
import app.util.intOrZero

@SuppressLint("ClickableViewAccessibility")
class LoopBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollableHost(context, attrs, defStyle), DefaultLifecycleObserver {

    /**
     * cancelAutoLoop has an empty default, so implementers may override only onPageSelected.
     */
    interface PageCallback {
        /**
         * 当前页面回调
         */
        fun onPageSelected(position: Int)

        /**
         * 停止循环播放事件
         */
        fun cancelAutoLoop() {}
    }

    private var isLooping = false
    /**
     * When true, any non-idle scroll state sets suspended, including scrolls started by the loop
     * itself.
     */
    private var cancelable = false
    /**
     * Blocks scheduleNext until startLoop clears it. It does not stop a runnable that is already
     * posted, since the runnable posts itself again.
     */
    private var suspended = false
    /**
     * Written both by setCurrentItem (the requested target) and by settled snaps; the loop
     * advances from this value.
     */
    var currentItem = 0
        private set
    /**
     * X of the last ACTION_DOWN, truncated to Int.
     */
    private var touchStartX = 0
    val recyclerView = RecyclerView(context)
    private val layoutManager: LinearLayoutManager
    private val snapHelper: PagerSnapHelper
    private var delayMillis = 5000L
    private val callbacks = ArrayList<PageCallback>()

    init {
        // The RecyclerView fills the host and is child 0, the view NestedScrollableHost asks about
        // scrollability.
        addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
        layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.setOnTouchListener { _, event ->
            // 设置触摸监听
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: a down at x=100.7 stores 100; a move to x=151 gives |151.5-100| =
                    // 51.5 > 50, so the loop is cancelled for this drag.
                    if ((event.x + 0.5F - touchStartX).absoluteValue > 50F) {
                        callbacks.forEach { cb ->
                            cb.cancelAutoLoop()
                        }
                        cancelScheduled()
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Reposts only while looping and not suspended, so a drag on a stopped or
                    // suspended banner does not restart it.
                    scheduleNext()
                }
            }
            // Returning false leaves the event to the RecyclerView, so dragging and snapping still
            // work.
            false
        }
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val isIdling = (newState == RecyclerView.SCROLL_STATE_IDLE)
                    if (isIdling) {
                        // With no snap view, nothing is updated or reported.
                        snapHelper.findSnapView(layoutManager)?.also { view ->
                            val position = recyclerView.getChildAdapterPosition(view)
                            // currentItem keeps its old value for -1, but the callbacks below
                            // still receive the raw position.
                            if (position > -1) {
                                currentItem = position
                            }
                            logLocation("position = $position")
                            callbacks.forEach { cb ->
                                cb.onPageSelected(position)
                            }
                        }
                    } else {
                        if (cancelable) {
                            suspended = true
                        }
                    }
                }
            }
        )
    }

    fun getAdapter(): RecyclerView.Adapter<*>? {
        return recyclerView.adapter
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    fun setOrientation(orientation: Int) {
        layoutManager.orientation = orientation
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setDelayMillis(delayMillis: Long) {
        this.delayMillis = delayMillis
    }

    fun addCallback(callback: PageCallback) {
        callbacks.add(callback)
    }

    /**
     * 每隔 delayMillis 切换到下一页
     */
    private val autoLoopRunnable = object : Runnable {
        override fun run() {
            // With fewer than two items the runnable only posts itself again, so looping resumes
            // once the adapter grows.
            if (getAdapter()?.itemCount.intOrZero() >= 2) {
                val nextItem = currentItem + 1
                // Only true when currentItem is Int.MAX_VALUE and the addition overflows; the
                // runnable then stops without posting again.
                if (nextItem < 0) {
                    return
                }
                logLocation("nextItem = $nextItem")
                setCurrentItem(nextItem)
            }
            // Removing first drops any other pending copy, for example one from onAttachedToWindow
            // plus one from onResume, so at most one stays queued.
            removeCallbacks(this)
            postDelayed(this, delayMillis)
        }
    }

    fun scheduleNext() {
        if (isLooping && !suspended) {
            // Nothing pending is removed here, so calling it twice can queue two copies until the
            // runnable's own removeCallbacks merges them.
            postDelayed(autoLoopRunnable, delayMillis)
        }
    }

    fun cancelScheduled() {
        removeCallbacks(autoLoopRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logLocation("CiderBanner onAttachedToWindow")
        if (isLooping) {
            postDelayed(autoLoopRunnable, delayMillis)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        // Once destroyed, settled scrolls no longer update currentItem or reach the callbacks.
        recyclerView.clearOnScrollListeners()
        stopLoop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logLocation("CiderBanner onDetachedFromWindow")
        removeCallbacks(autoLoopRunnable)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isLooping) {
            postDelayed(autoLoopRunnable, delayMillis)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        removeCallbacks(autoLoopRunnable)
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    fun startLoop() {
        suspended = false
        logLocation("start loop --- isLooping = $isLooping")
        // A repeated call while already looping posts nothing new but still clears suspended.
        if (!isLooping) {
            isLooping = true
            scheduleNext()
        }
        logLocation("start loop --- currentItem = $currentItem")
    }

    fun stopLoop() {
        isLooping = false
        logLocation("stop loop --- currentItem = $currentItem")
        cancelScheduled()
    }

    /**
     * @param smooth smooth scrolling is only used when the target is exactly one step away
     * from the currently snapped item; otherwise the banner jumps directly.
     */
    fun setCurrentItem(item: Int, smooth: Boolean = true) {
        var smoothScroll = smooth
        if (smoothScroll) {
            val realPosition = snapHelper.findSnapView(layoutManager)?.let { view ->
                recyclerView.getChildAdapterPosition(view).also {
                    logLocation("realPosition = $it")
                }
            } ?: -1
            // Example: snapped at 3, item 4 gives 1, so it scrolls smoothly; item 6 gives 3, so it
            // jumps. With no snap view, realPosition is -1, so only item 0 scrolls smoothly.
            val absolutValue = (item - realPosition).absoluteValue
            val canSmoothScrollToPosition = (absolutValue == 1)
            if (!canSmoothScrollToPosition) {
                smoothScroll = false
            }
        }

        currentItem = item
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(item)
        } else {
            recyclerView.scrollToPosition(item)
        }
    }
}
