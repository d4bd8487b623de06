/*
 * The room's document list is kept in step with room server messages: the constructor subscribes
 * to them and then asks for the full list. Each message updates docs, then a copy of the list is
 * emitted; page_change and doc_all_res also set the page on the named doc and emit it as the shown
 * page. Local page turns update and emit at once, without waiting for the server. Uploads,
 * conversions and homework go through the web server using the room id and token. Adding
 * documents, deleting them and turning pages are checked against the teacher or assistant role
 * first.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.network.LPRoomSocket;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.google.gson.annotations.SerializedName;
import com.uber.autodispose.AutoDispose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The room's documents over the room server (doc_add, doc_del, page_change, doc_all_res): the
 * list, and the doc and page the room shows. Teachers and assistants add documents (uploaded
 * through the web server), delete them and turn pages.
 */
public class LPDocListViewModel extends LPBaseViewModel implements DocListVM {

    /**
     * A document of the room: its id, name, extension and page images (each with its url and
     * size); {@code page} is the page shown of it.
     */
    public static class DocModel extends LPCoursewareModel {
        /**
         * The key used by getDoc, doc_del and every page change.
         */
        @SerializedName("fid")
        public String docId;
        @SerializedName("page_count")
        public int pageCount;
        public List<LPUploadDocModel> pages;
        /**
         * Transient, so JSON does not fill it; it is set only from page_change or doc_all_res
         * messages or from a local page change.
         */
        public transient int page;
        @SerializedName("ppt_url")
        public String pptUrl;
        @SerializedName("is_enable_record")
        public boolean isEnableRecord;
    }

    /**
     * How long requestRefreshDocList waits for a doc_all_res before failing the callback.
     */
    private static final long REFRESH_TIMEOUT_SECONDS = 10;
    private final LPGlobalViewModel globalViewModel;
    private final List<DocModel> docs = new ArrayList<>();
    /**
     * Starts as an empty list, so a subscriber always gets a list at once.
     */
    private final BehaviorSubject<List<DocModel>> docList = BehaviorSubject.createDefault(new ArrayList<>());
    /**
     * The doc the room shows, its page set; none before one is shown.
     */
    private final BehaviorSubject<DocModel> shownPage = BehaviorSubject.create();

