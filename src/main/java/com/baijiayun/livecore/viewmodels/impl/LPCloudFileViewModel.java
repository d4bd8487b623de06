package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.viewmodels.CloudFileVM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The room's cloud files over the web server, PAGE_SIZE a page: the files loaded so far (of a
 * search when a keyword is set), more pages loaded on demand; upload and delete.
 */
public class LPCloudFileViewModel extends LPBaseViewModel implements CloudFileVM {

    public static final int PAGE_SIZE = 20;

    private final List<LPCloudFileModel> files = new ArrayList<>();
    private final BehaviorSubject<List<LPCloudFileModel>> fileList = BehaviorSubject.create();
    private final BehaviorSubject<List<LPCloudFileModel>> dirRecord = BehaviorSubject.createDefault(new ArrayList<>());
    private final CompositeDisposable requests = new CompositeDisposable();
    private String keyword = "";
    private int loadedPages;
    private int lastRequest;
    private int total;

    public LPCloudFileViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    /**
     * The files loaded, each time a page comes or the list starts again.
     */
    public Observable<List<LPCloudFileModel>> getObservableOfCloudFileList() {
        return fileList;
    }

    /**
     * The folders opened, outermost first.
     */
    public Observable<List<LPCloudFileModel>> getObservableOfDirRecord() {
        return dirRecord;
    }

    public boolean hasMore() {
        return files.size() < total;
    }

    private void loadPage(boolean fromFirstPage) {
        int page = fromFirstPage ? 1 : loadedPages + 1;
        String search = keyword;
        // only the latest request's answer is shown: an earlier one may come after it
        int request = ++lastRequest;
        requests.add(getLPSDKContext().getWebServer()
                .requestCloudFileList(roomId(), getLPSDKContext().getRoomToken(), page, PAGE_SIZE, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> request == lastRequest)
                .subscribe(result -> {
                    if (page == 1) {
                        files.clear();
                    }
                    for (LPCloudFileModel file : result.list) {
                        file.searchKey = search;
                        files.add(file);
                    }
                    loadedPages = page;
                    total = result.total;
                    fileList.onNext(new ArrayList<>(files));
                }, Throwable::printStackTrace));
    }

    @Override
    public void requestCloudFileAll() {
        keyword = "";
        loadPage(true);
    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    /**
     * The page after those loaded, of the search for keyword; nothing when all are loaded.
     */
    @Override
    public void loadNextPage(String keyword) {
        if (keyword.equals(this.keyword) && hasMore()) {
            loadPage(false);
        }
    }

    @Override
    public void requestSearchFile(String keyword, boolean fromFirstPage) {
        this.keyword = keyword;
        loadPage(fromFirstPage || loadedPages == 0);
    }

    /**
     * Goes back to the folder at position of the record (-1: the top), and lists it.
     */
    @Override
    public void requestBackDirRecord(int position) {
        List<LPCloudFileModel> dirs = new ArrayList<>(dirRecord.getValue());
        dirRecord.onNext(new ArrayList<>(dirs.subList(0, Math.min(dirs.size(), position + 1))));
        loadPage(true);
    }

    /**
     * Uploads the file to the cloud files; the list starts again with it.
     */
    public Observable<LPCloudFileModel> requestUploadCloudFile(File file) {
        return getLPSDKContext().getWebServer().requestUploadCloudFile(roomId(), getLPSDKContext().getRoomToken(), file)
                .doOnNext(uploaded -> onRefresh());
    }

    public Observable<Boolean> requestDeleteCloudFile(String fid) {
        return getLPSDKContext().getWebServer().requestDeleteCloudFile(roomId(), getLPSDKContext().getRoomToken(), fid)
                .doOnNext(deleted -> onRefresh());
    }

    @Override
    public void destroy() {
        requests.dispose();
        super.destroy();
    }
}
