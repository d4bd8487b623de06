/*
 * Lazily builds one ConfigStore per cache from the subclass's default value and file name, and
 * loads it once. clear drops it, so the next get or save builds and loads a new store.
 */
package com.nj.baijiayun.module_public.helper.config;

public abstract class ConfigCache<T extends Versioned> {

    private ConfigStore<T> store;


    public void clear() {
        store = null;
    }

    public T get() {
        getStore();
        return store.getData();
    }

    public ConfigStore getStore() {
        if (store == null) {
            store = new ConfigStore<>(createDefault(), getFileName());
            store.load();
        }
        return store;
    }

    public void save(T data, String raw) {
        getStore().save(data, raw);
    }

    protected abstract String getFileName();

    protected abstract T createDefault();

}
