/*
 * Pairs a list of touch points with inherited base event fields, writing both into one flat JSON
 * object and parsing them back from it. Scaling passes the x and y factors on to each touch point.
 */
package app.event.touch

import event.BaseEvent
import headerBinding.TouchPoint
import json.JsonUtils
import org.json.JSONObject
import parsing.JsonParser2
import scaling.Scalable

class TouchEvent(
    val touches: List<TouchPoint>,
    base: BaseEvent = BaseEvent()
) : BaseEvent(base), Scalable {
    companion object : JsonParser2<TouchEvent> {
        override fun parseJson(json: JSONObject): TouchEvent {
            // Base fields are read from the same top-level object as touches, matching toJson,
            // which writes them side by side.
            return TouchEvent(
                JsonUtils.parseList(json.getJSONArray("touches")) { TouchPoint.fromJson(it) },
                BaseEvent.fromJson(json)
            )
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("touches", JsonUtils.toJsonArray(touches))
            putBaseFields(this)
        }
    }

    override fun getTimestamp(): Long = eventTime()

    override fun scale(x: Double, y: Double) {
        touches.forEach {
            it.scale(x, y)
        }
    }
}
