package com.nj.baijiayun.module_common.config;

/**
 * Where a share goes: WeChat chat, WeChat moments, QQ, QQ zone, or a share image.
 */
public enum ShareTypeConfig {
    WX,
    WXP,
    QQ,
    QQZONE,
    IMG
}
