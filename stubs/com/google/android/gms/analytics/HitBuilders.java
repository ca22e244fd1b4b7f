// Stand-in for the Google Play services analytics client (a host program these machines lack):
// builds an event hit as a map of its fields.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new TreeMap<>();

        public EventBuilder setCategory(String category) {
            // Keyed category and action, unlike the real builder's &ec and &ea.
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public Map<String, String> build() {
            return new TreeMap<>(hit);
        }
    }
}
