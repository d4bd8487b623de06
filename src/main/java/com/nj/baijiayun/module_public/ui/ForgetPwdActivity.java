/*
 * Collects the phone, the SMS code and the new password, typed twice, for the reset presenter. The
 * presenter reads the fields through the getters and drives the code button's countdown through
 * startCountDown and endCountDown. The views are looked up in initViews and the countdown handler
 * is made in bindListeners, so the getters and countdown calls work only after both have run.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.ResetPasswordContract;
import com.nj.baijiayun.module_public.helper.CountdownHandler;
import com.nj.baijiayun.module_public.helper.CountdownHelper;

/**
 * Resets a forgotten password with an SMS code. The "phone" extra, when given, fills the phone
 * field.
 */
@Route(path = "/public/forget_pwd")
public class ForgetPwdActivity extends BaseAppActivity<ResetPasswordContract.Presenter> implements ResetPasswordContract.View2 {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPwdEdit;
    private EditText newPwdAgainEdit;
    private CountdownHandler countDown;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_forget_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setPageTitle(R.string.public_forget_pwd_title);
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
        newPwdEdit = findViewById(R.id.edit_new_pwd);
        newPwdAgainEdit = findViewById(R.id.edit_new_pwd_again);
        // With no "phone" extra, getStringExtra gives null and the field is left empty.
        phoneEdit.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void bindListeners() {
        // The returned handler is kept so startCountDown and endCountDown drive the same button
        // the presenter's sendCode is bound to.
        countDown = CountdownHelper.bindSendCodeButton(findViewById(R.id.tv_get_code), () -> mPresenter.sendCode());
        findViewById(R.id.tv_submit).setOnClickListener(v -> mPresenter.submit());
    }

    /**
     * Each getter reads the current text on every call, untrimmed, so spaces the user typed reach
     * the presenter as they are.
     */
    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return newPwdEdit.getText().toString();
    }

    @Override
    public String getNewPwdAgain() {
        return newPwdAgainEdit.getText().toString();
    }

    @Override
    public String getCodeStr() {
        return codeEdit.getText().toString();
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
