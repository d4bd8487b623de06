package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

/**
 * The stages of a small blackboard window. The teacher's: choosing everyone or a few
 * (TEACHER_INIT), choosing the few (TEACHER_SELECT), preparing the board (TEACHER_TO_PUBLISH),
 * looking at the boards while students write (TEACHER_REVIEW), all taken back (ALL_COMMITTED), no
 * board left to look at (EMPTY). A student writing (STUDENT_WRITING); one board shown to
 * everyone (PUBLISH_TO_ALL).
 */
public enum SmallBlackboardStatus {
    TEACHER_INIT, TEACHER_SELECT, TEACHER_TO_PUBLISH, TEACHER_REVIEW, ALL_COMMITTED, PUBLISH_TO_ALL, STUDENT_WRITING, EMPTY
}
