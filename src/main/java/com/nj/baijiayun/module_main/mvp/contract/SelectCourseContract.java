package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;
import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;

import java.util.List;

/**
 * The filter menu of the course list tab: the presenter fetches the options, the view fills the
 * menu with them.
 */
public interface SelectCourseContract {

    interface SelectCourseView extends BaseView {
        void showClassifyData(List<PublicAttrClassifyBean> data);

        void showCourseTypes(List<CourseTypeBean> data);
    }

    abstract class SelectCoursePresenter extends BasePresenter<SelectCourseView> {
        /**
         * Requests the classify options and the course types; each arrives on its own.
         */
        public abstract void getFilterData();
    }
}
