package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.view.View;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.helper.UserManager;

/**
 * Settings: the user agreement, the privacy policy and, for a signed-in user, signing out.
 */
public class SettingsActivity extends BaseAppActivity<LoginContract.ProtocolPresenter> implements LoginContract.ProtocolView {

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_settings;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setPageTitle(R.string.public_settings_title);
        findViewById(R.id.tv_logout).setVisibility(UserManager.getInstance().isActive() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> mPresenter.openUserProtocol(this));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> mPresenter.openPrivacyPolicy(this));
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            UserManager.getInstance().stop();
            finish();
        });
    }

    /**
     * Nothing here needs the consent, so it always passes.
     */
    @Override
    public boolean checkAgreeProtocolPass() {
        return true;
    }
}
