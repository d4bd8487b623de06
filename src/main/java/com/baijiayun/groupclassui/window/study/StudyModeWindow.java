/*
 * Builds a popup row of study-room modes. Each mode the room allows adds an item to resSets and
 * the mode to modes in the same order, so an index in one list matches the other. The constructor
 * sets the items and the group's size, builds the view, and then checks the room's current mode.
 */
package com.baijiayun.groupclassui.window.study;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The study room's modes to switch to (self study always, discussion and tutoring where the room
 * allows them), the room's mode checked; a tap tells the listener and closes the popup.
 */
public class StudyModeWindow extends BaseAutoArrangePopupWindow {
    /**
     * Each item's width; the group's width is this times the number of items.
     */
    private static final int ITEM_WIDTH = 64;
    private OnItemClickListener itemClickListener;

    public StudyModeWindow(Context context, IRouter router) {
        super(context);
        setDirectionMode(1);
        setSelectMode(3);
        List<ResSet> resSets = new ArrayList<>();
        List<LPConstants.StudyRoomMode> modes = new ArrayList<>();
        // Self study is always first, at index 0.
        modes.add(LPConstants.StudyRoomMode.SelfStudy);
        resSets.add(modeItem(LPConstants.StudyRoomMode.SelfStudy, R.drawable.bjysc_ic_mode_study, R.string.bjysc_study_room_mode_study));
        if (router.getLiveRoom().getStudyRoomVM().enableDiscussMode()) {
            modes.add(LPConstants.StudyRoomMode.Discuss);
            resSets.add(modeItem(LPConstants.StudyRoomMode.Discuss, R.drawable.bjysc_ic_mode_discuss, R.string.bjysc_study_room_mode_discuss));
        }
        if (router.getLiveRoom().getStudyRoomVM().enableTutorMode()) {
            modes.add(LPConstants.StudyRoomMode.Tutor);
            resSets.add(modeItem(LPConstants.StudyRoomMode.Tutor, R.drawable.bjysc_ic_mode_tutor, R.string.bjysc_study_room_mode_tutor));
        }
        setResSets(resSets.toArray(new ResSet[0]));
        // Key -1 is the key show passes to showWithViewOfDirection. The data is put here because
        // initViewDataHashMap does nothing.
        viewDataHashMap.put(-1, new GroupViewData(context, ITEM_WIDTH * resSets.size(), 56, 24, 24, resSets.size()));
        createView();
        // If the room's mode is not among the listed modes, indexOf gives -1 and self study is
        // checked instead. With only SelfStudy and Tutor allowed and the room in Tutor, index 1 is
        // checked.
        updateCheckedIndex(Math.max(0, modes.indexOf(router.getLiveRoom().getStudyRoomVM().getStudyRoomMode())));
    }

    private ResSet modeItem(LPConstants.StudyRoomMode mode, int drawableId, int textId) {
        // A tap calls the listener, if any, and then always closes the popup.
        return new ResSet(getDrawable(drawableId), getDrawable(drawableId, true), 0, context.getString(textId), v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(mode);
            }
            dismiss();
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void initViewDataHashMap() {
    }

    @Override
    public void show(View anchor) {
        showWithViewOfDirection(anchor, -1);
    }

    public interface OnItemClickListener {
        void onItemClick(LPConstants.StudyRoomMode mode);
    }
}
