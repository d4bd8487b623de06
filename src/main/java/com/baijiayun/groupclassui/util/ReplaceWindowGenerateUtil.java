/*
 * Builds and shows a choice dialog for when every seat is taken. The room's active users are
 * filtered to students, and their names become the dialog's items. Picking one makes two
 * speak-queue calls for the waiting user held in model. Cancel closes the dialog with no call.
 */
package com.baijiayun.groupclassui.util;

import android.app.AlertDialog;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The window asking, while every seat is taken, which student on stage leaves the seat to the
 * waiting user: the one picked goes off stage and the waiting user's apply is agreed.
 */
public class ReplaceWindowGenerateUtil {

    public static void generateWindow(GroupClassActivity activity, IRouter router, ReplaceUserWithStatus model) {
        if (model == null) {
            return;
        }
        List<IUserModel> students = new ArrayList<>();
        for (IUserModel user : router.getLiveRoom().getOnlineUserVM().getActiveUserList()) {
            if (user.getType() == LPConstants.LPUserType.Student) {
                students.add(user);
            }
        }
        // names[i] is the name of students.get(i), so the index the dialog returns picks the same
        // student. With no student on the list, the dialog shows only its title and cancel.
        String[] names = new String[students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getName();
        }
        SpeakQueueVM speakQueueVM = router.getLiveRoom().getSpeakQueueVM();
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.bjysc_seat_full_replace, model.user.getName()))
                .setItems(names, (dialog, which) -> {
                    // The chosen student's speaking is turned off before the waiting user's apply
                    // is agreed, so the agree comes after the seat is given up.
                    speakQueueVM.controlRemoteSpeak(students.get(which).getUserId(), false, false);
                    speakQueueVM.agreeSpeakApply(model.user.getUserId());
                })
                .setNegativeButton(R.string.bjysc_cancel, null)
                .show();
    }
}
