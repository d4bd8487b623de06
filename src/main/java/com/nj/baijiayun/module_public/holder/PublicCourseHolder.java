/*
 * Binds one course row in a recycler list and handles taps on it. The constructor installs a
 * root-view click listener that either fetches a room code and starts playback for public-course
 * types or opens the course detail route for all other types. bindData fills in the title, prices,
 * schedule and sales count, then passes the teacher list to setHeadInfo. setHeadInfo fills three
 * fixed teacher slots from the paired nameViewIds and headViewIds arrays, and showTeacherHead
 * shows or hides each slot.
 */
package com.nj.baijiayun.module_public.holder;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.nj.baijiayun.annotation.RegisterHolder;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.ResponseObserver;
import com.nj.baijiayun.module_common.helper.LoadingDialogProvider;
import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.module_public.helper.PriceUtils;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;
import com.nj.baijiayun.module_public.helper.videoplay.response.RoomCodeResponse;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.module_public.widget.CourseTitleView;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.module_public.widget.TimeRangeAndPeriodsView;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@RegisterHolder
public class PublicCourseHolder extends BaseViewHolder<PublicCourseBean> {
    /**
     * Name views by slot. This array must keep the same length and order as headViewIds, because
     * setHeadInfo indexes both with one counter.
     */
    private int[] nameViewIds = new int[]{R.id.tv_name_1,
            R.id.tv_name_2,
            R.id.tv_name_3};
    private int[] headViewIds = new int[]{R.id.img_head_1,
            R.id.img_head_2,
            R.id.img_head_3};

    public PublicCourseHolder(ViewGroup viewGroup) {
        super(viewGroup);
        // CourseTypes.isPublicCourse chooses the path: public courses go to playback with the play
        // id, and everything else goes to /course/detail with the course id under the key
        // courseId.
        getConvertView().setOnClickListener(v -> {
            int courseType = getClickModel().getCourseType();
            if (CourseTypes.isPublicCourse(courseType)) {
                getTokenForPlay(getClickModel().getPlayId(), courseType);
            } else {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/course/detail")
                        .withInt("courseId", getClickModel().getId())
                        .navigation();
            }
        });
        ((TextView) getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * The play id is sent as periods_id. A loading dialog opens before the request and closes in
     * onError and in onSuccess. onComplete does nothing, so those two callbacks are the only
     * places the dialog is closed.
     */
    private void getTokenForPlay(int classDetailId, int courseType) {
        IosLoadingDialog iosLoadingDialog = LoadingDialogProvider.getInstance(getContext()).createDialog("");
        iosLoadingDialog.show();
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // dialog and the toast are touched. The lifecycle binding casts getContext() to
        // LifecycleOwner, so a context that does not implement it throws ClassCastException.
        HttpManager
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getStudentRoomCodeByPeriods("", String.valueOf(classDetailId))
                .subscribeOn(Schedulers.io())     //子线程访问网络
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.nj.baijiayun.basic.rxlife.RxLifeHelper.bindLifecycle((LifecycleOwner) getContext()))
                .subscribe(new ResponseObserver<RoomCodeResponse>() {
                    @Override
                    public void onError(Exception e) {
                        iosLoadingDialog.dismiss();
                        ToastUtil.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(RoomCodeResponse baseResponse) {
                        iosLoadingDialog.dismiss();
                        VideoPlayHelper.play(baseResponse.getData(), courseType);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null list hides all three slots. Otherwise slot i shows teacher i when i < size and is
     * hidden when it is not. For example, 2 teachers fill slots 0 and 1 and hide slot 2, while 5
     * teachers fill all three and the rest are ignored. An empty list makes size - 1 equal -1, so
     * every slot is hidden.
     */
    private void setHeadInfo(List<PublicTeacherBean> teachers) {
        if (teachers == null) {
            for (int i = 0; i < nameViewIds.length; i++) {
                showTeacherHead(i, false);
            }
            return;
        }
        for (int i = 0; i < nameViewIds.length; i++) {
            if (i <= teachers.size() - 1) {
                setText(nameViewIds[i], teachers.get(i).getName());
                ImageLoader.with(getContext())
                        .load(teachers.get(i).getAvatar())
                        .asCircle()
                        .into((ImageView) getView(headViewIds[i]));
                showTeacherHead(i, true);
            } else {
                showTeacherHead(i, false);
            }
        }
    }

    private void showTeacherHead(int i, boolean isShow) {
        setVisible(nameViewIds[i], isShow);
        setVisible(headViewIds[i], isShow);
    }

    @Override
    public int bindLayout() {
        return R.layout.public_item_course_v2;
    }

    @Override
    public void bindData(PublicCourseBean model, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_course_name, model.getTitle());
        ((CourseTitleView) getView(R.id.tv_course_name)).showVipIcon(model.isVipCourse());
        ((CourseTitleView) getView(R.id.tv_course_name)).showCouponIcon(model.isHasCoupon());
        ((PriceTextView) getView(R.id.tv_price_discount)).setPrice(model.getPrice());
        ((PriceTextView) getView(R.id.tv_price)).setPriceDefaultAttr(model.getUnderlinedPrice());
        // The struck-through price is hidden when it parses to 0, so only the current price shows.
        setVisible(R.id.tv_price, PriceUtils.parsePrice(model.getUnderlinedPrice()) != 0);
        // A bought course shows the sign-up marker, and the schedule view below also gets
        // setShowTimeRange(false).
        setVisible(R.id.iv_sign_up, model.isHasBuy());
        ((TimeRangeAndPeriodsView) getView(R.id.tv_date))
                .setRangeIcon(((ImageView) getView(R.id.iv_clock)))
                .setPeriods(model.getTotalPeriods())
                .setStartPlay(model.getStartPlayDate())
                .setEndPlay(model.getEndPlayDate())
                .setShowTimeRange(!model.isHasBuy())
                .refreshText();
        // The suffix means "people signed up", so a sales number of 120 displays as 120人已报名.
        setText(R.id.public_tv_sign_up_num, model.getSalesNum() + "人已报名");
        setHeadInfo(model.getTeacherList());
    }

    /**
     * Returns true, which pairs with the root-view click listener set in the constructor.
     */
    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
