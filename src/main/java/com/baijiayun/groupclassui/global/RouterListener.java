package com.baijiayun.groupclassui.global;

/**
 * The group-class room screen as its windows, layers and dialogs see it: liveuibase's room screen
 * (the room, its lifecycle) with the screen's router.
 */
public interface RouterListener extends com.baijiayun.liveuibase.base.RouterListener {
    IRouter getRouter();
}
