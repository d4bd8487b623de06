package com.nj.baijiayun.module_public.di.request;

import android.app.Activity;
import android.content.Intent;

import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.module_public.ui.ProtocolActivity;

import javax.inject.Inject;

/**
 * Protocol presenter of the login screens: opens the user agreement or the privacy policy in
 * ProtocolActivity, which loads the text by the name it is given.
 */
public class AuthRepository extends LoginContract.ProtocolPresenter {
    ApiService apiService;

    @Inject
    public AuthRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void openUserProtocol(Activity activity) {
        openProtocol(activity, "user_register_contract");
    }

    @Override
    public void openPrivacyPolicy(Activity activity) {
        openProtocol(activity, "user_protect_contract");
    }

    private void openProtocol(Activity activity, String protocolName) {
        activity.startActivity(new Intent(activity, ProtocolActivity.class).putExtra("protocol", protocolName));
    }
}
