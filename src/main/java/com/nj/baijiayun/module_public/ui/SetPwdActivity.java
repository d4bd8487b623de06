/*
 * Gathers the code and the two password entries for the register presenter. The phone comes from
 * the signed-in user in UserManager, not from an input. The single flag isFromAppInner decides
 * both whether the code row is shown and where getCode takes the code from, so the two stay in
 * step. initViews relies on isFromAppInner already having been read from the intent.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.RegisterContract;
import com.nj.baijiayun.module_public.helper.CountdownHandler;
import com.nj.baijiayun.module_public.helper.CountdownHelper;
import com.nj.baijiayun.module_public.helper.UserManager;

/**
 * Sets the password of the signed-in user. Right after a code login ("isFromAppInner" false) the
 * "smsCode" of that login is used; opened from inside the app, the user asks for a new code.
 * The presenter's submit sends the code and its sendCode saves the password.
 */
@Route(path = "/public/set_pwd")
public class SetPwdActivity extends BaseAppActivity<RegisterContract.Presenter> implements RegisterContract.View2 {

    private boolean isFromAppInner;
    private String smsCode;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private CountdownHandler countDown;

    @Override
    protected void readIntentExtras() {
        // Without the extra the screen acts as opened from inside the app, so the code row is
        // shown and the typed code is used.
        isFromAppInner = getIntent().getBooleanExtra("isFromAppInner", true);
        // Kept only for the case where isFromAppInner is false, where it stands in for the code
        // field.
        smsCode = getIntent().getStringExtra("smsCode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_set_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setPageTitle(R.string.public_set_pwd_title);
        ((TextView) findViewById(R.id.tv_phone)).setText(getPhone());
        // After a code login the row is GONE, since the code of that login is sent instead of a
        // new one.
        findViewById(R.id.ll_code).setVisibility(isFromAppInner ? View.VISIBLE : View.GONE);
        codeEdit = findViewById(R.id.edit_code);
        pwdEdit = findViewById(R.id.edit_pwd);
        confirmPwdEdit = findViewById(R.id.edit_confirm_pwd);
    }

    @Override
    protected void bindListeners() {
        countDown = CountdownHelper.bindSendCodeButton(findViewById(R.id.tv_get_code), () -> mPresenter.submit());
        findViewById(R.id.tv_submit).setOnClickListener(v -> mPresenter.sendCode());
    }

    @Override
    public String getPhone() {
        // Read from the current user on every call, so it follows the session; the same value
        // fills tv_phone in initViews.
        return UserManager.getInstance().current().getMobile();
    }

    @Override
    public String getCode() {
        // With isFromAppInner false this returns the "smsCode" extra as passed, null if it was
        // missing, and the code field is ignored.
        return isFromAppInner ? codeEdit.getText().toString() : smsCode;
    }

    @Override
    public String getPwd() {
        return pwdEdit.getText().toString();
    }

    @Override
    public String getConfirmPwd() {
        return confirmPwdEdit.getText().toString();
    }

    @Override
    public void startCountDown() {
        countDown.startCountdown();
    }

    @Override
    public void endCountDown() {
        countDown.resetCountdown();
    }
}
