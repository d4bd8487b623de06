/*
 * Wraps main-screen notices under the JSON key notice_model_list for Gson.
 */
package com.baijiayun.livecore.models.broadcast;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPMainScreenNoticeModelList {
    @SerializedName("notice_model_list")
    public List<LPMainScreenNoticeModel> noticeModelList;
}
