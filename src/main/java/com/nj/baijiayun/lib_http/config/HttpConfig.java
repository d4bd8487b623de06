package com.nj.baijiayun.lib_http.config;

/**
 * What the HTTP client is built from. An app subclasses it with its server address and, where
 * needed, an interceptor and other timeouts, and gives it to HttpManager.init.
 */
public abstract class HttpConfig {

    public abstract String getBaseUrl();

    /**
     * Sees every request and response; null means none.
     */
    public HttpInterceptor getInterceptor() {
        return null;
    }

    public boolean isDebug() {
        return false;
    }

    /**
     * Tells configurations of one app apart; 0 unless a subclass says otherwise.
     */
    public int getConfigType() {
        return 0;
    }

    /**
     * Milliseconds, as the three timeouts below.
     */
    public long getConnectTimeout() {
        return 15 * 1000;
    }

    public long getReadTimeout() {
        return 15 * 1000;
    }

    public long getWriteTimeout() {
        return 15 * 1000;
    }
}
