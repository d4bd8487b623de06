package com.baijiayun.groupclassui.window.study;

/**
 * What the router's DisplayStudyQuestion asks of the room screen: open or close the quick question
 * window or the question record.
 */
public enum DisplayStudyQuestion {
    Quick_Question_Open, Quick_Question_Close, Question_Record_Open, Question_Record_Close
}
