package com.baijiayun.liveuibase.loading

import com.baijiayun.livecore.context.LPError
import com.baijiayun.livecore.context.LiveRoom

/**
 * What a [LoadingWindow] reports while it enters a room.
 */
interface OnLoadingCompleteListener {
    fun onLoadingSteps(step: Int, totalStep: Int) {}

    fun onLoadingComplete(liveRoom: LiveRoom)

    fun onLoadingError(error: LPError?)
}
