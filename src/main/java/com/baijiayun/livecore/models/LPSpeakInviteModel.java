/*
 * An invite to speak: the target in to and an invite integer.
 */
package com.baijiayun.livecore.models;

public class LPSpeakInviteModel {
    public String to;
    public int invite;
}
