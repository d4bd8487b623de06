package com.baijiayun.live.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The live room screen: it hosts the room's panels (the settings, ...), which reach the room through
 * its router listener.
 */
public abstract class LiveRoomBaseActivity extends AppCompatActivity {

    public abstract LiveRoomRouterListener getRouterListener();
}
