package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPJsonModel;

/**
 * A command message of the room server (data.command_type says which).
 */
public class LPResRoomDebugModel extends LPJsonModel {

}
