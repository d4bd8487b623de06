package com.baijiayun.liveuibase.ascamera;

import com.baijiayun.livecore.context.LPError;

/**
 * The phone-camera screen as its error panel and loading window see it.
 */
public interface AsCameraListener {
    void reEnterRoom(boolean checkUnique, boolean isReEnter);

    void dismissErrorDlg();

    void showError(LPError lpError);

    boolean getShowTechSupport();

    void setShowTechSupport(boolean showTechSupport);

    String getErrorSuggestion();

    boolean isReconnect();
}
