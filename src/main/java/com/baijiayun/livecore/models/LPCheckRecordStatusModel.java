/*
 * Holds only a record-status integer; its values are not defined here.
 */
package com.baijiayun.livecore.models;

public class LPCheckRecordStatusModel {
    public int status;
}
