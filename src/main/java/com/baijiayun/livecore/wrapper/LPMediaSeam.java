package com.baijiayun.livecore.wrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * The seam where the RTC engine and live media issue puts the recorder and player: until then
 * the room has no media. Nothing is published, attached or played (the state asked is false, the
 * played streams none, the media streams silent), stopping, detaching or closing has nothing to stop, and
 * any other media action throws UnsupportedOperationException.
 */
public final class LPMediaSeam implements InvocationHandler, LPAVManager {

    private final LPRecorder recorder = create(LPRecorder.class);
    private final LPPlayer player = create(LPPlayer.class);

    private <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public LPRecorder getRecorder() {
        return recorder;
    }

    @Override
    public LPPlayer getPlayer() {
        return player;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> returns = method.getReturnType();
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return proxy.getClass().getInterfaces()[0].getSimpleName() + " (no media yet)";
            }
        }
        if (returns == boolean.class) {
            return false;
        }
        if (returns == java.util.Map.class) {
            return Collections.emptyMap();
        }
        if (returns == Flowable.class) {
            return Flowable.never();
        }
        if (returns == Observable.class) {
            return Observable.never();
        }
        if (name.startsWith("stop") || name.startsWith("detach") || name.equals("playAVClose")) {
            return null;
        }
        throw new UnsupportedOperationException(name + ": the RTC engine and live media issue writes it");
    }
}
