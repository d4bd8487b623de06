/*
 * Declares graphic live access: the current configuration at once, one page of content per
 * requestGraphicLiveData call, and observable streams of configuration changes, new messages and
 * deleted messages for a view to subscribe to.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.launch.LPGraphicLiveConfig;

import io.reactivex.Observable;

/**
 * The graphic live (text and picture live) of the room.
 */
public interface LiveEEVM {

    LPGraphicLiveConfig getGraphicConfig();

    Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int page);

    Observable<LPGraphicLiveConfig> getObservableOfGraphicLiveConfigChange();

    Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage();

    Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveDeleteMessage();
}
