/*
 * Stand-in for Realm's schema-level view of a store, handed to migrations (Realm cannot run on a
 * desktop JVM).
 */
package io.realm;

/**
 * Stand-in for Realm's schema-level view of a store, handed to migrations (Realm cannot run on a
 * desktop JVM).
 */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
