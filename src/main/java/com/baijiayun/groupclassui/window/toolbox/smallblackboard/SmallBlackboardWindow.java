/*
 * Runs one small-blackboard session inside a draggable titled window. A teacher prepares a blank
 * board and publishes it to the whole class or to chosen students, with an optional countdown,
 * then reviews each student's board as one page of a pager; students draw on their board and
 * submit it. changeSbbStatus records the current state in windowStatus and, for that state, sets
 * which footer controls show and what each button does. The room's snippet publish, submit,
 * participate and pull streams, subscribed in startObservable once the room starts, move the
 * window between states. Each board is told apart by a layer string: the user number, or "0" for
 * the teacher's own page. layerList and sbbAllList are kept in the same order, so pager index i is
 * both layerList[i] and sbbAllList[i]. Strokes from each page are turned into shape models tagged
 * with windowId and layer and sent through ShapeVM.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiahulian.common.permission.AppPermissions;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.SbbCloseWindowEvent;
import com.baijiayun.groupclassui.model.SbbStatusModel;
import com.baijiayun.groupclassui.window.BaseFixedRatioTitledWindow;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.smallblackboard.IWhiteboardViewCallback;
import com.baijiayun.livecore.ppt.smallblackboard.SmallBlackboardView;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.widgets.SimpleTextWatcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardStatus.*;

/**
 * Acts as the whiteboard callback for the pager, so it creates and drops the per-page views. It
 * also listens to the shared ShapePaint so toolbar paint changes reach every page, and it receives
 * finished strokes from each page to forward to the room.
 */
