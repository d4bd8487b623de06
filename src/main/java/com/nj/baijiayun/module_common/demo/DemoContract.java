package com.nj.baijiayun.module_common.demo;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_common.scope.ActivityScope;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The demo screen: its presenter shows the title and name it was built with as soon as the view
 * is attached.
 */
public interface DemoContract {

    interface View extends BaseView {
        void showDemo(String title, String name);
    }

    @ActivityScope
    class Presenter extends BasePresenter<View> {
        private final String title;
        private final String name;

        @Inject
        public Presenter(@Named("title") String title, @Named("name") String name) {
            this.title = title;
            this.name = name;
        }

        @Override
        public void takeView(View view) {
            super.takeView(view);
            view.showDemo(title, name);
        }
    }
}
