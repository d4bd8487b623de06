/*
 * Wraps a value object that carries a single component name string.
 */
package com.baijiayun.livecore.models;

public class LPComponentDestroyModel {
    public ValueBean value;

    public static class ValueBean {
        public String component;
    }
}
