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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The course jobs from the main screen against the stand-in API server, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends ServerTest {
    /** Starting data (stubs/schoolapi/school-data.json): Li Ming joined 101 and 102 and collects 101. */
    private static final String LI_MING = "13800000001";
    private static final String WANG_FANG = "13800000002";

    private static void signIn(String mobile, String password) {
        ARouter.getInstance().build("/public/login").navigation();
        LoginActivity login = open(LoginActivity.class, awaitStarted(LoginActivity.class));
        login.findViewById(R.id.tv_login_by_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(login.getWindow().getDecorView(), R.id.edit_phone, mobile);
        type(login.getWindow().getDecorView(), R.id.edit_pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> UserManager.getInstance().isActive());
    }

    private static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main_tabs);
        tabs.setSelectedItemId(tabs.getMenu().getItem(tab).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The visible list of a screen: the one holding the most rows. */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        RecyclerView found = null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView inner = list(((ViewGroup) root).getChildAt(i));
            if (inner != null && inner.isShown() && (found == null || inner.getAdapter().getItemCount() > found.getAdapter().getItemCount())) {
                found = inner;
            }
        }
        return found;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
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
    private static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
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
            count += holder != null && shows(holder.itemView, text) ? 1 : 0;
        }
        return count;
    }

    private static WxCourseDetailActivity openDetail(int courseId) {
        ARouter.getInstance().build("/course/detail").withInt("courseId", courseId).navigation();
        return awaitDetail();
    }

    private static WxCourseDetailActivity awaitDetail() {
        WxCourseDetailActivity detail = open(WxCourseDetailActivity.class, awaitStarted(WxCourseDetailActivity.class));
        await(() -> !((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString().isEmpty());
        return detail;
    }

    /** The outline of an open detail page, once its rows arrived. */
    private static RecyclerView outline(WxCourseDetailActivity detail) {
        RecyclerView page = detail.findViewById(R.id.rv);
        page.scrollToPosition(2);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = page.findViewHolderForAdapterPosition(2);
            return holder != null && ((RecyclerView) holder.itemView.findViewById(R.id.rv)).getAdapter().getItemCount() > 0;
        });
        return page.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv);
    }

    private static String confirmText(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString();
    }

    @Test
    public void homeShowsBannerChannelsAndCoursesAndItsRetryBringsTheListBack() throws Exception {
        server.stop();
        MainActivity main = openTab(0);
        await(() -> shows(main.getWindow().getDecorView(), "加载失败"));
        server = freshServer();
        ((View) findText(main.getWindow().getDecorView(), "加载失败").getParent()).performClick();
        RecyclerView home = list(main.findViewById(R.id.refreshLayout));
        await(() -> home.getAdapter().getItemCount() > 1);
        assertFalse(shows(main.getWindow().getDecorView(), "加载失败"));
        assertNotNull(row(home, "Recommended"));
        assertNotNull(row(home, "Spoken English Live"));
        assertNotNull(row(home, "Course packs"));
    }

    private static View findText(View root, String text) {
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
