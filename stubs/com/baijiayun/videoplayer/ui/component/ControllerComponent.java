/*
 * Stand-in for the video player SDK's controller component (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;

/**
 * Stand-in for the video player SDK's controller component (the SDK is not available), the base
 * of the app's float controller. It inflates the subclass's view, adds a close icon to it and
 * keeps the play progress the player reports in a seek bar. Tapping the icon sends event -80007 (close), tapping the
 * rest of the view sends -80006 (open full screen), the codes the app's listeners handle.
 */
public abstract class ControllerComponent {
    static final int EVENT_CLOSE = -80007;
    static final int EVENT_FULL_SCREEN = -80006;

    protected ImageView mBackIcon;
    /** Holds progress, secondary (buffered) progress and max; only the default controller shows it. */
    protected SeekBar mSeekBar;
    /** Buffered share of the video, 0..100. */
    protected int mBufferPercentage;

    /** The player of the video view showing this component; null before it is bound. */
    protected IBJYVideoPlayer player;

    private final View componentView;
    private IComponentEventListener eventSender;

    public ControllerComponent(Context context) {
        componentView = onCreateComponentView(context);
        onInitView();
    }

    protected abstract View onCreateComponentView(Context context);

    protected void onInitView() {
        Context context = componentView.getContext();
        mSeekBar = new SeekBar(context);
        mBackIcon = new ImageView(context);
        mBackIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mBackIcon.setOnClickListener(v -> notifyComponentEvent(EVENT_CLOSE, null));
        if (componentView instanceof ViewGroup) {
            ((ViewGroup) componentView).addView(mBackIcon, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        componentView.setOnClickListener(v -> notifyComponentEvent(EVENT_FULL_SCREEN, null));
    }

    protected View findViewById(int id) {
        return componentView.findViewById(id);
    }

    /** The view the subclass created. */
    public View getView() {
        return componentView;
    }

    public void setSeekProgress(int currentPosition, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currentPosition);
    }

    public void setSecondProgress(int secondProgress) {
        mBufferPercentage = secondProgress;
        mSeekBar.setSecondaryProgress((int) ((float) secondProgress / 100 * mSeekBar.getMax()));
    }

    /** Playback finished: progress goes back to the start. */
    public void setCompleteProgress() {
        mBufferPercentage = 0;
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
    }

    /** Custom events dispatched through the component container; none is handled here. */
    protected void onCustomEvent(int eventCode, Bundle bundle) {
    }

    protected void notifyComponentEvent(int eventCode, Bundle bundle) {
        if (eventSender != null) {
            eventSender.onReceiveComponentEvent(eventCode, bundle);
        }
    }

    void setPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    void setEventSender(IComponentEventListener eventSender) {
        this.eventSender = eventSender;
    }
}
