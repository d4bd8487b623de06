/*
 * Holds just a total count for a question category.
 */
package com.baijiayun.livecore.models;

public class LPQuestionCategoryModel {
    public int total;
}
