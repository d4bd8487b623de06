/*
 * A study-room question read by Gson from snake_case keys; each getter returns its field
 * unchanged, and getQuestionContent is the only one whose name differs from its field, returning
 * content.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question asked in the study room, with the tutor's answer once there is one.
 */
public class LPStudyRoomQuestionModel {
    public String id;
    public String content;
    /**
     * Gson leaves a list null when its key is missing, and the getters hand it back as held.
     */
    @SerializedName("question_pic")
    public List<String> questionPic;
    /**
     * Kept as the raw string the JSON gives, not parsed into a date.
     */
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("answer_assistant_name")
    public String answerAssistantName;
    @SerializedName("answer_content")
    public String answerContent;
    @SerializedName("answer_pic")
    public List<String> answerPic;

    public String getId() {
        return id;
    }

    /**
     * Returns the content field under a name that sets it apart from the answer.
     */
    public String getQuestionContent() {
        return content;
    }

    public List<String> getQuestionPic() {
        return questionPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnswerAssistantName() {
        return answerAssistantName;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public List<String> getAnswerPic() {
        return answerPic;
    }
}
