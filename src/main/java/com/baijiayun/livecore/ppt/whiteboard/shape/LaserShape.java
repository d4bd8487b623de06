package com.baijiayun.livecore.ppt.whiteboard.shape;

/**
 * The laser pointer's mark, shown for a moment and not kept.
 */
public class LaserShape extends Shape {
}