public class SmallBlackboardWindow extends BaseFixedRatioTitledWindow implements IWhiteboardViewCallback,
        ShapePaint.IShapePaintListener, WhiteboardView.LPShapeSendListener {

    /**
     * The participate and submit streams stop adding rows once layerList holds this many pages,
     * the teacher page included; further users arrive only through loadMore paging.
     */
    private static final int MAX_AUTO_LOAD_COUNT = 20; // 上下麦用户最多自动加载20个（包括老师)
    private static final String NUM_ZERO = "0";
    /**
     * Holds the room subscriptions from startObservable, the throttled publish-click stream and
     * the close timers; onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Id written into every snippet and shape model; it is created lazily as SBB_ID_PREFIX plus
     * the current millis when still empty, and then kept, so republishing reuses it.
     */
    private String windowId;
    /**
     * Full page name returned by getId and compared against the id of every incoming snippet
     * event; setCurrentLayer sets it, and getId falls back to windowId when it is empty.
     */
    private String originWindowId;
    /**
     * onPageChange rewrites it whenever the pager moves, so shapes sent afterwards land on the
     * board that is on screen.
     */
    private String layer; // 与 id和page 三者共同决定唯一的一张白板
    /**
     * changeSbbStatus writes this before doing anything else, because updateFooterPageTips,
     * instantiateWhiteboardView and the close-event handler read it.
     */
    private SmallBlackboardStatus windowStatus = TEACHER_INIT;
    private ImageView uploadImgIv;
    private ImageView deleteIv;
    private Button publishBtn;
    private Button reselectBtn;
    private Button revokeBtn;
    private Button takeBackBtn;
    private ImageView prePageIV;
    private ImageView nextPageIv;
    private TextView pageTipTv;
    private LinearLayout pageContainer;
    private ExpandableListView commitExpandableListView;
    private SbbExpandableListViewAdapter adapter;
    private ShapeDispatcher shapeDispatcher;
    private SmallBlackboardView smallBlackboardView;
    /**
     * Pager-ordered list: the teacher page (number "0") if present, then on-seat users, then
     * down-seat users; sortSbbUserInternal rebuilds it from the two seat lists. The copy-on-write
     * list lets the publish-to-all handler remove an entry while iterating it.
     */
    private final List<SbbStatusModel> sbbAllList = new CopyOnWriteArrayList<>();
    /**
     * Users currently in the room's active user list, shown as the adapter's first group.
     */
    private final List<SbbStatusModel> sbbOnSeatUserList = new CopyOnWriteArrayList<>();
    /**
     * Participating users not in the active list, shown as the adapter's second group after the
     * on-seat users.
     */
    private final List<SbbStatusModel> sbbDownSeatUserList =
            new CopyOnWriteArrayList<>();
    /**
     * Filled by the publish-to-all button with each user whose board was moved into its own
     * class-wide window; the SbbCloseWindow handler looks users up here by number to put their
     * page back when that window closes.
     */
    private final Set<IUserModel> sbbAllSubmitSet = new HashSet<>(); // 上台提交的用户，包括下台的用户，
    /**
     * Page names handed to smallBlackboardView.initData; the position in this list is the pager
     * index, and each name is also the layer used for that page's shapes.
     */
    private final List<String> layerList = new ArrayList<>();
    /**
     * Set from each pull response with BaseUIUtils.getLastUserNumber and sent back as the request
     * cursor in loadMore, so the next page continues after the last user fetched.
     */
    public String cursor = ""; // 捞取最后取到的学生的number
    /**
     * Layer and user number of the teacher's own page; sortSbbUserInternal keeps an entry with
     * this number at index 0.
     */
    private static final String FAKE_TEACHER_NUMBER = "0"; // 0老师和真实老师学生重复了怎么办，是用name还是number
    public static final String FAKE_TEACHER_ID_PREFIX = "0_s_0";
    /**
     * Marks the window part of a page name: setCurrentLayer keeps everything from this prefix
     * onward as windowId.
     */
    public static final String SBB_ID_PREFIX = "s_0_";
    /**
     * Separator after the user number in a page name; getUserNumber, setCurrentLayer and
     * showWindowOwnerName cut at its first occurrence.
     */
    public static final String SBB_ID_INFIX = "_";
    private Button commitBtn;
    private TextView tvGroupName;
    private CircleColorView circleColorView;
    /**
     * true publishes to everyone; false makes every publish request carry a target list built from
     * selectUsers.
     */
    private boolean toAll = true;
    /**
     * Students chosen in TEACHER_SELECT; re-entering that state drops anyone no longer in the
     * online student list.
     */
    private List<IUserModel> selectUsers = new ArrayList<>();
    private SbbStudentSelectView sbbStudentSelectView;
    private EditText inputCountDownTimeEt;
    // 已上台用户提交倒计时
    private int countDownLeftTime;
    /**
     * Publish moment in epoch seconds; with duration it lets startCountingDown work out the time
     * left after a restart.
     */
    private long timeStart;
    /**
     * Countdown length in seconds; 0 means no countdown.
     */
    private int duration;
    private Disposable timerDisposable;
    private TextView takeBackCountingDownTv;
    private View ssbReviewStudentFl;
    private TextView currentReviewPageTv;
    private Disposable previewUpdateCountingDown;
    /**
     * true while a pull request sent by loadMore has no response yet, so scrolling to the end
     * again does not send a second one.
     */
    private boolean isLoadMore = false;
    /**
     * Last hasMore from a pull response; while true, loadMore may ask again without waiting.
     */
    private boolean hasMore = true;
    /**
     * Millis of the last pull request; once hasMore is false, loadMore waits 5 seconds past this
     * before asking again.
     */
    private long loadMoreTimeStamp = 0;
    private RelativeLayout contentTopRl;
    private CheckBox showNickNameCheckbox;
    private ShapePaint shapePaint;
    /**
     * true for a window that shows one board to the whole class rather than the teacher's
     * collecting window; such a window always gets the student footer, and most room streams
     * ignore it.
     */
    private boolean isPublishToAll;
    private boolean isShowPaintOwnerEnable;
    /**
     * Once true, the submit stream drops further submit events for this window, so a
     * countdown-driven or take-back submit does not start the 3-second self-close.
     */
    private boolean isCloseByTeacher; // 如果是老师自己提交的，不应该显示3秒关闭
    private Disposable disposableOfPermission;
    private ImageView captureIv;
    private ImageView publishSbbToAllIv;
    private Context context;
    private TextView sbbOwnerTv;
    private View viewContainer;
    private LiveRoom liveRoom;
    private TextView tvGroupNameSbb;
    private CircleColorView circleColorViewSbb;
    private LinearLayout inputTimeLl;
    /**
     * Makes the zero-duration hint appear only once per window.
     */
    private boolean hasNotice = false;
    /**
     * Set by the republish button so the TEACHER_REVIEW entry caused by the publish echo skips the
     * countdown (republish sends duration 0); that entry resets it.
     */
    private boolean isRePublish = false;
    private View groupLayout;
    /**
     * 1-based page shown in the footer tip; the close handler turns it back into a pager index
     * with currentPage - 1.
     */
    private int currentPage = 1;
    private ShapeVM shapeVM;

    /**
     * Order matters: attachLiveRoom must build shapeDispatcher and shapeVM before anything draws.
     * A teacher's collecting window gets the teacher footer with publish and review controls;
     * every other window gets the student footer. initFooterView binds only the controls of the
     * inflated footer and leaves the others null, so teacher-only states must run only in a
     * teacher footer window.
     */
    public SmallBlackboardWindow(Context context, ShapePaint shapePaint, boolean isPublishToAll,
                                 boolean isShowPaintOwnerEnable) {
        super(context);
        this.shapePaint = shapePaint;
        shapePaint.registerShapePaintListener(this);
        this.isPublishToAll = isPublishToAll;
        this.isShowPaintOwnerEnable = isShowPaintOwnerEnable;
        this.context = context;
        getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Hands the attached layout params to the base window so later moves and scaling
                // act on them.
                setWindowLayoutParams(v.getLayoutParams());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        attachLiveRoom();

        sbbOwnerTv = getView().findViewById(R.id.sbb_window_owner_tv);
        viewContainer = getView().findViewById(R.id.layout_group_container);
        tvGroupNameSbb = viewContainer.findViewById(R.id.tv_group_name);
        circleColorViewSbb = viewContainer.findViewById(R.id.view_group_color);
        if (iRouter.getLiveRoom().isTeacher() && !isPublishToAll) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View footerView = inflater.inflate(R.layout.layout_small_blackboard_teacher_footer, rlFooterContainer);
            initFooterView(footerView, true);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View footerView = inflater.inflate(R.layout.layout_small_blackboard_student_footer, rlFooterContainer);
            initFooterView(footerView, false);
        }

    }

    /**
     * Fills the seat lists from a pull response. After take-back every participant is shown as
     * submitted (COMMIT); otherwise participants come in as NORMAL and submitters as COMMIT. Each
     * batch passes through sortSbbUser(List), which skips entries already in sbbAllList and
     * rebuilds the pages once per batch.
     */
    private void addSbbUser(LPSnippetPullResModel model) {
        // 已批阅（用户提交的白板是待评阅态）
        if (windowStatus == SmallBlackboardStatus.ALL_COMMITTED) {
            if (model.userParticipatedList != null) {
                List<SbbStatusModel> tempList = new ArrayList<>();
                for (IUserModel user : model.userParticipatedList) {
                    tempList.add(new SbbStatusModel(user, SbbStatusModel.SbbStatus.COMMIT));
                }
                sortSbbUser(tempList);
            }
        } else {
            // 分别添加参与用户和已提交用户
            if (model.userParticipatedList != null) {
                List<SbbStatusModel> tempList = new ArrayList<>();
                for (IUserModel user : model.userParticipatedList) {
                    tempList.add(new SbbStatusModel(user, SbbStatusModel.SbbStatus.NORMAL));
                }
                sortSbbUser(tempList);
            }
            if (model.userSubmittedList != null) {
                List<SbbStatusModel> tempList = new ArrayList<>();
                for (IUserModel user : model.userSubmittedList) {
                    tempList.add(new SbbStatusModel(user, SbbStatusModel.SbbStatus.COMMIT));
                }
                sortSbbUser(tempList);
            }
        }
    }

    /**
     * Creates a dispatcher in small-blackboard mode and a ShapeVM bound to it, so shapes for this
     * window are kept apart from the main board. The reposition listener broadcasts moves and
     * scales only when a teacher holds a class-wide window; the Tuple carries the action name, the
     * layer and the two numbers.
     */
    private void attachLiveRoom() {
        liveRoom = iRouter.getLiveRoom();
        shapeDispatcher = new ShapeDispatcher();
        shapeDispatcher.setIsInSbbMode(true);
        shapeDispatcher.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        shapeVM = liveRoom.newShapeVM(shapeDispatcher);
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override public void OnWindowScale(int windowWidth, int windowHeight) {
                if (iRouter.getLiveRoom().isTeacher() && isPublishToAll) {
                    iRouter.getSubjectByKey(EventKey.SbbRepositionWindow).onNext(new Tuple<>("scale", layer,
                            windowWidth, windowHeight));
                }

            }

            @Override public void onWindowMove(int windowX, int windowY) {
                if (iRouter.getLiveRoom().isTeacher() && isPublishToAll) {
                    iRouter.getSubjectByKey(EventKey.SbbRepositionWindow).onNext(new Tuple<>("move", layer, windowX,
                            windowY));
                }
            }
        });
    }

    private void cancelCountDown() {
        LPRxUtils.dispose(timerDisposable);
    }

    /**
     * Saves a picture of the window into the public Pictures folder. With an Activity context it
     * first asks for write permission, disposing any earlier pending request so only one answer is
     * handled; on refusal a toast is shown and nothing is saved. Without an Activity it saves
     * straight away.
     */
    private void capture() {
        if (context instanceof Activity) {
            LPRxUtils.dispose(disposableOfPermission);
            disposableOfPermission = AppPermissions.newPermissions((Activity) context)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            BaseUIUtils.saveViewCapture(getView(),
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                            .getAbsolutePath());
                            showTips(getString(R.string.sbb_capture_tip), 3);
                        } else {
                            ToastCompat.showToast(context,
                                    context.getString(com.baijiayun.liveuibase.R.string.live_no_write_permission),
                                    Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            BaseUIUtils.saveViewCapture(getView(),
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            showTips(getString(R.string.sbb_capture_tip), 3);
        }
    }

    /**
     * Every case re-binds the click listeners it needs, replacing those set by the previous state,
     * so a button's action always matches the current state.
     */
    private void changeSbbStatus(SmallBlackboardStatus status) {
        windowStatus = status;

        switch (status) {
            // Clears the selection, hides the footer and swaps the content for the all-or-few
            // chooser: "few" leads to TEACHER_SELECT, "all" to TEACHER_TO_PUBLISH. Close announces
            // SbbCloseWindow and then sends publish operate 3.
            case TEACHER_INIT: // 老师选择发给全员或部分学生
                selectUsers.clear();
                rlFooterContainer.setVisibility(View.GONE);
                rlContentContainer.removeAllViews();
                sbbOwnerTv.setText(getString(R.string.small_blackboard));
                View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_sbb_window_init,
                        rlContentContainer);
                view.findViewById(R.id.sbb_few_iv).setOnClickListener(v -> {
                    toAll = false;
                    changeSbbStatus(TEACHER_SELECT);
                    sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_few));
                });
                view.findViewById(R.id.sbb_all_iv).setOnClickListener(v -> {
                    toAll = true;
                    changeSbbStatus(TEACHER_TO_PUBLISH);
                    sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_all));
                });
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer,
                            isPublishToAll));
                    requestSnippetPublish(3);
                });
                break;
            case TEACHER_SELECT: // 老师选择要上台的用户
                if (!selectUsers.isEmpty()) {
                    // Drops selected users who are no longer in the online student list; the
                    // iterator's remove avoids a concurrent-modification error on the ArrayList.
                    List<IUserModel> lpUserModels = iRouter.getLiveRoom().getOnlineUserVM().getStudentList();
                    Iterator<IUserModel> iterator = selectUsers.iterator();
                    while (iterator.hasNext()) {
                        IUserModel userModel = iterator.next();
                        if (!lpUserModels.contains(userModel)) {
                            iterator.remove();
                        }
                    }
                }
                // Going back to selection throws away the student pages gathered so far and keeps
                // only the teacher page, provided it sits at index 0.
                if (!sbbAllList.isEmpty() && FAKE_TEACHER_NUMBER.equals(sbbAllList.get(0).user.getNumber())) {
                    SbbStatusModel fakeTeacher = sbbAllList.get(0);
                    sbbAllList.clear();
                    sbbAllList.add(fakeTeacher);
                    sbbOnSeatUserList.clear();
                    sbbDownSeatUserList.clear();
                }
                uploadImgIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
                inputCountDownTimeEt.setVisibility(View.GONE);
                publishBtn.setVisibility(View.GONE);
                inputTimeLl.setVisibility(View.GONE);
                reselectBtn.setVisibility(View.GONE);
                publishSbbToAllIv.setVisibility(View.GONE);
                pageContainer.setVisibility(View.GONE);
                captureIv.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.VISIBLE);
                takeBackBtn.setVisibility(View.VISIBLE);
                revokeBtn.setText(getString(R.string.bjy_group_sbb_previous_step));
                takeBackBtn.setText(getString(R.string.bjy_group_sbb_next_step));
                // Next is enabled only with at least one user selected; the select listener keeps
                // this in step as the choice changes.
                takeBackBtn.setEnabled(!selectUsers.isEmpty());
                revokeBtn.setOnClickListener(v -> {
                    sbbStudentSelectView.destroy();
                    changeSbbStatus(TEACHER_INIT);
                });
                takeBackBtn.setOnClickListener(v -> {
                    sbbStudentSelectView.destroy();
                    changeSbbStatus(TEACHER_TO_PUBLISH);
                    selectUsers = sbbStudentSelectView.getSelectUsers();
                });

                // The select view is created once and rebuilt with createView on every entry;
                // setSelectList puts the earlier choice back.
                if (sbbStudentSelectView == null) {
                    sbbStudentSelectView = new SbbStudentSelectView(iRouter, rlContentContainer);
                }
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer,
                            isPublishToAll));
                    requestSnippetPublish(3);
                });
                sbbStudentSelectView.setSelectListener(selectUsers -> takeBackBtn.setEnabled(!selectUsers.isEmpty()));
                sbbStudentSelectView.createView();
                sbbStudentSelectView.setSelectList(selectUsers);
                rlFooterContainer.setVisibility(View.VISIBLE);
                break;
            case TEACHER_TO_PUBLISH: // 老师准备小黑板
                // 全员第二次和后面也可能走到这里，选几个人直接点击下一步是可以到这里的
                rlContentContainer.removeAllViews();
                rlFooterContainer.setVisibility(View.VISIBLE);
                // Rebuilds the content area; onCreateContentView moves the same
                // SmallBlackboardView into the new layout, so the pages and their shapes survive.
                onCreateContentView(context);

                if (iRouter.getLiveRoom().isTeacher() && !isPublishToAll) {
                    initExpandableListView();
                }
                deleteIv.setVisibility(View.VISIBLE);
                publishSbbToAllIv.setVisibility(View.GONE);
                captureIv.setVisibility(View.GONE);
                inputCountDownTimeEt.setVisibility(View.VISIBLE);
                publishBtn.setVisibility(View.VISIBLE);
                inputTimeLl.setVisibility(View.VISIBLE);
                reselectBtn.setVisibility(View.VISIBLE);
                revokeBtn.setVisibility(View.GONE);
                takeBackBtn.setVisibility(View.GONE);
                pageContainer.setVisibility(View.GONE);
                takeBackCountingDownTv.setVisibility(View.GONE);
                ssbReviewStudentFl.setVisibility(View.GONE);
                contentTopRl.setVisibility(View.GONE);
                // Back goes to the all-or-few chooser when publishing to all, or to student
                // selection otherwise; the button text follows the same choice.
                reselectBtn.setText(getString(toAll ? R.string.bjy_group_sbb_previous_step : R.string.bjy_group_sbb_reselect));
                shapeDispatcher.setTouchAble(true);
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, isPublishToAll));
                    requestSnippetPublish(3);
                });
                reselectBtn.setOnClickListener(v -> {
                    changeSbbStatus(toAll ? TEACHER_INIT : TEACHER_SELECT);
                });
                deleteIv.setOnClickListener(v -> {
                    clearAllShapeWithDialog();
                });
                inputCountDownTimeEt.setOnFocusChangeListener((v, hasFocus) -> {
                    // Shows the zero-duration hint once, when the field gains focus while still
                    // holding "0".
                    if (hasFocus && "0".equals(inputCountDownTimeEt.getText().toString()) && !hasNotice) {
                        showToastMessage(getString(R.string.sbb_input_count_down_tip));
                        hasNotice = true;
                    }
                });
                // Caps the minutes at 150: typing 200 is replaced by "150", and the re-triggered
                // watcher then finds 150 and leaves it.
                inputCountDownTimeEt.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            if (Integer.parseInt(s.toString()) > 150) {
                                inputCountDownTimeEt.setText("150");
                            }
                        }
                    }
                });
                // Only the first click in each 1000 ms window counts, so a double tap sends one
                // publish.
                Disposable publishDisposable = QueryPlus.with(rlFooterContainer).id(R.id.sbb_publish_btn)
                        .clicks().observeOn(AndroidSchedulers.mainThread())
                        .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
                            LPSnippetPublishModel model = new LPSnippetPublishModel();
                            // 未输入时长按 0 分钟处理
                            String durationText = inputCountDownTimeEt.getText().toString();
                            // An empty field counts as 0 minutes; "5" gives 5 * 60 = 300 seconds
                            // sent as duration.
                            int durationMinute =
                                    TextUtils.isEmpty(durationText) ? 0 : Integer.parseInt(durationText);
                            if (TextUtils.isEmpty(windowId)) {
                                windowId = SBB_ID_PREFIX + System.currentTimeMillis(); // windowid全局
                            }
                            model.id = windowId;
                            model.toAll = toAll;
                            model.duration = durationMinute * 60; // 单位秒
                            // Operate 1 is publish; the server echo of it moves the teacher into
                            // TEACHER_REVIEW through the publish stream.
                            model.operate = 1;
                            model.from =
                                    (LPUserModel) iRouter.getLiveRoom()
                                            .getCurrentUser();
                            if (!toAll) {
                                List<LPSnippetPublishModel.User> toUserList = new ArrayList<>();
                                for (IUserModel userModel : selectUsers) {
                                    toUserList.add(new LPSnippetPublishModel.User(userModel.getUserId(),
                                            userModel.getNumber()));
                                }
                                model.toUserList = toUserList;
                            }
                            iRouter.getLiveRoom().getToolBoxVM().requestSnippetPublish(model);
                            // The teacher's countdown starts here; TEACHER_REVIEW restarts it from
                            // the same timeStart and duration, so the time left stays correct.
                            timeStart = System.currentTimeMillis() / 1000;
                            duration = durationMinute * 60;
                            startCountingDown(duration, timeStart);
                            clearEditText();
                        });
                disposables.add(publishDisposable);
                break;
            // Disables drawing so reviewing cannot change a student's board. Close asks for
            // confirmation, then takes back (0), broadcasts the close and sends 3. Revoke sends 2,
            // stops the countdown and erases shapes; the operate-2 echo returns the teacher to
            // TEACHER_TO_PUBLISH. Take back sends 0 and moves to ALL_COMMITTED at once.
            case TEACHER_REVIEW: // 发布后老师评阅
                captureIv.setVisibility(View.VISIBLE);
                publishSbbToAllIv.setVisibility(View.GONE);

                uploadImgIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
                inputCountDownTimeEt.setVisibility(View.GONE);
                publishBtn.setVisibility(View.GONE);
                inputTimeLl.setVisibility(View.GONE);
                reselectBtn.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.VISIBLE);
                takeBackBtn.setVisibility(View.VISIBLE);

                ssbReviewStudentFl.setVisibility(View.VISIBLE);
                contentTopRl.setVisibility(View.VISIBLE);

                shapeDispatcher.setTouchAble(false);
                updateCurrentReviewTips();
                updateFooterPageTips(currentPage);

                takeBackBtn.setText(getView().getContext().getString(R.string.sbb_take_back));
                revokeBtn.setText(getView().getContext().getString(R.string.sbb_revoke));
                ivClose.setOnClickListener(v -> SmallBlackboardDialogUtil.showDialog(getView(),
                        getString(R.string.sbb_close_all_window_in_publish_status), v1 -> {
                            requestSnippetPublish(0);
                            iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(),
                                    layer, true));
                            requestSnippetPublish(3);
                        }));
                captureIv.setOnClickListener(v -> capture());
                revokeBtn.setOnClickListener(view1 -> SmallBlackboardDialogUtil.showDialog(this.view
                        , getString(R.string.sbb_revoke_hint), v -> {
                            requestSnippetPublish(2);
                            cancelCountDown();
                            takeBackCountingDownTv.setVisibility(View.GONE);
                            eraseAllShape();
                        }));
                takeBackBtn.setOnClickListener(v -> SmallBlackboardDialogUtil.showDialog(getView(),
                        getString(R.string.sbb_close_confirm), v1 -> {
                            requestSnippetPublish(0);
                            cancelCountDown();
                            takeBackCountingDownTv.setVisibility(View.GONE);
                            changeSbbStatus(ALL_COMMITTED);
                        }));
                prePageIV.setOnClickListener(v -> smallBlackboardView.prePage());
                nextPageIv.setOnClickListener(v -> smallBlackboardView.nextPage());
                // A republish sends duration 0, so no countdown runs after it; otherwise the
                // countdown resumes from duration and timeStart.
                if (!isRePublish) {
                    startCountingDown(duration, timeStart);
                    takeBackCountingDownTv.setVisibility(View.VISIBLE);
                } else {
                    takeBackCountingDownTv.setVisibility(View.GONE);
                }
                isRePublish = false;
                break;
            // Review after take-back: drawing is on again, and boards can be published class-wide,
            // republished or edited again.
            case ALL_COMMITTED: // 所有小黑板学生已提交，底部栏样式和评阅页不一样
                revokeBtn.setVisibility(View.VISIBLE);
                takeBackBtn.setVisibility(View.VISIBLE);

                contentTopRl.setVisibility(View.VISIBLE);
                ssbReviewStudentFl.setVisibility(View.VISIBLE);
                reselectBtn.setVisibility(View.GONE);
                updateCurrentReviewTips();
                updateFooterPageTips(currentPage);

                captureIv.setVisibility(View.VISIBLE);
                publishSbbToAllIv.setVisibility(View.VISIBLE);
                // Moves the board on screen into its own class-wide window. Example: layerList
                // ["0","101","102"] while viewing "101" (pos 1) gives ["0","102"] and prePage goes
                // back one page. At pos 0 with pages left, the pager jumps to page 0 and layer is
                // reset by hand. The user is sent on SbbAddWindow and kept in sbbAllSubmitSet so
                // the close handler can restore the page; with no pages left the state becomes
                // EMPTY.
                publishSbbToAllIv.setOnClickListener(v -> {
                    int pos = -1;
                    for (int i = 0; i < layerList.size(); i++) {
                        if (layer.equals(layerList.get(i))) {
                            pos = i;
                            break;
                        }
                    }
                    IUserModel userModel = null;
                    for (SbbStatusModel sbbStatusModel : sbbAllList) {
                        if (sbbStatusModel.user.getNumber().equals(layer)) {
                            userModel = sbbStatusModel.user;
                            sbbAllList.remove(sbbStatusModel);
                            sbbOnSeatUserList.remove(sbbStatusModel);
                            sbbDownSeatUserList.remove(sbbStatusModel);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    layerList.remove(layer);
                    smallBlackboardView.initData(layerList);
                    if (pos > 0) {
                        smallBlackboardView.prePage();
                    } else if (pos == 0 && layerList.size() > 0) {
                        smallBlackboardView.goToPage(0);
                        layer = layerList.get(0);
                        updateCurrentReviewTips();
                        updateFooterPageTips(1);
                    }
                    if (userModel != null) {
                        LPSnippetSubmitModel model = new LPSnippetSubmitModel();
                        model.id = windowId;
                        if (userModel instanceof LPUserModel) {
                            model.from = (LPUserModel) userModel;
                        }
                        iRouter.getSubjectByKey(EventKey.SbbAddWindow).onNext(model);
                        sbbAllSubmitSet.add(userModel);
                    }
                    if (layerList.size() == 0) {
                        changeSbbStatus(EMPTY);
                    }
                });
                takeBackBtn.setText(getView().getContext().getString(R.string.sbb_republish));
                revokeBtn.setText(getView().getContext().getString(R.string.sbb_edit_again));
                // Publishes the same window id again with duration 0; isRePublish stops the
                // TEACHER_REVIEW entry caused by the echo from starting a countdown.
                takeBackBtn.setOnClickListener(v -> {
                    isRePublish = true;
                    LPSnippetPublishModel model = new LPSnippetPublishModel();
                    if (TextUtils.isEmpty(windowId)) {
                        windowId = SBB_ID_PREFIX + System.currentTimeMillis(); // windowid全局
                    }
                    model.id = windowId;
                    model.toAll = toAll;
                    model.duration = 0; // 单位秒
                    model.operate = 1;
                    model.from =
                            (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
                    if (!toAll) {
                        List<LPSnippetPublishModel.User> toUserList = new ArrayList<>();
                        for (IUserModel userModel : selectUsers) {
                            toUserList.add(new LPSnippetPublishModel.User(userModel.getUserId(),
                                    userModel.getNumber()));
                        }
                        model.toUserList = toUserList;
                    }
                    iRouter.getLiveRoom().getToolBoxVM().requestSnippetPublish(model);
                    clearEditText();
                });
                // Goes back to the teacher's page and the prepare state and erases shapes, so the
                // board can be redrawn before the next publish.
                revokeBtn.setOnClickListener(v -> {
                    smallBlackboardView.goToPage(0);
                    changeSbbStatus(TEACHER_TO_PUBLISH);
                    eraseAllShape();
                });
                shapeDispatcher.setTouchAble(true);
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer,
                            isPublishToAll));
                    requestSnippetPublish(3);
                });
                prePageIV.setOnClickListener(v -> smallBlackboardView.prePage());
                nextPageIv.setOnClickListener(v -> smallBlackboardView.nextPage());
                captureIv.setOnClickListener(v -> capture());
                // Every board not yet viewed becomes COMMIT (waiting for review); boards already
                // opened keep READ.
                for (SbbStatusModel sbbStatusModel : sbbAllList) {
                    if (sbbStatusModel.sbbStatus != SbbStatusModel.SbbStatus.READ) {
                        sbbStatusModel.sbbStatus = SbbStatusModel.SbbStatus.COMMIT;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Class-wide view of one board. For the teacher, close and the footer button both
            // close the window, the checkbox asks for owner names to be shown, and a tap brings
            // the window to the front. For students the close, maximise, minimise and footer
            // controls are hidden, so the window can only be viewed.
            case PUBLISH_TO_ALL: // 发布到所有人后, 所有人可看到
                uploadImgIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
                takeBackCountingDownTv.setVisibility(View.GONE);
                cancelCountDown();
                shapeDispatcher.setTouchAble(true);
                if (iRouter.getLiveRoom().isTeacher()) {
                    View.OnClickListener listener = v -> {
                        iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(),
                                layer, true));
                    };
                    ivClose.setOnClickListener(listener);
                    commitBtn.setOnClickListener(listener);
                    commitBtn.setText(getView().getContext().getString(R.string.sbb_close));
                    showNickNameCheckbox.setVisibility(View.VISIBLE);
                    showNickNameCheckbox.setOnClickListener(v -> {
                        iRouter.getSubjectByKey(EventKey.SbbShowName).onNext(this);
                    });
                    setOnSingleTapListener(touchEvent -> {
                        if (iRouter == null) {
                            return;
                        }
                        iRouter.getSubjectByKey(EventKey.SbbBringToFront).onNext(getId());
                    });
                } else {
                    ivClose.setVisibility(View.GONE);
                    ivMaxSync.setVisibility(View.GONE);
                    minIv.setVisibility(View.GONE);
                    rlFooterContainer.setVisibility(View.GONE);
                }
                break;
            case STUDENT_WRITING: // 学生作画
                ivClose.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) ivMaxSync.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteIv.setOnClickListener(v -> clearAllShapeWithDialog());
                // Submits once (the button is disabled at once), stops the countdown and lowers
                // the shared open-window count; when none are left the toolbar is shown again and
                // reset.
                commitBtn.setOnClickListener(v -> {
                    commitBtn.setEnabled(false);
                    cancelCountDown();
                    requestSnippetSubmit();
                    int countLeft = subSbbWindowCount();
                    if (countLeft <= 0) {
                        iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(0);
                        iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                    }
                });
                setAllowTouch(true);
                shapeDispatcher.setTouchAble(true);
                sbbOwnerTv.setText(getString(toAll ? R.string.bjy_group_sbb_all : R.string.bjy_group_sbb_few));
                break;
            // No student pages are left, so the review panel and the review buttons are hidden.
            case EMPTY:
                ssbReviewStudentFl.setVisibility(View.GONE);
                contentTopRl.setVisibility(View.GONE);
                takeBackBtn.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.GONE);
                reselectBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * After confirmation, erases every shape on the current layer only, not the whole window.
     */
    private void clearAllShapeWithDialog() {
        SmallBlackboardDialogUtil.showDialog(getView(),
                getString(R.string.sbb_clear_all_shape_tip), view -> {
                    LPResRoomShapeDelModel shapeDelModel = new LPResRoomShapeDelModel();
                    shapeDelModel.docId = windowId;
                    shapeDelModel.layer = layer;
                    shapeVM.eraseAllShape(shapeDelModel, true);
                });
    }

    private void clearEditText() {
        // A missing or non-Boolean DrawTextEnable value counts as false, so ClearEditText is sent
        // only while text drawing is on.
        Object value = iRouter.getSubjectByKey(EventKey.DrawTextEnable).getValue();
        boolean enable = (value instanceof Boolean) && (boolean) value;
        if (enable) {
            iRouter.getSubjectByKey(EventKey.ClearEditText).onNext(true);
        }
    }

    /**
     * Looks the number up in the online group lists; on a match it writes the group item onto that
     * group's user model and returns it, or returns null when the user is in no group.
     */
    private LPUserModel convertGroupUser(String number) {
        List<LPGroupItem> groupItems = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        for (LPGroupItem groupItem : groupItems) {
            for (LPUserModel lpUserModel : groupItem.userModelList) {
                if (number.equals(lpUserModel.getNumber())) {
                    lpUserModel.groupItem = groupItem.groupItemModel;
                    return lpUserModel;
                }
            }
        }
        return null;
    }

    /**
     * 通过number获得user
     */
    private LPUserModel getUserByLayer(String layer) {
        for (SbbStatusModel sbbStatusModel : sbbAllList) {
            if (sbbStatusModel.user.getNumber().equals(layer)) {
                return (LPUserModel) sbbStatusModel.user;
            }
        }
        return null;
    }

    /**
     * Returns the text before the first SBB_ID_INFIX, e.g. "123_s_0_9" gives "123"; an id with no
     * separator gives "".
     */
    public static String getUserNumber(@NonNull String id) {
        int index = id.indexOf(SBB_ID_INFIX);
        if (index != -1) {
            return id.substring(0, index);
        }
        return "";
    }

    /**
     * Binds the submitted-status list and creates a fresh adapter, so it runs on every
     * onCreateContentView. The toggle shows or hides the list and swaps its icon.
     */
    private void initCommitStatusView(View rootView) {
        FrameLayout toggleFl = rootView.findViewById(R.id.sbb_window_commit_status_toggle_fl);
        commitExpandableListView = rootView.findViewById(R.id.sbb_window_commit_status_rl);
        toggleFl.setOnClickListener(v -> {
            boolean open = commitExpandableListView.getVisibility() == View.VISIBLE;
            commitExpandableListView.setVisibility(open ? View.GONE : View.VISIBLE);
            $.id(R.id.sbb_window_commit_status_icon).image(open ? R.drawable.ic_sbb_open :
                    R.drawable.ic_sbb_close);
        });
        adapter = new SbbExpandableListViewAdapter();
        commitExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Opening a submitted board marks it READ.
            SbbStatusModel sbbStatusModel = (SbbStatusModel) adapter.getChild(groupPosition, childPosition);
            if (sbbStatusModel.sbbStatus == SbbStatusModel.SbbStatus.COMMIT) {
                sbbStatusModel.sbbStatus = SbbStatusModel.SbbStatus.READ;
                notifyList();
            }
            // Maps a row to a pager index with the teacher page at index 0: group 0 child c is
            // page c + 1, group 1 child c is activeCount + c + 1. With 3 on-seat users, the second
            // down-seat user (c = 1) is page 3 + 1 + 1 = 5.
            int pos = groupPosition == 1 ? adapter.getActiveGroupCount() + childPosition + 1 :
                    childPosition + 1;
            smallBlackboardView.goToPage(pos);
            return false;
        });
        commitExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            commitExpandableListView.setSelectedGroup(groupPosition);
            return false;
        });
        commitExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next batch when scrolling stops on the last row and no request is
                // pending.
                if (!isLoadMore && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() -
                        1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        contentTopRl = rootView.findViewById(R.id.sbb_window_content_top_rl);
        currentReviewPageTv = rootView.findViewById(R.id.sbb_current_page_owner_tv);
        groupLayout = rootView.findViewById(R.id.rl_layout_group);
        tvGroupName = rootView.findViewById(R.id.tv_group_name);
        circleColorView = rootView.findViewById(R.id.view_group_color);
    }

    /**
     * Uses the adapter and list built by initCommitStatusView, so the content view must exist
     * first. The header row is labelled with sbbAllList's first entry and jumps to page 0, so that
     * list must not be empty here; init adds the teacher entry before calling.
     */
    private void initExpandableListView() {
        convertGroupUser(sbbOnSeatUserList);
        convertGroupUser(sbbDownSeatUserList);
        adapter.setData(sbbOnSeatUserList, sbbDownSeatUserList);
        LinearLayout convertView = new LinearLayout(context);
        convertView.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(sbbAllList.get(0).user.getName());
        tv.setGravity(Gravity.START);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        int padding = DisplayUtils.dip2px(context, 4);
        tv.setPadding(padding, padding, padding, padding);

        int color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color);
        tv.setTextColor(color);

        convertView.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        convertView.setOnClickListener(v -> smallBlackboardView.goToPage(0));
        commitExpandableListView.addHeaderView(convertView);
        commitExpandableListView.setAdapter(adapter);
        commitExpandableListView.expandGroup(0);
    }

    /**
     * Binds only the inflated footer's controls; the teacher and student footers have different
     * ids.
     */
    private void initFooterView(View view, boolean isTeacher) {
        if (isTeacher) {
            uploadImgIv = view.findViewById(R.id.window_sbb_teacher_upload_image_iv);
            deleteIv = view.findViewById(R.id.window_sbb_teacher_delete_iv);
            prePageIV = view.findViewById(R.id.window_titled_prev_page);
            nextPageIv = view.findViewById(R.id.window_titled_next_page);
            inputCountDownTimeEt = view.findViewById(R.id.sbb_count_down_et);
            pageContainer = view.findViewById(R.id.sbb_page_tip_ll);
            pageTipTv = view.findViewById(R.id.window_center_pageNumber);
            reselectBtn = view.findViewById(R.id.sbb_reselect_btn);
            publishBtn = view.findViewById(R.id.sbb_publish_btn);
            revokeBtn = view.findViewById(R.id.sbb_revoke_btn);
            takeBackBtn = view.findViewById(R.id.sbb_take_back_btn);
            inputTimeLl = view.findViewById(R.id.sbb_count_down_ll);
            publishSbbToAllIv = view.findViewById(R.id.sbb_publish_iv);
            captureIv = view.findViewById(R.id.sbb_capture_iv);
        } else {
            uploadImgIv = view.findViewById(R.id.window_sbb_student_upload_image_iv);
            deleteIv = view.findViewById(R.id.window_sbb_student_delete_iv);
            takeBackCountingDownTv = view.findViewById(R.id.sbb_student_counting_down_tv);
            showNickNameCheckbox = view.findViewById(R.id.sbb_show_nickname_cb);
            commitBtn = view.findViewById(R.id.sbb_commit_btn);
        }

    }

    /**
     * Posted so the size is read after layout has measured the resized view; the dispatcher gets
     * the new size and all shapes of the current layer are requested again to redraw at the new
     * scale.
     */
    private void invalidateCurrentPage() {
        smallBlackboardView.getView().post(() -> {
            shapeDispatcher.setWhiteboardWidthAndHeight(smallBlackboardView.getView().getMeasuredWidth(),
                    smallBlackboardView.getView().getMeasuredHeight());
            shapeVM.requestPageAllShape(windowId, 0, layer, true);
        });
    }

    // 该用户是否在活跃用户列表中
    private boolean isActiveUser(IUserModel user) {
        // Compares by number, not by object, against the room's active (on-seat) users.
        List<IUserModel> users = iRouter.getLiveRoom().getOnlineUserVM().getActiveUserList();
        for (IUserModel u : users) {
            if (TextUtils.equals(u.getNumber(), user.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Teacher only. Asks for 10 more users after cursor, sending the numbers of active users other
     * than the current user. Allowed while the server reports more, or 5 seconds after the last
     * try: with hasMore false and the last request at t, a scroll before t + 5000 ms sends
     * nothing. The pull response clears isLoadMore.
     */
    private void loadMore() {
        if (!iRouter.getLiveRoom().isTeacher()) {
            return;
        }
        // 有下一页，或者距离上次请求时间超过5s，可再次请求
        if (hasMore || System.currentTimeMillis() - loadMoreTimeStamp > 5 * 1000) {
            LPSnippetPullReqModel reqModel = new LPSnippetPullReqModel(windowId);
            reqModel.count = 10;
            reqModel.cursor = cursor;
            List<IUserModel> activeUserList = iRouter.getLiveRoom().getOnlineUserVM().getActiveUserList();
            List<String> activedUser = new ArrayList<>();
            for (int i = 0; i < activeUserList.size(); i++) {
                if (!iRouter.getLiveRoom().getCurrentUser().equals(activeUserList.get(i))) {
                    activedUser.add(activeUserList.get(i).getNumber());
                }

            }
            reqModel.activedUser = activedUser.toArray(new String[0]);
            iRouter.getLiveRoom().getToolBoxVM().requestSnippetPullReq(reqModel);
            isLoadMore = true;
            loadMoreTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * Sets isCloseByTeacher first, so the submit echo that follows is filtered out.
     */
    private void onTimeToSubmit() {
        isCloseByTeacher = true;
        // 老师倒计时结束时取回，学生倒计时结束时提交
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            requestSnippetPublish(0);
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            requestSnippetSubmit();
        }
    }

    /**
     * Sends a publish request with the given operate code. The codes used here are 0 take back, 1
     * publish, 2 revoke and 3 sent on close. It creates windowId if still empty and, when not
     * publishing to all, targets the selected users.
     */
    private void requestSnippetPublish(int status) {
        LPSnippetPublishModel model = new LPSnippetPublishModel();
        model.from = (LPUserModel) iRouter.getLiveRoom()
                .getCurrentUser();
        model.operate = status;
        if (TextUtils.isEmpty(windowId)) {
            windowId = SBB_ID_PREFIX + System.currentTimeMillis(); // windowid全局
        }
        model.id = windowId;
        model.toAll = toAll;
        if (!model.toAll) {
            List<LPSnippetPublishModel.User> toUserList = new ArrayList<>();
            for (IUserModel userModel : selectUsers) {
                toUserList.add(new LPSnippetPublishModel.User(userModel.getUserId(),
                        userModel.getNumber()));
            }
            model.toUserList = toUserList;
        }
        iRouter.getLiveRoom().getToolBoxVM().requestSnippetPublish(model);
    }

    /**
     * Submits the current user's board under windowId.
     */
    private void requestSnippetSubmit() {
        LPSnippetSubmitModel submitModel = new LPSnippetSubmitModel();
        submitModel.from = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
        submitModel.id = windowId;
        iRouter.getLiveRoom().getToolBoxVM().requestSnippetSubmit(submitModel);
    }

    // 窗口最小化时用toast显示
    private void showTips(String text, int duration) {
        if (isMinInSync) {
            showToastMessage(text);
        } else {
            SmallBlackboardDialogUtil.showTips(view, text, duration);
        }
    }

    // 逻辑点：有序，上台用户在前，下台用户在后，
    // sbbStatus: 用户操作的状态（例如：上台后未看，已看，已提交等）
    /*
    sbbAllList: 有序正确的用户列表
    sbbOnSeatUserList: 上台用户列表
    sbbDownSeatUserList: 下台用户列表
    */
    private void sortSbbUser(SbbStatusModel sbbStatusModel, boolean active) {
        SbbStatusModel oldOnSeatStatus = null;
        int index = sbbOnSeatUserList.indexOf(sbbStatusModel);
        int index2 = sbbDownSeatUserList.indexOf(sbbStatusModel);
        if (index >= 0) {
            oldOnSeatStatus = sbbOnSeatUserList.get(index);
            sbbOnSeatUserList.remove(sbbStatusModel);
        }
        if (index2 >= 0) {
            oldOnSeatStatus = sbbDownSeatUserList.get(index2);
            sbbDownSeatUserList.remove(index2);
        }
        if (active && oldOnSeatStatus != null) {
            sbbStatusModel.sbbStatus = oldOnSeatStatus.sbbStatus;
        }
        if (isActiveUser(sbbStatusModel.user)) {
            if (!sbbOnSeatUserList.contains(sbbStatusModel)) {
                sbbOnSeatUserList.add(sbbStatusModel);
            }
        } else {
            if (!sbbDownSeatUserList.contains(sbbStatusModel)) {
                sbbDownSeatUserList.add(sbbStatusModel);
            }
        }
        sortSbbUserInternal();
    }

    // 保证上台用户在前下台用户在后，sbbAllList用于组件自己排序联动，sbbOnSeatUserList和sbbDownSeatUserList
    // 用于adapter展示
    private void sortSbbUserInternal() {
        SbbStatusModel fakeTeacher = null;
        if (!sbbAllList.isEmpty() && FAKE_TEACHER_NUMBER.equals(sbbAllList.get(0).user.getNumber())) {
            fakeTeacher = sbbAllList.get(0);
        }
        sbbAllList.clear();
        if (fakeTeacher != null) {
            sbbAllList.add(fakeTeacher);
        }
        sbbAllList.addAll(sbbOnSeatUserList);
        sbbAllList.addAll(sbbDownSeatUserList);
        notifyList();
        layerList.clear();
        if (fakeTeacher != null) {
            layerList.add(FAKE_TEACHER_NUMBER);
        }
        for (SbbStatusModel user : sbbOnSeatUserList) {
            layerList.add(user.user.getNumber());
        }
        for (SbbStatusModel user : sbbDownSeatUserList) {
            layerList.add(user.user.getNumber());
        }
        smallBlackboardView.initData(layerList);
        updateFooterPageTips(currentPage);
    }

    /**
     * Time left = duration - (now - timeStart) in seconds; e.g. 300 s published 120 s ago gives
     * 180. Zero or less fires onTimeToSubmit at once. The interval ticks at 0 s and then every
     * second, so the first label shows 179. A previous timer is disposed first, so only one runs.
     */
    private void startCountingDown(int duration, long timeStart) {
        LPRxUtils.dispose(timerDisposable);

        // 没有倒计时
        if (duration == 0) {
            takeBackCountingDownTv.setVisibility(View.GONE);
        } else {
            countDownLeftTime = (int) (duration - (System.currentTimeMillis() / 1000 - timeStart));
            if (countDownLeftTime <= 0) {
                onTimeToSubmit();
            } else {
                timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(a -> {
                            countDownLeftTime = countDownLeftTime - 1;
                            if (countDownLeftTime == 0) {
                                takeBackCountingDownTv.setVisibility(View.GONE);
                                onTimeToSubmit();
                                timerDisposable.dispose();
                            } else {
                                if (iRouter.getLiveRoom().isTeacher()) {
                                    takeBackCountingDownTv.setText(getView().getContext().getString(R.string.sbb_counting_down_sec_time,
                                            BaseUIUtils.formatTime(countDownLeftTime)));
                                } else {
                                    takeBackCountingDownTv.setText(BaseUIUtils.formatTime(countDownLeftTime));
                                }
                            }
                        });
            }
            takeBackCountingDownTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every stream is filtered on the event's id matching getId(), so several windows can run side
     * by side.
     */
    private void startObservable() {
        // 用户参与小黑板
        Disposable participateDisposable = iRouter.getLiveRoom().getToolBoxVM().getObservableOfSnippetParticipate()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpSnippetPullResModel -> TextUtils.equals(lpSnippetPullResModel.id, getId()))
                .filter(lpSnippetPullResModel -> iRouter.getLiveRoom().isTeacher() && !isPublishToAll)
                .filter(lpSnippetPullResModel -> layerList.size() < MAX_AUTO_LOAD_COUNT)
                .subscribe(snippetPullRes -> {
                    // A user who joins the teacher's collecting window gets a row as NORMAL.
                    sortSbbUser(new SbbStatusModel(snippetPullRes.from,
                            SbbStatusModel.SbbStatus.NORMAL), false);
                });
        // 学生提交
        Disposable submitDisposable = iRouter.getLiveRoom().getToolBoxVM().getObservableOfSnippetSubmit()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpSnippetPullResModel -> TextUtils.equals(lpSnippetPullResModel.id, getId()))
                .filter(lpSnippetPullResModel -> !isPublishToAll && !isCloseByTeacher)
                .filter(lpSnippetPullResModel -> layerList.size() < MAX_AUTO_LOAD_COUNT)
                .subscribe(lpSnippetPullResModel -> {
                    // The teacher marks the submitter COMMIT. A student who submitted gets a tip
                    // counting 2, 1, 0 over three one-second ticks, and the window closes on the
                    // third tick (aLong == 2).
                    if (iRouter.getLiveRoom().isTeacher()) {  // 老师身份收到通知
                        sortSbbUser(new SbbStatusModel(lpSnippetPullResModel.from,
                                SbbStatusModel.SbbStatus.COMMIT), false);
                    } else if (lpSnippetPullResModel.from.getNumber().equals(iRouter.getLiveRoom().getCurrentUser().getNumber())) {
                        // 学生自己提交，倒计时后关闭窗口
                        TextView textView = SmallBlackboardDialogUtil.showTips(getView(), getView().getContext().getString(R.string.sbb_submit_close_tip,
                                3)).findViewById(R.id.lp_sbb_tip_content_tv);
                        // 最小化了就不显示 否则就显示
                        textView.setVisibility(isMinInSync ? View.GONE : View.VISIBLE);
                        Disposable sbbCloseDisposable = Observable.interval(1, TimeUnit.SECONDS)
                                .take(3)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    textView.setVisibility(isMinInSync ? View.GONE : View.VISIBLE);
                                    textView.setText(getView().getContext().getString(R.string.sbb_submit_close_tip,
                                            (2 - aLong)));
                                    if (aLong == 2) {
                                        iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                    }
                                });
                        disposables.add(sbbCloseDisposable);
                    }
                });
        // Pull responses update the paging cursor and hasMore, add the users and clear isLoadMore.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfSnippetPullRes()
                .filter(lpSnippetPullResModel -> TextUtils.equals(lpSnippetPullResModel.id, getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(x -> liveRoom.isTeacher()) // 只有老师处理
                .subscribe(lpSnippetPullResModel -> {
                    cursor = BaseUIUtils.getLastUserNumber(lpSnippetPullResModel);
                    addSbbUser(lpSnippetPullResModel);
                    notifyList();
                    isLoadMore = false;
                    hasMore = lpSnippetPullResModel.hasMore;
                }));
        // 分组变化时刷新列表
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getObservableOfOnGroupItem()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpGroupItems -> {
                    notifyList();
                }));
        // Seat changes move the user between the seat lists and keep the status; the teacher's own
        // number is ignored.
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .filter(user -> !isPublishToAll && liveRoom.isTeacher()
                        && !liveRoom.getCurrentUser().getNumber().equals(user.getUser().getNumber()))
                .subscribe(userListChangeData -> {
                    sortSbbUser(new SbbStatusModel(userListChangeData.getUser()), true);
                }));
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .filter(user -> !isPublishToAll && liveRoom.isTeacher()
                        && !liveRoom.getCurrentUser().getNumber().equals(user.getUser().getNumber()))
                .subscribe(userListChangeData -> {
                    sortSbbUser(new SbbStatusModel(userListChangeData.getUser()), true);
                }));
        // 主要用于老师取回和重新发布,无论当前时机老师身份或者学生身份都能收到
        Disposable snippetPublishDisposable = iRouter.getLiveRoom().getToolBoxVM().getObservableOfSnippetPublish()
                .filter(lpSnippetPublishModel -> TextUtils.equals(lpSnippetPublishModel.id, getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(snippetPublish -> {
                    // A class-wide window closes when a new publish arrives for its id.
                    if (isPublishToAll) {
                        if (snippetPublish.operate == 1) {
                            iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                        }
                        return;
                    }
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                        switch (snippetPublish.operate) { // 0取回，1重新发布
                            case 0:
                                // Take back by the teacher (from another device as well, since the
                                // echo reaches every client) moves to ALL_COMMITTED.
                                showTips(getString(R.string.sbb_all_take_back), 1);
                                changeSbbStatus(ALL_COMMITTED);
                                break;
                            case 1:
                                changeSbbStatus(TEACHER_REVIEW);
                                break;
                            case 2:
                                // Revoke sends the teacher back to page 0 and the prepare state.
                                smallBlackboardView.goToPage(0);
                                changeSbbStatus(TEACHER_TO_PUBLISH);
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (snippetPublish.operate) {
                            case 0: // 提交后3秒自动关闭
                                // Take back makes a student submit whatever is drawn, warns and
                                // closes after 3 seconds; when it was the last open window, the
                                // toolbar is restored.
                                commitBtn.setEnabled(false);
                                isCloseByTeacher = true;
                                cancelCountDown();
                                requestSnippetSubmit();
                                showTips(getString(R.string.sbb_student_revoke_tip), 3);
                                if (iRouter != null && subSbbWindowCount() <= 0) {
                                    iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(-1);
                                    iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                                }
                                Disposable timer = Observable.timer(3, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe( aLong -> {
                                            if (iRouter != null) {
                                                iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                            }
                                        });
                                disposables.add(timer);
                                break;
                            case 2:
                                // Revoke closes the student's window at once, with no submit.
                                cancelCountDown();
                                int countLeft = subSbbWindowCount();
                                if (countLeft <= 0) {
                                    iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(0);
                                    iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                                }
                                iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                break;
                            default:
                                break;
                        }
                    }
                });
        // 学生窗口关闭后恢复到老师的列表中
        Disposable sbbCloseDisposable = iRouter.getSubjectByKey(EventKey.SbbCloseWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(SbbCloseWindowEvent.class)
                .filter(s -> iRouter.getLiveRoom().isTeacher() && !isPublishToAll)
                .subscribe(s -> {
                    // Pages are restored only while reviewing after take-back or when the list is
                    // empty.
                    if ((windowStatus != ALL_COMMITTED && windowStatus != EMPTY)) {
                        return;
                    }
                    // 恢复
                    String layerWillDelete = s.layer; // s回调的layer是userNumber
                    IUserModel lpUserModel = null;
                    for (IUserModel userModel : sbbAllSubmitSet) {
                        if (userModel.getNumber().equals(layerWillDelete)) {
                            lpUserModel = userModel;
                            break;
                        }
                    }
                    if (lpUserModel != null) {
                        // The teacher page is put back directly at index 0, because
                        // sortSbbUserInternal keeps it only there; other users return as READ.
                        if (FAKE_TEACHER_NUMBER.equals(layerWillDelete)) { // 老师只能放到第一个
                            sbbAllList.add(0, new SbbStatusModel(lpUserModel, SbbStatusModel.SbbStatus.NORMAL));
                            sortSbbUserInternal();
                        } else {
                            sortSbbUser(new SbbStatusModel(lpUserModel, SbbStatusModel.SbbStatus.READ), true);
                        }
                    }
                    // The first restored page after EMPTY brings the review controls back.
                    if (windowStatus == EMPTY) { // 从空到 不为空
                        windowStatus = ALL_COMMITTED;
                        changeSbbStatus(ALL_COMMITTED);
                    }
                    updateCurrentReviewTips();
                    // currentPage is 1-based, so subtracting one gives the pager index.
                    smallBlackboardView.goToPage(currentPage - 1);
                });
        // 监听下课
        Disposable classEndDispoable = iRouter.getLiveRoom().getObservableOfClassEnd()
                .filter(status -> iRouter.getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    requestSnippetPublish(0);
                    cancelCountDown();
                });
        disposables.add(participateDisposable);
        disposables.add(submitDisposable);
        disposables.add(snippetPublishDisposable);
        disposables.add(sbbCloseDisposable);
        disposables.add(classEndDispoable);
    }

    /**
     * Shows the page owner's name and hides it on the tick where a reaches 3, about 3 seconds
     * later. The previous timer is disposed, so each page change restarts the count.
     */
    private void startReviewPageUpdateCountingDown(String userName) {
        currentReviewPageTv.setVisibility(View.VISIBLE);
        currentReviewPageTv.setText(userName);
        LPRxUtils.dispose(previewUpdateCountingDown);
        previewUpdateCountingDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> {
                    if (a >= 3) {
                        currentReviewPageTv.setVisibility(View.INVISIBLE);
                        LPRxUtils.dispose(previewUpdateCountingDown);
                    }
                });
    }

    /**
     * Lowers the shared count of open board windows and never lets it go below zero: 1 gives 0,
     * and 0 stays 0. Callers restore the toolbar when the result is 0.
     */
    private int subSbbWindowCount() {
        int count = iRouter.getValueByKey(EventKey.SbbWindowCount, Integer.class, 0);
        iRouter.setObjectByKey(EventKey.SbbWindowCount, Math.max(count - 1, 0));
        return Math.max(count - 1, 0);
    }

    // 顶部导航区域显示当前页用户名和小组信息
    private void updateCurrentReviewTips() {
        // The owner's name is shown for any layer found in sbbAllList, the teacher page included;
        // the group badge is shown only for a student who is in a group.
        LPUserModel user = getUserByLayer(layer);
        if (user != null) {
            startReviewPageUpdateCountingDown(user.getName());
        } else {
            currentReviewPageTv.setVisibility(View.INVISIBLE);
        }
        // 更新小组信息
        if (user != null && user.getType() != LPConstants.LPUserType.Teacher && user.getType() != LPConstants.LPUserType.Assistant) {
            // Prefers the online group copy, which carries groupItem set by convertGroupUser.
            LPUserModel u = convertGroupUser(user.number);
            if (u != null) {
                user = u;
            }
            if (user.groupId != 0 && user.groupItem != null) {
                groupLayout.setVisibility(View.VISIBLE);
                tvGroupName.setText(user.groupItem.name);
                circleColorView.setColor(Color.parseColor(user.groupItem.color));
            } else {
                groupLayout.setVisibility(View.GONE);
            }

        } else {
            groupLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Ignored while preparing, because no pages are reviewed then. Otherwise it stores the page
     * and shows a tip such as "2/4"; with one page or fewer the tip is hidden.
     */
    private void updateFooterPageTips(int page) {
        if (pageContainer != null) {
            if (windowStatus == TEACHER_TO_PUBLISH || windowStatus == TEACHER_INIT || windowStatus == TEACHER_SELECT) {
                return;
            }
            currentPage = page;
            if (smallBlackboardView.getItemCount() <= 1) {
                pageContainer.setVisibility(View.GONE);
            } else {
                pageContainer.setVisibility(View.VISIBLE);
                pageTipTv.setText(page + "/" + smallBlackboardView.getItemCount());
            }
        }
    }

    @Override
    public void destroyWhiteboardView(WhiteboardView whiteboardView) {
        shapeDispatcher.removeWhiteboard(whiteboardView);
    }

    /**
     * Two windows are equal when both have the same non-null layer; a window with a null layer
     * equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmallBlackboardWindow)) {
            return false;
        }
        if (layer == null) {
            return false;
        } else {
            return layer.equals(((SmallBlackboardWindow) obj).layer);
        }
    }

    /**
     * Unlike clearAllShapeWithDialog, which names the current layer, this sends layer "all" with
     * no shape id; revoke and edit again use it.
     */
    public void eraseAllShape() {
        LPResRoomShapeDelModel shapeDelModel = new LPResRoomShapeDelModel();
        shapeDelModel.docId = windowId;
        shapeDelModel.page = 0;
        shapeDelModel.layer = "all";
        shapeDelModel.shapeId = "";
        shapeVM.eraseShape(shapeDelModel, true);
    }

    @Override
    public boolean eraseShape(Shape shape, String pageName, int pageIndex) {
        LPResRoomShapeDelModel shapeDelModel = new LPResRoomShapeDelModel();
        shapeDelModel.docId = windowId;
        shapeDelModel.page = pageIndex;
        shapeDelModel.shapeId = shape.id;
        shapeDelModel.layer = layer;
        shapeVM.eraseShape(shapeDelModel, true);
        return true;
    }

    /**
     * The key layer + "_" + windowId matches the identity each page gets in
     * instantiateWhiteboardView. Teachers and assistants erase every selected shape; students skip
     * teacher and assistant strokes unless the room config allows erasing them. Nothing is sent
     * when no shape ids come back.
     */
    public void eraseShapes() {
        String shapeIds;
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            shapeIds = shapeDispatcher.eraseShapes(layer + "_" + windowId, 0);
        } else {
            if (liveRoom.getPartnerConfig().enableEraseTeacherPaint) {
                shapeIds = shapeDispatcher.eraseShapes(layer + "_" + windowId, 0);
            } else {
                // 不允许学生清除老师画笔时过滤老师和助教的画笔
                shapeIds = shapeDispatcher.eraseFilterShapes(layer + "_" + windowId, 0,
                        LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant);
            }
        }

        if (TextUtils.isEmpty(shapeIds)) {
            return;
        }
        LPResRoomShapeDelModel shapeDelModel = new LPResRoomShapeDelModel();
        shapeDelModel.docId = windowId;
        shapeDelModel.page = 0;
        shapeDelModel.shapeId = shapeIds;
        shapeDelModel.layer = layer;
        shapeVM.eraseShape(shapeDelModel, true);
    }

    @Override
    public String getId() {
        if (TextUtils.isEmpty(originWindowId)) {
            originWindowId = windowId;
        }
        return originWindowId;
    }

    /**
     * Starts a fresh teacher session with only the teacher page "0". Its user is a separate
     * LPUserModel that copies the teacher's name and id, with number "0", so it cannot clash with
     * a real user's layer.
     */
    public void init() {
        layerList.clear();
        sbbAllList.clear();
        sbbAllSubmitSet.clear();
        layerList.add(FAKE_TEACHER_NUMBER);
        LPUserModel teacher = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
        LPUserModel fakeTeacher = new LPUserModel();
        fakeTeacher.number = FAKE_TEACHER_NUMBER;
        fakeTeacher.name = teacher.name;
        fakeTeacher.userId = teacher.userId;
        sbbAllList.add(new SbbStatusModel(fakeTeacher, SbbStatusModel.SbbStatus.NORMAL));
        smallBlackboardView.initData(layerList);
        initExpandableListView();
        changeSbbStatus(TEACHER_INIT);
    }

    /**
     * Restores a window from a pull result. A teacher's collecting window adds the teacher page
     * unless the teacher is in publish status, then fills the student rows; other windows show one
     * page for their own layer.
     */
    public void initStatus(LPSnippetPullResModel data, SmallBlackboardStatus status) {
        layerList.clear();
        sbbAllList.clear();
        sbbAllSubmitSet.clear();
        if (iRouter.getLiveRoom().isTeacher() && !isPublishToAll) {
            LPUserModel teacher = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
            LPUserModel fakeTeacher = new LPUserModel();
            fakeTeacher.number = FAKE_TEACHER_NUMBER;
            fakeTeacher.name = teacher.name;
            fakeTeacher.userId = teacher.userId;
            if (!data.isTeacherInPublishStatus) {
                layerList.add(FAKE_TEACHER_NUMBER);
                sbbAllList.add(new SbbStatusModel(fakeTeacher, SbbStatusModel.SbbStatus.NORMAL));
            }
            initExpandableListView();
            addSbbUser(data); // 填充数组
        } else {
            // 全员模式和 学生模式
            layerList.add(layer);
        }
        if (!isPublishToAll && data.isActive) {
            // Writes duration and timeStart as it passes them, so a later TEACHER_REVIEW entry can
            // restart the same countdown.
            startCountingDown(duration = data.duration, timeStart = data.timeStart);
        }
        smallBlackboardView.initData(layerList);
        // Without the teacher page, the first student page becomes the current layer.
        if (data.isTeacherInPublishStatus && layerList.size() > 0) {
            layer = layerList.get(0);
        }
        shapeVM.requestPageAllShape(windowId, 0, layer, true);
        // An empty teacher window opens as EMPTY whatever status was passed in.
        if (layerList.isEmpty() && iRouter.getLiveRoom().isTeacher()) { // 老师才需要EMPTY
            status = EMPTY;
        }
        changeSbbStatus(status);
        if (status != PUBLISH_TO_ALL) {
            iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(1);
        }
    }

    @Override
    protected void initTopTitleView() {
        ivClose = dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxSync = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);
        minIv = dragScaleRelativeLayout.findViewById(R.id.window_titled_min_in_sync_layer);

        // 全屏/退出全屏
        ivMaxSync.setOnClickListener(v -> {
            isReceiveOrder = false;
            if (isMinInSync) {
                resetMinInSync();
            } else if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });
        minIv.setOnClickListener(v -> minInSync());
    }

    @Override
    public void instantiateWhiteboardView(WhiteboardView whiteboardView, String pageName, int width, int height) {
        whiteboardView.setShapeSendListener(this);
        whiteboardView.setIdentity(pageName + "_" + windowId, 0, 0);
        if (windowStatus == TEACHER_REVIEW) {
            whiteboardView.setTouchAble(false);
        }
        // 同步画笔属性
        whiteboardView.setCustomShapeStrokeWidth(shapePaint.getCustomStrokeWidth());
        whiteboardView.setShapeStrokeWidth(shapePaint.getDoodleStrokeWidth());
        whiteboardView.setShapeColor(shapePaint.getShapeColor());
        whiteboardView.setPaintTextSize(shapePaint.getTextSize());
        whiteboardView.setCustomShapeType(shapePaint.getShapeType());
        whiteboardView.setPPTEditMode(shapePaint.getPPtEditMode());
        whiteboardView.setUserRole(liveRoom.getCurrentUser().getType());
        whiteboardView.setEnableEraseTeacherPaint(liveRoom.getPartnerConfig().enableEraseTeacherPaint);

        whiteboardView.setOnDoubleTapListener(new OnDoubleTapListener() {
            @Override
            public void onDoubleTapConfirmed() {
            }

            @Override
            public void onDoubleTapOnShape(Shape shape) {
                // A double tap on a shape is treated as a text shape, and its text is sent out for
                // editing.
                TextShape textShape = (TextShape) shape;
                iRouter.getSubjectByKey(EventKey.EditTextShape).onNext(textShape.getText());
            }

        });

        shapeDispatcher.addWhiteboard(whiteboardView);
        shapeDispatcher.setWhiteboardWidthAndHeight(width, height);
        shapeVM.requestPageAllShape(windowId, 0, pageName, true);
    }

    public void invalidateTextBoundary() {
        shapeDispatcher.invalidateCurrentPage();
    }

    @Override
    public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo) {
        if (shape == null) {
            return;
        }
        if (shape.isHoverTrace && !liveRoom.getPartnerConfig().livePainterShowTraceBeforeDraw) {
            return;
        }
        LPResRoomShapeSingleModel shapeSingleModel = new LPResRoomShapeSingleModel();
        shapeSingleModel.docId = windowId;
        shapeSingleModel.layer = layer;
        shapeSingleModel.shape = LPShapeConverter.getModelFromShape(shape, whiteboardViewInfo.viewWidth,
                whiteboardViewInfo.viewHeight, whiteboardViewInfo.offsetWidth, whiteboardViewInfo.offsetHeight, 1);
        if (shape.isHoverTrace && liveRoom.getPartnerConfig().livePainterShowTraceBeforeDraw) {
            shapeSingleModel.shape.setShapeType(LPConstants.ShapeType.Doodle);
            shapeSingleModel.shape.strokeStyle = LPShapeConverter.getColorHex(shape.getPaint().getColor());
        }
        if (shape instanceof LaserShape) {
            shapeVM.requestShapeLaserUpdate(shapeSingleModel, true);
        }
    }

    @Override
    public void maxInFull() {
        super.maxInFull();
        // After resizing, the current page is fetched again so shapes match the new size.
        invalidateCurrentPage();
    }

    @Override
    public void maxInSync() {
        super.maxInSync();
        invalidateCurrentPage();
    }

    @Override
    public void minInSync() {
        List<SmallBlackboardWindow> windows = iRouter.getListByKey(EventKey.MinimizeWindows,
                SmallBlackboardWindow.class);
        windows.add(this);
        iRouter.setObjectByKey(EventKey.MinimizeWindows, windows);
        if (windows.size() > 1) {
            sbbOwnerTv.setTag(sbbOwnerTv.getText().toString());
            sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_multi));
            windows.get(0).minSbbOwner();
        }
        super.minInSync();
    }

    public void minSbbOwner() {
        // Returns early so the tag is not overwritten with the multi label itself.
        if (sbbOwnerTv.getText().toString().equals(getString(R.string.bjy_group_sbb_multi))){
            return;
        }
        List<SmallBlackboardWindow> windows = iRouter.getListByKey(EventKey.MinimizeWindows,
                SmallBlackboardWindow.class);
        if (windows.size() > 1) {
            sbbOwnerTv.setTag(sbbOwnerTv.getText().toString());
            sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_multi));
        }
    }

    /**
     * Refreshes group data on both seat lists before redrawing, so group badges follow group
     * changes.
     */
    public void notifyList() {
        convertGroupUser(sbbOnSeatUserList);
        convertGroupUser(sbbDownSeatUserList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreateContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_sbb_window_content, rlContentContainer);
        if (smallBlackboardView == null) {
            smallBlackboardView = new SmallBlackboardView(context, this);
            smallBlackboardView.initViewpager(CommonUtils.getResourceIdByAttributeId(context, R.attr.base_theme_blackboard_color));
            smallBlackboardView.setMaxPage(2);
            smallBlackboardView.setOnShapeSelectedListener(shapeSelected -> {
                iRouter.getSubjectByKey(EventKey.Action2ShapeSelected).onNext(shapeSelected);
            });
        }
        ssbReviewStudentFl = contentView.findViewById(R.id.sbb_window_commit_status_root_ll);
        FrameLayout fl = contentView.findViewById(R.id.sbb_window_content_container);
        CommonUtils.removeSelfFromParent(smallBlackboardView.getView());
        fl.addView(smallBlackboardView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initCommitStatusView(contentView);
    }

    @Override protected void onCreateFooterView(Context context) {
    }

    @Override
    protected void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_sbb_top_title, rlTitleContainer);
        takeBackCountingDownTv = rlTitleContainer.findViewById(R.id.sbb_counting_down_iv);

    }

    @Override protected View onCreateView(Context context) {
        // The static minimum size is set before super builds the view, so it applies to every
        // BaseTitledWindow from now on.
        BaseTitledWindow.DEFAULT_MIN_SIZE = 192;
        otherSizeRatio = 1.875f;
        return super.onCreateView(context);
    }

    @Override
    public void onDestroy() {
        smallBlackboardView = null;
        if (shapePaint != null) {
            shapePaint.unregisterShapePaintListener(this);
        }
        if (shapeDispatcher != null) {
            shapeDispatcher.onDestroy();
        }
        if (liveRoom != null) {
            liveRoom = null;
        }
        disposables.clear();
        cancelCountDown();
        LPRxUtils.dispose(previewUpdateCountingDown);
        LPRxUtils.dispose(disposableOfPermission);
        super.onDestroy();
    }

    @Override
    public void onPageChange(int pageIndex, String pageName) {
        // pageIndex 是 viewpager的pageindex
        LPLogger.e("sbb_dev", "shape onPageChange position=" + pageIndex + ", layer=" + pageName);
        // Keeps layer in step with the page so later strokes go to that board.
        layer = pageName;
        updateCurrentReviewTips();
        updateFooterPageTips(pageIndex + 1);
        // Relies on sbbAllList matching pager order; opening a submitted page marks it READ.
        if (pageIndex < sbbAllList.size() && sbbAllList.get(pageIndex).sbbStatus == SbbStatusModel.SbbStatus.COMMIT) {
            sbbAllList.get(pageIndex).sbbStatus = SbbStatusModel.SbbStatus.READ;
            adapter.notifyDataSetChanged();
        }
        shapeVM.requestPageAllShape(windowId, 0, pageName, true);
    }

    @Override
    public boolean onRoomStatusChange(boolean isStart) {
        // Room streams are subscribed only when the base window reports a change and the room has
        // started.
        if (super.onRoomStatusChange(isStart)) {
            if (isStart) {
                startObservable();
            }
        }
        return true;
    }

    @Override
    public void onSendDrawTextConfirmed(String shapeId, String recoverText) {
        shapeDispatcher.sendDrawTextConfirmed(shapeId, recoverText);
    }

    @Override
    public void onShapeColorChange(int shapeColor) {
        shapeDispatcher.setPaintColor(shapeColor);
    }

    @Override
    public void onShapeCustomStrokeWidthChange(float scale) {
        shapeDispatcher.setCustomShapeStrokeWidth(scale);
    }

    @Override
    public void onShapeDoodleStrokeWidthChange(float width) {
        shapeDispatcher.setShapeStrokeWidth(width);
    }

    @Override
    public void onShapeEditModeChange(LPConstants.PPTEditMode mode) {
        shapeDispatcher.setPPTEditMode(mode);
    }

    @Override
    public void onShapeTextSizeChange(int textSize) {
        shapeDispatcher.setPaintTextSize(textSize);
    }

    @Override
    public void onShapeTypeChange(LPConstants.ShapeType shapeType) {
        shapeDispatcher.setCustomShapeType(shapeType);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (iRouter != null){
            iRouter.getSubjectByKey(EventKey.BgSingleTapConfirmed).onNext(true);
        }
    }

    @Override
    public void resetInFull() {
        super.resetInFull();
        invalidateCurrentPage();
    }

    @Override
    public void resetInSync() {
        super.resetInSync();
        invalidateCurrentPage();
    }

    @Override
    public void resetMinInSync() {
        // While a student is writing, the close button stays hidden after restoring.
        super.resetMinInSync();
        // 学生作画时不显示关闭按钮
        if (windowStatus == STUDENT_WRITING) {
            ivClose.setVisibility(View.GONE);
        }

    }

    // 不发送事件地退出最小化
    public void resetMinInSyncWithoutEvent() {
        if (isMinInSync) {
            contentOuterContainer.setVisibility(View.VISIBLE);
            rlFooterContainer.setVisibility(View.VISIBLE);
            minIv.setVisibility(View.VISIBLE);
            ivScale.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
        ivMaxSync.setImageDrawable(maxDrawable);
        if (isMaxInSync) {
            maxInSync();
            ivMaxSync.setImageDrawable(maxResetDrawable);
        } else if (isMaxInFull) {
            maxInFull();
            ivMaxSync.setImageDrawable(fullResetDrawable);
        }
        isMinInSync = false;
        if (windowStatus == STUDENT_WRITING) {
            ivClose.setVisibility(View.GONE);
        }
    }

    public void resetMinSbbOwner() {
        // Restores the saved title only if the tag holds text and the multi label is still
        // showing.
        Object oldText = sbbOwnerTv.getTag();
        // 证明现在最小化了,否则当前框不是最小化不需要还原文字
        if(oldText instanceof String && sbbOwnerTv.getText().toString().equals(getString(R.string.bjy_group_sbb_multi))){
            sbbOwnerTv.setText((String)oldText);
        }
    }

    @Override
    public void sendShape(Shape shape, LPWhiteboardViewInfo info) {
        LPResRoomShapeSingleModel shapeSingleModel = new LPResRoomShapeSingleModel();
        LPShapeModel lpShapeModel = LPShapeConverter.getModelFromShape(shape, info.viewWidth,
                info.viewHeight, info.offsetWidth, info.offsetHeight,
                !(shape instanceof DoodleShape) ? 1 : 0);
        shapeSingleModel.shape = lpShapeModel;
        shapeSingleModel.docId = windowId;
        shapeSingleModel.page = 0;
        shapeSingleModel.layer = layer;
        lpShapeModel.dashType = info.dashType;
        shapeVM.requestShapeAdd(shapeSingleModel, info.hasAppend, true);
    }

    @Override
    public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo info, int index) {
        LPResRoomShapeSingleModel shapeSingleModel = new LPResRoomShapeSingleModel();
        shapeSingleModel.docId = windowId;
        shapeSingleModel.layer = layer;
        LPShapeModel lpShapeModel = LPShapeConverter.getModelFromShape(shape, info.viewWidth,
                info.viewHeight, info.offsetWidth, info.offsetHeight, 0);
        shapeSingleModel.shape = lpShapeModel;
        lpShapeModel.index = index;
        lpShapeModel.isEnd = info.isEnd;
        shapeVM.requestShapeAppend(shapeSingleModel, true);
    }

    /**
     * Splits a page name such as "123_s_0_9" into windowId "s_0_9", originWindowId as given and
     * layer "123". A name starting with the prefix keeps itself as both ids, and a non-numeric
     * part before the separator becomes layer "0".
     */
    public void setCurrentLayer(String pageName) {
        if (pageName.startsWith(SBB_ID_PREFIX)) {
            originWindowId = pageName;
            windowId = pageName;
        } else {
            int windowIndex = pageName.indexOf(SBB_ID_PREFIX);
            if (windowIndex != -1) {
                windowId = pageName.substring(windowIndex);
            } else {
                windowId = pageName;
            }
            originWindowId = pageName;
        }
        int layerIndex = pageName.indexOf(SBB_ID_INFIX);
        if (layerIndex != -1) {
            layer = pageName.substring(0, layerIndex);
            if (!StringUtils.isNumeric(layer)) {
                layer = FAKE_TEACHER_NUMBER;
            }
        }
        // 学生端老师的layer替换为自己的number
        if (FAKE_TEACHER_NUMBER.equals(layer) && !iRouter.getLiveRoom().isTeacher() && pageName.startsWith(SBB_ID_PREFIX)) {
            layer = iRouter.getLiveRoom().getCurrentUser().getNumber();
        }
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        shapeDispatcher.setPPTEditMode(pptEditMode);
    }

    public void setToAll(boolean toAll) {
        this.toAll = toAll;
    }

    @Override
    public void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo info) {
        if (shapes == null || shapes.size() == 0) {
            return;
        }
        LPResRoomShapeMultipleModel shapeMultipleModel = new LPResRoomShapeMultipleModel();
        shapeMultipleModel.docId = windowId;
        shapeMultipleModel.layer = layer;
        List<LPShapeModel> shapeModels = new ArrayList<>();
        for (Shape s : shapes) {
            shapeModels.add(LPShapeConverter.getModelFromShape(s, info.viewWidth,
                    info.viewHeight, info.offsetWidth, info.offsetHeight, 1));
        }
        shapeMultipleModel.shapeList = shapeModels;
        shapeVM.requestShapeUpdate(shapeMultipleModel, true);
    }

    /**
     * Only class-wide windows report the checkbox; every other window answers false.
     */
    public boolean shouldShowOwnerName() {
        if (isPublishToAll && showNickNameCheckbox != null) {
            return showNickNameCheckbox.isChecked();
        }
        return false;
    }

    /**
     * An empty name shows the generic title with no group badge. Otherwise the owner number is the
     * docId text before the first separator, the group badge is shown when the owner is in a
     * group, and the name is shown through CommonUtils.getEncodePhoneNumber.
     */
    public void showWindowOwnerName(LPDocViewElementModel dve) {
        if (TextUtils.isEmpty(dve.name)) {
            sbbOwnerTv.setText(getString(R.string.small_blackboard));
            viewContainer.setVisibility(View.GONE);
        } else {
            String number = dve.docId.substring(0, dve.docId.indexOf(SBB_ID_INFIX));
            LPUserModel u = convertGroupUser(number);
            if (u != null && u.groupId != 0 && u.groupItem != null) {
                viewContainer.setVisibility(View.VISIBLE);
                tvGroupNameSbb.setText(u.groupItem.name);
                circleColorViewSbb.setColor(Color.parseColor(u.groupItem.color));
            } else {
                viewContainer.setVisibility(View.GONE);
            }
            sbbOwnerTv.setText(getView().getContext()
                    .getString(R.string.sbb_owner_name, CommonUtils.getEncodePhoneNumber(dve.name)));
        }
    }

    /**
     * Flattens all groups into one list, tagging each user with its group, then copies groupId and
     * groupItem onto status rows by number. Rows with no match keep their old values.
     */
    private void convertGroupUser(List<SbbStatusModel> statusModelList) {
        List<LPGroupItem> groupItems = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        List<LPUserModel> groupUserModels = new ArrayList<>();
        for (LPGroupItem group : groupItems) {
            for (LPUserModel userModel : group.userModelList) {
                userModel.groupItem = group.groupItemModel;
                groupUserModels.add(userModel);
            }
        }

        for (SbbStatusModel statusModel : statusModelList) {
            for (LPUserModel user : groupUserModels) {
                if (statusModel.user.getNumber().equals(user.getNumber())) {
                    LPUserModel lpUserModel = (LPUserModel) statusModel.user;
                    lpUserModel.groupId = user.groupId;
                    lpUserModel.groupItem = user.groupItem;
                }
            }
        }

    }

    /**
     * Batch form: skips users already in sbbAllList, places the rest by current activity, and
     * rebuilds the pages once rather than once per user.
     */
    private void sortSbbUser(List<SbbStatusModel> sbbStatusModels) {
        for (SbbStatusModel sbbStatusModel : sbbStatusModels) {
            if (sbbAllList.contains(sbbStatusModel)) {
                continue;
            }
            if (isActiveUser(sbbStatusModel.user)) {
                if (!sbbOnSeatUserList.contains(sbbStatusModel)) {
                    sbbOnSeatUserList.add(sbbStatusModel);
                }
            } else {
                if (!sbbDownSeatUserList.contains(sbbStatusModel)) {
                    sbbDownSeatUserList.add(sbbStatusModel);
                }
            }
        }
        sortSbbUserInternal();
    }
    @Override
    protected boolean canBringToForeground() {
        return true;
    }
}
