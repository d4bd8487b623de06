/*
 * Builds a scrollable column of check boxes into the given container, one per student online at
 * the moment createView runs, and keeps selectUsers in step with the boxes. Each box carries its
 * user as a tag. Its change listener updates selectUsers and reports a copy to the listener.
 * setSelectList checks boxes from a list by matching those tags and needs createView to have run
 * first. destroy removes the view but leaves the selection readable.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's choice of the students a small blackboard goes to: the room's online students,
 * each with a check box, in the window's content area.
 */
public class SbbStudentSelectView {

    public interface OnSelectListener {
        void onSelectChanged(List<IUserModel> selectUsers);
    }

    private final IRouter iRouter;
    private final ViewGroup container;
    /**
     * Holds each chosen user once, in the order the users were checked.
     */
    private final List<IUserModel> selectUsers = new ArrayList<>();
    private OnSelectListener selectListener;
    private View view;

    public SbbStudentSelectView(IRouter iRouter, ViewGroup container) {
        this.iRouter = iRouter;
        this.container = container;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Puts the list in the content area (in place of what it showed).
     */
    public void createView() {
        Context context = container.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.sbb_select_students);
        list.addView(title);
        // The student list is read once here; students who join later appear only when createView
        // runs again.
        for (IUserModel user : iRouter.getLiveRoom().getOnlineUserVM().getStudentList()) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(user.getName());
            // The tag ties the box to its user, and setSelectList matches on it.
            checkBox.setTag(user);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Removing before adding keeps a user listed only once, even if the listener fires
                // for a box that is already chosen.
                selectUsers.remove(user);
                if (isChecked) {
                    selectUsers.add(user);
                }
                if (selectListener != null) {
                    // The listener gets a copy, so it cannot change selectUsers.
                    selectListener.onSelectChanged(getSelectUsers());
                }
            });
            list.addView(checkBox);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        // Whatever the container showed before is removed, leaving only this list in it.
        container.removeAllViews();
        view = scrollView;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Checks the given students (those still listed).
     */
    public void setSelectList(List<IUserModel> users) {
        List<IUserModel> chosen = new ArrayList<>(users);
        selectUsers.clear();
        // view is the ScrollView, and its only child is the column holding the title and the
        // boxes.
        ViewGroup list = (ViewGroup) ((ViewGroup) view).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                // Matching uses the users' equals through contains. setChecked fires the box's
                // listener only when the state changes; that listener updates selectUsers and
                // notifies. A box that stays checked fires nothing.
                checkBox.setChecked(chosen.contains(checkBox.getTag()));
                // A box that was checked before and is still chosen fires no listener, so it is
                // added here; the contains check avoids a second entry when the listener already
                // added the user.
                if (checkBox.isChecked() && !selectUsers.contains(checkBox.getTag())) {
                    selectUsers.add((IUserModel) checkBox.getTag());
                }
            }
        }
    }

    /**
     * The students chosen (a copy).
     */
    public List<IUserModel> getSelectUsers() {
        return new ArrayList<>(selectUsers);
    }

    /**
     * Takes the list away; the choice stays readable.
     */
    public void destroy() {
        // A second call finds view null and does nothing.
        if (view != null) {
            container.removeView(view);
            view = null;
        }
    }
}
