/*
 * Holds one server response: an int code, a message and a typed payload. It reads the code as
 * success when it is 200, and as login required when it is one of four fixed codes.
 */
package com.nj.baijiayun.module_common.base;

/**
 * Bean类基类
 */

public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    // 需要登录的状态码
    private static final int CODE1 = 202;
    private static final int CODE2 = 203;
    private static final int CODE3 = 204;
    private static final int CODE4 = 205;


    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * getStatus and setStatus read and write the field named code.
     */
    public int getStatus() {
        return code;
    }

    /**
     * True for 202 through 205 only; 200 and any other code give false.
     */
    public boolean isNeedLogin() {
        return CODE1 == code || CODE2 == code || CODE3 == code || CODE4 == code;
    }

    public boolean isSuccess() {
        return 200 == code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.code = status;
    }


}
