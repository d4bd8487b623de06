/*
 * Connects the courseware view to the live room through the room's doc list and cloud file view
 * models, turning their streams and requests into view calls on the main thread. subscribe must
 * run once the view exists: it wires the list streams and asks for the first cloud files and
 * homework. Each upload and each homework download is kept in its own map so it can be cancelled.
 * Every Rx subscription also joins one CompositeDisposable, which destroy disposes before
 * cancelling any downloads still in the map.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.network.request.DownLoadManager;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The courseware manager's work over the room: its documents (the doc list view model), cloud
 * files (the cloud-file view model) and homework; uploads known by their file path, homework
 * downloads by the file they go to.
 */
public class CourseWarePresenter implements BaseCourseWareContract.BaseCourseWarePresenter {

    private final BaseCourseWareContract.BaseCourseWareView view;
    private final LiveRoom liveRoom;
    private final Context context;
    /**
     * Holds every subscription made here; once destroy has disposed it, RxJava disposes anything
     * later added to it straight away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Running uploads by their row model, so cancelUpload can find the subscription; an entry
     * leaves on success, failure or cancel.
     */
    private final Map<LPUploadingDocumentModel, Disposable> uploads = new HashMap<>();
    /**
     * Running homework downloads keyed by the target file's path; a second download to the same
     * path replaces the earlier entry.
     */
    private final Map<String, Disposable> downloads = new HashMap<>();

    public CourseWarePresenter(BaseCourseWareContract.BaseCourseWareView view, LiveRoom liveRoom, Context context) {
        this.view = view;
        this.liveRoom = liveRoom;
        this.context = context;
    }

    /**
     * Casts to the concrete view model so its requests can be used here; a room returning another
     * type would throw ClassCastException.
     */
    private LPDocListViewModel docListVM() {
        return (LPDocListViewModel) liveRoom.getDocListVM();
    }

    private LPCloudFileViewModel cloudFileVM() {
        return (LPCloudFileViewModel) liveRoom.getCloudFileVM();
    }

