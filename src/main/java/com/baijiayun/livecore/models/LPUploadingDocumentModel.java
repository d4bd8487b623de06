package com.baijiayun.livecore.models;

/**
 * A document on its way up to the room: the local file, whether it goes up as an animated PPT,
 * and the conversion error when there was one.
 */
public class LPUploadingDocumentModel {
    private final String filePath;
    private final boolean isAnim;
    private LPDocTranslateProgressModel errorModel;

    public LPUploadingDocumentModel(String filePath, boolean isAnim) {
        this.filePath = filePath;
        this.isAnim = isAnim;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPath() {
        return filePath;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public LPDocTranslateProgressModel getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(LPDocTranslateProgressModel errorModel) {
        this.errorModel = errorModel;
    }
}
