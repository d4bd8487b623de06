/*
 * Ignores the media model it is given and reads the live room's class-started flag anew on each
 * call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.imodels.IMediaModel

/**
 * 课程已经开始时返回 true
 */
class ClassStartedFilter(private val routerViewModel: RouterViewModel) : (IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean {
        return routerViewModel.liveRoom.isClassStarted
    }
}