    /**
     * Runs the request on the IO scheduler and delivers results and errors on Android's main
     * thread, where the view may be touched.
     */
    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The lists to the view as they change: documents, cloud files (the top folder asked for
     * first), the folders opened, and the homework.
     */
    public void subscribe() {
        disposables.add(docListVM().getObservableOfDocListChanged().observeOn(AndroidSchedulers.mainThread())
                .subscribe(docs -> view.updateMediaCoursewareList(new ArrayList<>())));
        disposables.add(cloudFileVM().getObservableOfCloudFileList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::updateAllCloudFile));
        disposables.add(cloudFileVM().getObservableOfDirRecord().observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::updateCloudDirRecord));
        // Asked for after the three streams are subscribed, so the view is already listening when
        // the list arrives.
        liveRoom.getCloudFileVM().requestCloudFileAll();
        requestAllHomework();
    }

    private void requestAllHomework() {
        // An empty keyword asks for all homework; the result replaces the view's whole homework
        // list, and an error is only printed.
        disposables.add(onMain(docListVM().requestHomeworkList("")).subscribe(view::updateAllHomework, Throwable::printStackTrace));
    }

    @Override
    public List<LPDocListViewModel.DocModel> getDocList() {
        return docListVM().getDocList();
    }

    @Override
    public boolean isNewSmallGroup() {
        return liveRoom.getRoomType() == LPConstants.LPRoomType.NewSmallGroup;
    }

    /**
     * Every client here takes homework.
     */
    @Override
    public void requestHomeworkSupport() {
        view.updateHomeworkSupport(true);
    }

    @Override
    public void requestSearchHomework(String keyword) {
        // The result goes to the view's search list, kept apart from the full homework list.
        disposables.add(onMain(docListVM().requestHomeworkList(keyword)).subscribe(view::updateHomeworkSearchRst, Throwable::printStackTrace));
    }

    /**
     * An image goes to the room as a document of one page.
     */
    @Override
    public void sendImageShape(String path, boolean isAnim) {
        sendPPTDocument(path, isAnim);
    }

    @Override
    public void sendChatImageShape(String path) {
        sendPPTDocument(path, false);
    }

    @Override
    public void sendPPTDocument(String path, boolean isAnim) {
        upload(path, isAnim, file -> docListVM().requestAddDoc(file));
    }

    @Override
    public void sendPPTCloudFile(String path, boolean isAnim, boolean isImage) {
        upload(path, isAnim, file -> cloudFileVM().requestUploadCloudFile(file));
    }

    @Override
    public void sendHomeWork(String path, boolean isImage) {
        // After the upload emits, the full homework list is fetched again so the new homework
        // shows up.
        upload(path, false, file -> docListVM().requestUploadHomework(file).doOnNext(id -> requestAllHomework()));
    }

    /**
     * One upload request for a file; upload() subscribes to what it returns and reacts to its
     * first item or its error.
     */
    private interface Upload {
        Observable<?> start(File file);
    }

    /**
     * The upload's row, then the upload: the row goes once it is done, or shows why it failed.
     */
    private void upload(String path, boolean isAnim, Upload upload) {
        LPUploadingDocumentModel model = new LPUploadingDocumentModel(path, isAnim);
        // The view may refuse the row by returning false, and then nothing is uploaded or tracked.
        if (!view.addUploadModel(model)) {
            return;
        }
        // take(1) ends the upload at its first item, so a request that emits several items counts
        // as done after the first; both handlers drop the map entry before telling the view.
        Disposable disposable = onMain(upload.start(new File(path))).take(1).subscribe(done -> {
            uploads.remove(model);
            view.removeUploadDocument(path);
        }, e -> {
            uploads.remove(model);
            view.uploadFailure(model, e.getMessage());
        });
        // Results are posted to the main thread, so when upload runs there they arrive after this
        // put and the callbacks' remove finds the entry.
        uploads.put(model, disposable);
        disposables.add(disposable);
    }

    @Override
    public void cancelUpload(LPUploadingDocumentModel model) {
        // Removing from the CompositeDisposable also disposes the upload, so neither callback
        // runs; the view is not called from here.
        Disposable disposable = uploads.remove(model);
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    /**
     * A document of the room: its page shown to the room.
     */
    @Override
    public void playCourseware(LPCoursewareModel model) {
        // Only room documents carry a doc id and page; other courseware models are ignored.
        if (model instanceof LPDocListViewModel.DocModel) {
            LPDocListViewModel.DocModel doc = (LPDocListViewModel.DocModel) model;
            docListVM().requestPageChange(doc.docId, doc.page);
        }
    }

    @Override
    public void playCloudFile(LPCloudFileModel model) {
        // Cloud files and homework both enter the room by id through the doc list's add request;
        // addToRoom ignores the result and only prints an error.
        addToRoom(model.fid);
    }

    @Override
    public void playHomework(LPHomeworkModel model) {
        addToRoom(model.homeworkId);
    }

    private void addToRoom(String fid) {
        disposables.add(onMain(docListVM().requestAddDoc(fid)).subscribe(doc -> {
        }, Throwable::printStackTrace));
    }

    @Override
    public void deleteDocument(String docId) {
        docListVM().requestDeleteDoc(docId);
    }

    @Override
    public void deleteCloudFile(LPCloudFileModel model) {
        disposables.add(onMain(cloudFileVM().requestDeleteCloudFile(model.fid)).subscribe(done -> {
        }, Throwable::printStackTrace));
    }

    @Override
    public void deleteHomework(String homeworkId) {
        // The full homework list is fetched again only after the delete succeeds.
        disposables.add(onMain(docListVM().requestDeleteHomework(homeworkId)).subscribe(done -> requestAllHomework(), Throwable::printStackTrace));
    }

    /**
     * The room's cloud files have no folders (the service lists files alone).
     */
    @Override
    public void openCloudDirectory(LPCloudFileModel directory) {
    }

    @Override
    public void downloadHomework(LPHomeworkModel model, File file) {
        String path = file.getPath();
        // Progress starts at 0 before the download URL is even asked for, so the row shows a
        // running download at once.
        view.onDownloadProgress(path, 0f);
        disposables.add(onMain(docListVM().requestDownloadHomework(model.homeworkId)).subscribe(url ->
                downloads.put(path, DownLoadManager.getInstance(context).download(url, file, progress -> {
                    // Only completion is reported; intermediate progress values do not reach the
                    // view from here.
                    if (progress.isComplete()) {
                        downloads.remove(path);
                        view.onDownloadSuccess(path);
                    }
                }, e -> {
                    downloads.remove(path);
                    view.onDownloadFailed(path, e.getMessage());
                })), e -> view.onDownloadFailed(path, e.getMessage())));
    }

    @Override
    public void cancelDownload(File file) {
        // Removing first means a later completion or error callback finds no entry; the view hears
        // the cancel as a failure with the text "cancel".
        Disposable download = downloads.remove(file.getPath());
        if (download != null) {
            DownLoadManager.getInstance(context).cancel(download);
            view.onDownloadFailed(file.getPath(), "cancel");
        }
    }

    @Override
    public void destroy() {
        // Disposing stops running uploads and pending URL requests; downloads already handed to
        // DownLoadManager are cancelled through it below.
        disposables.dispose();
        uploads.clear();
        for (Disposable download : downloads.values()) {
            DownLoadManager.getInstance(context).cancel(download);
        }
        downloads.clear();
    }
}
