/*
 * Stand-in for the video player SDK's video view (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.component.ComponentContainer;
import com.baijiayun.videoplayer.ui.component.ComponentManager;
import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;

/**
 * Stand-in for the video player SDK's video view (the SDK is not available): a frame holding the
 * video surface ({@link NjPlayerView}, which renders nothing) and, on top, the components of its
 * component manager (the default components until it is given another). It forwards play to the
 * player it was bound to, and that player's progress, buffering and completion to the components
 * while the view is in a window.
 */
public class BJYVideoView extends FrameLayout {
    private final NjPlayerView playerView;
    private final ComponentContainer componentContainer;
    private IBJYVideoPlayer player;
    private final IBJYVideoPlayer.OnPlayerListener playerListener;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerView = new NjPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        componentContainer = new ComponentContainer(context);
        addView(componentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        componentContainer.setComponentManager(new ComponentManager(context));
        playerListener = componentContainer.playerListener();
    }

    public void initPlayer(IBJYVideoPlayer player) {
        if (this.player != null) {
            this.player.removeOnPlayerListener(playerListener);
        }
        this.player = player;
        componentContainer.setPlayer(player);
        if (isAttachedToWindow()) {
            player.addOnPlayerListener(playerListener);
        }
    }

    /** The player reports to this view while it is in a window. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null) {
            player.addOnPlayerListener(playerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.removeOnPlayerListener(playerListener);
        }
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    public void play() {
        if (player != null) {
            player.play();
        }
    }

    public void setComponentManager(ComponentManager componentManager) {
        componentContainer.setComponentManager(componentManager);
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    public void setComponentEventListener(IComponentEventListener listener) {
        componentContainer.setComponentEventListener(listener);
    }

    /** The video surface view. */
    public View getBjyPlayerView() {
        return playerView;
    }

    /** Sizes the video surface (in pixels), centred in this view. */
    public void updateVideoSize(Size videoSize) {
        playerView.setLayoutParams(new LayoutParams(videoSize.getWidth(), videoSize.getHeight(), Gravity.CENTER));
    }
}
