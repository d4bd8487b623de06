package com.baijiayun;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the WebRTC fork stand-in: the "native pointers" handed out by the stand-ins are keys into this table,
 * so an object given to Java code as a long can be found again (a VideoSource by its source handle, a stream by
 * its stream handle). References are counted as JniCommon.nativeAddRef / nativeReleaseRef do.
 */
public final class NativeHandles {
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> REFS = new ConcurrentHashMap<>();

    private NativeHandles() {
    }

    public static long allocate() {
        return NEXT.incrementAndGet();
    }

    public static long register(Object object) {
        long handle = allocate();
        bind(handle, object);
        return handle;
    }

    public static void bind(long handle, Object object) {
        OBJECTS.put(handle, object);
        REFS.put(handle, 1);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        return (T) OBJECTS.get(handle);
    }

    public static void addRef(long handle) {
        REFS.computeIfPresent(handle, (key, count) -> count + 1);
    }

    public static void release(long handle) {
        Integer left = REFS.computeIfPresent(handle, (key, count) -> count - 1);
        if (left != null && left <= 0) {
            REFS.remove(handle);
            OBJECTS.remove(handle);
        }
    }
}
