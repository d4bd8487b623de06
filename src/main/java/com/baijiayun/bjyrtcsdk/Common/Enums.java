package com.baijiayun.bjyrtcsdk.Common;

/**
 * The peer-connection stack's kinds: session types, camera facing, log report types.
 */
public class Enums {
    public enum BJYSessionType {
        BJY_SESSION_TYPE_INITIAL,
        BJY_SESSION_TYPE_CAMERA,
        BJY_SESSION_TYPE_SCREEN
    }

    public enum CameraFacing {
        FRONT,
        BACK
    }

    public enum LogReportType {
        LOG_TYPE_STATIC,
        LOG_TYPE_DYNAMIC
    }
}
