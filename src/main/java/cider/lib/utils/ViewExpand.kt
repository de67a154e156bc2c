/*
 * Android view helpers: preventFastClick routes clicks through an RxJava stream with
 * throttleFirst, and the static set... wrappers forward to it. continuousClick fires after five
 * quick clicks, and addExtra and getRealText insert and strip spacing. The click counter lives in
 * object-wide fields, so every view using continuousClick shares it.
 */
package cider.lib.utils

import android.view.View
import android.widget.TextView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import java.util.concurrent.TimeUnit

object ViewExpandKt {
    var time = 0L
    var count = 1

    @JvmStatic
    fun View.preventFastClick(windowDuration: Long = 2000, listener: View.OnClickListener) {
        // Replaces any click listener set earlier on the view, and each click emits one item.
        Observable.create<String> { emitter ->
            setOnClickListener {
                emitter.onNext("")
            }
        }.throttleFirst(windowDuration, TimeUnit.MILLISECONDS).subscribe(object : Consumer<String> {
            override fun accept(it: String) {
                listener.onClick(this@preventFastClick)
            }
        })
    }

    // Fires the listener only after five clicks, each within differenceTime ms of the previous one
    @JvmStatic
    fun View.continuousClick(differenceTime: Long = 350, listener: View.OnClickListener) {
        setOnClickListener {
            val currentTime = Date().time
            // A gap under differenceTime extends the run, and a longer one restarts it at 1.
            count = if ((currentTime - time) < differenceTime) {
                count.inc()
            } else 1
            time = currentTime
            if (count >= 5) {
                listener.onClick(this)
                // Reset so the next run needs five fresh clicks.
                time = 0
                count = 1
            }
        }

    }


    @JvmStatic
    fun View.preventFastClick(listener: View.OnClickListener) = preventFastClick(2000, listener)

    @JvmStatic
    fun TextView.addExtra(interval: Int = 3, extra: String = " ") {
        val realText = this.getRealText()
        // With interval 3, "1234 5678" becomes "123 456 78"; a length that divides evenly, like
        // "123456", ends with a trailing extra.
        this.text = realText.replace("(.{${interval}})".toRegex(), "$1$extra")
    }


    fun TextView.getRealText(): String {
        // Removes plain spaces only, so addExtra's default separator is undone.
        return this.text.toString().trim().replace(" ", "")
    }

    // Static forms of preventFastClick: the listener gets at most one click per windowDuration ms.
    @JvmStatic
    fun setOnSingleClickListener(view: View, windowDuration: Long = 2000, listener: View.OnClickListener) =
        view.preventFastClick(windowDuration, listener)

    @JvmStatic
    fun setThrottledClickListener(view: View, windowDuration: Long = 2000, listener: View.OnClickListener) =
        view.preventFastClick(windowDuration, listener)

    @JvmStatic
    fun setThrottleClickListener(view: View, windowDuration: Long = 2000, listener: View.OnClickListener) =
        view.preventFastClick(windowDuration, listener)

    @JvmStatic
    fun setOnThrottleClickListener(view: View, windowDuration: Long = 2000, listener: View.OnClickListener) =
        view.preventFastClick(windowDuration, listener)

    @JvmStatic
    fun setOnThrottledClick(view: View, windowDuration: Long = 2000, listener: View.OnClickListener) =
        view.preventFastClick(windowDuration, listener)

    @JvmStatic
    fun setDebouncedClickListener(view: View, windowDuration: Long = 2000, methodAction: View.OnClickListener) =
        view.preventFastClick(windowDuration, methodAction)
}
