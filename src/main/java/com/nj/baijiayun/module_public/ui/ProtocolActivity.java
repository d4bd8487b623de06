/*
 * Shows one legal agreement, picked by the "protocol" intent extra, as rich text. The extra's
 * value is kept in protocolName, which chooses the page title and is used twice in the request: as
 * the argument to getContract and as the key read from the response map. The request runs on an IO
 * thread and delivers its result on the main thread, bound to this activity's lifecycle. The
 * returned HTML is rendered into the tv_detail TextView.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.nj.baijiayun.basic.rxlife.RxLife;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_common.base.ResponseObserver;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.RichTextHelper;
import com.nj.baijiayun.module_public.service.ApiService;
import com.zzhoujay.richtext.RichText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProtocolActivity extends BaseAppActivity {
    private TextView detailView;
    String protocolName;

    /**
     * Puts a fixed style header and a closing body tag around the fragment, so the text is framed
     * by one complete HTML document.
     */
    private String wrapHtml(String html) {
        String header = "<html><head><style>*{font-size:30px}{color:#212121;}img{max-width: 100%; width:auto; height: auto;}</style></head><body>";
        return header + html + "</body></html>";
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Stays null if the extra is absent, and then no title branch in initViews matches.
        protocolName = getIntent().getStringExtra("protocol");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        detailView = findViewById(R.id.tv_detail);
        // Set up the rich text library for this screen
        RichText.recycle();
        RichText.initCacheDir(this);
        // Any other protocol name leaves the title as it was.
        if ("user_protect_contract".equals(protocolName)) {
            setPageTitle(R.string.public_login_protect_protocol);
        } else if ("user_register_contract".equals(protocolName)) {
            setPageTitle(R.string.public_login_register_protocol);
        }
    }


    @Override
    protected void loadProtocol(Bundle savedInstanceState) {
        HttpManager.getInstance().getClient().createService(ApiService.class)
                .getContract(protocolName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.show(ProtocolActivity.this.getActivity(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        try {
                            // Gson turns an untyped JSON object into a LinkedTreeMap. If the data
                            // is anything else, the ClassCastException is caught below and nothing
                            // is shown.
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) baseResponse.getData();
                            // The agreement text sits under the same key that was sent in the
                            // request.
                            String pro = (String) linkedTreeMap.get(protocolName);
                            RichTextHelper.buildRichText(pro).bind(this)
                                    .into(detailView);
                        } catch (Exception e) {
                            // Failures are only logged, so the user gets no toast, unlike in
                            // onError.
                            e.printStackTrace();

                        }
                    }
                });
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_protocol;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }
}
