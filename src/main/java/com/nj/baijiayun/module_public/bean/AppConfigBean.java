package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * App settings from the server. A new instance, with every field empty, is the default config.
 */
public class AppConfigBean {
    /**
     * URL of the currency icon drawn before prices.
     */
    @SerializedName("price_ico")
    private String priceIco;

    public String getPriceIco() {
        return priceIco;
    }
}
