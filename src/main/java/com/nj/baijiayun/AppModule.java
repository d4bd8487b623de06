/*
 * Groups the feature modules' Dagger modules into one include for AppComponent; the class declares
 * no bindings of its own, so each binding comes from an included module.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_common.demo.DemoModule;
import com.nj.baijiayun.module_course.CourseActivitiesModule;
import com.nj.baijiayun.module_download.DownloadActivityModule;
import com.nj.baijiayun.module_main.MainActivityModule;
import com.nj.baijiayun.module_public.PublicActivityModule;

import dagger.Module;

@Module(includes = {
        DemoModule.class,
        PublicActivityModule.class,
        CourseActivitiesModule.class,
        DownloadActivityModule.class,
        MainActivityModule.class
})
public abstract class AppModule {
}
