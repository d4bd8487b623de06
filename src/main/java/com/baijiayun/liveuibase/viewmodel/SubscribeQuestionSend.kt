/*
 * Raises the same unread question-and-answer flags as the published-question handler, but for
 * sent-question events. An admin always gets hasNewQa. Other users get both flags for published
 * items, or only hasNewQa when the sender's number matches their own.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPQuestionSendModel
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionStatus
import com.baijiayun.liveuibase.utils.isAdmin

class SubscribeQuestionSend(private val routerViewModel: RouterViewModel, private val liveRoomViewModel: LiveRoomViewModel) : (LPQuestionSendModel) -> Unit {
    override fun invoke(it: LPQuestionSendModel) {
        // 老师回复
        if (isAdmin(routerViewModel.liveRoom)) liveRoomViewModel.routerViewModel.hasNewQa.value = true
        // 接收到发布的答案
        else {
            // The masked status is compared with zero, so any status that has the published bit
            // set takes this branch before the sender check runs.
            if (it.status and QuestionStatus.QuestionPublished.status != 0) {
                liveRoomViewModel.routerViewModel.hasNewQaPublished.value = true
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            } else if (it.from.number == routerViewModel.liveRoom.currentUser.number) {
                // 自己的提问
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
        }
    }
}
