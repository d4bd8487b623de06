/*
 * Drives the account flows through real activities under Robolectric, against the server that
 * ServerTest runs, whose log and issued SMS codes the tests read back. The private helpers build
 * on one another: openLogin routes to the login screen and opens it, requestCode types a number
 * and polls the server for the code it sent, and loginByCode and loginByPassword compose these.
 * UserManager is a shared singleton, so a session started on one screen is seen by the next within
 * a test. The tests after the divider check refusals: missing or bad phone, wrong code, unticked
 * agreement, mismatched passwords and a deleted account.
 */
package com.nj.baijiayun.module_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nj.baijiayun.ServerTest;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.loginui.LoginByCodeFragment;
import com.nj.baijiayun.module_public.loginui.LoginByPwdFragment;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.ui.ProtocolActivity;
import com.nj.baijiayun.module_public.ui.SetPwdActivity;
import com.nj.baijiayun.module_public.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The account jobs, each from the app's own screens against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    /**
     * A number that is not among the seeded accounts. Code login with it signs up a new user, as
     * codeLoginOfNewNumberSignsUpAndGoesOnToSetPassword asserts.
     */
    private static final String NEW_MOBILE = "13912345678";
    /** Accounts of the server's starting data (stubs/schoolapi/school-data.json). */
    private static final String LI_MING = "13800000001";
    /**
     * The password the server's data holds for the first seeded account. loginByPassword with it
     * reaches an active session.
     */
    private static final String LI_MING_PASSWORD = "study123";
    private static final String WANG_FANG = "13800000002";

    /**
     * Resolves a resource with format arguments, so assertions compare against the same text the
     * app builds. For example, public_get_code_fmt with 60 gives the countdown label.
     */
    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private LoginActivity openLogin() {
        // Navigation goes through the ARouter route rather than a direct Intent, so the route's
        // mapping is exercised too. The Intent it started is awaited and handed to open.
        ARouter.getInstance().build("/public/login").navigation();
        return open(LoginActivity.class, awaitStarted(LoginActivity.class));
    }

    /**
     * Works on any screen that has edit_phone and tv_get_code. It returns the code the server
     * recorded for that number and SMS type; the type must match the server's category, and
     * "login", "getPassword" and "loginOauth" are the ones used here.
     */
    private String requestCode(Activity screen, String mobile, String smsType) {
        type(screen.getWindow().getDecorView(), R.id.edit_phone, mobile);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The click sends the request asynchronously, so reading smsCode at once could return
        // null. The poll blocks until the server has issued the code.
        await(() -> smsCode(mobile, smsType) != null);
        return smsCode(mobile, smsType);
    }

    private LoginActivity loginByCode(String mobile) {
        LoginActivity login = openLogin();
        String code = requestCode(login, mobile, "login");
        type(login.getWindow().getDecorView(), R.id.edit_code, code);
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // Returns only once the session is active, and hands back the login screen so callers can
        // check that it finished.
        await(() -> UserManager.getInstance().isActive());
        return login;
    }

    private LoginActivity showPasswordLogin() {
        LoginActivity login = openLogin();
        // The link swaps the fragment in fl_login_container. Idling the main looper commits that
        // transaction before the password form's views are looked up.
        login.findViewById(R.id.tv_login_by_pwd).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * agree lets callers test the refusal. The method does not wait for a result, so callers await
     * isActive or a toast themselves.
     */
    private LoginActivity loginByPassword(String mobile, String password, boolean agree) {
        LoginActivity login = showPasswordLogin();
        type(login.getWindow().getDecorView(), R.id.edit_phone, mobile);
        type(login.getWindow().getDecorView(), R.id.edit_pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(agree);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    private MainActivity openMineTab() {
        // setup runs create, start and resume, so the tab bar is laid out before it is used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main_tabs);
        // Index 2 is the third menu item, the tab this helper is named for. The idle lets the
        // fragment switch finish before its views are read.
        tabs.setSelectedItemId(tabs.getMenu().getItem(2).getItemId());
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void mineTabOpensLoginScreenWithCodeLogin() {
        MainActivity main = openMineTab();
        // Tapping the name while signed out starts the login screen, which must show the code form
        // first.
        main.findViewById(R.id.tv_name).performClick();
        LoginActivity login = open(LoginActivity.class, awaitStarted(LoginActivity.class));
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_login_container) instanceof LoginByCodeFragment);
    }

    @Test
    public void getCodeSendsLoginSmsAndCountsDownSixtySeconds() {
        LoginActivity login = openLogin();
        requestCode(login, NEW_MOBILE, "login");
        TextView button = login.findViewById(R.id.tv_get_code);
        assertFalse(button.isEnabled());
        // Right after the request, the button is disabled and shows the countdown format at 60.
        assertEquals(string(R.string.public_get_code_fmt, 60), button.getText().toString());
        // This advances the paused main looper's clock by 62 s, past the 60 s countdown with
        // margin, so every tick runs. Afterwards the button is enabled again with the plain
        // send-code label.
        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(string(R.string.common_sendcode), button.getText().toString());
    }

    @Test
    public void codeLoginOfNewNumberSignsUpAndGoesOnToSetPassword() {
        LoginActivity login = loginByCode(NEW_MOBILE);
        assertTrue(login.isFinishing());
        assertEquals(NEW_MOBILE, UserManager.getInstance().current().getMobile());
        Intent setPwd = awaitStarted(SetPwdActivity.class);
        // The default is true, so this passes only if the extra was put explicitly as false.
        assertFalse(setPwd.getBooleanExtra("isFromAppInner", true));
        // The login code is forwarded to the set-password screen. That is why
        // newUserSetsPasswordWithTheLoginCode needs no second SMS.
        assertEquals(smsCode(NEW_MOBILE, "login"), setPwd.getStringExtra("smsCode"));
    }

    @Test
    public void loginLinksSwitchBetweenCodeAndPasswordForms() {
        LoginActivity login = showPasswordLogin();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_login_container) instanceof LoginByPwdFragment);
        login.findViewById(R.id.tv_login_by_code).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_login_container) instanceof LoginByCodeFragment);
    }

    @Test
    public void passwordLoginSignsInExistingUser() {
        LoginActivity login = loginByPassword(LI_MING, LI_MING_PASSWORD, true);
        await(() -> UserManager.getInstance().isActive());
        // The nickname comes from the server's record for the account, so this shows that the user
        // was read from the login reply.
        assertEquals("Li Ming", UserManager.getInstance().current().getNickname());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItWithSmsCode() {
        LoginActivity login = showPasswordLogin();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so it is consumed
        // here and passed on to open.
        Intent forget = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), forget.getComponent().getClassName());
        ForgetPwdActivity screen = open(ForgetPwdActivity.class, forget);
        // The reset uses its own SMS type, separate from login codes.
        String code = requestCode(screen, WANG_FANG, "getPassword");
        type(screen.getWindow().getDecorView(), R.id.edit_code, code);
        type(screen.getWindow().getDecorView(), R.id.edit_new_pwd, "newpass9");
        type(screen.getWindow().getDecorView(), R.id.edit_new_pwd_again, "newpass9");
        screen.findViewById(R.id.tv_submit).performClick();
        // The success toast is compared as literal text.
        assertEquals("找回密码成功", awaitToast());
        assertTrue(screen.isFinishing());

        // Logging in with the new password proves the server stored it.
        loginByPassword(WANG_FANG, "newpass9", true);
        await(() -> UserManager.getInstance().isActive());
    }

    @Test
    public void newUserSetsPasswordWithTheLoginCode() {
        loginByCode(NEW_MOBILE);
        // This is the set-password screen that code login started for the new number. Its phone
        // field shows that number.
        SetPwdActivity screen = open(SetPwdActivity.class, awaitStarted(SetPwdActivity.class));
        assertEquals(NEW_MOBILE, ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        type(screen.getWindow().getDecorView(), R.id.edit_pwd, "first-pass");
        type(screen.getWindow().getDecorView(), R.id.edit_confirm_pwd, "first-pass");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("设置密码成功", awaitToast());
        assertTrue(screen.isFinishing());
        // The server logs each stored password with its mobile number.
        assertTrue(server.log().contains("password set " + NEW_MOBILE));
    }

    @Test
    public void bindPhoneAfterThirdPartySignInLogsIn() {
        // The screen is opened directly with the extras a prior third-party sign-in supplies. The
        // code is then requested under the loginOauth type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("openId", "wx-openid-7f3a").putExtra("loginType", 3);
        BindPhoneActivity screen = open(BindPhoneActivity.class, intent);
        String code = requestCode(screen, NEW_MOBILE, "loginOauth");
        type(screen.getWindow().getDecorView(), R.id.edit_code, code);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(string(R.string.public_bind_phone_success), awaitToast());
        // Binding signs the user in under the bound number.
        assertEquals(NEW_MOBILE, UserManager.getInstance().current().getMobile());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsLogOutEndsSessionOnServerAndOpensLogin() {
        loginByPassword(LI_MING, LI_MING_PASSWORD, true);
        await(() -> UserManager.getInstance().isActive());
        // The settings entry lives on the Mine tab, so the main activity is built first.
        openMineTab().findViewById(R.id.tv_settings).performClick();
        SettingsActivity settings = open(SettingsActivity.class, awaitStarted(SettingsActivity.class));
        settings.findViewById(R.id.tv_logout).performClick();
        // Logging out both clears the local session and opens login. The server log shows the
        // logout call for that number.
        awaitStarted(LoginActivity.class);
        assertFalse(UserManager.getInstance().isActive());
        assertTrue(server.log().contains("logout " + LI_MING));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void userAgreementOpensAndShowsServerText() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_user_protocol).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ProtocolActivity protocol = open(ProtocolActivity.class, intent);
        TextView detail = protocol.findViewById(R.id.tv_detail);
        // The agreement text is loaded from the server, so the view is polled until a known phrase
        // appears.
        await(() -> detail.getText().toString().contains("By creating an account"));
    }

    @Test
    public void sessionIsSavedRestoredAndSent() throws Exception {
        loginByPassword(LI_MING, LI_MING_PASSWORD, true);
        await(() -> UserManager.getInstance().isActive());
        String token = UserManager.getInstance().getToken();

        // the next start reads the saved user back
        java.lang.reflect.Field user = UserManager.class.getDeclaredField("user");
        // The field is private, so reflection needs access turned on.
        user.setAccessible(true);
        // A null target works only because the field is static. Clearing it makes the next
        // instance rebuild the session rather than reuse the one in memory.
        user.set(null, null);
        // The token assertion after this passes only if the saved session was read back from
        // storage.
        new UserManager();
        assertEquals(token, UserManager.getInstance().getToken());

        // the token goes with each request: the mine tab shows the user's own counts
        MainActivity main = openMineTab();
        TextView courses = main.findViewById(R.id.tv_course_num);
        // The count 2 comes from the seeded data for this account. It appears only if the request
        // carried the restored token.
        await(() -> courses.getText().toString().equals(string(R.string.main_mine_course_num, 2)));
    }

    @Test
    public void refusedTokenAtStartEndsSessionAndOpensLoginOnce() throws Exception {
        loginByPassword(LI_MING, LI_MING_PASSWORD, true);
        await(() -> UserManager.getInstance().isActive());
        // server is a field of ServerTest and is reassigned here, so later log lookups read the
        // new server.
        server.stop();
        server = freshServer(); // it no longer knows the saved token

        MainActivity main = openMineTab();
        // The refused token starts the login screen, and this consumes that first Intent.
        awaitStarted(LoginActivity.class);
        // the login screen is closed: Mine shows the signed-out user
        TextView name = main.findViewById(R.id.tv_name);
        await(() -> name.getText().toString().equals(string(R.string.main_mine_login)));
        assertFalse(UserManager.getInstance().isActive());
        // This reaches OkHttp's dispatcher through Retrofit's call factory. Waiting until no calls
        // run ensures every request has reached the log before the count below.
        Dispatcher calls = ((OkHttpClient) HttpManager.getInstance().getRetrofit().callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        // Exactly one refused request to the user-center endpoint is allowed, so the tab must not
        // repeat it after the refusal.
        assertEquals("Mine asked once", 1, server.log().stream().filter("token refused on api/app/getUCenterInfo"::equals).count());
        // The first login Intent was consumed above. A second one would still be queued here.
        assertNull("one login screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- the checks these jobs rest on ----

    @Test
    public void codeLoginRejectsMissingOrMalformedPhoneAndWrongCode() {
        LoginActivity login = openLogin();
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // With an empty phone field, the click is refused with the check-phone toast and the
        // countdown must not start.
        getCode.performClick();
        assertEquals(string(R.string.public_check_phone), awaitToast());
        assertTrue("countdown stopped", getCode.isEnabled());

        type(login.getWindow().getDecorView(), R.id.edit_phone, "12345");
        getCode.performClick();
        // A five-digit number gets a different toast, the literal English message, and again no
        // countdown.
        assertEquals("Invalid phone number", awaitToast());
        assertTrue(getCode.isEnabled());

        String code = requestCode(login, NEW_MOBILE, "login");
        // Picks a code sure to differ from the issued one: 000001 if the server happened to issue
        // 000000, else 000000.
        type(login.getWindow().getDecorView(), R.id.edit_code, code.equals("000000") ? "000001" : "000000");
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("Wrong verification code", awaitToast());
        assertFalse(UserManager.getInstance().isActive());
    }

    @Test
    public void passwordLoginNeedsAgreementAndTheRightPassword() {
        LoginActivity login = loginByPassword(LI_MING, LI_MING_PASSWORD, false);
        // The agreement check fires before any request is sent.
        assertEquals(string(R.string.public_check_agree_protocol), awaitToast());

        // The phone field still holds the account's number from loginByPassword, so only the
        // password changes.
        type(login.getWindow().getDecorView(), R.id.edit_pwd, "not-" + LI_MING_PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("Wrong phone number or password", awaitToast());
        assertFalse(UserManager.getInstance().isActive());
        // No server log line starts with "login", so neither the unticked attempt nor the wrong
        // password produced a logged login.
        assertTrue("no login went through", server.log().stream().noneMatch(line -> line.startsWith("login")));
    }

    @Test
    public void forgotPasswordRejectsMismatchedConfirmation() {
        // The screen is opened with a phone extra, and no code is requested. The test only needs
        // the two passwords to differ.
        ForgetPwdActivity screen = open(ForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra("phone", WANG_FANG));
        type(screen.getWindow().getDecorView(), R.id.edit_code, "123456");
        type(screen.getWindow().getDecorView(), R.id.edit_new_pwd, "newpass9");
        type(screen.getWindow().getDecorView(), R.id.edit_new_pwd_again, "newpass8");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次密码不一致", awaitToast());
        // The screen stays open after the mismatch toast.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void settingsCancelAccountDeletesItOnServer() {
        loginByPassword(LI_MING, LI_MING_PASSWORD, true);
        await(() -> UserManager.getInstance().isActive());
        // Opened directly rather than from the Mine tab, unlike the logout test.
        SettingsActivity settings = open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.findViewById(R.id.tv_cancel_account).performClick();
        awaitStarted(LoginActivity.class);
        assertFalse(UserManager.getInstance().isActive());

        loginByPassword(LI_MING, LI_MING_PASSWORD, true);
        // After deletion, the same credentials get the server's wrong-credentials message.
        assertEquals("Wrong phone number or password", awaitToast());
    }
}
