/*
 * Sends the live room's HTTP requests through one Retrofit proxy of LiveApiService per instance
 * and turns each reply into what LPWebServer promises. A request builds its parameters with
 * roomParams (room_id and token, plus the call's own fields) or a multipart body with fileBody.
 * The reply's LPShortResult goes through data, which throws ServerRefusal on any code but 0, and
 * is then mapped to the returned type. The enter-room calls and downloadFile receive raw Retrofit
 * responses, so they check the HTTP status before anything else. testUploadNetSpeed and
 * downloadFile run on the io scheduler; the other calls run on whatever thread subscribes.
 */
package com.baijiayun.livecore.network;

import android.content.Context;

import com.baijiayun.livecore.LiveApiService;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.VersionHeaderInterceptor;
import com.baijiayun.livecore.context.LPConstants;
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
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.request.LPSDKReportModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The live HTTP API over LiveApiService. Its host is the live.api.baseUrl setting when set (e.g.
 * the stand-in in stubs/liveapi), else the deployment's own host.
 */
public class LPWebServerImpl implements LPWebServer {

    /**
     * A reply whose code is not 0 (success): the server's code and message.
     */
    public static class ServerRefusal extends RuntimeException {
        /**
         * Holds the server's result code when thrown by data, but the HTTP status (for example
         * 404) when thrown by enterRoom or downloadFile, so a caller cannot tell the two apart by
         * code alone.
         */
        public final int code;

        /**
         * Package-private: only this package's code creates refusals, and subscribers receive them
         * through onError.
         */
        ServerRefusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Built once in the constructor and shared by every request of this instance.
     */
    private final LiveApiService api;

    /**
     * The system property wins whenever it is set; otherwise HOSTS_WEB is indexed by the deploy
     * type's getType(). Retrofit rejects a base URL whose path does not end in "/".
     */
    public LPWebServerImpl(Context context) {
        this(context, System.getProperty("live.api.baseUrl", LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()]));
    }

    /**
     * A client of the live HTTP API at baseUrl (the device test names its own).
     */
    public LPWebServerImpl(Context context, String baseUrl) {
        // Each instance gets its own OkHttpClient, and the VersionHeaderInterceptor runs on every
        // request that client sends.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new VersionHeaderInterceptor(context)).build();
        // The shared LPJsonUtils.gson parses replies, so they follow the same rules as the SDK's
        // other JSON. The RxJava2 adapter is what lets the api methods return Observables.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(LPJsonUtils.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LiveApiService.class);
    }

    /**
     * Enters by room id, user and sign (the fields of an enter url's query, or of a sign model).
     */
    public Observable<LPEnterRoomNative> requestEnterRoom(Map<String, String> params) {
        // enterRoom checks the HTTP status first and then unwraps the result, so the stream sees
        // either a parsed room or a ServerRefusal.
        return api.enterRoom(params).map(LPWebServerImpl::enterRoom);
    }

    public Observable<LPEnterRoomNative> requestQuickEnterRoom(String joinCode, String userName) {
        // Only code and name are set here; the map overload takes any further enter fields.
        Map<String, String> params = new HashMap<>();
        params.put("code", joinCode);
        params.put("name", userName);
        return requestQuickEnterRoom(params);
    }

    /**
     * Enters by the join code and user name of params (code, name) and its other fields.
     */
    public Observable<LPEnterRoomNative> requestQuickEnterRoom(Map<String, String> params) {
        return api.quickEnterRoom(params).map(LPWebServerImpl::enterRoom);
    }

