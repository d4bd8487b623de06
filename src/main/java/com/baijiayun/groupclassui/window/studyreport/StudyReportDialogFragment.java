/*
 * Shows a centered, non-cancelable dialog with a study report link for the current room and user.
 * The link appears as clickable text, beside a copy button and a QR code, and each tap is passed
 * to the presenter. setPresenter must run before initView, because initUrl reads the room through
 * the cached liveRoom and every click handler calls presenter. onStart gives the window a themed
 * background. setWindowParams sizes it from the screen.
 */
package com.baijiayun.groupclassui.window.studyreport;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.util.Preconditions;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.zxing.ZxingUtils;

import org.jetbrains.annotations.NotNull;

public class StudyReportDialogFragment extends BaseDialogFragment implements StudyReportDialogContract.View {
    private QueryPlus queryPlus;
    public static final int HEIGHT_MARGIN_LANDSCAPE = 12;
    private StudyReportDialogContract.Presenter presenter;
    private LiveRoom liveRoom;
    public final static int WIDTH_DEFAULT = 540;

    public StudyReportDialogFragment() {
    }

    @Override
    protected int getLayout() {
        return R.layout.bjy_fragment_study_report;
    }

    @Override
    protected void initView(View rootView) {
        queryPlus = QueryPlus.with(rootView);
        // The text close control and the image close control both go through the same presenter
        // call, so this fragment never dismisses itself.
        queryPlus.id(R.id.bjy_group_close_study_report_text).clicked(v -> presenter.closeStudyReportDialog());
        queryPlus.id(R.id.bjy_group_close_study_report_image).clicked(v -> presenter.closeStudyReportDialog());
        initUrl();
    }
    public void initUrl(){

           // The URL is the web host chosen by the SDK deployment type, then a fixed path, then a
           // query string. For example, room 123 and user number 45 give
           // "<host>web/room/studyReport?room_id=123&user_number=45".
           String query = "?room_id=" + liveRoom.getRoomInfo().roomId + "&user_number=" + liveRoom.getCurrentUser().getNumber();
        final String studyReportUrl = LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()].concat("web/room/studyReport").concat(query);
        queryPlus.id(R.id.bjy_group_study_report_url)
                .clicked(v -> presenter.openStudyReportBrowser(studyReportUrl))
                .text(studyReportUrl);
        queryPlus.id(R.id.bjy_group_copy_study_report_url).clicked(v -> presenter.copyStudyReportUrl(studyReportUrl));
        // The same URL is drawn as a 150 by 150 QR bitmap, so scanning it and tapping the link
        // lead to the same address.
        queryPlus.id(R.id.bjy_group_study_report_qrcode).setBitmap(ZxingUtils.generateQRCodeBitmap(studyReportUrl, 150, 150));
    }


    @Override
    @NonNull
    @NotNull
    public Dialog onCreateDialog(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BJYGroupDialogStyle);
        Preconditions.checkNotNull(dialog.getWindow(), "dialog window 不能为null");
        // Outside taps do not dismiss the dialog, so the close controls are the way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Preconditions.checkNotNull(getDialog().getWindow(), "dialog window不能为null");

        getDialog().getWindow().setBackgroundDrawable(ThemeDataUtil.getCommonWindowBg(getContext()));
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams attributes) {
        attributes.windowAnimations = R.style.BJYGroupLiveBaseSendMsgDialogAnim;
        attributes.gravity = Gravity.CENTER;
        int screenHeightPixels = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight(getActivity());
        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(getContext());
        boolean smallScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL;

        attributes.width = DisplayUtils.dip2px(getContext(), WIDTH_DEFAULT);

        // The height is the smaller of the usable height (screen height minus status bar) and the
        // screen width, minus a 12dp margin. For example, 1080x1920 with a 60px status bar gives
        // min(1860, 1080) = 1080, minus 12dp.
        attributes.height = Math.min(screenHeightPixels, screenWidthPixels) - DisplayUtils.dip2px(getContext(), HEIGHT_MARGIN_LANDSCAPE);


    }

    @Override
    public void setPresenter(StudyReportDialogContract.Presenter presenter) {
        this.presenter = presenter;
        // liveRoom is cached here because initUrl reads it while the view is built.
        liveRoom = presenter.getLiveRoom();
    }
}
