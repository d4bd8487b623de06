/*
 * It makes one scripted walk through the app and prints what it finds instead of asserting, and it
 * inherits ServerTest's server start and signed-out state. The splash is built first, the privacy
 * dialog is agreed to if one is showing, and the looper is advanced so the splash starts its next
 * screen. MainActivity is then built from that intent, and each bottom tab is selected in turn.
 * After each step print passes the window's view tree to collect, which gathers visible texts
 * depth first.
 */
package com.nj.baijiayun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Not a test: the README's start command. Starts the stand-in API server (stubs/schoolapi), then the app from its manifest (BjyApp, then the launcher
 * SplashActivity), agrees to the privacy dialog, follows the splash to MainActivity, opens each tab and
 * prints the texts each screen shows. Run with: mvn -q test -Dtest=AppTour
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour extends ServerTest {

    @Test
    public void tour() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The guard lets the walk go on whether or not a consent dialog came up.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            System.out.println("-> tap " + ((TextView) dialog.findViewById(R.id.tv_agree)).getText());
            dialog.findViewById(R.id.tv_agree).performClick();
        }
        // Two seconds of looper time let the splash's delay fall due after consent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("-> splash opens " + next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main_tabs);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            // Tabs are selected by the item id of each menu position, so the walk follows the
            // order of the bottom menu.
            tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
            // One second of looper time runs the tab's posted work before its texts are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            print("MainActivity, tab " + tabs.getMenu().getItem(i).getTitle(), main.getWindow().getDecorView());
        }
    }

    /**
     * Prints a header with the screen name, then each gathered text indented by two spaces, in the
     * order collect found them.
     */
    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + " ==");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown also accounts for the view's ancestors, so skipping a hidden view's whole
        // subtree loses no visible text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty texts are skipped, and newlines become spaces so that each text prints on one
            // line; a TextView is listed before any children it has.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
