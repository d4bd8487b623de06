package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPDownloadProgressModel;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.request.LPSDKReportModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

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
     * A page of the room's graphic live posts: page 0 is the latest.
     */
    Observable<LPGraphicLiveDataModel> requestGraphicLiveList(String roomId, String roomToken, int page);

    /**
     * The id of the room this room's broadcast goes to; empty or "0" when it has none.
     */
    Observable<String> requestBroadcastPartnerRoomId(String roomId, String roomToken);

    /**
     * Whether the room's cloud recording has been made a playback: status 0 nothing recorded, 1
     * recorded and not yet made a playback, 2 the playback made.
     */
    Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus(String roomId, String roomToken);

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

    /**
     * Uploads a document and fetches its page images: the doc to add to the room.
     */
    Observable<LPDocListViewModel.DocModel> requestUploadDoc(String roomId, String roomToken, File document);

    /**
     * A converted file's pages (a document, a cloud file or homework, by its id): the doc to add to the room.
     */
    Observable<LPDocListViewModel.DocModel> requestDocImages(String roomId, String roomToken, String fid);

    Observable<LPCloudFileModel> requestUploadCloudFile(String roomId, String roomToken, File file);

    /**
     * A page (from 1) of the room's cloud files, those whose name holds keyword (all when empty).
     */
    Observable<LPResCloudFileAllModel> requestCloudFileList(String roomId, String roomToken, int page, int pageSize, String keyword);

    Observable<Boolean> requestDeleteCloudFile(String roomId, String roomToken, String fid);

    /**
     * Uploads a homework file: its id.
     */
    Observable<String> requestUploadHomework(String roomId, String roomToken, File file);

    /**
     * The room's homework (the doc list refreshed), those whose name holds keyword (all when empty).
     */
    Observable<LPResHomeworkAllModel> requestHomeworkList(String roomId, String roomToken, String keyword);

    /**
     * The address a homework file downloads from.
     */
    Observable<String> requestDownloadHomework(String roomId, String roomToken, String homeworkId);

    Observable<Boolean> requestDeleteHomework(String roomId, String roomToken, String homeworkId);

    /**
     * The study room's note (title and text; none when both are empty).
     */
    Observable<LPStudyRoomNote> requestSelfStudyTip(String roomId, String roomToken);

    /**
     * Asks a study-room question with its pictures (urls): its id.
     */
    Observable<String> requestStoreQuestion(String roomId, String roomToken, String content, List<String> pictures);

    Observable<LPStudyRoomQuestionModel> requestQuestionNotAnswer(String roomId, String roomToken);

    Observable<List<LPStudyRoomQuestionModel>> requestQuestionAndAnswerList(String roomId, String roomToken);

    Observable<Boolean> requestRecallQuestion(String roomId, String roomToken, String questionId);

    /**
     * Saves a quiz (its questions a JSON array): its id.
     */
    Observable<String> requestSaveQuiz(String roomId, String roomToken, String title, String questions);

    Observable<LPQuizModel> requestQuizInfo(String roomId, String roomToken, String quizId);

    /**
     * Creates a red packet of amount split in count for the room (a paid service): its id.
     */
    Observable<PublishRedPacketModel> requestCreateRedPacket(String roomId, String roomToken, int amount, int count);

    /**
     * The quiz with the solutions submitted to it.
     */
    Observable<LPQuizModel> requestQuizDetail(String roomId, String roomToken, String quizId);

    /**
     * The device test's upload (on an io thread): sends the file to the detection path; the
     * address the server saw the upload come from.
     */
    Observable<String> testUploadNetSpeed(File file);

    /**
     * Downloads url into file (on an io thread): a model after each part written, the last one
     * complete.
     */
    Observable<LPDownloadProgressModel> downloadFile(String url, File file);
}
