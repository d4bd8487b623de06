package com.nj.baijiayun.module_common.demo;

import android.os.Bundle;
import android.widget.TextView;

import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.base.BaseActivity;

/**
 * A sample of an injected screen: it shows the "title" and "name" extras it was opened with,
 * handed over by its presenter.
 */
public class DemoActivity extends BaseActivity<DemoContract.Presenter> implements DemoContract.View {
    private TextView titleView;
    private TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_demo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.common_tv_demo_title);
        nameView = findViewById(R.id.common_tv_demo_name);
    }

    @Override
    public void showDemo(String title, String name) {
        titleView.setText(title);
        nameView.setText(name);
    }
}
