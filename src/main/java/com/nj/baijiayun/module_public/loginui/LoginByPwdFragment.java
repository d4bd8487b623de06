/*
 * Shows the password login screen and hands login to an injected PwdLoginPresenter, which reads
 * the input through getPhone and getPwd. bindListeners attaches click handlers to the views found
 * in initView, so initView must run first. Forgot-password opens ForgetPwdActivity, and login is
 * gated on the hosting LoginActivity's agreement check. Switching to code login clears the inputs
 * and asks LoginActivity to pop this screen; the code fragment instead goes through its presenter.
 */
package com.nj.baijiayun.module_public.loginui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.widget.EyeEditText;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract.PwdLoginPresenter;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract.PwdLoginView;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;

public class LoginByPwdFragment extends BaseFragment<PwdLoginPresenter> implements PwdLoginView {

    private EditText phoneEdit;
    private EyeEditText pwdEdit;
    private TextView forgetPwdView;
    private TextView loginByCodeView;
    private TextView loginView;

    @Override
    protected int getLayoutId() {
        return R.layout.public_fragment_login_by_pwd;
    }

    @Override
    protected void initView(View mContextView) {
        phoneEdit = mContextView.findViewById(R.id.edit_phone);
        pwdEdit = mContextView.findViewById(R.id.edit_pwd);
        forgetPwdView = mContextView.findViewById(R.id.tv_forget_pwd);
        loginByCodeView = mContextView.findViewById(R.id.tv_login_by_code);
        loginView = mContextView.findViewById(R.id.tv_login);

    }

    private void onForgetPwdClick(View view) {
        // Starts ForgetPwdActivity with no flags, so the login activity stays on the back stack
        // beneath it.
        startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
    }

    /**
     * The presenter's loginWithPwd logs in with the phone and password.
     */
    private void onLoginClick(View view) {
        // Uses the same LoginActivity cast and agreement gate as the code screen; a failed check
        // sends no request.
        if (((LoginActivity) getActivity()).checkAgreeProtocolPass()) {
            presenter.loginWithPwd();
        }
    }

    private void onLoginByCodeClick(View view) {
        // Clears before popping so the fields are empty if this fragment is shown again.
        clearInputs();
        ((LoginActivity) getActivity()).pop();
    }

    private void clearInputs() {
        phoneEdit.setText("");
        pwdEdit.setText("");
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public void bindListeners() {
        forgetPwdView.setOnClickListener(this::onForgetPwdClick);
        loginByCodeView.setOnClickListener(this::onLoginByCodeClick);
        loginView.setOnClickListener(this::onLoginClick);
    }


    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getPwd() {
        // Returns the password as typed, not trimmed; an empty field gives an empty string.
        return pwdEdit.getText().toString();
    }
}
