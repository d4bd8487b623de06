/*
 * Holds the user's profile and login token as Gson reads them. The 0/1 flags are exposed both raw
 * and as booleans, and setters let the avatar and the VIP fields change after login.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as login returns it; UserManager stores it as JSON. is_vip and
 * is_new_user come as 0/1.
 */
public class UserInfoBean {
    private int id;
    private String mobile;
    private String nickname;
    private String avatar;
    @SerializedName("token")
    private String loginToken;
    @SerializedName("is_new_user")
    private int isNewUser;
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("vip_create_at")
    private long vipCreateAt;
    @SerializedName("vip_end_at")
    private long vipEndAt;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * Only 1 counts as new; an absent field's 0, or any other number, means not new.
     */
    public boolean isNewUser() {
        return isNewUser == 1;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Same rule as isNewUser: only 1 means VIP, while getIsVip returns the raw number.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public long getVipCreateAt() {
        return vipCreateAt;
    }

    public void setVipCreateAt(long vipCreateAt) {
        this.vipCreateAt = vipCreateAt;
    }

    public long getVipEndAt() {
        return vipEndAt;
    }

    public void setVipEndAt(long vipEndAt) {
        this.vipEndAt = vipEndAt;
    }
}
