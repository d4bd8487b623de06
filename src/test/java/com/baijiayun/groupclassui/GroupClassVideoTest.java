package com.baijiayun.groupclassui;

import static com.baijiayun.livecore.LiveRoomMediaTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group-class room's video seats, the room entered from a small-class lesson (a student) and
 * the teacher on a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassVideoTest extends LiveRoomClientsTest {

    @Before
    public void allowCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theTeachersSeatShowsItsCamera() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl teacher = enter("LIVE102T", "");
        LPRecorder recorder = teacher.getRecorder();
        recorder.setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        recorder.publish();
        recorder.attachVideo();
        await(() -> shows(screen, "Teacher Qian"));
        // one RTC engine per process: the stand-in's frames cannot reach this screen from a second client
        await(() -> room.findViewById(R.id.window_video_video_view).isShown() && !room.findViewById(R.id.window_video_placerHolder_container).isShown());
    }
}
