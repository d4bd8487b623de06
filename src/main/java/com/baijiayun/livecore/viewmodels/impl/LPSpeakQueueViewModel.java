package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;

/**
 * The speak queue (hands up, speakers, presenter) of a room; Live core II writes its work.
 */
public abstract class LPSpeakQueueViewModel extends LPBaseViewModel implements SpeakQueueVM {

    public LPSpeakQueueViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    /**
     * The class has started: the queue starts from it (the global view model calls this before it
     * tells the class-start observers).
     */
    public abstract void onClassStart();
}