    public LPDocListViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
        // Subscribed before requestDocAllReq on the next line, so the doc_all_res answer is
        // handled.
        sdkContext.getRoomServer().getObservableOfDocList().as(AutoDispose.autoDisposable(this)).subscribe(this::onDocMessage);
        requestDocAllReq();
    }

    private void onDocMessage(LPResRoomDocListModel model) {
        switch (model.getMessageType()) {
            case "doc_add":
                // No duplicate check: a second doc_add with the same id adds a second entry, and
                // getDoc returns the first.
                docs.add(model.doc);
                break;
            case "doc_del":
                // Removes every entry with that id; an unknown id removes nothing.
                docs.removeIf(doc -> doc.docId.equals(model.docId));
                break;
            case "doc_all_res":
                docs.clear();
                docs.addAll(model.docList);
                break;
            default:
                break;
        }
        // Emitted for every message type, including page_change and unknown ones, even when docs
        // is unchanged.
        docList.onNext(new ArrayList<>(docs));
        // Looked up after docs is updated, so a doc_all_res page applies to a doc in the new list.
        // Example: page_change for a listed doc with page 3 sets its page to 3 and emits it; an id
        // not in the list emits nothing.
        DocModel doc = getDoc(model.docId);
        if (doc != null && (model.getMessageType().equals("page_change") || model.getMessageType().equals("doc_all_res"))) {
            doc.page = model.page;
            shownPage.onNext(doc);
        }
    }

    /**
     * Linear search in list order; null when no doc has the id.
     */
    public DocModel getDoc(String docId) {
        for (DocModel doc : docs) {
            if (doc.docId.equals(docId)) {
                return doc;
            }
        }
        return null;
    }

    public List<DocModel> getDocList() {
        return new ArrayList<>(docs);
    }

    public Observable<List<DocModel>> getObservableOfDocListChanged() {
        return docList;
    }

    /**
     * The doc the room shows, each time it or its page changes.
     */
    public Observable<DocModel> getObservableOfPageChange() {
        return shownPage;
    }

    /**
     * Uploads the file as a document and adds it to the room (teachers and assistants).
     */
    public Observable<DocModel> requestAddDoc(File document) {
        // Others get an error observable and no upload is made.
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return Observable.error(new IllegalStateException(LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY).getMessage()));
        }
        // The room is told only after the upload emits, and the returned observable still passes
        // the doc on.
        return getLPSDKContext().getWebServer()
                .requestUploadDoc(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), document)
                .doOnNext(doc -> getLPSDKContext().getRoomServer().requestDocAdd(doc));
    }

    /**
     * Adds a file the room's service converted (a cloud file, homework) to the room by its id, and
     * shows its first page (teachers and assistants).
     */
    public Observable<DocModel> requestAddDoc(String fid) {
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return Observable.error(new IllegalStateException(LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY).getMessage()));
        }
        return getLPSDKContext().getWebServer().requestDocImages(roomId(), getLPSDKContext().getRoomToken(), fid)
                .doOnNext(doc -> {
                    getLPSDKContext().getRoomServer().requestDocAdd(doc);
                    // The first page (index 0) is shown right after the add; the shown page here
                    // changes only when the server's page_change comes back.
                    getLPSDKContext().getRoomServer().requestPageChange(doc.docId, 0);
                });
    }

    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    /**
     * The room's homework, newest first: those whose name holds keyword (all when empty).
     */
    public Observable<LPResHomeworkAllModel> requestHomeworkList(String keyword) {
        return getLPSDKContext().getWebServer().requestHomeworkList(roomId(), getLPSDKContext().getRoomToken(), keyword);
    }

    /**
     * Hands a file in as homework: its id.
     */
    public Observable<String> requestUploadHomework(File file) {
        return getLPSDKContext().getWebServer().requestUploadHomework(roomId(), getLPSDKContext().getRoomToken(), file);
    }

    /**
     * The address the homework file downloads from.
     */
    public Observable<String> requestDownloadHomework(String homeworkId) {
        return getLPSDKContext().getWebServer().requestDownloadHomework(roomId(), getLPSDKContext().getRoomToken(), homeworkId);
    }

    public Observable<Boolean> requestDeleteHomework(String homeworkId) {
        return getLPSDKContext().getWebServer().requestDeleteHomework(roomId(), getLPSDKContext().getRoomToken(), homeworkId);
    }

    /**
     * Other users are ignored silently, with no error returned.
     */
    public void requestDeleteDoc(String docId) {
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return;
        }
        getLPSDKContext().getRoomServer().requestDocDel(docId);
    }

    /**
     * Shows the doc's page to the room, and here at once.
     */
    public LPError requestPageChange(String docId, int page) {
        DocModel doc = getDoc(docId);
        // Pages are zero-based: with pageCount 5, pages 0 to 4 pass and page 5 fails. A wrong
        // role, an unknown doc and an out-of-range page all return the same permission-deny error.
        if (!getLPSDKContext().isTeacherOrAssistant() || doc == null || page < 0 || page >= doc.pageCount) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        getLPSDKContext().getRoomServer().requestPageChange(docId, page);
        // Set before the server echoes the change; the later page_change sets the same page and
        // emits again.
        doc.page = page;
        shownPage.onNext(doc);
        return null;
    }

    @Override
    public void requestDocAllReq() {
        getLPSDKContext().getRoomServer().requestDocAll();
    }

    @Override
    public void requestRefreshDocList(Object tag, BJNetCallback callback) {
        // Takes the first doc_all_res only, and gives onFailure if none comes within
        // REFRESH_TIMEOUT_SECONDS; it is subscribed before the request below so the answer cannot
        // slip past. On success the callback gets code 200 with a null body.
        getLPSDKContext().getRoomServer().getObservableOfDocList()
                .filter(model -> "doc_all_res".equals(model.getMessageType()))
                .take(1)
                .timeout(REFRESH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> callback.onResponse(new BJResponse(200, null)), e -> callback.onFailure(new HttpException(e)));
        requestDocAllReq();
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfDocViewUpdate() {
        return globalViewModel.getPublishSubjectOfDocViewUpdate();
    }

    @Override
    public LPError requestStudentPPTAuthChange(boolean auth, String userNumber) {
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        LPResRoomStudentPPTAuthModel model = new LPResRoomStudentPPTAuthModel();
        model.userNumber = userNumber;
        model.auth = auth;
        // The auth flag goes both as its own argument and inside the model, together with the
        // student's number.
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(auth, model);
        return null;
    }

    @Override
    public LPError requestStudentScreenShareChange(boolean auth, IUserModel user) {
        return requestStudentAuth("student_screen_share_auth", auth, user);
    }

    @Override
    public LPError requestStudentExtCameraChange(boolean auth, IUserModel user) {
        return requestStudentAuth("student_ext_camera_auth", auth, user);
    }

    /**
     * A kept broadcast of the student's authorisation.
     */
    private LPError requestStudentAuth(String key, boolean auth, IUserModel user) {
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        // The message pairs the student's number with the auth flag under the key given by the
        // caller.
        getLPSDKContext().getRoomServer().requestBroadcastSend(key, LPRoomSocket.json("user_number", user.getNumber(), "auth", auth), true, true);
        return null;
    }
}
