package com.baijiayun.liveuibase.widgets.setting;

/**
 * What the settings navigation opens: one page per setting type, or the navigation again.
 */
public interface Navigation2OtherFragmentListener {
    void toCamera();

    void toMic();

    void toRoomControl();

    void toCoursewareRelated();

    void toRoomBeauty();

    void toOther();

    void toNavigation();
}
