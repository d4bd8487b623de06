/*
 * A live product's id and name, held as plain public fields.
 */
package com.baijiayun.livecore.models;

public class LPLiveProductModel {
    public String id;
    public String name;
}
