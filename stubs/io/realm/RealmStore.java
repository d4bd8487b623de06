/*
 * Part of the Realm stand-in (Realm cannot run on a desktop JVM).
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the Realm stand-in (Realm cannot run on a desktop JVM): the in-memory data of one
 * store, a list of objects per model class. Objects are read and written field by field through
 * reflection.
 */
final class RealmStore {
    /** Held from beginTransaction to commit, so one thread writes at a time. */
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Set<String>> columns = new HashMap<>();
    private final Set<Class<?>> modelClasses = new LinkedHashSet<>();
    private long schemaVersion;

    RealmStore(RealmConfiguration configuration) {
        schemaVersion = configuration.schemaVersion;
        modelClasses.addAll(configuration.modelClasses);
    }

    /** A configuration with a higher schema version runs its migration first. */
    synchronized void open(RealmConfiguration configuration) {
        modelClasses.addAll(configuration.modelClasses);
        // Only a higher version is acted on: a lower one leaves the stored version unchanged and
        // opens without error, whereas Realm throws IllegalArgumentException for a configuration
        // whose schema version is below the existing one.
        if (configuration.schemaVersion > schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(this), schemaVersion, configuration.schemaVersion);
            }
            schemaVersion = configuration.schemaVersion;
        }
    }

    synchronized Class<?> modelClass(String simpleName) {
        Set<Class<?>> known = new LinkedHashSet<>(modelClasses);
        known.addAll(tables.keySet());
        for (Class<?> modelClass : known) {
            if (modelClass.getSimpleName().equals(simpleName)) {
                return modelClass;
            }
        }
        return null;
    }

    synchronized Set<String> columns(Class<?> modelClass) {
        return columns.computeIfAbsent(modelClass, c -> {
            Set<String> names = new LinkedHashSet<>();
            for (Field field : fields(c)) {
                names.add(field.getName());
            }
            return names;
        });
    }

    /** The objects stored for the class, as a copy of the list. */
    synchronized List<RealmObject> rows(Class<?> modelClass) {
        List<RealmObject> table = tables.get(modelClass);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized Map<Class<?>, List<RealmObject>> snapshot() {
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<RealmObject>> snapshot) {
        tables.clear();
        tables.putAll(snapshot);
    }

    synchronized boolean remove(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the object and the model objects it refers to. An object with the primary key value
     * of a stored one overwrites that one's fields; otherwise a copy is added. Returns the stored
     * object.
     */
    synchronized RealmObject upsert(RealmObject object, Map<Object, RealmObject> done) {
        RealmObject stored = done.get(object);
        if (stored != null) {
            return stored;
        }
        Class<? extends RealmObject> modelClass = object.getClass();
        List<RealmObject> table = tables.computeIfAbsent(modelClass, c -> new ArrayList<>());
        for (RealmObject row : table) {
            if (row == object) {
                stored = row;
                break;
            }
        }
        Field primaryKey = primaryKey(modelClass);
        if (stored == null && primaryKey != null) {
            Object key = get(primaryKey, object);
            for (RealmObject row : table) {
                if (Objects.equals(get(primaryKey, row), key)) {
                    stored = row;
                    break;
                }
            }
        }
        // With no primary key field, or no stored object holding the key, a new instance is added,
        // so a class without a primary key is accepted here; Realm's insertOrUpdate and
        // copyToRealmOrUpdate throw IllegalArgumentException for such a class.
        if (stored == null) {
            stored = newInstance(modelClass);
            table.add(stored);
        }
        done.put(object, stored);
        for (Field field : fields(modelClass)) {
            set(field, stored, storedValue(get(field, object), done));
        }
        return stored;
    }

    private Object storedValue(Object value, Map<Object, RealmObject> done) {
        if (value instanceof RealmObject) {
            return upsert((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(storedValue(element, done));
            }
            return list;
        }
        return value;
    }

    /** A copy that is not in the store, with copies of the model objects it refers to. */
    static Object detachedCopy(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            Object copy = done.get(value);
            if (copy == null) {
                copy = newInstance(value.getClass());
                done.put(value, copy);
                for (Field field : fields(value.getClass())) {
                    set(field, copy, detachedCopy(get(field, value), done));
                }
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(detachedCopy(element, done));
            }
            return list;
        }
        return value;
    }

    static Map<Object, Object> newIdentityMap() {
        return new IdentityHashMap<>();
    }

    /** Value of a field, or of a path of fields through linked objects ("folder.folderId"). */
    static Object read(Object object, String fieldPath) {
        Object value = object;
        for (String name : fieldPath.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = get(field(value.getClass(), name), value);
        }
        return value;
    }

    /** Throws IllegalArgumentException when the class has no such field path. */
    static void checkFieldPath(Class<?> modelClass, String fieldPath) {
        Class<?> type = modelClass;
        for (String name : fieldPath.split("\\.")) {
            type = field(type, name).getType();
        }
    }

    static boolean valueEquals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    private static Field field(Class<?> modelClass, String name) {
        for (Field field : fields(modelClass)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + modelClass.getSimpleName());
    }

    private static Field primaryKey(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Non-static, non-transient fields of the class and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model class needs a no-argument constructor: " + modelClass.getName(), e);
        }
    }
}
