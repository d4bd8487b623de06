/*
 * Keeps the mine tab in step with the login state. loadUser first resets every view to the
 * signed-out state. If UserManager then reports an active user, it writes the locally held
 * nickname and asks the presenter for the user centre data, which come back through
 * showUserCenterInfo. The fragment calls loadUser from processLogic and again on each
 * "login_status_change" emission it observes. Tapping the name opens login only when signed out;
 * the course, download and settings rows always open their routes.
 */
package com.nj.baijiayun.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.imageloader.core.ImageLoader;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.wx.UserCenterBean;
import com.nj.baijiayun.module_main.mvp.contract.MineContract;
import com.nj.baijiayun.module_public.helper.UserManager;

/**
 * The mine tab: the signed-in user's name, avatar and counts, the way to the user's courses, downloads and the settings.
 * Signed out, the name row asks the user to log in.
 */
public class MineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View {
    private ImageView avatarView;
    private TextView nameView;
    private TextView courseNumView;
    private TextView collectNumView;
    private TextView couponNumView;
    private TextView myCourseView;
    private TextView myDownloadView;
    private TextView settingsView;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_mine;
    }

    @Override
    protected void initView(View mContextView) {
        avatarView = mContextView.findViewById(R.id.iv_avatar);
        nameView = mContextView.findViewById(R.id.tv_name);
        courseNumView = mContextView.findViewById(R.id.tv_course_num);
        collectNumView = mContextView.findViewById(R.id.tv_collect_num);
        couponNumView = mContextView.findViewById(R.id.tv_coupon_num);
        myCourseView = mContextView.findViewById(R.id.tv_my_course);
        myDownloadView = mContextView.findViewById(R.id.tv_my_download);
        settingsView = mContextView.findViewById(R.id.tv_settings);
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // a change the bus still holds reaches the observer below at start and loads the tab there
        if (LiveDataBus.get().with("login_status_change").getValue() == null) {
            loadUser();
        }
    }

    @Override
    public void registerListener() {
        nameView.setOnClickListener(v -> {
            // When signed in, a tap on the name does nothing.
            if (!UserManager.getInstance().isActive()) {
                ARouter.getInstance().build("/public/login").navigation();
            }
        });
        myCourseView.setOnClickListener(v -> ARouter.getInstance().build("/course/my_course").navigation());
        myDownloadView.setOnClickListener(v -> ARouter.getInstance().build("/download/my_download").navigation());
        settingsView.setOnClickListener(v -> ARouter.getInstance().build("/public/settings").navigation());
        // Logging in or out elsewhere shows up here without reopening the tab.
        LiveDataBus.get().with("login_status_change", Boolean.class).observe(this, changed -> loadUser());
    }

    /**
     * Shows the signed-out state right away; a signed-in user's data follow from the server.
     */
    private void loadUser() {
        // Resetting first means a logout clears the old avatar and counts, and a signed-in user
        // sees zeros until the presenter answers.
        showUserCenterInfo(null);
        if (UserManager.getInstance().isActive()) {
            // The locally held nickname replaces the login prompt just set, before the server data
            // arrive.
            nameView.setText(UserManager.getInstance().current().getNickname());
            mPresenter.getUserCenterInfo();
        }
    }

    @Override
    public void showUserCenterInfo(UserCenterBean info) {
        // Null stands for the signed-out state: the avatar is cleared, the name row becomes the
        // login prompt and each count reads 0 through its format string.
        if (info == null) {
            avatarView.setImageDrawable(null);
            nameView.setText(R.string.main_mine_login);
            courseNumView.setText(getString(R.string.main_mine_course_num, 0));
            collectNumView.setText(getString(R.string.main_mine_collect_num, 0));
            couponNumView.setText(getString(R.string.main_mine_coupon_num, 0));
            return;
        }
        // The avatar is loaded as a circle, and the counts use the same format strings as the
        // zeros above; for example, a course_num of 3 fills main_mine_course_num with 3.
        ImageLoader.with(getContext()).builder().load(info.getAvatar()).asCircle().into(avatarView);
        nameView.setText(info.getNickname());
        courseNumView.setText(getString(R.string.main_mine_course_num, info.getCourseNum()));
        collectNumView.setText(getString(R.string.main_mine_collect_num, info.getCollectNum()));
        couponNumView.setText(getString(R.string.main_mine_coupon_num, info.getCouponNum()));
    }

    /**
     * Nothing loads here; processLogic and the login observer start every load.
     */
    @Override
    public void initData() {
    }
}
