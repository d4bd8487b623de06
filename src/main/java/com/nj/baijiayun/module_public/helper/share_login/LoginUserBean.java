/*
 * Holds the four profile values that ShareLoginHelper.authorize copies from the platform's result
 * map and passes to LoginCallback; it is a plain holder with no checks, so any value may be null.
 */
package com.nj.baijiayun.module_public.helper.share_login;

public class LoginUserBean {

    private String uid;
    private String gender;
    private String iconUrl;
    private String name;

    public String getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconUrl(String iconurl) {
        this.iconUrl = iconurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints all four fields on one line; a field that was never set prints as null.
        return "UMShareLoginBean{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", iconurl='" + iconUrl + '\'' +
                '}';
    }
}
