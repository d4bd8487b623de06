/*
 * Abstract source of the cache that holds the system web config.
 */
package com.nj.baijiayun.module_public.helper.config;

import com.nj.baijiayun.module_public.bean.SystemWebConfigBean;

public abstract class WebConfigProvider {


    public abstract ConfigCache<SystemWebConfigBean> getCache();

}
