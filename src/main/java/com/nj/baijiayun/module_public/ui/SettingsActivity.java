/*
 * Builds the settings menu and runs the two requests that end a session. Logout and account
 * cancellation share endSession, which sends the request off the main thread and handles the
 * answer on it. A request that ends the session goes through leave, which clears UserManager and
 * then closes the screen. The two differ only in whether a failed request still ends the session.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.basic.rxlife.RxLife;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settings: the user agreement, the privacy policy and, for a signed-in user, signing out and
 * cancelling the account. Both end the session and go back to the login screen.
 */
@Route(path = "/public/settings")
public class SettingsActivity extends BaseAppActivity<LoginContract.ProtocolPresenter> implements LoginContract.ProtocolView {

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_settings;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setPageTitle(R.string.public_settings_title);
        // One visibility value is computed from UserManager and applied to both session entries,
        // so a signed-out user sees neither.
        int signedIn = UserManager.getInstance().isActive() ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_logout).setVisibility(signedIn);
        findViewById(R.id.tv_cancel_account).setVisibility(signedIn);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> mPresenter.openUserProtocol(this));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> mPresenter.openPrivacyPolicy(this));
        // the session ends here whatever the server answers
        findViewById(R.id.tv_logout).setOnClickListener(v -> endSession(service().logout(), true));
        // Cancelling keeps the session when the request fails: the error message is shown and the
        // user stays signed in.
        findViewById(R.id.tv_cancel_account).setOnClickListener(v -> endSession(service().cancelAccount(), false));
    }

    /**
     * A new service object is created from the shared HTTP client on each click.
     */
    private ApiService service() {
        return HttpManager.getInstance().getClient().create(ApiService.class);
    }

    /**
     * evenOnFailure decides what a failed request does: true still ends the session, while false
     * only shows the error message. The subscription is tied to this activity's lifecycle through
     * RxLife.bindLifecycle.
     */
    private void endSession(Observable<BaseResponse> call, boolean evenOnFailure) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse res) {
                        leave();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (evenOnFailure) {
                            leave();
                        } else {
                            showToastMsg(e.getMessage());
                        }
                    }
                });
    }

    private void leave() {
        // The user is cleared before the screen closes, so whatever shows next already sees no
        // active user.
        UserManager.getInstance().reset();
        finish();
    }

    /**
     * Nothing here needs the consent, so it always passes.
     */
    @Override
    public boolean checkAgreeProtocolPass() {
        return true;
    }
}
