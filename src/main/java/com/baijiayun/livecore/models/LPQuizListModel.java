/*
 * Wraps a list of quizzes, each one an LPQuizModel.
 */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPQuizListModel {
    public List<LPQuizModel> list;
}
