/*
 * Two mutable static ints, primary 1 and secondary 2, shared by every reader.
 */
package com.nj.baijiayun.module_public.constants;

public class CounterState {
    public static int primary = 1;
    public static int secondary = 2;
}
