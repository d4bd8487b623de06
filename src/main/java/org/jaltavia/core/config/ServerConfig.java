/*
 * Groups the host, app id and session id that the constructor requires, plus a label that stays
 * null until assigned.
 */
package org.jaltavia.core.config;

import androidx.annotation.NonNull;

public class ServerConfig {
    public String label;
    public String host;
    public String appId;
    public String sessionId;

    public ServerConfig(@NonNull String host, @NonNull String appId, @NonNull String sessionId) {
        super();
        this.host = host;
        this.appId = appId;
        this.sessionId = sessionId;
    }
}
