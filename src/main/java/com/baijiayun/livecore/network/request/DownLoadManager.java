package com.baijiayun.livecore.network.request;

import android.content.Context;

import com.baijiayun.livecore.models.LPDownloadProgressModel;
import com.baijiayun.livecore.network.LPWebServerImpl;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The downloads of files the room offers (homework, courseware), shared by the app: releasing
 * them all stops every one still running.
 */
public class DownLoadManager {

    private static DownLoadManager instance;

    private final CompositeDisposable downloads = new CompositeDisposable();
    private Context context;

    public static synchronized DownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Downloads url into file: its progress (the last one complete) and error on the main thread.
     */
    public Disposable download(String url, File file, Consumer<LPDownloadProgressModel> onProgress, Consumer<Throwable> onError) {
        Disposable download = new LPWebServerImpl(context).downloadFile(url, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onProgress, onError);
        downloads.add(download);
        return download;
    }

    /**
     * Stops the download.
     */
    public void cancel(Disposable download) {
        downloads.remove(download);
    }

    public void releaseAll() {
        downloads.clear();
    }
}
