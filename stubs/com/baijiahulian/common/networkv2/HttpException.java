/*
 * Stand-in for the network kit's request failure (com.baijiahulian.common.networkv2, not served).
 */
package com.baijiahulian.common.networkv2;

/**
 * Stand-in for the network kit's request failure (not served).
 */
public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
