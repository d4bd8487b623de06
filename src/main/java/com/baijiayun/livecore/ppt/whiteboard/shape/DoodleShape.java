package com.baijiayun.livecore.ppt.whiteboard.shape;

/**
 * A free-hand stroke.
 */
public class DoodleShape extends Shape {
}
