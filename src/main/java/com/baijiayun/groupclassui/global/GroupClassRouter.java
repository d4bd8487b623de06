/*
 * Holds the room screen's shared state behind IRouter: one BehaviorSubject per EventKey, one
 * PublishSubject per EventCode, plain objects kept by EventKey, and the LiveRoom. Subjects are
 * made the first time a key is asked for, so every caller of a key gets the same instance. The
 * typed getters check the stored value against the asked type and fall back to a default, an empty
 * collection or null instead of throwing. The maps are read and written only inside synchronized
 * methods.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The router of one room screen (GroupClassActivity): subjects and kept objects are made on first
 * use; the room is set once it is entered.
 */
class GroupClassRouter implements IRouter {
    /**
     * EnumMap keeps one entry per enum constant; these maps are guarded by this object's monitor.
     */
    private final Map<EventKey, BehaviorSubject<Object>> subjects = new EnumMap<>(EventKey.class);
    private final Map<EventCode, PublishSubject<Object>> publishSubjects = new EnumMap<>(EventCode.class);
    private final Map<EventKey, Object> objects = new EnumMap<>(EventKey.class);
    /**
     * Null until setLiveRoom is called, so getLiveRoom returns null before then.
     */
    private LiveRoom liveRoom;

    void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public synchronized BehaviorSubject<Object> getSubjectByKey(EventKey key) {
        BehaviorSubject<Object> subject = subjects.get(key);
        if (subject == null) {
            subject = BehaviorSubject.create();
            subjects.put(key, subject);
        }
        return subject;
    }

    @Override
    public synchronized PublishSubject<Object> getPublishSubjectByKey(EventCode code) {
        PublishSubject<Object> subject = publishSubjects.get(code);
        if (subject == null) {
            subject = PublishSubject.create();
            publishSubjects.put(code, subject);
        }
        return subject;
    }

    @Override
    public <T> T getSubjectValueByKey(EventKey key, Class<T> type) {
        return getSubjectValueByKey(key, type, null);
    }

    @Override
    public <T> T getSubjectValueByKey(EventKey key, Class<T> type, T defaultValue) {
        // Creates the key's subject if it is missing; a subject with no value yet gives null,
        // which cast turns into defaultValue.
        return cast(getSubjectByKey(key).getValue(), type, defaultValue);
    }

    @Override
    public synchronized void setObjectByKey(EventKey key, Object value) {
        objects.put(key, value);
    }

    @Override
    public <T> T getValueByKey(EventKey key, Class<T> type) {
        return getValueByKey(key, type, null);
    }

    @Override
    public synchronized <T> T getValueByKey(EventKey key, Class<T> type, T defaultValue) {
        return cast(objects.get(key), type, defaultValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> List<T> getListByKey(EventKey key, Class<T> type) {
        Object value = objects.get(key);
        // Returns the stored list itself, with its elements unchecked against type; the fallback
        // list is not stored, so adding to it keeps nothing.
        return value instanceof List ? (List<T>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <K, V> Map<K, V> getMapValueByKey(EventKey key, Class<K> keyType, Class<V> valueType) {
        Object value = objects.get(key);
        // As with lists, the fallback map is new and not stored.
        return value instanceof Map ? (Map<K, V>) value : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey key, Class<T> type) {
        Object value = objects.get(key);
        // Unlike lists and maps, a missing or wrongly typed queue gives null, so callers must
        // check for it.
        return value instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue<T>) value : null;
    }

    private static <T> T cast(Object value, Class<T> type, T defaultValue) {
        // isInstance is false for null, so a null value gives the default; for example, a stored
        // Integer 5 asked as String also gives the default.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
