/*
 * Holds just a url string for a quiz.
 */
package com.baijiayun.livecore.models;

public class LPQuizUrlModel {
    public String url;
}
