/*
 * Forwards the Window.Callback methods it overrides to an optional wrapped callback, routing each
 * call through runWithRetry or runUnitWithRetry. Those helpers swallow any Exception, sleep 150 ms
 * on the calling thread, try once more and then give up. When the wrapped callback is absent or
 * both attempts fail, methods returning Boolean report false and those returning View or
 * ActionMode report null. The wrapped callback is the only state, and subclasses may override
 * single methods to change behaviour.
 */
package app.window.callback

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * A WindowCallback wrapper which may delegate all calls to another Window.Callback.
 * Subclasses may adjust their implementation case by case.
 */
abstract class WindowCallbackWrapper(private val callback: Window.Callback?) :
    Window.Callback {
    companion object

    /**
     * Runs toRun at most twice. An Exception on the first attempt leads to a 150 ms sleep and a
     * second attempt, and if that throws too, fallback is returned. An InterruptedException thrown
     * by the sleep is caught the same way, so the second attempt is skipped and fallback is
     * returned. Throwables that are not Exceptions propagate to the caller.
     */
    fun <T> runWithRetry(toRun: () -> T, fallback: T): T {
        try {
            return toRun()
        } catch (e: Exception) {
        }
        try {
            // Retry once after a short delay; fall back to the default value if it fails again
            Thread.sleep(150)
            return toRun()
        } catch (e: Exception) {
        }
        return fallback
    }

    /**
     * Uses the same retry pattern as runWithRetry but returns no value. Because the whole block
     * runs again, any side effects the first attempt completed before it threw are repeated on the
     * retry.
     */
    fun runUnitWithRetry(toRun: () -> Unit) {
        try {
            toRun()
            return
        } catch (e: Exception) {
        }
        try {
            // Retry once after a short delay; a second failure is ignored
            Thread.sleep(150)
            toRun()
        } catch (e: Exception) {
        }
    }

    /**
     * Comparing with true turns a missing callback into false: a null callback gives null, and
     * null == true is false, which also matches the fallback.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return runWithRetry({ callback?.dispatchGenericMotionEvent(event) == true }, false)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return runWithRetry({ callback?.dispatchKeyEvent(event) == true }, false)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return runWithRetry({ callback?.dispatchKeyShortcutEvent(event) == true }, false)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        return runWithRetry({ callback?.dispatchPopulateAccessibilityEvent(event) == true }, false)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return runWithRetry({ callback?.dispatchTouchEvent(event) == true }, false)
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return runWithRetry({ callback?.dispatchTrackballEvent(event) == true }, false)
    }

    /**
     * With no wrapped callback the safe call does nothing and cannot throw, so no retry or delay
     * happens.
     */
    override fun onActionModeFinished(mode: ActionMode) {
        return runUnitWithRetry { callback?.onActionModeFinished(mode) }
    }

    override fun onActionModeStarted(mode: ActionMode) {
        return runUnitWithRetry { callback?.onActionModeStarted(mode) }
    }

    override fun onAttachedToWindow() {
        return runUnitWithRetry { callback?.onAttachedToWindow() }
    }

    override fun onContentChanged() {
        return runUnitWithRetry { callback?.onContentChanged() }
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return runWithRetry({ callback?.onCreatePanelMenu(featureId, menu) == true }, false)
    }

    /**
     * Null here can mean no wrapped callback, a callback that returned null, or two failed
     * attempts.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return runWithRetry({ callback?.onCreatePanelView(featureId) }, null)
    }

    override fun onDetachedFromWindow() {
        return runUnitWithRetry { callback?.onDetachedFromWindow() }
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return runWithRetry({ callback?.onMenuItemSelected(featureId, item) == true }, false)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return runWithRetry({ callback?.onMenuOpened(featureId, menu) == true }, false)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        return runUnitWithRetry { callback?.onPanelClosed(featureId, menu) }
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return runWithRetry({ callback?.onPreparePanel(featureId, view, menu) == true }, false)
    }

    override fun onSearchRequested(): Boolean {
        return runWithRetry({ callback?.onSearchRequested() == true }, false)
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        return runUnitWithRetry { callback?.onWindowAttributesChanged(attrs) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        return runUnitWithRetry { callback?.onWindowFocusChanged(hasFocus) }
    }

    /**
     * The parameter shadows the field named callback, so this.callback is needed to reach the
     * wrapped instance.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return runWithRetry({ this.callback?.onWindowStartingActionMode(callback) }, null)
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return runWithRetry(
            { this.callback?.onWindowStartingActionMode(callback, type) },
            null
        )
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return runWithRetry({ this.callback?.onSearchRequested(searchEvent) == true }, false)
    }
}
