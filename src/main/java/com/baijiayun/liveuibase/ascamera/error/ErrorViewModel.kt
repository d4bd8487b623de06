package com.baijiayun.liveuibase.ascamera.error

import androidx.lifecycle.ViewModel

/**
 * What the enter-room error panel shows: the reason, the two buttons' texts (an empty one is hidden) and
 * what its positive button does.
 */
class ErrorViewModel : ViewModel() {
    var handlerWay = ErrorFragment.ErrorType.ERROR_HANDLE_NOTHING
        private set
    var content: String? = null
        private set
    var positiveText: String? = null
        private set
    var negativeText: String? = null
        private set

    fun init(handlerWay: ErrorFragment.ErrorType, content: String? = null, positiveText: String? = null, negativeText: String? = null) {
        this.handlerWay = handlerWay
        this.content = content
        this.positiveText = positiveText
        this.negativeText = negativeText
    }
}
