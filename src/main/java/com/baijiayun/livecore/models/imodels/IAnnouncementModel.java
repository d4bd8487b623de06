/*
 * Read-only view of an announcement: its content and link.
 */
package com.baijiayun.livecore.models.imodels;

public interface IAnnouncementModel {
    String getContent();

    String getLink();
}
