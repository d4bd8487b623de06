package com.nj.baijiayun.module_common.helper;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
