package com.baijiayun.liveuibase.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the live room screens that host the video panels: in one of them the PPT can move into the speaker
 * list like a speaker's video.
 */
abstract class LiveRoomBaseActivity : AppCompatActivity()
