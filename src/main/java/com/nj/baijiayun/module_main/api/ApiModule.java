package com.nj.baijiayun.module_main.api;

import com.nj.baijiayun.module_common.di.ActivityScope;
import com.nj.baijiayun.module_common.di.module.CommonModule;

import d.h_2;
import d.i_2;

import l.s;

@h_2(includes = CommonModule.class)
public class ApiModule {

    /**
     * One ApiService per activity scope, built from the injected retrofit parameter.
     */
    @ActivityScope
    @i_2
    static ApiService provideApiService(s retrofit) {
        return retrofit.g(ApiService.class);
    }

}
