package com.baijiayun.livecore.models;

import java.util.List;

/**
 * The room's pinned chat messages (message_sticky), the latest last; none when nothing is pinned.
 */
public class LPMessageStickyModel {
    public List<LPMessageModel> messages;
}
