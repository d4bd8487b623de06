package com.nj.baijiayun;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.nj.baijiayun.basic.utils.ContextHolder;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.UserManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import schoolapi.SchoolApiServer;

/**
 * Runs each test against a fresh stand-in API server (stubs/schoolapi) where the school.api.baseUrl
 * setting points the app (the pom sets it), with no user signed in.
 */
public abstract class ServerTest {
    protected SchoolApiServer server;

    @Before
    public void startServer() throws IOException {
        server = freshServer();
        UserManager.getInstance().stop();
        pointRouterAtThisApp();
    }

    /**
     * ARouter initialises once per JVM and keeps the first test's Application, and so does
     * ContextHolder; the app's process has one, so each test hands them its own. The fast-tap guard
     * keeps the time of the JVM's last tap, while Robolectric's clock starts again in each test:
     * each test starts with no tap before it.
     */
    private static void pointRouterAtThisApp() {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            setStatic(router, "mContext", RuntimeEnvironment.getApplication());
            setStatic(router, "mHandler", new Handler(Looper.getMainLooper()));
            setStatic(LogisticsCenter.class, "mContext", RuntimeEnvironment.getApplication());
            setStatic(ContextHolder.class, "context", RuntimeEnvironment.getApplication());
            setStatic(ClickUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A server with the starting data, on the port the app is pointed at. */
    protected static SchoolApiServer freshServer() throws IOException {
        return SchoolApiServer.start(URI.create(System.getProperty("school.api.baseUrl")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until done holds: answers come from the server on other threads. The
     * limit only ends a test that would wait for ever; a loaded 2-core machine needs its margin.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next toast and returns its text. */
    protected static String awaitToast() {
        int before = ShadowToast.shownToastCount();
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last SMS code the server "sent" to mobile. */
    protected String smsCode(String mobile, String type) {
        Pattern sent = Pattern.compile("SMS to " + mobile + " \\(" + type + "\\): (\\d+)");
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = sent.matcher(log.get(i));
            if (m.matches()) {
                return m.group(1);
            }
        }
        return null;
    }

    /** Waits for the app to start an activity (ARouter starts them from the application). */
    protected static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(screen.getName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = next;
            return next != null;
        });
        return started[0];
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(View root, int id, String text) {
        TextView field = root.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }
}
