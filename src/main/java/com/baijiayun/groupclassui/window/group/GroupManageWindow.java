/*
 * Builds a division of the online students into count groups and sends it to the room. The
 * constructor makes groups keyed "1" to count and deals the students out in turn. Each student's
 * number goes into the groups map, and the name goes onto that group's row. Confirm turns the map
 * into an LPDivideGroupModel, asks the room to divide, then closes group setup through the
 * router's GroupManageLayout.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups of a division into count groups: the students online dealt out in turn (group ids 1
 * to count), one row per group. Confirm sends the division to the room and leaves group setup;
 * dissolve all asks first (DisplayWindowAllDissolve); close leaves without dividing.
 */
public class GroupManageWindow extends InteractiveBaseWindow {

    /**
     * A LinkedHashMap keeps the ids in the order they were put, so divide lists groups 1 to count
     * in that order. Each value holds the students' numbers.
     */
    private final Map<String, List<String>> groups = new LinkedHashMap<>();

    public GroupManageWindow(Context context, int count) {
        super(context);
        LinearLayout groupList = $.id(R.id.window_group_manage_list).view();
        List<TextView> rows = new ArrayList<>();
        // count must be at least 1, because the loop below takes i % count for every student.
        for (int id = 1; id <= count; id++) {
            groups.put(String.valueOf(id), new ArrayList<>());
            TextView row = new TextView(context);
            row.setText(context.getString(R.string.bjysc_group_name, id));
            groupList.addView(row);
            rows.add(row);
        }
        List<IUserModel> students = iRouter.getLiveRoom().getOnlineUserVM().getStudentList();
        for (int i = 0; i < students.size(); i++) {
            // Student i goes to group i % count + 1. With 5 students and 2 groups, students 0 to 4
            // go to groups 1, 2, 1, 2, 1, so group 1 gets three students.
            groups.get(String.valueOf(i % count + 1)).add(students.get(i).getNumber());
            // Rows are zero-based, so row i % count is the row of group i % count + 1.
            rows.get(i % count).append(" " + students.get(i).getName());
        }
        // Dissolve only posts DisplayWindowAllDissolve to the router and changes nothing here.
        // Close posts GroupManageLayout false without sending a division.
        $.id(R.id.window_group_manage_confirm).clicked(v -> divide(count))
                .id(R.id.window_group_manage_dissolve).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayWindowAllDissolve).onNext(true))
                .id(R.id.window_group_manage_close).clicked(v -> iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false));
    }

    @Override
    protected View onCreateView(Context context) {
        View view = View.inflate(context, R.layout.bjy_group_window_group_manage, null);
        view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        return view;
    }

    private void divide(int count) {
        LPDivideGroupModel model = new LPDivideGroupModel();
        model.groupCount = count;
        model.groupList = new ArrayList<>();
        for (String id : groups.keySet()) {
            LPGroupItem group = new LPGroupItem();
            // The ids parse back from the keys "1" to count put by the constructor.
            group.id = Integer.parseInt(id);
            group.name = context.getString(R.string.bjysc_group_name, group.id);
            model.groupList.add(group);
        }
        // The model takes this very map, not a copy.
        model.groups = groups;
        iRouter.getLiveRoom().requestDivideGroup(model);
        // Group setup closes right after the request, without waiting for the room's answer.
        iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false);
    }
}
