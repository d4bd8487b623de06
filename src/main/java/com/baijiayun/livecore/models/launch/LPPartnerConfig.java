/*
 * Partner-level room settings that Gson fills from the partner_config of the enter-room reply.
 * Most switches are public fields, some boolean and some int, so callers must know which int value
 * means on. Only disableRecordStatus and enableChatTranslation are private, and they are read
 * through methods that test for exactly 1. Keys absent from the JSON leave false, 0 or null, and
 * enum fields get null for names the enum does not know.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The partner's settings of the room.
 */
public class LPPartnerConfig {
    /**
     * Boolean switches take JSON true or false; a key absent from the reply leaves false.
     */
    @SerializedName("auto_cloud_record_on_start_time")
    public boolean autoCloudRecordOnStartTime;
    /**
     * Kept as an int code, so any value the server sends passes through unchanged.
     */
    @SerializedName("cloud_record_type")
    public int cloudRecordType;
    /**
     * Null when customer_broadcast is absent, so check before reading keys or maxLength.
     */
    @SerializedName("customer_broadcast")
    public LPCustomerBroadcast customerBroadcast;
    /**
     * Gson matches a TemplateType constant by its name or its own serialized name; an unknown
     * value gives null.
     */
    @SerializedName("template_name")
    public LPConstants.TemplateType templateName;
    /**
     * Int switch unlike the booleans nearby; callers compare it with the value that means on.
     */
    @SerializedName("live_student_disable_page_change_default")
    public int liveStudentDisablePageChangeDefault;
    @SerializedName("self_study_teach_quickly")
    public int selfStudyTeachQuickly;
    @SerializedName("live_room_broadcast")
    public boolean liveRoomBroadcast;
    @SerializedName("enable_live_sell_user_public_button")
    public boolean enableLiveSellUserPublicButton;
    @SerializedName("industry_type")
    public int industryType;
    @SerializedName("is_video_main")
    public int isVideoMain;
    /**
     * Report address string; null when the key is absent.
     */
    @SerializedName("report_sdkurl")
    public String reportSDKUrl;
    @SerializedName("use_secret_cloud_record")
    public boolean useSecretCloudRecord;
    @SerializedName("enable_live_question_answer")
    public int enableLiveQuestionAnswer;
    @SerializedName("enable_assistant_roll_call")
    public boolean enableAssistantRollCall;
    @SerializedName("default_translate_language")
    public String defaultTranslateLanguage;
    @SerializedName("default_translate_language_stu")
    public String defaultTranslateLanguageStu;
    @SerializedName("document_max_size")
    public int documentMaxSize;
    @SerializedName("enable_assistant_start_class")
    public int enableAssistantStartClass;
    @SerializedName("enable_erase_teacher_paint")
    public boolean enableEraseTeacherPaint;
    @SerializedName("enable_float_chat_panel")
    public boolean enableFloatChatPanel;
    @SerializedName("enable_forbid_raise_hand")
    public boolean enableForbidRaiseHand;
    @SerializedName("enable_operate_all_mic")
    public boolean enableOperateAllMic;
    @SerializedName("enable_room_chat_report")
    public boolean enableRoomChatReport;
    @SerializedName("enable_student_show_user_list")
    public boolean enableStudentShowUserList;
    @SerializedName("enable_switch_mirror_mode")
    public boolean enableSwitchMirrorMode;
    @SerializedName("enable_switch_room_layout")
    public boolean enableSwitchRoomLayout;
    @SerializedName("enable_tip_assistant_in_out_room")
    public boolean enableTipAssistantInOutRoom;
    @SerializedName("enable_use_home_work")
    public int enableUseHomeWork;
    /**
     * Page counts stay 0 when their keys are missing, here and for liveBlackboardPages.
     */
    @SerializedName("live1v1_blackboard_pages")
    public int live1v1BlackboardPages;
    /** One-on-one rooms: the chat is a panel fixed beside the board (no chat button). */
    @SerializedName("enable_fix_chat_panel_1v1")
    public boolean enableFixChatPanel1v1;
    @SerializedName("live_blackboard_pages")
    public int liveBlackboardPages;
    @SerializedName("live_painter_show_trace_before_draw")
    public boolean livePainterShowTraceBeforeDraw;
    @SerializedName("live_student_default_audio_on")
    public int liveStudentDefaultAudioOn;
    @SerializedName("packet_loss_duration")
    public int packetLossDuration;
    /**
     * Null when packet_loss_rate is absent; its level list may be null as well.
     */
    @SerializedName("packet_loss_rate")
    public LPPacketLossRate packetLossRate;
    /**
     * Only the key pptanimation_disable matters to Gson, not the capitalised field name.
     */
    @SerializedName("pptanimation_disable")
    public int PPTAnimationDisable;
    @SerializedName("enable_hide_other_student_video")
    public boolean enableHideOtherStudentVideo;
    @SerializedName("enable_red_packet")
    public int enableRedPacket;
    /** The names the room gives its teacher and assistants (empty: the usual ones). */
    @SerializedName("customize_teacher_label")
    public String customizeTeacherLabel;
    @SerializedName("customize_assistant_label")
    public String customizeAssistantLabel;
    @SerializedName("enable_close_old_presenter_media")
    public boolean enableCloseOldPresenterMedia;
    /** Whether a user may add a phone as the camera (the room shows its enter url as a QR code). */
    @SerializedName("enable_attach_phone_camera")
    public boolean enableAttachPhoneCamera;
    @SerializedName("enable_show_pptwith_assist_camera_on")
    public boolean enableShowPPTWithAssistCameraOn;
    @SerializedName("enable_use_answer")
    public boolean enableUseAnswer;
    @SerializedName("enable_use_race_answer")
    public boolean enableUseRaceAnswer;
    @SerializedName("enable_use_snippet")
    public boolean enableUseSnippet;
    @SerializedName("enable_use_timer")
    public boolean enableUseTimer;
    @SerializedName("enable_use_webpage")
    public boolean enableUseWebpage;
    @SerializedName("enable_video_preview_before_class")
    public boolean enableVideoPreviewBeforeClass;
    @SerializedName("live_enable_use_hand_writing_board")
    public boolean liveEnableUseHandWritingBoard;
    @SerializedName("enable_music_mode")
    public boolean enableMusicMode;
    /**
     * Null when the reply sets no custom exception message.
     */
    @SerializedName("customer_default_exception_message")
    public String customerDefaultExceptionMessage;
    /**
     * The highest capture definition the room allows; none when the reply names none.
     */
    @SerializedName("max_video_definition")
    public LPConstants.LPResolutionType maxVideoDefinition;

