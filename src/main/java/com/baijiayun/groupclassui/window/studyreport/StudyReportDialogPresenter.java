/*
 * Carries out the study report dialog's actions. Closing publishes an event through the router.
 * Copying puts the link on the clipboard and shows a toast. Opening the link asks for confirmation
 * first, then launches a view intent. setRouter must come before closeStudyReportDialog or
 * getLiveRoom, since both read iRouter. destroy clears the view and router references.
 */
package com.baijiayun.groupclassui.window.studyreport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;

public class StudyReportDialogPresenter implements StudyReportDialogContract.Presenter {
    private StudyReportDialogContract.View view;
    CommonDialog openStudyReportDialog;
    private IRouter iRouter;

    private Context context;

    public StudyReportDialogPresenter(StudyReportDialogContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void closeStudyReportDialog() {
        // Nothing is dismissed here; true is published on the DismissStudyReportDialog subject,
        // and whoever subscribes does the dismissing.
        iRouter.getSubjectByKey(EventKey.DismissStudyReportDialog).onNext(true);
    }

    @Override
    public void copyStudyReportUrl(String studyReportUrl) {
        // Any exception thrown while copying is swallowed, for example a missing clipboard
        // service. In that case no toast appears and no error surfaces.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", studyReportUrl);
            clipboardManager.setPrimaryClip(clipData);
            ToastCompat.showToast(context, "复制成功",Toast.LENGTH_SHORT);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void destroy() {
        view = null;
        iRouter = null;
    }

    @Override
    public LiveRoom getLiveRoom() {
        return iRouter.getLiveRoom();
    }

    @Override
    public void openStudyReportBrowser(String studyReportUrl) {
        // Cancel only dismisses this confirmation dialog. Confirm parses the URL and starts an
        // ACTION_VIEW intent so another app can open it.
        openStudyReportDialog = new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(context.getString(R.string.bjy_group_open_study_report_by_browser))
                .setNegative(context.getResources().getText(R.string.bjysc_cancel).toString(), (dialog, which) -> {
                    dialog.dismiss();
                }).setPositive(context.getString(R.string.bjysc_confirm), (dialog, which) -> {
                    Uri uri=Uri.parse(studyReportUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    context.startActivity(intent);
                });
        openStudyReportDialog.show();
    }

    @Override
    public void setRouter(IRouter iRouter) {
        this.iRouter = iRouter;
    }

    @Override
    public void subscribe() {
    }
}
