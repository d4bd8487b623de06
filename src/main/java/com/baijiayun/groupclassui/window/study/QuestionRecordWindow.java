/*
 * Shows the study-room history of asked questions and their answers in a rounded window, one card
 * per question. The constructor inflates the layout, wires the close button and fills the
 * container with an empty placeholder, then subscribes to the room's question list. Each non-empty
 * list replaces the whole container with freshly built cards. A second subscription to tutor
 * answers restarts both subscriptions whenever an answer of type 1 arrives, and onDestroy disposes
 * whichever pair is live.
 */
package com.baijiayun.groupclassui.window.study;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.multiupload.MultiUploadWindow;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class QuestionRecordWindow extends InteractiveBaseWindow {

    /**
     * Subscription to the question list; it is replaced on every restart of the streams and
     * released in onDestroy.
     */
    private Disposable disposableOfQuestionList;
    /**
     * Subscription to tutor answers; it is replaced on every restart, including a restart
     * triggered from inside its own callback.
     */
    private Disposable disposableOfTutorAnswer;

    public QuestionRecordWindow(Context context) {
        super(context);
        initView();
    }

    @Override
    protected View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_question_record, null);
    }

    /**
     * Rebuilds the container from scratch: removeAllViews drops the empty placeholder or the
     * previous cards, so each call shows exactly the given list. Each entry becomes a vertical
     * rounded card holding two already-uploaded MultiUploadWindow views. The question, titled with
     * its creation time, sits above the answer, titled with the answering assistant's name.
     */
    private void addQuestionRecordViews(LinearLayout ll_container, List<LPStudyRoomQuestionModel> mList) {
        ll_container.removeAllViews();
        // One params object is shared by every card, giving each a 10dp horizontal and 8dp
        // vertical margin, converted to pixels for the device density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils.dip2px(context, 10);
        layoutParams.topMargin = layoutParams.bottomMargin = DisplayUtils.dip2px(context, 8);

        for (int i = 0; i < mList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LPStudyRoomQuestionModel lpStudyRoomQuestionModel = mList.get(i);
            MultiUploadWindow multiUploadWindow = new MultiUploadWindow(context);
            multiUploadWindow.setUploaded(true);
            multiUploadWindow.setTitle(context.getString(R.string.bjysc_study_room_question_time, lpStudyRoomQuestionModel.getCreateTime()));
            multiUploadWindow.setContent(lpStudyRoomQuestionModel.getQuestionContent());
            multiUploadWindow.setRemoteImgPaths(lpStudyRoomQuestionModel.getQuestionPic());
            multiUploadWindow.showTitle(true);

            MultiUploadWindow multiUploadWindow2 = new MultiUploadWindow(context);
            multiUploadWindow2.setUploaded(true);
            multiUploadWindow2.setTitle(context.getString(R.string.bjysc_study_room_question_answer, lpStudyRoomQuestionModel.getAnswerAssistantName()));
            multiUploadWindow2.setContent(lpStudyRoomQuestionModel.getAnswerContent());
            multiUploadWindow2.setRemoteImgPaths(lpStudyRoomQuestionModel.getAnswerPic());
            multiUploadWindow2.showTitle(true);
            // Only the first card's answer gets the title icon.
            if (i == 0) {
                multiUploadWindow2.showTitleIcon(true);
            }

            linearLayout.addView(multiUploadWindow.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(multiUploadWindow2.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            InteractiveUtils.setRoundCorner(linearLayout, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));

            ll_container.addView(linearLayout, layoutParams);
        }
    }

    private void initQuestionRecordViews() {
        LinearLayout ll_container = (LinearLayout) $.id(R.id.ll_container).view();
        // Disposing before re-subscribing means a restart triggered by a tutor answer never leaves
        // two list subscriptions live.
        LPRxUtils.dispose(disposableOfQuestionList);
        disposableOfQuestionList = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfQuestionAndAnswerList()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpStudyRoomQuestionModels -> !lpStudyRoomQuestionModels.isEmpty())
                .subscribe(lpStudyRoomQuestionModels -> addQuestionRecordViews(ll_container, lpStudyRoomQuestionModels), Throwable::printStackTrace);
        LPRxUtils.dispose(disposableOfTutorAnswer);
        disposableOfTutorAnswer = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorAnswer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyRoomTutorAnswerModel -> {
                    // An answer of type 1 restarts both subscriptions through this same method,
                    // including the one delivering this answer.
                    if (lpStudyRoomTutorAnswerModel.answerType == 1) {
                        initQuestionRecordViews();
                    }
                });
    }

    private void initView() {
        InteractiveUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        // The click does not remove the window itself; it only publishes Question_Record_Close on
        // the DisplayStudyQuestion subject.
        $.id(R.id.iv_close).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Close));

        View emptyView = View.inflate(context, R.layout.bjysc_layout_question_record_empty, null);
        LinearLayout ll_container = (LinearLayout) $.id(R.id.ll_container).view();
        // The placeholder stays visible until the first non-empty question list replaces it.
        ll_container.addView(emptyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        initQuestionRecordViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LPRxUtils.dispose(disposableOfQuestionList);
        LPRxUtils.dispose(disposableOfTutorAnswer);
    }
}
