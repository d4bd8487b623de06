package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MMKV's native storage core (libmmkv, Android only; Robolectric is the host here): the served
 * library's Java class is used as it is, and its native methods are answered by name through this shadow
 * (listed in src/test/resources/robolectric.properties). Initializing loads no library, keeps the root
 * directory and starts empty stores (each test's application is a new process); the default instance keeps its
 * booleans and strings in memory.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final long DEFAULT_HANDLE = 1;
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel,
                                         boolean wantLogReDirecting) {
        reset();
        try {
            Field field = MMKV.class.getDeclaredField("rootDir");
            field.setAccessible(true);
            field.set(null, rootDir);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rootDir;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return DEFAULT_HANDLE;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static synchronized Map<String, Object> store(long handle) {
        return stores.computeIfAbsent(handle, h -> new HashMap<>());
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Resetter
    public static synchronized void reset() {
        stores.clear();
    }
}
