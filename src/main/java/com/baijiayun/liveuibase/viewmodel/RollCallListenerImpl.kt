/*
 * Passes phone roll-call callbacks on to router view model holders. A start posts the time paired
 * with the reply callback, and a timeout posts false to dismissRollCall.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.listener.OnPhoneRollCallListener

class RollCallListenerImpl(private val routerViewModel: RouterViewModel) : OnPhoneRollCallListener {
    override fun onRollCall(time: Int, rollCallListener: OnPhoneRollCallListener.RollCall) {
        // (time, rollCallListener) 时间和传递回调
        routerViewModel.showRollCall.value = time to rollCallListener
    }

    override fun onRollCallTimeOut() {
        // 点名超时处理
        routerViewModel.dismissRollCall.value = false
    }

}
