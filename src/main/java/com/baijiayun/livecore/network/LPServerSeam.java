package com.baijiayun.livecore.network;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The seam where Live core II puts the room and chat socket clients: until then a client of
 * LPRoomServer or LPChatServer made here knows its server's address and nothing more. Its streams
 * are open but nothing arrives on them, and its requests are not sent anywhere.
 */
public final class LPServerSeam implements InvocationHandler {

    private final String address;
    private final Map<String, PublishSubject<Object>> subjects = new HashMap<>();

    private LPServerSeam(String address) {
        this.address = address;
    }

    /**
     * The client of type for the server at address (the enter reply's room_server or chat_server).
     */
    public static <T> T connect(Class<T> type, String address) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new LPServerSeam(address)));
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> returns = method.getReturnType();
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return proxy.getClass().getInterfaces()[0].getSimpleName() + " of " + address + " (no socket client yet)";
            }
        }
        if (returns == Flowable.class) {
            return Flowable.never();
        }
        if (returns == Observable.class) {
            return Observable.never();
        }
        if (returns == PublishSubject.class) {
            return subjects.computeIfAbsent(method.getName(), name -> PublishSubject.create());
        }
        // a request: nothing carries it until the socket client
        return null;
    }
}
