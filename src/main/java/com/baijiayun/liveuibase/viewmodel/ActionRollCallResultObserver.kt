/*
 * Stores each roll-call result model it is invoked with in the router view model's
 * actionRollCallResult holder, replacing the earlier value.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPRoomRollCallResultModel

class ActionRollCallResultObserver(private val routerViewModel: RouterViewModel) : (LPRoomRollCallResultModel) -> Unit {

    override fun invoke(it: LPRoomRollCallResultModel) {
        routerViewModel.actionRollCallResult.value = it
    }

}
