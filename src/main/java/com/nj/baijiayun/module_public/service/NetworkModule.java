package com.nj.baijiayun.module_public.service;

import com.nj.baijiayun.module_common.di.ActivityScope;
import com.nj.baijiayun.module_common.di.module.ConverterModule;
import com.nj.baijiayun.module_common.di.module.HttpModule;
import com.nj.baijiayun.module_common.di.module.QualifiedRetrofit;

import d.h_2;
import d.i_2;

import l.s;

@h_2(includes = {HttpModule.class, ConverterModule.class})
public class NetworkModule {

    @ActivityScope
    @i_2
    static ApiService provideApiService(s retrofit) {
        return retrofit.g(ApiService.class);
    }

    @ActivityScope
    @QualifiedRetrofit
    @i_2
    static ApiService provideQualifiedApiService(@QualifiedRetrofit s retrofit) {
        return retrofit.g(ApiService.class);
    }

}
