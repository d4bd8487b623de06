/*
 * Holds read-only settings that Gson fills; getVersion is what makes the class Versioned, the
 * bound ConfigStore puts on what it keeps.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_public.helper.config.Versioned;

/**
 * The school's site settings, cached by WebConfigCache.
 */
public class SystemWebConfigBean implements Versioned {
    /**
     * Stays 0 when the JSON has no version.
     */
    private long version;
    @SerializedName("mobile_logo")
    private String mobileLogo;

    @Override
    public long getVersion() {
        return version;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }
}
