package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * A file being uploaded from one tab, with how far it has got (and why it failed).
 */
public class UploadDocModel {
    private final LPUploadingDocumentModel uploadingModel;
    private final TabState tabState;
    private BaseUIConstant.FileUploadState nowState = BaseUIConstant.FileUploadState.Uploading;

    public UploadDocModel(LPUploadingDocumentModel uploadingModel, TabState tabState) {
        this.uploadingModel = uploadingModel;
        this.tabState = tabState;
    }

    public LPUploadingDocumentModel getUploadingModel() {
        return uploadingModel;
    }

    public TabState getTabState() {
        return tabState;
    }

    public String getPath() {
        return uploadingModel.getPath();
    }

    public boolean isAnim() {
        return uploadingModel.isAnim();
    }

    public BaseUIConstant.FileUploadState getNowState() {
        return nowState;
    }

    public LPDocTranslateProgressModel getErrorModel() {
        return uploadingModel.getErrorModel();
    }

    /**
     * Moves to state; a failure's reason (may be null) is kept with it.
     */
    public void updateState(BaseUIConstant.FileUploadState state, LPDocTranslateProgressModel errorModel) {
        nowState = state;
        if (errorModel != null) {
            uploadingModel.setErrorModel(errorModel);
        }
    }
}
