/*
 * Stand-in for the Realm database (the served Realm needs an Android native library and cannot run
 * on a desktop JVM).
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm database (the served Realm needs an Android native library and cannot
 * run on a desktop JVM): an in-memory store that lives as long as the process. Objects are kept
 * per model class; queries compare field values read by reflection. Transactions hold a write
 * lock; one that fails is rolled back to the objects stored before it began (field changes made
 * to stored objects inside it are not undone).
 */
public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final RealmStore store;
    private Map<Class<?>, List<RealmObject>> beforeTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** Opens the store of the default configuration; close the instance when done. */
    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and Realm.setDefaultConfiguration() first");
        }
        RealmStore store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new RealmStore(defaultConfiguration);
            STORES.put(defaultConfiguration.name, store);
        }
        store.open(defaultConfiguration);
        return new Realm(store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction; if it throws, the store is rolled back and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.restore(beforeTransaction);
            beforeTransaction = null;
            store.writeLock.unlock();
            throw e;
        }
        commitTransaction();
    }

    public void beginTransaction() {
        store.writeLock.lock();
        beforeTransaction = store.snapshot();
    }

    public void commitTransaction() {
        beforeTransaction = null;
        store.writeLock.unlock();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> modelClass) {
        return new RealmQuery<>(store, modelClass);
    }

    /** Stores the object (a copy of it if it is not stored yet), replacing one with its primary key. */
    public void insertOrUpdate(RealmObject object) {
        store.upsert(object, new IdentityHashMap<>());
    }

    /** Like insertOrUpdate; returns the stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return (E) store.upsert(object, new IdentityHashMap<>());
    }

    /** Copies that are not in the store, so changing them does not change the stored objects. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = RealmStore.newIdentityMap();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) RealmStore.detachedCopy(object, done));
        }
        return copies;
    }

    /** The data is in memory and shared, so an instance holds nothing to release. */
    @Override
    public void close() {
    }
}
