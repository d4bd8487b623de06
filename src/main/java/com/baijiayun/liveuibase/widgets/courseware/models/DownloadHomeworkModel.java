/*
 * Holds one homework download: the homework, the local file it goes to, the latest progress and
 * the list row bound to it now. The row changes as the list recycles its views and may be null, so
 * callers must check it before updating it; progress starts at 0.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFileViewHolder;

import java.io.File;

/**
 * A homework file being downloaded to file, and the row showing it (none while it is scrolled away).
 */
public class DownloadHomeworkModel {
    private final LPHomeworkModel homeworkModel;
    private final File file;
    private BaseCourseWareFileViewHolder itemView;
    private float progress;

    public DownloadHomeworkModel(LPHomeworkModel homeworkModel, File file) {
        this.homeworkModel = homeworkModel;
        this.file = file;
    }

    public LPHomeworkModel getHomeworkModel() {
        return homeworkModel;
    }

    public File getFile() {
        return file;
    }

    public BaseCourseWareFileViewHolder getItemView() {
        return itemView;
    }

    public void setItemView(BaseCourseWareFileViewHolder itemView) {
        this.itemView = itemView;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
