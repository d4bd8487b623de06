package com.baijiayun.liveuibase.widgets.setting;

import android_serialport_api.ConnectedDevice;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.LPRecorder;

import java.util.List;
import java.util.Set;

/**
 * The settings' rules and actions over the entered room (subscribe): its recorder (camera,
 * microphone, definition, links), player (links), speak queue (mirror modes) and room-wide
 * forbids. The local media, the pen's dialog and the speak-apply state go through the host:
 * override those hooks where the screen does more than the recorder.
 */
public class BaseSettingPresenter {

    /**
     * What the presenter needs of the settings view.
     */
    public interface SettingView {
        /**
         * The room's document view (null before the screen has made one).
         */
        PPTView getPPTView();
    }

    private final SettingView view;
    private LiveRoom liveRoom;

    public BaseSettingPresenter(SettingView view) {
        this.view = view;
    }

    public void subscribe(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    private LPRecorder recorder() {
        return liveRoom.getRecorder();
    }

    public boolean isClassStart() {
        return liveRoom.isClassStarted();
    }

    public boolean isTeacherOrAssistant() {
        return liveRoom.isTeacherOrAssistant();
    }

    public boolean isGroup() {
        return liveRoom.getCurrentUser().getGroup() != 0;
    }

    public LPConstants.LPRoomType getRoomType() {
        return liveRoom.getRoomType();
    }

    public LPConstants.TemplateType getTemplateType() {
        return liveRoom.getTemplateType();
    }

    public LPPartnerConfig getPartnerConfig() {
        return liveRoom.getPartnerConfig();
    }

    public int getWebrtcType() {
        return liveRoom.getRoomInfo().webRTCType;
    }

    public boolean isUseWebRTC() {
        return getWebrtcType() != 0;
    }

    /**
     * Whether the user's camera is replaced by another device (a phone as its camera).
     */
    public boolean isReplaceCamera() {
        return liveRoom.getSpeakQueueVM().isReplacedUser();
    }

    public boolean isStudentSpeakApply() {
        return false;
    }

    // camera

    public boolean isVideoAttached() {
        return recorder().isVideoAttached();
    }

    public void attachLocalVideo() {
        recorder().attachVideo();
    }

    public void detachLocalVideo() {
        recorder().detachVideo();
    }

    public void changeCamera() {
        if (isVideoAttached()) {
            detachLocalVideo();
        } else {
            attachLocalVideo();
        }
    }

    /**
     * True while the front camera is captured.
     */
    public boolean getCameraOrientation() {
        return recorder().getCameraOrientation();
    }

    public void switchCamera(boolean front) {
        if (recorder().getCameraOrientation() != front) {
            recorder().switchCamera();
        }
    }

    public LPConstants.LPResolutionType getVideoDefinition() {
        return recorder().getVideoDefinition();
    }

    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        return recorder().getMaxVideoDefinition();
    }

    /**
     * Captures at the definition; an error when it is above what the recorder offers.
     */
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        if (definition.ordinal() > getMaxVideoDefinition().ordinal()) {
            return new LPError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        recorder().setCaptureVideoDefinition(definition);
        return null;
    }

    public float getBeautyLevel() {
        return recorder().getBeautyLevel();
    }

    public void setBeautyLevel(float level) {
        recorder().setBeautyLevel(level);
    }

    public float getWhitenessLevel() {
        return recorder().getWhitenessLevel();
    }

    public void setWhitenessLevel(float level) {
        recorder().setWhitenessLevel(level);
    }

    // microphone

    public boolean isAudioAttached() {
        return recorder().isAudioAttached();
    }

    public void attachLocalAudio() {
        recorder().attachAudio();
    }

    public void changeMic() {
        if (isAudioAttached()) {
            recorder().detachAudio();
        } else {
            attachLocalAudio();
        }
    }

    // documents

    public boolean getStudentSwitchPPTState() {
        return liveRoom.getForbidStudentSwitchPPTState();
    }

    /**
     * Position 0 (on) lets students turn the pages; any other forbids it.
     */
    public void switchChangePPTEnable(int position) {
        liveRoom.requestForbidStudentSwitchPPT(position != 0);
    }

