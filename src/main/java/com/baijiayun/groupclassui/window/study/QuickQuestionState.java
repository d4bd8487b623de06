package com.baijiayun.groupclassui.window.study;

/**
 * The quick question's state: written, being sent, sent and waiting, answered.
 */
public enum QuickQuestionState {
    Edit, Publishing, Published, Replyed
}
