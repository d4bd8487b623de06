package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.loginui.LoginByCodeFragment;

/**
 * The login screen. It opens with code login; the login fragments switch between code and
 * password login through start and pop. Below them sit the consent box and the links to the user
 * agreement and the privacy policy.
 */
@Route(path = "/public/login")
public class LoginActivity extends BaseActivity<LoginContract.ProtocolPresenter> implements LoginContract.ProtocolView {

    private CheckBox agreeProtocolBox;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        agreeProtocolBox = findViewById(R.id.cb_agree_protocol);
        // after a restart the fragment manager brings the fragments back itself
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_login_container, new LoginByCodeFragment())
                    .commit();
        }
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> mPresenter.openUserProtocol(this));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> mPresenter.openPrivacyPolicy(this));
    }

    /**
     * Shows fragment in place of the current login form; pop goes back to the previous one.
     */
    public void start(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean checkAgreeProtocolPass() {
        if (!agreeProtocolBox.isChecked()) {
            showToastMsg(R.string.public_check_agree_protocol);
            return false;
        }
        return true;
    }
}
