package com.nj.baijiayun.module_public.helper.videoplay;

/**
 * The room entry of a one-to-one course, as getLiveRoomCode returns it. Nothing reads its fields
 * yet.
 */
public class OneToOneTokenWrapper {
}
