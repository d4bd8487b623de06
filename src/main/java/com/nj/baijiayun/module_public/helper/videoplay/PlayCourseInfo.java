package com.nj.baijiayun.module_public.helper.videoplay;

/**
 * The course a video or live session belongs to, as the player needs it.
 */
public interface PlayCourseInfo {
    int getCourseType();

    String getCourseTitle();

    String getCourseId();

    /**
     * Anything else the player should carry along; may be null.
     */
    String getExtra();
}
