package com.baijiayun.groupclassui.util;

import android.view.View;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.utils.BaseUIUtils;

/**
 * Helpers of the group-class room's views, and small rules of the room's interaction shared by its windows.
 */
public class InteractiveUtils {

    /**
     * Clips the view to a rounded rectangle of the corner radius (px).
     */
    public static void setRoundCorner(View view, float radius) {
        BaseUIUtils.setRoundCorner(view, (int) radius);
    }

    public static void setRoundCorner(View view, int radius) {
        BaseUIUtils.setRoundCorner(view, radius);
    }

    /**
     * Whether the user may draw on the board: the room's teachers and assistants, and the students
     * the teacher gave drawing.
     */
    public static boolean hasDrawingAuth(LiveRoom liveRoom, IUserModel user) {
        return user != null && (user.getType() == LPConstants.LPUserType.Teacher || user.getType() == LPConstants.LPUserType.Assistant
                || liveRoom.getSpeakQueueVM().getStudentDrawingAuthList().contains(user.getNumber()));
    }
}
