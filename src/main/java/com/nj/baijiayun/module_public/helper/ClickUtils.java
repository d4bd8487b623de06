package com.nj.baijiayun.module_public.helper;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ContextHolder;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;

/**
 * Click guards and the places a click leads to: web pages, the teacher page, a course section.
 */
public class ClickUtils {
    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClickTime;

    /**
     * True when this click follows the previous one within 500 ms; the time of every click is
     * kept, so a burst of taps stays blocked until it pauses. Measured on the clock since boot,
     * which setting the wall clock does not move.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }

    /**
     * Blocks a click that needs a signed-in user when nobody is signed in, and opens the login
     * screen instead.
     */
    public static boolean interceptClick() {
        if (UserManager.getInstance().isActive()) {
            return false;
        }
        ARouter.getInstance().build("/public/login").navigation();
        return true;
    }

    /**
     * Opens the url in the app's web page (NativeWebViewActivity); an empty url is ignored.
     */
    public static void jump(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/main/native_web_view").withString("url", url).navigation();
    }

    public static void jumpToWeb(String url) {
        jump(url);
    }

    public static void openUrl(String url) {
        jump(url);
    }

    /**
     * For urls that already carry the page's back flag.
     */
    public static void openUrlWithBack(String url) {
        jump(url);
    }

    public static void openTeacherDetail(int teacherId) {
        jump(CommentApi.getTeacherDetailUrl() + "?id=" + teacherId);
    }

    /**
     * Plays one section of a video course.
     */
    public static void openSection(int sectionId, String sectionTitle) {
        Intent intent = new Intent(ContextHolder.getContext(), VideoProxyActivity.class)
                .putExtra("sectionId", sectionId)
                .putExtra("title", sectionTitle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }
}
