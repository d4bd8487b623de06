/*
 * Stand-in for the Umeng push SDK's message (the served push 6.0.1 lacks this API).
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's message (the served push 6.0.1 lacks this API): built from a
 * message's JSON, with its "custom" text and its "extra" key/value pairs (empty when absent).
 */
public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) {
        custom = json.optString("custom", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }
}
