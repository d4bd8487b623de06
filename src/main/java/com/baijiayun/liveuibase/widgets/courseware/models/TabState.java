package com.baijiayun.liveuibase.widgets.courseware.models;

/**
 * The courseware manager's tabs: the room's documents, the cloud files, the homework.
 */
public enum TabState {
    DocFile, CloudFile, HomeworkFile
}
