package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.BindPhoneContract;
import com.nj.baijiayun.module_public.helper.CountdownHandler;
import com.nj.baijiayun.module_public.helper.CountdownHelper;

/**
 * Binds a phone number to an account signed in through a third party. It is opened with the
 * "openId" and "loginType" extras of that sign-in, which BindPhoneModule hands to the presenter.
 */
public class BindPhoneActivity extends BaseAppActivity<BindPhoneContract.Presenter> implements BindPhoneContract.View2 {

    private EditText phoneEdit;
    private EditText codeEdit;
    private CountdownHandler countDown;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_bind_phone;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setPageTitle(R.string.public_bind_phone_title);
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
    }

    @Override
    protected void bindListeners() {
        countDown = CountdownHelper.bindSendCodeButton(findViewById(R.id.tv_get_code), () -> mPresenter.sendCode());
        findViewById(R.id.tv_submit).setOnClickListener(v -> mPresenter.submit());
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void stopCountDown() {
        countDown.resetCountdown();
    }
}
