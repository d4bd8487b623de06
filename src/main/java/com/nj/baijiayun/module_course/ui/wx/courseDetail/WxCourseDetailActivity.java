/*
 * Shows a course detail page as a RecyclerView whose inner adapter is empty, so every visible
 * section is a header view. The headers are an info block (base info, coupon/activity info,
 * teachers), the description, the outline and the comments. The main presenter loads the course
 * and calls `setInfo`, which rebuilds those headers. A second presenter, `detailPresenter`, loads
 * the outline and plays live sections, and its view is attached and detached alongside the main
 * one. The toolbar tabs map to the headers after the info block. Tapping a tab scrolls to its
 * header, and scrolling selects the matching tab.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarHelper;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.course_detail_holder.DetailActivityInfoHolder;
import com.nj.baijiayun.module_course.adapter.course_detail_holder.DetailBaseInfoHolder;
import com.nj.baijiayun.module_course.adapter.course_detail_holder.DetailCommentHolder;
import com.nj.baijiayun.module_course.adapter.course_detail_holder.DetailDescHolder;
import com.nj.baijiayun.module_course.adapter.course_detail_holder.DetailOutlineHolder;
import com.nj.baijiayun.module_course.adapter.course_detail_holder.DetailTeacherHolder;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_course.ui.CourseViewHelper;
import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.AdapterHelper;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.module_public.helper.share_login.ShareLoginHelper;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.ItemDecorationBuilder;
import com.nj.baijiayun.refresh.recycleview.wrapper.HeaderFooterAdapter;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

@Route(path = "/course/detail")
public class WxCourseDetailActivity extends BaseAppActivity<WxCourseDetailContract.Presenter>
        implements WxCourseDetailContract.View, CourseCollectContract.View {

    private RecyclerView recyclerView;
    /**
     * Holds only headers. The wrapped adapter always reports zero items.
     */
    private HeaderFooterAdapter adapter;

    private DetailBaseInfoHolder baseInfoHolder;
    private DetailActivityInfoHolder activityInfoHolder;
    private DetailTeacherHolder teacherHolder;
    private DetailDescHolder descHolder;
    private DetailOutlineHolder outlineHolder;
    private DetailCommentHolder commentHolder;

    private TextView confirmButton;
    private Group vipGroup;
    private TabLayout tabLayout;

    /**
     * Null until the first `setInfo`. `checkClickSection` and `getCourseBean` read it.
     */
    private PublicCourseDetailBean courseDetail;

    private LinearLayout infoContainer;

    @Inject
    CourseCollectContract.Presenter detailPresenter;

    /**
     * Set when a tab is tapped, so scroll callbacks do not change the tab selection until the user
     * drags the list again.
     */
    private boolean ignoreScroll = false;

    private ImageView kefuImage;
    /**
     * Number of leading headers with no tab of their own (the info block). A tab's tag plus this
     * value gives its header's adapter position.
     */
    private int headerCount = 1;

    private void onShareClick(View view) {
        mPresenter.share();
    }

    /**
     * A logged-in user gets the chat screen with their nickname as the custom id. Anyone else gets
     * the message form instead.
     */
    private void onServiceClick(View view) {
        if (UserManager.getInstance().isActive()) {
            startActivity(new MQIntentBuilder(this)
                    .setCustomizedId(UserManager.getInstance().current().getNickname())
                    .build());
        } else {
            Intent intent = new Intent(this, MQMessageFormActivity.class);
            startActivity(intent);
        }
    }

    private void onRetryClick(View view) {
        // Retrying re-runs the same detail request as the first load.
        loadData(null);
    }

    /**
     * Ignores rows that are not sections and rows that `checkClickSection` blocks. Replay sections
     * open through `ClickUtils` with the course id from the intent (0 if absent). Live sections
     * are handed to `detailPresenter`. Any other course type does nothing.
     */
    private void onSectionItemClick(BaseViewHolder holder, int position, View view, Object object) {
        if (!(object instanceof SectionBean)) {
            return;
        }
        SectionBean bean = (SectionBean) object;
        if (checkClickSection(bean)) {
            return;
        }
        if (CourseViewHelper.isReplayCourseType(bean.getCourseType())) {
            ClickUtils.openSection(bean.getId(), bean.getPeriodsTitle(), getIntent().getIntExtra("courseId", 0));
        } else if (CourseViewHelper.isLiveCourseType(bean.getCourseType())) {
            detailPresenter.playSection(bean.getId(), bean.getCourseType());
        }
    }

    private void onBottomButtonClick(View view) {
        mPresenter.handleConfirm();
    }

    private void requestCollect(boolean post) {
        mPresenter.collect(post);
    }

    /**
     * `setInfo` can run more than once, for example after a retry. Removing every header first
     * stops the sections from being added twice. It also makes the info block visible, since it
     * starts out INVISIBLE.
     */
    private void resetHeader() {
        infoContainer.setVisibility(View.VISIBLE);
        // The count is taken once from the starting size, and each pass removes the current last
        // header, so all of them go.
        for (int i = adapter.getHeaders().size() - 1; i >= 0; i--) {
            adapter.removeHeader(adapter.getLastHeader());
        }
        adapter.addHeader(infoContainer);
    }

    private void bindBaseInfo(PublicCourseDetailBean detailBean) {
        baseInfoHolder.bindData(detailBean, 0, null);
        baseInfoHolder.setClickCallBack(
                isCollect -> requestCollect(isCollect)
        );
    }

    /**
     * System courses get no comment section. The third tab is removed only while three tabs exist,
     * so a second call does not remove the outline tab.
     */
    private void bindCommentInfo(PublicCourseDetailBean detailBean) {
        if (CourseTypes.isSystemCourse(detailBean.getCourseType())) {
            if (tabLayout.getTabCount() == 3) {
                tabLayout.removeTabAt(2);
            }
            return;
        }
        adapter.addHeader(commentHolder.getConvertView());
        commentHolder.bindData(detailBean.getId(), 0, null);
    }

    private void bindActivityInfo(List<PublicCouponBean> coupons, PublicCourseDetailBean detailBean) {
        // The block is shown when there is at least one coupon or the course is a VIP course. A
        // null or empty list together with a non-VIP course hides it.
        boolean isHasCoupon = (coupons != null && coupons.size() > 0) || detailBean.isVipCourse();
        if (isHasCoupon) {
            activityInfoHolder.setInfo(coupons, detailBean);
        }
        activityInfoHolder.itemView.setVisibility(isHasCoupon ? View.VISIBLE : View.GONE);
        // The visibility was just set from `isHasCoupon`, so the bottom margin is 10 when the
        // block is hidden and 0 when it is shown.
        activityInfoHolder.setMarginBottom(activityInfoHolder.itemView.getVisibility() != View.VISIBLE ? 10 : 0);
    }

    private void bindDescInfo(PublicCourseDetailBean detailBean) {
        descHolder.bindData(detailBean.getCourseDetails(), 0, null);
        adapter.addHeader(descHolder.getConvertView());
    }

    private void bindOutlineInfo(PublicCourseDetailBean detailBean) {
        // The outline header is added before its data arrives; `setOutLineData` fills it later.
        // System courses use a separate outline request.
        adapter.addHeader(outlineHolder.getConvertView());
        if (CourseTypes.isSystemCourse(detailBean.getCourseType())) {
            detailPresenter.loadSystemCourseOutline();
        } else {
            detailPresenter.loadOutline();
        }
    }


    /**
     * Base, activity and teacher views are stacked in one vertical container, which becomes a
     * single header at position 0. It stays INVISIBLE until `resetHeader` runs with real data.
     */
    private void initHolders() {
        infoContainer = new LinearLayout(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        infoContainer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        baseInfoHolder = new DetailBaseInfoHolder(infoContainer);
        activityInfoHolder = new DetailActivityInfoHolder(infoContainer);
        teacherHolder = new DetailTeacherHolder(infoContainer);
        infoContainer.addView(baseInfoHolder.itemView);
        infoContainer.addView(activityInfoHolder.itemView);
        infoContainer.addView(teacherHolder.itemView);
        infoContainer.setVisibility(View.INVISIBLE);

        // These holders are created against `recyclerView`, so the field must already be assigned.
        // Their views join the adapter only in the bind methods.
        descHolder = new DetailDescHolder(recyclerView);
        outlineHolder = new DetailOutlineHolder(recyclerView);
        commentHolder = new DetailCommentHolder(recyclerView, this);

    }


    /**
     * Tab tags 0, 1 and 2 match the description, outline and comment headers, which come after the
     * info block. The tabs stay hidden until the list scrolls past the info block.
     */
    private void initTabs() {
        View tabView = ToolbarHelper.addContentView(getToolBar(), R.layout.course_layout_detail_control_tab);
        tabLayout = tabView.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setTag(0).setText("课程介绍"));
        tabLayout.addTab(tabLayout.newTab().setTag(1).setText("课程大纲"));
        tabLayout.addTab(tabLayout.newTab().setTag(2).setText("课程评价"));
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_wx_detail;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("课程详情");

        confirmButton = findViewById(R.id.tv_confirm);
        vipGroup = findViewById(R.id.group_vip);
        recyclerView = findViewById(R.id.rv);
        kefuImage = findViewById(R.id.img_kefu);

        ToolbarHelper.addRightIcon(getToolBar(), R.drawable.course_ic_share, this::onShareClick);

        // With zero items, `onCreateViewHolder` and `onBindViewHolder` are never reached for real
        // rows. All content comes from `HeaderFooterAdapter` headers.
        adapter = new HeaderFooterAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return 0;
            }

            @io.reactivex.annotations.NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(
                    @io.reactivex.annotations.NonNull ViewGroup _parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(@io.reactivex.annotations.NonNull RecyclerView.ViewHolder holder,
                                         int position) {
            }
        });
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL,
                        false));
        recyclerView.setAdapter(adapter);
        // Adds 10 of space between the vertical items, including the outer edges.
        recyclerView.addItemDecoration(
                ItemDecorationBuilder.create().setSpace(10).setOrientation(1).setIncludeEdge(true));

        // Must follow the `recyclerView` lookup because `initHolders` uses it. `initTabs` needs
        // the toolbar, which `ToolbarHelper` calls have already used above.
        initHolders();
        initTabs();
        kefuImage.setOnClickListener(this::onServiceClick);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mPresenter.getCourseDetail();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindListeners() {
        mStatusView.setOnRetryClickListener(this::onRetryClick);
        // Uses `outlineHolder` and `tabLayout`, which are created in `initViews`.
        AdapterHelper.registerAdapter(this, outlineHolder.outlineAdapter);
        outlineHolder.outlineAdapter.setOnItemClickListener(this::onSectionItemClick);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Set before scrolling, so the `onScrolled` callbacks from this jump do not
                // re-select a different tab.
                ignoreScroll = true;
                //如果列表不是静止状态就不设置当前位置
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(((Integer) tab.getTag()) + headerCount, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@io.reactivex.annotations.NonNull RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // The user moves the list again: the tabs follow the scroll from here on.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) ignoreScroll = false;
            }

            @Override
            public void onScrolled(@io.reactivex.annotations.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                changeTabVisible();
            }
        });
        confirmButton.setOnClickListener(this::onBottomButtonClick);
        // Only non-negative ids are forwarded, and only while a presenter is attached.
        LiveDataBus.get().with("course_has_buy_success_by_pay", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (null != integer && integer >= 0) {
                    if (mPresenter != null) mPresenter.onCourseBought(integer);
                }
            }
        });
    }

    //第一项为头部要用来和tab联动
    public void changeTabVisible() {
        // Example: first visible position 0 means the info block is on screen, so the title shows
        // and the tabs hide. Position 3 selects tab 3 - 1 = 2, the comments.
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < headerCount) {
            getTitleTextView().setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            return;
        } else {
            getTitleTextView().setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        // After a tab tap, the tabs keep showing but selection is left alone until the user drags
        // the list again.
        if (ignoreScroll) {
            return;
        }

        if (!tabLayout.getTabAt(first - headerCount).isSelected())
            tabLayout.getTabAt(first - headerCount).select();
        ignoreScroll = false;
    }

    /**
     * Returns true when the click must be blocked. Non-course types are always blocked. Trial
     * sections always pass, before the intercept and purchase checks run. After that, the click is
     * blocked when `ClickUtils.interceptClick` reports true, or when the course is neither bought
     * nor joined; the second case shows a toast. `courseDetail` is set in `setInfo` before the
     * outline is requested.
     */
    public boolean checkClickSection(SectionBean bean) {
        if (!CourseTypes.isAnyCourse(bean.getCourseType())) {
            return true;
        }
        //试听
        if (bean.isCanTrySee()) {
            return false;
        }

        if (ClickUtils.interceptClick()) {
            return true;
        }
        if (!courseDetail.isBuyOrAddJoin()) {
            ToastUtil.show(getActivity(), "你需要报名或加入学习");
            return true;
        }
        return false;
    }

    @Override
    public void setInfo(List<PublicCouponBean> coupons, PublicCourseDetailBean detailBean) {
        // Order matters: `resetHeader` clears old headers first. Description, outline and comment
        // headers are then added in the order that matches tab tags 0, 1 and 2.
        this.courseDetail = detailBean;
        resetHeader();
        bindBaseInfo(detailBean);
        bindActivityInfo(coupons, detailBean);
        bindDescInfo(detailBean);
        bindOutlineInfo(detailBean);
        bindCommentInfo(detailBean);

    }

    @Override
    public void setBottomBtnTxt(String text, int color, boolean showVip) {
        confirmButton.setText(text);
        confirmButton.setBackgroundColor(color);
        vipGroup.setVisibility(showVip ? View.VISIBLE : View.GONE);
    }

    /**
     * The id is not checked, so any collect change updates this page's collect indicator.
     */
    @Override
    public void collectStateChange(int id, boolean collect) {
        baseInfoHolder.showCollect(collect);
    }

    @Override
    public void setTeacherInfo(List<PublicTeacherBean> teacherBeans) {
        teacherHolder.bindData(teacherBeans, 0, null);
    }

    @Override
    public void setOutLineData(List<Object> data) {
        outlineHolder.bindData(data, 0, null);
    }

    @Override
    public void showShare(ShareInfo shareInfo) {
        ShareLoginHelper.WeakShareListener listener = new ShareLoginHelper
                .WeakShareListener(this);
        ShareLoginHelper.getInstance().showShareDialog(this, shareInfo, listener);
    }

    /**
     * The second presenter is attached after the base presenter and detached before it, mirroring
     * the order.
     */
    @Override
    public void takeView() {
        super.takeView();
        detailPresenter.takeView(this);
    }

    @Override
    public void dropView() {
        detailPresenter.dropView();
        super.dropView();
    }

    /**
     * Returns null before the first `setInfo`.
     */
    @Override
    public PublicCourseBean getCourseBean() {
        return courseDetail;
    }

    @Override
    public void updateSignAndLimitNumber(PublicCourseDetailBean noticeNumberBean) {
        baseInfoHolder.updateSignUpAndLimitNumber(noticeNumberBean);
    }

    @Override
    public void refreshSignUpInfo(PublicCourseDetailBean courseDetailBean) {
        baseInfoHolder.updateSignUpAndLimitNumber(courseDetailBean);
    }

    /**
     * 跳到集合课程的第一个
     */
    @Override
    public void jumpSystemCourseFirst() {
        // Only acts when the outline holds items and its first item is a course. That course opens
        // on this same detail route, with its id as "courseId".
        if (outlineHolder.outlineAdapter.getItemCount() > 0 && outlineHolder.outlineAdapter.getItem(0) instanceof PublicCourseBean) {
            ARouter.getInstance().build("/course/detail")
                    .withInt("courseId", ((PublicCourseBean) outlineHolder.outlineAdapter.getItem(0)).getId())
                    .navigation();
        }
    }
}
