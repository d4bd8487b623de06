/*
 * Declares four top-level string constants for the question-answer package.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer

const val QUESTION_ID = "questionId"

const val QUESTION_TAB_STATUS = "tabStatus"

const val QUOTE_CONTENT = "quoteContent"

const val GENERATE_QUESTION = "generateQuestion"
