package com.nj.baijiayun.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The earlier name of {@link com.nj.baijiayun.annotations.HolderRegister} (default group): marks a
 * view holder for a generated adapter factory.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RegisterHolder {
}
