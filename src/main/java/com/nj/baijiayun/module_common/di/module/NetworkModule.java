package com.nj.baijiayun.module_common.di.module;

import dagger.Module;

/**
 * Everything a service module needs to build its Retrofit services.
 */
@Module(includes = {HttpModule.class, ConverterModule.class})
public abstract class NetworkModule {
}
