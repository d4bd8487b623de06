package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.Observable;

/**
 * The room's documents and what the students may do with them.
 */
public interface DocListVM {

    void requestDocAllReq();

    /**
     * Asks the room for its documents again; callback hears when the list came (or not). tag: the asker.
     */
    void requestRefreshDocList(Object tag, BJNetCallback callback);

    Observable<LPDocViewUpdateModel> getObservableOfDocViewUpdate();

    LPError requestStudentPPTAuthChange(boolean auth, String userNumber);

    LPError requestStudentScreenShareChange(boolean auth, IUserModel user);

    LPError requestStudentExtCameraChange(boolean auth, IUserModel user);
}
