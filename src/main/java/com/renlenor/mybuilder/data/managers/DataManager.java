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

    /** The events that the user can be notified of. */
    public io.reactivex.Observable<com.renlenor.mybuilder.data.remote.notifications.NotificationTriggers> getNotificationTriggers(
            com.renlenor.mybuilder.data.services.ApiService api) {
        return api.getNotificationTriggers();
    }
}
