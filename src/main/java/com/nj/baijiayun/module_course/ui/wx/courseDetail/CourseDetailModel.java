package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.module_public.bean.response.PayResponse;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.PriceUtils;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter of the course detail page: loads the course, sets the bottom button from whether the
 * student has joined it, and handles joining, collecting and sharing.
 */
public class CourseDetailModel extends WxCourseDetailContract.Presenter {
    /**
     * Collect type of a course, as opposed to a teacher.
     */
    private static final int COLLECT_TYPE_COURSE = 1;
    /**
     * join_from of a course joined on its detail page.
     */
    private static final int JOIN_FROM_DETAIL = 1;
    /**
     * Order type of a course (the order's shop_id is the course id).
     */
    private static final int ORDER_TYPE_COURSE = 1;
    /**
     * Pay type of an order paid from the app.
     */
    private static final String PAY_TYPE_APP = "1";

    private final CourseService courseService;
    private final ApiService publicService;
    private final int courseId;
    private PublicCourseDetailBean courseDetail;

    @Inject
    CourseDetailModel(CourseService courseService, ApiService publicService, int courseId) {
        this.courseService = courseService;
        this.publicService = publicService;
        this.courseId = courseId;
    }

    /**
     * Requests the detail again without rebuilding the page and hands the new detail to onLoaded.
     */
    private void reloadDetail(DetailCallback onLoaded) {
        submitRequest(courseService.getCourseDetail(courseId), new ApiObserver<CourseDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(CourseDetailResponse response) {
                courseDetail = response.getData().getCourse();
                onLoaded.onLoaded(courseDetail);
                updateBottomButton();
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    private void updateBottomButton() {
        boolean joined = courseDetail.isBuyOrAddJoin();
        int color = ContextCompat.getColor(view.getActivity(), R.color.common_main_color);
        view.setBottomBtnTxt(joined ? "开始学习" : isPaid() ? "立即购买" : "立即报名", color, !joined && courseDetail.isVipCourse());
    }

    /**
     * A course with a price is bought; a free one is joined.
     */
    private boolean isPaid() {
        return PriceUtils.parsePrice(courseDetail.getPrice()) > 0;
    }

    /**
     * Places an order for the course, then pays it; a paid order counts as the course bought.
     */
    private void buy() {
        view.showLoadV();
        submitRequest(courseService.downOrder(courseId, ORDER_TYPE_COURSE)
                .flatMap(order -> order.isSuccess()
                        ? publicService.payOrder(order.getData().getAsJsonObject().get("order_number").getAsString(), PAY_TYPE_APP)
                        : Observable.just(failed(order))), new ApiObserver<PayResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(PayResponse response) {
                view.closeLoadV();
                onCourseBought(courseId);
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * The failed order answer as the pay answer, so one observer reports either failure.
     */
    private static PayResponse failed(BaseResponse<JsonElement> order) {
        PayResponse response = new PayResponse();
        response.setStatus(order.getStatus());
        response.setMsg(order.getMsg());
        return response;
    }

    private void joinStudy() {
        view.showLoadV();
        submitRequest(courseService.joinStudy(courseDetail.getId(), 0, JOIN_FROM_DETAIL, courseDetail.getCourseType()), new ApiObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                view.closeLoadV();
                view.showToastMsg("报名成功");
                reloadDetail(detail -> view.updateSignAndLimitNumber(detail));
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void getCourseDetail() {
        view.showLoadView();
        submitRequest(courseService.getCourseDetail(courseId), new ApiObserver<CourseDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(CourseDetailResponse response) {
                courseDetail = response.getData().getCourse();
                view.showContentView();
                view.setInfo(response.getData().getCoupons(), courseDetail);
                view.setTeacherInfo(response.getData().getTeachers());
                updateBottomButton();
            }

            @Override
            public void onFail(Exception e) {
                view.showErrorDataView();
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void share() {
        submitRequest(courseService.getShareInfo(courseId), new ApiObserver<ShareResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(ShareResponse response) {
                view.showShare(response.getData());
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * A student who has joined starts learning: a system course opens its first course, any other
     * course its learning page. Everybody else buys a paid course and joins a free one.
     */
    @Override
    public void handleConfirm() {
        if (courseDetail == null || ClickUtils.interceptClick()) {
            return;
        }
        if (!courseDetail.isBuyOrAddJoin() && isPaid()) {
            buy();
        } else if (!courseDetail.isBuyOrAddJoin()) {
            joinStudy();
        } else if (CourseTypes.isSystemCourse(courseDetail.getCourseType())) {
            view.jumpSystemCourseFirst();
        } else {
            Intent intent = new Intent(view.getActivity(), MyLearnedCourseDetailActivity.class);
            intent.putExtra("courseId", courseDetail.getId());
            view.getActivity().startActivity(intent);
        }
    }

    /**
     * On failure the icon goes back to the state before the tap.
     */
    @Override
    public void collect(boolean collect) {
        Observable<BaseResponse<JsonElement>> request = collect
                ? publicService.collectCourse(courseId, 0, COLLECT_TYPE_COURSE)
                : publicService.cancelCollect(courseId, COLLECT_TYPE_COURSE);
        submitRequest(request, new ApiObserver<BaseResponse<JsonElement>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<JsonElement> response) {
                view.collectStateChange(courseId, collect);
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
                view.collectStateChange(courseId, !collect);
            }
        });
    }

    /**
     * Only a purchase of this course refreshes the page.
     */
    @Override
    public void onCourseBought(int boughtCourseId) {
        if (boughtCourseId == courseId) {
            reloadDetail(detail -> view.refreshSignUpInfo(detail));
        }
    }

    private interface DetailCallback {
        void onLoaded(PublicCourseDetailBean detail);
    }
}
