/*
 * Robolectric tests drive the room screen's chat for one role while a second client plays the
 * other role. send opens the chat panel through the router, taps the message field to open an
 * AlertDialog editor, types into it, confirms and taps send. sendImage writes a blank PNG of the
 * given size and answers the picker that the send view starts. received collects a client's
 * incoming messages into a list that the test's waits read. Each test subscribes before the other
 * side sends, so no message is missed.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.utils.LPChatMessageParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The group-class room's chat, entered as a small-class student from the player's proxy, the
 * teacher on a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassChatTest extends LiveRoomClientsTest {

    /**
     * Camera and microphone are granted before each test, so the room screen opens with both
     * already held.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The chat panel opened as the menu's chat button does; text typed in its editor and sent. */
    private static void send(GroupClassActivity room, String text) {
        // The panel is shown first; R.id.chat_messageText is only clicked once the panel is up.
        room.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        room.findViewById(R.id.chat_messageText).performClick();
        // The editor opens as a dialog, so the wait polls for the latest dialog to be an
        // AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by a depth-first search for the first EditText in its
        // window.
        findEditText(editor.getWindow().getDecorView()).setText(text);
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted before the send view is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.text_send_iv).performClick();
    }

    /**
     * Returns the first EditText in child order, or null when the tree holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The chat panel's image button, answered with a width x height picture from the picker. */
    private static void sendImage(GroupClassActivity room, int width, int height) throws Exception {
        // The file is named from its size, for example 40x30.png, so two calls of different sizes
        // never overwrite each other.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), width + "x" + height + ".png");
        // A new TYPE_INT_RGB image is all black; only its width and height matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", picked);
        room.findViewById(R.id.text_send_iv).performClick();
        // The next activity started for a result is answered with RESULT_OK and the file's URI, as
        // a picker would answer.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
    }

    private static List<IMessageModel> received(LiveRoomImpl room) {
        // A CopyOnWriteArrayList is used because the subscription may add from another thread
        // while await reads the list.
        List<IMessageModel> messages = new CopyOnWriteArrayList<>();
        room.getChatVM().getObservableOfReceiveMessage().subscribe(messages::add);
        return messages;
    }

    @Test
    public void aMessageIsSentAndOneReceived() {
        LiveRoomImpl teacher = enter("LIVE102T", "");
        List<IMessageModel> teacherReceived = received(teacher);
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        send(room, "Hello teacher");
        // The message must reach both the teacher client and the student's own chat list.
        await(() -> teacherReceived.stream().anyMatch(message -> "Hello teacher".equals(message.getContent())));
        await(() -> shows(screen, "Hello teacher"));
        teacher.getChatVM().sendMessage("Welcome, Li Ming");
        await(() -> shows(screen, "Welcome, Li Ming"));
    }

    @Test
    public void forbidAllStopsAStudentsMessage() {
        LiveRoomImpl teacher = enter("LIVE102T", "");
        List<IMessageModel> teacherReceived = received(teacher);
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        teacher.getChatVM().requestForbidAllChat(true);
        // The input hint changing to "Chat is disabled" shows the forbid has reached the student
        // before sending.
        await(() -> "Chat is disabled".contentEquals(((TextView) room.findViewById(R.id.chat_messageText)).getHint()));
        send(room, "May I ask?");
        // The teacher's later message marks when the student's message would already have arrived,
        // so the absence check after it is meaningful.
        teacher.getChatVM().sendMessage("Quiet please");
        await(() -> shows(screen, "Quiet please"));
        assertFalse(shows(screen, "May I ask?"));
        // The single received message is the teacher's own "Quiet please"; any message from the
        // student would make this 2.
        assertEquals(1, teacherReceived.size());
    }

    /** A second image sent while the first still uploads: each reaches the teacher, once. */
    @Test
    public void twoImagesSentInARowReachTheTeacherEachOnce() throws Exception {
        LiveRoomImpl teacher = enter("LIVE102T", "");
        List<IMessageModel> teacherReceived = received(teacher);
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        // The panel is opened once, and both images are sent back to back, so the second starts
        // while the first is still uploading.
        room.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        sendImage(room, 40, 30);
        sendImage(room, 20, 10);
        await(() -> teacherReceived.size() == 2);
        List<Integer> widths = new ArrayList<>();
        for (IMessageModel message : teacherReceived) {
            // Each image is downloaded from its URL to read its width; [40, 20] proves both
            // arrived once and in send order.
            widths.add(ImageIO.read(new URL(message.getUrl())).getWidth());
        }
        assertEquals(Arrays.asList(40, 20), widths);
    }

    /** The teacher long-presses a student's image and picks Delete: it is revoked for the room. */
    @Test
    public void theTeacherDeletesAStudentsImage() throws Exception {
        // The teacher is the room screen here; the student client uploads and sends the image
        // directly through its chat view model.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        LiveRoomImpl student = enter("LIVE102A", "Li Ming");
        List<LPMessageRevoke> revoked = new CopyOnWriteArrayList<>();
        student.getChatVM().getObservableOfMsgRevoke().subscribe(revoked::add);
        File picture = File.createTempFile("chat", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        List<LPUploadDocModel> uploads = new CopyOnWriteArrayList<>();
        student.getChatVM().getObservableOfUploadImage(picture.getPath()).subscribe(uploads::add);
        // The image message is sent only after the upload reports its URL.
        await(() -> uploads.size() == 1);
        student.getChatVM().sendImageMessageToUser(null, LPChatMessageParser.toImageMessage(uploads.get(0).url), 40, 30);
        room.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        // Opening the panel lets the image row, and with it img_msg_iv, appear.
        await(() -> room.findViewById(R.id.img_msg_iv) != null);
        long time = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; idling one second on the main looper passes the long-press
        // timeout, so the popup menu opens.
        room.findViewById(R.id.img_msg_iv).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int delete = 0;
        // The Delete index is found by scanning the adapter's items; an absent entry would run
        // past the end and fail the test.
        while (!"Delete".equals(menu.getAdapter().getItem(delete))) {
            delete++;
        }
        menu.performItemClick(null, delete, delete);
        // The revoke reaches the student client as one LPMessageRevoke.
        await(() -> revoked.size() == 1);
    }
}
