/*
 * Source-only annotation that holds three int constants, 1 to 3, and no other members.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlatformType {
    int TYPE_ONE = 1;

    int TYPE_TWO = 2;

    int TYPE_THREE = 3;

}
