/*
 * Decides from the current user's type alone and ignores the component-destroy model. It returns
 * true for Teacher or Assistant and false for any other type, and reads the type again on each
 * call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPComponentDestroyModel

class TeacherOrAssistantFilter(private val routerViewModel: RouterViewModel) : (LPComponentDestroyModel) -> Boolean {
    override fun invoke(it: LPComponentDestroyModel): Boolean {
        return routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                || routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant
    }
}
