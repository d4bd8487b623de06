/*
 * Binds the header of a course detail page: title, current price, struck-through original price,
 * collect icon, and lines for periods, enrolment limit, sign-up deadline, time range and address
 * that depend on the course type. bindData first hides every optional line and then reveals the
 * ones for the model's course type. It fills every text whether or not its line is visible. A tap
 * on the collect icon flips a local flag and reports the new value through CollectClickCallback
 * without touching the icon. The owner then calls showCollect to set both the icon and the flag.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.baijiayun.module_common.utils.DateUtils;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.PriceUtils;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeViewHolder;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;

import java.text.MessageFormat;

public class DetailBaseInfoHolder extends BaseMultipleTypeViewHolder<PublicCourseDetailBean> {

    /**
     * Seeded from the model on each bind and overwritten by showCollect, so every tap toggles from
     * the last known state.
     */
    private boolean isCollect;
    private CollectClickCallback clickCallBack;

    public DetailBaseInfoHolder(ViewGroup parent) {
        super(parent);
        setOnClickListener(R.id.iv_collect, view -> {
            // Taps that ClickUtils reports as too fast are dropped before the flag is flipped, so
            // each accepted tap produces exactly one callback.
            if(ClickUtils.isFastClick()){
                return;
            }
            // The icon is left as it is here; it only changes when showCollect is called.
            isCollect = !isCollect;
            if (clickCallBack != null) {
                clickCallBack.onCollectToggled(isCollect);
            }
        });
    }

    /**
     * Holders are reused, so the optional lines are reset to hidden first; otherwise lines from a
     * previously bound course type would stay visible.
     */
    private void initUiVisible() {
        setVisible(R.id.tv_periods, false);
        setVisible(R.id.tv_sales_limit, false);
        setVisible(R.id.tv_sign_up_end, false);
        setVisible(R.id.tv_time_range, false);
        setVisible(R.id.tv_address, false);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_head;
    }

    public void setClickCallBack(CollectClickCallback clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * The collect state the server confirmed, or the one before the tap when the request failed:
     * the next tap starts from it.
     */
    public void showCollect(boolean collect) {
        isCollect = collect;
        setImageResource(R.id.iv_collect, collect ? R.drawable.public_ic_collected : R.drawable.public_ic_un_collect);
    }

    public interface CollectClickCallback {
        void onCollectToggled(boolean isCollect);
    }

    /**
     * Public so the enrolment counts can be refreshed without rebinding the whole header; both
     * texts are set even when their views are hidden.
     */
    public void updateSignUpAndLimitNumber(PublicCourseDetailBean model) {
        int periods = model.getTotalPeriods();
        setText(R.id.tv_periods, MessageFormat.format("共{0}课时 | {1}人已报名", periods, model.getSalesNum()));
        //课程限制报名数量
        setText(R.id.tv_sales_limit, MessageFormat.format("报名上限：{0}人 | 剩余名额：{1}", model.getStoreNum(), model.getStock()));
    }

    @Override
    public void bindData(PublicCourseDetailBean model, int position, BaseRecyclerAdapter adapter) {
        initUiVisible();
        // Class courses show periods and time range. System courses show only periods.
        // Face-to-face courses show the deadline, time range and address, plus the enrolment limit
        // when isShowStore is true. Any other type shows only periods.
        if (CourseTypes.isClassCourse(model.getCourseType())) {
            setVisible(R.id.tv_periods, true);
            setVisible(R.id.tv_time_range, true);
        } else if (CourseTypes.isSystemCourse(model.getCourseType())) {
            setVisible(R.id.tv_periods, true);
            setVisible(R.id.tv_time_range, false);

        } else if (CourseTypes.isFaceToFaceCourse(model.getCourseType())) {
            setVisible(R.id.tv_sales_limit, model.isShowStore());
            setVisible(R.id.tv_sign_up_end, true);
            setVisible(R.id.tv_time_range, true);
            setVisible(R.id.tv_address, true);
        } else {
            setVisible(R.id.tv_periods, true);
        }
        isCollect = model.isCollect();
        setText(R.id.tv_course_title, model.getTitle());
        ((PriceTextView) getView(R.id.tv_price_discount)).setPrice(model.getPrice());
        ((PriceTextView) getView(R.id.tv_price)).setPriceDefaultAttr(model.getUnderlinedPrice());//打组线的价格
        // The original price is hidden when parsePrice returns 0 for it.
        setVisible(R.id.tv_price, PriceUtils.parsePrice(model.getUnderlinedPrice()) != 0);
        ((TextView) getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setImageResource(R.id.iv_collect, model.isCollect() ? R.drawable.public_ic_collected : R.drawable.public_ic_un_collect);
        updateSignUpAndLimitNumber(model);
        // These three texts are set for every course type; only the visibility chosen above
        // decides whether they are seen.
        setText(R.id.tv_sign_up_end, MessageFormat.format("报名截止时间：{0} ", DateUtils.formatDate(model.getFaceCourseSignUpEndTime())));
        setText(R.id.tv_time_range, MessageFormat.format("开课时间：{0}", DateUtils.formatDateRange(model.getStartPlayDate(), model.getEndPlayDate())));
        setText(R.id.tv_address, MessageFormat.format("开课地点：{0}", model.getAddress()));
    }
}
