package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * What the courseware manager asks of the room screen hosting it.
 */
public interface ICourseWareViewListener {
    /**
     * Lets the user choose a file of the type to upload (the screen's file picker).
     */
    void onUploadFile(BaseUIConstant.UploadType type);

    /**
     * The next page of homework (of the search for keyword, "" for all).
     */
    void requestLoadNextPage(String keyword);

    /**
     * Tells the teacher that some users' clients cannot take homework.
     */
    void onRemindHomeworkSupport();

    void onUpdateAllowUploadHomework(boolean allow);

    /**
     * Previews the courseware before it is shown to the room (small-group rooms).
     */
    void onPreviewCourseware(LPCoursewareModel model);

    void onPreviewHomework(LPHomeworkModel model);

    void onClose();
}
