package com.baijiayun.groupclassui.util;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IUserModel;

/**
 * Small rules of the room's interaction shared by its windows.
 */
public class InteractiveUtils {

    /**
     * Whether the user may draw on the board: the room's teachers and assistants, and the students
     * the teacher gave drawing.
     */
    public static boolean hasDrawingAuth(LiveRoom liveRoom, IUserModel user) {
        return user != null && (user.getType() == LPConstants.LPUserType.Teacher || user.getType() == LPConstants.LPUserType.Assistant
                || liveRoom.getSpeakQueueVM().getStudentDrawingAuthList().contains(user.getNumber()));
    }
}
