/*
 * An immutable disable flag for other students' video, plus a mutable flag saying whether it came
 * from cache.
 */
package com.baijiayun.livecore.models;

public class LPDisableOtherStuVideoModel {
    public boolean isFromCache;
    private final boolean disable;

    public LPDisableOtherStuVideoModel(boolean isFromCache, boolean disable) {
        this.isFromCache = isFromCache;
        this.disable = disable;
    }

    public boolean isDisable() {
        return disable;
    }
}
