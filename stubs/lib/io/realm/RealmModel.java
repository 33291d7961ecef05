// Stand-in for Realm (its AAR loads only on Android): an in-memory store of the called members.
package io.realm;

public interface RealmModel {
}
