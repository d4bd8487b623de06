package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.request.LPSDKReportModel;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

/**
 * The live HTTP API (LiveApiService) as the room uses it: each call unwraps the reply's data.
 */
public interface LPWebServer {

    Observable<List<LPMediaCoursewareModel>> requestMediaCourseware(String roomId);

    Observable<LPWarmingUpVideoModel> requestWarmingUpVideo(String roomId, String roomToken);

    /**
     * The id of the room this room's broadcast goes to; empty or "0" when it has none.
     */
    Observable<String> requestBroadcastPartnerRoomId(String roomId, String roomToken);

    Observable<List<LPBranchHallListInfo>> requestBranchHallList(String roomId, String userName, String userNumber,
                                                                 String userAvatar, String roomToken);

    Observable<Object> requestSDKReport(String url, LPSDKReportModel reportModel);

    Observable<List<String>> requestChatQuickReplyList(String roomId, String roomToken);

    /**
     * Uploads an image for a chat message: its address and size.
     */
    Observable<LPUploadDocModel> requestUploadChatImage(String roomId, String roomToken, File image);

    /**
     * Reports a chat message for the reasons given; true once the server took the report.
     */
    Observable<Boolean> requestChatReport(String roomId, String roomToken, IMessageModel message, List<String> reasons);
}
