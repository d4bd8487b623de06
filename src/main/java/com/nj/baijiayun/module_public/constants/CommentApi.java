package com.nj.baijiayun.module_public.constants;

import com.nj.baijiayun.module_public.PublicBuildConfig;

/**
 * Addresses of the school's H5 pages, all on the wap site.
 */
public class CommentApi {

    private static String page(String path) {
        return PublicBuildConfig.wapBaseUrl + path;
    }

    /**
     * The H5 start page shown in a tab of the main screen.
     */
    public static String getH5PageUrl() {
        return page("/");
    }

    public static String getPayPageUrl() {
        return page("/pay");
    }

    public static String getMessageUrl() {
        return page("/message");
    }

    /**
     * The comment page; the course id goes in as the "id" parameter.
     */
    public static String getCommentUrl() {
        return page("/comment");
    }

    public static String getCommentUrl(String id) {
        return getCommentUrl() + "?id=" + id;
    }

    public static String getCourseUrl(String id) {
        return page("/course") + "?id=" + id;
    }

    /**
     * Callers append "?id=" and the teacher id.
     */
    public static String getTeacherDetailUrl() {
        return page("/teacher");
    }
}
