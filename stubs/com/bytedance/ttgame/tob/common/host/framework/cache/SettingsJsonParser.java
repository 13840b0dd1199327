/*
 * Stand-in for the host SDK's settings cache: holds the settings map of the last successful
 * settings response and reads one entry of it as a class with Gson.
 */
package com.bytedance.ttgame.tob.common.host.framework.cache;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Collections;
import java.util.Map;

public final class SettingsJsonParser {

    private static final Gson GSON = new Gson();

    private static volatile Map<String, Object> settings = Collections.emptyMap();

    public static void setSettings(Map<String, Object> newSettings) {
        settings = newSettings == null ? Collections.<String, Object>emptyMap() : newSettings;
    }

    /** Null when the entry is missing or can't be read as that class. */
    public static <T> T parse(Class<T> type, String name) {
        Object entry = settings.get(name);
        try {
            return entry == null ? null : GSON.fromJson(GSON.toJsonTree(entry), type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
