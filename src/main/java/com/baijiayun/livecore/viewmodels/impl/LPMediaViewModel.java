package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.viewmodels.MediaVM;

import io.reactivex.Observable;

/**
 * The room's media layout: the players the teacher places or removes (the kept broadcast
 * player_view_update, which the room-wide view model receives, live and after a rejoin).
 */
public class LPMediaViewModel implements MediaVM {

    private final LPGlobalViewModel globalViewModel;

    public LPMediaViewModel(LPGlobalViewModel globalViewModel) {
        this.globalViewModel = globalViewModel;
    }

    @Override
    public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return globalViewModel.getObservableOfPlayerViewUpdate();
    }
}
