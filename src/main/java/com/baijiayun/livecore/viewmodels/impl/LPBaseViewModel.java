package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * A view model of the room: it holds the room context and is the AutoDispose scope of its
 * subscriptions, which end when it is destroyed.
 */
public class LPBaseViewModel implements ScopeProvider {

    private final LPSDKContext sdkContext;
    private final CompletableSubject scope = CompletableSubject.create();

    public LPBaseViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public LPSDKContext getLPSDKContext() {
        return sdkContext;
    }

    @Override
    public CompletableSource requestScope() {
        return scope;
    }

    public void destroy() {
        scope.onComplete();
    }
}
