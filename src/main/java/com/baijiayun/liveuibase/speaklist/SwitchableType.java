/*
 * Kinds of switchable item; addAction never moves a MainItem to SpeakList.
 */
package com.baijiayun.liveuibase.speaklist;

public enum SwitchableType {
    PPT, MainItem, SpeakItem
}
