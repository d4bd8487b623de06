package com.baijiayun.livecore.viewmodels.impl;

import android.content.res.Resources;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LPSDKContextInternal;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPPresenterLossRateModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullListItem;
import com.baijiayun.livecore.models.LPQuestionPullResItem;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPStudyRoomStatusModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModelList;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.request.LPSDKReportModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.utils.LPBroadcastWhiteListUtil;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.ToastCompat;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.uber.autodispose.AutoDispose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LPGlobalViewModel extends LPBaseViewModel {
  private static final String SNIPPET_VIEW_UPDATE = "snippet_view_update";
  /**
   * These four constants drive isRobot, all in milliseconds or counts. Within any one second at
   * most 5 sends pass, and within any sixty seconds at most 60 pass. A rejected call is not
   * recorded, so it does not use up quota.
   */
  private final static long _1second = 1000;
  private final static long _1secondMaxSignal = 5;
  private final static long _1minute = 60 * _1second;
  private final static long _1minuteMaxSignal = 60;
  /**
   * Holds only the courseware re-requests started by a media_doc_update broadcast. Every other
   * subscription here is scoped through AutoDispose instead, and unSubscribeObservers disposes
   * this container.
   */
  private CompositeDisposable disposables;

  //用户退出教室的推送
  private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
  //用户进入教室的推送
  private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;
  //公告
  private BehaviorSubject<IAnnouncementModel> publishSubjectAnnouncement;
  /**
   * ReplaySubject created without a bound, so a late observer receives every own-chat-forbid value
   * since creation, in order. That includes the false emitted by the expiry timer when a timed
   * forbid runs out.
   */
  private ReplaySubject<Boolean> publishSubjectForbidChatSelf;
  private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;
  //自定义广播
  private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
  //自定义广播缓存
  private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;
  //上课的推送
  private PublishSubject<Integer> publishSubjectClassStart;
  //下课的推送
  private PublishSubject<Integer> publishSubjectClassEnd;
  private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;
  //被踢的推送
  private PublishSubject<LPError> publishSubjectOfKickOut;
  private PublishSubject<Boolean> publishSubjectOfScreenStop;
  private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
  private PublishSubject<Boolean> publishSubjectOfShareDesktop;
  private PublishSubject<Boolean> publishSubjectOfPlayMedia;
  /**
   * Holds the latest warm-up video list returned by the web server. enableWarmingUpVideo reads it
   * through getValue, so it stays null, and the warm-up checks stay false, until that request
   * answers.
   */
  private BehaviorSubject<LPWarmingUpVideoModel> subjectOfWarmingUpVideo;
  /**
   * Fed by ppt_video_switch broadcasts, live or cached, and by the warm-up video response.
   * isVideoInMain reads its latest value and treats "no value yet" as false.
   */
  private BehaviorSubject<Boolean> subjectPPTSwitch; // true 为视频在前
  private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;
  private PublishSubject<Integer> publishSubjectClassSwitch;
  private PublishSubject<Integer> publishSubjectClassSwitchState;
  private PublishSubject<LPResRoomModel> publishSubjectPersonalSeek;
  private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;
  private PublishSubject<LPAnswerEndModel> publishSubjectOfAnswerEnd;
  private PublishSubject<LPTimerModel> publishSubjectTimerStart;
  private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;
  private PublishSubject<LPBJTimerModel> publishSubjectBJTimer;
  private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;
  private PublishSubject<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
  private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;
  private PublishSubject<LPQuestionPubModel> publishSubjectOfQuestionPub;
  /**
   * Behavior subject, so late observers get the last start time. Study-room status writes seconds
   * multiplied by 1000 into it. Otherwise it carries the classroom_real_start_time value from the
   * broadcast cache, or the room's startTimets when that value has no start_time field.
   */
  private BehaviorSubject<Long> publishSubjectOfRealStartTime;
  //答题开始
  private PublishSubject<LPAnswerModel> publishSubjectAnswerStart;
  //答题结束
  private PublishSubject<LPAnswerEndModel> publishSubjectAnswerEnd;
  //答题继续
  private PublishSubject<LPAnswerModel> publishSubjectAnswerUpdate;
  //答题拉取记录
  private PublishSubject<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
  //答题排行榜
  private PublishSubject<LPAnswerRankModel> publishSubjectAnswerRankRes;
  private LPKVOSubject<LPConstants.LPPPTShowWay> pptShowWay = new LPKVOSubject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
  private LPKVOSubject<String> pageInfo = new LPKVOSubject<>("");
  private LPKVOSubject<String> messageContent = new LPKVOSubject<>("");
  private LPKVOSubject<LPMessageModel> mNewMessage = new LPKVOSubject<>(null);
  private LPKVOSubject<LPQuizCacheModel> lpQuizCacheModelLPKVOSubject = new LPKVOSubject<>();
  /**
   * Q&A items kept sorted by numeric id. Every question handler mutates this list and then emits
   * the same instance on publishSubjectOfQuestionQueue. Observers therefore hold a live reference,
   * not a snapshot, and must not modify it.
   */
  private List<LPQuestionPullResItem> questionList = new ArrayList<>();
  private LPKVOSubject<Boolean> forbidAllAudioSubscribe = new LPKVOSubject<>(false);
  private LPKVOSubject<LPCloudRecordModel.LPRecordValueModel> cloudRecordSubscribe = new LPKVOSubject<>(new LPCloudRecordModel.LPRecordValueModel());
  private LPKVOSubject<Boolean> forbidRaiseHandSubscribe = new LPKVOSubject<>(false);//禁止举手
  private LPKVOSubject<LPDivideGroupModel> divideGroupSubscribe = new LPKVOSubject<>();
  /**
   * Starts as BOARD. For the video and live-wall templates, onRoomLaunchSuccess silently switches
   * it to GALLERY before any room_layout broadcast can arrive.
   */
  private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe = new LPKVOSubject<>(LPConstants.RoomLayoutMode.BOARD);
  private LPKVOSubject<LPPlayerViewUpdateModel> playerViewUpdateSubscribe = new LPKVOSubject<>();
  private LPKVOSubject<Map<String, String>> authPaintColorSubscribe = new LPKVOSubject<>(new HashMap<>());
  private LPKVOSubject<LPWebPageInfoModel> webPageInfoSubscribe = new LPKVOSubject<>();
  private LPKVOSubject<LPAllowUploadHomeworkModel> allowUploadHomeworkSubject = new LPKVOSubject<>(new LPAllowUploadHomeworkModel(false));
  private LPKVOSubject<Boolean> forbidOfStudentSwitchPPT = new LPKVOSubject<>(false);
  /**
   * The initial value is marked as cached and not disabled. Live and cached
   * disable_other_student_video broadcasts replace it with the pair (isFromCache, disable == 1).
   */
  private LPKVOSubject<LPDisableOtherStuVideoModel> disableOtherStudentVideo = new LPKVOSubject<>(new LPDisableOtherStuVideoModel(true, false));
  private LPKVOSubject<String> subjectObjectOfPresenter;
  // region Network
  private AtomicBoolean isNetworkConnected = new AtomicBoolean(true);
  // endregion

  private LPDocViewUpdateModel docViewUpdateModel;
  private LPKVModel reusedModel;
  private LPDebugViewModel debugViewModel;

  private BehaviorSubject<Boolean> subjectOfMixScreenChange;
  //自定义广播白名单集合
  private Set<LPKVModel> whiteList = new HashSet<>();
  private Disposable disposableOfCloudRecordProcess;
  private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyTimeRankList;
  private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyActiveUserStatus;
  private BehaviorSubject<LPConstants.StudyRoomMode> subjectOfStudyRoomMode;
  private BehaviorSubject<List<LPStudyRoomTutorModel>> subjectOfStudyRoomGroup;
  private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;
  private BehaviorSubject<LPJsonModel> publishSubjectQuizRes;
  private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
  private BehaviorSubject<LPGroupInfoAwardModel> subjectOfGroupInfoAward;
  private BehaviorSubject<LPCommandLotteryModel> subjectOfLotteryModelStart;
  private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;

  private BehaviorSubject<Boolean> publishSubjectOfSwitchSpeechLayout;

  private PublishSubject<List<LPQuestionPullResItem>> publishSubjectOfQuestionQueue;
  // true: 禁止提问; false: 允许提问
  private ReplaySubject<Boolean> publishSubjectOfQuestionForbidStatus;
  /**
   * Synchronous mirror of the last question-forbid status. The pull response and the forbid push
   * both write it, and sendQuestion reads it without subscribing.
   */
  private boolean isQuestionForbidStatus;
  private PublishSubject<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;
  /**
   * Index of the next 10-item question page, always recomputed as questionList.size() / 10. For
   * example, 23 loaded items give page 2.
   */
  private int questionPageLoaded;
  /**
   * Page count derived from the server's total question count, rounded up to whole pages of 10.
   */
  private int maxQuestionPage = 1;
  /**
   * Page indexes already merged into questionList. A pull response whose current page index is in
   * this set is re-emitted rather than appended again.
   */
  private HashSet<Integer> questionPages = new HashSet<>();
  private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;
  /**
   * True until the first roll-call result arrives. That first result is treated as the cached one
   * and is stored without notifying observers.
   */
  private boolean isCacheRollCallResult = true;

  /**
   * Set by the class-start push, by setClassEnd and from the login model in onRoomLaunchSuccess.
   * It decides whether the warm-up video may still keep the video in front.
   */
  private boolean isClassStarted;
  private boolean isCloudRecording;

  /**
   * These four timers clear the matching forbid or award state when a timed period ends. Each new
   * event disposes the previous timer first, so only the latest duration counts.
   */
  private Disposable subscriptionOfForbidChatTimer;
  private Disposable subscriptionOfGroupForbidChatTimer;
  private Disposable subscriptionOfAwardCacheTimer;
  private Disposable subscriptionOfSuperGroupForbidChatTimer;

  private boolean isForbidMe;
  private boolean isForbidAll;
  /**
   * volatile because the expiry timers write these flags from RxJava's computation scheduler,
   * while the main thread reads them.
   */
  private volatile boolean isGroupForbidChat;
  private volatile boolean isSuperGroupForbidChat;

  private OnPhoneRollCallListener rollCallListener;

  /**
   * Maps a group number to its award count. A group-info award replaces the whole map, and each
   * single group award adds one to its group.
   */
  private Map<Integer, Integer> awardGroupMap;
  private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;
  private Disposable disposeOfAutoCloudRecordOnStartTime;
  private PublishSubject<LPStudyRoomTutorAnswerModel> subjectOfTutorAnswer;
  private ReplaySubject<LPInteractionAwardModel> publishSubjectOfAward;
  private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
  private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;

  private BehaviorSubject<LPAdminAuthModel> subjectAdminAuth;
  private PublishSubject<Boolean> publishSubjectQuickMute;
  private PublishSubject<String> subjectOfTerminateExtraStream;
  private BehaviorSubject<Boolean> publishSubjectOfBroadcastEnable;
  private BehaviorSubject<LPDocViewUpdateModel> subjectOfWebpageUpdate;
  private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
  private LPAdminAuthModel lpAdminAuthModelCache;
  private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
  private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;
  private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;
  private LPKVOSubject<List<LPMediaCoursewareModel>> kvoOfMediaCourseware;
  private BehaviorSubject<List<LPBranchHallListInfo>> subjectOfBranchHallInfoList;
  private BehaviorSubject<LPPKStatusModel> subjectOfPKStatus;
  private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;
  private PublishSubject<String> publishSubjectOfRedPacketFinish;
  private PublishSubject<RedPacketTopList> publishSubjectOfRedPacketRankList;
  private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
  private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
  private BehaviorSubject<Boolean> publishSubjectOfH5PPTAuth;
  private PublishSubject<Boolean> publishSubjectOfSellUpdateProduct;
  private BehaviorSubject<String> publishSubjectOfSetSpeechChair;

  /**
   * The whitelist is seeded with the built-in keys before subscribing. That way broadcasts
   * arriving before makeCustomBroadcastList runs can still reach the custom broadcast observers.
   */
  public LPGlobalViewModel(LPSDKContext lpSDKContext) {
    super(lpSDKContext);
    whiteList.addAll(LPBroadcastWhiteListUtil.getList());
    subscribeObservers();
  }

  /**
   * All subjects must exist before the room-server subscriptions below, because the handlers emit
   * into them as soon as events arrive. Each call assigns fresh subjects to the fields, so
   * observers that subscribed earlier remain on the old instances.
   */
  public void subscribeObservers() {
    disposables = new CompositeDisposable();
    publishSubjectUserOut = PublishSubject.create();
    publishSubjectUserIn = PublishSubject.create();
    publishSubjectAnnouncement = BehaviorSubject.create();
    publishSubjectForbidChatSelf = ReplaySubject.create();
    publishSubjectForbidChatUser = PublishSubject.create();
    publishSubjectForBroadcastRev = PublishSubject.create();
    publishSubjectForBroadcastCacheRev = PublishSubject.create();
    publishSubjectClassStart = PublishSubject.create();
    publishSubjectClassEnd = PublishSubject.create();
    publishSubjectDebug = PublishSubject.create();
    publishSubjectOfKickOut = PublishSubject.create();
    publishSubjectOfScreenStop = PublishSubject.create();
    publishSubjectOfLoginConflict = PublishSubject.create();
    publishSubjectOfShareDesktop = PublishSubject.create();
    publishSubjectOfPlayMedia = PublishSubject.create();
    publishSubjectOfSpeakInvite = PublishSubject.create();
    publishSubjectClassSwitch = PublishSubject.create();
    publishSubjectClassSwitchState = PublishSubject.create();
    publishSubjectPersonalSeek = PublishSubject.create();
    publishSubjectOfAnswerStart = PublishSubject.create();
    publishSubjectOfAnswerEnd = PublishSubject.create();
    publishSubjectTimerStart = PublishSubject.create();
    publishSubjectTimerRevoke = PublishSubject.create();
    publishSubjectBJTimer = PublishSubject.create();
    subjectPPTSwitch = BehaviorSubject.create();
    publishSubjectComponentDestroy = PublishSubject.create();
    publishSubjectAnswerStart = PublishSubject.create();
    publishSubjectAnswerEnd = PublishSubject.create();
    publishSubjectAnswerUpdate = PublishSubject.create();
    publishSubjectAnswerPullRes = PublishSubject.create();
    publishSubjectAnswerRankRes = PublishSubject.create();
    publishSubjectGetForbidList = PublishSubject.create();
    publishSubjectBlockedUser = PublishSubject.create();
    publishSubjectOfDocViewUpdate = ReplaySubject.create();
    publishSubjectOfH5DocViewUpdate = ReplaySubject.create();
    publishSubjectOfSnippetViewUpdate = ReplaySubject.create();
    publishSubjectOfSnippetViewUpdateCache = ReplaySubject.create();
    publishSubjectOfAward = ReplaySubject.create();
    publishSubjectOfCloudRecordProcess = PublishSubject.create();
    dualTeacherInteractionEffect = PublishSubject.create();
    publishSubjectQuickMute = PublishSubject.create();
    publishSubjectOfDualTeacherInteraction = BehaviorSubject.create();
    publishSubjectOfQuestionQueue = PublishSubject.create();
    publishSubjectOfQuestionForbidStatus = ReplaySubject.create();
    publishSubjectOfQuestionPub = PublishSubject.create();
    publishSubjectOfRealStartTime = BehaviorSubject.create();
    kvoOfRedPacket = new LPKVOSubject<>();
    publishSubjectOfRedPacketFinish = PublishSubject.create();
    publishSubjectOfRedPacketRankList = PublishSubject.create();
    publishSubjectOfForbidAllChat = PublishSubject.create();
    subjectObjectOfPresenter = new LPKVOSubject<>("");
    publishSubjectQuizRes = BehaviorSubject.create();
    subjectOfGroupAward = PublishSubject.create();
    subjectOfGroupInfoAward = BehaviorSubject.create();
    subjectOfLotteryModelStart = BehaviorSubject.create();
    publishSubjectOfPlayCloudVideo = PublishSubject.create();
    publishSubjectOfH5PPTAuth = BehaviorSubject.create();

    awardGroupMap = new HashMap<>();
    publishSubjectOfSellUpdateProduct = PublishSubject.create();
    subjectOfStudyRoomMode = BehaviorSubject.create();
    subjectOfStudyTimeRankList = BehaviorSubject.create();
    subjectOfStudyActiveUserStatus = BehaviorSubject.create();
    publishSubjectOfSwitchGalleryLayout = PublishSubject.create();
    publishSubjectOfSwitchSpeechLayout = BehaviorSubject.create();
    publishSubjectOfSetSpeechChair = BehaviorSubject.create();
    subjectOfStudyRoomGroup = BehaviorSubject.create();
    subjectOfRollCallResult = new LPKVOSubject<>();
    subjectOfTutorAnswer = PublishSubject.create();

    publishSubjectOfMainScreenNotice = PublishSubject.create();
    subjectAdminAuth = BehaviorSubject.create();
    subjectOfWarmingUpVideo = BehaviorSubject.create();
    kvoOfMediaCourseware = new LPKVOSubject<>();
    subjectOfTerminateExtraStream = PublishSubject.create();
    publishSubjectOfBroadcastEnable = BehaviorSubject.create();
    subjectOfWebpageUpdate = BehaviorSubject.create();
    subjectOfMixScreenChange = BehaviorSubject.create();
    publishSubjectOfTurntable = PublishSubject.create();
    subjectOfPKStatus = BehaviorSubject.create();
    subjectOfBranchHallInfoList = BehaviorSubject.create();
    // Connectivity changes update isNetworkConnected and report to the room error listener. A
    // connected mobile network yields an LPError with code -2. A full disconnect yields code -1
    // with a message naming the network type, while other non-connected states only clear the
    // flag.
    try {
      ReactiveNetwork.observeNetworkConnectivity(getLPSDKContext()
          .getContext())
          .compose(LPRxUtils.observableIO2Main())
          .as(AutoDispose.autoDisposable(this))
          .subscribe(networkInfo -> {
            if (networkInfo.state() == NetworkInfo.State.CONNECTED) {
              isNetworkConnected.set(true);
              int networkType = networkInfo.type();
              // 0: 移动网络, 4: 移动网络(DUN)
              if (networkType == 0 || networkType == 4) {
                getLPSDKContext().getRoomErrorListener().onError(new LPError(-2));
              }
            } else {
              isNetworkConnected.set(false);
              if (networkInfo.state() == NetworkInfo.State.DISCONNECTED) {
                getLPSDKContext().getRoomErrorListener()
                    .onError(new LPError(-1, getLPSDKContext().getContext().getString(R
                        .string.bjy_live_network_failure, networkInfo.typeName())));
              }
            }
          });
    } catch (IllegalArgumentException e) {
      // If monitoring cannot be set up, the exception is printed and isNetworkConnected keeps its
      // initial true.
      e.printStackTrace();
    }

    // Live and cached broadcasts go to separate handlers that share handleBroadCastCommon. A key
    // handled there reacts the same way whether the value is fresh or replayed from the server's
    // cache.
    getLPSDKContext().getRoomServer()
        .getObservableOfBroadcastReceive()
        .as(AutoDispose.autoDisposable(this))
        .subscribe(this::handleBroadcast);

    getLPSDKContext().getRoomServer()
        .getObservableOfBroadcastCache()
        .as(AutoDispose.autoDisposable(this))
        .subscribe(this::handleBroadcastCache);

    // Custom-cast messages skip the whitelist check. The "key" field is read outside the try
    // block, so a missing or non-string key throws into RxJava, which calls the error consumer and
    // ends this subscription.
    getLPSDKContext().getRoomServer()
        .getObservableOfCustomCastReceive()
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          String keys = model.data.get("key").getAsString();
          try {
            publishSubjectForBroadcastRev.onNext(new LPKVModel(keys, model.data.get("value")));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }, Throwable::printStackTrace);

    // Same forwarding as the live custom cast above, but into the cache subject, so observers can
    // tell replayed values from fresh ones.
    getLPSDKContext().getRoomServer()
        .getObservableOfCustomCastCache()
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          String keys = model.data.get("key").getAsString();
          try {
            publishSubjectForBroadcastCacheRev.onNext(new LPKVModel(keys, model.data.get("value")));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }, Throwable::printStackTrace);

    // When a teacher joins while a teacher is already known, a synthetic user_out for the known
    // teacher is emitted first. Observers thus drop the old teacher before they see the new one
    // arrive.
    getLPSDKContext().getRoomServer()
        .getObservableOfUserIn()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          if (model.getUser().getType() == LPConstants.LPUserType.Teacher && getLPSDKContext().getTeacherUser() != null) {
            LPResRoomUserOutModel out = new LPResRoomUserOutModel();
            if (getLPSDKContext().getRoomLoginModel() != null) {
              out.classId = getLPSDKContext().getRoomLoginModel().classId;
            }
            out.userId = getLPSDKContext().getTeacherUser().userId;
            out.messageType = "user_out";
            publishSubjectUserOut.onNext(out);
          }
          publishSubjectUserIn.onNext(model);
        });
    getLPSDKContext().getRoomServer()
        .getObservableOfUserOut()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // When the known teacher leaves, the countdown timer is revoked and the answer,
          // answer-racer and timer components are destroyed locally, without waiting for a
          // broadcast from another client.
          if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser()
              .getUserId()
              .equals(model.userId)) {
            publishSubjectTimerRevoke.onNext(new LPDataUserModel());
            // One destroy model is reused for all three emissions, and its component name changes
            // right after each onNext. Observers must read value.component during delivery rather
            // than keep the object for later.
            LPComponentDestroyModel lpComponentDestroyModel = new LPComponentDestroyModel();
            LPComponentDestroyModel.ValueBean valueBean = new LPComponentDestroyModel.ValueBean();
            lpComponentDestroyModel.value = valueBean;
            valueBean.component = "tool_answer";
            publishSubjectComponentDestroy.onNext(lpComponentDestroyModel);
            valueBean.component = "tool_answer_racer";
            publishSubjectComponentDestroy.onNext(lpComponentDestroyModel);
            valueBean.component = "tool_timer";
            publishSubjectComponentDestroy.onNext(lpComponentDestroyModel);
          }
          if (model != null) {
            publishSubjectUserOut.onNext(model);
          }
        });
    // Notice changes and notice replies are merged, and sticky notices are filtered out.
    // requestNotice is sent only after this subscription exists, so its reply cannot arrive before
    // anyone listens.
    getLPSDKContext().getRoomServer()
        .getObservableOfNoticeChange()
        .mergeWith(getLPSDKContext().getRoomServer()
            .getObservableOfNotice())
        .filter(it -> !it.isSticky)
        .compose(LPRxUtils.observableIO2Main())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectAnnouncement.onNext(model));
    getLPSDKContext().getRoomServer().requestNotice();
    // The permission toast appears only for assistants, only when the model differs from the
    // previous one, and only for live models. Cached models carry isCache, which suppresses it at
    // room entry. The comparison cache is updated for every model.
    getObservableOfAdminAuth().observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          if (!model.equals(lpAdminAuthModelCache) && getLPSDKContext().getCurrentUser()
              .getType() == LPConstants.LPUserType.Assistant && !model.isCache) {
            ToastCompat.showToast(getLPSDKContext().getContext(), getLPSDKContext().getContext().getString(R.string.lp_class_assistant_permission_update), 0);
          }
          lpAdminAuthModelCache = model;
        });

    getLPSDKContext().getRoomServer()
        .getObservableOfQuizRes()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          publishSubjectQuizRes.onNext(model);
        });

    // A forbid addressed to the current user, matched by user number, also starts the own forbid
    // timer. Every forbid, the user's own included, is still forwarded to the per-user subject.
    getLPSDKContext().getRoomServer().getObservableOfForbidChat().observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this)).subscribe(model -> {
      if (model.to.number.equals(getLPSDKContext().getCurrentUser().getNumber())) {
        handleSelfForbidChatWithTime(model.duration);
      }
      publishSubjectForbidChatUser.onNext(model);
    });
    getLPSDKContext().getRoomServer()
        .getObservableOfUserState()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // No user state, or no forbidSendMessage entry, means not forbidden. A present entry is
          // handled like a forbid push using its remaining duration.
          if (model.userState == null || model.userState.forbidSendMessage == null) {
            publishSubjectForbidChatSelf.onNext(false);
          } else {
            handleSelfForbidChatWithTime(model.userState.forbidSendMessage.duration);
          }
        });

    // Roll calls are ignored for audition users and when no listener is registered. The listener
    // is checked here and again when the timeout fires, because onDestroy may clear it in between.
    getLPSDKContext().getRoomServer()
        .getObservableOfRollCall()
        .filter(lpResRoomRollCallModel -> !getLPSDKContext().isAudition() && rollCallListener != null)
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(roomRollCallModel -> {
          // Timeout timer running duration seconds. When it fires, a user allowed to end the roll
          // call ends it for its group, and the listener, copied to a local first, is told time
          // ran out.
          Disposable temp = Observable.timer(roomRollCallModel.duration, TimeUnit.SECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(aLong -> {
                boolean teacherOrAssistant = getLPSDKContext().isTeacherOrAssistant();
                // In new-group live with assistant roll call enabled, group teachers or assistants
                // may end the roll call. Otherwise only room teachers or assistants may. For
                // example, a room assistant in such a room who is not a group assistant does not
                // end it.
                boolean canEndRollCall = getLPSDKContext().getRoomInfo().newGroupLive == 1
                    && getLPSDKContext().getPartnerConfig().enableAssistantRollCall
                    ? getLPSDKContext().isGroupTeacherOrAssistant() : teacherOrAssistant;
                if (canEndRollCall) {
                  getLPSDKContext().getRoomServer().endRollCall(getLPSDKContext().getGroupId());
                }
                OnPhoneRollCallListener listener = rollCallListener;
                if (listener != null) {
                  listener.onRollCallTimeOut();
                }
              });
          // The callback answers the roll call and disposes the timeout timer. A response before
          // the timeout therefore prevents both endRollCall and onRollCallTimeOut from this
          // client.
          rollCallListener.onRollCall(roomRollCallModel.duration, () -> {
            getLPSDKContext().getRoomServer().responseRollCall();
            LPRxUtils.dispose(temp);
          });
        });
    getLPSDKContext().getRoomServer()
        .getObservableOfClassStart()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(roomModel -> {
          // The flag is set and the speak queue is told before observers get the start event.
          // Cloud recording starts here unless the partner config schedules it for the start time;
          // long-term rooms start here either way.
          isClassStarted = true;
          if (getLPSDKContext().getSpeakQueueVM() != null) {
            ((LPSpeakQueueViewModel) getLPSDKContext().getSpeakQueueVM()).onClassStart();
          }
          publishSubjectClassStart.onNext(0);
          if (!getLPSDKContext().getPartnerConfig().autoCloudRecordOnStartTime || getLPSDKContext().getRoomInfo().isLongTerm) {
            autoRequestCloudRecord();
          }
        });

    // 踢人消息推送
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfCommandReceive()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(lpUserModelLPJsonModel -> {
          // Commands without data or command_type skip the handling here, but the subscriber below
          // still forwards every command, handled or not, to the debug subject.
          if (lpUserModelLPJsonModel == null || lpUserModelLPJsonModel.data == null || lpUserModelLPJsonModel.data
              .get("command_type") == null) {
            return;
          }
          // The kick-out message string is resolved for every command, although only the logout
          // and goback branches use it.
          String commandType = lpUserModelLPJsonModel.data.get("command_type").getAsString();
          String logoutKickMessage = getLPSDKContext().getContext().getString(R.string.bjy_live_logout_kick_out);
          // A logout carrying a code maps codes 2, 3, 4, 6 and 7 to distinct kick-out errors. Any
          // other code, and a logout without code, use the not_block rule: not_block equal to 1
          // gives error -62, any other value or none gives -21.
          if ("logout".equals(commandType)) {
            if (lpUserModelLPJsonModel.data.has("code")) {
              int code = lpUserModelLPJsonModel.data.get("code").getAsInt();
              String message;
              switch (code) {
                case 4:
                  // getAuditionEndInfo must return at least two strings; both are passed into the
                  // kick-out error.
                  String[] auditionEndInfo = getLPSDKContext().getAuditionEndInfo();
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-40, auditionEndInfo[0], auditionEndInfo[1]));
                  break;
                case 3:
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-60,
                      getLPSDKContext().getContext().getString(R.string.bjy_live_logout_presenter_leave)));
                  break;
                case 2:
                  message = getLPSDKContext().getContext().getString(R.string.bjy_live_logout_class_room_close);
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-59, message));
                  break;
                case 6:
                  message = getLPSDKContext().getContext().getString(R.string.bjy_live_class_end_kick_out_tips);
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-66, message));
                  break;
                case 7:
                  LPError lpError = LPError.getNewError(-67);
                  // Code 7 needs a params object. If it is missing, the exception is raised inside
                  // doOnNext and this command stream ends with an error.
                  lpError.setParams(lpUserModelLPJsonModel.data.get("params").getAsJsonObject());
                  publishSubjectOfKickOut.onNext(lpError);
                  break;
                default:
                  if (lpUserModelLPJsonModel.data.has("not_block")) {
                    if (lpUserModelLPJsonModel.data.get("not_block").getAsInt() == 1) {
                      publishSubjectOfKickOut.onNext(LPError.getNewError(-62, logoutKickMessage));
                    } else {
                      publishSubjectOfKickOut.onNext(LPError.getNewError(-21, logoutKickMessage));
                    }
                  } else {
                    publishSubjectOfKickOut.onNext(LPError.getNewError(-21, logoutKickMessage));
                  }
                  break;
              }

            } else {
              if (lpUserModelLPJsonModel.data.has("not_block")) {
                if (lpUserModelLPJsonModel.data.get("not_block").getAsInt() == 1) {
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-62, logoutKickMessage));
                } else {
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-21, logoutKickMessage));
                }
              } else {
                publishSubjectOfKickOut.onNext(LPError.getNewError(-21, logoutKickMessage));
              }
            }
          }
          // goback only applies when the command is addressed to the current user's id. It then
          // uses the same not_block rule as logout.
          if ("goback".equals(commandType)) {
            if (lpUserModelLPJsonModel.to.equals(getLPSDKContext().getCurrentUser().userId)) {
              if (lpUserModelLPJsonModel.data.has("not_block")) {
                if (lpUserModelLPJsonModel.data.get("not_block").getAsInt() == 1) {
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-62, logoutKickMessage));
                } else {
                  publishSubjectOfKickOut.onNext(LPError.getNewError(-21, logoutKickMessage));
                }
              } else {
                publishSubjectOfKickOut.onNext(LPError.getNewError(-21, logoutKickMessage));
              }
            }
          }
          if ("throw_screen_stop".equals(commandType)) {
            publishSubjectOfScreenStop.onNext(true);
          }
          // Tutor answers are parsed only when the value is a JSON object. Any other shape is
          // dropped without an error.
          if ("coach_answer_question".equals(commandType)) {
            JsonElement jsonValue = lpUserModelLPJsonModel.data.get("value");
            if (jsonValue instanceof JsonObject) {
              JsonObject jsonObject = (JsonObject) jsonValue;
              subjectOfTutorAnswer.onNext(LPJsonUtils.parseJsonObject(jsonObject, LPStudyRoomTutorAnswerModel.class));
            }
          }
        })
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          publishSubjectDebug.onNext(model);
        });
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfLoginConfict()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(roomModel -> {
          // Local media is torn down first: publishing stops and every played stream is closed.
          // The error and the conflict model are then emitted, and only after that are the room
          // and chat connections dropped.
          if (getLPSDKContext().getAVManager().getRecorder().isPublishing()) {
            getLPSDKContext().getAVManager().getRecorder().stopPublishing();
          }
          // Each remote user stream key is closed by user id. The key set is read from the player
          // at the time of the conflict.
          Set<String> uidList = getLPSDKContext().getAVManager().getPlayer().getChmUserStream().keySet();
          for (String uid : uidList) {
            getLPSDKContext().getAVManager().getPlayer().playAVClose(uid);
          }
          getLPSDKContext().getRoomErrorListener().onError(new LPError(-12, "login conflict"));
          publishSubjectOfLoginConflict.onNext(roomModel);
          getLPSDKContext().getRoomServer().disconnect();
          getLPSDKContext().getChatServer().disconnect();
        });
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfSpeakInvite()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectOfSpeakInvite.onNext(model));
    // For every switch message, the filter first updates the in-class bookkeeping and emits a
    // state change when the in-class flag flips. Only rooms entered with a parent room go on to
    // the actual switch.
    getLPSDKContext().getRoomServer()
        .getObservableOfClassSwitch()
        .filter(roomWaitModel -> {
          LPSDKContextInternal sdkContext = (LPSDKContextInternal) getLPSDKContext();
          boolean oldInClass = sdkContext.isInClass();
          if (getLPSDKContext().isTeacherOrAssistant() && getLPSDKContext()
              .getEnterRoomConfig().parentRoomInfo == null) {
            // Class type -1 clears the in-class state, 0 means in class, and any other type means
            // out of class. Only room teachers or assistants outside a parent room update it.
            if (roomWaitModel.classType == -1) {
              sdkContext.clearInClass();
            } else {
              sdkContext.setInClass(roomWaitModel.classType == 0);
            }
          }
          // Comparing against the value read before the update means a message that leaves the
          // flag unchanged emits nothing.
          if (oldInClass != sdkContext.isInClass()) {
            publishSubjectClassSwitchState.onNext(0);
          }
          return getLPSDKContext()
              .getEnterRoomConfig().parentRoomInfo != null;
        })
        .delay(1500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(roomWaitModel -> {
          // This runs 1.5 seconds after the filter passed. If the context is bound to its own
          // class, a message naming a different class id is ignored. Otherwise the context is
          // prepared, both connections are dropped and observers are notified.
          long currentRoomId = getLPSDKContext().getEnterRoomConfig().roomInfo.roomId;
          LPSDKContextInternal sdkContext = (LPSDKContextInternal) getLPSDKContext();
          // A switch naming a class id other than the current room is ignored when isBoundToOwnClass() is true.
          if (!TextUtils.isEmpty(roomWaitModel.classId) && sdkContext.isBoundToOwnClass() && !(String.valueOf(currentRoomId))
              .equals(roomWaitModel.classId)) {
            return;
          }
          sdkContext.prepareClassSwitch();
          getLPSDKContext().getRoomServer().disconnect();
          getLPSDKContext().getChatServer().disconnect();
          publishSubjectClassSwitch.onNext(0);
        });
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfForbidList()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(roomModel -> publishSubjectGetForbidList.onNext(roomModel));
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfBlockedUser()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(roomModel -> publishSubjectBlockedUser.onNext(roomModel));
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfQuestionPullRes()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // The forbid status is recorded and emitted on every pull response, even one that
          // carries no list.
          publishSubjectOfQuestionForbidStatus.onNext(model.forbidStatus);
          isQuestionForbidStatus = model.forbidStatus;
          // A null list ends handling after the status update. An empty list re-emits the current
          // list, so observers still get a refresh.
          if (model.list == null) {
            return;
          } else if (model.list.isEmpty()) {
            publishSubjectOfQuestionQueue.onNext(questionList);
            return;
          }
          // The page index already merged is checked before appending. A duplicate response for
          // the same page re-emits the list instead of adding its items twice.
          if (questionPages.contains(questionPageLoaded)) {
            publishSubjectOfQuestionQueue.onNext(questionList);
            return;
          }
          questionPages.add(questionPageLoaded);
          questionList.addAll(model.list);
          // Example: starting empty, a 10-item page gives 10 / 10 = 1, so the next page index is
          // 1. With 25 items it would be 2, because the last page is still partial.
          questionPageLoaded = questionList.size() / 10;

          // Sorts by numeric id ascending. Every id must parse as an integer, otherwise parseInt
          // throws inside the handler.
          Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
          // Rounds total / 10 up: a total of 25 gives 3 pages, 20 gives 2 and 0 gives 0.
          int totalQuestion = model.lpQuestionCategoryModel.total;
          if (totalQuestion % 10 == 0) {
            maxQuestionPage = totalQuestion / 10;
          } else {
            maxQuestionPage = (totalQuestion / 10) + 1;
          }
          publishSubjectOfQuestionQueue.onNext(questionList);
        });
    // A newly sent question is appended as a one-entry item built from the send response, and the
    // list is re-sorted and emitted. Afterwards the page index is recomputed and marked as merged,
    // so a later pull for that index is treated as already loaded.
    getLPSDKContext().getRoomServer().getObservableOfQuestionSendRes()
        .observeOn(AndroidSchedulers.mainThread())
        .filter(model -> !getLPSDKContext().isAudition())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // Same ceiling as in the pull handler, recomputed from the total reported with this send
          // response.
          int totalQuestion = model.lpQuestionCategoryModel.total;
          if (totalQuestion % 10 == 0) {
            maxQuestionPage = totalQuestion / 10;
          } else {
            maxQuestionPage = (totalQuestion / 10) + 1;
          }
          LPQuestionPullResItem item = new LPQuestionPullResItem();
          item.id = model.id;
          item.status = model.status;
          LPQuestionPullListItem q_a = new LPQuestionPullListItem();
          q_a.content = model.content;
          q_a.from = model.from;
          q_a.time = model.time;
          List<LPQuestionPullListItem> listItems = new ArrayList<>();
          listItems.add(q_a);
          item.itemList = listItems;
          questionList.add(item);

          Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
          publishSubjectOfQuestionQueue.onNext(questionList);
          questionPageLoaded = questionList.size() / 10;
          questionPages.add(questionPageLoaded);
        });
    getLPSDKContext().getRoomServer().getObservableOfQuestionPub()
        .filter(model -> !getLPSDKContext().isAudition() && model != null)
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // Any existing item with the same id is removed. Breaking right after the removal keeps
          // the for-each iterator from moving over the changed list, which would throw
          // ConcurrentModificationException.
          LPQuestionPullResItem oldItem = null;
          for (LPQuestionPullResItem model1 : questionList) {
            if (model.id.equals(model1.id)) {
              oldItem = model1;
              questionList.remove(model1);
              break;
            }
          }
          LPQuestionPullResItem questionPullResItem = new LPQuestionPullResItem();
          questionPullResItem.id = model.id;
          questionPullResItem.status = model.status;

          // A publish update without content keeps the previous item's entries. If the id was
          // unknown, it gets an empty list.
          List<LPQuestionPullListItem> listItems = model.content;
          if (listItems != null && !listItems.isEmpty()) {
            questionPullResItem.itemList = model.content;
          } else {
            questionPullResItem.itemList = oldItem == null ? new ArrayList<>() : oldItem.itemList;
          }
          questionList.add(questionPullResItem);
          Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
          int totalQuestion = model.categoryModel.total;
          if (totalQuestion % 10 == 0) {
            maxQuestionPage = totalQuestion / 10;
          } else {
            maxQuestionPage = (totalQuestion / 10) + 1;
          }
          // Marks the current page index as merged without recomputing it from the new list size.
          // The pub model is emitted before the refreshed queue.
          questionPages.add(questionPageLoaded);
          publishSubjectOfQuestionPub.onNext(model);
          publishSubjectOfQuestionQueue.onNext(questionList);
        });
    getLPSDKContext().getRoomServer().getObservableOfQuestionForbidRes()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // The forbid applies when the target matches the current user by id or by number. Other
          // users' question forbids are ignored.
          if (getLPSDKContext().getCurrentUser().getUserId()
              .equals(model.to.getUserId()) || getLPSDKContext().getCurrentUser()
              .getNumber()
              .equals(model.to.getNumber())) {
            publishSubjectOfQuestionForbidStatus.onNext(model.isForbid);
            isQuestionForbidStatus = model.isForbid;
          }
        });

    // Processing responses are forwarded one second late. requestCloudRecordStartProcessing
    // returns this same subject to its caller.
    getLPSDKContext().getRoomServer()
        .getObservableOfCloudRecordStartProcessing()
        .delay(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectOfCloudRecordProcess.onNext(model));

    // Answer start and end pushes are dropped for audition users. Updates below are not filtered
    // this way.
    getLPSDKContext().getRoomServer()
        .getObservableOfAnswerStart()
        .filter(model -> !getLPSDKContext().isAudition())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectAnswerStart.onNext(model));
    getLPSDKContext().getRoomServer()
        .getObservableOfAnswerEnd()
        .filter(model -> !getLPSDKContext().isAudition())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectAnswerEnd.onNext(model));
    getLPSDKContext().getRoomServer()
        .getObservableOfAnswerUpdate()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectAnswerUpdate.onNext(model));

    getLPSDKContext().getRoomServer()
        .getObservableOfAnswerPullRes()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // The record object is parsed as a map keyed by string, then exposed as Map<Object,
          // ...>. A missing or non-object record throws, and the printing error consumer ends this
          // subscription.
          JsonObject jsonObject = model.data.get("record").getAsJsonObject();
          Type type = new TypeToken<Map<String, LPAnswerRecordModel>>() {
          }.getType();
          Map<Object, LPAnswerRecordModel> map = LPJsonUtils.gson.fromJson(jsonObject, type);
          publishSubjectAnswerPullRes.onNext(map);
        }, Throwable::printStackTrace);
    getLPSDKContext().getRoomServer()
        .getObservableOfAnswerRankRes()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> publishSubjectAnswerRankRes.onNext(model));
    // The reply sets both forbid levels without notifying each one, then publishes a single
    // combined result. Room-wide forbid wins over group forbid; with neither, the result is not
    // forbidden, typed TYPE_ALL.
    getLPSDKContext().getRoomServer()
        .getObservableOfForbidChatAll()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(lpRoomForbidAllModel -> {
          // Each call also restarts that level's expiry timer from the reported duration. A
          // duration of 0 or below cancels the timer and clears the flag.
          handleSuperGroupForbidChatWithTime(false, lpRoomForbidAllModel.superDuration);
          handleGroupForbidChatWithTime(false, lpRoomForbidAllModel.duration);
          LPRoomForbidChatResult result;

          if (isSuperGroupForbidChat) {
            // 高优先级的标记为全员禁言
            result = getForbidChatResult(true, LPConstants.LPForbidChatType.TYPE_ALL);
          } else if (isGroupForbidChat) {
            // 低优先级的标记为小组禁言
            result = getForbidChatResult(true, LPConstants.LPForbidChatType.TYPE_GROUP);
          } else {
            result = getForbidChatResult(false, LPConstants.LPForbidChatType.TYPE_ALL);
          }
          publishSubjectOfForbidAllChat.onNext(result);
        });
    getLPSDKContext().getRoomServer()
        .getObservableOfForbidAll()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(lpRoomForbidAllModel -> {
          // Group 0 means room wide. The group flag follows the same duration, any group timer is
          // cancelled, and the room-wide state is notified and timed. A nonzero group counts only
          // when it equals the current user's group.
          int group = lpRoomForbidAllModel.group;
          if (group == 0) {
            isGroupForbidChat = (lpRoomForbidAllModel.duration > 0);
            LPRxUtils.dispose(subscriptionOfGroupForbidChatTimer);
            handleSuperGroupForbidChatWithTime(true, lpRoomForbidAllModel.duration);
          } else {
            if (group == getLPSDKContext().getCurrentUser().groupId) {
              handleGroupForbidChatWithTime(true, lpRoomForbidAllModel.duration);
            }
          }
        });
    getLPSDKContext().getRoomServer()
        .getObservableOfGroupAward()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // Example: an award for group 3 while the map holds 3 → 2 stores 3 → 3. A group not yet
          // in the map starts at 1.
          Integer count = 0;
          // 刷新每个小组的奖励值
          if (awardGroupMap.containsKey(model.group)) {
            count = awardGroupMap.get(model.group);
          }
          awardGroupMap.put(model.group, (count == null ? 0 : count) + 1);
          subjectOfGroupAward.onNext(model);
        });

    getLPSDKContext().getRoomServer()
        .getObservableOfGroupInfoAward()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // A group-info award is a full snapshot, so the map is cleared before copying each
          // group's count.
          awardGroupMap.clear();
          for (LPGroupInfoAwardModel.GroupsBean bean : model.groups) {
            awardGroupMap.put(bean.group, bean.count);
          }
          subjectOfGroupInfoAward.onNext(model);
        });
    // A status reply counts only while a lottery is running, meaning its duration and begin time
    // are both positive. Start pushes pass unfiltered. Both feed a behavior subject, so late
    // observers get the last running lottery.
    getLPSDKContext()
        .getRoomServer()
        .getObservableOfCommandLotteryStatus()
        .filter(model -> model.duration > 0 && model.beginTime > 0)
        .mergeWith(getLPSDKContext().getRoomServer()
            .getObservableOfCommandLotteryStart())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(lPCommandLotteryModel -> AliYunLogHelper.getInstance()
            .addVerboseLog("口令抽奖开始:" + lPCommandLotteryModel.command + "--剩余时间:" + lPCommandLotteryModel.duration))
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> subjectOfLotteryModelStart.onNext(model));

    getLPSDKContext().getRoomServer()
        .getObservableOfStudyTimeRank()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          // user_list is parsed into a list of study user statuses. A missing field yields null
          // from Gson and is passed on as is.
          List<LPStudyUserStatus> list = LPJsonUtils.gson.fromJson(model.data.get("user_list"),
              new TypeToken<List<LPStudyUserStatus>>() {
              }.getType());
          BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyTimeRankList = this.subjectOfStudyTimeRankList;
          if (subjectOfStudyTimeRankList != null) {
            subjectOfStudyTimeRankList.onNext(list);
          }
        });
    getLPSDKContext().getRoomServer()
        .getObservableOfStudyActiveUserStatus()
        .observeOn(AndroidSchedulers.mainThread())
        .map(model -> (List<LPStudyUserStatus>) LPJsonUtils.gson.fromJson(model.data.get("user_list"),
            new TypeToken<List<LPStudyUserStatus>>() {
            }.getType()))
        .as(AutoDispose.autoDisposable(this))
        .subscribe(list -> {
          if (subjectOfStudyActiveUserStatus != null) {
            subjectOfStudyActiveUserStatus.onNext(list);
          }
        });
    // Switch messages are parsed into a status model. Messages without a status are dropped, so
    // the mode subject only ever receives real modes.
    getLPSDKContext().getRoomServer()
        .getObservableOfStudyRoomSwitch()
        .observeOn(AndroidSchedulers.mainThread())
        .map(model -> (LPStudyRoomStatusModel) LPJsonUtils.parseJsonObject(model.data, LPStudyRoomStatusModel.class))
        .filter(model -> model.status != null)
        .map(model -> model.status)
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          if (subjectOfStudyRoomMode != null) {
            subjectOfStudyRoomMode.onNext(model);
          }
        });
    // Unlike the switch stream, a status message without a mode is not dropped. It still updates
    // the start time.
    getLPSDKContext().getRoomServer()
        .getObservableOfStudyRoomStatus()
        .observeOn(AndroidSchedulers.mainThread())
        .map(model -> (LPStudyRoomStatusModel) LPJsonUtils.parseJsonObject(model.data, LPStudyRoomStatusModel.class))
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          if (subjectOfStudyRoomMode != null && model.status != null) {
            subjectOfStudyRoomMode.onNext(model.status);
          }
          if (publishSubjectOfRealStartTime != null) {
            // startTime arrives in seconds and is stored in milliseconds; for example, 120 becomes
            // 120000.
            publishSubjectOfRealStartTime.onNext(model.startTime * 1000L);
          }
        });
    // Only messages with a tutor_group field and a non-empty list reach the subject. An empty list
    // therefore never replaces the last known groups.
    getLPSDKContext().getRoomServer()
        .getObservableOfStudyRoomTutorGroup()
        .filter(lpJsonModel -> lpJsonModel.data.has("tutor_group"))
        .map(model -> {
          JsonElement object = model.data.get("tutor_group");
          return (List<LPStudyRoomTutorModel>) LPJsonUtils.gson.fromJson(object,
              new TypeToken<List<LPStudyRoomTutorModel>>() {
              }.getType());
        })
        .filter(list -> !list.isEmpty())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(list -> {
          if (subjectOfStudyRoomGroup != null) {
            subjectOfStudyRoomGroup.onNext(list);
          }
        });
    getLPSDKContext().getRoomServer()
        .getObservableOfRollCallResult()
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(lpRoomRollCallModel -> {
          // The first result is the cached one. It is kept silently when it has history and
          // dropped when it has none. Every later result replaces the value and notifies
          // observers.
          if (subjectOfRollCallResult != null) {
            if (isCacheRollCallResult) {
              isCacheRollCallResult = false;
              if (lpRoomRollCallModel.hasHistory) {
                subjectOfRollCallResult.setParameterWithoutNotify(lpRoomRollCallModel);
              }
            } else {
              subjectOfRollCallResult.setParameter(lpRoomRollCallModel);
            }
          }
        });

    getLPSDKContext().getRoomServer()
        .getObservableOfMixScreenChange()
        .mergeWith(getLPSDKContext().getRoomServer()
            .getObservableOfMixScreenChangeRes())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(lpJsonModel -> {
          // Messages without hide_none_main_screen_user are ignored. Only the string "show" maps
          // to true; any other value means hide.
          if (lpJsonModel.data.has("hide_none_main_screen_user")) {
            String status = lpJsonModel.data.get("hide_none_main_screen_user").getAsString();
            // true表示显示，false表示隐藏
            subjectOfMixScreenChange.onNext("show".equals(status));
          }
        });

    // Courseware is fetched only for teachers and assistants in NewSmallGroup rooms. Errors are
    // swallowed, so getMediaCoursewareList then returns an empty list.
    if (getLPSDKContext().isTeacherOrAssistant() && getLPSDKContext()
        .getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
      getLPSDKContext().getWebServer()
          .requestMediaCourseware(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
          .observeOn(AndroidSchedulers.mainThread())
          .as(AutoDispose.autoDisposable(this))
          .subscribe(model -> {
            kvoOfMediaCourseware.setParameter(model);
          }, e -> {
          });
    }
    // PK status replies reporting PK_END are dropped, so the subject keeps the last active state.
    // PK start pushes are merged in without filtering.
    getLPSDKContext().getRoomServer().getObservableOfPKStatus()
        .filter(model -> model.status != LPConstants.LPPKStatus.PK_END)
        .mergeWith(getLPSDKContext().getRoomServer().getObservableOfPKStart())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(model -> {
          if (subjectOfPKStatus != null) {
            subjectOfPKStatus.onNext(model);
          }
        });
  }

  // 自定义消息最大长度
  private int maxCustomBroadcastLength = 1024;

  /**
   * Completes the subjects and disposes the timers, destroys the debug view model if
   * onRoomLaunchSuccess created one, and drops the roll-call listener. A pending roll-call timeout
   * then finds no listener to call.
   */
  public void onDestroy() {
    unSubscribeObservers();
    if (debugViewModel != null) {
      debugViewModel.onDestroy();
    }
    rollCallListener = null;
  }

  /**
   * Second phase after room launch. Non-teachers request their quiz state, the view-related cached
   * broadcasts are requested, and PPT auth (plus drawing auth in NewSmallGroup rooms), the mirror
   * mode list and the SDK report follow.
   */
  public void onPostRoomLaunchSuccess() {
    if (!getLPSDKContext().isTeacherOrAssistant()) {
      getLPSDKContext().getRoomServer().sendQuizReq(getLPSDKContext().getCurrentUser().getNumber());
    }
    requestBroadcastCachePost();
    getLPSDKContext().getRoomServer().requestStudentPPTAuth(false, new LPResRoomStudentPPTAuthModel());
    if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
      getLPSDKContext().getRoomServer().requestStudentDrawingAuth(false, new LPReRoomStudentAuthModel());
    }
    //镜像模式列表
    getLPSDKContext().getRoomServer().requestMirrorModeList();
    requestSDKReport();
  }

  /**
   * First phase after room launch. It must run before onPostRoomLaunchSuccess, because it rebuilds
   * the whitelist, sets isClassStarted and creates the debug view model that later calls rely on.
   */
  public void onRoomLaunchSuccess() {
    if (getLPSDKContext().getPartnerConfig().templateName == LPConstants.TemplateType.VIDEO
        || getLPSDKContext().getPartnerConfig().templateName == LPConstants.TemplateType.LIVE_WALL) {
      // Set without notification, so observers see GALLERY only when they read the value. A later
      // room_layout broadcast replaces it and notifies as usual.
      roomLayoutSwitchSubscribe.setParameterWithoutNotify(LPConstants.RoomLayoutMode.GALLERY);
    }
    // The student page-change restriction starts from the partner default, where 1 means
    // forbidden. A cached is_student_can_change_ppt reply later overrides it.
    forbidOfStudentSwitchPPT.setParameter(getLPSDKContext().getPartnerConfig().liveStudentDisablePageChangeDefault == 1);
    getLPSDKContext().getRoomServer().requestUserState(getLPSDKContext().getCurrentUser().getNumber());
    getLPSDKContext().getRoomServer().requestForbidChatAll(getLPSDKContext().getCurrentUser().groupId);
    // The whitelist is rebuilt before the cache requests, because requestBroadcastCache also asks
    // for every whitelisted key.
    makeCustomBroadcastList();
    requestBroadcastCache();
    // Read before the warm-up video request returns, since that response and cached
    // ppt_video_switch both test it. getRoomLoginModel must be non-null here.
    isClassStarted = getLPSDKContext().getRoomLoginModel().started;
    if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
      getLPSDKContext().getRoomServer()
          .sendClassTime(getLPSDKContext().getRoomInfo().startTime, getLPSDKContext().getRoomInfo().endTime);
    }
    // With a customer broadcast config, its maxLength replaces the default limit of 1024
    // characters used by sendBroadCast.
    if (getLPSDKContext().getPartnerConfig() != null && getLPSDKContext().getPartnerConfig().customerBroadcast != null) {
      maxCustomBroadcastLength = getLPSDKContext().getPartnerConfig().customerBroadcast.maxLength;
    }
    debugViewModel = new LPDebugViewModel(getLPSDKContext());

    getLPSDKContext().getRoomServer().requestGroupInfoAward();
    getLPSDKContext().getRoomServer().requestCommandLotteryStatus();
    // classSubType 1 marks a study room. Study rooms request user status, time rank and room
    // status, plus the tutor group when selfStudyTeachQuickly is 1. Other rooms ask the cache for
    // classroom_real_start_time.
    boolean isStudyRoom = getLPSDKContext().getRoomInfo().classSubType == 1;
    if (isStudyRoom) {
      getLPSDKContext().getRoomServer().requestStudyActiveUserStatus();
      getLPSDKContext().getRoomServer().requestStudyTimeRank();
      getLPSDKContext().getRoomServer().requestStudyRoomStatus();
      if (getLPSDKContext().getPartnerConfig().selfStudyTeachQuickly == 1) {
        getLPSDKContext().getRoomServer().requestTutorGroup();
      }
    } else {
      getLPSDKContext().getRoomServer().requestBroadcastCache("classroom_real_start_time");
    }
    getLPSDKContext().getRoomServer().requestRollCallResult(String.valueOf(getLPSDKContext()
        .getRoomInfo().roomId), getLPSDKContext().getGroupId());
    // The warm-up video is requested for every room type except NewSmallGroup, using the room id
    // and room token.
    if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
      getLPSDKContext().getWebServer()
          .requestWarmingUpVideo(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken())
          .observeOn(AndroidSchedulers.mainThread())
          .as(AutoDispose.autoDisposable(this))
          .subscribe(model -> {
            subjectOfWarmingUpVideo.onNext(model);
            // With a non-empty warm-up list, class not started and video not already in front, the
            // video is put in front.
            if (enableWarmingUpVideo() && !isClassStarted && !isVideoInMain()) {
              subjectPPTSwitch.onNext(true);
            }
          }, Throwable::printStackTrace);
    }
    if (getLPSDKContext().getPartnerConfig().liveRoomBroadcast) {
      getLPSDKContext().getWebServer()
          .requestBroadcastPartnerRoomId(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken())
          .observeOn(AndroidSchedulers.mainThread())
          .as(AutoDispose.autoDisposable(this))
          .subscribe(s -> {
            // An empty partner room id or "0" disables broadcast. Any other id is stored on the
            // context, its status is requested, and broadcast is enabled.
            if (TextUtils.isEmpty(s) || TextUtils.equals("0", s)) {
              publishSubjectOfBroadcastEnable.onNext(false);
            } else {
              getLPSDKContext().setBroadcastRoomId(s);
              getLPSDKContext().getRoomServer().requestBroadcastStatus();
              publishSubjectOfBroadcastEnable.onNext(true);
            }
          }, Throwable::printStackTrace);
    }
    if (getLPSDKContext().getPartnerConfig().enableLiveSellUserPublicButton) {
      getLPSDKContext().getRoomServer().requestMixScreenChange(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext()
          .getCurrentUser());
    }
    getLPSDKContext().getRoomServer().requestPKStatus(getLPSDKContext().getCurrentUser().getNumber());

    // 获取分公司列表
    if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student && getLPSDKContext()
        .getPartnerConfig().industryType == 1) {
      // Only students in partners with industryType 1 request the branch hall list. Failures are
      // printed, and the subject then keeps no value.
      getLPSDKContext().getWebServer()
          .requestBranchHallList(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
              getLPSDKContext().getCurrentUser().name, getLPSDKContext()
                  .getCurrentUser().number,
              getLPSDKContext().getCurrentUser().avatar, getLPSDKContext().getRoomToken())
          .observeOn(AndroidSchedulers.mainThread())
          .as(AutoDispose.autoDisposable(this))
          .subscribe(lpBranchHallListInfos -> {
            subjectOfBranchHallInfoList.onNext(lpBranchHallListInfos);
          }, Throwable::printStackTrace);
    }
  }

  /**
   * 向学生发送禁言，需要是组长或者老师权限才可以用
   *
   * @param user     禁言的学生
   * @param duration 禁言的时长，单位s
   */
  public void forbidSingleChat(IUserModel user, long duration) {
    // Allowed for a group teacher or assistant acting on a user of the same group, or for any room
    // teacher or assistant. The forbid is sent to both the room server and the chat server; anyone
    // else gets error -13 with a hint.
    if ((getLPSDKContext().isGroupTeacherOrAssistant() && user.getGroup() == getLPSDKContext()
        .getCurrentUser().getGroup()) || getLPSDKContext().isTeacherOrAssistant()) {
      getLPSDKContext().getRoomServer().requestForbidChat(getLPSDKContext().getCurrentUser(),
          LPUserModel.newLPUserModel(user), duration);
      getLPSDKContext().getChatServer()
          .requestForbidChat(getLPSDKContext().getRoomInfo().roomId,
              getLPSDKContext().getCurrentUser(),
              LPUserModel.newLPUserModel(user), duration);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13, getResources()
          .getString(R.string.lp_forbid_chat_hint, getResources().getString(R.string
              .lp_override_role_teacher_or_assistant_has_permission))));
    }
  }

  /**
   * 发送自定义广播
   *
   * @param key       键值
   * @param object    value
   * @param isPersist 是否缓存
   * @return
   */
  public LPError sendBroadCast(String key, Object object, boolean isPersist) {
    // Checks run in this order: key allowed, then value length, then rate limit, then send. A key
    // is allowed when it goes through custom cast or when the raw comma-separated key string
    // contains it as a substring.
    String customBroadcast = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? "" : getLPSDKContext()
        .getPartnerConfig().customerBroadcast.keys;
    boolean isMessageTypeContains = shouldUseCustomCast(key);

    // Example: with configured keys "score,rank" and key "score", custom cast is not used and the
    // key is found. A teacher then sends a normal broadcast, while a student sends nothing and
    // still gets null.
    if (isMessageTypeContains || customBroadcast.contains(key)) {
      // The value is serialized to JSON and its length compared with the limit. A 1500-character
      // value against the default 1024 returns -26 before the rate limiter is touched.
      if (LPJsonUtils.toString(object)
          .length() > maxCustomBroadcastLength) {
        return LPError.getNewError(-26);
      } else {
        if (isRobot()) {
          return LPError.getNewError(-27);
        } else {
          // Custom cast is sent for any role. The broadcast path sends only for teachers or
          // assistants, and all allowed cases return null.
          if (isMessageTypeContains) {
            getLPSDKContext().getRoomServer().requestCustomCastSend(key, LPJsonUtils.toJsonObject(object), isPersist, true);
          } else if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestBroadcastSend(key, LPJsonUtils.toJsonObject(object), isPersist, true);
          }
        }
      }
    } else {
      return LPError.getNewError(-25);
    }
    return null;
  }

  /**
   * Bypasses the whitelist, role and rate checks, and is never persisted in the server's broadcast
   * cache.
   */
  public void sendPresenterUplinkLossRate(LPPresenterLossRateModel value) {
    String key = "presenter_uplink_loss_rate";
    JsonObject jsonObject = LPJsonUtils.toJsonObject(value);
    getLPSDKContext().getRoomServer().requestBroadcastSend(key, jsonObject, false, true);
  }

  /**
   * 请求广播缓存
   *
   * @param key 键值
   */
  public LPError requestBroadcastCache(String key) {
    // Uses the same allowance rule as sendBroadCast and shares its rate limit. Custom-cast keys
    // ask the custom-cast cache, other keys the broadcast cache. Replies arrive through the cache
    // streams subscribed in subscribeObservers.
    String customBroadcast = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? "" : getLPSDKContext()
        .getPartnerConfig().customerBroadcast.keys;
    boolean isMessageTypeContains = shouldUseCustomCast(key);

    if (isMessageTypeContains || customBroadcast.contains(key)) {
      if (isRobot()) {
        return LPError.getNewError(-27);
      } else {
        if (isMessageTypeContains) {
          getLPSDKContext().getRoomServer().requestCustomCastCache(key);
        } else {
          getLPSDKContext().getRoomServer().requestBroadcastCache(key);
        }
      }
    } else {
      return LPError.getNewError(-25);
    }
    return null;
  }

  /**
   * 防止请求过于频繁
   */
  private synchronized boolean isRobot() {
    // All times here are wall-clock milliseconds. Entries are appended in time order, which the
    // backward scan below relies on.
    long currentTimeMillis = System.currentTimeMillis();
    int twoSecondCount = 0;
    if (frequencyControlList == null) {
      frequencyControlList = new ArrayList<>();
    }
    // Drops entries older than one minute. What remains is the send history of the last sixty
    // seconds.
    Iterator<Long> it = frequencyControlList.iterator();
    while (it.hasNext()) {
      long data = it.next();
      if (currentTimeMillis - data > _1minute) {
        it.remove();
      }
    }

    // 规定1分钟 60次，秒内5次
    if (frequencyControlList.size() < _1secondMaxSignal) {
      // Fewer than five recent sends are always allowed. The current send is recorded before
      // returning.
      frequencyControlList.add(currentTimeMillis);
      return false;
    }

    // Sixty or more sends within the minute are rejected regardless of spacing.
    if (frequencyControlList.size() >= _1minuteMaxSignal) {
      return true;
    }

    // Counts sends within the last second, newest first, stopping at the first older one. Example:
    // sends at 0, 100, 200, 300 and 400 ms make a call at 500 count 5 and be rejected. A call at
    // 1150 counts only 400, 300 and 200, and is allowed.
    for (int i = frequencyControlList.size() - 1; i >= 0; i--) {
      long data = frequencyControlList.get(i);
      if (currentTimeMillis - data < _1second) {
        twoSecondCount++;
      } else {
        break;
      }
    }

    if (twoSecondCount >= _1secondMaxSignal) {
      return true;
    } else {
      frequencyControlList.add(currentTimeMillis);
      return false;
    }
  }
  /**
   * Static, so one history is shared by every instance in the process. The limit applies per
   * process, not per room.
   */
  private static ArrayList<Long> frequencyControlList;

  /**
   * Only clears the flag; no class-end event is emitted here.
   */
  public void setClassEnd() {
    isClassStarted = false;
  }

  private LPRoomForbidChatResult getForbidChatResult(boolean isForbid, LPConstants.LPForbidChatType type) {
    LPRoomForbidChatResult result = new LPRoomForbidChatResult();
    result.isForbid = isForbid;
    result.type = type;
    return result;
  }

  private Resources getResources() {
    return getLPSDKContext().getContext().getResources();
  }

  /**
   * Returns one shared instance with its key overwritten and its value fixed at "*". A caller must
   * not keep it across calls.
   */
  private LPKVModel getReusedKVModel(String key) {
    if (reusedModel == null) {
      reusedModel = new LPKVModel();
      reusedModel.value = "*";
    }
    reusedModel.key = key;
    return reusedModel;
  }

  /**
   * The key field is required for every broadcast. The first switch runs only when the value
   * passes isValidJson. The second switch runs for every message, so keys there also react to
   * empty values.
   */
  private void handleBroadCastCommon(LPJsonModel model, boolean isFromCache) {
    String key = model.data.get("key").getAsString();
    // Defaults for ppt_video_switch: video not in main unless the partner config or the message
    // says otherwise, and the switch value true unless a later rule replaces it.
    boolean isVideoInMain = false;
    boolean pptSwitchValue = true;
    if (isValidJson(model)) {
      switch (key) {
        case "main_screen_notice": {
          // A main screen notice list replaces the whole list; observers receive the parsed list
          // object.
          LPMainScreenNoticeModelList noticeList = LPJsonUtils.parseJsonObject(model.data.get("value")
              .getAsJsonObject(), LPMainScreenNoticeModelList.class);
          publishSubjectOfMainScreenNotice.onNext(noticeList.noticeModelList);
          break;
        }
        case "divide_group": {
          JsonObject value = model.data.get("value").getAsJsonObject();
          LPDivideGroupModel divideGroupModel = LPJsonUtils.gson.fromJson(value, LPDivideGroupModel.class);
          divideGroupSubscribe.setParameter(divideGroupModel);
          break;
        }
        case "quiz_cache_list": {
          LPQuizCacheModel quizCacheModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"),
              LPQuizCacheModel.class);
          lpQuizCacheModelLPKVOSubject.setParameter(quizCacheModel);
          break;
        }
        case "turntable_publish": {
          LPTurntableModel turntableModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
              LPTurntableModel.class);
          publishSubjectOfTurntable.onNext(turntableModel);
          break;
        }
        // The flag may arrive as 1/0 or as a boolean. getAsInt on a boolean primitive throws, so
        // the catch reads it as a boolean. A number read as boolean would give false without
        // throwing, which is why the integer read comes first.
        case "forbid_all_change":
          try {
            handleSuperGroupForbidChatUI(model.data.get("value").getAsJsonObject().get("forbidAll").getAsInt() == 1);
          } catch (Exception e) {
            handleSuperGroupForbidChatUI(model.data.get("value").getAsJsonObject().get("forbidAll").getAsBoolean());
          }
          break;
        case "web_page_info": {
          LPWebPageInfoModel webPageInfoModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"),
              LPWebPageInfoModel.class);
          // user_id is required, and it records who opened the page.
          webPageInfoModel.userId = model.data.get("user_id").getAsString();
          webPageInfoSubscribe.setParameter(webPageInfoModel);
          break;
        }
        case "paint_color": {
          // Parsed with a raw Map type, so the value types are whatever Gson produces for each
          // JSON entry.
          Map<String, String> colorMap = LPJsonUtils.gson.fromJson(model.data.get("value").getAsJsonObject(), Map.class);
          authPaintColorSubscribe.setParameter(colorMap);
          break;
        }
        case "interaction_effect": {
          LPDualTeacherInteractionModel interactionModel = LPJsonUtils.parseJsonObject(model.data.get("value")
              .getAsJsonObject(), LPDualTeacherInteractionModel.class);
          dualTeacherInteractionEffect.onNext(interactionModel);
          break;
        }
        // Same integer-then-boolean reading as forbid_all_change; the result is stored in the
        // all-audio forbid value.
        case "forbid_mic_change":
          try {
            int forbid = model.data.get("value").getAsJsonObject().get("forbid").getAsInt();
            forbidAllAudioSubscribe.setParameter(forbid == 1);
          } catch (Exception e) {
            boolean forbid = model.data.get("value").getAsJsonObject().get("forbid").getAsBoolean();
            forbidAllAudioSubscribe.setParameter(forbid);
          }
          break;
        case "is_student_can_change_ppt":
          try {
            int forbid = model.data.get("value").getAsJsonObject().get("forbid").getAsInt();
            forbidOfStudentSwitchPPT.setParameter(forbid == 1);
          } catch (Exception e) {
            boolean forbid = model.data.get("value").getAsJsonObject().get("forbid").getAsBoolean();
            forbidOfStudentSwitchPPT.setParameter(forbid);
          }
          break;
        // An object with start_time emits that value. Any other valid value emits the room's
        // startTimets. An empty value fails isValidJson and emits nothing.
        case "classroom_real_start_time": {
          JsonElement value = model.data.get("value");
          if (value.isJsonObject() && value.getAsJsonObject().has("start_time")) {
            publishSubjectOfRealStartTime.onNext(model.data.get("value").getAsJsonObject()
                .get("start_time").getAsLong());
            break;
          }
          publishSubjectOfRealStartTime.onNext(getLPSDKContext().getRoomInfo().startTimets);
          break;
        }
        case "forbid_raise_hand_change":
          try {
            int forbid = model.data.get("value").getAsJsonObject().get("forbid").getAsInt();
            forbidRaiseHandSubscribe.setParameter(forbid == 1);
          } catch (Exception e) {
            boolean forbid = model.data.get("value").getAsJsonObject().get("forbid").getAsBoolean();
            forbidRaiseHandSubscribe.setParameter(forbid);
          }
          break;
        // isSpeech is required inside an object value. The result goes to a behavior subject, so
        // the latest layout replays.
        case "switch_speech_layout": {
          boolean isSpeech = model.data.get("value").getAsJsonObject().get("isSpeech").getAsBoolean();
          publishSubjectOfSwitchSpeechLayout.onNext(isSpeech);
          break;
        }
        case "user_star_change": {
          LPDualTeacherStarChangeModel starChangeModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"),
              LPDualTeacherStarChangeModel.class);
          publishSubjectOfDualTeacherInteraction.onNext(starChangeModel);
          break;
        }
        // The layout may be a number or a numeric string. For example, both 2 and "2" resolve
        // through RoomLayoutMode.from(2).
        case "room_layout":
          try {
            int layout = model.data.get("value").getAsInt();
            roomLayoutSwitchSubscribe.setParameter(LPConstants.RoomLayoutMode.from(layout));
          } catch (Exception e) {
            String layout = model.data.get("value").getAsString();
            roomLayoutSwitchSubscribe.setParameter(LPConstants.RoomLayoutMode.from(Integer.parseInt(layout)));
          }
          break;
        case "switch_gallery_layout": {
          int blocks = model.data.get("value").getAsJsonObject().get("blocks").getAsInt();
          publishSubjectOfSwitchGalleryLayout.onNext(blocks);
          break;
        }
        case "h5_ppt_auth_update": {
          boolean canOperate = model.data.get("value").getAsJsonObject().get("can_operate").getAsBoolean();
          publishSubjectOfH5PPTAuth.onNext(canOperate);
          break;
        }
        case "allow_upload_homework": {
          LPAllowUploadHomeworkModel homeworkModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"),
              LPAllowUploadHomeworkModel.class);
          allowUploadHomeworkSubject.setParameter(homeworkModel);
          break;
        }
        // Parses the whole data object rather than its value, and pushes the result into the room
        // server's play-mode subject. It reaches observers of that stream, not of this class.
        case "h5_doc_play_mode": {
          LPResH5PlayModeChangeModel playModeChangeModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject(),
              LPResH5PlayModeChangeModel.class);
          getLPSDKContext().getRoomServer().getObservableOfPlayMode().onNext(playModeChangeModel);
          break;
        }
        case "set_speech_chair": {
          String id = model.data.get("value").getAsJsonObject().get("id").getAsString();
          publishSubjectOfSetSpeechChair.onNext(id);
          break;
        }
        case "play_media": {
          boolean playing = model.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
          publishSubjectOfPlayMedia.onNext(playing);
          break;
        }
        // An object with status 1 means recording. If parsing the object fails, a boolean status
        // is read instead. Once recording, any pending start-time auto-record timer is cancelled.
        case "cloud_record":
          try {
            LPCloudRecordModel.LPRecordValueModel recordValueModel = LPJsonUtils.parseJsonObject(
                model.data.getAsJsonObject("value"), LPCloudRecordModel.LPRecordValueModel.class);
            isCloudRecording = recordValueModel.status == 1;
            cloudRecordSubscribe.setParameter(recordValueModel);
          } catch (Exception e) {
            boolean status = model.data.get("value").getAsJsonObject().get("status").getAsBoolean();
            cloudRecordSubscribe.setParameter(new LPCloudRecordModel.LPRecordValueModel(status));
            isCloudRecording = status;
          }
          if (isCloudRecording) {
            LPRxUtils.dispose(disposeOfAutoCloudRecordOnStartTime);
          }
          break;
        default:
          break;
      }
    }
    switch (key) {
      // An invalid value produces an empty model with action "" and an empty list. Observers still
      // get the sender id and the cache flag.
      case "webpage_view_update": {
        LPDocViewUpdateModel webpageUpdateModel;
        if (isValidJson(model)) {
          webpageUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
              LPDocViewUpdateModel.class);
        } else {
          webpageUpdateModel = new LPDocViewUpdateModel();
          webpageUpdateModel.action = "";
          webpageUpdateModel.all = new ArrayList<>();
        }
        webpageUpdateModel.userId = model.data.get("user_id").getAsString();
        webpageUpdateModel.isFromCache = isFromCache;
        subjectOfWebpageUpdate.onNext(webpageUpdateModel);
        break;
      }
      // If the disable flag cannot be read as an integer, the room default (enablePullAudioOnly ==
      // 1) is used and the state is marked as cached.
      case "disable_other_student_video":
        try {
          int disable = model.data.get("value").getAsJsonObject().get("disable").getAsInt();
          disableOtherStudentVideo.setParameter(new LPDisableOtherStuVideoModel(isFromCache, disable == 1));
        } catch (Exception e) {
          disableOtherStudentVideo.setParameter(new LPDisableOtherStuVideoModel(true,
              getLPSDKContext().getRoomInfo().enablePullAudioOnly == 1));
          e.printStackTrace();
        }
        break;
      // Example: with the partner default isVideoMain 1, a live {isVideoInMain:false} gives false.
      // A cached one while a warm-up video exists and class has not started keeps true. A message
      // without value uses the default.
      case "ppt_video_switch":
        if (getLPSDKContext().getPartnerConfig().isVideoMain == 1) {
          isVideoInMain = true;
        }
        if (model.data.has("value")) {
          if (model.data.get("value").isJsonObject()) {
            JsonObject value = model.data.get("value").getAsJsonObject();
            if (value.has("isVideoInMain")) {
              isVideoInMain = value.get("isVideoInMain").getAsBoolean();
            }
          }
          // 课前有暖场视频且未上课时，缓存消息保持视频在前
          if (!enableWarmingUpVideo() || isClassStarted || !isFromCache) {
            pptSwitchValue = isVideoInMain;
          }
        } else {
          pptSwitchValue = isVideoInMain;
        }
        subjectPPTSwitch.onNext(pptSwitchValue);
        break;
      // Stored in the shared field, then emitted on a ReplaySubject, so late observers receive
      // every doc view update since creation.
      case "doc_view_update": {
        if (isValidJson(model)) {
          docViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
              LPDocViewUpdateModel.class);
        } else {
          docViewUpdateModel = new LPDocViewUpdateModel();
          docViewUpdateModel.action = "";
          docViewUpdateModel.all = new ArrayList<>();
        }
        docViewUpdateModel.userId = model.data.get("user_id").getAsString();
        docViewUpdateModel.isFromCache = isFromCache;
        publishSubjectOfDocViewUpdate.onNext(docViewUpdateModel);
        break;
      }
      // Unlike doc_view_update, the cache flag is not set and action keeps whatever the model was
      // constructed with.
      case "h5_doc_view_update":
        if (isValidJson(model)) {
          docViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
              LPDocViewUpdateModel.class);
        } else {
          docViewUpdateModel = new LPDocViewUpdateModel();
          docViewUpdateModel.all = new ArrayList<>();
        }
        docViewUpdateModel.userId = model.data.get("user_id").getAsString();
        publishSubjectOfH5DocViewUpdate.onNext(docViewUpdateModel);
        break;
      default:
        break;
    }
  }

  /**
   * Runs the shared handling first, then handles keys only meaningful for live broadcasts. A key
   * both switches know is handled twice.
   */
  private void handleBroadcast(LPJsonModel model) {
    handleBroadCastCommon(model, false);
    String key = model.data.get("key").getAsString();
    switch (key) {
      // The value is cast to JsonObject directly; any other value shape throws a
      // ClassCastException.
      case "interaction_red_packet_ranking_list": {
        RedPacketTopList topList = LPJsonUtils.parseJsonObject((JsonObject) model.data.get("value"),
            RedPacketTopList.class);
        publishSubjectOfRedPacketRankList.onNext(topList);
        break;
      }
      case "tool_timer_start":
        // The timer model is parsed from the whole data object, not from its value.
        publishSubjectTimerStart.onNext(LPJsonUtils.gson.fromJson(model.data, LPTimerModel.class));
        break;
      case "component_destroy": {
        LPComponentDestroyModel destroyModel = LPJsonUtils.gson.fromJson(model.data, LPComponentDestroyModel.class);
        publishSubjectComponentDestroy.onNext(destroyModel);
        break;
      }
      case "interaction_red_packet": {
        LPRedPacketModel redPacketModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"),
            LPRedPacketModel.class);
        kvoOfRedPacket.setParameter(redPacketModel);
        break;
      }
      case "interaction_red_packet_finish": {
        JsonObject value = model.data.get("value").getAsJsonObject();
        publishSubjectOfRedPacketFinish.onNext(value.get("id").getAsString());
        break;
      }
      // answer_start is built by hand and only for live messages. The options with isRight and
      // text, plus isJudgement, countDownTime, startCountDownTime, description and user_id, are
      // all required, and a missing one throws. isRight is copied into isCorrect as well.
      case "answer_start": {
        JsonObject value = model.data.get("value").getAsJsonObject();
        JsonArray options = value.get("options").getAsJsonArray();
        LPAnswerModel answerModel = new LPAnswerModel();
        List<LPAnswerSheetOptionModel> optionList = new ArrayList<>();
        for (JsonElement element : options) {
          LPAnswerSheetOptionModel optionModel = new LPAnswerSheetOptionModel();
          optionModel.isRight = optionModel.isCorrect = element.getAsJsonObject().get("isRight").getAsBoolean();
          optionModel.text = element.getAsJsonObject().get("text").getAsString();
          optionList.add(optionModel);
        }
        answerModel.options = optionList;
        answerModel.setType(value.get("isJudgement").getAsBoolean());
        answerModel.duration = value.get("countDownTime").getAsLong();
        answerModel.timeStart = value.get("startCountDownTime").getAsLong();
        answerModel.userId = model.data.get("user_id").getAsString();
        answerModel.setDescription(value.get("description").getAsString());
        publishSubjectOfAnswerStart.onNext(answerModel);
        break;
      }
      case "sale_goods_update": {
        // Fires only when class_id equals the current room id as a string.
        String classId = model.data.get("class_id").getAsString();
        if (classId != null && classId.equals(String.valueOf(getLPSDKContext().getRoomInfo().roomId))) {
          publishSubjectOfSellUpdateProduct.onNext(true);
        }
        break;
      }
      case "mute_all_mic": {
        boolean mute = false;
        try {
          // mute is read as a boolean first; the catch reads it as an integer, where any nonzero
          // value means mute.
          mute = model.data.get("value").getAsJsonObject().get("mute").getAsBoolean();
        } catch (Exception e) {
          if (model.data.get("value").getAsJsonObject().get("mute").getAsInt() != 0) {
            mute = true;
          }
        }
        publishSubjectQuickMute.onNext(mute);
        break;
      }
      case "tool_timer_revoke":
        publishSubjectTimerRevoke.onNext(LPJsonUtils.gson.fromJson(model.data, LPDataUserModel.class));
        break;
      case "share_desktop": {
        boolean sharing = model.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
        publishSubjectOfShareDesktop.onNext(sharing);
        break;
      }
      // Unlike doc views, this checks only that the value is an object before parsing. Every other
      // value yields an empty model that still carries the sender.
      case "snippet_view_update":
        if (model.data.get("value").isJsonObject()) {
          docViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
              LPDocViewUpdateModel.class);
        } else {
          docViewUpdateModel = new LPDocViewUpdateModel();
          docViewUpdateModel.all = new ArrayList<>();
        }
        docViewUpdateModel.userId = model.data.get("user_id").getAsString();
        publishSubjectOfSnippetViewUpdate.onNext(docViewUpdateModel);
        break;
      // Re-fetches the courseware list for teachers or assistants in NewSmallGroup rooms. The
      // request is kept in disposables so onDestroy can cancel it.
      case "media_doc_update":
        if (getLPSDKContext().isTeacherOrAssistant()
            && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
          disposables.add(getLPSDKContext().getWebServer()
              .requestMediaCourseware(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(list -> kvoOfMediaCourseware.setParameter(list), e -> {
              }));
        }
        break;
      // Ignored when the current user sent it, so the sender does not terminate its own extra
      // stream.
      case "terminate_extra_stream":
        if (!getLPSDKContext().getCurrentUser().getUserId()
            .equals(model.data.get("signal_send_by").getAsJsonObject().get("id").getAsString())) {
          String type = model.data.get("value").getAsJsonObject().get("type").getAsString();
          subjectOfTerminateExtraStream.onNext(type);
        }
        break;
      // Only assistants outside NewSmallGroup rooms react. The entry under the current user's
      // number is required, because a missing entry passes null to the parser.
      case "admin_auth":
        if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup
            && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
          LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject()
              .getAsJsonObject(getLPSDKContext().getCurrentUser().getNumber()), LPAdminAuthModel.class);
          subjectAdminAuth.onNext(adminAuthModel);
        }
        break;
      case "bjy_timer_countdown": {
        JsonObject value = model.data.get("value").getAsJsonObject();
        LPBJTimerModel timerModel = LPJsonUtils.gson.fromJson(value, LPBJTimerModel.class);
        // Marked live, as opposed to the cache path, which marks the same key as cached.
        timerModel.isCache = false;
        publishSubjectBJTimer.onNext(timerModel);
        break;
      }
      case "player_view_update": {
        LPPlayerViewUpdateModel playerViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value")
            .getAsJsonObject(), LPPlayerViewUpdateModel.class);
        // The live path records the sender in from, which the cache path leaves unset.
        playerViewUpdateModel.from = model.data.get("user_id").getAsString();
        playerViewUpdateSubscribe.setParameter(playerViewUpdateModel);
        break;
      }
      case "answer_end": {
        LPAnswerEndModel answerEndModel = new LPAnswerEndModel();
        answerEndModel.isRevoke = false;
        // The end time comes from this device's clock at receipt, not from the sender.
        answerEndModel.timeEnd = System.currentTimeMillis();
        publishSubjectOfAnswerEnd.onNext(answerEndModel);
        break;
      }
      // Only the award type is forwarded. It goes to a ReplaySubject, so later observers see every
      // award since creation.
      case "interaction": {
        LPInteractionAwardModel awardModel = LPJsonUtils.gson.fromJson(model.data, LPInteractionAwardModel.class);
        if ("award".equals(awardModel.value.type)) {
          publishSubjectOfAward.onNext(awardModel);
        }
        break;
      }
      case "play_cloud_video": {
        LPPlayCloudVideoModel cloudVideoModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
            LPPlayCloudVideoModel.class);
        // A cloud video started by the current user is not echoed back to them.
        if (!cloudVideoModel.fromId.equals(getLPSDKContext().getCurrentUser().userId)) {
          publishSubjectOfPlayCloudVideo.onNext(cloudVideoModel);
        }
        break;
      }
      default: {
        // Any other key is forwarded only if the whitelist contains it, as decided by
        // LPKVModel.equals.
        LPKVModel kvModel = new LPKVModel(key, model.data.get("value"));
        if (whiteList.contains(kvModel)) {
          publishSubjectForBroadcastRev.onNext(kvModel);
        }
        break;
      }
    }
  }

  /**
   * Runs the shared handling first with the cache flag set, then the cache-only keys. The
   * cache-only switch runs only for values that pass isValidJson.
   */
  private void handleBroadcastCache(LPJsonModel model) {
    handleBroadCastCommon(model, true);
    String key = model.data.get("key").getAsString();
    if (isValidJson(model)) {
      switch (key) {
        case "tool_timer_cache": {
          LPTimerModel timerModel = LPJsonUtils.parseJsonObject(model.data, LPTimerModel.class);
          LPTimerModel.ValueBean value = timerModel.value;
          // A start time and duration of zero mean the timer was revoked. Otherwise the elapsed
          // whole seconds are subtracted, floored at 0. Example: a 300-second timer started 120500
          // ms ago shows 300 − 120 = 180 seconds; if 400 seconds have passed, it shows 0.
          if (value.startTime == 0L && value.duration == 0L) {
            publishSubjectTimerRevoke.onNext(timerModel);
            break;
          }
          // 扣除已经流逝的秒数
          value.duration = Math.max(0L,
              value.duration - (System.currentTimeMillis() - timerModel.value.startTime) / 1000L);
          publishSubjectTimerStart.onNext(timerModel);
          break;
        }
        case "bjy_timer_countdown": {
          JsonObject value = model.data.get("value").getAsJsonObject();
          LPBJTimerModel timerModel = LPJsonUtils.gson.fromJson(value, LPBJTimerModel.class);
          timerModel.isCache = true;
          publishSubjectBJTimer.onNext(timerModel);
          break;
        }
        case "player_view_update": {
          LPPlayerViewUpdateModel playerViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value")
              .getAsJsonObject(), LPPlayerViewUpdateModel.class);
          playerViewUpdateSubscribe.setParameter(playerViewUpdateModel);
          break;
        }
        case "interaction": {
          LPInteractionAwardModel awardModel = LPJsonUtils.gson.fromJson(model.data, LPInteractionAwardModel.class);
          if ("award".equals(awardModel.value.type)) {
            // A cached award is replayed after 3 seconds, and any earlier pending replay is
            // cancelled first, so only the latest cached award is emitted. The timer emits on
            // RxJava's computation scheduler, not the main thread.
            LPRxUtils.dispose(subscriptionOfAwardCacheTimer);
            subscriptionOfAwardCacheTimer = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                  awardModel.isFromCache = true;
                  publishSubjectOfAward.onNext(awardModel);
                });
          }
          break;
        }
        case "play_cloud_video": {
          LPPlayCloudVideoModel cloudVideoModel = LPJsonUtils.parseJsonObject(model.data.get("value")
              .getAsJsonObject(), LPPlayCloudVideoModel.class);
          // Marked as coming from the cache, so observers can treat a replay differently from a
          // fresh start.
          cloudVideoModel.isFromBroadcastCache = true;
          if (!cloudVideoModel.fromId.equals(getLPSDKContext().getCurrentUser().userId)) {
            publishSubjectOfPlayCloudVideo.onNext(cloudVideoModel);
          }
          break;
        }
        default: {
          // Whitelisted keys from the cache go to the cache subject, separate from live ones.
          LPKVModel kvModel = new LPKVModel(key, model.data.get("value"));
          if (whiteList.contains(kvModel)) {
            publishSubjectForBroadcastCacheRev.onNext(kvModel);
          }
          break;
        }
      }
    }
    // Snippet caches go to their own subject. Every other key only matters here when it is
    // admin_auth for an assistant outside NewSmallGroup rooms.
    if (!key.equals("snippet_view_update")) {
      if (key.equals("admin_auth")
          && getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup
          && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
        JsonElement value = model.data.get("value");
        boolean useDefaultAuth;
        // Admin auth resolution order: the entry under the current user's number, then a "global"
        // entry, then the room's default assistant permissions. Cached models carry isCache, which
        // keeps the permission toast from showing.
        if (value != null && value.isJsonObject()) {
          JsonObject authObject = (JsonObject) value;
          JsonElement selfAuth = authObject.get(getLPSDKContext().getCurrentUser().getNumber());
          // A present but non-object own entry means the default permissions are used; it does not
          // fall through to the "global" entry.
          if (selfAuth != null && !selfAuth.isJsonNull()) {
            if (!selfAuth.isJsonObject()) {
              useDefaultAuth = true;
            } else {
              LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject((JsonObject) selfAuth,
                  LPAdminAuthModel.class);
              adminAuthModel.isCache = true;
              subjectAdminAuth.onNext(adminAuthModel);
              useDefaultAuth = false;
            }
          } else {
            JsonElement globalAuth = authObject.get("global");
            if (globalAuth == null || !globalAuth.isJsonObject()) {
              useDefaultAuth = true;
            } else {
              LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject((JsonObject) globalAuth,
                  LPAdminAuthModel.class);
              adminAuthModel.isCache = true;
              subjectAdminAuth.onNext(adminAuthModel);
              useDefaultAuth = false;
            }
          }
        } else {
          useDefaultAuth = true;
        }
        // The default is taken from room info and marked as cached on that shared object before it
        // is emitted.
        LPAdminAuthModel assistantPermissionDetail = getLPSDKContext().getRoomInfo().assistantPermissionDetail;
        if (useDefaultAuth && assistantPermissionDetail != null) {
          assistantPermissionDetail.isCache = true;
          subjectAdminAuth.onNext(assistantPermissionDetail);
        }
      }
    } else {
      LPDocViewUpdateModel snippetModel;
      // An invalid snippet value produces an empty model with an empty list, still tagged with the
      // sender id.
      if (isValidJson(model)) {
        snippetModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(),
            LPDocViewUpdateModel.class);
      } else {
        snippetModel = new LPDocViewUpdateModel();
        snippetModel.all = new ArrayList<>();
      }
      snippetModel.userId = model.data.get("user_id").getAsString();
      publishSubjectOfSnippetViewUpdateCache.onNext(snippetModel);
    }
  }

  /**
   * Example: a duration of 300 sets the group flag, optionally notifies, and after 300 seconds
   * clears it and notifies "not forbidden". A duration of 0 or below clears the flag and cancels
   * the timer, and no expiry event follows.
   */
  private void handleGroupForbidChatWithTime(boolean notify, long duration) {
    boolean isForbid = duration > 0L;
    AliYunLogHelper.getInstance()
        .addVerboseLog("handleGroupForbidChatWithTime 聊天禁言， 时长=" + duration);
    isGroupForbidChat = isForbid;
    if (notify) {
      publishSubjectOfForbidAllChat.onNext(getForbidChatResult(isForbid, LPConstants.LPForbidChatType.TYPE_GROUP));
    }
    LPRxUtils.dispose(subscriptionOfGroupForbidChatTimer);
    if (isForbid) {
      subscriptionOfGroupForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS)
          .subscribe(aLong -> {
            isGroupForbidChat = false;
            publishSubjectOfForbidAllChat.onNext(getForbidChatResult(false, LPConstants.LPForbidChatType.TYPE_GROUP));
            AliYunLogHelper.getInstance().addDebugLog("聊天禁言结束");
          });
    }
  }

  /**
   * Own forbid: true is emitted at once, and a duration-second timer later emits false. A duration
   * of 0 or below emits false and cancels any running timer.
   */
  private void handleSelfForbidChatWithTime(long duration) {
    boolean isForbid = duration > 0L;
    AliYunLogHelper.getInstance().addDebugLog("handleSelfForbidChatWithTime 聊天禁言 isForbid=" + isForbid);
    publishSubjectForbidChatSelf.onNext(isForbid);
    LPRxUtils.dispose(subscriptionOfForbidChatTimer);
    if (isForbid) {
      subscriptionOfForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS)
          .subscribe(aLong -> {
            publishSubjectForbidChatSelf.onNext(false);
            AliYunLogHelper.getInstance().addDebugLog("聊天禁言结束");
          });
    }
  }

  /**
   * Synchronized because both the main thread and the expiry timer call it to set the room-wide
   * flag and publish the result.
   */
  private synchronized void handleSuperGroupForbidChatUI(boolean isSuperGroupForbidChat) {
    this.isSuperGroupForbidChat = isSuperGroupForbidChat;
    publishSubjectOfForbidAllChat.onNext(getForbidChatResult(isSuperGroupForbidChat,
        LPConstants.LPForbidChatType.TYPE_ALL));
  }

  /**
   * With notify the room-wide result is published; without it only the flag changes, and the
   * caller publishes a combined result itself.
   */
  private void handleSuperGroupForbidChatWithTime(boolean notify, long duration) {
    boolean isForbid = duration > 0L;
    AliYunLogHelper.getInstance()
        .addVerboseLog("handleSuperGroupForbidChatWithTime 聊天禁言 isForbid=" + isForbid);
    if (notify) {
      handleSuperGroupForbidChatUI(isForbid);
    } else {
      isSuperGroupForbidChat = isForbid;
    }
    LPRxUtils.dispose(subscriptionOfSuperGroupForbidChatTimer);
    if (isForbid) {
      subscriptionOfSuperGroupForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS)
          .subscribe(aLong -> {
            // Room-wide expiry also ends any group forbid and its timer before publishing "not
            // forbidden".
            isGroupForbidChat = false;
            LPRxUtils.dispose(subscriptionOfGroupForbidChatTimer);
            handleSuperGroupForbidChatUI(false);
            AliYunLogHelper.getInstance().addVerboseLog("聊天禁言结束");
          });
    }
  }

  /**
   * A value is valid when present and either not a primitive or a primitive whose string form is
   * non-empty. For example, "" is invalid, while 0, false, objects and a JSON null are valid.
   */
  private boolean isValidJson(LPJsonModel model) {
    JsonElement value = model.data.get("value");
    return value != null && (!(value instanceof JsonPrimitive) || !TextUtils.isEmpty(value.getAsString()));
  }

  /**
   * Rebuilds the whitelist from the built-in list plus the configured keys, each stored with the
   * value "*". Keys are split on commas without trimming, so "a, b" yields "a" and " b".
   */
  private void makeCustomBroadcastList() {
    whiteList.clear();
    whiteList.addAll(LPBroadcastWhiteListUtil.getList());
    if (getLPSDKContext().getPartnerConfig() != null
        && getLPSDKContext().getPartnerConfig().customerBroadcast != null) {
      if (TextUtils.isEmpty(getLPSDKContext().getPartnerConfig().customerBroadcast.keys)) {
        return;
      }
      for (String key : getLPSDKContext().getPartnerConfig().customerBroadcast.keys.split(",")) {
        whiteList.add(new LPKVModel(key, "*"));
      }
    }
  }

  /**
   * First-phase cache requests. Dual-teacher rooms add the speech layout and chair keys. A fixed
   * set of state keys follows, then every whitelisted key, so makeCustomBroadcastList must run
   * first.
   */
  private void requestBroadcastCache() {
    if (getLPSDKContext().isDualTeacher()) {
      getLPSDKContext().getRoomServer().requestBroadcastCache("switch_speech_layout");
      getLPSDKContext().getRoomServer().requestBroadcastCache("set_speech_chair");
    }
    getLPSDKContext().getRoomServer().requestBroadcastCache("forbid_all_change");
    getLPSDKContext().getRoomServer().requestBroadcastCache("cloud_record");
    getLPSDKContext().getRoomServer().requestBroadcastCache("forbid_raise_hand_change");
    getLPSDKContext().getRoomServer().requestBroadcastCache("play_media");
    getLPSDKContext().getRoomServer().requestBroadcastCache("forbid_mic_change");
    getLPSDKContext().getRoomServer().requestBroadcastCache("answer_start");
    getLPSDKContext().getRoomServer().requestBroadcastCache("divide_group");
    getLPSDKContext().getRoomServer().requestBroadcastCache("room_layout");
    getLPSDKContext().getRoomServer().requestBroadcastCache("interaction");
    getLPSDKContext().getRoomServer().requestBroadcastCache("user_star_change");
    getLPSDKContext().getRoomServer().requestBroadcastCache("paint_color");
    getLPSDKContext().getRoomServer().requestBroadcastCache("web_page_info");
    getLPSDKContext().getRoomServer().requestBroadcastCache("allow_upload_homework");
    getLPSDKContext().getRoomServer().requestBroadcastCache("quiz_cache_list");
    getLPSDKContext().getRoomServer().requestBroadcastCache("is_student_can_change_ppt");
    getLPSDKContext().getRoomServer().requestBroadcastCache("admin_auth");
    getLPSDKContext().getRoomServer().requestBroadcastCache("bjy_timer_countdown");
    getLPSDKContext().getRoomServer().requestBroadcastCache("study_room_layout");
    getLPSDKContext().getRoomServer().requestBroadcastCache("switch_gallery_layout");
    getLPSDKContext().getRoomServer().requestBroadcastCache("main_screen_notice");
    for (LPKVModel kvModel : whiteList) {
      getLPSDKContext().getRoomServer().requestBroadcastCache(kvModel.key);
    }
  }

  /**
   * Second-phase cache requests for view state: cloud video, player and doc views, the PPT/video
   * switch, student video, H5 PPT auth, snippet and webpage views.
   */
  private void requestBroadcastCachePost() {
    getLPSDKContext().getRoomServer().requestBroadcastCache("play_cloud_video");
    getLPSDKContext().getRoomServer().requestBroadcastCache("player_view_update");
    getLPSDKContext().getRoomServer().requestBroadcastCache("doc_view_update");
    getLPSDKContext().getRoomServer().requestBroadcastCache("ppt_video_switch");
    getLPSDKContext().getRoomServer().requestBroadcastCache("disable_other_student_video");
    getLPSDKContext().getRoomServer().requestBroadcastCache("h5_ppt_auth_update");
    getLPSDKContext().getRoomServer().requestBroadcastCache("snippet_view_update");
    getLPSDKContext().getRoomServer().requestBroadcastCache("webpage_view_update");
  }

  /**
   * Builds the report from the context, the room and the current user; the user fields are left
   * unset when there is no current user.
   */
  private void requestSDKReport() {
    LPSDKReportModel reportModel = new LPSDKReportModel(getLPSDKContext().getContext());
    reportModel.sdkName = "BJLiveCore";
    reportModel.sdkVersion = "3.26.0";
    reportModel.partnerId = getLPSDKContext().getPartnerId();
    reportModel.roomId = String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    reportModel.roomType = getLPSDKContext().getRoomInfo().roomType.getType();
    reportModel.webrtcType = getLPSDKContext().getRoomInfo().webRTCType;
    LPUserModel currentUser = getLPSDKContext().getCurrentUser();
    if (currentUser != null) {
      reportModel.userId = currentUser.userId;
      reportModel.userNumber = currentUser.number;
      reportModel.userRole = currentUser.type.getType();
      reportModel.userGroup = currentUser.groupId;
    }
    String reportSDKUrl = getLPSDKContext().getPartnerConfig().reportSDKUrl;
    // Sent only when the configured URL starts with "http"; "/sdkreport" is appended. The result
    // is ignored and errors are printed.
    if (!TextUtils.isEmpty(reportSDKUrl) && (reportSDKUrl.startsWith("http") || reportSDKUrl.startsWith("https"))) {
      String url = reportSDKUrl + "/sdkreport";
      getLPSDKContext().getWebServer().requestSDKReport(url, reportModel).subscribe(result -> {
      }, Throwable::printStackTrace);
    }
  }

  /**
   * "h5_doc" always uses custom cast. Any other key uses it only when no custom broadcast keys are
   * configured, so configuring keys routes those keys through the normal broadcast path.
   */
  private boolean shouldUseCustomCast(String key) {
    String customBroadcast = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? ""
        : getLPSDKContext().getPartnerConfig().customerBroadcast.keys;
    if (key.equals("h5_doc")) {
      return true;
    }
    return TextUtils.isEmpty(customBroadcast);
  }

  /**
   * Timers are disposed before the subjects complete, so no expiry event can be pushed into a
   * completed subject.
   */
  private void unSubscribeObservers() {
    LPRxUtils.dispose(subscriptionOfForbidChatTimer);
    LPRxUtils.dispose(disposableOfCloudRecordProcess);
    LPRxUtils.dispose(subscriptionOfSuperGroupForbidChatTimer);
    LPRxUtils.dispose(subscriptionOfGroupForbidChatTimer);
    LPRxUtils.dispose(subscriptionOfAwardCacheTimer);
    LPRxUtils.dispose(disposeOfAutoCloudRecordOnStartTime);
    publishSubjectUserOut.onComplete();
    publishSubjectUserIn.onComplete();
    publishSubjectAnnouncement.onComplete();
    publishSubjectPersonalSeek.onComplete();
    publishSubjectForbidChatUser.onComplete();
    publishSubjectForbidChatSelf.onComplete();
    publishSubjectForBroadcastRev.onComplete();
    publishSubjectForBroadcastCacheRev.onComplete();
    publishSubjectClassStart.onComplete();
    publishSubjectClassEnd.onComplete();
    publishSubjectDebug.onComplete();
    publishSubjectOfKickOut.onComplete();
    publishSubjectOfLoginConflict.onComplete();
    publishSubjectOfPlayMedia.onComplete();
    publishSubjectOfShareDesktop.onComplete();
    publishSubjectOfSpeakInvite.onComplete();
    publishSubjectClassSwitch.onComplete();
    publishSubjectClassSwitchState.onComplete();
    publishSubjectOfAnswerStart.onComplete();
    publishSubjectOfAnswerEnd.onComplete();
    publishSubjectTimerStart.onComplete();
    publishSubjectTimerRevoke.onComplete();
    publishSubjectBJTimer.onComplete();
    subjectPPTSwitch.onComplete();
    publishSubjectComponentDestroy.onComplete();
    publishSubjectAnswerStart.onComplete();
    publishSubjectAnswerEnd.onComplete();
    publishSubjectAnswerUpdate.onComplete();
    publishSubjectAnswerPullRes.onComplete();
    publishSubjectAnswerRankRes.onComplete();
    publishSubjectGetForbidList.onComplete();
    publishSubjectBlockedUser.onComplete();
    publishSubjectOfDocViewUpdate.onComplete();
    publishSubjectOfH5DocViewUpdate.onComplete();
    publishSubjectOfAward.onComplete();
    dualTeacherInteractionEffect.onComplete();
    publishSubjectQuickMute.onComplete();
    publishSubjectOfDualTeacherInteraction.onComplete();
    publishSubjectOfQuestionQueue.onComplete();
    publishSubjectOfQuestionPub.onComplete();
    publishSubjectOfRealStartTime.onComplete();
    if (publishSubjectOfQuestionForbidStatus != null) {
      publishSubjectOfQuestionForbidStatus.onComplete();
    }
    if (publishSubjectOfCloudRecordProcess != null) {
      publishSubjectOfCloudRecordProcess.onComplete();
    }
    publishSubjectOfRedPacketFinish.onComplete();
    publishSubjectOfRedPacketRankList.onComplete();
    // Disposes the courseware requests started by media_doc_update broadcasts.
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
    publishSubjectOfSnippetViewUpdate.onComplete();
    publishSubjectOfSnippetViewUpdateCache.onComplete();
    publishSubjectOfForbidAllChat.onComplete();
    subjectOfGroupAward.onComplete();
    subjectOfGroupInfoAward.onComplete();
    publishSubjectOfH5PPTAuth.onComplete();
    publishSubjectOfSellUpdateProduct.onComplete();
    subjectOfStudyRoomMode.onComplete();
    subjectOfStudyRoomGroup.onComplete();
    subjectOfStudyTimeRankList.onComplete();
    subjectOfStudyActiveUserStatus.onComplete();
    publishSubjectOfSwitchGalleryLayout.onComplete();
    publishSubjectOfSwitchSpeechLayout.onComplete();
    publishSubjectOfSetSpeechChair.onComplete();
    subjectOfTutorAnswer.onComplete();
    publishSubjectOfMainScreenNotice.onComplete();
    subjectAdminAuth.onComplete();
    subjectOfWarmingUpVideo.onComplete();
    subjectOfTerminateExtraStream.onComplete();
    publishSubjectOfBroadcastEnable.onComplete();
    subjectOfWebpageUpdate.onComplete();
    subjectOfMixScreenChange.onComplete();
    publishSubjectOfTurntable.onComplete();
    subjectOfPKStatus.onComplete();
    subjectOfBranchHallInfoList.onComplete();
  }

  /**
   * If the start time has passed, recording is requested now. Otherwise a timer waits the
   * difference; for a start ten minutes ahead, that is 600000 ms. A cloud_record broadcast
   * reporting recording cancels the wait.
   */
  public void autoCloudRecordOnStartTime() {
    if (getLPSDKContext().getRoomInfo().startTimets <= System.currentTimeMillis()) {
      autoRequestCloudRecord();
    } else {
      disposeOfAutoCloudRecordOnStartTime = Observable.timer(getLPSDKContext().getRoomInfo().startTimets
          - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(aLong -> autoRequestCloudRecord());
    }
  }

  /**
   * Requests recording only when it is already recording, the room auto-starts cloud recording, or
   * secret cloud recording is on. The user must also be the presenter and canCloudRecord must
   * hold.
   */
  public void autoRequestCloudRecord() {
    if ((isCloudRecording || getLPSDKContext().getRoomInfo().autoStartCloudRecord == 1
        || getLPSDKContext().getPartnerConfig().useSecretCloudRecord) && getLPSDKContext().isPresenter()
        && canCloudRecord()) {
      requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
    }
  }

  /**
   * Requires cloud record type 1 and excludes study rooms, where classSubType is 1.
   */
  public boolean canCloudRecord() {
    return getLPSDKContext().getPartnerConfig().cloudRecordType == 1
        && getLPSDKContext().getRoomInfo().classSubType != 1;
  }

  /**
   * True only once the warm-up video response has arrived with a non-empty list.
   */
  public boolean enableWarmingUpVideo() {
    return getLPWarmingUpVideoModel() != null && getLPWarmingUpVideoModel().list != null
        && !getLPWarmingUpVideoModel().list.isEmpty();
  }

  /**
   * Returns an empty permission model rather than null when no admin auth has been received.
   */
  public LPAdminAuthModel getAdminAuth() {
    return subjectAdminAuth.getValue() == null ? new LPAdminAuthModel() : subjectAdminAuth.getValue();
  }

  public LPAllowUploadHomeworkModel getAllowUpload() {
    return allowUploadHomeworkSubject.getParameter();
  }

  public Map<String, String> getAuthPaintColor() {
    return authPaintColorSubscribe.getParameter();
  }

  /**
   * Returns the live map that the award handlers mutate, not a copy.
   */
  public Map<Integer, Integer> getAwardGroupMap() {
    return awardGroupMap;
  }

  public LPRoomRollCallResultModel getCacheRollCallResult() {
    return subjectOfRollCallResult.getParameter();
  }

  public LPCloudRecordModel.LPRecordValueModel getCloudRecordStatus() {
    return cloudRecordSubscribe.getParameter();
  }

  public LPDebugViewModel getDebugViewModel() {
    return debugViewModel;
  }

  public LPDisableOtherStuVideoModel getDisableOtherStudentVideo() {
    return disableOtherStudentVideo.getParameter();
  }

  public Observable<LPDualTeacherStarChangeModel> getDualTeacherInteraction() {
    return publishSubjectOfDualTeacherInteraction;
  }

  public boolean getForbidAllAudioStatus() {
    return forbidAllAudioSubscribe.getParameter();
  }

  /**
   * TYPE_GROUP for a user in a nonzero group reports forbidden if either the group or the
   * room-wide flag is set. Every other case reports only the room-wide flag.
   */
  public boolean getForbidAllStatus(LPConstants.LPForbidChatType type) {
    if (type == LPConstants.LPForbidChatType.TYPE_GROUP && getLPSDKContext().getGroupId() != 0) {
      return isGroupForbidChat || isSuperGroupForbidChat;
    }
    return isSuperGroupForbidChat;
  }

  public boolean getForbidRaiseHandStatus() {
    return forbidRaiseHandSubscribe.getParameter();
  }

  public boolean getForbidStudentSwitchPPTState() {
    return forbidOfStudentSwitchPPT.getParameter();
  }

  public LPQuizCacheModel getLPQuizCacheModel() {
    return lpQuizCacheModelLPKVOSubject.getParameter();
  }

  public LPWarmingUpVideoModel getLPWarmingUpVideoModel() {
    return subjectOfWarmingUpVideo.getValue();
  }

  public List<LPMediaCoursewareModel> getMediaCoursewareList() {
    return kvoOfMediaCourseware.getParameter() == null ? new ArrayList<>() : kvoOfMediaCourseware.getParameter();
  }

  public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
    return subjectAdminAuth;
  }

  public Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUpload() {
    return allowUploadHomeworkSubject.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
    return publishSubjectAnswerEnd;
  }

  public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
    // The audition check runs per event at delivery time, not when subscribing.
    return publishSubjectAnswerPullRes.filter(map -> !getLPSDKContext().isAudition());
  }

  public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
    return publishSubjectAnswerRankRes;
  }

  public Observable<LPAnswerModel> getObservableOfAnswerStart() {
    return publishSubjectAnswerStart;
  }

  public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
    return publishSubjectAnswerUpdate;
  }

  public Observable<Map<String, String>> getObservableOfAuthPaintColor() {
    return authPaintColorSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public PublishSubject<LPBJTimerModel> getObservableOfBJTimer() {
    return publishSubjectBJTimer;
  }

  public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
    return publishSubjectBlockedUser;
  }

  public BehaviorSubject<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList() {
    return subjectOfBranchHallInfoList;
  }

  public Observable<Boolean> getObservableOfBroadcastEnable() {
    return publishSubjectOfBroadcastEnable;
  }

  public Observable<LPCloudRecordModel.LPRecordValueModel> getObservableOfCloudRecordStatus2() {
    return cloudRecordSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
    return subjectOfLotteryModelStart;
  }

  public PublishSubject<LPComponentDestroyModel> getObservableOfComponentDestroy() {
    return publishSubjectComponentDestroy;
  }

  public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo() {
    return disableOtherStudentVideo.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPDivideGroupModel> getObservableOfDivideGroup() {
    return divideGroupSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPDualTeacherInteractionModel> getObservableOfDualTeacherInteractionEffect() {
    return dualTeacherInteractionEffect;
  }

  public Observable<Boolean> getObservableOfEnableWarmingUpVideo() {
    // The behavior subject replays its last list, filtered to a non-empty list before class
    // starts. Each emission is therefore true, and nothing is emitted otherwise.
    return subjectOfWarmingUpVideo.filter(model -> enableWarmingUpVideo() && !isClassStarted)
        .map(model -> enableWarmingUpVideo());
  }

  public Observable<Boolean> getObservableOfForbidAllAudioSubscribe() {
    return forbidAllAudioSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
    return publishSubjectOfForbidAllChat;
  }

  public Observable<Boolean> getObservableOfForbidRaiseHand() {
    return forbidRaiseHandSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() {
    return forbidOfStudentSwitchPPT.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
    // ofType keeps the result typed as Observable and hides the subject from callers.
    return subjectOfGroupAward.ofType(LPGroupAwardModel.class);
  }

  public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
    return subjectOfGroupInfoAward.ofType(LPGroupInfoAwardModel.class);
  }

  public BehaviorSubject<Boolean> getObservableOfH5PPTAuth() {
    return publishSubjectOfH5PPTAuth;
  }

  public Observable<LPError> getObservableOfKickOut() {
    return publishSubjectOfKickOut;
  }

  public Observable<LPQuizCacheModel> getObservableOfLPQuizCacheModel() {
    return lpQuizCacheModelLPKVOSubject.newObservableOfParameterChanged().toObservable();
  }

  public Observable<List<LPMainScreenNoticeModel>> getObservableOfMainScreenNotice() {
    return publishSubjectOfMainScreenNotice;
  }

  public Observable<List<LPMediaCoursewareModel>> getObservableOfMediaCoursewareList() {
    return kvoOfMediaCourseware.newObservableOfParameterChanged().toObservable();
  }

  public Observable<String> getObservableOfMessageContent() {
    return messageContent.newObservableOfParameterChanged().toObservable();
  }

  public BehaviorSubject<Boolean> getObservableOfMixScreenChange() {
    return subjectOfMixScreenChange;
  }

  public Observable<LPMessageModel> getObservableOfNewMessage() {
    return mNewMessage.newObservableOfParameterChanged().toObservable();
  }

  public BehaviorSubject<LPPKStatusModel> getObservableOfPKStatus() {
    return subjectOfPKStatus;
  }

  public Observable<LPConstants.LPPPTShowWay> getObservableOfPPTShowWay() {
    return pptShowWay.newObservableOfParameterChanged().toObservable();
  }

  public Observable<Boolean> getObservableOfPPTSwitch() {
    return subjectPPTSwitch;
  }

  public Observable<String> getObservableOfPageInfo() {
    return pageInfo.newObservableOfParameterChanged().toObservable();
  }

  public PublishSubject<LPPlayCloudVideoModel> getObservableOfPlayCloudVideo() {
    return publishSubjectOfPlayCloudVideo;
  }

  public Observable<Boolean> getObservableOfPlayMedia() {
    return publishSubjectOfPlayMedia;
  }

  public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
    return playerViewUpdateSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPQuestionPubModel> getObservableOfQuestionPublish() {
    return publishSubjectOfQuestionPub;
  }

  public Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue() {
    return publishSubjectOfQuestionQueue;
  }

  public Observable<Boolean> getObservableOfQuickMute() {
    return publishSubjectQuickMute;
  }

  public Observable<LPJsonModel> getObservableOfQuizRes() {
    return publishSubjectQuizRes;
  }

  public Observable<LPRedPacketModel> getObservableOfRedPacket() {
    return kvoOfRedPacket.newObservableOfParameterChanged().toObservable()
        .filter(model -> !getLPSDKContext().isAudition());
  }

  public Observable<String> getObservableOfRedPacketFinish() {
    return publishSubjectOfRedPacketFinish.filter(s -> !getLPSDKContext().isAudition());
  }

  public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
    return publishSubjectOfRedPacketRankList.filter(list -> !getLPSDKContext().isAudition());
  }

  public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
    return subjectOfRollCallResult.newObservableOfParameterChanged().toObservable();
  }

  public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
    return roomLayoutSwitchSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public PublishSubject<Boolean> getObservableOfScreenStop() {
    return publishSubjectOfScreenStop;
  }

  public PublishSubject<Boolean> getObservableOfSellUpdate() {
    return publishSubjectOfSellUpdateProduct;
  }

  public Observable<String> getObservableOfSetSpeechChair() {
    return publishSubjectOfSetSpeechChair;
  }

  public Observable<Boolean> getObservableOfShareDesktop() {
    return publishSubjectOfShareDesktop;
  }

  public Observable<Integer> getObservableOfSwitchGalleyLayout() {
    return publishSubjectOfSwitchGalleryLayout;
  }

  public Observable<Boolean> getObservableOfSwitchSpeechLayout() {
    return publishSubjectOfSwitchSpeechLayout;
  }

  public Observable<String> getObservableOfTerminateExtraStream() {
    return subjectOfTerminateExtraStream;
  }

  public PublishSubject<LPDataUserModel> getObservableOfTimerRevoke() {
    return publishSubjectTimerRevoke;
  }

  public PublishSubject<LPTimerModel> getObservableOfTimerStart() {
    return publishSubjectTimerStart;
  }

  public Observable<LPTurntableModel> getObservableOfTurntable() {
    return publishSubjectOfTurntable;
  }

  public Observable<LPWarmingUpVideoModel> getObservableOfWarmingUpVideo() {
    return subjectOfWarmingUpVideo;
  }

  public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
    return webPageInfoSubscribe.newObservableOfParameterChanged().toObservable();
  }

  public LPPlayerViewUpdateModel getPlayerViewUpdate() {
    return playerViewUpdateSubscribe.getParameter();
  }

  public BehaviorSubject<IAnnouncementModel> getPublishSubjectAnnouncement() {
    return publishSubjectAnnouncement;
  }

  public PublishSubject<Integer> getPublishSubjectClassEnd() {
    return publishSubjectClassEnd;
  }

  public PublishSubject<Integer> getPublishSubjectClassStart() {
    return publishSubjectClassStart;
  }

  public PublishSubject<Integer> getPublishSubjectClassSwitch() {
    return publishSubjectClassSwitch;
  }

  public PublishSubject<Integer> getPublishSubjectClassSwitchState() {
    return publishSubjectClassSwitchState;
  }

  public PublishSubject<LPResRoomDebugModel> getPublishSubjectDebug() {
    return publishSubjectDebug;
  }

  public PublishSubject<LPKVModel> getPublishSubjectForBroadcastCacheRev() {
    return publishSubjectForBroadcastCacheRev;
  }

  public PublishSubject<LPKVModel> getPublishSubjectForBroadcastRev() {
    return publishSubjectForBroadcastRev;
  }

  public ReplaySubject<Boolean> getPublishSubjectForbidChatSelf() {
    return publishSubjectForbidChatSelf;
  }

  public PublishSubject<LPRoomForbidChatModel> getPublishSubjectForbidChatUser() {
    return publishSubjectForbidChatUser;
  }

  public PublishSubject<LPResRoomForbidListModel> getPublishSubjectForbidList() {
    return publishSubjectGetForbidList;
  }

  public PublishSubject<LPAnswerEndModel> getPublishSubjectOfAnswerEnd() {
    return publishSubjectOfAnswerEnd;
  }

  public PublishSubject<LPAnswerModel> getPublishSubjectOfAnswerStart() {
    return publishSubjectOfAnswerStart;
  }

  public ReplaySubject<LPInteractionAwardModel> getPublishSubjectOfAward() {
    return publishSubjectOfAward;
  }

  public PublishSubject<String> getPublishSubjectOfDebugVideo() {
    // Valid only after onRoomLaunchSuccess has created the debug view model; before that,
    // debugViewModel is null.
    return debugViewModel.getPublishSubjectOfDebugVideo();
  }

  public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfDocViewUpdate() {
    return publishSubjectOfDocViewUpdate;
  }

  public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfH5DocViewUpdate() {
    return publishSubjectOfH5DocViewUpdate;
  }

  public PublishSubject<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
    return publishSubjectOfLoginConflict;
  }

  public Observable<Long> getPublishSubjectOfRealStartTime() {
    return publishSubjectOfRealStartTime;
  }

  public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdate() {
    return publishSubjectOfSnippetViewUpdate;
  }

  public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdateCache() {
    return publishSubjectOfSnippetViewUpdateCache;
  }

  public Observable<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
    return publishSubjectOfSpeakInvite;
  }

  public PublishSubject<LPResRoomUserInModel> getPublishSubjectUserIn() {
    return publishSubjectUserIn;
  }

  public PublishSubject<LPResRoomUserOutModel> getPublishSubjectUserOut() {
    return publishSubjectUserOut;
  }

  public Observable<Boolean> getQuestionForbidStatus() {
    // A ReplaySubject, so a new observer receives every forbid status recorded since creation,
    // ending with the current one.
    return publishSubjectOfQuestionForbidStatus;
  }

  public LPRedPacketModel getRedPacket() {
    return kvoOfRedPacket.getParameter();
  }

  public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
    return roomLayoutSwitchSubscribe.getParameter();
  }

  public LPKVOSubject<String> getSubjectObjectOfPresenter() {
    return subjectObjectOfPresenter;
  }

  public BehaviorSubject<List<LPStudyUserStatus>> getSubjectOfStudyActiveUserStatus() {
    return subjectOfStudyActiveUserStatus;
  }

  public BehaviorSubject<List<LPStudyRoomTutorModel>> getSubjectOfStudyRoomGroup() {
    return subjectOfStudyRoomGroup;
  }

  public BehaviorSubject<LPConstants.StudyRoomMode> getSubjectOfStudyRoomSwitch() {
    return subjectOfStudyRoomMode;
  }

  public BehaviorSubject<List<LPStudyUserStatus>> getSubjectOfStudyTimeRankList() {
    return subjectOfStudyTimeRankList;
  }

  public PublishSubject<LPStudyRoomTutorAnswerModel> getSubjectOfTutorAnswer() {
    return subjectOfTutorAnswer;
  }

  public BehaviorSubject<LPDocViewUpdateModel> getSubjectOfWebpageUpdate() {
    return subjectOfWebpageUpdate;
  }

  public LPInteractionAwardModel getSubjectValueOfAward() {
    // The last award replayed so far, or null when none has arrived.
    return publishSubjectOfAward.getValue();
  }

  public LPWebPageInfoModel getWebPageInfo() {
    return webPageInfoSubscribe.getParameter();
  }

  public boolean isClassStarted() {
    return isClassStarted;
  }

  public boolean isForbidAll() {
    return isForbidAll;
  }

  public boolean isForbidMe() {
    return isForbidMe;
  }

  public boolean isNetworkConnected() {
    return isNetworkConnected.get();
  }

  public boolean isVideoInMain() {
    // No switch value yet means the document, not the video, is treated as the main view.
    if (subjectPPTSwitch.getValue() == null) {
      return false;
    }
    return subjectPPTSwitch.getValue();
  }

  /**
   * Sends an empty object that is not persisted. Each receiver stamps its own end time when the
   * message arrives.
   */
  public void requestAnswerSheetEnd() {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(new Object());
      getLPSDKContext().getRoomServer().requestBroadcastSend("answer_end", jsonObject, false, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  public void requestAnswerSheetStart(LPAnswerSheetModel answerSheetModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(answerSheetModel);
      getLPSDKContext().getRoomServer().requestBroadcastSend("answer_start", jsonObject, false, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Persisted, so the color map reaches late joiners through the paint_color cache request.
   */
  public void requestAuthPaintColor(Map<String, String> colorMap) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(colorMap);
      getLPSDKContext().getRoomServer().requestBroadcastSend("paint_color", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  public void requestBJTimer(LPBJTimerModel timerModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(timerModel);
      getLPSDKContext().getRoomServer().requestBroadcastSend("bjy_timer_countdown", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Adds the WebRTC type and record signal from room info; non-teachers get error -13 with a
   * cloud-record hint.
   */
  public void requestCloudRecord(boolean start) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      Map<String, Object> params = new HashMap<>();
      params.put("webrtc_type", getLPSDKContext().getRoomInfo().webRTCType);
      params.put("record_signal", getLPSDKContext().getRoomInfo().recordSignal);
      getLPSDKContext().getRoomServer().requestRecordCourse(start, getLPSDKContext().getCurrentUser().type, params);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13, getResources()
          .getString(R.string.lp_recorder_hint,
              getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission),
              getResources().getString(R.string.lp_override_cloud_record))));
    }
  }

  /**
   * Returns the processing subject even when recording is not allowed, in which case nothing is
   * requested and no event follows. Outside NewSmallGroup rooms, cloud-record shapes are cleaned
   * first.
   */
  public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
    if (canCloudRecord()) {
      if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
        getLPSDKContext().getRoomServer()
            .requestCloudRecordShapeClean(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().userId);
      }
      getLPSDKContext().getRoomServer().requestCloudRecordStartProcessing();
    }
    return publishSubjectOfCloudRecordProcess;
  }

  public void requestComponentDestroy(LPConstants.ComponentType type) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      LPComponentDestroyModel.ValueBean valueBean = new LPComponentDestroyModel.ValueBean();
      valueBean.component = type.getComponentType();
      JsonObject jsonObject = LPJsonUtils.toJsonObject(valueBean);
      getLPSDKContext().getRoomServer().requestBroadcastSend("component_destroy", jsonObject, false, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Round-trips through a JSON string to get a JsonElement, then sends it persisted so late
   * joiners get the groups from the cache.
   */
  public void requestDivideGroup(LPDivideGroupModel divideGroupModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      String json = LPJsonUtils.gson.toJson(divideGroupModel);
      JsonElement jsonElement = LPJsonUtils.gson.fromJson(json, JsonElement.class);
      getLPSDKContext().getRoomServer().requestBroadcastSend("divide_group", jsonElement, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Sends the flag as a JSON boolean. The receiving handler reads the integer first and falls back
   * to a boolean, so both forms work.
   */
  public void requestForbidAllAudio(boolean forbid) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbid:" + forbid + "}");
      getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_mic_change", jsonElement, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13));
    }
  }

  /**
   * Room teachers also broadcast the room-wide flag as 1 or 0. Group teachers only send the forbid
   * to both servers for their group. Forbidding uses duration 86400, lifting uses -1.
   */
  public void requestForbidAllChat(boolean forbid) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbidAll:" + (forbid ? 1 : 0) + "}");
      getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_all_change", jsonElement, true, true);
      int duration = forbid ? 86400 : -1;
      getLPSDKContext().getRoomServer()
          .requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), duration);
      getLPSDKContext().getChatServer()
          .requestForbidAll(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(),
              getLPSDKContext().getGroupId(), duration);
    } else if (getLPSDKContext().isGroupTeacherOrAssistant()) {
      int duration = forbid ? 86400 : -1;
      getLPSDKContext().getRoomServer()
          .requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), duration);
      getLPSDKContext().getChatServer()
          .requestForbidAll(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(),
              getLPSDKContext().getGroupId(), duration);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13, getResources()
          .getString(R.string.lp_forbid_chat_hint,
              getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission))));
    }
  }

  /**
   * Allowed for room-level and group-level teachers or assistants; the reply arrives on the forbid
   * list subject.
   */
  public void requestForbidList() {
    if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    } else {
      getLPSDKContext().getRoomServer().requestForbidList();
    }
  }

  public void requestForbidRaiseHand(boolean forbid) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbid:" + (forbid ? 1 : 0) + "}");
      getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_raise_hand_change", jsonElement, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13));
    }
  }

  /**
   * Unlike most requests here, group teachers or assistants may also send this. It is sent as 1 or
   * 0 and persisted.
   */
  public void requestForbidStudentSwitchPPT(boolean forbid) {
    if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13));
    } else {
      JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbid:" + (forbid ? 1 : 0) + "}");
      getLPSDKContext().getRoomServer().requestBroadcastSend("is_student_can_change_ppt", jsonElement, true, true);
    }
  }

  public void requestH5PPTAuth(boolean canOperate) {
    if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    } else {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("can_operate", canOperate);
      getLPSDKContext().getRoomServer().requestBroadcastSend("h5_ppt_auth_update", jsonObject, true, true);
    }
  }

  /**
   * Only room teachers or assistants may kick; both block flags pass to the room server unchanged.
   */
  public void requestKickOutUser(String userId, boolean isBlock, boolean notBlock) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      getLPSDKContext().getRoomServer().requestKickOutUser(userId, isBlock, notBlock);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  public void requestOpenWebPage(LPWebPageInfoModel webPageInfoModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(webPageInfoModel);
      getLPSDKContext().getRoomServer().requestBroadcastSend("web_page_info", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Persisted, so the cached ppt_video_switch reaches late joiners through
   * requestBroadcastCachePost.
   */
  public void requestPPTVideoSwitch(boolean isVideoInMain) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("isVideoInMain", isVideoInMain);
      getLPSDKContext().getRoomServer().requestBroadcastSend("ppt_video_switch", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  public void requestPlayerViewUpdate(LPPlayerViewUpdateModel playerViewUpdateModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(playerViewUpdateModel);
      getLPSDKContext().getRoomServer().requestBroadcastSend("player_view_update", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Not persisted, so users who join later do not receive the mute.
   */
  public void requestQuickMuteAllStudentMic(boolean mute) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("mute", mute);
      getLPSDKContext().getRoomServer().requestBroadcastSend("mute_all_mic", jsonObject, false, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Sent for any role without a rate check, and persisted.
   */
  public void requestRedPacket(LPRedPacketModel redPacketModel) {
    getLPSDKContext().getRoomServer()
        .requestBroadcastSend("interaction_red_packet", LPJsonUtils.toJsonObject(redPacketModel), true, true);
  }

  /**
   * The layout is sent as a bare number; receivers accept a number or a numeric string.
   */
  public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonPrimitive jsonPrimitive = new JsonPrimitive(mode.getLayoutMode());
      getLPSDKContext().getRoomServer().requestBroadcastSend("room_layout", jsonPrimitive, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * Sends the live revoke, then overwrites the cached timer with an empty object so late joiners
   * see no running timer.
   */
  public void requestTimerRevoke() {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(new Object());
      getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_revoke", jsonObject, false, true);
      getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_cache", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * The live start goes out without start_time. Only the persisted cache copy gets the sender's
   * current time, which the cache handler uses to subtract the elapsed seconds.
   */
  public void requestTimerStart(LPTimerModel timerModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(timerModel.value);
      getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_start", jsonObject, false, true);
      jsonObject.addProperty("start_time", System.currentTimeMillis());
      getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_cache", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  public void requestUpdateAllowUploadHomeWork(LPAllowUploadHomeworkModel homeworkModel) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      JsonObject jsonObject = LPJsonUtils.toJsonObject(homeworkModel);
      getLPSDKContext().getRoomServer().requestBroadcastSend("allow_upload_homework", jsonObject, true, true);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
          getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
    }
  }

  /**
   * The forbid check and the partner Q&A setting come first. When either blocks, the forbidden
   * error is returned, even if the cause is the config. Audition users get their own error only
   * after those pass.
   */
  public LPError sendQuestion(String content) {
    if (!isQuestionForbidStatus && getLPSDKContext().getPartnerConfig().enableLiveQuestionAnswer == 1) {
      if (getLPSDKContext().isAudition()) {
        return new LPError(-36, "试听不支持该功能");
      }
      getLPSDKContext().getRoomServer().requestQuestionSend(content);
      return null;
    }
    return new LPError(-36, "已被老师禁止提问");
  }

  /**
   * While everyone is forbidden, answering 1 lifts the user's own forbid and any other answer
   * keeps it. The answer is sent either way.
   */
  public void sendSpeakInviteRes(int response) {
    if (isForbidAll()) {
      setForbidMe(response != 1 && isForbidAll());
    }
    getLPSDKContext().getRoomServer().sendSpeakInviteRes(response);
  }

  public void setForbidMe(boolean isForbidMe) {
    this.isForbidMe = isForbidMe;
  }

  public void setOnRollCallListener(OnPhoneRollCallListener rollCallListener) {
    this.rollCallListener = rollCallListener;
  }

  /**
   * A null model returns false and sends nothing. Otherwise the chosen options go to the answer's
   * publisher with the time used, and true is returned.
   */
  public boolean submitAnswers(LPAnswerModel answerModel, long timeUsed) {
    if (answerModel == null) {
      return false;
    }
    LPReRoomAnswerSendModel sendModel = new LPReRoomAnswerSendModel();
    sendModel.commandType = "submit_answer";
    sendModel.toUserId = answerModel.userId;
    sendModel.answers = answerModel.options;
    sendModel.timeUsed = timeUsed;
    getLPSDKContext().getRoomServer()
        .sendAnswerResponse(sendModel, getLPSDKContext().getCurrentUser().getUserId(), sendModel.toUserId);
    return true;
  }

  /**
   * Recording sends no trigger; Stopped sends trigger "end", and any other status sends "pause".
   * Non-teachers get error -13 with a cloud-record hint.
   */
  public void requestCloudRecord(LPConstants.CloudRecordStatus status) {
    if (getLPSDKContext().isTeacherOrAssistant()) {
      Map<String, Object> params = new HashMap<>();
      params.put("webrtc_type", getLPSDKContext().getRoomInfo().webRTCType);
      params.put("record_signal", getLPSDKContext().getRoomInfo().recordSignal);
      if (status != LPConstants.CloudRecordStatus.Recording) {
        params.put("trigger", status == LPConstants.CloudRecordStatus.Stopped ? "end" : "pause");
      }
      getLPSDKContext().getRoomServer().requestRecordCourse(status, getLPSDKContext().getCurrentUser().type, params);
    } else {
      getLPSDKContext().getRoomErrorListener().onError(new LPError(-13, getResources()
          .getString(R.string.lp_recorder_hint,
              getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission),
              getResources().getString(R.string.lp_override_cloud_record))));
    }
  }
}
