/*
 * Same as PublicHttpConfig but with longer connect, read and write timeouts.
 */
package com.nj.baijiayun.module_public;

/**
 * 描述: 60秒超时
 */
public class TimeoutHttpConfig extends PublicHttpConfig {
    public TimeoutHttpConfig(boolean debugEnable) {
        super(debugEnable);
    }

    @Override
    public long getConnectTimeout() {
        // 60 * 1000 = 60000, the 60 seconds from the class note counted in milliseconds.
        return 60 * 1000;
    }

    @Override
    public long getReadTimeout() {
        return 60 * 1000;
    }

    @Override
    public long getWriteTimeout() {
        return 60 * 1000;
    }


}