    public void setRemarksEnable(boolean enable) {
        PPTView pptView = view.getPPTView();
        if (pptView != null) {
            pptView.setRemarksEnable(enable);
        }
    }

    /**
     * Shows the document covering its view.
     */
    public void setPPTOverspread() {
        PPTView pptView = view.getPPTView();
        if (pptView != null) {
            pptView.setPPTShowWay(LPConstants.LPPPTShowWay.SHOW_COVERED);
        }
    }

    // the writing-board pen

    public List<LPBleDevice> getRecentBleDevices() {
        return liveRoom.getZXYBVM().getRecentBleDevices();
    }

    public ConnectedDevice getConnectedDevice() {
        return liveRoom.getZXYBVM().getConnectedDevice();
    }

    public void showBleDialog() {
    }

    // room control

    public boolean getForbidRaiseHandStatus() {
        return liveRoom.getForbidRaiseHandStatus();
    }

    public void switchForbidRaiseHand() {
        liveRoom.requestForbidRaiseHand(!getForbidRaiseHandStatus());
    }

    public boolean getForbidStatus(LPConstants.LPForbidChatType type) {
        return liveRoom.getForbidAllChatStatus(type);
    }

    /**
     * Forbids chat to all or lifts it; false when the user may not (not a teacher or assistant,
     * or a group's forbid while the whole room's is on).
     */
    public boolean switchForbidStatus() {
        if (!isTeacherOrAssistant() || (isGroup() && getForbidStatus(LPConstants.LPForbidChatType.TYPE_ALL))) {
            return false;
        }
        liveRoom.getChatVM().requestForbidAllChat(!getForbidStatus(LPConstants.LPForbidChatType.TYPE_GROUP));
        return true;
    }

    public boolean getForbidAllAudioStatus() {
        return liveRoom.getForbidAllAudioStatus();
    }

    public void switchForbidAllAudio(boolean forbid) {
        liveRoom.requestForbidAllAudio(forbid);
    }

    public Set<String> getHorizontalMirrorModeSet() {
        return liveRoom.getSpeakQueueVM().getHorizontalMirrorModeSet();
    }

    public Set<String> getVerticalMirrorModeSet() {
        return liveRoom.getSpeakQueueVM().getVerticalMirrorModeSet();
    }

    /**
     * Mirrors everyone's video left-right (or not), keeping the up-down mirror the user has.
     */
    public void switchAllHorizonMirrorMode(boolean on) {
        liveRoom.requestMirrorMode(on, isCurrentUserIn(getVerticalMirrorModeSet()));
    }

    /**
     * Mirrors everyone's video up-down (or not), keeping the left-right mirror the user has.
     */
    public void switchAllVerticalMirrorMode(boolean on) {
        liveRoom.requestMirrorMode(isCurrentUserIn(getHorizontalMirrorModeSet()), on);
    }

    /**
     * Whether the user numbers hold the current user's.
     */
    public boolean isCurrentUserIn(Set<String> userNumbers) {
        return userNumbers.contains(liveRoom.getCurrentUser().getNumber());
    }

    // links

    public LPConstants.LPLinkType getLinkType() {
        return recorder().getLinkType();
    }

    /**
     * The room's CDN lines: its media goes over RTC, which has none.
     */
    public int getCDNCount() {
        return 0;
    }

    /**
     * A CDN line is a TCP link.
     */
    public void setUpCDNLink(int index) {
        setUpLinkTCP();
    }

    public void setDownCDNLink(int index) {
        setDownLinkTCP();
    }

    public void setUpLinkTCP() {
        recorder().setLinkType(LPConstants.LPLinkType.TCP);
    }

    public void setUpLinkUDP() {
        recorder().setLinkType(LPConstants.LPLinkType.UDP);
    }

    public void setDownLinkTCP() {
        liveRoom.getPlayer().setLinkType(LPConstants.LPLinkType.TCP);
    }

    public void setDownLinkUDP() {
        liveRoom.getPlayer().setLinkType(LPConstants.LPLinkType.UDP);
    }
}
