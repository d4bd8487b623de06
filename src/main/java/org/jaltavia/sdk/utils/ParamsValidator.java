/*
 * Static checks the facade runs on its arguments: each returns 0 for a usable value or one of the
 * negative constants below, so a caller tests against 0 and can pass the code on.
 */
package org.jaltavia.sdk.utils;

import android.content.Context;

import org.jaltavia.core.BrtcTypes;

/**
 * The facade's argument checks: 0 when valid, else a negative code naming what is wrong.
 */
public class ParamsValidator {
    public static final int ERR_NULL_CONTEXT = -1;
    public static final int ERR_INVALID_USER_ID = -3319;
    public static final int ERR_INVALID_RENDER_PARAMS = -3321;
    public static final int ERR_INVALID_QOS_PARAMS = -3322;

    public static int checkParams(Context context) {
        return context == null ? ERR_NULL_CONTEXT : 0;
    }

    public static int checkUserId(String userId) {
        // An empty id is rejected like null, but an id of only spaces passes.
        return userId == null || userId.isEmpty() ? ERR_INVALID_USER_ID : 0;
    }

    public static int checkRenderParams(BrtcTypes.RenderParams params) {
        // All three fields must be set; any one null rejects the whole object.
        if (params == null || params.fillMode == null || params.rotation == null || params.mirrorType == null) {
            return ERR_INVALID_RENDER_PARAMS;
        }
        return 0;
    }

    public static int checkQosParams(BrtcTypes.QosParams params) {
        return params == null || params.qosPreference == null ? ERR_INVALID_QOS_PARAMS : 0;
    }
}
