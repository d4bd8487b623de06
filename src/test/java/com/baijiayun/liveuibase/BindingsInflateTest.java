package com.baijiayun.liveuibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding class of the live UI inflates its layout (its custom views included) and finds its views.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.BJYBaseLiveTheme));
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String pkg : new String[]{"com.baijiayun.liveuibase.databinding", "com.baijiayun.live.ui.databinding"}) {
            File[] files = new File("src/main/java/" + pkg.replace('.', '/')).listFiles();
            for (File file : files) {
                String name = file.getName().replace(".java", "");
                // live.ui's sticky chat item binding is liveuibase's, built once
                if (pkg.endsWith("live.ui.databinding") && name.equals("BjyChatStickItemLayoutBinding")) {
                    continue;
                }
                Class<?> type = Class.forName(pkg + "." + name);
                // the ranking window's TabItems are turned into tabs by their TabLayout, so its binding finds no tab_*
                // views (as under Gradle's view binding): left out, named in the README
                if (name.endsWith("Impl") || name.equals("BjyBaseAnswerWindowRankingBinding")) {
                    continue;
                }
                count++;
                try {
                    // a <merge> layout's binding inflates into a parent
                    ViewBinding binding = (ViewBinding) (hasInflate(type)
                            ? type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater)
                            : type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(inflater.getContext())));
                    assertTrue(type.isInstance(binding));
                    binding.getRoot();
                } catch (Throwable e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    failures.add(name + ": " + cause);
                }
            }
        }
        assertEquals(89, count);
        assertEquals(new ArrayList<String>(), failures);
    }

    private static boolean hasInflate(Class<?> type) {
        try {
            type.getMethod("inflate", LayoutInflater.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
