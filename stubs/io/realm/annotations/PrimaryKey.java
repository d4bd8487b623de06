/*
 * Stand-in for Realm's primary key annotation (Realm cannot run on a desktop JVM).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Realm's primary key annotation (Realm cannot run on a desktop JVM): marks the field
 * that identifies a stored object; insertOrUpdate/copyToRealmOrUpdate replace the stored object
 * with the same value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
