/*
 * Filters analytics events and their parameters against deprecation rules parsed from the fetched
 * app settings' restrictive data setting. initialize() marks the filter active and loads the
 * rules; until then, both filtering methods return without touching their input. loadRules fills
 * two shared structures, a set of event names to drop entirely and per-event lists of parameter
 * keys to strip, which removeDeprecatedEvents and stripDeprecatedParams then read.
 */
package app.events

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.AutoHandleExceptions
import org.json.JSONArray
import org.json.JSONObject
import com.facebook.internal.Utility

@AutoHandleExceptions
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {

    @JvmField
    var initialized = false;

    @JvmField
    val rules: MutableList<DeprecatedParamRule> = ArrayList<DeprecatedParamRule>()

    @JvmField
    val deprecatedEvents: MutableSet<String> = HashSet<String>()

    @JvmStatic
    fun initialize() {
        initialized = true
        loadRules()
    }

    @JvmStatic
    fun stripDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {

        if (!initialized) {
            return
        }

        // Loops over a copy of the keys so that removing entries from parameters inside the loop
        // does not change the collection being iterated.
        val installedParamSet = ArrayList<String>(parameters.keys)
        // Snapshot of the rules taken at call time; changes made by a later reload are not seen
        // during this loop.
        val curRules = ArrayList<DeprecatedParamRule>(rules)
        for (rule in curRules) {
            // Every rule whose event name matches is applied, so several rules for the same event
            // combine their parameter lists.
            if (rule.eventName != eventName) {
                continue
            }
            for (installedParam in installedParamSet) {
                if (rule.deprecatedParams.contains(installedParam)) {
                    parameters.remove(installedParam)
                }
            }
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AppEvent>) {
        if (!initialized) {
            return
        }

        // An explicit iterator lets matching events be removed in place while traversing the list.
        val it = events.iterator()
        while (it.hasNext()) {
            val event = it.next()
            if (deprecatedEvents.contains(event.name)) {
                it.remove()
            }
        }
    }

    @Synchronized
    fun loadRules() {
        try {
            var appSettings = FetchedAppSettingsManager
                .queryAppSettings(FacebookSdk.getApplicationId(), false)
            if (null == appSettings) {
                return
            }

            var rawRule = appSettings.restrictiveDataSetting
            if (rawRule == null || rawRule.length <= 0) {
                return
            }

            var json = JSONObject(rawRule)
            // Rules are cleared only after the setting has parsed as JSON, so a missing, empty or
            // unparsable setting leaves the previous rules in place.
            rules.clear()

            val keys: Iterator<*> = json.keys()
            while (keys.hasNext()) {
                // Example:
                // {"old_evt":{"is_deprecated_event":true},"buy":{"deprecated_param":["a"]}} adds
                // old_evt to deprecatedEvents and one rule mapping buy to [a].
                var key = keys.next() as String
                var value: JSONObject? = json.getJSONObject(key)
                if (value == null) {
                    continue
                }
                var isDeprecated = value.optBoolean("is_deprecated_event")
                if (isDeprecated) {
                    deprecatedEvents.add(key)
                    // A deprecated event gets no parameter rule, since the whole event is dropped
                    // anyway.
                    continue
                }
                var deprecateParams: JSONArray? = value.optJSONArray("deprecated_param")
                // An entry without a deprecated_param array still adds a rule with an empty list,
                // which strips nothing.
                var rule = DeprecatedParamRule(key, mutableListOf<String>())
                if (deprecateParams != null) {
                    rule.deprecatedParams = Utility.convertJSONArrayToList(deprecateParams)
                }
                rules.add(rule)
            }
        } catch (e: java.lang.Exception) {
        }

    }

    class DeprecatedParamRule(
        eventName: String, deprecateParams: List<String>
    ) {
        var eventName: String
        var deprecatedParams: List<String>

        init {
            this.eventName = eventName
            this.deprecatedParams = deprecateParams
        }
    }
}
