package com.nj.baijiayun.module_public.helper;

import androidx.lifecycle.LifecycleOwner;

import com.nj.baijiayun.basic.rxlife.RxLife;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * One channel per class for "this value changed" events, e.g. the signed-in user. update()
 * publishes the new value; subscribers may ask to hear only about changes of named fields.
 */
public class RxHelper<T> {
    private static final Map<Class<?>, RxHelper<?>> CHANNELS = new HashMap<>();

    private final PublishSubject<ObservableWrapper<T>> subject = PublishSubject.create();
    private T value;

    @SuppressWarnings("unchecked")
    public static synchronized <T> RxHelper<T> get(Class<T> type) {
        RxHelper<T> helper = (RxHelper<T>) CHANNELS.get(type);
        if (helper == null) {
            helper = new RxHelper<>();
            CHANNELS.put(type, helper);
        }
        return helper;
    }

    public static <T> RxHelper<T> observe(Class<T> type) {
        return get(type);
    }

    /**
     * Publishes value (null for "gone") to the subscribers, with the value it replaces.
     */
    public synchronized void update(T value) {
        ObservableWrapper<T> wrapper = new ObservableWrapper<>(this.value, value);
        this.value = value;
        subject.onNext(wrapper);
    }

    /**
     * With field names, the consumer hears only of updates that change one of those fields;
     * without, of every update. A LifecycleOwner ends the subscription when it is destroyed.
     */
    public Disposable subscribe(Object owner, Consumer<ObservableWrapper<T>> consumer, String... fields) {
        Observable<ObservableWrapper<T>> changes = subject.filter(wrapper -> wrapper.isChanged(fields));
        if (owner instanceof LifecycleOwner) {
            return changes.as(RxLife.<ObservableWrapper<T>>as((LifecycleOwner) owner)).subscribe(consumer);
        }
        return changes.subscribe(consumer);
    }

    public static class ObservableWrapper<T> {
        private final T oldValue;
        private final T value;

        ObservableWrapper(T oldValue, T value) {
            this.oldValue = oldValue;
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        boolean isChanged(String... fields) {
            if (fields.length == 0 || oldValue == null || value == null) {
                return true;
            }
            for (String name : fields) {
                if (!equals(read(oldValue, name), read(value, name))) {
                    return true;
                }
            }
            return false;
        }

        private static boolean equals(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }

        private static Object read(Object target, String name) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
