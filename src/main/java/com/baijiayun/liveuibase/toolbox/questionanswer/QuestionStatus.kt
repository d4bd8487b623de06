package com.baijiayun.liveuibase.toolbox.questionanswer

/**
 * Bits of a question's status (a question may carry several).
 */
enum class QuestionStatus(val status: Int) {
    QuestionPublished(1)
}
