package com.baijiayun.groupclassui.user;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.util.ReplaceWindowGenerateUtil;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

/**
 * Two-tab user window: tab 0 lists all online users, tab 1 lists raised hands. It has its own
 * presenter, separate from the one in HandsUpUserListFragment.
 */
public class OnlineUserWindow extends InteractiveBaseWindow implements IUserInteractionListener {
    private Context context;
    private OnlineUserPresenter onlineUserPresenter;
    private TextView onlineUserTabTv;
    private TextView handsUpTabTv;
    private Disposable disposableOfSeatFull;
    private Disposable disposableOfSeatFullUserAdd;
    private ReplaceUserWithStatus userWhenFullActiveAdd;
    private boolean hasCheck;
    private View handsupTip;
    private boolean startHandsUpList;
    private com.google.android.material.tabs.TabLayout.Tab onlineUserTab;
    private com.google.android.material.tabs.TabLayout.Tab handsUpTab;

    public OnlineUserWindow(Context context) {
        super(context);
    }

    private ViewPager viewPager;
    private AllOnlineUserListFragment onlineUserListFragment;

    @Override
    protected View onCreateView(Context context) {
        View view = View.inflate(context, R.layout.bjy_group_dialog_online_user, null);
        view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        this.context = context;
        // The view is made before the base keeps the screen's router.
        iRouter = ((RouterListener) context).getRouter();
        subscribeSeatFull();

        return view;
    }

