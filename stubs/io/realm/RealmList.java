/* Stand-in for Realm (its native library does not load on a JVM): objects kept by primary key in JSON files under the app files dir. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
