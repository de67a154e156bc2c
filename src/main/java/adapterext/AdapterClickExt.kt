package adapterext

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Item click listener that drops clicks coming sooner than [windowMillis] after the last one it let
 * through, so a double tap opens one screen.
 */
fun <T : Any> BaseQuickAdapter<T, *>.setOnDebouncedItemClickListener(
    windowMillis: Long = 500L,
    listener: (BaseQuickAdapter<T, *>, View, Int) -> Unit
): BaseQuickAdapter<T, *> {
    var lastClickTime = 0L
    return setOnItemClickListener { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= windowMillis) {
            lastClickTime = now
            listener(adapter, view, position)
        }
    }
}
