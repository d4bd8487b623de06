package com.nj.baijiayun.module_common.di.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the second Retrofit binding (and the services made from it), set apart from the plain one.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface QualifiedRetrofit {
}
