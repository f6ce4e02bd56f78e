// Stand-in for Google Analytics v3's MapBuilder: builds the hit parameters a Tracker sends.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> params = new HashMap<>();

    private MapBuilder(String hitType) {
        params.put("&t", hitType);
    }

    public static MapBuilder createAppView() {
        return new MapBuilder("appview");
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        MapBuilder builder = new MapBuilder("exception");
        builder.params.put("&exd", description);
        builder.params.put("&exf", Boolean.TRUE.equals(fatal) ? "1" : "0");
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
