/*
 * A teacher's room screen divides two student clients into groups and then dissolves the groups.
 * Both students enter first; one student's divide-group observable records each division. The
 * manage window opens through the router: plus once, next, then confirm sends a division; a second
 * pass with next, dissolve and the red confirm sends a division with no groups.
 */
package com.baijiayun.groupclassui;

import static com.baijiayun.livecore.LiveRoomMediaTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDivideGroupModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Groups: the teacher's room (a small-class lesson) divides the students of two other clients
 * into groups and dissolves them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassGroupTest extends LiveRoomClientsTest {

    /**
     * Camera and microphone are granted before each test, so the room screen opens with both
     * already held.
     */
    @Before
    public void allowCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theTeacherDividesTheStudentsIntoGroupsAndDissolvesThem() {
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        enter("LIVE101A", "Wang Fang");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        // Both students must be online before dividing, so each group below can hold one of them.
        await(() -> room.getLiveRoom().getOnlineUserVM().getStudentList().size() == 2);
        List<LPDivideGroupModel> divisions = new CopyOnWriteArrayList<>();
        student.getGlobalViewModel().getObservableOfDivideGroup().subscribe(divisions::add);

        room.getRouter().getSubjectByKey(EventKey.GroupManageLayout).onNext(true);
        await(() -> room.findViewById(R.id.window_set_group_count_next) != null);
        // One plus tap here leads to the groupCount of 2 asserted after confirming.
        room.findViewById(R.id.window_set_group_count_plus).performClick();
        room.findViewById(R.id.window_set_group_count_next).performClick();
        room.findViewById(R.id.window_group_manage_confirm).performClick();
        await(() -> divisions.size() == 1);
        assertEquals(2, divisions.get(0).groupCount);
        // Groups are keyed by the strings "1" and "2", and each holds one of the two students.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(divisions.get(0).groups.get("1").size(), divisions.get(0).groups.get("2").size()));
        await(() -> room.findViewById(R.id.window_group_manage_confirm) == null);

        room.getRouter().getSubjectByKey(EventKey.GroupManageLayout).onNext(true);
        await(() -> room.findViewById(R.id.window_set_group_count_next) != null);
        // The second pass skips plus and reaches dissolve from the manage window after next.
        room.findViewById(R.id.window_set_group_count_next).performClick();
        room.findViewById(R.id.window_group_manage_dissolve).performClick();
        // Dissolving asks first; its red positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_positive_red).performClick();
        await(() -> divisions.size() == 2);
        // A dissolve arrives as a division whose groups map is empty.
        assertEquals(0, divisions.get(1).groups.size());
        await(() -> room.findViewById(R.id.window_group_manage_confirm) == null);
        assertNull("the count window went with it", room.findViewById(R.id.window_set_group_count_next));
    }
}
