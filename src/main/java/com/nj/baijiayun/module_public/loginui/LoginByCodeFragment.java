/*
 * Shows the SMS-code login screen and forwards user actions to an injected SmsLoginPresenter,
 * which reads the input back through getPhone and getCode. bindListeners attaches handlers to
 * views that initView looked up, so initView must run first. The send-code button is wired through
 * CountdownHelper in initView, and its returned handler lets stopCountDown reset the countdown.
 * Login is gated on the hosting LoginActivity's agreement check, and switching to password login
 * clears both inputs before asking the presenter to show that screen.
 */
package com.nj.baijiayun.module_public.loginui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract.SmsLoginPresenter;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract.SmsLoginView;
import com.nj.baijiayun.module_public.helper.CountdownHandler;
import com.nj.baijiayun.module_public.helper.CountdownHelper;
import com.nj.baijiayun.module_public.ui.LoginActivity;

public class LoginByCodeFragment extends BaseFragment<SmsLoginPresenter> implements SmsLoginView {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView loginByPwdView;
    private TextView loginView;
    /**
     * Handler returned by CountdownHelper for the get-code button; it stays null until initView
     * runs, which is why stopCountDown checks it.
     */
    private CountdownHandler countDown;

    @Override
    protected int getLayoutId() {
        return R.layout.public_fragment_login_by_code;
    }

    @Override
    protected void initView(View mContextView) {
        phoneEdit = mContextView.findViewById(R.id.edit_phone);
        codeEdit = mContextView.findViewById(R.id.edit_code);
        loginByPwdView = mContextView.findViewById(R.id.tv_login_by_pwd);
        loginView = mContextView.findViewById(R.id.tv_login);
        // Clicking the button calls onGetCodeClick; the returned handler is kept so a later
        // stopCountDown can reset the countdown.
        countDown = CountdownHelper.bindSendCodeButton(mContextView.findViewById(R.id.tv_get_code), this::onGetCodeClick);
    }

    private void onGetCodeClick() {
        presenter.sendCode();
    }

    private void onLoginClick(View view) {
        // The cast assumes the host is LoginActivity, and any other host throws
        // ClassCastException; when the agreement check fails, no login request is made.
        if (((LoginActivity) getActivity()).checkAgreeProtocolPass()) {
            presenter.loginWithCode();
        }
    }

    private void onLoginByPwdClick(View view) {
        // Inputs are cleared first so the fields are empty if this screen is shown again.
        clearInputs();
        presenter.showPwdLogin();
    }

    private void clearInputs() {
        phoneEdit.setText("");
        codeEdit.setText("");
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public void bindListeners() {
        loginByPwdView.setOnClickListener(this::onLoginByPwdClick);
        loginView.setOnClickListener(this::onLoginClick);
    }

    @Override
    public String getCode() {
        // Returns the raw text without trimming; an empty field yields an empty string.
        return codeEdit.getText().toString();
    }

    @Override
    public void stopCountDown() {
        if (countDown != null) {
            countDown.resetCountdown();
        }
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

}
