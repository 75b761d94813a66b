// Stand-in for Realm (its native engine cannot load on this JVM): filters and sorts the stored
// objects by the values of their fields.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Works on the snapshot copy that where takes, so results never update as Realm's live results do.
 * Each equalTo removes the non-matching rows from that copy.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final List<E> rows;

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, List<Object> rows) {
        this.realm = realm;
        this.rows = (List<E>) rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            if (!Objects.equals(Realm.readField(it.next(), fieldName), value)) {
                it.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        Comparator<E> comparator = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                return ((Comparable) Realm.readField(a, fieldName)).compareTo(Realm.readField(b, fieldName));
            }
        };
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        return new RealmResults<>(realm, sorted);
    }
}
