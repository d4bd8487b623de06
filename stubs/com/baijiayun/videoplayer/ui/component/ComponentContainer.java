/*
 * Stand-in for the video player SDK's component container (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's component container (the SDK is not available): the layer
 * of a video view that shows the components of a {@link ComponentManager}, passes custom events
 * down to them and their events up to the view's listener.
 */
public class ComponentContainer extends FrameLayout {
    private final List<ControllerComponent> components = new ArrayList<>();
    private IComponentEventListener componentEventListener;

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

    public void setComponentEventListener(IComponentEventListener componentEventListener) {
        this.componentEventListener = componentEventListener;
    }

    public void dispatchCustomEvent(int eventCode, Bundle bundle) {
        for (ControllerComponent component : components) {
            component.onCustomEvent(eventCode, bundle);
        }
    }
}
