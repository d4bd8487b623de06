/*
 * Serves the mine tab. getUserCenterInfo issues a single request on the module ApiService. On
 * success it forwards the response's data to the view; on failure it toasts the error message. No
 * loading layer is shown, and the subscription is registered with the base presenter when it
 * starts.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_main.api.ApiService;
import com.nj.baijiayun.module_main.bean.res.UserCenterResponse;
import com.nj.baijiayun.module_main.mvp.contract.MineContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Loads the user centre data for the mine tab.
 */
public class UserCenterPresenter extends MineContract.Presenter {
    private final ApiService mainService;
    private final com.nj.baijiayun.module_public.service.ApiService publicService;

    @Inject
    public UserCenterPresenter(ApiService mainService, com.nj.baijiayun.module_public.service.ApiService publicService) {
        this.mainService = mainService;
        this.publicService = publicService;
    }

    @Override
    public void getUserCenterInfo() {
        submitRequest(mainService.getUserCenterInfo(), new ApiObserver<UserCenterResponse>() {
            @Override
            public void onSuccess(UserCenterResponse res) {
                // The whole data object goes to the view, which fills the tab from it.
                view.showUserCenterInfo(res.getData());
            }

            /**
             * The tab keeps showing what it had; the message tells why nothing changed.
             */
            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base presenter, as in the other presenters of
                // this module.
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
