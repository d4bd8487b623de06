/*
 * Runs the room's classroom tools between a teacher or tutor and students in one room, checking
 * what reaches the other side. The tools are the answerer and its rank, admin rights, the small
 * blackboard, bonus points, a kept announcement, the timer, the command lottery, roll call,
 * study-room questions and mode switches, and quizzes. The tests subscribe collecting lists to the
 * tool-box, global or study-room view models, act on one client and wait with await until the
 * result shows up on another. The option and answer helpers build answer sheets in which B is
 * always the right option, so a test decides each student's correctness with a single boolean.
 */
package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPBonusPointsRankList;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPTimerModel;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The room's tools through LiveRoom, a teacher and students in one room of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomToolsTest extends LiveRoomClientsTest {

    /**
     * isRight depends only on the text, so B is right on every sheet made here; isActive marks the
     * option as chosen.
     */
    private static LPAnswerSheetOptionModel option(String text, boolean chosen) {
        LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
        option.text = text;
        option.isRight = text.equals("B");
        option.isActive = chosen;
        return option;
    }

    /** The student's answer to the answerer it was sent: option B or not. */
    private static void answer(LiveRoomImpl student, LPAnswerModel started, boolean chooseB, long timeUsed) {
        // The answer is tied to the sheet the student was sent by copying the started model's
        // userId.
        LPAnswerModel answer = new LPAnswerModel();
        answer.userId = started.userId;
        // Exactly one of A and B is active: chooseB true picks the right one, false the wrong one.
        answer.options = Arrays.asList(option("A", !chooseB), option("B", chooseB));
        student.getGlobalViewModel().submitAnswers(answer, timeUsed);
    }

    @Test
    public void answererRoundRanksTheAnswersAndRefusesOneAfterTheEnd() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl first = enter("LIVE101A", "Li Ming");
        LiveRoomImpl second = enter("LIVE101A", "Wang Fang");
        List<LPAnswerModel> started = new ArrayList<>();
        List<LPAnswerModel> updates = new ArrayList<>();
        List<LPAnswerRankModel> ranks = new ArrayList<>();
        List<LPAnswerEndModel> ends = new ArrayList<>();
        // Subscriptions come before the start so neither the start nor the end is missed.
        first.getToolBoxVM().getObservableOfAnswerEnd().subscribe(ends::add);
        first.getToolBoxVM().getObservableOfAnswerStart().subscribe(started::add);
        teacher.getToolBoxVM().getObservableOfAnswerUpdate().subscribe(updates::add);
        teacher.getToolBoxVM().getObservableOfAnswerRankRes().subscribe(ranks::add);
        LPAnswerModel sheet = new LPAnswerModel();
        sheet.id = "answer-1";
        sheet.options = Arrays.asList(option("A", false), option("B", false));
        teacher.getToolBoxVM().requestAnswerStart(sheet);
        await(() -> !started.isEmpty());

        // Li Ming answers A, wrong, in 5; Wang Fang answers B, right, in 8.
        answer(first, started.get(0), false, 5);
        answer(second, started.get(0), true, 8);
        await(() -> updates.size() == 2);
        // The second update counts B as chosen once, by Wang Fang alone.
        assertEquals(1, updates.get(1).options.get(1).selectedCount);
        teacher.getToolBoxVM().requestAnswerEnd(false, 0);
        await(() -> !ends.isEmpty());
        LiveRoomImpl late = enter("LIVE101A", "Zhang Wei");
        // Sent after the end; if it counted it would be correct and the fastest, at 1.
        answer(late, started.get(0), true, 1);
        teacher.getToolBoxVM().requestAnswerRankList(10, "answer-1", 0);
        await(() -> !ranks.isEmpty());
        // Only two entries, so the late answer was refused.
        assertEquals(2, ranks.get(0).rankList.size());
        // Wang Fang heads the list although Li Ming answered sooner, 8 against 5, so a correct
        // answer ranks above a faster wrong one.
        assertEquals("Wang Fang", ranks.get(0).rankList.get(0).userName);
        assertTrue(ranks.get(0).rankList.get(0).isCorrect);
    }

    /** The tool box offers the answerer to whom adminAuth.answer allows: a teacher, not a student. */
    @Test
    public void aTeacherHoldsEveryAdminRightAStudentNone() {
        // A teacher client's admin rights include the answerer.
        assertTrue(enter("LIVE101T", "").getAdminAuth().answer);
        // A student client's rights do not.
        assertFalse(enter("LIVE101A", "Li Ming").getAdminAuth().answer);
    }

    @Test
    public void smallBlackboardRound() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPSnippetPublishModel> published = new ArrayList<>();
        List<LPSnippetPullResModel> participants = new ArrayList<>();
        List<LPSnippetPullResModel> submitted = new ArrayList<>();
        List<LPSnippetPullResModel> pulled = new ArrayList<>();
        student.getToolBoxVM().getObservableOfSnippetPublish().subscribe(published::add);
        teacher.getToolBoxVM().getObservableOfSnippetParticipate().subscribe(participants::add);
        teacher.getToolBoxVM().getObservableOfSnippetSubmit().subscribe(submitted::add);
        teacher.getToolBoxVM().getObservableOfSnippetPullRes().subscribe(pulled::add);
        LPSnippetPublishModel publish = new LPSnippetPublishModel();
        publish.id = "sbb-1";
        // The publish goes to every student; operate is sent as 1.
        publish.operate = 1;
        publish.toAll = true;
        teacher.getToolBoxVM().requestSnippetPublish(publish);
        // Both must arrive: the publish on the student's side and, on the teacher's, the student's
        // participation.
        await(() -> !published.isEmpty() && !participants.isEmpty());
        assertEquals("Li Ming", participants.get(0).from.getName());

        LPSnippetSubmitModel submit = new LPSnippetSubmitModel();
        submit.id = "sbb-1";
        // The submission names the student as its sender.
        submit.from = student.getCurrentUser();
        student.getToolBoxVM().requestSnippetSubmit(submit);
        await(() -> !submitted.isEmpty());
        teacher.getToolBoxVM().requestSnippetPullReq(new LPSnippetPullReqModel("sbb-1"));
        await(() -> !pulled.isEmpty());
        // The pull reply lists the one submission made and reports the blackboard as still active.
        assertEquals(1, pulled.get(0).userSubmittedList.size());
        assertTrue(pulled.get(0).isActive);
    }

    @Test
    public void bonusPointsGivenReachTheStudentAndTheRank() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<Integer> added = new ArrayList<>();
        List<LPBonusPointsRankList> ranks = new ArrayList<>();
        student.getToolBoxVM().getObservableOfBonusPointsAdd().subscribe(added::add);
        student.getToolBoxVM().getObservableOfBonusPointsRankList().subscribe(ranks::add);
        // The teacher's client must have bonus points enabled before points can be given.
        assertTrue(teacher.getToolBoxVM().enableUseBonusPoints());
        // Points are given by the student's user number, not by user id.
        teacher.getToolBoxVM().requestBonusPointsAdd(student.getCurrentUser().getNumber(), 5);
        await(() -> added.contains(5));
        // The rank for all point types, top 10, is asked for from the student's side.
        student.getToolBoxVM().requestBonusPointsRankList(LPConstants.BonusPointType.TYPE_ALL, 10);
        await(() -> !ranks.isEmpty());
        assertEquals("Li Ming", ranks.get(0).rankList.get(0).name);
        // The rank shows the student with exactly the 5 points given.
        assertEquals(5, ranks.get(0).rankList.get(0).points);
    }

    @Test
    public void aLateJoinerAndALaterScreenGetTheKeptAnnouncement() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        List<String> told = new ArrayList<>();
        // The teacher hears its own announcement back.
        teacher.getToolBoxVM().getObservableOfAnnouncement().subscribe(notice -> told.add(notice.getContent()));
        teacher.getToolBoxVM().requestAnnouncement("Homework is due on Friday", "");
        await(() -> told.contains("Homework is due on Friday"));

        // This client enters only after the announcement was made, so it must get it as a kept
        // one.
        LiveRoomImpl late = enter("LIVE101A", "Li Ming");
        List<String> heard = new ArrayList<>();
        late.getToolBoxVM().getObservableOfAnnouncement().subscribe(notice -> heard.add(notice.getContent()));
        await(() -> !heard.isEmpty());
        // A second subscription on the same client after the first has heard the announcement.
        List<String> screen = new ArrayList<>();
        late.getToolBoxVM().getObservableOfAnnouncement().subscribe(notice -> screen.add(notice.getContent()));
        // Checked with no await: the kept announcement reaches the new subscriber at once, during
        // subscribe.
        assertEquals(List.of("Homework is due on Friday"), screen);
    }

    @Test
    public void timerStartedReachesTheStudent() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPTimerModel> timers = new ArrayList<>();
        student.getGlobalViewModel().getObservableOfTimerStart().subscribe(timers::add);
        LPTimerModel timer = new LPTimerModel();
        timer.value = new LPTimerModel.ValueBean();
        // The duration set here travels unchanged to the student.
        timer.value.duration = 60;
        teacher.getGlobalViewModel().requestTimerStart(timer);
        await(() -> !timers.isEmpty());
        assertEquals(60, timers.get(0).value.duration);
    }

    @Test
    public void lotteryStartedReachesTheStudent() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPCommandLotteryModel> lotteries = new ArrayList<>();
        student.getGlobalViewModel().getObservableOfCommandLotteryStart().subscribe(lotteries::add);
        // Only the command and 30 are passed; the begin time is filled in on the way, hence the
        // check that it is above zero.
        teacher.getToolBoxVM().requestCommandLottery("good luck", 30);
        await(() -> !lotteries.isEmpty());
        assertEquals("good luck", lotteries.get(0).command);
        assertTrue(lotteries.get(0).beginTime > 0);
    }

    @Test
    public void rollCallAnsweredByOneStudent() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl present = enter("LIVE101A", "Li Ming");
        // Wang Fang sets no roll-call listener, so nothing answers for her.
        enter("LIVE101A", "Wang Fang");
        List<LPRoomRollCallResultModel> results = new ArrayList<>();
        teacher.getGlobalViewModel().getObservableOfRollCallResult().subscribe(results::add);
        // A one-element array lets the anonymous listener set a flag the test can read.
        boolean[] called = new boolean[1];
        present.getGlobalViewModel().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                called[0] = true;
                // Answering the call is what puts Li Ming on the acknowledged list.
                rollCall.call();
            }

            @Override
            public void onRollCallTimeOut() {
            }
        });
        teacher.getToolBoxVM().requestRollCall(30);
        await(() -> called[0]);
        teacher.getToolBoxVM().requestRollCallResult();
        await(() -> !results.isEmpty());
        assertEquals("Li Ming", results.get(0).ackList.get(0).getName());
        // Wang Fang, who never answered, lands on the not-acknowledged list.
        assertEquals("Wang Fang", results.get(0).nackList.get(0).getName());
    }

    @Test
    public void studyRoomQuestionAnsweredByTheTutor() {
        LiveRoomImpl tutor = enter("LIVE105T", "");
        LiveRoomImpl student = enter("LIVE105A", "Li Ming");
        // The study-room view model reports this room as a study room.
        assertTrue(student.getStudyRoomVM().isStudyRoom());
        List<Boolean> stored = new ArrayList<>();
        List<LPStudyRoomQuestionModel> asked = new ArrayList<>();
        List<LPStudyRoomTutorAnswerModel> answers = new ArrayList<>();
        List<List<LPStudyRoomQuestionModel>> lists = new ArrayList<>();
        student.getStudyRoomVM().getObservableOfTutorAnswer().subscribe(answers::add);
        // The question is sent with empty lists for the other two arguments; its observable
        // reports once it is stored.
        student.getStudyRoomVM().getObservableOfSubmitQuestion(new ArrayList<>(), "Why is the sky blue?", new ArrayList<>()).subscribe(stored::add);
        await(() -> !stored.isEmpty());
        // Subscribed only after the question is stored, so the unanswered list already holds it
        // and gives its id.
        student.getStudyRoomVM().getObservableOfQuestionNotAnswer().subscribe(asked::add);
        await(() -> !asked.isEmpty());

        // The tutor answers by the student's user id and the question's id.
        tutor.getStudyRoomVM().requestTutorAnswer(student.getCurrentUser().getUserId(), asked.get(0).id, "Light scatters.");
        await(() -> !answers.isEmpty());
        assertEquals(asked.get(0).id, answers.get(0).questionId);
        student.getStudyRoomVM().getObservableOfQuestionAndAnswerList().subscribe(lists::add);
        await(() -> !lists.isEmpty());
        assertEquals("Light scatters.", lists.get(0).get(0).getAnswerContent());
        // The answer appears in the student's question-and-answer list with the answering tutor's
        // name.
        assertEquals("Tutor Zhou", lists.get(0).get(0).getAnswerAssistantName());
    }

    @Test
    public void switchingIntoOrOutOfTutoringGivesTheSwitcherItsReEnterCode() {
        LiveRoomImpl tutor = enter("LIVE105T", "");
        LiveRoomImpl student = enter("LIVE105A", "Li Ming");
        List<LPStudyReEnterInfo> reEnter = new ArrayList<>();
        tutor.getStudyRoomVM().getObservableOfReEnterInfo().subscribe(reEnter::add);
        tutor.getStudyRoomVM().switchStudyRoomMode(LPConstants.StudyRoomMode.Tutor);
        // Waits for both the re-entry info on the tutor and the new mode on the student, so the
        // switch has fully landed.
        await(() -> !reEnter.isEmpty() && student.getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor);
        // The re-entry code the tutor gets is its own room code.
        assertEquals("LIVE105T", reEnter.get(0).code);
        tutor.getStudyRoomVM().switchStudyRoomMode(LPConstants.StudyRoomMode.Discuss);
        // Switching from tutoring to discussing gives a second re-entry info.
        await(() -> reEnter.size() == 2);
        tutor.getStudyRoomVM().switchStudyRoomMode(LPConstants.StudyRoomMode.SelfStudy);
        await(() -> student.getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy);
        // The student's mode is awaited first, so the count is read after the switch has landed.
        assertEquals("from discussing to self study: no re-entry", 2, reEnter.size());
    }

    @Test
    public void quizRoundCollectsTheSolutions() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPQuizModel> started = new ArrayList<>();
        List<LPQuizModel> ended = new ArrayList<>();
        student.getToolBoxVM().getObservableOfQuizStart().subscribe(started::add);
        student.getToolBoxVM().getObservableOfQuizEnd().subscribe(ended::add);
        // blockingFirst waits for the quiz id the start returns; the submit and detail requests
        // below use it.
        String quizId = teacher.getToolBoxVM().requestQuizStart("Unit 1", "[{\"question\":\"2 + 2\"}]").blockingFirst();
        await(() -> !started.isEmpty());
        // The student looks the quiz up by the id carried in the start event.
        LPQuizModel quiz = student.getToolBoxVM().requestQuizInfo(started.get(0).quizId).blockingFirst();
        assertEquals("Unit 1", quiz.title);
        assertEquals("2 + 2", quiz.questions.get(0).getAsJsonObject().get("question").getAsString());

        student.getToolBoxVM().sendQuizSubmit(quizId, new JsonPrimitive("4"));
        // Each poll fetches the detail again, blocking, until one solution is stored.
        await(() -> teacher.getToolBoxVM().requestQuizDetail(quizId).blockingFirst().solutions.size() == 1);
        teacher.getToolBoxVM().requestQuizEnd(quizId);
        await(() -> !ended.isEmpty());
        // The solution is read again after the end, so it is still there once the quiz is over.
        LPQuizModel.Solution solution = teacher.getToolBoxVM().requestQuizDetail(quizId).blockingFirst().solutions.get(0);
        assertEquals("Li Ming", solution.userName);
        assertEquals("4", solution.solution.getAsString());
        // a student entering again is told its solution and that the quiz is over
        List<LPJsonModel> states = new ArrayList<>();
        // A new client entering as the same student receives the stored solution and the ended
        // flag in a quiz result.
        enter("LIVE101A", "Li Ming").getGlobalViewModel().getObservableOfQuizRes().subscribe(states::add);
        await(() -> !states.isEmpty());
        assertEquals("4", states.get(0).data.get("solution").getAsString());
        assertTrue(states.get(0).data.get("is_end").getAsBoolean());
    }
}
