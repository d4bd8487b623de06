/*
 * Supplies a numeric version for data kept in a ConfigCache.
 */
package com.nj.baijiayun.module_public.helper.config;

public interface Versioned {
    long getVersion();
}
