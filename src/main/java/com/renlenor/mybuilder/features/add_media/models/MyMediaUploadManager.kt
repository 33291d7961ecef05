package com.renlenor.mybuilder.features.add_media.models

import android.content.Context
import io.realm.Realm

/**
 * Manages persisting upload state so a pending upload can be recovered
 */
object MyMediaUploadManager {

    /**
     * Initial upload request. Saves the state to realm so it can be recovered if needed
     */
    fun queue(item: MyMediaItem) = Realm.getDefaultInstance().use { realm ->
        // Runs in one Realm transaction so the id lookup and the insert see the same data.
        realm.executeTransaction {
            // With no stored item the id starts at 1.
            item.id = it.where(MyMediaItem::class.java).max("id")?.toInt()?.plus(1) ?: 1
            it.copyToRealm(item)
        }
    }

    fun complete(item: MyMediaItem) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            // Does nothing if no stored row has this id.
            it.where(MyMediaItem::class.java).equalTo("id", item.id).findFirst()?.deleteFromRealm()
        }
    }

    /**
     * Only the first stored item is resumed; any others stay in Realm.
     */
    fun recover(ctx: Context) {
        Realm.getDefaultInstance().run {
            where(MyMediaItem::class.java).findFirst()?.resume(ctx)
        }
    }
}
