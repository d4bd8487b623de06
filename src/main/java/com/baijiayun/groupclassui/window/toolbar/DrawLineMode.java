package com.baijiayun.groupclassui.window.toolbar;

/**
 * The line tools of the drawing toolbar: the pen and the (wider) marker.
 */
public enum DrawLineMode {
    LINE_MODE, MARKER_MODE
}
