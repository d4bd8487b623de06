package com.baijiayun.livecore.models;

import java.util.Objects;

/**
 * A broadcast key and its value; two models are equal when their keys are (the whitelist holds "*" as value).
 */
public class LPKVModel {
    public String key;
    public Object value;

    public LPKVModel() {
    }

    public LPKVModel(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LPKVModel && Objects.equals(key, ((LPKVModel) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
