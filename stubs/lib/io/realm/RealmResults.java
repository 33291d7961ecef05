// Stand-in for Realm (its AAR loads only on Android): an in-memory store of the called members.
package io.realm;

import java.util.Collection;

public class RealmResults<E> extends RealmList<E> {
    RealmResults(Collection<E> items) {
        addAll(items);
    }

    public void deleteAllFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        for (E item : this) {
            realm.remove(item);
        }
        clear();
    }
}
