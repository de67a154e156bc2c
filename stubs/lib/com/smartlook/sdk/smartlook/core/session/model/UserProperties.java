// Stand-in for Smartlook's UserProperties (Smartlook SDK is not served by Maven Central): user properties
// with an immutable flag; an immutable property keeps its first value.
package com.smartlook.sdk.smartlook.core.session.model;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UserProperties {
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Set<String> immutable = new HashSet<>();

    public UserProperties putEmail(String email) {
        return put("email", email, false);
    }

    public UserProperties putName(String name) {
        return put("name", name, false);
    }

    public UserProperties put(String key, String value) {
        return put(key, value, false);
    }

    public synchronized UserProperties put(String key, String value, boolean immutableValue) {
        if (key == null || immutable.contains(key)) {
            return this;
        }
        values.put(key, value);
        if (immutableValue) {
            immutable.add(key);
        }
        return this;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void putAll(UserProperties other) {
        synchronized (other) {
            for (Map.Entry<String, String> e : other.values.entrySet()) {
                put(e.getKey(), e.getValue(), other.immutable.contains(e.getKey()));
            }
        }
    }
}
