/*
 * Stand-in for Realm's query (Realm cannot run on a desktop JVM).
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's query (Realm cannot run on a desktop JVM): conditions on field values
 * (field names, or paths through linked objects like "folder.folderId"), all of which must hold,
 * checked against the stored objects of one class.
 */
public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> modelClass;
    private final List<String> fieldPaths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> modelClass) {
        this.store = store;
        this.modelClass = modelClass;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldPath, Object value) {
        RealmStore.checkFieldPath(modelClass, fieldPath);
        fieldPaths.add(fieldPath);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (RealmObject row : store.rows(modelClass)) {
            if (matches(row)) {
                matches.add(modelClass.cast(row));
            }
        }
        return new RealmResults<>(store, matches);
    }

    /** The first stored object that matches, or null. */
    public E findFirst() {
        for (RealmObject row : store.rows(modelClass)) {
            if (matches(row)) {
                return modelClass.cast(row);
            }
        }
        return null;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fieldPaths.size(); i++) {
            if (!RealmStore.valueEquals(RealmStore.read(row, fieldPaths.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
