/*
 * Wraps an AnalyticsTracker that d_2 builds from the config, GlobalScope and the context. logError
 * and logInfo pass the event name and extra map to sendEvent, tagged f_2.ERROR or f_2.INFO.
 * setUserInfo and getEvents write and read the tracker's attributes.
 */
package app.analytics

import airtracker.b.d_2
import airtracker.b.f_2
import android.content.Context
import app.analytics2.AnalyticsTracker
import kotlinx.coroutines.GlobalScope

internal class AirTracker(config: Config, context: Context) {

    private val tracker: AnalyticsTracker = d_2(
        config,
        GlobalScope,
        context
    )

    public fun logError(eventName: String, extraInfo: Map<String, Any>) {
        tracker.sendEvent(
            eventName,
            f_2.ERROR,
            extraInfo
        )
    }

    public fun getEvents(): Map<String, Any> = tracker.attributes

    public fun setUserInfo(value: Map<String, Any>) {
        tracker.attributes = value
    }

    public fun logInfo(eventName: String, extraInfo: Map<String, Any>) {
        tracker.sendEvent(
            eventName,
            f_2.INFO,
            extraInfo
        )
    }
}
