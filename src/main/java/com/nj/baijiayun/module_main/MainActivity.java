package com.nj.baijiayun.module_main;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nj.baijiayun.module_common.base.BaseActivity;
import com.nj.baijiayun.module_main.fragment.CourseListFragment;
import com.nj.baijiayun.module_main.fragment.HomeFragment;
import com.nj.baijiayun.module_main.fragment.MineFragment;

/**
 * The main screen: a bottom tab bar switching between the home, course list and mine tabs. Each
 * tab's fragment is added the first time it is selected and then only shown or hidden, so a tab
 * keeps its state while another one is in front. The fragments are injected through this
 * activity's fragment injector.
 */
public class MainActivity extends BaseActivity {
    private static final int TAB_HOME = 0;
    private static final int TAB_COURSE = 1;
    private static final int TAB_MINE = 2;

    private BottomNavigationView tabBar;
    private int currentTab = -1;

    @Override
    protected int bindLayout() {
        return R.layout.main_activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabBar = findViewById(R.id.bnv_main_tabs);
        tabBar.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        Menu menu = tabBar.getMenu();
        // The item id is the tab index.
        menu.add(Menu.NONE, TAB_HOME, TAB_HOME, R.string.main_tab_home);
        menu.add(Menu.NONE, TAB_COURSE, TAB_COURSE, R.string.main_tab_course);
        menu.add(Menu.NONE, TAB_MINE, TAB_MINE, R.string.main_tab_mine);
    }

    @Override
    protected void registerListener() {
        tabBar.setOnItemSelectedListener(item -> {
            selectTab(item.getItemId());
            return true;
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        selectTab(TAB_HOME);
    }

    private void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored after a recreation are found again by their tags, not added twice.
        for (int i = TAB_HOME; i <= TAB_MINE; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tagOf(i));
            if (fragment != null && i != tab) {
                transaction.hide(fragment);
            }
        }
        Fragment target = fragmentManager.findFragmentByTag(tagOf(tab));
        if (target == null) {
            transaction.add(R.id.fl_main_content, createTab(tab), tagOf(tab));
        } else {
            transaction.show(target);
        }
        transaction.commit();
        currentTab = tab;
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_COURSE:
                return new CourseListFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    private static String tagOf(int tab) {
        return "main_tab_" + tab;
    }
}
