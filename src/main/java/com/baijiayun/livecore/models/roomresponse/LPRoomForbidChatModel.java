/*
 * A forbid_chat message: who forbade whom from chatting, and for how long.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;

public class LPRoomForbidChatModel extends LPResRoomModel {
    public LPUserModel from;
    public LPUserModel to;
    public long duration;
}
