package com.baijiayun.liveuibase.speaklist

import android.view.View

/**
 * An item that can move between the speaker list, the main video area and full screen.
 */
interface Switchable {
    val view: View?

    val identity: String?

    val switchableType: SwitchableType

    var switchableStatus: SwitchableStatus
}

enum class SwitchableType {
    PPT, MainItem, SpeakItem
}

enum class SwitchableStatus {
    None, MainVideo, SpeakList, MaxScreen
}
