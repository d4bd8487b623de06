/*
 * Course list screen with a drop-down filter menu above a refreshable list. Two presenters work
 * together: the inherited list presenter (mPresenter) holds the filter values and loads the list,
 * while the injected select-course presenter fetches classify and course-type options, which come
 * back through showClassifyData and showCourseTypes into the menu adapter. Choosing filters pushes
 * all four values into mPresenter, reloads the list and closes the menu, and each opening of the
 * menu fetches the options again. The select-course presenter is attached and dropped next to the
 * base one.
 */
package com.nj.baijiayun.module_main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.helper.ToolbarHelper;
import com.nj.baijiayun.module_common.temple.BaseListFragment;
import com.nj.baijiayun.module_common.widget.dropdownmenu.DropDownMenu;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;
import com.nj.baijiayun.module_main.menu.CourseFilterMenu;
import com.nj.baijiayun.module_main.filter.CourseFilter;
import com.nj.baijiayun.module_main.mvp.contract.SelectCourseContract;
import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;
import com.nj.baijiayun.module_public.helper.AdapterHelper;
import com.nj.baijiayun.module_public.di.subcomponent.CourseListContract;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class CourseListFragment extends BaseListFragment<CourseListContract.Presenter> implements SelectCourseContract.SelectCourseView {
    /**
     * Separate from the inherited mPresenter and used only for filter-option data, so it needs its
     * own takeView/dropView pair.
     */
    @Inject SelectCourseContract.SelectCoursePresenter presenter;

    /**
     * Created in processLogic before the first getFilterData request, so the option callbacks find
     * it set.
     */
    private CourseFilterMenu menuAdapter;
    private DropDownMenu dropDownMenu;
    private Toolbar toolbar;

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_fragment_select_course;
    }

    @Override
    protected void onItemClick(BaseViewHolder holder, int position, View view, Object item) {

    }

    @Override
    public void registerListener() {
        super.registerListener();
        AdapterHelper.bindAdapter(this, getAdapter());
    }

    @Override
    public void releasePresenter() {
        super.releasePresenter();
        presenter.dropView();
    }

    @Override
    protected void initView(View mContextView) {
        super.initView(mContextView);
    }

    @Override
    public BaseMultipleTypeRvAdapter createAdapter() {
        return AdapterFactory.create(getContext());
    }

    @Override
    public void attachPresenter() {
        super.attachPresenter();
        // Paired with dropView in releasePresenter, so option callbacks stop reaching this
        // fragment once it is released.
        presenter.takeView(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        toolbar = rootView.findViewById(R.id.toolbar);
        dropDownMenu = rootView.findViewById(R.id.dropDownMenu);

        ToolbarHelper.setTitle(toolbar, getActivity().getString(R.string.main_course_list));

        // The menu adapter gets applyFilterResult as its selection callback, and the drop-down's
        // open and close events go to onMenuStateChanged.
        menuAdapter = new CourseFilterMenu();

        // 菜单选择结果回调
        dropDownMenu.setMenuAdapter(menuAdapter.createMenuAdapter(this::applyFilterResult));
        // 菜单开关监听器回调
        dropDownMenu.setStateChangeListener(this::onMenuStateChanged);

        ToolbarHelper.setRightIcon(toolbar, R.drawable.public_ic_search, v -> ARouter.getInstance().build("/course/search").navigation());
        getRefreshView().addItemDecoration(SpaceItemDecoration.create().setSpace(15));
        // First fetch of the filter options; onMenuStateChanged repeats it each time the menu
        // opens.
        presenter.getFilterData();
    }

    /**
     * Copies every filter field from the result before reloading, so the reload uses all four at
     * once. Changing only the order still resends the classify value, course type and VIP flag
     * that the result returns.
     */
    private void applyFilterResult(CourseFilter result) {
        mPresenter.setAttrValId(result.getAttrValId());
        mPresenter.setCourseType(result.getCourseType());
        mPresenter.setOrderBy(result.getOrderBy());
        mPresenter.setVip(result.getEnabled());
        mPresenter.loadList(true);
        dropDownMenu.closeMenu();
    }

    /**
     * Only an opening triggers a fetch, so the options reflect the server at the moment the menu
     * opens; a close does nothing.
     */
    private void onMenuStateChanged(boolean isOpen) {
        if (isOpen) {
            presenter.getFilterData();
        }
    }

    @Override
    public void showClassifyData(List<PublicAttrClassifyBean> data) {
        menuAdapter.setClassifyData(data);
    }

    @Override
    public void showCourseTypes(List<CourseTypeBean> data) {
        menuAdapter.setCourseTypeData(data);
    }
}
