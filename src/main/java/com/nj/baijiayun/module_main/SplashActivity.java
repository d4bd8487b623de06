/*
 * Splash screen that gates entry on privacy consent. onCreate shows the privacy dialog when the
 * app config asks for the reminder and enters only after agreement; otherwise it enters at once.
 * Entering posts a permission-granted event on the RxBus, starts MainActivity 2 seconds later, and
 * finishes the splash 1 second after that, with no transition animation. All delays run on one
 * Handler, which is cleared in onDestroy.
 */
package com.nj.baijiayun.module_main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.nj.baijiayun.basic.rxbus.RxBus;
import com.nj.baijiayun.module_main.bean.RxPrivatePermissionBean;
import com.nj.baijiayun.module_public.helper.AppConfigManager;
import com.nj.baijiayun.module_public.widget.dialog.PrivacyDialog;

import androidx.annotation.Nullable;

public class SplashActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler();

    /**
     * The event is posted before the delay, so listeners learn of consent about 2 seconds before
     * MainActivity starts.
     */
    private void enterApp() {
        postPermissionEvent();
        scheduleMainStart();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        mHandler.postDelayed(this::finish, 1000);
    }

    private void postPermissionEvent() {
        RxPrivatePermissionBean rxPrivatePermissionBean = new RxPrivatePermissionBean(true);
        RxBus.getInstance().post(rxPrivatePermissionBean);
    }

    private void scheduleMainStart() {
        mHandler.postDelayed(this::startMainActivity, 2000);
    }

    /**
     * Only the dialog's agree listener calls enterApp, so without agreement the splash does not
     * move on.
     */
    private void checkPrivacyAndEnter() {
        if (AppConfigManager.shouldShowReminder()) {
            new PrivacyDialog(this)
                    .setOnAgreeListener(() -> enterApp())
                    .show();
        } else {
            enterApp();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPrivacyAndEnter();
    }

    @Override
    protected void onDestroy() {
        // Removes pending start and finish callbacks, so a splash destroyed early never launches
        // MainActivity afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
