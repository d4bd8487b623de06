package com.baijiayun.livecore.models;

public class LPStudyRoomQuestionModel {
    public String id;
    public String content;
}
