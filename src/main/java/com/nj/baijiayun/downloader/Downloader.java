package com.nj.baijiayun.downloader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.nj.baijiayun.downloader.config.DownConfig;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

/**
 * Entry point of the download store: the files downloaded for the current user, kept in Realm.
 * The store is opened on first use, not by init.
 */
public class Downloader {

    private static DownConfig config;
    private static String userId;
    private static boolean realmReady;
    /**
     * Emits after every change the Downloader makes, so observers query the store again.
     */
    private static final PublishSubject<Object> CHANGES = PublishSubject.create();

    public static void init(DownConfig downConfig) {
        config = downConfig;
        userId = downConfig.getUserId();
    }

    /**
     * Switches the store to another user's downloads; observers get that user's list.
     */
    public static void setUserId(String id) {
        userId = id;
        CHANGES.onNext(Boolean.TRUE);
    }

    /**
     * Files of the given types for the current user, for as long as owner is not destroyed.
     */
    public static DownloadObserver with(LifecycleOwner owner, DownloadType... types) {
        return new DownloadObserver(owner, types);
    }

    /**
     * Removes the items from the store and their files from the disk.
     */
    public static void delete(List<DownloadItem> items) {
        Realm realm = getRealm();
        realm.executeTransaction(r -> {
            for (DownloadItem item : items) {
                r.where(DownloadItem.class).equalTo("itemId", item.getItemId()).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
        for (DownloadItem item : items) {
            if (item.getFilePath() != null) {
                new File(item.getFilePath()).delete();
            }
        }
        CHANGES.onNext(Boolean.TRUE);
    }

    /**
     * What the player needs to play a finished download from the disk.
     */
    public static DownloadModel toDownloadModel(DownloadItem item) {
        return new DownloadModel(new File(item.getFilePath()));
    }

    private static Realm getRealm() {
        if (!realmReady) {
            RealmManager.initRealm(config.getContext());
            realmReady = true;
        }
        return RealmManager.getRealm();
    }

    /**
     * Detached copies, readable after the Realm is closed.
     */
    private static List<DownloadItem> query(DownloadType[] types) {
        Realm realm = getRealm();
        List<DownloadItem> items = new ArrayList<>();
        for (DownloadType type : types) {
            items.addAll(realm.copyFromRealm(realm.where(DownloadItem.class)
                    .equalTo("userId", userId)
                    .equalTo("downloadClassification", type.name())
                    .findAll()));
        }
        realm.close();
        return items;
    }

    public enum DownloadType {
        TYPE_PLAY_BACK,
        TYPE_VIDEO
    }

    public static class DownloadModel {
        private final File file;

        private DownloadModel(File file) {
            this.file = file;
        }

        public File getVideoDownloadInfo() {
            return file;
        }
    }

    public static class DownloadObserver {
        private final LifecycleOwner owner;
        private final DownloadType[] types;

        private DownloadObserver(LifecycleOwner owner, DownloadType[] types) {
            this.owner = owner;
            this.types = types;
        }

        /**
         * Emits the list at once and again after every change, on the main thread, until the
         * owner is destroyed.
         */
        public Observable<List<DownloadItem>> observe() {
            return CHANGES.startWith(Boolean.TRUE)
                    .map(o -> query(types))
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(destroyed());
        }

        private Observable<Object> destroyed() {
            return Observable.create(emitter -> {
                LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(event);
                    }
                };
                owner.getLifecycle().addObserver(observer);
                emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
            });
        }
    }
}
