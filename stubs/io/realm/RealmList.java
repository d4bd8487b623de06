/*
 * Stand-in for Realm's list field type (Realm cannot run on a desktop JVM).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for Realm's list field type (Realm cannot run on a desktop JVM): a plain list; the
 * in-memory store stores its model elements along with the object holding it.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
