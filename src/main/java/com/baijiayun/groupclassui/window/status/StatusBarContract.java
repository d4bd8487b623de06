/*
 * A view and presenter pair for the status bar. The presenter pushes the class name, the clock and
 * the link figures to the view. Each figure comes with a MediaNetworkQuality, and the worst level
 * is sent per side. The view calls the presenter for settings, help and exit.
 */
package com.baijiayun.groupclassui.window.status;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.context.LPConstants;

/**
 * The status bar: the class's title and clock, the link figures and the worst network level
 * (null: no figures of that side lately); settings, help and exit.
 */
public interface StatusBarContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showClassName(String name);

        void showClassTime(String time);

        /**
         * Each side's loss, video bitrate and audio bitrate arrive separately, each with its own
         * quality level.
         */
        void showUpLinkLossRate(double upLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showDownLinkLossRate(double downLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showUpVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showDownVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showUpAudioBitrate(double audioBitRate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void showDownAudioBitrate(double audioBitRate, LPConstants.MediaNetworkQuality mediaNetworkQuality);

        void updateWorstNetworkQuality(LPConstants.MediaNetworkQuality upWorstQuality, LPConstants.MediaNetworkQuality downWorstQuality);

        void showResetStatusBarText();
    }

    /**
     * Beyond BasePresenter, this presenter also exposes unSubscribe to the view.
     */
    interface Presenter extends BasePresenter {
        void unSubscribe();

        void setting();

        void help();

        void exit();
    }
}
