/*
 * Binds ConfigCache to SystemWebConfigBean, stored under system_web_config.json, with a newly
 * constructed bean as the default.
 */
package com.nj.baijiayun.module_public.helper.config;

import com.nj.baijiayun.module_public.bean.SystemWebConfigBean;

public class WebConfigCache extends ConfigCache<SystemWebConfigBean> {
    @Override
    protected String getFileName() {
        return "system_web_config.json";
    }

    @Override
    protected SystemWebConfigBean createDefault() {
        return new SystemWebConfigBean();
    }
}
