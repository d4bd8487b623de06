/*
 * Names the router's channels: windows send to and read the subject of a key (getSubjectByKey) or
 * keep an object under it (setObjectByKey). A key fixes no value type; each subscriber filters
 * with ofType or casts, so one key can carry several kinds of value. For example, DrawTextEnable
 * brings a toolbar View or a Boolean, and SbbAddWindow a submitted snippet or true.
 */
package com.baijiayun.groupclassui.global;

/**
 * The keys of the room screen's router: each names one value (a subject windows send to and read)
 * and one kept object (IRouter.setObjectByKey).
 */
public enum EventKey {
    Action2ShapeSelected, BgSingleTapConfirmed, BitmapShapeErase, BitmapShapeLayerSwitch, BitmapShapeScale,
    CachePaintColorMap, ChatMessageReceived, CheckSyncPreviewDoc, ClearEditText, CloseDialog, ClosePPTWindow,
    CloseVideoWindow, CoursewareManageEnable, CustomGraphWidthChange, DisPlayBleDialog, DismissStudyReportDialog,
    DisplayChat, DisplayEyeCare, DisplayFloatChat, DisplayImgPreview, DisplayStudyQuestion, DisplayUserList,
    DisplayWindowAllDissolve, DrawColorAllChange, DrawColorChange, DrawTextEnable, DrawTextSend,
    DrawTextSizeChange, DrawWidthChange, EditTextShape, ForbidHandsUp, FullScreenPPTWindow, FullScreenWidth,
    GraphDrawEnable, GraphEraseAll, GraphEraseMode, GraphMenuEnable, GraphSelectEraseMode,
    GroupDissolveAllEnable, GroupManageLayout, HelpWindow, HideOtherStudentVideo, IsChangedPaintColor,
    KickOutConfirm, LaserDrawEnable, LaserLayerFullScreen, LaserShowState, MaxScreenPPTWindow, MinimizeWindows,
    MoveVideoWindow, NetWorkLossRateNotify, NetworkTipsDialog, NewMsgCount, OpenBrowserWindow, PPTTabLayer,
    PPTWindowBringToFront, PPTWindowBringToFrontLocal, PPTWindows, ReminderBlackboardPage, ReminderErrorMessage,
    ReminderMessage, RemoveAllBlackboardVideoWindow, RemoveFullScreenWindow, ResetToolbarStatus, SbbAddWindow,
    SbbBringToFront, SbbCloseWindow, SbbRepositionWindow, SbbShowName, SbbShowToolBarWindow, SbbWindowCount,
    ScreenShare, SetFullScreenWindowOff, SetFullScreenWindowOn, SettingWindow, ShowBonusPointWindow,
    ShowMessageSendFragment, ShowQrCode, ShowRollCallDot, ShowVideoMenu, StickVideoWindow, StudyRankList,
    /**
     * StudyReEnterRoom carries the join code of the room to enter; GroupClassActivity restarts
     * itself with it, and an open StudyHangDialog ends on it.
     */
    StudyReEnterRoom, StudyRoomSwitch, StudyStatusForHelping, StudyStatusHangUp, StudyStatusTutor, ToolBox,
    ToolbarItemSelected, UpdatePPTView, VideoWindowToBlackboard, VideoWindowToBlackboardAndMax, ZXYBSoftKey,
        closeMediaPlayerWindow, openMediaPlayerWindow
}
