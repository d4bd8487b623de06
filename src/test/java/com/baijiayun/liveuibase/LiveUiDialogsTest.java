/*
 * Each test builds a themed AppCompatActivity through activity(), puts a dialog fragment, a
 * fragment or a view on it, and drains Robolectric's main looper so that posted work and fragment
 * transactions run before any checks. The CDN and reminder tests record each listener call in a
 * list, so both the values and their order are checked, and each then asserts that the dialog
 * removed itself after the choice. The fragment test rebuilds the settings page through the
 * fragment manager's factory. The progress-dots test draws onto a Canvas that only records which
 * circle is fully opaque, and moves the fake clock on between draws.
 */
package com.baijiayun.liveuibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baijiayun.liveuibase.ppt.RemindDialog;
import com.baijiayun.liveuibase.widgets.common.DotProgressView;
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingNavigationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live UI's small dialogs on their base dialog fragment: the CDN line chooser and the clear-all reminder;
 * the settings' navigation page made again as after a process restore; the progress dots' steps.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUiDialogsTest {

    /**
     * The theme is set before setup(), because setup() runs onCreate, and any layout inflated from
     * then on already needs the live theme's attributes.
     */
    private AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.BJYBaseLiveTheme);
        return controller.setup().get();
    }

    @Test
    public void cdnDialogListsLinesAndReportsTheChosenOne() {
        AppCompatActivity activity = activity();
        CDNSwitchDialog dialog = new CDNSwitchDialog();
        dialog.setCount(3);
        dialog.setIndex(1);
        List<Integer> chosen = new ArrayList<>();
        // The listener receives the index of the chosen line, and each call appends it, so a
        // repeated or extra report would show up in the list.
        dialog.setItemClickListener(chosen::add);
        dialog.show(activity.getSupportFragmentManager(), "cdn");
        // Without this idle the show transaction has not run yet, and requireView() would have no
        // view to return.
        shadowOf(Looper.getMainLooper()).idle();

        RadioGroup group = dialog.requireView().findViewById(R.id.radio_group);
        assertEquals(3, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        ((RadioButton) group.getChildAt(2)).setChecked(true);
        // Checking button 2 is the user's pick: the listener must then have received 2, and the
        // dialog must have dismissed itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), chosen);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void remindDialogErasesAllOnConfirmAndReportsTheCheckBox() {
        AppCompatActivity activity = activity();
        List<String> calls = new ArrayList<>();
        RemindDialog dialog = new RemindDialog(new RemindDialog.RemindClickListener() {
            @Override
            public void eraseAll() {
                calls.add("eraseAll");
            }

            @Override
            public void check(boolean isChecked) {
                calls.add("check " + isChecked);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "remind");
        shadowOf(Looper.getMainLooper()).idle();

        // A tap on the label beside the checkbox is expected to tick the checkbox itself.
        dialog.requireView().findViewById(R.id.dialog_not_remind_tv).performClick();
        assertTrue(((CheckBox) dialog.requireView().findViewById(R.id.dialog_not_remind_cb)).isChecked());
        dialog.requireView().findViewById(R.id.dialog_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The order matters: confirming reports the checkbox state first, and only then asks to
        // erase everything.
        assertEquals(List.of("check true", "eraseAll"), calls);
        assertFalse(dialog.isAdded());
    }

    /** After a process restore the fragment manager makes the page again from its class name alone. */
    @Test
    public void theSettingsNavigationPageIsMadeAgainByItsName() {
        // The default factory builds the fragment by reflection from its class name alone, so this
        // passes only if the class has a public no-argument constructor.
        Fragment page = activity().getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClass().getClassLoader(), SettingNavigationFragment.class.getName());
        assertTrue(page instanceof SettingNavigationFragment);
    }

    /** The progress dots drawn again 100 ms into a step keep their lit dot; the next one is lit at 300 ms. */
    @Test
    public void progressDotsMoveOnEvery300MsHoweverOftenDrawn() {
        AppCompatActivity activity = activity();
        DotProgressView dots = new DotProgressView(activity);
        activity.setContentView(dots);
        List<Integer> lit = new ArrayList<>();
        // The canvas records only drawCircle calls: dot cycles through 0, 1, 2, so each frame is
        // taken to draw three circles, and the index of the one painted at full alpha 255 is
        // recorded as the lit dot.
        Canvas canvas = new Canvas() {
            private int dot;

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getAlpha() == 255) {
                    lit.add(dot);
                }
                dot = (dot + 1) % 3;
            }
        };
        // Worked steps: at 0 ms dot 0 is lit; at 100 ms dot 0 is still lit; after another 200 ms,
        // 300 ms in all, dot 1 is lit, giving 0, 0, 1.
        dots.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dots.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        dots.draw(canvas);
        assertEquals(List.of(0, 0, 1), lit);
    }
}
