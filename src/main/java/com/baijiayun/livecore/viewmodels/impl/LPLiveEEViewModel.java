package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.launch.LPGraphicLiveConfig;
import com.baijiayun.livecore.viewmodels.LiveEEVM;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The room's graphic live: its settings from the enter reply (then as the host changes them), its posts a page at a
 * time from the web server, and the posts the host publishes or deletes, from the room server.
 */
public class LPLiveEEViewModel extends LPBaseViewModel implements LiveEEVM {

    public LPLiveEEViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    @Override
    public LPGraphicLiveConfig getGraphicConfig() {
        if (getLPSDKContext().getRoomInfo().graphicLiveConfig == null) {
            getLPSDKContext().getRoomInfo().graphicLiveConfig = new LPGraphicLiveConfig();
        }
        return getLPSDKContext().getRoomInfo().graphicLiveConfig;
    }

    @Override
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int page) {
        return getLPSDKContext().getWebServer()
                .requestGraphicLiveList(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), page)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LPGraphicLiveConfig> getObservableOfGraphicLiveConfigChange() {
        return getLPSDKContext().getRoomServer().getObservableOfGraphicLiveConfig();
    }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage() {
        return getLPSDKContext().getRoomServer().getObservableOfGraphicLiveAdd();
    }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveDeleteMessage() {
        return getLPSDKContext().getRoomServer().getObservableOfGraphicLiveDelete();
    }
}
