/*
 * Stand-in for the network kit's response (com.baijiahulian.common.networkv2, not served).
 */
package com.baijiahulian.common.networkv2;

/**
 * Stand-in for the network kit's response (not served): the HTTP code and body of an answer.
 */
public class BJResponse {
    private final int code;
    private final String body;

    public BJResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
