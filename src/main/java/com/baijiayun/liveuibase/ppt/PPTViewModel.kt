package com.baijiayun.liveuibase.ppt

import androidx.lifecycle.ViewModel

/**
 * The PPT menu's view model (the PPT menu binding's variable); the menu's fragment, with the live.ui room, fills it.
 */
class PPTViewModel : ViewModel()
