package com.nj.baijiayun.module_common.di.module;

import com.google.gson.Gson;
import com.nj.baijiayun.module_common.helper.GsonHelper;

import dagger.Module;
import dagger.Provides;

/**
 * The app's one Gson instance.
 */
@Module
public class ConverterModule {

    @Provides
    static Gson provideGson() {
        return GsonHelper.getGson();
    }
}
