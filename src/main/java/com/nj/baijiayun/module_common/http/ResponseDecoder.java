package com.nj.baijiayun.module_common.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the server's reply into the {code, msg, data} envelope the services read. On a failure
 * code the server may put anything into data (an empty array or string where an object is
 * expected), which would stop the envelope from being read at all; data is dropped there, so the
 * caller gets the code and msg.
 */
public class ResponseDecoder {

    public static Response decode(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String text = response.peekBody(Long.MAX_VALUE).string();
        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            // Not JSON (a file, a page): passed on unchanged.
            return response;
        }
        if (!json.isJsonObject()) {
            return response;
        }
        JsonObject envelope = json.getAsJsonObject();
        JsonElement code = envelope.get("code");
        if (code == null || !code.isJsonPrimitive() || !envelope.has("data")) {
            return response;
        }
        if (isSuccess(code)) {
            return response;
        }
        envelope.remove("data");
        return response.newBuilder()
                .body(ResponseBody.create(envelope.toString(), body.contentType()))
                .build();
    }

    private static boolean isSuccess(JsonElement code) {
        try {
            return code.getAsInt() == 200;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
