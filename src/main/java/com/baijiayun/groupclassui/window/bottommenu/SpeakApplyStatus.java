package com.baijiayun.groupclassui.window.bottommenu;

/**
 * A student's hand: down, raised (waiting for the teacher) or speaking.
 */
public enum SpeakApplyStatus {
    None, Applying, Speaking
}
