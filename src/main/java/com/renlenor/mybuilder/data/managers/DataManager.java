package com.renlenor.mybuilder.data.managers;

import com.renlenor.mybuilder.features.downline_reporting.models.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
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

    public <T extends RealmModel> void addMultipleObjects(List<T> objects) {
        realm.executeTransaction(r -> {
            for (T object : objects) r.copyToRealmOrUpdate(object);
        });
    }

    /** The stored business tiles that are enabled, in their order; emits once and completes. */
    public Observable<List<Widget>> getWidgetsObservable() {
        return Observable.fromCallable(() -> {
            List<Widget> widgets = new ArrayList<>(realm.where(Widget.class).equalTo("enabled", true).findAll());
            Collections.sort(widgets);
            return widgets;
        });
    }

    public void clearWidgets() {
        realm.executeTransaction(r -> r.delete(Widget.class));
    }
}
