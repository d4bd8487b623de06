package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;

import io.reactivex.Observable;

/**
 * The room's media layout: where the players are shown.
 */
public interface MediaVM {

    Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate();
}
