package com.nj.baijiayun.module_common.d;

public interface CommonConstants {
    /**
     * Interface fields are implicitly public static final, so every reader sees the same 10.
     */
    int LIMIT=10;

}
