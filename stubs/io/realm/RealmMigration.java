/*
 * Stand-in for Realm's migration callback (Realm cannot run on a desktop JVM).
 */
package io.realm;

/**
 * Stand-in for Realm's migration callback (Realm cannot run on a desktop JVM): run when a store is
 * opened with a higher schema version than it was created with.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
