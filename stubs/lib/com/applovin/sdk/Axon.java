// Stand-in for AppLovin's Axon SDK (com.applovin.sdk.Axon), which Maven Central does not serve in a version
// that has it. Ads/attribution service: a plain stand-in with the members the app calls. initialize()
// keeps the key and reports completion; events and deep links are kept in memory and sent nowhere.
package com.applovin.sdk;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Axon {
    private static final Axon INSTANCE = new Axon();

    private final EventService eventService = new EventService();
    private final List<Uri> deepLinks = new ArrayList<>();
    private volatile String sdkKey;

    private Axon() {
    }

    public static Axon getInstance() {
        return INSTANCE;
    }

    public void initialize(String sdkKey, Runnable onInitialized) {
        this.sdkKey = sdkKey;
        if (onInitialized != null) {
            onInitialized.run();
        }
    }

    public boolean isInitialized() {
        return sdkKey != null;
    }

    public EventService getEventService() {
        return eventService;
    }

    public synchronized void processDeepLink(Uri uri) {
        if (uri != null) {
            deepLinks.add(uri);
        }
    }

    public synchronized List<Uri> getProcessedDeepLinks() {
        return new ArrayList<>(deepLinks);
    }

    /** Event tracking: events are recorded in order. */
    public static final class EventService {
        private final List<Map<String, Object>> events = new ArrayList<>();

        public void trackEvent(String name) {
            trackEvent(name, Collections.<String, Object>emptyMap());
        }

        public synchronized void trackEvent(String name, Map<String, ?> data) {
            Map<String, Object> event = new HashMap<>();
            event.put("name", name);
            event.put("data", data == null ? Collections.emptyMap() : new HashMap<>(data));
            events.add(event);
        }

        public synchronized List<Map<String, Object>> getTrackedEvents() {
            return new ArrayList<>(events);
        }
    }
}
