package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

/**
 * The cloud record broadcast.
 */
public class LPCloudRecordModel {
    public static class LPRecordValueModel {
        /**
         * 0 stopped, 1 recording, 2 paused
         */
        public int status;
        /**
         * Who last changed the recording.
         */
        public LPConstants.LPUserType operator;

        public LPRecordValueModel() {
        }

        public LPRecordValueModel(boolean recording) {
            this.status = recording ? 1 : 0;
        }
    }
}
