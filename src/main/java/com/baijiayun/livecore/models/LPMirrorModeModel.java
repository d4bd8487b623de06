package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The room's mirror modes, kept as the broadcast "mirror_mode": the numbers of the users whose
 * video shows mirrored left-right (horizontal) and upside down (vertical).
 */
public class LPMirrorModeModel {
    @SerializedName("horizontal")
    public List<String> horizontalUserNumbers;
    @SerializedName("vertical")
    public List<String> verticalUserNumbers;
}
