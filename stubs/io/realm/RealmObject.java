/* Stand-in for Realm (its native library does not load on a JVM): objects kept by primary key in JSON files under the app files dir. */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    /** Removes this object, as read from a Realm, from its store. */
    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm");
        }
        realm.delete(this);
        realm = null;
    }
}
