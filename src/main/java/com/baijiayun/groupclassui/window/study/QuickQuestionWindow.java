/*
 * Lets a student write one quick question with text and images, publish it, revoke it, and see
 * when a tutor has replied. A MultiUploadWindow holds the editor, and questionState drives which
 * buttons and tips changeState shows. The state moves Edit → Publishing → Published → Replyed, and
 * revoking goes back to Edit. The constructor asks the room for any unanswered question, and only
 * the first reply to such a request wires the click handlers and the tutor-answer subscription
 * through initView. After a submit, the state is read again from the room rather than set locally.
 */
package com.baijiayun.groupclassui.window.study;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.multiupload.IMultiUploadListener;
import com.baijiayun.groupclassui.window.multiupload.MultiUploadWindow;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class QuickQuestionWindow extends InteractiveBaseWindow {

    /**
     * Declared as the listener interface but built as a MultiUploadWindow in the constructor; it
     * is the editor for the question text and images.
     */
    private final IMultiUploadListener multiUploadWindow;
    private Disposable disposableOfSubmitQuestion;
    private Disposable disposableOfQuestion;
    private Disposable disposableOfTutorAnswer;
    private Disposable disposableOfRecallQuestion;
    /**
     * Guards initView so handlers and the tutor-answer subscription are set up once, on the first
     * state emission.
     */
    private boolean hasInit = false;
    private ObjectAnimator objectAnimator;
    /**
     * Starts as Edit but is replaced by whatever the first refreshQuestionState emission reports.
     */
    private QuickQuestionState questionState = QuickQuestionState.Edit;
    /**
     * Set from outside; decides whether a tutor answer updates the state locally or reads it again
     * from the room.
     */
    private boolean isShowing = true;

    public QuickQuestionWindow(Context context) {
        super(context);
        multiUploadWindow = new MultiUploadWindow(context);
        InteractiveUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        LinearLayout ll_container = (LinearLayout) $.id(R.id.ll_container).view();
        // The editor's view fills the container, since -1 is MATCH_PARENT for both width and
        // height.
        ll_container.addView(multiUploadWindow.getView(), -1, -1);
        refreshQuestionState();
    }

    @Override
    protected View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_quick_question, null);
    }

    /**
     * Maps the state to visible controls. Publishing has no case, so the controls keep their Edit
     * look while a submit is running.
     */
    private void changeState() {
        switch (questionState) {
            case Edit:
                $.id(R.id.tv_img_desc).visible();
                // In Edit, cancel closes the window; it is re-enabled here because Replyed
                // disables it.
                $.id(R.id.tv_cancel).visible().text(getString(R.string.bjysc_cancel)).enable(true);
                $.id(R.id.tv_publish).visible().text(getString(R.string.base_answer_publish));

                $.id(R.id.tv_question_replay_tip).gone();
                $.id(R.id.tv_question_record).gone();
                $.id(R.id.tv_question_wait_reply).gone();
                break;
            case Published:
                $.id(R.id.tv_img_desc).gone();
                $.id(R.id.tv_cancel).gone();
                // In Published, the publish button is relabelled as revoke; the click handler
                // checks questionState to choose recall over submit.
                $.id(R.id.tv_publish).visible().text(getString(R.string.bjysc_revoke));

                $.id(R.id.tv_question_replay_tip).gone();
                $.id(R.id.tv_question_wait_reply).text(getString(R.string.bjysc_study_room_question_published_please_wait)).visible();
                $.id(R.id.tv_question_record).gone();
                break;
            case Replyed:
                $.id(R.id.tv_img_desc).gone();
                // In Replyed, the cancel slot shows the revoke label but is disabled and publish
                // is hidden, so nothing can be revoked or resubmitted from here.
                $.id(R.id.tv_cancel).visible().text(getString(R.string.bjysc_revoke)).enable(false);
                $.id(R.id.tv_publish).gone();

                $.id(R.id.tv_question_wait_reply).gone();
                $.id(R.id.tv_question_replay_tip).text(getString(R.string.bjysc_study_room_question_replyed_please_check)).visible();
                $.id(R.id.tv_question_record).visible();
                break;
        }
    }

    private void initView() {
        // Close and cancel both only publish Quick_Question_Close; neither hides the view
        // directly.
        $.id(R.id.iv_close).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close));
        $.id(R.id.tv_cancel).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close));

        $.id(R.id.tv_publish).clicked(v -> {
            if (questionState == QuickQuestionState.Edit) {
                String content = multiUploadWindow.getContent();
                // Content needs at least 10 characters: for example "too short" (9 characters)
                // shows the toast and nothing is sent.
                if (TextUtils.isEmpty(content) || content.length() < 10) {
                    showToastMessage(context.getString(R.string.bjysc_enter_limit_more, 10));
                    return;
                }

                // The close event is sent before the submit starts, so the upload and its result
                // handling go on after the window is asked to close.
                iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close);
                LPRxUtils.dispose(disposableOfSubmitQuestion);
                $.id(R.id.layout_loading).visible();
                // Spins the loading icon one full turn every 2000 ms at constant speed until the
                // result arrives or onDestroy cancels it.
                objectAnimator = ObjectAnimator.ofFloat($.id(R.id.iv_loading).view(), "rotation", 360);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(2000);
                objectAnimator.start();
                // Publishing matches neither branch of this handler, so further taps do nothing
                // until refreshQuestionState sets a new state.
                questionState = QuickQuestionState.Publishing;
                disposableOfSubmitQuestion = iRouter.getLiveRoom().getStudyRoomVM()
                        .getObservableOfSubmitQuestion(multiUploadWindow.getRemoteImgPaths(), content, multiUploadWindow.getLocalImgPaths())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            // Success or failure is sent out as a ReminderMessage; either way the
                            // state is read again from the room rather than assumed.
                            String message = aBoolean ? getString(R.string.bjysc_study_room_quick_question_publish_success) : getString(R.string.bjysc_study_room_quick_question_publish_fail);
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(message);
                            $.id(R.id.layout_loading).gone();
                            objectAnimator.cancel();
                            refreshQuestionState();
                        });
            } else if (questionState == QuickQuestionState.Published) {
                // Revoke: whatever boolean comes back, the window returns to Edit with the editor
                // marked as not uploaded.
                disposableOfRecallQuestion = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfRecallQuestion()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            questionState = QuickQuestionState.Edit;
                            changeState();
                            multiUploadWindow.setUploaded(false);
                            multiUploadWindow.refresh();
                        });
            }
        });

        // The record view takes this window's place: close this one first, then open the record.
        $.id(R.id.tv_question_record).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close);
            iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
        });

        disposableOfTutorAnswer = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorAnswer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyRoomTutorAnswerModel -> {
                    // Only answers of type 1 matter. While showing, Published moves straight to
                    // Replyed without asking the room again. While hidden, the state is fetched
                    // again whatever it was.
                    if (lpStudyRoomTutorAnswerModel.answerType == 1) {
                        if (isShowing) {
                            if (questionState == QuickQuestionState.Published) {
                                questionState = QuickQuestionState.Replyed;
                                changeState();
                            }
                        } else {
                            refreshQuestionState();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LPRxUtils.dispose(disposableOfSubmitQuestion);
        LPRxUtils.dispose(disposableOfQuestion);
        LPRxUtils.dispose(disposableOfTutorAnswer);
        LPRxUtils.dispose(disposableOfRecallQuestion);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    /**
     * Asks the room for the current unanswered question and resets the editor to match; it also
     * hides the loading layer left by a submit.
     */
    public void refreshQuestionState() {
        disposableOfQuestion = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfQuestionNotAnswer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    $.id(R.id.layout_loading).gone();
                    // an id of "-1" means there is no unanswered question
                    if (!"-1".equals(model.getId())) {
                        questionState = QuickQuestionState.Published;
                        changeState();
                        // Published: the editor is marked as uploaded and filled with the stored
                        // text and images.
                        multiUploadWindow.setUploaded(true, true);
                        multiUploadWindow.setContent(model.getQuestionContent());
                        multiUploadWindow.setRemoteImgPaths(model.getQuestionPic());
                    } else {
                        questionState = QuickQuestionState.Edit;
                        changeState();
                        multiUploadWindow.setUploaded(false);
                        multiUploadWindow.setContent("");
                        // Edit: the text is cleared, but the model's picture list is still passed
                        // through to the editor.
                        multiUploadWindow.setRemoteImgPaths(model.getQuestionPic());
                        multiUploadWindow.refresh();
                    }

                    // The first emission, from the constructor's call, is what wires the UI, so
                    // handlers exist only once the state is known.
                    if (!hasInit) {
                        hasInit = true;
                        initView();
                    }
                });
    }

    public QuickQuestionState getQuestionState() {
        return questionState;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
