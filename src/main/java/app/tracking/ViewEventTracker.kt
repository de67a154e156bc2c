/*
 * Filters interaction, navigation, network, connection and crash events and appends them to the
 * session record that the session handler reports at call time. Most user-interaction methods
 * first ask the tracking handler whether a given mode is tracked, while requests, connections and
 * crashes skip that check. View events go through trackView, which keeps a map of start times
 * keyed by view name so that later states of the same view carry an elapsed duration. When there
 * is no current record, every event is dropped without error.
 */
package app.tracking

import android.app.Activity
import androidx.fragment.app.Fragment
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode.IGNORE_NAVIGATION_INTERACTION
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode.IGNORE_RAGE_CLICKS
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode.IGNORE_USER_INTERACTION
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewState
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewState.START
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewType
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewType.ACTIVITY
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewType.FRAGMENT
import recorder.sdk.internal.core.capture.input.orientation.Orientation
import app.event.touch.TouchEvent
import recorder.sdk.internal.core.capture.network.request.InterceptedRequest
import recorder.sdk.internal.core.data.session.SessionCleaner
import recorder.sdk.internal.core.data.session.record.SessionRecord
import util.ViewNameResolver
import event.ConnectionEvent
import event.CrashEvent
import event.GestureEvent
import event.KeyboardEvent
import event.OrientationEvent
import event.RageClickEvent
import event.SelectorEvent
import event.ViewEvent
import control.TrackingHandler

/**
 * Class responsible for tracking view events.
 *
 * @param sessionHandler Session manager.
 * @param trackingHandler Handler deciding which kinds of events are tracked.
 */
class ViewEventTracker(
    private val sessionHandler: SessionCleaner,
    private val trackingHandler: TrackingHandler
) {
    /**
     * Maps a view name to the timestamp of its latest START. A repeated START overwrites the
     * entry, and entries are never removed, so views that share a name also share one entry.
     */
    private var viewStartMap = HashMap<String, Long>()

    /**
     * Gets current session record.
     */
    private val currentRecord: SessionRecord?
        get() = sessionHandler.currentRecord()

    /**
     * Tracks orientation.
     */
    fun trackOrientation(
        orientation: Orientation
    ) {
        // The event is recorded only when isTracking returns true for this mode. The same gate
        // guards multitouch, gesture, keyboard and selector events.
        if (trackingHandler.isTracking(IGNORE_USER_INTERACTION)) {
            currentRecord?.addOrientation(OrientationEvent(orientation))
        }
    }

    /**
     * Tracks multitouch.
     */
    fun trackMultitouch(multitouch: TouchEvent) {
        if (trackingHandler.isTracking(IGNORE_USER_INTERACTION)) {
            currentRecord?.addMultitouch(multitouch)
        }
    }

    /**
     * Tracks request.
     */
    fun trackRequest(interceptedRequest: InterceptedRequest) {
        // Requests are not gated by the tracking handler; only a missing record stops them.
        currentRecord?.addRequest(interceptedRequest)
    }

    /**
     * Tracks activity.
     */
    fun trackActivity(activity: Activity, viewState: ViewState, forceTrack: Boolean) {
        val activityName = ViewNameResolver.getActivityName(activity)
        // The resolved activity name becomes the key for the start-time lookup, so two activities
        // that resolve to the same name share one duration entry.
        trackView(activityName, ACTIVITY, viewState, forceTrack)
    }

    /**
     * Tracks fragment.
     */
    fun trackFragment(fragment: Fragment, viewState: ViewState, forceTrack: Boolean) {
        val fragmentName = ViewNameResolver.getFragmentName(fragment)
        trackView(fragmentName, FRAGMENT, viewState, forceTrack)
    }

    /**
     * Tracks view.
     */
    fun trackView(
        name: String,
        type: ViewType,
        state: ViewState,
        forceTrack: Boolean
    ) {
        // Track?
        val ignoreNavigation = trackingHandler.isTracking(IGNORE_NAVIGATION_INTERACTION)
        // Either flag is enough to continue, because forceTrack bypasses the tracking handler's
        // answer.
        if (!forceTrack && !ignoreNavigation) return

        // Calculate duration
        val currentTimestamp = System.currentTimeMillis()
        // The duration is computed before the START timestamp is stored, and a START event gets -1
        // in any case.
        val duration = calculateDuration(currentTimestamp, name, state)

        // Remember start timestamp
        if (state == START) {
            // The timestamp is stored even when no record exists, so a later non-START state can
            // still compute a duration once a record appears.
            viewStartMap[name] = currentTimestamp
        }

        // Track event
        val viewEvent = ViewEvent(name, type, state, duration, currentTimestamp)
        // The event is built with its timestamp and duration even when the record is null, and in
        // that case it is discarded.
        currentRecord?.addView(viewEvent)
    }

    /**
     * Tracks connection.
     */
    fun trackConnection(connectionEvent: ConnectionEvent) {
        currentRecord?.addConnection(connectionEvent)
    }

    /**
     * Tracks crash.
     */
    fun trackCrash(crashEvent: CrashEvent) {
        currentRecord?.addCrash(crashEvent)
    }

    /**
     * Tracks gesture.
     */
    fun trackGesture(gesture: GestureEvent) {
        if (trackingHandler.isTracking(IGNORE_USER_INTERACTION)) {
            currentRecord?.addGesture(gesture)
        }
    }

    /**
     * Tracks keyboard.
     */
    fun trackKeyboard(keyboardEvent: KeyboardEvent) {
        if (trackingHandler.isTracking(IGNORE_USER_INTERACTION)) {
            currentRecord?.addKeyboard(keyboardEvent)
        }
    }

    /**
     * Tracks rage click.
     */
    fun trackRageClick(rageClick: RageClickEvent) {
        // Rage clicks are gated by their own mode rather than the user-interaction mode.
        if (trackingHandler.isTracking(IGNORE_RAGE_CLICKS)) {
            currentRecord?.addRageClick(rageClick)
        }
    }

    /**
     * Tracks selector.
     */
    fun trackSelector(selector: SelectorEvent) {
        if (trackingHandler.isTracking(IGNORE_USER_INTERACTION)) {
            currentRecord?.addSelector(selector)
        }
    }

    /**
     * Calculates duration.
     */
    private fun calculateDuration(
        currentTime: Long,
        name: String,
        state: ViewState
    ): Long {
        // Return negative duration if start.
        if (state == START) return -1

        // Return duration?
        val previousTimestamp = viewStartMap[name]
        // For example, a START at 1000 ms followed by another state for the same name at 1500 ms
        // yields 500, while a name that was never started yields -1. Because the entry persists, a
        // second non-START state at 2000 ms yields 1000, measured from the same start.
        return if (previousTimestamp != null) {
            currentTime - previousTimestamp
        } else {
            -1
        }
    }
}
