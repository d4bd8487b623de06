/*
 * Gson-mapped model of one question pull result, holding a forbid flag, id, status and an item
 * list read from the JSON key item_list; equality depends only on id.
 */
package com.baijiayun.playback.bean.models;

import androidx.annotation.i0;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPQuestionPullResItem extends LPDataModel {
    public boolean forbid;
    public String id;
    public int status;
    @SerializedName("item_list")
    public List<LPQuestionPullListItem> itemList;

    @Override
    public boolean equals(@i0 Object obj) {
        return obj instanceof LPQuestionPullResItem && ((LPQuestionPullResItem) obj).id.equals(id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
