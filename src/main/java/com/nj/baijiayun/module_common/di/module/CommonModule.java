package com.nj.baijiayun.module_common.di.module;

import dagger.Module;

/**
 * The common bindings of every component: the network stack.
 */
@Module(includes = NetworkModule.class)
public abstract class CommonModule {
}
