// Stand-in for Realm (its AAR loads only on Android): an in-memory store of the called members.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }

    public final boolean isValid() {
        return true;
    }
}
