/*
 * Carries one PK status value from the LPConstants.LPPKStatus enum.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPPKStatusModel {
    public LPConstants.LPPKStatus status;
}
