package com.baijiayun.groupclassui.window.bottommenu;

import com.baijiayun.livecore.models.LPCloudRecordModel;

/**
 * The room's cloud recording as the menu shows it.
 */
public enum CloudRecordStatus {
    Stopped, Recording, Paused;

    /**
     * The room's record status (0 stopped, 1 recording, 2 paused; anything else counts as stopped).
     */
    public static CloudRecordStatus getCloudRecordStatus(LPCloudRecordModel.LPRecordValueModel model) {
        if (model == null) {
            return Stopped;
        }
        switch (model.status) {
            case 1:
                return Recording;
            case 2:
                return Paused;
            default:
                return Stopped;
        }
    }
}
