/*
 * Runs the teacher side of a live-room answer sheet: the teacher writes a multiple-choice or
 * true/false question, publishes it, watches live counts while it runs, then reviews a bar-chart
 * result, a ranking with praise awards and a per-student detail list. Four pages sit in one
 * LinearLayout at child indexes equal to the STATUS_* constants, and changeWindow shows one of
 * them at a time. Page changes come both from button clicks and from toolbox observables (answer
 * start, end, update, pull result, rank result, award) subscribed in init. Requests go out through
 * routerListener's live room and their effects mostly arrive back through those subscriptions, so
 * many UI changes follow a server round trip rather than the click itself. State shared between
 * pages lives in fields such as lpAnswerModel, checkList, optionsCount, isRight/isWrong and the
 * award record map, and every subscription sits in one CompositeDisposable released in onDestroy.
 */
package com.baijiayun.liveuibase.toolbox.answerer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseAdapter;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.liveuibase.base.ViewHolder;
import com.baijiayun.liveuibase.toolbox.answerer.barchart.AnswererBarChart;
import com.baijiayun.liveuibase.toolbox.answerer.ranking.RankingAdapter;
import com.baijiayun.liveuibase.toolbox.answerer.ranking.SelectAllView;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.UtilsKt;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.SimpleTextWatcher;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Holds the whole teacher answer-sheet flow. The four page views are inflated in init and found
 * again later only by child index, so the order and indexes of the addView calls in init are what
 * every status-based lookup depends on.
 */
public class AdminAnswererWindow extends BaseWindow {
    //答题卡
    /**
     * 答题前(创建题目)
     */
    public static final int STATUS_ANSWER_BEFORE = 0;
    /**
     * 答题中(发布后)
     */
    public static final int STATUS_ANSWERING = 1;
    /**
     * 答题结束(发布后)
     */
    public static final int STATUS_ANSWERED = 2;
    /**
     * 查看答题详情
     */
    public static final int STATUS_ANSWER_DETAIL = 3;

    /**
     * Restricts changeWindow's argument to the four page indexes. The annotation is kept only in
     * source, so nothing checks it at run time, and changeWindow repeats the range check itself.
     */
    @IntDef({STATUS_ANSWER_BEFORE, STATUS_ANSWERING, STATUS_ANSWERED, STATUS_ANSWER_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindowStatus {
    }

    /**
     * Bounds for optionsCount. The option add button is disabled at 12 and the remove button at 2;
     * initItemView always builds 12 option views in three rows of four and only hides the unused
     * ones.
     */
    private static final int OPTIONS_COUNT_MAX = 12;
    private static final int OPTIONS_COUNT_MIN = 2;

    // widgets here -----------------------------

    // question and options view
    private QueryPlus optionsPanel, judgementPanel;// 从 questionPanel 分离出来：选项、判断模块
    private QueryPlus questionPanel; // 当前 "window_question" 自定义（选择题 或 判断题）
    private QueryPlus answeringPanel; // "window_answering"
    private QueryPlus situationPanel; // bjy_base_answer_window_situation.xml

    private EditText etRemark, etCountDown;// 描述和答题倒计时

    private ClickListener clickListener;// 点击选项
    /**
     * isWrong and isRight are kept mutually exclusive by clickJudgementOption; both false means no
     * true/false answer is set, which publish rejects with a toast.
     */
    private boolean isWrong;//判断题答案选“错”
    private boolean isRight;//判断题答案选“对”
    /**
     * One flag per option view, indexed like the letters A to L. initItemView rebuilds it with
     * twelve false entries, ClickListener toggles single entries, and getSheetOptionList reads
     * only the first optionsCount of them.
     */
    private List<Boolean> checkList;
    private CommonDialog remindDialog;//※答题过程中,尝试关闭提示

    private Disposable timeDisposable;//倒计时
    /**
     * Remaining seconds of the running question, copied from the model in initAnsweringView and
     * decremented once per timer tick. publish stores minutes times 60, so a 3-minute setting
     * starts here at 180.
     */
    private long duration;//倒计时,秒

    private boolean isJudgement;//是否是判断题
    private boolean isRanking;//是否显示排名页
    private int optionsCount;
    private static final int OPTIONS_COUNT_DEFAULT = 4;
    /**
     * Guards the one-time click subscriptions on the answering page's end and revoke buttons. That
     * page is reused for every question, so subscribing on each rebuild would stack handlers and
     * fire end or revoke more than once per tap.
     */
    private boolean isFirstInit;

    /**
     * Starts on the question-creation page; lpAnswerModel stays null, so init neither builds the
     * answering page nor fills the result chart.
     */
    public AdminAnswererWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Used when the window opens while a question is already running. The model must be assigned
     * before init, because init and initSituationView check it to build the answering page, fill
     * the result chart and switch straight to the answering state.
     */
    public AdminAnswererWindow(Context context, LPAnswerModel lpAnswerModel) {
        super(context);
        this.context = context;
        this.lpAnswerModel = lpAnswerModel;
        init();
    }

    private CompositeDisposable disposables;
    private LPAnswerModel lpAnswerModel;
    /**
     * True while at least one multiple-choice option is checked. checkOptionsSettingAnswer
     * maintains it, and it decides both the publish button's selected look and whether publish
     * proceeds for multiple-choice questions.
     */
    private boolean hasSetRightAnswer;//判断是否设置标准答案了
    // 判断模块
    private boolean isCustomEdit;//是否切换自定类型
    /**
     * Menu entries for true/false labels, each split at "/" into two option texts. It is the
     * resource array with saved custom types inserted after its first entry; the last entry is
     * treated as the custom-edit item by showJudgementMenu, setCustomJudgementType and
     * getAddTypes.
     */
    private List<String> judgementTypes; // 判断选项的备选文本
    /**
     * Copy of judgementTypes shown in the type menu, minus the type currently in use;
     * showJudgementMenu rebuilds it from judgementTypes after each pick.
     */
    private List<String> activeJudegementTypes;

    /**
     * Countdown limits in minutes. changeCountDown and countDownWatcher disable the add button
     * when the value reaches 999 and the subtract button when it reaches 1.
     */
    private static final int TIME_MINUTE_MAX = 999;//最大设置分钟
    private static final int TIME_MINUTE_MIN = 1;//最小设置分钟
    private static final String AWARD_TYPE = "praise";//奖励类型：点赞
    private List<LPGroupItem> lpGroupItems;
    private RankingAdapter rankingAdapter;
    private IUserModel currentUser;
    /**
     * Compared by id throughout: id 0 is the all-groups choice, matching the filter in
     * getGroupList and the extra entry added in showGroupMenu.
     */
    private LPResRoomGroupInfoModel.GroupItem selectedItem = new LPResRoomGroupInfoModel.GroupItem(0);//当前选中的小组，或分组(此处初始值也就是 0，代表全部小组)
    /**
     * Award tally per user key. It is merged from the room's award value and from award
     * broadcasts, incremented locally before each praise request, and sent whole with
     * requestAward.
     */
    private HashMap<String, LPAwardUserInfo> record = new HashMap<>();

    private TabLayout tabLayout;

    /**
     * Latest pull result keyed by answer id. It stays null until the first pull response arrives,
     * and getDetailDatas treats null as having no details.
     */
    private Map<Object, LPAnswerRecordModel> recordMap;//保存记录
    private RecordAdapter detailAdapter;//详情学生数据适配器

    /**
     * Portrait gets a theme-colored sheet with only its top two corners rounded by 12dp and no
     * shadow; landscape uses the shared window background with a shadow.
     */
    @Override
    protected View onCreateView(Context context) {
        setNeedShowShadow(!DisplayUtils.isPortrait(context));
        View rootView = View.inflate(context, R.layout.uibase_answerer_window, null);
        if (DisplayUtils.isPortrait(context)) {
            rootView.setBackground(
                    new DrawableBuilder()
                            .rectangle()
                            .solidColor(
                                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                                            R.attr.base_theme_window_bg_color)
                            )
                            .cornerRadii(Math.round(UtilsKt.getDp(12f)),
                                    Math.round(UtilsKt.getDp(12f)),
                                    0,
                                    0)
                            .build()
            );
        } else {
            rootView.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        }
        return rootView;
    }

    /**
     * Builds the four pages, wires the close button and every live-room subscription, then reads
     * the current user. All subscriptions deliver on the main thread, so their handlers touch
     * views directly.
     */
    private void init() {
        disposables = new CompositeDisposable();

        isFirstInit = true;
        optionsCount = OPTIONS_COUNT_DEFAULT;//全局初始化 4个选项

        // 判断题类型
        judgementTypes = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(
                R.array.base_judgement_type)));
        judgementTypes.addAll(1, UtilsKt.getAnswerCustomerType());
        activeJudegementTypes = new ArrayList<>();
        activeJudegementTypes.addAll(judgementTypes);

        final LinearLayout llContainer = $.id(
                R.id.ll_container).view();

