/*
 * These tests run course tasks from the main screen against the server that ServerTest starts
 * fresh for each test. They reach screens through ARouter paths or MainActivity's tabs, then use
 * await to wait for answers that arrive on other threads. Static helpers search the view trees:
 * list picks the fullest shown RecyclerView, while shows, findText and row find text in views or
 * list rows, and openDetail, awaitDetail and outline open a course page and wait for its parts. A
 * sign-in made by signIn lasts for the rest of its test, so tests sign in before opening any
 * screen whose content depends on the user.
 */
package com.nj.baijiayun.module_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.nj.baijiayun.R;
import com.nj.baijiayun.ServerTest;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;
import com.nj.baijiayun.module_common.widget.dropdownmenu.DropDownMenu;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.widget.CouponDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The course jobs from the main screen against the stand-in API server, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends ServerTest {
    /** Starting data (stubs/schoolapi/school-data.json): Li Ming joined 101 and 102 and collects 101. */
    static final String LI_MING = "13800000001";
    /**
     * The mobile number of the second account, signed in with the password reading1.
     */
    public static final String WANG_FANG = "13800000002";
    /**
     * These are child indexes in the drop-down menu; pick does not wait for refreshed options at
     * MENU_VIP or above.
     */
    private static final int MENU_VIP = 2;
    private static final int MENU_ORDER = 3;

    /**
     * It routes to the login screen, builds the activity the app started, switches to password
     * login, fills in both fields and ticks the protocol box, and returns only once UserManager
     * reports an active user.
     */
    public static void signIn(String mobile, String password) {
        ARouter.getInstance().build("/public/login").navigation();
        LoginActivity login = open(LoginActivity.class, awaitStarted(LoginActivity.class));
        login.findViewById(R.id.tv_login_by_pwd).performClick();
        // The idle lets the switch to password mode finish before the fields are filled in.
        shadowOf(Looper.getMainLooper()).idle();
        type(login.getWindow().getDecorView(), R.id.edit_phone, mobile);
        type(login.getWindow().getDecorView(), R.id.edit_pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> UserManager.getInstance().isActive());
    }

    static MainActivity openTab(int tab) {
        // Each call builds a new MainActivity without an intent; its lists are still loading when
        // it returns, so callers wait on them with shownList.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main_tabs);
        tabs.setSelectedItemId(tabs.getMenu().getItem(tab).getItemId());
        // This idle runs the tab's fragment switch.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The visible list of a screen: the one holding the most rows. */
    static RecyclerView list(View root) {
        // A RecyclerView root is returned without a visibility check, and the search never
        // descends into it, so a list inside another list's rows is never chosen.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        RecyclerView found = null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView inner = list(((ViewGroup) root).getChildAt(i));
            // Among shown candidates the one with more adapter items wins, and on a tie the first
            // one found is kept.
            if (inner != null && inner.isShown() && (found == null || inner.getAdapter().getItemCount() > found.getAdapter().getItemCount())) {
                found = inner;
            }
        }
        return found;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // An empty search text matches any shown TextView; a view that is neither a TextView
            // nor a ViewGroup never matches.
            return view.isShown() && ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The row of list that shows text, scrolled into view; null when no row does. */
    public static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each position is scrolled to and given 50 ms to lay out, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out; the
            // first matching row is returned.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static int rows(RecyclerView list, String text) {
        int count = 0;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The sum is the number of rows showing text, and a row that failed to lay out counts
            // as none.
            count += holder != null && shows(holder.itemView, text) ? 1 : 0;
        }
        return count;
    }

    public static WxCourseDetailActivity openDetail(int courseId) {
        ARouter.getInstance().build("/course/detail").withInt("courseId", courseId).navigation();
        return awaitDetail();
    }

    static WxCourseDetailActivity awaitDetail() {
        // awaitStarted consumes the started intent, and the activity is built from it.
        WxCourseDetailActivity detail = open(WxCourseDetailActivity.class, awaitStarted(WxCourseDetailActivity.class));
        // the bottom button is set with the data; the header joins the page at the list's next layout
        await(() -> !((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString().isEmpty()
                && detail.findViewById(R.id.iv_collect) != null);
        return detail;
    }

    /**
     * The outline of an open detail page, once its rows arrived. The scroll is asked again each
     * time: one asked before the page had that row is dropped by the list's next layout.
     */
    public static RecyclerView outline(WxCourseDetailActivity detail) {
        // The outline is a list with the same id R.id.rv, nested in the row at position 2 of the
        // page's list.
        RecyclerView page = detail.findViewById(R.id.rv);
        await(() -> {
            page.scrollToPosition(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = page.findViewHolderForAdapterPosition(2);
            return holder != null && ((RecyclerView) holder.itemView.findViewById(R.id.rv)).getAdapter().getItemCount() > 0;
        });
        // Only reached once the wait above has seen a holder at position 2 whose nested list has
        // at least one item.
        return page.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv);
    }

    private static String confirmText(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString();
    }

    static RecyclerView shownList(Activity screen, int rows) {
        // Only an exact count ends the wait: a list that reaches more rows than asked without ever
        // matching ends in the timeout.
        await(() -> list(screen.getWindow().getDecorView()) != null
                && list(screen.getWindow().getDecorView()).getAdapter().getItemCount() == rows);
        return list(screen.getWindow().getDecorView());
    }

    @Test
    public void catalogueListsTenCoursesAPageAndLoadsTheNextOnPullUp() {
        MainActivity main = openTab(1);
        // The first page holds 10 courses; the pull-up below loads 2 more, for 12 in all.
        RecyclerView courses = shownList(main, 10);
        View parent = courses;
        // It climbs the parents to the refresh layout, whose autoLoadMore() starts the same load a
        // pull-up would.
        while (!(parent instanceof SmartRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        ((SmartRefreshLayout) parent).autoLoadMore();
        shownList(main, 12);
        assertNotNull(row(courses, "Mental Arithmetic"));
    }

    /**
     * Opens a filter menu, waits for its options to come again (opening fetches the type and
     * classify options anew, which unticks them), ticks option or not, and confirms.
     */
    private static void pick(MainActivity main, int menu, String option, boolean tick) {
        ((DropDownMenu) main.findViewById(R.id.dropDownMenu)).getChildAt(menu).performClick();
        // The menu's options are taken from the latest popup window.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View before = findText(panel, option);
        // The option's view is captured before the refetch, and the wait ends when findText
        // returns a different view object, which means the options were rebuilt.
        await(() -> menu >= MENU_VIP || findText(panel, option) != before);
        if (tick) {
            findText(panel, option).performClick();
        }
        // The button with this text closes the menu and applies the choice.
        findText(panel, "确定").performClick();
    }

    @Test
    public void catalogueFiltersByCourseTypeClassifyAndMembersOnly() {
        MainActivity main = openTab(1);
        shownList(main, 10);
        // Filters combine across menus: 10 rows drop to 2 by type, to 1 with the classify option
        // added, back up to 4 once the type is unticked, and down to 1 with members-only.
        pick(main, 0, "音频课", true);
        shownList(main, 2);
        pick(main, 1, "Advanced", true);
        assertNotNull(row(shownList(main, 1), "Listening: News"));
        pick(main, 0, "音频课", false);
        shownList(main, 4);
        pick(main, MENU_VIP, "只看会员课程", true);
        assertNotNull(row(shownList(main, 1), "Spoken English Live"));
    }

    @Test
    public void catalogueSortsMostSignedUpFirstThenCheapestFirst() {
        MainActivity main = openTab(1);
        RecyclerView courses = shownList(main, 10);
        pick(main, MENU_ORDER, "报名最多", true);
        // Resorting reloads the list, so it waits for the course to reach row 0 when sorted by
        // sign-ups, then row 1 when sorted by price.
        await(() -> shows(courses.getLayoutManager().findViewByPosition(0), "Open Class: How to Study"));
        pick(main, MENU_ORDER, "价格最低", true);
        await(() -> shows(courses.getLayoutManager().findViewByPosition(1), "Open Class: How to Study"));
    }

    @Test
    public void searchFromHomeHighlightsTheKeywordOpensACourseAndShowsAnEmptyState() {
        MainActivity main = openTab(0);
        main.findViewById(R.id.rel_search).performClick();
        CourseSearchActivity search = open(CourseSearchActivity.class, awaitStarted(CourseSearchActivity.class));
        type(search.getWindow().getDecorView(), R.id.et_search, "english");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = shownList(search, 5);
        View grammar = row(results, "English Grammar Basics");
        CharSequence title = ((TextView) grammar.findViewById(R.id.textview)).getText();
        // The typed keyword is lower case and the title shows it capitalised, yet exactly one span
        // is present, so the highlight matches without regard to case.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), Object.class).length);
        grammar.performClick();
        assertEquals(101, awaitStarted(WxCourseDetailActivity.class).getIntExtra("courseId", 0));

        type(search.getWindow().getDecorView(), R.id.et_search, "chemistry");
        search.findViewById(R.id.tv_search).performClick();
        // A search with no matches empties the same results list and shows the empty view.
        await(() -> search.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void publicCourseRowHandsItsRoomToThePlayerAndOtherRowsOpenTheDetail() {
        MainActivity main = openTab(0);
        RecyclerView home = shownList(main, 7);
        row(home, "Open Class: How to Study").performClick();
        Intent play = awaitStarted(VideoProxyActivity.class);
        // The public-course row starts the player with its room code, the guest user name and
        // course type 4, not the detail page.
        assertEquals("LIVE104A", play.getStringExtra("roomCode"));
        assertEquals("Guest", play.getStringExtra("userName"));
        assertEquals(4, play.getIntExtra("courseType", 0));
        row(home, "Spoken English Live").performClick();
        assertEquals(102, awaitStarted(WxCourseDetailActivity.class).getIntExtra("courseId", 0));
    }

    @Test
    public void detailShowsCourseOffersTeachersAndAnOutlineWhoseChaptersOpen() {
        row(shownList(openTab(0), 7), "English Grammar Basics").performClick();
        WxCourseDetailActivity detail = awaitDetail();
        View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "English Grammar Basics"));
        assertTrue(shows(page, "Chen Hua"));
        RecyclerView outline = outline(detail);
        // Four rows appear while chapters are collapsed, so a lesson under Tenses shows only after
        // its chapter is tapped.
        assertEquals(4, outline.getAdapter().getItemCount());
        assertNotNull(row(outline, "What a verb does"));
        assertNull(row(outline, "The present, read aloud"));
        row(outline, "Tenses").performClick();
        assertNotNull(row(outline, "The present, read aloud"));

        WxCourseDetailActivity pack = openDetail(104);
        // Course 104 is a pack: its page shows a coupon line, and its outline lists the two
        // courses it holds.
        assertTrue(shows(pack.getWindow().getDecorView(), "1张优惠券可领取"));
        RecyclerView courses = outline(pack);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertNotNull(row(courses, "Geometry Live"));
    }

    /**
     * Sends DOWN, five evenly spaced MOVE events and UP at x 100; a drag from 260 to 200 moves 12
     * px per step, and the idle second lets the scroll settle.
     */
    private static void drag(View view, float fromY, float toY) {
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 10, android.view.MotionEvent.ACTION_MOVE,
                    100, fromY + (toY - fromY) * step / 5, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 60, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tabStripFollowsTheScrollAgainAfterATabWasTapped() {
        WxCourseDetailActivity detail = openDetail(101);
        outline(detail);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        RecyclerView page = detail.findViewById(R.id.rv);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.scrollToPosition(1);
        // After tab 2 is tapped, a scroll plus an upward 60 px drag near the top must select tab 0
        // again.
        drag(page, 260, 200);
        assertTrue(tabs.getTabAt(0).isSelected());
    }

    @Test
    public void guestSeesTheCatalogueFlagsOfNobodyAndSignedInUserSeesHers() {
        WxCourseDetailActivity guest = openDetail(101);
        assertEquals("立即报名", confirmText(guest));
        // Shows, by resource id, which drawable the collect icon was created from.
        assertEquals(R.drawable.public_ic_un_collect, collectIcon(guest));
        signIn(LI_MING, "study123");
        // The account is signed in before the page opens, so the page reflects the user's joined
        // and collected flags from the starting data.
        WxCourseDetailActivity liMing = openDetail(101);
        assertEquals("开始学习", confirmText(liMing));
        assertEquals(R.drawable.public_ic_collected, collectIcon(liMing));
    }

    private static int collectIcon(Activity detail) {
        return shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedInUserCollectsTakesACouponSharesAndReachesCustomerService() {
        signIn(WANG_FANG, "reading1");
        row(shownList(openTab(0), 7), "Spoken English Live").performClick();
        WxCourseDetailActivity detail = awaitDetail();
        detail.findViewById(R.id.iv_collect).performClick();
        await(() -> collectIcon(detail) == R.drawable.public_ic_collected);
        // A freshly opened page for 102 shows the course as collected, which means the server kept
        // it.
        assertEquals(R.drawable.public_ic_collected, collectIcon(openDetail(102)));

        detail.findViewById(R.id.tv_coupon).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons instanceof CouponDialog);
        RecyclerView couponList = coupons.findViewById(R.id.rv_coupon);
        row(couponList, "50 off Spoken English Live").performClick();
        assertEquals("领取成功", awaitToast());
        assertNotNull(row(couponList, "已领取"));
        coupons.dismiss();
        // The detail's coupon line updates after the dialog closes, with no coupon left to take.
        await(() -> shows(detail.getWindow().getDecorView(), "0张优惠券可领取"));

        // The share icon is found by its tag on the toolbar.
        View share = detail.getToolBar().findViewWithTag("toolbar_right_icon");
        share.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonShareDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share this course with a friend"));

        detail.findViewById(R.id.img_kefu).performClick();
        // The customer-service icon starts an activity from the customer-service SDK's package.
        assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().startsWith("com.meiqia"));
    }

    @Test
    public void collectFailedForAGuestLeavesTheNextTapCollecting() {
        WxCourseDetailActivity detail = openDetail(101);
        detail.findViewById(R.id.iv_collect).performClick();
        awaitStarted(LoginActivity.class);
        // A guest's tap opens the login screen and puts the icon back to uncollected.
        await(() -> collectIcon(detail) == R.drawable.public_ic_un_collect);
        signIn(WANG_FANG, "reading1");
        // The idle second puts time between the two taps; per ServerTest, the fast-tap guard keeps
        // the time of the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.iv_collect).performClick();
        await(() -> collectIcon(detail) == R.drawable.public_ic_collected);
    }

    @Test
    public void freeCourseIsJoinedThenStartsLearning() {
        signIn(WANG_FANG, "reading1");
        row(shownList(openTab(0), 7), "English Grammar Basics").performClick();
        WxCourseDetailActivity detail = awaitDetail();
        assertEquals("立即报名", confirmText(detail));
        detail.findViewById(R.id.tv_confirm).performClick();
        assertEquals("报名成功", awaitToast());
        await(() -> confirmText(detail).equals("开始学习"));
        // Time is left again before the second tap on the same button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.tv_confirm).performClick();
        Intent learn = shadowOf(detail).getNextStartedActivity();
        // Once joined, the button opens the learned-course page with the same course id.
        assertEquals(MyLearnedCourseDetailActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(101, learn.getIntExtra("courseId", 0));
    }

    @Test
    public void paidCourseIsOrderedButNotJoinedWhileItsOrderIsUnpaid() {
        signIn(WANG_FANG, "reading1");
        WxCourseDetailActivity detail = openDetail(102);
        assertEquals("立即购买", confirmText(detail));
        detail.findViewById(R.id.tv_confirm).performClick();
        // Buying only places an order: the toast mentions the unpaid order, the server logs an
        // order for course 102, and a reopened page still offers buying.
        assertTrue(awaitToast().contains("unpaid"));
        assertTrue(server.log().stream().anyMatch(line -> line.startsWith("order ") && line.endsWith("course 102")));
        assertEquals("立即购买", confirmText(openDetail(102)));
    }

    @Test
    public void joinedUserEntersTheLiveRoomOfALesson() {
        signIn(LI_MING, "study123");
        row(shownList(openTab(0), 7), "Spoken English Live").performClick();
        row(outline(awaitDetail()), "Asking the way").performClick();
        Intent play = awaitStarted(VideoProxyActivity.class);
        // A joined user's lesson tap opens the live room with the lesson's room code, the user's
        // name and course type 2.
        assertEquals("LIVE103A", play.getStringExtra("roomCode"));
        assertEquals("Li Ming", play.getStringExtra("userName"));
        assertEquals(2, play.getIntExtra("courseType", 0));
    }

    @Test
    public void lessonPlaysAsTrialForAnyoneAndOtherwiseOnlyOnceSignedInAndJoined() {
        RecyclerView outline = outline(openDetail(101));
        row(outline, "What a noun is").performClick();
        Intent play = awaitStarted(VideoProxyActivity.class);
        // A trial lesson plays for a guest with its section id and title; a tap on another lesson
        // sends a guest to login, and then, for a signed-in user who has not joined, shows a toast
        // instead.
        assertEquals(10111, play.getIntExtra("sectionId", 0));
        assertEquals("What a noun is", play.getStringExtra("title"));
        row(outline, "What a verb does").performClick();
        awaitStarted(LoginActivity.class);
        signIn(WANG_FANG, "reading1");
        row(outline(openDetail(101)), "What a verb does").performClick();
        assertEquals("你需要报名或加入学习", awaitToast());
    }

    @Test
    public void homeShowsBannerChannelsAndCoursesAndItsRetryBringsTheListBack() throws Exception {
        // With the server stopped, the home screen's load fails and shows its failure text.
        server.stop();
        MainActivity main = openTab(0);
        await(() -> shows(main.getWindow().getDecorView(), "加载失败"));
        // The new server listens on the same port as before, so the retry reaches it.
        server = freshServer();
        ((View) findText(main.getWindow().getDecorView(), "加载失败").getParent()).performClick();
        RecyclerView home = list(main.findViewById(R.id.refreshLayout));
        await(() -> home.getAdapter().getItemCount() > 1);
        assertFalse(shows(main.getWindow().getDecorView(), "加载失败"));
        assertNotNull(row(home, "Recommended"));
        assertNotNull(row(home, "Spoken English Live"));
        assertNotNull(row(home, "Course packs"));
    }

    /**
     * Returns the first TextView, in depth-first order, that is shown and contains text, or null.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && shows(root, text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
