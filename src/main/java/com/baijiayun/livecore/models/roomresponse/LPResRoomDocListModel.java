package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room message of the documents: a doc added (doc), deleted (docId), the room's doc list
 * (docList, with the page shown) or a page turned (docId, page).
 */
public class LPResRoomDocListModel extends LPResRoomModel {
    public LPDocListViewModel.DocModel doc;
    @SerializedName("doc_list")
    public List<LPDocListViewModel.DocModel> docList;
    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("user_id")
    public String userId;
}
