/*
 * Stand-in for the video player SDK's component manager (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video player SDK's component manager (the SDK is not available): the
 * components a video view shows, by key, in the order they were added. It starts with the
 * default controller under "controller_component" (play/pause, seek bar, time, back).
 */
public class ComponentManager {
    private final Map<String, ControllerComponent> components = new LinkedHashMap<>();

    public ComponentManager(Context context) {
        components.put("controller_component", new DefaultControllerComponent(context));
    }

    public void addComponent(String key, ControllerComponent component) {
        components.put(key, component);
    }

    public void removeComponent(String key) {
        components.remove(key);
    }

    List<ControllerComponent> getComponents() {
        return new ArrayList<>(components.values());
    }
}
