package com.nj.baijiayun.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view holder for a generated adapter factory (com.nj.baijiayun.processor): the factory
 * shows items of the holder's model type with it. Holders of one group share a factory; the
 * default group is the plain AdapterFactory.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HolderRegister {
    String group() default "";
}
