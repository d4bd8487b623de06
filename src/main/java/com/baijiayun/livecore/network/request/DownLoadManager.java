package com.baijiayun.livecore.network.request;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The downloads of files the room offers (homework, courseware), shared by the app: releasing
 * them all stops every one still running.
 */
public class DownLoadManager {

    private static DownLoadManager instance;

    private final CompositeDisposable downloads = new CompositeDisposable();

    public static synchronized DownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void releaseAll() {
        downloads.clear();
    }
}
