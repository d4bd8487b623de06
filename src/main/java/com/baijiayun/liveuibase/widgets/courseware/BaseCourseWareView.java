/*
 * Runs a courseware window with up to three tabs: class documents, cloud files and homework. It
 * shows a searchable, paged file list and routes uploads, downloads, image picking and permission
 * prompts. onCreateView inflates the layout and gets the presenter, child data and listener from
 * subclass hooks, then wires the tabs, list, search box and buttons, and finally adjusts the UI to
 * the user's role. The presenter and the room view models report back through the contract
 * callbacks; these update the shared adapter and then call showContent to pick the empty, loading
 * or list state. The tabState field, the search flag and the cloud directory record are read by
 * the search watcher, load-more listener, upload paths and image picker, so each of them acts on
 * whichever tab is current when it runs.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.network.request.DownLoadManager;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.FileOptUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.DirRecordTextView;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTouchListener so the root view can consume touches and drop focus from the search
 * box.
 */
public abstract class BaseCourseWareView extends Fragment implements
        BaseCourseWareContract.BaseCourseWareView,
        View.OnTouchListener {
    /**
     * These view fields stay null until initViewId runs inside onCreateView, so nothing may touch
     * them before the view is created.
     */
    CheckBox cbEnableStudentUpload;
    View tabHomeWork;
    View tabDocTab;
    View tabCloudTab;
    EditText etSearcher;
    DirRecordTextView tvDirRecordMore;
    protected Context context;
    /**
     * Starts on DocFile to match the document tab that onCreateView marks selected. updateTabView
     * compares against this value to skip refresh and reminder work when the same tab is chosen
     * again.
     */
    protected TabState tabState = TabState.DocFile;
    protected BaseCourseWareContract.BaseCourseWarePresenter presenter;
    protected View contentView;
    /**
     * Starts true, so a teacher's first switch to the homework tab asks the presenter whether
     * homework is supported. updateHomeworkSupport overwrites it with the answer.
     */
    private boolean allIsSupportHomework = true;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_PERMISSION_WRITE = 1;
    protected BaseCourseWareUploadDialog uploadDialog;
    private ICourseWareViewListener courseWareViewListener;
    protected RecyclerView rlCourseware;
    protected BaseCourseWareFileAdapter courseWareAdapter;
    protected SmartRefreshLayout smartRefreshLayout;
    /**
     * Breadcrumb of the cloud directory path; an empty list means the cloud root is shown.
     * updateCloudDirRecord replaces the reference with the list it receives.
     */
    private List<LPCloudFileModel> dirRecordList = new ArrayList<>();

    public enum HomeworkRemindStatus {
        DoNotRemind, WaitingForRst, HasShowRst
    }

    /**
     * Starts at HasShowRst, which is not DoNotRemind. Together with allIsSupportHomework being
     * true, this makes the first teacher switch to homework mark WaitingForRst and send a query.
     */
    protected HomeworkRemindStatus homeworkRemindStatus = HomeworkRemindStatus.HasShowRst;


    /**
     * Called in onCreateView after initPresenter and before any view is looked up.
     */
    protected abstract void initChildData();

    /**
     * Called first in onCreateView; the adapter and search runnables use the returned presenter
     * later.
     */
    protected abstract BaseCourseWareContract.BaseCourseWarePresenter initPresenter();

    /**
     * May return null; the private helpers below then answer no homework, not an organization
     * user, not teacher or assistant, and a size limit of 0.
     */
    protected abstract LiveRoom getLiveRoom();

    /**
     * Called after initViewId and before initCoursewareContainer, because the adapter constructor
     * takes this listener.
     */
    protected abstract ICourseWareViewListener initCourseWareViewListener();

    private boolean isEnableHomework() {
        if (getLiveRoom() == null) {
            return false;
        }
        // Only the value 1 enables homework; any other value, or no room, leads onCreateView to
        // hide the homework tab.
        return getLiveRoom().getPartnerConfig().enableUseHomeWork == 1;
    }

    private boolean isOrganizationUser() {
        if (getLiveRoom() == null) {
            return false;
        }
        return getLiveRoom().isOrganizationUser();
    }

    private boolean isTeacherOrAssistant() {
        if (getLiveRoom() == null) {
            return false;
        }
        return getLiveRoom().isTeacherOrAssistant();
    }

    private int getDocumentMaxSize() {
        if (getLiveRoom() == null) {
            return 0;
        }
        // Limit in megabytes, compared against whole megabytes in checkUploadFileSize and inserted
        // into the oversize tip in addUploadModel.
        return getLiveRoom().getPartnerConfig().documentMaxSize;
    }

    private void changeDirPosition(int position) {
        // The last breadcrumb entry is the current directory, so only earlier entries navigate
        // back. Example: with 3 entries, positions 0 and 1 call requestBackDirRecord, and position
        // 2 is ignored.
        if (position >= 0 && position < dirRecordList.size() - 1) {
            getLiveRoom().getCloudFileVM().requestBackDirRecord(position);
        }
    }

    private void setVisibility(int viewId, boolean visible) {
        // The view is looked up on every call and a missing id is ignored. Hiding uses GONE so the
        // view also gives up its layout space.
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the view fields and installs the breadcrumb click handler and the search watcher;
     * onCreateView needs them before any tab setup.
     */
    private void initViewId() {
        cbEnableStudentUpload = contentView.findViewById(R.id.window_course_ware_enable_student_upload_check_box);
        tabHomeWork = contentView.findViewById(R.id.window_course_ware_homework_tab);
        rlCourseware = contentView.findViewById(R.id.window_course_ware_file_list_rl);
        smartRefreshLayout = contentView.findViewById(R.id.window_course_ware_file_refresh_layout);
        tabDocTab = contentView.findViewById(R.id.window_course_ware_class_files_tab);
        tabCloudTab = contentView.findViewById(R.id.window_course_ware_cloud_files_tab);
        etSearcher = contentView.findViewById(R.id.window_course_ware_searcher);
        tvDirRecordMore = contentView.findViewById(R.id.window_course_ware_record_dir_more);
        tvDirRecordMore.setOnItemClickListener(position -> changeDirPosition(position));
        etSearcher.addTextChangedListener(new TextWatcher() {
            // Records whether the last edit replaced or inserted any characters. count plus after
            // is 0 when setText("") runs on an already empty box, so the cloud tab does not send a
            // request for a no-op edit.
            boolean hasChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                hasChange = count + after > 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search mode follows whether the box has text. Pending searches for all three
                // tabs are cancelled first, so a run of keystrokes less than 500 ms apart fires
                // only one search. Example: typing "a" posts a runnable; typing "b" within 500 ms
                // cancels it and posts a new one, which searches "ab".
                isOnSearching = !TextUtils.isEmpty(s);
                courseWareAdapter.setOnSearching(isOnSearching);
                etSearcher.removeCallbacks(homeworkSearchRunnable);
                etSearcher.removeCallbacks(cloudSearchRunnable);
                etSearcher.removeCallbacks(docSearchRunnable);
                if (isOnSearching) {
                    // While a search is pending the spinner shows. Clearing the text returns
                    // straight to the empty or list state computed from the adapter.
                    showContent(BaseUIConstant.ListState.Requesting);
                } else {
                    showContent(getNowAdapterState());
                }
                if (tabState == TabState.HomeworkFile) {
                    // Old homework results are cleared before every edit, so stale matches never
                    // stay on screen while a new search waits.
                    courseWareAdapter.updateHomeworkSearchRst(null);
                    if (isOnSearching) {
                        etSearcher.postDelayed(homeworkSearchRunnable, 500);
                    }
                } else if (tabState == TabState.CloudFile) {
                    // On the cloud tab an emptied box runs the search right away with the empty
                    // text instead of waiting 500 ms; an edit that changed nothing sends no
                    // request.
                    if (hasChange) {
                        if (isOnSearching) {
                            etSearcher.postDelayed(cloudSearchRunnable, 500);
                        } else {
                            getLiveRoom().getCloudFileVM().requestSearchFile(etSearcher.getText().toString(), true);
                        }
                    }
                } else {
                    // Document search filters locally in the adapter through docSearchRunnable.
                    // When the box is emptied nothing is posted, because the adapter's search flag
                    // was already turned off above.
                    if (isOnSearching) {
                        etSearcher.postDelayed(docSearchRunnable, 500);
                    }
                }
                setVisibility(R.id.window_course_ware_search_clear, isOnSearching);
            }
        });
    }

    // 云盘进入子目录时隐藏上传按钮，显示目录记录
    private void updateFinderRecordView() {
        // True on any tab other than cloud, or at the cloud root. The upload buttons then show and
        // the breadcrumb is hidden; inside a cloud subdirectory the reverse applies.
        boolean enableClickFunctionBtn = tabState != TabState.CloudFile || dirRecordList.size() == 0;
        setVisibility(R.id.window_course_ware_upload, enableClickFunctionBtn);
        setVisibility(R.id.window_course_ware_upload_image, enableClickFunctionBtn);
        setVisibility(R.id.window_course_ware_record_dir_root, !enableClickFunctionBtn);
        setVisibility(R.id.window_course_ware_record_dir_more, !enableClickFunctionBtn);
    }

    /**
     * Students are moved to the homework tab, and the tab bar, the upload-permission checkbox and
     * the search box are hidden. Teachers or assistants who are not organization users lose the
     * cloud tab. Runs last in onCreateView because updateTabView needs the adapter and tab views.
     */
    private void showAsUserType() {
        if (!isTeacherOrAssistant()) {  // 学生打开直接显示作业 tab
            // For a student the teacher-only reminder branch in updateTabView is skipped, and
            // tabState changes from DocFile to HomeworkFile.
            updateTabView(TabState.HomeworkFile);
            setVisibility(R.id.window_course_ware_tab_container, false);
            //hide tabContainer, and set title
            TextView tvTitle = contentView.findViewById(R.id.base_course_ware_title);
            tvTitle.setText(R.string.base_course_manage_homework_tab);
            cbEnableStudentUpload.setVisibility(View.GONE);
            setVisibility(R.id.window_course_ware_enable_student_upload_tv, false);

            setVisibility(R.id.window_course_ware_search_container, false);
        } else if (!isOrganizationUser()) {  // 非机构账号直接隐藏云课件库
            tabCloudTab.setVisibility(View.GONE);
        }
    }

    private void showUploadDialog() {
        // The dialog is built once and reused. Its callbacks read tabState when a choice is made,
        // so the same dialog yields cloud or document upload types depending on the tab open at
        // that moment.
        if (uploadDialog == null) {
            uploadDialog = new BaseCourseWareUploadDialog(context, new BaseCourseWareUploadDialog.IOnChooseUploadTypeListener() {
                @Override
                public void onChooseAnim() {
                    if (courseWareViewListener != null) {
                        courseWareViewListener.onUploadFile(tabState == TabState.CloudFile ? BaseUIConstant.UploadType.AnimCloudFile : BaseUIConstant.UploadType.AnimDoc);
                    }
                }

                @Override
                public void onChooseStatic() {
                    if (courseWareViewListener != null) {
                        courseWareViewListener.onUploadFile(tabState == TabState.CloudFile ? BaseUIConstant.UploadType.StaticCloudFile : BaseUIConstant.UploadType.StaticDoc);
                    }
                }
            });
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    private void clearEditFocus(View view) {
        // Focus is always cleared, but the keyboard is hidden only for an EditText, using the
        // window token of that view.
        view.clearFocus();
        if (view instanceof EditText) {
            InputMethodManager manager = (InputMethodManager) contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The three search runnables are posted on etSearcher with a 500 ms delay, and each reads the
     * box text when it runs, not when it was posted. Homework results come back through
     * updateHomeworkSearchRst.
     */
    Runnable homeworkSearchRunnable = () -> {
        presenter.requestSearchHomework(etSearcher.getText().toString());
    };

    Runnable cloudSearchRunnable = () -> {
        // Cloud search results come back through updateAllCloudFile. A missing room makes this
        // runnable do nothing.
        if (getLiveRoom() != null) {
            getLiveRoom().getCloudFileVM().requestSearchFile(etSearcher.getText().toString(), true);
        }
    };


    Runnable docSearchRunnable = () -> {
        // No callback follows a local document filter, so the list state is recomputed right after
        // applying the keyword.
        courseWareAdapter.updateDocSearchKeyword(etSearcher.getText().toString());
        showContent(getNowAdapterState());
    };
    /**
     * True whenever the search box is non-empty. showContent reads it to pick the empty message,
     * and the load-more listener reads it to decide whether to pass the keyword.
     */
    boolean isOnSearching = false;

    private void onRefreshDocList() {
        if (getLiveRoom() == null) {
            return;
        }
        // The spinner is shown before the per-tab request. For the document and cloud tabs nothing
        // here ends it; a later callback in this class does that by calling showContent.
        showContent(BaseUIConstant.ListState.Requesting);
        switch (tabState) {
            case DocFile:
                getLiveRoom().getDocListVM().requestDocAllReq();
                break;
            case CloudFile:
                getLiveRoom().getCloudFileVM().onRefresh();
                break;
            case HomeworkFile:
                // The homework refresh callback may arrive off the UI thread, so both success and
                // failure post showContent back through contentView. This way the spinner ends
                // either way.
                getLiveRoom().getDocListVM().requestRefreshDocList(BaseCourseWareView.this, new BJNetCallback() {
                    @Override
                    public void onResponse(BJResponse bjResponse) {
                        contentView.post(() -> showContent(getNowAdapterState()));
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        contentView.post(() -> showContent(getNowAdapterState()));
                    }
                });
                break;
        }
    }

    private BaseUIConstant.ListState getNowAdapterState() {
        // Reflects whatever the adapter currently holds, including search results and upload rows:
        // 0 items gives Empty, anything else gives NotEmpty.
        return (courseWareAdapter.getItemCount() == 0 ? BaseUIConstant.ListState.Empty : BaseUIConstant.ListState.NotEmpty);
    }

    private boolean checkUploadFileSize(String filePath) {
        File file = new File(filePath);
        // Size is counted in whole megabytes by integer division, so a file of 5.9 MB counts as 5
        // and passes a limit of 5. A path that does not exist always fails.
        return file.exists() && ((file.length() / 1024 / 1024) <= getDocumentMaxSize());
    }

    /**
     * 初始化文件列表及上拉加载
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initCoursewareContainer() {
        // Any touch-down on the list drops focus from the search box and hides the keyboard.
        // Returning false leaves scrolling and item clicks to the list.
        rlCourseware.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    clearEditFocus(etSearcher);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView parent, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        rlCourseware.setLayoutManager(new LinearLayoutManager(context));
        // The adapter needs courseWareViewListener and presenter, which onCreateView sets before
        // calling this method.
        courseWareAdapter = new BaseCourseWareFileAdapter(courseWareViewListener, isTeacherOrAssistant(), context);
        courseWareAdapter.setPresenter(presenter);
        rlCourseware.setAdapter(courseWareAdapter);

        // Pull-down refresh is off; only the load-more footer is used, and a full reload goes
        // through the refresh button.
        smartRefreshLayout.setEnableRefresh(false);
        ClassicsFooter fotter = contentView.findViewById(R.id.window_course_ware_file_refresh_footer);
        fotter.setAccentColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));

        // The document tab has no paging, so the footer closes at once. Homework pages go through
        // the listener, and cloud pages go through the view model with the keyword only while
        // searching. finishLoadMore(2000) closes the footer after 2 s, and the update callbacks
        // close it sooner by calling finishLoadMore when data arrives.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (tabState == TabState.DocFile) {
                smartRefreshLayout.finishLoadMore();
                return;
            }
            String keyword = isOnSearching ? etSearcher.getText().toString() : "";
            if (tabState == TabState.HomeworkFile) {
                courseWareViewListener.requestLoadNextPage(keyword);
            } else {
                getLiveRoom().getCloudFileVM().loadNextPage(keyword);
            }
            smartRefreshLayout.finishLoadMore(2000);
        });
        smartRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canLoadMore(View content) {
                if (rlCourseware == null) {
                    return false;
                }
                // Load-more is only offered when the list overflows its view and is scrolled to
                // the end. Example: height 800, range 1200, offset 400, extent 800 gives 1200 <=
                // 1200, so load-more is allowed; offset 300 gives false; range 600 is below the
                // height, so false.
                int viewHeight = rlCourseware.getHeight();
                int contentHeight = rlCourseware.computeVerticalScrollRange();
                int scrollDistance = rlCourseware.computeVerticalScrollOffset();
                int recyclerViewHeight = rlCourseware.computeVerticalScrollExtent();
                // 内容不足一屏时不加载，滑动到底部时上拉加载
                if (viewHeight > contentHeight) {
                    return false;
                } else {
                    if (contentHeight <= scrollDistance + recyclerViewHeight) {   //滑动到底部
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean canRefresh(View content) {
                // Returns true, but pull-down refresh stays disabled by setEnableRefresh(false).
                return true;
            }
        });
    }

    /**
     * for tabs
     */
    private void initTabView(View view, TabState tab) {
        // A filled, top-rounded background marks the selected tab and a thin stroke marks the
        // others. The state list swaps them when updateTabView calls setSelected.
        Drawable selected = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadii(DisplayUtils.dip2px(context, 2f), DisplayUtils.dip2px(context, 2f), 0, 0).build();
        Drawable unSelected = new DrawableBuilder().strokeWidth(DisplayUtils.dip2px(context, 0.5f))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                .cornerRadii(DisplayUtils.dip2px(context, 2f), DisplayUtils.dip2px(context, 2f), 0, 0).build();
        view.setOnClickListener(v -> updateTabView(tab));
        view.setBackground(new StateListDrawableBuilder().normal(unSelected).selected(selected).build());
    }

    private void updateTabView(TabState tabType) {

        if (this.tabState != tabType) { // 重复点击不处理
            // Teacher or assistant entering homework: if support is not known to be missing and
            // reminders are not turned off, the status becomes WaitingForRst and the presenter is
            // asked, with the answer arriving in updateHomeworkSupport. If support is already
            // known to be missing and the status is HasShowRst, the reminder is shown at once.
            if (tabType == TabState.HomeworkFile && isTeacherOrAssistant()) {
                //并且老师有支持作业提醒
                if (allIsSupportHomework && homeworkRemindStatus != HomeworkRemindStatus.DoNotRemind) {
                    homeworkRemindStatus = HomeworkRemindStatus.WaitingForRst;
                    presenter.requestHomeworkSupport();
                } else if (homeworkRemindStatus == HomeworkRemindStatus.HasShowRst) {
                    courseWareViewListener.onRemindHomeworkSupport();
                }
            }
            // The cloud list is refreshed on every entry to the cloud tab, with the spinner shown
            // until data returns.
            if (tabType == TabState.CloudFile) {
                // 刷新数据
                getLiveRoom().getCloudFileVM().onRefresh();
                showContent(BaseUIConstant.ListState.Requesting);
            }
        }

        // From here on the code runs even when the same tab is chosen again, so labels, hints and
        // search text are always reset.
        tabState = tabType;
        courseWareAdapter.updateTabState(tabType);
        tabDocTab.setSelected(tabState == TabState.DocFile);
        tabCloudTab.setSelected(tabState == TabState.CloudFile);
        tabHomeWork.setSelected(tabState == TabState.HomeworkFile);
        // tabState is already updated here, so the search watcher fired by this setText acts on
        // the new tab.
        etSearcher.setText("");
        etSearcher.setHint(tabState == TabState.HomeworkFile ? R.string.base_course_manage_homework_search_hint : R.string.base_course_manage_search_hint);
        TextView tvUploadName = contentView.findViewById(R.id.window_course_ware_upload_name);
        tvUploadName.setText(tabState == TabState.HomeworkFile ? R.string.base_course_manage_upload_homework_file : R.string.base_course_manage_upload_file);

        clearEditFocus(etSearcher);


        //只有作业tab中才显示作业提示
        setVisibility(R.id.window_course_ware_tab_hint, tabState == TabState.HomeworkFile);
        setVisibility(R.id.window_course_ware_tab_hint_icon, tabState == TabState.HomeworkFile);

        //只有作业tab中才显示允许上传作业
        setVisibility(R.id.window_course_ware_enable_student_upload_check_box, tabState == TabState.HomeworkFile);
        setVisibility(R.id.window_course_ware_enable_student_upload_tv, tabState == TabState.HomeworkFile);

        // The breadcrumb and upload buttons are updated for the new tab, and the visible state is
        // recomputed from the adapter after updateTabState.
        updateFinderRecordView();
        showContent(getNowAdapterState());
    }

    /**
     * Shows exactly one of the empty container, the spinner or the list. The empty message depends
     * on two things: whether a search is active, and whether the homework tab is open.
     */
    private void showContent(BaseUIConstant.ListState state) {
        switch (state) {
            case Empty:
                setVisibility(R.id.window_course_ware_empty_file_container, true);
                setVisibility(R.id.window_course_ware_loading, false);
                String des = isOnSearching ?
                        context.getString(tabState == TabState.HomeworkFile ? R.string.base_course_manage_no_search_homework_file : R.string.base_course_manage_no_search_file)
                        : context.getString(tabState == TabState.HomeworkFile ? R.string.base_course_manage_no_homework_file : R.string.base_course_manage_no_file);
                TextView tvEmptyDes = contentView.findViewById(R.id.window_course_ware_empty_file_des);
                tvEmptyDes.setText(des);
                setVisibility(R.id.window_course_ware_file_refresh_layout, false);
                stopLoadingAnim();
                break;
            case Requesting:
                setVisibility(R.id.window_course_ware_empty_file_container, false);
                setVisibility(R.id.window_course_ware_loading, true);
                setVisibility(R.id.window_course_ware_file_refresh_layout, false);
                startLoadingAnim();
                break;
            case NotEmpty:
                setVisibility(R.id.window_course_ware_empty_file_container, false);
                setVisibility(R.id.window_course_ware_loading, false);
                setVisibility(R.id.window_course_ware_file_refresh_layout, true);
                stopLoadingAnim();
                break;
        }
    }

    private void startLoadingAnim() {
        // An animation already attached means the spinner is running, so repeated Requesting calls
        // do not restart it.
        if (contentView.findViewById(R.id.window_course_ware_loading).getAnimation() != null) {
            return;
        }
        // One full turn about the view's centre every 2000 ms at constant speed, repeating until
        // stopLoadingAnim clears it.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        contentView.findViewById(R.id.window_course_ware_loading).setAnimation(animation);
        animation.start();
    }

    private void stopLoadingAnim() {
        // Removing the animation lets the next startLoadingAnim attach a fresh one.
        contentView.findViewById(R.id.window_course_ware_loading).clearAnimation();
    }

    // BaseCourseWareContract.BaseCourseWareView ---------------

    @Override
    public boolean addUploadModel(LPUploadingDocumentModel model) {
        // The row is added before the size check, so an oversized file still appears, marked
        // UploadFailed with the tip. The false return tells the caller not to upload it.
        courseWareAdapter.addUploadModel(model);
        showContent(getNowAdapterState());
        if (!checkUploadFileSize(model.getFilePath())) {
            // The tip is filled with the limit in megabytes from getDocumentMaxSize.
            String tip = String.format(context.getResources().getString(R.string.base_tip_upload_file_over_size), getDocumentMaxSize());
            courseWareAdapter.updateUploadState(model, BaseUIConstant.FileUploadState.UploadFailed, new LPDocTranslateProgressModel(-1, tip));
            return false;
        }
        return true;
    }

    protected void showToast(String text) {
        new ToastUtil(context)
                .setText(text)
                .create().show();
    }

    @Override
    public void updateAllowUpdateHomework(boolean allow) {
        // The checkbox mirrors the setting. Students also see the upload buttons only when the
        // teacher allows uploads, while teachers keep the buttons regardless.
        cbEnableStudentUpload.setChecked(allow);
        if (!isTeacherOrAssistant()) {  // 学生根据老师的设置显示上传按钮
            contentView.findViewById(R.id.window_course_ware_upload).setVisibility(allow ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.window_course_ware_upload_image).setVisibility(allow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateAllHomework(LPResHomeworkAllModel model) {
        // Updates the adapter first so the state is computed from the new items, then closes any
        // open load-more footer.
        courseWareAdapter.updateAllHomework(model);
        showContent(getNowAdapterState());
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void updateHomeworkSearchRst(LPResHomeworkAllModel model) {
        // Same sequence for homework search results, which the homework search runnable requests.
        courseWareAdapter.updateHomeworkSearchRst(model);
        showContent(getNowAdapterState());
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void uploadProgress(String uploadId, int percent) {

    }

    @Override
    public void startTranslate(LPUploadingDocumentModel model) {
        // post queues the adapter change on the view's UI thread, so this and the other posted
        // callbacks below can be invoked from any thread.
        contentView.post(() -> courseWareAdapter.updateUploadState(model, BaseUIConstant.FileUploadState.Translating, null));
    }

    @Override
    public void translateProgress(String uploadId, int percent) {

    }

    @Override
    public void translateFailure(LPUploadingDocumentModel model, LPDocTranslateProgressModel progress) {
        // Marks the row TranslateFailed and passes the progress model through as received.
        contentView.post(() -> courseWareAdapter.updateUploadState(model, BaseUIConstant.FileUploadState.TranslateFailed, progress));
    }

    @Override
    public void uploadFailure(LPUploadingDocumentModel model, String tip) {
        contentView.post(() -> {
            // The tip is wrapped with -1, the same form addUploadModel uses for its oversize
            // failure.
            LPDocTranslateProgressModel progress = new LPDocTranslateProgressModel(-1, tip);
            this.courseWareAdapter.updateUploadState(model, BaseUIConstant.FileUploadState.UploadFailed, progress);
        });
    }

    @Override
    public void removeUploadDocument(String uploadId) {
        // Removes the row whose upload id matches, on the UI thread.
        contentView.post(() -> courseWareAdapter.removeUpload(uploadId));
    }

    @Override
    public void updateCloudDirRecord(List<LPCloudFileModel> dirRecordList) {
        // The reference is stored before updateFinderRecordView runs, so the buttons reflect the
        // new depth. An empty list stops here and leaves the breadcrumb labels unchanged.
        this.dirRecordList = dirRecordList;
        updateFinderRecordView();
        if (dirRecordList.size() == 0) return;
        List<String> texts = new ArrayList<>();
        // Labels are directory names up to the first entry that carries a search key; that key
        // becomes the last label. Example: entries A, B, search "x", C give labels A, B, x.
        for (LPCloudFileModel model : dirRecordList) {
            if (TextUtils.isEmpty(model.getSearchKey())) {
                texts.add(model.getName());
            } else {
                texts.add(model.getSearchKey());
                break;
            }
        }
        tvDirRecordMore.updateItems(texts);
    }


    @Override
    public void updateHomeworkSupport(boolean allIsSupportHomework) {
        this.allIsSupportHomework = allIsSupportHomework;
        // Only acts while a query is pending. If support is missing, the reminder is shown once
        // and the status becomes HasShowRst. If support exists, the status stays WaitingForRst, so
        // the next switch to homework asks again.
        if (homeworkRemindStatus == HomeworkRemindStatus.WaitingForRst) {//更新请求后处理当前状态
            if (!allIsSupportHomework) {
                courseWareViewListener.onRemindHomeworkSupport();
                homeworkRemindStatus = HomeworkRemindStatus.HasShowRst;
            }
        }
    }

    @Override
    public void updateMediaCoursewareList(List<LPMediaCoursewareModel> list) {
        // Media courseware updates close no footer, because the document tab finishes load-more at
        // once.
        courseWareAdapter.updateMediaCoursewareList(list);
        showContent(getNowAdapterState());
    }

    @Override
    public void updateAllCloudFile(List<LPCloudFileModel> list) {
        // Closes any open load-more footer after the cloud list is replaced.
        courseWareAdapter.updateAllCloudFile(list);
        showContent(getNowAdapterState());
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDownloadProgress(String url, float progress) {
        // Progress is matched to its row by URL.
        contentView.post(() -> courseWareAdapter.updateDownloadState(url, BaseUIConstant.HomeworkDownloadState.Downloading, progress));
    }

    @Override
    public void onDownloadSuccess(String path) {
        // Success is reported by path with progress 1.0.
        contentView.post(() -> courseWareAdapter.updateDownloadState(path, BaseUIConstant.HomeworkDownloadState.HasDownload, 1.0f));
    }

    @Override
    public void onDownloadFailed(String url, String msg) {
        contentView.post(() -> {
            // A message containing "cancel" in any letter case removes the download from the row.
            // Any other message is shown and the row is marked failed at 0. A null message only
            // shows a generic toast and leaves the row's state unchanged.
            if (msg != null && msg.toLowerCase().contains("cancel")) {
                showToast(context.getResources().getString(R.string.base_course_manage_cancel_download));
                courseWareAdapter.cancelDownload(url);
            } else if (msg != null) {
                showToast(msg);
                courseWareAdapter.updateDownloadState(url, BaseUIConstant.HomeworkDownloadState.DownloadFailed, 0.0f);
            } else {
                showToast(context.getResources().getString(R.string.base_course_manage_download_failed));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: context first, then the presenter before initChildData, then the views,
        // then the listener, and the adapter last, since it needs both the presenter and the
        // listener.
        context = getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.uibase_courseware_manage_layout, container, false);
        presenter = initPresenter();
        initChildData();
        initViewId();
        courseWareViewListener = initCourseWareViewListener();

        contentView.setOnTouchListener(this);
        contentView.findViewById(R.id.base_courseware_container).setBackground(ThemeDataUtil.getCommonWindowBg(context));
        contentView.findViewById(R.id.window_course_ware_close).setOnClickListener(v -> {
            if (courseWareViewListener != null) {
                courseWareViewListener.onClose();
            }
        });

        // tab selector

        initTabView(tabDocTab, TabState.DocFile);
        // The document and cloud tabs are always wired; the homework tab gets a click handler only
        // when homework is enabled, and is hidden otherwise.
        initTabView(tabCloudTab, TabState.CloudFile);
        initCoursewareContainer();

        //tab
        if (isEnableHomework()) {
            initTabView(tabHomeWork, TabState.HomeworkFile);
        } else {
            tabHomeWork.setVisibility(View.GONE);
        }

        //支持作业上传 checkbox
        updateAllowUpdateHomework(true);
        // Clicking the label forwards to the checkbox so both toggle the same setting.
        contentView.findViewById(R.id.window_course_ware_enable_student_upload_tv).setOnClickListener(v -> {
            cbEnableStudentUpload.performClick();
        });
        cbEnableStudentUpload.setOnClickListener(v -> {
            // The checkbox has already toggled by the time this runs, so isChecked is the new
            // value sent to the listener.
            courseWareViewListener.onUpdateAllowUploadHomework(cbEnableStudentUpload.isChecked());
        });

        // init data
        tabDocTab.setSelected(true);
        // Returning true consumes every editor action; the action only hides the keyboard, because
        // searching is driven by the watcher.
        etSearcher.setOnEditorActionListener((v1, actionId, event) -> {
            //隐藏键盘
            clearEditFocus(etSearcher);
            return true;
        });
        contentView.findViewById(R.id.window_course_ware_search_clear).setOnClickListener(v -> {
            clearEditFocus(etSearcher);
            etSearcher.setText("");
        });
        contentView.findViewById(R.id.window_course_ware_upload).setOnClickListener(v -> {
            // Assistants without document-upload rights are stopped with a toast; other roles
            // pass. The homework tab uploads directly, while other tabs ask for animated or static
            // upload first.
            if (getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant && !getLiveRoom().getAdminAuth().documentUpload) {
                showToast(getString(R.string.base_ui_forbid_upload_ppt));
                return;
            }
            if (tabState == TabState.HomeworkFile) {
                if (courseWareViewListener != null) {
                    courseWareViewListener.onUploadFile(BaseUIConstant.UploadType.HomeWork);
                }
            } else {
                showUploadDialog();
            }
        });
        // Opens the image picker only after the storage permission check.
        contentView.findViewById(R.id.window_course_ware_upload_image).setOnClickListener(v -> checkPermission());
        contentView.findViewById(R.id.window_course_ware_refresh).setOnClickListener(v -> onRefreshDocList());
        // The root breadcrumb entry reloads the full cloud listing, shows the spinner and clears
        // the search, which also fires the watcher.
        contentView.findViewById(R.id.window_course_ware_record_dir_root).setOnClickListener(v -> {
            getLiveRoom().getCloudFileVM().requestCloudFileAll();
            showContent(BaseUIConstant.ListState.Requesting);
            clearEditFocus(etSearcher);
            etSearcher.setText("");
        });
        showAsUserType();
        return contentView;
    }

    private boolean checkPermission() {
        // If the permission is already granted, the picker opens at once. Otherwise the system
        // prompt is shown, and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission((Activity) contentView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            selectImage();
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_WRITE);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_WRITE: {
                // Only the first result is checked, matching the single permission requested; on
                // success the picker opens right away.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.base_request_permission_success));
                    selectImage();
                } else {
                    showToast(getString(R.string.base_request_permission_fail));
                }
            }
        }
    }

    public void selectImage() {
        ThemeConfig.Builder themeConfig = new ThemeConfig.Builder();
        themeConfig.setMainElementsColor(ContextCompat.getColor(context, R.color.base_product_color_50_press));
        // Each picked image is routed by the tab open when the picker returns: documents go to
        // sendImageShape, cloud to sendPPTCloudFile marked as an image, and homework to
        // sendHomeWork marked as an image.
        BJCommonImageCropHelper.openImageMulti(context, 20, themeConfig.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(List<PhotoInfo> resultList) {
                switch (tabState) {
                    case DocFile:
                        for (PhotoInfo photoInfo : resultList) {
                            presenter.sendImageShape(photoInfo.getPhotoPath(), false);
                        }
                        break;
                    case CloudFile:
                        for (PhotoInfo photoInfo : resultList) {
                            presenter.sendPPTCloudFile(photoInfo.getPhotoPath(), false, true);
                        }
                        break;
                    case HomeworkFile:
                        for (PhotoInfo photoInfo : resultList) {
                            presenter.sendHomeWork(photoInfo.getPhotoPath(), true);
                        }
                        break;
                }
            }

            @Override
            public void onHandlerFailure(String errorMsg) {
                // Picker failures surface only as a toast with the picker's message.
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases downloads, the presenter and the adapter, then stops the spinner so no
        // animation outlives the fragment.
        super.onDestroy();
        DownLoadManager.getInstance(context).releaseAll();
        presenter.destroy();
        courseWareAdapter.destroy();
        stopLoadingAnim();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch-down anywhere on the root except the search box drops its focus. Returning true
        // consumes the touch so it does not pass to views behind the window.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() != R.id.window_course_ware_searcher) {
            clearEditFocus(etSearcher);
        }
        return true;
    }

    public void onUpload(Map<BaseUIConstant.UploadType, String> list) {
        // Keys are checked as UploadType at run time; the first key that fails ends the whole
        // loop.
        for (Object type : list.keySet()) {
            if (!(type instanceof BaseUIConstant.UploadType)) {
                return;
            }
            BaseUIConstant.UploadType uploadType = (BaseUIConstant.UploadType) type;
            String filePath = list.get(type);
            // A .bds path ends the loop with a toast, so later entries in the map are not
            // uploaded.
            if (filePath.endsWith(".bds")) {
                showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                return;
            }
            switch (uploadType) {
                // Animated uploads must pass the ppt or pptx check; a static cloud file also
                // passes whether it is an image.
                case AnimCloudFile: //动态的是只能ppt,pptx
                    if (FileOptUtil.checkAnimFilePathValid(filePath)) {
                        presenter.sendPPTCloudFile(filePath, true, false);
                    } else {
                        showToast(context.getString(R.string.base_tip_please_upload_ppt_or_pptx));
                    }
                    break;
                case StaticCloudFile:
                    if (FileOptUtil.checkStaticFilePathValid(filePath)) {
                        presenter.sendPPTCloudFile(filePath, false, BaseUIUtils.isImageFile(filePath));
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
                case AnimDoc:
                    if (FileOptUtil.checkAnimFilePathValid(filePath)) {
                        presenter.sendPPTDocument(filePath, true);
                    } else {
                        showToast(context.getString(R.string.base_tip_please_upload_ppt_or_pptx));
                    }
                    break;
                // Static document images are sent as image shapes, and other valid files are sent
                // as documents.
                case StaticDoc:
                    if (FileOptUtil.checkStaticFilePathValid(filePath)) {
                        if (BaseUIUtils.isImageFile(filePath)) {
                            presenter.sendImageShape(filePath, false);
                        } else {
                            presenter.sendPPTDocument(filePath, false);
                        }
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
                case HomeWork:
                    // Homework and chat-image transfers share the static-file check; homework also
                    // passes whether the file is an image.
                    if (FileOptUtil.checkStaticFilePathValid(filePath)) {
                        presenter.sendHomeWork(filePath, BaseUIUtils.isImageFile(filePath));
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
                case TransferFromChatImg:
                    if (FileOptUtil.checkStaticFilePathValid(filePath)) {
                        presenter.sendChatImageShape(filePath);
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
            }
        }
    }


}
