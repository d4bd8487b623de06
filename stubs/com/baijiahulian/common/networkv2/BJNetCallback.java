/*
 * Stand-in for the network kit's request callback (com.baijiahulian.common.networkv2, not served).
 */
package com.baijiahulian.common.networkv2;

/**
 * Stand-in for the network kit's request callback (not served): a request's answer or failure.
 */
public abstract class BJNetCallback {

    public abstract void onResponse(BJResponse response);

    public abstract void onFailure(HttpException e);
}
