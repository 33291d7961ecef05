/*
 * Writes and reads nullable lists as a presence flag followed by a count and then the elements.
 * Each reader must be called at the same position as its matching writer, since a parcel is read
 * sequentially and a wrong flag or count misaligns every value after it.
 */
package com.renlenor.mybuilder.extensions

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel

fun <T> Parcel.readRealmList(clazz: Class<T>): RealmList<T>? where T : RealmModel, T : Parcelable? {
    var realmList: RealmList<T>? = null
    // A flag of 0 means the list was written as null, and null is returned; an empty but present
    // list comes back empty.
    if (this.readInt() > 0) {
        realmList = RealmList<T>()
        var i = 0;
        var listSize: Int = this.readInt();
        while (i < listSize) {
            val value = readParcelable<T>(clazz.getClassLoader());
            realmList.add(value);
            i++;
        }
    }
    return realmList
}

fun <T> Parcel.writeRealmList(realmList: RealmList<T>?, clazz: Class<T>) where T : RealmModel?, T : Parcelable? {
    this.writeInt(if (realmList == null) 0 else 1)
    if (realmList != null) {
        this.writeInt(realmList.size)
        for (item in realmList) {
            this.writeParcelable(item, 0)
        }
    }
}

fun Parcel.readAnyArrayList(): ArrayList<Any?>? {
    var arrayList: ArrayList<Any?>? = null
    if (this.readInt() > 0) {
        arrayList = arrayListOf()
        val size = this.readInt()
        repeat(size) {
            // Each element is stored as its class name followed by its parcelable data.
            val classStr = this.readString()
            // A class name that does not resolve adds a null entry; its parcelable data is still read.
            val clazz = try { Class.forName(classStr) } catch (e: ClassNotFoundException) {  null }
            if (clazz == null) {
                // Reading the data anyway leaves the parcel positioned at the next element's class
                // name.
                this.readParcelable<Parcelable>(Parcel::class.java.classLoader)
                arrayList.add(null)
            } else {
                arrayList.add(this.readParcelable<Parcelable>(clazz.classLoader))
            }
        }
    }
    return arrayList
}

fun Parcel.writeAnyArrayList(arrayList: ArrayList<Any?>, parcelableFlags: Int) {
    // The presence flag is always 1 here because the list parameter cannot be null.
    this.writeInt(1)
    // Only null and Parcelable entries are counted, matching what the loop writes, so a list of a
    // Parcelable, a null and a String gives a count of 2.
    this.writeInt(arrayList.count { it == null || it is Parcelable })

    for (item in arrayList) {
        if (item == null) {
            // "null" does not load as a class, which sends readAnyArrayList down its null branch.
            this.writeString("null")
            this.writeParcelable(null, parcelableFlags)
        }
        else if (item is Parcelable) {
            this.writeString(item.javaClass.name)
            this.writeParcelable(item, parcelableFlags)
        }
    }
}

/**
 * Stores a boolean as 1 or 0; readLegacyBoolean treats any nonzero int as true.
 */
fun Parcel.writeLegacyBoolean(value: Boolean) {
    this.writeInt(if (value) 1 else 0)
}

fun Parcel.readLegacyBoolean(): Boolean {
    return this.readInt() != 0
}
