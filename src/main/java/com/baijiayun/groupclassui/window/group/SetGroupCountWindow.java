/*
 * Holds a group count that the user steps with minus and plus. Each step goes through setCount,
 * which clamps it and shows it. Next hands the count to the OnNextStepListener, and close posts
 * GroupManageLayout false on the router.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * The first step of dividing the room's students into groups: how many groups (one up to the
 * number of students online, two at first); next hands the count on, close leaves group setup.
 */
public class SetGroupCountWindow extends InteractiveBaseWindow {

    private OnNextStepListener onNextStepListener;
    private int count;

    public SetGroupCountWindow(Context context) {
        super(context);
        // Starts at 2, but the clamp lowers it to 1 when one student or none is online.
        setCount(2);
        $.id(R.id.window_set_group_count_minus).clicked(v -> setCount(count - 1))
                .id(R.id.window_set_group_count_plus).clicked(v -> setCount(count + 1))
                .id(R.id.window_set_group_count_close).clicked(v -> iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false))
                .id(R.id.window_set_group_count_next).clicked(v -> {
                    // With no listener set, next does nothing.
                    if (onNextStepListener != null) {
                        onNextStepListener.onNextStep(count);
                    }
                });
    }

    @Override
    protected View onCreateView(Context context) {
        View view = View.inflate(context, R.layout.bjy_group_window_set_group_count, null);
        view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        return view;
    }

    private void setCount(int count) {
        // The student count is read on every change, so the upper bound follows whoever is online
        // at the moment of the tap.
        int studentCount = iRouter.getLiveRoom().getOnlineUserVM().getStudentList().size();
        // The count stays between 1 and the number of students online, and is never below 1. With
        // 3 students, plus from 3 gives 4, which clamps to 3. With 0 students the result is always
        // 1.
        this.count = Math.max(1, Math.min(count, Math.max(1, studentCount)));
        $.id(R.id.window_set_group_count_value).text(String.valueOf(this.count));
    }

    public void setOnNextStepListener(OnNextStepListener onNextStepListener) {
        this.onNextStepListener = onNextStepListener;
    }

    public interface OnNextStepListener {
        void onNextStep(int count);
    }
}
