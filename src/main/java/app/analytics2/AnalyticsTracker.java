/*
 * Declares a tracker contract: events go out with a name, an event type and a parameter map, and
 * attributes can be read and set.
 */
package app.analytics2;

import airtracker.event.EventType;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsTracker {
    @NotNull
    Map<String, Object> getAttributes();

    void sendEvent(@NotNull String str, @NotNull EventType eventType, @NotNull Map<String, ? extends Object> map);

    void setAttributes(@NotNull Map<String, ? extends Object> map);
}
