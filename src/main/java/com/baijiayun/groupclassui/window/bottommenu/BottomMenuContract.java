/*
 * A view and presenter pair for the room's menu. The presenter takes the user's taps (hand, mutes,
 * cloud recording, navigation, exit) and answers through the view's show methods. The view has one
 * show method per role (student, teacher, assistant). Its other methods mirror the room:
 * microphone and camera, hands, recording, layout, and the windows opened from the menu.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPCloudRecordModel;

/**
 * The room's menu (the bottom bar, or the left bar of the one-on-one template): microphone and
 * camera, raising a hand, forbidding hands-up, muting all, cloud recording, the layout, the user
 * list, chat, homework, bonus points and eye care.
 */
public interface BottomMenuContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showStudentView();

        void showTeacherView();

        void showAssistantView();

        void showMicStatus(boolean isOn);

        void showCameraStatus(boolean isOn);

        void showSpeakApplyNormal();

        void showSpeakApplyDisable();

        void showSpeakApplyCountDown(int leftTimeSec, int totalLength);

        void showForbidHandsUpStatus(boolean isForbid);

        void showHandsUpRemind(int count, String names);

        void hideHandsUpCount();

        void showMuteAllStateChange(boolean isMute);

        void showCloudRecordButton(boolean show);

        void showCloudRecordHint();

        void showCloudRecordRestartDialog();

        void showShortTermClassAlreadyHasPlayback();

        /**
         * The model maps to the menu's state through CloudRecordStatus.getCloudRecordStatus:
         * status 1 is recording, 2 is paused, and anything else, or a null model, is stopped.
         */
        void showRecordingStatus(LPCloudRecordModel.LPRecordValueModel model);

        void showGalleryModel(boolean isGalleryLayout);

        void showStudyGalleryModel(LPConstants.StudyRoomMode mode);

        void showUserListStatus(boolean isShowing);

        void showUserListWindowShowingStatus(boolean show);

        void showChatWindowShowingStatus(boolean show);

        void showFloatChatWindowShowingStatus(boolean show);

        void showChatWindowRedPoint(boolean show);

        void showBonusPointsAdd(Integer integer);
    }

    /**
     * As a BasePresenter it can go through InteractiveBaseWindow.setBasePresenter. That call sets
     * the router on it and subscribes it, and the window's onDestroy destroys it.
     */
    interface Presenter extends BasePresenter {
        void speakApply();

        void changeForbidHandsUpStatus();

        void quickMuteAllStudentMic(boolean isMuteAll);

        boolean showCloudRecord();

        /**
         * Always one of the three CloudRecordStatus values, so a caller can switch on it without a
         * null case.
         */
        CloudRecordStatus getCloudRecordStatus();

        void changeRecordStatus();

        void continueCloudRecord();

        void startNewCloudRecord();

        void pauseCloudRecord();

        void stopCloudRecord();

        void navigateToGalleryMode();

        void navigateToUserList();

        void navigateToChat();

        void navigateToHomework();

        void navigateToBonusPoints();

        void navigateToEyeCare(boolean isDisplay);

        boolean isMediaCoursewarePlaying();

        void exit();
    }
}
