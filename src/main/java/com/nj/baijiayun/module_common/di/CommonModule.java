package com.nj.baijiayun.module_common.di;

import dagger.Module;

/**
 * The common module under its other name; it is di.module.CommonModule.
 */
@Module(includes = com.nj.baijiayun.module_common.di.module.CommonModule.class)
public abstract class CommonModule {
}
