/*
 * Contract for a stepped session over items of type T, with lifecycle, selection, answer
 * submission and a token.
 */
package com.nj.baijiayun.module_public.helper;

public interface Session<T> {
    void reset();

    boolean isActive();

    void select(T data);

    void pause();

    void start();

    boolean isReady();

    void stop();

    void submit(Object answer);

    String getToken();

    T current();

    T next();

}
