/*
 * Holds a single reward count integer from the server.
 */
package com.baijiayun.livecore.models.livereward;

public class LPRewardCountResponse {
    public int count;
}
