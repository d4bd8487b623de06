package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The row of video seats: a seat-bound VideoContainerWindow per user on stage, keyed by user id.
 * In the board layout the teacher long-presses a seat to lift its video (the drag layer, which
 * the screen lays over the room, shows it enlarged under the finger); let go outside the row, it
 * goes to the blackboard (VideoWindowToBlackboard).
 */
public class SeatLayer extends BaseLayer {

    private final LinearLayout seatRow;
    private final Map<String, VideoContainerWindow> seats = new LinkedHashMap<>();
    private final DragLayer dragLayer;

    public SeatLayer(Context context) {
        super(context);
        seatRow = new LinearLayout(context);
        addView(seatRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragLayer = new DragLayer(context);
    }

    /**
     * Seats the video window of the user of the media model.
     */
    public VideoContainerWindow addSeat(VideoWindow videoWindow, IMediaModel mediaModel) {
        VideoContainerWindow seat = new VideoContainerWindow(getContext(), videoWindow, false);
        seat.bindToSeat(this);
        seat.setMediaModel(mediaModel);
        seats.put(mediaModel.getUser().getUserId(), seat);
        seatRow.addView(seat.getView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return seat;
    }

    public VideoContainerWindow getSeat(String userId) {
        return seats.get(userId);
    }

    public List<VideoContainerWindow> getSeats() {
        return new ArrayList<>(seats.values());
    }

    /**
     * Frees the user's seat (its video window goes with it).
     */
    public void removeSeat(String userId) {
        VideoContainerWindow seat = seats.remove(userId);
        if (seat != null) {
            seatRow.removeView(seat.getView());
            seat.onDestroy();
        }
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public boolean isBoardLayout() {
        return router.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.BOARD;
    }

    /**
     * Over the room: the lifted seat, enlarged, follows the finger until it is let go.
     */
    public class DragLayer extends FrameLayout {

        private final View dragView;
        private VideoContainerWindow dragWindow;

        DragLayer(Context context) {
            super(context);
            dragView = new View(context);
            dragView.setBackgroundColor(Color.parseColor("#660F0F0F"));
            dragView.setVisibility(GONE);
            addView(dragView);
        }

        public void startEnlarge(float scale, VideoContainerWindow window, float rawX, float rawY) {
            dragWindow = window;
            dragView.setLayoutParams(new LayoutParams((int) (window.getView().getWidth() * scale), (int) (window.getView().getHeight() * scale)));
            dragView.setVisibility(VISIBLE);
            scrollVideo(rawX, rawY);
        }

        public void scrollVideo(float rawX, float rawY) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            dragView.setX(rawX - location[0] - dragView.getLayoutParams().width / 2f);
            dragView.setY(rawY - location[1] - dragView.getLayoutParams().height / 2f);
        }

        /**
         * Let go: below the seat row the video goes to the blackboard.
         */
        public void scrollEndEnlarge(float scale) {
            dragView.setVisibility(GONE);
            int[] location = new int[2];
            seatRow.getLocationOnScreen(location);
            int[] dragLocation = new int[2];
            getLocationOnScreen(dragLocation);
            if (dragWindow != null && dragLocation[1] + dragView.getY() + dragView.getLayoutParams().height / 2f > location[1] + seatRow.getHeight()) {
                router.getSubjectByKey(EventKey.VideoWindowToBlackboard).onNext(dragWindow.getVideoWindow());
            }
            dragWindow = null;
        }
    }
}
