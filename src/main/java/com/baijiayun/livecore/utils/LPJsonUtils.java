package com.baijiayun.livecore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LPJsonUtils {

    public static final Gson gson = new Gson();

    public static final JsonParser jsonParser = new JsonParser();

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> type) {
        return gson.fromJson(jsonObject, type);
    }

    /**
     * The object as a JSON object; an object that does not serialize to one gives an empty object.
     */
    public static JsonObject toJsonObject(Object object) {
        JsonElement element = gson.toJsonTree(object);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public static String toString(Object object) {
        return gson.toJson(object);
    }
}