    /**
     * The awards a teacher may give a student (each offered when is_enable is 1).
     */
    @SerializedName("award_config")
    public LPAwardConfig[] awardConfig;

    /**
     * Private and read only through disableRecordStatus(), which tests for exactly 1: 1 gives
     * true, while 0, 2 or a missing key give false.
     */
    @SerializedName("disable_record_status")
    private int disableRecordStatus;
    /**
     * Same pattern: isEnableChatTranslation() is true only for 1.
     */
    @SerializedName("enable_chat_translation")
    private int enableChatTranslation;

    /**
     * A Java method may share its field's name; this one turns the int into a boolean.
     */
    public boolean disableRecordStatus() {
        return disableRecordStatus == 1;
    }

    public boolean isEnableChatTranslation() {
        return enableChatTranslation == 1;
    }

    /**
     * keys arrives as one comma-separated string, e.g. "a,b" for two keys, so callers split it;
     * maxLength is 0 when max_length is absent.
     */
    public static class LPCustomerBroadcast {
        /**
         * the allowed custom broadcast keys, comma-separated
         */
        public String keys;
        @SerializedName("max_length")
        public int maxLength;
    }

    /**
     * Integer levels kept in the order of the JSON array; null when the key is absent.
     */
    public static class LPPacketLossRate {
        @SerializedName("packet_loss_rate_level")
        public List<Integer> packetLossRateLevel;
    }
}
