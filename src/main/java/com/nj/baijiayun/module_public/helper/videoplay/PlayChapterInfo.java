package com.nj.baijiayun.module_public.helper.videoplay;

/**
 * The chapter and section being played.
 */
public interface PlayChapterInfo {
    String getSectionTitle();

    String getChapterTitle();

    String getSectionId();

    String getChapterId();
}
