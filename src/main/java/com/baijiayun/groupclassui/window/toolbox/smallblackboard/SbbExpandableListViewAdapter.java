/*
 * Backs a two-group ExpandableListView of students from two lists owned by the caller. setData
 * swaps the lists in and redraws. Position 0 maps to the on-stage list and any other group
 * position to the off-stage list. Group rows are single TextViews showing the group's title with
 * its row count. Child rows are a LinearLayout of two texts, the name filling the width and the
 * status at the end; a row is built once and refilled when the list recycles it.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.model.SbbStatusModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's list of a small blackboard's students: group 0 those on stage, group 1 the others;
 * each row a student's name (with its group's) and how far its board is (writing, submitted, read).
 */
public class SbbExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Empty until setData, so both groups start with no rows.
     */
    private List<SbbStatusModel> onSeatList = new ArrayList<>();
    private List<SbbStatusModel> downSeatList = new ArrayList<>();

    /**
     * The lists are kept, not copied: their owner changes them and then notifies.
     */
    public void setData(List<SbbStatusModel> onSeatList, List<SbbStatusModel> downSeatList) {
        this.onSeatList = onSeatList;
        this.downSeatList = downSeatList;
        notifyDataSetChanged();
    }

    /**
     * How many students are on stage (group 0's rows).
     */
    public int getActiveGroupCount() {
        return onSeatList.size();
    }

    private List<SbbStatusModel> listOf(int groupPosition) {
        // Any position other than 0 gives the off-stage list; getGroupCount is 2, so only 0 and 1
        // are asked for.
        return groupPosition == 0 ? onSeatList : downSeatList;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listOf(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the list itself.
        return listOf(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across the two groups; hasStableIds reports
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, which is what this method builds.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(parent.getContext());
        // The title string takes the group's row count as its format argument. With three students
        // on stage, group 0 shows sbb_list_on_seat filled with 3.
        textView.setText(parent.getContext().getString(groupPosition == 0 ? R.string.sbb_list_on_seat : R.string.sbb_list_down_seat,
                getChildrenCount(groupPosition)));
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row;
        // A recycled row already holds the name view at child 0 and the status view at child 1,
        // which is why the lines below index them directly.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            // Width 0 with weight 1 lets the name take whatever space the status text leaves.
            row.addView(newTextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(newTextView(context));
        }
        SbbStatusModel model = (SbbStatusModel) getChild(groupPosition, childPosition);
        String name = model.user.getName();
        // A user in a group gets the group's name in front: group "A" and user "Li" give "A Li".
        if (model.user instanceof LPUserModel && ((LPUserModel) model.user).groupItem != null) {
            name = ((LPUserModel) model.user).groupItem.name + " " + name;
        }
        ((TextView) row.getChildAt(0)).setText(name);
        // COMMIT and READ have their own text; any other status, including the one before
        // submitting, shows sbb_status_normal.
        int status = model.sbbStatus == SbbStatusModel.SbbStatus.COMMIT ? R.string.sbb_status_commit
                : model.sbbStatus == SbbStatusModel.SbbStatus.READ ? R.string.sbb_status_read : R.string.sbb_status_normal;
        ((TextView) row.getChildAt(1)).setText(status);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static TextView newTextView(Context context) {
        TextView textView = new TextView(context);
        // 4dp is converted to pixels for the screen's density, and one line keeps long names from
        // growing the row.
        int padding = DisplayUtils.dip2px(context, 4);
        textView.setPadding(padding, padding, padding, padding);
        textView.setMaxLines(1);
        return textView;
    }
}
