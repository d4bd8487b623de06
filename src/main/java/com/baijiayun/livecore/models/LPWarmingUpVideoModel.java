/*
 * Gson model holding a list of warming-up video strings and a loop flag.
 */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPWarmingUpVideoModel {
    public List<String> list;
    public boolean loop;
}
