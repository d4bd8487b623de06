package com.baijiayun.network.model;

/**
 * The envelope of every live HTTP reply: {code, msg, data}; code 0 is success.
 */
public class LPShortResult<T> {
    public int code;
    public String msg;
    public T data;
}
