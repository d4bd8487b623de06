/*
 * Puts each answer model it receives into the router view model's answerStart holder, overwriting
 * any earlier value.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPAnswerModel

class AnswerStartObserver(private val routerViewModel: RouterViewModel) : (LPAnswerModel) -> Unit {

    override fun invoke(it: LPAnswerModel) {
        routerViewModel.answerStart.value = it
    }

}
