package com.nj.baijiayun.module_download;

import dagger.Module;

/**
 * The download module's activity injectors for AppModule. The module has no activity of its own
 * in the tree yet, so it binds nothing.
 */
@Module
public abstract class DownloadActivityModule {
}
