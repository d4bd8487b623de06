package com.baijiayun.livecore.models;

/**
 * A student's board of the small blackboard {@code id}, handed in.
 */
public class LPSnippetSubmitModel {
    public String id;
    public LPUserModel from;
}
