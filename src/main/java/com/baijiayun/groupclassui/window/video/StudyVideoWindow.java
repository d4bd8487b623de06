package com.baijiayun.groupclassui.window.video;

import android.content.Context;

/**
 * A study room's seat: the video window of a user studying on their own or with a tutor.
 */
public class StudyVideoWindow extends VideoWindow {

    protected StudyVideoWindow(Context context) {
        super(context);
    }
}
