/*
 * Stand-in for Realm's model base class (Realm cannot run on a desktop JVM).
 */
package io.realm;

/**
 * Stand-in for Realm's model base class (Realm cannot run on a desktop JVM). Model objects are
 * plain Java objects: the in-memory store keeps them by class and reads their (non-static,
 * non-transient) fields by reflection.
 */
public abstract class RealmObject {
}
