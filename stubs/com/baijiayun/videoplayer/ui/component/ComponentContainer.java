/*
 * Stand-in for the video player SDK's component container (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's component container (the SDK is not available): the layer
 * of a video view that shows the components of a {@link ComponentManager}, passes custom events
 * and the player's progress down to them and their events up to the view's listener.
 */
public class ComponentContainer extends FrameLayout {
    private final List<ControllerComponent> components = new ArrayList<>();
    private IComponentEventListener componentEventListener;
    private IBJYVideoPlayer player;

    public ComponentContainer(Context context) {
        super(context);
    }

    public void setComponentManager(ComponentManager componentManager) {
        for (ControllerComponent component : components) {
            component.setEventSender(null);
        }
        components.clear();
        removeAllViews();
        for (ControllerComponent component : componentManager.getComponents()) {
            components.add(component);
            component.setPlayer(player);
            View view = component.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            component.setEventSender((eventCode, bundle) -> {
                if (componentEventListener != null) {
                    componentEventListener.onReceiveComponentEvent(eventCode, bundle);
                }
            });
        }
    }

    public void setPlayer(IBJYVideoPlayer player) {
        this.player = player;
        for (ControllerComponent component : components) {
            component.setPlayer(player);
        }
    }

    /** Hands what the player reports to every component. */
    public IBJYVideoPlayer.OnPlayerListener playerListener() {
        return new IBJYVideoPlayer.OnPlayerListener() {
            @Override
            public void onProgress(int position, int duration) {
                for (ControllerComponent component : components) {
                    component.setSeekProgress(position, duration);
                }
            }

            @Override
            public void onBuffering(int percentage) {
                for (ControllerComponent component : components) {
                    component.setSecondProgress(percentage);
                }
            }

            @Override
            public void onComplete() {
                for (ControllerComponent component : components) {
                    component.setCompleteProgress();
                }
            }
        };
    }

    public void setComponentEventListener(IComponentEventListener componentEventListener) {
        this.componentEventListener = componentEventListener;
    }

    public void dispatchCustomEvent(int eventCode, Bundle bundle) {
        for (ControllerComponent component : components) {
            component.onCustomEvent(eventCode, bundle);
        }
    }
}
