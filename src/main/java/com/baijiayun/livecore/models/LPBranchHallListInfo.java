/*
 * A branch hall's id and name, held as plain public fields.
 */
package com.baijiayun.livecore.models;

public class LPBranchHallListInfo {
    public String id;
    public String name;
}
