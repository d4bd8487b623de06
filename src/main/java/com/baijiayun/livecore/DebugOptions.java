/*
 * Mutable settings holder for debug mode that callers read and write through public fields. By
 * default debugging is off and the type is TYPE_DEBUG_START, while linkMode stays 0 and linkType
 * stays null until set.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;

public class DebugOptions {

    public String userId;
    public String sessionId;

    public enum DebugType {
        TYPE_DEBUG_START,
        TYPE_DEBUG_LINK_SWITCH,
        TYPE_DEBUG_AV_SWITCH,
        TYPE_DEBUG_SWITCH_UPLINK,
        TYPE_DEBUG_SWITCH_DOWNLINK,
        TYPE_DEBUG_SWITCH_UPLINK_WEBRTC,
        TYPE_DEBUG_SWITCH_DOWNLINK_WEBRTC,
        TYPE_DEBUG_AV_END;

        /**
         * Lists all eight constants in declaration order, the same order as values(). A fresh
         * array is built on each call, so a caller may change it without affecting later results.
         */
        public static DebugType[] getAllTypes() {
            return new DebugType[]{TYPE_DEBUG_START, TYPE_DEBUG_LINK_SWITCH, TYPE_DEBUG_AV_SWITCH, TYPE_DEBUG_SWITCH_UPLINK,
                    TYPE_DEBUG_SWITCH_DOWNLINK, TYPE_DEBUG_SWITCH_UPLINK_WEBRTC, TYPE_DEBUG_SWITCH_DOWNLINK_WEBRTC, TYPE_DEBUG_AV_END};
        }
    }

    /**
     * 默认不开启debug
     */
    public boolean isDebugEnabled = false;

    /**
     * 调试类型
     */
    public DebugType debugType = DebugType.TYPE_DEBUG_START;

    public boolean isSwitchEnabled = false;

    /**
     * 连麦模式
     */
    public int linkMode;

    /**
     * 连麦类型
     */
    public LPConstants.LPLinkType linkType;
}