        // 关闭按钮
        disposables.add(
                $.id(
                        R.id.iv_close).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> {
                            // Closing mid-question asks for confirmation, because confirming also
                            // ends the question for the whole room; in any other state the window
                            // dismisses at once.
                            if (currentWindowStatus == STATUS_ANSWERING) {
                                showRemindDialog();
                            } else {
                                closeSelf();
                            }
                        }
                )
        );

        // 以下为答题卡的四个子页面

        View questionView = View.inflate(context, R.layout.uibase_answerer_window_question, null);
        // The index passed to addView is the status constant, so getChildAt(status) in
        // changeWindow returns this page. Only the question page is left visible here; the other
        // three are added as GONE.
        llContainer.addView(
                questionView,
                STATUS_ANSWER_BEFORE,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        View answeringView = View.inflate(context, R.layout.uibase_answerer_window_answering, null);
        // tv_end is marked selected from the start, so it is drawn with its selected-state look on
        // the answering page.
        answeringView.findViewById(R.id.tv_end).setSelected(true);
        answeringView.setVisibility(View.GONE);
        llContainer.addView(
                answeringView,
                STATUS_ANSWERING,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        View situationView = View.inflate(context, R.layout.bjy_base_answer_window_situation, null);
        situationView.setVisibility(View.GONE);
        llContainer.addView(
                situationView,
                STATUS_ANSWERED,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        View detailView = View.inflate(context, R.layout.uibase_answerer_window_detail, null);
        detailView.setVisibility(View.GONE);
        llContainer.addView(
                detailView,
                STATUS_ANSWER_DETAIL,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // The question page is wired before the result page. initSituationView reads
        // lpAnswerModel, which at this point is set only when the second constructor was used.
        initQuestionView(questionView);
        initSituationView(situationView);

        // The status must be set before the optional jump below, because changeWindow hides the
        // child at currentWindowStatus, here the question page, before showing the new one.
        currentWindowStatus = STATUS_ANSWER_BEFORE;//设置默认当前状态

        // 以进行中的答题创建时,直接进入答题中
        if (lpAnswerModel != null) {
            // Opened on a running question: build the answering page from that model, start its
            // countdown and show it.
            initAnsweringView(lpAnswerModel);
            changeWindow(STATUS_ANSWERING);//记录当前答题状态(设置答题中UI)
        }

        // 答题开始
        disposables.add(
                routerListener.getLiveRoom(
                ).getToolBoxVM(
                ).getObservableOfAnswerStart(
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        lpAnswerModel -> {
                            // Arrives after a publish is accepted. It rebuilds the answering page
                            // from the server's model, restarting the countdown, and switches to
                            // it; changeWindow ignores the switch if the window is already
                            // answering.
                            initAnsweringView(lpAnswerModel);
                            changeWindow(STATUS_ANSWERING);//记录当前答题状态(设置答题中UI)
                        }
                )
        );

        // 答题结束
        disposables.add(
                routerListener.getLiveRoom(
                ).getToolBoxVM(
                ).getObservableOfAnswerEnd(
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        lpAnswerEndModel -> {
                            // The countdown stops on any end. A revoke while answering goes back
                            // to editing; a normal end records the end time, shows the result page
                            // with its result tab, asks for per-student records and closes the
                            // confirm dialog if open. In other states nothing else happens.
                            LPRxUtils.dispose(timeDisposable);
                            if (lpAnswerEndModel.isRevoke) {
                                if (currentWindowStatus == STATUS_ANSWERING) {
                                    reEdit();
                                }
                            } else {
                                if (currentWindowStatus == STATUS_ANSWERING) {
                                    // Must be set before generateResultView, which computes
                                    // elapsed time as endTimeMillis minus the model's timeStart.
                                    endTimeMillis = lpAnswerEndModel.timeEnd;//答题结束时间
                                    changeWindow(STATUS_ANSWERED);//进入答题分析状态
                                    generateResultView(lpAnswerModel);
                                    // chooseSituationContentView returns early when isRanking
                                    // already matches, so this only flips the page back if the
                                    // ranking tab was left open from an earlier question.
                                    chooseSituationContentView(false);//默认显示结果页
                                    requestAnswerPullReq(lpAnswerModel.id);//拉取答题情况
                                    if (remindDialog != null) {
                                        remindDialog.dismiss();
                                    }
                                }
                            }
                        }
                )
        );

        // 答题更新(答题中)：在 STATUS_ANSWERING 动态更新
        disposables.add(
                routerListener.getLiveRoom(
                ).getToolBoxVM(
                ).getObservableOfAnswerUpdate(
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        lpAnswerModel -> {
                            // Live counts while the question runs go to the answering page;
                            // updates after the end redraw the bar chart. Updates arriving in the
                            // creation or detail state are dropped.
                            if (currentWindowStatus == STATUS_ANSWERING) {
                                changeAnsweringView(lpAnswerModel);//动态更新答题呈现结果
                            }
                            if (currentWindowStatus == STATUS_ANSWERED) {
                                generateResultView(lpAnswerModel);//动态更新题目分析结果
                            }
                        }
                )
        );

        // 答题拉取结果
        disposables.add(
                routerListener.getLiveRoom(
                ).getToolBoxVM(
                ).getObservableOfAnswerPullRes(
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        recordMap -> {
                            // The map is kept even when no page shows it yet, so the detail page
                            // can be built from it later. The ranking adapter gets the current
                            // answer's user details only in the result state, while the detail
                            // list is recomputed and its empty placeholder toggled on every
                            // response.
                            this.recordMap = recordMap;
                            if (currentWindowStatus == STATUS_ANSWERED && rankingAdapter != null) {
                                LPAnswerRecordModel recordModel = recordMap.get(lpAnswerModel.id);
                                if (recordModel != null) {
                                    rankingAdapter.updateDetail(recordModel.userDetails);
                                }
                            }
                            List<LPUserAnswerDetail> list = getAllDetailDatas();//获取所有详情数据
                            updateDetailUI(list.isEmpty());
                            if (currentWindowStatus == STATUS_ANSWER_DETAIL && detailAdapter != null) {
                                detailAdapter.setNewData(list);
                            }
                        }
                )
        );

        // 答题 result - ranking 点赞奖励
        disposables.add(
                routerListener.getLiveRoom(
                ).getObservableOfAward(
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        lpInteractionAward -> {
                            // Award broadcasts are merged into record only once the ranking page
                            // exists, keeping local praise counts in step with server totals
                            // before the next local increment.
                            if (rankingAdapter != null) {
                                record.putAll(lpInteractionAward.value.getRecordAward());
                                rankingAdapter.updateAward(lpInteractionAward.value);
                            }
                        }
                )
        );

        // 答题排名结果
        disposables.add(
                routerListener.getLiveRoom(
                ).getToolBoxVM(
                ).getObservableOfAnswerRankRes(
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        lpAnswerRankModel -> {
                            // The group list is refreshed first so the adapter knows the current
                            // groups, then selection is cleared to status 0 before the new list is
                            // set. The empty state covers both a null and an empty rank list.
                            updateGroupList(getGroupList());
                            if (rankingAdapter != null) {
                                rankingAdapter.selectAll(0);
                                rankingAdapter.callBackSelected(0);
                                rankingAdapter.setRankList(lpAnswerRankModel.rankList);
                            }
                            updateRankListUI(lpAnswerRankModel.rankList == null || lpAnswerRankModel.rankList.isEmpty());
                        }
                )
        );

        currentUser = routerListener.getLiveRoom().getCurrentUser();
    }

    /**
     * 根据 lpAnswerModel 信息初始化：答题中的 View
     */
    private void initAnsweringView(LPAnswerModel lpAnswerModel) {
        // Null input only logs; the page, the running timer and the stored model are left as they
        // were.
        if (lpAnswerModel == null) {
            LPLogger.e("initAnsweringView lpAnswerModel is null");
            return;
        }

        // max 60*999
        duration = lpAnswerModel.duration;//获取答题时间限制
        this.lpAnswerModel = lpAnswerModel;

        // The previous countdown is disposed before a new one starts, so a restarted question
        // never runs two timers. Each tick runs on the main thread: at zero it calls end(), which
        // disposes this timer and asks to end normally; otherwise it counts down one second and
        // redraws, e.g. 120 shows 01:59 after the first tick.
        LPRxUtils.dispose(timeDisposable);
        timeDisposable = Observable.interval(
                1,
                1,
                TimeUnit.SECONDS
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(
                aLong -> {
                    if (duration <= 0) {
                        end();
                    }
                    if (duration > 0) {
                        duration--;//本地时间减少
                        answeringPanel.id(
                                R.id.tv_endtime_tip
                        ).text(
                                context.getString(
                                        R.string.base_answerer_endtime_countdown,
                                        getTimeString(duration)
                                )
                        );
                    }
                }
        );

        // The answering page is found by the same child index changeWindow uses and cached in
        // answeringPanel, which changeAnsweringView and the timer ticks read later.
        ViewGroup contentView = $.id(R.id.ll_container).view();
        answeringPanel = QueryPlus.with(contentView.getChildAt(STATUS_ANSWERING));

        answeringPanel.id(
                R.id.tv_remark
        ).text(
                this.lpAnswerModel.getDescription()
        );
        answeringPanel.id(
                R.id.tv_remark
        ).visibility(
                TextUtils.isEmpty(
                        this.lpAnswerModel.getDescription()
                ) ? View.GONE : View.VISIBLE
        );

        // The first label uses the model's full duration rather than the field; getTimeString
        // returns an empty string for 0, so a zero duration fills the label with no time.
        answeringPanel.id(
                R.id.tv_endtime_tip
        ).text(
                context.getString(
                        R.string.base_answerer_endtime_countdown,
                        getTimeString(lpAnswerModel.duration)
                )
        );

        answeringPanel.id(
                R.id.tv_submit_count
        ).text(
                context.getString(
                        R.string.base_answerer_publish_submit_count,
                        this.lpAnswerModel.userParticipateCount,
                        this.lpAnswerModel.userSubmitCount
                )
        );

        //清除旧的答题布局
        final RelativeLayout optionContainer = answeringPanel.id(
                R.id.ll_options_container
        ).view();
        // Old option views are removed so a new question starts from an empty container.
        // changeAnsweringView later relies on the child count this builds: one row for true/false,
        // and one row per four options otherwise.
        optionContainer.removeAllViews();

        // 只有首次初始化界面的时候,添加监听,不再重复添加
        if (isFirstInit) {
            isFirstInit = false;
            // button 结束、revoke 撤销
            disposables.add(
                    answeringPanel.id(
                            R.id.tv_end
                    ).clicks(
                    ).throttleFirst(
                            500,
                            TimeUnit.MILLISECONDS
                    ).observeOn(
                            AndroidSchedulers.mainThread()
                    ).subscribe(
                            aVoid -> {
                                // end() stops the local timer and asks the server to end the
                                // question normally; the switch to the result page happens only
                                // when the end broadcast comes back.
                                end();
                            }
                    )
            );
            disposables.add(
                    answeringPanel.id(
                            R.id.tv_revoke
                    ).clicks(
                    ).throttleFirst(
                            500,
                            TimeUnit.MILLISECONDS
                    ).observeOn(
                            AndroidSchedulers.mainThread()
                    ).subscribe(
                            aVoid -> {
                                // revoke() only sends the request; the page is changed later by
                                // the answer-end handler when the end broadcast arrives.
                                revoke();
                            }
                    )
            );
        }

        List<LPAnswerSheetOptionModel> optionModels = lpAnswerModel.options;
        final int optionSize = optionModels.size();//选项模型数量 X

        // 添加选项模型数列
        if (lpAnswerModel.isJudgement()) {
            //判断题目的模型是两个选项的数列表
            if (lpAnswerModel.options == null || lpAnswerModel.options.size() != 2) {
                LPLogger.e("initAnsweringView options count onError");
                return;
            }
            // Reuses the creation-page true/false layout, hiding the type picker and the answer
            // hint and showing per-option counts instead.
            View line = View.inflate(context, R.layout.uibase_answerer_layout_judgement, null);
            QueryPlus query = QueryPlus.with(line);

            // UI
            query.id(
                    R.id.ll_judgement_type
            ).gone();
            query.id(
                    R.id.tv_setting_answer
            ).gone();
            query.id(
                    R.id.tv_count_right
            ).visible();
            query.id(
                    R.id.tv_count_wrong
            ).visible();

            Drawable judgementDrawable = getJudgementDrawable(context);
            query.id(
                    R.id.iv_option_wrong
            ).view(
            ).setBackground(
                    judgementDrawable
            );
            query.id(
                    R.id.iv_option_right
            ).view(
            ).setBackground(
                    judgementDrawable
            );

            //设置判断题选择的对错
            if (lpAnswerModel.options.get(0).isRight) {
                query.id(
                        R.id.iv_check_right
                ).visible();
                ((AppCompatImageView) query.id(
                        R.id.iv_option_right
                ).view()).setColorFilter(
                        ContextCompat.getColor(
                                context,
                                R.color.base_white
                        )
                );
                query.id(
                        R.id.iv_option_right
                ).view(
                ).setBackground(
                        new DrawableBuilder(
                        ).oval(
                        ).solidColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                        ).build()
                );
                ((AppCompatImageView) query.id(
                        R.id.iv_option_wrong
                ).view()).setColorFilter(
                        ContextCompat.getColor(
                                context,
                                R.color.base_theme_live_product
                        )
                );
            }
            if (lpAnswerModel.options.get(1).isRight) {
                query.id(
                        R.id.iv_check_wrong
                ).visible();
                ((AppCompatImageView) query.id(
                        R.id.iv_option_wrong
                ).view()).setColorFilter(//字体颜色
                        ContextCompat.getColor(
                                context,
                                R.color.base_white
                        )
                );
                query.id(//背景Drawable
                        R.id.iv_option_wrong
                ).view(
                ).setBackground(
                        new DrawableBuilder(
                        ).oval(
                        ).solidColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                        ).build()
                );
                ((AppCompatImageView) query.id(
                        R.id.iv_option_right
                ).view()).setColorFilter(
                        ContextCompat.getColor(
                                context,
                                R.color.base_theme_live_product
                        )
                );
            }

            query.id(
                    R.id.tv_option_right
            ).text(
                    lpAnswerModel.options.get(0).text
            );
            query.id(R.id.tv_option_wrong).text(
                    lpAnswerModel.options.get(1).text
            );
            query.id(
                    R.id.tv_count_right
            ).text(
                    context.getString(
                            R.string.base_answerer_count,
                            lpAnswerModel.options.get(0).selectedCount
                    )
            );
            query.id(
                    R.id.tv_count_wrong
            ).text(
                    context.getString(
                            R.string.base_answerer_count,
                            lpAnswerModel.options.get(1).selectedCount
                    )
            );

            optionContainer.addView(line);
        } else {
            //非判断题目的模型是可设置选项个数的数列表
            LinearLayout optionContainerLine = null;
            // Options are laid out four per row inside a RelativeLayout, with a new row started at
            // q = 0, 4 and 8. Each option shows its text and selected count; correct options also
            // get a check mark, white text and a filled background.
            for (int q = 0; q < optionSize; q++) {
                LPAnswerSheetOptionModel optionModel = optionModels.get(q);
                View option = View.inflate(
                        context,
                        R.layout.uibase_answerer_item_check_option,
                        null
                );
                TextView textView = option.findViewById(R.id.tv_option);
                textView.setBackground(getOptionStateListDrawable(context));

                ImageView checkView = option.findViewById(R.id.iv_check);

                TextView countView = option.findViewById(R.id.tv_count);
                countView.setVisibility(View.VISIBLE);
                countView.setText(
                        context.getString(
                                R.string.base_answerer_count,
                                optionModel.selectedCount
                        )
                );

                checkView.setVisibility(
                        optionModel.isRight ? View.VISIBLE : View.INVISIBLE
                );
                textView.setText(optionModel.text);
                textView.setTextColor(
                        ContextCompat.getColor(
                                context,
                                optionModel.isRight ? R.color.base_white : R.color.base_theme_live_product
                        )
                );
                textView.setBackground(
                        optionModel.isRight ?
                                new DrawableBuilder().oval().solidColor(
                                        ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                                ).build() :
                                getOptionStateListDrawable(context)
                );

                // Rows 1 and 2 get fixed ids so later rows can anchor to them. The test q > 2 is
                // true only for the starts at q = 4 and q = 8: q = 4 goes below and start-aligned
                // with row 1, q = 8 below row 2, and only the first row is centered horizontally.
                if (q % OPTIONS_COUNT_DEFAULT == 0) {//每行显示 4 个选项
                    optionContainerLine = new LinearLayout(context);
                    if (q == 0) {
                        optionContainerLine.setId(R.id.bjy_base_answering_question_options_line_1);
                    }
                    if (q == OPTIONS_COUNT_DEFAULT) {
                        optionContainerLine.setId(R.id.bjy_base_answering_question_options_line_2);
                    }
                    optionContainerLine.setOrientation(LinearLayout.HORIZONTAL);
                    optionContainerLine.setGravity(Gravity.START);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    if (q > OPTIONS_COUNT_DEFAULT / 2) {
                        lp.addRule(
                                RelativeLayout.BELOW,
                                (q < OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ?
                                        R.id.bjy_base_answering_question_options_line_1 :
                                        R.id.bjy_base_answering_question_options_line_2
                        );
                        lp.addRule(
                                RelativeLayout.ALIGN_START,
                                (q < OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ?
                                        R.id.bjy_base_answering_question_options_line_1 :
                                        R.id.bjy_base_answering_question_options_line_2
                        );
                    } else {
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    optionContainer.addView(optionContainerLine, lp);
                }
                // Each option gets 20dp side margins and a 4dp top margin inside its row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.leftMargin = DisplayUtils.dip2px(context, 20);
                lp.rightMargin = DisplayUtils.dip2px(context, 20);
                lp.topMargin = DisplayUtils.dip2px(context, 4);
                optionContainerLine.addView(option, lp);
            }
        }
    }

    /**
     * 修改答题(答题中)动态显示答题情况
     */
    private void changeAnsweringView(@NonNull LPAnswerModel lpAnswerModel) {
        // Only the submit label and count labels are rewritten; the row views from
        // initAnsweringView are reused, so the option order in the update must match the order
        // they were built in.
        this.lpAnswerModel = lpAnswerModel;
        answeringPanel.id(
                R.id.tv_submit_count
        ).text(
                context.getString(
                        R.string.base_answerer_publish_submit_count,
                        lpAnswerModel.userParticipateCount,
                        lpAnswerModel.userSubmitCount
                )
        );
        ViewGroup optionContainer = answeringPanel.id(
                R.id.ll_options_container
        ).view();
        if (this.lpAnswerModel.isJudgement()) {
            // The true/false page holds exactly one row view; any other child count means the page
            // was not built for this kind of model, so the update is skipped.
            if (optionContainer.getChildCount() != 1) {
                LPLogger.w(
                        "changeAnsweringView parentView childCount onError"
                );
                return;
            }
            QueryPlus line = QueryPlus.with(
                    optionContainer.getChildAt(0)
            );
            line.id(
                    R.id.tv_count_right
            ).text(
                    context.getString(
                            R.string.base_answerer_count,
                            lpAnswerModel.options.get(0).selectedCount
                    )
            );
            line.id(
                    R.id.tv_count_wrong
            ).text(
                    context.getString(
                            R.string.base_answerer_count,
                            lpAnswerModel.options.get(1).selectedCount
                    )
            );
        } else {
            if (optionContainer.getChildCount() <= 0) {
                LPLogger.w(
                        "changeAnsweringView parentView childCount onError"
                );
                return;
            }
            List<LPAnswerSheetOptionModel> models = lpAnswerModel.options;//更新选项的提交数量
            final int childSize = optionContainer.getChildCount();
            // Up to three rows are refreshed here, which covers up to 12 options. Any other row
            // count returns without updating counts.
            if (childSize > 3) {
                LPLogger.w(
                        "changeAnsweringView parentView childCount onError"
                );
                return;
            }

            // 答题第一行选项
            ViewGroup parentView = (ViewGroup) optionContainer.getChildAt(0);
            for (int p = 0; p < parentView.getChildCount(); p++) {
                TextView countView = parentView.getChildAt(p).findViewById(R.id.tv_count);
                countView.setText(
                        context.getString(
                                R.string.base_answerer_count,
                                models.get(p).selectedCount
                        )
                );
            }

            // 答题第二行选项
            if (childSize >= 2) {
                ViewGroup secondLine = (ViewGroup) optionContainer.getChildAt(1);
                for (int p = 0; p < secondLine.getChildCount(); p++) {
                    TextView countView = secondLine.getChildAt(p).findViewById(R.id.tv_count);
                    countView.setText(
                            context.getString(
                                    R.string.base_answerer_count,
                                    models.get(
                                            parentView.getChildCount() + p
                                    ).selectedCount
                            )
                    );
                }
            }

            // 答题第三行选项
            if (childSize == 3) {
                ViewGroup secondLine = (ViewGroup) optionContainer.getChildAt(1);
                ViewGroup thirdLine = (ViewGroup) optionContainer.getChildAt(2);
                for (int p = 0; p < thirdLine.getChildCount(); p++) {
                    TextView countView = thirdLine.getChildAt(p).findViewById(R.id.tv_count);
                    countView.setText(
                            context.getString(
                                    R.string.base_answerer_count,
                                    models.get(
                                            parentView.getChildCount() + secondLine.getChildCount() + p
                                    ).selectedCount
                            )
                    );
                }
            }
        }
    }

    private long endTimeMillis;//答题结束时间 = getObservableOfAnswerEnd
    /**
     * Wires the ranking page: tab changes request a new rank list, the praise button awards
     * checked students, the group selector opens the group menu and the select-all box drives the
     * adapter. The adapter is created last, from the current group list and award value.
     */
    private void initRankingView() {
        final ViewGroup contentView = situationPanel.id(
                R.id.ll_ranking_container
        ).view();
        final QueryPlus panel = QueryPlus.with(
                contentView
        );

        //tab
        tabLayout = panel.id(
                R.id.tops_tab_layout
        ).view();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        //点赞事件 - 老师给学生
        panel.id(
                R.id.iv_praise
        ).clicked(
                v -> {
                    if (rankingAdapter != null) {
                        List<String> list = rankingAdapter.getWaitPraiseList();
                        // With nothing checked, the toast appears only while the adapter does not
                        // report isPraisedFull; either way no request is sent.
                        if (list.size() == 0) {
                            if (!rankingAdapter.isPraisedFull()) {
                                showToastMessage("请勾选后再点赞");
                            }
                            return;
                        }
                        // The request is sent with this copy of the checked keys, taken before the
                        // loop, rather than with the adapter's list itself.
                        final ArrayList<String> temp = new ArrayList<>(list);

                        for (String str : list) {
                            LPAwardUserInfo uinfo = record.get(str);
                            // A first praise creates a record with total 1 and praise 1; a repeat
                            // adds one to the total and to the praise entry, creating the type map
                            // or entry if missing. E.g. total 2 with praise 1 becomes total 3 with
                            // praise 2.
                            if (uinfo == null) {//(刚开始点赞的人)
                                Map<String, Integer> typeCount = new HashMap<>();
                                typeCount.put("praise", 1);
                                uinfo = new LPAwardUserInfo(1, typeCount);//点赞总次数=1; <"praise",1>
                            } else {//(之前已经点赞过的人)
                                uinfo.count += 1;//点赞总次数
                                Map<String, Integer> typeCounts = uinfo.typeCount;
                                if (typeCounts == null) {
                                    typeCounts = new HashMap<>();
                                    typeCounts.put("praise", 1);
                                } else {
                                    Integer count = typeCounts.get("praise");
                                    if (count == null) {
                                        typeCounts.put("praise", 1);
                                    } else {
                                        typeCounts.put("praise", count + 1);
                                    }
                                }
                                uinfo.typeCount = typeCounts;
                            }

                            record.put(str, uinfo);//更新奖励

                            rankingAdapter.praisedUser(str);
                        }
                        requestAward(AWARD_TYPE, temp, record);
                    }
                }
        );

        //小组下拉
        panel.id(
                R.id.ll_group_selector
        ).clicked(
                v -> showGroupMenu()
        );
        //全选框
        panel.id(
                R.id.view_all_select
        ).clicked(
                v -> {
                    // Status 0 toggles to 2 and every other status toggles to 0; the adapter then
                    // applies the new status to its rows.
                    SelectAllView selectAllView = (SelectAllView) v;
                    if (selectAllView.getSelectedStatus() == 0) {
                        selectAllView.setSelectStatus(2);
                    } else {
                        selectAllView.setSelectStatus(0);
                    }
                    if (rankingAdapter != null) {
                        rankingAdapter.selectAll(
                                selectAllView.getSelectedStatus()
                        );
                    }
                }
        );
        ((SelectAllView) panel.id(
                R.id.view_all_select
        ).view()).setSelectStatus(
                0
        );
        //ranking
        updateGroupList(getGroupList());//去获取 lpGroupItems
        // The callback reports a status for the select-all box: -1 hides it, and any other value
        // becomes its status.
        rankingAdapter = new RankingAdapter(
                context,
                lpGroupItems,
                selectedItem,
                getAwardValue(),
                (position) -> {
                    SelectAllView selectAllView = panel.id(
                            R.id.view_all_select
                    ).view();
                    if (position == -1) {
                        selectAllView.setVisibility(View.INVISIBLE);
                    } else {
                        selectAllView.setSelectStatus(position);
                    }
                }
        );
        RecyclerView recyclerView = panel.id(
                R.id.recycler_view_group
        ).view();
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context)
        );
        recyclerView.setAdapter(
                rankingAdapter
        );
    }

    //======================================================================================================================
    //获取 rankingADAPTER:获取数据相关封装

    //判断当前老师是否可以给 管理班级 分组排名
    private boolean enableGroupForMine() {
        // Group ranking is offered only when a live room exists, enableGroupUserPublic() is true
        // and enableMyGroupUsersPublish() is false. updateGroupList and updateRankListUI use this
        // to show or hide the group selector and group column.
        return routerListener.getLiveRoom() != null &&
                routerListener.getLiveRoom().getOnlineUserVM().enableGroupUserPublic() &&
                !routerListener.getLiveRoom().getOnlineUserVM().enableMyGroupUsersPublish();
    }

    /**
     * Builds a fresh list on each call, dropping every group with id 0, since id 0 is used here
     * for the all-groups choice; no room or no groups gives an empty list.
     */
    private List<LPGroupItem> getGroupList() {
        List<LPGroupItem> groupItems = new ArrayList<>();

        if (routerListener.getLiveRoom() != null &&
                !routerListener.getLiveRoom().getOnlineUserVM().getGroupList().isEmpty()) {
            for (LPGroupItem item : routerListener.getLiveRoom().getOnlineUserVM().getGroupList()) {
                if (item.id != 0) {//此处过滤掉 id 为 0 的分组
                    groupItems.add(item);
                }
            }
        }
        return groupItems;
    }

    //去获取奖励
    private LPInteractionAwardModel.AwardValue getAwardValue() {
        // Returns null when there is no room or no award value yet. Otherwise it merges the room's
        // recorded awards into record before returning, so local praise increments start from the
        // existing totals.
        if (routerListener.getLiveRoom() != null
                && routerListener.getLiveRoom().getAwardValue() != null) {
            LPInteractionAwardModel.AwardValue value =
                    routerListener.getLiveRoom().getAwardValue().value;
            record.putAll(value.getRecordAward());
            return value;
        } else {
            return null;
        }
    }

    //请求奖励
    protected void requestAward(String type, List<String> uids, HashMap<String, LPAwardUserInfo> awardRecord) {
        // The first argument is passed as the literal "-1"; nothing is sent when the live room is
        // absent.
        if (routerListener.getLiveRoom() != null) {
            routerListener.getLiveRoom().requestAward("-1", uids, type, awardRecord);
        }
    }

    //======================================================================================================================


    private void initResultView() {
        final ViewGroup contentView = situationPanel.id(
                R.id.ll_result_container
        ).view();

        //详情
        contentView.findViewById(
                R.id.tv_detail
        ).setOnClickListener(
                v -> {
                    // The detail page is rebuilt on each visit, creating a new adapter from the
                    // latest records, before it is shown and refreshed.
                    generateDetailView();
                    changeWindow(STATUS_ANSWER_DETAIL);//详细答题结果
                    detailAdapter.notifyDataSetChanged();
                }
        );

        //重新编辑
        contentView.findViewById(
                R.id.tv_reedit
        ).setOnClickListener(
                v -> reEdit()
        );
    }

    private void initSituationView(View view) {
        situationPanel = QueryPlus.with(view);

        // The result tab starts selected, matching isRanking starting false.
        situationPanel.id(
                R.id.tv_result
        ).setSelected(
                true
        );

        // Every tab and rule button here is throttled to one click per 500 ms;
        // chooseSituationContentView ignores a click on the tab already shown.
        disposables.add(
                situationPanel.id(
                        R.id.tv_rule_description
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> {
                            showRulePopWindow();
                        }
                )
        );
        disposables.add(
                situationPanel.id(
                        R.id.tv_result
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> chooseSituationContentView(false)
                )
        );
        disposables.add(
                situationPanel.id(
                        R.id.tv_ranking
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> chooseSituationContentView(true)
                )
        );

        // The result and ranking layouts are added into their containers before their init methods
        // run, because those methods look views up inside them.
        ViewGroup resultView = (ViewGroup) View.inflate(context, R.layout.uibase_answerer_window_result, null);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lps.gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout) situationPanel.id(
                R.id.ll_result_container
        ).view()).addView(resultView, lps);
        initResultView();

        //排名
        ViewGroup rankingView = (ViewGroup) View.inflate(context,
                R.layout.bjy_base_answer_window_ranking,
                null
        );//老师的排行榜
        ((LinearLayout) situationPanel.id(
                R.id.ll_ranking_container
        ).view()).addView(
                rankingView,
                lps
        );
        initRankingView();

        // Only true when the window was opened on a running question; otherwise the chart is first
        // filled when the question ends.
        if (lpAnswerModel != null) {
            generateResultView(lpAnswerModel);//根据 LPAnswerModel 数据生成结果
        }
    }

    private void initQuestionView(View view) {
        questionPanel = QueryPlus.with(view);

        // remark
        etRemark = questionPanel.id(R.id.et_remark).view();
        etRemark.addTextChangedListener(remarkWatcher);//描述添加监听
        //倒计时(分钟)
        etCountDown = questionPanel.id(
                R.id.et_countdown
        ).view();
        // The countdown starts at 1 minute, the minimum, so the subtract button starts disabled.
        // The watcher is attached after this text is set, so this first value does not pass
        // through it.
        etCountDown.setText(
                String.valueOf(1)
        );
        questionPanel.id(//总开始都设置为 false
                R.id.iv_sub
        ).enable(false);
        etCountDown.addTextChangedListener(countDownWatcher);//countDown添加监听


        //显示答案状态
        Switch sw = questionPanel.id(
                R.id.sw_show_answer
        ).view();
        questionPanel.id(
                R.id.tv_options
        ).view(
        ).setSelected(
                true
        );
        TextView tvStatus = questionPanel.id(
                R.id.tv_show_answer
        ).view();
        // The label next to the switch mirrors its checked state through setSelected; publish
        // reads the switch itself.
        sw.setOnCheckedChangeListener(
                (compoundButton, b) -> tvStatus.setSelected(b)
        );
        //点击事件
        disposables.add(
                questionPanel.id(
                        R.id.iv_add
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> changeCountDown(true)
                )
        );
        disposables.add(
                questionPanel.id(
                        R.id.iv_sub
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> changeCountDown(false)
                )
        );
        disposables.add(
                questionPanel.id(
                        R.id.tv_publish
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> publish()
                )
        );
        disposables.add(
                questionPanel.id(
                        R.id.tv_reset
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> reset()
                )
        );

        // judgement with options and judgement type select
        disposables.add(
                questionPanel.id(
                        R.id.tv_options
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> chooseQuestionContentView(false)
                )
        );
        disposables.add(
                questionPanel.id(
                        R.id.tv_judgement
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> chooseQuestionContentView(true)
                )
        );

        // 添加各个选项布局子面板到父布局
        LinearLayout optionsContainer = questionPanel.id(
                R.id.ll_options_container
        ).view();
        LinearLayout judgementContainer = questionPanel.id(
                R.id.ll_judgement_container
        ).view();

        // Both answer panels are built now and only toggled by visibility afterwards, so switching
        // question type keeps each panel's choices.
        generateOptionsView(optionsContainer);
        generateJudgementView(judgementContainer);
    }

    /**
     * 生成选择题选项布局
     */
    private void generateOptionsView(LinearLayout optionsContainer) {
        ViewGroup optionsContent = (ViewGroup) View.inflate(
                context,
                R.layout.uibase_answerer_layout_options,
                null
        );

        optionsPanel = QueryPlus.with(optionsContent);
        optionsPanel.id(
                R.id.tv_setting_answer
        ).text(
                getString(
                        R.string.base_timer_setting_answer
                )
        );

        RelativeLayout optionContainer = optionsPanel.id(
                R.id.ll_options_container
        ).view();

        //增加选项框
        disposables.add(
                optionsPanel.id(
                        R.id.iv_add
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> {
                            // Each add or remove updates the rows and answer hint first, then
                            // resizes the window: more than eight options uses the taller height.
                            changeItemView(optionContainer, true);
                            updateOptionsContainerHeight(false);// 更改选项时自动更改高度
                        }
                )
        );

        //删除选项框
        disposables.add(
                optionsPanel.id(
                        R.id.iv_sub
                ).clicks(
                ).throttleFirst(
                        500,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> {
                            changeItemView(optionContainer, false);
                            updateOptionsContainerHeight(false);// 更改选项时自动更改高度
                        }
                )
        );

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lps.gravity = Gravity.CENTER_HORIZONTAL;
        optionsContainer.addView(optionsContent, lps);

        // Fills the option container with its twelve option views; reset later clears and rebuilds
        // it the same way.
        initItemView(optionContainer);//调整选项框UI
    }

    /**
     * 生成判断题选项布局
     */
    private void generateJudgementView(LinearLayout judgementContainer) {
        View judgementContent = View.inflate(
                context,
                R.layout.uibase_answerer_layout_judgement,
                null
        );

        judgementPanel = QueryPlus.with(judgementContent);

        // choose judgement type

        judgementPanel.id(
                R.id.tv_judgement_type
        ).text(activeJudegementTypes.remove(0));//默认选择第一个,并在本地数据源删除

        CharSequence spannableStr = getJudgementSettingAnswer();
        judgementPanel.id(
                R.id.tv_setting_answer
        ).text(
                spannableStr
        );
        Drawable judgementDrawable = getJudgementDrawable(context);
        judgementPanel.id(
                R.id.iv_option_right
        ).view(
        ).setBackground(
                judgementDrawable
        );
        judgementPanel.id(
                R.id.iv_option_wrong
        ).view(
        ).setBackground(
                judgementDrawable
        );
        ((AppCompatImageView) judgementPanel.id(
                R.id.iv_option_right
        ).view()).setColorFilter(
                ContextCompat.getColor(
                        context,
                        R.color.base_theme_live_product
                )
        );
        ((AppCompatImageView) judgementPanel.id(
                R.id.iv_option_wrong
        ).view()).setColorFilter(//默认字体颜色
                ContextCompat.getColor(
                        context,
                        R.color.base_theme_live_product
                )
        );

        //老师自定义选项
        EditText et_option_right = (EditText) judgementPanel.id(
                R.id.et_option_right
        ).view();
        EditText et_option_wrong = (EditText) judgementPanel.id(
                R.id.et_option_wrong
        ).view();
        //焦点判断
        et_option_right.setOnFocusChangeListener(
                (View v, boolean hasFocus) -> {
                    if (!hasFocus) {
                        if (!TextUtils.isEmpty(et_option_wrong.getText()) && TextUtils.isEmpty(et_option_right.getText())) {
                            showToastMessage(getString(R.string.base_answerer_setting_edit_tip));
                            return;
                        }
                        if (isCustomEdit) {
                            if (TextUtils.isEmpty(et_option_right.getText()) || TextUtils.isEmpty(et_option_wrong.getText())) {
                                return;
                            }
                            setCustomJudgementType(et_option_right, et_option_wrong);
                        }
                    }
                }
        );
        // Leaving the second field: a toast when only the first is filled; when both are filled
        // the pair is applied without checking isCustomEdit.
        et_option_wrong.setOnFocusChangeListener(//两者都不能为空
                (View v, boolean hasFocus) -> {
                    if (!hasFocus) {
                        if (!TextUtils.isEmpty(et_option_right.getText()) && TextUtils.isEmpty(et_option_wrong.getText())) {
                            showToastMessage(getString(R.string.base_answerer_setting_edit_tip));
                            return;
                        }
                        if (TextUtils.isEmpty(et_option_right.getText()) || TextUtils.isEmpty(et_option_wrong.getText())) {
                            return;
                        }
                        setCustomJudgementType(et_option_right, et_option_wrong);
                    }
                }
        );

        // 选题目判断类型
        disposables.add(
                judgementPanel.id(
                        R.id.ll_judgement_type
                ).clicks(
                ).throttleFirst(
                        200,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aLong -> showJudgementMenu()
                )
        );

        // The publish button starts selected here; chooseQuestionContentView later sets it
        // according to the chosen type.
        questionPanel.id(//改变提交按钮状态
                R.id.tv_publish
        ).view(
        ).setSelected(
                true
        );

        //选择题目
        disposables.add(
                judgementPanel.id(
                        R.id.iv_option_right
                ).clicks(
                ).throttleFirst(
                        200,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> clickJudgementOption(true)
                )
        );
        disposables.add(
                judgementPanel.id(
                        R.id.iv_option_wrong
                ).clicks(
                ).throttleFirst(
                        200,
                        TimeUnit.MILLISECONDS
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        aVoid -> clickJudgementOption(false)
                )
        );

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lps.gravity = Gravity.CENTER_HORIZONTAL;
        judgementContainer.addView(
                judgementContent,
                lps
        );
    }

    /**
     * 初始化选择题选项布局
     */
    private void initItemView(RelativeLayout optionContainer) {//生成选项框
        // Builds all twelve option views, A to L, in rows of four and resets checkList to twelve
        // false entries; only the first row stays visible, giving the default four options. Each
        // option has its own ClickListener on both the letter and the check mark.
        LinearLayout optionContainerLine = null;
        checkList = new ArrayList<>();
        // The letter starts at A and is incremented once per option, so i = 11 is labelled L.
        char text = 'A';
        for (int i = 0; i < OPTIONS_COUNT_MAX; i++) {
            View option = View.inflate(
                    context,
                    R.layout.uibase_answerer_item_check_option,
                    null
            );
            QueryPlus query = QueryPlus.with(option);

            query.id(
                    R.id.tv_option
            ).text(
                    String.valueOf(
                            text
                    )
            );
            query.id(
                    R.id.tv_option
            ).view(
            ).setBackground(
                    getOptionStateListDrawable(context)
            );
            ImageView checkView = query.id(
                    R.id.iv_check
            ).view();
            TextView textView = query.id(
                    R.id.tv_option
            ).view();
            textView.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.base_theme_live_product
                    )
            );

            clickListener = new ClickListener(
                    i,
                    checkView,
                    textView
            );
            query.id(//监听点击事件
                    R.id.tv_option
            ).clicked(clickListener);

            query.id(
                    R.id.iv_check
            ).clicked(clickListener);

            checkList.add(//初始化，默认未被选中
                    i,
                    false
            );

            text++;

            if (i % OPTIONS_COUNT_DEFAULT == 0) {//每行显示 4 个选项
                optionContainerLine = new LinearLayout(context);
                optionContainerLine.setOrientation(LinearLayout.HORIZONTAL);
                optionContainerLine.setGravity(Gravity.START);//左对齐

                if (i == 0) {
                    optionContainerLine.setId(R.id.bjy_base_question_options_line_1);
                }
                if (i == OPTIONS_COUNT_DEFAULT) {
                    optionContainerLine.setId(R.id.bjy_base_question_options_line_2);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                // Rows after the first sit below and start-aligned with an earlier row: i = 4
                // anchors to row 1 and i = 8 to row 2; the first row is centered.
                if (i > 0) {
                    lp.addRule(//位于上一行下方
                            RelativeLayout.BELOW,
                            (i < OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ?
                                    R.id.bjy_base_question_options_line_1 :
                                    R.id.bjy_base_question_options_line_2
                    );
                    lp.addRule(//与上一行起始边对齐
                            RelativeLayout.ALIGN_START,
                            (i < OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ?
                                    R.id.bjy_base_question_options_line_1 :
                                    R.id.bjy_base_question_options_line_2
                    );
                } else {
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                optionContainer.addView(optionContainerLine, lp);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Options inside a creation row get 8dp side margins and 2dp above and below, tighter
            // than on the answering page.
            lp.leftMargin = DisplayUtils.dip2px(context, 8);
            lp.rightMargin = DisplayUtils.dip2px(context, 8);
            lp.topMargin = DisplayUtils.dip2px(context, 2);
            lp.bottomMargin = DisplayUtils.dip2px(context, 2);
            optionContainerLine.addView(option, lp);
        }
        //两行以后的先隐藏,默认显示 4 个选项
        optionContainer.getChildAt(1).setVisibility(View.GONE);
        optionContainer.getChildAt(2).setVisibility(View.GONE);
    }

    /**
     * Expects optionsCount to stay within 2 to 12, which the disabled buttons enforce. On removal
     * the option about to disappear is unchecked first, e.g. going from 6 to 5 clears index 5 (F),
     * and the answer hint is recomputed before the count drops.
     */
    private void changeItemView(RelativeLayout optionContainer, boolean isAdd) {//选项框如何设置
        if (isAdd) {
            optionsCount++;
        } else {//删除选项
            checkList.set(optionsCount - 1, false);//删除选项后，这个选项一定是未选中状态
            checkOptionsSettingAnswer();//切换后判断是否所有答案都失效了
            optionsCount--;
        }
        //提示字体和背景颜色
        optionsPanel.id(
                R.id.iv_add
        ).enable(
                optionsCount != OPTIONS_COUNT_MAX
        );
        optionsPanel.id(
                R.id.iv_sub
        ).enable(
                optionsCount != OPTIONS_COUNT_MIN
        );
        ((AppCompatImageView) optionsPanel.id(R.id.iv_sub).view()).setColorFilter(
                ContextCompat.getColor(
                        context,
                        optionsCount == OPTIONS_COUNT_MIN ? R.color.base_toolbar_text_size_preview_bg : R.color.base_theme_live_product
                )
        );
        ((AppCompatImageView) optionsPanel.id(R.id.iv_add).view()).setColorFilter(
                ContextCompat.getColor(
                        context,
                        optionsCount == OPTIONS_COUNT_MAX ? R.color.base_toolbar_text_size_preview_bg : R.color.base_theme_live_product
                )
        );

        //显示/隐藏行
        if (optionsCount > OPTIONS_COUNT_DEFAULT) {
            optionContainer.getChildAt(1).setVisibility(View.VISIBLE);//展示两行
            optionContainer.getChildAt(2).setVisibility(
                    (optionsCount > OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ?
                            View.VISIBLE :
                            View.GONE
            );
        } else {
            LinearLayout line = (LinearLayout) optionContainer.getChildAt(1);
            line.setVisibility(View.GONE);//隐藏第二行选项
            setItemsTextColorAndBg(line);

            line = (LinearLayout) optionContainer.getChildAt(2);
            line.setVisibility(View.GONE);//隐藏第三行选项
            setItemsTextColorAndBg(line);
        }

        // update checkbox ui
        int index = 0;//当前最后一行的下标
        if (optionsCount > OPTIONS_COUNT_DEFAULT) {
            index = (optionsCount > OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ? 2 : 1;
        }
        int num = optionsCount > OPTIONS_COUNT_DEFAULT ?
                ((optionsCount > OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT) ?
                        (optionsCount - (OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT))/*第三行数量*/ :
                        (optionsCount - OPTIONS_COUNT_DEFAULT))/*第二行数量*/ :
                optionsCount;//第一行数量

        final LinearLayout line = (LinearLayout) optionContainer.getChildAt(index);
        if (line.getChildCount() != OPTIONS_COUNT_DEFAULT) return;
        for (int i = 0; i < num; i++) {
            line.getChildAt(i).setVisibility(View.VISIBLE);
        }
        for (int j = num; j < OPTIONS_COUNT_DEFAULT; j++) {
            line.getChildAt(j).setVisibility(View.GONE);
            line.getChildAt(j).findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
            ((TextView) line.getChildAt(j).findViewById(R.id.tv_option)).setTextColor(
                    ContextCompat.getColor(context, R.color.base_theme_live_product));
            line.getChildAt(j).findViewById(R.id.tv_option).setBackground(getOptionStateListDrawable(context));
        }
    }

    /**
     * 重置一行选项的样式
     */
    private void setItemsTextColorAndBg(LinearLayout line) {
        for (int i = 0; i < line.getChildCount(); i++) {
            line.getChildAt(i).findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
            ((TextView) line.getChildAt(i).findViewById(R.id.tv_option)).setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.base_theme_live_product
                    )
            );
            line.getChildAt(i).findViewById(R.id.tv_option).setBackground(
                    new DrawableBuilder().oval().strokeColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                    ).strokeWidth(DisplayUtils.dip2px(context, 2)
                    ).build()
            );
        }
    }

    //==============================================================================================
    // 根据答题监听回调（状态）呈现相关结果页面（前三个页面都是动态数据）

    private int currentWindowStatus;//窗口状态

    //切换窗口状态页面
    private void changeWindow(@WindowStatus int status) {
        // Out-of-range, unchanged or missing-page statuses only log. A valid switch hides the
        // current page by index, shows the new one and updates the status; returning to creation
        // also runs reset to clear the form.
        if (status > STATUS_ANSWER_DETAIL || status < STATUS_ANSWER_BEFORE) {
            LPLogger.w("status onError");
            return;
        } else {
            if (status == currentWindowStatus) {//状态不可以更新成相同的
                LPLogger.w("currentWindowStatus is in effect");
                return;
            }

            LinearLayout linearLayout = $.id(R.id.ll_container).view();
            if (status >= linearLayout.getChildCount()) {
                LPLogger.w("status onError");
                return;
            }

            // 隐藏当前窗口
            linearLayout.getChildAt(
                    currentWindowStatus
            ).setVisibility(
                    View.GONE
            );

            // 显示新的窗口
            linearLayout.getChildAt(
                    status
            ).setVisibility(
                    View.VISIBLE
            );

            currentWindowStatus = status;

            if( status == STATUS_ANSWER_BEFORE){
                reset();
            }
        }
    }

    //==============================================================================================

    /**
     * 动态计算结果
     */
    private void generateResultView(@NonNull LPAnswerModel lpAnswerModel) {
        // Stores the model and redraws the result page from it: description, elapsed time,
        // participant count, one bar per option, the correct options, submit count and correct
        // rate.
        this.lpAnswerModel = lpAnswerModel;

        final ViewGroup contentView = situationPanel.id(
                R.id.ll_result_container
        ).view();
        QueryPlus query = QueryPlus.with(contentView);
        AnswererBarChart barChart = query.id(
                R.id.barChart
        ).view();

        //题目描述
        query.id(
                R.id.tv_remark
        ).visibility(
                TextUtils.isEmpty(
                        this.lpAnswerModel.getDescription()
                ) ?
                        View.GONE :
                        View.VISIBLE
        );
        query.id(
                R.id.tv_remark
        ).text(
                this.lpAnswerModel.getDescription()
        );

        //答题用时
        query.id(
                R.id.tv_use_time
        ).text(
                getTimeStringAppend(
                        (endTimeMillis - this.lpAnswerModel.timeStart) / 1000,
                        context.getString(
                                R.string.base_answer_record_use_time
                        )
                )
        );

        //参与人数
        query.id(
                R.id.tv_publish_count
        ).text(
                context.getString(
                        R.string.base_answerer_publish_count,
                        this.lpAnswerModel.userParticipateCount
                )
        );

        List<LPAnswerSheetOptionModel> options = this.lpAnswerModel.options;

        String[] vertical = new String[options.size()];
        float[] dataList = new float[vertical.length];
        List<String> answerList = new ArrayList<>();
        // Each bar is the share of submitters who chose that option, in percent: 3 of 12
        // submitters gives 25.0. With no submitters every bar is 0 and the rate is 0, which avoids
        // dividing by zero.
        for (int i = 0; i < vertical.length; i++) {
            LPAnswerSheetOptionModel model = options.get(i);
            vertical[i] = model.text;//设置垂直线 对应文字描述
            if (this.lpAnswerModel.userSubmitCount == 0) {
                dataList[i] = 0;
            } else {
                dataList[i] = model.selectedCount * 100f / (this.lpAnswerModel.userSubmitCount);
            }
            if (model.isRight) {
                answerList.add(vertical[i]);
            }
        }

        // Integer percent, truncated down: 7 correct out of 12 submitted gives 58.
        int rightRate = this.lpAnswerModel.userSubmitCount == 0 ? 0 : lpAnswerModel.userCorrectCount * 100 / lpAnswerModel.userSubmitCount;//正确率
        barChart.setHorizontalAxis(vertical);
        barChart.setDataList(dataList);
        barChart.setSelectedAxis(answerList);//正确答案对应的选项
        barChart.setCountString(context.getString(//提交答题人数
                R.string.base_answerer_submit_count,
                lpAnswerModel.userSubmitCount
        ));
        barChart.setRateString(context.getString(
                R.string.base_answerer_right_rate,
                rightRate
        ));

        query.id(
                R.id.barChart
        ).visible();
        barChart.requestLayout();
        barChart.invalidate();
    }

    /**
     * 获取答案详情 RecyclerView 数据,包含未答题人员
     */
    private List<LPUserAnswerDetail> getAllDetailDatas() {
        // Builds one entry per student so students who did not answer also appear. With no
        // records, every entry is blank; when record and student counts match, the records are
        // used as they are; otherwise blank student entries are filled from the records.
        List<LPUserAnswerDetail> answerDetailList = new ArrayList<>();

        List<LPUserAnswerDetail> detailList = getDetailDatas();//请求数据
        Set<LPUserModel> studentList = getStudentList();//获取 分组 数据

        if (detailList.isEmpty()) {
            for (LPUserModel userModel : studentList) {
                LPUserAnswerDetail answerDetail = new LPUserAnswerDetail();
                answerDetail.user = userModel;
                answerDetailList.add(answerDetail);
            }
        } else {
            if (studentList.size() == detailList.size()) {//数量一致，不用合并
                answerDetailList.addAll(detailList);
            } else {
                for (LPUserModel userModel : studentList) {
                    LPUserAnswerDetail answerDetail = new LPUserAnswerDetail();
                    answerDetail.user = userModel;
                    answerDetailList.add(answerDetail);
                }

                for (LPUserAnswerDetail ad : answerDetailList) {
                    for (LPUserAnswerDetail rd : detailList) {
                        // Blank entries are matched to records by userId and filled with copy;
                        // students without a record stay blank, and records for users outside the
                        // student set are not added.
                        if (ad.user.userId.equals(rd.user.userId)) {//存在数据合并
                            ad.copy(rd);
                        }
                    }
                }

            }
        }
        return answerDetailList;
    }

    /**
     * 获取答案详情 RecyclerView 原始数据
     */
    private List<LPUserAnswerDetail> getDetailDatas() {
        // Returns an empty list when there is no pull result yet, no record for the current answer
        // id, or no user details; each detail is passed through replaceUser before being added.
        List<LPUserAnswerDetail> detailList = new LinkedList<>();
        if (recordMap == null) {
            return detailList;
        }
        LPAnswerRecordModel model = recordMap.get(lpAnswerModel.id);
        if (model == null) {
            return detailList;
        }
        if (model.userDetails == null) {
            return detailList;
        }
        Map<Object, LPUserAnswerDetail> userDetails = model.userDetails;
        for (Map.Entry<Object, LPUserAnswerDetail> answerDetail : userDetails.entrySet()) {
            detailList.add(
                    replaceUser(
                            answerDetail.getValue()//补充分组信息
                    )
            );
        }
        return detailList;
    }

    private LPUserAnswerDetail replaceUser(LPUserAnswerDetail detail) {
        // Matches by number, not userId, and takes the first hit; the student set is rebuilt for
        // every detail passed in.
        Set<LPUserModel> userModels = getStudentList();//按 number 补充分组信息
        for (LPUserModel userModel : userModels) {
            if (userModel.number.equals(detail.user.number)) {
                detail.user.groupId = userModel.groupId;
                detail.user.groupItem = userModel.groupItem;
                break;
            }
        }
        return detail;
    }

    /**
     * 获取分组内学生，或全部学生
     */
    private Set<LPUserModel> getStudentList() {
        // Teachers and assistants are skipped, and each kept user is tagged with its group's item
        // model; the HashSet collapses duplicates as LPUserModel's equals decides.
        Set<LPUserModel> studentList = new HashSet<>();
        for (LPGroupItem groupItem : routerListener.getLiveRoom().getOnlineUserVM().getGroupList()) {
            for (LPUserModel userModel : groupItem.userModelList) {
                if (userModel.getType() != LPConstants.LPUserType.Teacher && userModel.getType() != LPConstants.LPUserType.Assistant) {
                    userModel.groupItem = groupItem.groupItemModel;
                    studentList.add(userModel);
                }
            }
        }

        if (studentList.isEmpty()) {
            // The fallback casts each online student to LPUserModel and adds it without a group
            // item.
            List<IUserModel> students = routerListener.getLiveRoom().getOnlineUserVM().getStudentList();
            if (students != null && !students.isEmpty()) {
                for (IUserModel student : students) {
                    studentList.add((LPUserModel) student);//分组里没有学生时使用全部学生
                }
            }
        }

        return studentList;
    }

    /**
     * 拉取答题结果
     */
    private void requestAnswerPullReq(String id) {
        // Only sends the request; the records arrive through the pull-result subscription in init.
        if (routerListener.getLiveRoom() != null)
            routerListener.getLiveRoom().getToolBoxVM().requestAnswerPullReq(id);
    }

    /**
     * 详情界面
     */
    private void generateDetailView() {
        // The detail page is found by its status index. Its buttons lead back to editing or to the
        // result page, and its list gets a divider and a new adapter on each build.
        final ViewGroup detailView = (ViewGroup) ((LinearLayout) $.id(R.id.ll_container).view(
        )).getChildAt(STATUS_ANSWER_DETAIL);
        final QueryPlus detailPlus = QueryPlus.with(detailView);

        //重新编辑
        detailPlus.id(
                R.id.tv_reedit
        ).clicked(
                v -> reEdit()
        );

        //返回
        detailPlus.id(
                R.id.tv_return
        ).clicked(
                v -> changeWindow(
                        STATUS_ANSWERED
                )
        );

        detailPlus.id(
                R.id.tv_right_answer
        ).text(
                context.getString(
                        R.string.base_answerer_right,
                        getRightAnswer()
                )
        );

        ListView listView = (ListView) detailPlus.id(
                R.id.listView
        ).view();
        listView.setDivider(
                new ColorDrawable(
                        ContextCompat.getColor(
                                context,
                                R.color.base_divider_line_other
                        )
                )
        );
        listView.setDividerHeight(2);

        detailAdapter = new RecordAdapter(context, getAllDetailDatas());
        listView.setAdapter(detailAdapter);
    }

    //答题详情

    private String getRightAnswer() {
        // Joins the text of every correct option with a trailing space, e.g. A and C correct gives
        // "A C ".
        StringBuilder rightAnswer = new StringBuilder();
        int size = lpAnswerModel.options.size();
        for (int y = 0; y < size; y++) {
            LPAnswerSheetOptionModel model = lpAnswerModel.options.get(y);
            if (model.isRight) {
                rightAnswer.append(model.text).append(" ");
            }
        }
        return rightAnswer.toString();
    }

    /**
     * 秒数格式化为 mm:ss，0 时返回空串
     */
    private String getTimeString(long time) {
        return getTimeStringAppend(time, "");
    }

    /**
     * Formats as mm:ss, padding values below 10: 125 gives 02:05 and 600 gives 10:00; minutes are
     * not capped, so 6000 gives 100:00. Zero gives an empty string, prefix included.
     */
    private String getTimeStringAppend(long time, String prefix) {
        StringBuilder builder = new StringBuilder();
        long minutes = time / 60;
        long seconds = time % 60;
        if (time != 0) {
            builder.append(prefix);
            builder.append(minutes > 9 ? "" : "0");
            builder.append(minutes);
            builder.append(":");
            builder.append(seconds <= 9 ? "0" : "");
            builder.append(seconds);
        }
        return builder.toString();
    }

    /**
     * 切换题型
     */
    private void chooseQuestionContentView(boolean isJudgement) {//选择题目类型
        // A click on the type already shown does nothing; otherwise the matching panel is shown,
        // the tab styles are swapped, and the publish look and window height are updated.
        if (this.isJudgement == isJudgement) {
            return;
        }

        questionPanel.id(
                R.id.ll_options_container
        ).visibility(
                isJudgement ? View.GONE : View.VISIBLE
        );
        questionPanel.id(
                R.id.ll_judgement_container
        ).visibility(
                isJudgement ? View.VISIBLE : View.GONE
        );
        this.isJudgement = isJudgement;

        questionPanel.id(
                R.id.tv_judgement
        ).view(
        ).setSelected(
                isJudgement
        );

        TextView tv_options = questionPanel.id(
                R.id.tv_options
        ).view();
        tv_options.setSelected(
                !isJudgement
        );

        TextView tv_publish = questionPanel.id(
                R.id.tv_publish
        ).view();

        // True/false mode always shows publish as ready; multiple-choice shows it ready only once
        // an answer is checked. True/false always uses the normal window height.
        if (isJudgement) {
            tv_options.setTextColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
            tv_publish.setSelected(true);
            updateOptionsContainerHeight(true);
        } else {
            tv_options.setTextColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color));
            tv_publish.setSelected(hasSetRightAnswer);
            updateOptionsContainerHeight(false);
        }
    }

    /**
     * Swaps between the result and ranking containers; the rule button shows only on the ranking
     * tab.
     */
    private void chooseSituationContentView(boolean isRanking) {
        if (this.isRanking == isRanking) {
            return;
        }

        situationPanel.id(
                R.id.ll_result_container
        ).visibility(
                isRanking ? View.GONE : View.VISIBLE
        );
        situationPanel.id(
                R.id.ll_ranking_container
        ).visibility(
                isRanking ? View.VISIBLE : View.GONE
        );
        situationPanel.id(
                R.id.tv_rule_description
        ).visibility(
                isRanking ? View.VISIBLE : View.GONE
        );

        this.isRanking = isRanking;

        TextView tv_result = situationPanel.id(
                R.id.tv_result
        ).view();
        tv_result.setSelected(
                !isRanking
        );

        situationPanel.id(
                R.id.tv_ranking
        ).view(
        ).setSelected(
                isRanking
        );

        if (isRanking) {
            tv_result.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
            if (!lpGroupItems.isEmpty() && selectedItem == null) {
                TextView tv = situationPanel.id(R.id.ll_ranking_container).view().findViewById(R.id.tv_group_selector);
                tv.setText("全部分组");
            }
            // TabLayout fires onTabSelected only when the selection changes, so with tab 1 already
            // selected the rank list is requested directly; otherwise selecting tab 1 makes the
            // listener send the request.
            boolean isClicked = tabLayout.getSelectedTabPosition() == 1;
            if (isClicked) {//已选中第二个 tab，直接请求排名
                requestAnswerRankList(getRangeFromSelectedTab(),
                        currentUser.getNumber(),
                        selectedItem.id);
            } else {//选中第二个 tab，由 tab 监听请求排名
                tabLayout.selectTab(
                        tabLayout.getTabAt(1)
                );
            }
        } else {
            tv_result.setTextColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_dialog_positive_text_color
                    )
            );
        }
    }

    /**
     * With an answer chosen, splits the type label at "/" and takes the first half for isRight or
     * the second for isWrong, e.g. "Yes/No" with isWrong gives "No"; if that fails the text stays
     * empty. Text after the first full-width colon is recolored. With no answer the plain hint is
     * returned.
     */
    private CharSequence getJudgementSettingAnswer() {
        String[] strAnswer;
        String spannableStrRight;
        if (isRight || isWrong) {
            spannableStrRight = "";
            try {
                String str = ((TextView) judgementPanel.id(
                        R.id.tv_judgement_type
                ).view()).getText().toString().trim();
                strAnswer = str.split("/");
                spannableStrRight = isRight ? strAnswer[0] : strAnswer[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            String spannableStr = context.getString(
                    R.string.base_timer_setted_answer,
                    spannableStrRight
            );
            SpannableStringBuilder builder1 = new SpannableStringBuilder(spannableStr);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
            int index = spannableStr.indexOf("：");
            if (index != -1)
                builder1.setSpan(
                        foregroundColorSpan1,
                        index + 1,
                        spannableStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            return builder1;
        } else {
            return getString(R.string.base_timer_setting_answer);
        }
    }

    //初始时,选项的背景
    private static Drawable getJudgementDrawable(Context context) {
        // A 2dp outlined oval in the theme color, the unchosen look of both true/false options;
        // reset reapplies it.
        return new DrawableBuilder().oval(
        ).strokeWidth(
                DisplayUtils.dip2px(context, 2)
        ).strokeColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
        ).build();
    }

    //选项的背景
    private Drawable getOptionStateListDrawable(Context context) {
        // The selected state uses a filled oval and the normal state a 2dp outline; each call
        // builds new drawables, so no two views share one.
        Drawable selected = new DrawableBuilder().oval(
        ).solidColor(
                ContextCompat.getColor(
                        context,
                        R.color.base_toolbar_red
                )
        ).build();

        Drawable unselected = new DrawableBuilder().oval(
        ).strokeColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
        ).strokeWidth(
                DisplayUtils.dip2px(context, 2)
        ).build();

        Drawable stateListDrawable = new StateListDrawableBuilder().normal(
                unselected
        ).selected(
                selected
        ).build();
        return stateListDrawable;
    }

    private void showRulePopWindow() {//答题排名规则
        // Hides the soft keyboard first, then shows the ranking rules in a focusable popup
        // anchored below the rule button.
        hideInput(context, view);

        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(DisplayUtils.dip2px(context, 185));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable bgDrawable = new DrawableBuilder(
        ).solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)
        ).strokeColor(ContextCompat.getColor(context, R.color.base_main_color_layer_10)
        ).strokeWidth(DisplayUtils.dip2px(context, 1)
        ).build();
        popupWindow.setBackgroundDrawable(bgDrawable);

        //设置图片显示大小
        Drawable drawableCorrect = ContextCompat.getDrawable(context, R.drawable.base_answer_true_icon);
        Drawable drawableWrong = ContextCompat.getDrawable(context, R.drawable.base_answer_false_icon);
        int drawableSize = DisplayUtils.dip2px(context, 14);
        drawableCorrect.setBounds(0, 0, drawableSize, drawableSize);
        drawableWrong.setBounds(0, 0, drawableSize, drawableSize);

        String rule = "1、答题排名按照学生答题正确总数由高到低向下依次进行排列。\n" +
                "2、单次答题出完排名后，一人只能获赞一次，获赞后复选框禁用，下次答题结束出排名时恢复。\n";
        TextView ruleView = new TextView(context);

        ruleView.setText(rule);
        ruleView.append("3、");

        //插入一个图标
        SpannableString stringSpan1 = new SpannableString("  ");
        ImageSpan span1 = new ImageSpan(drawableCorrect, ImageSpan.ALIGN_BOTTOM);
        stringSpan1.setSpan(span1, 0, stringSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleView.append(stringSpan1);

        //插入一个图标
        ruleView.append("代表本次答题正确，");
        SpannableString stringSpan2 = new SpannableString("  ");
        ImageSpan span2 = new ImageSpan(drawableWrong, ImageSpan.ALIGN_BOTTOM);
        stringSpan2.setSpan(span2, 0, stringSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleView.append(stringSpan2);

        ruleView.append("代表本次答题错误。");
        ruleView.setTextColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color)
        );
        ruleView.setTextSize(13);
        ruleView.setPadding(8, 8, 8, 8);

        popupWindow.setContentView(ruleView);

        // The rule button is recolored while the popup is open and restored by the dismiss
        // listener.
        situationPanel.id(R.id.tv_rule_description).textColor(R.color.base_theme_live_product);
        popupWindow.setOnDismissListener(
                () -> situationPanel.id(
                        R.id.tv_rule_description
                ).setTextColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color)
                )
        );
        popupWindow.showAsDropDown(
                situationPanel.id(
                        R.id.tv_rule_description
                ).view(),
                0,
                0,
                Gravity.END
        );

    }

    /**
     * Tapping an option toggles it and always clears the other, so at most one side is the answer.
     * The hint text, icon tints and backgrounds are then redrawn: the chosen side filled with a
     * white icon, the other side outlined.
     */
    private void clickJudgementOption(boolean isRight) {
        if (isRight) {
            //对号
            this.isRight = !this.isRight;
            isWrong = false;//两者只能选择其一
            judgementPanel.id(//判断正确与否
                    R.id.iv_check_right
            ).visibility(
                    this.isRight ? View.VISIBLE : View.INVISIBLE
            );
            judgementPanel.id(
                    R.id.iv_check_wrong
            ).invisible();
            judgementPanel.id(
                    R.id.tv_setting_answer
            ).text(
                    getJudgementSettingAnswer()
            );
            //设置字体颜色和背景颜色
            ((AppCompatImageView) judgementPanel.id(
                    R.id.iv_option_right
            ).view()).setColorFilter(
                    ContextCompat.getColor(
                            context,
                            this.isRight ? R.color.base_white : R.color.base_theme_live_product
                    )
            );
            ((AppCompatImageView) judgementPanel.id(
                    R.id.iv_option_wrong
            ).view()).setColorFilter(
                    ContextCompat.getColor(
                            context,
                            R.color.base_theme_live_product
                    )
            );
            if (this.isRight) {//选择被设置成这种状态
                ((AppCompatImageView) judgementPanel.id(
                        R.id.iv_option_right
                ).view()).setBackgroundDrawable(
                        new DrawableBuilder(
                        ).oval(
                        ).solidColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                        ).build()
                );
            } else {
                ((AppCompatImageView) judgementPanel.id(
                        R.id.iv_option_right
                ).view()).setBackgroundDrawable(
                        new DrawableBuilder(
                        ).oval(
                        ).strokeWidth(
                                DisplayUtils.dip2px(context, 2)
                        ).strokeColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                        ).build()
                );
            }
            ((AppCompatImageView) judgementPanel.id(
                    R.id.iv_option_wrong
            ).view()).setBackgroundDrawable(
                    new DrawableBuilder(
                    ).oval(
                    ).strokeWidth(
                            DisplayUtils.dip2px(context, 2))
                            .strokeColor(
                                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                            ).build()
            );
        } else {
            //错号
            isWrong = !isWrong;
            this.isRight = false;
            judgementPanel.id(//错号勾选状态
                    R.id.iv_check_wrong
            ).visibility(
                    isWrong ? View.VISIBLE : View.INVISIBLE
            );
            judgementPanel.id(
                    R.id.iv_check_right
            ).invisible();
            judgementPanel.id(
                    R.id.tv_setting_answer
            ).text(
                    getJudgementSettingAnswer()
            );
            //设置字体颜色和背景颜色
            ((AppCompatImageView) judgementPanel.id(
                    R.id.iv_option_wrong
            ).view()).setColorFilter(
                    ContextCompat.getColor(
                            context,
                            isWrong ? R.color.base_white : R.color.base_theme_live_product
                    )
            );
            ((AppCompatImageView) judgementPanel.id(
                    R.id.iv_option_right
            ).view()).setColorFilter(
                    ContextCompat.getColor(
                            context,
                            R.color.base_theme_live_product
                    )
            );
            if (isWrong) {
                ((AppCompatImageView) judgementPanel.id(
                        R.id.iv_option_wrong
                ).view()).setBackgroundDrawable(
                        new DrawableBuilder(
                        ).oval(
                        ).solidColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                        ).build()
                );
            } else {
                ((AppCompatImageView) judgementPanel.id(
                        R.id.iv_option_wrong
                ).view()).setBackgroundDrawable(
                        new DrawableBuilder(
                        ).oval(
                        ).strokeWidth(
                                DisplayUtils.dip2px(context, 2)
                        ).strokeColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                        ).build()
                );
            }
            ((AppCompatImageView) judgementPanel.id(
                    R.id.iv_option_right
            ).view()).setBackgroundDrawable(
                    new DrawableBuilder(
                    ).oval(
                    ).strokeWidth(
                            DisplayUtils.dip2px(context, 2)
                    ).strokeColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                    ).build()
            );
        }
    }

    /**
     * 增加自定义判断题
     */
    private void setCustomJudgementType(EditText right, EditText wrong) {
        // Identical texts are rejected with a toast, leaving the edit fields and isCustomEdit as
        // they were.
        if (right.getText().toString().equals(wrong.getText().toString())) {
            showToastMessage("两个选项不能相同");
            return;
        }
        //UI
        judgementPanel.id(
                R.id.tv_option_right
        ).text(
                right.getText()
        );
        judgementPanel.id(
                R.id.tv_option_wrong
        ).text(
                wrong.getText()
        );
        judgementPanel.id(
                R.id.tv_option_right
        ).visible();
        judgementPanel.id(
                R.id.tv_option_wrong
        ).visible();
        judgementPanel.id(
                R.id.et_option_right
        ).invisible();
        judgementPanel.id(
                R.id.et_option_wrong
        ).invisible();
        //改变答案显示描述
        String str = right.getText().toString().trim()
                .concat("/")
                .concat(
                        wrong.getText().toString().trim()
                );
        judgementPanel.id(
                R.id.tv_judgement_type
        ).text(
                str
        );
        CharSequence spannableStr = getJudgementSettingAnswer();
        judgementPanel.id(
                R.id.tv_setting_answer
        ).text(
                spannableStr
        );

        //UI、数据替换
        int size = judgementTypes.size();
        // With five entries, the one at index 1 is dropped and the new type goes in before the
        // last entry, keeping the size at 5; otherwise it is inserted before the last entry and
        // the list grows by one. The entry at index 1 is also removed from the active list.
        if (size == 5) {//最多 5 个选项,替换第二位的数据
            judgementTypes.remove(1);
            judgementTypes.add(
                    judgementTypes.size() - 1,
                    str
            );
            activeJudegementTypes.remove(1);
        } else {
            judgementTypes.add(
                    size - 1,
                    str
            );// size-1 : last is edit
        }
        // Saves the custom types so that the next init inserts them again after the first resource
        // entry.
        UtilsKt.setAnswerCustomerType(//保存自定义类型
                getAddTypes()
        );
        right.setText("");
        wrong.setText("");

        isCustomEdit = false;
    }

    /**
     * 获取已添加的判断题type
     */
    private List<String> getAddTypes() {
        // With more than two entries, drops the first and the last and returns the rest; a list of
        // two or fewer is returned whole.
        List<String> list = new ArrayList<>(judgementTypes);
        if (list.size() > 2) {
            list.remove(0);
            list.remove(list.size() - 1);//最后一个为"自定义"
        }
        return list;
    }

    /**
     * 答题描述字数显示（上限 50）
     */
    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 50, e.g. "12/50"; the count does not limit the
            // input itself.
            questionPanel.id(
                            R.id.tv_remark_count
                    ).text(
                            String.valueOf(
                                    s.length()
                            ).concat(
                                    "/50"
                            )
                    );
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 变更数量
     */
    private void changeCountDown(boolean isAdd) {
        // Unparsable text counts as 1; the value then moves by one and is clamped at the bottom,
        // so "1" minus gives 0, which becomes 1. Setting the text also runs countDownWatcher.
        String timeStr = etCountDown.getText().toString();
        int time;
        try {
            time = Integer.parseInt(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            time = 1;
        }
        if (isAdd) {
            ++time;
        } else {
            --time;
        }
        if (time <= 1) {
            time = 1;
        }

        //UI
        questionPanel.id(
                R.id.iv_add
        ).enable(
                time != TIME_MINUTE_MAX
        );
        questionPanel.id(
                R.id.iv_sub
        ).enable(
                time != TIME_MINUTE_MIN
        );

        etCountDown.setText(
                String.valueOf(time)
        );
    }

    private void updateGroupList(List<LPGroupItem> groupItems) {
        // Stores the list that showGroupMenu and updateRankListUI read. The selector and group
        // column show only when there are groups and enableGroupForMine allows it.
        this.lpGroupItems = groupItems;
        QueryPlus panel = QueryPlus.with(situationPanel.id(
                R.id.ll_ranking_container
        ).view());
        if (lpGroupItems.isEmpty() || !enableGroupForMine()) {
            panel.id(R.id.ll_group_selector).invisible();
            panel.id(R.id.tv_column_group_name).invisible();
        } else {
            panel.id(R.id.ll_group_selector).visible();
            panel.id(R.id.tv_column_group_name).visible();
        }
        if (rankingAdapter != null) {
            rankingAdapter.updateGroups(lpGroupItems, selectedItem);//此处更新了 adapter 里面的 selectedItem
        }
    }

    private void showGroupMenu() {//从小组中选择
        // Does nothing without groups. The arrow turns 180 degrees while the menu is open and back
        // to 0 on dismiss.
        if (lpGroupItems.isEmpty()) return;
        QueryPlus panel = QueryPlus.with(
                situationPanel.id(
                        R.id.ll_ranking_container
                ).view()
        );
        panel.id(
                R.id.iv_group_selector
        ).view(
        ).animate(
        ).rotation(
                180
        );
        final List<LPResRoomGroupInfoModel.GroupItem> itemList = new ArrayList<>();
        for (LPGroupItem lpGroupItem : lpGroupItems) {
            itemList.add(lpGroupItem.groupItemModel);
        }//添加到 itemList
        // An all-groups entry with id 0 goes last in the menu. If the current selection is id 0 it
        // is replaced by this entry, so its name is available for the label.
        LPResRoomGroupInfoModel.GroupItem groupItem = new LPResRoomGroupInfoModel.GroupItem(0);
        groupItem.name = "全部分组";
        itemList.add(groupItem);
        if (selectedItem.id == 0) selectedItem = groupItem;
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(
                panel.id(
                        R.id.ll_group_selector
                ).view(
                ).getWidth()
        );
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.base_common_stronger_layer_bg_with_stroke));
        BaseAdapter<LPResRoomGroupInfoModel.GroupItem> adapter = new BaseAdapter<LPResRoomGroupInfoModel.GroupItem>(context,
                R.layout.bjy_base_answer_window_ranking_group_menu,
                itemList) {

            private final int textColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(AdminAnswererWindow.this.context, R.attr.base_theme_window_main_text_color);
            private final int selectedColor = ContextCompat.getColor(
                    AdminAnswererWindow.this.context,
                    R.color.bjy_live_product_blue
            );

            @Override
            public void convert(
                    ViewHolder holder,
                    LPResRoomGroupInfoModel.GroupItem t,
                    int i
            ) {
                holder.getConvertView(
                ).setBackground(
                        new DrawableBuilder()
                                .solidColor(
                                        ThemeDataUtil.getColorFromThemeConfigByAttrId(AdminAnswererWindow.this.context,
                                                R.attr.base_theme_window_bg_color)
                                )
                                .strokeColor(
                                        ContextCompat.getColor(
                                                AdminAnswererWindow.this.context,
                                                R.color.base_main_color_layer_10
                                        )
                                )
                                .strokeWidth(
                                        DisplayUtils.dip2px(AdminAnswererWindow.this.context, 1)
                                )
                                .build()
                );
                TextView textView = holder.getView(R.id.answer_menu_tv);
                // The selected entry is highlighted by id, so the all-groups entry matches a
                // selection of id 0.
                textView.setTextColor(t.id == selectedItem.id ? selectedColor : textColor);
                textView.setText(t.name);
            }
        };

        ListView pop_list = new ListView(context);
        pop_list.setDividerHeight(0);
        pop_list.setAdapter(adapter);
        pop_list.setOnItemClickListener((parent, view, position, id) -> {
            // Picking the current group does nothing; otherwise the label changes and a rank list
            // is requested for the picked group with the current tab's range.
            if (itemList.get(position).id == selectedItem.id) return;
            selectedItem = itemList.get(position);
            panel.id(
                    R.id.tv_group_selector
            ).text(
                    selectedItem.name
            );
            requestAnswerRankList(
                    getRangeFromSelectedTab(),
                    currentUser.getNumber(),
                    itemList.get(position).id
            );
            popupWindow.dismiss();
        });
        popupWindow.setContentView(pop_list);

        popupWindow.setOnDismissListener(//消失后恢复箭头
                () -> panel.id(
                        R.id.iv_group_selector
                ).view(
                ).animate(
                ).rotation(
                        0
                )
        );
        popupWindow.showAsDropDown(
                panel.id(
                        R.id.ll_group_selector
                ).view()
        );
    }

    /**
     * 请求答题排名
     */
    private void requestAnswerRankList(int range, String token, int gid) {
        // Nothing is sent without a live room; results come back through the rank-result
        // subscription in init.
        if (routerListener.getLiveRoom() != null)
            routerListener.getLiveRoom().getToolBoxVM().requestAnswerRankList(range, token, gid);
    }

    /**
     * 根据 TabLayout 获取 range
     */
    private int getRangeFromSelectedTab() {
        // Maps tab positions 0 to 4 to ranges 5, 10, 20, 50 and 100; no selection (-1) or any
        // other position falls back to 10.
        int type;
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                type = 5;
                break;
            case 1:
                type = 10;
                break;
            case 2:
                type = 20;
                break;
            case 3:
                type = 50;
                break;
            case 4:
                type = 100;
                break;
            default:
                type = 10;
        }
        return type;
    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Every tab change requests a new rank list with the tab's range, the current user's
            // number and the selected group id.
            requestAnswerRankList(
                    getRangeFromSelectedTab(),
                    currentUser.getNumber(),
                    selectedItem.id
            );
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private void updateRankListUI(boolean isEmpty) {
        final QueryPlus panel = QueryPlus.with(
                situationPanel.id(
                        R.id.ll_ranking_container
                ).view()
        );
        // Without group ranking the tabs, praise and group-name column hide when the list is
        // empty, and the group selector stays invisible. With group ranking the tabs, praise and
        // selector always show. In both modes select-all hides when the list is empty, the adapter
        // is missing or the adapter reports isPraisedFull.
        if (lpGroupItems.isEmpty() || !enableGroupForMine()) {//不按分组显示
            panel.id(
                    R.id.tops_tab_layout
            ).visibility(
                    isEmpty ?
                            View.GONE :
                            View.VISIBLE
            );
            panel.id(
                    R.id.iv_praise
            ).visibility(
                    isEmpty ?
                            View.GONE :
                            View.VISIBLE
            );
            panel.id(
                    R.id.ll_group_selector
            ).visibility(
                    View.INVISIBLE
            );
            panel.id(
                    R.id.view_all_select
            ).visibility(
                    isEmpty || rankingAdapter == null || rankingAdapter.isPraisedFull() ?
                            View.INVISIBLE :
                            View.VISIBLE
            );
            panel.id(
                    R.id.tv_column_group_all
            ).visibility(
                    isEmpty ?
                            View.GONE :
                            View.VISIBLE
            );//"群体"名称隐藏
            panel.id(
                    R.id.tv_column_group_name
            ).visibility(
                    View.GONE
            );
        } else {
            panel.id(
                    R.id.tops_tab_layout
            ).visibility(
                    View.VISIBLE
            );
            panel.id(
                    R.id.iv_praise
            ).visibility(
                    View.VISIBLE
            );
            panel.id(
                    R.id.ll_group_selector
            ).visibility(
                    View.VISIBLE
            );
            panel.id(
                    R.id.view_all_select
            ).visibility(
                    isEmpty || rankingAdapter == null || rankingAdapter.isPraisedFull() ?
                            View.INVISIBLE :
                            View.VISIBLE
            );
            panel.id(
                    R.id.tv_column_group_all
            ).visibility(
                    isEmpty ?
                            View.GONE :
                            View.VISIBLE
            );//"群体"名称显示
            panel.id(
                    R.id.tv_column_group_name
            ).visibility(
                    isEmpty ?
                            View.GONE :
                            View.VISIBLE
            );
        }
        // The no-data image and text show exactly when the rank list is empty.
        panel.id(
                R.id.iv_ranking_no_data
        ).visibility(//排行榜没有数据了
                isEmpty ?
                        View.VISIBLE :
                        View.GONE
        );
        panel.id(
                R.id.tv_ranking_no_data
        ).visibility(
                isEmpty ?
                        View.VISIBLE :
                        View.GONE
        );
    }

    private void updateDetailUI(boolean isEmpty) {
        // The detail page is found by its status index, and its no-data image and text follow the
        // empty flag.
        final ViewGroup detailView = (ViewGroup) ((LinearLayout) $.id(R.id.ll_container).view(
        )).getChildAt(STATUS_ANSWER_DETAIL);
        QueryPlus panel = QueryPlus.with(detailView);
        panel.id(
                R.id.no_data_iv
        ).visibility(
                isEmpty ?
                        View.VISIBLE :
                        View.GONE
        );
        panel.id(R.id.no_data_tv).visibility(
                isEmpty ?
                        View.VISIBLE :
                        View.GONE
        );
    }

    /**
     * 改变答题界面大小
     */
    private void updateOptionsContainerHeight(boolean isJudgemet) {
        // More than eight options in multiple-choice mode uses the taller dimension; true/false
        // mode and eight or fewer use the normal height.
        ViewGroup.LayoutParams layoutParams = $.contentView().getLayoutParams();
        layoutParams.height = (optionsCount > OPTIONS_COUNT_DEFAULT + OPTIONS_COUNT_DEFAULT && !isJudgemet) ?
                context.getResources().getDimensionPixelSize(R.dimen.bjy_base_default_answer_teacher_height_max) :
                context.getResources().getDimensionPixelSize(R.dimen.bjy_base_default_answer_teacher_height);
        $.contentView().setLayoutParams(layoutParams);
    }

    //再次编辑
    private void reEdit() {
        // changeWindow already resets when entering creation, but returns early if the window is
        // already there, so the explicit reset still clears the form in that case. Select-all and
        // the ranking adapter are reset for the next question.
        changeWindow(
                STATUS_ANSWER_BEFORE
        );//记录当前答题状态
        reset();
        SelectAllView selectAllView = (SelectAllView) QueryPlus.with(
                situationPanel.id(
                        R.id.ll_ranking_container
                ).view()
        ).id(
                R.id.view_all_select
        ).view();
        selectAllView.setSelectStatus(0);
        selectAllView.setVisibility(View.VISIBLE);

        if (rankingAdapter != null) {
            rankingAdapter.reset();
        }
    }

    //关闭答题卡
    private void closeSelf() {
        // Dismissal is left to the router; nothing here ends the question.
        routerListener.onDismissAnswerer();
    }

    /**
     * 答题中途,关闭答题卡
     */
    private void closeWindowWhenAnswering() {
        // Stops the timer, then ends the question with the same arguments revoke uses, destroys
        // the answerer component and dismisses the window.
        LPRxUtils.dispose(timeDisposable);//取消定时器
        routerListener.getLiveRoom().getToolBoxVM().requestAnswerEnd(
                true,
                0
        );//发送结束信息
        routerListener.getLiveRoom().getToolBoxVM().requestComponentDestroy(
                LPConstants.ComponentType.Answerer
        );//离开答题界面
        closeSelf();//离开自己
    }

    /**
     * Bound to one option index and its check mark and letter views; each tap flips that index in
     * checkList and redraws both views.
     */
    class ClickListener implements View.OnClickListener {
        private int index;
        private ImageView imageView;
        private TextView textView;

        public ClickListener(int index, ImageView imageView, TextView textView) {
            this.index = index;
            this.imageView = imageView;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            boolean isSelected = !checkList.get(index);//每个都被切换状态
            checkList.set(index, isSelected);
            imageView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            textView.setTextColor(ContextCompat.getColor(
                    context,
                    isSelected ? R.color.base_white : R.color.base_theme_live_product
            ));

            textView.setBackground(isSelected ?
                    new DrawableBuilder().oval().solidColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                    ).build() :
                    new DrawableBuilder().oval().strokeColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
                    ).strokeWidth(
                            DisplayUtils.dip2px(context, 2)
                    ).build()
            );
            // Recomputes hasSetRightAnswer and the answer hint after every toggle.
            checkOptionsSettingAnswer();
        }
    }

    private void checkOptionsSettingAnswer() {
        int size = checkList.size();
        boolean isAllFalse = true;//将所有正确选项筛选出来，最后设置答案时拿到
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (checkList.get(i)) {
                hasSetRightAnswer = true;
                isAllFalse = false;
                // (char) (65 + i) is the letter for index i, e.g. 2 gives C, matching the labels
                // from initItemView.
                sb.append((char) (65 + i)).append(" ");
            }
        }
        // The comparison holds only when nothing is checked: isAllFalse makes it size == size;
        // otherwise it is size == 0, which fails because checkList holds twelve entries.
        if (size == (isAllFalse ? size : 0)) {//一个都没有选择
            hasSetRightAnswer = false;
        }
        TextView tvPublish = questionPanel.id(
                R.id.tv_publish
        ).view();

        if (hasSetRightAnswer) {
            String spannableStr = context.getString(
                    R.string.base_timer_setted_answer,
                    sb.toString()
            );
            SpannableStringBuilder builder1 = new SpannableStringBuilder(spannableStr);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
            // Text after the first full-width colon is recolored so the chosen letters stand out;
            // if there is no such colon, nothing is recolored.
            int index = spannableStr.indexOf("：");
            if (index != -1)
                builder1.setSpan(
                        foregroundColorSpan1,
                        index + 1,
                        spannableStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

            optionsPanel.id(
                    R.id.tv_setting_answer
            ).text(builder1);
            tvPublish.setSelected(true);
        } else {
            optionsPanel.id(
                    R.id.tv_setting_answer
            ).text(
                    getString(
                            R.string.base_timer_setting_answer
                    )
            );
            tvPublish.setSelected(false);
        }
    }

    private void publish() {
        // Checks run in order: multiple-choice needs a checked answer, true/false needs one side
        // chosen, and true/false may not be in custom-edit mode; each failure shows a toast and
        // sends nothing.
        if (!hasSetRightAnswer && !isJudgement) {
            showToastMessage(
                    getString(
                            R.string.base_timer_setting_answer
                    )
            );
            return;
        }
        if (isJudgement && !isWrong && !isRight) {
            showToastMessage(
                    getString(
                            R.string.base_timer_setting_answer
                    )
            );
            return;
        }
        if (isJudgement && isCustomEdit) {
            showToastMessage(
                    getString(
                            R.string.base_answerer_setting_edit_tip
                    )
            );
            return;
        }
        final LPAnswerModel lpAnswerModel = new LPAnswerModel();
        lpAnswerModel.setType(isJudgement);//类型
        try {
            // Minutes are converted to seconds: "3" gives 180, and an unparsable value falls back
            // to 60.
            lpAnswerModel.duration = (60L * Integer.parseInt(//答题倒计时分钟数转换成为秒数
                    etCountDown.getText(
                    ).toString()
            ));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lpAnswerModel.duration = 60;
        }
        // The description is trimmed and newlines become spaces, so it shows as one line.
        lpAnswerModel.setDescription(
                etRemark.getText(
                ).toString(
                ).trim(
                ).replace(
                        "\n",
                        " "
                )
        );

        // timeStart is the local clock at publish; generateResultView later subtracts it from the
        // server's end time.
        lpAnswerModel.timeStart = System.currentTimeMillis();

        if (isJudgement) {
            lpAnswerModel.options = getJudgementOptionList();
        } else {
            lpAnswerModel.options = getSheetOptionList();
        }

        lpAnswerModel.isShowAnswer = ((Switch) questionPanel.id(R.id.sw_show_answer).view()).isChecked();

        // Only sends the request; the answering page appears when the start broadcast arrives.
        routerListener.getLiveRoom().getToolBoxVM().requestAnswerStart(lpAnswerModel);//发起请求
    }

    private List<LPAnswerSheetOptionModel> getSheetOptionList() {//给出所有选项的状态
        // Builds one option per visible letter, A to the optionsCount-th letter, each flagged
        // right exactly when its checkList entry is set.
        List<LPAnswerSheetOptionModel> options = new ArrayList<>();
        for (int i = 0; i < optionsCount; i++) {
            LPAnswerSheetOptionModel optionModel = new LPAnswerSheetOptionModel();
            optionModel.isCorrect = checkList.get(i);
            optionModel.isRight = checkList.get(i);//选项是否为正确选项
            optionModel.text = String.valueOf(
                    (char) (65 + i)
            );
            options.add(optionModel);
        }
        return options;
    }

    private List<LPAnswerSheetOptionModel> getJudgementOptionList() {//判断题选项
        // Builds the two true/false options from the current label texts, with first and second
        // flagged from isRight and isWrong.
        List<LPAnswerSheetOptionModel> options = new ArrayList<>();
        LPAnswerSheetOptionModel optionModel1 = new LPAnswerSheetOptionModel();
        LPAnswerSheetOptionModel optionModel2 = new LPAnswerSheetOptionModel();

        TextView judgementOption1 = judgementPanel.id(
                R.id.tv_option_right
        ).view();
        TextView judgementOption2 = judgementPanel.id(
                R.id.tv_option_wrong
        ).view();

        String judgement1 = judgementOption1.getText().toString().trim();
        String judgement2 = judgementOption2.getText().toString().trim();
        optionModel1.text = judgement1;//选项文本
        optionModel1.isCorrect = isRight;//选项是否为正确回答
        optionModel1.isRight = isRight;//选项是否为正确选项

        optionModel2.text = judgement2;
        optionModel2.isCorrect = isWrong;
        optionModel2.isRight = isWrong;

        options.add(optionModel1);
        options.add(optionModel2);

        return options;
    }

    //设置数据
    private void reset() {
        //各个选项
        RelativeLayout rl = optionsPanel.id(
                R.id.ll_options_container
        ).view();
        rl.removeAllViews();
        initItemView(rl);
        // Set after initItemView so updateOptionsContainerHeight sees four options and picks the
        // normal height.
        optionsCount = OPTIONS_COUNT_DEFAULT;//默认 4 个选项
        updateOptionsContainerHeight(isJudgement);//高度刷新到默认

        //选项增减按钮
        optionsPanel.id(
                R.id.iv_add
        ).enable(true);
        optionsPanel.id(
                R.id.iv_sub
        ).enable(true);

        optionsPanel.id(
                R.id.tv_setting_answer
        ).text(
                getString(
                        R.string.base_timer_setting_answer
                )
        );

        isRight = false;
        isWrong = false;
        judgementPanel.id(
                R.id.iv_check_right
        ).invisible();
        judgementPanel.id(
                R.id.iv_check_wrong
        ).invisible();
        judgementPanel.id(
                R.id.iv_option_right
        ).background(
                getJudgementDrawable(context)
        );
        judgementPanel.id(
                R.id.iv_option_wrong
        ).background(
                getJudgementDrawable(context)
        );
        ((AppCompatImageView) judgementPanel.id(
                R.id.iv_option_wrong
        ).view()).setColorFilter(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
        );
        ((AppCompatImageView) judgementPanel.id(
                R.id.iv_option_right
        ).view()).setColorFilter(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
        );
        judgementPanel.id(
                R.id.tv_setting_answer
        ).text(
                getJudgementSettingAnswer()
        );

        // Setting the countdown text runs countDownWatcher, which updates the add and subtract
        // buttons for 1.
        etRemark.setText("");//便于下次新建
        etCountDown.setText(//时间设置为 1 分钟
                String.valueOf(1)
        );
        TextView tvPublish = questionPanel.id(
                R.id.tv_publish
        ).view();
        // In true/false mode the publish button keeps its ready look, matching
        // chooseQuestionContentView.
        if (!isJudgement) {//如果不是判断
            tvPublish.setSelected(false);
        }
        hasSetRightAnswer = false;//直接恢复到没有找到正确选项的状态
    }

    private void revoke() {
        // Sends the end request with true as its first argument, the same call
        // closeWindowWhenAnswering makes; the page changes when the end broadcast arrives.
        routerListener.getLiveRoom().getToolBoxVM().requestAnswerEnd(
                true,
                0
        );
    }

    private void end() {
        // Stops the local countdown before asking the server to end normally, so the tick that
        // calls end() cannot call it again.
        LPRxUtils.dispose(timeDisposable);
        routerListener.getLiveRoom().getToolBoxVM().requestAnswerEnd(
                false,
                0
        );
    }

    private void showRemindDialog() {//关闭对话框
        // The dialog is created once and reused, sized 330x190dp. Confirming ends the question and
        // closes the window, and a second call while it is showing does not stack another.
        if (remindDialog == null) {
            remindDialog = new CommonDialog(
                    context,
                    CommonDialog.ChoiceMode.Double_Blue
            );
            WindowManager.LayoutParams lp = remindDialog.getWindow().getAttributes();
            if (lp != null) {
                lp.width = DisplayUtils.dip2px(context, 330);
                lp.height = DisplayUtils.dip2px(context, 190);
            }
            remindDialog.setMainDisplayText(
                    context.getString(
                            R.string.base_answering_close_remind
                    )
            );
            remindDialog.setNegative(
                    "取消",
                    null
            );
            remindDialog.setPositive(
                    "确认",
                    (dialog, which) -> closeWindowWhenAnswering()
            );
        }
        if (!remindDialog.isShowing()) {
            remindDialog.show();
        }
    }

    public static void hideInput(Context context, View view) {
        // Hides the soft keyboard using the given view's window token.
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showJudgementMenu() {
        // Hides the keyboard, turns the arrow and shows the active types in a popup as wide as the
        // type selector.
        hideInput(context, view);
        judgementPanel.id(
                R.id.iv_judgement_type
        ).view(
        ).animate(
        ).rotation(
                180
        );
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(
                judgementPanel.id(R.id.ll_judgement_type).view().getWidth()
        );
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.base_common_stronger_layer_bg_with_stroke));
        ArrayAdapter arrayAdapter = new ArrayAdapter(context,
                R.layout.uibase_item_judgement_menu,
                activeJudegementTypes);
        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The last entry is the custom item: the labels swap for edit fields, the label shows
            // that entry and the active list is refilled with every type, so a normal type can be
            // picked again later.
            if (position == activeJudegementTypes.size() - 1) {//自定义选项
                judgementPanel.id(
                        R.id.tv_option_right
                ).invisible();
                judgementPanel.id(
                        R.id.tv_option_wrong
                ).invisible();
                judgementPanel.id(
                        R.id.et_option_right
                ).visible();
                judgementPanel.id(
                        R.id.et_option_wrong
                ).visible();
                isCustomEdit = true;
                judgementPanel.id(
                        R.id.tv_judgement_type
                ).text(
                        activeJudegementTypes.get(
                                position
                        )
                );
                activeJudegementTypes.clear();
                activeJudegementTypes.addAll(judgementTypes);// 刷新数据
            } else {
                String check = activeJudegementTypes.get(position);
                judgementPanel.id(
                        R.id.tv_judgement_type
                ).text(
                        check
                );

                // The chosen "first/second" label is split into the two option texts.
                String[] strAnswer = new String[]{"", ""};
                try {
                    strAnswer = check.split("/");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                judgementPanel.id(
                        R.id.tv_option_right
                ).text(
                        strAnswer[0]
                );
                judgementPanel.id(
                        R.id.tv_option_wrong
                ).text(
                        strAnswer[1]
                );
                CharSequence spannableStr = getJudgementSettingAnswer();
                judgementPanel.id(
                        R.id.tv_setting_answer
                ).text(
                        spannableStr
                );

                // The active list is refilled and the chosen type removed, so the menu does not
                // offer the type already in use. Leaving custom-edit mode swaps the labels back in
                // for the edit fields.
                activeJudegementTypes.clear();
                activeJudegementTypes.addAll(judgementTypes);
                activeJudegementTypes.remove(check);// 刷新数据
                if (isCustomEdit) {//自定义选项中重置选项
                    judgementPanel.id(
                            R.id.tv_option_right
                    ).visible();
                    judgementPanel.id(
                            R.id.tv_option_wrong
                    ).visible();
                    judgementPanel.id(
                            R.id.et_option_right
                    ).invisible();
                    judgementPanel.id(
                            R.id.et_option_wrong
                    ).invisible();
                    isCustomEdit = false;
                }
            }
            popupWindow.dismiss();
        });

        popupWindow.setContentView(listView);

        popupWindow.setOnDismissListener(//消失后恢复箭头
                () -> judgementPanel.id(
                        R.id.iv_judgement_type
                ).view(
                ).animate(
                ).rotation(
                        0
                )
        );
        popupWindow.showAsDropDown(
                judgementPanel.id(
                        R.id.ll_judgement_type
                ).view()
        );
    }

    /**
     * 倒计时分钟数校验：只允许 1~999
     */
    private TextWatcher countDownWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is replaced with "1", which runs this watcher again with "1". A value
            // below 1 is replaced with "1", and the buttons are enabled by exact value: subtract
            // is off at 1, add is off at 999.
            if (TextUtils.isEmpty(s)) {
                etCountDown.setText(
                        String.valueOf(1)
                );
            }
            int time;
            try {
                time = Integer.parseInt(s.toString().trim());
                // 最小值设为 1
                if (time < 1) {
                    etCountDown.setText(
                            String.valueOf(1)
                    );
                }
                questionPanel.id(
                        R.id.iv_sub
                ).enable(
                        time != 1
                );//1 分钟时不可减
                questionPanel.id(
                        R.id.iv_add
                ).enable(
                        time != 999
                );
            } catch (NumberFormatException e) {
                e.printStackTrace();
                etCountDown.setText(
                        String.valueOf(1)
                );
                questionPanel.id(
                        R.id.iv_sub
                ).enable(
                        false
                );
            }
        }
    };

    @Override
    public void onDestroy() {
        // Disposes every subscription and the countdown, then removes the listeners added in the
        // init methods before the base class cleans up.
        LPRxUtils.dispose(disposables);
        LPRxUtils.dispose(timeDisposable);//释放倒计时

        selectedItem = null;
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        etRemark.removeTextChangedListener(remarkWatcher);
        etCountDown.removeTextChangedListener(countDownWatcher);

        super.onDestroy();
    }

    /**
     * Returns true when the touch lies outside the view's rectangle, taken from
     * getLocationInWindow; the edges are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean clearEditTextFocus(View view, MotionEvent event){
        int[] loc = {0,0};
        view.getLocationInWindow(loc);
        int left = loc[0];
        int top = loc[1];
        int bottom = top+view.getHeight();
        int right = left+view.getWidth();
        if(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom){
            // 点击在EditText上，事件由EditText处理。
            return false;
        }else{
            // 点击在EditText外，需要清除焦点。
            return true;
        }
    }
    @Override
    protected boolean onTouchEvent(View view, MotionEvent event) {
        // In custom-edit mode, a press outside both edit fields while both hold text clears their
        // focus, which fires the focus listeners that apply the custom type; the event is always
        // passed on to the base class.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isCustomEdit) {
                EditText et_option_right = (EditText) judgementPanel.id(
                        R.id.et_option_right
                ).view();
                EditText et_option_wrong = (EditText) judgementPanel.id(
                        R.id.et_option_wrong
                ).view();
                if (clearEditTextFocus(et_option_right, event) && clearEditTextFocus(et_option_wrong, event)
                && !TextUtils.isEmpty(et_option_right.getText()) && !TextUtils.isEmpty(et_option_wrong.getText())) {
                    et_option_right.clearFocus();
                    et_option_wrong.clearFocus();
                }
            }
        }
        return super.onTouchEvent(view, event);
    }
}
