package com.baijiayun.livecore.models;

import java.util.List;

/**
 * The answer sheet a teacher starts; sent as the answer_start broadcast value.
 */
public class LPAnswerSheetModel {
    public List<LPAnswerSheetOptionModel> options;
    public boolean isJudgement;
    public long countDownTime;
    public long startCountDownTime;
    public String description;
}
