/*
 * Matches media whose user is of teacher type, but only when the current user is neither teacher
 * nor assistant. Both checks run on each call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel

/**
 * 当前用户不是老师或助教，且媒体模型的用户是老师时返回 true
 */
class TeacherMediaFilter(private val routerViewModel: RouterViewModel) : (IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean {
        return !routerViewModel.liveRoom.isTeacherOrAssistant && it.user.type == LPConstants.LPUserType.Teacher
    }
}
