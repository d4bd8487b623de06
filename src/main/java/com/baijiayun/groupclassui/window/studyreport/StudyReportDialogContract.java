package com.baijiayun.groupclassui.window.studyreport;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.context.LiveRoom;

/**
 * The study report dialog (its link and QR code) and the presenter acting on its buttons.
 */
public interface StudyReportDialogContract {

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        LiveRoom getLiveRoom();

        void closeStudyReportDialog();

        void copyStudyReportUrl(String studyReportUrl);

        void openStudyReportBrowser(String studyReportUrl);
    }
}
