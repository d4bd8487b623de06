package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The room's subscriptions that post to the screen's [RouterViewModel].
 */
class LiveRoomViewModel(val routerViewModel: RouterViewModel) : ViewModel()
