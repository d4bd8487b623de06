package com.nj.baijiayun.module_public.temple;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.WebViewFragment;
import com.nj.baijiayun.module_public.helper.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment showing one of the school's H5 pages. The address is getWebUrl plus the parameters
 * of addParams (the user's token when signed in); the page is loaded again whenever the user signs
 * in or out. With needToolbar a title bar with a back arrow sits above the page.
 */
public abstract class BaseWebFragment extends WebViewFragment {

    private String baseUrl;
    private String builtUrl;

    public boolean needToolbar() {
        return false;
    }

    /**
     * The page to show; by default the "url" argument.
     */
    public String getWebUrl() {
        if (url != null && url.equals(builtUrl)) {
            return baseUrl;
        }
        return url;
    }

    /**
     * Adds the query parameters the page needs; subclasses put theirs and call super.
     */
    public Map<String, String> addParams(Map<String, String> params) {
        if (UserManager.getInstance().isActive()) {
            params.put("token", UserManager.getInstance().getToken());
        }
        return params;
    }

    /**
     * Makes the coming load start a new history, so back leaves the page instead of returning to
     * what was shown before.
     */
    public void beforeLoadUrl() {
        requestClearHistory();
    }

    @Override
    public void loadUrl() {
        String webUrl = getWebUrl();
        if (webUrl != null) {
            Uri.Builder builder = Uri.parse(webUrl).buildUpon();
            for (Map.Entry<String, String> param : addParams(new HashMap<>()).entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
            baseUrl = webUrl;
            builtUrl = url;
        }
        super.loadUrl();
    }

    public void reloadPage() {
        loadUrl();
    }

    @Override
    public void registerListener() {
        super.registerListener();
        observeData();
    }

    /**
     * Subscribes to the events the page follows; subclasses add theirs and call super.
     */
    public void observeData() {
        LiveDataBus.get().with("login_status_change").observe(this, changed -> loadUrl());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View page = super.onCreateView(inflater, container, savedInstanceState);
        if (!needToolbar()) {
            return page;
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(inflater.getContext());
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        setTitleCallback(toolbar::setTitle);
        layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }
}
