/*
 * Stand-in for MMKV (com.tencent:mmkv, a key-value store; the served one needs its Android native
 * library and cannot run on a desktop JVM): the default instance as an in-memory store that lives
 * as long as the process, with the members the live UI uses.
 */
package com.tencent.mmkv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {

    private static final MMKV DEFAULT = new MMKV();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    /** A null value removes the key, as the store keeps no nulls. */
    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String decodeString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }
}
