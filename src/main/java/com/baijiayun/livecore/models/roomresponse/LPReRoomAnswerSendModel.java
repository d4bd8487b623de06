/*
 * Gson model of an answer sheet message: command type, target user id, selected options and time
 * used, all under snake_case keys.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPReRoomAnswerSendModel {
    @SerializedName("command_type")
    public String commandType;
    @SerializedName("to_user_id")
    public String toUserId;
    public List<LPAnswerSheetOptionModel> answers;
    @SerializedName("time_used")
    public long timeUsed;
}
