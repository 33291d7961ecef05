package com.renlenor.mybuilder.data.managers;

import com.renlenor.mybuilder.data.remote.Asset;
import com.renlenor.mybuilder.data.remote.AssetSection;
import com.renlenor.mybuilder.data.remote.notifications.NotificationTriggers;
import com.renlenor.mybuilder.data.services.ApiService;
import com.renlenor.mybuilder.features.downline_reporting.models.Widget;
import com.renlenor.mybuilder.features.localization_settings.Language;
import com.renlenor.mybuilder.features.samples.data.Credits;
import com.renlenor.mybuilder.features.samples.data.Sample;
import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    /** The stored assets of a section, in the API's list order. */
    public List<Asset> getAssets(AssetSection section) {
        List<Asset> assets = new ArrayList<>();
        for (Asset asset : realm.where(Asset.class).findAll()) {
            if (section.contains(asset)) assets.add(asset);
        }
        assets.sort((a, b) -> Integer.compare(a.getList_order(), b.getList_order()));
        return assets;
    }

    /** Forgets the stored asset with the server id, once the API removed it. */
    public void removeTempAsset(String assetId) {
        realm.executeTransaction(r -> {
            Asset asset = r.where(Asset.class).equalTo("id", assetId).findFirst();
            if (asset != null) asset.deleteFromRealm();
        });
    }
    /** Keeps the assets that the API sent in place of those stored before. */
    public void replaceAssets(List<Asset> assets) {
        realm.executeTransaction(r -> {
            r.delete(Asset.class);
            for (Asset asset : assets) r.copyToRealmOrUpdate(asset);
        });
    }

    /** Whether the user has drip campaigns or samples to send. */
    public boolean isDripsOrSamplesAvailable() {
        return UserManager.isDripsAllowed() || UserManager.isShowSamples();
    }

    // samples
    /** The first stored object of the class, or the first whose field equals the value; null if none. */
    public <T extends RealmModel> T getItem(Class<T> clazz, String field, Object value) {
        io.realm.RealmQuery<T> query = realm.where(clazz);
        if (field != null) {
            if (value instanceof Integer) query.equalTo(field, (Integer) value);
            else if (value instanceof Long) query.equalTo(field, (Long) value);
            else if (value instanceof Boolean) query.equalTo(field, (Boolean) value);
            else query.equalTo(field, (String) value);
        }
        return query.findFirst();
    }

    /** The stored samples in their list order, from the given position on; those whose title holds the search only. */
    public List<Sample> getSamples(int from, String search) {
        List<Sample> samples = new ArrayList<>();
        for (Sample sample : realm.where(Sample.class).findAll()) {
            if (search == null || (sample.getTitle() != null && sample.getTitle().toLowerCase().contains(search.toLowerCase()))) samples.add(sample);
        }
        samples.sort((a, b) -> Integer.compare(a.getListOrder(), b.getListOrder()));
        return from >= samples.size() ? new ArrayList<>() : new ArrayList<>(samples.subList(from, samples.size()));
    }

    /** Stores the samples, replacing those stored unless append; the callbacks run in the same transaction, before and after. */
    public void addSamples(Realm.Transaction before, boolean append,
                           List<Sample> samples, Realm.Transaction after) {
        realm.executeTransaction(r -> {
            if (before != null) before.execute(r);
            if (!append) r.delete(Sample.class);
            for (Sample sample : samples) r.copyToRealmOrUpdate(sample);
            if (after != null) after.execute(r);
        });
    }

    public void clearAllowanceSummary() {
        realm.executeTransaction(r -> r.delete(Credits.AllowanceSummaryRealm.class));
    }

    /** The sample credits that the stored summary leaves the user, 0 with none stored. */
    public int getCreditsCount() {
        Credits.AllowanceSummaryRealm summary =
                getItem(Credits.AllowanceSummaryRealm.class, null, false);
        return summary == null ? 0 : summary.getTotal();
    }

    /** The events that the user can be notified of. */
    public Observable<NotificationTriggers> getNotificationTriggers(
            ApiService api) {
        return api.getNotificationTriggers();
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

    // media
    /** The stored language with the id, which the markets' list brought; null if none. */
    public Language getLanguage(String languageId) {
        return getItem(Language.class, "id", languageId);
    }
}
