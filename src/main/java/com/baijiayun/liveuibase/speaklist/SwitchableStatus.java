/*
 * Places a switchable item can be in; new items start at None.
 */
package com.baijiayun.liveuibase.speaklist;

public enum SwitchableStatus {
    None, MainVideo, SpeakList, MaxScreen
}
