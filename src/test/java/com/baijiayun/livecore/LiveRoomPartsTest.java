/*
 * Drives two or three clients in one room through LiveRoom's view models and checks what each side
 * sees of the others. It covers the online-user list and count, a raised hand that is agreed and
 * ended, and chat messages sent, revoked or refused under a forbid. It also covers images that are
 * uploaded, sent, reported and served back. The tests subscribe a plain list to the observable
 * they expect to hear from, act on another client, then poll with await until the list grows,
 * because delivery is asynchronous. The messages helper supplies that collecting list for chat,
 * and sendImage chains the upload into an image message.
 */
package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.LPChatMessageParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The room's parts through LiveRoom, a teacher and a student in one room of the stand-in: online
 * users, the speak queue and the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPartsTest extends LiveRoomClientsTest {

    /** The messages the room's chat has received, as they come. */
    private static List<IMessageModel> messages(LiveRoom room) {
        // The list is returned live: it keeps growing after return, which is what lets callers
        // poll its size with await.
        List<IMessageModel> messages = new ArrayList<>();
        room.getChatVM().getObservableOfReceiveMessage().subscribe(messages::add);
        return messages;
    }

    @Test
    public void onlineUsersCountTheOtherClient() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        List<Integer> counts = new ArrayList<>();
        // Every emitted count is kept, so the wait below passes once any emission reached 2,
        // whatever counts came before it.
        teacher.getOnlineUserVM().getObservableOfOnLineUserCount().subscribe(counts::add);
        // Only the teacher has entered so far, so the room counts one user.
        assertEquals(1, teacher.getOnlineUserVM().getAllCount());

        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        await(() -> counts.contains(2));
        // The teacher's student list holds only students, so its first entry is the one student
        // who joined.
        assertEquals("Li Ming", teacher.getOnlineUserVM().getStudentList().get(0).getName());
        assertEquals("Teacher Zhao", student.getOnlineUserVM().getUserByNumber("9001").getName());
        assertEquals(2, student.getOnlineUserVM().getAllCount());

        // Quitting must reach the teacher: the count drops back to 1 and the student list empties.
        student.quitRoom();
        await(() -> teacher.getOnlineUserVM().getAllCount() == 1);
        assertTrue(teacher.getOnlineUserVM().getStudentList().isEmpty());
    }

    @Test
    public void handsUpAppliedAgreedAndEnded() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // Kept so both sides can be asked about the same user after the apply is agreed and ended.
        IUserModel me = student.getCurrentUser();
        List<IMediaModel> applies = new ArrayList<>();
        List<IMediaModel> results = new ArrayList<>();
        List<IMediaModel> removed = new ArrayList<>();
        teacher.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(applies::add);
        student.getSpeakQueueVM().getObservableOfSpeakApplyResResult().subscribe(results::add);
        student.getOnlineUserVM().getPublishSubjectOfActiveUserRemove().subscribe(removed::add);

        // The countdown callbacks are left empty; only the apply reaching the teacher is checked.
        student.getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
            @Override
            public void onTimeOut() {
            }

            @Override
            public void onTimeCountDown(int timeLeft, int timeTotal) {
            }
        });
        await(() -> applies.size() == 1);
        assertEquals("Li Ming", applies.get(0).getUser().getName());

        // The apply is agreed by the student's user id, and the student's result observable then
        // reports it agreed.
        teacher.getSpeakQueueVM().agreeSpeakApply(me.getUserId());
        await(() -> results.size() == 1);
        assertTrue(results.get(0).isApplyAgreed());
        assertTrue(student.getOnlineUserVM().isActiveUser(me));
        assertTrue(teacher.getOnlineUserVM().isActiveUser(me));

        // Ending the speech comes from the teacher's side; the student hears it through its
        // active-user-remove subject.
        teacher.getOnlineUserVM().requestRemoveActiveUser(me);
        await(() -> removed.size() == 1);
        assertFalse(student.getOnlineUserVM().isActiveUser(me));
        assertTrue(teacher.getOnlineUserVM().getActiveUserList().isEmpty());
    }

    @Test
    public void chatSentReceivedAndRevoked() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // Subscribed before the student sends, so the message has a collector waiting when it
        // arrives.
        List<IMessageModel> heard = messages(teacher);
        List<LPMessageRevoke> revoked = new ArrayList<>();
        teacher.getChatVM().getObservableOfMsgRevoke().subscribe(revoked::add);

        student.getChatVM().sendMessage("May I ask a question?");
        await(() -> heard.size() == 1);
        IMessageModel message = heard.get(0);
        assertEquals("May I ask a question?", message.getContent());
        assertEquals("Li Ming", message.getFrom().getName());
        // The id is filled in on the way through the room; the revoke below names the message by
        // it together with the sender's user id.
        assertNotNull(message.getId());

        teacher.getChatVM().requestMsgRevoke(message.getId(), message.getFrom().getUserId());
        await(() -> revoked.size() == 1);
        assertEquals(message.getId(), revoked.get(0).messageId);
    }

    @Test
    public void forbidAllRefusesAStudentsMessage() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<IMessageModel> heard = messages(teacher);

        teacher.getChatVM().requestForbidAllChat(true);
        // Waits until the student's own client knows of the forbid, so the send below happens
        // under it rather than racing it.
        await(() -> student.getForbidAllChatStatus());
        student.getChatVM().sendMessage("Hello?");
        assertTrue(refused(LPError.CODE_ERROR_PERMISSION_DENY));

        teacher.getChatVM().sendMessage("Quiet, please");
        // The teacher's own message being the first and only one heard shows the student's refused
        // message never reached the teacher.
        await(() -> heard.size() == 1);
        assertEquals("a teacher still chats", "Quiet, please", heard.get(0).getContent());
    }

    @Test
    public void aForbiddenUsersMessageIsRefusedOthersStillChat() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        LiveRoomImpl other = enter("LIVE101A", "Wang Fang");
        List<IMessageModel> heard = messages(teacher);
        List<Boolean> forbidden = new ArrayList<>();
        student.getGlobalViewModel().getPublishSubjectForbidChatSelf().subscribe(forbidden::add);

        // The teacher forbids only this student, with a duration of 60; the student learns of it
        // through its forbid-self subject.
        teacher.getChatVM().requestForbidChat(student.getCurrentUser(), 60);
        await(() -> forbidden.contains(true));
        student.getChatVM().sendMessage("Still here");
        assertTrue(refused(LPError.CODE_ERROR_PERMISSION_DENY));

        other.getChatVM().sendMessage("Me too");
        // Waits for the first message to arrive, then checks it is the only one and came from Wang
        // Fang, not from the forbidden student.
        await(() -> !heard.isEmpty());
        assertEquals(1, heard.size());
        assertEquals("Wang Fang", heard.get(0).getFrom().getName());
    }

    /** Uploads a width x height image and sends it to a user (to the room when to is null): the upload. */
    private static LPUploadDocModel sendImage(LiveRoomImpl sender, IUserModel to, int width, int height) throws Exception {
        // A fresh temporary PNG is written on each call, so repeated sends never share a file.
        File image = File.createTempFile("chat", ".png");
        // A blank RGB image of exactly width by height pixels; only its size matters to the
        // callers.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", image);
        List<LPUploadDocModel> uploads = new ArrayList<>();
        // The upload's result carries the served URL and the width; the message can only be built
        // after it arrives, hence the wait.
        sender.getChatVM().getObservableOfUploadImage(image.getPath()).subscribe(uploads::add);
        await(() -> uploads.size() == 1);
        // The uploaded URL is wrapped by LPChatMessageParser into image-message content, and the
        // same width and height travel with it.
        sender.getChatVM().sendImageMessageToUser(to, LPChatMessageParser.toImageMessage(uploads.get(0).url), width, height);
        return uploads.get(0);
    }

    @Test
    public void anImageUploadedSentToAUserAndReported() throws Exception {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<IMessageModel> heard = messages(teacher);
        // Sent privately to the teacher, 40 wide and 30 high.
        LPUploadDocModel upload = sendImage(student, teacher.getCurrentUser(), 40, 30);
        assertEquals(40, upload.width);
        await(() -> heard.size() == 1);
        // The receiver's message points at the same URL the upload returned.
        assertEquals(upload.url, heard.get(0).getUrl());

        List<Boolean> taken = new ArrayList<>();
        // One reason is given; the report's observable emits once when it is done.
        teacher.getChatVM().reportMessage(List.of("spam"), heard.get(0)).subscribe(taken::add);
        await(() -> taken.size() == 1);
        // The report stored on the server keeps the single reason, which comes back as the string
        // "spam".
        assertEquals("spam", server.chatReports().get(0).get("reasons"));
    }

    @Test
    public void anImageSentToTheRoomIsServedToTheOthers() throws Exception {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        // Only the student's chat is collected; the teacher sends to the whole room with a null
        // recipient.
        List<IMessageModel> heard = messages(enter("LIVE101A", "Li Ming"));
        sendImage(teacher, null, 20, 10);
        await(() -> heard.size() == 1);
        // The served image is fetched through a scaled URL asking for a 300 by 300 box and still
        // decodes 20 pixels wide, so the 20 by 10 upload is not enlarged to fill the box.
        assertEquals(20, ImageIO.read(new URL(AliCloudImageUtil.getScaledUrl(heard.get(0).getUrl(), "m_mfit", 300, 300))).getWidth());
    }
}
