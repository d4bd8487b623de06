/*
 * Whether chat is forbidden, and the LPForbidChatType of that forbid.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPRoomForbidChatResult {
    public boolean isForbid;
    public LPConstants.LPForbidChatType type;
}
