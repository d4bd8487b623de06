package com.nj.baijiayun.downloader.config;

import android.content.Context;

/**
 * Settings the Downloader starts with: the user whose downloads are shown, the partner id of the
 * video service and the folder downloaded files are written to.
 */
public class DownConfig {
    private final Context context;
    private final String userId;
    private final String partnerId;
    private final String downloadPath;

    private DownConfig(Builder builder) {
        this.context = builder.context;
        this.userId = builder.userId;
        this.partnerId = builder.partnerId;
        this.downloadPath = builder.downloadPath;
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private final Context context;
        private String userId;
        private String partnerId;
        private String downloadPath;

        public Builder(Context context) {
            // Application context, so the config kept by the Downloader holds no Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public DownConfig build() {
            return new DownConfig(this);
        }
    }
}