    /**
     * A non-2xx reply or an empty body fails with the HTTP status as code and a message such as
     * "HTTP 500". A well-formed reply has its data element parsed into LPEnterRoomNative with the
     * shared gson.
     */
    private static LPEnterRoomNative enterRoom(Response<LPShortResult<JsonElement>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            throw new ServerRefusal(response.code(), "HTTP " + response.code());
        }
        return LPJsonUtils.gson.fromJson(data(response.body()), LPEnterRoomNative.class);
    }

    /**
     * Code 0 is the only success. The exception is thrown inside map, so RxJava ends the stream
     * with onError. A success whose data is null also fails the stream, because an RxJava 2 map
     * may not return null.
     */
    private static <T> T data(LPShortResult<T> result) {
        if (result.code != 0) {
            throw new ServerRefusal(result.code, result.msg);
        }
        return result.data;
    }

    /**
     * The reply carries nothing: the server keeps what it is sent.
     */
    public Observable<Void> requestUploadDeviceInfo(String roomId, String roomToken, Map<String, String> deviceInfo) {
        // roomParams runs first so that putAll comes second; a deviceInfo key named room_id or
        // token therefore replaces the room's value.
        Map<String, String> params = roomParams(roomId, roomToken);
        params.putAll(deviceInfo);
        return api.uploadDeviceInfo(params);
    }

    /**
     * Returns a new HashMap on every call, so each caller may add its own fields without touching
     * another request's map.
     */
    private static Map<String, String> roomParams(String roomId, String roomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", roomToken);
        return params;
    }

    @Override
    public Observable<LPWarmingUpVideoModel> requestWarmingUpVideo(String roomId, String roomToken) {
        return api.getWarmingUpVideoList(roomParams(roomId, roomToken)).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveList(String roomId, String roomToken, int page) {
        Map<String, String> params = roomParams(roomId, roomToken);
        // The page travels as its decimal string, for example 0 becomes "0".
        params.put("page", String.valueOf(page));
        return api.getGraphicLiveList(params).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<List<LPMediaCoursewareModel>> requestMediaCourseware(String roomId) {
        // Fails at once with no request sent; subscribers get the UnsupportedOperationException in
        // onError.
        return Observable.error(new UnsupportedOperationException("media courseware is not supported"));
    }

    @Override
    public Observable<String> requestBroadcastPartnerRoomId(String roomId, String roomToken) {
        // Reads partner_room_id as a string. A reply without that field makes get return null, and
        // the stream then fails with a NullPointerException.
        return api.getRoomBroadcast(roomParams(roomId, roomToken)).map(LPWebServerImpl::data)
                .map(data -> data.get("partner_room_id").getAsString());
    }

    @Override
    public Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus(String roomId, String roomToken) {
        return api.getPlaybackStatus(roomParams(roomId, roomToken)).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<List<LPBranchHallListInfo>> requestBranchHallList(String roomId, String userName, String userNumber,
                                                                        String userAvatar, String roomToken) {
        // Like requestMediaCourseware: an immediate error and no network call.
        return Observable.error(new UnsupportedOperationException("branch halls: not available"));
    }

    @Override
    public Observable<Object> requestSDKReport(String url, LPSDKReportModel reportModel) {
        // The report model is serialised with LPJsonUtils and sent as a UTF-8 JSON body to the url
        // the caller gives, not to a path under baseUrl's API.
        RequestBody body = RequestBody.create(LPJsonUtils.toString(reportModel), MediaType.get("application/json; charset=utf-8"));
        return api.uploadToUrl(url, body).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<List<String>> requestChatQuickReplyList(String roomId, String roomToken) {
        // Expects the data to hold a "list" array; each element is read as a string, in the
        // server's order.
        return api.getChatQuickReplies(roomParams(roomId, roomToken)).map(LPWebServerImpl::data).map(data -> {
            List<String> replies = new ArrayList<>();
            data.getAsJsonArray("list").forEach(reply -> replies.add(reply.getAsString()));
            return replies;
        });
    }

    /**
     * A multipart form: room_id, token and the image as file.
     */
    @Override
    public Observable<LPUploadDocModel> requestUploadChatImage(String roomId, String roomToken, File image) {
        // The upload's data is returned as the LPUploadDocModel unchanged.
        return api.uploadChatFile(fileBody(roomId, roomToken, image)).map(LPWebServerImpl::data);
    }

    /**
     * The file part is named "file" and carries the file's own name as filename. OkHttp reads the
     * file when the request body is written, not here, so a file removed before then fails that
     * request.
     */
    private static RequestBody fileBody(String roomId, String roomToken, File file) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("room_id", roomId)
                .addFormDataPart("token", roomToken)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
    }

    @Override
    public Observable<Boolean> requestChatReport(String roomId, String roomToken, IMessageModel message, List<String> reasons) {
        Map<String, String> params = roomParams(roomId, roomToken);
        // The reporter's reasons are joined with commas: ["spam","abuse"] becomes "spam,abuse",
        // and an empty list becomes "".
        params.put("message_id", message.getId());
        params.put("user_number", message.getFrom().getNumber());
        params.put("content", message.getContent());
        params.put("reasons", String.join(",", reasons));
        // The data is typed as JsonObject, so isJsonObject yields true for every reply that gets
        // this far; a refused report arrives as a ServerRefusal, never as false.
        return api.reportRoomChat(params).map(LPWebServerImpl::data).map(JsonObject::isJsonObject);
    }

    // region documents, cloud files and study-room questions
    /**
     * The upload's fid, then its pages (getImage).
     */
    @Override
    public Observable<LPDocListViewModel.DocModel> requestUploadDoc(String roomId, String roomToken, File document) {
        // The page request starts only after the upload succeeds and takes the upload's fid. A
        // refusal in either step ends the stream with that error.
        return api.uploadDoc(fileBody(roomId, roomToken, document)).map(LPWebServerImpl::data)
                .flatMap(upload -> requestDocImages(roomId, roomToken, upload.fid));
    }

    @Override
    public Observable<LPDocListViewModel.DocModel> requestDocImages(String roomId, String roomToken, String fid) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("fid", fid);
        // The data object is re-parsed into DocModel, the same shape the doc list uses.
        return api.getDocImage(params).map(LPWebServerImpl::data)
                .map(images -> LPJsonUtils.parseJsonObject(images, LPDocListViewModel.DocModel.class));
    }

    @Override
    public Observable<LPCloudFileModel> requestUploadCloudFile(String roomId, String roomToken, File file) {
        return api.uploadCloudFile(fileBody(roomId, roomToken, file)).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<LPResCloudFileAllModel> requestCloudFileList(String roomId, String roomToken, int page, int pageSize, String keyword) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        // The keyword is sent as given; the interface treats an empty keyword as matching every
        // file.
        params.put("keyword", keyword);
        return api.getCloudFileList(params).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<Boolean> requestDeleteCloudFile(String roomId, String roomToken, String fid) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("fid", fid);
        // Any accepted delete maps to true; a refused one arrives as an error, so false is never
        // emitted.
        return api.deleteCloudFile(params).map(LPWebServerImpl::data).map(done -> true);
    }

    @Override
    public Observable<String> requestUploadHomework(String roomId, String roomToken, File file) {
        // Only the homeworkId of the upload's data reaches the subscriber.
        return api.uploadHomework(fileBody(roomId, roomToken, file)).map(LPWebServerImpl::data).map(upload -> upload.homeworkId);
    }

    @Override
    public Observable<LPResHomeworkAllModel> requestHomeworkList(String roomId, String roomToken, String keyword) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("keyword", keyword);
        // The data is serialised back to a JSON tree and parsed as LPResHomeworkAllModel.
        // getAsJsonObject throws if that tree is not an object.
        return api.refreshDocList(params).map(LPWebServerImpl::data)
                .map(list -> LPJsonUtils.parseJsonObject(LPJsonUtils.gson.toJsonTree(list).getAsJsonObject(), LPResHomeworkAllModel.class));
    }

    @Override
    public Observable<String> requestDownloadHomework(String roomId, String roomToken, String homeworkId) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("homework_id", homeworkId);
        // Only the url field of the data is returned.
        return api.downloadHomework(params).map(LPWebServerImpl::data).map(download -> download.url);
    }

    @Override
    public Observable<Boolean> requestDeleteHomework(String roomId, String roomToken, String homeworkId) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("homework_id", homeworkId);
        // As with deleting a cloud file: true on success, never false.
        return api.deleteHomework(params).map(LPWebServerImpl::data).map(done -> true);
    }

    /**
     * The question goes as a form body.
     */
    @Override
    public Observable<LPStudyRoomNote> requestSelfStudyTip(String roomId, String roomToken) {
        // Parsed from the data object into LPStudyRoomNote with LPJsonUtils.
        return api.getSelfStudyTip(roomParams(roomId, roomToken)).map(LPWebServerImpl::data)
                .map(note -> LPJsonUtils.parseJsonObject(note, LPStudyRoomNote.class));
    }

    @Override
    public Observable<String> requestStoreQuestion(String roomId, String roomToken, String content, List<String> pictures) {
        // Unlike the other calls, this one builds a form body by hand. The pictures travel as one
        // JSON array string, so ["a.png","b.png"] becomes ["a.png","b.png"] in a single
        // question_pic field.
        RequestBody body = new FormBody.Builder().add("room_id", roomId).add("token", roomToken).add("content", content)
                .add("question_pic", LPJsonUtils.gson.toJson(pictures)).build();
        // Returns the new question's id read as a string.
        return api.storeQuestion(body).map(LPWebServerImpl::data).map(question -> question.get("id").getAsString());
    }

    @Override
    public Observable<LPStudyRoomQuestionModel> requestQuestionNotAnswer(String roomId, String roomToken) {
        return api.getQuestionNotAnswer(roomParams(roomId, roomToken)).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<List<LPStudyRoomQuestionModel>> requestQuestionAndAnswerList(String roomId, String roomToken) {
        return api.getQuestionAndAnswerList(roomParams(roomId, roomToken)).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<Boolean> requestRecallQuestion(String roomId, String roomToken, String questionId) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("question_id", questionId);
        // Maps any accepted recall to true; a refusal arrives as an error.
        return api.recallQuestion(params).map(LPWebServerImpl::data).map(done -> true);
    }

    @Override
    public Observable<String> requestSaveQuiz(String roomId, String roomToken, String title, String questions) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("title", title);
        // The questions string is sent as the caller built it; nothing here checks that it is a
        // JSON array.
        params.put("questions", questions);
        // The data's quiz_id, read as a string, is the result.
        return api.saveQuiz(params).map(LPWebServerImpl::data).map(quiz -> quiz.get("quiz_id").getAsString());
    }

    @Override
    public Observable<PublishRedPacketModel> requestCreateRedPacket(String roomId, String roomToken, int amount, int count) {
        Map<String, String> params = roomParams(roomId, roomToken);
        // Amount and count are sent as decimal strings, for example 100 and 5 become "100" and
        // "5".
        params.put("amount", String.valueOf(amount));
        params.put("count", String.valueOf(count));
        return api.createRedPacket(params).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<LPQuizModel> requestQuizInfo(String roomId, String roomToken, String quizId) {
        return api.getQuizInfo(quizParams(roomId, roomToken, quizId)).map(LPWebServerImpl::data);
    }

    @Override
    public Observable<LPQuizModel> requestQuizDetail(String roomId, String roomToken, String quizId) {
        return api.getQuizDetail(quizParams(roomId, roomToken, quizId)).map(LPWebServerImpl::data);
    }

    /**
     * Shared by requestQuizInfo and requestQuizDetail so both send the same room_id, token and
     * quiz_id fields.
     */
    private static Map<String, String> quizParams(String roomId, String roomToken, String quizId) {
        Map<String, String> params = roomParams(roomId, roomToken);
        params.put("quiz_id", quizId);
        return params;
    }
    // endregion

    // region device test
    /**
     * A multipart form with the file as file.
     */
    @Override
    public Observable<String> testUploadNetSpeed(File file) {
        // Only the file part is sent, with no room_id or token, because this request belongs to
        // the device test and not to a room.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        // The call adapter runs the request on the subscribing thread, so subscribeOn(io) keeps
        // the upload off the caller's thread.
        return api.uploadDetection(body).map(LPWebServerImpl::data).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LPDownloadProgressModel> downloadFile(String url, File file) {
        // The download runs entirely inside create. An exception thrown in the lambda, such as a
        // ServerRefusal or an IOException, reaches onError.
        return Observable.<LPDownloadProgressModel>create(emitter -> {
            // execute() blocks the io thread until the response headers arrive.
            Response<ResponseBody> response = api.downloadFile(url).execute();
            // On an HTTP failure the target file is never opened, so an existing file at that path
            // stays as it was.
            if (!response.isSuccessful() || response.body() == null) {
                throw new ServerRefusal(response.code(), "HTTP " + response.code());
            }
            // Each read fills at most 64 KiB. A 200 KiB body read in full chunks gives parts of
            // 64, 64, 64 and 8 KiB: four models with false, then the final one with true.
            byte[] part = new byte[64 * 1024];
            // FileOutputStream truncates an existing file. try-with-resources closes both streams
            // even when a read or write throws.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                // The loop stops when read returns -1 (end of stream) or when the subscriber
                // disposes. After disposal the file stays partly written, and the disposed emitter
                // drops the final onNext and onComplete below.
                for (int read = in.read(part); read >= 0 && !emitter.isDisposed(); read = in.read(part)) {
                    out.write(part, 0, read);
                    // The model carries only a done flag, not a byte count, so a subscriber can
                    // count parts but cannot compute a percentage.
                    emitter.onNext(new LPDownloadProgressModel(false));
                }
            }
            // Sent after both streams are closed, so the file is fully written by the time the
            // completed model arrives.
            emitter.onNext(new LPDownloadProgressModel(true));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
    // endregion
}
