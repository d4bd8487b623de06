/*
 * Play-mode change for a document: its doc id and int play mode.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResH5PlayModeChangeModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("play_mode")
    public int playMode;
}
