package com.baijiayun.groupclassui.model;

/**
 * What SbbCloseWindow carries: the small blackboard window to close (its id), the board page it
 * showed (a user number) and whether it was a board shown to everyone.
 */
public class SbbCloseWindowEvent {
    public final String id;
    public final String layer;
    public final boolean isPublishToAll;

    public SbbCloseWindowEvent(String id, String layer, boolean isPublishToAll) {
        this.id = id;
        this.layer = layer;
        this.isPublishToAll = isPublishToAll;
    }
}
