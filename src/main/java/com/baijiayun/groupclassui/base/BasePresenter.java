package com.baijiayun.groupclassui.base;

import com.baijiayun.groupclassui.global.IRouter;

/**
 * A window's presenter: it works on the room through the router, subscribes once the room is
 * entered and is destroyed (its subscriptions ended) with its window.
 */
public interface BasePresenter {
    void setRouter(IRouter router);

    void subscribe();

    void destroy();
}
