/*
 * Defines string constants naming API methods; each value is its constant name written in lower
 * camel case.
 */
package com.nj.baijiayun.module_public.constants;

public class ApiMethodNames {
    public static final String LOGIN = "login";
    public static final String EDIT_MOBILE = "editMobile";
    public static final String GET_PASSWORD = "getPassword";
    public static final String BOUND_BANK = "boundBank";
    public static final String DOWN_ORDER = "downOrder";
    public static final String LOGIN_OAUTH = "loginOauth";
}
