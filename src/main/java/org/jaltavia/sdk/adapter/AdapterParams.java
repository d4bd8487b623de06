package org.jaltavia.sdk.adapter;

import android.content.Context;

import org.jaltavia.core.BrtcTypes;

/**
 * What a backend is made with and enters a room with: the room params, the app id and user signature in the
 * backend's terms, the channel key and call id of the session, the highest stream type it may send (0 big, 1 small,
 * 2 sub) and whether remote audio and video are received without asking.
 */
public class AdapterParams extends BrtcTypes.BrtcParams {
    public Context context;
    public int sdkAppId;
    public String userSig;
    public String channelKey;
    public String callId;
    public int maxStreamType = 2;
    public boolean autoRecvAudio = true;
    public boolean autoRecvVideo = true;

    public AdapterParams(Context context) {
        super(null, null, null, null);
        this.context = context;
    }

    /**
     * Takes over the room params for entering a room; the app id is sdkAppId when it is a number.
     */
    public void setRoomParams(BrtcTypes.BrtcParams params) {
        this.app = params.app;
        this.room = params.room;
        this.user = params.user;
        this.sign = params.sign;
        this.role = params.role;
        this.userSig = params.sign;
        try {
            this.sdkAppId = Integer.parseInt(params.app);
        } catch (NumberFormatException notNumeric) {
            this.sdkAppId = 0;
        }
    }
}
