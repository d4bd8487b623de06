package com.baijiayun.livecore.context;

/**
 * The room context's class-switch state, kept by the context implementation: a teacher or
 * assistant of a room with sub-classes is "in class" or not; on a switch the context gets ready
 * to enter the other class.
 */
public interface LPSDKContextInternal extends LPSDKContext {

    boolean isInClass();

    void setInClass(boolean inClass);

    /**
     * Forgets whether the user is in class (a switch with no class type).
     */
    void clearInClass();

    /**
     * True when a switch to a class other than this room is to be ignored.
     */
    boolean isBoundToOwnClass();

    /**
     * Called before the room and chat servers are disconnected for a class switch.
     */
    void prepareClassSwitch();
}
