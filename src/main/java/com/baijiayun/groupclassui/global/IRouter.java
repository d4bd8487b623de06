package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The room screen's bus: the room, one subject per key (keeping its last value), one event
 * subject per code, and objects kept by key.
 */
public interface IRouter {
    LiveRoom getLiveRoom();

    BehaviorSubject<Object> getSubjectByKey(EventKey key);

    PublishSubject<Object> getPublishSubjectByKey(EventCode code);

    /**
     * The key's subject's last value, or null when it has none or it is not a T.
     */
    <T> T getSubjectValueByKey(EventKey key, Class<T> type);

    <T> T getSubjectValueByKey(EventKey key, Class<T> type, T defaultValue);

    void setObjectByKey(EventKey key, Object value);

    /**
     * The object kept by key, or null when none or it is not a T.
     */
    <T> T getValueByKey(EventKey key, Class<T> type);

    <T> T getValueByKey(EventKey key, Class<T> type, T defaultValue);

    /**
     * The list kept by key (of Ts), or a new empty list when none is kept.
     */
    <T> List<T> getListByKey(EventKey key, Class<T> type);

    /**
     * The map kept by key, or a new empty map when none is kept.
     */
    <K, V> Map<K, V> getMapValueByKey(EventKey key, Class<K> keyType, Class<V> valueType);

    /**
     * The queue kept by key, or null when none is kept.
     */
    <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey key, Class<T> type);
}
