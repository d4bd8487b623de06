package com.baijiayun.groupclassui.chat.preview;

import java.util.List;

/**
 * What the room screen does for the chat's images: preview them (from the image at index) and take
 * a saved one into the courseware.
 */
public interface IChatMessageCallback {
    void displayImage(List<String> urls, int index);

    void transferToCourseware(String path);
}
