/*
 * Web fragment without a toolbar that shows the payment page and reloads it whenever true is
 * posted on the "pay_success" LiveDataBus channel.
 */
package com.nj.baijiayun.module_main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

public class PaySuccessWebFragment extends BaseWebFragment {
    @Override
    public boolean needToolbar() {
        return false;
    }

    @Override
    public String getWebUrl() {
        return CommentApi.getPayPageUrl();
    }

    /**
     * Left empty, so the base processLogic does not run; the first load happens in initView.
     */
    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void registerListener() {
        super.registerListener();
        // This fragment is the lifecycle owner, so updates arrive only while it is active. Null
        // and false values are ignored.
        LiveDataBus.get().with("pay_success", Boolean.class).observe (this, new Observer <Boolean> () {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    loadUrl();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_h5;
    }

    @Override
    protected void initView(View mContextView) {
        super.initView(mContextView);
        // Loads the page as soon as the view has been set up.
        loadUrl();
    }

}
