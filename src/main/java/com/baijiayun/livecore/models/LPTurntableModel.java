/*
 * Gson model holding a turntable's option texts and an int result.
 */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPTurntableModel {
    public List<String> options;
    public int result;
}
