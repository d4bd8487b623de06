package org.jaltavia.core.config;

import androidx.annotation.h0;

public class ServerConfig {
    public String label;
    public String host;
    public String appId;
    public String sessionId;

    /**
     * label is not set here and stays null until assigned.
     */
    public ServerConfig(@h0 String host, @h0 String appId, @h0 String sessionId) {
        super();
        this.host = host;
        this.appId = appId;
        this.sessionId = sessionId;
    }
}
