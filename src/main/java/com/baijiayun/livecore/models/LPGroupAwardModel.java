/*
 * Pairs a group number with a key string; both fields are public.
 */
package com.baijiayun.livecore.models;

public class LPGroupAwardModel {
    public int group;
    public String key;
}
