/*
 * Stand-in for Realm's schema (Realm cannot run on a desktop JVM).
 */
package io.realm;

/**
 * Stand-in for Realm's schema (Realm cannot run on a desktop JVM): the tables of a store, by
 * model class simple name.
 */
public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The table of that class name, or null when the store has no such table. */
    public RealmObjectSchema get(String className) {
        Class<?> modelClass = store.modelClass(className);
        return modelClass == null ? null : new RealmObjectSchema(store, modelClass);
    }
}
