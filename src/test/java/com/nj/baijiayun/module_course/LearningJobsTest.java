package com.nj.baijiayun.module_course;

import static com.nj.baijiayun.module_course.CourseJobsTest.LI_MING;
import static com.nj.baijiayun.module_course.CourseJobsTest.findText;
import static com.nj.baijiayun.module_course.CourseJobsTest.openDetail;
import static com.nj.baijiayun.module_course.CourseJobsTest.openTab;
import static com.nj.baijiayun.module_course.CourseJobsTest.row;
import static com.nj.baijiayun.module_course.CourseJobsTest.shownList;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static com.nj.baijiayun.module_course.CourseJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.MipushTestActivity;
import com.nj.baijiayun.R;
import com.nj.baijiayun.ServerTest;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;
import com.nj.baijiayun.module_course.ui.fragment.CourseCommentFragment;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_main.SplashActivity;
import com.nj.baijiayun.module_main.ui.NativeWebViewActivity;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;
import com.nj.baijiayun.module_public.ui.ShareImgActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

/**
 * The learning jobs against the stand-in API server: my courses, the learning page, the study
 * calendar, comments, web pages and push routing, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest extends ServerTest {
    /** The page addresses start with the server's: the school's H5 site follows the API's setting. */
    private static final String SITE = System.getProperty("school.api.baseUrl");

    private static MyCourseActivity openMyCourses() {
        signIn(LI_MING, "study123");
        openTab(2).findViewById(R.id.tv_my_course).performClick();
        return open(MyCourseActivity.class, awaitStarted(MyCourseActivity.class));
    }

    @Test
    public void myCoursesListsTheJoinedCoursesAndOpensALearningPage() {
        MyCourseActivity courses = openMyCourses();
        row(shownList(courses, 2), "English Grammar Basics").performClick();
        Intent learn = shadowOf(courses).getNextStartedActivity();
        assertEquals(MyLearnedCourseDetailActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(101, learn.getIntExtra("courseId", 0));
        assertEquals(1, learn.getIntExtra("courseStatus", 0));
    }

    @Test
    public void removingACourseTakesItOffTheListAndOffTheServer() {
        MyCourseActivity courses = openMyCourses();
        row(shownList(courses, 2), "Spoken English Live").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", awaitToast());
        assertNotNull(row(shownList(courses, 1), "English Grammar Basics"));
        assertTrue(server.log().contains("left " + LI_MING + " course 102"));
    }

    /** Li Ming's learning page of a course, opened by the detail's "start learning". */
    private static MyLearnedCourseDetailActivity openLearningPage(int courseId) {
        signIn(LI_MING, "study123");
        WxCourseDetailActivity detail = openDetail(courseId);
        detail.findViewById(R.id.tv_confirm).performClick();
        return open(MyLearnedCourseDetailActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void learningPageShowsHomeworkAndChaptersAndPlaysALesson() {
        MyLearnedCourseDetailActivity learn = openLearningPage(101);
        RecyclerView outline = learn.findViewById(R.id.rv);
        await(() -> outline.getAdapter().getItemCount() == 4);
        View homework = learn.findViewById(R.id.ll_homework);
        assertTrue(shows(homework, "Five sentences with a verb"));
        assertTrue(shows(homework, "Submit homework"));
        row(outline, "What a verb does").performClick();
        Intent play = awaitStarted(VideoProxyActivity.class);
        assertEquals(10112, play.getIntExtra("sectionId", 0));
    }

    private static LearnCalendarActivity openCalendarAtMarch2027() {
        MyCourseActivity courses = openMyCourses();
        courses.getToolBar().findViewWithTag("toolbar_right_icon").performClick();
        LearnCalendarActivity calendar = open(LearnCalendarActivity.class, awaitStarted(LearnCalendarActivity.class));
        long months = ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.of(2027, 3));
        for (long i = 0; i < Math.abs(months); i++) {
            calendar.findViewById(months > 0 ? R.id.tv_next : R.id.tv_prev).performClick();
        }
        await(() -> day(calendar, "2").findViewById(R.id.v_lesson).isShown());
        return calendar;
    }

    /** The cell of a day of the month shown. */
    private static View day(LearnCalendarActivity calendar, String day) {
        RecyclerView days = calendar.findViewById(R.id.rv_days);
        for (int position = 0; position < days.getAdapter().getItemCount(); position++) {
            days.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = days.findViewHolderForAdapterPosition(position);
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.tv_day)).getText().toString().equals(day)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void studyCalendarMarksLessonDaysAndEntersADaysLiveLesson() {
        LearnCalendarActivity calendar = openCalendarAtMarch2027();
        assertTrue(day(calendar, "9").findViewById(R.id.v_lesson).isShown());
        day(calendar, "2").performClick();
        RecyclerView lessons = calendar.findViewById(R.id.rv_lessons);
        await(() -> lessons.getAdapter().getItemCount() == 1);
        row(lessons, "Introducing yourself").performClick();
        assertEquals("LIVE101A", awaitStarted(VideoProxyActivity.class).getStringExtra("roomCode"));
    }

    @Test
    public void dayWithoutLessonsOfTheUsersCoursesListsNone() {
        LearnCalendarActivity calendar = openCalendarAtMarch2027();
        View fourth = day(calendar, "4");
        assertFalse("Geometry Live is not Li Ming's", fourth.findViewById(R.id.v_lesson).isShown());
        fourth.performClick();
        await(() -> calendar.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, ((RecyclerView) calendar.findViewById(R.id.rv_lessons)).getAdapter().getItemCount());
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheCommentPageOfItsCourseForTheSignedInUser() {
        signIn(LI_MING, "study123");
        WxCourseDetailActivity detail = openDetail(101);
        RecyclerView page = detail.findViewById(R.id.rv);
        WebView[] comments = new WebView[1];
        await(() -> {
            row(page, "\u0000"); // scrolls each row of the page into view, so the comments are placed
            detail.getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof CourseCommentFragment)
                    .forEach(shown -> comments[0] = webView(((CourseCommentFragment) shown).getWebView()));
            return comments[0] != null && shadowOf(comments[0]).getLastLoadedUrl() != null;
        });
        String url = shadowOf(comments[0]).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SITE + "comment?") && url.contains("id=101") && url.contains("token="));
    }

    @Test
    public void commentPostedFromTheLearningPageIsKeptWithTheCourse() {
        MyLearnedCourseDetailActivity learn = openLearningPage(101);
        learn.getToolBar().findViewWithTag("toolbar_right_icon").performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) form.findViewById(R.id.rb_grade)).setRating(4);
        type(form.getWindow().getDecorView(), R.id.et_content, "Short lessons, clear examples");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("评价成功", awaitToast());
        assertTrue(server.log().contains("comment by " + LI_MING + " on course 101: 4"));
    }

    @Test
    public void messageIconOpensTheMessagePageInTheAppsWebView() {
        openTab(0).findViewById(R.id.iv_msg).performClick();
        Intent page = awaitStarted(NativeWebViewActivity.class);
        assertEquals(SITE + "message", page.getStringExtra("url"));
        NativeWebViewActivity web = open(NativeWebViewActivity.class, page);
        assertEquals(SITE + "message?deviceType=android", shadowOf((WebView) web.findViewById(R.id.wv_native_privacy)).getLastLoadedUrl());
    }

    @Test
    public void sharingAsAnImageShowsTheCoursesShareCard() {
        WxCourseDetailActivity detail = openDetail(101);
        detail.getToolBar().findViewWithTag("toolbar_right_icon").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonShareDialog);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享图片").performClick();
        ShareImgActivity card = open(ShareImgActivity.class, awaitStarted(ShareImgActivity.class));
        assertTrue(shows(card.getWindow().getDecorView(), "English Grammar Basics"));
        assertTrue(shows(card.getWindow().getDecorView(), "https://school.example/course?id=101"));
    }

    private static UMessage message(String type, String id, String url) throws JSONException {
        return new UMessage(new JSONObject().put("extra", new JSONObject().put("type", type).put("id", id).put("url", url)));
    }

    @Test
    public void eachPushTypeOpensItsPageFromTheHandlerTheAppRegistered() throws JSONException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        await(() -> push.getNotificationClickHandler() != null);
        UmengNotificationClickHandler handler = push.getNotificationClickHandler();
        handler.launchApp(RuntimeEnvironment.getApplication(), message("1", "101", ""));
        assertEquals(101, awaitStarted(WxCourseDetailActivity.class).getIntExtra("courseId", 0));
        handler.launchApp(RuntimeEnvironment.getApplication(), message("2", "", SITE + "news"));
        assertEquals(SITE + "news", awaitStarted(NativeWebViewActivity.class).getStringExtra("url"));
        handler.launchApp(RuntimeEnvironment.getApplication(), message("3", "101", ""));
        assertEquals(SITE + "comment?id=101", awaitStarted(NativeWebViewActivity.class).getStringExtra("url"));
        handler.launchApp(RuntimeEnvironment.getApplication(), message("4", "101", ""));
        assertEquals(SITE + "course?id=101", awaitStarted(NativeWebViewActivity.class).getStringExtra("url"));
        handler.launchApp(RuntimeEnvironment.getApplication(), message("5", "", ""));
        awaitStarted(MyCourseActivity.class);
    }

    @Test
    public void vendorChannelMessageOpensMyCourses() throws JSONException {
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class)
                .putExtra("body", new JSONObject().put("extra", new JSONObject().put("type", "5")).toString());
        assertTrue(Robolectric.buildActivity(MipushTestActivity.class, tapped).setup().get().isFinishing());
        awaitStarted(MyCourseActivity.class);
    }
}
