/*
 * Carries the single url returned for a homework download.
 */
package com.baijiayun.livecore.models.file.homework;

public class LPResDownloadBackModel {
    public String url;
}
