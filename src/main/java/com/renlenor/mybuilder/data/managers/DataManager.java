package com.renlenor.mybuilder.data.managers;

import io.realm.Realm;
import io.realm.RealmModel;

/** The app's local store of what the API sent, kept in Realm. */
public class DataManager {
    private final Realm realm = Realm.getDefaultInstance();

    public <T extends RealmModel> void addObject(T object) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(object));
    }

    /** Empties the store, as a logout does. */
    public void clearAll() {
        realm.executeTransaction(Realm::deleteAll);
    }

    /** Whether the user has drip campaigns or samples to send. */
    public boolean isDripsOrSamplesAvailable() {
        return UserManager.isDripsAllowed();
    }
}
