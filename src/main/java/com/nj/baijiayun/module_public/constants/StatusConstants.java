/*
 * Two final int constants holding the values 1 and 2.
 */
package com.nj.baijiayun.module_public.constants;

public class StatusConstants {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
}
