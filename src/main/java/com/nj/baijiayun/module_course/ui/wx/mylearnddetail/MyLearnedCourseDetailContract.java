package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;

/**
 * View and presenter of the learning page of a joined course.
 */
public interface MyLearnedCourseDetailContract {

    interface View extends BaseView {
        void showDetail(MyLearnedDetailWrapperBean detail);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Loads the course's learning page: its chapters, lessons and homework.
         */
        public abstract void loadDetail();

        /**
         * Asks for the live lesson's room and plays it.
         */
        public abstract void playSection(int sectionId, int courseType);

        /**
         * Posts the student's comment on the course: a grade of 1 to 5 and the text.
         */
        public abstract void postComment(int grade, String content);
    }
}
