package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.app.Activity;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

import java.util.List;

/**
 * The course detail page and its presenter: loading the course, the bottom button, collecting and
 * sharing.
 */
public interface WxCourseDetailContract {

    interface View extends BaseView {
        Activity getActivity();

        void showLoadView();

        void showErrorDataView();

        void showContentView();

        void setInfo(List<PublicCouponBean> coupons, PublicCourseDetailBean detailBean);

        void setTeacherInfo(List<PublicTeacherBean> teacherBeans);

        void setBottomBtnTxt(String text, int color, boolean showVip);

        void collectStateChange(int id, boolean collect);

        void showShare(ShareInfo shareInfo);

        /**
         * Sign-up counts after the student joined the course here.
         */
        void updateSignAndLimitNumber(PublicCourseDetailBean noticeNumberBean);

        /**
         * Sign-up counts after the course was bought elsewhere.
         */
        void refreshSignUpInfo(PublicCourseDetailBean courseDetailBean);

        void jumpSystemCourseFirst();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCourseDetail();

        public abstract void share();

        public abstract void handleConfirm();

        /**
         * true collects the course, false cancels the collection.
         */
        public abstract void collect(boolean collect);

        public abstract void onCourseBought(int courseId);
    }
}
