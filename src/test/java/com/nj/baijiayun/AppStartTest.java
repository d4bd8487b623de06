/*
 * These tests start real activities from the app's manifest under Robolectric and move its fake
 * clock by fixed spans so that the splash's delayed start can fall due. The privacy dialog holds
 * the splash until the user agrees, and MainActivity is then built from the exact intent the
 * splash started. Within one test, a second splash shows no new consent dialog. A further test
 * covers a splash destroyed before its delay ends, and the last one checks that ARouter's route
 * tables resolve two paths to their activities.
 */
package com.nj.baijiayun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.SplashActivity;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.widget.dialog.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** The app starts from its manifest: privacy consent on the first launch, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchAsksConsentThenOpensMainTabsAndSecondLaunchSkipsIt() {
        // This shows that the application class declared in the manifest was the one created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BjyApp);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // Three seconds of looper time pass while the dialog is still up, and nothing may be
        // started while consent is pending.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull("nothing opens before consent", shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Two seconds after agreeing are enough for the splash's delay to fall due and start the
        // next screen.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is passed to the builder, so MainActivity starts exactly as the
        // splash asked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bnv_main_tabs)).getMenu();
        assertEquals(3, tabs.size());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getShownDialogs covers every dialog shown in this test, so a count of exactly one
        // PrivacyDialog means the second splash kept the consent given earlier.
        assertEquals("no second consent dialog", 1, ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof PrivacyDialog).count());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoMainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // The activity is paused, stopped and destroyed after consent but before the delay runs
        // out, so the pending start must not fire for a finished activity.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void routeTablesResolveThePathsTheAppNavigatesTo() {
        Postcard detail = ARouter.getInstance().build("/course/detail");
        // completion looks the postcard's path up in the route tables and fills in its destination
        // class, which is then compared.
        LogisticsCenter.completion(detail);
        assertEquals(WxCourseDetailActivity.class, detail.getDestination());

        Postcard login = ARouter.getInstance().build("/public/login");
        LogisticsCenter.completion(login);
        assertEquals(LoginActivity.class, login.getDestination());
    }
}
