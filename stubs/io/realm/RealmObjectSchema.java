/*
 * Stand-in for Realm's table schema (Realm cannot run on a desktop JVM).
 */
package io.realm;

/**
 * Stand-in for Realm's table schema (Realm cannot run on a desktop JVM): a table's columns are
 * its model class's fields plus the fields migrations added.
 */
public class RealmObjectSchema {
    private final RealmStore store;
    private final Class<?> modelClass;

    RealmObjectSchema(RealmStore store, Class<?> modelClass) {
        this.store = store;
        this.modelClass = modelClass;
    }

    public boolean hasField(String fieldName) {
        return store.columns(modelClass).contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        store.columns(modelClass).add(fieldName);
        return this;
    }
}
