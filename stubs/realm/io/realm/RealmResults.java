// Stand-in for Realm (its native engine cannot load on this JVM): the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Deleting needs no write transaction here, though Realm throws IllegalStateException outside one.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteFirstFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        realm.delete(rows.remove(0));
        return true;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !rows.isEmpty();
        for (E row : rows) {
            realm.delete(row);
        }
        rows.clear();
        return any;
    }
}
