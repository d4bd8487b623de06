package com.baijiayun.liveuibase.utils;

import android.view.View;

import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Rx helpers of the room UI.
 */
public class RxUtils {

    /**
     * Disposes the subscription when there is one that is still live.
     */
    public static void dispose(Disposable disposable) {
        LPRxUtils.dispose(disposable);
    }

    /**
     * The view's clicks (on the main thread): each click emits the view; disposing removes the click listener.
     */
    public static Observable<View> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
