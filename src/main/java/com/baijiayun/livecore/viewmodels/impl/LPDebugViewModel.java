package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;

import io.reactivex.subjects.PublishSubject;

/**
 * The room's debug link: the video debug commands it is given go out through
 * getPublishSubjectOfDebugVideo until it is destroyed.
 */
public class LPDebugViewModel extends LPBaseViewModel {

    private final PublishSubject<String> publishSubjectOfDebugVideo = PublishSubject.create();

    public LPDebugViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    public PublishSubject<String> getPublishSubjectOfDebugVideo() {
        return publishSubjectOfDebugVideo;
    }

    public void onDestroy() {
        publishSubjectOfDebugVideo.onComplete();
        destroy();
    }
}
