/*
 * A list of groups, each with its group number and a count.
 */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPGroupInfoAwardModel {
    public List<GroupsBean> groups;

    public static class GroupsBean {
        public int group;
        public int count;
    }
}
