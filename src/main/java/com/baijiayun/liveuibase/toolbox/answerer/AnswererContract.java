package com.baijiayun.liveuibase.toolbox.answerer;

import com.baijiayun.livecore.models.LPAnswerModel;

/**
 * The student's answer sheet: the window (View) shows what the presenter tells it; the presenter
 * follows the room's answerer and submits the student's options.
 */
public interface AnswererContract {

    interface View {
        /**
         * Builds the sheet for the answerer started.
         */
        void initView(LPAnswerModel answerModel);

        /**
         * The teacher published the sheet again: a new round in the same window.
         */
        void onReset(LPAnswerModel answerModel);

        /**
         * The answerer ended with no answer to show.
         */
        void endAnswer();

        /**
         * The answering time is over: the options are locked.
         */
        void doOnClose();

        /**
         * The answerer ended showing the right answer.
         */
        void onShowAnswer(LPAnswerModel answerModel);

        /**
         * Seconds left to answer.
         */
        void timeDown(long duration);

        /**
         * Seconds before the window closes, once the time is over.
         */
        void timeDownClose(long duration);
    }

    interface Presenter {
        void setAnswererDatas(LPAnswerModel answerModel);

        /**
         * Sends the options chosen: false when none is chosen or the room is gone.
         */
        boolean submitAnswers();

        /**
         * The student modifies the answer submitted (which stays until the next submit).
         */
        void reset();

        void closeWindow();

        void destroy();
    }
}