    private void subscribeSeatFull() {
        // Old subscriptions are disposed first so a repeated onCreateView cannot stack duplicate
        // router subscribers.
        LPRxUtils.dispose(disposableOfSeatFull);
        LPRxUtils.dispose(disposableOfSeatFullUserAdd);
        // Seat-full events are handled on the main thread because they open a window.
        disposableOfSeatFull = iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seatFull -> notifyCurrentSeatFull());
        // Keeps only the latest replacement candidate, for showFullDialog to use. It stays null
        // until the first event arrives.
        disposableOfSeatFullUserAdd = iRouter.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd).ofType(ReplaceUserWithStatus.class).subscribe(activeAdd -> userWhenFullActiveAdd = activeAdd);
    }

    /**
     * Builds the tabs when the room status turns true and tears everything down when it turns
     * false. Returns true either way.
     */
    @Override
    public boolean onRoomStatusChange(boolean roomStatus) {
        if (super.onRoomStatusChange(roomStatus)) {
            if (!roomStatus) {
                destroy();
            } else {
                initView(view);
            }
        }
        return true;
    }

    private void initView(View view) {
        setAllowTouch(false);
        HandsUpUserListFragment handsUpUserListFragment = HandsUpUserListFragment.newInstance();
        onlineUserListFragment = AllOnlineUserListFragment.newInstance();
        viewPager = view.findViewById(R.id.online_user_viewpager);
        TabLayout userTab = view.findViewById(R.id.user_tab);
        onlineUserPresenter = new OnlineUserPresenter(this);
        onlineUserPresenter.setRouter(iRouter);
        // Seat-full subscriptions are made again here, since destroy() disposes them.
        subscribeSeatFull();

        // Fragments need a FragmentActivity. Otherwise this returns before the pager, the tabs and
        // subscribe(), so the window stays empty.
        if (!(context instanceof FragmentActivity))
            return;
        FragmentActivity activity = (FragmentActivity) context;
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position order is fixed: onPageSelected treats position 1 as the hands-up tab.
                return position == 0 ? onlineUserListFragment : handsUpUserListFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Once the hands-up tab has been opened, the red tip stays hidden until
                // notifyHandsUpUserDataSetChange recomputes hasCheck.
                if (position == 1) {
                    hasCheck = true;
                }
                if (onlineUserPresenter.getHandsUpUserCount() > 0 && !hasCheck) {
                    handsupTip.setVisibility(View.VISIBLE);
                } else {
                    handsupTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setupWithViewPager creates the tabs from the adapter, so getTabAt must come after this
        // call.
        userTab.setupWithViewPager(viewPager);
        onlineUserTab = userTab.getTabAt(0);
        handsUpTab = userTab.getTabAt(1);
        // Both backgrounds round only the top corners (2dp). The normal one is outlined and the
        // selected one is filled with the theme color.
        Drawable normal = new DrawableBuilder()
                .rectangle()
                .cornerRadii(com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f),
                        com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f),
                        0, 0)
                .strokeWidth(DisplayUtils.dip2px(context, 0.5f))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke))
                .build();
        Drawable select = new DrawableBuilder()
                .rectangle()
                .cornerRadii(
                        com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f),
                        com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f),
                        0, 0)
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build();
        ColorStateList colorStateList = DisplayUtils.getColorStateList(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color), BaseUIConstant.ResStateType.selected);
        if (handsUpTab != null) {
            handsUpTab.setCustomView(R.layout.user_dialog_tab_left_item);
            handsUpTabTv = Objects.requireNonNull(handsUpTab.getCustomView()).findViewById(R.id.left_tab_tv);
            handsupTip = Objects.requireNonNull(handsUpTab.getCustomView()).findViewById(R.id.view_tip);
            // Labels show the counts at build time. Later changes come through
            // notifyHandsUpUserDataSetChange and notifyOnlineUserCountChange.
            handsUpTabTv.setText(context.getString(R.string.hands_up_user, onlineUserPresenter.getHandsUpUserCount()));
            handsUpTabTv.setTextColor(colorStateList);
            handsUpTabTv.setBackground(new StateListDrawableBuilder()
                    .normal(normal)
                    .selected(select)
                    .build());
        }
        if (onlineUserTab != null) {
            onlineUserTab.setCustomView(R.layout.user_dialog_tab_right_item);
            onlineUserTabTv = Objects.requireNonNull(onlineUserTab.getCustomView()).findViewById(R.id.right_tab_tv);
            onlineUserTabTv.setText(context.getString(R.string.all_online_user, onlineUserPresenter.getAllUserCount()));
            onlineUserTabTv.setTextColor(colorStateList);
            onlineUserTabTv.setBackground(new StateListDrawableBuilder()
                    .normal(normal)
                    .selected(select)
                    .build());
        }
        ImageView onlineUserCloseIv = view.findViewById(R.id.online_user_close_iv);
        onlineUserCloseIv.setOnClickListener(v -> onlineUserPresenter.closeWindow());

        // Subscribes only after the tab views exist, because its callbacks write into
        // handsUpTabTv, handsupTip and onlineUserTabTv.
        onlineUserPresenter.subscribe();
        // Applies a startHandsUpList request made before the tabs existed.
        if (startHandsUpList && handsUpTab!=null) {
            handsUpTab.select();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onlineUserPresenter != null) {
            onlineUserPresenter.destroy();
        }
        LPRxUtils.dispose(disposableOfSeatFull);
        LPRxUtils.dispose(disposableOfSeatFullUserAdd);
    }

    /**
     * If the tabs are not built yet, the request is stored and applied at the end of initView.
     */
    public void startHandsUpList() {
        if (handsUpTab != null) {
            handsUpTab.select();
        } else {
            startHandsUpList = true;
        }
    }

    /**
     * Teardown order: presenter, pager listeners, router subscriptions, then the fragments.
     */
    public void destroy() {
        if (onlineUserPresenter != null) {
            onlineUserPresenter.destroy();
        }
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        LPRxUtils.dispose(disposableOfSeatFull);
        LPRxUtils.dispose(disposableOfSeatFullUserAdd);

        removeAllFragment();
    }

    @Override
    public void notifyHandsUpUserDataSetChange() {
        // hasCheck follows the current selection, so after leaving the tab a list change can show
        // the tip again.
        hasCheck = handsUpTab.isSelected();
        if (onlineUserPresenter.getHandsUpUserCount() > 0 && !hasCheck) {
            handsupTip.setVisibility(View.VISIBLE);
        } else {
            handsupTip.setVisibility(View.GONE);
        }
        handsUpTabTv.setText(context.getString(R.string.hands_up_user, onlineUserPresenter.getHandsUpUserCount()));
    }

    @Override
    public void showBlockedUserFreeAllUI() {
        //nothing to do
    }

    @Override
    public void notifyForbidHandUp(boolean forbiddenRaiseHand) {
        //nothing to do
    }

    @Override
    public void notifyUserDataChange() {
        //nothing to do
    }

    @Override
    public void notifyOnlineUserDataSetChange() {
        //nothing to do
    }

    @Override
    public void notifyActiveUserDataChange() {
        //nothing to do
    }

    @Override
    public void notifyOnlineUserCountChange() {
        onlineUserTabTv.setText(context.getString(R.string.all_online_user, onlineUserPresenter.getAllUserCount()));
    }

    @Override
    public void notifySpeakApplyResult() {
        //nothing to do
    }

    @Override
    public void notifyCurrentSeatFull() {
        showFullDialog();
    }

    @Override
    public void notifyForbidStatus() {
        //nothing to do
    }

    @Override
    public void notifyStudyRoomSwitch() {
        //nothing to do
    }

    private void showFullDialog() {
        // The dialog is opened only for a live Activity. The cast assumes a GroupClassActivity
        // host, and userWhenFullActiveAdd may still be null.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            ReplaceWindowGenerateUtil.generateWindow((GroupClassActivity) activity, iRouter, userWhenFullActiveAdd);
        }
    }

    private void removeAllFragment() {
        if (context == null)
            return;

        // Removes this window's two tabs from the activity's support fragment manager, with one
        // commit per fragment.
        List<Fragment> fragmentList = ((AppCompatActivity) context).getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            if (f instanceof AllOnlineUserListFragment || f instanceof HandsUpUserListFragment)
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().remove(f).commit();
        }
    }
}
