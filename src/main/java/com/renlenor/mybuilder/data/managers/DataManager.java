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
    /** The first stored object of the class whose field holds the value, or null. */
    public <T extends RealmModel> T getItem(Class<T> clazz, String field, String value) {
        return realm.where(clazz).equalTo(field, value).findFirst();
    }

    /** The stored assets of a section, in the API's list order. */
    public java.util.List<com.renlenor.mybuilder.data.remote.Asset> getAssets(com.renlenor.mybuilder.data.remote.AssetSection section) {
        java.util.List<com.renlenor.mybuilder.data.remote.Asset> assets = new java.util.ArrayList<>();
        for (com.renlenor.mybuilder.data.remote.Asset asset : realm.where(com.renlenor.mybuilder.data.remote.Asset.class).findAll()) {
            if (section.contains(asset)) assets.add(asset);
        }
        assets.sort((a, b) -> Integer.compare(a.getList_order(), b.getList_order()));
        return assets;
    }

    /** Forgets the stored asset with the server id, once the API removed it. */
    public void removeTempAsset(String assetId) {
        realm.executeTransaction(r -> {
            com.renlenor.mybuilder.data.remote.Asset asset = r.where(com.renlenor.mybuilder.data.remote.Asset.class).equalTo("id", assetId).findFirst();
            if (asset != null) asset.deleteFromRealm();
        });
    }
    /** Keeps the assets that the API sent in place of those stored before. */
    public void replaceAssets(java.util.List<com.renlenor.mybuilder.data.remote.Asset> assets) {
        realm.executeTransaction(r -> {
            r.delete(com.renlenor.mybuilder.data.remote.Asset.class);
            for (com.renlenor.mybuilder.data.remote.Asset asset : assets) r.copyToRealmOrUpdate(asset);
        });
    }
}
