package com.baijiayun.livecore.models.courseware;

/**
 * An audio or video file of the room's courseware (its name is the courseware's).
 */
public class LPMediaCoursewareModel extends LPCoursewareModel {
    public String id;
    public String url;

    public LPMediaCoursewareModel() {
        coursewareType = LPCoursewareType.MEDIA;
    }
}
