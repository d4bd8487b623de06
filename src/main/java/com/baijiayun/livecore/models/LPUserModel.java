/*
 * Room user as Gson reads it from server JSON, implementing IUserModel by returning its own
 * fields. newLPUserModel turns any other IUserModel into this type. Equality and hashing depend
 * only on userId, so two models with the same id count as one in sets and maps.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * A user of the room as the servers send it.
 */
public class LPUserModel implements IUserModel {
    @SerializedName("user_id")
    public String userId;
    public String number;
    public String name;
    public String avatar;
    public LPConstants.LPUserType type;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("group_item")
    public LPResRoomGroupInfoModel.GroupItem groupItem;
    @SerializedName("audio_state")
    public LPConstants.MediaState audioState;
    @SerializedName("video_state")
    public LPConstants.MediaState videoState;
    @SerializedName("camera_cover")
    public String cameraCover;
    @SerializedName("video_fit")
    public int videoFit;
    @SerializedName("end_type")
    public LPConstants.LPEndType endType;

    /**
     * Returns the same instance when given an LPUserModel; otherwise copies the six IUserModel
     * values into a new model, leaving media states, group item, camera cover, video fit and end
     * type at their defaults. A null user throws on the getUserId call.
     */
    public static LPUserModel newLPUserModel(IUserModel user) {
        if (user instanceof LPUserModel) {
            return (LPUserModel) user;
        }
        LPUserModel model = new LPUserModel();
        model.userId = user.getUserId();
        model.number = user.getNumber();
        model.name = user.getName();
        model.avatar = user.getAvatar();
        model.type = user.getType();
        model.groupId = user.getGroup();
        return model;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }

    @Override
    public int getGroup() {
        return groupId;
    }

    /**
     * Compares userId only, and two null ids are equal; an object of another class is never equal,
     * even an IUserModel with the same id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof LPUserModel && Objects.equals(userId, ((LPUserModel) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }

    @Override
    public LPConstants.LPEndType getEndType() {
        return endType;
    }
}
